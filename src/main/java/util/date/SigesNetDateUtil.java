/*
 * Maps Calendar day codes so Sunday becomes 8 and other days keep their codes, placing Sunday
 * after Saturday.
 */
package util.date;

import java.util.Calendar;

public class SigesNetDateUtil {
	
	public static Integer getSigesNetDayOfWeek(Integer javaDayCode) {
		
		if( javaDayCode == Calendar.SUNDAY )
			return 8;
		else 
			return javaDayCode;
	}

}
