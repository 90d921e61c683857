/*
 * Names the fields of the student PDF form and declares the three operations that move a
 * FichaAlunoNoSigesData between that form and Java: writing it through a PdfStamper, reading it
 * from a saved PDF stream, and reading it from AcroFields the caller already has. Each constant
 * holds a field name as the form spells it, and AcroFields looks fields up by that exact,
 * case-sensitive string.
 */
package model.sia.dao;

import java.io.InputStream;

import com.lowagie.text.pdf.AcroFields;
import com.lowagie.text.pdf.PdfStamper;

/**
 * Acesso à ficha do aluno em PDF (fichaAluno.pdf): os nomes dos campos do formulário, os mesmos
 * que BoletimMatriculaUCPDFHome preenche, e as operações de escrita e leitura da ficha.
 */
public abstract class FichaAlunoNoSigesHome {

	/**
	 * The constants are sorted by name and are static but not final, so assigning one at runtime
	 * changes the name every later reader uses.
	 */
	public static String FIELD_ACORDO = "AcordoInstitui";
	public static String FIELD_ACORDO_DESC = "AcordoInstituiDesc";
	public static String FIELD_ACORDO_PAIS = "AcordoPais";
	public static String FIELD_ACORDO_PAIS_DESC = "AcordoPaisDesc";
	public static String FIELD_APOIO_LING_PORT = "ApoioLing";
	public static String FIELD_APOIO_LING_PORT_DESC = "ApoioLingDesc";
	public static String FIELD_BFISCAL = "cdBfiscal";
	public static String FIELD_BOLSEIRO = "Bolsa";
	public static String FIELD_CD_ALUNO = "cdAluno";
	public static String FIELD_CD_ESTADO_CIVIL = "cdCivilForm";
	public static String FIELD_CONCELHO = "MorConc";
	public static String FIELD_CONCELHO_FER = "FerConc";
	public static String FIELD_CONCELHO_ING = "IngConc";
	public static String FIELD_CP_POSTAL = "cdPostal";
	public static String FIELD_CP_POSTAL_FER = "cdPostalFer";
	public static String FIELD_CURSO = "nmCurso";
	public static String FIELD_DESC_APOIO_DEF = "cdApoioDefForm";
	public static String FIELD_DESC_CP_POSTAL = "cdPostalForm";
	public static String FIELD_DESC_CP_POSTAL_FER = "cdPostalFormFer";
	public static String FIELD_DISTRITO = "MorDist";
	public static String FIELD_DISTRITO_FER = "FerDist";
	public static String FIELD_DISTRITO_ING = "IngFreg";
	public static String FIELD_DT_EMISSAO_BI = "dtEmissaoBi";
	public static String FIELD_DT_VALIDADE_BI = "dtValidadeBi";
	public static String FIELD_EMAIL = "dsEmail";
	public static String FIELD_ENTIDADE_EMISSORA = "dtArqBiForm";
	public static String FIELD_ESTABLECIMENTO_ENSINO = "dsIntituic";
	public static String FIELD_ESTABLE_ING = "EstablIngr";
	public static String FIELD_FREGUESIA = "MorFreg";
	public static String FIELD_FREGUESIA_FER = "FerFreg";
	public static String FIELD_FREGUESIA_ING = "IngDist";
	public static String FIELD_HABILIT_ALU = "cdHabilitAluForm";
	public static String FIELD_HABILIT_MAE = "cdHabilitMaeForm";
	public static String FIELD_HABILIT_PAI = "cdHabilitPaiForm";
	public static String FIELD_MORADA = "dsMorada";
	public static String FIELD_MORADA_FER = "dsMoradaFer";
	public static String FIELD_NACIONALIDADE = "cdNacionaForm";
	public static String FIELD_NAT_CONCELHO = "NatConc";
	public static String FIELD_NAT_DISTRITO = "NatDist";
	public static String FIELD_NAT_FREGUESIA = "NatFreg";
	public static String FIELD_NM_MAE = "nmMae";
	public static String FIELD_NM_PAI = "nmPai";
	public static String FIELD_NOME_ALUNO = "nmAluno";
	public static String FIELD_NR_BI = "nrBi";
	public static String FIELD_NR_CONTRIBUINTE = "nrContrib";
	public static String FIELD_PAIS_RESIDENCIA = "PaisMorada";
	public static String FIELD_PALOP_TIMOR = "EstPALOPTimor";
	public static String FIELD_PROFISSAO = "cdProfissaoForm";
	public static String FIELD_PROFIS_MAE = "cdProfisMaeForm";
	public static String FIELD_PROFIS_PAI = "cdProfisPaiForm";
	/**
	 * No FichaAlunoNoSigesData property is named after TextDados or after this constant.
	 */
	public static String FIELD_PROTEGIDO = "TextDados";
	public static String FIELD_SEXO = "cdSexoForm";
	public static String FIELD_SUB_CP_POSTAL = "cdSubPostal";
	public static String FIELD_SUB_CP_POSTAL_FER = "cdSubPostalFer";
	public static String FIELD_TELEFONE = "nrTelefone";
	public static String FIELD_TELEFONE_FER = "nrTelefoneFer";
	public static String FIELD_TELEMOVEL = "nrTelemovel";
	public static String FIELD_TIPO_DEF = "cdTipoDefForm";
	public static String FIELD_TRAB_PROFISSAO = "TrabEst";
	public static String FIELD_VACINAS_ANTITEC = "dtValVacinas";
	/**
	 * Its name starts with a lower-case f, so code that refers to it must write
	 * fIELD_DT_NASCIMENTO exactly.
	 */
	public static String fIELD_DT_NASCIMENTO = "dtNascimento";

	/**
	 * Declares no checked exception, so an implementation has to handle any checked PDF error
	 * inside itself.
	 */
	public abstract void insertDadosFichaAlunoNoSiges(PdfStamper stamp, FichaAlunoNoSigesData fichaAlunoNoSiges);

	/**
	 * Reads the form from a whole PDF stream; cdMatricula and cdLectivo have the same types as in
	 * DocumentosImprimirOracleHome.findDocumento, and any Exception may escape.
	 */
	public abstract FichaAlunoNoSigesData getDadosFromPDF(InputStream documento, Long cdMatricula, String cdLectivo) throws Exception;

	/**
	 * Works on form fields that are already open, so the caller owns the PDF they come from and
	 * its closing.
	 */
	public abstract FichaAlunoNoSigesData getDadosFichaAlunoNoSiges(AcroFields form);
}
