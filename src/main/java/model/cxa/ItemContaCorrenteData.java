/*
 * Holds one record as a bag of 42 String properties that a caller fills through setters and reads
 * back through getters, with no logic linking one property to another. Amounts, percentages, dates
 * and flags are all kept as text, so nothing here parses, rounds or validates them, and later
 * readers get whatever format the caller supplied. The class is Serializable, so an instance can
 * be written to a stream as it stands, and toString renders a fixed subset of the properties for
 * logging.
 */
package model.cxa;

import java.io.Serializable;

/**
 * Relies on the implicit no-argument constructor, so a fresh instance has every property null
 * until its setter is called.
 */
public class ItemContaCorrenteData
  implements Serializable
{
  /**
   * Fixed at 1L, so a stream written before a field was added or removed still deserializes; a
   * property absent from the older stream comes back as null instead of causing a failure.
   */
  private static final long serialVersionUID = 1L;
  /**
   * Every property below is a plain String with no initial value, so each starts as null, and the
   * setters accept null, empty or malformed text without complaint.
   */
  private String anoCivil;
  private String anoLectivo;
  private String anulado;
  private String atraso;
  private String codConta;
  /**
   * The date properties are text in whatever layout the caller supplies; dataVencimento and
   * dataVencimentoFormato3 are independent fields, so setting one never updates the other.
   */
  private String dataInicioPagamento;
  private String dataLimite;
  private String dataUltimoRecebimento;
  private String dataVencimento;
  private String dataVencimentoFormato3;
  private String descricao;
  private String descTipo;
  /**
   * Each desc-prefixed property sits beside a plain counterpart, such as descTotal with total and
   * descTotalDivida with totalDivida; the class keeps no link within a pair, so a caller that
   * changes one must also set the other or the two drift apart.
   */
  private String descTotal;
  private String descTotalDivida;
  private String descTotalDividaRefMB;
  private String descTotalPago;
  private String descValorMontante;
  private String divida;
  private String dsPropina;
  private String facturado;
  private String itemConta;
  private String modalidade;
  private String multa;
  private String nrEntidade;
  private String numItem;
  private String observacoes;
  private String pago;
  /**
   * pctAcrescimo, pctDesconto and pctIva are stored as text, so any arithmetic must parse them
   * first, and nothing here tells a value written as 23 apart from one written as 0.23.
   */
  private String pctAcrescimo;
  private String pctDesconto;
  private String pctIva;
  private String prestacao;
  private String produto;
  private String quantidade;
  /**
   * Of refMB, totalDividaRefMB, descTotalDividaRefMB and valorRefMB, only refMB shows up in
   * toString; the other three are held and serialized but never printed.
   */
  private String refMB;
  private String tipo;
  private String total;
  private String totalDivida;
  private String totalDividaRefMB;
  private String totalPago;
  private String totalValor;
  private String valorMontante;
  private String valorRefMB;

  /**
   * Each getter returns the stored reference with no defaulting, so a property that was never set
   * yields null and callers must handle that case.
   */
  public String getAnoCivil()
  {
    return this.anoCivil;
  }

  public String getAnoLectivo()
  {
    return this.anoLectivo;
  }

  public String getAnulado()
  {
    return this.anulado;
  }

  public String getAtraso()
  {
    return this.atraso;
  }

  public String getCodConta()
  {
    return this.codConta;
  }

  public String getDataInicioPagamento()
  {
    return this.dataInicioPagamento;
  }

  public String getDataLimite()
  {
    return this.dataLimite;
  }

  public String getDataUltimoRecebimento()
  {
    return this.dataUltimoRecebimento;
  }

  public String getDataVencimento()
  {
    return this.dataVencimento;
  }

  public String getDataVencimentoFormato3()
  {
    return this.dataVencimentoFormato3;
  }

  public String getDescricao()
  {
    return this.descricao;
  }

  public String getDescTipo()
  {
    return this.descTipo;
  }

  public String getDescTotal()
  {
    return this.descTotal;
  }

  public String getDescTotalDivida()
  {
    return this.descTotalDivida;
  }

  public String getDescTotalDividaRefMB()
  {
    return this.descTotalDividaRefMB;
  }

  public String getDescTotalPago()
  {
    return this.descTotalPago;
  }

  public String getDescValorMontante()
  {
    return this.descValorMontante;
  }

  public String getDivida()
  {
    return this.divida;
  }

  public String getDsPropina()
  {
    return this.dsPropina;
  }

  public String getFacturado()
  {
    return this.facturado;
  }

  public String getItemConta()
  {
    return this.itemConta;
  }

  public String getModalidade()
  {
    return this.modalidade;
  }

  public String getMulta()
  {
    return this.multa;
  }

  public String getNrEntidade()
  {
    return this.nrEntidade;
  }

  public String getNumItem()
  {
    return this.numItem;
  }

  public String getObservacoes()
  {
    return this.observacoes;
  }

  public String getPago()
  {
    return this.pago;
  }

  public String getPctAcrescimo()
  {
    return this.pctAcrescimo;
  }

  public String getPctDesconto()
  {
    return this.pctDesconto;
  }

  public String getPctIva()
  {
    return this.pctIva;
  }

  public String getPrestacao()
  {
    return this.prestacao;
  }

  public String getProduto()
  {
    return this.produto;
  }

  public String getQuantidade()
  {
    return this.quantidade;
  }

  public String getRefMB()
  {
    return this.refMB;
  }

  public String getTipo()
  {
    return this.tipo;
  }

  public String getTotal()
  {
    return this.total;
  }

  public String getTotalDivida()
  {
    return this.totalDivida;
  }

  public String getTotalDividaRefMB()
  {
    return this.totalDividaRefMB;
  }

  public String getTotalPago()
  {
    return this.totalPago;
  }

  public String getTotalValor()
  {
    return this.totalValor;
  }

  public String getValorMontante()
  {
    return this.valorMontante;
  }

  public String getValorRefMB()
  {
    return this.valorRefMB;
  }

  /**
   * Each setter overwrites its field with the argument unchanged, with no trimming or format
   * check, so an empty string and null stay distinct values.
   */
  public void setAnoCivil(String anoCivil)
  {
    this.anoCivil = anoCivil;
  }

  public void setAnoLectivo(String anoLectivo)
  {
    this.anoLectivo = anoLectivo;
  }

  public void setAnulado(String anulado)
  {
    this.anulado = anulado;
  }

  public void setAtraso(String atraso)
  {
    this.atraso = atraso;
  }

  public void setCodConta(String codConta)
  {
    this.codConta = codConta;
  }

  public void setDataInicioPagamento(String dataInicioPagamento)
  {
    this.dataInicioPagamento = dataInicioPagamento;
  }

  public void setDataLimite(String dataLimite)
  {
    this.dataLimite = dataLimite;
  }

  public void setDataUltimoRecebimento(String dataUltimoRecebimento)
  {
    this.dataUltimoRecebimento = dataUltimoRecebimento;
  }

  public void setDataVencimento(String dataVencimento)
  {
    this.dataVencimento = dataVencimento;
  }

  public void setDataVencimentoFormato3(String dataVencimentoFormato3)
  {
    this.dataVencimentoFormato3 = dataVencimentoFormato3;
  }

  public void setDescricao(String descricao)
  {
    this.descricao = descricao;
  }

  public void setDescTipo(String descTipo)
  {
    this.descTipo = descTipo;
  }

  public void setDescTotal(String descTotal)
  {
    this.descTotal = descTotal;
  }

  public void setDescTotalDivida(String descTotalDivida)
  {
    this.descTotalDivida = descTotalDivida;
  }

  public void setDescTotalDividaRefMB(String descTotalDividaRefMB)
  {
    this.descTotalDividaRefMB = descTotalDividaRefMB;
  }

  public void setDescTotalPago(String descTotalPago)
  {
    this.descTotalPago = descTotalPago;
  }

  public void setDescValorMontante(String descValorMontante)
  {
    this.descValorMontante = descValorMontante;
  }

  public void setDivida(String divida)
  {
    this.divida = divida;
  }

  public void setDsPropina(String dsPropina)
  {
    this.dsPropina = dsPropina;
  }

  public void setFacturado(String facturado)
  {
    this.facturado = facturado;
  }

  public void setItemConta(String itemConta)
  {
    this.itemConta = itemConta;
  }

  public void setModalidade(String modalidade)
  {
    this.modalidade = modalidade;
  }

  public void setMulta(String multa)
  {
    this.multa = multa;
  }

  public void setNrEntidade(String nrEntidade)
  {
    this.nrEntidade = nrEntidade;
  }

  public void setNumItem(String numItem)
  {
    this.numItem = numItem;
  }

  public void setObservacoes(String observacoes)
  {
    this.observacoes = observacoes;
  }

  public void setPago(String pago)
  {
    this.pago = pago;
  }

  public void setPctAcrescimo(String pctAcrescimo)
  {
    this.pctAcrescimo = pctAcrescimo;
  }

  public void setPctDesconto(String pctDesconto)
  {
    this.pctDesconto = pctDesconto;
  }

  public void setPctIva(String pctIva)
  {
    this.pctIva = pctIva;
  }

  public void setPrestacao(String prestacao)
  {
    this.prestacao = prestacao;
  }

  public void setProduto(String produto)
  {
    this.produto = produto;
  }

  public void setQuantidade(String quantidade)
  {
    this.quantidade = quantidade;
  }

  public void setRefMB(String refMB)
  {
    this.refMB = refMB;
  }

  public void setTipo(String tipo)
  {
    this.tipo = tipo;
  }

  public void setTotal(String total)
  {
    this.total = total;
  }

  public void setTotalDivida(String totalDivida)
  {
    this.totalDivida = totalDivida;
  }

  public void setTotalDividaRefMB(String totalDividaRefMB)
  {
    this.totalDividaRefMB = totalDividaRefMB;
  }

  public void setTotalPago(String totalPago)
  {
    this.totalPago = totalPago;
  }

  public void setTotalValor(String totalValor)
  {
    this.totalValor = totalValor;
  }

  public void setValorMontante(String valorMontante)
  {
    this.valorMontante = valorMontante;
  }

  public void setValorRefMB(String valorRefMB)
  {
    this.valorRefMB = valorRefMB;
  }

  /**
   * Builds a brace-wrapped, comma-separated name=value list for 32 of the 42 properties. anoCivil,
   * dataInicioPagamento, dataVencimentoFormato3, descTotalDividaRefMB, dsPropina, nrEntidade,
   * numItem, totalDividaRefMB, totalValor and valorRefMB are left out, so two items that differ
   * only in those print identically. A null property appears as the text null, because
   * StringBuffer.append turns a null String into those four letters.
   */
  public String toString()
  {
    StringBuffer buf = new StringBuffer();
    buf.append("ItemContaCorrenteData");

    // For example, with only codConta set to 7, the output begins
    // ItemContaCorrenteData{anoLectivo=null,codConta=7,itemConta=null and carries on with null for
    // every other printed property.
    buf.append("{");
    buf.append("anoLectivo=").append(this.anoLectivo);
    buf.append(",");
    buf.append("codConta=").append(this.codConta);
    buf.append(",");
    buf.append("itemConta=").append(this.itemConta);
    buf.append(",");
    buf.append("descricao=").append(this.descricao);
    buf.append(",");
    buf.append("refMB=").append(this.refMB);
    buf.append(",");
    buf.append("quantidade=").append(this.quantidade);
    buf.append(",");
    buf.append("totalDivida=").append(this.totalDivida);
    buf.append(",");
    buf.append("descTotalDivida=").append(this.descTotalDivida);
    buf.append(",");
    buf.append("total=").append(this.total);
    buf.append(",");
    buf.append("descTotal=").append(this.descTotal);
    buf.append(",");
    buf.append("totalPago=").append(this.totalPago);
    buf.append(",");
    buf.append("descTotalPago=").append(this.descTotalPago);
    buf.append(",");
    buf.append("valorMontante=").append(this.valorMontante);
    buf.append(",");
    buf.append("descValorMontante=").append(this.descValorMontante);
    buf.append(",");
    buf.append("pctAcrescimo=").append(this.pctAcrescimo);
    buf.append(",");
    buf.append("pctDesconto=").append(this.pctDesconto);
    buf.append(",");
    buf.append("pctIva=").append(this.pctIva);
    buf.append(",");
    buf.append("prestacao=").append(this.prestacao);
    buf.append(",");
    buf.append("tipo=").append(this.tipo);
    buf.append(",");
    buf.append("descTipo=").append(this.descTipo);
    buf.append(",");
    buf.append("modalidade=").append(this.modalidade);
    buf.append(",");
    buf.append("anulado=").append(this.anulado);
    buf.append(",");
    buf.append("observacoes=").append(this.observacoes);
    buf.append(",");
    buf.append("facturado=").append(this.facturado);
    buf.append(",");
    buf.append("divida=").append(this.divida);
    buf.append(",");
    buf.append("dataVencimento=").append(this.dataVencimento);
    buf.append(",");
    buf.append("atraso=").append(this.atraso);
    buf.append(",");
    buf.append("multa=").append(this.multa);
    buf.append(",");
    buf.append("pago=").append(this.pago);
    buf.append(",");
    buf.append("dataUltimoRecebimento=").append(this.dataUltimoRecebimento);
    buf.append(",");
    buf.append("produto=").append(this.produto);
    buf.append(",");
    buf.append("dataLimite=").append(this.dataLimite);
    // No comma comes before the closing brace, because a separator is appended only between
    // entries and never after the last one.
    buf.append("}");

    return buf.toString();
  }
}
