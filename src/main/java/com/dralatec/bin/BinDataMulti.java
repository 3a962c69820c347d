/*
 * Resources live in separate asset files named after the bin, while the bin itself supplies only a
 * header.
 */
package com.dralatec.bin;

import java.io.DataInputStream;

import st.STA;

/**
 * 多文件bin
 */
public class BinDataMulti extends BinDataNormal {
	public BinDataMulti() {
		super();
		FullCache = false;
	}

	@Override
	public void load(DataInputStream dis) throws Exception {
		// This format puts the resource count before the normal header; numResource is then
		// overwritten so getResCount returns that count.
		int count = dis.readUnsignedShort();
		super.load(dis);
		numResource = count + 1;
	}

	private static String getfileIndex(int i) {
		// Pads to three digits: 7 gives 007, 42 gives 042, 123 stays 123.
		return i < 10 ? "00" + i : i < 100 ? "0" + i : i + "";
	}

	@Override
	public DataInputStream open(int sourceid) throws Exception {
		DataInputStream stream = null;
		try {
			stream = new DataInputStream(STA.getAm().open(fileName + "_" + getfileIndex(sourceid)));
		} catch (Exception err) {
			err.printStackTrace();
			stream = null;
		}
		return stream;
	}
}
