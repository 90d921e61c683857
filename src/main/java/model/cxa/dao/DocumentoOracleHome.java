/*
 * Reads and writes document rows of CXA.T_DOCUMENTOS_CXA through JDBC, using one shared instance
 * created when the class loads. Each public method opens its own connection from SigesNetDataUtil,
 * prepares one of the static SQL strings, binds parameters by position, and closes the statement
 * and connection in a finally block. No connection or statement is kept between calls. There are
 * two query families. Q_FIND prices each document for a given course and needs that course bound
 * five times before any other parameter. Q_FIND_ALL joins the group and notifying employee without
 * course pricing. Filters are added by appending fixed fragments, so bind positions depend on
 * which fragments were added.
 */
package model.cxa.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.util.ArrayList;

import model.SigesNetDataUtil;
import model.csp.dao.CSPFactoryHome;
import model.csp.dao.FuncionarioData;
import model.cxa.DocumentoData;

import util.sql.OrderByClause;

/**
 * Extends DocumentoHome and uses its inherited curListRowsData, curRowData and DATA_OBJECT_CLASS;
 * their results are cast to DocumentoData here.
 */
public class DocumentoOracleHome extends DocumentoHome
{
  /**
   * Created when the class loads and returned by getHome, so every caller going through getHome
   * shares this object and the lock taken on it in insertDocumento.
   */
  private static DocumentoOracleHome instance = new DocumentoOracleHome();

  /**
   * Counts every document row, with no join to groups and no exclusion of documents listed in
   * CXA.T_SEBENTAS. Its totals can therefore differ from the number of rows Q_FIND_ALL returns.
   */
  private static String Q_COUNT_ALL = "select count(*) from CXA.T_DOCUMENTOS_CXA DOC";
  /**
   * The match ignores case, and no wildcards are added here. The caller supplies them in the bound
   * text, for example "%cert%".
   */
  private static String Q_COUNT_BY_DESCRICAO = Q_COUNT_ALL + " where upper(DESCRICAO) like upper(?)";
  /**
   * Takes one parameter, the CD_TIPO_DOCUMENTO value; countAllDocumentos uses it only when a type
   * is given.
   */
  private static String Q_COUNT_BY_TIPO_OCUPACAO = Q_COUNT_ALL + " WHERE CD_TIPO_DOCUMENTO = ?";
  private static String Q_DELETE = "delete from CXA.T_DOCUMENTOS_CXA where CD_DOCUMENTO = ?";

  /**
   * Priced document query with exactly five course-code placeholders, in this order: the Valor,
   * ValorIVA, DescValorIVA and DescValor subqueries, then the EXISTS filter. Callers bind them
   * first, so any appended fragment's parameter starts at position 6. When DOC.VALOR is null, the
   * price comes from the emolument in the course's public price table. ValorIVA multiplies it by 1
   * + percentage/100, so a value of 20 with a returned percentage of 23 gives 24.6. A non-null
   * DOC.VALOR is returned unchanged in both columns. The inner join drops documents without a
   * matching group.
   */
  private static String Q_FIND = "select DOC.CD_DOCUMENTO as CodDocumento, " +
                                        "DOC.DESCRICAO as DescricaoDocumento, "+
                                        "DOC.SIGLA as SiglaDocumento, "+
                                        "DOC.RESUMO as ResumoDocumento, "+
                                        "DOC.CD_GRUPO as CodGrupo, "+
                                        "DOC.CD_TIPO_DOCUMENTO as CodTipoDocumento, "+
                                        "DOC.CD_EMOLUMENTO as CodEmolumento, "+
                                        "GRUPO.DESCRICAO as DescricaoGrupo, "+
                                        "GRUPO.RESUMO as ResumoGrupo, "+
                                        "GRUPO.SIGLA as SiglaGrupo, "+
                                        "NVL(DOC.VALOR, (select VL_VALOR "+
                                                        "FROM cxa.t_emolumes emolumes, cse.t_cursos cursos "+
                                                        "WHERE emolumes.cd_emolume = doc.cd_emolumento "+
                                                        "AND emolumes.cd_preco = cursos.cd_tab_pre AND cursos.cd_curso = ? "+
                                                        "and cursos.cd_publico='S')) as Valor , "+
                                        "NVL(DOC.VALOR, (select (VL_VALOR * (1 + (MANU_CXA.DEVOLVE_PCT_IVA(tbemo.CD_IVA) / 100))) "+
                                                        "FROM cxa.t_emolumes emolumes, cse.t_cursos cursos, cxa.t_tbemolume tbemo "+
                                                        "WHERE tbemo.cd_emolume = emolumes.cd_emolume and emolumes.cd_emolume = doc.cd_emolumento "+
                                                        "AND emolumes.cd_preco = cursos.cd_tab_pre AND cursos.cd_curso = ? "+
                                                        "and cursos.cd_publico='S' AND tbemo.cd_publico='S')) as ValorIVA, "+
                                        "cxa.p_manu_cxa.desc_moeda_ref(NVL(DOC.VALOR, (select (VL_VALOR * (1 + (MANU_CXA.DEVOLVE_PCT_IVA(tbemo.CD_IVA) / 100))) "+
                                                        "FROM cxa.t_emolumes emolumes, cse.t_cursos cursos, cxa.t_tbemolume tbemo "+
                                                        "WHERE tbemo.cd_emolume = emolumes.cd_emolume and emolumes.cd_emolume = doc.cd_emolumento "+
                                                        "AND emolumes.cd_preco = cursos.cd_tab_pre AND cursos.cd_curso = ? " +
                                                        " and cursos.cd_publico='S' AND tbemo.cd_publico='S'))) as DescValorIVA, "+
                                        "cxa.p_manu_cxa.desc_moeda_ref(NVL(DOC.VALOR, (select VL_VALOR "+
                                                        "FROM cxa.t_emolumes emolumes, cse.t_cursos cursos "+
                                                        "WHERE emolumes.cd_emolume = doc.cd_emolumento "+
                                                        "AND emolumes.cd_preco = cursos.cd_tab_pre AND cursos.cd_curso = ? "+
                                                        "and cursos.cd_publico='S'))) as DescValor, "+

                                        " NVL(DOC.TEMPO_EXECUCAO, GRUPO.TEMPO_EXECUCAO) as TempoExecucao, "+
                                        " DOC.VALIDAR_PEDIDO as Validar, "+
                                        " NVL(DOC.CD_FUNCIONARIO_NOTIFICAR, GRUPO.CD_FUNCIONARIO_NOTIFICAR) as CodFuncionario, "+
                                        " (select ind.nm_completo from siges.t_individuo ind ,csp.t_funcionarios func "+
                                        " where ind.id_individuo = func.id_individuo and "+
                                        " func.cd_funcionario = NVL(doc.cd_funcionario_notificar, grupo.cd_funcionario_notificar)) as NomeFuncionario, " +
                                        " DOC.PUBLICO AS Publico " +
                                        " from CXA.T_DOCUMENTOS_CXA DOC, CXA.T_GRUPOS_DOCUMENTOS GRUPO " +
                                        " where DOC.CD_GRUPO = GRUPO.CD_GRUPO_DOCUMENTO "+
                                        " and (exists(select * from CXA.T_EMOLUMES emolu, CSE.T_CURSOS cursos "+
                          									  " where emolu.CD_EMOLUME = DOC.CD_EMOLUMENTO "+
                          										" and emolu.CD_PRECO = cursos.CD_TAB_PRE "+
                          										" and cursos.CD_CURSO = ? "+
                                              " and cursos.CD_PUBLICO='S') "+
                                              " or DOC.CD_EMOLUMENTO is null)";

  /**
   * Lists documents without course pricing. The group, employee and individual are outer joined
   * with (+), so documents lacking a group or notifying employee still appear, with null names.
   * Documents that have a row in CXA.T_SEBENTAS are excluded. The query has no placeholders of its
   * own and ends inside an open WHERE clause, so fragments starting with AND can be appended. When
   * VALOR is null, DescValor is the empty literal instead of a desc_moeda_ref call.
   */
  private static String Q_FIND_ALL = "select DOC.CD_DOCUMENTO as CodDocumento, "+
                                          "DOC.DESCRICAO as DescricaoDocumento, "+
                                          "DOC.SIGLA as SiglaDocumento, "+
                                          "DOC.RESUMO as ResumoDocumento, "+
                                          "DOC.CD_EMOLUMENTO as CodEmolumento, "+
                                          "DOC.VALOR as Valor, " +
                                          "decode( DOC.VALOR, " +
                                                 "Null ," + "'', " +
                                                 "cxa.p_manu_cxa.desc_moeda_ref(DOC.VALOR)" +
                                                 ") as DescValor, "+
                                          "DOC.TEMPO_EXECUCAO as TempoExecucao, "+
                                          "DOC.LIMITE_DIAS as LimiteDias, "+
                                          "DOC.CD_FUNCIONARIO_NOTIFICAR as CodFuncionario, "+
                                          "IND.NM_COMPLETO as NomeFuncionario, "+
                                          "DOC.VALIDAR_PEDIDO as Validar, "+
                                          "DOC.CD_GRUPO as CodGrupo, "+
                                          "GRUPO.DESCRICAO as DescricaoGrupo, "+
                                          "DOC.CD_TIPO_DOCUMENTO as CodTipoDocumento, " +
                                          "DOC.PUBLICO AS Publico " +
                                        "from CXA.T_DOCUMENTOS_CXA DOC, CXA.T_GRUPOS_DOCUMENTOS GRUPO, "+
                                              "SIGES.T_INDIVIDUO IND, CSP.T_FUNCIONARIOS FUNC "+
                                        "where DOC.CD_GRUPO = GRUPO.CD_GRUPO_DOCUMENTO(+) "+
                                          "and DOC.CD_FUNCIONARIO_NOTIFICAR = FUNC.CD_FUNCIONARIO(+) "+
                                          "AND IND.ID_INDIVIDUO(+) = FUNC.ID_INDIVIDUO "+
                                          "and DOC.CD_DOCUMENTO NOT IN (SELECT CD_DOCUMENTO "+
                                                                       "FROM CXA.T_SEBENTAS) ";

  /**
   * Parameter 1 is the LIKE pattern; when Q_WHERE_TIPO_DOC is appended, the type becomes parameter
   * 2.
   */
  private static String Q_FIND_BY_DESCRICAO = Q_FIND_ALL + " and upper(DOC.DESCRICAO) like upper(?)";
  /**
   * Used by findDocumento when no course is given; the document code is parameter 1.
   */
  private static String Q_FIND_BY_DOC = Q_FIND_ALL + " and DOC.CD_DOCUMENTO = ?";
  /**
   * The document code is parameter 6, after the five course codes required by Q_FIND.
   */
  private static String Q_FIND_BY_DOC_CURSO = Q_FIND + " AND DOC.CD_DOCUMENTO = ?";
  /**
   * Gives one above the current maximum code. On an empty table MAX is null and NVL yields 1; with
   * a maximum of 41 it yields 42.
   */
  private static String Q_FIND_NEXT_COD = "select NVL(MAX(CD_DOCUMENTO)+1, 1) from CXA.T_DOCUMENTOS_CXA";
  /**
   * Takes six parameters: five course codes, then the document type. Only documents and groups
   * whose PUBLICO is 'S' are kept, and rows are sorted by the DescricaoGrupo alias from Q_FIND's
   * select list.
   */
  private static String Q_FIND_ORDER_BY_GRUPO = Q_FIND + " AND CD_TIPO_DOCUMENTO = ? " +
                                                         " AND DOC.PUBLICO = 'S' " +
                                                         " AND GRUPO.PUBLICO = 'S' " +
                                                         "ORDER BY " + "DescricaoGrupo";
  /**
   * Takes eleven parameters: five course codes, then discipline, student and course for each of
   * the two union branches. The first branch takes sebentas tied only to the discipline (course,
   * plan and ramo all null), when the student is enrolled in it for that course with CD_STATUS
   * other than 5. The second branch takes sebentas whose course, plan, ramo and discipline match
   * one of the student's enrolment rows. Unlike the course-wide query, this string appends no
   * ORDER BY.
   */
  private static String Q_FIND_SEBENTAS_BY_DISCIP_ORDER_BY_GRUPO =
      Q_FIND + " AND DOC.CD_DOCUMENTO in (select CD_DOCUMENTO " +
               "from cxa.T_SEBENTAS " +
               "where  " +
               "    CD_DISCIP = ? and " +
               "    CD_DISCIP in ( " +
               "        select CD_DISCIP " +
               "        from cse.T_INSCRI " +
               "        where  " +
               "            CD_ALUNO = ? and  " +
               "            CD_CURSO = ? and " +
               "            CD_STATUS <> 5 " +
               "        ) and " +
               "    CD_CURSO is null and  " +
               "    CD_PLANO is null and  " +
               "    CD_RAMO is null " +

               "union " +

               "select CD_DOCUMENTO " +
               "from cxa.T_SEBENTAS seb " +
               "where seb.CD_DISCIP = ? and (seb.CD_CURSO, seb.CD_PLANO, seb.CD_RAMO, seb.CD_DISCIP) in ( " +
               "    select CD_CUR_DIS, CD_PLA_DIS, CD_RAM_DIS, CD_DISCIP " +
               "    from cse.T_INSCRI insc" +
               "    where  " +
               "        insc.CD_ALUNO = ? and  " +
               "        insc.CD_CURSO = ? and " +
               "        insc.CD_CUR_DIS = seb.CD_CURSO and " +
               "        insc.CD_PLA_DIS = seb.CD_PLANO and " +
               "        insc.CD_DISCIP = seb.CD_DISCIP and " +
               "        insc.CD_STATUS <> 5 " +
               "))";

  /**
   * Takes fifteen parameters: five course codes, then a student and course pair for each of the
   * five union branches. The branches match sebentas scoped to a discipline alone, a course alone,
   * course and plan, course, plan and ramo, or all four. Each is checked against the student's
   * enrolments in that course with CD_STATUS 1 or 3. Because AND binds tighter than OR, the final
   * filter reads: document in the union, OR (no T_SEBENTAS row AND CD_TIPO_DOCUMENTO = 'S'). That
   * OR sits inside parentheses, so Q_FIND's own conditions still apply.
   */
  private static String Q_FIND_SEBENTAS_ORDER_BY_GRUPO =
    Q_FIND + " AND (DOC.CD_DOCUMENTO in (select CD_DOCUMENTO " +
             "from cxa.T_SEBENTAS " +
             "where  " +
             "    CD_DISCIP in ( " +
             "        select CD_DISCIP " +
             "        from cse.T_INSCRI " +
             "        where  " +
             "            CD_ALUNO = ? and  " +
             "            CD_CURSO = ? and " +
             "            CD_STATUS in (1,3) " +
             "        ) and " +
             "    CD_CURSO is null and  " +
             "    CD_PLANO is null and  " +
             "    CD_RAMO is null " +

             "union " +

             "select CD_DOCUMENTO " +
             "from cxa.T_SEBENTAS " +
             "where  " +
             "    CD_CURSO in ( " +
             "        select CD_CUR_DIS  " +
             "        from cse.T_INSCRI " +
             "        where  " +
             "            CD_ALUNO = ? and  " +
             "            CD_CURSO = ? and " +
             "            CD_STATUS in (1,3) " +
             "        ) and " +
             "    CD_PLANO is null and " +
             "    CD_RAMO is null and " +
             "    CD_DISCIP is null " +

             "union " +

             "select CD_DOCUMENTO " +
             "from cxa.T_SEBENTAS " +
             "where  " +
             "    (CD_CURSO, CD_PLANO) in ( " +
             "        select CD_CUR_DIS, CD_PLA_DIS  " +
             "        from cse.T_INSCRI " +
             "        where  " +
             "            CD_ALUNO = ? and  " +
             "            CD_CURSO = ? and " +
             "            CD_CUR_DIS = CD_CURSO and " +
                         // garantir que está inscrito no mesmo curso
             "            CD_STATUS in (1,3) " +
             "        ) and " +
             "    CD_RAMO is null and " +
             "    CD_DISCIP is null " +

             "union " +

             "select CD_DOCUMENTO " +
             "from cxa.T_SEBENTAS " +
             "where (CD_CURSO, CD_PLANO, CD_RAMO) in ( " +
             "    select CD_CUR_DIS, CD_PLA_DIS, CD_RAM_DIS " +
             "    from cse.T_INSCRI " +
             "    where  " +
             "        CD_ALUNO = ? and  " +
             "        CD_CURSO = ? and " +
             "        CD_CUR_DIS = CD_CURSO and " +
             "        CD_PLA_DIS = CD_PLANO and " +
             "        CD_STATUS in (1,3) " +
             ") and " +
             "    CD_DISCIP is null " +

             "union " +

             "select CD_DOCUMENTO " +
             "from cxa.T_SEBENTAS seb " +
             "where (seb.CD_CURSO, seb.CD_PLANO, seb.CD_RAMO, seb.CD_DISCIP) in ( " +
             "    select CD_CUR_DIS, CD_PLA_DIS, CD_RAM_DIS, CD_DISCIP " +
             "    from cse.T_INSCRI insc" +
             "    where  " +
             "        insc.CD_ALUNO = ? and  " +
             "        insc.CD_CURSO = ? and " +
             "        insc.CD_CUR_DIS = seb.CD_CURSO and " +
             "        insc.CD_PLA_DIS = seb.CD_PLANO and " +
             "        insc.CD_DISCIP = seb.CD_DISCIP and " +
             "        insc.CD_STATUS in (1,3) " +
             ")" +
             ") OR ( " +
             " NOT EXISTS(select * from cxa.T_SEBENTAS seb where seb.CD_DOCUMENTO = DOC.CD_DOCUMENTO)) and " +
             "DOC.CD_TIPO_DOCUMENTO = 'S') ORDER BY " +
             "DescricaoGrupo";

  /**
   * Thirteen placeholders in column order, with CD_DOCUMENTO first; insertDocumento binds
   * positions 1 to 13 to match.
   */
  private static String Q_INSERT = "INSERT INTO CXA.T_DOCUMENTOS_CXA(CD_DOCUMENTO, DESCRICAO, RESUMO, SIGLA, " +
                                                                    "CD_EMOLUMENTO, VALOR, TEMPO_EXECUCAO, LIMITE_DIAS, " +
                                                                    "CD_FUNCIONARIO_NOTIFICAR, VALIDAR_PEDIDO, " +
                                                                    "CD_GRUPO, CD_TIPO_DOCUMENTO,PUBLICO) " +
                                   "VALUES(?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?,?)";

  /**
   * Default ordering, appended only by findAllDocumentos when no OrderByClause is given.
   */
  private static String Q_ORDER_DESCRICAO = " order by DOC.DESCRICAO";
  /**
   * Twelve SET placeholders come before the key, so CD_DOCUMENTO is parameter 13 and each column
   * sits one position lower than in Q_INSERT.
   */
  private static String Q_UPDATE = "UPDATE CXA.T_DOCUMENTOS_CXA SET DESCRICAO=?, RESUMO=?, SIGLA=?, CD_EMOLUMENTO=?, " +
                                                                  "VALOR=?, TEMPO_EXECUCAO=?, LIMITE_DIAS=?, " +
                                                                  "CD_FUNCIONARIO_NOTIFICAR=?, VALIDAR_PEDIDO=?, " +
                                                                  "CD_GRUPO=?, CD_TIPO_DOCUMENTO=?, " +
                                                                  "PUBLICO=? " +
                                  "WHERE CD_DOCUMENTO = ?";
  /**
   * Starts with AND, so it can only follow a query whose WHERE clause is already open. Its one
   * parameter comes after those already in the query.
   */
  private static String Q_WHERE_TIPO_DOC=" AND CD_TIPO_DOCUMENTO = ?";

  public static DocumentoOracleHome getHome()
  {
    return instance;
  }

  /**
   * Counts all documents when codTipoDocumento is null; otherwise it counts only that type, bound
   * as the single parameter. A count query returns one row, so the 0 default stays only if no row
   * comes back.
   */
  public long countAllDocumentos(String codTipoDocumento) throws SQLException
  {
    long res = 0;
    Connection conn = null;
    PreparedStatement prepStat = null;
    try
    {
      conn = SigesNetDataUtil.getSigesConnection();

      String query;
      if(codTipoDocumento==null)
        query = Q_COUNT_ALL;
      else
        query = Q_COUNT_BY_TIPO_OCUPACAO;

      prepStat = conn.prepareStatement(query);
      if(codTipoDocumento!=null)
        prepStat.setString(1, codTipoDocumento);

      ResultSet resSet = prepStat.executeQuery();
      if (resSet.next())
      {
        res = resSet.getLong(1);
      }
    }
    finally
    {
      // Close failures are swallowed so they cannot replace an SQLException already thrown from
      // the try block. Closing the statement also closes its ResultSet under JDBC.
      try {if (prepStat!=null) prepStat.close(); } catch (Throwable t) {}
      try {if (conn!=null) conn.close(); } catch (Throwable t) {}
    }
    return res;
  }

  /**
   * Counts like countAllDocumentos but filters by a LIKE pattern on DESCRICAO. The pattern is
   * parameter 1 and the optional type is parameter 2.
   */
  public long countDocumentosByDescricao(String descricao, String codTipoDocumento) throws SQLException
  {
    long res = 0;
    Connection conn = null;
    PreparedStatement prepStat = null;
    try
    {
      conn = SigesNetDataUtil.getSigesConnection();

      String query=Q_COUNT_BY_DESCRICAO;
      if(codTipoDocumento!=null)
        query += Q_WHERE_TIPO_DOC;
      prepStat = conn.prepareStatement(query);
      prepStat.setString(1, descricao);
      if(codTipoDocumento!=null)
        prepStat.setString(2, codTipoDocumento);

      ResultSet resSet = prepStat.executeQuery();
      if (resSet.next())
      {
        res = resSet.getLong(1);
      }
    }
    finally
    {
      try {if (prepStat!=null) prepStat.close(); } catch (Throwable t) {}
      try {if (conn!=null) conn.close(); } catch (Throwable t) {}
    }

    return res;
  }

  /**
   * codDocumento must not be null, since intValue() is called on it. The affected row count is
   * ignored, so a code that matches no row deletes nothing and raises no error.
   */
  public void deleteDocumento(Integer codDocumento) throws SQLException
  {
    Connection conn = null;
    PreparedStatement prepStat = null;
    try
    {
      conn = SigesNetDataUtil.getSigesConnection();

      prepStat = conn.prepareStatement(Q_DELETE);
      prepStat.setInt(1, codDocumento.intValue());
      prepStat.executeUpdate();
    }
    finally
    {
      try {if (prepStat!=null) prepStat.close(); } catch (Throwable t) {}
      try {if (conn!=null) conn.close(); } catch (Throwable t) {}
    }
  }

  /**
   * Returns every document not listed as a sebenta, optionally of one type. With an OrderByClause,
   * the query goes through its prepareQuery instead of getting the default order by description.
   */
  public ArrayList<DocumentoData> findAllDocumentos(OrderByClause orderBy, String codTipoDocumento) throws SQLException
  {
    ArrayList<DocumentoData> res = null;
    Connection conn = null;
    PreparedStatement prepStat = null;
    try
    {
      conn = SigesNetDataUtil.getSigesConnection();

      String query=Q_FIND_ALL;
      if(codTipoDocumento!=null)
        query += Q_WHERE_TIPO_DOC;
      if (orderBy != null)
        query = orderBy.prepareQuery(query);
      else
        query += Q_ORDER_DESCRICAO;

      prepStat = conn.prepareStatement(query);
      if(codTipoDocumento!=null)
        prepStat.setString(1, codTipoDocumento);

      ResultSet resSet = prepStat.executeQuery();
      // The inherited curListRowsData result is cast to ArrayList, so it must return an ArrayList
      // or a ClassCastException follows.
      res = (ArrayList<DocumentoData>) curListRowsData(resSet, DATA_OBJECT_CLASS);
    }
    finally
    {
      try {if (prepStat!=null) prepStat.close(); } catch (Throwable t) {}
      try {if (conn!=null) conn.close(); } catch (Throwable t) {}
    }

    return res;
  }

  /**
   * Passes "N" as the document type, so only documents whose CD_TIPO_DOCUMENTO is 'N' are listed.
   */
  public ArrayList<DocumentoData> findAllDocumentosOrderByGrupo(Integer codCurso) throws SQLException
  {
    return findAllDocumentosOrderByGrupo(codCurso, "N");
  }

  /**
   * codCurso must not be null. It fills the five Q_FIND positions, and tipoDocumento goes to
   * position 6. The group ordering is fixed in the SQL and cannot be overridden here.
   */
  public ArrayList<DocumentoData> findAllDocumentosOrderByGrupo(Integer codCurso, String tipoDocumento) throws SQLException
  {
    ArrayList<DocumentoData> res = null;
    Connection conn = null;
    PreparedStatement prepStat = null;
    try
    {
      conn = SigesNetDataUtil.getSigesConnection();

      String query = Q_FIND_ORDER_BY_GRUPO;

      prepStat = conn.prepareStatement(query);

      int pos = 1;
      prepStat.setInt(pos++, codCurso.intValue());
      prepStat.setInt(pos++, codCurso.intValue());
      prepStat.setInt(pos++, codCurso.intValue());
      prepStat.setInt(pos++, codCurso.intValue());
      prepStat.setInt(pos++, codCurso.intValue());
      prepStat.setString(pos++, tipoDocumento);
      ResultSet resSet = prepStat.executeQuery();
      res = (ArrayList<DocumentoData>) curListRowsData(resSet, DATA_OBJECT_CLASS);
    }
    finally
    {
      try {if (prepStat!=null) prepStat.close(); } catch (Throwable t) {}
      try {if (conn!=null) conn.close(); } catch (Throwable t) {}
    }
    return res;
  }

  /**
   * Chooses the query by whether a discipline is given. codCurso and codAluno must not be null,
   * because both are unboxed while binding.
   */
  public ArrayList<DocumentoData> findAllSebentasOrderByGrupo(Integer codCurso, Long codAluno, Integer codDisciplina) throws SQLException
  {
    Connection conn = null;
    PreparedStatement prepStat = null;
    ArrayList<DocumentoData> res;
    try
    {
      conn = SigesNetDataUtil.getSigesConnection();

      int pos = 1;
      // Course-wide case: five course codes for Q_FIND, then student and course alternating for
      // each of the five union branches, 15 parameters in all.
      if (codDisciplina == null) {
        prepStat = conn.prepareStatement(Q_FIND_SEBENTAS_ORDER_BY_GRUPO);
        prepStat.setInt(pos++, codCurso.intValue());
        prepStat.setInt(pos++, codCurso.intValue());
        prepStat.setInt(pos++, codCurso.intValue());
        prepStat.setInt(pos++, codCurso.intValue());
        prepStat.setInt(pos++, codCurso.intValue());
        prepStat.setLong(pos++, codAluno.longValue());
        prepStat.setInt(pos++, codCurso.intValue());
        prepStat.setLong(pos++, codAluno.longValue());
        prepStat.setInt(pos++, codCurso.intValue());
        prepStat.setLong(pos++, codAluno.longValue());
        prepStat.setInt(pos++, codCurso.intValue());
        prepStat.setLong(pos++, codAluno.longValue());
        prepStat.setInt(pos++, codCurso.intValue());
        prepStat.setLong(pos++, codAluno.longValue());
        prepStat.setInt(pos++, codCurso.intValue());
      }
      else {
        // Single-discipline case: five course codes, then discipline, student and course for each
        // of the two branches, 11 parameters in all.
        prepStat = conn.prepareStatement(Q_FIND_SEBENTAS_BY_DISCIP_ORDER_BY_GRUPO);
        prepStat.setInt(pos++, codCurso.intValue());
        prepStat.setInt(pos++, codCurso.intValue());
        prepStat.setInt(pos++, codCurso.intValue());
        prepStat.setInt(pos++, codCurso.intValue());
        prepStat.setInt(pos++, codCurso.intValue());
        prepStat.setInt(pos++, codDisciplina.intValue());
        prepStat.setLong(pos++, codAluno.longValue());
        prepStat.setInt(pos++, codCurso.intValue());
        prepStat.setInt(pos++, codDisciplina.intValue());
        prepStat.setLong(pos++, codAluno.longValue());
        prepStat.setInt(pos++, codCurso.intValue());
      }
      ResultSet resSet = prepStat.executeQuery();
      res = (ArrayList<DocumentoData>) curListRowsData(resSet, DATA_OBJECT_CLASS);
    }
    finally
    {
      try {if (prepStat!=null) prepStat.close(); } catch (Throwable t) {}
      try {if (conn!=null) conn.close(); } catch (Throwable t) {}
    }
    return res;
  }

  public DocumentoData findDocumento(Integer codDocumento, Integer codCurso) throws SQLException
  {
    return findDocumento(codDocumento, codCurso, null);
  }

  /**
   * With a course, Q_FIND_BY_DOC_CURSO is used and the document code goes to position 6. Without
   * one, Q_FIND_BY_DOC puts it at position 1. pos then points just past the code, so an optional
   * type goes to position 7 or 2. Only the first row is read, and null is returned when none
   * matches.
   */
  public DocumentoData findDocumento(Integer codDocumento, Integer codCurso, String codTipoDocumento) throws SQLException
  {
    DocumentoData res = null;
    Connection conn = null;
    PreparedStatement prepStat = null;
    int pos=1;
    try
    {
      conn = SigesNetDataUtil.getSigesConnection();

      String query;
      if (codCurso!=null)
        query=Q_FIND_BY_DOC_CURSO;
      else
        query=Q_FIND_BY_DOC;
      if(codTipoDocumento!=null)
        query += Q_WHERE_TIPO_DOC;

      prepStat = conn.prepareStatement(query);
      if (codCurso!=null)
      {
        prepStat.setInt(pos++, codCurso.intValue());
        prepStat.setInt(pos++, codCurso.intValue());
        prepStat.setInt(pos++, codCurso.intValue());
        prepStat.setInt(pos++, codCurso.intValue());
        prepStat.setInt(pos++, codCurso.intValue());
        prepStat.setInt(pos++, codDocumento.intValue());
      }
      else
        prepStat.setInt(pos++, codDocumento.intValue());

      if(codTipoDocumento!=null)
      {
        prepStat.setString(pos, codTipoDocumento);
      }

      ResultSet resSet = prepStat.executeQuery();
      if (resSet.next())
      {
        res = (DocumentoData) curRowData(resSet, DATA_OBJECT_CLASS);
      }
    }
    finally
    {
      try {if (prepStat!=null) prepStat.close(); } catch (Throwable t) {}
      try {if (conn!=null) conn.close(); } catch (Throwable t) {}
    }

    return res;
  }

  /**
   * Passes the type as the second argument of findAllDocumentosOrderByGrupo, so results obey that
   * query's PUBLICO filters and group ordering.
   */
  public ArrayList<DocumentoData> findDocumentos(String codTipoDocumento, Integer codCurso) throws SQLException
  {
    return findAllDocumentosOrderByGrupo(codCurso, codTipoDocumento);
  }

  /**
   * Unlike findAllDocumentos, no default order is appended when orderBy is null, so rows come back
   * in whatever order the database returns them.
   */
  public ArrayList<DocumentoData> findDocumentosByDescricao(String descricao, OrderByClause orderBy, String codTipoDocumento) throws SQLException
  {
    ArrayList<DocumentoData> res = null;
    Connection conn = null;
    PreparedStatement prepStat = null;
    try
    {
      conn = SigesNetDataUtil.getSigesConnection();

      String query=Q_FIND_BY_DESCRICAO;
      if(codTipoDocumento!=null)
        query += Q_WHERE_TIPO_DOC;
      if (orderBy != null)
        query = orderBy.prepareQuery(query);

      prepStat = conn.prepareStatement(query);
      prepStat.setString(1, descricao);
      if(codTipoDocumento!=null)
        prepStat.setString(2, codTipoDocumento);

      ResultSet resSet = prepStat.executeQuery();
      res = (ArrayList<DocumentoData>) curListRowsData(resSet, DATA_OBJECT_CLASS);
    }
    finally
    {
      try {if (prepStat!=null) prepStat.close(); } catch (Throwable t) {}
      try {if (conn!=null) conn.close(); } catch (Throwable t) {}
    }

    return res;
  }

  /**
   * Looks up the document with course pricing, so CodFuncionario falls back to the group's
   * employee, then loads that employee through CSPFactoryHome. The document must exist and its
   * CodFuncionario must be numeric. A null document or an empty code makes the call fail with an
   * unchecked exception.
   */
  public FuncionarioData findFuncionario(Integer _codDocumento, Integer codCurso) throws SQLException
  {
    DocumentoData documento = findDocumento(_codDocumento, codCurso, null);
    return CSPFactoryHome.getFactory().getContactosAndDadosPessoais(Integer.parseInt(documento.getCodFuncionario()));
  }

  public long getMediaTempoConclusao(Integer _codDocumento) throws SQLException
  {
    return 0;
  }

  /**
   * Reserves the next code and inserts the row under the same lock, returning the code used. Every
   * string field except Valor and Publico is dereferenced, so each must be non-null. An empty
   * string is stored as SQL NULL, and a non-empty numeric field that does not parse throws
   * NumberFormatException.
   */
  public Integer insertDocumento(DocumentoData documento) throws SQLException
  {
    int codDocumento;
    Connection conn = null;
    PreparedStatement prepStat = null;
    try
    {
      conn = SigesNetDataUtil.getSigesConnection();
      prepStat = conn.prepareStatement(Q_FIND_NEXT_COD);

      // Locking the shared instance stops two inserts through it from reading the same maximum
      // before either has inserted. That is why the next-code query runs inside the lock.
      synchronized (this)
      {
        ResultSet resSet = prepStat.executeQuery();
        resSet.next();
        codDocumento=resSet.getInt(1);
        resSet.close();

        // The lookup statement is closed before the variable is reused, so the finally block only
        // has to close the insert statement.
        prepStat.close();
        prepStat = conn.prepareStatement(Q_INSERT);
        prepStat.setInt(1, codDocumento);
        prepStat.setString(2, documento.getDescricaoDocumento());
        prepStat.setString(3, documento.getResumoDocumento());
        prepStat.setString(4, documento.getSiglaDocumento());
        // For example, a CodEmolumento of "12" is bound as 12 and "" binds NULL; the other
        // optional columns follow the same pattern.
        if (documento.getCodEmolumento().length() > 0)
        {
          prepStat.setLong(5, Long.parseLong(documento.getCodEmolumento()));
        }
        else prepStat.setNull(5, Types.NUMERIC);
        // Valor alone is also checked for null, and it is parsed as a double, so "12.5" is stored
        // as 12.5.
        if ((documento.getValor()!=null) && (documento.getValor().length() > 0))
        {
          prepStat.setDouble(6, Double.parseDouble(documento.getValor()));
        }
        else prepStat.setNull(6, Types.DOUBLE);
        if (documento.getTempoExecucao().length() > 0)
        {
          prepStat.setInt(7, Integer.parseInt(documento.getTempoExecucao()));
        }
        else prepStat.setNull(7, Types.NUMERIC);
        if (documento.getLimiteDias().length() > 0)
        {
          prepStat.setInt(8, Integer.parseInt(documento.getLimiteDias()));
        }
        else prepStat.setNull(8, Types.NUMERIC);
        if (documento.getCodFuncionario().length() > 0)
        {
          prepStat.setInt(9, Integer.parseInt(documento.getCodFuncionario()));
        }
        else prepStat.setNull(9, Types.NUMERIC);
        if (documento.getValidar().length() > 0)
        {
          prepStat.setString(10, documento.getValidar());
        }
        else prepStat.setNull(10, Types.VARCHAR);
        if (documento.getCodGrupo().length() > 0)
        {
          prepStat.setInt(11, Integer.parseInt(documento.getCodGrupo()));
        }
        else prepStat.setNull(11, Types.NUMERIC);
        if (documento.getCodTipoDocumento().length() > 0)
        {
          prepStat.setString(12, documento.getCodTipoDocumento());
        }
        else prepStat.setNull(12, Types.VARCHAR);
        
        // Publico is optional: null and empty both store NULL.
        if (documento.getPublico()!=null && !"".equals(documento.getPublico()))
          prepStat.setString(13, documento.getPublico());
        else prepStat.setNull(13, Types.VARCHAR);
        
        prepStat.executeUpdate();
      }
    }
    finally
    {
      try {if (prepStat!=null) prepStat.close(); } catch (Throwable t) {}
      try {if (conn!=null) conn.close(); } catch (Throwable t) {}
    }

    return new Integer(codDocumento);
  }

  /**
   * Rewrites all twelve columns of the row with documento's code. Fields are not merged with
   * stored values, so an empty field clears its column to NULL. The null and parsing rules of
   * insertDocumento apply, and CodDocumento must also parse as an int.
   */
  public void updateDocumento(DocumentoData documento) throws SQLException
  {
    Connection conn = null;
    PreparedStatement prepStat = null;
    try
    {
      conn= SigesNetDataUtil.getSigesConnection();
      prepStat = conn.prepareStatement(Q_UPDATE);
      // JDBC parameters may be bound in any order; the key goes to 13 because it follows the
      // twelve SET placeholders.
      prepStat.setInt(13, Integer.parseInt(documento.getCodDocumento()));
      prepStat.setString(1, documento.getDescricaoDocumento());
      prepStat.setString(2, documento.getResumoDocumento());
      prepStat.setString(3, documento.getSiglaDocumento());
      if (documento.getCodEmolumento().length() > 0)
      {
        prepStat.setLong(4, Long.parseLong(documento.getCodEmolumento()));
      }
      else prepStat.setNull(4, Types.NUMERIC);
      if ((documento.getValor()!=null) && (documento.getValor().length() > 0))
      {
        prepStat.setDouble(5, Double.parseDouble(documento.getValor()));
      }
      else prepStat.setNull(5, Types.DOUBLE);
      if (documento.getTempoExecucao().length() > 0)
      {
        prepStat.setInt(6, Integer.parseInt(documento.getTempoExecucao()));
      }
      else prepStat.setNull(6, Types.NUMERIC);
      if (documento.getLimiteDias().length() > 0)
      {
        prepStat.setInt(7, Integer.parseInt(documento.getLimiteDias()));
      }
      else prepStat.setNull(7, Types.NUMERIC);
      if (documento.getCodFuncionario().length() > 0)
      {
        prepStat.setInt(8, Integer.parseInt(documento.getCodFuncionario()));
      }
      else prepStat.setNull(8, Types.NUMERIC);
      if (documento.getValidar().length() > 0)
      {
        prepStat.setString(9, documento.getValidar());
      }
      else prepStat.setNull(9, Types.VARCHAR);
      if (documento.getCodGrupo().length() > 0)
      {
        prepStat.setInt(10, Integer.parseInt(documento.getCodGrupo()));
      }
      else prepStat.setNull(10, Types.NUMERIC);
      if (documento.getCodTipoDocumento().length() > 0)
      {
        prepStat.setString(11, documento.getCodTipoDocumento());
      }
      else prepStat.setNull(11, Types.VARCHAR);
      // Publico is optional here as in insertDocumento: null and empty both store NULL.
      if (documento.getPublico()!=null && documento.getPublico().length() > 0)
        prepStat.setString(12, documento.getPublico());
      else prepStat.setNull(12, Types.VARCHAR);
        
      // The row count is ignored, so an unknown code updates nothing and raises no error.
      prepStat.executeUpdate();
    }
    finally
    {
      try {if (prepStat!=null) prepStat.close(); } catch (Throwable t) {}
      try {if (conn!=null) conn.close(); } catch (Throwable t) {}
    }
  }
}
