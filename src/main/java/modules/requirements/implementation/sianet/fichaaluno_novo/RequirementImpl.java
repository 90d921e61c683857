/*
 * Implements a RequirementModule that counts as met when a matching request of type TIPO_PEDIDO
 * exists in an allowed state and, when configured, the student has a photograph on record.
 * inicialization stores the context and builds the requirement data string. getUrl appends that
 * string to the redirect URL, and processRequirementValidations uses it to match the request, so
 * inicialization must run before either of them. isRequirementToProcess can exempt protected
 * students and otherwise filters by enrolment type. Validation runs in one SIGES transaction and
 * stores its outcome in isValid.
 */
package modules.requirements.implementation.sianet.fichaaluno_novo;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.Hashtable;

import modules.requirements.interfaces.RequirementModule;

import pt.bratevex.dif.dem.annotations.siges.ISIGESInstanceInitializer;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.model.dataset.Filter;
import pt.bratevex.dif.model.dataset.FilterType;
import pt.bratevex.dif.model.dataset.JoinType;
import pt.bratevex.dif.model.dataset.Query;
import pt.bratevex.dif.model.sql.GenericBeanAttributes;
import pt.bratevex.dif.model.sql.SQLDataSet;
import pt.bratevex.dif.model.sql.SQLDialect;
import pt.bratevex.siges.model.ISIGESInstance;
import pt.bratevex.siges.model.data.cse.Alunos;
import pt.bratevex.siges.model.data.siges.Pedido;
import pt.bratevex.siges.model.rules.sia.config.SIAConfiguration;
import pt.bratevex.utils.common.NumericUtils;
import pt.bratevex.utils.common.StringUtils;
import pt.bratevex.utils.ldap.exception.LDAPOperationException;

import tasks.sianet.requirement.engine.Engine;
import tasks.sianet.requirement.engine.EngineValues;

public class RequirementImpl implements RequirementModule {

	public static final String	name					= "FICHA_DO_ALUNO_V2";
	public static final String	NOT_VALID_MESSAGE		= "FICHAALUNOREQ";
	public static final String	TIPO_PEDIDO				= "ALTERACAO_DADOS_ALUNO";
	public static final String	URL						= "page?stage=BoletimMatricula&requirement=true";
	public static final String	VALID_MESSAGE			= "FICHAALUNOREQ";

	private String								availability			= EngineValues.M.name() + "," + EngineValues.I.name();
	private Hashtable<String, String>			context					= new Hashtable<String, String>();
	/**
	 * Built in inicialization; it is null before that, in which case getUrl appends the text
	 * "null".
	 */
	private String								data;
	HashMap<String, RequirementModule>			implementations;

	private boolean								isValid					= true;

	@Override
	public boolean bypassDependencies() {
		return false;
	}

	@Override
	public String getAdicionalMessage() {
		return null;
	}

	@Override
	public String getAvailability() {
		return availability;
	}

	public String getData() {
		return data;
	}

	@Override
	public ArrayList<String> getDependencies() {
		return new ArrayList<String>();
	}

	@Override
	public String getName() {
		return name;
	}

	@Override
	public String getUrl() {
		return URL + "&requirementData=" + getData();
	}

	@Override
	public String getValidMessage(boolean valid) {
		if (valid)
			return VALID_MESSAGE;
		else
			return NOT_VALID_MESSAGE;
	}

	@Override
	public Engine.WindowType getWindowType() {
		return Engine.WindowType.REDIRECT;
	}

	@Override
	public void inicialization(Hashtable<String, String> context, HashMap<String, RequirementModule> implementations) {
		this.context = context;
		this.implementations = implementations;
		// Requirement data: <codigoLectivo>-<codigoMatricula>-<tpMatricula>
		this.setData(context.get("codigoLectivo") + "-" + context.get("codigoMatricula") + "-" + context.get("tpMatricula"));
	}

	@Override
	public boolean isExternal() {
		return false;
	}

	@Override
	public boolean isRequirementToProcess() throws LDAPOperationException {
		// The protection check runs only when this flag is exactly "true"; otherwise only the
		// enrolment type decides.
		boolean ignorarPreRequisitoBoletimMatricula = "true".equals(context.get("ignorarBoletimMatricula"));

		if (ignorarPreRequisitoBoletimMatricula) {
			// Protected students (or protected individuals) skip this requirement
			try {
				ISIGESInstanceInitializer sigesInstanceInitializer = (ISIGESInstanceInitializer) DIFIoCRegistry.getRegistry().getImplementation(
						ISIGESInstanceInitializer.class);
				ISIGESInstance siges = sigesInstanceInitializer.getSIGESInstance(null);
				try {
					siges.getSession().beginTransaction();
					Query<Alunos> alunoQuery = siges.getCSE().getAlunosDataSet().query();
					alunoQuery.addJoin(Alunos.FK().individuo(), JoinType.NORMAL);
					alunoQuery.addFilter(new Filter("id.codeCurso", FilterType.EQUALS, context.get("codigoCurso")));
					alunoQuery.addFilter(new Filter("id.codeAluno", FilterType.EQUALS, context.get("codigoAluno")));
					Alunos aluno = alunoQuery.singleValue();
					siges.getSession().getTransaction().commit();
					// An "S" on the student's own protegido flag or on the joined individual's
					// flag exempts the student.
					if ("S".equals(aluno.getProtegido().toString()) || "S".equals(aluno.getIndividuo().getProtegido().toString())) { return false; }
				} catch (Exception e) {
					// The rethrown exception is ignored by the outer catch, so a failed lookup
					// falls through to the enrolment-type check.
					siges.getSession().getTransaction().rollback();
					throw new Exception(e);
				}
			} catch (Exception e) {
			}
		}

		String tipoInscricaoAluno = context.get("tpMatricula");
		// Substring match: with "M,I", "M" gives true and "X" gives false; a null tpMatricula
		// makes contains throw NullPointerException.
		return availability != null && availability.contains(tipoInscricaoAluno);
	}

	@Override
	public boolean isValid() {
		return isValid;
	}

	@Override
	public void processRequirementValidations() throws LDAPOperationException {
		try {
			ISIGESInstanceInitializer sigesInstanceInitializer = (ISIGESInstanceInitializer) DIFIoCRegistry.getRegistry().getImplementation(
					ISIGESInstanceInitializer.class);
			ISIGESInstance siges = sigesInstanceInitializer.getSIGESInstance(null);
			try {
				// Starts false; only a found request, plus a positive photo count when photos are
				// required, can make it true.
				boolean isValid = false;

				String codigoCurso = context.get("codigoCurso");
				String codigoAluno = context.get("codigoAluno");
				String anoLectivo = context.get("codigoLectivo");
				String codigoMatricula = context.get("codigoMatricula");

				siges.getSession().beginTransaction();

				Query<Pedido> queryPedido = siges.getSIGES().getPedidoDataSet().query();

				// The request id joins course, student, codigoLectivo and enrolment codes with
				// hyphens, so course 10, student 42, year "201" and enrolment 7 give
				// "10-42-201-7". The request must also carry TIPO_PEDIDO, the same data string as
				// getData, and an estado of P or A.
				queryPedido.addFilter(new Filter("idPedido", FilterType.EQUALS, codigoCurso + "-" + codigoAluno + "-" + anoLectivo + "-"
						+ codigoMatricula));
				queryPedido.addFilter(new Filter("tipoPedido", FilterType.EQUALS, TIPO_PEDIDO));
				queryPedido.addFilter(new Filter("dadosPedido", FilterType.EQUALS, getData()));
				queryPedido.addFilter(new Filter("estado", FilterType.IN, "P,A"));

				Pedido pedido = queryPedido.singleValue();

				isValid = pedido != null;

				// The photo check runs only when a request was found and the SIA configuration
				// requires a photo.
				if (isValid && SIAConfiguration.getInstance().getObrigaFotoBoletimMatricula()) {
					// Counts T_FOTOGRAFIAS rows whose ID is the student's individual id. Both
					// codes pass through Long.valueOf first, so a non-numeric code throws
					// NumberFormatException and the method ends invalid.
					String sql = "SELECT  COUNT(*) AS HAS_FOTOGRAFIA  "

					+ "FROM SIGES.T_FOTOGRAFIAS FOTO "
							+ "WHERE ID = (select i.id_individuo from individuo i, alunos a where a.id_individuo = i.id_individuo and a.cd_curso = "
							+ Long.valueOf(codigoCurso) + " and a.cd_aluno = " + Long.valueOf(codigoAluno) + ")";

					SQLDataSet ds = new SQLDataSet(siges.getSession(), sql, SQLDialect.ORACLE);
					GenericBeanAttributes generic = ds.query().singleValue();

					String hasFotografia = generic.getAttributeAsString("HAS_FOTOGRAFIA");
					// An empty count or a count of zero leaves the requirement invalid; a count of
					// "1" passes.
					isValid = StringUtils.isNotEmpty(hasFotografia) && NumericUtils.toLong(hasFotografia) > 0;
				}

				// Set before the commit; if the commit fails, the rollback path rethrows and the
				// outer catch overwrites this value with false.
				setValid(isValid);

				siges.getSession().getTransaction().commit();
			} catch (Exception e) {
				siges.getSession().getTransaction().rollback();
				throw new Exception(e);
			}
		} catch (Exception e) {
			// Any failure, from resolving the SIGES instance through the photo query, marks the
			// requirement invalid rather than propagating.
			setValid(false);
		}
	}

	public void setAvailability(String availability) {
		this.availability = availability;
	}

	public void setData(String data) {
		this.data = data;
	}

	@Override
	public void setValid(boolean isValid) {
		this.isValid = isValid;
	}

	@Override
	public void terminate() {
	}

}
