/*
 * Abstract base for resource containers read from one asset stream: getBin reads the first byte as
 * a type tag and builds the matching subclass, whose load reads the rest of the header and data
 * from the same stream. Subclasses share numResource, whose last offset slot is an end marker, and
 * randNum, a value the header readers take back out of counts, offsets and data bytes. Image
 * subclasses keep the most recently loaded image in imgImageTemp for the drawImage calls that
 * follow.
 */
package com.dralatec.bin;

import com.dralatec.pub.Debug;
import com.dralatec.pub.Image;

import java.io.DataInputStream;

import st.STA;

/**
 * bin资源类接口
 */
public abstract class Bin {
	private static final int TYPE_PIC_NORMAL = 0;
	private static final int TYPE_DATA_MULTI = 1;
	private static final int TYPE_PIC_SINGLE = 2;
	private static final int TYPE_DATA_NORMAL = 3;
	private static final int TYPE_PIC_FULLCACHE = 4;
	private static final int TYPE_DATA_FULLCACHE = 5;

	protected String fileName;

	protected int randNum = 0;
	protected int numResource = 0;

	/**
	 * 创建bin对象
	 * 
	 * @param fname
	 * @param sizeofcache
	 * @return Bin对象
	 */
	public static Bin getBin(String fname, int sizeofcache) {
		DataInputStream dis = null;
		Bin bp = null;
		try {
			// The type byte is consumed here, so each subclass load starts reading right after it.
			dis = new DataInputStream(STA.getAm().open(fname));
			int type = dis.readByte();
			switch (type) {
			case TYPE_PIC_NORMAL:
				// 普通图片bin
				BinPicNormal bn = new BinPicNormal();
				bn.fileName = fname;
				bn.BinType = type;
				bn.load(dis, sizeofcache);
				bp = bn;
				break;
			case TYPE_DATA_MULTI:
				// 多文件bin
				BinDataMulti bds = new BinDataMulti();
				bds.fileName = fname;
				bds.BinType = type;
				bds.load(dis);
				bp = bds;
				break;
			case TYPE_DATA_NORMAL:
				// 正常bin
				BinDataNormal bdn = new BinDataNormal();
				bdn.fileName = fname;
				bdn.BinType = type;
				bdn.load(dis);
				bp = bdn;
				Debug.print("data normal!!!!!!!!!");
				break;
			case TYPE_DATA_FULLCACHE:
				// 缓存bin
				BinDataFullCache bdf = new BinDataFullCache();
				bdf.fileName = fname;
				bdf.BinType = type;
				bdf.load(dis);
				bp = bdf;
				break;
			// Any type byte without a case above returns null.
			default:
				bp = null;
				break;
			}
		} catch (Exception err) {
			// On failure the stream is closed and null is returned; if the open itself threw, dis
			// is null and the inner catch swallows that exception.
			err.printStackTrace();
			bp = null;
			try {
				dis.close();
			} catch (Exception e) {
			}
			return null;
		}
		try {
			dis.close();
		} catch (Exception e) {
		}
		return bp;
	}

	public Image imgImageTemp;
	public int BinType = 0;

	public abstract void clearCache();

	public abstract void dispose(boolean del);

	public abstract int getHeight(int n);

	public abstract int getWidth(int n);

	public abstract void drawImage(int x, int y, int anchor);

	public abstract void drawImage(int x, int y, int anchor, int transform);

	public abstract DataInputStream open(int resourceId) throws Exception;

	public abstract Image loadRawTemp(int resid, byte palettedId, int alpha);

	public abstract Image loadRawTemp(int resid, byte palettedId);

	public abstract Image loadRawTemp(int resid);

	public abstract int loadBinaryData(int resourceId);

	public abstract byte[] getBinaryArray();

	/**
	 * The offset table holds one more entry than there are resources, the last marking the end of
	 * the data, so numResource 6 gives 5.
	 */
	public int getResCount() {
		return numResource - 1;
	}
}
