package util;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Map;

/**
 * Funcoes comuns sobre os valores de um pedido: os atributos do DIFRequest ou os que nao passam por
 * ele (os campos de um formulario multipart, por exemplo).
 */
public class CommonFunctions {

	/** Formato das datas. */
	private static final String DATE_FORMAT = "dd-MM-yyyy";

	/**
	 * Le a data de nome name dos valores: em tres campos, name_dia, name_mes e name_ano, ou num so,
	 * name, no formato dd-MM-yyyy (tambem aceite com "/"). Por exemplo data_inicio_dia 5,
	 * data_inicio_mes 3 e data_inicio_ano 2024 dao "05-03-2024".
	 *
	 * @return a data no formato dd-MM-yyyy; null se faltar ou nao for uma data
	 */
	public static String parseDateFromRequest(Map<String, ?> params, String name) {
		String value;
		Object day = params.get(name + "_dia");
		Object month = params.get(name + "_mes");
		Object year = params.get(name + "_ano");
		if (day != null && month != null && year != null) {
			value = day + "-" + month + "-" + year;
		} else {
			value = params.get(name) == null ? null : params.get(name).toString();
		}
		if (value == null || value.trim().length() == 0) {
			return null;
		}
		SimpleDateFormat format = new SimpleDateFormat(DATE_FORMAT);
		format.setLenient(false);
		try {
			return format.format(format.parse(value.trim().replace('/', '-')));
		} catch (ParseException e) {
			return null;
		}
	}
}
