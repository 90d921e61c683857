/*
 * Maps one prescription rule row, keyed by its own numeric id, holding a maximum number of
 * enrolments, minimum and maximum ECTS, and the study plan it applies to. Unlike the links of
 * Alunos, Histalun and HistPeriodos, the plan link writes its join columns, so the plan set here
 * decides the stored course and plan codes. Relations offers only the path to the plan.
 */
package pt.bratevex.siges.model.data.cse;

import java.io.Serializable;
import java.math.BigDecimal;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.FetchType;
import javax.persistence.Id;
import javax.persistence.JoinColumn;
import javax.persistence.JoinColumns;
import javax.persistence.ManyToOne;
import javax.persistence.Table;

import pt.bratevex.dif.model.dataset.AttributePath;

/**
 * Uma regra de prescricao de um plano de estudos: o maximo de inscricoes e os ECTS minimo e maximo (CSE.T_PRESC_PLANO).
 */
@Entity
@Table(schema = "cse", name = "t_presc_plano")
public class PrescPlano implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Os caminhos das relacoes e dos atributos de PrescPlano, para as consultas.
	 */
	public static class Relations extends AttributePath {

		public Relations(String path) {
			super(path);
		}

		public Planos.Relations planos() {
			return new Planos.Relations(path("planos"));
		}
	}

	/**
	 * @return os caminhos das relacoes e dos atributos de PrescPlano
	 */
	public static Relations FK() {
		return new Relations(null);
	}

	/**
	 * No generator is declared, so the id must be assigned before saving.
	 */
	@Id
	@Column(name = "id_presc_plano")
	private Long idPrescPlano;

	@Column(name = "nr_max_insc")
	private Long numberMaxInsc;

	/**
	 * BigDecimal keeps the decimal ECTS value exactly as the column stores it, with no binary
	 * rounding.
	 */
	@Column(name = "nr_min_ects")
	private BigDecimal numberMinEcts;

	@Column(name = "nr_max_ects")
	private BigDecimal numberMaxEcts;

	/**
	 * Both join columns are writable and are taken from the referenced Planos key on insert or
	 * update; a null plan stores null in both.
	 */
	@ManyToOne(fetch = FetchType.LAZY)
	@JoinColumns({ @JoinColumn(name = "cd_curso", referencedColumnName = "cd_curso"),
			@JoinColumn(name = "cd_plano", referencedColumnName = "cd_plano") })
	private Planos planos;

	public PrescPlano() {
	}

	public Long getIdPrescPlano() {
		return idPrescPlano;
	}

	public void setIdPrescPlano(Long idPrescPlano) {
		this.idPrescPlano = idPrescPlano;
	}

	public Long getNumberMaxInsc() {
		return numberMaxInsc;
	}

	public void setNumberMaxInsc(Long numberMaxInsc) {
		this.numberMaxInsc = numberMaxInsc;
	}

	public BigDecimal getNumberMinEcts() {
		return numberMinEcts;
	}

	public void setNumberMinEcts(BigDecimal numberMinEcts) {
		this.numberMinEcts = numberMinEcts;
	}

	public BigDecimal getNumberMaxEcts() {
		return numberMaxEcts;
	}

	public void setNumberMaxEcts(BigDecimal numberMaxEcts) {
		this.numberMaxEcts = numberMaxEcts;
	}

	public Planos getPlanos() {
		return planos;
	}

	public void setPlanos(Planos planos) {
		this.planos = planos;
	}
}
