package tasks.sianet;

/**
 * Escolha de turmas no modo de inscrição: o aluno escolhe as turmas das disciplinas em que já
 * está inscrito (gravadas por GravaTurmasInscri). Corre no período de inscrição em turmas.
 */
public class EscolhaTurmasInscri extends EscolhaTurmas {

	/**
	 * Inscrição definitiva.
	 */
	@Override
	protected String getTipoInscricao() {
		return "D";
	}

	@Override
	public boolean isInPreInscricaoMode() {
		return false;
	}
}
