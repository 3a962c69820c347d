package com.dralatec.text;

import com.dralatec.pub.GCanvas;

import st.ConfigText;

/**
 * Draws a TextContainer on GCanvas.g. Layout, colour markers, scrolling and the scroll keys work
 * as in com.dralatec.pub.Text.drawText; the scroll state stays in the container, and widths,
 * heights and strings go through TextUtil, so they match the container's split.
 */
public class TextPainter {

	/**
	 * Default margin, text centred in the rectangle, paged by the up and down keys.
	 */
	public void drawText(TextContainer tc, int x, int y, int anchor) {
		drawText(tc, x, y, anchor, false, ConfigText.LineMargin, false, false, TextUtil.SCROLL_BY_PAGE, null);
	}

	public void drawText(TextContainer tc, int x, int y, int anchor, boolean useGraphicalFont, int fontIndex,
			int lineMargin, boolean absoluteY, boolean changeColor, int scrollType, ScrollBar bar) {
		GCanvas.font = TextUtil.fonts[fontIndex];
		drawText(tc, x, y, anchor, useGraphicalFont, lineMargin, absoluteY, changeColor, scrollType, bar);
		GCanvas.font = TextUtil.fonts[0];
	}

	public void drawText(TextContainer tc, int x, int y, int anchor, boolean useGraphicalFont,
			int lineMargin, boolean absoluteY, boolean changeColor, int scrollType, ScrollBar bar) {
		int h = TextUtil.lineHeight(useGraphicalFont, lineMargin);
		int rectHeight = tc.getRectHeight();
		int n = rectHeight / h;
		int lines = tc.getLines();
		int top = tc.getTopLineIndex();
		int scrollY = tc.getScrollTextOffsetY();
		// Unless absoluteY is set, the room left under the last whole line is split above and below.
		int offsetY = absoluteY ? 0 : (rectHeight - h * n) >> 1;
		int lineOffsetY = scrollType == TextUtil.SCROLL_BY_PIXEL ? offsetY + scrollY
				: scrollType == TextUtil.SCROLL_DISABLE ? offsetY : offsetY - top * h;
		String separ = tc.getColorSepar();

		if (scrollType == TextUtil.SCROLL_BY_PIXEL)
			GCanvas.g.setClip(0, y + offsetY, GCanvas.Width, rectHeight - offsetY * 2);
		tc.resetColor();
		for (int i = 0; i < lines; i++) {
			boolean show = scrollType == TextUtil.SCROLL_DISABLE ? i < top + n
					: scrollType == TextUtil.SCROLL_BY_PIXEL
							? lineOffsetY + h * i < rectHeight - offsetY && scrollY + h * i + h - lineMargin > 0
							: i >= top && i < top + n;
			String str = tc.getString(i);
			int w = TextUtil.getRealStringWidth(str, separ, tc.isUsePalette(), useGraphicalFont, true);
			int offsetX = anchor == 17 ? -(w >> 1) : anchor == 24 ? -w : 0;
			// Markers are read on hidden lines too, so a colour carries on as in the whole text.
			int start = 0;
			while (true) {
				int end = separ == null ? -1 : str.indexOf(separ, start);
				String part = str.substring(start, end < 0 ? str.length() : end);
				if (show) drawString(tc, part, x + offsetX, y + lineOffsetY + h * i, useGraphicalFont);
				if (end < 0) break;
				offsetX += TextUtil.stringWidth(part, useGraphicalFont);
				start = end + TextUtil.getColorSeparLength(separ, tc.isUsePalette());
				if (changeColor) tc.changeColor(TextUtil.getColor(str.substring(end, start), separ, tc.isUsePalette()));
			}
		}
		if (scrollType == TextUtil.SCROLL_BY_PIXEL)
			GCanvas.g.setClip(0, 0, GCanvas.Width, GCanvas.Height);
		if (lines <= n || scrollType == TextUtil.SCROLL_DISABLE) return;

		// The pixel scroll stops where the last line's bottom reaches the band's bottom, the bound
		// that TextContainer.isScrollOver checks.
		int minScrollY = rectHeight - offsetY * 2 - lines * h;
		if (bar == null && ConfigText.USE_DEFAULT_SCROLLBAR) {
			int rectWidth = tc.getRectWidth();
			int bx = x + (anchor == 17 ? rectWidth - (rectWidth >> 1) : anchor == 24 ? 0 : rectWidth);
			int total = scrollType == TextUtil.SCROLL_BY_PAGE ? (lines / n + (lines % n > 0 ? 1 : 0)) * n : lines;
			if (scrollType == TextUtil.SCROLL_BY_PIXEL)
				TextUtil.drawScrollBar(bx, y + offsetY, tc.getScrollWidth(), rectHeight - offsetY * 2,
						-scrollY, rectHeight - offsetY * 2, rectHeight - offsetY * 2 - minScrollY, tc.getColorNormal());
			else
				TextUtil.drawScrollBar(bx, y + offsetY, tc.getScrollWidth(), rectHeight - offsetY * 2,
						top, n, total, tc.getColorNormal());
		}

		// A key held beyond five repeat ticks scrolls on every frame, otherwise only a fresh press.
		int key = GCanvas.iKeyRepeat > 5 ? GCanvas.iKeyDown : GCanvas.iKeyPress;
		boolean up = key == -1 || key == 52, down = key == -2 || key == 58;
		if (scrollType == TextUtil.SCROLL_BY_PIXEL) {
			if (up) tc.setScrollTextOffsetY(Math.min(0, scrollY + ConfigText.SCROLL_SPEED));
			if (down) tc.setScrollTextOffsetY(Math.max(minScrollY, scrollY - ConfigText.SCROLL_SPEED));
		} else {
			int step = scrollType == TextUtil.SCROLL_BY_LINE ? 1 : n;
			if (up) tc.setTopLineIndex(Math.max(0, top - step));
			// By line the last page stays full; by page the last page may be part empty.
			if (down) tc.setTopLineIndex(scrollType == TextUtil.SCROLL_BY_LINE ? Math.min(top + 1, lines - n)
					: top + n < lines ? top + n : top);
		}
	}

	private static void drawString(TextContainer tc, String str, int x, int y, boolean useGraphicalFont) {
		if (tc.getColorNormal() == tc.getColorBorder())
			TextUtil.drawString(str, x, y, 20, useGraphicalFont);
		else
			TextUtil.drawStringWithBorder(str, x, y, 20, useGraphicalFont, GCanvas.g.getColor() & 0xFFFFFF,
					tc.getColorBorder());
	}
}
