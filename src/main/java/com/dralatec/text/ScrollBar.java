package com.dralatec.text;

/**
 * A custom scroll bar for Text and TextPainter. Callers pass null, which stands for the default
 * bar (drawn by TextPainter only when ConfigText.USE_DEFAULT_SCROLLBAR is set).
 */
public class ScrollBar {
}
