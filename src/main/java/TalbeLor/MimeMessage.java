package TalbeLor;

import java.io.ByteArrayOutputStream;
import java.util.Vector;

/**
 * E-mail message.
 * 
 */
public class MimeMessage extends MessageBase {

  /**
   * Text of the message/disposition-notification part.
   */
  private String contentText = "";

  /**
   * E-mail message content text part (text/* mime type).
   */
  private String textPart = "";

  /**
   * E-mail message Received-Content-MIC.
   */
  private String receivedMic = "";

  /**
   * E-mail message Original-Message-ID.
   */
  private String messageId = "";

  /**
   * E-mail message content.
   */
  private String content = "";

  /**
   * E-mail message raw data.
   */
  private byte[] rawBytes = MimeMessage.EMPTY_DATA;

  /**
   * The disposition of the e-mail message.
   */
  private String disposition = "";

  private boolean signed = false;
  private String protocol = "";
  private Vector parts = new Vector();
  private int partCount = 0;

  public MimeMessage() {
  }

  /**
   * Generates an MimeMessage objects.
   * 
   * @param content
   *          E-mail message contents.
   * @param rawBytes
   *          E-mail message raw data.
   */
  MimeMessage(String content, byte[] rawBytes, boolean isStandardEncoding) {
    if (isStandardEncoding && !TextUtil.isNullOrEmpty(content)) {
      Vector headers = new Vector();
      HeaderUtil.parseHeaders(headers, content);

      Header contentEncoding = HeaderUtil.findHeader(headers, "Content-Encoding");
      if (contentEncoding != null) {
        ByteArrayOutputStream out = new ByteArrayOutputStream();
        if (ContentDecoder.decode(rawBytes, contentEncoding.getValue(), out)) {
          rawBytes = out.toByteArray();

          headers.removeElement(contentEncoding);
          Header contentLength = HeaderUtil.findHeader(headers, "Content-Length");
          if (contentLength != null) {
            contentLength.setValue("" + rawBytes.length);
          }

          content = HeaderUtil.formatHeaders(headers);
        }
      }
    }

    // save the original content
    this.content = content;
    this.rawBytes = rawBytes;

    MimeEntity mimeEntity = null;

    // parse to mime entities
    MimeParser mimeParser = new MimeParser(null, new Object());
    mimeParser.setHeaderText(this.content);
    mimeParser.setBody(this.rawBytes);
    mimeParser.parse();
    this.content = mimeParser.getHeaderText();
    this.parts.clear();
    this.parts.addAll(mimeParser.getParts());
    signed = false;
    if (this.content.toLowerCase().indexOf("multipart/signed") != -1) {
      signed = true;
    }

    // we need to get the entity containing the data from the signed content
    if (signed) {
      protocol = "";
      Vector headers = new Vector();
      HeaderUtil.parseHeaders(headers, this.content);
      String cth = HeaderValues.getHeaderValue(headers, "Content-Type");
      String ctv = cth.substring(cth.indexOf(";") + 1);
      Vector parms = HeaderParameter.parse(ctv);
      for (int i = 0; i < parms.size(); i++) {
        HeaderParameter parm = (HeaderParameter) parms.elementAt(i);
        if (parm.isNamed("protocol")) {
          this.protocol = parm.getValue();
        }
      }

      // get body of signed mime doc; the signature is ignored
      mimeEntity = mimeParser.getEntity(0);
      mimeParser.setHeaderText(mimeEntity.getHeaderText());
      mimeParser.setBody(mimeEntity.getBody());
      mimeParser.parse();
    }

    // internal parts
    for (int i = 0; i < mimeParser.getEntities().size(); i++) {
      mimeParser.parseEntity(i);
    }

    // get the text/* content
    for (int i = 0; i < mimeParser.getEntities().size(); i++) {
      mimeEntity = mimeParser.getEntity(i);

      if (mimeEntity.getContentType().toLowerCase().startsWith("text/")) {
        textPart = TextUtil.toText(mimeEntity.getBody());
        break;
      }
    }
    for (int i = 0; i < mimeParser.getEntities().size(); i++) {
      mimeEntity = mimeParser.getEntity(i);

      if (mimeEntity.getContentType().toLowerCase().equals("message/disposition-notification")) {
        contentText = TextUtil.toText(mimeEntity.getBody());
        break;
      }
    }
    Vector headers = new Vector();
    HeaderUtil.parseHeaders(headers, contentText);
    this.receivedMic = HeaderValues.getHeaderValue(headers, "Received-Content-MIC");
    this.disposition = HeaderValues.getHeaderValue(headers, "Disposition");
    String omid = HeaderValues.getHeaderValue(headers, "Original-Message-ID");
    int substringStart = 0;
    int substringEnd = omid.length();
    if (omid.startsWith("<")) {
      substringStart++;
    }
    if (omid.endsWith(">")) {
      substringEnd--;
    }
    messageId = omid.substring(substringStart, substringEnd);

  }

  /**
   * Returns the contents of the message.
   * 
   * @return Returns the content.
   */
  public String getContent() {
    return content;

  }

  /**
   * Returns the raw message data.
   * 
   * @return Returns the raw message data.
   */
  public byte[] getRawBytes() {
    return rawBytes;

  }

  /**
   * Returns the messageId.
   * 
   * @return Returns the messageId.
   */
  public String getMessageId() {
    return messageId;
  }

  /**
   * Returns the disposition.
   * 
   * @return Returns the disposition.
   */
  public String getDisposition() {
    return disposition;
  }

}
