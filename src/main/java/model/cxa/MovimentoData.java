/*
 * Records one entry as nine String properties with plain accessors, plus two String constants,
 * TIPO_DEBITO and TIPO_CREDITO, whose values are the texts debito and credito. credito and debito
 * are separate fields, and nothing here ties either of them, or tipo, to the others.
 */
package model.cxa;

public class MovimentoData
{
  private String conta;
  private String descricao;
  private String dataEfectiva;
  private String credito;
  private String debito;
  private String item;
  private String tipo;
  private String cheque;
  /**
   * setTipo does not check its argument against these constants, so any text is stored, including
   * a differently cased Debito; comparisons should call equals on the constant.
   */
  public static final String TIPO_DEBITO = "debito";

  public static final String TIPO_CREDITO = "credito";

  /**
   * Prints eight of the nine properties; cdAnulado is left out, so two instances that differ only
   * in that field print the same.
   */
  public String toString()
  {
    StringBuffer buf = new StringBuffer();
    buf.append("MovimentoData");

    buf.append("{");
    buf.append("conta=").append(this.conta);
    buf.append(",");
    buf.append("descricao=").append(this.descricao);
    buf.append(",");
    buf.append("dataEfectiva=").append(this.dataEfectiva);
    buf.append(",");
    buf.append("credito=").append(this.credito);
    buf.append(",");
    buf.append("debito=").append(this.debito);
    buf.append(",");
    buf.append("item=").append(this.item);
    buf.append(",");
    buf.append("tipo=").append(this.tipo);
    buf.append(",");
    buf.append("cheque=").append(this.cheque);
    buf.append("}");

    return buf.toString();
  }

  public String getCheque()
  {
    return this.cheque;
  }

  public void setCheque(String cheque)
  {
    this.cheque = cheque;
  }

  public String getConta()
  {
    return this.conta;
  }

  public void setConta(String conta)
  {
    this.conta = conta;
  }

  public String getCredito()
  {
    return this.credito;
  }

  public void setCredito(String credito)
  {
    this.credito = credito;
  }

  public String getDataEfectiva()
  {
    return this.dataEfectiva;
  }

  public void setDataEfectiva(String dataEfectiva)
  {
    this.dataEfectiva = dataEfectiva;
  }

  public String getDebito()
  {
    return this.debito;
  }

  public void setDebito(String debito)
  {
    this.debito = debito;
  }

  public String getDescricao()
  {
    return this.descricao;
  }

  public void setDescricao(String descricao)
  {
    this.descricao = descricao;
  }

  public String getItem()
  {
    return this.item;
  }

  public void setItem(String item)
  {
    this.item = item;
  }

  public String getTipo()
  {
    return this.tipo;
  }

  public void setTipo(String tipo)
  {
    this.tipo = tipo;
  }

  /**
   * Declared after the other accessors, and null until setCdAnulado is called.
   */
  private String cdAnulado;

  public String getCdAnulado()
  {
    return this.cdAnulado;
  }

  public void setCdAnulado(String cdAnulado)
  {
    this.cdAnulado = cdAnulado;
  }
}
