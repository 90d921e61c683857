package model.sigesadmin.dao.autoregisto;

import model.dao.ObjectData;

public class ActivationRegistrationData extends ObjectData {
	private String activacaoId; 
	private String login; 
	private String passwd; 
	private String groupID; 
	private String reaproveitamento; 
	private String dtRegisto; 
	private String cdAluno; 
	private String cdCurso; 
	private String cdCandidato; 
	private String cdLectivo; 
	private String cdFuncionario; 
	private String email;

	
	
	/**
	 * @return the activacaoId
	 */
	public String getActivacaoId() {
		return activacaoId;
	}
	/**
	 * @param activacaoId the activacaoId to set
	 */
	public void setActivacaoId(String activacaoId) {
		this.activacaoId = activacaoId;
	}
	/**
	 * @return the cdAluno
	 */
	public String getCdAluno() {
		return cdAluno;
	}
	/**
	 * @param cdAluno the cdAluno to set
	 */
	public void setCdAluno(String cdAluno) {
		this.cdAluno = cdAluno;
	}
	/**
	 * @return the cdCandidato
	 */
	public String getCdCandidato() {
		return cdCandidato;
	}
	/**
	 * @param cdCandidato the cdCandidato to set
	 */
	public void setCdCandidato(String cdCandidato) {
		this.cdCandidato = cdCandidato;
	}
	/**
	 * @return the cdCurso
	 */
	public String getCdCurso() {
		return cdCurso;
	}
	/**
	 * @param cdCurso the cdCurso to set
	 */
	public void setCdCurso(String cdCurso) {
		this.cdCurso = cdCurso;
	}
	/**
	 * @return the cdFuncionario
	 */
	public String getCdFuncionario() {
		return cdFuncionario;
	}
	/**
	 * @param cdFuncionario the cdFuncionario to set
	 */
	public void setCdFuncionario(String cdFuncionario) {
		this.cdFuncionario = cdFuncionario;
	}
	/**
	 * @return the cdLectivo
	 */
	public String getCdLectivo() {
		return cdLectivo;
	}
	/**
	 * @param cdLectivo the cdLectivo to set
	 */
	public void setCdLectivo(String cdLectivo) {
		this.cdLectivo = cdLectivo;
	}
	/**
	 * @return the dtRegisto
	 */
	public String getDtRegisto() {
		return dtRegisto;
	}
	/**
	 * @param dtRegisto the dtRegisto to set
	 */
	public void setDtRegisto(String dtRegisto) {
		this.dtRegisto = dtRegisto;
	}
	/**
	 * @return the email
	 */
	public String getEmail() {
		return email;
	}
	/**
	 * @param email the email to set
	 */
	public void setEmail(String email) {
		this.email = email;
	}
	/**
	 * @return the groupID
	 */
	public String getGroupID() {
		return groupID;
	}
	/**
	 * @param groupID the groupID to set
	 */
	public void setGroupID(String groupID) {
		this.groupID = groupID;
	}
	/**
	 * @return the login
	 */
	public String getLogin() {
		return login;
	}
	/**
	 * @param login the login to set
	 */
	public void setLogin(String login) {
		this.login = login;
	}
	/**
	 * @return the passwd
	 */
	public String getPasswd() {
		return passwd;
	}
	/**
	 * @param passwd the passwd to set
	 */
	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}
	/**
	 * @return the reaproveitamento
	 */
	public String getReaproveitamento() {
		return reaproveitamento;
	}
	/**
	 * @param reaproveitamento the reaproveitamento to set
	 */
	public void setReaproveitamento(String reaproveitamento) {
		this.reaproveitamento = reaproveitamento;
	}
		
}
