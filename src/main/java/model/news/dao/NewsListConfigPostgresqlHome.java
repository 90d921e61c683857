/*
 * Implements the news-list configuration DAO with SQL on the news.newsListConfig table, through
 * one shared instance. Each public method opens its own connection from DataUtil, runs one
 * statement and closes the statement and connection in a finally block, so no state is kept
 * between calls. Reads start from one base select whose aliases match the FIELD_ constants.
 * Optional filter clauses are appended and their parameters bound in the same order. Writes pick
 * insert or update by whether the record already carries an id. A new id comes from nextID just
 * before the insert, and setStringToPstm turns the record's string fields into typed parameters.
 */
package model.news.dao;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Types;
import java.text.ParseException;
import java.util.ArrayList;

import model.dao.DataUtil;

import util.dateutils.DateConverter;
import util.sql.OrderByClause;

public class NewsListConfigPostgresqlHome extends NewsListConfigHome {
    /**
     * Shared key predicate, with a single placeholder, for the id lookup and the update.
     */
    private static final String A_WHERE_ID = " newsListConfigID = ?";
    /**
     * The trailing self-comparison holds for every row with a non-null id, so each filter clause,
     * and the key lookup, can begin with " and " whether or not another clause comes before it.
     */
    private static final String Q_BASE_FINDER =
        " select" +
        " newsListConfigID as " + NewsListConfigHome.FIELD_NEWSLIST_ID +
        " ,description as " + NewsListConfigHome.FIELD_DESCRIPTION +
        " ,headline as " + NewsListConfigHome.FIELD_HEADLINE +
        " ,importanceID as " + NewsListConfigHome.FIELD_IMPORTANCEID +
        " ,languageID as " + NewsListConfigHome.FIELD_LANGUAGEID +
        " ,categoryID as " + NewsListConfigHome.FIELD_CATEGORYID +
        " ,institutionID as " + NewsListConfigHome.FIELD_INSTITUTIONID +
        " ,newsLimit as " + NewsListConfigHome.FIELD_NEWSLIMIT +
        " ,active as " + NewsListConfigHome.FIELD_ACTIVE +
        " from news.newsListConfig " +
        " where " +
        "newsListConfigID = newsListConfigID ";
    private static final String Q_COUNT = "select count(*) from news.newsListConfig ";
    private static final String Q_DELETE = "delete from news.newsListConfig where " +
                                 " newsListConfigID = ?"
                                 ;
    private static final String Q_FIND_BY_ID =
        Q_BASE_FINDER+ " and " + A_WHERE_ID;
   private static NewsListConfigPostgresqlHome instance = null;
    /**
     * The id is the ninth placeholder, after the same eight columns in the same order as Q_UPDATE,
     * so insertOrUpdate binds both statements with one sequence.
     */
    private static final String Q_INSERT = "insert into news.newsListConfig(" +
                                 "description,headline,importanceID," +
                                 "languageID,categoryID,institutionID,newsLimit,active,newsListConfigID)" +
                                 "  values (?,?,?,?,?,?,?,?,?)";
    /**
     * On an empty table max() is NULL, so the sum is NULL and JDBC getLong reads it as 0, making 0
     * the first id.
     */
    private static final String Q_NEXT_ID = " select max(newsListConfigID)+1 from news.newsListConfig ";
     private static final String Q_UPDATE = "update news.newsListConfig set" +
                                 " description = ?,"+
                                 " headline = ?,"+
                                 " importanceID = ?,"+
                                 "languageID = ?," +
                                 " categoryID = ?," +
                                 " institutionID = ?,"+
                                 "newsLimit = ?,"+
                                 " active = ? "+
                                 " where " +
                                 A_WHERE_ID
                                 ;
     /**
      * Optional filters appended by findByFilter; each adds one placeholder, bound in this same
      * order.
      */
     private static final String Q_WHERE_CATID = " and categoryID = ?";
     private static final String Q_WHERE_LNGID = " and languageID = ?";
     private static final String Q_WHERE_IMPID = " and importanceID = ?";
    private static final String Q_WHERE_INSTID = " and institutionID = ?";
     private static final String Q_WHERE_HEADLINE = " and headline = ?";
    /**
     * Case-insensitive substring match: findByFilter wraps the value in % on both sides.
     */
    private static final String Q_WHERE_DESC = " and upper(description) like upper(?)";
	 private static final String Q_WHERE_ACTIVE = " and active = ?";

      /**
       * Returns the single shared instance, creating it on the first call; the method itself is
       * synchronized, so concurrent first calls build it only once.
       */
      public static synchronized NewsListConfigPostgresqlHome getHome() {
		if ( instance == null ) {
			synchronized(NewsListConfigPostgresqlHome.class){
				if ( instance == null ) {
					synchronized(NewsListConfigPostgresqlHome.class){
						instance = new NewsListConfigPostgresqlHome();
					}
				} 					
			}
		};
		return instance;
	}
    
    /**
     * Conta o total de itens.
     * @return o resultado da consulta.
     * @throws SQLException
     */
    public long countAll() throws SQLException {
        long res = 0;
        Connection conn = null;
        PreparedStatement prepStat = null;
        try {
            conn = DataUtil.getRepositoryConnection();
            prepStat = conn.prepareStatement(Q_COUNT);
            ResultSet resSet = prepStat.executeQuery();
            // count(*) yields one row; res stays 0 only if no row comes back.
            if( resSet.next() ) res = resSet.getLong(1);
        } finally {
            // If getting the connection failed, prepStat is still null; the close then throws, and
            // the catch swallows it so the original SQLException is the one that propagates.
            try { prepStat.close(); } catch (Throwable t) {}
            try { conn.close(); } catch (Throwable t) {}
        }
        return res;
    }
    
    /**
     * Deleta um item.
     * @param newsListConfigID o id da configuração de apresentação de notícias.
     * @throws SQLException
     */ 
    public void deleteRecord(Integer newsListConfigID) throws SQLException {
        Connection conn = null;
        PreparedStatement prepStat = null;
        try {
            conn = DataUtil.getRepositoryConnection();
            prepStat = conn.prepareStatement(Q_DELETE);		
			// The Integer is unboxed here, so a null id throws NullPointerException before
			// anything is deleted.
			prepStat.setInt(1, newsListConfigID );
	        // An id with no matching row deletes nothing and raises no error; the affected-row
	        // count is not checked.
	        prepStat.executeUpdate();
        } finally {
            try { prepStat.close(); } catch (Throwable t) {}
            try { conn.close(); } catch (Throwable t) {}
        }
    }

    /**
     * Retorna a lista de todas as configurações de apresentação de notícias que atendem ao filtro.
     * @param filter filtro para a consulta.
     * @param orderBy ordenação da consulta, ou null.
     * @return a lista de data-objects.
     * @exception SQLException
     */
    public ArrayList<NewsListConfigData> findByFilter(NewsListConfigData filter, OrderByClause orderBy) throws SQLException {
        ArrayList<NewsListConfigData> res = null;
        Connection conn = null;
        PreparedStatement prepStat = null;
        try {
            conn = DataUtil.getRepositoryConnection();
            // A filter field counts as set only when it is neither null nor empty; the same tests
            // are repeated below for binding, so clauses and parameters must stay in the same
            // order or values land on the wrong placeholder.
            StringBuffer query = new StringBuffer(Q_BASE_FINDER);
			if ((filter.getCategoryID() != null) && (!(filter.getCategoryID().equals(""))))
                query.append(Q_WHERE_CATID);
			if ((filter.getLanguageID() != null) && (!(filter.getLanguageID().equals(""))))
                query.append(Q_WHERE_LNGID);
			if ((filter.getImportanceID() != null) && (!(filter.getImportanceID().equals(""))))
                 query.append(Q_WHERE_IMPID);
			if ((filter.getInstitutionID() != null) && (!(filter.getInstitutionID().equals(""))))
                 query.append(Q_WHERE_INSTID);
			if ((filter.getHeadline() != null) && (!(filter.getHeadline().equals(""))))
			    query.append(Q_WHERE_HEADLINE);
            if ((filter.getDescription() != null) && (!(filter.getDescription().equals(""))))
                query.append(Q_WHERE_DESC);
            if ((filter.getActive() != null) && (!(filter.getActive().equals(""))))
                query.append(Q_WHERE_ACTIVE);

            String runQuery;
			// When given, the ordering is applied by passing the finished query text through the
			// OrderByClause; otherwise the query runs unordered.
			if (orderBy != null)
				runQuery = orderBy.prepareQuery(query.toString());
			else
				runQuery = query.toString();

            prepStat = conn.prepareStatement(runQuery);	        
            // Example: category "3" and description "news" give base + " and categoryID = ?" + "
            // and upper(description) like upper(?)", with 3 bound as an int at position 1 and
            // "%news%" at position 2.
            int pos = 1;
            if ((filter.getCategoryID() != null) && (!(filter.getCategoryID().equals("")))){
                // A non-numeric ID binds null, and "= NULL" matches no rows, so such a filter
                // returns an empty list.
                setStringToPstm(pos++,prepStat,filter.getCategoryID(),Types.INTEGER);
			}
            if ((filter.getLanguageID() != null) && (!(filter.getLanguageID().equals("")))){
                setStringToPstm(pos++,prepStat,filter.getLanguageID(),Types.INTEGER);
			}
            if ((filter.getImportanceID() != null) && (!(filter.getImportanceID().equals("")))){
                setStringToPstm(pos++,prepStat,filter.getImportanceID(),Types.INTEGER);
			}
            if ((filter.getInstitutionID() != null) && (!(filter.getInstitutionID().equals("")))){
                setStringToPstm(pos++,prepStat,filter.getInstitutionID(),Types.INTEGER);
			}
            if ((filter.getHeadline() != null) && (!(filter.getHeadline().equals("")))) {
                prepStat.setString(pos++, filter.getHeadline());
            }
            if ((filter.getDescription() != null) && (!(filter.getDescription().equals("")))) {
                String texto ="%" +filter.getDescription() + "%";
                prepStat.setString(pos++,texto);		
            }
            if ((filter.getActive() != null) && (!(filter.getActive().equals("")))) {
                // The active flag is compared as text, exactly as stored in the filter object.
                prepStat.setString(pos++,filter.getActive());
            }
			
            ResultSet resSet = prepStat.executeQuery();			
            // Each result row becomes one NewsListConfigData through the DaoHome helper; no
            // matches give whatever that helper returns for an empty result.
            res = curListRowsData(resSet, DATA_OBJECT_CLASS);
        }finally {
            try { prepStat.close(); } catch (Throwable t) {}
            try { conn.close(); } catch (Throwable t) {}
        }

        return res;
    }
    
    /**
     * Obtém as configurações de apresentação de notícias pela sua chave.
     * @param newListConfigID o id da configuração de apresentação de notícias.
     * @return o data-object que corresponde ao id.
     * @throws SQLException
     */
    public NewsListConfigData findByID(Integer newListConfigID) throws SQLException {
        NewsListConfigData res = null;
        Connection conn = null;
        PreparedStatement prepStat = null;
        try {
            conn = DataUtil.getRepositoryConnection();
            String query = Q_BASE_FINDER+
                    " and " + A_WHERE_ID;
            prepStat = conn.prepareStatement(query);
            // Unboxes the Integer, so a null id throws NullPointerException.
            prepStat.setInt(1, newListConfigID);
            ResultSet resSet = prepStat.executeQuery();
            // Only the first row is read; with no match the method returns null.
            if (resSet.next())
	            res = (NewsListConfigData)curRowData(resSet, DATA_OBJECT_CLASS);
        } finally {
            try { prepStat.close(); } catch (Throwable t) {}
            try { conn.close(); } catch (Throwable t) {}
        }
        return res;
    }
    
    /**
    * Insere ou atualiza uma configuração de apresentação de notícias.
    * Atualiza quando o id já está preenchido; senão gera um novo id e insere.
    * @param listConfData data-object para inserir/atualizar no banco.
    * @throws SQLException
    */ 
    public synchronized void insertOrUpdate(NewsListConfigData listConfData) throws SQLException {
        // A non-empty id means the record exists and is updated; null or empty means insert.
        boolean isUpdate = (listConfData.getNewsListConfigID() != null) && (!listConfData.getNewsListConfigID().equals(""));
		String query = isUpdate ? Q_UPDATE : Q_INSERT;
        Connection conn = null;
        PreparedStatement prepStat = null;
		
        try {
            conn = DataUtil.getRepositoryConnection();
            prepStat = conn.prepareStatement(query);
            int pos = 1;
            // For an insert the generated id is written back into the passed object, so the caller
            // sees the new key after the call.
            if (!isUpdate) {
				if ((listConfData.getNewsListConfigID() == null) || (listConfData.getNewsListConfigID().equals("")))
					listConfData.setNewsListConfigID("" + nextID());
            }			
			 // The same eight parameters in the same order fill both statements; only the position
			 // of the id differs in the SQL text.
			 prepStat.setString(pos++, listConfData.getDescription());
			 prepStat.setString(pos++, listConfData.getHeadline());
			 setStringToPstm(pos++,prepStat,listConfData.getImportanceID(),Types.INTEGER);
	         setStringToPstm(pos++,prepStat,listConfData.getLanguageID(),Types.INTEGER);
	         setStringToPstm(pos++,prepStat,listConfData.getCategoryID(),Types.INTEGER);
			 setStringToPstm(pos++,prepStat,listConfData.getInstitutionID(), Types.INTEGER);		    
			 // NewsLimit, like the other numeric fields, binds null when empty or not a valid
			 // integer.
			 setStringToPstm(pos++,prepStat,listConfData.getNewsLimit(), Types.INTEGER);		    
			 prepStat.setString(pos++, listConfData.getActive());
			 // The id is always the ninth parameter; a non-numeric id throws NumberFormatException
			 // out of the method.
			 prepStat.setInt(pos++, (Integer.parseInt(listConfData.getNewsListConfigID())));
            // Runs inside a synchronized method, so two calls through this instance cannot both
            // read the same nextID value before either inserts.
            prepStat.execute();

			
        }
        finally {
            try { prepStat.close(); } catch (Throwable t) {}
            try { conn.close(); } catch (Throwable t) {}
        }
    }
	
	/**
     * Retorna o próximo valor do id da configuração de apresentação de notícias.
     * @return o valor máximo da chave + 1.
     * @throws SQLException
     */
    public long nextID() throws SQLException {
        long res =0;
        Connection conn = null;
        PreparedStatement prepStat = null;
        try {
            conn = DataUtil.getRepositoryConnection();
            prepStat = conn.prepareStatement(Q_NEXT_ID);
            ResultSet resSet = prepStat.executeQuery();
            // max()+1 over existing ids: ids 1, 2 and 5 give 6.
            if( resSet.next() ) res = resSet.getLong(1);
        } finally {
            try { prepStat.close(); } catch (Throwable t) {}
            try { conn.close(); } catch (Throwable t) {}
        }
        return res;
    }

     // Define o parâmetro conforme o tipo SQL; valores vazios ou inválidos viram null.
     protected void setStringToPstm(int pos ,PreparedStatement pStm,String value,int sqlType) throws SQLException{
        try{
            // Null or empty values, and values that fail to parse, are bound as SQL NULL of the
            // given type, so a bad number stores null instead of raising an error.
            if((value!= null) && (!value.equals(""))){
                switch(sqlType){
                    case Types.INTEGER:
                        pStm.setInt(pos, Integer.parseInt(value));
                    break;
                    case Types.BIGINT:
                        pStm.setLong(pos, Long.parseLong(value));
                    break;
                    case Types.FLOAT:
                        pStm.setFloat(pos, Float.parseFloat(value));
                    break;
                    case Types.TIMESTAMP:
                        // Dates are expected as day/month/year, for example "05/03/2021"; another
                        // layout raises ParseException and binds null.
                        pStm.setTimestamp(pos, DateConverter.stringToTimestamp(value, "dd/MM/yyyy"));
                    break;
                }
            }else
                pStm.setNull(pos, sqlType);
        }catch(NumberFormatException nfe){
            pStm.setNull(pos, sqlType);
        }catch(ParseException par ){
            pStm.setNull(pos, sqlType);
        }
    }
}
