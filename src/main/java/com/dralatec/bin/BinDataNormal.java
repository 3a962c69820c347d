/*
 * Reads a data bin's header and offset table, then serves each resource as a stream positioned at
 * its start by reopening the asset and skipping forward. The image and cache methods are empty
 * stubs returning null, 0 or nothing.
 */
package com.dralatec.bin;

import com.dralatec.pub.Debug;
import com.dralatec.pub.Image;

import java.io.DataInputStream;

import st.STA;

/**
 * 普通bin
 */
public class BinDataNormal extends Bin {
	protected boolean FullCache = false;

	public BinDataNormal() {
		super();
		FullCache = false;
	}

	protected int offsetRawImage[];
	protected byte rawImageData[];

	public void load(DataInputStream dis) throws Exception {
		randNum = (dis.readUnsignedByte());
		// The stored count has randNum added and each offset n has n * randNum added, so both are
		// reversed here.
		numResource = (dis.readUnsignedShort()) - randNum;
		offsetRawImage = new int[numResource];
		for (int n = 0; n < numResource; n++) {
			offsetRawImage[n] = (dis.readInt()) - n * randNum;
		}
		// With FullCache, the last offset equals the total data size, so the whole data block is
		// read into memory.
		if (FullCache) {
			int datasize = offsetRawImage[numResource - 1];
			rawImageData = new byte[datasize];
			dis.readFully(rawImageData);
		}
		Debug.print("Open", "Bin Files " + fileName + " OK");
	}

	public DataInputStream open(int id) throws Exception {
		DataInputStream stream = null;
		try {
			stream = new DataInputStream(STA.getAm().open(fileName));
			// Skips the type byte, three header bytes and four bytes per offset; e.g. with 5
			// offsets and offset 100 this skips 1 + 3 + 20 + 100 = 124 bytes. Any failure returns
			// null.
			stream.skip(1 + 3 + (numResource << 2) + offsetRawImage[id]);
		} catch (Exception e) {
			stream = null;
		}
		return stream;
	}

	public void dispose(boolean clear) {

	}

	public void clearCache() {

	}

	public Image loadRawTemp(int resid, byte palettedId) {
		return null;
	}

	public Image loadRawTemp(int resid, byte palettedId, int alpha) {
		return null;
	}

	public Image loadRawTemp(int resid) {
		return null;
	}

	public int getHeight(int n) {
		return 0;
	}

	public int getWidth(int n) {
		return 0;
	}

	public void drawImage(int x, int y, int anchor) {

	}

	public void drawImage(int x, int y, int anchor, int transform) {

	}

	public int loadBinaryData(int resourceId) {
		return 0;
	}

	public byte[] getBinaryArray() {
		return null;
	}
}
