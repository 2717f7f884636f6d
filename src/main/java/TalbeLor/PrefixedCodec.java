/*
 * Encoding builds the whole record in a scratch buffer and copies it to the output only after the
 * record code is written. Decoding reads in the same order and returns the index it has reached as
 * soon as the header or the body reports that it is not parsed.
 */
package TalbeLor;

/**
 * Codec made of a header codec and a body codec, followed by the record code.
 */
class PrefixedCodec extends RecordCodec
{			
	HeaderCodec headerCodec = new HeaderCodec();
	BodyCodec bodyCodec = new BodyCodec();

	public PrefixedCodec()
	{
		super();
		RCODE = '0';		
	}

	@Override
	public void encode(OutputBuffer output) throws CodecException
	{
		OutputBuffer buffer = new OutputBuffer();
		
		headerCodec.encode(buffer);
		bodyCodec.encode(buffer);		
		
		buffer.writeByte(RCODE);		
		output.writeBytes(buffer.toByteArray());
	}
			

	@Override
	protected int decode(byte[] buffer, int index)
	{		
		index = headerCodec.parse(buffer, index);
		
		if (!headerCodec.parsed) return index;		
		
		index = bodyCodec.parse(buffer, index); 
		
		if (!bodyCodec.parsed) return index;		
		
		index = readCode(buffer, index);		
		
		return index;
	}
	
}
