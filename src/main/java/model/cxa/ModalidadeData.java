/*
 * Holds the settings of one record as 18 String properties with getters and setters, plus a
 * toString that prints all of them. Fields such as preco, anoMin, anoMax and multaPercent are
 * plain text: nothing parses or compares them, so no ordering between anoMin and anoMax is
 * enforced here and any such rule falls to whoever fills the object. The class does not implement
 * Serializable.
 */
package model.cxa;

public class ModalidadeData
{
  private String codModalidade;
  private String descricao;
  private String protegida;
  private String anoLectivo;
  private String codPropina;
  private String preco;
  private String item;

  /**
   * Prints all 18 properties in its own order, starting with agrupar, which does not follow the
   * declaration order; anyone reading log lines should key on the names, not on position.
   */
  public String toString()
  {
    StringBuffer buf = new StringBuffer();
    buf.append("ModalidadeData");

    buf.append("{");
    buf.append("agrupar=").append(this.agrupar);
    buf.append(",");
    buf.append("codModalidade=").append(this.codModalidade);
    buf.append(",");
    buf.append("descricao=").append(this.descricao);
    buf.append(",");
    buf.append("protegida=").append(this.protegida);
    buf.append(",");
    buf.append("anoLectivo=").append(this.anoLectivo);
    buf.append(",");
    buf.append("codPropina=").append(this.codPropina);
    buf.append(",");
    buf.append("preco=").append(this.preco);
    buf.append(",");
    buf.append("item=").append(this.item);
    buf.append(",");
    buf.append("valorGlobal=").append(this.valorGlobal);
    buf.append(",");
    buf.append("limitaGlobal=").append(this.limitaGlobal);
    buf.append(",");
    buf.append("tipoAluno=").append(this.tipoAluno);
    buf.append(",");
    buf.append("descTipoAluno=").append(this.descTipoAluno);
    buf.append(",");
    buf.append("anoMin=").append(this.anoMin);
    buf.append(",");
    buf.append("anoMax=").append(this.anoMax);
    buf.append(",");
    buf.append("usaItems=").append(this.usaItems);
    buf.append(",");
    buf.append("ambitoInsc=").append(this.ambitoInsc);
    buf.append(",");
    buf.append("multaPercent=").append(this.multaPercent);
    buf.append(",");
    buf.append("prestacoes=").append(this.prestacoes);
    buf.append("}");

    return buf.toString();
  }

  public String getAgrupar()
  {
    return this.agrupar;
  }

  public void setAgrupar(String agrupar)
  {
    this.agrupar = agrupar;
  }

  public String getAnoLectivo()
  {
    return this.anoLectivo;
  }

  public void setAnoLectivo(String anoLectivo)
  {
    this.anoLectivo = anoLectivo;
  }

  /**
   * anoMax and anoMin are compared nowhere in this class; as Strings, compareTo would rank 10
   * before 9, so any numeric check must parse them first.
   */
  public String getAnoMax()
  {
    return this.anoMax;
  }

  public void setAnoMax(String anoMax)
  {
    this.anoMax = anoMax;
  }

  public String getAnoMin()
  {
    return this.anoMin;
  }

  public void setAnoMin(String anoMin)
  {
    this.anoMin = anoMin;
  }

  public String getCodModalidade()
  {
    return this.codModalidade;
  }

  public void setCodModalidade(String codModalidade)
  {
    this.codModalidade = codModalidade;
  }

  public String getCodPropina()
  {
    return this.codPropina;
  }

  public void setCodPropina(String codPropina)
  {
    this.codPropina = codPropina;
  }

  public String getDescricao()
  {
    return this.descricao;
  }

  public void setDescricao(String descricao)
  {
    this.descricao = descricao;
  }

  public String getDescTipoAluno()
  {
    return this.descTipoAluno;
  }

  public void setDescTipoAluno(String descTipoAluno)
  {
    this.descTipoAluno = descTipoAluno;
  }

  public String getItem()
  {
    return this.item;
  }

  public void setItem(String item)
  {
    this.item = item;
  }

  public String getLimitaGlobal()
  {
    return this.limitaGlobal;
  }

  public void setLimitaGlobal(String limitaGlobal)
  {
    this.limitaGlobal = limitaGlobal;
  }

  public String getMultaPercent()
  {
    return this.multaPercent;
  }

  public void setMultaPercent(String multaPercent)
  {
    this.multaPercent = multaPercent;
  }

  /**
   * preco and valorGlobal are independent fields; setting one changes neither the other nor
   * limitaGlobal.
   */
  public String getPreco()
  {
    return this.preco;
  }

  public void setPreco(String preco)
  {
    this.preco = preco;
  }

  public String getPrestacoes()
  {
    return this.prestacoes;
  }

  public void setPrestacoes(String prestacoes)
  {
    this.prestacoes = prestacoes;
  }

  public String getProtegida()
  {
    return this.protegida;
  }

  public void setProtegida(String protegida)
  {
    this.protegida = protegida;
  }

  public String getTipoAluno()
  {
    return this.tipoAluno;
  }

  public void setTipoAluno(String tipoAluno)
  {
    this.tipoAluno = tipoAluno;
  }

  public String getUsaItems()
  {
    return this.usaItems;
  }

  public void setUsaItems(String usaItems)
  {
    this.usaItems = usaItems;
  }

  public String getValorGlobal()
  {
    return this.valorGlobal;
  }

  public void setValorGlobal(String valorGlobal)
  {
    this.valorGlobal = valorGlobal;
  }

  /**
   * These eleven fields are declared after most of the accessors; like the first seven, they start
   * null and change only through their setters.
   */
  private String valorGlobal;
  private String limitaGlobal;
  private String tipoAluno;
  private String descTipoAluno;
  private String anoMin;
  private String anoMax;
  private String usaItems;
  private String ambitoInsc;
  private String agrupar;
  private String multaPercent;
  private String prestacoes;

  /**
   * The ambitoInsc accessors sit after the field block but behave like the rest: the getter
   * returns whatever the setter stored, or null if it was never set.
   */
  public String getAmbitoInsc()
  {
    return this.ambitoInsc;
  }

  public void setAmbitoInsc(String ambitoInsc)
  {
    this.ambitoInsc = ambitoInsc;
  }
}
