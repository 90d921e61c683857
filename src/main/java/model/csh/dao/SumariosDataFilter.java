/*
 * Carries search criteria to whatever builds the lesson and summary queries. It only stores
 * values, with no validation or conversion, and each setter replaces its field with the value
 * given. The OrderByClause is held by reference, so changes the caller makes to it after
 * setOrderBy are visible through getOrderBy.
 */
package model.csh.dao;

import util.sql.OrderByClause;

/**
 * Filtro das pesquisas de aulas e sumarios (listagens, validacao e impressao de sumarios): cada
 * valor preenchido restringe a pesquisa; os nulos nao filtram. Leva tambem a ordenacao e a
 * paginacao da listagem (orderBy) e o estilo da listagem (orderByStyle).
 */
public class SumariosDataFilter {

	/**
	 * Codes come in mixed types, some String and some Integer or Long, so a caller must use the
	 * matching wrapper type for each one.
	 */
	private String anoLect = null;
	private String cdCursoTurma = null;
	private Integer cdDepart = null;
	private Long cdDiscip = null;
	private Integer cdEstado = null;
	private Integer cdInstituic = null;
	private Long cdSumario = null;
	private String cdTipoOcup = null;
	private String cdTurma = null;
	private Long codAluno = null;
	private Integer codCurso = null;
	private Integer codFuncionario = null;
	private String dsDiscip = null;
	/**
	 * Both dates are kept as raw strings; nothing here parses them, checks their format or checks
	 * that initDate is not after endDate.
	 */
	private String endDate = null;
	private String initDate = null;
	private OrderByClause orderBy = null;
	/**
	 * A primitive, so it starts at 0 and can never be unset; a consumer cannot tell the default
	 * from an explicit 0.
	 */
	private int orderByStyle;
	private String periodo = null;
	/**
	 * Stored as given, without trimming; an empty string is kept as empty and is not turned into
	 * null.
	 */
	private String texto = null;
	private String turmaUnica = null;
	/**
	 * Starts false; like orderByStyle it has no unset state, so false means the same whether it
	 * was set or not.
	 */
	private boolean useDiasLanc;

	public String getAnoLect() {
		return anoLect;
	}

	public void setAnoLect(String anoLect) {
		this.anoLect = anoLect;
	}

	public String getCdCursoTurma() {
		return cdCursoTurma;
	}

	public void setCdCursoTurma(String cdCursoTurma) {
		this.cdCursoTurma = cdCursoTurma;
	}

	public Integer getCdDepart() {
		return cdDepart;
	}

	public void setCdDepart(Integer cdDepart) {
		this.cdDepart = cdDepart;
	}

	public Long getCdDiscip() {
		return cdDiscip;
	}

	public void setCdDiscip(Long cdDiscip) {
		this.cdDiscip = cdDiscip;
	}

	public Integer getCdEstado() {
		return cdEstado;
	}

	public void setCdEstado(Integer cdEstado) {
		this.cdEstado = cdEstado;
	}

	public Integer getCdInstituic() {
		return cdInstituic;
	}

	public void setCdInstituic(Integer cdInstituic) {
		this.cdInstituic = cdInstituic;
	}

	public Long getCdSumario() {
		return cdSumario;
	}

	public void setCdSumario(Long cdSumario) {
		this.cdSumario = cdSumario;
	}

	public String getCdTipoOcup() {
		return cdTipoOcup;
	}

	public void setCdTipoOcup(String cdTipoOcup) {
		this.cdTipoOcup = cdTipoOcup;
	}

	public String getCdTurma() {
		return cdTurma;
	}

	public void setCdTurma(String cdTurma) {
		this.cdTurma = cdTurma;
	}

	public Long getCodAluno() {
		return codAluno;
	}

	public void setCodAluno(Long codAluno) {
		this.codAluno = codAluno;
	}

	public Integer getCodCurso() {
		return codCurso;
	}

	public void setCodCurso(Integer codCurso) {
		this.codCurso = codCurso;
	}

	public Integer getCodFuncionario() {
		return codFuncionario;
	}

	public void setCodFuncionario(Integer codFuncionario) {
		this.codFuncionario = codFuncionario;
	}

	public String getDsDiscip() {
		return dsDiscip;
	}

	public void setDsDiscip(String dsDiscip) {
		this.dsDiscip = dsDiscip;
	}

	public String getEndDate() {
		return endDate;
	}

	public void setEndDate(String endDate) {
		this.endDate = endDate;
	}

	public String getInitDate() {
		return initDate;
	}

	public void setInitDate(String initDate) {
		this.initDate = initDate;
	}

	public OrderByClause getOrderBy() {
		return orderBy;
	}

	public void setOrderBy(OrderByClause orderBy) {
		this.orderBy = orderBy;
	}

	public int getOrderByStyle() {
		return orderByStyle;
	}

	public void setOrderByStyle(int orderByStyle) {
		this.orderByStyle = orderByStyle;
	}

	public String getPeriodo() {
		return periodo;
	}

	public void setPeriodo(String periodo) {
		this.periodo = periodo;
	}

	public String getTexto() {
		return texto;
	}

	public void setTexto(String texto) {
		this.texto = texto;
	}

	public String getTurmaUnica() {
		return turmaUnica;
	}

	public void setTurmaUnica(String turmaUnica) {
		this.turmaUnica = turmaUnica;
	}

	public boolean isUseDiasLanc() {
		return useDiasLanc;
	}

	public void setUseDiasLanc(boolean useDiasLanc) {
		this.useDiasLanc = useDiasLanc;
	}
}
