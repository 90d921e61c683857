/*
 * Copies the values of a BoletimMatriculaUCData object into the named fields of a PDF AcroForm,
 * and reads a small subset of those fields back. The public static strings give the field names.
 * insert takes a PdfStamper and writes each non-empty property into its field. It turns
 * single-letter codes into the checkbox values defined by PdfHome, and it may drop two fields
 * depending on one flag. getData works in the other direction, but only for the yes/no fields and
 * their descriptions, turning PdfHome.SIM and PdfHome.NAO back into "S" and "N". Callers obtain
 * one shared instance through getHome.
 */
package model.sia.dao;

import com.lowagie.text.DocumentException;
import com.lowagie.text.pdf.AcroFields;
import com.lowagie.text.pdf.PdfStamper;

import java.io.IOException;

import model.pdf.dao.PdfHome;

/**
 * Adds a field-name table and two conversion methods to BoletimMatriculaUCHome; apart from the
 * shared instance, it holds no state between calls.
 */
public class BoletimMatriculaUCPDFHome extends BoletimMatriculaUCHome {

    /**
     * Each constant below is an AcroForm field name that insert writes or getData reads. The
     * string must match the field name in the PDF template exactly, including case, otherwise the
     * value is not placed in any field.
     */
    static public String FIELD_CD_ALUNO = "cdAluno";

    static public String FIELD_NOME_ALUNO = "nmAluno";

    static public String FIELD_CURSO = "nmCurso";

    static public String FIELD_ESTABLECIMENTO_ENSINO = "dsIntituic";

    static public String FIELD_EMAIL = "dsEmail";

    /**
     * This field never receives the raw code from the data object; insert writes PdfHome.MASCULINO
     * or PdfHome.FEMININO instead.
     */
    static public String FIELD_SEXO = "cdSexoForm";

    static public String fIELD_DT_NASCIMENTO = "dtNascimento";

    static public String FIELD_NR_CONTRIBUINTE = "nrContrib";

    static public String FIELD_BFISCAL = "cdBfiscal";

    static public String FIELD_CD_ESTADO_CIVIL = "cdCivilForm";

    static public String FIELD_NR_BI = "nrBi";

    static public String FIELD_DT_EMISSAO_BI = "dtEmissaoBi";

    static public String FIELD_ENTIDADE_EMISSORA = "dtArqBiForm";

    static public String FIELD_DT_VALIDADE_BI = "dtValidadeBi";

    static public String FIELD_VACINAS_ANTITEC = "dtValVacinas";

    static public String FIELD_NAT_FREGUESIA = "NatFreg";

    static public String FIELD_NAT_CONCELHO = "NatConc";

    static public String FIELD_NAT_DISTRITO = "NatDist";

    static public String FIELD_NACIONALIDADE = "cdNacionaForm";

    static public String FIELD_NM_PAI = "nmPai";

    static public String FIELD_HABILIT_PAI = "cdHabilitPaiForm";

    static public String FIELD_PROFIS_PAI = "cdProfisPaiForm";

    static public String FIELD_NM_MAE = "nmMae";

    static public String FIELD_HABILIT_MAE = "cdHabilitMaeForm";

    static public String FIELD_PROFIS_MAE = "cdProfisMaeForm";

    static public String FIELD_PAIS_RESIDENCIA = "PaisMorada";

    static public String FIELD_MORADA = "dsMorada";

    static public String FIELD_TELEFONE = "nrTelefone";

    static public String FIELD_CP_POSTAL = "cdPostal";

    static public String FIELD_SUB_CP_POSTAL = "cdSubPostal";

    static public String FIELD_DESC_CP_POSTAL = "cdPostalForm";

    static public String FIELD_TELEMOVEL = "nrTelemovel";

    static public String FIELD_FREGUESIA = "MorFreg";

    static public String FIELD_CONCELHO = "MorConc";

    static public String FIELD_DISTRITO = "MorDist";

    static public String FIELD_MORADA_FER = "dsMoradaFer";

    static public String FIELD_TELEFONE_FER = "nrTelefoneFer";

    static public String FIELD_CP_POSTAL_FER = "cdPostalFer";

    static public String FIELD_SUB_CP_POSTAL_FER = "cdSubPostalFer";

    static public String FIELD_DESC_CP_POSTAL_FER = "cdPostalFormFer";

    static public String FIELD_FREGUESIA_FER = "FerFreg";

    static public String FIELD_CONCELHO_FER = "FerConc";

    static public String FIELD_DISTRITO_FER = "FerDist";

    static public String FIELD_PROFISSAO = "cdProfissaoForm";

    static public String FIELD_TRAB_PROFISSAO = "TrabEst";

    /**
     * This field and FIELD_BOX_TEXT_DADOS are never filled with data; insert only removes them,
     * and only when the authorisation flag is "N".
     */
    static public String FIELD_LABEL_PROTEGIDO = "label_dados";

    static public String FIELD_BOX_TEXT_DADOS = "TextDados";

    static public String FIELD_HABILIT_ALU = "cdHabilitAluForm";

    static public String FIELD_ESTABLE_ING = "EstablIngr";

    static public String FIELD_FREGUESIA_ING = "IngDist";

    static public String FIELD_CONCELHO_ING = "IngConc";

    static public String FIELD_DISTRITO_ING = "IngFreg";

    static public String FIELD_TIPO_DEF = "cdTipoDefForm";

    static public String FIELD_DESC_APOIO_DEF = "cdApoioDefForm";

    /**
     * A yes/no field that holds PdfHome.SIM or PdfHome.NAO. getData reads it back, and
     * FIELD_PALOP_TIMOR, FIELD_BOLSEIRO, FIELD_ACORDO and FIELD_ACORDO_PAIS follow the same
     * pattern.
     */
    static public String FIELD_APOIO_LING_PORT = "ApoioLing";

    /**
     * Free-text companion of FIELD_APOIO_LING_PORT, copied as-is in both directions;
     * FIELD_ACORDO_DESC and FIELD_ACORDO_PAIS_DESC are handled the same way.
     */
    static public String FIELD_APOIO_LING_PORT_DESC = "ApoioLingDesc";

    static public String FIELD_PALOP_TIMOR = "EstPALOPTimor";

    static public String FIELD_BOLSEIRO = "Bolsa";

    static public String FIELD_ACORDO = "AcordoInstitui";

    static public String FIELD_ACORDO_DESC = "AcordoInstituiDesc";

    static public String FIELD_ACORDO_PAIS = "AcordoPais";

    static public String FIELD_ACORDO_PAIS_DESC = "AcordoPaisDesc";

    /**
     * Shared instance, created on the first call to getHome and returned unchanged by every later
     * call.
     */
    private static BoletimMatriculaUCPDFHome instance = null;

    /**
     * Creates the instance only when none exists yet, so every caller works with the same object.
     */
    public static BoletimMatriculaUCPDFHome getHome() {
        if (instance == null) {
            instance = new BoletimMatriculaUCPDFHome();
        }
        return instance;
    }

    /**
     * Writes pdfData into the form fields of stamp. Before writing, it checks each property for
     * null and for the empty string, so a missing value leaves the template's field as it was
     * instead of blanking it. stamp must be open on a PDF that contains these fields. This method
     * neither closes nor flattens the stamper, so the caller must do that afterwards to get the
     * finished document.
     */
    public void insert(PdfStamper stamp, BoletimMatriculaUCData pdfData) {

        // Every write and removal below goes through this AcroFields view, which is why the
        // changes show up in the stamper's output.
        AcroFields form = stamp.getAcroFields();

        // A single try covers all writes. If one setField or removeField call throws, the fields
        // written before it stay set and none of the fields after it are written.
        try {

            // Example: a null name and a name of "" are both skipped, so the template's existing
            // value stays visible. A non-empty name is written exactly as given, without trimming.
            if ((pdfData.getNomeAluno() != null) && (!pdfData.getNomeAluno().equals(""))) {
                form.setField(FIELD_NOME_ALUNO, pdfData.getNomeAluno());
            }
            if ((pdfData.getCurso() != null) && (!pdfData.getCurso().equals(""))) {
                form.setField(FIELD_CURSO, pdfData.getCurso());
            }
            if ((pdfData.getEstablEnsino() != null) && (!pdfData.getEstablEnsino().equals(""))) {
                form.setField(FIELD_ESTABLECIMENTO_ENSINO, pdfData.getEstablEnsino());
            }
            if ((pdfData.getCdAluno() != null) && (!pdfData.getCdAluno().equals(""))) {
                form.setField(FIELD_CD_ALUNO, pdfData.getCdAluno());
            }
            if ((pdfData.getEmail() != null) && (!pdfData.getEmail().equals(""))) {
                form.setField(FIELD_EMAIL, pdfData.getEmail());
            }
            // Matching is case-sensitive. "M" writes PdfHome.MASCULINO and "F" writes
            // PdfHome.FEMININO; any other non-empty value, such as "m" or "X", leaves the field
            // untouched.
            if ((pdfData.getSexo() != null) && (!pdfData.getSexo().equals(""))) {
                if (pdfData.getSexo().equals("M")) {
                    form.setField(FIELD_SEXO, PdfHome.MASCULINO);
                } else if (pdfData.getSexo().equals("F")) {
                    form.setField(FIELD_SEXO, PdfHome.FEMININO);
                }
            }
            // Dates are copied as plain strings with no parsing or reformatting, so the form shows
            // whatever text the data object holds.
            if ((pdfData.getDtNascimento() != null) && (!pdfData.getDtNascimento().equals(""))) {
                form.setField(fIELD_DT_NASCIMENTO, pdfData.getDtNascimento());
            }
            if ((pdfData.getNrContrib() != null) && (!pdfData.getNrContrib().equals(""))) {
                form.setField(FIELD_NR_CONTRIBUINTE, pdfData.getNrContrib());
            }
            if ((pdfData.getBFiscal() != null) && (!pdfData.getBFiscal().equals(""))) {
                form.setField(FIELD_BFISCAL, pdfData.getBFiscal());
            }
            // Civil status, nationality, parents' education and profession are copied as the text
            // the data object supplies. Unlike sex and the yes/no fields, they are not translated
            // here.
            if ((pdfData.getCdEstadoCivil() != null) && (!pdfData.getCdEstadoCivil().equals(""))) {
                form.setField(FIELD_CD_ESTADO_CIVIL, pdfData.getCdEstadoCivil());
            }
            if ((pdfData.getNrBI() != null) && (!pdfData.getNrBI().equals(""))) {
                form.setField(FIELD_NR_BI, pdfData.getNrBI());
            }
            if ((pdfData.getDtEmi() != null) && (!pdfData.getDtEmi().equals(""))) {
                form.setField(FIELD_DT_EMISSAO_BI, pdfData.getDtEmi());
            }
            if ((pdfData.getEntEmi() != null) && (!pdfData.getEntEmi().equals(""))) {
                form.setField(FIELD_ENTIDADE_EMISSORA, pdfData.getEntEmi());
            }
            if ((pdfData.getDtValBI() != null) && (!pdfData.getDtValBI().equals(""))) {
                form.setField(FIELD_DT_VALIDADE_BI, pdfData.getDtValBI());
            }
            if ((pdfData.getDtValVacinas() != null) && (!pdfData.getDtValVacinas().equals(""))) {
                form.setField(FIELD_VACINAS_ANTITEC, pdfData.getDtValVacinas());
            }
            if ((pdfData.getNatFreguesia() != null) && (!pdfData.getNatFreguesia().equals(""))) {
                form.setField(FIELD_NAT_FREGUESIA, pdfData.getNatFreguesia());
            }
            if ((pdfData.getNatConcelho() != null) && (!pdfData.getNatConcelho().equals(""))) {
                form.setField(FIELD_NAT_CONCELHO, pdfData.getNatConcelho());
            }
            if ((pdfData.getNatDistrito() != null) && (!pdfData.getNatDistrito().equals(""))) {
                form.setField(FIELD_NAT_DISTRITO, pdfData.getNatDistrito());
            }
            if ((pdfData.getNacionalidade() != null) && (!pdfData.getNacionalidade().equals(""))) {
                form.setField(FIELD_NACIONALIDADE, pdfData.getNacionalidade());
            }
            if ((pdfData.getNmPai() != null) && (!pdfData.getNmPai().equals(""))) {
                form.setField(FIELD_NM_PAI, pdfData.getNmPai());
            }
            if ((pdfData.getProfisPai() != null) && (!pdfData.getProfisPai().equals(""))) {
                form.setField(FIELD_PROFIS_PAI, pdfData.getProfisPai());
            }
            if ((pdfData.getHabilitPai() != null) && (!pdfData.getHabilitPai().equals(""))) {
                form.setField(FIELD_HABILIT_PAI, pdfData.getHabilitPai());
            }
            if ((pdfData.getNmMae() != null) && (!pdfData.getNmMae().equals(""))) {
                form.setField(FIELD_NM_MAE, pdfData.getNmMae());
            }
            if ((pdfData.getProfisMae() != null) && (!pdfData.getProfisMae().equals(""))) {
                form.setField(FIELD_PROFIS_MAE, pdfData.getProfisMae());
            }
            if ((pdfData.getHabilitMae() != null) && (!pdfData.getHabilitMae().equals(""))) {
                form.setField(FIELD_HABILIT_MAE, pdfData.getHabilitMae());
            }
            if ((pdfData.getPaisResidencia() != null) && (!pdfData.getPaisResidencia().equals(""))) {
                form.setField(FIELD_PAIS_RESIDENCIA, pdfData.getPaisResidencia());
            }
            if ((pdfData.getMorada() != null) && (!pdfData.getMorada().equals(""))) {
                form.setField(FIELD_MORADA, pdfData.getMorada());
            }
            if ((pdfData.getTelefone() != null) && (!pdfData.getTelefone().equals(""))) {
                form.setField(FIELD_TELEFONE, pdfData.getTelefone());
            }
            if ((pdfData.getTelemovel() != null) && (!pdfData.getTelemovel().equals(""))) {
                form.setField(FIELD_TELEMOVEL, pdfData.getTelemovel());
            }
            // The postal code arrives as three separate properties and goes into three fields.
            // Each is tested on its own, so any of them may be written without the others.
            if ((pdfData.getCpPosta() != null) && (!pdfData.getCpPosta().equals(""))) {
                form.setField(FIELD_CP_POSTAL, pdfData.getCpPosta());
            }
            if ((pdfData.getSubCpPostal() != null) && (!pdfData.getSubCpPostal().equals(""))) {
                form.setField(FIELD_SUB_CP_POSTAL, pdfData.getSubCpPostal());
            }
            if ((pdfData.getDescCpPostal() != null) && (!pdfData.getDescCpPostal().equals(""))) {
                form.setField(FIELD_DESC_CP_POSTAL, pdfData.getDescCpPostal());
            }
            if ((pdfData.getFreguesia() != null) && (!pdfData.getFreguesia().equals(""))) {
                form.setField(FIELD_FREGUESIA, pdfData.getFreguesia());
            }
            if ((pdfData.getConcelho() != null) && (!pdfData.getConcelho().equals(""))) {
                form.setField(FIELD_CONCELHO, pdfData.getConcelho());
            }
            if ((pdfData.getDistrito() != null) && (!pdfData.getDistrito().equals(""))) {
                form.setField(FIELD_DISTRITO, pdfData.getDistrito());
            }
            // These properties, with the Fer suffix, fill a second address block that has its own
            // field names. It is written independently of the first address block above.
            if ((pdfData.getMoradaFer() != null) && (!pdfData.getMoradaFer().equals(""))) {
                form.setField(FIELD_MORADA_FER, pdfData.getMoradaFer());
            }
            if ((pdfData.getCpPostaFer() != null) && (!pdfData.getCpPostaFer().equals(""))) {
                form.setField(FIELD_CP_POSTAL_FER, pdfData.getCpPostaFer());
            }
            if ((pdfData.getSubCpPostalFer() != null) && (!pdfData.getSubCpPostalFer().equals(""))) {
                form.setField(FIELD_SUB_CP_POSTAL_FER, pdfData.getSubCpPostalFer());
            }
            if ((pdfData.getDescCpPostalFer() != null) && (!pdfData.getDescCpPostalFer().equals(""))) {
                form.setField(FIELD_DESC_CP_POSTAL_FER, pdfData.getDescCpPostalFer());
            }
            if ((pdfData.getTelefoneFer() != null) && (!pdfData.getTelefoneFer().equals(""))) {
                form.setField(FIELD_TELEFONE_FER, pdfData.getTelefoneFer());
            }
            if ((pdfData.getFreguesiaFer() != null) && (!pdfData.getFreguesiaFer().equals(""))) {
                form.setField(FIELD_FREGUESIA_FER, pdfData.getFreguesiaFer());
            }
            if ((pdfData.getConcelhoFer() != null) && (!pdfData.getConcelhoFer().equals(""))) {
                form.setField(FIELD_CONCELHO_FER, pdfData.getConcelhoFer());
            }
            if ((pdfData.getDistritoFer() != null) && (!pdfData.getDistritoFer().equals(""))) {
                form.setField(FIELD_DISTRITO_FER, pdfData.getDistritoFer());
            }
            if ((pdfData.getProfissao() != null) && (!pdfData.getProfissao().equals(""))) {
                form.setField(FIELD_PROFISSAO, pdfData.getProfissao());
            }
            if ((pdfData.getTrabEstud() != null) && (!pdfData.getTrabEstud().equals(""))) {
                form.setField(FIELD_TRAB_PROFISSAO, pdfData.getTrabEstud());
            }
            // Only the exact value "N" removes the two fields; any other non-empty value, or a
            // null or empty one, keeps them in the output. Removal deletes the fields from the
            // form, so nothing later in this method or in the caller can fill them.
            if ((pdfData.getAutoriza() != null) && (!pdfData.getAutoriza().equals(""))) {
                if ("N".equals(pdfData.getAutoriza())) {
                    form.removeField(FIELD_LABEL_PROTEGIDO);
                    form.removeField(FIELD_BOX_TEXT_DADOS);
                }
            }
            // The fields from here on are filled in the same way as the earlier ones. They are
            // written only if no exception has stopped the loop of writes before them.
            if ((pdfData.getHabilitAlu() != null) && (!pdfData.getHabilitAlu().equals(""))) {
                form.setField(FIELD_HABILIT_ALU, pdfData.getHabilitAlu());
            }
            if ((pdfData.getEstablIng() != null) && (!pdfData.getEstablIng().equals(""))) {
                form.setField(FIELD_ESTABLE_ING, pdfData.getEstablIng());
            }
            if ((pdfData.getFreguesiaIng() != null) && (!pdfData.getFreguesiaIng().equals(""))) {
                form.setField(FIELD_FREGUESIA_ING, pdfData.getFreguesiaIng());
            }
            if ((pdfData.getConcelhoIng() != null) && (!pdfData.getConcelhoIng().equals(""))) {
                form.setField(FIELD_CONCELHO_ING, pdfData.getConcelhoIng());
            }
            if ((pdfData.getDistritoIng() != null) && (!pdfData.getDistritoIng().equals(""))) {
                form.setField(FIELD_DISTRITO_ING, pdfData.getDistritoIng());
            }
            if ((pdfData.getTipoDef() != null) && (!pdfData.getTipoDef().equals(""))) {
                form.setField(FIELD_TIPO_DEF, pdfData.getTipoDef());
            }
            if ((pdfData.getDescApoioDef() != null) && (!pdfData.getDescApoioDef().equals(""))) {
                form.setField(FIELD_DESC_APOIO_DEF, pdfData.getDescApoioDef());
            }
            // The S/N mapping shared by all yes/no fields. "S" writes PdfHome.SIM and "N" writes
            // PdfHome.NAO; anything else, for example "s" or "X", writes nothing and leaves the
            // template's default state.
            if ((pdfData.getApoioLingPort() != null) && (!pdfData.getApoioLingPort().equals(""))) {
                if (pdfData.getApoioLingPort().equals("S")) {
                    form.setField(FIELD_APOIO_LING_PORT, PdfHome.SIM);
                } else if (pdfData.getApoioLingPort().equals("N")) {
                    form.setField(FIELD_APOIO_LING_PORT, PdfHome.NAO);
                }
            }
            // The description is written whatever the flag above holds, so a description can
            // appear even when the flag is "N" or unrecognised.
            if ((pdfData.getApoioLingPortDesc() != null) && (!pdfData.getApoioLingPortDesc().equals(""))) {
                form.setField(FIELD_APOIO_LING_PORT_DESC, pdfData.getApoioLingPortDesc());
            }
            if ((pdfData.getPalopTimor() != null) && (!pdfData.getPalopTimor().equals(""))) {
                if (pdfData.getPalopTimor().equals("S")) {
                    form.setField(FIELD_PALOP_TIMOR, PdfHome.SIM);
                } else if (pdfData.getPalopTimor().equals("N")) {
                    form.setField(FIELD_PALOP_TIMOR, PdfHome.NAO);
                }
            }
            if ((pdfData.getBolseiro() != null) && (!pdfData.getBolseiro().equals(""))) {
                if (pdfData.getBolseiro().equals("S")) {
                    form.setField(FIELD_BOLSEIRO, PdfHome.SIM);
                } else if (pdfData.getBolseiro().equals("N")) {
                    form.setField(FIELD_BOLSEIRO, PdfHome.NAO);
                }
            }
            if ((pdfData.getAcordo() != null) && (!pdfData.getAcordo().equals(""))) {
                if (pdfData.getAcordo().equals("S")) {
                    form.setField(FIELD_ACORDO, PdfHome.SIM);
                } else if (pdfData.getAcordo().equals("N")) {
                    form.setField(FIELD_ACORDO, PdfHome.NAO);
                }
            }
            if ((pdfData.getAcordoDesc() != null) && (!pdfData.getAcordoDesc().equals(""))) {
                form.setField(FIELD_ACORDO_DESC, pdfData.getAcordoDesc());
            }
            if ((pdfData.getAcordoPais() != null) && (!pdfData.getAcordoPais().equals(""))) {
                if (pdfData.getAcordoPais().equals("S")) {
                    form.setField(FIELD_ACORDO_PAIS, PdfHome.SIM);
                } else if (pdfData.getAcordoPais().equals("N")) {
                    form.setField(FIELD_ACORDO_PAIS, PdfHome.NAO);
                }
            }
            if ((pdfData.getAcordoPaisDesc() != null) && (!pdfData.getAcordoPaisDesc().equals(""))) {
                form.setField(FIELD_ACORDO_PAIS_DESC, pdfData.getAcordoPaisDesc());
            }

        } catch (IOException e) {
            // The error is only printed; insert still returns normally, so the caller receives no
            // signal that the fill stopped partway.
            e.printStackTrace();
        } catch (DocumentException e) {
            e.printStackTrace();
        }
    }

    /**
     * Builds a new BoletimMatriculaUCData from a filled form. It reads only the five yes/no fields
     * and the three description fields, and leaves every other property at whatever the
     * constructor sets. It reverses insert's mapping: an "S" written by insert as PdfHome.SIM
     * comes back as "S".
     */
    public BoletimMatriculaUCData getData(AcroFields form) {
        BoletimMatriculaUCData pdfData = new BoletimMatriculaUCData();
        
        // Each of the five yes/no fields must exist in the form, because the getField result is
        // compared with equals without checking for null first. A value that is neither
        // PdfHome.SIM nor PdfHome.NAO leaves the property unset.
        if (form.getField(FIELD_APOIO_LING_PORT).equals(PdfHome.SIM)) {
            pdfData.setApoioLingPort("S");
        } else if (form.getField(FIELD_APOIO_LING_PORT).equals(PdfHome.NAO)) {
            pdfData.setApoioLingPort("N");
        }
        // Descriptions are copied exactly as getField returns them. Unlike in insert, there is no
        // null or empty-string filter here.
        pdfData.setApoioLingPortDesc(form.getField(FIELD_APOIO_LING_PORT_DESC));
        if (form.getField(FIELD_PALOP_TIMOR).equals(PdfHome.SIM)) {
            pdfData.setPalopTimor("S");
        } else if (form.getField(FIELD_PALOP_TIMOR).equals(PdfHome.NAO)) {
            pdfData.setPalopTimor("N");
        }
        if (form.getField(FIELD_BOLSEIRO).equals(PdfHome.SIM)) {
            pdfData.setBolseiro("S");
        } else if (form.getField(FIELD_BOLSEIRO).equals(PdfHome.NAO)) {
            pdfData.setBolseiro("N");
        }
        if (form.getField(FIELD_ACORDO).equals(PdfHome.SIM)) {
            pdfData.setAcordo("S");
        } else if (form.getField(FIELD_ACORDO).equals(PdfHome.NAO)) {
            pdfData.setAcordo("N");
        }
        pdfData.setAcordoDesc(form.getField(FIELD_ACORDO_DESC));
        // Same reverse mapping as above. For example, a field holding PdfHome.NAO gives
        // setAcordoPais("N"), and an unchecked field holding some other value leaves the property
        // untouched.
        if (form.getField(FIELD_ACORDO_PAIS).equals(PdfHome.SIM)) {
            pdfData.setAcordoPais("S");
        } else if (form.getField(FIELD_ACORDO_PAIS).equals(PdfHome.NAO)) {
            pdfData.setAcordoPais("N");
        }
        pdfData.setAcordoPaisDesc(form.getField(FIELD_ACORDO_PAIS_DESC));
        // The returned object is new on every call and is not stored, so callers own it and may
        // change it freely.
        return pdfData;
    }
}
