/*
 * Describes one delivery option as seven String properties plus two Integer constants, CORREIO and
 * TESOURARIA, with plain accessors and a toString that lists every property. It is Serializable
 * with serialVersionUID fixed at 1L, so adding fields keeps older streams readable, with the new
 * fields read back as null.
 */
package model.cxa;

import java.io.Serializable;

public class ModoEntregaData
  implements Serializable
{
  private static final long serialVersionUID = 1L;
  /**
   * The constants are Integer objects while codModoEntrega is a String, so matching needs a
   * conversion such as CORREIO.toString().equals(code). Because new Integer creates a distinct
   * instance, comparing against another Integer must use equals, not ==.
   */
  public static final Integer CORREIO = new Integer(1);

  public static final Integer TESOURARIA = new Integer(2);
  private String codModoEntrega;
  private String descricao;
  private String resumo;
  private String sigla;
  private String acrescimo;
  private String desconto;
  private String tempoEntrega;

  public String toString()
  {
    StringBuffer buf = new StringBuffer();
    buf.append("ModoEntregaData");

    buf.append("{");
    // acrescimo is printed first, ahead of codModoEntrega, so the log order does not follow the
    // field order.
    buf.append("acrescimo=").append(this.acrescimo);
    buf.append(",");
    buf.append("codModoEntrega=").append(this.codModoEntrega);
    buf.append(",");
    buf.append("descricao=").append(this.descricao);
    buf.append(",");
    buf.append("resumo=").append(this.resumo);
    buf.append(",");
    buf.append("sigla=").append(this.sigla);
    buf.append(",");
    buf.append("desconto=").append(this.desconto);
    buf.append(",");
    buf.append("tempoEntrega=").append(this.tempoEntrega);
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

  public String getCodModoEntrega()
  {
    return this.codModoEntrega;
  }

  public void setCodModoEntrega(String codModoEntrega)
  {
    this.codModoEntrega = codModoEntrega;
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

  public String getTempoEntrega()
  {
    return this.tempoEntrega;
  }

  public void setTempoEntrega(String tempoEntrega)
  {
    this.tempoEntrega = tempoEntrega;
  }
}
