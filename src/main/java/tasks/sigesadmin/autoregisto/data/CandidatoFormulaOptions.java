package tasks.sigesadmin.autoregisto.data;

/**
 * Opções da fórmula de calcular login para o candidato 
 *
 */
public class CandidatoFormulaOptions extends FormulasOptions {

	public CandidatoFormulaOptions() {
		
		// Candidate logins may only draw on the candidate code.
		getFormulaOptionsList().add(Options.CDCANDIDATO);
	}
}
