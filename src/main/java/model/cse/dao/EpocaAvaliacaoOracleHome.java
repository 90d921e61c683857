package model.cse.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.ArrayList;

import model.SigesNetDataUtil;

/**
 * Classe responsável pelas seleccoes e/ou actualizações da tabela <code>cse.t_tbepoava</code>.
 * 
 * 
  */
public class EpocaAvaliacaoOracleHome extends EpocaAvaliacaoHome {

	private static final String FIELDS_TO_UPDATE = "fields_to_update";
	private static EpocaAvaliacaoOracleHome instance  = null;

	/**
	 * Rows come sorted by the key pair CD_GRU_AVA, CD_AVALIA. EMOL_UNICO is not read here, unlike
	 * in Q_FIND_BY_ID.
	 */
	private static final String Q_FIND_ALL = " select a.CD_GRU_AVA as CdGruAva" +
			", a.CD_AVALIA as CdAvalia" +
			", a.ds_avalia as CdGruAvaForm" + 
			", Cd_Emolume AS CdEmolumento" +
			", MANU_CXA.DEVOLVE_DS_EMOLUME(Cd_Emolume) AS DsEmolumento" +
			", CD_EMOL_EST AS CdEmolEst" +
			", MANU_CXA.DEVOLVE_DS_EMOLUME(CD_EMOL_EST) AS DsEmolEst" +
			", CD_PUBLICA AS CdPublica" +
			", CD_MELHORIA AS CodMelhoria" +
		" from cse.t_tbepoava a " +
		" order by a.CD_GRU_AVA, a.CD_AVALIA ";
	
	/**
	 * Query para as Epoca de um aluno.
	 */
	private static final String Q_FIND_BY_CURSO_ALUNO = " select distinct a.CD_GRU_AVA as CdGruAva" +
			", a.CD_AVALIA as CdAvalia" +
			", cse.p_manu_cse.devolve_ds_avalia_ava(a.CD_GRU_AVA, a.CD_AVALIA) as CdGruAvaForm" +
		" from avaluno a, CSE.T_TBEPOAVA epo " +
		" where a.CD_GRU_AVA = epo.CD_GRU_AVA " +
		" and a.cd_avalia = epo.cd_avalia " +
		" and epo.CD_PUBLICA = 'S' " +
		" and a.cd_curso = ? and a.cd_aluno = ? " +
		" and a.cd_lectivo = ? and a.cd_duracao = ? " +
		" order by a.cd_gru_ava, a.cd_avalia ";
	
	/**
	 * Query para a Epoca a partir de um id.
	 */
	private static final String Q_FIND_BY_ID = " select distinct a.CD_GRU_AVA as CdGruAva" +
			", a.CD_AVALIA as CdAvalia" +
			", a.ds_avalia as CdGruAvaForm" + 
			", Cd_Emolume AS CdEmolumento" +
			", MANU_CXA.DEVOLVE_DS_EMOLUME(Cd_Emolume) AS DsEmolumento" +
			", CD_EMOL_EST AS CdEmolEst" +
			", MANU_CXA.DEVOLVE_DS_EMOLUME(CD_EMOL_EST) AS DsEmolEst" +
			", CD_PUBLICA AS CdPublica" +
			", CD_MELHORIA AS CodMelhoria" +
			", EMOL_UNICO AS EmolumentoUnicoAnoLectivo" +
		" from cse.t_tbepoava a " +
		" where cd_gru_ava = ? " +
		" and cd_avalia = ? ";
	
	private static final String UPDATE_EPOCA = " update cse.t_tbepoava set fields_to_update where cd_gru_ava = ? and cd_avalia = ?";
	
	/**
	 * Retorna uma instancia (Singleton).
	 * @return <code>EpocaAvaliacaoOracleHome</code>
	 */
	public synchronized static EpocaAvaliacaoOracleHome getHome() {
		
		// getHome is synchronized, so one thread at a time gets here. The instance is created
		// once, on the first call, and that same object is returned afterwards.
		if (instance == null) {
			synchronized	(EpocaAvaliacaoOracleHome.class){
				if (instance == null) {
					synchronized	(EpocaAvaliacaoOracleHome.class){
						instance = new EpocaAvaliacaoOracleHome();
					}
				}
			}
		}
		return instance;
	}

	/**
	 * Realiza a query de todas as Epocas na tabela <code>cse.t_tbepoava</code>. 
	 * @return Array com os dados.
	 * @throws SQLException
	 */
	public ArrayList<EpocaAvaliacaoData> findAll() throws SQLException {
		ArrayList<EpocaAvaliacaoData> res = null;
		Connection conn = null;
		PreparedStatement prepStat = null;


		try {
			conn = SigesNetDataUtil.getSigesConnection();

			prepStat = conn.prepareStatement(Q_FIND_ALL);

			ResultSet resSet = prepStat.executeQuery();

			// The ResultSet is closed together with its statement in finally, because JDBC closes
			// a statement's result set along with it.
			res = curListRowsData(resSet, DATA_OBJECT_CLASS);
		} finally {
			// Close failures are swallowed so they never replace an exception thrown by the query.
			// The statement is closed before its connection.
			try { if (prepStat != null) prepStat.close(); } catch (Throwable t) {}
			try { if (conn != null) conn.close(); } catch (Throwable t) {}
		}

		return res;
	}
	
	/**
	 * Realiza a query para as Epocas de um aluno atraves da tabela <code>avaluno</code>. 
	 * @param codCurso codigo do curso.
	 * @param codAluno codido do aluno.
	 * @param codAnoLectivo ano lectivo.
	 * @param codPeriodo periodo.
	 * @return Array
	 * @throws SQLException
	 */
	public ArrayList<EpocaAvaliacaoData> findByCursoAndAluno(Integer codCurso, Long codAluno, String codAnoLectivo,String codPeriodo) throws SQLException {
		ArrayList<EpocaAvaliacaoData> res = null;
		Connection conn = null;
		PreparedStatement prepStat = null;


		try {
			conn = SigesNetDataUtil.getSigesConnection();

			// Only published epochs (CD_PUBLICA = 'S') are returned, with just the key pair and
			// the description, so emolument fields stay unset. DISTINCT folds the repeated pairs
			// the join yields when several avaluno rows match. codPeriodo is bound to cd_duracao.
			prepStat = conn.prepareStatement(Q_FIND_BY_CURSO_ALUNO);
			// codCurso and codAluno are unboxed, so a null argument throws NullPointerException
			// before the query runs. The connection is still closed by finally.
			prepStat.setInt(1, codCurso.intValue());
			prepStat.setLong(2, codAluno.longValue());
			prepStat.setString(3, codAnoLectivo);
			prepStat.setString(4, codPeriodo);

			ResultSet resSet = prepStat.executeQuery();

			res = curListRowsData(resSet, DATA_OBJECT_CLASS);
		} finally {
			try { if (prepStat != null) prepStat.close(); } catch (Throwable t) {}
			try { if (conn != null) conn.close(); } catch (Throwable t) {}
		}

		return res;
	}
	
	/**
	 * Realiza a query de uma Epoca a partir do seu id. 
	 * @param cdGruAva Primeiro identificador
	 * @param cdAvalia Segundo identificador
	 * @return <code>EpocaAvaliacaoData</code> Representa a Epoca.
	 * @throws SQLException
	 */
	public EpocaAvaliacaoData findById(Integer cdGruAva, Integer cdAvalia) throws SQLException {
		EpocaAvaliacaoData res = null;
		Connection conn = null;
		PreparedStatement prepStat = null;

		try {
			conn = SigesNetDataUtil.getSigesConnection();

			// Q_FIND_BY_ID also selects EMOL_UNICO, so only objects from this method carry
			// EmolumentoUnicoAnoLectivo.
			prepStat = conn.prepareStatement(Q_FIND_BY_ID);
			// Both keys are unboxed, so a null argument throws NullPointerException.
			prepStat.setInt(1, cdGruAva.intValue());
			prepStat.setInt(2, cdAvalia.intValue());
			
			ResultSet resSet = prepStat.executeQuery();

			// Only the first row is read. Null is returned when no epoch has this key pair.
			if (resSet.next()) {
				res = (EpocaAvaliacaoData) curRowData(resSet, DATA_OBJECT_CLASS);
			}
		} finally {
			try { if (prepStat != null) prepStat.close(); } catch (Throwable t) {}
			try { if (conn != null) conn.close(); } catch (Throwable t) {}
		}

		return res;
	}
	
	
	/**
	 * @throws SQLException 
	 * @see model.cse.dao.EpocaAvaliacaoHome#updateEpocaById(model.cse.dao.EpocaAvaliacaoData)
	 */
	public void updateEpocaById(EpocaAvaliacaoData epoca) throws SQLException {
		Connection conn = null;
		PreparedStatement prepStat = null;

		StringBuffer query = new StringBuffer();
		
		// so os campos preenchidos sao acrescentados a query; sem nenhum, a actualizacao nao e executada
		ArrayList<Object> params = new ArrayList<Object>();
		String[][] campos = { { "anula_web", epoca.getAnulaWeb() }, { "cd_validacao_web", epoca.getCdValidacaoWeb() },
				{ "cd_revisao_nota", epoca.getCdRevisaoNota() } };
		for (String[] campo : campos) {
			if (campo[1] != null) {
				query.append(query.length() > 0 ? ", " : "").append(campo[0]).append(" = ?");
				params.add(campo[1]);
			}
		}
		params.add(Integer.valueOf(epoca.getCdGruAva()));
		params.add(Integer.valueOf(epoca.getCdAvalia()));
		
		try {
			conn = SigesNetDataUtil.getSigesConnection();

			if (query.length() > 0) {
				prepStat = conn.prepareStatement(UPDATE_EPOCA.replaceAll(FIELDS_TO_UPDATE, query.toString()));
				setParameters(prepStat, params.toArray());
				
				prepStat.executeUpdate();
	
			}
		} finally {
			try { if (prepStat != null) prepStat.close(); } catch (Throwable t) {}
			try { if (conn != null) conn.close(); } catch (Throwable t) {}
		}
	}
	
}
