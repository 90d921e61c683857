package model.csh.dao;

import java.sql.SQLException;
import java.sql.Timestamp;
import java.util.List;

import model.dao.DaoHome;

import util.sql.OrderByClause;

/**
 * Contrato de acesso as salas (SalaData). Os FIELD_ sao os alias das colunas, usados tambem na
 * ordenacao das listas.
 */
public abstract class SalaHome extends DaoHome<SalaData> {

	protected static final Class<SalaData> DATA_OBJECT_CLASS = SalaData.class;

	public static final String FIELD_CD_SALA = "CdSala";
	public static final String FIELD_DS_SALA = "DsSala";

	public abstract SalaData findById(Integer cdSala) throws SQLException;

	/**
	 * @return a sala da ocupacao (campo de referencia, dia e numero), ou null
	 */
	public abstract SalaData findSalaOcupada(Long campoReferencia, Timestamp dia, Integer nrOcupacao) throws SQLException;

	/**
	 * @return as salas cuja descricao contem o texto dado (todas, se for nulo), ordenadas e
	 *         paginadas pelo orderBy
	 */
	public abstract List<SalaData> findSalas(String descricao, OrderByClause orderBy) throws SQLException;

	/**
	 * @return o numero de salas que findSalas encontra com a mesma descricao
	 */
	public abstract long countSalas(String descricao) throws SQLException;

	/**
	 * @return as salas da instituicao sem aulas no dia, entre a hora de inicio e o fim da duracao
	 *         (minutos)
	 */
	public abstract List<SalaData> findSalasDisponiveis(Integer cdInstituicao, String cdLectivo, Integer horaInicio,
			Timestamp dia, Integer duracao, OrderByClause orderBy) throws SQLException;

	/**
	 * @return as salas da instituicao da posicao do horario (campo de referencia) sem aulas no dia,
	 *         a hora da posicao e durante a duracao dada; com aulasSobrepostas, todas as salas da
	 *         instituicao
	 */
	public abstract List<SalaData> findSalasDisponiveis(Long campoReferencia, Timestamp dia, Integer duracao,
			boolean aulasSobrepostas, OrderByClause orderBy) throws SQLException;

	/**
	 * @return o numero de salas que findSalasDisponiveis encontra com os mesmos filtros
	 */
	public abstract Long countSalasDisponiveis(Long campoReferencia, Timestamp dia, Integer duracao,
			boolean aulasSobrepostas) throws SQLException;
}
