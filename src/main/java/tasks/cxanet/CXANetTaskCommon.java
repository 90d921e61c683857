package tasks.cxanet;

import java.sql.SQLException;

import model.csp.dao.CSPFactoryHome;
import model.csp.dao.FuncionarioData;
import model.cxa.ContaCorrenteData;
import model.cxa.dao.CXAFactoryHome;

import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.DIFTrace;
import tasks.SigesNetSessionKeys;
import tasks.TaskContext;
import tasks.taskexceptions.ContaCorrenteException;
import tasks.taskexceptions.InvalidSigesUserException;

public class CXANetTaskCommon {

	protected static Long codigoAluno = null;
	protected static Integer codigoCurso = null;
	

	/**
	 * Extrair a Conta Corrente do aluno identificado pelo codigo de aluno e
	 * codigo de curso.
	 * 
	 * @return Conta Corrente Actual do Aluno que esta envolvido nesta sessao.
	 *         OU lanca uma {@link ContaCorrenteException} caso nao seja
	 *         possivel obte-la ou esteja fechada.
	 */
	protected static ContaCorrenteData getContaCorrente(TaskContext context) {
		return obterContaCorrente(context, codigoCurso, codigoAluno);
	}

	private static ContaCorrenteData obterContaCorrente(TaskContext context, Integer curso, Long aluno) {
		
		DIFRequest			request = context.getDIFRequest();
		
		ContaCorrenteData	contaCorrente = null;

		/*
		 * O codigo do curso e o codigo do aluno sao ambos necessarios para
		 * identificar a Conta Corrente.
		 */
		
		try {
			if (curso == null)
				throw new NumberFormatException();
			
			if (aluno == null)
				throw new NumberFormatException();
		} catch (NumberFormatException ex) {
			// serious problems
			throw new InvalidSigesUserException("Nï¿½o foi possivel calcular o Cï¿½digo do Aluno.",null,request);
		}

		try {
			contaCorrente = CXAFactoryHome.getFactory().findContaCorrente(curso,aluno);
		} catch (SQLException e) {
			e.printStackTrace();
			throw new ContaCorrenteException("Problema a calcular a Conta Corrente do Aluno.",null,request);
		}

		if (contaCorrente == null)
			throw new ContaCorrenteException("Nï¿½o foi possivel calcular o cï¿½digo do Conta Corrente .",null,request);
		if (!contaCorrente.getEstado().equals("A"))
			throw new ContaCorrenteException("A Conta corrente do Aluno encontra-se Fechada.",null,request);
		return contaCorrente;
	}

	
	/**
	 * Extrair a Conta Corrente do aluno, obtendo os codigos de aluno e curso
	 * da sessao (aluno) ou do pedido (funcionario).
	 * 
	 * @param objSession
	 * @param objTrace
	 * @param checkSession
	 * @return Conta Corrente Actual do Aluno que esta envolvido nesta sessao.
	 *         OU lanca uma {@link ContaCorrenteException} caso nao seja
	 *         possivel obte-la ou esteja fechada.
	 */
	protected static ContaCorrenteData getContaCorrente(TaskContext context,DIFSession objSession, DIFTrace objTrace, boolean checkSession) {

		Long aluno;
		Integer curso;
		if(checkSession){
			aluno = (Long)objSession.getValue(SigesNetSessionKeys.CD_ALUNO);
			curso = (Integer)objSession.getValue(SigesNetSessionKeys.CD_CURSO);			

			if(aluno==null || curso==null){
				aluno = (Long)objSession.getValue(SigesNetSessionKeys.CXA_CD_ALUNO);
				curso = (Integer)objSession.getValue(SigesNetSessionKeys.CXA_CD_CURSO);
			}
            }
        else{
            DIFRequest	request = context.getDIFRequest();
            aluno   = request.getLongAttribute("cd_aluno");
		    
		    curso = request.getIntegerAttribute("cd_curso");
		}
		codigoAluno = aluno;
		codigoCurso = curso;
		return obterContaCorrente(context, curso, aluno);
	}
	
	
	/**
	 * Descoberta do Codigo do Funcionario "logged on".
	 * 
	 * @param request
	 * @param objSession
	 * @param objTrace
	 * @return {@link FuncionarioData} ou uma
	 *         {@link InvalidSigesUserException} em caso de excepcoes e
	 *         <b>nulo</b> em caso de problemas de base de dados.
	 */
	protected static FuncionarioData getFuncionario(DIFRequest request, DIFSession objSession, DIFTrace objTrace) {
		return getFuncionario(request, objSession, objTrace, "3");
	}

	protected static FuncionarioData getFuncionario(DIFRequest request,
			DIFSession objSession, DIFTrace objTrace, String msgNumber) {

		Integer numFuncionario = null;

		try {
			if (request.getAttribute("cd_funcionario") == null)
				throw new NumberFormatException();

			numFuncionario = Integer.decode((String) request.getAttribute("cd_funcionario"));
		} catch (NumberFormatException ex) {
			// O FUNCIONARIO NAO SE IDENTIFICOU!
			throw new InvalidSigesUserException("Nï¿½o foi possivel calular o cï¿½digo do Funcionario", null, request);
		}

		FuncionarioData func;
		try {
			func = CSPFactoryHome.getFactory().getDadosPessoais(numFuncionario);
			if (func == null)
				throw new InvalidSigesUserException("Nï¿½o foi possivel calular o cï¿½digo do Funcionario", null, request);

			FuncionarioData funcImpJug = CSPFactoryHome.getFactory().getInstituicao(numFuncionario);
			if (funcImpJug!=null){
				func.setCodInstituicao(funcImpJug.getCodInstituicao());
			}
			
			if (objSession.getValue(SigesNetSessionKeys.MESSAGE_NUMBER)!=null){
				objSession.removeValue(SigesNetSessionKeys.MESSAGE_NUMBER);
			}
			
			return func;
			
		} catch (SQLException e) {
			e.printStackTrace();
			objTrace.doTrace(e.getLocalizedMessage(), 0);
		}
		return null;
	}

}
