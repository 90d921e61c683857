/*
 * Answers registration questions for a staff member from CSP data loaded at construction, using
 * the "cd_funcionario" entry of the institutional data map. Most getters read fields of that
 * cached FuncionarioData. The student, course, candidate and lectivo codes return null, as do the
 * ID type and number. The address is fetched lazily and cached. verifyIntegrity checks the
 * requested group against the docente flag and, for docentes, against activity in the current
 * academic year and period.
 */
package tasks.sigesadmin.autoregisto.data;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;

import model.csp.dao.CSPFactory;
import model.csp.dao.CSPFactoryHome;
import model.csp.dao.FuncionarioData;
import model.sigesadmin.dao.autoregisto.RegistrationQuestionData;

import tasks.SigesNetGroupConstants;

import util.StringUtil;

public class FuncionarioQuestionValidator extends QuestionValidator {

    private FuncionarioData data=null;
    
    private String moradaFuncionario=null;
    
    /**
     * The question list is processed only after the one-argument constructor has loaded the staff
     * data.
     */
    protected FuncionarioQuestionValidator(HashMap<String, String> dados, ArrayList<RegistrationQuestionData> qList){
        this(dados);
        this.getAnswerableQuestions(qList);
    }
    
    /**
     * setDadosInstitucionais must run first, because setFuncionarioData reads "cd_funcionario"
     * from that map.
     */
    protected FuncionarioQuestionValidator(HashMap<String, String> dados) {
        super();
        this.setDadosInstitucionais(dados);
        this.setFuncionarioData();
    }
    
    /**
     * A non-numeric code or an SQL failure leaves data null, which actorExists then reports as
     * false.
     */
    public void setFuncionarioData() {
        CSPFactory cspFact = CSPFactoryHome.getFactory();
        try {
            this.data = cspFact.getContactosAndDadosPessoais(Integer.parseInt(((String) this.getDadosInstitucionais().get("cd_funcionario")).toString()));
        } catch (NumberFormatException e) {
            data = null;
            e.printStackTrace();
        } catch (SQLException e) {
            data = null;
            e.printStackTrace();
        }
    }
       
    /**
     * True only when data loaded and carries a non-empty staff code.
     */
    @Override
    public boolean actorExists() {
        boolean res = false;
        if(this.data != null) {
            if(data.getCodFunc()!=null) {
                if(data.getCodFunc().length() > 0) {
                    res = true;
                }
            }
        }
        return res;
    }
    
    /**
     * This getter and the ones after it dereference data, so they assume actorExists returned
     * true. Any value other than "N", including null, counts as active.
     */
    @Override
    public boolean isActive() {
        boolean res=true;
        if("N".equals(this.data.getActivo())) res=false;
        return res;
    }
 
    @Override
    public boolean isDocente() {
        // As with isActive, only an explicit "N" marks the staff member as not a docente.
        boolean res=true;
        if("N".equals(this.data.getCdDocente())) res=false;
        return res;
    }
    
    @Override
    public String getArquivoIdentificacao() {
        return this.data.getArquivoBI();
    }

    @Override
    public String getCodigoPostal() {
        return this.data.getCodPostal1();
    }

    @Override
    public String getConjuge() {
        return this.data.getNomeConjuge();
    }

    @Override
    public String getDtEmissao() {
        return this.data.getDtEmissaoBI();
    }

    @Override
    public String getDtNascimento() {
        return this.data.getDtNasc();
    }

    @Override
    public String getNIF() {
        return this.data.getNumContribuinte();
    }

    @Override
    public String getNRBI() {
        return this.data.getBi();
    }

    /**
     * Staff records expose no ID type or number here, so these getters report null.
     */
    @Override
    public String getNumID() {
        return null;
    }

    /**
     * First and last words of the full name; for example, "Name Middle Surname" gives "Name" and
     * "Surname".
     */
    @Override
    public String getPrimeiroNome() {
        return StringUtil.getFirstWord(this.data.getNome());
    }

    @Override
    public String getTelefone() {
        return this.data.getTelefone1();
    }

    @Override
    public String getTelemovel() {
        return this.data.getTelemovel();
    }

    @Override
    public String getTipoId() {
        return null;
    }

    @Override
    public String getUltimoNome() {
        return StringUtil.getLastWord(this.data.getNome());
    }
    
    @Override
    public String getEmail() {
        return this.data.getEmail();
    }

    /**
     * Codes that do not apply to staff are null, which getOptionValue turns into an empty string,
     * or into the current year for the lectivo code.
     */
    @Override
    public String getCdAluno() {
        return null;
    }

    @Override
    public String getCdCurso() {
        return null;
    }

    @Override
    public String getCdCandidato() {
        return null;
    }

    @Override
    public String getCdLectivo() {
        return null;
    }

    @Override
    public String getCdFuncionario() {
        return this.data.getCodFunc();
    }
    
    /**
     * The address is cached after the first successful lookup. A failed lookup leaves it null, so
     * the next call tries again.
     */
    @Override
    public String getMorada(){
        if(this.moradaFuncionario == null) {
            CSPFactory cspFact = CSPFactoryHome.getFactory();
            try {
                this.moradaFuncionario=cspFact.findTruncatedMoradaByFuncionario(new Long(this.data.getCodFunc()));
            } catch (NumberFormatException e) {
                this.moradaFuncionario = null;
                e.printStackTrace();
            } catch (SQLException e) {
                this.moradaFuncionario = null;
                e.printStackTrace();
            }
        }
        return this.moradaFuncionario;
    }
    
    /**
     * Rejects docentes in the staff group and non-docentes in the docente group. The third check
     * is reached only for a docente and requires activity in the current academic year and period.
     * Any other group id passes.
     */
    @Override
    public boolean verifyIntegrity(short groupId){
        //Groupo funcionarios e docente invalido
        if(groupId==SigesNetGroupConstants.FUNCIONARIOS_IDENTIFIER.shortValue() && isDocente()){ 
             super.setIntegrityError(QuestionValidator.FUNCIONARIO_INTEGRITY_ERROR);
             return false;    
        }else if(groupId==SigesNetGroupConstants.DOCENTES_IDENTIFIER.shortValue() && !isDocente()){
             super.setIntegrityError(QuestionValidator.DOCENTE_INTEGRITY_ERROR);
             return false; 
        }else if(groupId==SigesNetGroupConstants.DOCENTES_IDENTIFIER.shortValue() && !DocenteQuestionValidator.activoAnoLectivoPeriodo(Integer.parseInt((String) this.getDadosInstitucionais().get("cd_funcionario")))){
             super.setIntegrityError(QuestionValidator.DOCENTE_ACTIVE_CURRENT_ANOLECTIVO_PERIODO);
             return false;  
        }
        
        return true;
    }

}
