/*
 * Holds two strings given at construction, plus an alias that stays null until set.
 */
package TalbeLor;

public class TypeDescriptor {
	public String first;
	public String second;
	public String alias;
	
	
	public TypeDescriptor(String one, String two)
	{
		first = one;
		second = two;
	}
}
