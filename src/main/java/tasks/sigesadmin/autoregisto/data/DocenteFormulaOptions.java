/*
 * Formula options for teacher logins, using only the staff code.
 */
package tasks.sigesadmin.autoregisto.data;

public class DocenteFormulaOptions extends FormulasOptions {

	public DocenteFormulaOptions() {
		
		getFormulaOptionsList().add(Options.CDFUNCIONARIO);
	}
}
