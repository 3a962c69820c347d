package com.dralatec.picfont;

/**
 * Drop shadow for a glyph: shadow(buf, size, type) puts the glyph over a half-transparent black
 * copy moved type + 1 pixels right and down, in _shadowBuf, a square of side _shadowBufferSize.
 */
public class ShadowEffect {
	static int[] _shadowBuf;
	static int _shadowBufferSize;

	static void shadow(int[] buf, int size, int type) {
		int d = type + 1;
		int s = size + d;
		if (_shadowBuf == null || _shadowBuf.length < s * s) _shadowBuf = new int[s * s];
		_shadowBufferSize = s;
		java.util.Arrays.fill(_shadowBuf, 0, s * s, 0);
		for (int y = 0; y < size; y++) {
			for (int x = 0; x < size; x++) {
				if (buf[y * size + x] != 0) _shadowBuf[(y + d) * s + x + d] = 0x80000000;
			}
		}
		for (int y = 0; y < size; y++) {
			for (int x = 0; x < size; x++) {
				if (buf[y * size + x] != 0) _shadowBuf[y * s + x] = buf[y * size + x];
			}
		}
	}
}
