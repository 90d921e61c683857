-- As funcoes dos packages Oracle que o SQL dado chama com o nome completo (pacote.funcao ou
-- esquema.pacote.funcao), em H2 no modo Oracle: como em sigesalerts.sql a base de dados ignora o
-- primeiro nome de tres (IGNORE_CATALOGS) e cada package e um esquema com as suas funcoes. Cada funcao
-- le a sua resposta das tabelas. Corre depois dos ficheiros dos modulos (o nome ordena-o no fim). Pode
-- correr-se mais do que uma vez.
set ignore_catalogs true;

-- A entrada na matricula (PreHistoricoOracleHome): os nomes do plano e do ramo do curso e a descricao
-- (e a abreviatura) da instituicao
create schema if not exists p_manu_cse;
create alias if not exists p_manu_cse.devolve_nm_plano as $$
String devolveNmPlano(java.sql.Connection conn, long curso, long plano) throws java.sql.SQLException {
	java.sql.PreparedStatement ps = conn.prepareStatement("select nm_plano from cse.t_planos where cd_curso = ? and cd_plano = ?");
	ps.setLong(1, curso);
	ps.setLong(2, plano);
	java.sql.ResultSet rs = ps.executeQuery();
	return rs.next() ? rs.getString(1) : null;
}
$$;
create alias if not exists p_manu_cse.devolve_nm_ramo as $$
String devolveNmRamo(java.sql.Connection conn, long curso, long plano, long ramo) throws java.sql.SQLException {
	java.sql.PreparedStatement ps = conn.prepareStatement("select nm_ramo from cse.t_ramos where cd_curso = ? and cd_plano = ? and cd_ramo = ?");
	ps.setLong(1, curso);
	ps.setLong(2, plano);
	ps.setLong(3, ramo);
	java.sql.ResultSet rs = ps.executeQuery();
	return rs.next() ? rs.getString(1) : null;
}
$$;
create schema if not exists p_calc;
create alias if not exists p_calc.devolve_ds_instituic as $$
String devolveDsInstituic(java.sql.Connection conn, long inst) throws java.sql.SQLException {
	java.sql.PreparedStatement ps = conn.prepareStatement("select ds_instituic from siges.t_tbinstituic where cd_instituic = ?");
	ps.setLong(1, inst);
	java.sql.ResultSet rs = ps.executeQuery();
	return rs.next() ? rs.getString(1) : null;
}
$$;
create alias if not exists p_calc.devolve_ds_inst_abr as $$
String devolveDsInstAbr(java.sql.Connection conn, long inst) throws java.sql.SQLException {
	java.sql.PreparedStatement ps = conn.prepareStatement("select ds_inst_abr from siges.t_tbinstituic where cd_instituic = ?");
	ps.setLong(1, inst);
	java.sql.ResultSet rs = ps.executeQuery();
	return rs.next() ? rs.getString(1) : null;
}
$$;
