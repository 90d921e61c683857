/*
 * Handles review of a person's photo, either a student (schema "CSE") or a candidate (any other
 * schema on load), identified by the "id" request attribute. run marks the id in the framework
 * session, loads the person's data, and then either applies the requested operation and redirects,
 * or, with no operation, writes the person's identifiers, name and phone numbers to the XML
 * output. Operation "A" reads the photo with findFotografia(..., true), writes it back with
 * updateFotografia(..., false) and clears the photo state; "R" sets the state to "R". init must
 * return true, with schema and id both present, before run is usable.
 */
package tasks.netpa;

import java.io.InputStream;
import java.sql.SQLException;

import model.cse.dao.AlunoData;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.CursoData;
import model.css.dao.CSSFactoryHome;
import model.css.dao.CandidatoData;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import pt.bratevex.dif.controller.interfaces.IDIFSession;
import pt.bratevex.dif.controller.security.managers.ISessionManager;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.utils.http.HttpUtils;

import tasks.DIFBusinessLogic;
import tasks.DIFRedirection;
import tasks.DIFRequest;
import tasks.DIFSession;

public class ValidarFotografia extends DIFBusinessLogic {
	private String operacao;
	private String id;
	private String schema;
	private CandidatoData candidato;
	private AlunoData aluno;
	
	/**
	 * The session key is this prefix plus the id, e.g. "PHOTO_42", stored with the value "true".
	 */
	public static final String PHOTO_PREFIX = "PHOTO_";
	
	private void buildDados(Document dom) throws SQLException {
		Element elem = dom.createElement("Dados");
		dom.getDocumentElement().appendChild(elem);
		// run fills only one of aluno and candidato, so at most one branch applies; the contact
		// lookups run against their own factories, and the curso row supplies the course name.
		if(aluno!=null) {
			AlunoData alunoContactos = CSEFactoryHome.getFactory().getContactosAluno(Integer.valueOf(aluno.getCdCurso()),Long.valueOf(aluno.getCdAluno()));
	 		CursoData curso = CSEFactoryHome.getFactory().getCurso(Integer.valueOf(this.aluno.getCdCurso()));
	 		elem.setAttribute("nome",aluno.getNmAlunoInt());
	 		elem.setAttribute("curso",curso.getNmCurso());
	 		elem.setAttribute("telefone",alunoContactos.getNrTelefone());
	 		elem.setAttribute("telemovel",alunoContactos.getNrTelemovel());
		}
		if(candidato!=null) {
			CandidatoData candidatoContactos = CSSFactoryHome.getFactory().getContactosCandidato(candidato.getCdLectivo(),Long.valueOf(candidato.getCdCandidato()));
			elem.setAttribute("nome",candidato.getNmCandidato());
	 		elem.setAttribute("lectivo",candidato.getCdLectivo());
	 		elem.setAttribute("telefone",candidatoContactos.getNrTelefone());
	 		elem.setAttribute("telemovel",candidatoContactos.getNrTelemovel());
		}
	}
	
	private void buildUser(Document dom) {
		// A schema other than "CSE" or "CSS" adds no element here even though run loaded a
		// candidate for it.
		if (this.schema.equals("CSE")) {
			Element elem = dom.createElement("Aluno");
			dom.getDocumentElement().appendChild(elem);
			elem.setAttribute("cd_aluno", this.aluno.getCdAluno());
			elem.setAttribute("cd_curso", this.aluno.getCdCurso());
			elem.setAttribute("id_individuo", this.aluno.getIdIndividuo());
		} 
		if (this.schema.equals("CSS")) {
			Element elem = dom.createElement("Candidato");
			dom.getDocumentElement().appendChild(elem);
			elem.setAttribute("cd_candidato", this.candidato.getCdCandidato());
			elem.setAttribute("cd_lectivo", this.candidato.getCdLectivo());
			elem.setAttribute("id_individuo", this.candidato.getIdIndividuo());
		}
	}
	 
	public boolean init() {
		DIFRequest difReq = getContext().getDIFRequest();
		this.operacao = ((String) difReq.getAttribute("operacao"));
        this.schema = ((String) difReq.getAttribute("schema"));
        this.id = ((String) difReq.getAttribute("id"));
        // operacao is optional; its absence selects the display path in run.
        if (this.schema == null || this.id == null) {
        	return false;
        }
        else {
        	return true;
        }     
	}

	public boolean run() {
		try {
			if (this.id != null) {
				ISessionManager sessionManager = (ISessionManager) DIFIoCRegistry.getRegistry().getImplementation(ISessionManager.class);
				IDIFSession session = sessionManager.getSession(HttpUtils.buildSessionId(getContext().getHTTPRequest().getSession()));
				session.addAttribute(PHOTO_PREFIX+this.id, "true");
			}
			if (this.schema.equals("CSE")) {
				// new Long on a non-numeric id throws NumberFormatException, which the
				// SQLException handler below does not catch.
				this.aluno = CSEFactoryHome.getFactory().getDadosPessoaisIdIdentificacao(new Long(this.id));
			} else {
				this.candidato = CSSFactoryHome.getFactory().getDadosPessoaisByIdIndividuo(new Long(this.id));
			}
			if (this.operacao != null) {		    			
				if (this.operacao.equals("A")) {
					if (this.schema.equals("CSE")) {
						InputStream fotografia = CSEFactoryHome.getFactory().findFotografia(Integer.valueOf(this.aluno.getCdCurso()), Long.valueOf(this.aluno.getCdAluno()), true);
						CSEFactoryHome.getFactory().updateFotografia(new Integer(this.aluno.getCdCurso()), new Long(this.aluno.getCdAluno()), fotografia, false);
						// The CSE branch clears the state by the request id, while the CSS branch
						// clears it by the loaded candidate's id_individuo.
						CSEFactoryHome.getFactory().updateFotografiaState(id, null);
					} 
					if (this.schema.equals("CSS")) {
						InputStream fotografia = CSSFactoryHome.getFactory().findFotografia(this.candidato.getCdLectivo(), Long.valueOf(this.candidato.getCdCandidato()), true);
						CSSFactoryHome.getFactory().updateFotografia(this.candidato.getCdLectivo(),new Long(this.candidato.getCdCandidato()), fotografia, false);
						CSSFactoryHome.getFactory().updateFotografiaState(this.candidato.getIdIndividuo(), null);
					}
				}	
				// Any operation value other than "A" or "R" changes nothing in the database but
				// still redirects.
				if (this.operacao.equals("R")) {
					if (this.schema.equals("CSE")) {
						CSEFactoryHome.getFactory().updateFotografiaState(id, "R");
					}
					if (this.schema.equals("CSS")) {
						CSSFactoryHome.getFactory().updateFotografiaState(id, "R");
					}
				}
				// After an operation the default redirector is reused with stage 1 instead of
				// producing XML output.
				DIFSession difSession = getContext().getDIFSession();
				DIFRedirection difred = difSession.getDIFRequest().getDefaultRedirector();
			    difred.setStage(Short.valueOf("1"));
				difSession.getDIFRequest().setRedirection(difred);
				return true;	
			} else {
				Document dom = getContext().getXMLDocument();
				buildUser(dom);
				buildDados(dom);
				return true;
			}
		} catch (SQLException e2) {
		  e2.printStackTrace();
		  return false;
	  	}
	  	
	}

}
