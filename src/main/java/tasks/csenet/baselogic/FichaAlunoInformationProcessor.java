/*
 * Loads, serves and saves the personal record of one student, identified by course code and
 * student code, and decides whether that record is complete. The static methods answer AJAX and
 * combo-box requests. The XML builders append elements to a shared DOM Document. The load methods
 * read the start, limit and query parameters, run a count query and a page query against
 * SIGESFactory, and return JSON. An instance is built per request around a TaskContext:
 * publishStudentInformation fills the response with stored values and option lists, and
 * saveStudentInformation writes the submitted form, rereads it through
 * requiredDataIsFilledMessages and writes it again with the completeness state.
 */
package tasks.csenet.baselogic;

import annotations.AjaxMethod;

import controller.exceptions.TaskException;

import java.sql.SQLException;
import java.text.ParseException;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.List;

import javax.servlet.http.HttpServletRequest;

import model.cse.dao.AlunoData;
import model.cse.dao.CSEFactory;
import model.cse.dao.CSEFactoryHome;
import model.cse.dao.SituacaoProfissionalData;
import model.cse.dao.TipoEstEnsinoData;
import model.siges.dao.AlunoDeficienciasData;
import model.siges.dao.ArquivoBIData;
import model.siges.dao.CodigoPostalData;
import model.siges.dao.CursosProvenienciaData;
import model.siges.dao.DistritoConcelhoFreguesiaData;
import model.siges.dao.EstadoCivilData;
import model.siges.dao.GrupoProfissaoData;
import model.siges.dao.HablitacoesProfissoesData;
import model.siges.dao.InstProvenienciaData;
import model.siges.dao.NacionalidadesData;
import model.siges.dao.SIGESFactory;
import model.siges.dao.SIGESFactoryHome;
import model.siges.dao.TiposIdData;

import org.w3c.dom.DOMException;
import org.w3c.dom.Document;
import org.w3c.dom.Element;

import pt.bratevex.dif.dem.annotations.siges.ISIGESInstanceInitializer;
import pt.bratevex.dif.ioc.DIFIoCRegistry;
import pt.bratevex.dif.model.dataset.DataSetException;
import pt.bratevex.siges.SIGESException;
import pt.bratevex.siges.model.ISIGESInstance;
import pt.bratevex.siges.model.data.siges.TableTiposId;
import pt.bratevex.siges.model.storedprocs.SIGESStoredProcedures;
import pt.bratevex.utils.common.StringUtils;

import tasks.DIFRequest;
import tasks.SigesNetOperationContants;
import tasks.SigesNetProperties;
import tasks.TaskContext;
import tasks.taglibs.transferobjects.SelectInputValues;
import tasks.taglibs.transferobjects.combobox.ComboBoxData;

import util.StringUtil;
import util.URLHelper;
import util.dateutils.DateConverter;
import util.json.JsonUtil;
import util.sql.OrderByClause;

/**
 * The static members need no instance and share only the constants and sigesInstance. The instance
 * members rely on the context and the two student keys that the constructor checks, and on
 * buildDadosAluno running before buildTiposId.
 */
public class FichaAlunoInformationProcessor {

	/**
	 * String.matches must match the whole text, so the BI check digit has to be exactly one
	 * decimal digit.
	 */
	public final static String						BI_VALIDATION_EXPRESSION				= "\\d";

	/**
	 * This is a whole-text match, so the CC control part must be exactly four characters: a digit,
	 * two letters or digits, and a digit, such as 1ZZ4. Lowercase letters pass here and are
	 * uppercased inside checkDigitCC.
	 */
	public final static String						CC_VALIDATION_EXPRESSION				= "[0-9][a-zA-Z0-9][a-zA-Z0-9][0-9]";

	public static final String	CD_NACIONALIDADE_VALIDATE_PARAM	= "cdNacionalidadeValidate";

	/**
	 * Fallback main part of the unknown postal code. getCodigoPostalDesconhecido uses it when the
	 * factory's record lacks either part, and always pairs it with SUB_CODIGO_POSTAL_DESCONHECIDO.
	 */
	public static final String	CODIGO_POSTAL_DESCONHECIDO			= "9999";

	/**
	 * Marks "nothing selected" in the values sent to the form. saveStudentInformation turns a
	 * submitted -1 back into an empty field.
	 */
	private static final String								DEFAULT_CD_VALUE								= "-1";

	/**
	 * Country code that the response pairs with DEFAULT_COUNTRY_DS_VALUE. The completeness checks
	 * apply the parish and postal-code rules only when an address country equals this same "1".
	 */
	private static final String								DEFAULT_COUNTRY_CD_VALUE				= "1";

	private static final String								DEFAULT_COUNTRY_DS_VALUE				= "Portugal";

	private static final String								DEFAULT_COUNTRY_VALUE_NAME			= "countryValue";

	/**
	 * Group value meaning no professional group. getProfissoes turns paging off for it, and
	 * loadProfissoesCB uses it when the cdGrupoProfissional parameter is absent.
	 */
	private static final String									DEFAULT_GRUPO_PROFISSIONAL_EMPTY_VALUE								= "-1";

	private static final String								DEFAULT_OUTRO_DS_VALUE				= "Seleccione";

	private static final String								DEFAULT_SELECCIONE_DS_VALUE				= "Seleccione";

	/**
	 * Tag that requiredDataIsFilledMessages adds when a nine-character taxpayer number fails
	 * SIGESStoredProcedures.validateContribuinte.
	 */
	public static final String									INVALID_NIF_TAG			= "INVALID_NIF";

	/**
	 * Stored as the mailing address when the student has no term-time address. It is also compared
	 * against the stored value to fill moradaPrincipalSelected.
	 */
	public final static String	MORADA_CORREIO_PRINCIPAL	= "P";

	/**
	 * Address text that requiredDataIsFilledMessages treats as unfilled, compared after
	 * upper-casing so any letter case matches. It is also sent to the form.
	 */
	public static final String	MORADA_DESCONHECIDA				= "DESCONHECIDA";

	/**
	 * Second spelling of the unknown-address marker, with the same case-insensitive treatment.
	 */
	public static final String	MORADA_DESCONHECIDO				= "DESCONHECIDO";

	public final static String	MORADA_SECUNDARIA_CORREIO	= "S";

	/**
	 * Taxpayer number stored when the form sends an empty or "0" number. buildDadosAluno shows it
	 * as blank, and requiredDataIsFilledMessages never reports INVALID_NIF_TAG for it.
	 */
	public final static String						NR_CONTRIBUINTE_INVALIDO				= "999999990";

	public final static String						NR_CONTRIBUINTE_VALIDATE_PARAM			= "nrContribuinteValidate";

	/**
	 * Added whenever any completeness stage fails, including the taxpayer-number stage, so it is
	 * present whenever INVALID_NIF_TAG is.
	 */
	public static final String                           REQUIRED_FIELDS_NOT_FILLED_TAG			= "REQUIRED_FIELDS_NOT_FILLED";

	/**
	 * Set once by the static initializer. It is read to fetch the TableTiposId row for an identity
	 * type code.
	 */
	private static ISIGESInstance			sigesInstance;

	/**
	 * Fallback sub part of the unknown postal code, used together with CODIGO_POSTAL_DESCONHECIDO.
	 */
	public static final String				SUB_CODIGO_POSTAL_DESCONHECIDO			= "900";

 
  /**
	 * @param distrito
	 * @param dom
	 * @param root
	 * @param objectivo
	 */
	private static void buildListaConcelhosAJAX(String distrito, Document dom, Element root, String objectivo) {
		// Appends an element named after objectivo. Its "e" children carry text in t and id in i,
		// led by a Seleccione entry with an empty id. Any exception is printed and swallowed, and
		// then no element is appended for the caller.
		try {
			String count = "";
			ArrayList<DistritoConcelhoFreguesiaData> alConcelhos = null;
			SIGESFactory fact = SIGESFactoryHome.getFactory();
			Element rootElement = dom.createElement(objectivo);
			rootElement.setAttribute("elemDest", objectivo);

			// The query runs even for an empty district, but its rows are read only when the
			// district is non-empty.
			alConcelhos = fact.getConcelho(distrito, null, null);
			Element element = dom.createElement("e");
			element.setAttribute("t", DEFAULT_SELECCIONE_DS_VALUE);
			element.setAttribute("i", "");
			rootElement.appendChild(element);

			if(distrito != null && !distrito.equals("")){
				for (int i = 0; i < alConcelhos.size(); i++) {
					DistritoConcelhoFreguesiaData conce = (DistritoConcelhoFreguesiaData) alConcelhos.get(i);
					element = dom.createElement("e");
					rootElement.appendChild(element);
					element.setAttribute("t", conce.getConcelho());
					element.setAttribute("i", conce.getCdNatural());
				}
				// elemCount includes the Seleccione entry, so three municipalities give "4". With
				// no district, elemCount stays the empty string and only Seleccione is listed.
				count = "" + (alConcelhos.size() + 1);
			}
			rootElement.setAttribute("elemCount", count);
			root.appendChild(rootElement);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param dom
	 * @param root
	 * @param objectivo
	 */
	private static void buildListaDistritosAJAX(Document dom, Element root, String objectivo) {
		// Builds the district list in the same XML shape as the municipality list. The district
		// query takes no parent code, so this list has no precondition.
		try {
			String count = "";
			ArrayList<DistritoConcelhoFreguesiaData> alDistritos = null;
			SIGESFactory fact = SIGESFactoryHome.getFactory();
			Element rootElement = dom.createElement(objectivo);
			rootElement.setAttribute("elemDest", objectivo);

			alDistritos = fact.getDistritoPortugal();

			Element element = dom.createElement("e");
			element.setAttribute("t", DEFAULT_SELECCIONE_DS_VALUE);
			element.setAttribute("i", "");
			rootElement.appendChild(element);

			for (int i = 0; i < alDistritos.size(); i++) {
				DistritoConcelhoFreguesiaData dist = (DistritoConcelhoFreguesiaData) alDistritos.get(i);
				element = dom.createElement("e");
				rootElement.appendChild(element);
				element.setAttribute("i", dist.getCdNatural());
				element.setAttribute("t", dist.getDistrito());
			}

			// Counts the Seleccione entry too, so n districts give n + 1.
			count = "" + (alDistritos.size() + 1);
			rootElement.setAttribute("elemCount", count);
			root.appendChild(rootElement);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param distrito
	 * @param concelho
	 * @param dom
	 * @param root
	 * @param objectivo
	 */
	private static void buildListaFreguesiasAJAX(String distrito, String concelho, Document dom, Element root, String objectivo) {
		// Builds the parish list in the same XML shape, which needs both the district and the
		// municipality code.
		try {
			String count = "";
			ArrayList<DistritoConcelhoFreguesiaData> alConcelhos = null;
			SIGESFactory fact = SIGESFactoryHome.getFactory();
			Element rootElement = dom.createElement(objectivo);
			rootElement.setAttribute("elemDest", objectivo);
		
			// When either parent code is null or empty, no children are added, not even
			// Seleccione, and elemCount is "0". Otherwise it is the parish count plus one.
			if(distrito != null && !distrito.equals("") && concelho != null && !concelho.equals("")){
				alConcelhos = fact.getFreguesia(distrito, concelho, null, null);
			
				Element element = dom.createElement("e");
				element.setAttribute("t", DEFAULT_SELECCIONE_DS_VALUE);
				element.setAttribute("i", "");
				rootElement.appendChild(element);
			
				for (int i = 0; i < alConcelhos.size(); i++) {
					DistritoConcelhoFreguesiaData freg = (DistritoConcelhoFreguesiaData) alConcelhos.get(i);
					element = dom.createElement("e");
					rootElement.appendChild(element);
					element.setAttribute("i", freg.getCdNatural());
					element.setAttribute("t", freg.getFreguesia());
				}
				count = "" + (alConcelhos.size() + 1);			
			}else{
				count = "0";
			}
			
			rootElement.setAttribute("elemCount", count);
			root.appendChild(rootElement);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * @param reqCodPostal
	 * @param reqSubCodPostal
	 * @param dom
	 * @param root
	 * @param objectivo
	 */
	private static void buildLocalidadeAJAX(String reqCodPostal, String reqSubCodPostal, Document dom, Element root, String objectivo) {
		// Looks up the locality for an exact postal code pair. It appends an element carrying the
		// target field name in elemDest1 and the locality text in elemVal1; errors are printed and
		// nothing is appended.
		try {
			ArrayList<CodigoPostalData> alCodPostal = null;
			SIGESFactory fact = SIGESFactoryHome.getFactory();
			Element rootElement = dom.createElement(objectivo);

			alCodPostal = fact.getExactCodigosPostal(reqCodPostal, reqSubCodPostal, "", null);

			// Only the two known targets get elemDest1; any other objectivo leaves the attribute
			// out.
			if (objectivo.equals("localidade"))
				rootElement.setAttribute("elemDest1", "localidade");
			else if (objectivo.equals("localidadefr"))
				rootElement.setAttribute("elemDest1", "localidadefr");

			// A single match fills elemVal1 and no match sets it empty. Two or more matches leave
			// elemVal1 out, so the client receives no value.
			if (alCodPostal.size() == 1)
				rootElement.setAttribute("elemVal1", (((CodigoPostalData) alCodPostal.get(0))).getCodPostalDesc());
			else if (alCodPostal.size() == 0)
				rootElement.setAttribute("elemVal1", "");
			root.appendChild(rootElement);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Valida o bi.
	 * 
	 * @param bi
	 *            the bi
	 * @param digit
	 *            the digit
	 */
	static boolean checkDigitBI(int bi, int digit) {
		// Pads the BI number to eight characters and weights positions 0 to 7 by 9 down to 2
		// before the sum is reduced modulo 11.
		String identificacao = pad(bi, 8);

		int total = 0;
		for (int p = 0; p <= 7; p++) {
			total += Integer.valueOf(identificacao.charAt(p)) * (9 - p);
		}

		// The check value is 11 minus the remainder mod 11, and results of 10 and 11 both become 0.
		// For example, a remainder of 1 gives 10, so 0 is expected; a remainder of 5 gives 6.
		total = 11 - (total % 11);
		if (total >= 10)
			total = 0;

		// digit must already be 0 to 9. requiredDataIsFilledMessages ensures this with
		// BI_VALIDATION_EXPRESSION before converting.
		return total == digit;
	}

	/**
	 * Valida o cc.
	 * 
	 * @param cc
	 *            the cc
	 * @param digit
	 *            the digit
	 */
	static boolean checkDigitCC(int cc, String digit) {
		// Treats the eight padded document digits followed by the four-character control part as
		// one string, so a valid call checks twelve characters.
		String identificacao = pad(cc, 8) + digit;

		String c = null;
		identificacao = identificacao.toUpperCase();

		int total = 0;
		boolean secondDigit = false;

		// Walks from the rightmost character leftwards. Letters count as A=10 through Z=35 and
		// digits count as themselves.
		for (int p = identificacao.length() - 1; p >= 0; p--) {

			if (identificacao.charAt(p) == 'Z')
				c = "35";
			else if (identificacao.charAt(p) == 'Y')
				c = "34";
			else if (identificacao.charAt(p) == 'X')
				c = "33";
			else if (identificacao.charAt(p) == 'W')
				c = "32";
			else if (identificacao.charAt(p) == 'V')
				c = "31";
			else if (identificacao.charAt(p) == 'U')
				c = "30";
			else if (identificacao.charAt(p) == 'T')
				c = "29";
			else if (identificacao.charAt(p) == 'S')
				c = "28";
			else if (identificacao.charAt(p) == 'R')
				c = "27";
			else if (identificacao.charAt(p) == 'Q')
				c = "26";
			else if (identificacao.charAt(p) == 'P')
				c = "25";
			else if (identificacao.charAt(p) == 'O')
				c = "24";
			else if (identificacao.charAt(p) == 'N')
				c = "23";
			else if (identificacao.charAt(p) == 'M')
				c = "22";
			else if (identificacao.charAt(p) == 'L')
				c = "21";
			else if (identificacao.charAt(p) == 'K')
				c = "20";
			else if (identificacao.charAt(p) == 'J')
				c = "19";
			else if (identificacao.charAt(p) == 'I')
				c = "18";
			else if (identificacao.charAt(p) == 'H')
				c = "17";
			else if (identificacao.charAt(p) == 'G')
				c = "16";
			else if (identificacao.charAt(p) == 'F')
				c = "15";
			else if (identificacao.charAt(p) == 'E')
				c = "14";
			else if (identificacao.charAt(p) == 'D')
				c = "13";
			else if (identificacao.charAt(p) == 'C')
				c = "12";
			else if (identificacao.charAt(p) == 'B')
				c = "11";
			else if (identificacao.charAt(p) == 'A')
				c = "10";
			else
				c = identificacao.charAt(p) + "";

			// A character other than a digit or a letter A to Z would make this parse throw
			// NumberFormatException. requiredDataIsFilledMessages filters the control part with
			// CC_VALIDATION_EXPRESSION first.
			int temp = Integer.valueOf(c);

			// Every second value from the right is doubled and reduced by 9 when above 9. A B in a
			// doubled position gives 22 - 9 = 13, and a 7 gives 14 - 9 = 5.
			if (secondDigit) {
				temp *= 2;
				if (temp > 9)
					temp -= 9;
			}

			total += temp;
			secondDigit = !secondDigit;
		}

		// The input is valid when the weighted total is a multiple of 10, for example 40 but not
		// 43.
		return total % 10 == 0;
	}

	/**
	 * Current year.
	 * 
	 * @return the int
	 */
	private static int currentYear() {
		// Year of the current date in the JVM default time zone. It is the upper bound for the
		// conclusion year and is also sent to the form.
		Calendar date = Calendar.getInstance();
		return date.get(Calendar.YEAR);
	}

	/**
	 * Gets the codigo postal desconhecido.
	 * 
	 * @return the codigo postal desconhecido
	 * @throws SQLException
	 *             the sQL exception
	 */
	public static CodigoPostalData getCodigoPostalDesconhecido() throws SQLException {
		// Takes the unknown postal code record from the factory. If its main or sub part is null
		// or empty, both parts get the 9999 and 900 fallbacks, so callers can join them as
		// 9999-900 for comparison.
		CodigoPostalData codigoPostal = SIGESFactoryHome.getFactory().getCodigoPostalDesconhecido();

		if (codigoPostal.getCodPostal() == null || "".equals(codigoPostal.getCodPostal()) || codigoPostal.getCodPostalSub() == null || "".equals(codigoPostal.getCodPostalSub())) {
			codigoPostal.setCodPostal(CODIGO_POSTAL_DESCONHECIDO);
			codigoPostal.setCodPostalSub(SUB_CODIGO_POSTAL_DESCONHECIDO);
		}

		return codigoPostal;
	}

	/**
	 * Gets the cursos provenniencia.
	 * 
	 * @return the cursos provenniencia
	 */
	private static Object[] getCursosProvenniencia(String searchString, String instituicao, String cdGrauHabilitacaoAnterior, String start, String limit) {
		// Returns one page of previous courses as ComboBoxData pairs of code and name. With search
		// text it matches the partial course name; otherwise it lists every course of the
		// institution and previous grade.
		try {
			ArrayList<ComboBoxData> result = new ArrayList<ComboBoxData>();
			ArrayList<CursosProvenienciaData> cursos = null;
			OrderByClause orderBy = SIGESFactoryHome.getFactory().getNewOrderByClause(1);

			// Paging applies only when both values are given, and numPages receives start / limit
			// + 1, so start 20 and limit 10 ask for page 3. A non-numeric value or a limit of 0
			// throws, and the catch below rethrows it as TaskException.
			if (start != null && limit != null) {
				orderBy.setNumPages(new Integer(start) / new Integer(limit) + 1);
				orderBy.setRowsPerPage(limit);
			}

			if (searchString != null && !searchString.equals(""))
				cursos = SIGESFactoryHome.getFactory().getAllByPartialCursoAndInstituicao(searchString, instituicao, cdGrauHabilitacaoAnterior, orderBy);
			else
				cursos = SIGESFactoryHome.getFactory().getAllCursoProvenienciaByInstituicao(instituicao, cdGrauHabilitacaoAnterior, orderBy);

			for (CursosProvenienciaData obj : cursos)
				result.add(new ComboBoxData(obj.getCdCurso(), obj.getDsCurso()));

			return result.toArray();
		} catch (Exception e) {
			e.printStackTrace();

			throw new TaskException("Erro a obter os cursos de proveniencia ", e);
		}
	}

	/**
	 * Gets the instituicoes provenniencia.
	 * 
	 * @return the instituicoes provenniencia
	 */
	private static Object[] getInstituicoesProvenniencia(String searchString, String start, String limit, Integer cdTipoEnsino) {
		// Follows the same paging and search pattern as getCursosProvenniencia, with every query
		// filtered by the teaching type code.
		try {
			ArrayList<ComboBoxData> result = new ArrayList<ComboBoxData>();
			ArrayList<InstProvenienciaData> instituicoes = null;
			OrderByClause orderBy = SIGESFactoryHome.getFactory().getNewOrderByClause(1);

			if (start != null && limit != null) {
				orderBy.setNumPages(new Integer(start) / new Integer(limit) + 1);
				orderBy.setRowsPerPage(limit);
			}

			if (searchString != null && !searchString.equals(""))
				instituicoes = SIGESFactoryHome.getFactory().getAllInstProvenienciaByPartialDescription(cdTipoEnsino, searchString, orderBy);
			else
				instituicoes = SIGESFactoryHome.getFactory().getAllInstProveniencia(cdTipoEnsino, orderBy);

			// A null or empty result still yields one entry with code -1 and empty text, so the
			// combo never receives an empty array.
			if (instituicoes != null && instituicoes.size() > 0) {
				for (InstProvenienciaData obj : instituicoes)
					result.add(new ComboBoxData(obj.getCdInstProveniencia(), obj.getDsInstProveniencia()));
			} else
				result.add(new ComboBoxData("-1", ""));

			return result.toArray();
		} catch (Exception e) {
			e.printStackTrace();

			throw new TaskException("Erro a obter as institui&ccedil;&otilde;es de proveniencia ", e);
		}
	}

	/**
	 * Gets the instituicoes provenniencia ensino superior.
	 * 
	 * @return the instituicoes provenniencia ensino superior
	 */
	private static Object[] getInstituicoesProvennienciaEnsinoSuperior(String searchString, String start, String limit) {
		// Paging here is unconditional. A null start or limit, or a limit of 0, throws and is
		// rethrown as TaskException.
		try {
			ArrayList<ComboBoxData> result = new ArrayList<ComboBoxData>();
			ArrayList<InstProvenienciaData> instituicoes = null;
			OrderByClause orderBy = SIGESFactoryHome.getFactory().getNewOrderByClause(1);
			orderBy.setNumPages(new Integer(start) / new Integer(limit) + 1);
			orderBy.setRowsPerPage(limit);

			if (searchString != null && !searchString.equals(""))
				instituicoes = SIGESFactoryHome.getFactory().getAllInstProvenienciaEnsinoSuperiorByPartialDescription(searchString, orderBy);
			else
				instituicoes = SIGESFactoryHome.getFactory().getInstProvenienciaEnsinoSuperior(orderBy);

			for (InstProvenienciaData obj : instituicoes)
				result.add(new ComboBoxData(obj.getCdInstProveniencia(), obj.getDsInstProveniencia()));

			return result.toArray();
		} catch (Exception e) {
			e.printStackTrace();

			throw new TaskException("Erro a obter as institui&ccedil;&otilde;es de proveniencia ", e);
		}
	}

	/**
	 * Gets the lista de paises para a caixa combo dos paises da nacionalidade.
	 * 
	 * @return the lista paises nacionalidade
	 */
	private static Object[] getPaisesNacionalidade(String searchString, String start, String limit) {
		// start and limit are required. A missing or non-numeric value throws
		// NumberFormatException and a limit of 0 throws ArithmeticException; neither is wrapped,
		// because only SQLException is caught.
		try {
			ArrayList<ComboBoxData> result = new ArrayList<ComboBoxData>();
			ArrayList<NacionalidadesData> paises = null;
			OrderByClause orderBy = SIGESFactoryHome.getFactory().getNewOrderByClause(1);
			orderBy.setNumPages(new Integer(start) / new Integer(limit) + 1);
			orderBy.setRowsPerPage(limit);

			if (searchString != null && !searchString.equals(""))
				paises = SIGESFactoryHome.getFactory().getAllNacionalidadesByPartialDescription(searchString, orderBy);
			else
				paises = SIGESFactoryHome.getFactory().getAllNacionalidades(orderBy);

			// Each combo entry pairs the nationality code with the country name.
			for (NacionalidadesData obj : paises)
				result.add(new ComboBoxData(obj.getCdNacionalidade(), obj.getDsPais()));

			return result.toArray();
		} catch (SQLException e) {
			e.printStackTrace();

			throw new TaskException("Erro a obter nacionalidades ", e);
		}
	}

	/**
	 * Gets the paises naturalidade.
	 * 
	 * @return the paises naturalidade
	 */
	private static Object[] getPaisesNaturalidade(String searchString, String start, String limit) {
		// Uses the same required paging as the nationality lookup, but over naturalidade rows,
		// where a country is identified by its cdNatural code.
		try {
			ArrayList<ComboBoxData> result = new ArrayList<ComboBoxData>();
			ArrayList<DistritoConcelhoFreguesiaData> paises = null;
			OrderByClause orderBy = SIGESFactoryHome.getFactory().getNewOrderByClause(1);
			orderBy.setNumPages(new Integer(start) / new Integer(limit) + 1);
			orderBy.setRowsPerPage(limit);

			if (searchString != null && !searchString.equals(""))
				paises = SIGESFactoryHome.getFactory().getAllByPartialNaturalidade(searchString, orderBy);
			else
				paises = SIGESFactoryHome.getFactory().getPaises(orderBy);

			// the first item is always "portugal" as catchall
			result.add(new ComboBoxData(DEFAULT_COUNTRY_CD_VALUE, DEFAULT_COUNTRY_DS_VALUE));

			// add the countries found
			for (DistritoConcelhoFreguesiaData obj : paises)
				result.add(new ComboBoxData(obj.getCdNatural(), obj.getDsNatural()));

			return result.toArray();
		} catch (SQLException e) {
			e.printStackTrace();

			throw new TaskException("Erro a obter paises da Naturalidade ", e);
		}
	}

	/**
	 * Gets the profissoes.
	 * 
	 * @return the profissoes
	 */
	private static Object[] getProfissoes(Integer cdGrupoProfissional, String searchString, String start, String limit) {
		// Returns one page of professions. With search text it matches the partial description
		// across all groups; without it, it lists the given group.
		try {
			ArrayList<ComboBoxData> result = new ArrayList<ComboBoxData>();
			ArrayList<HablitacoesProfissoesData> profissoes = null;
			OrderByClause orderBy = SIGESFactoryHome.getFactory().getNewOrderByClause(1);

			// The group is compared as text, so only a group of -1 turns paging off. A null group
			// becomes "null" and still pages.
			if (start != null && limit != null && !DEFAULT_GRUPO_PROFISSIONAL_EMPTY_VALUE.equals(cdGrupoProfissional + "")) {
				orderBy.setNumPages(new Integer(start) / new Integer(limit) + 1);
				orderBy.setRowsPerPage(limit);
			}

			if (searchString != null && !searchString.equals(""))
				profissoes = SIGESFactoryHome.getFactory().getAllByPartialDsProfissao(searchString, orderBy);
			else
				profissoes = SIGESFactoryHome.getFactory().getAllProfissaoByGrupo(cdGrupoProfissional, orderBy);

			// No professions gives a single placeholder entry with code -1 and empty text.
			if (profissoes.size() == 0)
				result.add(new ComboBoxData("-1", ""));
			else
				for (HablitacoesProfissoesData obj : profissoes)
					result.add(new ComboBoxData(obj.getCdProfissao(), obj.getDescProfissao()));

			return result.toArray();
		} catch (Exception e) {
			e.printStackTrace();
			throw new TaskException("Erro a obter as Profissoes ", e);
		}
	}

	/**
	 * Checks if is habilitacao superio or cet.
	 * 
	 * @return true, if is habilitacao superio or cet
	 * 
	 * @throws SQLException
	 */
	public static boolean isHabilitacaoSuperioOrCET(String habilitacao) throws SQLException {
		// A null code is not higher education. Any other value must parse as an integer, or
		// NumberFormatException escapes to the caller.
		if (habilitacao == null) {
			return false;
		}
		HablitacoesProfissoesData habilitacaoData = SIGESFactoryHome.getFactory().getHabilitacao(new Integer(habilitacao));
		if (habilitacaoData != null) {
			// Returns true when the qualification's teaching type is "2" or its grade type is "Z".
			// An unknown qualification returns false.
			if ("2".equals(habilitacaoData.getCdTipoEnsino()) || (habilitacaoData.getTipoGrau() != null && "Z".equals(habilitacaoData.getTipoGrau())))
				return true;
		}

		return false;
	}

	/**
	 * Load cd nat pais cb.
	 * 
	 * @param request
	 *            the request
	 * 
	 * @return the string
	 */
	@SuppressWarnings("unchecked")
	public static String loadCdNatPaisCB(HttpServletRequest request) {
		// Answers the paged birthplace-country combo. The pager total comes from a count query
		// with the same filter as the page query, and JsonUtil serialises both together.
		try {
			Object[] data = null;
			String fil1 = null;
			String fil2 = null;
			long total = 0;

			String limit = request.getParameter("limit");
			String start = request.getParameter("start");

			// in case the user wants to search for specific results
			fil2 = request.getParameter("query");

			if (fil2 != null && !fil2.equals("")) {
				// The query text arrives URL-encoded and is decoded once; the decoded text drives
				// both the count and the page. An empty query leaves fil1 null, so the page query
				// lists all countries.
				fil1 = URLHelper.decodeURIValue(fil2);
				total = SIGESFactoryHome.getFactory().countAllByPartialNaturalidade(fil1);
			} else
				total = SIGESFactoryHome.getFactory().countPaises();

			data = getPaisesNaturalidade(fil1, start, limit);

			return JsonUtil.transformToJSONComboBox(data, total, ComboBoxData.class);
		} catch (SQLException e) {
			e.printStackTrace();
			throw new TaskException("Erro a obter paises da Naturalidade ", e);
		}
	}

	/**
	 * Load combo.
	 * 
	 * @param request
	 *            the request
	 * @param dom
	 *            the dom
	 */
	public static void loadCombo(HttpServletRequest request, Document dom) {
		// Dispatches on the objectivo request attribute to the district, municipality or parish
		// builder. The parent codes come from request attributes named after the form fields, and
		// toString is called on them, so they must be present. An unknown objectivo appends
		// nothing.
		Element root = dom.getDocumentElement();
		String objectivo = request.getAttribute("objectivo").toString();

		if ((objectivo.equals("distritofr")) || (objectivo.equals("distrito"))) {
			String reqPais = "";
			buildListaDistritosAJAX(dom, root, objectivo);
		} else if ((objectivo.equals("natconcelho")) || (objectivo.equals("concelho")) || (objectivo.equals("concelhofr")) || (objectivo.equals("concelhoing"))) {
			String reqDistrito = "";
			
			// Each municipality target reads its own district field: natconcelho reads distpais,
			// concelho reads distrito, concelhofr reads distritofr and concelhoing reads
			// distritoing.
			if(objectivo.equals("natconcelho")){
				reqDistrito = request.getAttribute("distpais").toString();
			}else if(objectivo.equals("concelho")){
				reqDistrito = request.getAttribute("distrito").toString();
			}else if(objectivo.equals("concelhofr")){
				reqDistrito = request.getAttribute("distritofr").toString();
			}else if(objectivo.equals("concelhoing")){
				reqDistrito = request.getAttribute("distritoing").toString();
			}

			buildListaConcelhosAJAX(reqDistrito, dom, root, objectivo);
		} else if ((objectivo.equals("natfreguesia")) || (objectivo.equals("freguesia") || (objectivo.equals("freguesiafr")) || (objectivo.equals("freguesiaing")))) {
			String reqDistrito = "";
			String reqConcelho = "";
			
			// Parish targets read both parent fields of the same form block, so freguesiafr uses
			// distritofr and concelhofr.
			if(objectivo.equals("natfreguesia")){
				reqDistrito = request.getAttribute("distpais").toString();
				reqConcelho = request.getAttribute("natconcelho").toString();
			}else if(objectivo.equals("freguesia")){
				reqDistrito = request.getAttribute("distrito").toString();
				reqConcelho = request.getAttribute("concelho").toString();
			}else if(objectivo.equals("freguesiafr")){
				reqDistrito = request.getAttribute("distritofr").toString();
				reqConcelho = request.getAttribute("concelhofr").toString();
			}else if(objectivo.equals("freguesiaing")){
				reqDistrito = request.getAttribute("distritoing").toString();
				reqConcelho = request.getAttribute("concelhoing").toString();
			}

			buildListaFreguesiasAJAX(reqDistrito, reqConcelho, dom, root, objectivo);
		}
	}

	/**
	 * Load cursos proveniencia.
	 * 
	 * @param request
	 *            the request
	 * 
	 * @return the string
	 */
	@SuppressWarnings("unchecked")
	public static String loadCursosProveniencia(HttpServletRequest request) {
		// Serves the paged previous-course combo, filtered by institution and previous grade, with
		// the total and the page built from the same filter.
		try {
			Object[] data = null;
			String fil1 = null;
			String fil2 = null;
			String instituicao = null;
			String cdGrauHabilitacaoAnterior = null;
			long total = 0;

			String limit = request.getParameter("limit");
			String start = request.getParameter("start");

			// in case the user wants to search for specific results
			fil2 = request.getParameter("query");
			instituicao = request.getParameter("instituicao");
			cdGrauHabilitacaoAnterior = request.getParameter("cdGrauHabilitacaoAnterior");

			// A missing or empty institution becomes -1, so the count and the page queries still
			// receive a value.
			if (instituicao == null || "".equals(instituicao))
				instituicao = "-1";

			if (fil2 != null && !fil2.equals("")) {
				fil1 = URLHelper.decodeURIValue(fil2);
				total = SIGESFactoryHome.getFactory().countAllByPartialCursoAndInstituicao(fil1, instituicao, cdGrauHabilitacaoAnterior);
			} else {
				total = SIGESFactoryHome.getFactory().countAllCursoProvenienciaByInstituicao(instituicao, cdGrauHabilitacaoAnterior);
			}

			data = getCursosProvenniencia(fil1, instituicao, cdGrauHabilitacaoAnterior, start, limit);
			return JsonUtil.transformToJSONComboBox(data, total, ComboBoxData.class);
		} catch (SQLException e) {
			e.printStackTrace();

			throw new TaskException("Erro a obter Cursos de Proveniencia", e);
		}
	}

	/**
	 * Load input.
	 * 
	 * @param request
	 *            the request
	 * @param dom
	 *            the dom
	 */
	public static void loadInput(HttpServletRequest request, Document dom) {
		// Handles the locality lookup for the main address (codpos and subcodpos) and for the
		// term-time address (codposfr and subcodposfr). Any other target is ignored.
		Element root = dom.getDocumentElement();
		String objectivo = request.getAttribute("objectivo").toString();

		if (objectivo.equals("localidade")) {
			String reqCodPostal = request.getAttribute("codpos").toString();
			String reqSubCodPostal = request.getAttribute("subcodpos").toString();
			buildLocalidadeAJAX(reqCodPostal, reqSubCodPostal, dom, root, objectivo);
		} else if (objectivo.equals("localidadefr")) {
			String reqCodPostal = request.getAttribute("codposfr").toString();
			String reqSubCodPostal = request.getAttribute("subcodposfr").toString();
			buildLocalidadeAJAX(reqCodPostal, reqSubCodPostal, dom, root, objectivo);
		}
	}

	/**
	 * Load instituicoes proveniencia.
	 * 
	 * @param request
	 *            the request
	 * 
	 * @return the string
	 */
	@SuppressWarnings("unchecked")
	public static String loadInstituicoesProveniencia(HttpServletRequest request) {
		// Serves the paged previous-institution combo, restricted to the teaching type of the
		// selected previous qualification.
		try {
			Object[] data = null;
			String fil1 = null;
			String fil2 = null;
			long total = 0;
			String cdGrauHabilitacaoAnterior = null;

			String limit = request.getParameter("limit");
			String start = request.getParameter("start");

			// in case the user wants to search for specific results
			fil2 = request.getParameter("query");
			cdGrauHabilitacaoAnterior = request.getParameter("cdGrauHabilitacaoAnterior");

			// cdGrauHabilitacaoAnterior must be present and numeric. The resulting teaching type,
			// or -1 when the qualification or its type is unknown, filters both the count and the
			// page.
			HablitacoesProfissoesData habilitacaoData = SIGESFactoryHome.getFactory().getHabilitacao(new Integer(cdGrauHabilitacaoAnterior));

			Integer cdTipoEnsino = -1;
			if (habilitacaoData != null && habilitacaoData.getCdTipoEnsino() != null) {
				cdTipoEnsino = new Integer(habilitacaoData.getCdTipoEnsino());
			}

			if (fil2 != null && !fil2.equals("")) {
				fil1 = URLHelper.decodeURIValue(fil2);
				total = SIGESFactoryHome.getFactory().countAllByPartialDsInstituic(cdTipoEnsino, fil1);
			} else {
				total = SIGESFactoryHome.getFactory().countAllInstProveniencia(cdTipoEnsino);
			}

			data = getInstituicoesProvenniencia(fil1, start, limit, cdTipoEnsino);
			return JsonUtil.transformToJSONComboBox(data, total, ComboBoxData.class);
		} catch (SQLException e) {
			e.printStackTrace();
			throw new TaskException("Erro a obter paises da Naturalidade ", e);
		}
	}

	/**
	 * Load instituicoes proveniencia ensino superior.
	 * 
	 * @param request
	 *            the request
	 * 
	 * @return the string
	 */
	@SuppressWarnings("unchecked")
	public static String loadInstituicoesProvenienciaEnsinoSuperior(HttpServletRequest request) {
		// Same flow as loadInstituicoesProveniencia, but over higher-education institutions with
		// no qualification filter. start and limit are required by the page query.
		try {
			Object[] data = null;
			String fil1 = null;
			String fil2 = null;
			long total = 0;

			String limit = request.getParameter("limit");
			String start = request.getParameter("start");

			// in case the user wants to search for specific results
			fil2 = request.getParameter("query");

			if (fil2 != null && !fil2.equals("")) {
				fil1 = URLHelper.decodeURIValue(fil2);
				total = SIGESFactoryHome.getFactory().countAllByPartialDsInstituicEnsinoSuperior(fil1);
			} else {
				total = SIGESFactoryHome.getFactory().countAllInstProvenienciaEnsinoSuperior();
			}

			data = getInstituicoesProvennienciaEnsinoSuperior(fil1, start, limit);
			return JsonUtil.transformToJSONComboBox(data, total, ComboBoxData.class);
		} catch (SQLException e) {
			e.printStackTrace();
			throw new TaskException("Erro a obter paises da Naturalidade ", e);
		}
	}

	/**
	 * Load nacionacionalidades.
	 * 
	 * @param request
	 *            the request
	 * 
	 * @return the string
	 */
	@SuppressWarnings("unchecked")
	public static String loadNacionacionalidades(HttpServletRequest request) {
		// Serves the paged nationality combo. Without a query, countAll supplies the total.
		try {
			Object[] data = null;
			String fil1 = null;
			String fil2 = null;
			long total = 0;

			String limit = request.getParameter("limit");
			String start = request.getParameter("start");

			// in case the user wants to search for specific results
			fil2 = request.getParameter("query");

			if (fil2 != null && !fil2.equals("")) {
				fil1 = URLHelper.decodeURIValue(fil2);
				total = SIGESFactoryHome.getFactory().countAllByPartialNacionalidade(fil1);
			} else
				total = SIGESFactoryHome.getFactory().countAll();

			data = getPaisesNacionalidade(fil1, start, limit);

			return JsonUtil.transformToJSONComboBox(data, total, ComboBoxData.class);
		} catch (SQLException e) {
			e.printStackTrace();
			throw new TaskException("Erro a obter nacionalidades ", e);
		}
	}

	/**
	 * Load profissoes cb.
	 * 
	 * @param request
	 *            the request
	 * 
	 * @return the string
	 */
	@SuppressWarnings("unchecked")
	public static String loadProfissoesCB(HttpServletRequest request) {
		// Serves the paged profession combo. Without search text, the count and the page are
		// limited to the group; with it, both search all professions by description.
		try {
			Object[] data = null;
			String fil1 = null;
			String fil2 = null;
			long total = 0;

			String limit = request.getParameter("limit");
			String start = request.getParameter("start");

			// in case the user wants to search for specific results
			fil2 = request.getParameter("query");

			// A missing group parameter becomes -1, which also turns off paging in getProfissoes.
			// A present but non-numeric group throws NumberFormatException.
			String cdGrupoProfissional = request.getParameter("cdGrupoProfissional") == null ? DEFAULT_GRUPO_PROFISSIONAL_EMPTY_VALUE : request.getParameter("cdGrupoProfissional");

			if (fil2 != null && !fil2.equals("")) {
				fil1 = URLHelper.decodeURIValue(fil2);
				total = SIGESFactoryHome.getFactory().countAllByPartialDsProfissao(fil1);
			} else {
				total = SIGESFactoryHome.getFactory().countAllProfissaoByGrupo(new Integer(cdGrupoProfissional));
			}

			data = getProfissoes(new Integer(cdGrupoProfissional), fil1, start, limit);
			return JsonUtil.transformToJSONComboBox(data, total, ComboBoxData.class);
		} catch (SQLException e) {
			e.printStackTrace();
			throw new TaskException("Erro a obter Profissoes ", e);
		}
	}
	
	static String pad(int num, int size) {
		// Pads the decimal text of num on the left with '0' to a width of 8, the width both
		// check-digit methods rely on.
		return StringUtils.leftPad(num + "", 8, '0');
	}
	
	/**
	 * Required data is filled.
	 * 
	 * @param cdCurso
	 *            the cd curso
	 * @param cdAluno
	 *            the cd aluno
	 * @param validateEmail
	 *            the validate email
	 * 
	 * @return the boolean
	 * @throws NumberFormatException
	 * @throws SQLException
	 * @throws DataSetException
	 */
	public static Boolean requiredDataIsFilled(Integer cdCurso, Long cdAluno, Boolean validateEmail) throws NumberFormatException, SQLException, DataSetException {
		// True exactly when requiredDataIsFilledMessages returns no tag, so a failing taxpayer
		// number also counts as incomplete.
		return requiredDataIsFilledMessages(cdCurso, cdAluno, validateEmail).size() == 0;
	}

	/**
	 * Required data is filled messages.
	 * 
	 * @param cdCurso
	 *            the cd curso
	 * @param cdAluno
	 *            the cd aluno
	 * @param validateEmail
	 *            the validate email
	 * 
	 * @return the list
	 * @throws NumberFormatException
	 * @throws SQLException
	 * @throws DataSetException
	 */
	public static List<String> requiredDataIsFilledMessages(Integer cdCurso, Long cdAluno, Boolean validateEmail) throws NumberFormatException, SQLException, DataSetException {
		// Rereads the stored student and runs the checks in stages, each running only while
		// everything before it has passed: presence rules, e-mail, age, vaccine date, identity
		// document, then taxpayer number. It returns an empty list when all pass; otherwise it
		// returns REQUIRED_FIELDS_NOT_FILLED, preceded by INVALID_NIF only when the taxpayer stage
		// failed on a real-looking number.
		ArrayList<String> result = new ArrayList<String>();
		boolean allRequiredDataIsFilled = false;

		AlunoData alunoData = CSEFactoryHome.getFactory().getAluno(cdCurso, cdAluno);

		CodigoPostalData codigoPostalDesconhecido = getCodigoPostalDesconhecido();
		// Joined as code-sub, for example 9999-900 with the fallbacks, to compare against the
		// student's own joined postal codes.
		String stringCodigoPostaldesconhecido = codigoPostalDesconhecido.getCodPostal() + "-" + codigoPostalDesconhecido.getCodPostalSub();
		// Computed before the presence rules because the previous institution and course are
		// required only when the provenance country is "1" and this is true.
		boolean habilitacaoSuperior = isHabilitacaoSuperioOrCET(alunoData.getCdHabilitAlu());

		// The address must not read DESCONHECIDA or DESCONHECIDO in any case. For address country
		// "1", the parish code must not end in 0000, the postal pair must differ from the unknown
		// one, and the locality must be set. The term-time block, with the same country-"1" rules,
		// is needed unless cdDeslocado is "N", since its && terms bind tighter than that ||.
		// validateYear runs before new Integer, so a malformed year fails instead of throwing.
		allRequiredDataIsFilled = alunoData.getNmAlunoInt() != null && alunoData.getCdAluno() != null && alunoData.getCdCurso() != null && alunoData.getCdSexo() != null && alunoData.getCdCivil() != null && alunoData.getCdNaciona() != null && alunoData.getDtNascimento() != null && alunoData.getNrBi() != null && alunoData.getNmPai() != null && alunoData.getNmMae() != null && alunoData.getDsMorada() != null && !MORADA_DESCONHECIDA.equals(alunoData.getDsMorada().toUpperCase()) && !MORADA_DESCONHECIDO.equals(alunoData.getDsMorada().toUpperCase()) && (!"1".equals(alunoData.getCdPaisMorada()) || (alunoData.getCdNatMorada() != null && !alunoData.getCdNatMorada().endsWith("0000"))) && (!"1".equals(alunoData.getCdPaisMorada()) || (alunoData.getCdPostal() != null && alunoData.getCdSubPos() != null && !(alunoData.getCdPostal() + "-" + alunoData.getCdSubPos()).equals(stringCodigoPostaldesconhecido))) && (!"1".equals(alunoData.getCdPaisMorada()) || alunoData.getCdPostalForm() != null) && (alunoData.getDsMoradaFr() != null && (!"1".equals(alunoData.getCdPaisMorFer()) || alunoData.getFreguesia2() != null) && (!"1".equals(alunoData.getCdPaisMorFer()) || ((alunoData.getCdPostFr() != null && alunoData.getCdSubPosFr() != null && !(alunoData.getCdPostFr() + "-" + alunoData.getCdSubPosFr()).equals(stringCodigoPostaldesconhecido)))) && (!"1".equals(alunoData.getCdPaisMorFer()) || alunoData.getCdPostalFrForm() != null) || "N".equals(alunoData.getCdDeslocado())) && alunoData.getCdNatural() != null && !alunoData.getCdNatural().endsWith("0000") && alunoData.getCdNacionaForm() != null && alunoData.getCdGrupoProfAlu() != null && alunoData.getCdGrupoProfPai() != null && alunoData.getCdHabilitPai() != null && alunoData.getCdGrupoProfMae() != null && alunoData.getCdHabilitMae() != null && alunoData.getCdPaisProveni() != null && alunoData.getCdEnsinoSec() != null && alunoData.getCdPaisEnsSec() != null && alunoData.getCdHabilitAlu() != null && (("1".equals(alunoData.getCdPaisProveni()) && habilitacaoSuperior && alunoData.getCdInstHabilAnt() != null && alunoData.getCdCurHabilAnt() != null) || !"1".equals(alunoData.getCdPaisProveni()) || !habilitacaoSuperior) && alunoData.getCdSitProfAlun() != null && alunoData.getCdSitProfPai() != null && alunoData.getCdSitProfMae() != null && alunoData.getNrContrib() != null && alunoData.getCdPaisFiscal() != null && alunoData.getAnoConclProv() != null && validateYear(alunoData.getAnoConclProv()) && new Integer(alunoData.getAnoConclProv()) <= currentYear();

		// The e-mail is checked only when the caller asks for it, as saveStudentInformation does
		// when changeEmail is S.
		if (validateEmail && allRequiredDataIsFilled) {
			allRequiredDataIsFilled = allRequiredDataIsFilled && alunoData.getDsEmail() != null && StringUtil.checkEmail(alunoData.getDsEmail());
		}

		// Also rejects an empty birth date, which passes the null check above but could not be
		// parsed.
		allRequiredDataIsFilled = allRequiredDataIsFilled && alunoData.getDtNascimento() != null && !"".equals(alunoData.getDtNascimento());

		// idade stays -1 unless the age stage runs. The identity-date rules below run only after
		// this stage has passed, so they always see a real age.
		long idade = -1;
		if (allRequiredDataIsFilled) {
			// Age in whole years is the elapsed days minus the leap years counted, divided by 365:
			// 7310 days with 5 leap years gives (7310 - 5) / 365 = 20. Calendar months start at 0,
			// so a birth month after MARCH starts counting a year later; any other month counts up
			// to the year after the current one.
			int one_day = 1000 * 60 * 60 * 24;
			try {
				Calendar today = Calendar.getInstance();
				Calendar dataNascimento = Calendar.getInstance();
				dataNascimento.setTime(DateConverter.stringToTimestamp(alunoData.getDtNascimento(), "dd-MM-yyyy"));

				int initYear = dataNascimento.get(Calendar.YEAR) + ((dataNascimento.get(Calendar.MONTH) > Calendar.MARCH ? 1 : 0));
				int endYear = today.get(Calendar.YEAR) + ((dataNascimento.get(Calendar.MONTH) > Calendar.MARCH ? 0 : 1));
				int countLeapYears = 0;
				for (int year = initYear; year <= endYear; year++) {
					if ((year % 4 == 0) && (year % 100 != 0 || year % 400 == 0)) {
						countLeapYears += 1;
					}
				}
				idade = (((today.getTimeInMillis() - dataNascimento.getTimeInMillis()) / (one_day)) - countLeapYears) / 365;

				// Ages 16 to 80 inclusive pass. A birth date that does not parse as dd-MM-yyyy
				// fails the stage.
				allRequiredDataIsFilled = allRequiredDataIsFilled && (idade >= 16 && idade <= 80);
			} catch (ParseException e1) {
				allRequiredDataIsFilled = false;
				e1.printStackTrace();
			}
		}

		// Applies only when the property requires it. The vaccine validity date must then be
		// present, parse as dd-MM-yyyy and lie strictly after now.
		if (allRequiredDataIsFilled && SigesNetProperties.getDataVacinaTetanicaObrigatoria()) {
			allRequiredDataIsFilled = allRequiredDataIsFilled && ((alunoData.getDtValVacinas() != null && !"".equals(alunoData.getDtValVacinas())));
			if (allRequiredDataIsFilled) {
				Calendar dataVacinas = Calendar.getInstance();
				try {
					dataVacinas.setTime(DateConverter.stringToTimestamp(alunoData.getDtValVacinas(), "dd-MM-yyyy"));
					allRequiredDataIsFilled = allRequiredDataIsFilled && dataVacinas.getTimeInMillis() > Calendar.getInstance().getTimeInMillis();
				} catch (ParseException e) {
					allRequiredDataIsFilled = false;
				}
			}
		}

		if (allRequiredDataIsFilled) {
			// A student without an identity type is incomplete. Type "1" checks the one-digit BI
			// control and type "4" the CC control string; other types skip the digit check. nrBi
			// must hold an integer here, or Integer.valueOf throws NumberFormatException to the
			// caller.
			if ((alunoData.getCdTipoId() != null) && (alunoData.getCdTipoId().length() > 0)) {
				if (alunoData.getCdTipoId().equals("1")) {
					allRequiredDataIsFilled = alunoData.getDigVerifId() != null && alunoData.getDigVerifId().matches(BI_VALIDATION_EXPRESSION) && FichaAlunoInformationProcessor.checkDigitBI(Integer.valueOf(alunoData.getNrBi()), Integer.valueOf(alunoData.getDigVerifId()));
				} else if (alunoData.getCdTipoId().equals("4")) {
					allRequiredDataIsFilled = alunoData.getDigConfCC() != null && alunoData.getDigConfCC().matches(CC_VALIDATION_EXPRESSION) && FichaAlunoInformationProcessor.checkDigitCC(Integer.valueOf(alunoData.getNrBi()), alunoData.getDigConfCC());
				}
				
				if (allRequiredDataIsFilled) {
					boolean arqIdObrigatorio = false;
					boolean dtEmissaoObr = false;
					boolean dtValidacaoObr = false;
					// The identity type row decides which of the archive, issue date and validity
					// date are mandatory. A flag of "S" makes the field required.
					TableTiposId tipoIdData = (TableTiposId) sigesInstance.getSIGES().getTableTiposIdDataSet().get(alunoData.getCdTipoId());
					if ("S".equals(tipoIdData.getArqIdObr())) {
						arqIdObrigatorio = true;
					}
					if ("S".equals(tipoIdData.getDateEmisObr())) {
						dtEmissaoObr = true;
					}
					if ("S".equals(tipoIdData.getDateValObr())) {
						dtValidacaoObr = true;
					}
					if (arqIdObrigatorio) {
						allRequiredDataIsFilled = allRequiredDataIsFilled && alunoData.getCdArqBi() != null;
					}
					if (dtEmissaoObr) {
						allRequiredDataIsFilled = allRequiredDataIsFilled && (alunoData.getDtEmissaoBi() != null);
					}
					if (dtValidacaoObr) {
						allRequiredDataIsFilled = allRequiredDataIsFilled && alunoData.getDtValidadeBi() != null;
					}

					try {
						// The dates are checked when the type requires one or when either is
						// filled in. The issue date must be before now and the validity date after
						// now. A parse failure or any other exception marks the record incomplete.
						if (allRequiredDataIsFilled && (dtEmissaoObr || dtValidacaoObr || alunoData.getDtValidadeBi() != null || alunoData.getDtEmissaoBi() != null)) {
							Calendar dataEmissao = Calendar.getInstance();
							Calendar dataValidade = Calendar.getInstance();

							if (alunoData.getDtEmissaoBi() != null) {
								dataEmissao.setTime(DateConverter.stringToTimestamp(alunoData.getDtEmissaoBi(), "dd-MM-yyyy"));
								allRequiredDataIsFilled = allRequiredDataIsFilled && dataEmissao.getTimeInMillis() < Calendar.getInstance().getTimeInMillis();
							}
							if (alunoData.getDtValidadeBi() != null) {
								dataValidade.setTime(DateConverter.stringToTimestamp(alunoData.getDtValidadeBi(), "dd-MM-yyyy"));
								allRequiredDataIsFilled = allRequiredDataIsFilled && Calendar.getInstance().getTimeInMillis() < dataValidade.getTimeInMillis();
							}

							// Applies to types 1 and 4 when both dates exist. The issue date must
							// precede the validity date, and the span in calendar years is capped
							// by age: under 35 at most 6, under 55 at most 11, older has no cap. A
							// 30-year-old whose years differ by 7 fails.
							if (alunoData.getDtValidadeBi() != null && alunoData.getDtEmissaoBi() != null && (alunoData.getCdTipoId().equals("1") || alunoData.getCdTipoId().equals("4"))) {
								allRequiredDataIsFilled = dataEmissao.getTimeInMillis() < dataValidade.getTimeInMillis() && allRequiredDataIsFilled;
								if (allRequiredDataIsFilled) {
									int anoEmissao = DateConverter.getYear(dataEmissao.getTime());
									int anoValidade = DateConverter.getYear(dataValidade.getTime());

									if (idade < 35) {
										allRequiredDataIsFilled = allRequiredDataIsFilled && (anoValidade - anoEmissao <= 6);
									} else if (idade < 55) {
										allRequiredDataIsFilled = allRequiredDataIsFilled && (anoValidade - anoEmissao <= 11);
									}
								}
							}
						}
					} catch (Exception e) {
						e.printStackTrace();
						allRequiredDataIsFilled = false;
					}
				}
			} else {
				allRequiredDataIsFilled = false;
			}
		}

		if (allRequiredDataIsFilled) {
			// The taxpayer number is validated by SIGESStoredProcedures.validateContribuinte for
			// the fiscal country. It replaces the flag rather than combining with it, because this
			// stage runs only after all others have passed.
			allRequiredDataIsFilled = SIGESStoredProcedures.validateContribuinte(alunoData.getNrContrib(), new Long(alunoData.getCdPaisFiscal()));
			
			// INVALID_NIF is added only for a nine-character number other than the 999999990
			// placeholder. A missing or placeholder number reports only the generic tag.
			if (!allRequiredDataIsFilled && alunoData.getNrContrib().length() == 9 && !NR_CONTRIBUINTE_INVALIDO.equals(alunoData.getNrContrib())) {
				result.add(INVALID_NIF_TAG);
			}
		}

		// Every failure, including the taxpayer-number stage, ends with this tag.
		if (!allRequiredDataIsFilled) { result.add(REQUIRED_FIELDS_NOT_FILLED_TAG); }
		
		return result; 
	}

	/**
	 * Validate nr contribuinte.
	 * 
	 * @param nrContribuinte
	 *            the nr contribuinte
	 * @param cdPaisFiscal
	 *            the cd pais fiscal
	 * @param dom
	 *            the dom
	 */
	@AjaxMethod(resultType = "JSON")
	public static void validateNrContribuinte(String nrContribuinte, Long cdPaisFiscal, Document dom) {
		// Appends validateNrContribuinte with elem "true" for any fiscal country other than 1, and
		// with the stored-procedure result for country 1. cdPaisFiscal is unboxed for the
		// comparison, so it must not be null.
		Element rootElement = dom.createElement("validateNrContribuinte");
		
		if (cdPaisFiscal != 1L) {
			rootElement.setAttribute("elem", "true");
		} else {
			rootElement.setAttribute("elem", Boolean.valueOf(SIGESStoredProcedures.validateContribuinte(nrContribuinte, cdPaisFiscal)).toString());
		}
		
		dom.getDocumentElement().appendChild(rootElement);
	}

	/**
	 * Validate year.
	 * 
	 * @param year
	 *            the year
	 * 
	 * @return true, if successful
	 */
	private static boolean validateYear(String year) {
		// String.matches needs the whole text to match, so exactly four decimal digits pass: 1234
		// passes, while 123 and 12345 do not.
		return year.matches("^\\d\\d\\d\\d");
	}

	/**
	 * Verifica habilitacao superior.
	 * 
	 * @param request
	 *            the request
	 * @param dom
	 *            the dom
	 */
	@AjaxMethod(resultType = "JSON")
	public static void verificaHabilitacaoSuperior(HttpServletRequest request, Document dom) {
		// Appends elem S or N, computed from the cd_habilitacao parameter. On an SQLException the
		// element is not appended and the error is only printed.
		Element rootElement = dom.createElement("verificaHabilitacaoSuperior");
		
		try {
			rootElement.setAttribute("elem", isHabilitacaoSuperioOrCET(request.getParameter("cd_habilitacao")) ? "S" : "N");
			dom.getDocumentElement().appendChild(rootElement);
		} catch (DOMException e) {
			e.printStackTrace();
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}
	
	/** The cd aluno. */
	private Long						cdAluno							= null;

	/** The cd curso. */
	private Integer						cdCurso							= null;

	/**
	 * Target of every putResponse call and source of the request and the XML document. The
	 * constructor sets it once and rejects null.
	 */
	private TaskContext					context							= null;

	/** The cse factory. */
	private final CSEFactory			cseFactory						= CSEFactoryHome.getFactory();


	/** The siges factory. */
	private final SIGESFactory			sigesFactory					= SIGESFactoryHome.getFactory();

	/**
	 * Identity type row of the loaded student. buildDadosAluno sets it and buildTiposId reads it
	 * to list that type first, so buildDadosAluno must run first; it stays null when the student
	 * has no type.
	 */
	TableTiposId						tipoIdData						= null;

	/**
	 * Sent to the form as validateOnLoad S or N. It is false unless setValidateOnLoad is called
	 * before publishStudentInformation.
	 */
	private boolean						validateOnLoad					= false;

	static {
		try {
			// Runs once when the class loads. A SIGESException becomes a TaskException, so loading
			// the class fails with ExceptionInInitializerError.
			sigesInstance = ((ISIGESInstanceInitializer) DIFIoCRegistry.getRegistry().getImplementation(ISIGESInstanceInitializer.class)).getSIGESInstance(null);
		} catch (SIGESException e1) {
			throw new TaskException(e1);
		}
	}

	/**
	 * Instantiates a new ficha aluno information processor.
	 * 
	 * @param context
	 *            the context
	 * @param cdCurso
	 *            the cd curso
	 * @param cdAluno
	 *            the cd aluno
	 */
	public FichaAlunoInformationProcessor(TaskContext context, Integer cdCurso, Long cdAluno) {
		// All three arguments are required, and each null is rejected with its own TaskException,
		// so instance methods can rely on them.
		if (context == null)
			throw new TaskException("Taks Context is empty!");

		if (cdCurso == null)
			throw new TaskException("Codigo Curso is empty!");

		if (cdAluno == null) {
			throw new TaskException("Codigo Aluno is empty!");
		}

		this.context = context;
		this.cdAluno = cdAluno;
		this.cdCurso = cdCurso;
	}

	/**
	 * Builds the dados aluno.
	 * 
	 * @throws SQLException
	 * @throws DataSetException
	 */
	private void buildDadosAluno() throws SQLException, DataSetException {
		// Loads the student and puts every form value into the context response. Missing codes
		// become "" or the -1 and Seleccione defaults, and codes are resolved to names through
		// SIGESFactory.
		AlunoData alunoData = CSEFactoryHome.getFactory().getAluno(cdCurso, cdAluno);

		CodigoPostalData codigoPostalDesconhecido = getCodigoPostalDesconhecido();
		
		String cdNatFreguesia = null;
		DistritoConcelhoFreguesiaData dadosNatDistritoConcelhoFreguesia = null;

		String cdFreguesia = alunoData.getCdNatMorada();
		String cdFreguesiaFr = alunoData.getCdNatMorfer();
		int cdNatFreguesiaInt = 0;

		cdNatFreguesia = alunoData.getCdNatural();

		// Birthplace codes of 500000 and above are treated as a country code, and lower ones as a
		// parish to split into district, municipality and parish. A missing code counts as 0, so
		// it takes the parish path with nothing to look up.
		if (cdNatFreguesia != null) {
			cdNatFreguesiaInt = Integer.parseInt(cdNatFreguesia);
		}
		
		if (cdNatFreguesiaInt < 500000) {
			dadosNatDistritoConcelhoFreguesia = getDadosDistritoConcelhoFreguesia(cdNatFreguesia);
		}

		DistritoConcelhoFreguesiaData dadosDistritoConcelhoFreguesia = getDadosDistritoConcelhoFreguesia(cdFreguesia);
		DistritoConcelhoFreguesiaData dadosDistritoConcelhoFreguesiaFr = getDadosDistritoConcelhoFreguesia(cdFreguesiaFr);

		String cdNatural = alunoData.getCdNatural();

		context.putResponse("id", "1");
		context.putResponse("nome", (alunoData.getNmAlunoInt() == null ? "" : alunoData.getNmAlunoInt()));
		context.putResponse("numaluno", (alunoData.getCdAluno() == null ? "" : alunoData.getCdAluno()));
		context.putResponse("cdcurso", (alunoData.getCdCurso() == null ? "" : alunoData.getCdCurso()));
		context.putResponse("cdNatural", (cdNatural == null ? "" : cdNatural));
		context.putResponse("sexovar", (alunoData.getCdSexo() == null ? "" : alunoData.getCdSexo()));
		context.putResponse("ecivilvar", (alunoData.getCdCivil() == null ? DEFAULT_CD_VALUE : alunoData.getCdCivil()));
		context.putResponse("loadCombo", "loadCombo");
		context.putResponse("loadInput", "loadInput");
		context.putResponse("cdNaciona", (alunoData.getCdNaciona() == null ? "" : alunoData.getCdNaciona()));
		
		// Requires cdNaciona to hold an integer, since parseInt throws NumberFormatException
		// otherwise.
		context.putResponse("cdNacionadesc", SIGESFactoryHome.getFactory().getNacionalidadeById(Integer.parseInt(alunoData.getCdNaciona())).getDsPais());
		
		// moradaPrincipalSelected is "true" only when the stored mailing address is P.
		context.putResponse("moradaPrincipalSelected", MORADA_CORREIO_PRINCIPAL.equals(alunoData.getMoradaCorreio()) + "");
		context.putResponse("codigoPostalDesconhecido", codigoPostalDesconhecido.getCodPostal());
		context.putResponse("subCodigoPostalDesconhecido", codigoPostalDesconhecido.getCodPostalSub());
		
		context.putResponse("moradaDesconhedida", MORADA_DESCONHECIDA);
		context.putResponse("moradaDesconhecido", MORADA_DESCONHECIDO);
		context.putResponse("nrContribuinteInvalido", NR_CONTRIBUINTE_INVALIDO);
		
		// A country birthplace clears the district, municipality and parish fields. Otherwise the
		// country fields get the default 1 and Portugal, and the three fields come from the parish
		// lookup, or "" when it found nothing.
		if (cdNatFreguesiaInt >= 500000 && cdNatFreguesia != null) {
			context.putResponse("cdNatPais", cdNatFreguesia);

			// A country birthplace looks up its name by code, and an unknown code shows
			// Seleccione.
			DistritoConcelhoFreguesiaData distritoFreguesia = SIGESFactoryHome.getFactory().getPaisByCdNatural(new Integer(cdNatFreguesia));

			context.putResponse("cdNatPaisdesc", distritoFreguesia != null ? distritoFreguesia.getDsNatural() : "Seleccione");
			context.putResponse("distpais", "");
			context.putResponse("natconcelho", "");
			context.putResponse("natfreguesia", "");
		} else {
			context.putResponse("cdNatPais", DEFAULT_COUNTRY_CD_VALUE);
			context.putResponse("cdNatPaisdesc", DEFAULT_COUNTRY_DS_VALUE);
			context.putResponse("distpais", dadosNatDistritoConcelhoFreguesia != null && (dadosNatDistritoConcelhoFreguesia.getCdDistrito()) != null ? dadosNatDistritoConcelhoFreguesia.getCdDistrito() : "");
			context.putResponse("natconcelho", dadosNatDistritoConcelhoFreguesia != null && dadosNatDistritoConcelhoFreguesia.getCdConcelho() != null ? dadosNatDistritoConcelhoFreguesia.getCdConcelho() : "");
			context.putResponse("natfreguesia", dadosNatDistritoConcelhoFreguesia != null && dadosNatDistritoConcelhoFreguesia.getCdFreguesia() != null ? dadosNatDistritoConcelhoFreguesia.getCdFreguesia() : "");
		}

		context.putResponse("cdarqid", (alunoData.getCdArqBi() == null ? "" : alunoData.getCdArqBi()));
		context.putResponse("curso", (alunoData.getDsCurso() == null ? "" : alunoData.getDsCurso()));
		context.putResponse("email", (alunoData.getDsEmail() == null ? "" : alunoData.getDsEmail()));
		context.putResponse("dateFormat", "dd-MM-yyyy");
		context.putResponse("dtnasc", (alunoData.getDtNascimento() == null ? "" : alunoData.getDtNascimento()));
		context.putResponse("numbi", (alunoData.getNrBi() == null ? "" : alunoData.getNrBi()));
		context.putResponse("dtemi", (alunoData.getDtEmissaoBi() == null ? "" : alunoData.getDtEmissaoBi()));
		context.putResponse("dtval", (alunoData.getDtValidadeBi() == null ? "" : alunoData.getDtValidadeBi()));
		context.putResponse("dtvalvacinas", (alunoData.getDtValVacinas() == null ? "" : alunoData.getDtValVacinas()));
		context.putResponse("validateOnLoad", isValidateOnLoad() ? "S" : "N");
		context.putResponse("arqid", (alunoData.getCdArqBiForm() == null ? "" : alunoData.getCdArqBiForm()));

		// The placeholder number is sent as blank, the same as a missing one.
		context.putResponse("numcont", (alunoData.getNrContrib() == null || NR_CONTRIBUINTE_INVALIDO.equals(alunoData.getNrContrib()) ? "" : alunoData.getNrContrib()));

		// nrContribuinteValido is put only when both the number and the fiscal country exist.
		if (alunoData.getNrContrib() != null && alunoData.getCdPaisFiscal() != null) {
			context.putResponse("nrContribuinteValido", new Boolean(SIGESStoredProcedures.validateContribuinte(alunoData.getNrContrib(), new Long(alunoData.getCdPaisFiscal()))).toString());
		}
		context.putResponse("bfiscal", (alunoData.getCdBfiscal() == null ? "" : alunoData.getCdBfiscal()));


		context.putResponse("nrSegurancaSocial", (alunoData.getNrSegurancaSocial() == null ? "" : alunoData.getNrSegurancaSocial()));

		context.putResponse("nomePai", (alunoData.getNmPai() == null ? "" : alunoData.getNmPai()));
		context.putResponse("nomeMae", (alunoData.getNmMae() == null ? "" : alunoData.getNmMae()));
		context.putResponse("moradafr", (alunoData.getDsMoradaFr() == null ? "" : alunoData.getDsMoradaFr()));
		context.putResponse("morada", (alunoData.getDsMorada() == null ? "" : alunoData.getDsMorada()));

		context.putResponse("codposfr", (alunoData.getCdPostFr() == null ? "" : alunoData.getCdPostFr()));
		context.putResponse("subcodposfr", (alunoData.getCdSubPosFr() == null ? "" : alunoData.getCdSubPosFr()));
		context.putResponse("codpos", (alunoData.getCdPostal() == null ? "" : alunoData.getCdPostal()));
		context.putResponse("subcodpos", (alunoData.getCdSubPos() == null ? "" : alunoData.getCdSubPos()));
		context.putResponse("localidadefr", (alunoData.getCdPostalFrForm() == null ? "" : alunoData.getCdPostalFrForm()));
		context.putResponse("localidade", (alunoData.getCdPostalForm() == null ? "" : alunoData.getCdPostalForm()));

		context.putResponse("telefonefr", (alunoData.getNrTelFer() == null ? "" : alunoData.getNrTelFer()));
		context.putResponse("telefone", (alunoData.getNrTelefone() == null ? "" : alunoData.getNrTelefone()));
		context.putResponse("telemovel", (alunoData.getNrTelemovel() == null ? "" : alunoData.getNrTelemovel()));

		// The term-time location comes from the lookup on cdNatMorfer and the main one from
		// cdNatMorada. Each is blank when the code or its lookup is missing.
		context.putResponse("distritofr", ((alunoData.getCdNatMorfer() != null) && (dadosDistritoConcelhoFreguesiaFr != null) ? dadosDistritoConcelhoFreguesiaFr.getCdDistrito() : ""));
		context.putResponse("concelhofr", ((alunoData.getCdNatMorfer() != null) && (dadosDistritoConcelhoFreguesiaFr != null) ? dadosDistritoConcelhoFreguesiaFr.getCdConcelho() : ""));
		context.putResponse("freguesiafr", ((alunoData.getCdNatMorfer() != null) && (dadosDistritoConcelhoFreguesiaFr != null) ? dadosDistritoConcelhoFreguesiaFr.getCdFreguesia() : ""));
		context.putResponse("distrito", ((alunoData.getCdNatMorada() != null) && (dadosDistritoConcelhoFreguesia != null) ? dadosDistritoConcelhoFreguesia.getCdDistrito() : ""));
		context.putResponse("concelho", ((alunoData.getCdNatMorada() != null) && (dadosDistritoConcelhoFreguesia != null) ? dadosDistritoConcelhoFreguesia.getCdConcelho() : ""));
		context.putResponse("freguesia",((alunoData.getCdNatMorada() != null) && (dadosDistritoConcelhoFreguesia != null) ? dadosDistritoConcelhoFreguesia.getCdFreguesia() : ""));
		
		context.putResponse("nacional", (alunoData.getCdNacionaForm() == null ? "" : alunoData.getCdNacionaForm()));
		context.putResponse("paismorada", (alunoData.getCdPaisMorada() == null ? DEFAULT_COUNTRY_CD_VALUE : alunoData.getCdPaisMorada()));
		// Country codes are resolved to names only when present; a missing country shows the
		// default code 1 with Portugal.
		context.putResponse("paismoradadesc", (alunoData.getCdPaisMorada() == null ? DEFAULT_COUNTRY_DS_VALUE : SIGESFactoryHome.getFactory().getNacionalidadeById(Integer.parseInt(alunoData.getCdPaisMorada())).getDsPais()));


		context.putResponse("paismorfer", (alunoData.getCdPaisMorFer() == null ? DEFAULT_COUNTRY_CD_VALUE : alunoData.getCdPaisMorFer()));
		context.putResponse("paismorferdesc", (alunoData.getCdPaisMorFer() == null ? DEFAULT_COUNTRY_DS_VALUE : SIGESFactoryHome.getFactory().getNacionalidadeById(Integer.parseInt(alunoData.getCdPaisMorFer())).getDsPais()));
		context.putResponse("cdGrupoProfAlu", (alunoData.getCdGrupoProfAlu() == null ? DEFAULT_CD_VALUE : alunoData.getCdGrupoProfAlu()));
		context.putResponse("profissao", (alunoData.getCdProfissao() == null ? DEFAULT_CD_VALUE : alunoData.getCdProfissao()));
		// Profession descriptions are fetched by id, so a stored profession code must parse as an
		// integer. A missing one shows -1 with Seleccione.
		context.putResponse("profissaodesc", (alunoData.getCdProfissao() == null ? DEFAULT_OUTRO_DS_VALUE : SIGESFactoryHome.getFactory().getProfissaoById(Integer.parseInt(alunoData.getCdProfissao())).getDescProfissao()));
		
		context.putResponse("cdGrupoProfPai", (alunoData.getCdGrupoProfPai() == null ? DEFAULT_CD_VALUE : alunoData.getCdGrupoProfPai()));
		context.putResponse("profissaopai", (alunoData.getCdProfisPai() == null ? DEFAULT_CD_VALUE : alunoData.getCdProfisPai()));
		context.putResponse("profissaopaidesc", (alunoData.getCdProfisPai() == null ? DEFAULT_OUTRO_DS_VALUE : SIGESFactoryHome.getFactory().getProfissaoById(Integer.parseInt(alunoData.getCdProfisPai())).getDescProfissao()));
		context.putResponse("cdGrupoProfMae", (alunoData.getCdGrupoProfMae() == null ? DEFAULT_CD_VALUE : alunoData.getCdGrupoProfMae()));
		context.putResponse("profissaomae", (alunoData.getCdProfisMae() == null ? DEFAULT_CD_VALUE : alunoData.getCdProfisMae()));
		context.putResponse("profissaomaedesc", (alunoData.getCdProfisMae() == null ? DEFAULT_OUTRO_DS_VALUE : SIGESFactoryHome.getFactory().getProfissaoById(Integer.parseInt(alunoData.getCdProfisMae())).getDescProfissao()));
		
		context.putResponse("hablitapai", (alunoData.getCdHabilitPai() == null ? "" : alunoData.getCdHabilitPai()));
		context.putResponse("hablitamae", (alunoData.getCdHabilitMae() == null ? "" : alunoData.getCdHabilitMae()));
		context.putResponse("deficiencia", (alunoData.getCdTipoDef() == null ? DEFAULT_CD_VALUE : alunoData.getCdTipoDef()));
		context.putResponse("apoiodeficiencia", (alunoData.getCdApoioDef() == null ? DEFAULT_CD_VALUE : alunoData.getCdApoioDef()));
		context.putResponse("cdInstHabilAnt", (alunoData.getCdInstHabilAnt() == null ? DEFAULT_CD_VALUE : alunoData.getCdInstHabilAnt()));
		context.putResponse("anoConclProv", (alunoData.getAnoConclProv() == null ? "" : alunoData.getAnoConclProv()));
		context.putResponse("anoCorrente", currentYear() + "");
		
		// The institution name is fetched by id, so a stored institution code must parse as an
		// integer.
		context.putResponse("cdInstHabilAntDesc", (alunoData.getCdInstHabilAnt() == null ? DEFAULT_OUTRO_DS_VALUE : SIGESFactoryHome.getFactory().getInstProveniencia(Integer.parseInt(alunoData.getCdInstHabilAnt())).getDsInstProveniencia()));
		context.putResponse("cdCurHabilAnt", (alunoData.getCdCurHabilAnt() == null ? DEFAULT_CD_VALUE : alunoData.getCdCurHabilAnt()));
		
		// The previous course is looked up first by course, institution and qualification
		// together, then by course id alone if that finds nothing. Without a course code, or with
		// no match at all, the description is Seleccione.
		CursosProvenienciaData cursoProveniencia = null;
		if(alunoData.getCdCurHabilAnt() != null){
			cursoProveniencia = SIGESFactoryHome.getFactory().getCursoByInstCurHab(alunoData.getCdCurHabilAnt(), alunoData.getCdInstHabilAnt(), alunoData.getCdHabilitAlu());
		}
		
		if(cursoProveniencia == null) {
			if(alunoData.getCdCurHabilAnt() != null){			
				cursoProveniencia = SIGESFactoryHome.getFactory().getCursoById(new Integer(alunoData.getCdCurHabilAnt()));
			}
		}
		context.putResponse("cdCurHabilAntDesc", (alunoData.getCdCurHabilAnt() != null && cursoProveniencia != null ? cursoProveniencia.getDsCurso() : DEFAULT_OUTRO_DS_VALUE));
		context.putResponse("estingresso", (alunoData.getCdInstTrans() == null ? DEFAULT_CD_VALUE : alunoData.getCdInstTrans()));
		// A missing transfer institution is shown as Outra with code -1.
		context.putResponse("estingressodesc", (alunoData.getCdInstTrans() == null ? "Outra" : SIGESFactoryHome.getFactory().getInstProveniencia(Integer.parseInt(alunoData.getCdInstTrans())).getDsInstProveniencia()));
		// Checkbox flags are sent as on or off, the same values saveStudentInformation reads back
		// to store S or N.
		context.putResponse("autoriza", ("S".equals(alunoData.getCdAutoriz()) ? "on" : "off"));

		context.putResponse("cdSitProfAluno", (alunoData.getCdSitProfAlun() == null ? DEFAULT_CD_VALUE : alunoData.getCdSitProfAlun()));
		context.putResponse("cdSitProfPai", (alunoData.getCdSitProfPai() == null ? DEFAULT_CD_VALUE : alunoData.getCdSitProfPai()));
		context.putResponse("cdSitProfMae", (alunoData.getCdSitProfMae() == null ? DEFAULT_CD_VALUE : alunoData.getCdSitProfMae()));
		context.putResponse("cdEnsinoSec", (alunoData.getCdEnsinoSec() == null ? DEFAULT_CD_VALUE : alunoData.getCdEnsinoSec()));
		// The duration unit code is turned into its PERIOCIDADE name, and an unknown code gives
		// null.
		context.putResponse("cdUniDurCurso", (alunoData.getCdUniDurCurso() == null ? "" : getDescricaoUnidadeDurCurso(alunoData.getCdUniDurCurso())));
		context.putResponse("nrCadEnsSup", (alunoData.getNrCadEnsSup() == null ? "" : alunoData.getNrCadEnsSup()));
		context.putResponse("cdHabilitAlu", (alunoData.getCdHabilitAlu() == null ? "" : alunoData.getCdHabilitAlu()));
		context.putResponse("cdCursoProv", (alunoData.getCdCursoProv() == null ? DEFAULT_CD_VALUE : alunoData.getCdCursoProv()));
		context.putResponse("dsCursoProv", (alunoData.getCursoInst() == null ? DEFAULT_SELECCIONE_DS_VALUE : alunoData.getCursoInst()));
		context.putResponse("cdPaisFiscal", (alunoData.getCdPaisFiscal() == null ? DEFAULT_CD_VALUE : alunoData.getCdPaisFiscal()));

		// A missing fiscal country ends up as code 1 with Portugal as its description.
		context.putResponse("cdPaisFiscal", (alunoData.getCdPaisFiscal() == null ? DEFAULT_COUNTRY_CD_VALUE : alunoData.getCdPaisFiscal()));
		context.putResponse("dsPaisFiscal", (alunoData.getCdPaisFiscal() == null ? DEFAULT_COUNTRY_DS_VALUE : SIGESFactoryHome.getFactory().getNacionalidadeById(Integer.parseInt(alunoData.getCdPaisFiscal())).getDsPais()));
		context.putResponse("cdPaisEnsinoSec", (alunoData.getCdPaisEnsSec() == null ? DEFAULT_CD_VALUE : alunoData.getCdPaisEnsSec()));
		context.putResponse("dsPaisEnsinoSec", (alunoData.getCdPaisEnsSec() == null ? DEFAULT_SELECCIONE_DS_VALUE : SIGESFactoryHome.getFactory().getNacionalidadeById(Integer.parseInt(alunoData.getCdPaisEnsSec())).getDsPais()));
		context.putResponse("cdPaisProveni", (alunoData.getCdPaisProveni() == null ? DEFAULT_CD_VALUE : alunoData.getCdPaisProveni()));
		context.putResponse("dsPaisProveni", (alunoData.getDsPaisProveni() == null ? DEFAULT_SELECCIONE_DS_VALUE : alunoData.getDsPaisProveni()));
		context.putResponse("nrRetSecundario", (alunoData.getNrRetSecundario() == null ? "" : alunoData.getNrRetSecundario()));
		context.putResponse("cdDeslocado", ("S".equals(alunoData.getCdDeslocado()) ? "on" : "off"));
		// Auxiliary data
		context.putResponse("Seleccione", DEFAULT_SELECCIONE_DS_VALUE);
		context.putResponse("currentYear", Integer.valueOf(currentYear()));

		// incomplete options auxiliary data
		context.putResponse("grauSuperior", (isHabilitacaoSuperioOrCET(alunoData.getCdHabilitAlu()) ? "S" : "N"));
		
		// Type 1 returns the BI check digit and type 4 the CC control string in the same form
		// field; other types and a missing type return "". Without a type, all three document
		// flags are sent as N.
		String identificacaoDigito = "";
		if ((alunoData.getCdTipoId() != null) && (alunoData.getCdTipoId().length() > 0)) {

			// Sets the tipoIdData field that buildTiposId reads later to order the select list.
			tipoIdData = (TableTiposId) sigesInstance.getSIGES().getTableTiposIdDataSet().get(alunoData.getCdTipoId());

			context.putResponse("tipoId", alunoData.getCdTipoId());
			context.putResponse("arqIdentObr", tipoIdData.getArqIdObr());
			context.putResponse("dtEmissaoObr", tipoIdData.getDateEmisObr());
			context.putResponse("dtValidacaoObr", tipoIdData.getDateValObr());
			if (alunoData.getCdTipoId().equals("1")){
				identificacaoDigito = alunoData.getDigVerifId() == null ? "" : alunoData.getDigVerifId();
			}else if(alunoData.getCdTipoId().equals("4")){
				identificacaoDigito = alunoData.getDigConfCC() == null ? "" : alunoData.getDigConfCC();
			}
		}else{
			context.putResponse("arqIdentObr", "N");
			context.putResponse("dtEmissaoObr", "N");
			context.putResponse("dtValidacaoObr", "N");
		}
		
		context.putResponse("identificacaoDigito", identificacaoDigito);
	}

	/**
	 * Builds the lista apoio deficiencia.
	 */
	private void buildListaApoioDeficiencia() {
		// Lists support options with -1 Nenhum first. A database error is printed, and
		// ListaApoioDeficiencias is then missing from the response.
		try {
			SelectInputValues lista = new SelectInputValues();
			ArrayList<AlunoDeficienciasData> alDeficiencias = sigesFactory.getAllApoioDeficiencias();
			lista.add("-1", "Nenhum");
			for (int i = 0; i < alDeficiencias.size(); i++) {
				AlunoDeficienciasData defi = (AlunoDeficienciasData) alDeficiencias.get(i);
				lista.add(defi.getCdApoio(), defi.getDescApoio());
			}
			// Put the SelectInputValues object in the response
			context.putResponse("ListaApoioDeficiencias", lista);
		} catch (SQLException e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the lista arquivo bi.
	 */
	private void buildListaArquivoBI() {
		// Lists archives with -1 Seleccione first, then each archive code with its description.
		// Any error leaves ListaArquivoBI unset.
		try {
			SelectInputValues lista = new SelectInputValues();
			ArrayList<ArquivoBIData> alArquivoBI = sigesFactory.getAllArquivoBI();
			lista.add("-1", "Seleccione");
			for (int i = 0; i < alArquivoBI.size(); i++) {
				ArquivoBIData arqbiData = (ArquivoBIData) alArquivoBI.get(i);
				lista.add(arqbiData.getCdArqBI(), arqbiData.getDescArqBI());
			}
			// Put the SelectInputValues object in the response
			context.putResponse("ListaArquivoBI", lista);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the lista deficiencia.
	 */
	private void buildListaDeficiencia() {
		// Lists disability types with -1 Nenhum first. Errors are printed and leave
		// ListaDeficiencias unset.
		try {
			SelectInputValues lista = new SelectInputValues();
			ArrayList<AlunoDeficienciasData> alDeficiencias = sigesFactory.getAllDeficiencias();
			lista.add("-1", "Nenhum");
			for (int i = 0; i < alDeficiencias.size(); i++) {
				AlunoDeficienciasData defi = (AlunoDeficienciasData) alDeficiencias.get(i);
				lista.add(defi.getCdTipoDef(), defi.getDescTipoDef());
			}
			// Put the SelectInputValues object in the response
			context.putResponse("ListaDeficiencias", lista);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the lista distritos.
	 */
	private void buildListaDistritos() {
		// Unlike the other lists, the placeholder here has an empty value, the same as the AJAX
		// district list.
		try {
			SelectInputValues lista = new SelectInputValues();
			ArrayList<DistritoConcelhoFreguesiaData> alDistritos = sigesFactory.getDistritoPortugal();
			lista.add("", DEFAULT_SELECCIONE_DS_VALUE);
			for (int i = 0; i < alDistritos.size(); i++) {
				DistritoConcelhoFreguesiaData distri = (DistritoConcelhoFreguesiaData) alDistritos.get(i);
				lista.add(distri.getCdNatural(), distri.getDistrito());
			}
			// Put the SelectInputValues object in the response
			context.putResponse("ListaDistritos", lista);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the lista estado civil.
	 */
	private void buildListaEstadoCivil() {
		// Lists marital states with -1 Seleccione first. Errors are printed and leave
		// ListaEstadoCivil unset.
		try {
			SelectInputValues lista = new SelectInputValues();
			ArrayList<EstadoCivilData> estados = sigesFactory.getAllEstadoCivil();
			lista.add("-1", "Seleccione");
			for (int i = 0; i < estados.size(); i++) {
				EstadoCivilData arqbiData = (EstadoCivilData) estados.get(i);
				lista.add(arqbiData.getIdEstadoCivil(), arqbiData.getDsEstadoCivil());
			}
			// Put the SelectInputValues object in the response
			context.putResponse("ListaEstadoCivil", lista);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Lists professional groups with -1 Seleccione first; -1 is also the value getProfissoes
	 * treats as no group. Errors leave ListaGruposProfissao unset.
	 */
	private void buildListaGrupoProfissao() {
		try {
			SelectInputValues lista = new SelectInputValues();
			List<GrupoProfissaoData> gruposProfissao = sigesFactory.getAllGrupoProfissao();
			lista.add("-1", "Seleccione");

			for (GrupoProfissaoData grupoProfissao : gruposProfissao) {
				lista.add(grupoProfissao.getCdGrupoProf(), grupoProfissao.getDsGrupoProf());
			}

			context.putResponse("ListaGruposProfissao", lista);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the lista hablitacoes.
	 */
	private void buildListaHablitacoes() {
		// Lists qualifications with -1 Seleccione first. The codes are the ones
		// isHabilitacaoSuperioOrCET and loadInstituicoesProveniencia parse as integers.
		try {
			SelectInputValues lista = new SelectInputValues();
			ArrayList<HablitacoesProfissoesData> alHablitacoes = sigesFactory.getAllHablitacoes();
			lista.add("-1", "Seleccione");
			for (int i = 0; i < alHablitacoes.size(); i++) {
				HablitacoesProfissoesData habli = (HablitacoesProfissoesData) alHablitacoes.get(i);
				lista.add(habli.getCdHablitacao(), habli.getDescHablitacao());
			}
			// Put the SelectInputValues object in the response
			context.putResponse("ListaHablitacoes", lista);
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Builds the list ajax methods available.
	 */
	private void buildListAjaxMethodsAvailable() {
		// Appends an AjaxMethods element whose attributes name loadCombo and loadInput, the same
		// names buildDadosAluno puts in the response.
		Document dom = context.getXMLDocument();
		Element root = dom.getDocumentElement();
		Element rootElement = dom.createElement("AjaxMethods");

		root.appendChild(rootElement);

		rootElement.setAttribute("loadCombo", "loadCombo");
		rootElement.setAttribute("loadInput", "loadInput");
	}

	/**
	 * Builds the situacoes profissionais.
	 * 
	 * @throws SQLException
	 *             the sQL exception
	 */
	private void buildSituacoesProfissionais() throws SQLException {
		// Unlike the list builders above, a database error here propagates to
		// publishStudentInformation.
		SelectInputValues lista = new SelectInputValues();

		ArrayList<SituacaoProfissionalData> situacoesProfissionais = cseFactory.getAllSituacoesProfissionais();
		lista.add("-1", "Seleccione");

		for (SituacaoProfissionalData sitObj : situacoesProfissionais) {
			lista.add(sitObj.getCdSitProf(), sitObj.getDsSitProf());
		}

		context.putResponse("ListaSitProfissionais", lista);
	}

	/**
	 * Builds the tipos est ensino.
	 * 
	 * @throws SQLException
	 *             the sQL exception
	 */
	private void buildTiposEstEnsino() throws SQLException {
		// Lists teaching establishment types with -1 Seleccione first. An SQLException propagates
		// to the caller.
		SelectInputValues lista = new SelectInputValues();

		ArrayList<TipoEstEnsinoData> tiposEstEnsino = cseFactory.getAllTiposEstabelecimentoEnsino();

		lista.add("-1", "Seleccione");

		for (TipoEstEnsinoData obj : tiposEstEnsino)
			lista.add(obj.getCdTipEstEnsino(), obj.getDsTipEstEnsino());

		context.putResponse("ListaTipoEstEnsino", lista);
	}

	/**
	 * Builds the tipos id.
	 */
	private void buildTiposId() throws SQLException {
		// Writes two views of the identity types. The TiposIdentificacao XML element has one child
		// per type, carrying its id and its issue-date, validity-date and archive flags for the
		// client. ListaTiposIdentificacao is the select list.
		SelectInputValues lista = new SelectInputValues();

		ArrayList<TiposIdData> tiposIdentificacao = sigesFactory.getAllTiposIdentificacao();

		Document dom = context.getXMLDocument();
		Element rootElement = dom.getDocumentElement();
		Element head = dom.createElement("TiposIdentificacao");
		Element element = null;

		// count is the number of types returned by the factory, including the student's current
		// type.
		head.setAttribute("count", String.valueOf(tiposIdentificacao.size()));
		// The student's current type goes first and the loop skips it, so it appears once: with
		// types 1, 4 and 5 and a current type 4, the list reads 4, 1, 5.
		if (tipoIdData != null) {
			lista.add(tipoIdData.getCodeTipoId().toString(), tipoIdData.getDescTipoId());
		}
		for (TiposIdData obj : tiposIdentificacao) {
			element = dom.createElement("TipoIdentificacao");
			element.setAttribute("id", obj.getTipoId());
			element.setAttribute("dtEmissaoObr", obj.getDtEmissaoObr());
			element.setAttribute("dtValidacaoObr", obj.getDtValidacaoObr());
			element.setAttribute("arquivoIdent", obj.getArquivoIdent());

			head.appendChild(element);

			if (tipoIdData == null || !tipoIdData.getCodeTipoId().toString().equals(obj.getTipoId())) {
				lista.add(obj.getTipoId(), obj.getDsTipoId());
			}
		}

		rootElement.appendChild(head);

		context.putResponse("ListaTiposIdentificacao", lista);
	}

	/**
	 * Gets the dados distrito concelho freguesia.
	 * 
	 * @param cdNatura
	 *            the cd natura
	 * 
	 * @return the dados distrito concelho freguesia
	 */
	private DistritoConcelhoFreguesiaData getDadosDistritoConcelhoFreguesia(String cdNatura) throws SQLException {

		// Returns null for a null code without querying.
		DistritoConcelhoFreguesiaData dadosDistritoConcelhoFreguesia = null;
		SIGESFactory fact = SIGESFactoryHome.getFactory();

		if (cdNatura != null) {
			dadosDistritoConcelhoFreguesia = fact.getNaturalidade(cdNatura);
		}
		return dadosDistritoConcelhoFreguesia;
	}

	private String getDescricaoUnidadeDurCurso(String unidade) {
		// Returns null when eval does not recognise the unit.
		SigesNetOperationContants.PERIOCIDADE periodo = SigesNetOperationContants.PERIOCIDADE.eval(unidade);
		String descricao = null;

		if (periodo != null)
			descricao = periodo.toString();

		return descricao;
	}

	/**
	 * Checks if is validate on load.
	 * 
	 * @return true, if is validate on load
	 */
	public boolean isValidateOnLoad() {
		return validateOnLoad;
	}

	/**
	 * Publish student information.
	 * 
	 * @throws SQLException
	 *             the sQL exception
	 * @throws DataSetException
	 */
	public void publishStudentInformation() throws SQLException, DataSetException {
		// Student data
		buildDadosAluno();
		
		// Public combobox data
		buildListaGrupoProfissao();
		// buildDadosAluno has already run just above, so tipoIdData is set before buildTiposId.
		// The list builders up to buildListaEstadoCivil print and swallow their errors, while the
		// last three throw SQLException to the caller.
		buildListaDistritos();
		buildListaDeficiencia();
		buildListaHablitacoes();
		buildListaApoioDeficiencia();
		buildListaArquivoBI();
		buildListaEstadoCivil();
		buildSituacoesProfissionais();
		buildTiposEstEnsino();
		buildTiposId();
		buildListAjaxMethodsAvailable();

		// Sends S when the request's EMAILALUNO attribute is true. saveStudentInformation later
		// reads a changeEmail attribute to decide how to store the e-mail.
		context.putResponse("changeEmail", (context.getDIFRequest().getBooleanAttribute("EMAILALUNO") ? "S" : "N"));

		// Tells the form whether the vaccine date is required; toString needs the property to
		// return a non-null value.
		context.putResponse("dtValidadeVacinaTetanicaObrigatoria", SigesNetProperties.getDataVacinaTetanicaObrigatoria().toString());
		context.putResponse(DEFAULT_COUNTRY_VALUE_NAME, DEFAULT_COUNTRY_CD_VALUE);
	}

	/**
	 * Save student information.
	 * 
	 * @throws SQLException
	 *             the sQL exception
	 * @throws NumberFormatException
	 * @throws DataSetException
	 */
	public List<String> saveStudentInformation() throws SQLException, NumberFormatException, DataSetException {
		// Builds a fresh AlunoData from request attributes and writes it. It then reruns the
		// completeness checks on the stored record and writes again with the completeness state,
		// blanking document fields the identity type does not require. It returns the tags from
		// requiredDataIsFilledMessages.
		AlunoData aluno = new AlunoData();
		DIFRequest req = context.getDIFRequest();

		if (cdCurso == null) {
			throw new TaskException("Codigo Curso is empty!");
		}

		if (cdAluno == null) {
			throw new TaskException("Codigo Aluno is empty!");
		}

		aluno.setCdCurso(cdCurso.toString());
		aluno.setCdAluno(cdAluno.toString());

		// tratar do email
		String changeEmail = req.getStringAttribute("changeEmail");
		if ("N".equals(changeEmail)) {
			if (req.getStringAttribute("emailToChange") != null && !"".equals(req.getStringAttribute("emailToChange"))) {
				aluno.setDsEmail(req.getStringAttribute("emailToChange"));
			} else {
				aluno.setDsEmail("N/A");
			}
		} else {
			String eMail = req.getStringAttribute("email");
			if(!"".equals(eMail) && eMail != null){
				String[] emailSplited = eMail.split("@");
				if (emailSplited.length == 2){
					eMail = emailSplited[0] + '@' + emailSplited[1].toLowerCase();
				}
			}
			aluno.setDsEmail(eMail);
		}

		// A -1 nationality leaves the field unset on the new AlunoData.
		if (!"-1".equals(req.getStringAttribute("cdNacionaCBCombo_value"))) {
			aluno.setCdNaciona(req.getStringAttribute("cdNacionaCBCombo_value"));
		}

		aluno.setCdNatural(req.getStringAttribute("cdDCFNat"));
		if (!"-1".equals(req.getStringAttribute("estcivil")))
			aluno.setCdCivil(req.getStringAttribute("estcivil"));

		// Juntar dia, mes e ano da data de nascimento
		aluno.setDtNascimento(validateDateString(req.getStringAttribute("dtnasc_dia") + "-" + req.getStringAttribute("dtnasc_mes") + "-" + req.getStringAttribute("dtnasc_ano")));

		aluno.setCdSexo(req.getStringAttribute("sexo"));

		// datas de emissao e validade do BI/CC
		if (req.getStringAttribute("dtemi_dia") != null && req.getStringAttribute("dtemi_mes") != null && req.getStringAttribute("dtemi_ano") != null && !"".equals(req.getStringAttribute("dtemi_dia")) && !"".equals(req.getStringAttribute("dtemi_mes")) && !"".equals(req.getStringAttribute("dtemi_ano")))
			aluno.setDtEmissaoBi(validateDateString(req.getStringAttribute("dtemi_dia") + "-" + req.getStringAttribute("dtemi_mes") + "-" + req.getStringAttribute("dtemi_ano")));
		else
			aluno.setDtEmissaoBi(null);

		// Like the issue date, the validity date is joined as dd-MM-yyyy only when its day, month
		// and year are all non-empty; otherwise it is null.
		if (req.getStringAttribute("dtval_dia") != null && req.getStringAttribute("dtval_mes") != null && req.getStringAttribute("dtval_ano") != null && !"".equals(req.getStringAttribute("dtval_dia")) && !"".equals(req.getStringAttribute("dtval_mes")) && !"".equals(req.getStringAttribute("dtval_ano")))
			aluno.setDtValidadeBi(validateDateString(req.getStringAttribute("dtval_dia") + "-" + req.getStringAttribute("dtval_mes") + "-" + req.getStringAttribute("dtval_ano")));
		else
			aluno.setDtValidadeBi(null);

		// A validity date that is not after the issue date clears both dates. A parse error keeps
		// them as typed.
		if (aluno.getDtEmissaoBi() != null && aluno.getDtValidadeBi() != null) {
			Calendar emissaoBi = Calendar.getInstance();
			Calendar validadeBi = Calendar.getInstance();
			try {

				emissaoBi.setTime(DateConverter.stringToDate(aluno.getDtEmissaoBi(), "dd-MM-yyyy"));
				validadeBi.setTime(DateConverter.stringToDate(aluno.getDtValidadeBi(), "dd-MM-yyyy"));

				if (validadeBi.before(emissaoBi) || emissaoBi.equals(validadeBi)) {
					aluno.setDtValidadeBi(null);
					aluno.setDtEmissaoBi(null);

				}
			} catch (ParseException e) {
				e.printStackTrace();
			}
		}

		// The vaccine date is always joined. Three empty parts give "--", which validateDateString
		// stores as "".
		aluno.setDtValVacinas(validateDateString(req.getStringAttribute("dtvalvacinas_dia") + "-" + req.getStringAttribute("dtvalvacinas_mes") + "-" + req.getStringAttribute("dtvalvacinas_ano")));
		aluno.setCdTipoId(req.getStringAttribute("tipoId"));

		// Only the control field matching the type is kept, and the other is blanked. A CC control
		// shorter than four characters is stored empty, which then fails CC_VALIDATION_EXPRESSION.
		if (aluno.getCdTipoId() != null) {
			if (aluno.getCdTipoId().equals("1")) {
				aluno.setDigVerifId(req.getStringAttribute("identificacaoDigito"));
				aluno.setDigConfCC("");
			} else if (aluno.getCdTipoId().equals("4")) {
				String identificacaoDigito = req.getStringAttribute("identificacaoDigito");
				if (identificacaoDigito != null && identificacaoDigito.length() < 4) {
					aluno.setDigConfCC("");
				} else {
					aluno.setDigConfCC(req.getStringAttribute("identificacaoDigito"));
				}
				aluno.setDigVerifId("");
			} else {
				aluno.setDigConfCC("");
				aluno.setDigVerifId("");
			}
		}

		// The -1 choice in the archive select becomes an empty archive code.
		if ("-1".equals(req.getStringAttribute("cdarqid"))) {
			aluno.setCdArqBi("");
		} else {
			aluno.setCdArqBi(req.getStringAttribute("cdarqid"));
		}

		String nrContrib = req.getStringAttribute("numcont");
		// An empty or "0" taxpayer number is stored as the NR_CONTRIBUINTE_INVALIDO placeholder.
		if (nrContrib != null && !"".equals(nrContrib) && !"0".equals(nrContrib)) {
			aluno.setNrContrib(req.getStringAttribute("numcont"));
		} else {
			aluno.setNrContrib(NR_CONTRIBUINTE_INVALIDO);
		}

		// The social security number is set only when it is 9 to 11 characters long or empty.
		// Other values leave the field unset on the new AlunoData.
		if (req.getStringAttribute("nrSegurancaSocial") != null && ((req.getStringAttribute("nrSegurancaSocial").length() >= 9 && req.getStringAttribute("nrSegurancaSocial").length() <= 11) || "".equals(req.getStringAttribute("nrSegurancaSocial")))) {
			aluno.setNrSegurancaSocial(req.getStringAttribute("nrSegurancaSocial"));
		}

		aluno.setCdBfiscal(req.getStringAttribute("bfiscal"));

		aluno.setNmPai(req.getStringAttribute("nomePai"));
		aluno.setNmMae(req.getStringAttribute("nomeMae"));

		// When cdDeslocado is not on, the term-time address, phone and parish are blanked, and the
		// mailing address becomes the main one.
		if ("on".equals(req.getStringAttribute("cdDeslocado"))) {
			aluno.setDsMoradaFr(req.getStringAttribute("moradafr"));
			aluno.setNrTelFer(req.getStringAttribute("telefonefr"));
			aluno.setFreguesia2(req.getStringAttribute("cdDCFFer"));
			aluno.setMoradaCorreio(req.getStringAttribute("moradaCorreio"));
		} else {
			aluno.setDsMoradaFr("");
			aluno.setNrTelFer("");
			aluno.setFreguesia2("");
			aluno.setMoradaCorreio(MORADA_CORREIO_PRINCIPAL);
		}

		// The term-time country is kept only for a displaced student who chose a country.
		if (!"-1".equals(req.getStringAttribute("paismorferCBCombo_value")) && "on".equals(req.getStringAttribute("cdDeslocado"))) {
			aluno.setCdPaisMorFer(req.getStringAttribute("paismorferCBCombo_value"));
		} else {
			aluno.setCdPaisMorFer("");
		}

		String codigoPostalFerias = req.getStringAttribute("codposfr");
		String subCodigoPostalFerias = req.getStringAttribute("subcodposfr");
		// A term-time postal code is kept only when both parts are filled, the pair exists
		// according to codigoPostalExists and cdDeslocado is on. Otherwise all three term-time
		// postal fields are blanked.
		if (codigoPostalFerias != null && !"".equals(codigoPostalFerias) && subCodigoPostalFerias != null && !"".equals(subCodigoPostalFerias) && sigesFactory.codigoPostalExists(codigoPostalFerias, subCodigoPostalFerias) && "on".equals(req.getStringAttribute("cdDeslocado"))) {
			aluno.setCdPostFr(req.getStringAttribute("codposfr"));
			aluno.setCdSubPosFr(req.getStringAttribute("subcodposfr"));
			aluno.setCdPostalFrForm(req.getStringAttribute("localidadefr"));
		} else {
			aluno.setCdPostFr("");
			aluno.setCdSubPosFr("");
			aluno.setCdPostalFrForm("");
		}

		aluno.setNrTelemovel(req.getStringAttribute("telemovel"));
		aluno.setDsMorada(req.getStringAttribute("morada"));

		String codigoPostal = req.getStringAttribute("codpos");
		String subCodigoPostal = req.getStringAttribute("subcodpos");
		// The main postal code gets the same existence check, without the cdDeslocado condition.
		if (codigoPostal != null && !"".equals(codigoPostal) && subCodigoPostal != null && !"".equals(subCodigoPostal) && sigesFactory.codigoPostalExists(codigoPostal, subCodigoPostal)) {
			aluno.setCdPostal(req.getStringAttribute("codpos"));
			aluno.setCdSubPos(req.getStringAttribute("subcodpos"));
			aluno.setCdPostalForm(req.getStringAttribute("localidade"));
		} else {
			aluno.setCdPostal("");
			aluno.setCdSubPos("");
			aluno.setCdPostalForm("");
		}

		aluno.setNrTelefone(req.getStringAttribute("telefone"));
		aluno.setFreguesia1(req.getStringAttribute("cdDCF"));

		// From here each select follows one rule: the -1 placeholder is stored as an empty string
		// and any other value is stored as sent.
		if ("-1".equals(req.getStringAttribute("hablitacoesmae"))) {
			aluno.setCdHabilitMae("");
		} else {
			aluno.setCdHabilitMae(req.getStringAttribute("hablitacoesmae"));
		}

		if ("-1".equals(req.getStringAttribute("hablitacoespai"))) {
			aluno.setCdHabilitPai("");
		} else {
			aluno.setCdHabilitPai(req.getStringAttribute("hablitacoespai"));
		}

		if ("-1".equals(req.getStringAttribute("profissaomaeCBCombo_value"))) {
			aluno.setCdProfisMae("");
		} else {
			aluno.setCdProfisMae(req.getStringAttribute("profissaomaeCBCombo_value"));
		}

		if ("-1".equals(req.getStringAttribute("profissaopaiCBCombo_value"))) {
			aluno.setCdProfisPai("");
		} else {
			aluno.setCdProfisPai(req.getStringAttribute("profissaopaiCBCombo_value"));
		}

		if ("-1".equals(req.getStringAttribute("profissaoCBCombo_value"))) {
			aluno.setCdProfissao("");
		} else {
			aluno.setCdProfissao(req.getStringAttribute("profissaoCBCombo_value"));
		}

		if ("-1".equals(req.getStringAttribute("deficiencia"))) {
			aluno.setCdTipoDef("");
		} else {
			aluno.setCdTipoDef(req.getStringAttribute("deficiencia"));
		}

		if ("-1".equals(req.getStringAttribute("apoiodeficiencia"))) {
			aluno.setCdApoioDef("");
		} else {
			aluno.setCdApoioDef(req.getStringAttribute("apoiodeficiencia"));
		}

		aluno.setCdProveni(req.getStringAttribute("cdDCFIng"));

		if ("-1".equals(req.getStringAttribute("paismoradaCBCombo_value"))) {
			aluno.setCdPaisMorada("");
		} else {
			aluno.setCdPaisMorada(req.getStringAttribute("paismoradaCBCombo_value"));
		}

		if ("-1".equals(req.getStringAttribute("estingressoCBCombo_value"))) {
			aluno.setCdInstTrans("");
		} else {
			aluno.setCdInstTrans(req.getStringAttribute("estingressoCBCombo_value"));
		}

		if ("-1".equals(req.getStringAttribute("cdSitProfAluno"))) {
			aluno.setCdSitProfAlun("");
		} else {
			aluno.setCdSitProfAlun(req.getStringAttribute("cdSitProfAluno"));
		}

		if ("-1".equals(req.getStringAttribute("cdSitProfPai"))) {
			aluno.setCdSitProfPai("");
		} else {
			aluno.setCdSitProfPai(req.getStringAttribute("cdSitProfPai"));
		}

		if ("-1".equals(req.getStringAttribute("cdSitProfMae"))) {
			aluno.setCdSitProfMae("");
		} else {
			aluno.setCdSitProfMae(req.getStringAttribute("cdSitProfMae"));
		}

		if ("-1".equals(req.getStringAttribute("cdEnsinoSec"))) {
			aluno.setCdEnsinoSec("");
		} else {
			aluno.setCdEnsinoSec(req.getStringAttribute("cdEnsinoSec"));
		}

		aluno.setNrCadEnsSup(req.getStringAttribute("nrCadEnsSup"));
		aluno.setAnoConclProv(req.getStringAttribute("anoConclProv"));

		if ("-1".equals(req.getStringAttribute("cdHabilitAlu"))) {
			aluno.setCdHabilitAlu("");
		} else {
			aluno.setCdHabilitAlu(req.getStringAttribute("cdHabilitAlu"));
		}

		if ("-1".equals(req.getStringAttribute("cdCursoProv"))) {
			aluno.setCdCursoProv("");
		} else {
			aluno.setCdCursoProv(req.getStringAttribute("cdCursoProv"));
		}

		if ("-1".equals(req.getStringAttribute("cdPaisProveniCBCombo_value"))) {
			aluno.setCdPaisProveni("");
		} else {
			aluno.setCdPaisProveni(req.getStringAttribute("cdPaisProveniCBCombo_value"));
		}

		if ("-1".equals(req.getStringAttribute("cdPaisEnsinoSecCBCombo_value"))) {
			aluno.setCdPaisEnsSec("");
		} else {
			aluno.setCdPaisEnsSec(req.getStringAttribute("cdPaisEnsinoSecCBCombo_value"));
		}

		if ("-1".equals(req.getStringAttribute("cdPaisFiscalCBCombo_value"))) {
			aluno.setCdPaisFiscal("");
		} else {
			aluno.setCdPaisFiscal(req.getStringAttribute("cdPaisFiscalCBCombo_value"));
		}

		aluno.setNrRetSecundario(req.getStringAttribute("nrRetSecundario"));
		aluno.setCdDeslocado("on".equals(req.getStringAttribute("cdDeslocado")) ? "S" : "N");
		aluno.setClassificacaoFinal(req.getStringAttribute("classificacaoFinal"));
		aluno.setCdAutoriz("on".equals(req.getStringAttribute("autoriza")) ? "S" : "N");

		if ("-1".equals(req.getStringAttribute("cdGrupoProfAlu"))) {
			aluno.setCdGrupoProfAlu("");
		} else {
			aluno.setCdGrupoProfAlu(req.getStringAttribute("cdGrupoProfAlu"));

		}

		if ("-1".equals(req.getStringAttribute("cdGrupoProfPai"))) {
			aluno.setCdGrupoProfPai("");
		} else {
			aluno.setCdGrupoProfPai(req.getStringAttribute("cdGrupoProfPai"));
		}

		if ("-1".equals(req.getStringAttribute("cdGrupoProfMae"))) {
			aluno.setCdGrupoProfMae("");
		} else {
			aluno.setCdGrupoProfMae(req.getStringAttribute("cdGrupoProfMae"));
		}

		if ("-1".equals(req.getStringAttribute("cdInstHabilAntCBCombo_value"))) {
			aluno.setCdInstHabilAnt("");
		} else {
			aluno.setCdInstHabilAnt(req.getStringAttribute("cdInstHabilAntCBCombo_value"));
		}

		// The previous course is cleared when either the course select or the institution select
		// is -1, so a course is never kept without its institution.
		if ("-1".equals(req.getStringAttribute("cdCurHabilAntCBCombo_value")) || "-1".equals(req.getStringAttribute("cdInstHabilAntCBCombo_value"))) {
			aluno.setCdCurHabilAnt("");
		} else {
			aluno.setCdCurHabilAnt(req.getStringAttribute("cdCurHabilAntCBCombo_value"));
		}

		// This first write lets the completeness checks, which reread the student from the
		// database, see the submitted values.
		cseFactory.updateAllAlunoData(aluno);

		// The e-mail is validated only when changeEmail was S.
		List<String> result = requiredDataIsFilledMessages(cdCurso, cdAluno, "S".equals(changeEmail));

		if (result.size() == 0) {
			aluno.setEstatoDados("2"); // completa
		} else {
			aluno.setEstatoDados("1"); // incompleta
		}

		// Fields the identity type marks N are blanked only after validation, so a filled optional
		// date is still checked but not kept. A missing or unknown type keeps them.
		TableTiposId tipoIdData = (TableTiposId) sigesInstance.getSIGES().getTableTiposIdDataSet().get(aluno.getCdTipoId());

		if (tipoIdData != null) {
			if ("N".equals(tipoIdData.getArqIdObr())) {
				aluno.setCdArqBi("");
			}

			if ("N".equals(tipoIdData.getDateEmisObr())) {
				aluno.setDtEmissaoBi("");
			}

			if ("N".equals(tipoIdData.getDateValObr())) {
				aluno.setDtValidadeBi("");
			}
		}

		// The second write carries the completeness state and the blanked optional fields.
		cseFactory.updateAllAlunoData(aluno);

		return result;
	}

	/**
	 * Sets the validate on load.
	 * 
	 * @param validateOnLoad
	 *            the new validate on load
	 */
	public void setValidateOnLoad(boolean validateOnLoad) {
		this.validateOnLoad = validateOnLoad;
	}

	/**
	 * Valida a data.
	 * 
	 * @param dateString
	 *            the to check
	 * 
	 * @return the string
	 */
	private String validateDateString(String dateString) {
		// Only the exact text "--", three empty parts joined, becomes "". Anything else, including
		// a partly filled date such as "12--", is returned unchanged.
		String sReturn = "";

		if (dateString.equals("--")) {
			sReturn = "";
		} else {
			sReturn = dateString;
		}

		return sReturn;
	}
}
