package model.csh.dao;

import model.dao.ObjectData;

/**
 * Configuracao do horario de uma instituicao num ano lectivo: a duracao minima de uma aula (minutos),
 * que e tambem a duracao de uma linha do horario.
 */
public class ConfiguracaoInstituicaoData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String cdInstituicao = null;
	private String cdLectivo = null;
	private String duracaoMinima = null;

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

	public String getDuracaoMinima() {
		return duracaoMinima;
	}

	public void setDuracaoMinima(String duracaoMinima) {
		this.duracaoMinima = duracaoMinima;
	}
}
