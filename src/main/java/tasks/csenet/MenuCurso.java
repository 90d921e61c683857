/*
 * Builds the option menu for a course as one L element under Menu, with each entry marked enable
 * or disable. init reads the course, plan and branch codes from the request, plus the student code
 * for a logged-in user, and fails without a course. run fills in any missing plan and branch, asks
 * the menu factory for the course's menu flags and writes them out. Whether the viewer is the
 * student enrolled in that plan and branch is passed to the factory as a flag.
 */
package tasks.csenet;

import model.cse.dao.AlunoData;
import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.PlanoData;
import model.cse.dao.RamoData;
import model.cse.menu.CursosMenuData;
import model.cse.menu.MenuFactory;
import model.cse.menu.MenuFactoryHome;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.DIFBusinessLogic;
import tasks.DIFRequest;
import tasks.DIFTrace;
import tasks.DIFUser;

public class MenuCurso extends DIFBusinessLogic {

	/**
	 * Constructor for MenuCurso.
	 */
	public MenuCurso() {
		super();
	}

	private Long codAluno = null;
	private Integer codCurso = null;
	private Integer codPlano = null;
	private Integer codRamo = null;

	/**
	 * Only the course is required; plan and branch may be absent and are filled in later by
	 * setPlanoRamoDefaults.
	 */
	private boolean CheckParams() {
		DIFTrace objTrace = getContext().getDIFTrace();
		if (this.getCodCurso()==null) {
			objTrace.doTrace("Parametro cod_curso n?o indicado ou inv?lido.",
					1);
			return false;
		}
		return true;
	}
	/**
	 * Returns the codAluno.
	 * @return Long
	 */
	public Long getCodAluno() {
		return codAluno;
	}

	/**
	 * Returns the codCurso.
	 * @return Integer
	 */
	public Integer getCodCurso() {
		return codCurso;
	}

	/**
	 * Returns the codPlano.
	 * @return Integer
	 */
	public Integer getCodPlano() {
		return codPlano;
	}

	/**
	 * Returns the codRamo.
	 * @return Integer
	 */
	public Integer getCodRamo() {
		return codRamo;
	}

	/**
	 * Defaults must be set before isCurAluno runs, because it compares the student's own plan and
	 * branch with codPlano and codRamo. The last argument is true when the viewer is not that
	 * enrolled student. Failures are wrapped in a RuntimeException, so run traces their cause.
	 */
	private void getMenu(Document dom, Element root) {
		try {
			MenuFactory fact = MenuFactoryHome.getFactory();				
			setPlanoRamoDefaults();
			CursosMenuData curMenu = fact.getCursosMenu(getCodCurso(), getCodPlano(), getCodRamo(), getCodAluno(), !isCurAluno());
			Element elementMain = dom.createElement("Menu");
			root.appendChild(elementMain);
			Element element = dom.createElement("L");
			elementMain.appendChild(element);
// Sempre Activada
			element.setAttribute("planoEstudos", "enable");
			
			// Only these entries follow the factory flags; every other entry is fixed as enabled
			// or disabled.
			element.setAttribute("tabelaPresc", curMenu.isTblPrescricoes() ? "enable" : "disable");
			element.setAttribute("areaCientifica", curMenu.isAreasCientificas() ? "enable" : "disable");
// Deixar sempre activado
			element.setAttribute("calcMediaFin", "enable");
			
			element.setAttribute("regraTerminarCurso", curMenu.isRegrasTerminarCurso() ? "enable" : "disable");
			element.setAttribute("regraTransicaoAno", curMenu.isRegrasTransicaoAno() ? "enable" : "disable");
			element.setAttribute("regraInscricaoDisc", curMenu.isRegrasInscricaoDisc() ? "enable" : "disable");
			
			element.setAttribute("mapaAvaliacoes", curMenu.isAvaliacoes() ? "enable" : "disable");
			
			element.setAttribute("propinas", "disable");
			element.setAttribute("estatisticas", "disable");
			element.setAttribute("forum", "disable");
			element.setAttribute("noticias", "disable");
			element.setAttribute("agenda", "disable");
			
			element.setAttribute("docentes", "disable");			
			element.setAttribute("vAreasConteudos", "disable");

			// Written with "" +, so an unresolved plan or branch appears as the text "null".
			element.setAttribute("cdPlano", ""+getCodPlano());
			element.setAttribute("cdRamo", ""+getCodRamo());
    	} catch (Exception e) {
			e.printStackTrace();
			throw new RuntimeException(e);
		}
	}

	public boolean init() {
		DIFRequest request = getContext().getDIFRequest();
		DIFUser objUser = getContext().getDIFUser();
		boolean rnt = false;
		DIFTrace objTrace = getContext().getDIFTrace();

		try {
			// cod_curso wins, and cd_curso is read only when cod_curso yields null.
			this.setCodCurso(request.getIntegerAttribute("cod_curso"));
			if (getCodCurso() == null) {
				this.setCodCurso(request.getIntegerAttribute("cd_curso"));
			}	
			// The student code is taken only for a logged-in user with a positive id; otherwise
			// codAluno stays null and the defaults use the course's own plan and branch.
			if (objUser.getId() != null && objUser.getId().intValue() > 0 && objUser.isUserLogged()) {
						this.setCodAluno(request.getLongAttribute("cd_aluno"));
			}
			this.setCodPlano(request.getIntegerAttribute("cd_plano"));
			this.setCodRamo(request.getIntegerAttribute("cd_ramo"));
			rnt = CheckParams();
		} catch (Exception e) {
			e.printStackTrace();			
			objTrace.doTrace("...." + DIFTrace.causeMessage(e));
		} catch (Throwable e) {
			throw e;
		} 
		return rnt;
	}
	
	/**
	 * True only when the student has a situation in the course and both the student's plan and
	 * branch match codPlano and codRamo, compared as text while ignoring case. Any missing value
	 * or lookup error gives false.
	 */
	private boolean isCurAluno() {
		boolean isAluno = false;
		try {
			if (getCodAluno() == null || getCodCurso() == null)
				return isAluno;
			CSEFactory fact = CSEFactoryHome.getFactory();
			AlunoData aluno = fact.getSituacaoAluno(getCodCurso(), getCodAluno());
			if (aluno == null)
				return false;
			PlanoData plano = fact.getAlunoPlano(getCodCurso(), getCodAluno());
			if (plano == null || getCodPlano() == null || !plano.getCdPlano().equalsIgnoreCase(getCodPlano().toString())) 
				return false;
			RamoData ramo = fact.getAlunoRamo(getCodCurso(), new Integer(getCodPlano().intValue()), getCodAluno());
			if (ramo == null || getCodRamo() == null || !ramo.getCdRamo().equalsIgnoreCase(getCodRamo().toString()))
				return false;
			isAluno =true;
		} catch (Exception e) {
			return false;
		}
		return isAluno;
	}
	
	/**
	 * CheckParams runs again after the menu is built, so run reports false when no course code is
	 * set.
	 */
	public boolean run() {
		Document dom = getContext().getXMLDocument();
		DIFTrace objTrace = getContext().getDIFTrace();
		boolean rnt = false;
		try {
			Element root = dom.getDocumentElement();
			getMenu(dom, root);
			rnt = CheckParams();
		} catch (Exception e) {
			e.printStackTrace();
			objTrace.doTrace("...." + e.getCause().getMessage());
		} catch (Throwable e) {
			throw e;
		}
		return rnt;
	}

	/**
	 * Sets the codAluno.
	 * @param cdAluno The codAluno to set
	 */
	public void setCodAluno(Long cdAluno) {
		this.codAluno = cdAluno;
	}

	/**
	 * Sets the codCurso.
	 * @param cdCurso The codCurso to set
	 */
	public void setCodCurso(Integer cdCurso) {
		this.codCurso = cdCurso;
	}

	/**
	 * Sets the codPlano.
	 * @param cdPlano The codPlano to set
	 */
	public void setCodPlano(Integer cdPlano) {
		this.codPlano = cdPlano;
	}

	/**
	 * Sets the codRamo.
	 * @param cdRamo The codRamo to set
	 */
	public void setCodRamo(Integer cdRamo) {
		this.codRamo = cdRamo;
	}
	
	/**
	 * Fills only what is missing. The plan comes from the student's plan when a student code is
	 * known, and otherwise from the course default. The branch is looked up the same way, and only
	 * once a plan is known. Errors are printed and leave the remaining codes unset.
	 */
	private void setPlanoRamoDefaults() {
		try {
			CSEFactory fact = CSEFactoryHome.getFactory();	
			PlanoData plano = null;
			RamoData ramo = null;
			if (getCodPlano() == null) {
				if (this.getCodAluno() != null) {
					plano = fact.getAlunoPlano(getCodCurso(), getCodAluno());
				}
				else {
					plano = fact.getDefaultPlano(getCodCurso());
				}	
				if (plano != null) {
					setCodPlano(plano.getCdPlanoInt());
			}
			}
			if (getCodRamo() == null && getCodPlano() != null) {
				if (this.getCodAluno() != null) {
					ramo = fact.getAlunoRamo(getCodCurso(), getCodPlano(), getCodAluno());
				}
				else {
					ramo = fact.getDefaultRamo(getCodCurso(), getCodPlano());
				}	
				if (ramo != null) {
					setCodRamo(new Integer(ramo.getCdRamo()));
				}
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

}
