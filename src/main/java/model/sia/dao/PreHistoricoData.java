/*
 * Holds one pre-history row for a student in one academic year, with course, plan and branch, as a
 * bean of 22 String properties, each null until its setter is called and each with one getter and
 * one setter. SIAFactory.findPreHistoricoById returns it, and SIAFactory.processarInscricao takes
 * it back as its historico argument. No method checks or converts a value, so any format rule
 * lives with whoever fills the fields.
 */
package model.sia.dao;

import model.dao.ObjectData;

/**
 * Dados do pré-histórico do aluno num ano lectivo (sia_optico.t_pre_histalun), com o curso, plano e ramo.
 */
public class PreHistoricoData extends ObjectData {

	/**
	 * Fixed serial version for ObjectData's serialization; change it only if the stored or sent
	 * form of this class must stop matching older copies.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Every field starts as null, so a getter returns null for any column that was never set, and
	 * callers must handle that before parsing.
	 */
	private String cdAcesso = null;
	private String anoLectivoForm = null;
	private String ciclo = null;
	/**
	 * Kept as text even though SIAFactory takes the course as an Integer, so callers convert, and
	 * a null or non-numeric value fails at that conversion.
	 */
	private String cdCurso = null;
	/**
	 * Kept as text, in the same form SIAFactory takes for the academic year.
	 */
	private String cdLectivo = null;
	private String dsCurso = null;
	/**
	 * Kept as text although the factory methods take the student as a Long, so a conversion is
	 * needed before any lookup.
	 */
	private String cdAluno = null;
	private String cdAnoSemestreCurso = null;
	private String dsPlano = null;
	private String dsRamo = null;
	private String dsInstitui = null;
	private String dsInstituicaoAbrev = null;
	private String cdInstitui = null;
	private String cdRamo = null;
	private String cdPlano = null;
	private String cdRegime = null;
	private String cdPlanoEspecial = null;
	private String cdLocal = null;
	private String cdRegimeEstudo = null;
	private String cdPropina = null;
	private String recolhaBolsa = null;
	private String cdPeriocidade = null;

	/**
	 * The getters and setters below only read and assign their field, with no validation, trimming
	 * or copying.
	 */
	public String getAnoLectivoForm() {
		return anoLectivoForm;
	}

	public void setAnoLectivoForm(String anoLectivoForm) {
		this.anoLectivoForm = anoLectivoForm;
	}

	public String getCdAcesso() {
		return cdAcesso;
	}

	public void setCdAcesso(String cdAcesso) {
		this.cdAcesso = cdAcesso;
	}

	public String getCdAluno() {
		return cdAluno;
	}

	public void setCdAluno(String cdAluno) {
		this.cdAluno = cdAluno;
	}

	public String getCdAnoSemestreCurso() {
		return cdAnoSemestreCurso;
	}

	public void setCdAnoSemestreCurso(String cdAnoSemestreCurso) {
		this.cdAnoSemestreCurso = cdAnoSemestreCurso;
	}

	public String getCdCurso() {
		return cdCurso;
	}

	public void setCdCurso(String cdCurso) {
		this.cdCurso = cdCurso;
	}

	public String getCdInstitui() {
		return cdInstitui;
	}

	public void setCdInstitui(String cdInstitui) {
		this.cdInstitui = cdInstitui;
	}

	public String getCdLectivo() {
		return cdLectivo;
	}

	public void setCdLectivo(String cdLectivo) {
		this.cdLectivo = cdLectivo;
	}

	public String getCdLocal() {
		return cdLocal;
	}

	public void setCdLocal(String cdLocal) {
		this.cdLocal = cdLocal;
	}

	public String getCdPeriocidade() {
		return cdPeriocidade;
	}

	public void setCdPeriocidade(String cdPeriocidade) {
		this.cdPeriocidade = cdPeriocidade;
	}

	public String getCdPlano() {
		return cdPlano;
	}

	public void setCdPlano(String cdPlano) {
		this.cdPlano = cdPlano;
	}

	public String getCdPlanoEspecial() {
		return cdPlanoEspecial;
	}

	public void setCdPlanoEspecial(String cdPlanoEspecial) {
		this.cdPlanoEspecial = cdPlanoEspecial;
	}

	public String getCdPropina() {
		return cdPropina;
	}

	public void setCdPropina(String cdPropina) {
		this.cdPropina = cdPropina;
	}

	public String getCdRamo() {
		return cdRamo;
	}

	public void setCdRamo(String cdRamo) {
		this.cdRamo = cdRamo;
	}

	public String getCdRegime() {
		return cdRegime;
	}

	public void setCdRegime(String cdRegime) {
		this.cdRegime = cdRegime;
	}

	public String getCdRegimeEstudo() {
		return cdRegimeEstudo;
	}

	public void setCdRegimeEstudo(String cdRegimeEstudo) {
		this.cdRegimeEstudo = cdRegimeEstudo;
	}

	public String getCiclo() {
		return ciclo;
	}

	public void setCiclo(String ciclo) {
		this.ciclo = ciclo;
	}

	public String getDsCurso() {
		return dsCurso;
	}

	public void setDsCurso(String dsCurso) {
		this.dsCurso = dsCurso;
	}

	public String getDsInstitui() {
		return dsInstitui;
	}

	public void setDsInstitui(String dsInstitui) {
		this.dsInstitui = dsInstitui;
	}

	public String getDsInstituicaoAbrev() {
		return dsInstituicaoAbrev;
	}

	public void setDsInstituicaoAbrev(String dsInstituicaoAbrev) {
		this.dsInstituicaoAbrev = dsInstituicaoAbrev;
	}

	public String getDsPlano() {
		return dsPlano;
	}

	public void setDsPlano(String dsPlano) {
		this.dsPlano = dsPlano;
	}

	public String getDsRamo() {
		return dsRamo;
	}

	public void setDsRamo(String dsRamo) {
		this.dsRamo = dsRamo;
	}

	public String getRecolhaBolsa() {
		return recolhaBolsa;
	}

	public void setRecolhaBolsa(String recolhaBolsa) {
		this.recolhaBolsa = recolhaBolsa;
	}
}
