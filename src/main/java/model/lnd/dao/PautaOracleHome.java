/*
 * Looks up teachers' grade sheets (lnd.t_pautas) and changes their posted state. Every search
 * starts from Q_FIND_BASE, and pautasDocente and add append optional "and ..." filters while
 * filling a parameter list in the same order. findList then runs the query through the inherited
 * findSigesList, which maps each row to a PautaData. updateLancarPauta marks a sheet as posted,
 * podeLancarPauta checks beforehand that every student has a grade, and getHome hands out one
 * shared instance.
 */
package model.lnd.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.List;

import model.SigesNetDataUtil;
import model.lnd.PautaData;

/**
 * Classe de interaccao c/ BD para as pautas dos docentes (lnd.t_pautas) em BD do tipo Oracle. A
 * descricao da disciplina vem de cse.t_tbdiscip, a do curso de cse.t_cursos, a da epoca de
 * cse.t_tbepoava e o nome do docente do individuo do funcionario. Cada chamada abre e fecha a sua
 * ligacao.
 */
public class PautaOracleHome extends PautaHome {

	/**
	 * Set only in getHome, on the first call.
	 */
	private static PautaOracleHome instance = null;

	/**
	 * The trailing "where 1 = 1" lets every filter be appended as " and ...", whether or not any
	 * filter came before it. Dates come back as DD-MM-YYYY text, and each description is a scalar
	 * subquery that yields null when no matching row exists.
	 */
	private static final String Q_FIND_BASE = " select to_char(p.cd_pauta) as " + FIELD_CODPAUTA
		+ ", p.cd_discip as " + FIELD_CODDISCIP
		+ ", (select d.ds_discip from cse.t_tbdiscip d where d.cd_discip = p.cd_discip) as " + FIELD_DESCDISCIP
		+ ", p.cd_lectivo as " + FIELD_CODLECTIVO
		+ ", p.cd_duracao as " + FIELD_CODDURACAO
		+ ", p.cd_turma as " + FIELD_CODTURMA
		+ ", p.cd_curso_turma as " + FIELD_CODCURSOTURMA
		+ ", (select c.nm_curso from cse.t_cursos c where c.cd_curso = p.cd_curso_turma) as " + FIELD_DESCCURSOTURMA
		+ ", p.cd_curso_pauta as " + FIELD_CODCURSOPAUTA
		+ ", (select c.nm_curso from cse.t_cursos c where c.cd_curso = p.cd_curso_pauta) as " + FIELD_DESCCURSOPAUTA
		+ ", p.cd_gru_ava as " + FIELD_CODGRUAVA
		+ ", p.cd_avalia as " + FIELD_CODAVALIA
		+ ", (select e.ds_avalia from cse.t_tbepoava e where e.cd_gru_ava = p.cd_gru_ava and e.cd_avalia = p.cd_avalia) as " + FIELD_DESCGRUAVA
		+ ", p.cd_melhoria as " + FIELD_CDMELHORIA
		+ ", to_char(p.dt_avalia,'DD-MM-YYYY') as " + FIELD_DTAVALIA
		+ ", p.cd_local_exame as " + FIELD_CODLOCALEXAME
		+ ", p.cd_docente as " + FIELD_CODDOCENTE
		+ ", (select i.nm_completo from csp.t_funcionarios f, siges.t_individuo i where f.cd_funcionario = p.cd_docente "
		+ " and i.id_individuo = f.id_individuo) as " + FIELD_NMDOCENTE
		+ ", p.cd_mostra_melhorias as " + FIELD_CODMOSTRAMELHORIAS
		+ ", to_char(p.dt_importacao,'DD-MM-YYYY') as " + FIELD_DTIMPORTACAO
		+ ", p.cd_pauta_lancada as " + FIELD_CODPAUTALANCADA
		+ ", to_char(p.dt_expiracao,'DD-MM-YYYY') as " + FIELD_DTEXPIRACAO
		+ ", to_char(p.dt_disponivel,'DD-MM-YYYY') as " + FIELD_DTDISPONIVEL
		+ ", p.codigo_seg_pauta as " + FIELD_CODIGO_SEG_PAUTA
		+ ", to_char(p.dat_lanc_notas,'DD-MM-YYYY') as " + FIELD_DAT_LANC_NOTAS
		+ " from lnd.t_pautas p where 1 = 1 ";

	/**
	 * sysdate is the database server's date, not the application's. The 'S' written here is the
	 * value the nvl filter in pautasDocente tests against.
	 */
	private static final String Q_UPDATE_LANCAR = " update lnd.t_pautas set cd_pauta_lancada = 'S', dat_lanc_notas = sysdate where cd_pauta = ? ";

	/** Uma pauta pode ser lancada quando todos os seus alunos tem nota. */
	private static final String Q_ALUNOS_SEM_NOTA = " select count(*) from lnd.t_alunos_pauta a where a.cd_pauta = ? and a.nr_nota is null ";

	/**
	 * The exam location code is bound as the only parameter.
	 */
	private static final String Q_DESC_LOCAL_EXAME = " select l.ds_local from cse.t_tblocalexame l where l.cd_local = ? ";

	/**
	 * The method is synchronized on the class, so only one instance is ever created and every
	 * caller shares it.
	 */
	public static synchronized PautaOracleHome getHome() {
		if (instance == null) {
			instance = new PautaOracleHome();
		}
		return instance;
	}

	/**
	 * Junta a condicao e o seu valor se o valor nao for null nem vazio.
	 */
	private static void add(StringBuffer query, List<Object> params, String condition, String value) {
		// An empty string counts the same as null, so the filter is left out and any value
		// matches, rather than matching an empty column.
		if (value != null && value.length() > 0) {
			// The condition and its value are appended together, so each "?" lines up with its
			// parameter. The order of the add calls is the binding order.
			query.append(condition);
			params.add(value);
		}
	}

	/**
	 * params must hold exactly one value per "?" in query, in the same order.
	 */
	private ArrayList<PautaData> findList(String query, List<Object> params) throws SQLException {
		return findSigesList(query, params, DATA_OBJECT_CLASS);
	}

	/**
	 * As pautas do docente no ano lectivo e periodo; cdPautaLancada (S ou N), se dado, escolhe as
	 * lancadas ou as por lancar.
	 */
	private StringBuffer pautasDocente(List<Object> params, String codDocente, String anoLectivo, String codDuracao, String cdPautaLancada) {
		// Returns the buffer still open, so callers can add more filters and then the "order by",
		// which must come last.
		StringBuffer query = new StringBuffer(Q_FIND_BASE);
		add(query, params, " and p.cd_docente = ? ", codDocente);
		add(query, params, " and p.cd_lectivo = ? ", anoLectivo);
		add(query, params, " and p.cd_duracao = ? ", codDuracao);
		// nvl turns a null flag into 'N'. For example, a sheet never posted matches cdPautaLancada
		// "N" but not "S".
		add(query, params, " and nvl(p.cd_pauta_lancada, 'N') = ? ", cdPautaLancada);
		return query;
	}

	@Override
	public PautaData findPautaByID(String codPauta) throws SQLException {
		List<Object> params = new ArrayList<Object>();
		params.add(codPauta);
		// to_char compares the code as text. For example, stored 42 becomes "42", so "042" finds
		// nothing. Only the first row is returned, or null when there is none.
		ArrayList<PautaData> res = findList(Q_FIND_BASE + " and to_char(p.cd_pauta) = ? ", params);
		return res.isEmpty() ? null : res.get(0);
	}

	@Override
	public ArrayList<PautaData> findPautaByDocente(String codDocent, String anoLectivo, String codDuracao, String codDepartamento,
			String cdPautaLancada) throws SQLException {
		List<Object> params = new ArrayList<Object>();
		StringBuffer query = pautasDocente(params, codDocent, anoLectivo, codDuracao, cdPautaLancada);
		// The department is matched through the disciplines that belong to it. Results are sorted
		// by discipline description, then by sheet code.
		add(query, params, " and p.cd_discip in (select d.cd_discip from cse.t_tbdiscip d where d.cd_depart = ?) ", codDepartamento);
		return findList(query.append(" order by " + FIELD_DESCDISCIP + ", " + FIELD_CODPAUTA).toString(), params);
	}

	@Override
	public ArrayList<PautaData> findPautaByDocenteDiscip(String codDocent, String anoLectivo, String codDuracao, String codDiscipt,
			String cdPautaLancada) throws SQLException {
		List<Object> params = new ArrayList<Object>();
		StringBuffer query = pautasDocente(params, codDocent, anoLectivo, codDuracao, cdPautaLancada);
		// The discipline code is compared as text, as in findPautaByID.
		add(query, params, " and to_char(p.cd_discip) = ? ", codDiscipt);
		return findList(query.append(" order by " + FIELD_CODTURMA + ", " + FIELD_CODPAUTA).toString(), params);
	}

	@Override
	public ArrayList<PautaData> findPautaByDocenteDiscipTurma(String codDocent, String anoLectivo, String codDuracao, String codDiscipt,
			String codTurma, String codCursoPauta, String cdPautaLancada) throws SQLException {
		List<Object> params = new ArrayList<Object>();
		StringBuffer query = pautasDocente(params, codDocent, anoLectivo, codDuracao, cdPautaLancada);
		add(query, params, " and to_char(p.cd_discip) = ? ", codDiscipt);
		add(query, params, " and p.cd_turma = ? ", codTurma);
		add(query, params, " and to_char(p.cd_curso_pauta) = ? ", codCursoPauta);
		// The order by is appended only after every filter, because a condition added after it
		// would make invalid SQL.
		return findList(query.append(" order by " + FIELD_CODGRUAVA + ", " + FIELD_CODAVALIA).toString(), params);
	}

	@Override
	public void updateLancarPauta(String codPauta) throws SQLException {
		// Both variables start as null so the finally block can still run if getSigesConnection
		// throws.
		Connection conn = null;
		PreparedStatement prepStat = null;
		try {
			conn = SigesNetDataUtil.getSigesConnection();
			prepStat = conn.prepareStatement(Q_UPDATE_LANCAR);
			prepStat.setObject(1, codPauta);
			// The row count is not checked, so an unknown code updates nothing and raises no
			// error.
			prepStat.executeUpdate();
		} finally {
			// Runs even when preparing or executing the statement fails.
			close(prepStat, conn);
		}
	}

	@Override
	public boolean podeLancarPauta(Integer codPauta) throws SQLException {
		// Returns true only when the count comes back as the text "0". A sheet with no students at
		// all also counts 0, so it returns true. If 3 grades are missing the result is "3", which
		// gives false. Writing "0".equals first means a null result gives false instead of an
		// exception.
		return "0".equals(findSigesString(Q_ALUNOS_SEM_NOTA, codPauta));
	}

	@Override
	public String findDescLocalExame(Integer codLocalExame) throws SQLException {
		return findSigesString(Q_DESC_LOCAL_EXAME, codLocalExame);
	}
}
