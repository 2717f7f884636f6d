/*
 * Stand-in for the cloud metadata service that Ec2Metadata asks for the instance id. That service
 * can't be had here, so this small loopback HTTP server answers GET /latest/meta-data/instance-id
 * with the instance id it was started with, and 404 to anything else. Point the system property
 * ec2.metadata.url at http://127.0.0.1:PORT to use it.
 */
package ec2metadata;

import com.sun.net.httpserver.HttpExchange;
import com.sun.net.httpserver.HttpServer;

import java.io.IOException;
import java.net.InetSocketAddress;
import java.nio.charset.StandardCharsets;

public class MetadataStandIn {

	private final HttpServer server;
	private final String instanceId;

	/** Binds 127.0.0.1:port (0: a free port); start() serves. */
	public MetadataStandIn(int port, String instanceId) throws IOException {
		this.instanceId = instanceId;
		server = HttpServer.create(new InetSocketAddress("127.0.0.1", port), 0);
		server.createContext("/", this::handle);
	}

	/** Starts serving and returns the bound port. */
	public int start() {
		server.start();
		return server.getAddress().getPort();
	}

	public void stop() {
		server.stop(0);
	}

	private void handle(HttpExchange exchange) throws IOException {
		boolean found = "GET".equals(exchange.getRequestMethod())
				&& "/latest/meta-data/instance-id".equals(exchange.getRequestURI().getPath());
		byte[] body = (found ? instanceId : "Not Found").getBytes(StandardCharsets.UTF_8);
		exchange.getResponseHeaders().set("Content-Type", "text/plain");
		exchange.sendResponseHeaders(found ? 200 : 404, body.length);
		exchange.getResponseBody().write(body);
		exchange.close();
	}

	/** PORT INSTANCE-ID: serves until killed. */
	public static void main(String[] args) throws IOException {
		if (args.length < 2) {
			System.err.println("usage: MetadataStandIn PORT INSTANCE-ID");
			System.exit(2);
		}
		int port = new MetadataStandIn(Integer.parseInt(args[0]), args[1]).start();
		System.out.println("Metadata stand-in listening on http://127.0.0.1:" + port);
	}
}
