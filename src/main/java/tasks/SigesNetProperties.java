package tasks;

import java.io.InputStream;
import java.util.Properties;

/**
 * Propriedades das aplicações SigesNet, lidas do ficheiro sigesnet.properties do classpath
 * quando a classe é carregada.
 */
public class SigesNetProperties {

	private static final String FILE = "sigesnet.properties";

	private static final Properties properties = new Properties();

	static {
		try (InputStream in = SigesNetProperties.class.getClassLoader().getResourceAsStream(FILE)) {
			if (in != null) {
				properties.load(in);
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Se a data da vacina antitetânica é obrigatória na ficha do aluno ("true"/"false").
	 */
	public static Boolean getDataVacinaTetanicaObrigatoria() {
		return Boolean.valueOf(properties.getProperty("dataVacinaTetanicaObrigatoria", "false").trim());
	}

	/**
	 * Directório onde a instituição guarda os seus próprios modelos PDF, que substituem os que
	 * vêm com a aplicação.
	 */
	public static String getPDFUserDirectory() {
		return properties.getProperty("pdfUserDirectory", "data/PDFtemplates").trim();
	}

	/**
	 * Endereço base do programa (termina em "/"), ao qual se juntam as ligações relativas às
	 * stages nas mensagens enviadas (ex: alertas). Uma propriedade de sistema com o mesmo nome
	 * sobrepõe-se ao valor do ficheiro.
	 */
	public static String getBaseURL() {
		return System.getProperty("baseURL", properties.getProperty("baseURL", "http://localhost:8080/")).trim();
	}
}
