package TalbeLor;

/**
 * Page tokens still to fetch.
 */
public class TokenList {

	private final String[] tokens;

	public TokenList(String... tokens) {
		this.tokens = tokens;
	}

	public String[] getTokens() {
		return tokens;
	}
}
