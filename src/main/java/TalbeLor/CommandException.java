/*
 * A DriverException subtype that passes its code and message to the parent.
 */
package TalbeLor;

public class CommandException extends DriverException
{
	public CommandException(String code, String message)
	{
		super(code, message);
	}
}
