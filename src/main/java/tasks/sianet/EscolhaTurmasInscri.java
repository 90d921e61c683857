package tasks.sianet;

import java.sql.SQLException;

import model.cse.dao.CSEFactoryHome;
import tasks.taskexceptions.sianet.SIANetException;

/**
 * Escolha de turmas no modo de inscrição: o aluno escolhe as turmas das disciplinas em que já
 * está inscrito (gravadas por GravaTurmasInscri). Corre no período de inscrição em turmas.
 */
public class EscolhaTurmasInscri extends EscolhaTurmas {

	/**
	 * O ano lectivo das turmas inscritas e o ultimo do aluno, como em GravaTurmasInscri.
	 */
	@Override
	public boolean init() {
		super.init();
		try {
			setCdLectivo(CSEFactoryHome.getFactory().getLastLectivo(getCdCurso(), getCdAluno()));
		} catch (SQLException e) {
			throw new SIANetException("Erro a obter os dados da base de dados", e, getContext().getDIFRequest());
		}
		return true;
	}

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
