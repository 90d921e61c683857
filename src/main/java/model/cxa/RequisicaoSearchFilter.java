/*
 * Holds the criteria for a requisition search as twelve independent string fields with getters and
 * setters. No value is validated, converted or given a default, so each field is null until set.
 * The class does not implement Serializable.
 */
package model.cxa;

/**
 * Filtro da pesquisa de requisicoes (searchRequisicoes e countSearchRequisicoes). Cada campo vazio ou
 * nulo nao filtra; as datas vem no formato dd-MM-yyyy.
 */
public class RequisicaoSearchFilter {

	private String codAluno;
	private String codCurso;
	private String codEmolumento;
	private String codFuncionario;
	private String codSituacao;
	/**
	 * Kept as text. Nothing here parses the date or checks that it comes before dataSuperior.
	 */
	private String dataInferior;
	private String dataSuperior;
	private String descricao;
	private String grupoDocumento;
	private String modoEntrega;
	private String modoPagamento;
	/**
	 * Set through setRefMB and read through getRefMB, like every other criterion in this class,
	 * and never combined with any other field here.
	 */
	private String refMB;

	public String getCodAluno() {
		return codAluno;
	}

	/**
	 * Stores the value that getCodAluno returns. Callers must use this exact method name, capital
	 * L included.
	 */
	public void setCodALuno(String codAluno) {
		this.codAluno = codAluno;
	}

	public String getCodCurso() {
		return codCurso;
	}

	public void setCodCurso(String codCurso) {
		this.codCurso = codCurso;
	}

	public String getCodEmolumento() {
		return codEmolumento;
	}

	public void setCodEmolumento(String codEmolumento) {
		this.codEmolumento = codEmolumento;
	}

	public String getCodFuncionario() {
		return codFuncionario;
	}

	public void setCodFuncionario(String codFuncionario) {
		this.codFuncionario = codFuncionario;
	}

	public String getCodSituacao() {
		return codSituacao;
	}

	public void setCodSituacao(String codSituacao) {
		this.codSituacao = codSituacao;
	}

	public String getDataInferior() {
		return dataInferior;
	}

	public void setDataInferior(String dataInferior) {
		this.dataInferior = dataInferior;
	}

	public String getDataSuperior() {
		return dataSuperior;
	}

	public void setDataSuperior(String dataSuperior) {
		this.dataSuperior = dataSuperior;
	}

	public String getDescricao() {
		return descricao;
	}

	public void setDescricao(String descricao) {
		this.descricao = descricao;
	}

	public String getGrupoDocumento() {
		return grupoDocumento;
	}

	public void setGrupoDocumento(String grupoDocumento) {
		this.grupoDocumento = grupoDocumento;
	}

	public String getModoEntrega() {
		return modoEntrega;
	}

	public void setModoEntrega(String modoEntrega) {
		this.modoEntrega = modoEntrega;
	}

	public String getModoPagamento() {
		return modoPagamento;
	}

	public void setModoPagamento(String modoPagamento) {
		this.modoPagamento = modoPagamento;
	}

	public String getRefMB() {
		return refMB;
	}

	public void setRefMB(String refMB) {
		this.refMB = refMB;
	}
}
