/*
 * Loads a bitmap font from binary data (a header, optional per-character widths, a sorted table of
 * character codes, then 1-bit glyph rows) and draws characters and strings with it through
 * Graphics. load must succeed first, because every draw method returns early until it sets
 * _loaded. Each glyph is expanded into a reused ARGB buffer in the current color, optionally
 * passed through gradient and shadow effects, then drawn with drawRGB. String methods add up
 * character widths to apply alignment, then draw each glyph at a running x offset.
 */
package com.dralatec.picfont;

import com.dralatec.pub.Graphics;

import java.io.ByteArrayOutputStream;
import java.io.IOException;
import java.io.InputStream;

public class PicFont {
	// version: 1
	// bitflags: 1 (fixedPitch)
	// height: 4
	// fixedWidth: 1
	// charcount: 4
	// widths (variable width only): 1 or 2 each
	// chars
	// bitmap

	final static boolean DEBUG_LOAD = false;
	byte m_version;
	byte m_flag;
	final static int BF_FIXED_WIDTH = 1;
	boolean m_bFixedWidth;
	int m_fontSize;
	byte m_fixedWidth;
	char[] m_chars;
	short[] m_widths;
	/**
	 * Scratch buffer of fontSize*fontSize pixels, allocated by load and overwritten on every glyph
	 * draw.
	 */
	int[] m_fontImgBuf;
	/**
	 * One entry per glyph row: charCount*fontSize rows, each with fontSize bits rounded up to
	 * whole bytes, leftmost pixel in the most significant bit.
	 */
	byte[][] m_fontMapByte;
	/**
	 * One-entry cache for charIndex, holding the last character looked up and its search result,
	 * including negative not-found results.
	 */
	char _lastChar;
	int _lastIndex;
	boolean _loaded = false;

	public int fontSize() {
		return m_fontSize;
	}

	public void load(InputStream is) throws IOException {
		ByteArrayOutputStream d = new ByteArrayOutputStream();
		byte[] buf = new byte[1024];
		// Copies until read returns 0 or -1, so the whole stream is buffered before parsing.
		for (int n; (n = is.read(buf)) > 0;)
			d.write(buf, 0, n);
		load(d.toByteArray());
	}

	public void load(byte[] fontData) {
		DataReader b = null;
		try {
			b = new DataReader(fontData);
			m_version = (byte) b.read();

			byte bitFlag = (byte) b.read();
			m_bFixedWidth = (bitFlag & BF_FIXED_WIDTH) != 0;

			m_fontSize = b.readInt();
			m_fixedWidth = (byte) b.read();

			int charCount = b.readInt();

			if (!m_bFixedWidth) {
				m_widths = new short[charCount];
				for (int i = 0; i < charCount; i++) {
					// Each width takes one byte when the font height is under 128, otherwise two
					// bytes read as a char.
					if (m_fontSize < 128)
						m_widths[i] = (byte) b.read();
					else
						m_widths[i] = (short) b.readChar();
				}
			}
			m_chars = new char[charCount];
			for (int i = 0; i < charCount; i++) {
				// Codes must be stored in ascending order, because charIndex binary-searches this
				// array.
				m_chars[i] = b.readChar();
			}

			int glyphLen = charCount * m_fontSize;
			// A height of 12 gives 12/8 = 1 plus 1 for the remainder, so 2 bytes per row.
			m_fontMapByte = new byte[glyphLen][m_fontSize / 8 + ((m_fontSize % 8) > 0 ? 1 : 0)];
			for (int i = 0; i < glyphLen; i++) {
				for (int ib = 0; ib < m_fontMapByte[i].length; ib++) {
					m_fontMapByte[i][ib] = (byte) b.read();
				}
			}

			m_fontImgBuf = new int[m_fontSize * m_fontSize];

			// Reached only when every read succeeds; any exception is swallowed and leaves _loaded
			// false.
			_loaded = true;
		} catch (Exception E) {
		} finally {
			b.free();
		}
	}

	private void drawCharImg(Graphics g, int glyphIdx, int x, int y, int gradualType, int shadowType) {
		int color = g.getColor();
		// Forces full alpha so that set bits draw opaque, while clear bits stay 0 and stay
		// transparent when drawRGB processes alpha.
		color |= 0xFF000000;
		int msk;
		int bufpos = 0;
		// glyphIdx is the glyph's first row (character index times fontSize), so the loop covers
		// exactly fontSize rows.
		for (int i = glyphIdx; i < glyphIdx + m_fontSize; i++) {
			for (int xb = 0; xb < m_fontSize; xb++) {
				// For xb = 10 this reads byte 1 with mask 1 << 5 = 0x20.
				msk = 1 << (8 - ((xb) % 8) - 1);
				m_fontImgBuf[bufpos + xb] = ((m_fontMapByte[i][xb / 8] & msk) != 0) ? color : 0;
			}
			bufpos += m_fontSize;
		}

		/** Add effect to font data */
		int[] drawBuff = m_fontImgBuf;
		int drawSize = m_fontSize;
		if (gradualType > 0) {
			GradualEffect.gradualEffect(drawBuff, m_fontSize, m_fontSize, color, gradualType);
		}
		if (shadowType > -1) {
			ShadowEffect.shadow(drawBuff, m_fontSize, shadowType);
			// The shadow result replaces both the pixels and the square size passed to drawRGB.
			drawBuff = ShadowEffect._shadowBuf;
			drawSize = ShadowEffect._shadowBufferSize;
		}

		/** Draw Font */
		g.drawRGB(drawBuff, 0, drawSize, x, y, drawSize, drawSize, true);
	}

	static int binarySearch(char[] a, char key) {
		int low = 0;
		int high = a.length - 1;

		while (low <= high) {
			int mid = (low + high) >> 1;
			char midVal = a[mid];

			if (midVal < key)
				low = mid + 1;
			else if (midVal > key)
				high = mid - 1;
			else
				return mid; // key found
		}
		// Returns -(insertion point + 1), which is negative in every case, and callers treat that
		// as a missing glyph.
		return -(low + 1); // key not found.
	}

	int charIndex(char ch) {
		int i;
		if (ch == _lastChar) {
			i = _lastIndex;

		} else {
			i = binarySearch(m_chars, ch);
		}
		_lastChar = ch;
		_lastIndex = i;
		return i;
	}

	public int charWidth(char ch) {
		// Fixed-pitch fonts return fixedWidth even for missing characters, while variable-width
		// fonts give missing characters width 0.
		return m_bFixedWidth ? m_fixedWidth : charIndex(ch) < 0 ? 0 : m_widths[charIndex(ch)];
	}

	public void drawChar(Graphics g, char ch, int x, int y, int gradualType, int shadowType) {
		if (!_loaded)
			return;
		int idx = charIndex(ch);
		if (idx < 0)
			return;
		// Turns the character index into its first row in m_fontMapByte.
		idx *= m_fontSize;

		try {
			drawCharImg(g, idx, x, y, gradualType, shadowType);
		} catch (Exception e) {
		}
	}

	public void drawChar(Graphics g, char ch, int x, int y) {
		drawChar(g, ch, x, y, 0, -1);
	}

	public void drawCharWithBorder(
			Graphics g, 
			char ch, 
			int x, 
			int y, 
			int colorNormal, 
			int colorBorder, 
			int gradualType, 
			int shadowType) {
		if (!_loaded)
			return;
		int idx = charIndex(ch);
		if (idx < 0)
			return;
		idx *= m_fontSize;
		try {
			// Draws four copies offset by one pixel in the border color, then the glyph in the
			// normal color on top; when the colors are equal only the glyph is drawn. The Graphics
			// color is left at colorNormal.
			if (colorNormal != colorBorder) {
				g.setColor(colorBorder);
				drawCharImg(g, idx, x - 1, y, gradualType, shadowType);
				drawCharImg(g, idx, x + 1, y, gradualType, shadowType);
				drawCharImg(g, idx, x, y - 1, gradualType, shadowType);
				drawCharImg(g, idx, x, y + 1, gradualType, shadowType);
			}
			g.setColor(colorNormal);
			drawCharImg(g, idx, x, y, gradualType, shadowType);
		} catch (Exception e) {
		}
	}

	public void drawCharWithBorder(Graphics g, char ch, int x, int y, int colorNormal, int colorBorder) {
		drawCharWithBorder(g, ch, x, y, colorNormal, colorBorder, 0, -1);
	}

	public void drawString(Graphics g, String str, int x, int y) {
		// 20 sets none of the bits that drawString tests, so (x, y) is the top-left corner.
		drawString(g, str, x, y, 20);
	}

	// align bits: 8 right, 1 horizontal center, 0x20 bottom, 2 vertical center
	public void drawString(Graphics g, String str, int x, int y, int align) {
		if (str == null)
			return;
		int w = 0;
		char[] chs = str.toCharArray();
		for (int i = 0; i < chs.length; i++)
			w += charWidth(chs[i]);
		// Right alignment wins when both horizontal bits are set; centring a string of width 30
		// moves x left by 15.
		if ((align & 8) > 0)
			x -= w;
		else if ((align & 1) > 0)
			x -= (w >> 1);

		if ((align & 0x20) > 0)
			y -= m_fontSize;
		else if ((align & 2) > 0)
			y -= (m_fontSize >> 1);

		int x2 = 0;
		for (int i = 0; i < chs.length; i++) {
			drawChar(g, chs[i], x + x2, y);
			x2 += charWidth(chs[i]);
		}
	}

	public void drawStringWithBorder(Graphics g, String str, int x, int y, int align, int colorNormal, int colorBorder) {
		if (str == null)
			return;
		int w = 0;
		char[] chs = str.toCharArray();
		for (int i = 0; i < chs.length; i++)
			w += charWidth(chs[i]);
		if ((align & 8) > 0)
			x -= w;
		else if ((align & 1) > 0)
			x -= (w >> 1);

		if ((align & 0x20) > 0)
			y -= m_fontSize;
		else if ((align & 2) > 0)
			y -= (m_fontSize >> 1);

		int x2 = 0;
		for (int i = 0; i < chs.length; i++) {
			drawCharWithBorder(g, chs[i], x + x2, y, colorNormal, colorBorder);
			x2 += charWidth(chs[i]);
		}
	}

	public void drawStringWithBorder(Graphics g, String str, int x, int y, int colorNormal, int colorBorder) {
		drawStringWithBorder(g, str, x, y, 20, colorNormal, colorBorder);
	}
}
