-- As funcoes dos packages Oracle que o SQL dado chama com o nome completo (pacote.funcao ou
-- esquema.pacote.funcao), em H2 no modo Oracle: como em sigesalerts.sql a base de dados ignora o
-- primeiro nome de tres (IGNORE_CATALOGS) e cada package e um esquema com as suas funcoes. Cada funcao
-- le a sua resposta das tabelas. Corre depois dos ficheiros dos modulos (o nome ordena-o no fim). Pode
-- correr-se mais do que uma vez.
set ignore_catalogs true;

-- O TO_NUMBER do Oracle (o extracto da conta corrente chama-o), que H2 nao tem
create alias if not exists to_number as $$
java.math.BigDecimal toNumber(String valor) {
	return valor == null ? null : new java.math.BigDecimal(valor.trim());
}
$$;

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

-- A descricao de um codigo numa lingua (MANU_SIGES.DEVOLVE_TRADUCAO): o esquema, a tabela e a coluna
-- da descricao, a lingua e os valores da chave primaria da tabela, pela ordem das suas colunas (ate
-- cinco). O esquema nao tem tabela de traducoes: a resposta e a descricao da propria tabela, a que a
-- funcao do Oracle recorre quando nao ha traducao
create schema if not exists manu_siges;
create alias if not exists manu_siges.devolve_traducao as $$
String devolveTraducao(java.sql.Connection conn, String esquema, String tabela, String coluna, String lingua, String chave1, String chave2,
		String chave3, String chave4, String chave5, String descricao) throws java.sql.SQLException {
	java.sql.PreparedStatement ps = conn.prepareStatement("select k.column_name from information_schema.table_constraints c, information_schema.key_column_usage k"
			+ " where c.constraint_type = 'PRIMARY KEY' and c.table_schema = upper(?) and c.table_name = upper(?)"
			+ " and k.constraint_schema = c.constraint_schema and k.constraint_name = c.constraint_name order by k.ordinal_position");
	ps.setString(1, esquema);
	ps.setString(2, tabela);
	java.sql.ResultSet rs = ps.executeQuery();
	String[] valores = { chave1, chave2, chave3, chave4, chave5 };
	StringBuilder sql = new StringBuilder("select \"" + coluna.toUpperCase() + "\" from \"" + esquema.toUpperCase() + "\".\"" + tabela.toUpperCase() + "\" where 1 = 1");
	while (rs.next()) {
		sql.append(" and \"").append(rs.getString(1)).append("\" = ?");
	}
	ps = conn.prepareStatement(sql.toString());
	for (int i = 1; i <= ps.getParameterMetaData().getParameterCount(); i++) {
		ps.setString(i, valores[i - 1]);
	}
	rs = ps.executeQuery();
	return rs.next() ? rs.getString(1) : null;
}
$$;

-- Os dados de bolsa do aluno (BolsasOracleHome): o ano lectivo pela sua descricao e a descricao da
-- situacao da bolsa
create schema if not exists calc;
create alias if not exists calc.lect_formatado as $$
String lectFormatado(java.sql.Connection conn, String lectivo) throws java.sql.SQLException {
	java.sql.PreparedStatement ps = conn.prepareStatement("select ds_lectivo from cse.t_tblectivo where cd_lectivo = ?");
	ps.setString(1, lectivo);
	java.sql.ResultSet rs = ps.executeQuery();
	return rs.next() ? rs.getString(1) : null;
}
$$;
create alias if not exists p_manu_cse.devolve_ds_sit_bolsa as $$
String devolveDsSitBolsa(java.sql.Connection conn, long situacao) throws java.sql.SQLException {
	java.sql.PreparedStatement ps = conn.prepareStatement("select ds_sit_bolsa from cse.t_tbsit_bolsa where cd_sit_bolsa = ?");
	ps.setLong(1, situacao);
	java.sql.ResultSet rs = ps.executeQuery();
	return rs.next() ? rs.getString(1) : null;
}
$$;

-- As areas cientificas do aluno (BaseBusinessAreasCientificas): a descricao do ciclo e o numero de
-- disciplinas da area no ramo do plano e no ramo comum (o total que PlanAreaOracleHome conta; os
-- outros argumentos nao o mudam)
create alias if not exists p_calc.ciclo as $$
String ciclo(java.sql.Connection conn, String ciclo) throws java.sql.SQLException {
	java.sql.PreparedStatement ps = conn.prepareStatement("select ds_ciclo from siges.t_tbciclos where cd_ciclo = ?");
	ps.setString(1, ciclo);
	java.sql.ResultSet rs = ps.executeQuery();
	return rs.next() ? rs.getString(1) : null;
}
$$;
create schema if not exists p_fim_curso;
create alias if not exists p_fim_curso.total_discip_area as $$
long totalDiscipArea(java.sql.Connection conn, Long curso, Long plano, Long ramo, Long area, String activa, Long cursoAluno, Long aluno)
		throws java.sql.SQLException {
	java.sql.PreparedStatement ps = conn.prepareStatement("select count(*) from cse.t_plandis where cd_curso = ? and cd_plano = ?"
			+ " and cd_ramo in (0, ?) and cd_area = ?");
	ps.setObject(1, curso);
	ps.setObject(2, plano);
	ps.setObject(3, ramo);
	ps.setObject(4, area);
	java.sql.ResultSet rs = ps.executeQuery();
	rs.next();
	return rs.getLong(1);
}
$$;

-- As epocas de avaliacao (EpocaAvaliacaoOracleHome): a descricao da epoca e a do seu emolumento
create alias if not exists p_manu_cse.devolve_ds_avalia_ava as $$
String devolveDsAvaliaAva(java.sql.Connection conn, long grupo, long avaliacao) throws java.sql.SQLException {
	java.sql.PreparedStatement ps = conn.prepareStatement("select ds_avalia from cse.t_tbepoava where cd_gru_ava = ? and cd_avalia = ?");
	ps.setLong(1, grupo);
	ps.setLong(2, avaliacao);
	java.sql.ResultSet rs = ps.executeQuery();
	return rs.next() ? rs.getString(1) : null;
}
$$;
create schema if not exists manu_cxa;
create alias if not exists manu_cxa.devolve_ds_emolume as $$
String devolveDsEmolume(java.sql.Connection conn, long emolumento) throws java.sql.SQLException {
	java.sql.PreparedStatement ps = conn.prepareStatement("select ds_emolume from cxa.t_tbemolume where cd_emolume = ?");
	ps.setLong(1, emolumento);
	java.sql.ResultSet rs = ps.executeQuery();
	return rs.next() ? rs.getString(1) : null;
}
$$;

-- Os valores da tesouraria (os documentos, DocumentoOracleHome, e o extracto da conta corrente,
-- ExtractoOracleHome): a taxa de IVA (0 sem taxa), um valor escrito com a sigla da sua moeda ou da
-- moeda de referencia ("20.00 EUR"). As moedas nao tem cambio: um valor convertido para a moeda de
-- referencia fica o mesmo
create alias if not exists manu_cxa.devolve_pct_iva as $$
java.math.BigDecimal devolvePctIva(java.sql.Connection conn, Long iva) throws java.sql.SQLException {
	java.sql.PreparedStatement ps = conn.prepareStatement("select pct_iva from cxa.t_tbiva where cd_iva = ?");
	ps.setObject(1, iva);
	java.sql.ResultSet rs = ps.executeQuery();
	return rs.next() ? rs.getBigDecimal(1) : java.math.BigDecimal.ZERO;
}
$$;
create alias if not exists manu_cxa.desc_moeda as $$
String descMoeda(java.sql.Connection conn, java.math.BigDecimal valor, Long moeda) throws java.sql.SQLException {
	java.sql.PreparedStatement ps = conn.prepareStatement("select ds_sigla from cxa.t_tbmoedas where cd_moeda = ?");
	ps.setObject(1, moeda);
	java.sql.ResultSet rs = ps.executeQuery();
	return valor == null ? null : valor.setScale(2, java.math.RoundingMode.HALF_UP).toPlainString() + (rs.next() ? " " + rs.getString(1) : "");
}
$$;
create schema if not exists p_manu_cxa;
create alias if not exists p_manu_cxa.desc_moeda_ref as $$
String descMoedaRef(java.sql.Connection conn, java.math.BigDecimal valor) throws java.sql.SQLException {
	java.sql.PreparedStatement ps = conn.prepareStatement("select manu_cxa.desc_moeda(?, (select cd_moeda from cxa.t_tbmoedas where cd_referencia = 'S'))");
	ps.setBigDecimal(1, valor);
	java.sql.ResultSet rs = ps.executeQuery();
	return rs.next() ? rs.getString(1) : null;
}
$$;
create alias if not exists manu_cxa.converte_moeda_ref_sum as $$
java.math.BigDecimal converteMoedaRefSum(java.math.BigDecimal valor, Long moeda) {
	return valor;
}
$$;
create alias if not exists manu_cxa.desc_moeda_conv_ref as $$
String descMoedaConvRef(java.sql.Connection conn, java.math.BigDecimal valor, Long moeda) throws java.sql.SQLException {
	java.sql.PreparedStatement ps = conn.prepareStatement("select p_manu_cxa.desc_moeda_ref(manu_cxa.converte_moeda_ref_sum(?, ?))");
	ps.setBigDecimal(1, valor);
	ps.setObject(2, moeda);
	java.sql.ResultSet rs = ps.executeQuery();
	return rs.next() ? rs.getString(1) : null;
}
$$;

-- O extracto da conta corrente (ExtractoOracleHome): a descricao do tipo de pagamento de um
-- recebimento e a data de um item no extracto (o inicio do seu pagamento)
create alias if not exists manu_cxa.desc_tip_pag as $$
String descTipPag(java.sql.Connection conn, long conta, long recebimento) throws java.sql.SQLException {
	java.sql.PreparedStatement ps = conn.prepareStatement("select t.ds_tippag from cxa.t_recebimentos r, cxa.t_tbtippag t"
			+ " where r.nr_conta = ? and r.nr_recebimento = ? and t.cd_tippag = r.cd_tippag");
	ps.setLong(1, conta);
	ps.setLong(2, recebimento);
	java.sql.ResultSet rs = ps.executeQuery();
	return rs.next() ? rs.getString(1) : null;
}
$$;
create alias if not exists manu_cxa.data_extracto as $$
java.sql.Timestamp dataExtracto(java.sql.Connection conn, long conta, long item) throws java.sql.SQLException {
	java.sql.PreparedStatement ps = conn.prepareStatement("select dt_inicio_pag from cxa.t_itemscc where nr_conta = ? and item_conta = ?");
	ps.setLong(1, conta);
	ps.setLong(2, item);
	java.sql.ResultSet rs = ps.executeQuery();
	return rs.next() ? rs.getTimestamp(1) : null;
}
$$;

-- Os nomes sem esquema que o SQL dado le: os recebimentos e os itens da conta corrente (o extracto),
-- com o valor na moeda de referencia e as colunas que o esquema nao guarda (vazias), e os individuos
-- e os alunos (a fotografia do requisito fichaaluno_novo)
create or replace view recebimentos as
	select r.*, r.vl_recebido vl_recebido_ref, r.cd_moeda cd_moeda_ref, cast(null as varchar2(1)) cd_impresso,
		cast(null as number(10)) item_conta, cast(null as number(10)) item_devolvido
	from cxa.t_recebimentos r;
create or replace view vwitemscc as
	select i.*, i.vl_total total from cxa.t_itemscc i;
create or replace view individuo as select * from siges.t_individuo;
create or replace view alunos as select * from cse.t_alunos;
