package TalbeLor;

import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;

public class StreamReader extends BaseStreamReader
{

	public StreamReader(InputStream in, StreamRegistry given, int columnCount, int offset, boolean inExecution)
	{
		super(in, given, columnCount, offset, inExecution);
		// Registers itself with the given registry during construction.
		given.register(this);
	}
	
	/**
	 * Reads everything that remains; an IOException is thrown on as an UncheckedIOException.
	 */
	public void readAll()
	{
		try
		{
			this.readRemaining();
		}
		catch(IOException e)
		{
			throw new UncheckedIOException(e);
		}
	}
}
