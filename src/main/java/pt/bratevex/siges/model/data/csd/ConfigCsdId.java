/*
 * Holds the three values of the CSD configuration row as a value that ConfigCsd embeds under its
 * id field, not as a key. The nested Relations class gives the attribute names for query filters,
 * reached as ConfigCsd.FK().id() followed by one of its accessors. Equality and hash code compare
 * all three fields by value, so two instances read from the same row are equal.
 */
package pt.bratevex.siges.model.data.csd;

import java.io.Serializable;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;

import pt.bratevex.dif.model.dataset.AttributePath;

/**
 * Os valores da configuracao dos sumarios (CSD.T_CONFIG_CSD).
 */
@Embeddable
public class ConfigCsdId implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Os caminhos dos atributos da chave, para as consultas.
	 */
	public static class Relations extends AttributePath {

		public Relations(String path) {
			super(path);
		}

		/**
		 * Each accessor passes the field name, spelled exactly as in this class, to path. Renaming
		 * a field without changing the string here breaks the queries that use it.
		 */
		public String OBRIGAPRESENCAS() {
			return path("obrigaPresencas");
		}

		public String DIASLANCAMENTOSUM() {
			return path("diasLancamentoSum");
		}

		public String DIASLANCAMENTOSUMINI() {
			return path("diasLancamentoSumIni");
		}
	}

	@Column(name = "obriga_presencas")
	private String obrigaPresencas;

	@Column(name = "dias_lancamento_sum")
	private Long diasLancamentoSum;

	@Column(name = "dias_lancamento_sum_ini")
	private Long diasLancamentoSumIni;

	public ConfigCsdId() {
	}

	public ConfigCsdId(String obrigaPresencas, Long diasLancamentoSum, Long diasLancamentoSumIni) {
		this.obrigaPresencas = obrigaPresencas;
		this.diasLancamentoSum = diasLancamentoSum;
		this.diasLancamentoSumIni = diasLancamentoSumIni;
	}

	public String getObrigaPresencas() {
		return obrigaPresencas;
	}

	public void setObrigaPresencas(String obrigaPresencas) {
		this.obrigaPresencas = obrigaPresencas;
	}

	public Long getDiasLancamentoSum() {
		return diasLancamentoSum;
	}

	public void setDiasLancamentoSum(Long diasLancamentoSum) {
		this.diasLancamentoSum = diasLancamentoSum;
	}

	public Long getDiasLancamentoSumIni() {
		return diasLancamentoSumIni;
	}

	public void setDiasLancamentoSumIni(Long diasLancamentoSumIni) {
		this.diasLancamentoSumIni = diasLancamentoSumIni;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof ConfigCsdId)) {
			return false;
		}
		ConfigCsdId that = (ConfigCsdId) other;
		// Objects.equals treats a null field as equal to a null field, so two instances with all
		// three fields null are equal, and hashCode hashes the same three fields so it agrees.
		return Objects.equals(obrigaPresencas, that.obrigaPresencas)
				&& Objects.equals(diasLancamentoSum, that.diasLancamentoSum)
				&& Objects.equals(diasLancamentoSumIni, that.diasLancamentoSumIni);
	}

	@Override
	public int hashCode() {
		return Objects.hash(obrigaPresencas, diasLancamentoSum, diasLancamentoSumIni);
	}
}
