package tasks.sianet;

/**
 * Escolha de turmas no modo de pré-inscrição: o aluno escolhe as turmas das disciplinas da sua
 * matrícula ainda por finalizar (gravadas por GravaTurmasPreInscri).
 */
public class EscolhaTurmasPreInscri extends EscolhaTurmas {

	/**
	 * Inscrição provisória (pré-inscrição).
	 */
	@Override
	protected String getTipoInscricao() {
		return "P";
	}

	@Override
	public boolean isInPreInscricaoMode() {
		return true;
	}
}
