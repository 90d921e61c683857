package model.cse.dao;

import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;


/**
 * Regras para terminar o curso sobre netpaDS.
 */
public class ControloFCursoOracleHome extends ControloFCursoHome {

	private static ControloFCursoOracleHome instance = new ControloFCursoOracleHome();

	public static synchronized ControloFCursoOracleHome getHome() {
		return instance;
	}


	private static final String Q_CICLOS = "select distinct f.ciclo as CdCiclo, case when f.ciclo = 'T' then 'Todos os ciclos' else f.ciclo"
			+ " || '. Ciclo' end as CdCicloForm from cse.t_controlo_fcurso f where f.cd_curso = ? and f.cd_plano = ? and f.cd_ramo in (0, ?)"
			+ " order by CdCiclo";

	/**
	 * Uma regra, com o limite (o valor da regra para os tipos MIN e MAX). O valor do aluno vem de
	 * t_fcurso_aluno (0 sem linha); a regra esta cumprida (S) quando o valor do aluno nao fica abaixo do
	 * minimo, nao passa o maximo, ou atinge o valor dos outros tipos.
	 */
	private static final String Q_REGRAS = "select f.cd_curso as CdCurso, f.cd_plano as CdPlano, f.cd_ramo as CdRamo, f.ciclo as CdCiclo"
			+ ", case when f.ciclo = 'T' then 'Todos os ciclos' else f.ciclo || '. Ciclo' end as CdCicloForm, f.cd_item as CdItem"
			+ ", f.cd_tipo as CdTipo, to_char(f.vl_valor) as VlValor, to_char(f.vl_valor) as CdLimite"
			+ ", to_char(nvl(fa.vl_aluno, 0)) as CdValorAluno"
			+ ", case when (f.cd_tipo = 'MAX' and nvl(fa.vl_aluno, 0) <= f.vl_valor) or (f.cd_tipo <> 'MAX' and nvl(fa.vl_aluno, 0) >= f.vl_valor)"
			+ " then 'S' else 'N' end as CdValido"
			+ ", to_char(case when f.vl_valor > 0 then least(100, trunc(nvl(fa.vl_aluno, 0) * 100 / f.vl_valor)) else 0 end) as CdMedia"
			+ " from cse.t_controlo_fcurso f left join cse.t_fcurso_aluno fa on fa.cd_curso = f.cd_curso and fa.cd_aluno = ?"
			+ " and fa.ciclo = f.ciclo and fa.cd_item = f.cd_item"
			+ " where f.cd_curso = ? and f.cd_plano = ? and f.cd_ramo in (0, ?) and (? is null or f.ciclo = ?) order by CdCiclo, CdItem";

	public ArrayList<ControloFCursoData> findCiclos(Integer cdCurso, Integer cdPlano, Integer cdRamo) throws SQLException {
		return findList(Q_CICLOS, cdCurso, cdPlano, cdRamo);
	}

	public ArrayList<ControloFCursoData> findRegras(Integer cdCurso, Integer cdPlano, Integer cdRamo, String cdCiclo) throws SQLException {
		return findList(Q_REGRAS, null, cdCurso, cdPlano, cdRamo, cdCiclo, cdCiclo);
	}

	public ArrayList<ControloFCursoData> findRegrasAluno(Long cdAluno, Integer cdCurso, Integer cdPlano, Integer cdRamo, String cdCiclo)
			throws SQLException {
		return findList(Q_REGRAS, cdAluno, cdCurso, cdPlano, cdRamo, cdCiclo, cdCiclo);
	}

	// ---------------------------------------------------------------- //
	// Execucao das consultas: os parametros sao ligados pela ordem, e um valor nulo passa como NULL

	private ArrayList<ControloFCursoData> findList(String query, List<Object> params) throws SQLException {
		return findSigesList(query, params, DATA_OBJECT_CLASS);
	}

	private ArrayList<ControloFCursoData> findList(String query, Object... params) throws SQLException {
		return findList(query, Arrays.asList(params));
	}

	private ControloFCursoData findFirst(String query, Object... params) throws SQLException {
		ArrayList<ControloFCursoData> res = findList(query, params);
		return res.isEmpty() ? null : res.get(0);
	}

	private long count(String query, List<Object> params) throws SQLException {
		return countSiges(query, params);
	}
}
