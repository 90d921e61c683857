/*
 * Holds one student's data for an XML export: personal, contact and identity-document details,
 * course and branch, and a list of subject entries. The full constructor copies values from the
 * student, history, course and document-type data objects, joining codes with dashes and passing
 * dates through DateConverter. The no-argument constructor leaves every field null for filling
 * through setters. Subject entries are inner Disciplina objects appended through addDiciplina, and
 * both list getters return that same live list. Every value is kept as a String.
 */
package tasks.exportacao.data;

import java.util.ArrayList;

import model.cse.dao.AlunoData;
import model.cse.dao.CursoData;
import model.cse.dao.HistAlunoData;
import model.siges.dao.TiposIdData;

import util.dateutils.DateConverter;

public class XmlData {

	/** aluno */
	private String numeroAluno;
	private String cicloAnoAcademico;
	private String anoAnoAcademico;
	/**
	 * Copied unchanged from the student's getNrNotaFin value, so it keeps whatever string form the
	 * student data uses.
	 */
	private String mediaCurso;

	/** curso */
	private String codigoCurso;
	private String nomeCurso;
	/**
	 * The constructor builds this as the branch code in square brackets, a space, then the branch
	 * description.
	 */
	private String ramoCurso;

	/** dados pessoais */
	private String userName;
	private String nome;
	private String sexo;
	private String dataNascimento;
	private String nacionalidade;
	private String freguesiaNaturalidade;
	private String conselhoNaturalidade;
	private String ruaMorada;
	private String postalMorada;
	private String localidadeMorada;
	private String telefone;
	private String telemovel;
	private String email;
	private String identNumero;
	private String identTipoDocumento;
	private String identDataValidade;
	private String identDataEmissao;
	private String identLocalEmissao;
	private String nif;

	/**
	 * Joins course code and student code in numeroAluno; the postal code join in the constructor
	 * uses its own literal dash instead.
	 */
	private static final String SEPARADOR = "-";

	/**
	 * Starts empty rather than null, so addDiciplina works right after either constructor; entries
	 * keep insertion order and duplicates are allowed.
	 */
	private ArrayList<Disciplina> listaDisciplinas=new ArrayList<Disciplina>();

	public static final String TIPO_20="TIPO-20";

	/**
	 * Leaves every scalar field null and the subject list empty; callers fill values through the
	 * setters.
	 */
	public XmlData(){

	}//end constructor

	/**
	 * All four data objects must be non-null, since a method is called on each. The username is
	 * stored as given and may be null. Subjects are not read here and must be added afterwards
	 * through addDiciplina.
	 */
	public XmlData(AlunoData aluno, HistAlunoData historico, String username, CursoData curso, TiposIdData tipoId){
		//da tabela aluno
		setNumeroAluno(aluno.getCdCurso()+SEPARADOR+aluno.getCdAluno());
		setCicloAnoAcademico(historico.getCdCiclo());
		setAnoAnoAcademico(historico.getCdASCur());
		setMediaCurso(aluno.getNrNotaFin());

		//da tabela cursos
		setCodigoCurso(curso.getCdCurso());
		setNomeCurso(curso.getNmCurso());
		// Example: branch code 2 with description Base gives "[2] Base". If the history has no
		// branch, the result is the text "[null] null", not null.
		setRamoCurso("["+historico.getCdRamo()+"] "+historico.getDsRamo());

		//dados
		setUserName(username);
		setNome(aluno.getNmAlunoInt());
		setSexo(aluno.getCdSexo());
		// The birth date and both identity-document dates are each passed with the pattern pair
		// dd-MM-yyyy and yyyy-MM-dd. The stored value is whatever DateConverter returns.
		setDataNascimento(DateConverter.changesStringFormat(aluno.getDtNascimento(), "dd-MM-yyyy", "yyyy-MM-dd"));
		setNacionalidade(aluno.getCdNacionaForm());
		setFreguesiaNaturalidade(aluno.getDescFreguesiaNat());
		setConselhoNaturalidade(aluno.getDescConcelhoNat());
		// The locality comes from getCdPostalForm and the street from getDsMorada; the postal code
		// is rebuilt below from its two parts.
		setLocalidadeMorada(aluno.getCdPostalForm());
		setRuaMorada(aluno.getDsMorada());

		// Both parts are required, and if either is null postalMorada stays null rather than
		// holding half a code. For example, 4000 and 123 give "4000-123".
		if (aluno.getCdPostal()!=null && aluno.getCdSubPos()!=null){
			setPostalMorada(aluno.getCdPostal()+"-"+aluno.getCdSubPos());
		}

		setTelefone(aluno.getNrTelefone());
		setTelemovel(aluno.getNrTelemovel());
		setEmail(aluno.getDsEmail());
		setIdentNumero(aluno.getNrBi());
		// The document type is the description from the separate type object, not a field of the
		// student data.
		setIdentTipoDocumento(tipoId.getDsTipoId());
		setIdentDataValidade(DateConverter.changesStringFormat(aluno.getDtValidadeBi(), "dd-MM-yyyy", "yyyy-MM-dd"));
		setIdentDataEmissao(DateConverter.changesStringFormat(aluno.getDtEmissaoBi(), "dd-MM-yyyy", "yyyy-MM-dd"));
		setIdentLocalEmissao(aluno.getCdArqBiForm());
		setNif(aluno.getNrContrib());
	}//end constructor

	/**
	 * Appends to whichever list is current, including one installed through setListaDisciplinas.
	 */
	public void addDiciplina(Disciplina disciplina){
		listaDisciplinas.add(disciplina);
	}//end addDiciplina

	/**
	 * Returns the internal list itself, the same object getListaDisciplinas returns, so changes
	 * the caller makes show up in this record.
	 */
	public ArrayList<Disciplina>getDisciplinas(){
		return listaDisciplinas;
	}//end getDisciplinas

	/**
	 * Non-static inner class: each instance is tied to an enclosing XmlData, so outside code
	 * creates it as record.new Disciplina(...). It does not add itself to that record's list.
	 */
	public class Disciplina{
		private String nome;
		private String codigo;
		private String creditos;
		private String ects;
		private String peso;
		private String cicloPeriodo;
		private String anoPeriodo;
		private String nota;
		private String escala;
		private String comentario;

		public Disciplina(){

		}//end constructor

		/**
		 * Sets every field except comentario, which stays null until setComentario is called.
		 */
		public Disciplina(String nome,String codigo,String creditos,String ects, String peso, String cicloPeriodo, String anoPeriodo, String nota, String escala){
			this.nome=nome;
			this.codigo=codigo;
			this.creditos=creditos;
			this.ects=ects;
			this.peso=peso;
			this.cicloPeriodo=cicloPeriodo;
			this.anoPeriodo=anoPeriodo;
			this.nota=nota;
			this.escala=escala;
		}//end constructor

		public String getNome() {
			return nome;
		}
		public void setNome(String nome) {
			this.nome = nome;
		}
		public String getCodigo() {
			return codigo;
		}
		public void setCodigo(String codigo) {
			this.codigo = codigo;
		}
		public String getCreditos() {
			return creditos;
		}
		public void setCreditos(String creditos) {
			this.creditos = creditos;
		}
		public String getEcts() {
			return ects;
		}
		public void setEcts(String ects) {
			this.ects = ects;
		}
		public String getPeso() {
			return peso;
		}
		public void setPeso(String peso) {
			this.peso = peso;
		}
		public String getCicloPeriodo() {
			return cicloPeriodo;
		}
		public void setCicloPeriodo(String cicloPeriodo) {
			this.cicloPeriodo = cicloPeriodo;
		}
		public String getAnoPeriodo() {
			return anoPeriodo;
		}
		public void setAnoPeriodo(String anoPeriodo) {
			this.anoPeriodo = anoPeriodo;
		}
		public String getNota() {
			return nota;
		}
		public void setNota(String nota) {
			this.nota = nota;
		}
		public String getEscala() {
			return escala;
		}
		public void setEscala(String escala) {
			this.escala = escala;
		}
		public String getComentario() {
			return comentario;
		}
		public void setComentario(String comentario) {
			this.comentario = comentario;
		}
	}//end class Disciplina

	public String getUserName() {
		return userName;
	}
	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getNome() {
		return nome;
	}
	public void setNome(String nome) {
		this.nome = nome;
	}
	public String getSexo() {
		return sexo;
	}
	public void setSexo(String sexo) {
		this.sexo = sexo;
	}
	public String getDataNascimento() {
		return dataNascimento;
	}
	public void setDataNascimento(String dataNascimento) {
		this.dataNascimento = dataNascimento;
	}
	public String getNacionalidade() {
		return nacionalidade;
	}
	public void setNacionalidade(String nacionalidade) {
		this.nacionalidade = nacionalidade;
	}
	public String getFreguesiaNaturalidade() {
		return freguesiaNaturalidade;
	}
	public void setFreguesiaNaturalidade(String freguesiaNaturalidade) {
		this.freguesiaNaturalidade = freguesiaNaturalidade;
	}
	public String getConselhoNaturalidade() {
		return conselhoNaturalidade;
	}
	public void setConselhoNaturalidade(String conselhoNaturalidade) {
		this.conselhoNaturalidade = conselhoNaturalidade;
	}
	public String getRuaMorada() {
		return ruaMorada;
	}
	public void setRuaMorada(String ruaMorada) {
		this.ruaMorada = ruaMorada;
	}
	public String getPostalMorada() {
		return postalMorada;
	}
	public void setPostalMorada(String postalMorada) {
		this.postalMorada = postalMorada;
	}
	public String getLocalidadeMorada() {
		return localidadeMorada;
	}
	public void setLocalidadeMorada(String localidadeMorada) {
		this.localidadeMorada = localidadeMorada;
	}
	public String getTelefone() {
		return telefone;
	}
	public void setTelefone(String telefone) {
		this.telefone = telefone;
	}
	public String getTelemovel() {
		return telemovel;
	}
	public void setTelemovel(String telemovel) {
		this.telemovel = telemovel;
	}
	public String getEmail() {
		return email;
	}
	public void setEmail(String email) {
		this.email = email;
	}
	public String getIdentNumero() {
		return identNumero;
	}
	public void setIdentNumero(String identNumero) {
		this.identNumero = identNumero;
	}
	public String getIdentTipoDocumento() {
		return identTipoDocumento;
	}
	public void setIdentTipoDocumento(String identTipoDocumento) {
		this.identTipoDocumento = identTipoDocumento;
	}
	public String getIdentDataValidade() {
		return identDataValidade;
	}
	public void setIdentDataValidade(String identDataValidade) {
		this.identDataValidade = identDataValidade;
	}
	public String getIdentDataEmissao() {
		return identDataEmissao;
	}
	public void setIdentDataEmissao(String identDataEmissao) {
		this.identDataEmissao = identDataEmissao;
	}
	public String getIdentLocalEmissao() {
		return identLocalEmissao;
	}
	public void setIdentLocalEmissao(String identLocalEmissao) {
		this.identLocalEmissao = identLocalEmissao;
	}
	public String getNif() {
		return nif;
	}
	public void setNif(String nif) {
		this.nif = nif;
	}
	public ArrayList<Disciplina> getListaDisciplinas() {
		return listaDisciplinas;
	}
	/**
	 * Replaces the list that addDiciplina and both getters use; passing null makes later
	 * addDiciplina calls throw NullPointerException.
	 */
	public void setListaDisciplinas(ArrayList<Disciplina> listaDisciplinas) {
		this.listaDisciplinas = listaDisciplinas;
	}


	public String getNumeroAluno() {
		return numeroAluno;
	}


	public void setNumeroAluno(String numeroAluno) {
		this.numeroAluno = numeroAluno;
	}


	public String getCicloAnoAcademico() {
		return cicloAnoAcademico;
	}


	public void setCicloAnoAcademico(String cicloAnoAcademico) {
		this.cicloAnoAcademico = cicloAnoAcademico;
	}


	public String getAnoAnoAcademico() {
		return anoAnoAcademico;
	}


	public void setAnoAnoAcademico(String anoAnoAcademico) {
		this.anoAnoAcademico = anoAnoAcademico;
	}


	public String getMediaCurso() {
		return mediaCurso;
	}


	public void setMediaCurso(String mediaCurso) {
		this.mediaCurso = mediaCurso;
	}


	public String getCodigoCurso() {
		return codigoCurso;
	}


	public void setCodigoCurso(String codigoCurso) {
		this.codigoCurso = codigoCurso;
	}


	public String getNomeCurso() {
		return nomeCurso;
	}


	public void setNomeCurso(String nomeCurso) {
		this.nomeCurso = nomeCurso;
	}


	public String getRamoCurso() {
		return ramoCurso;
	}


	public void setRamoCurso(String ramoCurso) {
		this.ramoCurso = ramoCurso;
	}
}//end XmlData
