package TalbeLor;

/**
 * The request settings that Google's APIs expect. HttpSettings is another name for it.
 */
public class GoogleApiSettings {

	private String accept = "application/json";
	private String contentType = "application/json";

	/** The default settings for Google's APIs: JSON sent and accepted. */
	public static GoogleApiSettings create() {
		return new GoogleApiSettings();
	}

	public String getAccept() {
		return accept;
	}

	public String getContentType() {
		return contentType;
	}
}
