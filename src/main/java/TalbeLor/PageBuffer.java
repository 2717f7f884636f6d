package TalbeLor;

import java.util.LinkedList;

/**
 * Pages handed from the fetch thread to the reader of a result. At most maxPages wait to be read;
 * the fetch thread waits while the buffer is full. The reader waits for a page at most the
 * connection's Timeout (seconds; none when unset or zero).
 */
public class PageBuffer {

	private final int maxPages;
	private final long timeoutMillis;
	private final LinkedList<PageRows> pages = new LinkedList<PageRows>();
	private boolean finished;
	private int capacity;
	private String[] columns = new String[0];

	public PageBuffer(int maxPages, ConnectionSettings connection) {
		this.maxPages = Math.max(1, maxPages);
		this.timeoutMillis = Math.max(0, connection.getInt("Timeout", 0)) * 1000L;
	}

	/** Sizes new pages to hold that many values of these columns. */
	public void preallocate(int values, String[] columns) {
		this.capacity = values;
		this.columns = columns;
	}

	public PageRows newPage() {
		return new PageRows(columns.length, capacity);
	}

	public synchronized void addPage(PageRows page) throws ProviderException {
		try {
			while (pages.size() >= maxPages && !finished)
				wait();
		} catch (InterruptedException e) {
			throw new ProviderException("", "The fetch was stopped.", e);
		}
		pages.add(page);
		notifyAll();
	}

	/** Marks the end: no more pages will come. */
	public synchronized void finish() {
		finished = true;
		notifyAll();
	}

	/** The next page, or null once the fetch has finished and every page has been read. */
	public synchronized PageRows takePage() throws ProviderException {
		long deadline = System.currentTimeMillis() + timeoutMillis;
		try {
			while (pages.isEmpty() && !finished) {
				long left = deadline - System.currentTimeMillis();
				if (timeoutMillis > 0 && left <= 0)
					throw new ProviderException("", "Timed out waiting for the next page.");
				wait(timeoutMillis > 0 ? left : 0);
			}
		} catch (InterruptedException e) {
			throw new ProviderException("", "The read was stopped.", e);
		}
		PageRows page = pages.poll();
		notifyAll();
		return page;
	}
}
