/*
 * Staff formula options: the inherited LECTIVO token plus CD_FUNCIONARIO substitution.
 */
package tasks.sigesadmin.autoregisto.data;

public class FuncionarioFormulaOptions extends FormulasOptions {
    public FuncionarioFormulaOptions(){
        super();
        getFormulaOptionsList().add(FormulasOptions.Options.CDFUNCIONARIO);
    }
}
