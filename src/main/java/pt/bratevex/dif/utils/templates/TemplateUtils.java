package pt.bratevex.dif.utils.templates;

import java.io.BufferedReader;
import java.io.FileNotFoundException;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.nio.charset.StandardCharsets;
import java.util.Map;

import org.apache.commons.lang.text.StrSubstitutor;

/**
 * Text templates with ${name} placeholders, read from the class path.
 */
public class TemplateUtils {

	/**
	 * Replaces each ${name} in the line by the value of name in params, e.g. "user ${userid}" with
	 * userid "jsilva" gives "user jsilva". Placeholders with no value are left as they are.
	 */
	public static String parseTemplateLine(String line, Map<String, String> params) {
		return StrSubstitutor.replace(line, params);
	}

	/**
	 * Reads a template from the class path, in UTF-8. The version for the language is used when
	 * there is one: for "templates/termos.html" and "en" that is "templates/termos_en.html".
	 * Otherwise the template itself is read. With params, the placeholders of each line are
	 * replaced as in parseTemplateLine. A template that is not found, or a blank name, throws
	 * FileNotFoundException.
	 */
	public static StringBuilder getTemplateContent(String template, String language, Map<String, String> params)
			throws IOException {
		if (template == null || template.trim().isEmpty())
			throw new FileNotFoundException(template);

		ClassLoader classLoader = TemplateUtils.class.getClassLoader();
		InputStream inputStream = classLoader.getResourceAsStream(getLanguageTemplate(template, language));

		if (inputStream == null)
			inputStream = classLoader.getResourceAsStream(template);

		if (inputStream == null)
			throw new FileNotFoundException(template);

		StringBuilder content = new StringBuilder();

		try (BufferedReader reader = new BufferedReader(new InputStreamReader(inputStream, StandardCharsets.UTF_8))) {
			String line;

			while ((line = reader.readLine()) != null) {
				content.append(params == null ? line : parseTemplateLine(line, params));
				content.append('\n');
			}
		}
		return content;
	}

	/**
	 * The template name with "_" and the language before the extension.
	 */
	private static String getLanguageTemplate(String template, String language) {
		int dot = template.lastIndexOf('.');

		if (dot < 0)
			return template + "_" + language;
		else
			return template.substring(0, dot) + "_" + language + template.substring(dot);
	}
}
