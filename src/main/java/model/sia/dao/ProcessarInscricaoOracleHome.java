/*
 * Sends a student's pre-enrolment changes and validation requests to Oracle PL/SQL functions
 * through JDBC callable statements. It is the Oracle implementation of ProcessarInscricaoHome and
 * is handed out as a single instance by getHome. processarInscricao first flattens its lists of
 * enrolments, student types and single classes into delimited strings with the three build
 * helpers. It then opens a connection, binds those strings and the history fields in a fixed
 * positional order, executes, and reads back an error string and a created-attempt flag.
 * validarInscricao binds six values to a second function and returns its text result, and both
 * methods close their own statement and connection before returning.
 */
package model.sia.dao;

import java.sql.CallableStatement;
import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;

import model.SigesNetDataUtil;

import org.apache.axis.utils.StringUtils;

public class ProcessarInscricaoOracleHome extends ProcessarInscricaoHome {
	/**
	 * Function call with :RES as bind position 1 followed by 28 placeholders, 29 positions in all.
	 * The bind sequence in processarInscricao must follow this order exactly, so adding or
	 * reordering a parameter means changing both places.
	 */
	private static final String CALL_PROCESSAR_INSCRICAO = "" +
              "BEGIN  " +
              ":RES:=SIA_OPTICO.P_MANU_SIA_OPTICO.PROCESSAR_INSCRICAO(" +
              "?,?,?,?,?,?,?,?,?,?," +
              "?,?,?,?,?,?,?,?,?,?," +
              "?,?,?,?,?,?,?,?" +
              ");  " +
              "END;";
	/**
	 * Six placeholders follow :RES, and the seventh argument is the fixed literal 'T', which is
	 * not bound, so validarInscricao binds positions 1 to 7.
	 */
	private static final String CALL_VALIDAR_INSCRICOES = "" +
              "BEGIN  " +
              ":RES:=SIA_OPTICO.P_MANU_SIA_OPTICO.VALIDA_REGRAS_INSC(" +
              "?,?,?,?,?,?,'T'" +
              ");  " +
              "END;";
	/**
	 * Lazily created shared instance returned by getHome.
	 */
	private static ProcessarInscricaoOracleHome instance = null;

	/**
	 * The method itself is synchronized, so only one thread at a time reaches the null check and
	 * at most one instance is ever created.
	 */
	public synchronized static ProcessarInscricaoOracleHome getHome() {
		if (instance == null) {
			synchronized (ProcessarInscricaoOracleHome.class) {
				if (instance == null) {
					synchronized (ProcessarInscricaoOracleHome.class) {
						instance = new ProcessarInscricaoOracleHome();
					}
				}
			}
		}
		return instance;
	}

	/**
	 * Encodes one enrolment as seven ';'-separated fields: duration, subject, course, plan,
	 * branch, group and parent subject. A null group or parent subject becomes an empty field,
	 * while the other values are concatenated as they are. For example duration "S1", subject 10,
	 * course 5, plan 2, branch 0, no group and no parent give "S1;10;5;2;0;;".
	 */
	private String buildInserirPreInscricoesSTR(InscricaoData inscricaoToInsert) {
		return (inscricaoToInsert.getCdDuracao() + ";" + inscricaoToInsert.getCdDiscip() + ";" + inscricaoToInsert.getCdCursoDisciplina() + ";"
		  + inscricaoToInsert.getCdPlanoDisciplina() + ";" + inscricaoToInsert.getCdRamoDisciplina() + ";"
		  + (inscricaoToInsert.getCdGrupo() == null ? "" : inscricaoToInsert.getCdGrupo()) + ";" + (inscricaoToInsert.getCdDisciplinaMae() == null ? "" : inscricaoToInsert.getCdDisciplinaMae()));
	}

	/**
	 * Encodes a student type as "duration;type", e.g. "S1;3".
	 */
	private String buildTipoAlunoSTR(TipoAlunoData tipoAluno) {
		return (tipoAluno.getCdDuracao() + ";" + tipoAluno.getCdTipoAluno());
	}

	/**
	 * Encodes a single class as "duration;class", e.g. "S1;T2".
	 */
	private String buildTurmasUnicaSTR(TurmaUnicaPreHistData turmaUnica) {
		return (turmaUnica.getCdDuracao() + ";" + turmaUnica.getTurmaUnica());
	}

	/**
	 * Any list may be null and is then treated as empty, and every encoded string that stays empty
	 * is bound as SQL NULL. historico must be non-null. nrMatricula, criarTentativa and validar
	 * are unboxed, so passing null for any of them throws NullPointerException before the function
	 * runs.
	 */
	@Override
	public ProcessarInscricaoData processarInscricao(String cdLectivo, Integer nrMatricula, Integer nrTentativa, 
			ArrayList<InscricaoData> inscricaoInsert, ArrayList<InscricaoData> inscricaoConfirm, ArrayList<InscricaoData> inscricaoAnular, ArrayList<InscricaoData> inscricaoDelete, 
			ArrayList<TipoAlunoData> tiposAlunoToInsert, ArrayList<TipoAlunoData> tiposAlunoToDelete, 
			ArrayList<TurmaUnicaPreHistData> turmasUnicasToInsert, String turmasUnicasOrd, ArrayList<TurmaUnicaPreHistData> turmasUnicasToDelete,
			PreHistoricoData historico, String turmas, Boolean criarTentativa, String ip, Boolean validar) throws SQLException{

		String preTiposApagar = "";
		String preTiposInserir = "";

		String turmasUnicasInserir = "";
		String turmasUnicasApagar = "";

		String preInscricoesEliminar = "";
		String preInscricoesConfirmar = "";

		String preInscricoesNormaisInserir = "";
		String preInscricoesMelhoriasInserir = "";
	  String preInscricoesExtracurricularesInserir = "";

		String preInscricoesAnular = "";

		Connection conn = null;
		CallableStatement callStat = null;

		// Next bind position, starting at 1 for the :RES output. Each bind increments it, so the
		// order of the statements below defines the parameter mapping.
		int pos = 1;

		// type "1" = normal, "3" = improvement, "4" = extracurricular
		if (inscricaoInsert != null)
			for (InscricaoData inscricaoToInsert : inscricaoInsert){

				// Items whose type is not "1", "3" or "4" are not sent in any parameter. Items are
				// joined with '-', added only once the string is non-empty, so two normal items
				// give "S1;10;5;2;0;;-S1;11;5;2;0;;".
				if (inscricaoToInsert.getCdTipoDisciplina().equals("1"))
					preInscricoesNormaisInserir += (preInscricoesNormaisInserir.equals("") ? "" : "-" ) + buildInserirPreInscricoesSTR(inscricaoToInsert);
				else
					if (inscricaoToInsert.getCdTipoDisciplina().equals("3"))
						preInscricoesMelhoriasInserir += (preInscricoesMelhoriasInserir.equals("") ? "" : "-" ) + buildInserirPreInscricoesSTR(inscricaoToInsert);
					else
						if (inscricaoToInsert.getCdTipoDisciplina().equals("4"))
							preInscricoesExtracurricularesInserir += (preInscricoesExtracurricularesInserir.equals("") ? "" : "-" ) + buildInserirPreInscricoesSTR(inscricaoToInsert);
			}
		// Confirmations, deletions and annulments reuse the enrolment encoding and the '-'
		// separator, but they are not split by type.
		if (inscricaoConfirm != null)
			for (InscricaoData inscricaoToConfirm : inscricaoConfirm)
				preInscricoesConfirmar += (preInscricoesConfirmar.equals("") ? "" : "-" ) + buildInserirPreInscricoesSTR(inscricaoToConfirm);
		if (inscricaoDelete != null)
			for (InscricaoData inscricaoToDelete : inscricaoDelete)
				preInscricoesEliminar += (preInscricoesEliminar.equals("") ? "" : "-" ) + buildInserirPreInscricoesSTR(inscricaoToDelete);

		if (inscricaoAnular != null)
			for (InscricaoData inscricaoToAnular : inscricaoAnular)
				preInscricoesAnular += (preInscricoesAnular.equals("") ? "" : "-" ) + buildInserirPreInscricoesSTR(inscricaoToAnular);

		if (tiposAlunoToInsert != null)
		  for (TipoAlunoData tipoAlunoToInsert : tiposAlunoToInsert)
			  preTiposInserir += (preTiposInserir.equals("") ? "" : "-" ) + buildTipoAlunoSTR(tipoAlunoToInsert);
	  if (tiposAlunoToDelete != null)
		  for (TipoAlunoData tipoAlunoToDelete : tiposAlunoToDelete)
			  preTiposApagar += (preTiposApagar.equals("") ? "" : "-" ) + buildTipoAlunoSTR(tipoAlunoToDelete);

	  // Single-class entries are joined with '^' instead of '-', e.g. "S1;T1^S2;T3".
	  if (turmasUnicasToInsert != null)
	    for (TurmaUnicaPreHistData turmasUnicaToInsert : turmasUnicasToInsert)
	    	turmasUnicasInserir += (turmasUnicasInserir.equals("") ? "" : "^" ) + buildTurmasUnicaSTR(turmasUnicaToInsert);

	  if (turmasUnicasToDelete != null)
	    for (TurmaUnicaPreHistData turmasUnicaToDelete : turmasUnicasToDelete)
	    	turmasUnicasApagar += (turmasUnicasApagar.equals("") ? "" : "^" ) + buildTurmasUnicaSTR(turmasUnicaToDelete);

		try {

			// The connection is acquired inside try so that finally releases it. If acquisition
			// fails, conn and callStat stay null and the close calls below swallow the resulting
			// exceptions.
			conn = SigesNetDataUtil.getSigesConnection();

			callStat = conn.prepareCall(CALL_PROCESSAR_INSCRICAO);
			// Position 1 receives the function's return value, which is later read back as the
			// error text.
			callStat.registerOutParameter(pos++, java.sql.Types.VARCHAR);									//function result

			callStat.setString(pos++,cdLectivo);
			callStat.setInt(pos++,nrMatricula);
			// These history values go through the Integer constructor, so each must be convertible
			// to a number.
			callStat.setInt(pos++,new Integer(historico.getCdAnoSemestreCurso()).intValue());
			callStat.setInt(pos++,new Integer(historico.getCdPlano()).intValue());
			callStat.setInt(pos++,new Integer(historico.getCdPlanoEspecial()).intValue());
			callStat.setInt(pos++,new Integer(historico.getCdRamo()).intValue());
			// Optional history fields that are null or empty are bound as SQL NULL of the matching
			// type. This also keeps the Integer conversion from ever receiving an empty value.
			if (historico.getCdAcesso() != null && !"".equals(historico.getCdAcesso()))
				callStat.setString(pos++, historico.getCdAcesso());
			else
				callStat.setNull(pos++, java.sql.Types.VARCHAR);
			callStat.setString(pos++,historico.getCiclo());
			if (historico.getCdLocal() != null && !"".equals(historico.getCdLocal()))
				callStat.setInt(pos++,new Integer(historico.getCdLocal()).intValue());
			else
				callStat.setNull(pos++, java.sql.Types.INTEGER);
			callStat.setString(pos++,historico.getCdRegime());
			if (historico.getCdRegimeEstudo() != null && !"".equals(historico.getCdRegimeEstudo()))
				callStat.setInt(pos++,new Integer(historico.getCdRegimeEstudo()).intValue());
			else
				callStat.setNull(pos++, java.sql.Types.INTEGER);
			if (historico.getRecolhaBolsa() != null && !"".equals(historico.getRecolhaBolsa()))
				callStat.setString(pos++, historico.getRecolhaBolsa());
			else
				callStat.setNull(pos++, java.sql.Types.VARCHAR);

			// Each list-derived string is bound as NULL when nothing was collected, so an empty
			// list and a null list look the same to the function.
			if (preTiposApagar.equals(""))
				callStat.setNull(pos++, java.sql.Types.VARCHAR);
			else
				callStat.setString(pos++,preTiposApagar);
			if (preTiposInserir.equals(""))
				callStat.setNull(pos++, java.sql.Types.VARCHAR);
			else
				callStat.setString(pos++,preTiposInserir);

			if (turmasUnicasApagar.equals(""))
				callStat.setNull(pos++, java.sql.Types.VARCHAR);
			else
				callStat.setString(pos++,turmasUnicasApagar);
			if (turmasUnicasInserir.equals(""))
				callStat.setNull(pos++, java.sql.Types.VARCHAR);
			else
				callStat.setString(pos++,turmasUnicasInserir);
			// turmasUnicasOrd is passed through unchanged, and StringUtils.isEmpty treats null and
			// empty alike.
			if (StringUtils.isEmpty(turmasUnicasOrd))
				callStat.setNull(pos++, java.sql.Types.VARCHAR);
			else
				callStat.setString(pos++, turmasUnicasOrd);

			if (preInscricoesEliminar.equals(""))
				callStat.setNull(pos++, java.sql.Types.VARCHAR);
			else
				callStat.setString(pos++,preInscricoesEliminar);
			if (preInscricoesNormaisInserir.equals(""))
				callStat.setNull(pos++, java.sql.Types.VARCHAR);
			else
				callStat.setString(pos++,preInscricoesNormaisInserir);
			if (preInscricoesMelhoriasInserir.equals(""))
				callStat.setNull(pos++, java.sql.Types.VARCHAR);
			else
				callStat.setString(pos++,preInscricoesMelhoriasInserir);
			if (preInscricoesExtracurricularesInserir.equals(""))
				callStat.setNull(pos++, java.sql.Types.VARCHAR);
			else
				callStat.setString(pos++,preInscricoesExtracurricularesInserir);

			if (preInscricoesConfirmar.equals(""))
				callStat.setNull(pos++, java.sql.Types.VARCHAR);
			else
				callStat.setString(pos++,preInscricoesConfirmar);

			if (preInscricoesAnular.equals(""))
				callStat.setNull(pos++, java.sql.Types.VARCHAR);
			else
				callStat.setString(pos++,preInscricoesAnular);

			// turmas is checked only for null, so an empty string is bound as a string rather than
			// with setNull.
			if (turmas == null)
				callStat.setNull(pos++, java.sql.Types.VARCHAR);
			else
				callStat.setString(pos++, turmas);

			// Booleans are sent as "S"/"N" flags, and positions 26 and 27 hold this flag and the
			// client IP.
			callStat.setString(pos++,criarTentativa ? "S" : "N");
			callStat.setString(pos++, ip);
			// Output flag at position 28, after which pos is 29. The final input is bound without
			// incrementing pos, so pos - 1 below still points at this output.
			callStat.registerOutParameter(pos++, java.sql.Types.VARCHAR);
			callStat.setString(pos, validar ? "S" : "N");

			callStat.execute();

		  ProcessarInscricaoData data = new ProcessarInscricaoData(); 
		  // Errors come from the function result. The attempt counts as created only when the
		  // output flag is exactly "S", so null or any other value gives false.
		  data.setErrors(callStat.getString(1));
		  data.setTentativaCriada("S".equals(callStat.getString(pos-1)));
			return data;
		}finally{
			// Each close is wrapped on its own so that a failed statement close does not stop the
			// connection from closing. Exceptions thrown here are discarded, so an exception from
			// the try block is the one that propagates.
			try{callStat.close();}catch(Throwable t){}
			try{conn.close();}catch(Throwable t){}
		}
	}

	/**
	 * Returns the validation function's text result unchanged, or null if it produced none.
	 * nrMatricula, cdCurso and cdAluno are unboxed for binding, so null in any of them throws
	 * NullPointerException.
	 */
	@Override
	public String validarInscricao(String cdLectivo, Long nrMatricula, String cdDuracao, Integer cdCurso, Long cdAluno, boolean fazerContagem, boolean validaTudo, boolean incluirPreInscricao) throws SQLException {
		Connection conn = null;
		CallableStatement callStat = null;
		String result = null;

		int pos = 1;

		try{
			conn = SigesNetDataUtil.getSigesConnection();

			callStat = conn.prepareCall(CALL_VALIDAR_INSCRICOES);
			callStat.registerOutParameter(pos++, java.sql.Types.VARCHAR);									//function result

			callStat.setString(pos++,cdLectivo);
			callStat.setLong(pos++,nrMatricula);
			callStat.setString(pos++,cdDuracao);
			callStat.setInt(pos++,cdCurso);
			callStat.setLong(pos++,cdAluno);
			// Position 7 is the last bound placeholder, and the fixed 'T' follows it in the SQL.
			callStat.setString(pos++,fazerContagem ? "S" : "N");

			callStat.execute();

			result = callStat.getString(1);
		}finally{
			try{callStat.close();}catch(Throwable t){}
			try{conn.close();}catch(Throwable t){}
		}

		return result;
	}
}
