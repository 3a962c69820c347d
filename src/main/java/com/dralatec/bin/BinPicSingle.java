/*
 * Holds one shared image plus a table of rectangles, treating each resource id as a region of that
 * image. Every load decodes or reuses resource 0, while index remembers the requested id so that
 * getWidth, getHeight and drawImage use its rectangle.
 */
package com.dralatec.bin;

import com.dralatec.functions.Functions;
import com.dralatec.pub.Debug;
import com.dralatec.pub.Image;

import java.io.DataInputStream;

/**
 * 只有一个图片
 */
public class BinPicSingle extends BinPicNormal {
	private int X[], Y[], W[], H[];

	public BinPicSingle() {
		super();
		FullCache = false;
		bSingle = true;
	}

	public void load(DataInputStream dis, int sizeofcache) throws Exception {
		// At least one cache slot is kept for the single image.
		if (sizeofcache <= 0)
			sizeofcache = 1;

		randNum = (dis.readUnsignedByte());
		numResource = (dis.readUnsignedShort()) - randNum;
		int length = numResource - 1;

		// One rectangle per resource, without the end slot; X and Y are read as unsigned shorts, W
		// and H as unsigned bytes, so sizes run from 0 to 255.
		X = new int[length];
		Y = new int[length];
		W = new int[length];
		H = new int[length];

		for (int i = 0; i < length; i++) {
			X[i] = (dis.readUnsignedShort());
			Y[i] = (dis.readUnsignedShort());
			W[i] = (dis.readUnsignedByte());
			H[i] = (dis.readUnsignedByte());
		}

		int l = dis.readInt();
		rawImageData = new byte[l];
		dis.readFully(rawImageData);

		for (int i = 0; i < rawImageData.length; i++) {
			rawImageData[i] -= randNum;
		}

		SizeCache = (short) sizeofcache;
		if (FullCache)
			SizeCache = 1;
		super.initCache();

		Debug.print("Load Bin " + fileName + " OK!");
	}

	private int index = 0;

	public Image loadRawTemp(int resid) {
		index = resid;
		return super.loadRawTemp(resid);
	}

	/**
	 * index is set before the superclass replaces resid with 0.
	 */
	protected Image loadRawTempImage(int resid, byte palettedId, int alpha) {
		index = resid;
		return super.loadRawTempImage(resid, palettedId, alpha);
	}

	public int getHeight(int resid) {
		return H[resid];
	}

	public int getWidth(int resid) {
		return W[resid];
	}

	public void drawImage(int x, int y, int anchor) {
		Functions.drawPartImage(imgImageTemp, x, y, X[index], Y[index], W[index], H[index], anchor);
	}

	public void drawImage(int x, int y, int anchor, int transform) {
		Functions.drawPartImage(imgImageTemp, x, y, X[index], Y[index], W[index], H[index], anchor, transform);
	}

}
