package TalbeLor;

import java.net.NetworkInterface;
import java.net.SocketException;
import java.security.MessageDigest;
import java.security.NoSuchAlgorithmException;
import java.util.Enumeration;
import java.util.HexFormat;

/**
 * Node ids: 16 upper-case hex digits that name a machine, made from a hardware address or a
 * cloud instance id.
 */
final class NodeIds {

	private NodeIds() {
	}

	/**
	 * The id of this machine, from the hardware address of its first network interface that has
	 * one; null when none has.
	 */
	static String getNodeId() {
		try {
			Enumeration<NetworkInterface> interfaces = NetworkInterface.getNetworkInterfaces();
			while (interfaces != null && interfaces.hasMoreElements()) {
				byte[] address = interfaces.nextElement().getHardwareAddress();
				if (address != null && address.length > 0)
					return toId(address);
			}
		} catch (SocketException e) {
			// no interface can be read: no id
		}
		return null;
	}

	/** The id of the cloud instance with the given id. */
	static String fromInstanceId(String instanceId) {
		return toId(Utils.toBytes(instanceId));
	}

	private static String toId(byte[] source) {
		try {
			byte[] digest = MessageDigest.getInstance("SHA-256").digest(source);
			return HexFormat.of().withUpperCase().formatHex(digest, 0, 8);
		} catch (NoSuchAlgorithmException e) {
			throw new IllegalStateException(e);
		}
	}
}
