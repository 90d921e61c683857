package model.csh.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

/**
 * Contrato de acesso aos tipos de aula dos sumarios (TipoAulaData).
 */
public abstract class TipoAulaHome extends DaoHome<TipoAulaData> {

	protected static final Class<TipoAulaData> DATA_OBJECT_CLASS = TipoAulaData.class;

	/**
	 * O tipo de aula de uma turma e o inicio do seu codigo, antes do primeiro algarismo: "TP2" da
	 * "TP", "T1" da "T".
	 *
	 * @return o codigo do tipo de aula, ou null se a turma for nula
	 */
	public static String getCdTipoAula(String cdTurma) {
		if (cdTurma == null)
			return null;
		int i = 0;
		while (i < cdTurma.length() && !Character.isDigit(cdTurma.charAt(i)))
			i++;
		return cdTurma.substring(0, i);
	}

	/**
	 * @return os tipos de aula disponiveis, por codigo
	 */
	public abstract ArrayList<TipoAulaData> findAllTipoAula() throws SQLException;

	/**
	 * @return o tipo de aula disponivel com o codigo dado, ou null
	 */
	public abstract TipoAulaData findTipoAula(String codTipoAula) throws SQLException;
}
