/*
 * Implements ICGDConsentimentoDadosPessoaisLogic for the student side. It decides whether a
 * student's data is read-only and sends the student's data through
 * SiaFinalizeProcess.sendDataToCGDWS. Two private lookups find, for the logged-in student's course
 * and number, the newest record whose lective period ends after today. The first is an active
 * Histalun history row and the second is a MatriculasSiaOpt enrolment. isReadonly and
 * sendDataToCGD both rely on these lookups, and sendDataToCGD uses the newer of the two results to
 * choose the lective year and curricular year it sends. isInsideSIAnet only checks whether an
 * enrolment object is stored in the current session.
 */
package tasks.sianet.iss;

import java.util.Date;

import javax.servlet.http.HttpServletRequest;

import org.hibernate.HibernateException;

import pt.bratevex.cgd.iesservice.CGDIESResult;
import pt.bratevex.dif.dem.annotations.siges.ISIGESInstanceInitializer;
import pt.bratevex.dif.exception.InternalFrameworkException;
import pt.bratevex.dif.exception.security.IdentityManagerException;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.model.dataset.DataSetException;
import pt.bratevex.dif.model.dataset.Filter;
import pt.bratevex.dif.model.dataset.FilterType;
import pt.bratevex.dif.model.dataset.JoinType;
import pt.bratevex.dif.model.dataset.Query;
import pt.bratevex.dif.model.dataset.SortMode;
import pt.bratevex.siges.SIGESException;
import pt.bratevex.siges.entities.cgdis.ICGDConsentimentoDadosPessoaisLogic;
import pt.bratevex.siges.model.ISIGESInstance;
import pt.bratevex.siges.model.data.cse.Alunos;
import pt.bratevex.siges.model.data.cse.Histalun;
import pt.bratevex.siges.model.data.cse.TableLectivo;
import pt.bratevex.siges.model.data.sia_optico.MatriculasSiaOpt;
import pt.bratevex.siges.users.AlunoUser;
import pt.bratevex.siges.users.preferences.NetpaUserPreferencesException;
import pt.bratevex.utils.common.DateUtils;
import pt.bratevex.utils.config.ConfigurationException;

import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.SigesNetSessionKeys;
import tasks.sianet.data.SessionMatricula;

public class CGDConsentimentoDadosPessoaisLogicSIAImpl implements
		ICGDConsentimentoDadosPessoaisLogic {

	/**
	 * Returns the student's active history row (codeActCse "S") with a period that ends after
	 * today, sorted by lectivo code from newest to oldest. It can return null when no row matches.
	 */
	private Histalun getHistAlun(AlunoUser alunoUser) throws SIGESException, HibernateException,
	IdentityManagerException, NetpaUserPreferencesException,
	InternalFrameworkException, DataSetException, ConfigurationException {

		// Each call asks the IoC registry for the SIGES instance with a null argument. The lookup
		// is not cached between calls.
		ISIGESInstance sigesInstance = null;
		sigesInstance = ((ISIGESInstanceInitializer) DIFIoCRegistry.getRegistry()
		.getImplementation(ISIGESInstanceInitializer.class))
		.getSIGESInstance(null);
		
		Query<Histalun> query = sigesInstance.getCSE().getHistalunDataSet().query();
		
		// The student, course, institution and individual are inner joins. Fiscal country, postal
		// code, place of birth and id type are left outer joins, so a missing value there does not
		// remove the row. DATEFIM is compared against today's date as formatted by
		// DateUtils.simpleDateToString.
		query.addJoin(Histalun.FK().histPeriodoses().tablePeriodolectivo(),
						JoinType.NORMAL)
				.addJoin(Histalun.FK().alunos(), JoinType.NORMAL)
				.addJoin(Histalun.FK()
									.alunos()
									.cursos(),JoinType.NORMAL)
				.addJoin(Histalun.FK()
									.alunos()
									.cursos()
									.tableInstituic(),JoinType.NORMAL)
				.addJoin(Histalun.FK().alunos(), JoinType.NORMAL)
				.addJoin(Histalun.FK().alunos().individuo(), JoinType.NORMAL)
				.addJoin(Histalun.FK()
									.alunos()
									.individuo()
									.tableNacionaByCdPaisFiscal(),
							JoinType.LEFT_OUTER_JOIN)
				.addJoin(Histalun.FK()
									.alunos()
									.individuo()
									.tablePostaisByIndividuoCodPostalFk(),
						JoinType.LEFT_OUTER_JOIN)
				.addJoin(Histalun.FK()
									.alunos()
									.individuo()
									.tableNaturalByCdNatural(),
						JoinType.LEFT_OUTER_JOIN)
				
				.addJoin(Histalun.FK()
									.alunos()
									.individuo()
									.tableTiposId(),
						JoinType.LEFT_OUTER_JOIN)
				
				.equals(Histalun.FK().id().CODECURSO(), alunoUser.getAluno().getId().getCodeCurso().toString())
				.equals(Histalun.FK().id().CODEALUNO(), alunoUser.getAluno().getId().getCodeAluno().toString())
				.equals("codeActCse", "S")
				.graterThan(Histalun.FK().histPeriodoses().tablePeriodolectivo().DATEFIM(), 
						DateUtils.simpleDateToString(new Date()))
				.sortBy(Histalun.FK().id().CODELECTIVO(), SortMode.DESCENDING);
		
		
		// A null result means the student has no active history. isReadonly and sendDataToCGD both
		// handle that case.
		Histalun histAluno = query.singleValue();
		
		return histAluno;
	}

	
	/**
	 * Returns the student's newest enrolment in one of the states listed in the in filter, with a
	 * lective period that ends after today, or null when there is none.
	 */
	private MatriculasSiaOpt getMatricula(AlunoUser alunoUser) throws SIGESException, HibernateException,
	IdentityManagerException, NetpaUserPreferencesException,
	InternalFrameworkException, DataSetException, ConfigurationException {

		ISIGESInstance sigesInstance = null;
		sigesInstance = ((ISIGESInstanceInitializer) DIFIoCRegistry.getRegistry()
		.getImplementation(ISIGESInstanceInitializer.class))
		.getSIGESInstance(null);
		
		MatriculasSiaOpt matricula = null;
		
		Query<MatriculasSiaOpt> query = sigesInstance.getSIAOptico().getMatriculasSiaOptDataSet().query();

		// The state codes are passed as one comma-separated string to in. The same course, student
		// and end-date filters and the same descending lectivo sort as in getHistAlun follow.
		query.addJoin(MatriculasSiaOpt.FK()
									.preHistalun()
									.tableLectivo(),JoinType.NORMAL)
		.in("codeEstado", "D,T,I")
		.equals(MatriculasSiaOpt.FK().preHistalun().id().CODECURSO(), alunoUser.getAluno().getId().getCodeCurso().toString())
		.equals(MatriculasSiaOpt.FK().preHistalun().id().CODEALUNO(), alunoUser.getAluno().getId().getCodeAluno().toString())
		.graterThan(MatriculasSiaOpt.FK().preHistalun().tableLectivo().tablePeriodolectivos().DATEFIM(), 
				DateUtils.simpleDateToString(new Date()))
				.sortBy(MatriculasSiaOpt.FK().preHistalun().id().CODELECTIVO(), SortMode.DESCENDING);

		
		matricula = query.singleValue();
		
		return matricula;
	}
	
	
	/**
	 * Wraps the servlet request in a DIFRequest and reads the session. The result is true exactly
	 * when a SessionMatricula is stored under SIA_SESSION_MATRICULA. Any exception is printed and
	 * the method returns false.
	 */
	public boolean isInsideSIAnet(HttpServletRequest httpRequest){
			
		try {
			
			DIFRequest request = new DIFRequest(httpRequest,true);
			DIFSession session = new DIFSession(request);
			SessionMatricula sessionMatricula = (SessionMatricula) session.getValue(SigesNetSessionKeys.SIA_SESSION_MATRICULA);
			
			return sessionMatricula != null;
			
		} catch (Exception e) {
		
			e.printStackTrace();
			
			return false;
		}
		
	}
	
	
	/**
	 * True only when both lookups find nothing. Because && short-circuits, the enrolment query
	 * runs only when no active history exists. Exceptions from either query propagate to the
	 * caller.
	 */
	public boolean isReadonly(AlunoUser alunoUser) throws Exception {
		
		return getHistAlun(alunoUser) == null && getMatricula(alunoUser)==null;
		
	}

	
	/**
	 * Fetches the history row, the enrolment and the full student row, then picks the lective year
	 * and curricular year and hands them to sendDataToCGDWS. It returns true only when a result
	 * comes back and reports success.
	 */
	public boolean sendDataToCGD(AlunoUser alunoUser) throws Exception {

		ISIGESInstance sigesInstance = null;
		sigesInstance = ((ISIGESInstanceInitializer) DIFIoCRegistry.getRegistry()
				.getImplementation(ISIGESInstanceInitializer.class))
				.getSIGESInstance(null);

		// Stays 0, with tableLetivo left null, when neither a history row nor an enrolment is
		// found. The send still happens in that case.
		Integer anoSemestreCurricular = 0;

		Histalun hist = getHistAlun(alunoUser);

		MatriculasSiaOpt matricula = null;

		matricula = getMatricula(alunoUser);

		TableLectivo tableLetivo = null;


		// Loads the student by number and course with the same person joins as getHistAlun, again
		// using left outer joins for optional data.
		Alunos aluno = (Alunos) sigesInstance.getCSE().getAlunosDataSet()
				.query()
				.addJoin(Alunos.FK().individuo(), JoinType.NORMAL)
				.addJoin(Alunos.FK().cursos(), JoinType.NORMAL)
				.addJoin(Alunos.FK()
									.cursos()
									.tableInstituic(), JoinType.NORMAL)
				.addJoin(
						Alunos.FK()
									.individuo()
									.tableNacionaByCdPaisFiscal(),
						JoinType.LEFT_OUTER_JOIN)
				.addJoin(
						Alunos.FK()
									.individuo()
									.tablePostaisByIndividuoCodPostalFk(),
						JoinType.LEFT_OUTER_JOIN)
				.addJoin(Alunos.FK()
									.individuo()
									.tableNaturalByCdNatural(),
						JoinType.LEFT_OUTER_JOIN)
				.addJoin(Alunos.FK()
									.individuo()
									.tableTiposId(),
						JoinType.LEFT_OUTER_JOIN)
				

				.addFilter(
						new Filter(Alunos.FK().id().CODEALUNO(),
								FilterType.EQUALS, alunoUser.getAluno().getId()
										.getCodeAluno().toString()))
				.addFilter(
						new Filter(Alunos.FK().id().CODECURSO(),
								FilterType.EQUALS, alunoUser.getAluno().getId()
										.getCodeCurso().toString())).singleValue();

		// Usa o ano lectivo mais recente entre o historico e a matricula
		if (hist != null && matricula != null) {

			// Compares the two lectivo codes as long values. With history 201 and enrolment 200
			// the history row is used. On a tie the else branch picks the enrolment.
			if ((new Long(hist.getTableLectivo().getCodeLectivo()))
					.longValue() > (new Long(matricula.getPreHistalun()
					.getTableLectivo().getCodeLectivo())).longValue()) {
				tableLetivo = hist.getTableLectivo();

				// Narrows the record's curricular year-semester code to an int through a Long.
				anoSemestreCurricular = new Long(hist.getCodeASCur()
						.longValue()).intValue();
			} else {
				tableLetivo = matricula.getPreHistalun().getTableLectivo();

				anoSemestreCurricular = new Long(matricula.getPreHistalun()
						.getCodeASCur().longValue()).intValue();
			}

		} else {
			// When only one of the two records exists, its lective year and curricular year are
			// used.
			if (hist != null) {
				tableLetivo = hist.getTableLectivo();

				anoSemestreCurricular = new Long(hist.getCodeASCur()
						.longValue()).intValue();
			} else {
				if (matricula != null) {
					tableLetivo = matricula.getPreHistalun().getTableLectivo();

					anoSemestreCurricular = new Long(matricula.getPreHistalun()
							.getCodeASCur().longValue()).intValue();
				}
			}
		}

		// The second argument is always null here.
		CGDIESResult result = SiaFinalizeProcess.sendDataToCGDWS(
				aluno, null, anoSemestreCurricular, tableLetivo);

		// A null result counts as failure, the same as an unsuccessful one.
		return (result != null && result.isSuccess());
		
	}

	
	
}
