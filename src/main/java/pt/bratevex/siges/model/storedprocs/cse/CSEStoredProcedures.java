package pt.bratevex.siges.model.storedprocs.cse;

import java.sql.PreparedStatement;

import org.hibernate.Session;

/**
 * Procedimentos do CSE sobre a base de dados academica, na ligacao (e na transaccao) da sessao
 * Hibernate que recebem.
 */
public class CSEStoredProcedures {

	/** Apaga os totais calculados automaticamente do aluno. */
	private static final String D_TOT_ECTS_AREAS = "delete from cse.t_tot_ects_areas where cd_curso = ? and cd_aluno = ? and automatico = 'S'";

	/**
	 * Os totais do aluno por area cientifica (sem ciclo: todos os ciclos): os creditos e o numero
	 * das disciplinas do curso em que esta aprovado (nota final de 10 ou mais).
	 */
	private static final String I_TOT_ECTS_AREAS = "insert into cse.t_tot_ects_areas (cd_curso, cd_aluno, cd_area, ciclo, total, num_uc,"
			+ " automatico, dt_actualizacao) select pd.cd_curso, i.cd_aluno, pd.cd_area, null, nvl(sum(pd.nr_cre_eur), 0), count(*), 'S', sysdate"
			+ " from (select distinct ins.cd_curso, ins.cd_aluno, ins.cd_discip from cse.t_inscri ins where ins.cd_curso = ? and ins.cd_aluno = ?"
			+ " and ins.nr_nota_fim >= 10) i, (select cd_curso, cd_discip, max(cd_area) as cd_area, max(nr_cre_eur) as nr_cre_eur"
			+ " from cse.t_plandis where cd_area is not null group by cd_curso, cd_discip) pd"
			+ " where pd.cd_curso = i.cd_curso and pd.cd_discip = i.cd_discip and not exists (select 1 from cse.t_tot_ects_areas t"
			+ " where t.cd_curso = pd.cd_curso and t.cd_aluno = i.cd_aluno and t.cd_area = pd.cd_area) group by pd.cd_curso, i.cd_aluno, pd.cd_area";

	/**
	 * Actualiza a informacao das areas cientificas do aluno (cse.t_tot_ects_areas): os totais
	 * calculados automaticamente sao recalculados; os lancados a mao ficam.
	 */
	public static void actualizarInfoArea(Session session, Integer codCurso, Long codAluno) {
		session.doWork(connection -> {
			try (PreparedStatement delete = connection.prepareStatement(D_TOT_ECTS_AREAS);
					PreparedStatement insert = connection.prepareStatement(I_TOT_ECTS_AREAS)) {
				delete.setObject(1, codCurso);
				delete.setObject(2, codAluno);
				delete.executeUpdate();
				insert.setObject(1, codCurso);
				insert.setObject(2, codAluno);
				insert.executeUpdate();
			}
		});
	}
}
