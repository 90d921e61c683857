/*
 * Mutable record of one pauta, extending ObjectData and filled from the columns that PautaHome
 * names. Each of the 29 fields is a String that starts null. This includes the dates dtAvalia,
 * dtImportacao, dtExpiracao, dtDisponivel and datLancNotas, so no date is parsed, compared or
 * validated here. Codes are kept with separate description fields, such as codGruAva/descGruAva
 * and codLocalExame/descLocalExame, and setters fill them independently. Nothing is derived: each
 * getter returns exactly what its setter last stored.
 */
package model.lnd;

import model.dao.ObjectData;

/**
 * Uma pauta de um docente (lnd.t_pautas): a disciplina, a turma, o curso, a epoca de avaliacao, o
 * docente e o estado do lancamento. As propriedades sao as colunas que PautaHome nomeia.
 */
public class PautaData extends ObjectData {

	private static final long serialVersionUID = 1L;

	/**
	 * Also present in AlunoPautasData with the same name and type; both hold it as text.
	 */
	private String codPauta = null;
	private String codDiscip = null;
	private String descDiscip = null;
	private String codLectivo = null;
	private String codTurma = null;
	/**
	 * Two course pairs are kept: codCursoTurma/descCursoTurma, tied by name to the turma, and
	 * codCursoPauta/descCursoPauta, tied to the pauta. The two codes may differ, and nothing here
	 * makes them match.
	 */
	private String codCursoTurma = null;
	private String descCursoTurma = null;
	private String codCursoPauta = null;
	private String descCursoPauta = null;
	private String codGruAva = null;
	private String descGruAva = null;
	/**
	 * cdMelhoria and codMostraMelhorias are independent strings; neither is read to set the other.
	 */
	private String cdMelhoria = null;
	private String codAvalia = null;
	private String dtAvalia = null;
	private String codInsGruAva = null;
	private String descInsGruAva = null;
	private String codLocalExame = null;
	private String descLocalExame = null;
	/**
	 * codDocente and nmDocente are set separately, so changing the code does not update the name.
	 */
	private String codDocente = null;
	private String nmDocente = null;
	private String codDuracao = null;
	private String codMostraMelhorias = null;
	private String dtImportacao = null;
	/**
	 * The posted state is held as text rather than a boolean, so callers compare the stored string
	 * themselves.
	 */
	private String codPautaLancada = null;
	/**
	 * dtExpiracao and dtDisponivel are plain strings, so any time check against them must parse
	 * them first, in a format this class does not define.
	 */
	private String dtExpiracao = null;
	private String dtDisponivel = null;
	/**
	 * codigoSegPauta and codigoSegPautaFmt are stored side by side, and neither is derived from
	 * the other here, so setting one leaves the other unchanged.
	 */
	private String codigoSegPauta = null;
	private String codigoSegPautaFmt = null;
	/**
	 * datLancNotas uses a dat prefix instead of dt, but it is the same kind of unparsed String as
	 * the other dates.
	 */
	private String datLancNotas = null;

	public String getCodPauta() {
		return codPauta;
	}

	public void setCodPauta(String codPauta) {
		this.codPauta = codPauta;
	}

	public String getCodDiscip() {
		return codDiscip;
	}

	public void setCodDiscip(String codDiscip) {
		this.codDiscip = codDiscip;
	}

	public String getDescDiscip() {
		return descDiscip;
	}

	public void setDescDiscip(String descDiscip) {
		this.descDiscip = descDiscip;
	}

	public String getCodLectivo() {
		return codLectivo;
	}

	public void setCodLectivo(String codLectivo) {
		this.codLectivo = codLectivo;
	}

	public String getCodTurma() {
		return codTurma;
	}

	public void setCodTurma(String codTurma) {
		this.codTurma = codTurma;
	}

	public String getCodCursoTurma() {
		return codCursoTurma;
	}

	public void setCodCursoTurma(String codCursoTurma) {
		this.codCursoTurma = codCursoTurma;
	}

	public String getDescCursoTurma() {
		return descCursoTurma;
	}

	public void setDescCursoTurma(String descCursoTurma) {
		this.descCursoTurma = descCursoTurma;
	}

	public String getCodCursoPauta() {
		return codCursoPauta;
	}

	public void setCodCursoPauta(String codCursoPauta) {
		this.codCursoPauta = codCursoPauta;
	}

	public String getDescCursoPauta() {
		return descCursoPauta;
	}

	public void setDescCursoPauta(String descCursoPauta) {
		this.descCursoPauta = descCursoPauta;
	}

	public String getCodGruAva() {
		return codGruAva;
	}

	public void setCodGruAva(String codGruAva) {
		this.codGruAva = codGruAva;
	}

	public String getDescGruAva() {
		return descGruAva;
	}

	public void setDescGruAva(String descGruAva) {
		this.descGruAva = descGruAva;
	}

	public String getCdMelhoria() {
		return cdMelhoria;
	}

	public void setCdMelhoria(String cdMelhoria) {
		this.cdMelhoria = cdMelhoria;
	}

	public String getCodAvalia() {
		return codAvalia;
	}

	public void setCodAvalia(String codAvalia) {
		this.codAvalia = codAvalia;
	}

	public String getDtAvalia() {
		return dtAvalia;
	}

	public void setDtAvalia(String dtAvalia) {
		this.dtAvalia = dtAvalia;
	}

	public String getCodInsGruAva() {
		return codInsGruAva;
	}

	public void setCodInsGruAva(String codInsGruAva) {
		this.codInsGruAva = codInsGruAva;
	}

	public String getDescInsGruAva() {
		return descInsGruAva;
	}

	public void setDescInsGruAva(String descInsGruAva) {
		this.descInsGruAva = descInsGruAva;
	}

	public String getCodLocalExame() {
		return codLocalExame;
	}

	public void setCodLocalExame(String codLocalExame) {
		this.codLocalExame = codLocalExame;
	}

	public String getDescLocalExame() {
		return descLocalExame;
	}

	public void setDescLocalExame(String descLocalExame) {
		this.descLocalExame = descLocalExame;
	}

	public String getCodDocente() {
		return codDocente;
	}

	public void setCodDocente(String codDocente) {
		this.codDocente = codDocente;
	}

	public String getNmDocente() {
		return nmDocente;
	}

	public void setNmDocente(String nmDocente) {
		this.nmDocente = nmDocente;
	}

	public String getCodDuracao() {
		return codDuracao;
	}

	public void setCodDuracao(String codDuracao) {
		this.codDuracao = codDuracao;
	}

	public String getCodMostraMelhorias() {
		return codMostraMelhorias;
	}

	public void setCodMostraMelhorias(String codMostraMelhorias) {
		this.codMostraMelhorias = codMostraMelhorias;
	}

	public String getDtImportacao() {
		return dtImportacao;
	}

	public void setDtImportacao(String dtImportacao) {
		this.dtImportacao = dtImportacao;
	}

	public String getCodPautaLancada() {
		return codPautaLancada;
	}

	public void setCodPautaLancada(String codPautaLancada) {
		this.codPautaLancada = codPautaLancada;
	}

	public String getDtExpiracao() {
		return dtExpiracao;
	}

	public void setDtExpiracao(String dtExpiracao) {
		this.dtExpiracao = dtExpiracao;
	}

	public String getDtDisponivel() {
		return dtDisponivel;
	}

	public void setDtDisponivel(String dtDisponivel) {
		this.dtDisponivel = dtDisponivel;
	}

	public String getCodigoSegPauta() {
		return codigoSegPauta;
	}

	public void setCodigoSegPauta(String codigoSegPauta) {
		this.codigoSegPauta = codigoSegPauta;
	}

	public String getCodigoSegPautaFmt() {
		return codigoSegPautaFmt;
	}

	public void setCodigoSegPautaFmt(String codigoSegPautaFmt) {
		this.codigoSegPautaFmt = codigoSegPautaFmt;
	}

	public String getDatLancNotas() {
		return datLancNotas;
	}

	public void setDatLancNotas(String datLancNotas) {
		this.datLancNotas = datLancNotas;
	}
}
