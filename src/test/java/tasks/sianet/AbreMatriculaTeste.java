package tasks.sianet;

import java.lang.reflect.Field;
import java.sql.SQLException;
import java.util.HashMap;

import model.sia.dao.MatriculaData;
import model.sia.dao.SIAConfigurationData;
import model.sia.dao.SIAFactoryHome;

import controller.exceptions.TaskException;
import tasks.DIFBusinessLogic;
import tasks.SigesNetSessionKeys;
import tasks.sianet.data.SessionConfigurations;
import tasks.sianet.data.SessionMatricula;
import tasks.sianet.data.SessionTurma;
import tasks.sianet.locker.SIALockerData;
import tasks.sianet.locker.SIALockerPool;

/**
 * Test-only task: opens the student's enrolment session as the SIA's entry stage (not in the
 * program) does: the lectivo given, the student's enrolment in it, the enrolment period active and
 * the student's locker. The class choice reads the SIA's configuration from the session: the one
 * given here lets the student change the classes given (trancar_turmas_atrib N) and, with
 * listaTurAutoriz=S, checks them against the classes authorised.
 */
public class AbreMatriculaTeste extends DIFBusinessLogic {

	@Override
	public boolean init() {
		return true;
	}

	@Override
	public void validator() {
	}

	@Override
	public boolean run() {
		try {
			String lectivo = getContext().getDIFRequest().getStringAttribute("lectivo");
			Long cdAluno = Long.valueOf(getContext().getDIFUser().getUserDetail("cd_aluno"));
			Integer cdCurso = Integer.valueOf(getContext().getDIFUser().getUserDetail("cd_curso"));
			SessionConfigurations conf = new SessionConfigurations();
			conf.setAnoLectivo(lectivo);
			conf.setEctsModular("N");
			// SessionMatricula.loadSessionObject also reads the pre-historico with Oracle package
			// functions H2 lacks: the enrolment row alone fills the session object here
			MatriculaData data = SIAFactoryHome.getFactory().findMatriculaByAluno(cdAluno, cdCurso, lectivo);
			SessionMatricula matricula = new SessionMatricula();
			set(matricula, "cdAluno", cdAluno);
			set(matricula, "cdCurso", cdCurso);
			set(matricula, "cdLectivo", lectivo);
			set(matricula, "lectivo", lectivo);
			set(matricula, "cdMatricula", Long.valueOf(data.getCdMatricula()));
			set(matricula, "descEstado", data.getDescEstado());
			set(matricula, "nmAluno", data.getNmAluno());
			set(matricula, "tentativa", Integer.valueOf(data.getNrTentativa()));
			getContext().getDIFSession().putValue(SigesNetSessionKeys.SIA_SESSION_CONFIGURATION, conf);
			getContext().getDIFSession().putValue(SigesNetSessionKeys.SIA_SESSION_MATRICULA, matricula);
			SIAConfigurationData siaConf = new SIAConfigurationData();
			siaConf.setAnoLectivo(lectivo);
			siaConf.setTrancarTurmasAtrib("N");
			siaConf.setActListaTurAutoriz(getContext().getDIFRequest().getStringAttribute("listaTurAutoriz", "N"));
			getContext().getDIFSession().putValue(SigesNetSessionKeys.SESSION_SIA_CONFIGURATION, siaConf);
			getContext().getDIFSession().putValue(SigesNetSessionKeys.SIA_PERIODO_INSCRICAO_ATIVO, true);
			getContext().getDIFSession().putValue(SigesNetSessionKeys.SIA_PERIODO_INSCRICAO_TURMAS_ATIVO, true);
			SIALockerPool.getLockerPool().addOrUpdateLocker(
					new SIALockerData(cdAluno, cdCurso, getContext().getDIFSession().getSession().getId()));
			// A class choice "discipline;duration;theory class[;theory-practice class]" stands for the
			// one the class choice's entry (not in the program) reads from the student's registrations
			String turma = getContext().getDIFRequest().getStringAttribute("turma");
			if (turma != null) {
				String[] t = turma.split(";");
				HashMap<String, SessionTurma> turmas = new HashMap<String, SessionTurma>();
				turmas.put(EscolhaTurmas.getDiscipCode(t[0], t[1]), new SessionTurma(Long.valueOf(t[0]), t[1], cdCurso, "Disciplina", t[2], "",
						t.length > 3 ? t[3] : "", "", "", "", "", "", false, "1", "D", 1, 0, null));
				getContext().getDIFSession().putValue(SigesNetSessionKeys.SESSION_TURMAS, turmas);
			}
			getContext().putResponse("matricula", String.valueOf(matricula.getCdMatricula()));
			return true;
		} catch (SQLException | ReflectiveOperationException e) {
			throw new TaskException(e);
		}
	}

	private static void set(SessionMatricula matricula, String field, Object value) throws ReflectiveOperationException {
		Field f = SessionMatricula.class.getDeclaredField(field);
		f.setAccessible(true);
		f.set(matricula, value);
	}
}
