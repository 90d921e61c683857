/*
 * Pairs a student-type code and description with a duracao and a DatabaseAction. obtainsKey joins
 * duracao and code with a dot, so duracao S1 and code 3 give "S1.3". isValid accepts only the
 * INREPOSITORY and TOINSERT states.
 */
package tasks.sianet.data;

import tasks.sianet.data.SessionInscricao.DatabaseAction;

/**
 * Tipo de aluno associado a uma determinada duração.
 */
public class SessionTipoAluno {
	private int codTipoAluno;
	private String tipoAlunoDesc;
	private String cdDuracao;
	private DatabaseAction action;

	public int getCodTipoAluno() {
		return codTipoAluno;
	}

	public void setCodTipoAluno(int codTipoAluno) {
		this.codTipoAluno = codTipoAluno;
	}

	public String getTipoAlunoDesc() {
		return tipoAlunoDesc;
	}

	public void setTipoAlunoDesc(String tipoAlunoDesc) {
		this.tipoAlunoDesc = tipoAlunoDesc;
	}

	public String getCdDuracao() {
		return cdDuracao;
	}

	public void setCdDuracao(String cdDuracao) {
		this.cdDuracao = cdDuracao;
	}

	public String obtainsKey() {
		return obtainsKey(this.getCdDuracao(), String.valueOf(this.getCodTipoAluno()));
	}

	public static String obtainsKey(String cdDuracao, String codTipoAluno) {
		return cdDuracao + "." + codTipoAluno;
	}

	public DatabaseAction getAction() {
		return action;
	}

	public void setAction(DatabaseAction action) {
		this.action = action;
	}

	/**
	 * Action must be set first, because a null action throws NullPointerException at the equals
	 * call. TOANULAR, TOCANCELAR and TODELETE return false.
	 */
	public boolean isValid() {
		DatabaseAction da = this.getAction();
		if (!da.equals(DatabaseAction.INREPOSITORY) && !da.equals(DatabaseAction.TOINSERT)) {
			return false;
		} else {
			return true;
		}
	}

}
// end SessionTipoAluno
