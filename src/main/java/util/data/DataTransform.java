package util.data;

import java.util.List;

/**
 * Transformations of lists of data objects.
 */
public class DataTransform {

	/**
	 * Mutates each element to text and joins the results with the separator, in list order. For
	 * example stages 1, 2 and 5 with ", " give "1, 2, 5"; an empty list gives "".
	 */
	public static <I> String mutateListToString(List<I> list, Mutation<I, String> mutation, String separator) {
		StringBuilder result = new StringBuilder();
		int count = 0;

		for (I element : list) {
			if (count++ > 0)
				result.append(separator);
			result.append(mutation.mutate(element));
		}
		return result.toString();
	}
}
