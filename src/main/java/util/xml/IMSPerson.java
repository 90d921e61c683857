/*
 * Holds one person's fields for the IMS export as a plain bean. Every property is a private string
 * with a getter and a setter, and no value is checked, defaulted or derived, so each stays null
 * until it is set.
 */
package util.xml;

/**
 * Uma pessoa da exportacao IMS para o eLearning: o login, os nomes, o email e, se for exportada, a password.
 */
public class IMSPerson {

	private String datasource;
	private String id;
	/**
	 * The full name is stored apart from the first and last names, and setting one never changes
	 * the others.
	 */
	private String fullName;
	private String firstName;
	private String lastName;
	private String email;
	private String passwd;

	public String getDatasource() {
		return datasource;
	}

	public void setDatasource(String datasource) {
		this.datasource = datasource;
	}

	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getFullName() {
		return fullName;
	}

	public void setFullName(String fullName) {
		this.fullName = fullName;
	}

	public String getFirstName() {
		return firstName;
	}

	public void setFirstName(String firstName) {
		this.firstName = firstName;
	}

	public String getLastName() {
		return lastName;
	}

	public void setLastName(String lastName) {
		this.lastName = lastName;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	public String getPasswd() {
		return passwd;
	}

	public void setPasswd(String passwd) {
		this.passwd = passwd;
	}
}
