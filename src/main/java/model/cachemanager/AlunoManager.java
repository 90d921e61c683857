/*
 * Caches a student's record, current account and list of academic years in the DIF session. Each
 * getter reads its session key first, queries the factory only on a miss, and stores the result.
 * Once stored, later calls return that value whatever course or student codes they pass. getConta
 * also checks the account before caching it and throws task exceptions for missing codes, failed
 * queries, missing accounts or closed accounts.
 */
package model.cachemanager;

import controller.exceptions.ModelManagerException;

import java.sql.SQLException;
import java.util.ArrayList;

import model.cse.dao.AlunoData;
import model.cse.dao.AnoLectivoData;
import model.cse.dao.CSEFactoryHome;
import model.cxa.ContaCorrenteData;
import model.cxa.dao.CXAFactoryHome;

import tasks.DIFRequest;
import tasks.DIFSession;
import tasks.SigesNetSessionKeys;
import tasks.TaskContext;
import tasks.cache.ModelCacheManager;
import tasks.taskexceptions.ContaCorrenteException;
import tasks.taskexceptions.InvalidSigesUserException;

/**
 * Controls Data fetching from DB of Aluno related information<br>
 * Keeps the results in the session
 *
 */
public class AlunoManager extends ModelCacheManager {

	/**
	 *  Return the current Aluno object from the Arc/Dif session
	 * @param ctx
	 * @param codCurso
	 * @param codAluno
	 * @return
	 */
	public static AlunoData getAluno(TaskContext ctx, Integer codCurso, Long codAluno) throws ModelManagerException{
		
		DIFSession session = ctx.getDIFSession();
		// A session hit returns at once, so codCurso and codAluno are used only on the first call
		// in a session.
		AlunoData aluno = (AlunoData)session.getValue(SigesNetSessionKeys.ALUNO);
		if(aluno == null){		
			try{
				aluno = CSEFactoryHome.getFactory().getAluno(codCurso, codAluno);
				
				//save to session
				session.putValue(SigesNetSessionKeys.ALUNO, aluno);
			}
			catch(SQLException e){
				throw new ModelManagerException(e);
			}
		}
		return aluno;
	}
	
	public static ContaCorrenteData getConta(TaskContext ctx, boolean retrieveFromSession) throws ModelManagerException{
		DIFSession session = ctx.getDIFSession();
		ContaCorrenteData contaCorrente = (ContaCorrenteData)session.getValue(SigesNetSessionKeys.CONTA_CORRENTE_ALUNO);
		if (contaCorrente==null){
			DIFRequest request = ctx.getDIFRequest();
			//Check for the user
			Long codigoAluno 	= null;
			Integer codigoCurso = null;
			
			// The flag picks the source of the codes: the session values, or the request's
			// cd_aluno and cd_curso attributes.
			if (retrieveFromSession){
				codigoAluno = (Long)session.getValue(SigesNetSessionKeys.CD_ALUNO);
				codigoCurso = (Integer)session.getValue(SigesNetSessionKeys.CD_CURSO); 
			}
			else{
				codigoAluno = request.getLongAttribute("cd_aluno");
				codigoCurso = request.getIntegerAttribute("cd_curso");
			}
			
			try{
				// A missing code is turned into NumberFormatException so that both codes fall
				// through to the one handler that raises InvalidSigesUserException.
				if(codigoCurso==null)
					throw new NumberFormatException();
				if(codigoAluno==null)
					throw new NumberFormatException();
	
			}
			catch(NumberFormatException ex){
					throw new InvalidSigesUserException("N\u00ef\u00bf\u00bdo foi possivel calcular o C\u00ef\u00bf\u00bddigo do Aluno.",null,request);
			}
			
			try {
				contaCorrente = CXAFactoryHome.getFactory().findContaCorrente(codigoCurso, codigoAluno);
			} catch (SQLException e) {
				e.printStackTrace();
				throw new ContaCorrenteException("Problema a calcular a Conta Corrente do Aluno.",null,request);
			}
			
			if (contaCorrente==null){
				throw new ContaCorrenteException("N\u00ef\u00bf\u00bdo foi possivel calcular o c\u00ef\u00bf\u00bddigo do Conta Corrente .",null,request);
			}
			// Only state "A" passes; any other state throws, and since nothing is cached, the next
			// call queries again.
			if(!contaCorrente.getEstado().equals("A")){
				throw new ContaCorrenteException("A Conta corrente do Aluno encontra-se Fechada.",null,request);
			}
			
			// The account is stored only after it has passed every check above.
			session.putValue(SigesNetSessionKeys.CONTA_CORRENTE_ALUNO, contaCorrente);
		}
		return contaCorrente;
	}
	
	public static ArrayList<AnoLectivoData> getAnosLectivos(TaskContext ctx, Integer codCurso, Long codAluno) throws ModelManagerException{
		
		DIFSession session = ctx.getDIFSession();
		// The cast is unchecked; a value of another type under this key fails only when its
		// elements are used.
		ArrayList<AnoLectivoData> anosLectivos = (ArrayList<AnoLectivoData>)session.getValue(SigesNetSessionKeys.ANOS_LECTIVOS_ALUNO);
		if(anosLectivos == null){
			try{
				anosLectivos = CSEFactoryHome.getFactory().getAnoLectivos(codCurso, codAluno);
				
				//save to session
				session.putValue(SigesNetSessionKeys.ANOS_LECTIVOS_ALUNO, anosLectivos);
			}
			catch(SQLException e){
				throw new ModelManagerException(e);
			}
		}
		return anosLectivos;
	}
}
