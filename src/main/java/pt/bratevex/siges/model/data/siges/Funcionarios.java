/*
 * Maps an employee row, keyed by cd_funcionario, to its individual through a lazy many-to-one join
 * on id_individuo. Relations builds query paths, and individuo() hands off to Individuo.Relations
 * so that paths can be chained across both entities.
 */
package pt.bratevex.siges.model.data.siges;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import pt.bratevex.dif.model.dataset.AttributePath;

/**
 * Um funcionario (CSP.T_FUNCIONARIOS) e o seu individuo.
 */
@Entity
@Table(schema = "csp", name = "t_funcionarios")
public class Funcionarios implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Os caminhos das relacoes e dos atributos de Funcionarios, para as consultas.
	 */
	public static class Relations extends AttributePath {

		public Relations(String path) {
			super(path);
		}

		public Individuo.Relations individuo() {
			return new Individuo.Relations(path("individuo"));
		}

		public String CODEFUNCIONARIO() {
			return path("codeFuncionario");
		}
	}

	/**
	 * @return os caminhos das relacoes e dos atributos de Funcionarios
	 */
	public static Relations FK() {
		return new Relations(null);
	}

	@Id
	@Column(name = "cd_funcionario")
	private Long codeFuncionario;

	/**
	 * The join column is neither inserted nor updated through this mapping, so setIndividuo only
	 * changes the loaded object. The field name individuo is the mappedBy target of
	 * Individuo.funcionarioses, and the lazy fetch needs an open session on first access.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumn(name = "id_individuo", referencedColumnName = "id_individuo", insertable = false, updatable = false)
	private Individuo individuo;

	public Funcionarios() {
	}

	public Long getCodeFuncionario() {
		return codeFuncionario;
	}

	public void setCodeFuncionario(Long codeFuncionario) {
		this.codeFuncionario = codeFuncionario;
	}

	public Individuo getIndividuo() {
		return individuo;
	}

	public void setIndividuo(Individuo individuo) {
		this.individuo = individuo;
	}
}
