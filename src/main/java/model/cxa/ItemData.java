/*
 * Carries seven String properties (codItem, descricao, valor, descValor and three descTipo texts)
 * through plain accessors, with no validation and no derived values; every property is null until
 * it is set. Unlike ItemContaCorrenteData it does not implement Serializable, so it cannot be
 * written with Java object serialization as it stands.
 */
package model.cxa;

public class ItemData
{
  private String codItem;
  private String descricao;
  private String valor;
  private String descValor;

  /**
   * Prints all seven properties, the three descTipo fields last; a null value shows as the text
   * null, for example ItemData{codItem=null,descricao=null,...}.
   */
  public String toString()
  {
    StringBuffer buf = new StringBuffer();
    buf.append("ItemData");

    buf.append("{");
    buf.append("codItem=").append(this.codItem);
    buf.append(",");
    buf.append("descricao=").append(this.descricao);
    buf.append(",");
    buf.append("valor=").append(this.valor);
    buf.append(",");
    buf.append("descValor=").append(this.descValor);
    buf.append(",");
    buf.append("descTipoDisciplina=").append(this.descTipoDisciplina);
    buf.append(",");
    buf.append("descTipoInscricao=").append(this.descTipoInscricao);
    buf.append(",");
    buf.append("descTipoAluno=").append(this.descTipoAluno);
    buf.append("}");

    return buf.toString();
  }

  public String getCodItem()
  {
    return this.codItem;
  }

  public void setCodItem(String codItem)
  {
    this.codItem = codItem;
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

  public String getDescTipoDisciplina()
  {
    return this.descTipoDisciplina;
  }

  public void setDescTipoDisciplina(String descTipoDisciplina)
  {
    this.descTipoDisciplina = descTipoDisciplina;
  }

  public String getDescTipoInscricao()
  {
    return this.descTipoInscricao;
  }

  public void setDescTipoInscricao(String descTipoInscricao)
  {
    this.descTipoInscricao = descTipoInscricao;
  }

  public String getDescValor()
  {
    return this.descValor;
  }

  public void setDescValor(String descValor)
  {
    this.descValor = descValor;
  }

  public String getValor()
  {
    return this.valor;
  }

  public void setValor(String valor)
  {
    this.valor = valor;
  }

  /**
   * These fields are declared after the methods but are ordinary instance fields all the same;
   * their position in the class does not change their initial value, which is null.
   */
  private String descTipoDisciplina;
  private String descTipoInscricao;
  private String descTipoAluno;
}
