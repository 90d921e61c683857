package model.csp.dao;

import java.io.InputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.HashSet;

import tasks.sigesadmin.dynamicGroups.DynamicItemInfo;

import util.sql.OracleOrderByClause;
import util.sql.OrderByClause;

/**
 * Factory for Oracle DAO objects
 * 
 */
public class CSPFactoryOracle implements CSPFactory {

	/**
	 * Obtains a FuncionarioData object with contactos and dados pessoais
	 * data. DataObject with codFunc keyField is returned if such Funcionario
	 * record does not exist.
	 * 
	 * @param codFunc
	 *        Keyfield used to obtain the FuncionarioData object
	 * @return FuncionarioData object with contactos and dados pessoais data
	 */
	public FuncionarioData getContactosAndDadosPessoais(int codFunc) throws SQLException {
		// Boxes the code and delegates, so both overloads share the same null handling and key
		// copy.
		return getContactosAndDadosPessoais(new Integer(codFunc));
	}

	/**
	 * Obtains a FuncionarioData object with contactos and dados pessoais
	 * data. DataObject with codFunc keyField is returned if such Funcionario
	 * record does not exist.
	 * 
	 * @param codFunc
	 *        Keyfield used to obtain the FuncionarioData object
	 * @return FuncionarioData object with contactos and dados pessoais data
	 */
	public FuncionarioData getContactosAndDadosPessoais(Integer codFunc) throws SQLException {
		// The home is fetched on every call instead of being held in a field of this factory.
		FuncionarioHome home = FuncionarioOracleHome.getHome();
		FuncionarioData func = (FuncionarioData)home.findContactosAndDadosPessoais(codFunc);
		// A null result from the finder is returned as is; the key is copied only onto a record
		// that was found, so callers must check for null despite the description above.
		if (func != null) {
			// The key goes back as its decimal string, e.g. 42 becomes "42", because setCodFunc
			// takes a String. codFunc must be non-null once a record is found, or toString throws.
			func.setCodFunc(codFunc.toString());
		}
		return func;
	}

	/**
	 * Obtains a FuncionarioData object with contactos data. DataObject with
	 * codFunc keyField is returned if such Funcionario record does not
	 * exist.
	 * 
	 * @param codFunc
	 *        Keyfield used to obtain the FuncionarioData object
	 * @return FuncionarioData object with contactos data
	 */
	public FuncionarioData getContactos(int codFunc) throws SQLException {
		// Boxes the code and delegates to the Integer overload.
		return getContactos(new Integer(codFunc));
	}

	/**
	 * Obtains a FuncionarioData object with contactos data. DataObject with
	 * codFunc keyField is returned if such Funcionario record does not
	 * exist.
	 * 
	 * @param codFunc
	 *        Keyfield used to obtain the FuncionarioData object
	 * @return FuncionarioData object with contactos data
	 */
	public FuncionarioData getContactos(Integer codFunc) throws SQLException {
		FuncionarioHome home = FuncionarioOracleHome.getHome();
		// Same pattern as getContactosAndDadosPessoais: a missing record comes back as null, not
		// as an empty object.
		FuncionarioData func = (FuncionarioData)home.findContactos(codFunc);
		if (func != null) {
			// Copies the key as a string onto the found object; a null codFunc with a found record
			// throws here.
			func.setCodFunc(codFunc.toString());
		}
		return func;
	}

	/**
	 * Finds all FuncionarioData objects with contactos data that match the provided Nome value. 
	 * 
	 * @param _nome
	 *        Nome used to obtain the FuncionarioData objects
	 * @return ArrayList of FuncionarioData objects with contactos data that match the provided Nome value.
	 */
	public ArrayList<FuncionarioData> getContactosByNome(String _nome) throws SQLException {
		FuncionarioHome home = FuncionarioOracleHome.getHome();
		// The list comes straight from the home with no filtering or copying in this factory.
		return home.findContactosByNome(_nome);
	}

	/**
	 * Obtains a FuncionarioData object with dados pessoais data. DataObject
	 * with codFunc keyField is returned if such Funcionario record does not
	 * exist.
	 * 
	 * @param codFunc
	 *        Keyfield used to obtain the FuncionarioData object
	 * @return FuncionarioData object with dados pessoais data
	 */
	public FuncionarioData getDadosPessoais(int codFunc) throws SQLException {
		// Boxes the code and delegates to the Integer overload.
		return getDadosPessoais(new Integer(codFunc));
	}

	/**
	 * Obtains a FuncionarioData object with dados pessoais data. DataObject
	 * with codFunc keyField is returned if such Funcionario record does not
	 * exist.
	 * 
	 * @param codFunc
	 *        Keyfield used to obtain the FuncionarioData object
	 * @return FuncionarioData object with dados pessoais data
	 */
	public FuncionarioData getDadosPessoais(Integer codFunc) throws SQLException {
		FuncionarioHome home = FuncionarioOracleHome.getHome();
		// A missing record yields null here, so the key is set only on a found object.
		FuncionarioData func = (FuncionarioData)home.findDadosPessoais(codFunc);
		if (func != null) {
			// The key is written back in the String form the setter takes, e.g. 7 becomes "7".
			func.setCodFunc(codFunc.toString());
		}
		return func;
	}

	/**
	 * Finds all FuncionarioData objects that match the provided codFunc and Nome values. 
	 * 
	 * @param _codFunc
	 *        codFunc used to obtain the FuncionarioData objects
	 * @param _nomeFunc
	 *        Nome used to obtain the FuncionarioData objects
	 * @param _orderBy
	 *        Database OrderByClause used to order the FuncionarioData objects
	 * @return ArrayList of FuncionarioData objects that match the provided values.
	 */
	public ArrayList<FuncionarioData> searchDadosPessoais(Integer _codFunc, String _nomeFunc, OrderByClause _orderBy) throws SQLException {
		FuncionarioHome home = FuncionarioOracleHome.getHome();
		return home.searchDadosPessoais(_codFunc, _nomeFunc, _orderBy);
	}

	/**
	 * Takes the same two filters as searchDadosPessoais but no ordering, so it can give the total
	 * for one page of that search.
	 */
	public long countSearchDadosPessoais(Integer _codFunc, String _nomeFunc) throws SQLException {
		FuncionarioHome home = FuncionarioOracleHome.getHome();
		return home.countSearchDadosPessoais(_codFunc, _nomeFunc);
	}

	/**
	 * Obtains a FuncionarioData object with instituicao data. DataObject with
	 * codFunc keyField is returned if such Funcionario record does not
	 * exist.
	 * 
	 * @param codFunc
	 *        Keyfield used to obtain the FuncionarioData object
	 * @return FuncionarioData object with instituicao data
	 */
	public FuncionarioData getInstituicao(int codFunc) throws SQLException {
		// Boxes the code and delegates to the Integer overload.
		return getInstituicao(new Integer(codFunc));
	}

	/**
	 * Obtains a FuncionarioData object with instituicao data. DataObject with
	 * codFunc keyField is returned if such Funcionario record does not
	 * exist.
	 * 
	 * @param codFunc
	 *        Keyfield used to obtain the FuncionarioData object
	 * @return FuncionarioData object with instituicao data
	 */
	public FuncionarioData getInstituicao(Integer codFunc) throws SQLException {
		FuncionarioHome home = FuncionarioOracleHome.getHome();
		// A missing record yields null, which is returned unchanged.
		FuncionarioData func = (FuncionarioData)home.findInstituicao(codFunc);
		if (func != null) {
			// Stores the key on the result as a string; codFunc must be non-null when a record is
			// found.
			func.setCodFunc(codFunc.toString());
		}
		return func;
	}

	/**
	 * Obtains a FuncionarioData object with vencimento data. DataObject with
	 * codFunc keyField is returned if such Funcionario record does not
	 * exist.
	 * 
	 * @param codFunc
	 *        Keyfield used to obtain the FuncionarioData object
	 * @return FuncionarioData object with vencimento data
	 */
	public FuncionarioData getVencimento(int codFunc) throws SQLException {
		// Boxes the code and delegates to the Integer overload.
		return getVencimento(new Integer(codFunc));
	}

	/**
	 * Obtains a FuncionarioData object with vencimento data. DataObject with
	 * codFunc keyField is returned if such Funcionario record does not
	 * exist.
	 * 
	 * @param codFunc
	 *        Keyfield used to obtain the FuncionarioData object
	 * @return FuncionarioData object with vencimento data
	 */
	public FuncionarioData getVencimento(Integer codFunc) throws SQLException {
		FuncionarioHome home = FuncionarioOracleHome.getHome();
		// A missing record yields null, which is returned unchanged.
		FuncionarioData func = (FuncionarioData)home.findVencimento(codFunc);
		if (func != null) {
			// Stores the key on the result as a string; codFunc must be non-null when a record is
			// found.
			func.setCodFunc(codFunc.toString());
		}
		return func;
	}

	/**
	 * Updates contactos data in the Funcionario persistent storage.
	 * 
	 * @param func
	 *        FuncionarioData object that stores the associated data to be
	 *        updated
	 */
	public void updateContactos(FuncionarioData func) throws SQLException {
		FuncionarioHome home = FuncionarioOracleHome.getHome();
		home.updateContactos(func);
	}

	/**
	 * Updates contactos data in the Funcionario persistent storage.
	 * 
	 * @param codFunc
	 *        Keyfield of the Funcionario to update
	 * @param morada1
	 *        morada1 attribute of the Funcionario
	 * @param codPostal1
	 *        codPostal1 attribute of the Funcionario
	 * @param codPostalSub1
	 *        codPostalSub1 attribute of the Funcionario
	 * @param email
	 *        email attribute of the Funcionario
	 * @param telefone1
	 *        telefone1 attribute of the Funcionario
	 * @param fax
	 *        fax attribute of the Funcionario
	 * @param telemovel
	 *        telemovel attribute of the Funcionario
	 * @param morada2
	 *        morada2 attribute of the Funcionario
	 * @param codPostal2
	 *        codPostal2 attribute of the Funcionario
	 * @param codPostalSub2
	 *        codPostalSub2 attribute of the Funcionario
	 * @param telefone2
	 *        telefone2 attribute of the Funcionario
	 */
	public void updateContactos(String codFunc, String morada1, String codPostal1, String codPostalSub1, String email, String telefone1, String fax, String telemovel, String morada2, String codPostal2, String codPostalSub2, String telefone2) throws SQLException {
		// Only the key and the eleven contact fields are set on this new object; every other
		// property keeps its initial value when it reaches updateContactos(FuncionarioData).
		FuncionarioData data = new FuncionarioData();
		data.setCodFunc(codFunc);
		data.setMorada1(morada1);
		data.setCodPostal1(codPostal1);
		data.setCodPostalSub1(codPostalSub1);
		data.setEmail(email);
		data.setTelefone1(telefone1);
		data.setFax(fax);
		data.setTelemovel(telemovel);
		data.setMorada2(morada2);
		data.setCodPostal2(codPostal2);
		data.setCodPostalSub2(codPostalSub2);
		data.setTelefone2(telefone2);
		// Goes through the object overload so both entry points reach the home the same way.
		updateContactos(data);
	}

	/**
	 * Updates vencimento data in the Funcionario persistent storage.
	 * 
	 * @param func
	 *        FuncionarioData object that stores the associated data to be
	 *        updated
	 */
	public void updateVencimento(FuncionarioData func) throws SQLException {
		FuncionarioHome home = FuncionarioOracleHome.getHome();
		home.updateVencimento(func);
	}

	/**
	 * Updates vencimento data in the Funcionario persistent storage.
	 * 
	 * @param codFunc
	 *        Keyfield of the Funcionario to update
	 * @param bancoCod
	 *        bancoCod attribute of the Funcionario
	 * @param numConta
	 *        numConta attribute of the Funcionario
	 * @param nib
	 *        nib attribute of the Funcionario
	 */
	public void updateVencimento(String codFunc, String bancoCod, String numConta, String nib) throws SQLException {
		// Only the key and the three vencimento fields are set on this new object before it is
		// passed on.
		FuncionarioData data = new FuncionarioData();
		data.setCodFunc(codFunc);
		data.setBancoCod(bancoCod);
		data.setNumConta(numConta);
		data.setNib(nib);
		// Goes through the object overload so both entry points reach the home the same way.
		updateVencimento(data);
	}

	/** 
	 * Updates the username and password of the given funcionario.
	 * 
	 * @param codFuncionario
	 *        Code of the funcionario
	 * @param username
	 *        Username of the user
	 * @param password
	 *        Password to set.
	 */
	public void updateFuncionarioUsernamePassword(Integer codFuncionario, String username, String password) throws SQLException {
		FuncionarioHome home = FuncionarioOracleHome.getHome();
		home.updateFuncionarioUsernamePassword(codFuncionario, username, password);
	}

	/**
	 * Gets a new OracleOrderByClause object.
	 * 
	 * @return A new OracleOrderByClause object
	 */
	public OrderByClause getNewOrderByClause(int numProps) {
		// numProps goes unchanged to the OracleOrderByClause constructor. The clause returned is
		// the kind the orderBy parameters of this factory's search methods take.
		return new OracleOrderByClause(numProps);
	}

	/**
	 * Obtains a ArrayList of FormacaoData objects for the provided funcionario code. 
	 * 
	 * @param codFunc
	 *        Keyfield used to obtain the FuncionarioData object
	 * @return ArrayList of FormacaoData objects for the provided funcionario code.
	 */
	public ArrayList<FormacaoData> getFormacaoFunc(int codFunc) throws SQLException {
		// Boxes the code and delegates; the list comes from the Formacao home.
		return getFormacaoFunc(new Integer(codFunc));
	}

	/**
	 * Obtains a ArrayList of FormacaoData objects for the provided funcionario code. 
	 * 
	 * @param codFunc
	 *        Keyfield used to obtain the FuncionarioData object
	 * @return ArrayList of FormacaoData objects for the provided funcionario code.
	 */
	public ArrayList<FormacaoData> getFormacaoFunc(Integer codFunc) throws SQLException {
		// The lookup goes to the Formacao home, not the Funcionario home.
		return FormacaoOracleHome.getHome().findFormacaoFunc(codFunc);
	}

	/**
	 * Obtains a ArrayList of HabilitLiterariaData objects for the provided funcionario code. 
	 * 
	 * @param codFunc
	 *        Keyfield used to obtain the FuncionarioData object
	 * @return ArrayList of HabilitLiterariaData objects for the provided funcionario code.
	 */
	public ArrayList<HabilitLiterariaData> getHabilitacoesLiterariasFunc(int codFunc) throws SQLException {
		// Boxes the code and delegates to the Integer overload.
		return getHabilitacoesLiterariasFunc(new Integer(codFunc));
	}

	/**
	 * Obtains a ArrayList of HabilitLiterariaData objects for the provided funcionario code. 
	 * 
	 * @param codFunc
	 *        Keyfield used to obtain the FuncionarioData object
	 * @return ArrayList of HabilitLiterariaData objects for the provided funcionario code.
	 */
	public ArrayList<HabilitLiterariaData> getHabilitacoesLiterariasFunc(Integer codFunc) throws SQLException {
		return HabilitLiterariaOracleHome.getHome().findHabilitacoesLiterariasFunc(codFunc);
	}

	/**
	 * Obtains a ArrayList of HabilitProfisData objects for the provided funcionario code. 
	 * 
	 * @param codFunc
	 *        Keyfield used to obtain the FuncionarioData object
	 * @return ArrayList of HabilitProfisData objects for the provided funcionario code.
	 */
	public ArrayList<HabilitProfisData> getHabilitProfisFunc(int codFunc) throws SQLException {
		// Boxes the code and delegates to the Integer overload.
		return getHabilitProfisFunc(new Integer(codFunc));
	}

	/**
	 * Obtains a ArrayList of HabilitProfisData objects for the provided funcionario code. 
	 * 
	 * @param codFunc
	 *        Keyfield used to obtain the FuncionarioData object
	 * @return ArrayList of HabilitProfisData objects for the provided funcionario code.
	 */
	public ArrayList<HabilitProfisData> getHabilitProfisFunc(Integer codFunc) throws SQLException {
		return HabilitProfisOracleHome.getHome().findHabilitProfisFunc(codFunc);
	}

	/**
	 * Obtains a ArrayList of SindicatoData objects for the provided funcionario code. 
	 * 
	 * @param codFunc
	 *        Keyfield used to obtain the FuncionarioData object
	 * @return ArrayList of SindicatoData objects for the provided funcionario code.
	 */
	public ArrayList<SindicatoData> getSindicatosFunc(int codFunc) throws SQLException {
		// Boxes the code and delegates to the Integer overload.
		return getSindicatosFunc(new Integer(codFunc));
	}

	/**
	 * Obtains a ArrayList of SindicatoData objects for the provided funcionario code. 
	 * 
	 * @param codFunc
	 *        Keyfield used to obtain the FuncionarioData object
	 * @return ArrayList of SindicatoData objects for the provided funcionario code.
	 */
	public ArrayList<SindicatoData> getSindicatosFunc(Integer codFunc) throws SQLException {
		return SindicatoOracleHome.getHome().findSindicatosFunc(codFunc);
	}

	/** 
	 * Returns the number of results of the query of FormacaoData objects for the provided funcionario code. 
	 * 
	 * @param codFunc
	 *        Code of the funcionario to which the FormacaoData objects belong.
	 * @return Number of results of the query of FormacaoData objects for the provided funcionario code.
	 */
	public long totalFormacaoFunc(int codFunc) throws SQLException {
		// Boxes the code and delegates; the count comes from the same home as getFormacaoFunc.
		return totalFormacaoFunc(new Integer(codFunc));
	}

	/** 
	 * Returns the number of results of the query of FormacaoData objects for the provided funcionario code. 
	 * 
	 * @param codFunc
	 *        Code of the funcionario to which the FormacaoData objects belong.
	 * @return Number of results of the query of FormacaoData objects for the provided funcionario code.
	 */
	public long totalFormacaoFunc(Integer codFunc) throws SQLException {
		return FormacaoOracleHome.getHome().countFormacaoFunc(codFunc);
	}

	/** 
	 * Returns the number of results of the query of HabilitLiterariaData objects for the provided funcionario code. 
	 * 
	 * @param codFunc
	 *        Code of the funcionario to which the HabilitLiterariaData objects belong.
	 * @return Number of results of the query of HabilitLiterariaData objects for the provided funcionario code.
	 */
	public long totalHabilitacoesLiterariasFunc(int codFunc) throws SQLException {
		// Boxes the code and delegates; the count comes from the same home as
		// getHabilitacoesLiterariasFunc.
		return totalHabilitacoesLiterariasFunc(new Integer(codFunc));
	}

	/** 
	 * Returns the number of results of the query of HabilitLiterariaData objects for the provided funcionario code. 
	 * 
	 * @param codFunc
	 *        Code of the funcionario to which the HabilitLiterariaData objects belong.
	 * @return Number of results of the query of HabilitLiterariaData objects for the provided funcionario code.
	 */
	public long totalHabilitacoesLiterariasFunc(Integer codFunc) throws SQLException {
		return HabilitLiterariaOracleHome.getHome().countHabilitacoesLiterariasFunc(codFunc);
	}

	/** 
	 * Returns the number of results of the query of HabilitProfisData objects for the provided funcionario code. 
	 * 
	 * @param codFunc
	 *        Code of the funcionario to which the HabilitProfisData objects belong.
	 * @return Number of results of the query of HabilitProfisData objects for the provided funcionario code.
	 */
	public long totalHabilitProfisFunc(int codFunc) throws SQLException {
		// Boxes the code and delegates; the count comes from the same home as
		// getHabilitProfisFunc.
		return totalHabilitProfisFunc(new Integer(codFunc));
	}

	/** 
	 * Returns the number of results of the query of HabilitProfisData objects for the provided funcionario code. 
	 * 
	 * @param codFunc
	 *        Code of the funcionario to which the HabilitProfisData objects belong.
	 * @return Number of results of the query of HabilitProfisData objects for the provided funcionario code.
	 */
	public long totalHabilitProfisFunc(Integer codFunc) throws SQLException {
		return HabilitProfisOracleHome.getHome().countHabilitProfisFunc(codFunc);
	}

	/** 
	 * Returns the number of results of the query of SindicatoData objects for the provided funcionario code. 
	 * 
	 * @param codFunc
	 *        Code of the funcionario to which the SindicatoData objects belong.
	 * @return Number of results of the query of SindicatoData objects for the provided funcionario code.
	 */
	public long totalSindicatosFunc(int codFunc) throws SQLException {
		// Boxes the code and delegates; the count comes from the same home as getSindicatosFunc.
		return totalSindicatosFunc(new Integer(codFunc));
	}

	/** 
	 * Returns the number of results of the query of SindicatoData objects for the provided funcionario code. 
	 * 
	 * @param codFunc
	 *        Code of the funcionario to which the SindicatoData objects belong.
	 * @return Number of results of the query of SindicatoData objects for the provided funcionario code.
	 */
	public long totalSindicatosFunc(Integer codFunc) throws SQLException {
		return SindicatoOracleHome.getHome().countSindicatosFunc(codFunc);
	}

	/**
	 * Finds the fotografia of the Funcionario with the provided keyfield.
	 * 
	 * @param codFunc
	 *        Keyfield of the Funcionario
	 * @return InputStream with the fotografia data
	 */
	public InputStream findFotografia(Integer codFunc) throws SQLException {
		return FuncionarioOracleHome.getHome().findFotografia(codFunc);
	}

	/**
	 * Updates fotografia data in the Funcionario persistent storage.
	 * 
	 * @param codFunc
	 *        Keyfield of the Funcionario to update
	 * @param fotografia
	 *        InputStream with the fotografia data
	 */
	public void updateFotografia(Integer codFunc, InputStream fotografia) throws SQLException {
		FuncionarioOracleHome.getHome().updateFotografia(codFunc, fotografia);
	}

	/**
	 * Returns an Array of Strings (codFunc, Nome, DataSolicitacao) for pending Fotografias. 
	 * 
	 * @param nome
	 *        Nome used to filter the funcionarios
	 * @param data
	 *        String for the earliest 'DataSolicitacao' in the query
	 * @param orderBy
	 *        Database OrderByClause used to order the funcionarios
	 * @return Array of Strings (codFunc, Nome, DataSolicitacao) for pending Fotografias.
	 */
	public ArrayList<String[]> findFotografiasPendentes(String nome, String data, OrderByClause orderBy) throws SQLException {
		return FuncionarioOracleHome.getHome().findFotografiasPendentes(nome, data, orderBy);
	}

	/** 
	 * Gives the number of pending Fotografias for the provided nome and data. 
	 * 
	 * @param nome
	 *        Nome used to filter the funcionarios
	 * @param data
	 *        String for the earliest 'DataSolicitacao' in the query
	 * @return Number of pending Fotografias.
	 */
	public long countFotografiasPendentes(String nome, String data) throws SQLException {
		// Takes the same nome and data filters as findFotografiasPendentes, without ordering.
		return FuncionarioOracleHome.getHome().countFotografiasPendentes(nome, data);
	}

	public ArrayList<FuncionarioData> getAllFuncionariosActivos() throws SQLException {
		return FuncionarioOracleHome.getHome().findAllFuncionariosActivos();
	}

	public ArrayList<FuncionarioData> getAllDocentesActivos() throws SQLException {
		return FuncionarioOracleHome.getHome().findAllDocentesActivos();
	}

	public ArrayList<FuncionarioData> getFuncionarios(HashMap<String, HashSet<DynamicItemInfo>> dynamicGroupSet) throws SQLException {
		// Unlike getFuncionario, no code is passed, so the result is not narrowed to one
		// funcionario.
		return FuncionarioOracleHome.getHome().processFuncionarios(null, dynamicGroupSet);
	}

	public FuncionarioData getFuncionario(HashMap<String, HashSet<DynamicItemInfo>> dynamicGroupSet, Integer codigoFuncionario) throws SQLException {
		// The returned list must not be null, since its size is read right away.
		ArrayList<FuncionarioData> funcionario = FuncionarioOracleHome.getHome().processFuncionarios(codigoFuncionario, dynamicGroupSet);
		// An empty list means no funcionario matched both the code and the dynamic groups, and
		// null is returned.
		if (funcionario.size() != 0) {
			// Only the first element is returned; any further matches are ignored.
			return (FuncionarioData)funcionario.get(0);
		}
		return null;
	}

	public long countFuncionariosByFilters(Integer cdInst, Integer cdDepart, Integer cdUnidOrg, Integer cdGrupo, Integer cdCarreira, String cdDocente, String nome) throws SQLException {
		return FuncionarioOracleHome.getHome().countFuncionariosByFilters(cdInst, cdDepart, cdUnidOrg, cdGrupo, cdCarreira, cdDocente, nome);
	}

	public ArrayList<FuncionarioData> getFuncionariosByFilters(Integer cdInst, Integer cdDepart, Integer cdUnidOrg, Integer cdGrupo, Integer cdCategoria, String cdDocente, String nome, OrderByClause orderBy) throws SQLException {
		return FuncionarioOracleHome.getHome().findFuncionariosByFilters(cdInst, cdDepart, cdUnidOrg, cdGrupo, cdCategoria, cdDocente, nome, orderBy);
	}

	/**
	 * Finds all Carreira values.
	 * 
	 * @param orderBy
	 * 		Database OrderByClause used to order the CarreiraData objects
	 * @return ArrayList of CarreiraData objects.
	 */
	public ArrayList<CarreiraData> getAllCarreira(OrderByClause orderBy) throws SQLException {
		return CarreiraOracleHome.getHome().findAllCarreira(orderBy);
	}

	/**
	 * Finds the number of Carreira values.
	 * 
	 * @return Number of CarreiraData objects.
	 */
	public long countAllCarreira() throws SQLException {
		return CarreiraOracleHome.getHome().countAllCarreira();
	}

	/**
	 * Finds all UnidadeOrganica values.
	 * 
	 * @param orderBy
	 *        Database OrderByClause used to order the
	 *        UnidadeOrganicaData objects
	 * @return ArrayList of UnidadeOrganicaData objects.
	 */
	public ArrayList<UnidadeOrganicaData> getAllUnidadeOrganica(OrderByClause orderBy) throws SQLException {
		return UnidadeOrganicaOracleHome.getHome().findAllUnidadeOrganica(orderBy);
	}

	/**
	 * Finds the number of UnidadeOrganica values.
	 * 
	 * @return Number of UnidadeOrganicaData objects.
	 */
	public long countAllUnidadeOrganica() throws SQLException {
		return UnidadeOrganicaOracleHome.getHome().countAllUnidadeOrganica();
	}

	/**
	 * Finds all GrupoFuncionario values.
	 * 
	 * @param orderBy
	 *        Database OrderByClause used to order the
	 *        GrupoFuncionarioData objects
	 * @return ArrayList of GrupoFuncionarioData objects.
	 */
	public ArrayList<GrupoFuncionarioData> getAllGruposFunc(OrderByClause orderBy) throws SQLException {
		return GrupoFuncionarioOracleHome.getHome().findAllGruposFunc(orderBy);
	}

	/**
	 * Finds the number of GrupoFuncionario values.
	 * 
	 * @return Number of GrupoFuncionarioData objects.
	 */
	public long countAllGruposFunc() throws SQLException {
		return GrupoFuncionarioOracleHome.getHome().countAllGruposFunc();
	}

	/**
	 * Obtains a FuncionarioData object with Personal Info data.
	 * 
	 * @param codFunc
	 *        Keyfield used to obtain the FuncionarioData object
	 * @return FuncionarioData object with Personal Info data
	 */
	public FuncionarioData getPersonalInfo(Integer codFunc) throws SQLException {
		return FuncionarioOracleHome.getHome().findPersonalInfo(codFunc);
	}

	/**
	 * Finds all truncated Morada's values.
	 * 
	 * @return ArrayList of Strings representing the truncated Morada's.
	 */
	public ArrayList<String> findAllTruncatedMoradas() throws SQLException {
		return FuncionarioOracleHome.getHome().findAllTruncatedMoradas();
	}

	/**
	 * Finds the truncated Morada for a given cdFuncionario.
	 * 
	 * @return String representing the Morada.
	 */
	public String findTruncatedMoradaByFuncionario(Long cdFuncionario) throws SQLException {
		return FuncionarioOracleHome.getHome().findTruncatedMoradaByFuncionario(cdFuncionario);
	}

	/**
	 * Finds the FuncionarioData objects for a given username and password.
	 * 
	 * @param username
	 *            used to match
	 * @param password
	 *            used to match
	 * @return ArrayList of FuncionarioData objects.
	 */
	public ArrayList<FuncionarioData> getFuncionarioByUsername(String username, String password) throws SQLException {
		return FuncionarioOracleHome.getHome().findFuncionarioByUsername(username, password);
	}

	/**
	 * Finds all Categoria values.
	 * 
	 * @param orderBy
	 * 		Database OrderByClause used to order the CategoriaData objects
	 * @return ArrayList of CategoriaData objects.
	 */
	public ArrayList<CategoriaData> getAllCategoria(OrderByClause orderBy) throws SQLException {
		return CategoriaOracleHome.getHome().findAllCategoria(orderBy);
	}

	/**
	 * Finds the number of Categoria values.
	 * 
	 * @return Number of CategoriaData objects.
	 */
	public long countAllCategoria() throws SQLException {
		return CategoriaOracleHome.getHome().countAllCategoria();
	}

	/**
	 * Retrieves a CategoriaData given the cdCategoria.
	 * 
	 * @param cdCategoria the cdCategoria of a CategoriaData object
	 * @return CategoriaData for given cdCategoria
	 */
	public CategoriaData getCategoria(Integer cdCategoria) throws SQLException {
		// The code is passed as an Integer; CategoriaOracleHome unboxes it, so null is not
		// accepted.
		return CategoriaOracleHome.getHome().findCategoria(cdCategoria);
	}

	/**
	 * Obtains the active Docente with the given code.
	 * 
	 * @param cdDocente
	 *            cdDocente used to obtain the docente
	 * @return FuncionarioData
	 */
	public FuncionarioData getDocenteActivo(Integer cdDocente) throws SQLException {
		return FuncionarioOracleHome.getHome().findDocenteActivo(cdDocente);
	}

	/**
	 * Gives a list of Funcionários that have a given mail
	 * 
	 * @param dsMail
	 *            mail to match
	 * @return ArrayList of FuncionarioData
	 */
	public ArrayList<FuncionarioData> getCandidatosByMail(String dsMail) throws SQLException {
		return FuncionarioOracleHome.getHome().getFuncionariosByMail(dsMail);
	}
}
