/*
 * Loads a whole image bin into memory and decodes single images on demand, optionally recoloured
 * by a palette entry or faded by an alpha value. load reads the header and offset table, decodes
 * the data block and sets up a cache; loadRawTemp returns an image through that cache and stores
 * it in imgImageTemp, which drawImage then draws, so a load must come before each draw. The cache
 * either holds one slot per resource (FullCache) or a fixed number of slots reused least recently
 * used first, keyed by resource, palette and alpha.
 */
package com.dralatec.bin;

import com.dralatec.functions.Functions;
import com.dralatec.functions.PalettedImage;
import com.dralatec.pub.Debug;
import com.dralatec.pub.GCanvas;
import com.dralatec.pub.Image;

import java.io.DataInputStream;

import st.GSPlay;

/**
 * 图片资源bin类
 */
public class BinPicNormal extends Bin {
	/**
	 * Number of cache slots; 0 disables caching, so each load decodes a fresh image.
	 */
	protected short SizeCache = 0;
	protected boolean FullCache = false;

	protected int offsetRawImage[];
	protected byte rawImageData[];
	/**
	 * Per-slot key (id, palette, alpha) and rank; the ranks stay a permutation of 0 to SizeCache -
	 * 1, with 0 the least recently used.
	 */
	protected short idCache[], cntCache[];
	protected byte pltCache[];
	protected int alphaCache[];

	protected Image imgCache[];

	protected boolean bSingle = false;

	protected BinPicNormal() {
		SizeCache = 0;
		FullCache = false;
		bSingle = false;
	}

	protected void load(DataInputStream dis, int sizeofcache) throws Exception {
		SizeCache = (short) sizeofcache;
		readRawImageData(dis);
		Debug.print("Load Bin " + fileName + " OK!");
	}

	public void dispose(boolean clear) {
		if (clear)
			clearCache();
		rawImageData = null;
		offsetRawImage = null;
	}

	protected void readRawImageData(DataInputStream dis) throws Exception {
		randNum = (dis.readUnsignedByte());
		numResource = (dis.readUnsignedShort()) - randNum;

		// A negative size, or full-cache mode, gives one slot per resource, numResource - 1.
		if (FullCache || SizeCache < 0)
			SizeCache = (short) (numResource - 1);

		offsetRawImage = new int[numResource];
		for (int n = 0; n < numResource; n++) {
			offsetRawImage[n] = (dis.readInt()) - n * randNum;
		}
		int picdatasize = offsetRawImage[numResource - 1];
		rawImageData = new byte[picdatasize];
		dis.readFully(rawImageData);

		// Each byte has randNum subtracted with byte wraparound; e.g. stored 5 with randNum 7
		// becomes -2 (0xFE).
		for (int i = 0; i < rawImageData.length; i++) {
			rawImageData[i] -= randNum;
		}
		initCache();
	}

	protected void initCache() {
		if (SizeCache > 0) {
			imgCache = new Image[SizeCache];
			// In full-cache mode slots are indexed directly by resource id, so no key or rank
			// arrays are needed.
			if (!FullCache) {
				idCache = new short[SizeCache];
				cntCache = new short[SizeCache];
				pltCache = new byte[SizeCache];
				alphaCache = new int[SizeCache];
			}

			clearCache();
		}
	}

	/**
	 * On a miss the chosen slot is refilled but its rank is left unchanged, so the caller must
	 * update the ranks, as loadRawTempImage does.
	 */
	protected short searchCache(int resId, byte palettedId, int alpha) {
		short c;
		for (c = 0; c < SizeCache; c++) {
			if (idCache[c] == resId && pltCache[c] == palettedId && alphaCache[c] == alpha) {
				return c;
			}
		}

		// Evicts the slot with rank 0; if none has it, slot 0 is reused.
		short minc = 0;
		for (c = 0; c < SizeCache; c++) {
			if (cntCache[c] == 0) {
				minc = c;
				break;
			}
		}
		imgCache[minc] = createRawTemp(resId, palettedId, alpha);
		idCache[minc] = (short) resId;
		pltCache[minc] = palettedId;
		alphaCache[minc] = alpha;

		return minc;
	}

	public void clearCache() {
		imgImageTemp = null;
		if (FullCache) {
			for (short c = 0; c < SizeCache; c++) {
				imgCache[c] = null;
			}
		} else {
			for (short c = 0; c < SizeCache; c++) {
				idCache[c] = (short) -1;
				// Starting ranks 0 to SizeCache - 1 make slot 0 the first one evicted.
				cntCache[c] = c;
				pltCache[c] = -1;
				alphaCache[c] = 100;
				imgCache[c] = null;
			}
		}
	}

	public Image loadRawTemp(int resid) {
		// Palette and alpha play no part in this mode; each resource is decoded once and kept
		// until clearCache.
		if (FullCache) {
			if (imgCache[bSingle ? 0 : resid] == null)
				imgCache[bSingle ? 0 : resid] = createRawTemp(resid, (byte) -1, 100);
			imgImageTemp = imgCache[bSingle ? 0 : resid];
			return imgImageTemp;
		} else {
			return loadRawTempImage(resid, (byte) -1, 100);
		}
	}

	public Image loadRawTemp(int resid, byte palettedId) {
		return loadRawTemp(resid, palettedId, 100);
	}

	public Image loadRawTemp(int resid, byte palettedId, int alpha) {
		return FullCache ? loadRawTemp(resid) : loadRawTempImage(resid, palettedId, alpha);
	}

	protected Image loadRawTempImage(int resid, byte palettedId, int alpha) {
		if (bSingle)
			resid = 0;

		imgImageTemp = null;

		if (SizeCache > 0) {
			short icache = searchCache(resid, palettedId, alpha);
			// The used slot moves to the top rank and every slot ranked above its old rank moves
			// down one; e.g. ranks [0,1,2] after using slot 1 become [0,2,1].
			short cnt = cntCache[icache];
			cntCache[icache] = SizeCache;
			for (short c = 0; c < SizeCache; c++) {
				if (cntCache[c] > cnt) {
					cntCache[c]--;
				}
			}
			imgImageTemp = imgCache[icache];
		} else {
			imgImageTemp = createRawTemp(resid, palettedId, alpha);
		}
		return imgImageTemp;
	}

	protected Image createRawTemp(int resid, byte palettedId, int alpha) {
		int datalen = 0, offset = 0;
		Image img = null;
		try {
			offset = bSingle ? 0 : offsetRawImage[resid];
			// Length is the gap to the next offset, which is why the table ends with an extra end
			// entry.
			datalen = bSingle ? rawImageData.length : offsetRawImage[resid + 1] - offsetRawImage[resid];
			if (datalen == 0)
				return null;
			// A negative palette id decodes the slice as it is; 100 means grey; any other id
			// indexes GSPlay.PalettedParams.
			if (palettedId < 0) {
				img = Image.createImage(rawImageData, offset, datalen);
			} else {
				try {
					byte[] tmp = new byte[datalen];
					System.arraycopy(rawImageData, offset, tmp, 0, datalen);
					if (palettedId == 100) {
						img = PalettedImage.getGrayImage(tmp);
					} else
						switch (GSPlay.PalettedParams[palettedId].type) {
						// 颜色替换
						case 0:
							img = PalettedImage.getPalettedImage(tmp, GSPlay.PalettedParams[palettedId].originalColor, GSPlay.PalettedParams[palettedId].newColor);
							break;
						// 多颜色替换
						case 1:
							img = PalettedImage.getPalettedImage(tmp, GSPlay.PalettedParams[palettedId].originalColors, GSPlay.PalettedParams[palettedId].newColors);
							break;
						// 单色替换
						case 2:
							img = PalettedImage.getSingleColorImage(tmp, GSPlay.PalettedParams[palettedId].newColor);
							break;
						}
				} catch (Exception e) {
					// If recolouring throws, for example on an out-of-range palette id, the plain
					// image is loaded through loadRawTemp and returned at once, so alpha is not
					// applied.
					img = loadRawTemp(resid);
					return img;
				}
			}

			// 处理透明
			if (alpha != 100) {
				// 100 means unchanged; any other value goes through Functions.getAlphaImage.
				img = Functions.getAlphaImage(img, alpha);
			}

		} catch (Exception e) {
			// Errors are logged and the partial result, possibly null, is returned.
			Debug.print("ERR " + fileName, "createRawTemp @ " + resid);
		}

		return img;
	}

	/**
	 * Reads bytes 20 to 23 of the resource's decoded data as a big-endian int; e.g. 00 00 01 E0
	 * gives 480. Ids at or past numResource - 1 return 0.
	 */
	public int getHeight(int resid) {
		return resid >= (numResource - 1) ? 0 : (rawImageData[offsetRawImage[resid] + 23] & 0xff) | (rawImageData[offsetRawImage[resid] + 22] & 0xff) << 8 | (rawImageData[offsetRawImage[resid] + 21] & 0xff) << 16 | (rawImageData[offsetRawImage[resid] + 20] & 0xff) << 24;
	}

	/**
	 * Same as getHeight but from bytes 16 to 19.
	 */
	public int getWidth(int resid) {
		return resid >= (numResource - 1) ? 0 : (rawImageData[offsetRawImage[resid] + 19] & 0xff) | (rawImageData[offsetRawImage[resid] + 18] & 0xff) << 8 | (rawImageData[offsetRawImage[resid] + 17] & 0xff) << 16 | (rawImageData[offsetRawImage[resid] + 16] & 0xff) << 24;
	}

	/**
	 * Draws whatever the last load left in imgImageTemp.
	 */
	public void drawImage(int x, int y, int anchor) {
		GCanvas.g.drawImage(imgImageTemp, x, y, anchor);
	}

	public void drawImage(int x, int y, int anchor, int transform) {
		Functions.drawImage(imgImageTemp, x, y, anchor, transform);
	}

	public DataInputStream open(int id) throws Exception {
		return null;
	}

	public int loadBinaryData(int resourceId) {
		return 0;
	}

	public byte[] getBinaryArray() {
		return null;
	}
}
