package TalbeLor;

import java.io.IOException;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URI;
import java.nio.charset.StandardCharsets;

/**
 * Asks the cloud metadata service for the id of the instance this runs on. The service's address
 * is the system property ec2.metadata.url (such as http://127.0.0.1:8080); with none set, there
 * is no instance id.
 */
final class Ec2Metadata {

	/** The name of the setting that holds the service's address. */
	static final String URL_SETTING = "ec2.metadata.url";

	private Ec2Metadata() {
	}

	/**
	 * The instance id, or "" when no service is set or it doesn't answer.
	 */
	static String getInstanceId() {
		String base = Utils.getSystemProperty(URL_SETTING, "");
		if (base.isEmpty())
			return "";
		try {
			HttpURLConnection connection = (HttpURLConnection) URI
					.create(base + "/latest/meta-data/instance-id").toURL().openConnection();
			connection.setConnectTimeout(2000);
			connection.setReadTimeout(2000);
			try (InputStream in = connection.getInputStream()) {
				return new String(in.readAllBytes(), StandardCharsets.UTF_8).trim();
			}
		} catch (IOException | IllegalArgumentException e) {
			return "";
		}
	}
}
