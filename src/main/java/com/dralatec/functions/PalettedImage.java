package com.dralatec.functions;

import com.dralatec.pub.Image;

/**
 * 通过PNG数据生成调色板图片的方法集合
 */
public class PalettedImage {
	/**
	 * 生成灰度图片
	 * @param tempData 参数：传入原图片数据（byte[]）
	 * @return 返回：灰度图片（Image）
	 */
	public static Image getGrayImage(byte[] tempData) {
		Image img = null;
		int[] parameter = new int[3];

		// The palette must be edited before fillData recomputes the chunk CRC over the new bytes.
		// tempData itself is changed in place.
		analyze(tempData, parameter);
		replaceColor(tempData, parameter);
		fillData(tempData, parameter);
		try {
			// If decoding fails, the error is printed and null is returned.
			img = Image.createImage(tempData, 0, tempData.length);
		} catch (Exception e) {
			System.out.println("getGrayImage  &&  " + e.toString());
		}
		return img;
	}
	
	/**
	 * 生成单色调图片颜色调色。
	 * @param tempData 参数：传入原图片数据（byte[]）
	 * @param color 参数：需要调成的色调（int）
	 * @return 返回：调色后的图片（Image）
	 */
	public static Image getSingleColorImage(byte[] tempData,int color) {
		Image img = null;
		int[] parameter = new int[3];
		
		analyze(tempData, parameter);
		replaceColor(tempData, parameter,color);
		fillData(tempData, parameter);
		
		try {
			img = Image.createImage(tempData, 0, tempData.length);
		} catch (Exception e) {
			System.out.println("getGrayImage  &&  " + e.toString());
		}
		return img;
	}
	
	/**
	 * 对调色板图片颜色调色。
	 * @param tempData 参数：传入原图片数据（byte[]）
	 * @param originalColors 参数：需要调色的原色块（int[]）
	 * @param palettedColors 参数：调色后的颜色（int[]）</br>
	 * 注：originalColors.length必须与palettedColors.length长度一致，
	 * 否则在for循环时会出现越界。</br>
	 * @return 返回：调色后的图片（Image）
	 */
	public static Image getPalettedImage(byte[] tempData,int[] originalColors,int[] palettedColors) {
		Image img = null;
		int[] parameter = new int[3];
		
		analyze(tempData, parameter);
		
		// Replacements run in order on the already edited palette. Mapping A to B and then B to C
		// leaves former A entries as C.
		for (int i = 0; i < originalColors.length; i++) {
			replaceColor(tempData, parameter,originalColors[i],palettedColors[i]);
		}
		
		fillData(tempData, parameter);
		
		try {
			img = Image.createImage(tempData, 0, tempData.length);
		} catch (Exception e) {
			System.out.println("getPalettedImage  &&  " + e.toString());
		}
		return img;
	}
	
	/**
	 * 对调色板图片颜色调色。
	 * @param tempData 参数：传入原图片数据（byte[]）
	 * @param originalColor 参数：需要调色的原色块（int）
	 * @param palettedColor 参数：调色后的颜色（int）
	 * @return 返回：调色后的图片（Image）
	 */
	public static Image getPalettedImage(byte[] tempData,int originalColor,int palettedColor) {
		Image img = null;
		int[] parameter = new int[3];
		
		analyze(tempData, parameter);
		
		replaceColor(tempData, parameter,originalColor,palettedColor);
		
		fillData(tempData, parameter);
		
		try {
			img = Image.createImage(tempData, 0, tempData.length);
		} catch (Exception e) {
			System.out.println("getPalettedImage  &&  " + e.toString());
		}
		return img;
	}
	
	/**
	 * 取得调色板的起始地址。
	 * @param data 参数：传入原图片数据（byte[]）
	 * @param para 参数：用来存储调色板信息以及显示option等节点的地址（int[]）
	 */
	private static void analyze(byte[] data, int[] para) {
		// Skip the 8-byte PNG signature. Each chunk is a 4-byte length, a 4-byte type, the data
		// and a 4-byte CRC.
		int offset = 8;
		// The data must contain a PLTE chunk; otherwise the scan runs off the end of the array.
		while (true) {
			// 查找类型为 "PLTE" 的块
			if (data[offset + 4] == 0x50 && data[offset + 5] == 0x4c
					&& data[offset + 6] == 0x54 && data[offset + 7] == 0x45) {
				break;
			} else {
				offset += (readInt(data, offset) + 8 + 4);
			}
		}

		int chunkLen = readInt(data, offset);
		// para[2] is the entry count, para[0] the first palette byte, and para[1] the CRC field.
		// For example, PLTE at 33 with length 48 gives 16 entries, para[0]=41 and para[1]=89.
		para[2] = chunkLen / 3;
		para[0] = offset + 8; // start of paletted data
		para[1] = offset + 8 + chunkLen;
	}

	/**
	 * 读取大端序整数（如块长度）。
	 * @param data 参数：传入原图片数据（byte[]）
	 * @param offset 读取的起始地址
	 * @return 返回：读取到的整数值
	 */
	private static int readInt(byte[] data, int offset) {
		return (data[offset] & 255) << 24 | (data[offset + 1] & 255) << 16
				| (data[offset + 2] & 255) << 8 | (data[offset + 3] & 255);
	}

	/**
	 * 原始颜色换灰度颜色（不指定颜色源，作用于所有颜色，没有处于灰色的将会被强制调灰）。
	 * @param data 参数：传入原图片数据（byte[]）
	 * @param para 参数：调色板的起始地址（int[]）
	 */
	private static void replaceColor(byte[] data, int[] para) {
		int av_color;
		int offset = para[0];
		for (int i = 0; i < para[2]; i++, offset += 3) {
			// Integer mean; for example, (200+100+30)/3 = 110.
			av_color = ((data[offset] & 255) + (data[offset + 1] & 255) + (data[offset + 2] & 255)) / 3;
			av_color &= 255;
			data[offset] = (byte) av_color;
			data[offset + 1] = (byte) av_color;
			data[offset + 2] = (byte) av_color;
		}
	}
	
	/**
	 * 原始颜色换单色调颜色（不指定颜色源，作用于所有颜色，将被调成同一色调）。
	 * @param data 参数：传入原图片数据（byte[]）
	 * @param para 参数：调色板的起始地址（int[]）
	 * @param color 参数：单色调颜色（int）
	 */
	private static void replaceColor(byte[] data, int[] para,int color) {
		int offset = para[0];
		for (int i = 0; i < para[2]; i++, offset += 3) {
			data[offset] = (byte) (color >> 16 & 255);
			data[offset + 1] = (byte) (color >> 8 & 255);
			data[offset + 2] = (byte) (color >> 0 & 255);
		}
	}

	/**
	 * 将图片中的某种颜色块颜色调色（颜色源与颜色前（处理前）后（处理后）需要指定）。
	 * @param data 参数：传入原图片数据（byte[]）
	 * @param para 参数：调色板的起始地址（int[]）
	 * @param oldColor 参数：更改前的原始色（int）
	 * @param newColor 参数：更改后的色调（int）
	 */
	private static void replaceColor(byte[] data, int[] para,int oldColor, int newColor) {
		byte rr =  (byte) (oldColor >> 16 & 255);
		byte gg = (byte)  (oldColor >>  8 & 255);
		byte bb = (byte)  (oldColor >>  0 & 255);
		
		int offset = para[0];
		// Only the first matching palette entry changes; later duplicates keep the old color.
		for (int i = 0; i < para[2]; i++, offset += 3) {
			if (rr==data[offset] && gg==data[offset + 1] && bb==data[offset + 2]){
				data[offset] = (byte) (newColor >> 16 & 255);
				data[offset + 1] = (byte) (newColor >> 8 & 255);
				data[offset + 2] = (byte) (newColor >> 0 & 255);
				break;
			}
		}
	}

	/**
	 * 图片调色后数据重载并重写。
	 * @param data 参数：传入原图片数据（byte[]）
	 * @param para 参数：调色板的起始地址（int[]）
	 */
	private static void fillData(byte[] data, int[] para) {
		// The CRC covers the chunk type and the data, so it starts 4 bytes before para[0] and the
		// length grows by 4.
		int checksum = update_crc(data, para[0] - 4, para[2] * 3 + 4);
		data[para[1]] = (byte) (checksum >> 24 & 255);
		data[para[1] + 1] = (byte) (checksum >> 16 & 255);
		data[para[1] + 2] = (byte) (checksum >> 8 & 255);
		data[para[1] + 3] = (byte) (checksum & 255);
	}

	/**
	 * 校验图片CRC。
	 * @param buf 图片数据（byte[]）
	 * @param off 偏移量（int）
	 * @param len 长度（int）
	 * @return CRC（int）
	 */
	private static int update_crc(byte buf[], int off, int len) {
		// PNG's CRC-32: it starts with all bits set and is inverted at the end. The table is
		// rebuilt on every call.
		int c=-1,n,k,xx;
		int crc_table[] = new int[256];
		for (n = 0; n < 256; n++) {
			xx=n;
			for (k = 0; k < 8; k++) {
				if ((xx&1)==1) {
					xx=0xedb88320^(xx>>>1);
				}else{
					xx>>>=1;
				}
			}
			crc_table[n]=xx;
		}
		for (n = off; n < len + off; n++) {
            c = crc_table[(buf[n] ^ c) & 255] ^ (c >>> 8);
		}
		return (~c);
	}
}
