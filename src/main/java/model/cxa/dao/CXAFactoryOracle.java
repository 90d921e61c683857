/*
 * Routes each CXAFactory operation to an Oracle-specific home class picked by the entity involved:
 * documents, fees, account items, requisitions, payment and delivery modes, invoices, receipts and
 * similar records. The class holds no fields. Each method gets the relevant home through its
 * static getHome(), passes its arguments on and returns whatever the home returns, and any
 * SQLException reaches the caller unchanged. Several convenience overloads supply a null document
 * type or a fixed boolean flag, then hand off to the fuller variant, so both overloads share one
 * query path. The only object built here is the Oracle ORDER BY clause from getNewOrderByClause,
 * which callers then pass into the find and get methods.
 */
package model.cxa.dao;

import java.sql.Connection;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.Date;

import model.csp.dao.FuncionarioData;
import model.cxa.ContaCorrenteData;
import model.cxa.DocumentoData;
import model.cxa.EmolumentoData;
import model.cxa.FacturaData;
import model.cxa.GrupoDocumentoData;
import model.cxa.ItemContaCorrenteData;
import model.cxa.ItemData;
import model.cxa.ModalidadeData;
import model.cxa.ModoEntregaData;
import model.cxa.ModoPagamentoData;
import model.cxa.MoedaData;
import model.cxa.MovimentoData;
import model.cxa.MultaItemData;
import model.cxa.PrestacaoData;
import model.cxa.PropinaData;
import model.cxa.REFMBAlunoData;
import model.cxa.RecebimentoData;
import model.cxa.ReciboData;
import model.cxa.RequisicaoData;
import model.cxa.RequisicaoSearchFilter;
import model.cxa.SebentaData;
import model.cxa.SituacaoRequisicaoData;

import util.sql.OracleOrderByClause;
import util.sql.OrderByClause;

/**
 * &lt;p&gt;Implementation of <strong>CXAFactory</strong> for the <strong>Oracle</strong> database.&lt;/p&gt;
 * 
 * @see model.cxa.dao.CXAFactory
 */
public class CXAFactoryOracle implements CXAFactory {
	public String calculaPropinas(Long cdConta, Long cdAluno, Integer cdCurso, String cdLectivo, Integer numPreco, Integer cdPropina, Integer cdModalidade) throws SQLException {
 		// No calculation happens here. All seven identifiers go to PropinaOracleHome in their
 		// declared order, so reordering the parameters on either side would silently swap values
 		// of the same type, such as cdCurso and numPreco. The String result is whatever the home
 		// produces.
 		return PropinaOracleHome.getHome().calculaPropinas(cdConta,cdAluno,cdCurso,cdLectivo,numPreco,cdPropina,cdModalidade);
    }

	public long countAllDocumentos() throws SQLException {
        // Passing null as the document type sends this count through the two-argument overload, so
        // both share a single query path. DocumentoOracleHome decides what a null type selects.
        return this.countAllDocumentos(null);
    }
	
    public long countAllDocumentos(String tipoDocumento) throws SQLException {
    	return DocumentoOracleHome.getHome().countAllDocumentos(tipoDocumento);
    }

	/**
	 * Emolument counts come from EmolumentoOracleHome and take no arguments, so they cover every
	 * row that home's query considers.
	 */
	public long countAllEmolumentos() throws SQLException {
		return EmolumentoOracleHome.getHome().countAllEmolumentos();
	}

	public long countAllGruposDocumento() throws SQLException {
        return GrupoDocumentoOracleHome.getHome().countAllGruposDocumento();
    }
	
	/**
	 * Delivery-mode calls go to ModosEntregaOracleHome (plural), while payment-mode calls go to
	 * ModoPagamentoOracleHome (singular). Keep the names as they stand when adding methods.
	 */
	public long countAllModosEntrega() throws SQLException {
		return ModosEntregaOracleHome.getHome().countAllModosEntrega();
	}
	
	public long countAllModosPagamento() throws SQLException {
		return ModoPagamentoOracleHome.getHome().countAllModosPagamento();
	}

	public long countAllSebentas() throws SQLException {
		return SebentaOracleHome.getHome().countAllSebentas();
	}
	
	public long countAllSituacoesRequisicao() throws SQLException {
 		return SituacaoRequisicaoOracleHome.getHome().countAllSituacoesRequisicao();
    }
	
	public long countDocumentosByDescricao(String descricao) throws SQLException {
		// Same pattern as countAllDocumentos: a null document type is filled in and the
		// two-argument version does the work.
		return this.countDocumentosByDescricao(descricao, null);
	}
	
	public long countDocumentosByDescricao(String descricao, String tipoDocumento) throws SQLException {
		return DocumentoOracleHome.getHome().countDocumentosByDescricao(descricao,tipoDocumento);
	} 
	
	/**
	 * The parameter is a primitive long, so unlike the boxed Long identifiers elsewhere, a caller
	 * cannot pass null here.
	 */
	public long countEmolumentoByTabelaPreco(long codEmolumento) throws SQLException {
		return EmolumentoOracleHome.getHome().countEmolumentoByTabelaPreco(codEmolumento);
	}
	
	public long countEmolumentosByDescricao(String descricao) throws SQLException {
		return EmolumentoOracleHome.getHome().countEmolumentosByDescricao(descricao);
	}
    
    public long countGruposDocumentoByDescricao(String descricao) throws SQLException {
        return GrupoDocumentoOracleHome.getHome().countGruposDocumentoByDescricao(descricao);
    }
    
    public long countItems(String cdLectivo, Integer numPreco, Integer cdPropina, Integer cdModalidade, Integer cdCurso) throws SQLException {
        // The filter order (cdLectivo, numPreco, cdPropina, cdModalidade, cdCurso) matches
        // getItems, which adds only an ordering clause. With matching values, a count and its
        // listing describe the same set.
        return ItemOracleHome.getHome().countItems(cdLectivo,numPreco,cdPropina,cdModalidade,cdCurso);
    }
    
    public long countItemsByRecebimento(Long _codConta, Long _numReceb) throws SQLException {
        // Counterpart of findItemsByRecebimento with the same account and receipt identifiers,
        // useful for sizing a page before fetching it.
        return ItemContaCorrenteOracleHome.getHome().countItemsByRecebimento(_codConta,_numReceb);
    }
    
    public long countItemsByRefMB(Long _codConta, Long _refMB) throws SQLException {
        // The two-argument count pairs with the three-argument findItemsByRefMB. That list passes
        // false as its flag, while this count has no such flag.
        return ItemContaCorrenteOracleHome.getHome().countItemsByRefMB(_codConta, _refMB);
    }
    
    public long countItemsByRefMB(Long _codConta, Long _refMB, String cdLectivo, String descricao, String tipoItem) throws SQLException {
        // Adds academic-year, description and item-type filters. Unlike the eight-argument
        // findItemsByRefMB, this count takes no dataInicio or dataFim, so date bounds do not
        // narrow it.
        return ItemContaCorrenteOracleHome.getHome().countItemsByRefMB(_codConta, _refMB,cdLectivo, descricao,tipoItem);
    }
 
    public long countItemsDivida(Long _codConta)throws SQLException {
        // Pairs with findItemsDivida, which takes the same account plus an ordering clause.
        return ItemContaCorrenteOracleHome.getHome().countItemsDivida(_codConta);
    }
 
    public long countModalidadesValidas(Long _codConta,  String cdLectivo, Integer numPreco, Integer cdModalidade)throws SQLException {
        // This count filters by cdModalidade. getModalidadesValidas instead takes cdPropina and
        // numPrestacoes, so the two do not take the same filter and their results need not agree.
        return ModalidadeOracleHome.getHome().countModalidadesValidas(_codConta, cdLectivo, numPreco, cdModalidade);
    }
    
    /**
     * <p>Returns the number of movements on the current account.</p>
     * 
     * @param _codConta The account number
     * @param _descricao Description
     * @param mindata Minimum date
     * @param maxdata Maximum date
     * @param _valor Value
     * @param _nrcheque Cheque number
     */
    public long countMovimentos (Long _codConta, String _descricao, Date mindata, Date maxdata, Double _valor, String _nrcheque) throws SQLException {
    	// The same six filters feed getMovimentos, which adds only ordering. Both go to
    	// ExtractoOracleHome, so a count and a page built from identical arguments describe one
    	// statement query.
    	return ExtractoOracleHome.getHome().countMovimentos(_codConta, _descricao, mindata, maxdata, _valor, _nrcheque);
    }
    
    public long countPrestacoes(String _cdLectivo, Integer _codPreco, Integer _cdPropina, Integer _cdModalidade, Integer _cdCurso)throws SQLException {
        // The parameter order matches getPrestacoes (year, price, fee, modality, course). Only the
        // names differ between the two.
        return PrestacaoOracleHome.getHome().countPrestacoes(_cdLectivo, _codPreco, _cdPropina, _cdModalidade, _cdCurso);
    }
    
    public long countPropinasByContaAnoLectivo(Long _codConta, String anoLectivo)throws SQLException {
        // Counterpart of findPropinasByContaAnoLectivo. anoLectivo is passed as a String, the same
        // form used for cdLectivo elsewhere.
        return ItemContaCorrenteOracleHome.getHome().countPropinasByContaAnoLectivo(_codConta, anoLectivo);
    }
    
    public long countPropinasByPropina(Long _codConta, Integer _codPropina)throws SQLException {
        return ItemContaCorrenteOracleHome.getHome().countPropinasByPropina(_codConta, _codPropina);
    }
    
    public long countPropinasDivida(Long _codConta)throws SQLException {
        // Pairs with findPropinasDivida, but that list also takes the current academic year, which
        // this count does not receive.
        return ItemContaCorrenteOracleHome.getHome().countPropinasDivida(_codConta);
    }
    
    public long countPropinasVencer(Long _codConta, Integer _dias) throws SQLException {
        // The _dias window is shared with findPropinasVencer, getDiasPropinasVencer and
        // getValorPropinasVencer. Pass the same number to all of them to keep counts, lists and
        // totals consistent.
        return ItemContaCorrenteOracleHome.getHome().countPropinasVencer(_codConta, _dias);
    }
    
    public long countRecebimentosByItem(Long codConta, Long numItem)  throws SQLException {
        // Counterpart of getRecebimentosByItem, keyed by account and item number.
        return RecebimentoOracleHome.getHome().countRecebimentosByItem(codConta, numItem);
    }
    
    public long countRequisicaoByConta(Long _codConta)throws SQLException {
        // Requisition counts and lists all go to RequisicaoOracleHome. The by-account, by-state
        // and pre-payment-by-state variants each have a matching find method taking an ordering
        // clause.
        return RequisicaoOracleHome.getHome().countRequisicaoByConta(_codConta);
    }
	
    public long countRequisicaoBySituacao(Long _codConta, Integer _codSituacao)throws SQLException {
        return RequisicaoOracleHome.getHome().countRequisicaoBySituacao(_codConta, _codSituacao);
    }
    
    public long countRequisicaoNotConcluidoByFuncionario(Integer _codFuncionario)throws SQLException {
        // Keyed by staff member rather than account. It pairs with
        // findRequisicoesNotConcluidoByFuncionario.
        return RequisicaoOracleHome.getHome().countRequisicaoNotConcluidoByFuncionario(_codFuncionario);
    }
    
    public long countRequisicaoPrePagBySituacao(Long _codConta, Integer _codSituacao)throws SQLException {
        return RequisicaoOracleHome.getHome().countRequisicaoPrePagBySituacao(_codConta, _codSituacao);
    }
    
    public long countSearchRequisicoes(RequisicaoSearchFilter _filtro) throws SQLException {
    	// Pass the same RequisicaoSearchFilter used with searchRequisicoes so the count matches
    	// the returned list.
    	return RequisicaoOracleHome.getHome().countSearchRequisicoes(_filtro);
    }
    
    /**
     * <p>Creates a new current account for the given student and course.</p>
     * 
     * @param _codCurso The course number
     * @param _codAluno The student number
     */
    public Long createContaCorrenteforAluno (Integer _codCurso, Long _codAluno) throws SQLException {
    	// Returns the Long key that the home hands back for the new account.
    	return ContaCorrenteOracleHome.getHome().createContaCorrenteforAluno(_codCurso, _codAluno);
    }
    
    public void deleteDocumento (Integer _codDocumento) throws SQLException {
        // Delete methods return nothing. A failed removal is reported only as the SQLException
        // thrown by the home.
        DocumentoOracleHome.getHome().deleteDocumento(_codDocumento);
    }
    
    public void deleteGrupoDocumento(Integer _codDocumento) throws SQLException {
        GrupoDocumentoOracleHome.getHome().deleteGrupoDocumento(_codDocumento);
    }
    
    public void deleteModoEntrega (Integer _modoEntrega) throws SQLException {
    	// Takes the delivery-mode code. The matching insert returns that code as an Integer.
    	ModosEntregaOracleHome.getHome().deleteModoEntrega(_modoEntrega);
    }
    
    public void deleteModoPagamento (Integer _modoPagamento) throws SQLException {
    	ModoPagamentoOracleHome.getHome().deleteModoPagamento(_modoPagamento);
    }
       
    public void deleteSebenta(Integer _cdSebenta) throws SQLException {
        SebentaOracleHome.getHome().deleteSebenta(_cdSebenta);
    }
    
    public void deleteSituacaoRequisicao (Integer _codSituacaoRequisicao) throws SQLException {
    	SituacaoRequisicaoOracleHome.getHome().deleteSituacaoRequisicao(_codSituacaoRequisicao);
    }

    public ArrayList<DocumentoData> findAllDocumentos(OrderByClause _orderBy) throws SQLException {
        // Fills in a null document type and delegates to the two-argument listing.
        return this.findAllDocumentos(_orderBy,null);
    }
    
    public ArrayList<DocumentoData> findAllDocumentos(OrderByClause _orderBy, String tipoDocumento) throws SQLException {
    	return DocumentoOracleHome.getHome().findAllDocumentos(_orderBy, tipoDocumento);
    }
 
    public ArrayList<DocumentoData> findAllDocumentosOrderByGrupo(Integer cdCurso) throws SQLException {
        // Unlike the other document overloads, this one-argument form does not route through its
        // two-argument sibling with null. It calls its own home method directly, so the two
        // variants can differ in behaviour.
        return DocumentoOracleHome.getHome().findAllDocumentosOrderByGrupo(cdCurso);
    }

    public ArrayList<DocumentoData> findAllDocumentosOrderByGrupo(Integer cdCurso, String tipoDocumento) throws SQLException {
        return DocumentoOracleHome.getHome().findAllDocumentosOrderByGrupo(cdCurso,tipoDocumento);
    }
    
    public ArrayList<EmolumentoData> findAllEmolumentos(OrderByClause _orderBy) throws SQLException {
    	return EmolumentoOracleHome.getHome().findAllEmolumentos(_orderBy);
    }
    
    public ArrayList<GrupoDocumentoData> findAllGruposDocumento(OrderByClause _orderBy) throws SQLException {
        return GrupoDocumentoOracleHome.getHome().findAllGruposDocumento(_orderBy);
    }
    
    public ArrayList<ModoEntregaData> findAllModosEntrega(OrderByClause _orderBy) throws SQLException {
    	return ModosEntregaOracleHome.getHome().findAllModosEntrega(_orderBy);
    }
    
    public ArrayList<ModoEntregaData> findAllModosEntregaByDocumento (Integer _codDocumento) throws SQLException {
    	// Restricts delivery modes to those tied to one document, identified by its Integer code.
    	return ModosEntregaOracleHome.getHome().findAllModosEntregaByDocumento(_codDocumento);
    }
    
    public ArrayList<ModoPagamentoData> findAllModosPagamento(OrderByClause _orderBy) throws SQLException {
    	return ModoPagamentoOracleHome.getHome().findAllModosPagamento(_orderBy);
    }
    
    public ArrayList<ModoPagamentoData> findAllModosPagamentoByDocumento (Integer _docID) throws SQLException {
    	// Restricts payment modes to one document, by the same kind of Integer document code.
    	return ModoPagamentoOracleHome.getHome().findAllModosPagamentoByDocumento(_docID);
    }

    public ArrayList<SebentaData> findAllSebentasDescricoes(OrderByClause _orderBy) throws SQLException {
      // Returns SebentaData rows from SebentaOracleHome, unlike findAllSebentasOrderByGrupo.
      return SebentaOracleHome.getHome().findAllSebentasDescricoes(_orderBy);
    }
    
    public ArrayList<DocumentoData> findAllSebentasOrderByGrupo(Integer cdCurso, Long _numAluno, Integer _codDisciplina) throws SQLException {
        // Although the name refers to sebentas, this goes to DocumentoOracleHome and returns
        // DocumentoData, narrowed by course, student number and discipline.
        return DocumentoOracleHome.getHome().findAllSebentasOrderByGrupo(cdCurso, _numAluno, _codDisciplina);
    }
    
    public ArrayList<SituacaoRequisicaoData> findAllSituacoesRequisicao(OrderByClause _orderBy) throws SQLException {
    	return SituacaoRequisicaoOracleHome.getHome().findAllSituacoesRequisicao(_orderBy);
    }
    
    public ContaCorrenteData findContaCorrente(Integer codCurso, Long codAluno) throws SQLException {
		// An account can be located by course and student here, or by its own code in the overload
		// below. Both go to ContaCorrenteOracleHome.
		return ContaCorrenteOracleHome.getHome().findContaCorrente(codCurso, codAluno);
	}
    
    public ContaCorrenteData findContaCorrente(Long _codConta) throws SQLException {
        return ContaCorrenteOracleHome.getHome().findContaCorrente(_codConta);
    }
    
    public ArrayList<RequisicaoData> findDiplomasNotCancelados (Long _codConta) throws SQLException {
        // Lists diploma requisitions of one account. Which states count as cancelled is decided by
        // RequisicaoOracleHome.
        return RequisicaoOracleHome.getHome().findDiplomasNotCancelados(_codConta);
    }

    public DocumentoData findDocumento(Integer codDocumento, Integer cdCurso) throws SQLException {
        // Fills in a null document type and delegates to the three-argument lookup.
        return this.findDocumento(codDocumento, cdCurso,null);
    }
    
    public DocumentoData findDocumento(Integer codDocumento, Integer cdCurso, String tipoDocumento) throws SQLException {
        return DocumentoOracleHome.getHome().findDocumento(codDocumento, cdCurso,tipoDocumento);
    }

    public ArrayList<DocumentoData> findDocumentos(String grupo, Integer cdCurso) throws SQLException {
        // The group is passed as a String here, while document group codes elsewhere are Integer.
        return DocumentoOracleHome.getHome().findDocumentos(grupo, cdCurso);
    }  
    
    public ArrayList<DocumentoData> findDocumentosByDescricao(String _descricao, OrderByClause _orderBy) throws SQLException {
    	// Fills in a null document type and delegates to the three-argument search.
    	return this.findDocumentosByDescricao(_descricao, _orderBy, null);
    }
    
    public ArrayList<DocumentoData> findDocumentosByDescricao(String _descricao, OrderByClause _orderBy, String tipoDocumento) throws SQLException {
    	return DocumentoOracleHome.getHome().findDocumentosByDescricao(_descricao, _orderBy, tipoDocumento);
    }
    
    public EmolumentoData findEmolumento(Long _codEmol) throws SQLException {
    	return EmolumentoOracleHome.getHome().findEmolumento(_codEmol);
    }
    
    public ArrayList<EmolumentoData> findEmolumentosByDescricao(String _descricao, OrderByClause _orderBy) throws SQLException {
		return EmolumentoOracleHome.getHome().findEmolumentosByDescricao(_descricao, _orderBy);
	}

	public FuncionarioData findFuncionario(Integer codDocumento, Integer cdCurso) throws SQLException {
        // Staff data is reached through DocumentoOracleHome using document and course codes. It
        // returns FuncionarioData from the csp package.
        return DocumentoOracleHome.getHome().findFuncionario(codDocumento, cdCurso);
    }

    public GrupoDocumentoData findGrupoDocumento(Integer _codGrupoDocumentos) throws SQLException {
        return GrupoDocumentoOracleHome.getHome().findGrupoDocumento(_codGrupoDocumentos);
    }
    
    public ArrayList<GrupoDocumentoData> findGruposDocumentoByDescricao(String _descricao, OrderByClause _orderBy) throws SQLException {
        return GrupoDocumentoOracleHome.getHome().findGruposDocumentoByDescricao(_descricao, _orderBy);
    }
    
    public ItemContaCorrenteData findItem(Long _codConta, Long _codItemConta) throws SQLException {
        // Looks up one account item by account code and item code within that account.
        return ItemContaCorrenteOracleHome.getHome().findItem(_codConta, _codItemConta);
    }
    
    public ArrayList<ItemContaCorrenteData> findItemsByRecebimento (Long _codConta, Long _numReceb, OrderByClause _orderBy) throws SQLException {
        return ItemContaCorrenteOracleHome.getHome().findItemsByRecebimento(_codConta, _numReceb, _orderBy);
    }
    
    public ArrayList<ItemContaCorrenteData> findItemsByRefMB(Long _codConta, Long _refMB, OrderByClause _orderBy) throws SQLException {
        // Uses the same home method as findItemsByRefMBValidOnly with the flag set to false. That
        // variant passes true, so the two differ only in that flag.
        return ItemContaCorrenteOracleHome.getHome().findItemsByRefMB(_codConta, _refMB, _orderBy, false);
    }
    
    public ArrayList<ItemContaCorrenteData> findItemsByRefMB(Long _codConta, Long _refMB, String cdLectivo, String descricao, String tipoItem, String dataInicio, String dataFim, OrderByClause _orderBy) throws SQLException {
        // Date bounds arrive as Strings, unlike getMovimentos, which takes Date objects. Their
        // format is interpreted by ItemContaCorrenteOracleHome.
        return ItemContaCorrenteOracleHome.getHome().findItemsByRefMB(_codConta, _refMB, cdLectivo, descricao,tipoItem, dataInicio, dataFim, _orderBy);
    }

    /**
     * <p>Returns an ArrayList of the valid items with the given reference.</p>
     * 
     * @param _codConta Account number
     * @param _refMB Reference number
     * @param _orderBy OrderByClause to use
     * @return ArrayList<ItemContaCorrenteData>
     */
    public ArrayList<ItemContaCorrenteData> findItemsByRefMBValidOnly(Long _codConta, Long _refMB, OrderByClause _orderBy) throws SQLException {
        // Passes true as the final flag of the shared findItemsByRefMB home method.
        return ItemContaCorrenteOracleHome.getHome().findItemsByRefMB(_codConta, _refMB, _orderBy, true);
    }
    
    public ArrayList<ItemContaCorrenteData> findItemsDivida(Long _codConta, OrderByClause _orderBy) throws SQLException {
        return ItemContaCorrenteOracleHome.getHome().findItemsDivida(_codConta, _orderBy);
    }

    public ModoEntregaData findModoEntrega (Integer _modoEntrega) throws SQLException {
    	// Single delivery-mode lookup by code. It is used alongside the insert, update and delete
    	// methods of the same home.
    	return ModosEntregaOracleHome.getHome().findModoEntrega(_modoEntrega);
    }
    
    public ModoPagamentoData findModoPagamento (Integer _modoPagamento) throws SQLException {
    	return ModoPagamentoOracleHome.getHome().findModoPagamento(_modoPagamento);
    }
    
    
    public ArrayList<ItemContaCorrenteData> findPropinasByContaAnoLectivo(Long _codConta, String anoLectivo, OrderByClause _orderBy) throws SQLException {
        return ItemContaCorrenteOracleHome.getHome().findPropinasByContaAnoLectivo(_codConta, anoLectivo, _orderBy);
    }

    public ArrayList<ItemContaCorrenteData> findPropinasByPropina(Long _codConta, Integer _codPropina, OrderByClause _orderBy) throws SQLException {
        return ItemContaCorrenteOracleHome.getHome().findPropinasByPropina(_codConta, _codPropina, _orderBy);
    }

    public ArrayList<ItemContaCorrenteData> findPropinasDivida(Long _codConta, String _anoLectivoActual, OrderByClause _orderBy) throws SQLException {
        // _anoLectivoActual is passed through unchanged. How the current year shapes the debt list
        // is decided by the home.
        return ItemContaCorrenteOracleHome.getHome().findPropinasDivida(_codConta, _anoLectivoActual, _orderBy);
    }
    
    public ArrayList<ItemContaCorrenteData> findPropinasDividaGroupByAno(Long _codConta)throws SQLException {
        // Takes no ordering clause. Grouping and order by year are fixed inside the home query.
        return ItemContaCorrenteOracleHome.getHome().findPropinasDividaGroupByAno(_codConta);
    }

    public ArrayList<ItemContaCorrenteData> findPropinasVencer(Long _codConta, Integer _dias, OrderByClause _orderBy) throws SQLException {
        // Lists fees falling due within _dias days, ordered by the caller's clause.
        return ItemContaCorrenteOracleHome.getHome().findPropinasVencer(_codConta, _dias, _orderBy);
    }
    
    public RequisicaoData findRequisicao(Long codRequisicao) throws SQLException {
        // Fetches one requisition by its Long number, the same kind of key returned by
        // insertRequisicao.
        return RequisicaoOracleHome.getHome().findRequisicao(codRequisicao);
    }
    
    public ArrayList<RequisicaoData> findRequisicaoByConta(Long _codConta, OrderByClause orderBy) throws SQLException {
        return RequisicaoOracleHome.getHome().findRequisicaoByConta(_codConta, orderBy);
    }
    
    public ArrayList<RequisicaoData> findRequisicaoBySituacao(Long _codConta, Integer _codSituacao, OrderByClause orderBy) throws SQLException {
        return RequisicaoOracleHome.getHome().findRequisicaoBySituacao(_codConta, _codSituacao, orderBy);
    }
    
    public ArrayList<RequisicaoData> findRequisicaoPrePagBysituacao(Long _codConta, Integer _codSituacao, OrderByClause orderBy) throws SQLException {
        // Declared with a lower-case s in findRequisicaoPrePagBysituacao, yet it calls the home's
        // findRequisicaoPrePagBySituacao. Callers must use the spelling declared here.
        return RequisicaoOracleHome.getHome().findRequisicaoPrePagBySituacao(_codConta, _codSituacao, orderBy);
    }
    
    /**
     * <p>Returns an arrayList with the requisitions of the given document that are not canceled.</p>
     * 
     * @param _codConta Account number
     * @param _cdDocumento Document number
     */
    public ArrayList<RequisicaoData> findRequisicoesNotCanceladasByDocumento (Long _codConta, Integer _cdDocumento) throws SQLException {
    	return RequisicaoOracleHome.getHome().findRequisicoesNotCanceladasByDocumento(_codConta, _cdDocumento);
    }
    
    public ArrayList<RequisicaoData> findRequisicoesNotConcluidoByFuncionario(Integer _codFuncionario, OrderByClause orderBy) throws SQLException {
        // Keyed by staff member. Pairs with countRequisicaoNotConcluidoByFuncionario.
        return RequisicaoOracleHome.getHome().findRequisicoesNotConcluidoByFuncionario(_codFuncionario, orderBy);
    }
    
    public SebentaData findSebenta(Integer _cdSebenta) throws SQLException {
    	return SebentaOracleHome.getHome().findSebenta(_cdSebenta);
    }
    
    public SituacaoRequisicaoData findSituacaoRequisicao (Integer _codSituacaoRequisicao) throws SQLException {
    	return SituacaoRequisicaoOracleHome.getHome().findSituacaoRequisicao(_codSituacaoRequisicao);
    }
    
    /**
     * <p>Returns an ArrayList with the MB references of the account and their limit dates.</p>
     * 
     * @param _codConta Account Number
     * @return ArrayList<ItemContaCorrenteData>
     */
    public ArrayList<ItemContaCorrenteData> getDataLimiteOfRefMBByConta(Long _codConta) throws SQLException {
		// The public name starts with get, while the home method is findDataLimiteOfRefMBByConta.
		return ItemContaCorrenteOracleHome.getHome().findDataLimiteOfRefMBByConta(_codConta);
	}

    /**
     * <p>Returns the number of days for the fees falling due within the given number of days.</p>
     * 
     * @param _codConta Account number
     * @param _dias Number of days
     */
    public int getDiasPropinasVencer(Long _codConta, Integer _dias) throws SQLException {
    	// Returns a primitive int straight from the home, with the same account and _dias window
    	// as the other falling-due methods.
    	return ItemContaCorrenteOracleHome.getHome().getDiasPropinasVencer(_codConta, _dias);
    }
    
    public FacturaData getFactura(Long _numFactura, Integer _codFinanceira, Integer _cdSerie) throws SQLException {
    	// An invoice is identified by three values together: number, financial code and series.
    	return FacturaOracleHome.getHome().getFactura(_numFactura,_codFinanceira,_cdSerie);
    }

    public ArrayList<FacturaData> getFacturasByItem(Long codConta, Long numItem) throws SQLException {
    	// Lists invoices linked to one account item.
    	return FacturaOracleHome.getHome().getFacturasByItem(codConta,numItem);
    }

    public ItemContaCorrenteData getItemByIdOrigem(Long _idOrigem) throws SQLException {
        // Looks up an account item by its origin identifier rather than by account and item
        // number. The home method is named findItemByIdOrigem.
        return ItemContaCorrenteOracleHome.getHome().findItemByIdOrigem(_idOrigem);
    }
	

    public ArrayList<ItemData> getItems(String cdLectivo, Integer numPreco, Integer cdPropina, Integer cdModalidade, Integer cdCurso, OrderByClause _orderBy) throws SQLException {
        return ItemOracleHome.getHome().getItems(cdLectivo,numPreco,cdPropina,cdModalidade,cdCurso,_orderBy);
    }
    
    
    
    public ArrayList<ItemContaCorrenteData> getItemsByCursoAluno (Integer _cdCurso, Long _numAluno) throws SQLException {
        // Delegates to findItemsByCursoAluno, using course and student instead of an account code.
        return ItemContaCorrenteOracleHome.getHome().findItemsByCursoAluno(_cdCurso, _numAluno);
    }
    
    public long getMediaTempoConclusao(Integer _codDocumento) throws SQLException {
    	// Returns a long computed by DocumentoOracleHome for the given document code.
    	return DocumentoOracleHome.getHome().getMediaTempoConclusao(_codDocumento);
    }
    
    public ModalidadeData getModalidade(Integer cdModalidade) throws SQLException {
        // Looks up a modality by its code alone through getByCod. The overload below instead uses
        // the full price key with cdCursoCxa.
        return ModalidadeOracleHome.getHome().getByCod(cdModalidade);
    }
    
    public ModalidadeData getModalidade(String cdLectivo, Integer numPreco, Integer cdPropina, Integer cdModalidade, Integer cdCursoCxa) throws SQLException {
        // Five-part key: year, price number, fee, modality and course.
        return ModalidadeOracleHome.getHome().getModalidade(cdLectivo, numPreco, cdPropina, cdModalidade,cdCursoCxa);
    }
    
    public ArrayList<ModalidadeData> getModalidadesValidas(Long _codConta, String anoLec, Integer numPreco, Integer cdPropina, Integer numPrestacoes) throws SQLException {
    	// Filters by account, year, price, fee and number of instalments, passed in that order.
    	return ModalidadeOracleHome.getHome().getModalidadesValidas(_codConta,anoLec,numPreco,cdPropina,numPrestacoes);
    }
    
	public MoedaData getMoeda(Integer cdMoeda) throws SQLException {
        // Currency lookup by code through the home's getMoedaBycdMoeda.
        return MoedaOracleHome.getHome().getMoedaBycdMoeda(cdMoeda);
    }
	
	public ArrayList<MovimentoData> getMovimentos(Long _codConta, String _descricao, Date mindata, Date maxdata, Double _valor, String _nrcheque, OrderByClause _orderBy) throws SQLException {
		// Same six filters as countMovimentos plus an ordering clause.
		return ExtractoOracleHome.getHome().getMovimentos(_codConta, _descricao, mindata, maxdata, _valor, _nrcheque, _orderBy);
	}
	
	public ArrayList<MultaItemData> getMultasItemByConta(Long codConta) throws SQLException {
		// Fines are listed per account here. The next method narrows them to one item.
		return MultaItemOracleHome.getHome().findMultasItemByConta(codConta);
	}
	
	public ArrayList<MultaItemData> getMultasItemByContaAndItem(Long codConta, Long codItem) throws SQLException {
		return MultaItemOracleHome.getHome().findMultasItemByContaAndItem(codConta,codItem);
	}
	
  	public OrderByClause getNewOrderByClause(int multPropForOneProp) {
      	// The only method that builds an object itself rather than delegating. It returns an
      	// OracleOrderByClause as the generic OrderByClause, so callers stay independent of the
      	// Oracle type. The int goes straight to its constructor.
      	return new OracleOrderByClause(multPropForOneProp);
    }
 
    public ArrayList<PrestacaoData> getPrestacoes(String cdLectivo, Integer numPreco, Integer codPropina, Integer cdModalidade, Integer codCurso, OrderByClause _orderBy) throws SQLException {
       // Same filter order as countPrestacoes, plus ordering.
       return PrestacaoOracleHome.getHome().getPrestacoes(cdLectivo,numPreco,codPropina,cdModalidade,codCurso,_orderBy);
    }
    
    public PropinaData getPropina(Integer cdPropina) throws SQLException {
        return PropinaOracleHome.getHome().getPropina(cdPropina);
    }
    
    public RecebimentoData getRecebimento(Long _codConta, Long numRecebimento) throws SQLException {
        // A receipt is identified by account code together with receipt number.
        return RecebimentoOracleHome.getHome().getRecebimento(_codConta, numRecebimento);
    }
  
  
    public ArrayList<RecebimentoData> getRecebimentosByItem(Long _codConta, Long _numItem, OrderByClause _orderBy) throws SQLException {
        return RecebimentoOracleHome.getHome().getRecebimentosByItem(_codConta, _numItem, _orderBy);
    }

public ReciboData getRecibo(Long _numRecibo, Integer _codFinanceira, Integer _cdSerie) throws SQLException {
	// A receipt uses the same three-part key as an invoice: number, financial code and series.
	return ReciboOracleHome.getHome().getRecibo(_numRecibo,_codFinanceira,_cdSerie);
}

public ArrayList<ReciboData> getReciboByFactura(Long _numFactura, Integer _codFinanceira, Integer _cdSerie) throws SQLException {
	// Finds receipts tied to one invoice, identified by its three-part key.
	return ReciboOracleHome.getHome().getReciboByFactura(_numFactura,_codFinanceira,_cdSerie);
} 

public ArrayList<REFMBAlunoData> getReferenciasValidasByAluno(String _cdAluno, String _cdCurso, OrderByClause _orderBy) throws SQLException {
	// Student and course codes are Strings here, unlike the Long and Integer codes used elsewhere,
	// so callers must convert before calling.
	return REFMBAlunoOracleHome.getHome().getReferenciasValidasByAluno(_cdAluno,_cdCurso,_orderBy);
}

	/**
	 * <p>Returns an array of Object with the current account's balance given the id.</p>
	 * 
	 * @param _codConta Account number
	 */
	public Object[] getSaldoConta (Long _codConta) throws SQLException {
   		// The balance comes back as an untyped Object array. Its element count and types are set
   		// by ContaCorrenteOracleHome, so callers must read it by position.
   		return ContaCorrenteOracleHome.getHome().getSaldoConta(_codConta);
    }
	
	public String getSiglaMoedaRef() throws SQLException {
    	// Takes no arguments and returns the reference currency's acronym as a String.
    	return MoedaOracleHome.getHome().findSiglaMoedaRef();
    }
	
	public EmolumentoData getValorEmolumento(Integer _cdCurso, Long _cdAluno, String _cdLectivo, Integer _codEmolumento) throws SQLException {
		// Returns EmolumentoData rather than a number. The lookup takes course, student, year and
		// emolument code, and the home method is findValorEmolumento.
		return EmolumentoOracleHome.getHome().findValorEmolumento(_cdCurso,_cdAluno,_cdLectivo,_codEmolumento);
	}
    
    public Object[] getValorEmolumentosDivida(Long _codConta) throws SQLException {
        // Debt totals come in mixed shapes: emolument and fee debts return Object arrays, while
        // fine debt and fine forecast return Strings. Callers must handle each shape.
        return ItemContaCorrenteOracleHome.getHome().getValorEmolumentosDivida(_codConta);
    }
    
    public String getValorMultasDivida(Long _codConta) throws SQLException {
		return ItemContaCorrenteOracleHome.getHome().getValorMultasDivida(_codConta);
	}
    
    public String getValorPrevisaoMultas(Long _codConta) throws SQLException {
    	// Delegates to findValorPrevisaoMultas, with account code only.
    	return ItemContaCorrenteOracleHome.getHome().findValorPrevisaoMultas(_codConta);
    }
    
    public Object[] getValorPropinasDivida(Long _codConta) throws SQLException{
        return ItemContaCorrenteOracleHome.getHome().getValorPropinasDivida(_codConta);        
    }
    
    public Object[] getValorPropinasVencer(Long _codConta, Integer _dias, Boolean _planoPgAtivos) throws SQLException {
    	// _planoPgAtivos is a boxed Boolean passed through as given. Any handling of null is up to
    	// the home.
    	return ItemContaCorrenteOracleHome.getHome().getValorPropinasVencer(_codConta, _dias, _planoPgAtivos);
    }
    
    public Integer insertDocumento (DocumentoData _document) throws SQLException {
        // Insert methods that return Integer or Long give back the key produced by the home.
        return DocumentoOracleHome.getHome().insertDocumento(_document);
    }
    
    public Integer insertGrupoDocumento(GrupoDocumentoData _grupodoc) throws SQLException {
        // Returns the Integer key of the new document group.
        return GrupoDocumentoOracleHome.getHome().insertGrupoDocumento(_grupodoc);
    }
    
    @Deprecated
    public Long insertItemContaCorrente(ItemContaCorrenteData _itemConta, Integer codDocumento, Integer cdCurso,Connection _conn) throws SQLException{
        return ItemContaCorrenteOracleHome.getHome().insertItemContaCorrente(_itemConta,codDocumento,cdCurso,_conn);
    }
    
    public Integer insertModoEntrega (ModoEntregaData _modoEntrega) throws SQLException {
    	return ModosEntregaOracleHome.getHome().insertModoEntrega(_modoEntrega);
    }
    
    public Integer insertModoPagamento (ModoPagamentoData _modoPagamento) throws SQLException {
    	return ModoPagamentoOracleHome.getHome().insertModoPagamento(_modoPagamento);
    }
   
    /**
     * <p>Inserts a requisition into database.</p>
     * 
     * @param _requisition Requisition data
     */
    public Long[] insertRequisicao(RequisicaoData _requisition) throws SQLException {
    	// Returns an array of Long values for a single requisition. Their meaning and length are
    	// set by RequisicaoOracleHome.
    	return RequisicaoOracleHome.getHome().insertRequisicao(_requisition);        
    }
    
    public Long insertRequisicoes (RequisicaoData _requisicoes[]) throws SQLException {
    	// Takes an array of requisitions but returns a single Long.
    	return RequisicaoOracleHome.getHome().insertRequisicoes(_requisicoes);
    }
    
    public void insertSebenta(SebentaData _sebenta) throws SQLException {
    	// Unlike the other inserts, this returns nothing, so the caller gets no key back.
    	SebentaOracleHome.getHome().insertSebenta(_sebenta);
    }
    
    public Integer insertSituacaoRequisicao (SituacaoRequisicaoData _situacao) throws SQLException {
    	// Returns the Integer code of the new requisition state.
    	return SituacaoRequisicaoOracleHome.getHome().insertSituacaoRequisicao(_situacao);
    }

    public ArrayList<RequisicaoData> searchRequisicoes(RequisicaoSearchFilter filters, OrderByClause orderBy) throws SQLException {
    	// Takes the same filter object as countSearchRequisicoes, plus ordering.
    	return RequisicaoOracleHome.getHome().searchRequisicoes(filters,orderBy);
    }
    
    
    public void updateDocumento (DocumentoData _document) throws SQLException {
        // Update methods return nothing and pass the whole data object to the home.
        DocumentoOracleHome.getHome().updateDocumento(_document);
    }

    public void updateGrupoDocumento(GrupoDocumentoData _grupodoc) throws SQLException {
        GrupoDocumentoOracleHome.getHome().updateGrupoDocumento(_grupodoc);
    }

    public void updateModoEntrega (ModoEntregaData _modoEntrega) throws SQLException {
    	ModosEntregaOracleHome.getHome().updateModoEntrega(_modoEntrega);
    }

    public void updateModoPagamento (ModoPagamentoData _modoPagamento) throws SQLException {
    	ModoPagamentoOracleHome.getHome().updateModoPagamento(_modoPagamento);
    }
  
    public void updateSebenta(SebentaData _sebenta) throws SQLException {
    	SebentaOracleHome.getHome().updateSebenta(_sebenta);
    }
    
    /**
     * <p>Updates requisition's situation to the given one.</p>
     * 
     * @param numRequisicao Requisition number
     * @param codSituacao Situation number
     */
    public void updateSituacao (Long numRequisicao, Integer codSituacao) throws SQLException {
    	// Changes the state of one requisition. updateSituacaoRequisicao instead edits a state
    	// record itself.
    	RequisicaoOracleHome.getHome().updateSituacao(numRequisicao, codSituacao);
    }
    
    public void updateSituacaoRequisicao (SituacaoRequisicaoData _situacaoRequisicao) throws SQLException {
    	// Edits the SituacaoRequisicaoData record, using the same home as its insert, find and
    	// delete methods.
    	SituacaoRequisicaoOracleHome.getHome().updateSituacaoRequisicao(_situacaoRequisicao);
    }
}
