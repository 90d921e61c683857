package model.sia.dao;

import java.util.ArrayList;

/**
 * Uma referência Multibanco do documento de pagamento (REFMB.pdf): entidade, referência, valor,
 * data limite e as descrições dos pagamentos que agrupa.
 */
public class MBData {

	private String dataLim = null;
	private String entidade = null;
	private ArrayList<String> pagamentos = new ArrayList<String>();
	private String referencia = null;
	private String valor = null;

	public String getDataLim() {
		return dataLim;
	}

	public String getEntidade() {
		return entidade;
	}

	public ArrayList<String> getPagamentos() {
		return pagamentos;
	}

	public String getReferencia() {
		return referencia;
	}

	public String getValor() {
		return valor;
	}

	public void setDataLim(String dataLim) {
		this.dataLim = dataLim;
	}

	public void setEntidade(String entidade) {
		this.entidade = entidade;
	}

	public void setReferencia(String referencia) {
		this.referencia = referencia;
	}

	public void setValor(String valor) {
		this.valor = valor;
	}
}
