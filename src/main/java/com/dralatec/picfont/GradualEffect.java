package com.dralatec.picfont;

/**
 * Colour gradient over a glyph's set pixels: type 1 fades from the full colour at the top to half
 * of it at the bottom, type 2 the same from left to right.
 */
public class GradualEffect {
	static void gradualEffect(int[] buf, int w, int h, int color, int type) {
		for (int y = 0; y < h; y++) {
			for (int x = 0; x < w; x++) {
				int i = y * w + x;
				if (buf[i] == 0) continue;
				int pos = type == 2 ? x : y, len = type == 2 ? w : h;
				// f runs from 256 (full colour) down to 128 (half) over the glyph
				int f = 256 - 128 * pos / len;
				buf[i] = (color & 0xFF000000) | ((color >> 16 & 0xFF) * f >> 8) << 16
						| ((color >> 8 & 0xFF) * f >> 8) << 8 | (color & 0xFF) * f >> 8;
			}
		}
	}
}
