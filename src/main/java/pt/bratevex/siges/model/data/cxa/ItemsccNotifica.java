package pt.bratevex.siges.model.data.cxa;

import java.io.Serializable;
import java.util.Date;

import javax.persistence.Column;
import javax.persistence.EmbeddedId;
import javax.persistence.Entity;
import javax.persistence.Table;

import pt.bratevex.dif.model.dataset.AttributePath;

/**
 * Uma notificacao enviada ao aluno sobre um item da sua conta corrente (CXA.T_ITEMSCC_NOTIFICA).
 */
@Entity
@Table(schema = "cxa", name = "t_itemscc_notifica")
public class ItemsccNotifica implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Os caminhos das relacoes e dos atributos de ItemsccNotifica, para as consultas.
	 */
	public static class Relations extends AttributePath {

		public Relations(String path) {
			super(path);
		}

		public ItemsccNotificaId.Relations id() {
			return new ItemsccNotificaId.Relations(path("id"));
		}
	}

	/**
	 * @return os caminhos das relacoes e dos atributos de ItemsccNotifica
	 */
	public static Relations FK() {
		return new Relations(null);
	}

	@EmbeddedId
	private ItemsccNotificaId id;

	@Column(name = "cd_tipo")
	private String codeTipo;

	@Column(name = "ds_notificacao")
	private String descNotificacao;

	public ItemsccNotifica() {
	}

	/**
	 * Uma notificacao do item da conta, na data, com o tipo e a descricao.
	 */
	public ItemsccNotifica(Long numberConta, Long itemConta, Date dateNotificacao, String codeTipo, String descNotificacao) {
		this.id = new ItemsccNotificaId(numberConta, itemConta, dateNotificacao);
		this.codeTipo = codeTipo;
		this.descNotificacao = descNotificacao;
	}

	public ItemsccNotificaId getId() {
		return id;
	}

	public void setId(ItemsccNotificaId id) {
		this.id = id;
	}

	public String getCodeTipo() {
		return codeTipo;
	}

	public void setCodeTipo(String codeTipo) {
		this.codeTipo = codeTipo;
	}

	public String getDescNotificacao() {
		return descNotificacao;
	}

	public void setDescNotificacao(String descNotificacao) {
		this.descNotificacao = descNotificacao;
	}
}
