/*
 * Records a single-turma value for a duracao, together with a DatabaseAction. The static
 * obtainsKey joins its two arguments with a dot. The instance form passes cdDuracao and
 * turmaUnica, so duracao S1 and turmaUnica X give "S1.X".
 */
package tasks.sianet.data;

import tasks.sianet.data.SessionInscricao.DatabaseAction;

public class SessionTurmaUnica {
	private DatabaseAction action;
	private String cdDuracao;
	private String turmaUnica;

	public static String obtainsKey(String cdDuracao, String codTipoAluno) {
		return cdDuracao + "." + codTipoAluno;
	}

	public DatabaseAction getAction() {
		return action;
	}

	public String getCdDuracao() {
		return cdDuracao;
	}

	public String getTurmaUnica() {
		return turmaUnica;
	}

	/**
	 * Same rule as SessionTipoAluno: true only for INREPOSITORY or TOINSERT, and a null action
	 * throws NullPointerException.
	 */
	public boolean isValid() {
		DatabaseAction da = this.getAction();
		if (!da.equals(DatabaseAction.INREPOSITORY) && !da.equals(DatabaseAction.TOINSERT)) {
			return false;
		} else {
			return true;
		}
	}

	public String obtainsKey() {
		return obtainsKey(this.getCdDuracao(), this.getTurmaUnica());
	}

	public void setAction(DatabaseAction action) {
		this.action = action;
	}

	public void setCdDuracao(String cdDuracao) {
		this.cdDuracao = cdDuracao;
	}

	public void setTurmaUnica(String turmaUnica) {
		this.turmaUnica = turmaUnica;
	}

}
// end SessionTurmaUnica
