/*
 * Orders strings case-insensitively for raw Comparator callers, using
 * String.CASE_INSENSITIVE_ORDER.
 */
package TalbeLor;

import java.util.Comparator;

public class CaseInsensitiveComparator implements Comparator {

	public int compareStrings(String str1, String str2) 
	{
		return String.CASE_INSENSITIVE_ORDER.compare(str1, str2);
	}

	@Override
	public int compare(Object obj1, Object obj2) 
	{
		// Casts both arguments, so any non-String throws ClassCastException.
		return compareStrings((String)obj1, (String)obj2);
	}
}
