/*
 * Moves student record data between a FichaAlunoNoSigesData object and the AcroForm fields of a
 * PDF form, in both directions. Writing goes through insertDadosFichaAlunoNoSiges, which copies
 * each non-empty property into its named field of a PdfStamper and turns single-letter codes into
 * words. Reading goes through getDadosFromPDF, which writes the uploaded stream to a temporary
 * file, opens it with PdfReader and hands its fields to getDadosFichaAlunoNoSiges, which turns
 * those words back into codes. Only the yes/no flags and their descriptions are read back; the
 * personal, address and parent fields are written but never read. Callers reach the class through
 * the lazily created instance returned by getHome.
 */
package model.sia.dao;

import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.AcroFields;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import util.io.FileUtil;
import util.io.StreamUtil;

/**
 * PDF-backed variant of FichaAlunoNoSigesHome; the FIELD_ constants used below as form field names
 * are inherited from that superclass.
 */
public class FichaAlunoNoSigesPDFHome extends FichaAlunoNoSigesHome 
{
    //fields
    private static FichaAlunoNoSigesPDFHome instance = null;

    /**
     * Returns the shared instance, creating it on the first call only; later calls return the same
     * object.
     */
    public static synchronized FichaAlunoNoSigesPDFHome getHome()
    {
        // The class monitor is already held here because the method itself is static synchronized,
        // so the whole check-and-create runs under one lock and concurrent first calls still build
        // a single object.
        if(instance == null)
            synchronized(FichaAlunoNoSigesPDFHome.class)
            {
                // Java monitors are reentrant, so the nested synchronized blocks on the same class
                // lock are entered at once by the thread that already holds it.
                if(instance == null)
                    synchronized(FichaAlunoNoSigesPDFHome.class)
                    {
                        instance = new FichaAlunoNoSigesPDFHome();
                    }
            }
        
        return instance;
    }
    
    /**
     * Insere os dados de um {@link FichaAlunoNoSigesData} em um formulário PDF
     * @param stamp {@link PdfStamper} para escrita do formulário do PDF
     * @param fichaAlunoNoSiges dados de um {@link FichaAlunoNoSigesData}
     */
    @Override
    public void insertDadosFichaAlunoNoSiges(PdfStamper stamp, FichaAlunoNoSigesData fichaAlunoNoSiges){
        // The AcroFields view belongs to the stamper, so each setField call below changes the
        // stamper's output document rather than the source PDF.
        AcroFields form = stamp.getAcroFields();
        // setField can throw IOException or DocumentException; both are wrapped below, so a
        // failure stops at the failing field while fields set before it stay set on the stamper.
        try 
        {
            // Each value is written only when it is neither null nor an empty string, so a blank
            // property leaves whatever the template field already holds instead of clearing it.
            if(fichaAlunoNoSiges.getNomeAluno() != null && !fichaAlunoNoSiges.getNomeAluno().equals("")) //nome aluno
            	form.setField(FIELD_NOME_ALUNO, fichaAlunoNoSiges.getNomeAluno());
            if(fichaAlunoNoSiges.getCurso() != null && !fichaAlunoNoSiges.getCurso().equals("")) //nome do curso
            	form.setField(FIELD_CURSO, fichaAlunoNoSiges.getCurso());
            if(fichaAlunoNoSiges.getEstablEnsino() != null && !fichaAlunoNoSiges.getEstablEnsino().equals("")) //estabelecimento de ensino
            	form.setField(FIELD_ESTABLECIMENTO_ENSINO, fichaAlunoNoSiges.getEstablEnsino());
            if(fichaAlunoNoSiges.getCdAluno() != null && !fichaAlunoNoSiges.getCdAluno().equals("")) //cod aluno
            	form.setField(FIELD_CD_ALUNO, fichaAlunoNoSiges.getCdAluno());
            if(fichaAlunoNoSiges.getEmail() != null && !fichaAlunoNoSiges.getEmail().equals("")) //email
            	form.setField(FIELD_EMAIL, fichaAlunoNoSiges.getEmail());
            // The sex code is turned into a word before writing: "M" becomes "Masculino" and "F"
            // becomes "Feminino"; any other non-empty code, such as a lowercase "m", writes
            // nothing.
            if(fichaAlunoNoSiges.getSexo() != null && !fichaAlunoNoSiges.getSexo().equals("")){ //sexo
                if(fichaAlunoNoSiges.getSexo().equals("M")){
                	form.setField(FIELD_SEXO, "Masculino");
                }else if (fichaAlunoNoSiges.getSexo().equals("F")){
                	form.setField(FIELD_SEXO, "Feminino");
                }
            }
            if(fichaAlunoNoSiges.getDtNascimento() != null && !fichaAlunoNoSiges.getDtNascimento().equals("")) //data de nascimento
            	form.setField(fIELD_DT_NASCIMENTO,fichaAlunoNoSiges.getDtNascimento());
            if(fichaAlunoNoSiges.getNrContrib() != null && !fichaAlunoNoSiges.getNrContrib().equals("")) //nr contribuinte
            	form.setField(FIELD_NR_CONTRIBUINTE, fichaAlunoNoSiges.getNrContrib());
            if(fichaAlunoNoSiges.getBFiscal() != null && !fichaAlunoNoSiges.getBFiscal().equals("")) //bairro fiscal
            	form.setField(FIELD_BFISCAL, fichaAlunoNoSiges.getBFiscal());
            if(fichaAlunoNoSiges.getCdEstadoCivil() != null && !fichaAlunoNoSiges.getCdEstadoCivil().equals("")) //cod estado civil
            	form.setField(FIELD_CD_ESTADO_CIVIL, fichaAlunoNoSiges.getCdEstadoCivil());
            if(fichaAlunoNoSiges.getNrBI() != null && !fichaAlunoNoSiges.getNrBI().equals("")) //nr BI
            	form.setField(FIELD_NR_BI, fichaAlunoNoSiges.getNrBI());
            if(fichaAlunoNoSiges.getDtEmi() != null && !fichaAlunoNoSiges.getDtEmi().equals("")) //data emissao BI
            	form.setField(FIELD_DT_EMISSAO_BI, fichaAlunoNoSiges.getDtEmi());
            if(fichaAlunoNoSiges.getEntEmi() != null && !fichaAlunoNoSiges.getEntEmi().equals("")) //enidade emissora
            	form.setField(FIELD_ENTIDADE_EMISSORA, fichaAlunoNoSiges.getEntEmi());
            if(fichaAlunoNoSiges.getDtValBI() != null && !fichaAlunoNoSiges.getDtValBI().equals("")) //data validade BI
            	form.setField(FIELD_DT_VALIDADE_BI, fichaAlunoNoSiges.getDtValBI());
            if(fichaAlunoNoSiges.getDtValVacinas() != null && !fichaAlunoNoSiges.getDtValVacinas().equals("")) //data de validade Vacinas Antitetanicas
            	form.setField(FIELD_VACINAS_ANTITEC, fichaAlunoNoSiges.getDtValVacinas());
            if(fichaAlunoNoSiges.getNatFreguesia() != null && !fichaAlunoNoSiges.getNatFreguesia().equals("")) //naturalidade freguesia
            	form.setField(FIELD_NAT_FREGUESIA, fichaAlunoNoSiges.getNatFreguesia());
            if(fichaAlunoNoSiges.getNatConcelho() != null && !fichaAlunoNoSiges.getNatConcelho().equals("")) //naturalidade concelho
            	form.setField(FIELD_NAT_CONCELHO, fichaAlunoNoSiges.getNatConcelho());
            if(fichaAlunoNoSiges.getNatDistrito() != null && !fichaAlunoNoSiges.getNatDistrito().equals("")) //naturalidade distrito
            	form.setField(FIELD_NAT_DISTRITO, fichaAlunoNoSiges.getNatDistrito());
            if(fichaAlunoNoSiges.getNacionalidade() != null && !fichaAlunoNoSiges.getNacionalidade().equals("")) //nacionalidade
            	form.setField(FIELD_NACIONALIDADE, fichaAlunoNoSiges.getNacionalidade());
            if(fichaAlunoNoSiges.getNmPai() != null && !fichaAlunoNoSiges.getNmPai().equals("")) //nome do pai
            	form.setField(FIELD_NM_PAI, fichaAlunoNoSiges.getNmPai());
            if(fichaAlunoNoSiges.getProfisPai() != null && !fichaAlunoNoSiges.getProfisPai().equals("")) //profissao do pai
            	form.setField(FIELD_PROFIS_PAI, fichaAlunoNoSiges.getProfisPai());
            if(fichaAlunoNoSiges.getHabilitPai() != null && !fichaAlunoNoSiges.getHabilitPai().equals("")) //habilitação do pai
            	form.setField(FIELD_HABILIT_PAI, fichaAlunoNoSiges.getHabilitPai());
            if(fichaAlunoNoSiges.getNmMae() != null && !fichaAlunoNoSiges.getNmMae().equals("")) //nome da mãe
            	form.setField(FIELD_NM_MAE, fichaAlunoNoSiges.getNmMae());
            if(fichaAlunoNoSiges.getProfisMae() != null && !fichaAlunoNoSiges.getProfisMae().equals("")) //profissao da mãe
            	form.setField(FIELD_PROFIS_MAE, fichaAlunoNoSiges.getProfisMae());
            if(fichaAlunoNoSiges.getHabilitMae() != null && !fichaAlunoNoSiges.getHabilitMae().equals("")) //habilitação da mãe
            	form.setField(FIELD_HABILIT_MAE, fichaAlunoNoSiges.getHabilitMae());
            if(fichaAlunoNoSiges.getPaisResidencia() != null && !fichaAlunoNoSiges.getPaisResidencia().equals("")) //pais de residencia
            	form.setField(FIELD_PAIS_RESIDENCIA, fichaAlunoNoSiges.getPaisResidencia());
            if(fichaAlunoNoSiges.getMorada() != null && !fichaAlunoNoSiges.getMorada().equals("")) //morada habitual do estudante
            	form.setField(FIELD_MORADA, fichaAlunoNoSiges.getMorada());
            if(fichaAlunoNoSiges.getTelefone() != null && !fichaAlunoNoSiges.getTelefone().equals("")) //telefone do estudante
            	form.setField(FIELD_TELEFONE, fichaAlunoNoSiges.getTelefone());
            if(fichaAlunoNoSiges.getTelemovel() != null && !fichaAlunoNoSiges.getTelemovel().equals("")) //telemovel do estudante
            	form.setField(FIELD_TELEMOVEL, fichaAlunoNoSiges.getTelemovel());
            if(fichaAlunoNoSiges.getCpPosta() != null && !fichaAlunoNoSiges.getCpPosta().equals("")) //codigo postal
            	form.setField(FIELD_CP_POSTAL, fichaAlunoNoSiges.getCpPosta());
            if(fichaAlunoNoSiges.getSubCpPostal() != null && !fichaAlunoNoSiges.getSubCpPostal().equals("")) //sub código postal
            	form.setField(FIELD_SUB_CP_POSTAL, fichaAlunoNoSiges.getSubCpPostal());
            if(fichaAlunoNoSiges.getDescCpPostal() != null && !fichaAlunoNoSiges.getDescCpPostal().equals("")) //descrição do código postal
            	form.setField(FIELD_DESC_CP_POSTAL, fichaAlunoNoSiges.getDescCpPostal());
            if(fichaAlunoNoSiges.getFreguesia() != null && !fichaAlunoNoSiges.getFreguesia().equals("")) //freguesia onde reside
            	form.setField(FIELD_FREGUESIA, fichaAlunoNoSiges.getFreguesia());
            if(fichaAlunoNoSiges.getConcelho() != null && !fichaAlunoNoSiges.getConcelho().equals("")) //concelho onde reside
            	form.setField(FIELD_CONCELHO, fichaAlunoNoSiges.getConcelho());
            if(fichaAlunoNoSiges.getDistrito() != null && !fichaAlunoNoSiges.getDistrito().equals("")) //distrito onde reside
            	form.setField(FIELD_DISTRITO, fichaAlunoNoSiges.getDistrito());
            if(fichaAlunoNoSiges.getMoradaFer() != null && !fichaAlunoNoSiges.getMoradaFer().equals("")) //morada de Férias
            	form.setField(FIELD_MORADA_FER, fichaAlunoNoSiges.getMoradaFer());
            if(fichaAlunoNoSiges.getCpPostaFer() != null && !fichaAlunoNoSiges.getCpPostaFer().equals("")) //código postal das férias
            	form.setField(FIELD_CP_POSTAL_FER, fichaAlunoNoSiges.getCpPostaFer());
            if(fichaAlunoNoSiges.getSubCpPostalFer() != null && !fichaAlunoNoSiges.getSubCpPostalFer().equals("")) //sub código postal das ferias
            	form.setField(FIELD_SUB_CP_POSTAL_FER, fichaAlunoNoSiges.getSubCpPostalFer());
            if(fichaAlunoNoSiges.getDescCpPostalFer() != null && !fichaAlunoNoSiges.getDescCpPostalFer().equals("")) //descrição do código postal
            	form.setField(FIELD_DESC_CP_POSTAL_FER, fichaAlunoNoSiges.getDescCpPostalFer());
            if(fichaAlunoNoSiges.getTelefoneFer() != null && !fichaAlunoNoSiges.getTelefoneFer().equals("")) //telefone das férias
            	form.setField(FIELD_TELEFONE_FER, fichaAlunoNoSiges.getTelefoneFer());
            if(fichaAlunoNoSiges.getFreguesiaFer() != null && !fichaAlunoNoSiges.getFreguesiaFer().equals("")) //freguesia das férias
            	form.setField(FIELD_FREGUESIA_FER, fichaAlunoNoSiges.getFreguesiaFer());
            if(fichaAlunoNoSiges.getConcelhoFer() != null && !fichaAlunoNoSiges.getConcelhoFer().equals("")) //concelho das férias
            	form.setField(FIELD_CONCELHO_FER, fichaAlunoNoSiges.getConcelhoFer());
            if(fichaAlunoNoSiges.getDistritoFer() != null && !fichaAlunoNoSiges.getDistritoFer().equals("")) //distrito do local das férias
            	form.setField(FIELD_DISTRITO_FER, fichaAlunoNoSiges.getDistritoFer());
            if(fichaAlunoNoSiges.getProfissao() != null && !fichaAlunoNoSiges.getProfissao().equals("")) //profissão
            	form.setField(FIELD_PROFISSAO, fichaAlunoNoSiges.getProfissao());
            // The property and field names differ here: trabEstud goes into FIELD_TRAB_PROFISSAO,
            // and just below autoriza goes into FIELD_PROTEGIDO, so this pairing is recorded only
            // in these lines.
            if(fichaAlunoNoSiges.getTrabEstud() != null && !fichaAlunoNoSiges.getTrabEstud().equals("")) //trabalhador(es)-estudante(s)
            	form.setField(FIELD_TRAB_PROFISSAO, fichaAlunoNoSiges.getTrabEstud());
            if(fichaAlunoNoSiges.getAutoriza() != null && !fichaAlunoNoSiges.getAutoriza().equals("")) //protegido por leis especiais
            	form.setField(FIELD_PROTEGIDO, fichaAlunoNoSiges.getAutoriza());
            if(fichaAlunoNoSiges.getHabilitAlu() != null && !fichaAlunoNoSiges.getHabilitAlu().equals("")) //habilitações académicas
            	form.setField(FIELD_HABILIT_ALU, fichaAlunoNoSiges.getHabilitAlu());
            if(fichaAlunoNoSiges.getEstablIng() != null && !fichaAlunoNoSiges.getEstablIng().equals("")) //estabelecimento de ingresso
            	form.setField(FIELD_ESTABLE_ING, fichaAlunoNoSiges.getEstablIng());
            if(fichaAlunoNoSiges.getFreguesiaIng() != null && !fichaAlunoNoSiges.getFreguesiaIng().equals("")) //freguesia do estabelecimento de ingresso
            	form.setField(FIELD_FREGUESIA_ING, fichaAlunoNoSiges.getFreguesiaIng());
            if(fichaAlunoNoSiges.getConcelhoIng() != null && !fichaAlunoNoSiges.getConcelhoIng().equals("")) //concelho do estabelecimento de ingresso
            	form.setField(FIELD_CONCELHO_ING, fichaAlunoNoSiges.getConcelhoIng());
            if(fichaAlunoNoSiges.getDistritoIng() != null && !fichaAlunoNoSiges.getDistritoIng().equals("")) //distrito do estabelecimento de ingresso
            	form.setField(FIELD_DISTRITO_ING, fichaAlunoNoSiges.getDistritoIng());
            if(fichaAlunoNoSiges.getTipoDef() != null && !fichaAlunoNoSiges.getTipoDef().equals("")) //tipo de deficiência
            	form.setField(FIELD_TIPO_DEF, fichaAlunoNoSiges.getTipoDef());
            if(fichaAlunoNoSiges.getDescApoioDef() != null && !fichaAlunoNoSiges.getDescApoioDef().equals("")) //descrição do apoio necessário
            	form.setField(FIELD_DESC_APOIO_DEF, fichaAlunoNoSiges.getDescApoioDef());
            // Yes/no flags stored as "S" or "N" are written as "Sim" or "No";
            // getDadosFichaAlunoNoSiges maps those words back, so both methods must keep the same
            // spelling. Any other code leaves the field untouched.
            if(fichaAlunoNoSiges.getApoioLingPort() != null && !fichaAlunoNoSiges.getApoioLingPort().equals("")){ //necessita de apoio da língua portugulesa
                if(fichaAlunoNoSiges.getApoioLingPort().equals("S")){
                	form.setField(FIELD_APOIO_LING_PORT, "Sim");
                }else if (fichaAlunoNoSiges.getApoioLingPort().equals("N")){
                	form.setField(FIELD_APOIO_LING_PORT, "No");
                }
            }
            if(fichaAlunoNoSiges.getApoioLingPortDesc() != null && !fichaAlunoNoSiges.getApoioLingPortDesc().equals("")) //descricao apoio de língua portuguesa
            	form.setField(FIELD_APOIO_LING_PORT_DESC, fichaAlunoNoSiges.getApoioLingPortDesc());
            // Same "S"/"N" to "Sim"/"No" mapping as the Portuguese-language support flag above.
            if(fichaAlunoNoSiges.getPalopTimor() != null && !fichaAlunoNoSiges.getPalopTimor().equals("")){ //PALOP ou Timor-Leste
                if(fichaAlunoNoSiges.getPalopTimor().equals("S")){
                	form.setField(FIELD_PALOP_TIMOR, "Sim");
                }else if (fichaAlunoNoSiges.getPalopTimor().equals("N")){
                	form.setField(FIELD_PALOP_TIMOR, "No");
                }
            }
            // Same "S"/"N" to "Sim"/"No" mapping; this is one of the flags read back into
            // setBolseiro.
            if(fichaAlunoNoSiges.getBolseiro() != null && !fichaAlunoNoSiges.getBolseiro().equals("")){ //bolseiro
                if(fichaAlunoNoSiges.getBolseiro().equals("S")){
                	form.setField(FIELD_BOLSEIRO,"Sim");
                }else if (fichaAlunoNoSiges.getBolseiro().equals("N")){
                	form.setField(FIELD_BOLSEIRO,"No");
                }
            }
            // Same "S"/"N" to "Sim"/"No" mapping; its free-text description is written separately
            // just below.
            if(fichaAlunoNoSiges.getAcordo() != null && !fichaAlunoNoSiges.getAcordo().equals("")){ //acordo com outro pais e/ou entidade
                if(fichaAlunoNoSiges.getAcordo().equals("S")){
                	form.setField(FIELD_ACORDO, "Sim");
                }else if (fichaAlunoNoSiges.getAcordo().equals("N")){
                	form.setField(FIELD_ACORDO, "No");
                }
            }
            if(fichaAlunoNoSiges.getAcordoDesc() != null && !fichaAlunoNoSiges.getAcordoDesc().equals("")) //descrição do acordo com outro pais e/ou entidade
            	form.setField(FIELD_ACORDO_DESC, fichaAlunoNoSiges.getAcordoDesc());
            // Same "S"/"N" to "Sim"/"No" mapping; this is the last flag, followed by its
            // description.
            if(fichaAlunoNoSiges.getAcordoPais() != null && !fichaAlunoNoSiges.getAcordoPais().equals("")){ //bolseiro de um acordo com um pais ou entidade do pais
                if(fichaAlunoNoSiges.getAcordoPais().equals("S")){
                	form.setField(FIELD_ACORDO_PAIS, "Sim");
                }else if (fichaAlunoNoSiges.getAcordoPais().equals("N")){
                	form.setField(FIELD_ACORDO_PAIS, "No");
                }
            }
            if(fichaAlunoNoSiges.getAcordoPaisDesc() != null && !fichaAlunoNoSiges.getAcordoPaisDesc().equals("")) //descrição do acordo do pais
            	form.setField(FIELD_ACORDO_PAIS_DESC, fichaAlunoNoSiges.getAcordoPaisDesc());
        } catch (IOException e) {
            // The overriding method declares no checked exceptions, so both checked types are
            // rethrown unchecked with the original as the cause.
            throw new RuntimeException(e);
        } catch (DocumentException e) {
            throw new RuntimeException(e);
        }
    }
    
    	/**
         * Retorna o como Objeto os dados da Ficha Anual de Alunos no Siges
         * @param documento P&aacute;gina 1 1 do formul&aacute;rio da Ficha Anual de Alunos no Siges 
         * @param cdMatricula c&oacute;digo da matr&iacute;cula
         * @param cdLectivo c&oacute;digo do ano lectivo
         * @return dados lidos do formul&aacute;rio PDF
         * @throws Exception
         */
    	@Override
    	public FichaAlunoNoSigesData getDadosFromPDF(InputStream documento, Long cdMatricula, String cdLectivo) throws Exception{
    		// Left null only when reading fails, in which case the exception propagates and no
    		// value is returned.
    		FichaAlunoNoSigesData fichaAluNoSigesRes = null;
    		// The Random object is used only for its string form in the temporary file name; no
    		// random number is drawn from it.
    		Random rndNum = new Random();
    		
    		// Builds the temporary name from the arguments; for example cdMatricula 123 and
    		// cdLectivo "L1" give "123L1PDFFANS" followed by Random's inherited Object.toString,
    		// its class name, an @ and a hex hash code. A null cdMatricula appears as the text
    		// "null".
    		String fileName = ""+cdMatricula + cdLectivo + "PDFFANS"+rndNum.toString();
    		// No separator is added between the directory and the name, so the path is correct
    		// only if the FileUtil.getTempDir result already ends with one.
    		String fileNameFull = FileUtil.getTempDir()+fileName+".pdf";
        	
        	// PdfReader is opened from a file path here, so the stream is first written out to the
        	// temporary file; this step runs before the try, so if it fails the finally block
        	// below never runs.
        	StreamUtil.createFileFormInputStream(documento, fileNameFull);
        	
        	// Declared outside the try so the finally block can close it; it stays null when the
        	// PdfReader constructor throws.
        	PdfReader reader = null;
        	try {
        	// Opening the reader parses the temporary file; a damaged or non-PDF upload fails here
        	// and goes straight to the cleanup in finally.
        	reader = new PdfReader(fileNameFull);
        	AcroFields form = reader.getAcroFields();
        	
        	// Reading is done through the shared instance returned by getHome, which runs this
        	// class's getDadosFichaAlunoNoSiges on that object.
        	FichaAlunoNoSigesPDFHome factPDF = getHome();
        	// Only the fields read by getDadosFichaAlunoNoSiges reach the result; cdMatricula and
        	// cdLectivo are used for the file name alone and are not stored in the returned data.
        	fichaAluNoSigesRes = factPDF.getDadosFichaAlunoNoSiges(form);
        	} finally {
        	// The null check covers the case where the reader could not be created, so cleanup
        	// still reaches the file deletion.
        	if(reader != null)
        		reader.close();
        	// This runs after the fields are read or reading fails, because the reader was opened
        	// from this same path.
        	FileUtil.deleteFile(fileNameFull);
        	}
        	
        	// Reached only when reading succeeded; the temporary file has already been removed at
        	// this point.
        	return fichaAluNoSigesRes;
    	}
    /**
     * Retorna os Dados da Ficha Anual de Alunos no Siges conforme os dados
     * do formulario PDF passado
     * @param form {@link AcroFields}
     * @return dados lidos do formulario
     */
    @Override
    public FichaAlunoNoSigesData getDadosFichaAlunoNoSiges(AcroFields form){
    	// Starts from a fresh data object; only the eight properties set below get values, and
    	// every other property keeps whatever the FichaAlunoNoSigesData constructor gives it.
    	FichaAlunoNoSigesData fichaAlunoNoSiges = new FichaAlunoNoSigesData();
    	
        // A flag is decoded only when its field does not read as an empty string: "Sim" gives "S",
        // and any other text whose first character is N or n gives "N". For example "No", as
        // written by insertDadosFichaAlunoNoSiges, gives "N", while "Talvez" leaves the property
        // unset.
        if(!"".equals(form.getField(FichaAlunoNoSigesHome.FIELD_APOIO_LING_PORT))){
            if(form.getField(FichaAlunoNoSigesHome.FIELD_APOIO_LING_PORT).equals("Sim")){
                fichaAlunoNoSiges.setApoioLingPort("S");
            }else if((form.getField(FichaAlunoNoSigesHome.FIELD_APOIO_LING_PORT).charAt(0)+"").equalsIgnoreCase("N")){
                fichaAlunoNoSiges.setApoioLingPort("N");
            }
        }
        // The description is copied as read, with no check, so an empty field gives an empty
        // string rather than leaving the property unset.
        fichaAlunoNoSiges.setApoioLingPortDesc(form.getField(FichaAlunoNoSigesHome.FIELD_APOIO_LING_PORT_DESC));
        // Same decoding as above: "Sim" gives "S", a first letter of N or n gives "N", anything
        // else leaves the PALOP/Timor flag unset.
        if(!"".equals(form.getField(FichaAlunoNoSigesHome.FIELD_PALOP_TIMOR))){
            if(form.getField(FichaAlunoNoSigesHome.FIELD_PALOP_TIMOR).equals("Sim")){
                fichaAlunoNoSiges.setPalopTimor("S");
            }else if((form.getField(FichaAlunoNoSigesHome.FIELD_PALOP_TIMOR).charAt(0)+"").equalsIgnoreCase("N")){
                fichaAlunoNoSiges.setPalopTimor("N");
            }
        }
        // Same decoding for the scholarship flag; a field holding "sim" in lowercase matches
        // neither branch, because only the "N" test ignores case.
        if(!"".equals(form.getField(FIELD_BOLSEIRO))){
            if(form.getField(FIELD_BOLSEIRO).equals("Sim")){
            	fichaAlunoNoSiges.setBolseiro("S");
            }else if((form.getField(FIELD_BOLSEIRO).charAt(0)+"").equalsIgnoreCase("N")){
            	fichaAlunoNoSiges.setBolseiro("N");
            }
        }
        // Same decoding for the agreement flag; its description is copied unconditionally just
        // below.
        if(!"".equals(form.getField(FIELD_ACORDO))){
            if(form.getField(FIELD_ACORDO).equals("Sim")){
            	fichaAlunoNoSiges.setAcordo("S");
            }else if((form.getField(FIELD_ACORDO).charAt(0)+"").equalsIgnoreCase("N")){
            	fichaAlunoNoSiges.setAcordo("N");
            }
        }
        // Copied as read, whether or not the agreement flag above was set.
        fichaAlunoNoSiges.setAcordoDesc(form.getField(FIELD_ACORDO_DESC));
        // Same decoding for the country agreement flag, the last of the five yes/no fields read
        // back.
        if(!"".equals(form.getField(FIELD_ACORDO_PAIS))){
            if(form.getField(FIELD_ACORDO_PAIS).equals("Sim")){
            	fichaAlunoNoSiges.setAcordoPais("S");
            }else if((form.getField(FIELD_ACORDO_PAIS).charAt(0)+"").equalsIgnoreCase("N")){
            	fichaAlunoNoSiges.setAcordoPais("N");
            }
        }
        // Copied as read, like the other descriptions, regardless of the flag above.
        fichaAlunoNoSiges.setAcordoPaisDesc(form.getField(FIELD_ACORDO_PAIS_DESC));
        
        // The returned object carries only the flags and descriptions; callers needing the
        // personal fields must take them from another source.
        return fichaAlunoNoSiges;
    }
}
