/*
 * Holds four String properties (cdMoeda, dsMoeda, dsCentesimas, dsSigla) with plain accessors and
 * a toString that lists them in alphabetical order by name; it does not implement Serializable.
 */
package model.cxa;

public class MoedaData
{
  private String cdMoeda;
  private String dsMoeda;
  private String dsCentesimas;

  public String toString()
  {
    StringBuffer buf = new StringBuffer();
    buf.append("MoedaData");

    buf.append("{");
    buf.append("cdMoeda=").append(this.cdMoeda);
    buf.append(",");
    buf.append("dsCentesimas=").append(this.dsCentesimas);
    buf.append(",");
    buf.append("dsMoeda=").append(this.dsMoeda);
    buf.append(",");
    buf.append("dsSigla=").append(this.dsSigla);
    buf.append("}");

    return buf.toString();
  }

  public String getCdMoeda()
  {
    return this.cdMoeda;
  }

  public void setCdMoeda(String cdMoeda)
  {
    this.cdMoeda = cdMoeda;
  }

  public String getDsCentesimas()
  {
    return this.dsCentesimas;
  }

  public void setDsCentesimas(String dsCentesimas)
  {
    this.dsCentesimas = dsCentesimas;
  }

  public String getDsMoeda()
  {
    return this.dsMoeda;
  }

  public void setDsMoeda(String dsMoeda)
  {
    this.dsMoeda = dsMoeda;
  }

  public String getDsSigla()
  {
    return this.dsSigla;
  }

  public void setDsSigla(String dsSigla)
  {
    this.dsSigla = dsSigla;
  }

  /**
   * Declared last, after its accessors, but still null until setDsSigla is called, and printed
   * last in toString.
   */
  private String dsSigla;
}
