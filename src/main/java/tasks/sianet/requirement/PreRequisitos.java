package tasks.sianet.requirement;

import controller.exceptions.TaskException;

import java.util.ArrayList;
import java.util.Hashtable;

import modules.requirements.interfaces.RequirementModule;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import pt.bratevex.siges.model.data.siges.Individuo;

import tasks.DIFRedirection;
import tasks.sianet.baselogic.MatriculasBaseLogic;
import tasks.sianet.data.SessionMatricula;
import tasks.sianet.requirement.engine.Engine;
import tasks.sianet.requirement.engine.EngineValues;
import tasks.taskexceptions.sianet.SIANetException;

/**
 * Os pré-requisitos da matrícula (INDSP, stage 4): o motor valida os que se aplicam à matrícula do
 * aluno e a lista diz de cada um se está cumprido, as suas mensagens e a página onde o aluno o
 * cumpre. Com prosseguir, o aluno segue para os termos e condições (stage 3) só quando todos estão
 * cumpridos.
 */
public class PreRequisitos extends MatriculasBaseLogic {

	private Boolean prosseguir = false;

	@Override
	public boolean init() {
		prosseguir = getContext().getDIFRequest().getBooleanAttribute("prosseguir");
		return super.init();
	}

	/**
	 * O contexto que as implementações lêem, da matrícula em sessão e do utilizador. A fase da
	 * matrícula (tpMatricula) é a de faseActivaImpressao.
	 */
	private Hashtable<String, String> buildContext() {
		SessionMatricula matricula = getSessionMatricula();
		Hashtable<String, String> context = new Hashtable<String, String>();
		context.put("codigoAluno", matricula.getCdAluno().toString());
		context.put("codigoCurso", matricula.getCdCurso().toString());
		context.put("codigoLectivo", matricula.getCdLectivo());
		context.put("codigoMatricula", matricula.getCdMatricula().toString());
		for (EngineValues fase : EngineValues.values()) {
			if (faseActivaImpressao(fase.name())) {
				context.put("tpMatricula", fase.name());
			}
		}
		context.put("configuracaoSIA", String.valueOf(getSiaConfigurations().getTipoValidacaoDivida()));
		context.put("ignorarBoletimMatricula", String.valueOf("S".equals(getSiaConfigurations().getIgnorarPrenchBoletimMatr())));
		context.put("checkEmail", getContext().getDIFRequest().getStringAttribute("checkEmail", "false"));
		context.put("contextPath", getContext().getHTTPRequest().getContextPath().replaceFirst("^/", ""));
		context.put("UserID", getContext().getDIFUser().getId().toString());
		if (matricula.getAnoSemestre() != null) {
			context.put("codigoAnoSemestre", matricula.getAnoSemestre().toString());
		}
		if (matricula.getPreHistoricoData() != null && matricula.getPreHistoricoData().getCiclo() != null) {
			context.put("codigoCiclo", matricula.getPreHistoricoData().getCiclo());
		}
		Individuo individuo = getIndividuo();
		if (individuo != null && individuo.getIdentificacao() != null) {
			context.put("numberIdentificacao", individuo.getIdentificacao());
		}
		return context;
	}

	@Override
	public boolean run() {
		boolean cumpridos = true;
		try {
			Engine engine = new Engine(buildContext());
			ArrayList<RequirementModule> requisitos = engine.processar(this::faseActivaImpressao);
			Document dom = getContext().getXMLDocument();
			Element lista = dom.createElement("PreRequisitos");
			for (RequirementModule requisito : requisitos) {
				Element linha = dom.createElement("L");
				linha.setAttribute("nome", requisito.getName());
				linha.setAttribute("valido", String.valueOf(requisito.isValid()));
				// A mensagem primeiro: há implementações que só então fixam a mensagem adicional
				linha.setAttribute("mensagem", requisito.getValidMessage(requisito.isValid()));
				linha.setAttribute("mensagemAdicional", requisito.getAdicionalMessage() != null ? requisito.getAdicionalMessage() : "");
				linha.setAttribute("url", requisito.getUrl());
				linha.setAttribute("janela", requisito.getWindowType().name());
				lista.appendChild(linha);
				cumpridos = cumpridos && requisito.isValid();
			}
			lista.setAttribute("count", String.valueOf(requisitos.size()));
			lista.setAttribute("cumpridos", String.valueOf(cumpridos));
			dom.getDocumentElement().appendChild(lista);
			engine.terminar();
		} catch (Exception e) {
			throw new SIANetException("Erro a validar os pre-requisitos da matricula", e, getContext().getDIFRequest());
		}
		if (cumpridos && Boolean.TRUE.equals(prosseguir)) {
			DIFRedirection redirection = getContext().getDIFRequest().getDefaultRedirector();
			redirection.setStage((short) 3);
			getContext().getDIFRequest().setRedirection(redirection);
		}
		return super.run();
	}

	@Override
	public void validator() throws TaskException {
		super.validator();
	}
}
