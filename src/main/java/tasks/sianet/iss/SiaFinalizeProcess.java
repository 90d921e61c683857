package tasks.sianet.iss;

import pt.bratevex.cgd.iesservice.CGDIESResult;
import pt.bratevex.cgd.iesservice.CGDIESService;
import pt.bratevex.siges.model.data.cse.Alunos;
import pt.bratevex.siges.model.data.cse.TableLectivo;
import pt.bratevex.siges.model.data.sia_optico.MatriculasSiaOpt;

/**
 * Passos da finalizacao da matricula na web (SIA) que falam com servicos de fora: o envio dos dados
 * do aluno ao servico IES da CGD.
 */
public class SiaFinalizeProcess {

	/**
	 * Envia os dados pessoais do aluno, o curso e o ano lectivo a CGD.
	 * 
	 * @param aluno
	 *            o aluno, com o seu individuo
	 * @param matricula
	 *            a matricula que se finaliza (null fora da finalizacao)
	 * @param anoSemestreCurricular
	 *            o ano/semestre curricular do aluno (0 quando nao se conhece)
	 * @param lectivo
	 *            o ano lectivo (null quando nao se conhece)
	 * @return a resposta da CGD; null quando nao ha aluno
	 */
	public static CGDIESResult sendDataToCGDWS(Alunos aluno, MatriculasSiaOpt matricula, Integer anoSemestreCurricular,
			TableLectivo lectivo) {
		if (aluno == null) {
			return null;
		}
		return CGDIESService.registarAluno(aluno.getIndividuo() != null ? aluno.getIndividuo().getNameCompleto() : null,
				aluno.getIndividuo() != null ? aluno.getIndividuo().getIdentificacao() : null,
				aluno.getIndividuo() != null ? aluno.getIndividuo().getDateNascimento() : null,
				aluno.getId().getCodeCurso(), aluno.getId().getCodeAluno(),
				lectivo != null ? lectivo.getCodeLectivo() : null, anoSemestreCurricular);
	}
}
