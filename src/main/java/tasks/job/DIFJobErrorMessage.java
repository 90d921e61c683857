package tasks.job;

import java.util.Date;

/**
 * Uma mensagem que um processo regista no seu job: o texto traduzido (o que aconteceu) e o texto
 * da execucao (a excepcao ou o codigo que a causou), com a data em que foi registada.
 */
public class DIFJobErrorMessage {

	private final String translatedMsg;

	private final String execCodeMsg;

	private final Date date = new Date();

	public DIFJobErrorMessage(String translatedMsg, String execCodeMsg) {
		this.translatedMsg = translatedMsg;
		this.execCodeMsg = execCodeMsg;
	}

	public String getTranslatedMsg() {
		return translatedMsg;
	}

	public String getExecCodeMsg() {
		return execCodeMsg;
	}

	public Date getDate() {
		return date;
	}

	@Override
	public String toString() {
		return translatedMsg + (execCodeMsg == null || execCodeMsg.length() == 0 ? "" : " (" + execCodeMsg + ")");
	}
}
