/*
 * Defaults for text drawing: separators, margins, scrolling, dialog lines and a two-colour
 * palette. DEFAULT_COLOR_SEPAR is null whichever way USE_PALETTE is set. TOTAL_FONTS and
 * USE_DEFAULT_SCROLLBAR are not final and can change at run time.
 */
package st;

public class ConfigText {
	public static final boolean USE_GRAPHICAL_FONT = false; // 是否使用了图形字体

	public static final String DEFAULT_SEPAR = "\n";

	public static final boolean USE_PALETTE = false;

	public static final int LineMargin = 5;

	public static final byte DEFAULT_SCROLLBAR_WIDTH = 10;

	public static final byte SCROLL_SPEED = 5;

	public static final byte DEFAULT_DIALOG_LINES = 2;

	public static final byte DEFAULT_DELAY = 5;

	public static final String DEFAULT_COLOR_SEPAR = USE_PALETTE ? null : null;

	public static final int[] TEXT_COLOR_PALETTE = { 0xFF0000, 0x00FF00 };

	public static int TOTAL_FONTS = 4;

	public static boolean USE_DEFAULT_SCROLLBAR = false;
}
