/*
 * Holds one subject picked for registration: academic year, period, subject code, class, config
 * id, subject type and extra info. getInscricoesFromRequest builds it, and ResumoInscricaoExame
 * reads cdDiscip and cdDuracao directly, since the fields are public besides having getters and
 * setters.
 */
package tasks.sienet.baselogic;

public class DadosInscricoes {

  //Atributos
  public Long    cdDiscip     = null;
  public String  cdDuracao    = null;
  public String  cdLectivo    = null;
  public String  cdTurma      = null;
  public String  configId     = null;
  public String  infoDiscip   = null;
  public String  tipoDisciplina = null;

  //Construtor
  public DadosInscricoes(String cdLectivo, String cdDuracao, Long cdDiscip, String cdTurma, String ConfigId, String tipoDisciplina, String infoDiscip) {
    this.cdLectivo  = cdLectivo;
    this.cdDuracao  = cdDuracao;
    this.cdDiscip   = cdDiscip;
    this.cdTurma    = cdTurma;
    this.configId = ConfigId;
    this.tipoDisciplina = tipoDisciplina;
    this.infoDiscip = infoDiscip;
  }

  //Getters
  public Long getCdDiscip() {
    return cdDiscip;
  }

  public String getCdDuracao() {
    return cdDuracao;
  }

  public String getCdLectivo() {
    return cdLectivo;
  }

  public String getCdTurma() {
    return cdTurma;
  }

  public String getConfigId() {
    return configId;
  }

  public String getInfoDiscip() {
    return infoDiscip;
  }

  public String getTipoDisciplina() {
    return tipoDisciplina;
  }

  //Setters
  public void setCdDiscip(Long cdDiscip) {
    this.cdDiscip = cdDiscip;
  }

  public void setCdDuracao(String cdDuracao) {
    this.cdDuracao = cdDuracao;
  }

  public void setCdLectivo(String cdLectivo) {
    this.cdLectivo = cdLectivo;
  }

  public void setCdTurma(String cdTurma) {
    this.cdTurma = cdTurma;
  }

  public void setConfigId(String configId) {
    this.configId = configId;
  }

  public void setInfoDiscip(String infoDiscip) {
    this.infoDiscip = infoDiscip;
  }

  public void setTipoDisciplina(String tipoDisciplina) {
    this.tipoDisciplina = tipoDisciplina;
  }

  @Override
  public String toString() {
    // Shows only year, period and subject, e.g. "[L - D - 12] " with a trailing space; null fields
    // print as "null".
    return "[" + cdLectivo + " - " + cdDuracao + " - " + cdDiscip + "] ";
  }

}
