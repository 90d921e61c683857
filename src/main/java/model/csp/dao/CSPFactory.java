/*
 * Declares the staff-record operations behind FuncionarioData: personal details and contacts,
 * photographs, lists of FormacaoData, HabilitLiterariaData, HabilitProfisData and SindicatoData,
 * and login and email lookups. It also covers reference lists of CarreiraData,
 * UnidadeOrganicaData, GrupoFuncionarioData and CategoriaData. Many lookups come in int and
 * Integer overloads. Most list searches are paired with a count method over the same filters, so a
 * caller can size a result before fetching it with an OrderByClause. Implementations are reached
 * through CSPFactoryHome, and every method except getNewOrderByClause reports failures as
 * SQLException.
 */
package model.csp.dao;

import java.io.InputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import tasks.sigesadmin.dynamicGroups.DynamicItemInfo;

import util.sql.OrderByClause;

public interface CSPFactory {
	/**
	 * Each id lookup here and below comes as an int and an Integer overload, so callers holding
	 * either form need no conversion.
	 */
	public FuncionarioData getDadosPessoais(int idFuncionario) throws SQLException;
	public FuncionarioData getDadosPessoais(Integer idFuncionario) throws SQLException;
	
	/**
	 * Searches by unit id and name with the given ordering; countSearchDadosPessoais takes the
	 * same two filters without ordering.
	 */
	public ArrayList<FuncionarioData> searchDadosPessoais (Integer idUnidade,String nome,OrderByClause orderBy)throws SQLException;
	
	public long countSearchDadosPessoais(Integer idUnidade,String nome) throws SQLException;
	
	/**
	 * Takes the photo as a stream; findFotografia returns one in the same form for the given id.
	 */
	public void updateFotografia(Integer idFuncionario,InputStream fotografia) throws SQLException;
	
	public InputStream findFotografia(Integer idFuncionario) throws SQLException;
	
	/**
	 * Rows come back as String arrays rather than data objects. The unit and category ids are
	 * Strings here, although other methods take Integer ids.
	 */
	public ArrayList<String[]> findFotografiasPendentes(String idUnidade,
        String idCategoria,
        OrderByClause orderBy) throws SQLException;
	public long countFotografiasPendentes(String idUnidade,
        String idCategoria)throws SQLException;
			
			
	public FuncionarioData getContactosAndDadosPessoais(int idFuncionario) throws SQLException;
	public FuncionarioData getContactosAndDadosPessoais(Integer idFuncionario) throws SQLException;
	
	public FuncionarioData getContactos(int idFuncionario) throws SQLException;
	public FuncionarioData getContactos(Integer idFuncionario) throws SQLException;
	public ArrayList<FuncionarioData> getContactosByNome(String nome) throws SQLException;
	
	public FuncionarioData getVencimento(int idFuncionario) throws SQLException;
	public FuncionarioData getVencimento(Integer idFuncionario) throws SQLException;


	
	public FuncionarioData getInstituicao(int idFuncionario) throws SQLException;
	public FuncionarioData getInstituicao(Integer idFuncionario) throws SQLException;
	
	
	public void updateContactos(FuncionarioData dados) throws SQLException;
	/**
	 * This overload and the four-string updateVencimento take no employee id, so the record they
	 * change is not named by any argument.
	 */
	public void updateContactos(
		final String morada,
		final String codPostal,
		final String localidade,
		final String concelho,
		final String distrito,
		final String pais,
		final String telefone,
		final String telemovel,
		final String fax,
		final String email,
		final String emailAlternativo,
		final String contactoEmergencia) throws SQLException;
  
	public void updateVencimento(FuncionarioData dados) throws SQLException;
	public void updateVencimento(String nib,String iban,String nif,String niss) throws SQLException;

	public void updateFuncionarioUsernamePassword(Integer idFuncionario,String newUsername,String newPassword) throws SQLException;

	
	/**
	 * Builds an OrderByClause from a numeric option; which values are accepted is left to the
	 * implementation.
	 */
	public OrderByClause getNewOrderByClause(int opcao);
	
	/**
	 * Each total count sits beside the get list for the same employee, so a caller can check for
	 * an empty history before fetching it.
	 */
	public long totalFormacaoFunc(Integer idFuncionario) throws SQLException;
	public long totalFormacaoFunc(int idFuncionario) throws SQLException;
	public ArrayList<FormacaoData> getFormacaoFunc(Integer idFuncionario) throws SQLException;
	public ArrayList<FormacaoData> getFormacaoFunc(int idFuncionario) throws SQLException;

  
	public long totalHabilitacoesLiterariasFunc(Integer idFuncionario) throws SQLException;
	public long totalHabilitacoesLiterariasFunc(int idFuncionario) throws SQLException;
	public ArrayList<HabilitLiterariaData> getHabilitacoesLiterariasFunc(Integer idFuncionario) throws SQLException;
	public ArrayList<HabilitLiterariaData> getHabilitacoesLiterariasFunc(int idFuncionario) throws SQLException;

  
	public long totalHabilitProfisFunc(Integer idFuncionario) throws SQLException;
	public long totalHabilitProfisFunc(int idFuncionario) throws SQLException;
	public ArrayList<HabilitProfisData> getHabilitProfisFunc(Integer idFuncionario) throws SQLException;
	public ArrayList<HabilitProfisData> getHabilitProfisFunc(int idFuncionario) throws SQLException;

  
	public long totalSindicatosFunc(Integer idFuncionario) throws SQLException;
	public long totalSindicatosFunc(int idFuncionario) throws SQLException;
	public ArrayList<SindicatoData> getSindicatosFunc(Integer idFuncionario) throws SQLException;
	public ArrayList<SindicatoData> getSindicatosFunc(int idFuncionario) throws SQLException;

	public ArrayList<FuncionarioData> getAllFuncionariosActivos() throws SQLException;
	public ArrayList<FuncionarioData> getAllDocentesActivos() throws SQLException;
	/**
	 * Filters by a map from a key to a set of DynamicItemInfo selections; getFuncionario below
	 * takes the same map plus one employee id.
	 */
	public ArrayList<FuncionarioData> getFuncionarios(final HashMap<String, HashSet<DynamicItemInfo>> filtrosSelecionados)  throws SQLException;
	
	/**
	 * Takes the same seven filters, in the same order, as getFuncionariosByFilters but without the
	 * OrderByClause, so the two are called with identical filter arguments.
	 */
	public long countFuncionariosByFilters(
      	final Integer idCarreira,
      	final Integer idUnidadeOrganica,
      	final Integer idGrupoFuncionario,
      	final Integer idCategoria,
      	final Integer idSituacao,
      	final String nome,
      	final String numeroMecanografico) throws SQLException;

	public ArrayList<FuncionarioData> getFuncionariosByFilters(
      	final Integer idCarreira,
      	final Integer idUnidadeOrganica,
      	final Integer idGrupoFuncionario,
      	final Integer idCategoria,
      	final Integer idSituacao,
      	final String nome,
      	final String numeroMecanografico,      	
      	OrderByClause orderBy
      	) throws SQLException;
  
    /**
     * Each reference list takes an OrderByClause and has a countAll partner with no arguments.
     */
    public ArrayList<CarreiraData> getAllCarreira(final OrderByClause orderBy) throws SQLException;

    public long countAllCarreira() throws SQLException;

    public ArrayList<UnidadeOrganicaData> getAllUnidadeOrganica(final OrderByClause orderBy) throws SQLException;

    public long countAllUnidadeOrganica() throws SQLException;

    public ArrayList<GrupoFuncionarioData> getAllGruposFunc(final OrderByClause orderBy) throws SQLException;

    public long countAllGruposFunc() throws SQLException;
    
    public FuncionarioData getPersonalInfo (Integer idFunc) throws SQLException;
    
    public ArrayList<String> findAllTruncatedMoradas() throws SQLException;
    
    /**
     * Takes a Long id, unlike the Integer ids used elsewhere in this interface.
     */
    public String findTruncatedMoradaByFuncionario(Long idFuncionario) throws SQLException;
    
    /**
     * Returns a list, so callers must handle zero, one or several records for a username and
     * password pair.
     */
    public ArrayList<FuncionarioData> getFuncionarioByUsername(String username, String password)  throws SQLException;
    
    public ArrayList<CategoriaData> getAllCategoria(final OrderByClause orderBy) throws SQLException;
    
    public long countAllCategoria() throws SQLException;
    
    public CategoriaData getCategoria (Integer idCateg) throws SQLException;
    
    public FuncionarioData getDocenteActivo (Integer idDocente) throws SQLException;
    
    public FuncionarioData getFuncionario(final HashMap<String, HashSet<DynamicItemInfo>> filtrosSelecionados, Integer idFuncionario) throws SQLException;
    
    public ArrayList<FuncionarioData> getCandidatosByMail(String email)  throws SQLException;

}
