package pt.bratevex.siges.model.data.siges;

import java.io.Serializable;

import javax.persistence.Column;
import javax.persistence.Entity;
import javax.persistence.Id;
import javax.persistence.Table;

import pt.bratevex.dif.model.dataset.AttributePath;

/**
 * Um pedido registado no SIGES (SIGES.T_PEDIDOS): o seu identificador, o tipo, os dados e o estado.
 */
@Entity
@Table(schema = "siges", name = "t_pedidos")
public class Pedido implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Os caminhos das relacoes e dos atributos de Pedido, para as consultas.
	 */
	public static class Relations extends AttributePath {

		public Relations(String path) {
			super(path);
		}
	}

	/**
	 * @return os caminhos das relacoes e dos atributos de Pedido
	 */
	public static Relations FK() {
		return new Relations(null);
	}

	@Id
	@Column(name = "id")
	private Long id;

	@Column(name = "id_pedido")
	private String idPedido;

	@Column(name = "tipo_pedido")
	private String tipoPedido;

	@Column(name = "dados_pedido")
	private String dadosPedido;

	@Column(name = "estado")
	private String estado;

	public Pedido() {
	}

	public Long getId() {
		return id;
	}

	public void setId(Long id) {
		this.id = id;
	}

	public String getIdPedido() {
		return idPedido;
	}

	public void setIdPedido(String idPedido) {
		this.idPedido = idPedido;
	}

	public String getTipoPedido() {
		return tipoPedido;
	}

	public void setTipoPedido(String tipoPedido) {
		this.tipoPedido = tipoPedido;
	}

	public String getDadosPedido() {
		return dadosPedido;
	}

	public void setDadosPedido(String dadosPedido) {
		this.dadosPedido = dadosPedido;
	}

	public String getEstado() {
		return estado;
	}

	public void setEstado(String estado) {
		this.estado = estado;
	}
}
