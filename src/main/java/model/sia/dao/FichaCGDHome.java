/*
 * Holds the field names of a PDF application form as public static String constants, plus a static
 * list of every field name the code expects that form to contain. The main method is a standalone
 * check run against a new copy of the form. It reads the form with iText and compares its AcroForm
 * field names with the expected list in both directions. It then uses reflection to find which
 * missing names are still held by some FIELD_ constant, and prints the three results. Subclasses
 * must implement getDadosFromPDF, which takes the PDF stream, an order number and a code and
 * returns a FichaCGDData.
 */
package model.sia.dao;

import com.lowagie.text.pdf.AcroFields;
import com.lowagie.text.pdf.PdfReader;

import java.io.IOException;
import java.io.InputStream;
import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import model.pdf.dao.PdfHome;

/**
 * 
 * Home object for the CGD PDF form, mapped to FichaCGDData.
 *
 */
public abstract class FichaCGDHome extends PdfHome<FichaCGDData> {

	/**
	 * This field is an instance field and is protected, so Class.getFields in main never returns
	 * it. That keeps it out of the FIELD_ scan while still giving subclasses the data class as a
	 * value.
	 */
	protected final Class<FichaCGDData> DATA_OBJECT_CLASS = FichaCGDData.class; 

	/**
	 * The static initializer below fills this list once, when the class loads, and only main reads
	 * it. Some names are listed more than once. contains is unaffected by repeats, but the
	 * missing-field pass visits every copy, so a missing repeated name is reported once per copy.
	 */
	private static List<String> CAMPOS_PDF = new ArrayList<String>();
	static { 

		// Order has no effect, because the list is used only for membership tests and iteration.
		CAMPOS_PDF.add("1");
		CAMPOS_PDF.add("email");
		CAMPOS_PDF.add("Freguesia_3");
		CAMPOS_PDF.add("Data de atendimento");
		CAMPOS_PDF.add("conta_outrem2");
		CAMPOS_PDF.add("Telefone");
		CAMPOS_PDF.add("Telemóvel");
		CAMPOS_PDF.add("FiliaçãoMãe");
		CAMPOS_PDF.add("produto11");
		CAMPOS_PDF.add("Distrito_3");
		CAMPOS_PDF.add("sexo_F");
		CAMPOS_PDF.add("fill_44");
		CAMPOS_PDF.add("undefined_3");
		CAMPOS_PDF.add("Estabel ensino");
		CAMPOS_PDF.add("sexo_M");
		CAMPOS_PDF.add("Morada");
		CAMPOS_PDF.add("Localidade_2");
		CAMPOS_PDF.add("Freguesia");
		CAMPOS_PDF.add("Chave membro IES");
		CAMPOS_PDF.add("Entid patronal");
		CAMPOS_PDF.add("produto1");
		CAMPOS_PDF.add("outra_nacionalidade2");
		CAMPOS_PDF.add("produto8");
		CAMPOS_PDF.add("produto2");
		CAMPOS_PDF.add("Cat membro");
		CAMPOS_PDF.add("NIF");
		CAMPOS_PDF.add("NaturalidadePaís");
		CAMPOS_PDF.add("conta_outrem1");
		CAMPOS_PDF.add("Ano curricular");
		CAMPOS_PDF.add("trabalhador2");
		CAMPOS_PDF.add("trabalhador1");
		CAMPOS_PDF.add("produto7");
		CAMPOS_PDF.add("Concelho");
		CAMPOS_PDF.add("fill_2");
		CAMPOS_PDF.add("produto3");
		CAMPOS_PDF.add("Concelho_2");
		CAMPOS_PDF.add("Código postal");
		CAMPOS_PDF.add("Concelho_3");
		CAMPOS_PDF.add("2");
		CAMPOS_PDF.add("outra_nacionalidade1");
		CAMPOS_PDF.add("Localidade");
		CAMPOS_PDF.add("Entidade emissoraPaís");
		CAMPOS_PDF.add("FiliaçãoPai");
		CAMPOS_PDF.add("Data nascimento");
		CAMPOS_PDF.add("N aluno");
		CAMPOS_PDF.add("Morada para correspondência");
		CAMPOS_PDF.add("fill_20");
		CAMPOS_PDF.add("Button1");
		CAMPOS_PDF.add("Válido até");
		CAMPOS_PDF.add("produto4");
		CAMPOS_PDF.add("produto3");
		CAMPOS_PDF.add("Nome no cartão");
		CAMPOS_PDF.add("Group");
		CAMPOS_PDF.add("Nacionalidade");
		CAMPOS_PDF.add("undefined_4");
		CAMPOS_PDF.add("produto9");
		CAMPOS_PDF.add("fill_46");
		CAMPOS_PDF.add("Curso");
		CAMPOS_PDF.add("Distrito");
		CAMPOS_PDF.add("Estado civil");
		CAMPOS_PDF.add("produto10");
		CAMPOS_PDF.add("Sim CIRS");
		CAMPOS_PDF.add("N membro");
		CAMPOS_PDF.add("Freguesia");
		CAMPOS_PDF.add("Distrito_2");
		CAMPOS_PDF.add("Código postal_2");
		CAMPOS_PDF.add("undefined_1");
		CAMPOS_PDF.add("Localidade_2");
		CAMPOS_PDF.add("proprio");
		CAMPOS_PDF.add("Cargo");
		CAMPOS_PDF.add("Entidade");
		CAMPOS_PDF.add("cargo_publico2");
		CAMPOS_PDF.add("cargo_publico1");
		CAMPOS_PDF.add("morada_residencia");
		CAMPOS_PDF.add("Foto digital");
		CAMPOS_PDF.add("morada_fiscal");
		CAMPOS_PDF.add("País_2");
		CAMPOS_PDF.add("Válido até");
		CAMPOS_PDF.add("produto4");
		CAMPOS_PDF.add("adesão aos produtos eou serviços abaixo assinalados nos termos seguintes");
		CAMPOS_PDF.add("produto3");
		CAMPOS_PDF.add("produto2");
		CAMPOS_PDF.add("produto3");
		CAMPOS_PDF.add("Adesão a Cartões");
		CAMPOS_PDF.add("produto7");
		CAMPOS_PDF.add("País");
		CAMPOS_PDF.add("N conta");
		CAMPOS_PDF.add("N Cliente");
		CAMPOS_PDF.add("Sim qualais");
		CAMPOS_PDF.add("comprovativo_3");
		CAMPOS_PDF.add("comprovativo_2");
		CAMPOS_PDF.add("digito2");
		CAMPOS_PDF.add("Agência contacto");
		CAMPOS_PDF.add("Caixadirecta Referência");
		CAMPOS_PDF.add("Data 1");
		CAMPOS_PDF.add("N Contrato");
		CAMPOS_PDF.add("fill_15");
		CAMPOS_PDF.add("O colaborador1");
		CAMPOS_PDF.add("NIF_2");
		CAMPOS_PDF.add("produto6");
		CAMPOS_PDF.add("Próprio Familiar próximoRelacionamento comercial");
		CAMPOS_PDF.add("digito1");
		CAMPOS_PDF.add("comprovativo_4");
		CAMPOS_PDF.add("fill_17");
		CAMPOS_PDF.add("Data_3");
		CAMPOS_PDF.add("N cartão");
		CAMPOS_PDF.add("N cartão");
		CAMPOS_PDF.add("Data");
		CAMPOS_PDF.add("comprovativo_5");
		CAMPOS_PDF.add("Cartão provisório");
		CAMPOS_PDF.add("comprovativo_1");
		CAMPOS_PDF.add("Freguesia_2");
		CAMPOS_PDF.add("email");
		CAMPOS_PDF.add("Grau ensino");
		CAMPOS_PDF.add("Cartão Débito Caixautomática Maestro");
		CAMPOS_PDF.add("fin_caixa ISIC");
		CAMPOS_PDF.add("fin_conta extrato");
		CAMPOS_PDF.add("Trabalhador");
		CAMPOS_PDF.add("Nome completo");
		CAMPOS_PDF.add("Data_2");
		CAMPOS_PDF.add("fill_12");
		CAMPOS_PDF.add("Nome_Colaborador2");
		CAMPOS_PDF.add("produto_Plim");
		CAMPOS_PDF.add("Cartão de Débito Maestro Caixa IU");
		CAMPOS_PDF.add("undefined_2");
		CAMPOS_PDF.add("fin_deposito ordem");
		CAMPOS_PDF.add("fin_conta poupanca");
		CAMPOS_PDF.add("Nome_Colaborador1");
		CAMPOS_PDF.add("fin_CGACPS");
		CAMPOS_PDF.add("fin_cartao caixa ISIC");
		CAMPOS_PDF.add("e da FIN em vigor na Caixa para a conta de depósitos à ordem objeto de abertura declarando expressamente aceitálas na totalidade");
		CAMPOS_PDF.add("Adesão ao Caixadirecta");
		CAMPOS_PDF.add("undefined_6");
		CAMPOS_PDF.add("Cartão Crédito Caixa ISIC");
		CAMPOS_PDF.add("O Colaborador2");
		CAMPOS_PDF.add("NIF_S");
		CAMPOS_PDF.add("NIF_N");
		CAMPOS_PDF.add("Sim autorizo");
		CAMPOS_PDF.add("Não autorizo");
		CAMPOS_PDF.add("dic_400001");
		CAMPOS_PDF.add("dic_400014");
	}

	// DADOS PESSOAIS
	public static String FIELD_NOME_INTEIRO_ALUNO = "fill_2";

	public static String FIELD_DATA_NASCIMENTO = "Data nascimento";
	public static String FIELD_EMAIL = "email";
	public static String FIELD_TELEMOVEL_INDICATIVO_PAIS = "Telemóvel";
	public static String FIELD_TELEFONE_INDICATIVO_PAIS = "Telefone";
	/**
	 * Each value is the form's own field name, so a generic name like this one is the real key in
	 * the PDF and must match it character for character.
	 */
	public static String FIELD_TELEFONE = "undefined_2";

	//BI/CC
	public static String FIELD_NR_BI = "fill_20";
	/**
	 * Accented names only match if the source encoding keeps the characters intact; otherwise the
	 * key differs from the PDF's field name.
	 */
	public static String FIELD_DATE_VAL_BI = "Válido até";
	public static String FIELD_ENTIDADE_EMISSAO = "Entidade emissoraPaís";

	public static String FIELD_PROFISSAO = "fill_44";    

	// FILIACAO
	public static String FIELD_NOME_PAI = "FiliaçãoPai";
	public static String FIELD_NOME_MAE = "FiliaçãoMãe";

	//DADOS AUXILIARES
	public static String FIELD_NACIONALIDADE = "Nacionalidade";
	public static String FIELD_NUMERO_CONTRIBUINTE = "NIF";
	public static String FIELD_NAT_PAIS = "NaturalidadePaís";
	public static String FIELD_NAT_DISTRITO = "Distrito";
	public static String FIELD_NAT_CONCELHO = "Concelho";
	/**
	 * Shares its value with a repeated entry in CAMPOS_PDF, so both copies refer to this one
	 * field.
	 */
	public static String FIELD_NAT_FREGUESIA = "Freguesia";
	public static String FIELD_PAIS_RESIDENCIA = "País";
	public static String FIELD_PAIS_MORADA_SECUNDARIA = "País_2";

	public static String FIELD_ESTADO_CIVIL = "Estado civil";
	public static String FIELD_IES = "Chave membro IES";
	public static String FIELD_MEMBER_CATEGORY = "Cat membro";
	/**
	 * Has the same value as FIELD_NUMERO_MEMBRO below, so both constants address the same PDF
	 * field.
	 */
	public static String FIELD_MEMBER_NUMBER = "N membro";

	public static String FIELD_MORADA_FISCAL_CHECK = "morada_fiscal";
	public static String FIELD_MORADA_RESIDENCIA_CHECK = "morada_residencia";

	public static String FIELD_MORADA = "Morada para correspondência";
	public static String FIELD_COD_POSTAL = "Código postal";
	public static String FIELD_SUB_COD_POSTAL = "undefined_1";
	/**
	 * FIELD_LOCALIDADE_CORRESPONDENCIA_POST and FIELD_LOCALIDADE_CORRESPONDENCIA also hold this
	 * value, so all three read or write one field.
	 */
	public static String FIELD_DESC_COD_POSTAL_CORRESPONDENCIA = "Localidade_2";
	public static String FIELD_DISTRITO = "Distrito_2";
	public static String FIELD_CONCELHO = "Concelho_2";
	public static String FIELD_FREGUESIA = "Freguesia_2";

	// DADOS ACADEMINCOS
	public static String FIELD_CURSO = "Curso";
	public static String FIELD_ANO_CURRICULAR = "Ano curricular";

	public static String FIELD_NUMERO_ALUNO = "N aluno";
	public static String FIELD_TRABALHO_CONTA_PROPRIA = "conta_outrem1";
	public static String FIELD_TRABALHO_CONTA_OUTREM = "conta_outrem2";
	/**
	 * Same value as FIELD_SUB_COD_POSTAL_CORRESPONDENCIA, so postcode and sub-postcode map to one
	 * field.
	 */
	public static String FIELD_COD_POSTAL_CORRESPONDENCIA = "Código postal_2";

	public static String FIELD_NOME_ISIC = "Nome no cartão";

	/**
	 * These four constants map to the product checkboxes in CAMPOS_PDF; the field names carry a
	 * number, not a meaning, so this mapping is the only link to what each box stands for.
	 */
	public static String FIELD_CARTAO_ISIC = "produto4";
	public static String FIELD_CARTAO_DEBITO = "produto1";
	public static String FIELD_CAIXA_DIRECTA = "produto2";
	public static String FIELD_OPCAO_BANCARIA_NAO = "produto3";


	//DADOS EMPREGADORES
	public static String FIELD_ENTIDADE_PATRONAL = "Entid patronal";
	public static String FIELD_MORADA_CORRESPONDENCIA = "Morada";
	public static String FIELD_LOCALIDADE = "Localidade";
	public static String FIELD_CONCELHO_CORRESPONDENCIA = "Concelho_3";

	public static String FIELD_SEXO_MASC = "sexo_M";
	public static String FIELD_SEXO_FEM = "sexo_F";

	//DADOS CGD
	public static String FIELD_DIC_DEPOSITO_ORDEM = "dic_400001";
	public static String FIELD_DIC_CONTA_EXTRATO = "dic_400014";

	public static String FIELD_FIN_DEPOSITO_ORDEM = "fin_deposito ordem";
	public static String FIELD_FIN_CONTA_POUPANCA = "fin_conta poupanca";
	public static String FIELD_FIN_CGACPS = "fin_CGACPS";
	public static String FIELD_FIN_CARTAO_CAIXA_ISIC = "fin_cartao caixa ISIC";
	public static String FIELD_FIN_CONTA_EXTRATO = "fin_conta extrato";
	public static String FIELD_FIN_CAIXA_ISIC = "fin_caixa ISIC";

	/**
	 * This name is not in CAMPOS_PDF, so main never checks whether the form still has it.
	 */
	public static String FIELD_OPCAO_BANCARIA_SIM = "RB_6";

	public static String FIELD_ESTUDANTE_TRABALHADOR_SIM = "trabalhador2";
	public static String FIELD_ESTUDANTE_TRABALHADOR_NAO = "trabalhador1";
	public static String FIELD_NOME_INTEIRO_ALUNO_UPPER = "Nome completo";

	public static String FIELD_BAIRRO_FISCAL = "fill_14";
	public static String FIELD_NUMERO_MEMBRO = "N membro";

	public static String FIELD_LOCALIDADE_CORRESPONDENCIA_POST = "Localidade_2";
	public static String FIELD_LOCALIDADE_CORRESPONDENCIA = "Localidade_2";
	/**
	 * A bare number is a valid field name; it is compared as a String like every other key.
	 */
	public static String FIELD_GRAU_ENSINO = "2";
	public static String FIELD_GRUPO = "Group";

	public static String FIELD_CD_OFICIAL = "1";

	public static String FIELD_ESTABLECIMENTO_ENSINO = "undefined_4";
	public static String FIELD_TELEMOVEL = "Trabalhador";

	public static String FIELD_SUB_COD_POSTAL_CORRESPONDENCIA = "Código postal_2";

	public static String FIELD_PAIS_FISCAL = "fill_12";

	public static String FIELD_TRABALHO_CONTA_OUTRA_DESC = "T_TOutra";
	public static String FIELD_FREGUESIA_CORRESPONDENCIA = "Freguesia_3";
	public static String FIELD_DISTRITO_CORRESPONDENCIA = "Distrito_3";

	public static String FIELD_DATE_FIM = "Cod_data_fim";
	public static String FIELD_CD_EST_ENSINO = "Estabel ensino";

	public static String FIELD_NR_BI_DOWN = "undefined_6";

	public static String FIELD_SITUACAO_PROFISSIONAL = "fill_46";


	/**
	 * A diagnostic entry point that getDadosFromPDF does not use. It throws IOException if the
	 * file cannot be read, and IllegalAccessException comes from the Field.get call in the scan.
	 */
	public static void main(String[] args) throws IOException, IllegalArgumentException, IllegalAccessException {

		// Change this path to the form that should be analysed before running.
		String pathToNewPDF = "/home/user/Downloads/ICGDPT0043_draft.pdf";


		PdfReader reader = new PdfReader(pathToNewPDF);    

		// Gives the map of interactive-form fields keyed by name; a PDF without a form gives an
		// empty map, so every listed name would be reported as removed.
		AcroFields form = reader.getAcroFields();

		// Fields present in the PDF but absent from CAMPOS_PDF.
		List<String> camposNovos = new ArrayList<String>();

		// Names in CAMPOS_PDF that the PDF no longer has.
		List<String> camposEliminados = new ArrayList<String>();

		// The subset of removed names that some FIELD_ constant still holds.
		List<String> camposEliminadosReferenciados = new ArrayList<String>();


		// List.contains compares with equals, so this pass is exact and case-sensitive, unlike the
		// reference check below.
		for (Object fieldId : form.getFields().keySet()){
			if (!CAMPOS_PDF.contains(fieldId)) {
				camposNovos.add((String)fieldId);
			}
		}

		for (String key : CAMPOS_PDF) {

			// The map lookup is exact as well, so a field whose name changed only in case or
			// accents shows up both as new and as removed.
			if (!form.getFields().containsKey(key)) {
				camposEliminados.add(key);

				//verificar se é usado
				for (Field field : FichaCGDHome.class.getFields()) {

					// The prefix filter skips any other public field that getFields returns,
					// including inherited ones.
					if (field.getName().startsWith("FIELD_")){

						// For a static field Field.get ignores its argument, so passing the Field
						// object still yields the constant. The cast holds because every FIELD_
						// constant is a String, and each has a non-null value, so the call below
						// cannot fail on null.
						String value = (String) field.get(field);
						// The match ignores case. Example: if "Freguesia" is missing,
						// FIELD_NAT_FREGUESIA matches and the name is recorded once, since break
						// ends the scan at the first matching constant.
						if (value.equalsIgnoreCase(key)) { 
							camposEliminadosReferenciados.add(key);
							break;
						} 
					} 
				}
			}
		}

		// Prints a plain-text report with a divider between the sections.
		System.out.println ("Análise do PDF: " + pathToNewPDF);
		System.out.println("--------------------");
		System.out.println ("Total de novos campos: " + camposNovos.size() );
		// A count of zero prints only the total; the list itself is printed only when it has
		// entries.
		if (camposNovos.size() > 0) System.out.println (camposNovos);
		System.out.println("--------------------");
		System.out.println ("Total de campos eliminados: " + camposEliminados.size());
		if (camposEliminados.size() > 0) System.out.println (camposEliminados);
		System.out.println("--------------------");
		System.out.println ("Total de campos eliminados referenciados: " + camposEliminadosReferenciados.size());
		// These are the names that matter when the form changes, because code that uses such a
		// constant would look up a field the new form does not have.
		if (camposEliminadosReferenciados.size() > 0) System.out.println (camposEliminadosReferenciados);
	}

	/**
	 * Reads the form data from the given PDF.
	 */
	public abstract FichaCGDData getDadosFromPDF(InputStream pdf, Long order, String codigoISCTE)
			throws Exception;

}
