package model.lnd.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;

import model.lnd.AlunoPautasData;

import util.sql.OrderByClause;

/**
 * Classe de interaccao c/ BD para os alunos das pautas (lnd.t_alunos_pauta) em BD do tipo Oracle. O
 * nome do aluno e o do seu individuo; as descricoes do estado da epoca e do status vem de
 * cse.t_tbstaepo e cse.t_tbstatus. Os parametros tem a ordem com que LNDFactoryOracle os passa (a
 * pauta primeiro, o curso e o aluno depois da epoca).
 */
public class AlunoPautaOracleHome extends AlunoPautaHome {

	private static AlunoPautaOracleHome instance = null;

	private static final String Q_FIND_BASE = " select to_char(a.cd_pauta) as " + FIELD_CODPAUTA
		+ ", a.cd_curso as " + FIELD_CODCURSO
		+ ", a.cd_aluno as " + FIELD_CODALUNO
		+ ", (select i.nm_completo from cse.t_alunos al, siges.t_individuo i where al.cd_curso = a.cd_curso and al.cd_aluno = a.cd_aluno "
		+ " and i.id_individuo = al.id_individuo) as " + FIELD_NM_ALUNO
		+ ", p.cd_lectivo as " + FIELD_CODLECTIVO
		+ ", p.cd_duracao as " + FIELD_CODDURACAO
		+ ", p.cd_discip as " + FIELD_CODDISCIP
		+ ", p.cd_gru_ava as " + FIELD_CODGRUAVA
		+ ", p.cd_avalia as " + FIELD_CODAVALIA
		+ ", to_char(a.nr_nota) as " + FIELD_NUMNOTA
		+ ", to_char(a.dt_nota,'DD-MM-YYYY') as " + FIELD_DTNOTA
		+ ", a.cd_sta_epo as " + FIELD_CODSTAEPO
		+ ", (select s.ds_sta_epo from cse.t_tbstaepo s where s.cd_sta_epo = a.cd_sta_epo) as " + FIELD_DESCSTAEPO
		+ ", a.cd_status as " + FIELD_CODSTATUS
		+ ", (select st.ds_status from cse.t_tbstatus st where st.cd_status = a.cd_status) as " + FIELD_DESCSTATUS
		+ ", a.cd_importar_aluno as " + FIELD_CODIMPORTARALUNO
		+ ", a.nia as " + FIELD_NIA
		+ ", a.melhoria as " + FIELD_MELHORIA
		+ ", a.cd_turma as " + FIELD_TURMA
		+ " from lnd.t_alunos_pauta a join lnd.t_pautas p on p.cd_pauta = a.cd_pauta where to_char(a.cd_pauta) = ? ";

	private static final String ORDER = " order by " + FIELD_NM_ALUNO + ", " + FIELD_CODCURSO + ", " + FIELD_CODALUNO;

	private static final String Q_UPDATE_AVALIACAO = " update lnd.t_alunos_pauta set nr_nota = ?, dt_nota = to_date(?,'DD-MM-YYYY'), "
		+ " cd_sta_epo = ?, cd_status = ? where to_char(cd_pauta) = ? and to_char(cd_curso) = ? and to_char(cd_aluno) = ? ";

	private static final String Q_INICIALIZAR_AVALIACAO = " update lnd.t_alunos_pauta set nr_nota = null, dt_nota = null, cd_sta_epo = null, "
		+ " cd_status = null where to_char(cd_pauta) = ? and to_char(cd_curso) = ? and to_char(cd_aluno) = ? ";

	public static synchronized AlunoPautaOracleHome getHome() {
		if (instance == null) {
			instance = new AlunoPautaOracleHome();
		}
		return instance;
	}

	private ArrayList<AlunoPautasData> findList(String query, Object... params) throws SQLException {
		return findSigesList(query, Arrays.asList(params), DATA_OBJECT_CLASS);
	}

	private static String prepare(String query, OrderByClause orderBy) {
		return orderBy == null ? query + ORDER : orderBy.prepareQuery(" select * from ( " + query + " ) ");
	}

	/**
	 * Os alunos da pauta. O segundo parametro e o tipo de nome pretendido (resumirNomeAluno): o nome
	 * guardado e um so, o do individuo.
	 */
	@Override
	public ArrayList<AlunoPautasData> findAlunoPauta(String codPauta, String resumirNomeAluno, OrderByClause orderByClause)
			throws SQLException {
		return findList(prepare(Q_FIND_BASE, orderByClause), codPauta);
	}

	/**
	 * Os alunos da pauta para impressao: com nota minima, so os que a tem.
	 */
	@Override
	public ArrayList<AlunoPautasData> findAlunoPautaImpressao(String codPauta, String resumirNomeAluno, String notaMinimaImpressao,
			OrderByClause orderByClause) throws SQLException {
		if (notaMinimaImpressao == null || notaMinimaImpressao.length() == 0) {
			return findAlunoPauta(codPauta, resumirNomeAluno, orderByClause);
		}
		return findList(prepare(Q_FIND_BASE + " and a.nr_nota >= ? ", orderByClause), codPauta, notaMinimaImpressao);
	}

	@Override
	public AlunoPautasData findAlunoByID(String codPauta, String codLectivo, String codDuracao, String codDiscip, String codGruAva,
			String codAvalia, String codCurso, String codAluno, String resumirNomeAluno) throws SQLException {
		ArrayList<AlunoPautasData> res = findList(Q_FIND_BASE + " and to_char(a.cd_curso) = ? and to_char(a.cd_aluno) = ? ", codPauta,
			codCurso, codAluno);
		return res.isEmpty() ? null : res.get(0);
	}

	@Override
	public void updateAvaliacao(String codPauta, String codLectivo, String codDuracao, String codDiscip, String codGruAva, String codAvalia,
			String codCurso, String codAluno, String numNota, String dtNota, String codStaEpo, String codStatus) throws SQLException {
		updateSiges(Q_UPDATE_AVALIACAO, emptyToNull(numNota), emptyToNull(dtNota), emptyToNull(codStaEpo), emptyToNull(codStatus), codPauta,
			codCurso, codAluno);
	}

	@Override
	public void updateInicializarAvaliacao(String codPauta, String codLectivo, String codDuracao, String codDiscip, String codGruAva,
			String codAvalia, String codCurso, String codAluno) throws SQLException {
		updateSiges(Q_INICIALIZAR_AVALIACAO, codPauta, codCurso, codAluno);
	}

	private static String emptyToNull(String value) {
		return value == null || value.length() == 0 ? null : value;
	}
}
