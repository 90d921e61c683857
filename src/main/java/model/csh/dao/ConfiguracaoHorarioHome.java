package model.csh.dao;

import java.sql.SQLException;
import java.util.ArrayList;

import model.dao.DaoHome;

/**
 * Contrato de acesso as posicoes da configuracao do horario (ConfiguracaoHorarioData). Os FIELD_
 * sao os alias das colunas e os nomes das propriedades de ConfiguracaoHorarioData.
 */
public abstract class ConfiguracaoHorarioHome extends DaoHome<ConfiguracaoHorarioData> {

	protected static final Class<ConfiguracaoHorarioData> DATA_OBJECT_CLASS = ConfiguracaoHorarioData.class;

	public static final String FIELD_CAMPO_REFERENCIA = "CampoReferencia";
	public static final String FIELD_CD_INSTITUICAO = "CdInstituicao";
	public static final String FIELD_CD_LECTIVO = "CdLectivo";
	public static final String FIELD_CELULA_DISPONIVEL = "CelulaDisponivel";
	public static final String FIELD_DESC_DIA_SEMANA = "DescDiaSemana";
	public static final String FIELD_DESC_HORA_INICIO = "DescHoraInicio";
	public static final String FIELD_DIA_SEMANA = "DiaSemana";
	public static final String FIELD_DURACAO_CELULA = "DuracaoCelula";
	public static final String FIELD_HORA_INICIO = "HoraInicio";

	/**
	 * @return a posicao com o campo de referencia dado, ou null
	 */
	public abstract ConfiguracaoHorarioData findConfiguracaoHorario(Integer campoReferencia) throws SQLException;

	/**
	 * @return a posicao da instituicao e ano lectivo no dia da semana e hora de inicio dados, ou null
	 */
	public abstract ConfiguracaoHorarioData findPrimaryKey(Integer cdInstituic, String cdLectivo, Integer diaSemana,
			Integer horaInicio) throws SQLException;

	/**
	 * @return todas as posicoes da instituicao no ano lectivo, por hora de inicio e dia da semana
	 */
	public abstract ArrayList<ConfiguracaoHorarioData> findConfiguracoes(Integer cdInstituic, String cdLectivo)
			throws SQLException;

	/**
	 * @return os dias da semana configurados (DiaSemana e DescDiaSemana na lingua dada, "EN" em
	 *         ingles, as outras em portugues), por ordem
	 */
	public abstract ArrayList<ConfiguracaoHorarioData> findDiasSemana(Integer cdInstituic, String cdLectivo,
			String language) throws SQLException;

	/**
	 * @return as horas de inicio configuradas (HoraInicio e DescHoraInicio), por ordem
	 */
	public abstract ArrayList<ConfiguracaoHorarioData> findHoras(Integer cdInstituic, String cdLectivo)
			throws SQLException;
}
