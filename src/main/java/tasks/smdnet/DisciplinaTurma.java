/*
 * Carries the discipline, class, detail and occupation codes of one discipline/class pair as text,
 * and converts three of them to numbers on request.
 */
package tasks.smdnet;

/**
 * Informacao de uma disciplina/turma.
 */

public class DisciplinaTurma {
	private String discCod = null;
	private String nrDetalhe = null;
	private String nrOcupacao = null;
	private String turCod = null;

    protected DisciplinaTurma(String _discCod, String _turCod, String _nrDetalhe, String _nrOcupacao){
    	discCod = _discCod;
    	turCod = _turCod;
    	nrDetalhe = _nrDetalhe;
    	nrOcupacao = _nrOcupacao;
    }

	/**
	 * Parses in base 10 on each call. It returns null instead of throwing when the text, or null,
	 * is not a number; both Integer getters below follow the same rule.
	 */
	public Long getDiscCod() {
		try{
			return Long.valueOf(discCod, 10);
		}
		catch (NumberFormatException nfe) {
			return null;
		}
	}

	public Integer getNrDetalhe() {
		try{
			return Integer.valueOf(nrDetalhe, 10);
		}
		catch (NumberFormatException nfe) {
			return null;
		}
	}
	public Integer getNrOcupacao() {
		try{
			return Integer.valueOf(nrOcupacao, 10);
		}
		catch (NumberFormatException nfe) {
			return null;
		}
	}
	public String getTurCod() {
		return turCod;
	}
	public void setNrDetalhe(String nrDetalhe) {
		this.nrDetalhe = nrDetalhe;
	}
	public void setNrOcupacao(String nrOcupacao) {
		this.nrOcupacao = nrOcupacao;
	}
}
