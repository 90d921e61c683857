/*
 * Builds a PDF report of lesson summaries for the current user and returns it as the task
 * response. init reads the user's codes, the status and text filters and an optional single
 * summary code from the request, with session values as defaults for status and text, and then
 * calls baseInit. run calls getSumarios, which builds a filter through getSumariosFilter, queries
 * the factory and stores the result in the sumarios field. It then passes that list to
 * buildReport, which fills a Jasper template into an in-memory PDF. The fields set in init are
 * read only later, so init must run before run, and both wrap any failure in TaskException.
 */
package tasks.smdnet.print;

import controller.exceptions.TaskException;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.InputStream;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;

import model.csd.dao.SumariosAulasData;
import model.csh.dao.CSHFactory;
import model.csh.dao.CSHFactoryHome;
import model.csh.dao.DetalheAulaData;
import model.csh.dao.SumariosDataFilter;

import modules.userpreferences.SigesNetUserPreferences;
import modules.userpreferences.UserPreferencesException;

import org.w3c.dom.Element;

import pdf.implementation.SumarioJasperDocument;

import pt.bratevex.utils.reporting.ReportExportFormat;
import pt.bratevex.utils.reporting.exception.ReportingException;
import pt.bratevex.utils.reporting.impl.jasperreports.ReportJasperImpl;
import pt.bratevex.utils.reporting.impl.jasperreports.bean.BeanCollectionDataSourceJasperImpl;

import tasks.DIFRequest;
import tasks.SigesNetSessionKeys;
import tasks.smdnet.baselogic.BaseBusinessLogicSumarios;

public class SumarioPrint extends BaseBusinessLogicSumarios {

	public static Collection<DetalheAulaData> getTestSumarios(){

		ArrayList<DetalheAulaData> list = new ArrayList<DetalheAulaData>();
		DetalheAulaData aula = new DetalheAulaData();
		aula.setDsDiscip("dsDiscip");
		aula.setNmDocente("nmDocente");
		aula.setDtOcupacao("dtOcupacao");

		SumariosAulasData teste = new SumariosAulasData();
		teste.setBibliografia("bibliografia");
		teste.setCdEstado("cdEstado");
		teste.setDsEstado("dsEstado");
		teste.setDescricao("descricao");
		teste.setCdTipoAula("cdTipoAula");
		teste.setIdentificador("identificador");
		teste.setKeyword("keyword");
		teste.setLinkAula("linkAula");
		teste.setNrPresencas("nrPresencas");
		teste.setTitulo("titulo");

		aula.setSumAulasData(teste);
		list.add(aula);
		list.add(aula);
		return list;
	}

	/**
	 * Single summary code from the request; when it is non-null and non-empty, getSumariosFilter
	 * selects only this summary and ignores status and text.
	 */
	private String cdSumario = null;
	private String codAluno = null;
	private String codCurso = null;
	/**
	 * Null when the status value is absent or not a number, because setStatusSumario(String)
	 * swallows the parse error.
	 */
	private Integer statusSumario = null;
	/**
	 * Set by getSumarios and read by run; it stays null until getSumarios has run.
	 */
	public ArrayList<DetalheAulaData> sumarios;
	private String texto = null;

	/**
	 * Wraps the list as a bean data source so each element becomes one report row, passes two
	 * parameters and writes the PDF into memory. The bytes are copied out of the output stream and
	 * wrapped in a new input stream, so the caller reads the complete report after this returns.
	 */
	public InputStream buildReport(ArrayList<DetalheAulaData> sumarios, String templatePath)
			throws ReportingException, UserPreferencesException {

		ReportJasperImpl reportImpl = new ReportJasperImpl();

		//Data Source
		BeanCollectionDataSourceJasperImpl ds = new BeanCollectionDataSourceJasperImpl(sumarios);

		reportImpl.setTemplatePath(templatePath);
		//Set params
		HashMap params = new HashMap();
		// IS_DOCENTE is passed as the text of a Boolean, "true" or "false", not as a Boolean
		// object.
		params.put("IS_DOCENTE",
				new Boolean(SigesNetUserPreferences.getUserPreferences(getContext()).isDocente()).toString());
		params.put("NM_INSTITUICAO", getInstituicao().getDsInstituic());
		reportImpl.setParameters(params);

		//report type
		reportImpl.setExportFormat(ReportExportFormat.PDF);

		ByteArrayOutputStream outputStream = new ByteArrayOutputStream();

		//Gerar report
		reportImpl.generateReport(ds, outputStream);

		return new ByteArrayInputStream(outputStream.toByteArray());

	}

	/**
	 * Copies the codes that fit the user's role from the request: cd_aluno and cd_curso for a
	 * student, cd_funcionario as the teacher code for a teacher, and cd_funcionario as the staff
	 * code for anyone else. The student check comes first, so a user who is both student and
	 * teacher is handled as a student.
	 */
	private void getAuthorizations() throws UserPreferencesException {

		DIFRequest request = getContext().getDIFRequest();
		if (SigesNetUserPreferences.getUserPreferences(getContext()).isAluno()) {
			setCodAluno((String) request.getAttribute("cd_aluno"));
			setCodCurso((String) request.getAttribute("cd_curso"));
		} else if (SigesNetUserPreferences.getUserPreferences(getContext()).isDocente()) {
			setCodDocente((String) request.getAttribute("cd_funcionario"));
		} else {
			setCodFuncionario((String) request.getAttribute("cd_funcionario"));
		}
	}

	private String getCdSumario() {

		return cdSumario;
	}

	private String getCodAluno() {

		return codAluno;
	}

	private String getCodCurso() {

		return codCurso;
	}

	private Integer getStatusSumario() {

		return statusSumario;
	}

	/**
	 * Narrows the filter by role: a student by course and student code, a teacher by their own
	 * teacher code, anyone else by getCodDocFiltro. The student codes are parsed from strings, so
	 * a missing or non-numeric cd_curso or cd_aluno throws NumberFormatException. An SQLException
	 * from the query is rethrown as TaskException.
	 */
	@Override
	protected void getSumarios() throws NumberFormatException, UserPreferencesException {

		CSHFactory fact = CSHFactoryHome.getFactory();
		SumariosDataFilter sumFilter = getSumariosFilter();

		if (SigesNetUserPreferences.getUserPreferences(getContext()).isAluno()) {
			sumFilter.setCodCurso(new Integer(getCodCurso()));
			sumFilter.setCodAluno(new Long(getCodAluno()));

		} else {
			Integer codPesquisa = null;
			if (SigesNetUserPreferences.getUserPreferences(getContext()).isDocente()) {
				codPesquisa = getCodDocente();
			} else {
				codPesquisa = getCodDocFiltro();
			}
			sumFilter.setCodFuncionario(codPesquisa);
		}

		try {
			sumarios = fact.findDetalheSumarioToPrint(sumFilter);
		} catch (SQLException e) {
			throw new TaskException(e);
		}
	}

	/**
	 * A non-empty cdSumario takes priority and gives a fresh filter holding only that code, parsed
	 * as Long, so "abc" throws NumberFormatException. Otherwise the base filter is extended with
	 * status and text, either of which may be null.
	 */
	@Override
	protected SumariosDataFilter getSumariosFilter() {

		SumariosDataFilter sumFilter = null;
		if ((getCdSumario() != null) && !"".equals(getCdSumario())) {

			sumFilter = new SumariosDataFilter();
			sumFilter.setCdSumario(new Long(getCdSumario()));

		} else {
			sumFilter = super.getSumariosFilter();
			sumFilter.setCdEstado(getStatusSumario());
			sumFilter.setTexto(getTexto());

		}
		return sumFilter;
	}

	private String getTexto() {

		return texto;
	}

	@Override
	public boolean init() {

		try {
			DIFRequest request = getContext().getDIFRequest();
			// Sets the teacher code from cd_funcionario for every role before getAuthorizations,
			// which may set it again for a teacher.
			setCodDocente((String) request.getAttribute("cd_funcionario"));

			getAuthorizations();

			// The request value comes first; the session value under SMD_CD_STATUS is passed as
			// the default when the request lacks status.
			setStatusSumario(request.getStringAttribute("status",
					(String) getContext().getDIFSession().getValue(SigesNetSessionKeys.SMD_CD_STATUS)));

			// Same pattern as status: request texto first, session SMD_TEXTO as the default.
			setTexto(request.getStringAttribute("texto",
					(String) getContext().getDIFSession().getValue(SigesNetSessionKeys.SMD_TEXTO)));

			setCdSumario(request.getStringAttribute("codSumario"));

			// init reports whatever baseInit returns once the fields are set.
			return super.baseInit();

		} catch (Exception e) {
			throw new TaskException(e);
		}
	}

	/**
	 * Loads the summaries before building, since buildReport reads the list that getSumarios
	 * stores. The template file name comes from SumarioJasperDocument under
	 * resources/PDFtemplates/. Errors end as TaskException, not as a false return.
	 */
	@Override
	public boolean run() {

		try {

			String path = "resources/PDFtemplates/" + new SumarioJasperDocument().getName();
			//Sumarios da select
			getSumarios();

			//Constroi o report
			InputStream in = buildReport(sumarios, path);

			// The PDF stream is put into the context as the response body.
			getContext().putResponse(in);

			return true;

		} catch (Exception e) {
			throw new TaskException(e);
		}
	}

	private void setCdSumario(String cdSumario) {

		this.cdSumario = cdSumario;
	}

	private void setCodAluno(String codAluno) {

		this.codAluno = codAluno;
	}

	private void setCodCurso(String codCurso) {

		this.codCurso = codCurso;
	}

	@Override
	protected void setDadosExtra(Element module) {

	}

	private void setStatusSumario(Integer statusSumario) {

		this.statusSumario = statusSumario;
	}

	/**
	 * Parses leniently: "3" gives 3, while null, "" or "x" give null, since every exception is
	 * caught. It is public, while the Integer overload is private.
	 */
	public void setStatusSumario(String value) {

		try {
			statusSumario = Integer.valueOf(value);
		} catch (Exception nfe) {
			statusSumario = null;
		}
	}

	private void setSumarios(ArrayList<DetalheAulaData> sumarios) {

		this.sumarios = sumarios;
	}

	private void setTexto(String texto) {

		this.texto = texto;
	}

	@Override
	public void validator() throws TaskException {

		if ((getCdSumario() != null) && "".equals(getCdSumario())) {
			super.baseValidator();
		}
	}

}
