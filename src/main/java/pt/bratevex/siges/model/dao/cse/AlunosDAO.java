package pt.bratevex.siges.model.dao.cse;

import pt.bratevex.dif.model.dataset.DataSetException;
import pt.bratevex.dif.model.dataset.HibernateDataSet;
import pt.bratevex.dif.model.dataset.JoinType;
import pt.bratevex.siges.model.ISIGESInstance;
import pt.bratevex.siges.model.data.cse.Alunos;
import pt.bratevex.siges.model.data.cse.AlunosId;

/**
 * Acesso aos alunos (CSE.T_ALUNOS) na sessao da instancia SIGES.
 */
public class AlunosDAO {

	private final ISIGESInstance instance;

	public AlunosDAO(ISIGESInstance instance) {
		this.instance = instance;
	}

	public HibernateDataSet<Alunos> getAlunosDataSet() {
		return new HibernateDataSet<Alunos>(Alunos.class, instance::getSession);
	}

	/**
	 * @return o aluno com a chave dada, com o seu individuo carregado, ou null
	 */
	public Alunos findByIdWithIndividuo(AlunosId id) throws DataSetException {
		return getAlunosDataSet().query().addJoin(Alunos.FK().individuo(), JoinType.NORMAL)
				.equals(Alunos.FK().id().CODECURSO(), String.valueOf(id.getCodeCurso()))
				.equals(Alunos.FK().id().CODEALUNO(), String.valueOf(id.getCodeAluno())).singleValue();
	}
}
