package TalbeLor;

import java.io.ByteArrayInputStream;
import java.io.IOException;
import java.io.InputStream;

/**
 * An input stream over a column's data that a StreamRegistry keeps. readRemaining reads what is
 * left of the source into memory, so the source can move on while this is still read.
 */
public abstract class BaseStreamReader extends InputStream {

	/** The source, until readRemaining has read it. */
	protected InputStream in;

	/** The registry of the statement whose results are read. */
	protected final StreamRegistry registry;

	/** The number of columns of the results. */
	protected final int columnCount;

	/** The index of the column that is read. */
	protected final int offset;

	/** Whether the statement is still executing. */
	protected final boolean inExecution;

	protected BaseStreamReader(InputStream in, StreamRegistry registry, int columnCount, int offset,
			boolean inExecution) {
		this.in = in;
		this.registry = registry;
		this.columnCount = columnCount;
		this.offset = offset;
		this.inExecution = inExecution;
	}

	@Override
	public int read() throws IOException {
		return in.read();
	}

	/**
	 * Reads what remains of the source into memory; later reads come from there.
	 */
	protected void readRemaining() throws IOException {
		in = new ByteArrayInputStream(in.readAllBytes());
	}
}
