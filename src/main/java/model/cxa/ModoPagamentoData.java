/*
 * Describes one payment option as seven String properties with plain accessors, plus three Integer
 * constants with values 1, 2 and 3. It is Serializable with serialVersionUID fixed at 1L, and
 * toString prints every property for logging.
 */
package model.cxa;

import java.io.Serializable;

public class ModoPagamentoData
  implements Serializable
{
  private static final long serialVersionUID = 1L;
  /**
   * codModoPagamento is a String, so testing it against these constants means converting one side
   * first; for example, MULTIBANCO.toString().equals("3") is true. Each constant is its own
   * Integer object, so Integer comparisons need equals rather than ==.
   */
  public static final Integer SALDO_CONTA_CORRENTE = new Integer(1);

  public static final Integer TESOURARIA = new Integer(2);

  public static final Integer MULTIBANCO = new Integer(3);
  private String codModoPagamento;
  private String descricao;
  private String resumo;
  private String sigla;
  private String acrescimo;
  private String desconto;
  private String prePagamento;

  public String toString()
  {
    StringBuffer buf = new StringBuffer();
    buf.append("ModoPagamentoData");

    buf.append("{");
    buf.append("acrescimo=").append(this.acrescimo);
    buf.append(",");
    buf.append("codModoPagamento=").append(this.codModoPagamento);
    buf.append(",");
    buf.append("descricao=").append(this.descricao);
    buf.append(",");
    buf.append("resumo=").append(this.resumo);
    buf.append(",");
    buf.append("sigla=").append(this.sigla);
    buf.append(",");
    buf.append("desconto=").append(this.desconto);
    buf.append(",");
    // prePagamento is stored as text like the rest, and nothing here checks it against
    // codModoPagamento or any other field.
    buf.append("prePagamento=").append(this.prePagamento);
    buf.append("}");

    return buf.toString();
  }

  public String getAcrescimo()
  {
    return this.acrescimo;
  }

  public void setAcrescimo(String acrescimo)
  {
    this.acrescimo = acrescimo;
  }

  public String getCodModoPagamento()
  {
    return this.codModoPagamento;
  }

  public void setCodModoPagamento(String codModoPagamento)
  {
    this.codModoPagamento = codModoPagamento;
  }

  public String getDesconto()
  {
    return this.desconto;
  }

  public void setDesconto(String desconto)
  {
    this.desconto = desconto;
  }

  public String getDescricao()
  {
    return this.descricao;
  }

  public void setDescricao(String descricao)
  {
    this.descricao = descricao;
  }

  public String getPrePagamento()
  {
    return this.prePagamento;
  }

  public void setPrePagamento(String prePagamento)
  {
    this.prePagamento = prePagamento;
  }

  public String getResumo()
  {
    return this.resumo;
  }

  public void setResumo(String resumo)
  {
    this.resumo = resumo;
  }

  public String getSigla()
  {
    return this.sigla;
  }

  public void setSigla(String sigla)
  {
    this.sigla = sigla;
  }
}
