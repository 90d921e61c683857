/*
 * Builds the student's start page: a summary of amounts owed on the resolved account, optional
 * student details, and the account balance, all written into the XML document. validator resolves
 * the account into conta, and init reads the configured number of days in advance. run first tries
 * to load the payment plan, whose presence changes how amounts coming due are computed. It then
 * writes an Avisos element, an Aluno element and an Impersonate flag.
 */
package tasks.cxanet;

import controller.exceptions.TaskException;

import java.sql.SQLException;

import model.cse.dao.AlunoData;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.CursoData;
import model.cxa.ContaCorrenteData;
import model.cxa.dao.CXAFactoryHome;
import model.siges.dao.InstituicaoData;
import model.siges.dao.SIGESFactoryHome;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import pt.bratevex.dif.controller.interfaces.IDIFSession;
import pt.bratevex.dif.controller.security.managers.ISessionManager;
import pt.bratevex.dif.dem.annotations.siges.ISIGESInstanceInitializer;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.model.dataset.DataSetException;
import pt.bratevex.dif.rules.exceptions.MissingContextException;
import pt.bratevex.dif.rules.exceptions.TooManyContextParamsException;
import pt.bratevex.dif.rules.exceptions.rules.RuleGroupException;
import pt.bratevex.dif.utils.http.HttpUtils;
import pt.bratevex.dif.utils.logging.DIFLogger;
import pt.bratevex.siges.model.ISIGESInstance;
import pt.bratevex.siges.model.rules.cxa.PlanoPagamentos;
import pt.bratevex.siges.model.rules.cxa.PlanoPagamentosRules;
import pt.bratevex.siges.model.rules.cxa.config.CXAConfiguration;
import pt.bratevex.utils.config.ConfigurationException;

import tasks.DIFBusinessLogic;
import tasks.DIFSession;
import tasks.DIFTrace;
import tasks.DIFUser;

public class InicialAluno extends DIFBusinessLogic {

	private ContaCorrenteData conta;

    /**
     * Kept as text; run converts it with Integer.valueOf twice, so it must hold a numeric string.
     */
    private String diasAntecendencia;
    
    /**
     * Filled lazily by getPlanoPagamentosRulesRules, together with sigesInstance.
     */
    PlanoPagamentosRules planoPagamentoRules;
    /**
     * Remains null whenever the rules could not be obtained or the plan lookup was skipped.
     */
    PlanoPagamentos planoPagamentos = null;

    ISIGESInstance sigesInstance = null;

	/**
	 * <p>
	 * Fun&ccedil;&atilde;o que preenche o aluno
	 * </p>
	 * 
	 * @param dom
	 *            O documento xml.
	 */
	private void buildAluno(Document dom, AlunoData aluno, boolean impersonate) throws SQLException {
		Element rootElement = dom.getDocumentElement();
		Element alunoElement = dom.createElement("Aluno");

		if (impersonate) {
			// Course, institution and personal details are added only in the group 14 case;
			// otherwise Aluno holds at most the balance.
			CursoData curso = CSEFactoryHome.getFactory().getCurso(Integer.valueOf(aluno.getCdCurso()));

			InstituicaoData instituicao = null;
			// The institution is looked up only when the course has a non-empty institution code;
			// each attribute below is set only when its text is non-empty.
			if (curso.getCdInstituic() != null && !curso.getCdInstituic().equals("")) {
				instituicao = SIGESFactoryHome.getFactory().getInstituicao(Integer.parseInt(curso.getCdInstituic()));
			}

			if (instituicao != null && instituicao.getDsInstituic().length() > 0)
				alunoElement.setAttribute("instituicao", instituicao.getDsInstituic());
			if (curso.getNmCurso().length() > 0)
				alunoElement.setAttribute("curso", curso.getNmCurso());
			if (aluno.getCdAluno().length() > 0)
				alunoElement.setAttribute("aluno", aluno.getCdAluno());
			if (aluno.getNmAlunoInt().length() > 0)
				alunoElement.setAttribute("nome", aluno.getNmAlunoInt());
			if (aluno.getNrBi().length() > 0)
				alunoElement.setAttribute("bi", aluno.getNrBi());
			if (aluno.getNrContrib() != null && aluno.getNrContrib().length() > 0)
				alunoElement.setAttribute("contribuinte", aluno.getNrContrib());
		}

		// The balance row gives display text at index 1 and a Double at index 0, whose sign sets
		// negativo; no balance attributes are written when it is null.
		Object[] saldo = CXAFactoryHome.getFactory().getSaldoConta(Long.valueOf(conta.getCodConta()));
		if (saldo != null) {
			alunoElement.setAttribute("saldo", (String) saldo[1]);
			alunoElement.setAttribute("negativo", ((Double) saldo[0]).doubleValue() < 0 ? "true" : "false");
		}

		rootElement.appendChild(alunoElement);
	}

    public PlanoPagamentosRules getPlanoPagamentosRulesRules() throws RuleGroupException, TooManyContextParamsException, MissingContextException {
        // Any exception while resolving the instance or rules is logged at info level and null is
        // returned. Because the field then stays null, the next call tries again.
        if (planoPagamentoRules == null) {
            try {
                sigesInstance = DIFIoCRegistry.getRegistry().getImplementation(ISIGESInstanceInitializer.class).getSIGESInstance(null);
                planoPagamentoRules = PlanoPagamentosRules.getInstance(sigesInstance);
            } catch (Exception e) {

            	DIFLogger.getLogger().info(e);
            }
          
        }
        return planoPagamentoRules;
    }
    
	public boolean init() {
        try {
            // Stays 0 when no days-in-advance value is configured. A ConfigurationException
            // makes init() return false.
            this.diasAntecendencia = "0";
            if (CXAConfiguration.getInstance().getAvisoPropinasAVencerDiasAntecedencia() != null) {
                this.diasAntecendencia = CXAConfiguration.getInstance().getAvisoPropinasAVencerDiasAntecedencia().toString();
            }

        } catch (ConfigurationException e) {
            e.printStackTrace();
            return false;
        }

		return true;
	}
    
    
    private void processPlanoPagamentos() throws DataSetException, RuleGroupException, TooManyContextParamsException, MissingContextException {

        ISessionManager sessionManager = DIFIoCRegistry.getRegistry().getImplementation(ISessionManager.class);
        // The framework session is found from an id built out of the current HTTP session and
        // handed to the rules lookup.
        IDIFSession session = sessionManager.getSession(HttpUtils.buildSessionId(this.getContext().getDIFRequest().getHTTPRequest().getSession()));

        PlanoPagamentosRules rules = getPlanoPagamentosRulesRules();
        // With no rules available, planoPagamentos stays null instead of raising an error.
        if (rules != null)
            planoPagamentos = rules.getPlanoPagamentosInformationObject(new Long(conta.getCodConta()), session);

    }

	public boolean run() {

		Document dom = this.getContext().getXMLDocument();
		DIFTrace objTrace = this.getContext().getDIFTrace();
		DIFUser objUser = this.getContext().getDIFUser();

		try {
		    
		    // Must come before getValorPropinasVencer, which receives whether a payment plan was
		    // found.
		    processPlanoPagamentos();
		    
			AlunoData aluno = CSEFactoryHome.getFactory().getAluno(Integer.valueOf(conta.getCodCurso()),
					Long.valueOf(conta.getCodAluno()));
			Object[] totalPropinasDivida = CXAFactoryHome.getFactory().getValorPropinasDivida(Long.valueOf(conta.getCodConta()));
            String cSiglaMoedaRef = CXAFactoryHome.getFactory().getSiglaMoedaRef();
			String totalMultasDivida = CXAFactoryHome.getFactory().getValorMultasDivida(Long.valueOf(conta.getCodConta()));
			Object[] totalPropinasVencer = CXAFactoryHome.getFactory().getValorPropinasVencer(Long.valueOf(conta.getCodConta()),
			    Integer.valueOf(diasAntecendencia), planoPagamentos != null);
			String totalMultaPrevisional = CXAFactoryHome.getFactory().getValorPrevisaoMultas(Long.valueOf(conta.getCodConta()));
            int diasFaltam = CXAFactoryHome.getFactory().getDiasPropinasVencer(Long.valueOf(conta.getCodConta()), Integer.valueOf(diasAntecendencia));

			Element rootElement = dom.getDocumentElement();
			Element avisosElement = dom.createElement("Avisos");
			// These three counters are always written as "0".
			avisosElement.setAttribute("levantamento", "0");
			avisosElement.setAttribute("pagamento", "0");
			avisosElement.setAttribute("enviado", "0");
			// Both result arrays are read by position: index 0 is the amount and, for propinas
			// owed, index 1 is the arrears value.
			avisosElement.setAttribute("valorPropinasDivida", totalPropinasDivida[0].toString());
      avisosElement.setAttribute("atrasoPropinasDivida", totalPropinasDivida[1].toString());
			avisosElement.setAttribute("valorMultasDivida", totalMultasDivida);
			avisosElement.setAttribute("valorPropinasVencer", totalPropinasVencer[0].toString());
            avisosElement.setAttribute("diasFaltam", String.valueOf(diasFaltam));
			avisosElement.setAttribute("valorMultaPrevisional", totalMultaPrevisional);
            avisosElement.setAttribute("cSiglaMoedaRef", cSiglaMoedaRef);
			rootElement.appendChild(avisosElement);

			// Computed once and used both for the Aluno details and for the Impersonate flag.
			boolean impersonate = objUser.hasGroup(Short.valueOf("14"));
			buildAluno(dom, aluno, impersonate);

			Element elementFuncionario = dom.createElement("Impersonate");
			elementFuncionario.setAttribute("value", impersonate ? "true" : "false");
			rootElement.appendChild(elementFuncionario);

			return true;
		} catch (Exception e) {
			e.printStackTrace();
			objTrace.doTrace(e.getLocalizedMessage(), 0);
			return false;
		}
	}

	@Override
	public void validator() throws TaskException {
		DIFTrace objTrace = this.getContext().getDIFTrace();
		DIFUser objUser = this.getContext().getDIFUser();
		DIFSession objSession = this.getContext().getDIFSession();

		// run reads codes from conta without a null check, so this must have set it first.
		conta = CXANetTaskCommon.getContaCorrente(getContext(), objSession, objTrace,
				objUser.hasGroup(Short.valueOf("14")));
	}

}
