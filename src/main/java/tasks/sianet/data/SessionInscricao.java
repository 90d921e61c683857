/*
 * Holds one enrolled disciplina for a student in session, built from an InscricaoData record whose
 * string codes are parsed into Integer and Long fields. Each instance carries a DatabaseAction for
 * its pending persistence state, and the InscricaoData constructor starts it at INREPOSITORY.
 * obtainKey joins the identifying codes into a dotted string for lookups. Because it extends
 * ComparableInscricaoObject, lists of these can be sorted with Collections.sort, and the overrides
 * of getAnoSemestreCurricular, getCdDuracao and getDsDisciplina supply the values that base class
 * reads.
 */
package tasks.sianet.data;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

import model.sia.dao.InscricaoData;

import tasks.sianet.baselogic.ComparableInscricaoObject;

/**
 * Classe que representa uma disciplina inscrita por um determinado Aluno. Usada
 * em sessão
 */
public class SessionInscricao extends ComparableInscricaoObject {
	
	/**
	 * Operations a user can request on a disciplina. Each constant's toString gives a one-letter
	 * code, so INSERIR prints as "I" and ANULAR as "A", and any string built from these constants
	 * gets the letter rather than the name.
	 */
	public static enum UserAction {
		ANULAR {
			@Override
			public String toString() {
				return "A";
			}
		},
		CANCELAR {
			@Override
			public String toString() {
				return "C";
			}
		},
		ELIMINAR {
			@Override
			public String toString() {
				return "E";
			}
		},
		INSERIR {
			@Override
			public String toString() {
				return "I";
			}
		};

	}

	/**
	 * Pending persistence state of a session object. The InscricaoData constructor starts each
	 * instance at INREPOSITORY. SessionTipoAluno and SessionTurmaUnica reuse this enum and treat
	 * only INREPOSITORY and TOINSERT as valid.
	 */
	public static enum DatabaseAction {
		INREPOSITORY, TOANULAR, TOCANCELAR, TODELETE, TOINSERT
	}

	private String abrevDiscip;

	/**
	 * Set to INREPOSITORY by the InscricaoData constructor but left null by the no-argument one.
	 */
	private DatabaseAction action;

	private String anoCurricular;
	private Integer cdCursoDiscip;
	private Long cdDisciplina;
	private Long cdDisciplinaMae;
	private Integer cdGrupo;
	private String cdPendente;
	private Integer cdPlano;
	private Integer cdRamo;
	private String cdTurmaC;
	private String cdTurmaE;
	private String cdTurmaL;
	private String cdTurmaO;
	private String cdTurmaP;
	private String cdTurmaS;
	private String cdTurmaT;
	private String cdTurmaTP;
	private String dsDisciplina;
	private String duracao;

	/**
	 * Filled from InscricaoData.getNrCreditosEur; nrCreditos is a separate field that the
	 * constructor leaves null.
	 */
	private String ects;

	/**
	 * Structure text, with the parent disciplina code appended in brackets when cdDisciplinaMae is
	 * set.
	 */
	private String estruturaDisciplina;

	private String lectivo;

	private String nrCreditos;

	/**
	 * Copied as is from InscricaoData.getValidarDisciplina.
	 */
	private String possibleAction;

	/**
	 * Leaves every field null, including action, so callers must set action before anything reads
	 * it.
	 */
	public SessionInscricao() {
		super();
	}

	/**
	 * Builds two instances with the same year and duracao, then sorts them with Collections.sort
	 * through the Comparable ordering inherited from ComparableInscricaoObject. It prints each
	 * one's year, duracao and description, then the whole list through toString.
	 */
	public static void main(String[] args) {

		List<SessionInscricao> teste = new ArrayList<SessionInscricao>();
		InscricaoData inscricao4 = new InscricaoData();
		inscricao4.setAnoSemestreCurricular("1");
		inscricao4.setCdDuracao("S2");

		SessionInscricao sessao4 = new SessionInscricao(inscricao4);
		sessao4.setDsDisciplina("IntroduÃ§Ã£o ao pensamento ContemporÃ¢neo");
		teste.add(sessao4);

		InscricaoData inscricao1 = new InscricaoData();
		inscricao1.setAnoSemestreCurricular("1");
		inscricao1.setCdDuracao("S2");

		SessionInscricao sessao1 = new SessionInscricao(inscricao1);
		sessao1.setDsDisciplina("GestÃ£o");
		teste.add(sessao1);

		Collections.sort(teste);

		for (SessionInscricao o : teste) {
			System.out.println(o.getAnoCurricular() + " - " + o.getDuracao() + " - " + o.getDsDisciplina());
		}

		System.out.println(teste);

	}

	/**
	 * Joins the identifying codes with dots in a fixed order. Null parts print as "null", and a
	 * cdGrupo of -1 also prints as "null", so grupo -1 and no grupo give the same key. For
	 * example, lectivo "L", duracao "S1", disciplina 10, mae null, curso 5, plano 2, ramo null and
	 * grupo -1 yield "L.S1.10.null.5.2.null.null".
	 */
	public static String obtainKey(String lectivo, String duracao, Long cdDisciplina, Long cdDisciplinaMae,
			Integer cdCurso, Integer cdPlano, Integer cdRamo, Integer cdGrupo) {
		return "" + lectivo + "." + duracao + "." + cdDisciplina + "."
				+ (cdDisciplinaMae == null ? "null" : cdDisciplinaMae) + "." + (cdCurso == null ? "null" : cdCurso) + "."
				+ (cdPlano == null ? "null" : cdPlano) + "." + (cdRamo == null ? "null" : cdRamo) + "."
				+ (cdGrupo == null || cdGrupo == -1 ? "null" : cdGrupo);
	}
	
	/**
	 * Copies an InscricaoData into session form and marks it INREPOSITORY. Each numeric code
	 * becomes null when the source string is null or empty; otherwise it is parsed with new
	 * Integer or new Long. A non-numeric code such as "x" throws NumberFormatException, and no
	 * object is built.
	 */
	public SessionInscricao(InscricaoData inscricao) {
		super();
		this.setAction(DatabaseAction.INREPOSITORY);
		this.setCdCursoDiscip(inscricao.getCdCursoDisciplina() == null || "".equals(inscricao.getCdCursoDisciplina()) ? null
                : new Integer(inscricao.getCdCursoDisciplina()));
		this.setCdDisciplina(inscricao.getCdDiscip() == null || "".equals(inscricao.getCdDiscip()) ? null
				: new Long(inscricao.getCdDiscip()));
		this.setCdRamo(inscricao.getCdRamoDisciplina() == null || "".equals(inscricao.getCdRamoDisciplina()) ? null
                : new Integer(inscricao.getCdRamoDisciplina()));
		this.setCdDisciplinaMae(inscricao.getCdDisciplinaMae() == null
				|| "".equals(inscricao.getCdDisciplinaMae()) ? null
				: new Long(inscricao.getCdDisciplinaMae()));
		this.setCdGrupo(inscricao.getCdGrupo() == null || "".equals(inscricao.getCdGrupo()) ? null
                : new Integer(inscricao.getCdGrupo()));
		// Duracao, lectivo, pendente, the turma codes, year, ECTS and description are copied as
		// strings with no checks.
		this.setDuracao(inscricao.getCdDuracao());
		this.setLectivo(inscricao.getCdLectivo());
		this.setCdPlano(inscricao.getCdPlanoDisciplina() == null || "".equals(inscricao.getCdPlanoDisciplina()) ? null
                : new Integer(inscricao.getCdPlanoDisciplina()));
		this.setCdPendente((inscricao.getCdPendente()));
		this.setCdTurmaL(inscricao.getCdTurmaL());
		this.setCdTurmaTP(inscricao.getCdTurmaTP());
		this.setCdTurmaT(inscricao.getCdTurmaT());
		this.setCdTurmaP(inscricao.getCdTurmaP());
		this.setCdTurmaE(inscricao.getCdTurmaE());
		this.setCdTurmaO(inscricao.getCdTurmaO());
		this.setCdTurmaC(inscricao.getCdTurmaC());
		this.setCdTurmaS(inscricao.getCdTurmaS());
		this.setAnoCurricular(inscricao.getAnoSemestreCurricular());
		this.setEcts(inscricao.getNrCreditosEur());
		this.setDsDisciplina(inscricao.getDsDisciplina());
		// disciplinas com disciplina mae mostram o codigo da mae na estrutura
		if (this.getCdDisciplinaMae() == null) {
			this.setEstruturaDisciplina(inscricao.getEstruturaDisciplina());
		} else {
			this.setEstruturaDisciplina(inscricao.getEstruturaDisciplina() + " [" + inscricao.getCdDisciplinaMae() + "]");
		}
		this.setAbrevDiscip(inscricao.getAbrevDiscip());

		this.setPossibleAction(inscricao.getValidarDisciplina());
	}

	public String getAbrevDiscip() {
		return abrevDiscip;
	}

	public DatabaseAction getAction() {
		return action;
	}

	public String getAnoCurricular() {
		return anoCurricular;
	}

	/**
	 * Supplies the base class with the curricular year from anoCurricular; no separate field backs
	 * this name.
	 */
	@Override
	public String getAnoSemestreCurricular() {
		return this.getAnoCurricular();
	}

	public Integer getCdCursoDiscip() {
		return cdCursoDiscip;
	}

	public Long getCdDisciplina() {
		return cdDisciplina;
	}

	public Long getCdDisciplinaMae() {
		return cdDisciplinaMae;
	}

	/**
	 * Returns the duracao field, so the base class sees the same value as getDuracao.
	 */
	@Override
	public String getCdDuracao() {
		return this.getDuracao();
	}

	public Integer getCdGrupo() {
		return cdGrupo;
	}

	public String getCdPendente() {
		return cdPendente;
	}

	public Integer getCdPlano() {
		return cdPlano;
	}

	public Integer getCdRamo() {
		return cdRamo;
	}

	public String getCdTurmaC() {
		return cdTurmaC;
	}

	public String getCdTurmaE() {
		return cdTurmaE;
	}

	public String getCdTurmaL() {
		return cdTurmaL;
	}

	public String getCdTurmaO() {
		return cdTurmaO;
	}

	public String getCdTurmaP() {
		return cdTurmaP;
	}

	public String getCdTurmaS() {
		return cdTurmaS;
	}

	public String getCdTurmaT() {
		return cdTurmaT;
	}

	public String getCdTurmaTP() {
		return cdTurmaTP;
	}

	@Override
	public String getDsDisciplina() {
		return dsDisciplina;
	}

	public String getDuracao() {
		return duracao;
	}

	public String getEcts() {
		return ects;
	}

	public String getEstruturaDisciplina() {
		return estruturaDisciplina;
	}

	public String getLectivo() {
		return lectivo;
	}

	public String getNrCreditos() {
		return nrCreditos;
	}

	public String getPossibleAction() {
		return possibleAction;
	}

	/**
	 * Passes this object's own fields in the order the static obtainKey expects. Two objects with
	 * equal codes give equal keys even when their turmas or action differ.
	 */
	public String obtainKey() {
		return obtainKey(this.getLectivo(), this.getDuracao(), this.getCdDisciplina(), this.getCdDisciplinaMae(),
				this.getCdCursoDiscip(), this.getCdPlano(), this.getCdRamo(), this.getCdGrupo());
	}
	public void setAbrevDiscip(String abrevDiscip) {
		this.abrevDiscip = abrevDiscip;
	}
	public void setAction(DatabaseAction action) {
		this.action = action;
	}

	public void setAnoCurricular(String anoCurricular) {
		this.anoCurricular = anoCurricular;
	}

	public void setCdCursoDiscip(Integer cdCursoDiscip) {
		this.cdCursoDiscip = cdCursoDiscip;
	}

	public void setCdDisciplina(Long cdDisciplina) {
		this.cdDisciplina = cdDisciplina;
	}

	public void setCdDisciplinaMae(Long cdDisciplinaMae) {
		this.cdDisciplinaMae = cdDisciplinaMae;
	}

	public void setCdGrupo(Integer cdGrupo) {
		this.cdGrupo = cdGrupo;
	}

	public void setCdPendente(String cdPendente) {
		this.cdPendente = cdPendente;
	}

	public void setCdPlano(Integer cdPlano) {
		this.cdPlano = cdPlano;
	}

	public void setCdRamo(Integer cdRamo) {
		this.cdRamo = cdRamo;
	}

	public void setCdTurmaC(String cdTurmaC) {
		this.cdTurmaC = cdTurmaC;
	}

	public void setCdTurmaE(String cdTurmaE) {
		this.cdTurmaE = cdTurmaE;
	}

	public void setCdTurmaL(String cdTurmaL) {
		this.cdTurmaL = cdTurmaL;
	}

	public void setCdTurmaO(String cdTurmaO) {
		this.cdTurmaO = cdTurmaO;
	}

	public void setCdTurmaP(String cdTurmaP) {
		this.cdTurmaP = cdTurmaP;
	}

	public void setCdTurmaS(String cdTurmaS) {
		this.cdTurmaS = cdTurmaS;
	}

	public void setCdTurmaT(String cdTurmaT) {
		this.cdTurmaT = cdTurmaT;
	}

	public void setCdTurmaTP(String cdTurmaTP) {
		this.cdTurmaTP = cdTurmaTP;
	}

	public void setDsDisciplina(String dsDisciplina) {
		this.dsDisciplina = dsDisciplina;
	}

	public void setDuracao(String duracao) {
		this.duracao = duracao;
	}

	public void setEcts(String ects) {
		this.ects = ects;
	}

	public void setEstruturaDisciplina(String estruturaDisciplina) {
		this.estruturaDisciplina = estruturaDisciplina;
	}

	public void setLectivo(String lectivo) {
		this.lectivo = lectivo;
	}

	public void setNrCreditos(String nrCreditos) {
		this.nrCreditos = nrCreditos;
	}

	public void setPossibleAction(String possibleAction) {
		this.possibleAction = possibleAction;
	}

	/**
	 * Lists only the identifying codes, turmas, year and action, each ended with a carriage return
	 * (char 13) and no line feed. ECTS, description, structure and abbreviation are left out.
	 */
	@Override
	public String toString() {
		String res = "";
		res += " lectivo = " + this.getLectivo() + (char) 13;
		res += " duracao = " + this.getDuracao() + (char) 13;
		res += " cdDisciplina = " + this.getCdDisciplina() + (char) 13;
		res += " cdCursoDiscip = " + this.getCdCursoDiscip() + (char) 13;
		res += " cdRamo = " + this.getCdRamo() + (char) 13;
		res += " cdDisciplinaMae = " + this.getCdDisciplinaMae() + (char) 13;
		res += " cdGrupo = " + this.getCdGrupo() + (char) 13;
		res += " cdPlano = " + this.getCdPlano() + (char) 13;
		res += " cdTurmaL = " + this.getCdTurmaL() + (char) 13;
		res += " cdTurmaT = " + this.getCdTurmaT() + (char) 13;
		res += " cdTurmaP = " + this.getCdTurmaP() + (char) 13;
		res += " cdTurmaTP = " + this.getCdTurmaTP() + (char) 13;
		res += " cdTurmaE = " + this.getCdTurmaE() + (char) 13;
		res += " cdTurmaO = " + this.getCdTurmaO() + (char) 13;
		res += " cdTurmaC = " + this.getCdTurmaC() + (char) 13;
		res += " cdTurmaS = " + this.getCdTurmaS() + (char) 13;
		res += " anoSemestreCurricular = " + this.getAnoCurricular() + (char) 13;
		res += " action = " + this.getAction() + (char) 13;

		return res;
	}
	
}
// end SessionInscricao
