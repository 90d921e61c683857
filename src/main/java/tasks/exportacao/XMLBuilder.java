/*
 * Assembles a student export as an XML DOM subtree rooted at an info-aluno element, or at an Error
 * element when the error constructor is used. The shared Document creates every node, and the
 * infoAluno field collects them. The void add methods append their element straight to infoAluno,
 * so the order of those calls sets the order of elements in the output. The methods that return an
 * Element only build a node, and a parent method or the caller must attach it. The subtree stays
 * detached until terminate() hangs it under the document element or the caller attaches
 * getInfoAluno() itself, as main does.
 */
package tasks.exportacao;

import java.io.IOException;
import java.util.ArrayList;

import javax.xml.parsers.ParserConfigurationException;

import org.w3c.dom.Comment;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import tasks.exportacao.data.XmlData;

import util.xml.XMLUtil;

public class  XMLBuilder{

	/**
	 * Element names written to the output; NODE_NUMERO is used both for the student number under
	 * info-aluno and for the document number inside identificacao.
	 */
	public static final String NODE_INFO_ALUNO = "info-aluno";
	public static final String NODE_NUMERO = "numero";
	public static final String NODE_ANO_ACADEMICO = "ano-academico";
	public static final String NODE_ANO = "ano";
	public static final String NODE_CICLO = "ciclo";
	public static final String NODE_MEDIA_CURSO = "media-curso";
	public static final String NODE_CURSO = "curso";
	public static final String NODE_CODIGO = "codigo"; 	
	public static final String NODE_NOME = "nome";
	public static final String NODE_RAMO = "ramo";
	public static final String NODE_DADOS_PESSOAIS = "dados-pessoais";
	public static final String NODE_USERNAME = "username";
	public static final String NODE_SEXO = "sexo";
	public static final String NODE_DATA_NASCIMENTO = "data-nascimento";
	public static final String NODE_NACIONALIDADE = "nacionalidade";
	public static final String NODE_NATURALIDADE = "naturalidade";
	public static final String NODE_FREGUESIA = "freguesia";
	public static final String NODE_CONSELHO = "concelho";
	public static final String NODE_MORADA =  "morada";
	public static final String NODE_RUA =  "rua";
	public static final String NODE_CODIGO_POSTAL =  "codigo-postal";
	public static final String NODE_LOCALIDADE =  "localidade";
	public static final String NODE_TELEFONE =  "telefone";
	public static final String NODE_TELEMOVEL =  "telemovel";
	public static final String NODE_EMAIL =  "e-mail";
	  public static final String NODE_IDENTIFICACAO = "identificacao";
	  public static final String NODE_TIPO_DOCUMENTO = "tipo-documento";
	  public static final String NODE_DATA_VALIDADE = "data-validade";
	  public static final String NODE_DATA_EMISSAO = "data-emissao";
	  public static final String NODE_LOCAL_EMISSAO = "local-emissao";
	public static final String NODE_NIF =  "nif";
	public static final String NODE_DISCIPLINAS = "disciplinas";
	public static final String NODE_DISCIPLINA = "disciplina";
	public static final String NODE_CREDITOS = "creditos";
	public static final String NODE_CREDITOS_ECTS = "creditos-ECTS";
	public static final String NODE_PESO = "peso";
	public static final String NODE_PERIODO = "periodo";
	public static final String NODE_NOTA = "nota";
	public static final String NODE_ESCALA = "escala";
	public static final String NODE_ERRO = "Error";
	
	/**
	 * Root of the subtree being built; every void add method appends here, and it belongs to the
	 * document it was created by.
	 */
	private Element infoAluno= null;
	/**
	 * Factory for every node this builder makes; under DOM rules an element created by one
	 * Document cannot be appended into another, so all nodes must come from this one.
	 */
	private Document document = null;
	
	public XMLBuilder(Document root){
		this.document = root;
		// The element is created but not attached; nothing reaches the document until terminate()
		// or the caller appends it.
		this.infoAluno = document.createElement(NODE_INFO_ALUNO);
	}
	
	public XMLBuilder(Document root, String erro){
		this.document = root;
		// In error mode the root is an Error element holding the message, and any later add call
		// nests its element inside Error rather than inside info-aluno.
		this.infoAluno = addErro(erro);
	}

	public void addNumeroAluno(String numeroAluno) {
		infoAluno.appendChild(buildSimpleNode(NODE_NUMERO, numeroAluno));
	}
	
	public void addAnoAcademico(String ciclo, String ano) {
		// Produces ano-academico with ciclo first and then ano; addPeriodo builds the same pair of
		// children under a different parent.
		Element elem = document.createElement(NODE_ANO_ACADEMICO);
		elem.appendChild(addCiclo(ciclo));
		elem.appendChild(addAno(ano));
		infoAluno.appendChild(elem);
	}

	public Element addCiclo(String ciclo) {
		// Returns a detached element; the caller decides where it goes.
		return buildSimpleNode(NODE_CICLO, ciclo);
	}
	
	public Element addAno(String ano) {
		return buildSimpleNode(NODE_ANO,ano);
	}

	public void addMediaCurso(String mediaCurso) {
		infoAluno.appendChild(buildSimpleNode(NODE_MEDIA_CURSO, mediaCurso));
	}
	
	/**
	 * Helper
	 * Creates an element named nodeName; its text body is only added when
	 * nodeValue is not null, empty or a single space.
	 * @param nodeValue
	 */
	public Element buildSimpleNode(String nodeName, String nodeValue){
		// Every element is made by the shared document, so it can be appended anywhere in this
		// builder's tree.
		Element elem = document.createElement(nodeName);
		
		// Null, "" and " " give an empty element such as <telefone/>, so the tag still appears;
		// two spaces or a tab do not match and are written as text.
		if (nodeValue != null && !"".equals(nodeValue) && !" ".equals(nodeValue)){
			elem.appendChild(document.createTextNode(nodeValue));
		}
		return elem;
	}
	
	public void addCurso(String codigo, String nome, String ramo) {
		// Children are written in the order codigo, nome, ramo.
		Element elem = document.createElement(NODE_CURSO);
		
		elem.appendChild(addCodigo(codigo));
		elem.appendChild(addNome(nome));
		elem.appendChild(addRamo(ramo));
		infoAluno.appendChild(elem);		
	}
	
	public Element addNome(String nome) {
		return buildSimpleNode(NODE_NOME,nome);
	}
	
	public Element addCodigo(String codigo) {
		return buildSimpleNode(NODE_CODIGO,codigo);
	}
	
	public Element addRamo(String ramo) {
		return buildSimpleNode(NODE_RAMO,ramo);
	}
	
	public void addDadosPessoais(XmlData xmlData) {
		// The order of the appends below fixes the order of children inside dados-pessoais, from
		// username through identificacao.
		Element elem = document.createElement(NODE_DADOS_PESSOAIS);
		elem.appendChild(addUserName(xmlData.getUserName()));
		elem.appendChild(addNome(xmlData.getNome()));
		elem.appendChild(addSexo(xmlData.getSexo()));
		elem.appendChild(addDataNascimento(xmlData.getDataNascimento()));
		elem.appendChild(addNacionalidade(xmlData.getNacionalidade()));
		elem.appendChild(addNaturalidade(xmlData));
		elem.appendChild(addMorada(xmlData));
		elem.appendChild(addTelefone(xmlData.getTelefone()));
		elem.appendChild(addTelemovel(xmlData.getTelemovel()));
		elem.appendChild(addEmail(xmlData.getEmail()));
		elem.appendChild(addIdentificacao(xmlData));
		infoAluno.appendChild(elem);
		
	}
	
	public Element addMorada(XmlData xmlData) {
		 // Groups the three address parts, in the order rua, codigo-postal, localidade.
		 Element elem = document.createElement(NODE_MORADA);
		 elem.appendChild(addRua(xmlData.getRuaMorada()));
		 elem.appendChild(addCodigoPostal(xmlData.getPostalMorada()));
		 elem.appendChild(addLocalidade(xmlData.getLocalidadeMorada()));
		 return elem;
	}
	
	public Element addTelefone(String telefone) {
		return buildSimpleNode(NODE_TELEFONE,telefone);
	}
	
	public Element addTelemovel(String telemovel) {
		return buildSimpleNode(NODE_TELEMOVEL,telemovel);
	}
	
	public Element addEmail(String email) {
		return buildSimpleNode(NODE_EMAIL,email);
	}
	
	public Element addRua(String rua) {
		return buildSimpleNode(NODE_RUA,rua);
	}
	
	public Element addCodigoPostal(String codigoPostal) {
		return buildSimpleNode(NODE_CODIGO_POSTAL,codigoPostal);
	}
	
	public Element addLocalidade(String localidade) {
		return buildSimpleNode(NODE_LOCALIDADE,localidade);
	}
	
	public Element addNaturalidade(XmlData xmlData) {
		 // Groups freguesia and concelho under naturalidade.
		 Element elem = document.createElement(NODE_NATURALIDADE);
		 elem.appendChild(addFreguesia(xmlData.getFreguesiaNaturalidade()));
		 elem.appendChild(addConselho(xmlData.getConselhoNaturalidade()));
		 return elem;
	}
	
	public Element addFreguesia(String freguesia) {
			return buildSimpleNode(NODE_FREGUESIA,freguesia);
	}
	
	public Element addConselho(String conselho) {
		return buildSimpleNode(NODE_CONSELHO,conselho);
	}
	
	public Element addDataNascimento(String dataNascimento) {
		return buildSimpleNode(NODE_DATA_NASCIMENTO,dataNascimento);
	}
	
	public Element addNacionalidade(String nacionalidade) {
		return buildSimpleNode(NODE_NACIONALIDADE,nacionalidade);
	}
	
	public Element addSexo(String sexo) {
		return buildSimpleNode(NODE_SEXO,sexo);
	}
	
	public Element addUserName(String userName) {
		return buildSimpleNode(XMLBuilder.NODE_USERNAME, userName);
	}
	
	public Element addIdentificacao(XmlData xmlData) {
		 // The five identity fields go in this order; the first one is named numero, the same name
		 // as the student number at the top level.
		 Element elem = document.createElement(NODE_IDENTIFICACAO);
		  elem.appendChild(addIdentNumero(xmlData.getIdentNumero()));
		  elem.appendChild(addTipoDocumento(xmlData.getIdentTipoDocumento()));
		  elem.appendChild(addDataValidade(xmlData.getIdentDataValidade()));
		  elem.appendChild(addDataEmissao(xmlData.getIdentDataEmissao()));
		  elem.appendChild(addLocalEmissao(xmlData.getIdentLocalEmissao()));
		  return elem;
	}
	
	  public Element addTipoDocumento(String tipoDocumento){
		   return buildSimpleNode(NODE_TIPO_DOCUMENTO,tipoDocumento);
		  }
		  public Element addDataValidade(String dataValidade){
		   return buildSimpleNode(NODE_DATA_VALIDADE,dataValidade);
		  }
		  public Element addDataEmissao(String dataEmissao){
		   return buildSimpleNode(NODE_DATA_EMISSAO,dataEmissao);
		  }
		  public Element addLocalEmissao(String localEmissao){
		   return buildSimpleNode(NODE_LOCAL_EMISSAO,localEmissao);
		  }
	
	  public Element addIdentNumero(String numero){
		   return buildSimpleNode(NODE_NUMERO,numero);
		  }
	  
	public void addNIF(String nif) {
		// nif sits directly under info-aluno, not inside dados-pessoais.
		infoAluno.appendChild(buildSimpleNode(NODE_NIF,nif));
	}
	
	public void addDisciplinas(XmlData xmlData) {
		// An empty list still writes an empty disciplinas element; each entry becomes one
		// disciplina, in list order.
		Element elem = document.createElement(NODE_DISCIPLINAS);
		ArrayList<XmlData.Disciplina> disciplinas = xmlData.getDisciplinas();
		for (XmlData.Disciplina objDisciplina : disciplinas) {
			elem.appendChild(addDisciplina(objDisciplina));
		}
		infoAluno.appendChild(elem);
	}
	
	public Element addDisciplina(XmlData.Disciplina disciplinaData) {
		// Each disciplina gets eight children: nome, codigo, creditos, creditos-ECTS, peso,
		// periodo, nota, escala.
		Element elem = document.createElement(NODE_DISCIPLINA);
		
		elem.appendChild(addNome(disciplinaData.getNome()));
		elem.appendChild(addCodigo(disciplinaData.getCodigo()));
		elem.appendChild(addCreditos(disciplinaData.getCreditos()));
		elem.appendChild(addCreditosEcts(disciplinaData.getEcts()));
		elem.appendChild(addPeso(disciplinaData.getPeso()));
		elem.appendChild(addPeriodo(disciplinaData.getCicloPeriodo(),disciplinaData.getAnoPeriodo()));
		elem.appendChild(addNota(disciplinaData.getNota()));
		elem.appendChild(addEscala(disciplinaData.getEscala()));
		
		// Comentario goes in front of all child nodes
		if (disciplinaData.getComentario() != null &&  !"".equals(disciplinaData.getComentario())) {
			Comment commentario = document.createComment(disciplinaData.getComentario());
			// getFirstChild() here is always the nome element, because eight children were already
			// appended, so the comment lands before nome. This check skips only null and "", so
			// unlike buildSimpleNode a single space still produces a comment.
			elem.insertBefore(commentario, elem.getFirstChild());
		}
		return elem;
	}
	
	public Element addPeriodo(String ciclo, String ano) {
		// Ciclo and ano of the period are written under periodo, using the same element names as
		// ano-academico.
		Element elem = document.createElement(NODE_PERIODO);
		elem.appendChild(addCiclo(ciclo));
		elem.appendChild(addAno(ano));
		
		return elem;
	}
	
	public Element addNota(String nota) {
		return buildSimpleNode(NODE_NOTA,nota);
	}
	
	public Element addEscala(String escala) {
		return buildSimpleNode(NODE_ESCALA,escala);
	}
	
	public Element addCreditos(String creditos) {
		return buildSimpleNode(NODE_CREDITOS,creditos);
	}
	
	public Element addCreditosEcts(String creditosEcts) {
		return buildSimpleNode(NODE_CREDITOS_ECTS,creditosEcts);
	}
	
	public Element addPeso(String peso) {
		return buildSimpleNode(NODE_PESO,peso);
	}
	
	public Element addErro(String erro) {
		// Used by the error constructor to build the root; a null or blank message gives an empty
		// Error element.
		return buildSimpleNode(NODE_ERRO, erro);
	}
	
	/**
	 * Needs the document to already have a root element, because getDocumentElement() returns null
	 * when there is none. A second call moves the same node rather than adding a copy.
	 */
	public void terminate(){
		document.getDocumentElement().appendChild(this.infoAluno);
	}
	
	/**
	 * Demo that fills sample data, builds the full tree and prints it.
	 */
	public static void main(String[] args) {
		XMLBuilder xmlBuilder = null;
		XmlData xmldata = new XmlData();
		xmldata.setNumeroAluno("dsNumeroAluno");
		xmldata.setCicloAnoAcademico("dsCiclo");
		xmldata.setAnoAnoAcademico("dsAno");
		xmldata.setCodigoCurso("dsCodigoCurso");
		xmldata.setNomeCurso("dsNomeDoCurso");
		xmldata.setRamoCurso("dsRamoCurso");
		xmldata.setMediaCurso("dsMediaCurso");
		xmldata.setUserName("username");
		xmldata.setSexo("M");
		xmldata.setDataNascimento("2005-12-12");
		xmldata.setNacionalidade("PT");
		xmldata.setFreguesiaNaturalidade("dsFreguesia");
		xmldata.setConselhoNaturalidade("dsConselho");
		
		xmldata.setLocalidadeMorada("dsLocalidade");
		xmldata.setRuaMorada("dsRua");
		xmldata.setPostalMorada("dsPostal");
		xmldata.setTelefone("dsTelefone");
		xmldata.setTelemovel("dsTelemovel");
		xmldata.setEmail("dsEmail");
		
		
		xmldata.setIdentNumero("dsNumero");
		xmldata.setIdentTipoDocumento("dsTipoDocumento");
		xmldata.setIdentDataValidade("dsDataValidade");
		xmldata.setIdentDataEmissao("dsDataEmissao");
		xmldata.setIdentLocalEmissao("dsLocalEmissao");
		
		xmldata.setNif("dsNif");
		
		
		XmlData.Disciplina disciplina = null;
		int i = 0;
		// Three subjects are added with the loop index as a suffix, e.g. i = 0 gives "dsNome0" and
		// "dsCodigo0", and i = 2 gives "dsNome2".
		while (i < 3){
			// The arguments for ciclo and period ("dsCiclo"+i, "dsPeriodo"+i) end up in the
			// periodo element through getCicloPeriodo and getAnoPeriodo.
			disciplina = xmldata.new Disciplina("dsNome"+i, "dsCodigo"+i, "dsCreditos"+i, "dsEcts"+i, "dsPeso"+i, "dsCiclo"+i, "dsPeriodo"+i,"dsNota"+i,"dsEscala"+i);
			xmldata.addDiciplina(disciplina);
			i++;	
		}
		try {
			Document dom = XMLUtil.getNewDocument();

			// The builder and every node it makes use this dom, so the final append below is
			// allowed.
			xmlBuilder = new XMLBuilder(dom);
			xmlBuilder.addNumeroAluno(xmldata.getNumeroAluno());
			xmlBuilder.addAnoAcademico(xmldata.getCicloAnoAcademico(), xmldata.getAnoAnoAcademico());
			xmlBuilder.addMediaCurso(xmldata.getMediaCurso());
			xmlBuilder.addCurso(xmldata.getCodigoCurso(),xmldata.getNomeCurso(), xmldata.getRamoCurso());
			xmlBuilder.addDadosPessoais(xmldata);
			xmlBuilder.addNIF(xmldata.getNif());
			xmlBuilder.addDisciplinas(xmldata);
			// Appends info-aluno to the Document node itself instead of calling terminate(), so it
			// becomes the root of dom.
			dom.appendChild(xmlBuilder.getInfoAluno());
			
			// The result goes to standard output.
			System.out.println(XMLUtil.toString(dom));
	
		} catch (ParserConfigurationException e) {
			// Errors from creating the document or from serializing it are only printed; nothing
			// is output in that case.
			e.printStackTrace();
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	

	
	/**
	 * Returns the live subtree, not a copy; changes made to it show up in later builder output.
	 */
	public Element getInfoAluno() {
		return infoAluno;
	}

	/**
	 * Replaces the target of all later void add calls; the new element must come from the same
	 * document.
	 */
	public void setInfoAluno(Element infoAluno) {
		this.infoAluno = infoAluno;
	}

	public Document getDocument() {
		return document;
	}

	/**
	 * Elements created after this call belong to the new document and cannot be appended to an
	 * infoAluno made by the old one.
	 */
	public void setDocument(Document document) {
		this.document = document;
	}
}
