/*
 * Certifies a foreign student's enrolment with SEF and turns the SEF answer into a valid flag and
 * an additional message key for the requirement engine. After inicialization stores the context,
 * isRequirementToProcess checks the enrolment type. It then loads the student and its individual
 * record through the SIGES instance to decide whether the nationality is foreign.
 * processRequirementValidations queries the student's full name and nationality ISO code and sends
 * that record to SEFClientProcessor.certificaAluno. Both methods get the SIGES instance from the
 * IoC registry, and processRequirementValidations and getValidMessage both write the
 * aditionalMessage field.
 */
package modules.requirements.implementation.sianet.sef.validaalunos;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import modules.requirements.interfaces.RequirementModule;

import org.hibernate.Session;

import pt.bratevex.dif.dem.annotations.siges.ISIGESInstanceInitializer;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.model.dataset.Filter;
import pt.bratevex.dif.model.dataset.FilterType;
import pt.bratevex.dif.model.dataset.Query;
import pt.bratevex.dif.rules.IRulesManager;
import pt.bratevex.dif.utils.logging.DIFLogger;
import pt.bratevex.siges.SIGESException;
import pt.bratevex.siges.integration.sef.SEFClientProcessor;
import pt.bratevex.siges.model.ISIGESInstance;
import pt.bratevex.siges.model.data.cse.Alunos;
import pt.bratevex.siges.model.data.cse.AlunosId;
import pt.bratevex.siges.model.data.siges.Individuo;
import pt.bratevex.siges.model.rules.CSERules;
import pt.bratevex.utils.common.StringUtils;
import pt.bratevex.utils.ldap.exception.LDAPOperationException;
import pt.sef.ceer.ResultadoCertificacao;
import pt.sef.ceer.TipoResposta;

import tasks.sianet.requirement.engine.Engine;
import tasks.sianet.requirement.engine.EngineValues;

/**
 * Validates the "Validacao de Alunos" requirement by certifying foreign
 * students with SEF.
 */
public class RequirementImpl implements RequirementModule {

	public static final String name = "SEF_VALIDACAO_ALUNOS";
	public static final String NOT_VALID_MESSAGE = "SEF_VALIDACAO_ALUNOS_NOT_VALID";
	public static final String URL = "page?stage=SEFValidaAluno";
	public static final String VALID_MESSAGE = "SEF_VALIDACAO_ALUNOS_VALID";
	private String aditionalMessage = null;
	/**
	 * Only the M enrolment type is enabled by default; setAvailability can replace it.
	 */
	private String availability = EngineValues.M.name();
	private Hashtable<String, String> context = new Hashtable<String, String>();
	HashMap<String, RequirementModule> implementations;
	private boolean isValid = false;

	public boolean bypassDependencies() {
		return true;
	}

	public String getAdicionalMessage() {
		return aditionalMessage;
	}

	public String getAvailability() {
		return availability;
	}

	public ArrayList<String> getDependencies() {
		ArrayList<String> dependencies = new ArrayList<String>();
		// Declares FICHA_DO_ALUNO as a dependency, even though bypassDependencies returns true.
		dependencies.add("FICHA_DO_ALUNO");

		return dependencies;
	}

	public String getName() {
		return RequirementImpl.name;
	}

	public String getUrl() {

		// Builds the popup URL from codigoLectivo and codigoMatricula in the context. A missing
		// key puts the text "null" into the URL.
		return URL + "&codigoLectivo=" + context.get("codigoLectivo") + "&codigoMatricula=" + context.get("codigoMatricula");
	}

	public String getValidMessage(boolean estadoRequisito) {

		if (estadoRequisito) {
			// A valid state overwrites aditionalMessage with ACEITAR_MATRICULA, whatever
			// processRequirementValidations stored before.
			aditionalMessage = "ACEITAR_MATRICULA";
			return VALID_MESSAGE;
		} else {
			return NOT_VALID_MESSAGE;
		}
	}

	public Engine.WindowType getWindowType() {
		return Engine.WindowType.POPUP;
	}

	public void inicialization(Hashtable<String, String> context,
			HashMap<String, RequirementModule> implementations) {
		this.context = context;
		this.implementations = implementations;

	}

	public boolean isExternal() {
		return false;
	}

	public boolean isRequirementToProcess() throws LDAPOperationException {

		boolean result = false;

		String tipoInscricaoAluno = this.context.get("tpMatricula");
		// Matches by substring: with the default "M", tpMatricula "M" proceeds and "I" returns
		// false.
		if (availability != null && availability.contains(tipoInscricaoAluno)) {

			IRulesManager ruleManager = (IRulesManager) DIFIoCRegistry.getRegistry().getImplementation(IRulesManager.class);
			try {
				// get siges instance from ioc container
				ISIGESInstance sigesInstance = ((ISIGESInstanceInitializer) DIFIoCRegistry.getRegistry().getImplementation(ISIGESInstanceInitializer.class)).getSIGESInstance(null);
				Session session = sigesInstance.getSession();
				// Opens a transaction only when none is already active, so a transaction started
				// by the caller is never committed or rolled back here.
				Boolean wasActive = session.getTransaction().isActive();
				try {

					if (!wasActive) {
						session.beginTransaction();
					}
					CSERules cseRule = (CSERules) ruleManager.getRuleGroupInstance(CSERules.class, new Object[] { sigesInstance });
					AlunosId alunoId = new AlunosId(new Long(context.get("codigoCurso")), new Long(context.get("codigoAluno")));
					Alunos aluno = sigesInstance.getCSE().getAlunosDAO().findByIdWithIndividuo(alunoId);

					// Commits only the locally opened transaction, once the student has been read.
					// The nationality rule runs after this commit.
					if (!wasActive) {
						session.getTransaction().commit();
					}
					result = cseRule.isNacionalidadeEstrangeira(new Long(aluno.getIndividuo().getIdIndividuo().longValue()));

				} catch (Exception e) {
					e.printStackTrace();
					// Any failure while loading or checking the student makes the requirement
					// apply, so the SEF check still runs for that student.
					result = true;
					if (!wasActive) {
						session.getTransaction().rollback();
					}
				}

			} catch (SIGESException e1) {

				// If the SIGES instance cannot be obtained, result stays false and the requirement
				// is skipped.
				e1.printStackTrace();
			}
			return result;

		} else {
			return false;
		}

	}

	public boolean isValid() {
		return isValid;
	}

	public void processRequirementValidations() throws LDAPOperationException {
		try {

			ISIGESInstance sigesInstance = ((ISIGESInstanceInitializer) DIFIoCRegistry.getRegistry().getImplementation(ISIGESInstanceInitializer.class)).getSIGESInstance(null);

			Query<Alunos> queryAlunos = sigesInstance.getCSE().getAlunosDAO().getAlunosDataSet().query();
			// Adds the individual's full name and its nationality ISO code as fields reached
			// through the individuo association.
			queryAlunos.addField(StringUtils.toLowerFirstChar(Individuo.class.getSimpleName())
					+ "."
					+ "nameCompleto");
			queryAlunos.addField(StringUtils.toLowerFirstChar(Individuo.class.getSimpleName())
					+ "."
					+ "tableNacionaByCdNaciona"
					+ "."
					+ "iso");
			// Filters on both parts of the student key, the student code and the course code, so
			// that singleValue returns that student's single row.
			queryAlunos.addFilter(new Filter("id" + "."
					+ "codeAluno", FilterType.EQUALS, this.context
					.get("codigoAluno")));
			queryAlunos.addFilter(new Filter("id" + "."
					+ "codeCurso", FilterType.EQUALS, this.context
					.get("codigoCurso")));
			// A failed query or a failed certification throws here and is handled by the catch at
			// the end of the method.
			ResultadoCertificacao resultado = SEFClientProcessor.certificaAluno((Alunos) queryAlunos.singleValue());

			// An accept answer that also carries a non-empty error message counts as a failed
			// check, so it is tested before the plain accept case. An answer that matches none of
			// the branches leaves isValid and aditionalMessage unchanged.
			if (TipoResposta.Aceitar_Matricula.equals(resultado.getResposta())
					&& resultado.getMensagem_Erro() != null && !"".equals(resultado.getMensagem_Erro())) {
				setValid(false);
				aditionalMessage = "NAO_FOI_POSSIVEL";
				DIFLogger.getLogger().debug(resultado.getResposta());

			} else if (TipoResposta.Aceitar_Matricula.equals(resultado.getResposta())) {
				setValid(true);
				aditionalMessage = "ACEITAR_MATRICULA";
			} else if (TipoResposta.Aceitar_Matricula_Encaminhar_SEF.equals(resultado.getResposta())) {
				setValid(false);
				aditionalMessage = "ACEITAR_MATRICULA_ENCAMINHAR_SEF";
			} else if (TipoResposta.Encaminhar_SEF.equals(resultado.getResposta())) {
				setValid(false);
				aditionalMessage = "ENCAMINHAR_SEF";
			} else if (TipoResposta.Nao_Analisado.equals(resultado.getResposta())) {
				setValid(false);
				aditionalMessage = "NAO_FOI_POSSIVEL";
			}

		} catch (Exception e) {
			// Any exception marks the requirement not valid with the NAO_FOI_POSSIVEL key instead
			// of propagating.
			setValid(false);
			DIFLogger.getLogger().info(e.getMessage());
			aditionalMessage = "NAO_FOI_POSSIVEL";
		}

	}

	public void setAvailability(String availability) {
		this.availability = availability;

	}

	public void setValid(boolean isValid) {
		this.isValid = isValid;
	}

	public void terminate() {
	}
}
