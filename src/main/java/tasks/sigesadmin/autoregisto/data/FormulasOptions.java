/*
 * Builds a login name from a formula string by replacing placeholder tokens with values supplied
 * by a QuestionValidator. A static factory picks a subclass from a group identifier. The base
 * constructor seeds the token list with LECTIVO, and the Funcionario subclass appends its own
 * token. generateName then walks the list in order, swapping each token's identificador for the
 * value getOptionValue derives.
 */
package tasks.sigesadmin.autoregisto.data;

import java.util.ArrayList;
import java.util.Calendar;

import model.sigesadmin.dao.autoregisto.LoginFormulaData;

import tasks.SigesNetGroupConstants;

import util.StringUtil;

public class FormulasOptions {

    /**
     * Tokens are substituted in the order of this list, and the base constructor always places
     * LECTIVO first.
     */
    private ArrayList<Options> formulaOptionsList = new ArrayList<Options>(); 

    public static String NEW_USER_DIRECTORY="D";
    public static String NEW_USER="N";
    public static String NEW_USER_SIGES="S";
    
    /**
     * identificador is the text searched for in the formula, which may differ from messageName;
     * for example, LECTIVO is matched as "LECTIVOACTUAL".
     */
    public static enum Options {
        LECTIVO ("LECTIVO","LECTIVOACTUAL"), 
        INSTITUICAO("INSTITUIC","INSTITUIC"),      
        CDALUNO("CD_ALUNO","CD_ALUNO"), 
        CDCURSO ("CD_CURSO","CD_CURSO"), 
        CDCANDIDATO ("CD_CANDIDATO","CD_CANDIDATO"),
        CDFUNCIONARIO ("CD_FUNCIONARIO","CD_FUNCIONARIO");  
        private final String messageName;
        private final String identificador;
        
        public String getIdentificador() {
            return identificador;
        }

        public String getMessageName() {
            return messageName;
        }

        private Options(String message, String identificador) {
            this.messageName = message;
            this.identificador = identificador; 
        }
    }
    
    public FormulasOptions(){
        getFormulaOptionsList().add(Options.LECTIVO);
    }
    
    public ArrayList<Options> getFormulaOptionsList() {
        return formulaOptionsList;
    }

    public void setFormulaOptionsList(ArrayList<Options> formulaOptionsList) {
        this.formulaOptionsList = formulaOptionsList;
    }
    
    public static FormulasOptions getFormulaOptionsByGroupId(int groupId){
        return FormulasOptions.getFormulaOptionsByGroupIdentifier(groupId);
    }
    
    /**
     * Returns null for any identifier that matches none of the four group constants, so callers
     * must check the result before calling generateName.
     */
    public static FormulasOptions getFormulaOptionsByGroupIdentifier(int identifier){
        FormulasOptions result=null;
        if(SigesNetGroupConstants.ALUNOS_IDENTIFIER.shortValue()==identifier){
            result=new AlunoFormulaOptions();
        }else if(SigesNetGroupConstants.CANDIDATOS_IDENTIFIER.shortValue()==identifier){
            result=new CandidatoFormulaOptions();
        }else if(SigesNetGroupConstants.FUNCIONARIOS_IDENTIFIER.shortValue()==identifier){
            result=new FuncionarioFormulaOptions();
        }else if(SigesNetGroupConstants.DOCENTES_IDENTIFIER.shortValue()==identifier){
            result=new DocenteFormulaOptions();
        }
        return result;
    }
    
    /**
     * INSTITUICAO always yields an empty value. LECTIVO falls back to the current calendar year
     * from the system clock when the validator has no lectivo code.
     */
    private String getOptionValue(Options opt, QuestionValidator qv){
        String res="";
        switch (opt) {
            case CDALUNO:
                res=qv.getCdAluno();
                break;
            case CDCURSO:
                res=qv.getCdCurso();
                break;
            case CDCANDIDATO:
                res=qv.getCdCandidato();
                break;
            case CDFUNCIONARIO:
                res=qv.getCdFuncionario();
                break;
            case INSTITUICAO:
                res="";
                break;
            case LECTIVO:
                //Adicionar lectivo corrente senao...
                res=qv.getCdLectivo();
                if(res==null){
                    Calendar cal=Calendar.getInstance();
                    res=String.valueOf(cal.get(Calendar.YEAR));
                }
                break;
            default:
                break;
        }
        // A null from the validator becomes an empty string, so a token with no value is erased
        // from the formula rather than left in place.
        if(res==null) res="";
        return res;
    }

    /**
     * With the Funcionario options [LECTIVO, CDFUNCIONARIO], the formula "CD_FUNCIONARIO" and code
     * "123", LECTIVOACTUAL finds no match and CD_FUNCIONARIO becomes "123".
     */
    public String generateName(LoginFormulaData lfd, QuestionValidator qv){
        String formula=lfd.getFormula();
        Options opt;
        ArrayList<Options> options=getFormulaOptionsList();
        for(int i=0;i<options.size();i++){
            opt=options.get(i);
            formula=StringUtil.replace(formula, opt.getIdentificador(), getOptionValue(opt, qv));
        }
        return formula;        
    }
    
}
