package com.dralatec.pub;

import android.graphics.Paint;

/**
 * A system font of one pixel size. The size is the line height and the Paint text size that
 * Graphics draws with, and widths are measured at that size.
 */
public class Font {
	private final int size;
	private final Paint paint = new Paint();

	public Font(int size) {
		this.size = size;
		paint.setTextSize(size);
	}

	public int getHeight() {
		return size;
	}

	public int charWidth(char c) {
		return (int) paint.measureText(String.valueOf(c));
	}

	public int stringWidth(String str) {
		return (int) paint.measureText(str);
	}

	public int substringWidth(String str, int offset, int len) {
		return (int) paint.measureText(str, offset, offset + len);
	}
}
