package util.json;

import net.sf.json.JSONArray;
import net.sf.json.JSONObject;

/**
 * JSON output for the ajax requests.
 */
public class JsonUtil {

	/**
	 * Builds the answer of a paged combo box: {"total": total, "data": [...]}, with one JSON
	 * object per element of data, made from the properties of beanClass. total is the count of
	 * all matches, not only of this page.
	 */
	public static String transformToJSONComboBox(Object[] data, long total, Class<?> beanClass) {
		JSONArray rows = new JSONArray();

		for (Object element : data)
			rows.add(JSONObject.fromObject(beanClass.cast(element)));

		JSONObject result = new JSONObject();
		result.put("total", total);
		result.put("data", rows);

		return result.toString();
	}
}
