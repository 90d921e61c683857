package pt.bratevex.dif.utils.mail;

/**
 * O tipo do corpo de uma mensagem de correio.
 */
public enum MailType {

	HTML("text/html; charset=UTF-8"), TEXT("text/plain; charset=UTF-8");

	private final String contentType;

	private MailType(String contentType) {
		this.contentType = contentType;
	}

	/**
	 * @return o content-type MIME do corpo
	 */
	public String getContentType() {
		return contentType;
	}
}
