package model.csh.dao;

import model.dao.ObjectData;

/**
 * Base dos detalhes de aula de um horario (DetalheAulaData, as aulas de uma semana, e
 * DetalheHorarioRefData, as do horario de referencia): a posicao no horario (dia da semana, hora
 * de inicio e numero de celulas), a disciplina, a turma, a sala, o docente, o periodo, o tipo de
 * aula ou ocupacao, a cor da celula e a descricao da aula (linhas separadas por "||").
 * Todos os valores sao texto, como os devolvem as consultas.
 */
public abstract class AbstractDetalheAulaData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String cdCor = null;
	private String cdDiscip = null;
	private String cdTurma = null;
	private String descPeriodo = null;
	private String descricaoAula = null;
	private String descSala = null;
	private String descTipoAula = null;
	private String descTipoOcupacao = null;
	private String diaSemana = null;
	private String dsDiscip = null;
	private String horaInicio = null;
	private String nmDocente = null;
	private String totalCelulas = null;

	public String getCdCor() {
		return cdCor;
	}

	public void setCdCor(String cdCor) {
		this.cdCor = cdCor;
	}

	public String getCdDiscip() {
		return cdDiscip;
	}

	public void setCdDiscip(String cdDiscip) {
		this.cdDiscip = cdDiscip;
	}

	public String getCdTurma() {
		return cdTurma;
	}

	public void setCdTurma(String cdTurma) {
		this.cdTurma = cdTurma;
	}

	public String getDescPeriodo() {
		return descPeriodo;
	}

	public void setDescPeriodo(String descPeriodo) {
		this.descPeriodo = descPeriodo;
	}

	public String getDescricaoAula() {
		return descricaoAula;
	}

	public void setDescricaoAula(String descricaoAula) {
		this.descricaoAula = descricaoAula;
	}

	public String getDescSala() {
		return descSala;
	}

	public void setDescSala(String descSala) {
		this.descSala = descSala;
	}

	public String getDescTipoAula() {
		return descTipoAula;
	}

	public void setDescTipoAula(String descTipoAula) {
		this.descTipoAula = descTipoAula;
	}

	public String getDescTipoOcupacao() {
		return descTipoOcupacao;
	}

	public void setDescTipoOcupacao(String descTipoOcupacao) {
		this.descTipoOcupacao = descTipoOcupacao;
	}

	public String getDiaSemana() {
		return diaSemana;
	}

	public void setDiaSemana(String diaSemana) {
		this.diaSemana = diaSemana;
	}

	public String getDsDiscip() {
		return dsDiscip;
	}

	public void setDsDiscip(String dsDiscip) {
		this.dsDiscip = dsDiscip;
	}

	public String getHoraInicio() {
		return horaInicio;
	}

	public void setHoraInicio(String horaInicio) {
		this.horaInicio = horaInicio;
	}

	public String getNmDocente() {
		return nmDocente;
	}

	public void setNmDocente(String nmDocente) {
		this.nmDocente = nmDocente;
	}

	public String getTotalCelulas() {
		return totalCelulas;
	}

	public void setTotalCelulas(String totalCelulas) {
		this.totalCelulas = totalCelulas;
	}
}
