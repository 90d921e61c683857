package model.csh.dao;

import model.dao.ObjectData;

/**
 * Uma posicao (celula) da configuracao do horario de uma instituicao num ano lectivo: o campo de
 * referencia que a identifica, o dia da semana (2 a 8, segunda a domingo) e a sua descricao, a hora
 * de inicio (em minutos desde as 0h) e a sua descricao (ex: "08:00"), a duracao da celula (minutos)
 * e se a celula esta disponivel ("S"/"N"). As listas de dias e de horas usam so uma parte dos
 * valores.
 */
public class ConfiguracaoHorarioData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String campoReferencia = null;
	private String cdInstituicao = null;
	private String cdLectivo = null;
	private String celulaDisponivel = null;
	private String descDiaSemana = null;
	private String descHoraInicio = null;
	private String diaSemana = null;
	private String duracaoCelula = null;
	private String horaInicio = null;

	public String getCampoReferencia() {
		return campoReferencia;
	}

	public void setCampoReferencia(String campoReferencia) {
		this.campoReferencia = campoReferencia;
	}

	public String getCdInstituicao() {
		return cdInstituicao;
	}

	public void setCdInstituicao(String cdInstituicao) {
		this.cdInstituicao = cdInstituicao;
	}

	public String getCdLectivo() {
		return cdLectivo;
	}

	public void setCdLectivo(String cdLectivo) {
		this.cdLectivo = cdLectivo;
	}

	public String getCelulaDisponivel() {
		return celulaDisponivel;
	}

	public void setCelulaDisponivel(String celulaDisponivel) {
		this.celulaDisponivel = celulaDisponivel;
	}

	public String getDescDiaSemana() {
		return descDiaSemana;
	}

	public void setDescDiaSemana(String descDiaSemana) {
		this.descDiaSemana = descDiaSemana;
	}

	public String getDescHoraInicio() {
		return descHoraInicio;
	}

	public void setDescHoraInicio(String descHoraInicio) {
		this.descHoraInicio = descHoraInicio;
	}

	public String getDiaSemana() {
		return diaSemana;
	}

	public void setDiaSemana(String diaSemana) {
		this.diaSemana = diaSemana;
	}

	public String getDuracaoCelula() {
		return duracaoCelula;
	}

	public void setDuracaoCelula(String duracaoCelula) {
		this.duracaoCelula = duracaoCelula;
	}

	public String getHoraInicio() {
		return horaInicio;
	}

	public void setHoraInicio(String horaInicio) {
		this.horaInicio = horaInicio;
	}
}
