/*
 * Identifies a row of cxa.t_itemscc_notifica by account number, item number and notification date;
 * ItemsccNotifica builds it from those three values in its full constructor. Equality and hashing
 * use all three, and Relations returns each field name for queries.
 */
package pt.bratevex.siges.model.data.cxa;

import java.io.Serializable;
import java.util.Date;
import java.util.Objects;

import javax.persistence.Column;
import javax.persistence.Embeddable;
import javax.persistence.Temporal;
import javax.persistence.TemporalType;

import pt.bratevex.dif.model.dataset.AttributePath;

/**
 * Chave de uma notificacao de um item de conta corrente: a conta, o item e a data.
 */
@Embeddable
public class ItemsccNotificaId implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Os caminhos dos atributos da chave, para as consultas.
	 */
	public static class Relations extends AttributePath {

		public Relations(String path) {
			super(path);
		}

		public String NUMBERCONTA() {
			return path("numberConta");
		}

		public String ITEMCONTA() {
			return path("itemConta");
		}

		public String DATENOTIFICACAO() {
			return path("dateNotificacao");
		}
	}

	@Column(name = "nr_conta")
	private Long numberConta;

	@Column(name = "item_conta")
	private Long itemConta;

	/**
	 * Mapped as a DATE, so only the day is stored and the time of day in the Date given here is
	 * lost on save.
	 */
	@Temporal(TemporalType.DATE)
	@Column(name = "dt_notificacao")
	private Date dateNotificacao;

	public ItemsccNotificaId() {
	}

	public ItemsccNotificaId(Long numberConta, Long itemConta, Date dateNotificacao) {
		this.numberConta = numberConta;
		this.itemConta = itemConta;
		this.dateNotificacao = dateNotificacao;
	}

	public Long getNumberConta() {
		return numberConta;
	}

	public void setNumberConta(Long numberConta) {
		this.numberConta = numberConta;
	}

	public Long getItemConta() {
		return itemConta;
	}

	public void setItemConta(Long itemConta) {
		this.itemConta = itemConta;
	}

	public Date getDateNotificacao() {
		return dateNotificacao;
	}

	public void setDateNotificacao(Date dateNotificacao) {
		this.dateNotificacao = dateNotificacao;
	}

	@Override
	public boolean equals(Object other) {
		if (this == other) {
			return true;
		}
		if (!(other instanceof ItemsccNotificaId)) {
			return false;
		}
		ItemsccNotificaId that = (ItemsccNotificaId) other;
		// Date.equals compares milliseconds, so two keys for the same account, item and day are
		// unequal if one Date is at midnight and the other at 10:30, even though both name the
		// same stored row.
		return Objects.equals(numberConta, that.numberConta)
				&& Objects.equals(itemConta, that.itemConta)
				&& Objects.equals(dateNotificacao, that.dateNotificacao);
	}

	@Override
	public int hashCode() {
		// The setters change fields read here, so a key altered after being placed in a HashSet or
		// HashMap gets a new hash and its entry can no longer be found.
		return Objects.hash(numberConta, itemConta, dateNotificacao);
	}
}
