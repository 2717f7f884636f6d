package TalbeLor;

import java.util.Vector;

/**
 * Writes the driver's log to the file fileName. Subclasses open, write lines to and close it,
 * each under lock.
 */
public abstract class LogWriter {

	/** What opening, writing and closing synchronize on. */
	protected final Object lock = new Object();

	/** The level of detail that is logged. */
	protected final String logLevel;

	/** The path of the log file. */
	protected final String fileName;

	/** Filters of what is logged. */
	protected final Vector filters;

	protected LogWriter(String logLevel, String fileName, Vector filters) {
		this.logLevel = logLevel;
		this.fileName = fileName;
		this.filters = filters;
	}

	/** Opens the log for writing. */
	protected abstract void open() throws Exception;

	/** Writes one line of the given level; flush writes it through at once. */
	protected abstract void writeLine(int level, String message, boolean flush) throws Exception;

	/** Closes the log. */
	protected abstract void close() throws Exception;
}
