package com.dralatec.picfont;

/**
 * Reads a font file's bytes in order: bytes unsigned, chars and ints big-endian, as written by
 * DataOutputStream. Reading past the end throws.
 */
public class DataReader {
	private byte[] data;
	private int pos;

	public DataReader(byte[] data) {
		this.data = data;
	}

	public int read() {
		return data[pos++] & 0xFF;
	}

	public char readChar() {
		return (char) ((read() << 8) | read());
	}

	public int readInt() {
		return (readChar() << 16) | readChar();
	}

	public void free() {
		data = null;
	}
}
