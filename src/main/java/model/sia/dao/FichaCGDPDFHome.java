/*
 * Moves bank-form data for a student between the AcroForm fields of a PDF and a FichaCGDData
 * object, using a single lazily created instance of a FichaCGDHome subclass. getDadosFromPDF
 * copies an uploaded PDF stream into a temporary file, opens it with an iText PdfReader and hands
 * the form fields to getData. getData turns a subset of those fields (checkboxes, codes,
 * countries, ISIC card) into a new FichaCGDData. insert goes the other way: it writes each
 * non-empty property of the data object into the matching field of a PdfStamper, turning
 * one-letter codes into checkbox export values. The FIELD_ names come from the superclass, and the
 * export values used here ("Yes", "2", "3") must be the ones the PDF template defines, or reading
 * and writing will not match.
 */
package model.sia.dao;

import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.AcroFields;
import com.lowagie.text.pdf.PdfReader;
import com.lowagie.text.pdf.PdfStamper;

import java.io.IOException;
import java.io.InputStream;
import java.util.Random;

import pt.bratevex.utils.common.StringUtils;

import util.io.FileUtil;
import util.io.StreamUtil;

public class FichaCGDPDFHome extends FichaCGDHome {

    /**
     * Shared instance handed out by getHome; stays null until the first call creates it.
     */
    private static FichaCGDPDFHome  instance = null;
    public static String            MODELO   = "MODELO_CGD";

    public FichaCGDPDFHome() {
        super();

    }

    /**
     * Creates the instance on the first call and returns that same object on every later call.
     */
    public static FichaCGDPDFHome getHome() {
        if (instance == null) {
            instance = new FichaCGDPDFHome();
        }
        return instance;
    }

    /**
     * The reader is opened from a file path, so the stream is written to disk first. The result is
     * whatever getData builds from the document's form. Exceptions from writing, parsing or
     * mapping reach the caller.
     */
    @Override
    public FichaCGDData getDadosFromPDF(InputStream documento, Long cdMatricula, String cdLectivo) throws Exception {
        FichaCGDData fCGDRes = null;
        Random rndNum = new Random();

        // The name joins the enrolment number, the school-year code, the "PDFCGD" marker and the
        // string form of a new Random object. For example, 42 and "A1" give "42A1PDFCGD" followed
        // by that string. A null cdMatricula becomes the text "null".
        String fileName = cdMatricula + cdLectivo + "PDFCGD" + rndNum.toString();
        // The name is added directly to the temp directory path, with no separator inserted
        // between them.
        String fileNameFull = FileUtil.getTempDir() + fileName + ".pdf";

        // The file is written before the try block, so the cleanup in finally covers only failures
        // from opening or reading it.
        StreamUtil.createFileFormInputStream(documento, fileNameFull);

        // Declared outside the try so that finally can reach it. If the PdfReader constructor
        // throws, it stays null and only the file deletion runs.
        PdfReader reader = null;
        try {
            reader = new PdfReader(fileNameFull);
            AcroFields form = reader.getAcroFields();

            // The reader is closed and the temp file deleted whether or not getData returns
            // normally. An exception from the reader or from getData still propagates.
            fCGDRes = getData(form);
        } finally {
            if (reader != null) {
                reader.close();
            }
            // The reader is closed before this line, so it no longer holds the file when it is
            // deleted.
            FileUtil.deleteFile(fileNameFull);
        }

        return fCGDRes;

    }

    /**
     * Reads only the fields below; every other property of the new FichaCGDData stays at its
     * default. The checkbox tests are written as getField(...).equals(literal), so each of those
     * fields must be present in the form.
     */
    @Override
    public FichaCGDData getData(AcroFields form) {

        FichaCGDData fichaCGD = new FichaCGDData();
        // "Yes" on the yes-box gives "S", and "3" on the no-box gives "N". If neither box holds
        // its value, the property is left unset. The yes-box is tested first, so it wins if both
        // are ticked.
        if (form.getField(FIELD_ESTUDANTE_TRABALHADOR_SIM).equals("Yes")) {
            fichaCGD.setCdEstudadanteTrabalhador("S");
        } else if (form.getField(FIELD_ESTUDANTE_TRABALHADOR_NAO).equals("3")) {
            fichaCGD.setCdEstudadanteTrabalhador("N");
        }
        // Same pattern for who the student works for: "Yes" on the other-employer box gives "O",
        // and "3" on the self-employed box gives "P". Otherwise nothing is set.
        if (form.getField(FIELD_TRABALHO_CONTA_OUTREM).equals("Yes")) {
            fichaCGD.setCdTrabalhoConta("O");
        } else if (form.getField(FIELD_TRABALHO_CONTA_PROPRIA).equals("3")) {
            fichaCGD.setCdTrabalhoConta("P");
        }
        // These values are copied exactly as getField returns them, with no translation or empty
        // check.
        fichaCGD.setCdSitProfissional(form.getField(FIELD_SITUACAO_PROFISSIONAL));
        fichaCGD.setCdCartaoDeb(form.getField(FIELD_CARTAO_DEBITO));
        fichaCGD.setCdCaixaDirecta(form.getField(FIELD_CAIXA_DIRECTA));
        // Only the "no" state is turned into a code. A form without "2" in this field leaves the
        // banking option unset.
        if (form.getField(FIELD_OPCAO_BANCARIA_NAO).equals("2")) {
            fichaCGD.setCdOpcBancaria("N");
        }
        fichaCGD.setCdGrauEnsino(form.getField(FIELD_GRAU_ENSINO));
        fichaCGD.setPaisMoradaSecundaria(form.getField(FIELD_PAIS_MORADA_SECUNDARIA));
        fichaCGD.setDsPaisFiscal(form.getField(FIELD_PAIS_FISCAL));
        // The ISIC value is stored raw. insert writes "Yes" or "2", so reading a form that insert
        // filled gives "Yes" or "2", not "N".
        fichaCGD.setCartaoISIC(form.getField(FIELD_CARTAO_ISIC));
        fichaCGD.setNomeCartaoISIC(form.getField(FIELD_NOME_ISIC));

        return fichaCGD;
    }

    /**
     * Fills the stamper's form from fichaCGD. A null or empty property is skipped, which leaves
     * the template's value in that field, except for the ISIC field. IOException and
     * DocumentException are caught below, so a failing setField stops all later fields from being
     * written and the caller gets no exception.
     */
    @Override
    public void insert(PdfStamper stamp, FichaCGDData fichaCGD) {

        // The stamper's fields are changed in place, so each setField ends up in the stamped
        // output.
        AcroFields form = stamp.getAcroFields();

        try {

            if (fichaCGD.getNomeIntAluno() != null && !fichaCGD.getNomeIntAluno().equals("")) {
                form.setField(FIELD_NOME_INTEIRO_ALUNO, fichaCGD.getNomeIntAluno());
            }
            if (fichaCGD.getEmail() != null && !fichaCGD.getEmail().equals("")) {
                form.setField(FIELD_EMAIL, fichaCGD.getEmail());
            }
            // The full name goes into both the normal and the upper-case field with the same text;
            // it is not converted to upper case here.
            if (fichaCGD.getNomeIntAluno() != null && !fichaCGD.getNomeIntAluno().equals("")) {
                form.setField(FIELD_NOME_INTEIRO_ALUNO, fichaCGD.getNomeIntAluno());
                form.setField(FIELD_NOME_INTEIRO_ALUNO_UPPER, fichaCGD.getNomeIntAluno());
            }
            // Only "M" or "F" tick a box, and any other value writes nothing. The opposite box is
            // never cleared.
            if (fichaCGD.getSexo() != null && !fichaCGD.getSexo().equals("")) {
                if (fichaCGD.getSexo().equals("M")) {
                    form.setField(FIELD_SEXO_MASC, "Yes");
                } else if (fichaCGD.getSexo().equals("F")) {
                    form.setField(FIELD_SEXO_FEM, "Yes");
                }

            }
            if ((fichaCGD.getCdGrauEnsino() != null) && (!"".equals(fichaCGD.getCdGrauEnsino()))) {
                fichaCGD.setCdGrauEnsino(fichaCGD.getCdGrauEnsino());
            }
            if (fichaCGD.getDtNascimento() != null && !fichaCGD.getDtNascimento().equals("")) {
                form.setField(FIELD_DATA_NASCIMENTO, fichaCGD.getDtNascimento());
            }
            if (fichaCGD.getNrContrib() != null && !fichaCGD.getNrContrib().equals("")) {
                form.setField(FIELD_NUMERO_CONTRIBUINTE, fichaCGD.getNrContrib());
            }
            if (fichaCGD.getCdEstadoCivil() != null && !fichaCGD.getCdEstadoCivil().equals("")) {
                form.setField(FIELD_ESTADO_CIVIL, fichaCGD.getCdEstadoCivil());
            }
            if (fichaCGD.getNrBI() != null && !fichaCGD.getNrBI().equals("")) {
                // The identity-card number is written to two form fields.
                form.setField(FIELD_NR_BI, fichaCGD.getNrBI());
                form.setField(FIELD_NR_BI_DOWN, fichaCGD.getNrBI());
            }
            if (fichaCGD.getEntEmi() != null && !fichaCGD.getEntEmi().equals("")) {
                form.setField(FIELD_ENTIDADE_EMISSAO, fichaCGD.getEntEmi());
            }
            if (fichaCGD.getDtValBI() != null && !fichaCGD.getDtValBI().equals("")) {
                form.setField(FIELD_DATE_VAL_BI, fichaCGD.getDtValBI());
            }
            if (fichaCGD.getNmPai() != null && !fichaCGD.getNmPai().equals("")) {
                form.setField(FIELD_NOME_PAI, fichaCGD.getNmPai());
            }
            if (fichaCGD.getNmMae() != null && !fichaCGD.getNmMae().equals("")) {
                form.setField(FIELD_NOME_MAE, fichaCGD.getNmMae());
            }
            if (fichaCGD.getNaturalidadeDistrito() != null && !fichaCGD.getNaturalidadeDistrito().equals("")) {
                form.setField(FIELD_NAT_DISTRITO, fichaCGD.getNaturalidadeDistrito());
            }
            if (fichaCGD.getNaturalidadePais() != null && !fichaCGD.getNaturalidadePais().equals("")) {
                form.setField(FIELD_NAT_PAIS, fichaCGD.getNaturalidadePais());
            }
            if (fichaCGD.getNatFreguesia() != null && !fichaCGD.getNatFreguesia().equals("")) {
                form.setField(FIELD_NAT_FREGUESIA, fichaCGD.getNatFreguesia());
            }
            if (fichaCGD.getNatConcelho() != null && !fichaCGD.getNatConcelho().equals("")) {
                form.setField(FIELD_NAT_CONCELHO, fichaCGD.getNatConcelho());
            }

            if (fichaCGD.getPaisResidencia() != null && !fichaCGD.getPaisResidencia().equals("")) {
                form.setField(FIELD_PAIS_RESIDENCIA, fichaCGD.getPaisResidencia());
            }
            if (fichaCGD.getNacionalidade() != null && !fichaCGD.getNacionalidade().equals("")) {
                form.setField(FIELD_NACIONALIDADE, fichaCGD.getNacionalidade());
            }

            if (fichaCGD.getMorada() != null && !fichaCGD.getMorada().equals("")) {
                form.setField(FIELD_MORADA, fichaCGD.getMorada());
            }
            if (fichaCGD.getLocalidade() != null && !fichaCGD.getLocalidade().equals("")) {
                form.setField(FIELD_LOCALIDADE, fichaCGD.getLocalidade());
            }
            if (fichaCGD.getTelefone() != null && !fichaCGD.getTelefone().equals("")) {
                form.setField(FIELD_TELEFONE, fichaCGD.getTelefone());
            }
            if (fichaCGD.getTelemovel() != null && !fichaCGD.getTelemovel().equals("")) {
                form.setField(FIELD_TELEMOVEL, fichaCGD.getTelemovel());
            }
            if (fichaCGD.getTelefoneIndicativoPais() != null && !fichaCGD.getTelefoneIndicativoPais().equals("")) {
                form.setField(FIELD_TELEFONE_INDICATIVO_PAIS, fichaCGD.getTelefoneIndicativoPais());
            }
            if (fichaCGD.getTelemovelIndicativoPais() != null && !fichaCGD.getTelemovelIndicativoPais().equals("")) {
                form.setField(FIELD_TELEMOVEL_INDICATIVO_PAIS, fichaCGD.getTelemovelIndicativoPais());
            }

            if (fichaCGD.getCpPosta() != null && !fichaCGD.getCpPosta().equals("")) {
                form.setField(FIELD_COD_POSTAL, fichaCGD.getCpPosta());
            }
            if (fichaCGD.getSubCpPostal() != null && !fichaCGD.getSubCpPostal().equals("")) {
                form.setField(FIELD_SUB_COD_POSTAL, fichaCGD.getSubCpPostal());
            }
            if (fichaCGD.getFreguesia() != null && !fichaCGD.getFreguesia().equals("")) {
                form.setField(FIELD_FREGUESIA, fichaCGD.getFreguesia());
            }
            if (fichaCGD.getDistrito() != null && !fichaCGD.getDistrito().equals("")) {
                form.setField(FIELD_DISTRITO, fichaCGD.getDistrito());
            }

            if (fichaCGD.getDistritoMoradaSecundaria() != null && !"".equals(fichaCGD.getDistritoMoradaSecundaria())) {
                form.setField(FIELD_DISTRITO_CORRESPONDENCIA, fichaCGD.getDistritoMoradaSecundaria());
            }
            if (fichaCGD.getConcelhoMoradaSecundaria() != null && !"".equals(fichaCGD.getConcelhoMoradaSecundaria())) {
                form.setField(FIELD_CONCELHO_CORRESPONDENCIA, fichaCGD.getConcelhoMoradaSecundaria());
            }
            if (fichaCGD.getFreguesiaMoradaSecundaria() != null && !"".equals(fichaCGD.getFreguesiaMoradaSecundaria())) {
                form.setField(FIELD_FREGUESIA_CORRESPONDENCIA, fichaCGD.getFreguesiaMoradaSecundaria());
            }

            if (fichaCGD.getConcelho() != null && !fichaCGD.getConcelho().equals("")) {
                form.setField(FIELD_CONCELHO, fichaCGD.getConcelho());
            }
            if (fichaCGD.getMoradaMoradaSecundaria() != null && !fichaCGD.getMoradaMoradaSecundaria().equals("")) {
                // A non-empty secondary address also ticks the residence checkbox with "Yes", as
                // well as filling the correspondence address.
                form.setField(FIELD_MORADA_RESIDENCIA_CHECK, "Yes");
                form.setField(FIELD_MORADA_CORRESPONDENCIA, fichaCGD.getMoradaMoradaSecundaria());
            }

            if (fichaCGD.getLocalidadeMoradaSecundaria() != null
                    && !fichaCGD.getLocalidadeMoradaSecundaria().equals("")) {
                // The secondary locality is written both to the postal-line field and to the plain
                // correspondence-locality field.
                form.setField(FIELD_LOCALIDADE_CORRESPONDENCIA_POST, fichaCGD.getLocalidadeMoradaSecundaria());
                form.setField(FIELD_LOCALIDADE_CORRESPONDENCIA, fichaCGD.getLocalidadeMoradaSecundaria());
            }

            if (fichaCGD.getCpPostaMoradaSecundaria() != null && !fichaCGD.getCpPostaMoradaSecundaria().equals("")) {
                form.setField(FIELD_COD_POSTAL_CORRESPONDENCIA, fichaCGD.getCpPostaMoradaSecundaria());
            }
            if (fichaCGD.getSubCpPostalMoradaSecundaria() != null
                    && !fichaCGD.getSubCpPostalMoradaSecundaria().equals("")) {
                form.setField(FIELD_SUB_COD_POSTAL_CORRESPONDENCIA, fichaCGD.getSubCpPostalMoradaSecundaria());
            }

            if (fichaCGD.getCurso() != null && !fichaCGD.getCurso().equals("")) {
                form.setField(FIELD_CURSO, fichaCGD.getCurso());
            }
            if (fichaCGD.getEstablEnsino() != null && !fichaCGD.getEstablEnsino().equals("")) {
                form.setField(FIELD_ESTABLECIMENTO_ENSINO, fichaCGD.getEstablEnsino());
            }
            if (fichaCGD.getNrAluno() != null && !fichaCGD.getNrAluno().equals("")) {
                form.setField(FIELD_NUMERO_ALUNO, fichaCGD.getNrAluno());
            }
            if (fichaCGD.getAnoCurricular() != null && !fichaCGD.getAnoCurricular().equals("")) {
                form.setField(FIELD_ANO_CURRICULAR, fichaCGD.getAnoCurricular());
            }
            if (fichaCGD.getProfissao() != null && !fichaCGD.getProfissao().equals("")) {
                form.setField(FIELD_PROFISSAO, fichaCGD.getProfissao());
            }
            if (fichaCGD.getEntidadePatronal() != null && !fichaCGD.getEntidadePatronal().equals("")) {
                form.setField(FIELD_ENTIDADE_PATRONAL, fichaCGD.getEntidadePatronal());
            }

            if (fichaCGD.getCdOficial() != null && !"".equals(fichaCGD.getCdOficial())) {
                form.setField(FIELD_CD_OFICIAL, fichaCGD.getCdOficial());
            }
            if (fichaCGD.getCdEstEnsino() != null && !"".equals(fichaCGD.getCdEstEnsino())) {
                form.setField(FIELD_CD_EST_ENSINO, fichaCGD.getCdEstEnsino());
            }

            // Reverses getData's mapping: "S" ticks the yes-box with "Yes", and "N" sets the
            // no-box to "3". Any other code writes nothing.
            if (fichaCGD.getCdEstudadanteTrabalhador() != null && !fichaCGD.getCdEstudadanteTrabalhador().equals("")) {
                if (fichaCGD.getCdEstudadanteTrabalhador().equals("S"))
                    form.setField(FIELD_ESTUDANTE_TRABALHADOR_SIM, "Yes");
                else if (fichaCGD.getCdEstudadanteTrabalhador().equals("N"))
                    form.setField(FIELD_ESTUDANTE_TRABALHADOR_NAO, "3");
            }
            // "O" ticks the other-employer box with "Yes", and "P" sets the self-employed box to
            // "3". Other values write nothing.
            if (fichaCGD.getCdTrabalhoConta() != null && !fichaCGD.getCdTrabalhoConta().equals("")) {
                if (fichaCGD.getCdTrabalhoConta().equals("O"))
                    form.setField(FIELD_TRABALHO_CONTA_OUTREM, "Yes");
                else if (fichaCGD.getCdTrabalhoConta().equals("P"))
                    form.setField(FIELD_TRABALHO_CONTA_PROPRIA, "3");
            }
            if (fichaCGD.getCdSitProfissional() != null && !fichaCGD.getCdSitProfissional().equals("")) {
                form.setField(FIELD_SITUACAO_PROFISSIONAL, fichaCGD.getCdSitProfissional());
            }
            if (fichaCGD.getCdCartaoDeb() != null && !fichaCGD.getCdCartaoDeb().equals("")) {
                form.setField(FIELD_CARTAO_DEBITO, fichaCGD.getCdCartaoDeb());
            }
            if (fichaCGD.getCdCaixaDirecta() != null && !fichaCGD.getCdCaixaDirecta().equals("")) {
                form.setField(FIELD_CAIXA_DIRECTA, fichaCGD.getCdCaixaDirecta());
            }
            // Only "N" is written, as "2". Any other non-empty code leaves the field untouched.
            if (fichaCGD.getCdOpcBancaria() != null && !fichaCGD.getCdOpcBancaria().equals("")) {
                if (fichaCGD.getCdOpcBancaria().equals("N"))
                    form.setField(FIELD_OPCAO_BANCARIA_NAO, "2");
            }

            if (fichaCGD.getCdGrauEnsino() != null && !fichaCGD.getCdGrauEnsino().equals("")) {
                form.setField(FIELD_GRAU_ENSINO, fichaCGD.getCdGrauEnsino());
            }

            if (StringUtils.isNotEmpty(fichaCGD.getDsPaisFiscal())) {
                // The fiscal country is written in upper case.
                form.setField(FIELD_PAIS_FISCAL, fichaCGD.getDsPaisFiscal().toUpperCase());
            }
            if (fichaCGD.getPaisMoradaSecundaria() != null && !fichaCGD.getPaisMoradaSecundaria().equals("")) {
                // The fiscal-address checkbox is tested only when a secondary-address country
                // exists. It is ticked when both ISO codes are non-null and equal ignoring case.
                // For example, residence "pt" and fiscal "PT" both become "PT", so the box is
                // ticked; a null on either side leaves it alone.
                form.setField(FIELD_PAIS_MORADA_SECUNDARIA, fichaCGD.getPaisMoradaSecundaria().toUpperCase());
                //let's also check the "morada igual a fiscal" check 
                if (fichaCGD.getPaisResidenciaISO() != null && fichaCGD.getPaisFiscalISOCode() != null
                        && fichaCGD.getPaisResidenciaISO().toUpperCase().equals(fichaCGD.getPaisFiscalISOCode().toUpperCase())) {
                    form.setField(FIELD_MORADA_FISCAL_CHECK, "Yes");
                }
            }
            // There are four cases. "Yes" ticks the card and writes the upper-cased holder name,
            // or clears the name when it is empty. "N" sets "2" and leaves the name field
            // untouched. Any other non-empty value writes nothing. Null or empty clears the ISIC
            // field to "".
            if (fichaCGD.getCartaoISIC() != null && !fichaCGD.getCartaoISIC().equals("")) {
                if (fichaCGD.getCartaoISIC().equals("Yes")) {
                    form.setField(FIELD_CARTAO_ISIC, "Yes");
                    if((fichaCGD.getNomeCartaoISIC() !=null) && (!fichaCGD.getNomeCartaoISIC().equals(""))) {
                        form.setField(FIELD_NOME_ISIC, fichaCGD.getNomeCartaoISIC().toUpperCase());
                    } else form.setField(FIELD_NOME_ISIC, "");
                }
                else if(fichaCGD.getCartaoISIC().equals("N"))
                    form.setField(FIELD_CARTAO_ISIC, "2");
            } else{
                form.setField(FIELD_CARTAO_ISIC, "");
            }

            
            /*
             * Aditional information
             */
            
            if(StringUtils.isNotEmpty(fichaCGD.getIES())) {
                // Each additional-information field below is written, copied as given, only when
                // StringUtils.isNotEmpty accepts its value.
                form.setField(FIELD_IES, fichaCGD.getIES());
            }

            if(StringUtils.isNotEmpty(fichaCGD.getMemberCategory())) {
                form.setField(FIELD_MEMBER_CATEGORY, fichaCGD.getMemberCategory());
            }

            if(StringUtils.isNotEmpty(fichaCGD.getGroup())) {
                form.setField(FIELD_GRUPO, fichaCGD.getGroup());
            }
            
            if(StringUtils.isNotEmpty(fichaCGD.getMemberNumber())) {
                form.setField(FIELD_NUMERO_MEMBRO, fichaCGD.getMemberNumber());
            }

            if(StringUtils.isNotEmpty(fichaCGD.getFinCGACPS())) {
                form.setField(FIELD_FIN_CGACPS, fichaCGD.getFinCGACPS());
            }

            if(StringUtils.isNotEmpty(fichaCGD.getFinDepositoOrdem())) {
                form.setField(FIELD_FIN_DEPOSITO_ORDEM, fichaCGD.getFinDepositoOrdem());
            }
            
            if(StringUtils.isNotEmpty(fichaCGD.getDicDepositoOrdem())) {
                form.setField(FIELD_DIC_DEPOSITO_ORDEM, fichaCGD.getDicDepositoOrdem());
            }
            
            if(StringUtils.isNotEmpty(fichaCGD.getFinContaExtrato())) {
                form.setField(FIELD_FIN_CONTA_EXTRATO, fichaCGD.getFinContaExtrato());
            }

            if(StringUtils.isNotEmpty(fichaCGD.getDicContaExtrato())) {
                form.setField(FIELD_DIC_CONTA_EXTRATO, fichaCGD.getDicContaExtrato());
            }

            if(StringUtils.isNotEmpty(fichaCGD.getFinContaPoupanca())) {
                form.setField(FIELD_FIN_CONTA_POUPANCA, fichaCGD.getFinContaPoupanca());
            }

            if(StringUtils.isNotEmpty(fichaCGD.getFinCaixaISIC())) {
                form.setField(FIELD_FIN_CAIXA_ISIC, fichaCGD.getFinCaixaISIC());
            }

            if(StringUtils.isNotEmpty(fichaCGD.getFinCartaoCaixaISIC())) {
                form.setField(FIELD_FIN_CARTAO_CAIXA_ISIC, fichaCGD.getFinCartaoCaixaISIC());
            }

        } catch (IOException e) {
            // The stack trace is printed and the method returns normally. Fields written before
            // the failure stay set, and the ones after it are left as the template had them.
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }
}
