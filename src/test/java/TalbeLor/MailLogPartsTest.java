package TalbeLor;

import static org.junit.Assert.*;

import java.io.ByteArrayInputStream;
import java.io.ByteArrayOutputStream;
import java.io.File;
import java.nio.charset.StandardCharsets;
import java.util.Vector;
import java.util.zip.GZIPOutputStream;

import org.junit.Rule;
import org.junit.Test;
import org.junit.rules.TemporaryFolder;

import ec2metadata.MetadataStandIn;

public class MailLogPartsTest {

	@Rule
	public TemporaryFolder tmp = new TemporaryFolder();

	private static final String REPORT = "Content-Type: multipart/report; boundary=\"b1\"\r\n";
	/**
	 * The second part of the report is the disposition notification whose Original-Message-ID and
	 * Disposition lines the assertions read.
	 */
	private static final String MDN = "--b1\r\nContent-Type: text/plain\r\n\r\nDone.\r\n--b1\r\n"
			+ "Content-Type: message/disposition-notification\r\n\r\nOriginal-Message-ID: <abc@x.org>\r\n"
			+ "Disposition: automatic-action/MDN-sent-automatically; processed\r\n"
			+ "Received-Content-MIC: bWlj, sha1\r\n\r\n--b1--\r\n";

	private static void assertMdn(MimeMessage m) throws Exception {
		// The Message-ID is returned without its angle brackets.
		assertEquals("abc@x.org", m.getMessageId());
		assertTrue(m.getDisposition().endsWith("processed"));
	}

	@Test
	public void readsMdnPlainGzippedAndSigned() throws Exception {
		byte[] body = MDN.getBytes(StandardCharsets.ISO_8859_1);
		assertMdn(new MimeMessage(REPORT, body, true));
		// A Message-ID missing its closing '>' still yields the same id.
		assertMdn(new MimeMessage(REPORT, MDN.replace("<abc@x.org>", "<abc@x.org").getBytes(StandardCharsets.ISO_8859_1), true));
		ByteArrayOutputStream gz = new ByteArrayOutputStream();
		try (GZIPOutputStream out = new GZIPOutputStream(gz)) {
			out.write(body);
		}
		// The declared Content-Length of 1 does not match the body; after decompression the
		// content reports the real body length instead.
		MimeMessage zipped = new MimeMessage(REPORT + "Content-Encoding: gzip\r\nContent-Length: 1\r\n",
				gz.toByteArray(), true);
		assertMdn(zipped);
		assertTrue(zipped.getContent().contains("Content-Length: " + body.length));
		// The report is the first part of a signed message, followed by the signature part, and is
		// still found and read.
		String signed = "--s\r\n" + REPORT + "\r\n" + MDN + "\r\n--s\r\nContent-Type: application/pkcs7-signature\r\n\r\nSIG\r\n--s--\r\n";
		assertMdn(new MimeMessage("Content-Type: multipart/signed; protocol=\"application/pkcs7-signature\"; boundary=s\r\n",
				signed.getBytes(StandardCharsets.ISO_8859_1), true));
	}

	private File[] writeLog(long maxBytes) throws Exception {
		File dir = tmp.newFolder();
		// Writes 100 lines of 99 characters, about ten thousand bytes, so a 1024-byte limit forces
		// many rolls; the folder still ends with app.log and two backups, while a limit of 0 keeps
		// a single file.
		RollingFileLogger log = new RollingFileLogger("info", new File(dir, "app.log").getPath(), maxBytes, 3, new Vector());
		log.open();
		for (int i = 0; i < 100; i++)
			log.writeLine(1, "x".repeat(99), false);
		log.close();
		return dir.listFiles();
	}

	@Test
	public void logRollsKeepingTwoBackupsAndZeroNeverRolls() throws Exception {
		File[] files = writeLog(1024);
		assertEquals(3, files.length);
		assertTrue(new File(files[0].getParentFile(), "app.log").exists());
		assertEquals(1, writeLog(0).length);
	}

	@Test
	public void optionBuilderBuildsResetsAndRejects() throws Exception {
		OptionBuilder builder = new OptionBuilder();
		CommandOption option = builder.withLongOpt("file").withArg().withDescription("d").build();
		assertEquals("file", option.getLongOpt());
		assertEquals(1, option.getArgCount());
		assertEquals("d", option.getDescription());
		// Each build resets the builder, so this option has no long name, an argument count of -1
		// and the default argument name "arg".
		option = builder.withDescription("e").build();
		assertNull(option.getLongOpt());
		assertEquals(-1, option.getArgCount());
		assertEquals("arg", option.getArgName());
		// The description is reset too, so building again without one fails.
		assertEquals(ErrorMessages.DESCRIPTION_MISSING, assertThrows(ProviderException.class, builder::build).getMessage());
		assertEquals(ErrorMessages.OPTION_MISSING,
				assertThrows(ProviderException.class, () -> builder.buildOption(null)).getMessage());
	}

	@Test
	public void idsDifferAndTakeTheSenderDomain() {
		Config config = new Config();
		// Two calls with the same arguments give different ids.
		assertNotEquals(IdUtil.generateId(config, 12), IdUtil.generateId(config, 12));
		// The domain is taken from the address inside the angle brackets of the sender.
		assertEquals("id1@x.org", IdUtil.appendDomain("id1", "Ann <ann@x.org>"));
	}

	@Test
	public void castsBytesToHexAndEscapesSql() throws Exception {
		HexStringCaster caster = new HexStringCaster();
		// Each byte becomes two lower-case hex digits after "0x", read as unsigned, so (byte) 171,
		// which is -85, shows as "ab".
		assertEquals("0x01ab", caster.cast(new byte[] { 1, (byte) 171 }, null));
		assertNull(caster.cast(null, null));
		// Input that is not a byte array is refused.
		assertThrows(DriverException.class, () -> caster.cast("s", null));
		// A single quote is doubled.
		assertEquals("O''Brien", new SqlEscapeFunction().evaluate("O'Brien", null));
	}

	@Test
	public void aboutPropertiesAnswerFromSettingsAndMetadataService() throws Exception {
		NodeContext context = new NodeContext();
		context.settings.serialNumber = "SN1";
		context.settings.appBin = "/bin";
		AboutNodeProperties about = new AboutNodeProperties(context);
		assertEquals("jdbc", about.getProperty("env", false));
		assertEquals("SN1", about.getProperty("sno", false));
		assertEquals("/bin", about.getProperty("appbin", false));
		// Settings that were never set answer with an empty string, and so do the EC2 properties
		// while no metadata URL is set.
		assertEquals("", about.getProperty("approot", false));
		assertEquals("", about.getProperty("ec2instanceid", false));
		assertEquals("", about.getProperty("ec2nodeid", false));
		MetadataStandIn service = new MetadataStandIn(0, "i-01");
		System.setProperty(Ec2Metadata.URL_SETTING, "http://127.0.0.1:" + service.start());
		try {
			assertEquals("i-01", about.getProperty("ec2instanceid", false));
			assertEquals("A44AA45BEC68951F", about.getProperty("ec2nodeid", false));
		} finally {
			System.clearProperty(Ec2Metadata.URL_SETTING);
			service.stop();
		}
	}

	@Test
	public void streamReaderRegistersAndReadsTheRest() throws Exception {
		StreamRegistry registry = new StreamRegistry();
		ByteArrayInputStream source = new ByteArrayInputStream("abc".getBytes());
		// The constructor adds the reader to the registry.
		StreamReader reader = new StreamReader(source, registry, 1, 0, true);
		assertTrue(registry.readers.contains(reader));
		assertEquals('a', reader.read());
		// readAll drains the source, yet the bytes not read yet, "bc", can still be read from the
		// reader.
		reader.readAll();
		assertEquals(0, source.available());
		assertEquals("bc", new String(reader.readAllBytes()));
	}
}
