package model.csd.dao;

import model.dao.ObjectData;

/**
 * Um docente numa turma: o docente (codigo e nome) e o ano lectivo, o periodo (duracao), a
 * disciplina, a turma e a turma unica em que da aulas, como os le DocenteTurmaOracleHome. Cada
 * consulta preenche so as propriedades de que precisa.
 */
public class DocenteTurmaData extends ObjectData {

	private static final long serialVersionUID = 1L;

	private String cdDocente = null;
	private String nome = null;
	private String cdLectivo = null;
	private String cdDuracao = null;
	private String dsDuracao = null;
	private String cdDiscip = null;
	private String dsDiscip = null;
	private String cdTurma = null;
	private String turmaUnica = null;
	private String cdCurso = null;

	public String getCdDocente() {
		return cdDocente;
	}

	public void setCdDocente(String cdDocente) {
		this.cdDocente = cdDocente;
	}

	public String getNome() {
		return nome;
	}

	public void setNome(String nome) {
		this.nome = nome;
	}

	public String getCdLectivo() {
		return cdLectivo;
	}

	public void setCdLectivo(String cdLectivo) {
		this.cdLectivo = cdLectivo;
	}

	public String getCdDuracao() {
		return cdDuracao;
	}

	public void setCdDuracao(String cdDuracao) {
		this.cdDuracao = cdDuracao;
	}

	public String getDsDuracao() {
		return dsDuracao;
	}

	public void setDsDuracao(String dsDuracao) {
		this.dsDuracao = dsDuracao;
	}

	public String getCdDiscip() {
		return cdDiscip;
	}

	public void setCdDiscip(String cdDiscip) {
		this.cdDiscip = cdDiscip;
	}

	public String getDsDiscip() {
		return dsDiscip;
	}

	public void setDsDiscip(String dsDiscip) {
		this.dsDiscip = dsDiscip;
	}

	public String getCdTurma() {
		return cdTurma;
	}

	public void setCdTurma(String cdTurma) {
		this.cdTurma = cdTurma;
	}

	public String getTurmaUnica() {
		return turmaUnica;
	}

	public void setTurmaUnica(String turmaUnica) {
		this.turmaUnica = turmaUnica;
	}

	public String getCdCurso() {
		return cdCurso;
	}

	public void setCdCurso(String cdCurso) {
		this.cdCurso = cdCurso;
	}
}
