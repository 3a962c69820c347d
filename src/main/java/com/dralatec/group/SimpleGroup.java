/*
 * Holds one composite picture made of parts, each a key into one of the shared Bin archives plus a
 * position, and draws the parts through Functions. load parses a byte record into parallel arrays;
 * the draw variants walk those arrays from the last entry to the first, loading each part's image
 * into its Bin's temporary image before drawing it. Bins are created lazily by getBin in the
 * static GSPlay.binPic table, which initSimpleGroup must allocate first and clearCache disposes.
 */
package com.dralatec.group;

import com.dralatec.bin.Bin;
import com.dralatec.functions.Functions;
import com.dralatec.pub.Debug;

import st.GSPlay;

public class SimpleGroup {
	/**
	 * Per-entry value: the low 12 bits are the key loaded from the Bin, and bits 12 to 14 are a
	 * 0..7 value passed on to drawGroupRotate.
	 */
	private int[] pic;

	private int length;
	private int[] X;
	private int[] Y;

	/**
	 * 组号，用于缓存中查找
	 */
	protected int GroupIndex = 0;

	private int[] picBin;
	private byte[] picAttr;//=1在前面画；其他在后面画
	private byte[] picAttrValue;//对透明度的操作
	/**
	 * Only holds the Bin of the entry drawn last; each draw loop overwrites it.
	 */
	private Bin bin = null;
	protected int offsetX;
	protected int offsetY;

	protected int width;
	protected int height;

	protected SimpleGroup(int index) {
		this.GroupIndex = index;
	}

	protected void close() {
		length = width = height = 0;
		pic = null;
		X = null;
		Y = null;
		bin = null;
		picBin = null;
		picAttr=null;
		picAttrValue=null;
	}

	protected void draw(final int x,final int y,final byte color,final int rf) {
		// Walking down from length - 1 draws entry 0 last.
		for (int index = length-1; index >=0 ; index--) {
			final int key = pic[index] & 0x0FFF;
            bin = getBin(picBin[index]);
            bin.loadRawTemp(key, color, 100);
            Functions.drawGroupRotate(bin.imgImageTemp, X[index], Y[index], x, y, width, height, pic[index] >> 12 & 0x07,rf);
		}
	}

	protected void drawAuto(final int x,final int y,final byte color,final int rf) {
		for (int index = length-1; index >=0 ; index--) {
			final int key = pic[index] & 0x0FFF;
            bin = getBin(picBin[index]);
            bin.loadRawTemp(key, color, 100);
            Functions.drawGroupRotateAuto(bin.imgImageTemp, X[index], Y[index], x, y, width, height, pic[index] >> 12 & 0x07,rf);
		}
	}

	protected void draw(final int x,final int y,final byte color,final int alpha,final int rf) {
		for (int index = length-1; index >=0 ; index--) {
			final int key = pic[index] & 0x0FFF;
            bin = getBin(picBin[index]);
            bin.loadRawTemp(key, color, alpha);
            Functions.drawGroupRotate(bin.imgImageTemp, X[index], Y[index], x, y, width, height, pic[index] >> 12 & 0x07,rf);
		}
	}

	/**
	 * picAttr and picAttrValue hold length entries. A picAttrValue of -1 means alpha 100.
	 */
	protected void drawBack(final int x,final int y,final int rf) {
		for (int index = length-1; index >=0 ; index--) {
			if(picAttr[index]!=1){
				final int key = pic[index] & 0x0FFF;
	            bin = getBin(picBin[index]);
	            bin.loadRawTemp(key, (byte)-1,picAttrValue[index]==-1?100:picAttrValue[index]);
	            Functions.drawGroupRotate(bin.imgImageTemp, X[index], Y[index], x, y, width, height, pic[index] >> 12 & 0x07,rf);
			}
		}
	}

	protected void drawFront(final int x,final int y,final int rf) {
		for (int index = length-1; index >=0 ; index--) {
			if(picAttr[index]==1){
				final int key = pic[index] & 0x0FFF;
	            bin = getBin(picBin[index]);
	            bin.loadRawTemp(key, (byte)-1, picAttrValue[index]==-1?100:picAttrValue[index]);
	            Functions.drawGroupRotate(bin.imgImageTemp, X[index], Y[index], x, y, width, height, pic[index] >> 12 & 0x07,rf);
			}
		}
	}

	/**
	 * grayIndex is cast to a byte, so 200 arrives as -56.
	 */
	protected void draw(final int x,final int y,final int rf,final int grayIndex) {
		for (int index = length-1; index >=0 ; index--) {
			final int key = pic[index] & 0x0FFF;
            bin = getBin(picBin[index]);
            bin.loadRawTemp(key, (byte)grayIndex, picAttrValue[index]==-1?100:picAttrValue[index]);
            Functions.drawGroupRotate(bin.imgImageTemp, X[index], Y[index], x, y, width, height, pic[index] >> 12 & 0x07,rf);
		}
	}

	protected void draw(int x,int y,int anchor, final byte color, final int rf,boolean inMap) {
		// Bits 0x20 and 0x8 move the origin up by the full height or left by the full width, bits
		// 0x1 and 0x2 by half; with width 40, height 30 and bits 0x1|0x20, (100,100) becomes
		// (80,70).
		if ((anchor & 0x20) == 32) {
			y -= height;
		}

		if ((anchor & 0x8) == 8) {
			x -= width;
		}

		draw(((anchor & 0x1) == 1)? x - (width >> 1):x, ((anchor & 0x2) == 2)? y - (height >> 1):y, color,rf);
	}

	protected void load(final byte[] data,int p0) {
		try{
			// Record layout: 1-byte count, unsigned 2-byte width and height, signed 2-byte offsetX
			// and offsetY, then 7 bytes per entry; 3 entries take 9 + 21 = 30 bytes.
			length = readUnsignedByte(data,p0);
			p0+=1;

			width = readUnsignedShort(data,p0);
			p0+=2;
			height = readUnsignedShort(data,p0);
			p0+=2;

			offsetX = readShort(data, p0);
			p0+=2;
			offsetY = readShort(data, p0);
			p0+=2;

			pic = new int[length];
			X = new int[length];
			Y = new int[length];
			picBin = new int[length];
			// The records hold no attributes: every entry is drawn behind, at full alpha.
			picAttr = new byte[length];
			picAttrValue = new byte[length];
			java.util.Arrays.fill(picAttrValue, (byte) -1);
			for (int i = 0; i < length; i++) {
				/** 点  */
				pic[i] = readUnsignedShort(data,p0);
				p0+=2;
				/** 所属bin  */
				picBin[i] = readUnsignedByte(data, p0);
				p0+= 1;
				/** x坐标  */
				X[i] = readShort(data, p0);
				p0+=2;
				/** y坐标  */
				Y[i] = readShort(data, p0);
				p0+=2;
			}

		}catch(Exception err){
			// A short or bad record is only reported through Debug.print; the fields keep whatever
			// was read before the failure.
			Debug.print(err.getMessage());
		}
	}

	/**
	 *  无符号转换属性
	 * @param b 源
	 * @param index 源指针
	 * @return 属性值
	 */
	public static int readUnsignedByte(byte[] b,int index) {
		return b[index] & 0xFF;
	}
	
	/**
	 *  有符号转换属性
	 * @param b 源
	 * @param index 源指针
	 * @return 属性值
	 */
	public static short readShort(byte[] b,int index) {
		// The high byte keeps its sign, so bytes 0xFF 0x38 give -200.
		return (short) ((b[index] << 8) | (b[index + 1] & 0xff));
	}
	
	/**
	 *  无符号转换属性
	 * @param b 源
	 * @param index 源指针
	 * @return 属性值
	 */
	public static int readUnsignedShort(byte[] b,int index) {
		short s = readShort(b,index);
		// Masking reinterprets the same bits, so bytes 0xFF 0x38 give 65336.
		return s & 0xFFFF;
	}

	public static int readInt(byte[] bb,int index) {
		return ((bb[index] & 0xff) << 24) | ((bb[index + 1] & 0xff) << 16)
				| ((bb[index + 2] & 0xff) << 8) | (bb[index + 3] & 0xff);
	}

	public static void initSimpleGroup(){
		if (GSPlay.binPic == null) {
			GSPlay.binPic = new Bin[GSPlay.Bin_Name.length];
		}
	}

	public static void clearCache(){
		if (GSPlay.binPic != null) {
			for(int i=0;i<GSPlay.binPic.length;i++){
				if(GSPlay.binPic[i]!=null){
					GSPlay.binPic[i].dispose(true);
					GSPlay.binPic[i] = null;
				}
			}
		}
	}

	public static Bin getBin(int binIndex){
		// A null slot is filled by Bin.getBin on first use and reused afterwards; binPic must
		// already exist, via initSimpleGroup.
		if(GSPlay.binPic[binIndex] == null){
			GSPlay.binPic[binIndex] = Bin.getBin(GSPlay.Bin_Name[binIndex],-1);
		}
		return GSPlay.binPic[binIndex];
	}
}
