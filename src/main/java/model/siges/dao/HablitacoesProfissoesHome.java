/*
 * Declares the lookups over habilitacoes and professions that share HablitacoesProfissoesData as
 * their row type. They list all habilitacoes, fetch one habilitacao or one profession by code, and
 * find professions either by a fragment of their description or by group. Each count method pairs
 * with the find method that uses the same criterion, so a caller can get a total and then the
 * list, ordered through an OrderByClause. The FIELD_ constants are the property names that rows
 * map to, and the implementation uses one of them in an order clause.
 */
package model.siges.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

import util.sql.OrderByClause;

/**
 *@description Modelo de dados para a tabela: T_TBHABILITACOES e t_tbprofissoes
 *@project SIGESN
 **/
public abstract class HablitacoesProfissoesHome extends DaoHome<HablitacoesProfissoesData> {

	/**
	 * These values match the column aliases in the implementing queries, spelled Hablitacao as in
	 * the data class.
	 */
	public static final String FIELD_CD_HABLITACAO = "CdHablitacao";
	public static final String FIELD_CD_PROFISSOES = "CdProfissao";
	public static final String FIELD_CD_TIPO_ENSINO = "CdTipoEnsino";
	public static final String FIELD_DESC_HABLITACAO = "DescHablitacao";
	public static final String FIELD_DESC_PROFISSOES = "DescProfissao";
	public static final String FIELD_TIPO_GRAU = "TipoGrau";
	
	protected final Class<HablitacoesProfissoesData> DATA_OBJECT_CLASS = HablitacoesProfissoesData.class;

	/********************************************************************************
	 *@description {Pesquisa das profissoes por DS/GRUPO}
	 **********************************************************************************/

	public abstract long countAllByPartialDsProfissao(String partialDsProfissao) throws SQLException;

	/**
	 * Counts the rows that findAllByGrupo returns for the same group code.
	 */
	public abstract long countAllProfissaoByGrupo(Integer cdGrupoProfissao) throws SQLException;

	public abstract ArrayList<HablitacoesProfissoesData> findAllByGrupo(Integer cdGrupoProfissao, OrderByClause orderBy)
			throws SQLException;

	public abstract ArrayList<HablitacoesProfissoesData> findAllByPartialDsProfissao(String partialDsProfissao,
			OrderByClause orderBy) throws SQLException;

	/********************************************************************************
	 *@description Metodo responsavel por buscar a lista de habilitacoes
	 *@pre SIGES.T_TBHABILITACOES publico = S
	 **********************************************************************************/
	public abstract ArrayList<HablitacoesProfissoesData> findAllHablitacoes() throws SQLException;

	public abstract HablitacoesProfissoesData findHabilitacao(Integer cdHabilitacao) throws SQLException;

	public abstract HablitacoesProfissoesData findProfissaoById(Integer codProfissao) throws SQLException;
}
