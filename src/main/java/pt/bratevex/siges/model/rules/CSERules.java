package pt.bratevex.siges.model.rules;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import pt.bratevex.dif.model.dataset.DataSetException;
import pt.bratevex.dif.model.dataset.HibernateDataSet;
import pt.bratevex.dif.model.dataset.JoinType;
import pt.bratevex.dif.rules.RuleResult;
import pt.bratevex.siges.model.ISIGESInstance;
import pt.bratevex.siges.model.data.cse.ConfigCse;
import pt.bratevex.siges.model.data.siges.Individuo;
import pt.bratevex.siges.model.data.siges.TableNaciona;
import pt.bratevex.siges.model.rules.cse.config.AlunosComPermissoesVisualizarNotas;
import pt.bratevex.siges.model.storedprocs.SIGESStoredProcedures;
import pt.bratevex.utils.common.IBeanAttributes;

/**
 * Regras do CSE (cursos e alunos), sobre uma instancia do modelo SIGES.
 */
public class CSERules {

	private final ISIGESInstance siges;

	private CSERules(ISIGESInstance siges) {
		this.siges = siges;
	}

	/**
	 * @return as regras do CSE sobre a instancia
	 */
	public static CSERules getInstance(ISIGESInstance siges) {
		return new CSERules(siges);
	}

	/**
	 * @return a configuracao do CSE (a linha de CSE.T_CONFIG_CSE), ou null se nao houver
	 */
	public ConfigCse getConfigCSE() throws DataSetException {
		return new HibernateDataSet<ConfigCse>(ConfigCse.class, siges::getSession).query().singleValue();
	}

	/**
	 * @return true se a nacionalidade do individuo e conhecida e nao e a portuguesa
	 */
	public boolean isNacionalidadeEstrangeira(Long idIndividuo) throws DataSetException {
		Individuo individuo = siges.getSIGES().getIndividuoDataSet().query()
				.addJoin(Individuo.FK().tableNacionaByCdNaciona(), JoinType.LEFT_OUTER_JOIN)
				.equals("idIndividuo", String.valueOf(idIndividuo)).singleValue();
		TableNaciona naciona = individuo == null ? null : individuo.getTableNacionaByCdNaciona();
		return naciona != null && !SIGESStoredProcedures.PAIS_PORTUGAL.equals(naciona.getCodeNaciona());
	}

	/**
	 * Diz, para cada aluno da lista, se pode ver as suas notas. Nenhuma regra desta instalacao
	 * esconde as notas a um aluno: todos as podem ver.
	 * 
	 * @param alunos os alunos (os atributos com o curso e o numero do aluno)
	 * @param cursoAttribute o nome do atributo com o curso
	 * @param alunoAttribute o nome do atributo com o numero do aluno
	 * @return as permissoes, pela chave "curso,aluno"
	 */
	@SuppressWarnings("unchecked")
	public <T extends AlunosComPermissoesVisualizarNotas> RuleResult<Map<String, T>> getAlunosComPermissoesVisualizarNotas(
			List<IBeanAttributes> alunos, String cursoAttribute, String alunoAttribute) {
		Map<String, T> result = new HashMap<String, T>();
		for (IBeanAttributes aluno : alunos) {
			String curso = aluno.getAttributeAsString(cursoAttribute);
			String numero = aluno.getAttributeAsString(alunoAttribute);
			result.put(curso + "," + numero, (T) new AlunosComPermissoesVisualizarNotas(curso, numero, Boolean.TRUE));
		}
		return new RuleResult<Map<String, T>>(result);
	}
}
