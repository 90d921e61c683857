package tasks.sianet;

import java.sql.SQLException;

import model.sia.dao.SIAConfigurationData;
import model.sia.dao.SIAFactoryHome;

import tasks.DIFBusinessLogic;
import tasks.DIFRedirection;
import tasks.DIFRequest;
import tasks.SigesNetSessionKeys;
import tasks.sianet.data.SessionConfigurations;
import tasks.sianet.data.SessionMatricula;
import tasks.sianet.locker.SIALockerData;
import tasks.sianet.locker.SIALockerPool;
import tasks.taskexceptions.sianet.SIANetException;

/**
 * Entrada da matrícula e inscrição na web (INDSP, stage 1): abre a sessão de matrícula do aluno
 * autenticado no lectivo e período das configurações do SIA, criando-lhe a matrícula quando ainda
 * não a tem, e segue para os requisitos da matrícula (stage 4).
 */
public class AbreMatricula extends DIFBusinessLogic {

	private Long cdAluno = null;
	private Integer cdCurso = null;

	@Override
	public boolean init() {
		// O aluno e o curso do utilizador autenticado
		DIFRequest request = getContext().getDIFRequest();
		cdAluno = request.getLongAttribute("cd_aluno");
		cdCurso = request.getIntegerAttribute("cd_curso");
		return true;
	}

	@Override
	public void validator() {
	}

	@Override
	public boolean run() {
		try {
			SessionConfigurations configuracoes = loadConfiguracoes();
			getContext().getDIFSession().putValue(SigesNetSessionKeys.SIA_SESSION_CONFIGURATION, configuracoes);

			// Só cria a matrícula quando o aluno ainda não a tem no lectivo
			SIAFactoryHome.getFactory().createMatricula(configuracoes.getAnoLectivo(), configuracoes.getPeriodo(), cdAluno, cdCurso, false);
			getContext().getDIFSession().putValue(SigesNetSessionKeys.SIA_SESSION_MATRICULA,
					SessionMatricula.loadSessionObject(cdAluno, cdCurso, configuracoes.getAnoLectivo(), configuracoes.getPeriodo(),
							"M".equals(configuracoes.getEctsModular()), getContext().getDIFRequest().getDIF2LanguageISO()));
		} catch (SQLException e) {
			throw new SIANetException("Erro a obter os dados da base de dados", e, getContext().getDIFRequest());
		}
		// As configurações do SIA não têm as datas dos períodos: ficam ambos activos
		getContext().getDIFSession().putValue(SigesNetSessionKeys.SIA_PERIODO_INSCRICAO_ATIVO, true);
		getContext().getDIFSession().putValue(SigesNetSessionKeys.SIA_PERIODO_INSCRICAO_TURMAS_ATIVO, true);
		SIALockerPool.getLockerPool().addOrUpdateLocker(new SIALockerData(cdAluno, cdCurso, getContext().getDIFSession().getSession().getId()));

		// Os requisitos da matrícula são o primeiro passo
		DIFRedirection redirection = getContext().getDIFRequest().getDefaultRedirector();
		redirection.setStage((short) 4);
		getContext().getDIFRequest().setRedirection(redirection);
		return true;
	}

	/**
	 * As configurações do SIA que a sessão de matrícula lê.
	 */
	private SessionConfigurations loadConfiguracoes() throws SQLException {
		SIAConfigurationData data = SIAFactoryHome.getFactory().getAllConfigurations();
		SessionConfigurations configuracoes = new SessionConfigurations();
		configuracoes.setAnoLectivo(data.getAnoLectivo());
		configuracoes.setPeriodo(data.getPeriodo());
		configuracoes.setDescricaoPeriodo(data.getDescricaoPeriodo());
		configuracoes.setActListaTurAutoriz(data.getActListaTurAutoriz());
		configuracoes.setTrancarTurmasAtrib(data.getTrancarTurmasAtrib());
		configuracoes.setEctsModular(data.getEctsModular());
		configuracoes.setInscricaoTopologias(data.getInscricaoTopologias());
		configuracoes.setTipoValidacaoDivida(data.getTipoValidacaoDivida());
		configuracoes.setIgnorarPrenchBoletimMatr(data.getIgnorarPrenchBoletimMatr());
		return configuracoes;
	}
}
