/*
 * Formula options for student logins, adding the student code and course code options.
 */
package tasks.sigesadmin.autoregisto.data;

public class AlunoFormulaOptions extends FormulasOptions {

	public AlunoFormulaOptions() {
		getFormulaOptionsList().add(Options.CDALUNO);
		getFormulaOptionsList().add(Options.CDCURSO);
	}
}
