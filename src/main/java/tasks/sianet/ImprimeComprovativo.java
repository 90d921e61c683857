/*
 * Sends back a stored comprovativo document for a matricula. init takes cdLectivo and cdMatricula
 * from the SessionMatricula when one exists, or from two separate session keys otherwise, and
 * reads the reinsc flag from the request. validator requires both values before run asks
 * SIAFactoryHome for the document and puts its contents into the response.
 */
package tasks.sianet;

import controller.exceptions.TaskException;

import java.sql.SQLException;

import model.sia.dao.DocumentosImprimirData;
import model.sia.dao.SIAFactoryHome;

import tasks.DIFSession;
import tasks.SigesNetSessionKeys;
import tasks.sianet.baselogic.MatriculasBaseLogic;
import tasks.taskexceptions.sianet.SIANetException;

public class ImprimeComprovativo extends MatriculasBaseLogic {

	private String cdLectivo=null;
	private Long cdMatricula=null;
	private boolean reinscricao=false;

	private String getCdLectivo() {
		return this.cdLectivo;
	}

	private Long getCdMatricula() {
		return this.cdMatricula;
	}

	public boolean init() {

		boolean res = super.init();

		DIFSession difSession = this.getContext().getDIFSession();

		// Falls back to the plain session keys when no SessionMatricula is stored; those values
		// must then be a String and a Long, or the casts throw ClassCastException.
		if(this.getSessionMatricula() == null){

			this.setCdLectivo((String) difSession.getValue(SigesNetSessionKeys.SIA_CD_LECTIVO));
			this.setCdMatricula((Long) difSession.getValue(SigesNetSessionKeys.SIA_CD_MATRICULA));

		}else{

			this.setCdLectivo(this.getSessionMatricula().getCdLectivo());
			this.setCdMatricula(this.getSessionMatricula().getCdMatricula());

		}

		// This flag decides which document id run fetches.
		this.setReinscricao(this.getContext().getDIFRequest().getBooleanAttribute("reinsc"));

		return res;
	}

	public boolean isReinscricao() {
		return reinscricao;
	}

	public boolean run(){

		boolean res = false;

		DocumentosImprimirData newDocImp = null;

		try{

			// reinsc true selects FinalizarInscricao.JOINED_REINSC_ID, otherwise
			// JOINED_DOCUMENT_ID. A null result and any SQLException both end in a
			// SIANetException, so run only returns true once the response holds the document.
			newDocImp = SIAFactoryHome.getFactory().getDocumentosImprimirByMatriculaCDLectivoId(getCdLectivo(),getCdMatricula(), this.isReinscricao() ? FinalizarInscricao.JOINED_REINSC_ID : FinalizarInscricao.JOINED_DOCUMENT_ID);

			if(newDocImp == null){
				throw new SIANetException("N&atilde;o foi possivel obter o documento da matricula",null,this.getContext().getDIFRequest());
			}

			this.getContext().putResponse(newDocImp.getDocumento());

			res=true;

		}catch(SQLException e){
			e.printStackTrace();
			throw new SIANetException("Erro a retornar dados da base de dados",null,this.getContext().getDIFRequest());
		}

		return res;
	}

	private void setCdLectivo(String cdLectivo) {
		this.cdLectivo = cdLectivo;
	}

	private void setCdMatricula(Long cdMatricula) {
		this.cdMatricula = cdMatricula;
	}

	public void setReinscricao(boolean reinscricao) {
		this.reinscricao = reinscricao;
	}

	@Override
	public void validator() throws TaskException{

		// An empty cdLectivo is rejected as well as a null one, so run is never reached with a
		// blank lectivo.
		if( this.getCdLectivo() == null || "".equals(this.getCdLectivo()) || this.getCdMatricula() == null){
			throw new SIANetException("N&atilde;o foi possivel obter os dados relativos &agrave; matricula",null,this.getContext().getDIFRequest());
		}

	}

}
