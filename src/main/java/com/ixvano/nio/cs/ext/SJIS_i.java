/*
 * Encodes and decodes through the platform's MS932 coders while swapping six characters: before
 * encoding, U+301C, U+2016, U+2212, U+00A2, U+00A3 and U+00AC become U+FF5E, U+2225, U+FF0D,
 * U+FFE0, U+FFE1 and U+FFE2, and decoding swaps them back. Each coder gets its own MS932 delegate
 * in its constructor.
 */
package com.ixvano.nio.cs.ext;

import java.nio.ByteBuffer;
import java.nio.CharBuffer;
import java.nio.charset.Charset;
import java.nio.charset.CharsetDecoder;
import java.nio.charset.CharsetEncoder;
import java.nio.charset.CoderResult;

public class SJIS_i extends Charset {
	/**
	 * Decoder sizing hints are about one char per two bytes and at most one per byte; the encoder
	 * expects and allows at most two bytes per char.
	 */
	private static final float DECODER_EXPECT_CHAR_NUM_PER_BYTE = 0.5f;
	private static final float DECODER_MAX_CHAR_NUM_PER_BYTE = 1;
	private static final float ENCODER_EXPECT_BYTE_NUM_PER_CHAR = 2;
	private static final float ENCODER_MAX_BYTE_NUM_PER_CHAR = 2;

	public SJIS_i() {
		super("SJIS_i", new String[]{"SJIS_i"});
	}

	@Override
	public final boolean contains(Charset cs){
		// True for another instance of this class or for any charset whose canonical name equals
		// this one.
		return (cs instanceof SJIS_i || cs.name().equals(name()));
	}

	@Override
	public final CharsetDecoder newDecoder(){
		return new SJIS_iDecoder(this);
	}

	@Override
	public final CharsetEncoder newEncoder(){
		return new SJIS_iEncoder(this);
	}

	private static class SJIS_iEncoder extends CharsetEncoder{
		private CharsetEncoder ms932Encoder;

		public SJIS_iEncoder(Charset cs){
			super(cs, ENCODER_EXPECT_BYTE_NUM_PER_CHAR, ENCODER_MAX_BYTE_NUM_PER_CHAR);
			try {
				ms932Encoder = Charset.forName("MS932").newEncoder();
			} catch(Exception e){}
		}

		@Override
		protected CoderResult encodeLoop(CharBuffer cb, ByteBuffer bb){
			// Replace JIS-style code points with their MS932 counterparts before encoding
			int start = cb.position();
			// All remaining input is copied and remapped at once, so the caller's buffer must
			// later be advanced only by what the delegate actually consumed.
			char[] ca = new char[cb.remaining()];
			cb.get(ca);
			for(int i=0;i<ca.length;i++){
				if(ca[i]=='\u301C'){
					ca[i]=(char)0xFF5E;
				} else if(ca[i]=='\u2016'){
					ca[i]=(char)0x2225;
				} else if(ca[i]=='\u2212'){
					ca[i]=(char)0xFF0D;
				} else if(ca[i]=='\u00A2'){
					ca[i]=(char)0xFFE0;
				} else if(ca[i]=='\u00A3'){
					ca[i]=(char)0xFFE1;
				} else if(ca[i]=='\u00AC'){
					ca[i]=(char)0xFFE2;
				}
			}
			CharBuffer src = CharBuffer.wrap(ca);
			CoderResult result = ms932Encoder.encode(src, bb, false);
			// The delegate may stop early, for example when bb overflows: with 10 chars remaining
			// and 6 encoded, cb is set to start+6 so the last 4 are offered again on the next
			// call.
			cb.position(start + src.position());
			return result;
		}
	}

	private static class SJIS_iDecoder extends CharsetDecoder{
		private CharsetDecoder ms932Decoder;

		public SJIS_iDecoder(Charset cs){
			super(cs, DECODER_EXPECT_CHAR_NUM_PER_BYTE, DECODER_MAX_CHAR_NUM_PER_BYTE);
			try {
				ms932Decoder = Charset.forName("MS932").newDecoder();
			} catch(Exception e){}
		}

		@Override
		protected CoderResult decodeLoop(ByteBuffer bb, CharBuffer cb){
			int start = cb.position();
			CoderResult result = ms932Decoder.decode(bb, cb, false);
			// Map MS932-specific code points back to their JIS-style equivalents
			char[] ca = cb.array();
			// Only chars written by this call, from start to the new position and shifted by the
			// array offset, are remapped, so earlier output in cb is left as it was.
			for(int i=cb.arrayOffset()+start;i<cb.arrayOffset()+cb.position();i++){
				if(ca[i]==(char)0xFF5E){
					ca[i]='\u301C';
				} else if(ca[i]==(char)0x2225){
					ca[i]='\u2016';
				} else if(ca[i]==(char)0xFF0D){
					ca[i]='\u2212';
				} else if(ca[i]==(char)0xFFE0){
					ca[i]='\u00A2';
				} else if(ca[i]==(char)0xFFE1){
					ca[i]='\u00A3';
				} else if(ca[i]==(char)0xFFE2){
					ca[i]='\u00AC';
				}
			}
			return result;
		}
	}
}
