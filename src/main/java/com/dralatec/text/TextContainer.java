/*
 * Holds a block of text as an array of display lines and keeps the state for paging, pixel
 * scrolling and a typewriter effect over it. Text enters through setText and is rewrapped to a
 * pixel width by the splitByRect and splitByWidth overloads, which call TextUtil. Page and scroll
 * queries and the key handler then read and move topLineIndex, curLineIndex, curCharIndex and
 * scrollTextOffsetY. Color changes are written straight to GCanvas.g. The expected order is
 * setText, then a split, then setLinesPerPage, because setText clears linesPerPage.
 */
package com.dralatec.text;

import com.dralatec.pub.Debug;
import com.dralatec.pub.GCanvas;

import java.io.DataInputStream;

import st.ConfigText;

public class TextContainer
{
	private int colorNormal;				// 文本颜色
	private int colorBorder;				// 文本边框颜色
	/**
	 * curColor and oldColor form a one-level history, so changeColor can switch back to the color
	 * in use before the last switch.
	 */
	private int curColor;					// 当前文本颜色（处理颜色分割符时使用）
	private int oldColor;					// 上一个颜色

	/**
	 * After a split, each element is one display line that fits the width, possibly still carrying
	 * color separators.
	 */
	private String[] strs;	        		// 带颜色分割信息的字符串集合
	private int rectWidth;					// 要处理文本矩形的宽度
	private int rectHeight;					// 要处理文本矩形的高度
	private String colorSepar;				// 颜色分割符
	private boolean usePalette;

	// for scroll
	private int topLineIndex;		 		// 显示的第一行文字在strs中的索引
	private int scrollWidth = ConfigText.DEFAULT_SCROLLBAR_WIDTH;			// 每次滚动的像素宽度
	/**
	 * This is the pixel offset used by scroll type 1. isTop treats 0 as the start, and
	 * isScrollOver treats values at or below a negative threshold as the end.
	 */
	private int scrollTextOffsetY;			// 卷动效果中文字相对其初始位置在y方向的偏移

	// for dynamic
	private int curLineIndex;		 		// 当前正在显示的行在strs中的索引
	private int curCharIndex;		 		// 当前的字符序号
	private int charDelay = ConfigText.DEFAULT_DELAY;				// 隔某个帧数显示一个新字符

	private int charCount;	 				// 帧计数
	/**
	 * setText overwrites this default with 0, so setLinesPerPage has to be called again after each
	 * setText.
	 */
	private int linesPerPage = ConfigText.DEFAULT_DIALOG_LINES;			// 默认按键一次每页显示两行

	/**
	 *  设置要处理的字符串
	 */
	public void setText(String txt)
	{
		// The whole text is stored as one unsplit line until a split method rewraps it.
		strs = new String[1];
		strs[0] = txt;

		topLineIndex = 0;
		scrollTextOffsetY = 0;
		rectWidth = 0;
		rectHeight = 0;
		curCharIndex = 0;
		curLineIndex = 0;
		charCount = 0;

		// With 0 lines per page, keyPressTypewrite cannot advance until setLinesPerPage is called.
		linesPerPage = 0;
	}

	/**
	 *  设置要处理的字符串
	 */
	public void setText(DataInputStream dis)
	{
		try{
			// If loading throws, the previous strs stays in place, but the counters below are
			// still reset.
			strs = TextUtil.load(dis);
		}catch(Exception ex){
			Debug.print("setText","setText error!");
			ex.printStackTrace();
		}

		topLineIndex = 0;
		scrollTextOffsetY = 0;
		rectWidth = 0;
		rectHeight = 0;
		curCharIndex = 0;
		curLineIndex = 0;
		charCount = 0;

		linesPerPage = 0;
	}

	/**
	 *  按矩形区域分割段落文字（不包含颜色分割信息）
	 *
	 *  @param	width		矩形区域宽度
	 *  @param	height		矩形区域高度
	 */
	public void splitByRect(int width, int height)
	{
		splitByRect(width, height, "\n");
	}

	/**
	 *  按矩形区域分割段落文字（不包含颜色分割信息，使用自定义段落分割符）
	 *
	 *  @param	width		矩形区域宽度
	 *  @param	height		矩形区域高度
	 *  @param	separ		自定义段落分割符
	 */
	public void splitByRect(int width, int height, String separ)
	{
		splitByRect(width, height, separ, ConfigText.DEFAULT_COLOR_SEPAR, false);
	}

	/**
	 *  按矩形区域分割段落文字
	 *
	 *  @param	width			矩形区域宽度
	 *  @param	height			矩形区域高度
	 *  @param	separ			段落分割符
	 *  @param	colorSepar		颜色分割符，若为null则表示不包含颜色分割信息
	 *  @param	usePalette		是否使用调色板模式
	 */
	public void splitByRect(int width, int height, String separ, String colorSepar, boolean usePalette)
	{
		splitByRect(width, height, false, separ, colorSepar, usePalette, true);
	}

	/**
	 * 按矩形区域分割段落文字
	 *
	 * @param width				矩形区域宽度
	 * @param height			矩形区域高度
	 * @param useGraphicalFont	是否使用图片字体
	 * @param separ				段落分隔字符
	 * @param colorSepar		颜色分隔字符，若为null则表示不包含颜色分割信息
	 * @param usePalette		是否使用调色板模式
	 * @param keepStructure		标识原来是独立的两个段落的话分割后是否仍然为两个段落
	 */
	public void splitByRect(int width, int height, boolean useGraphicalFont, String separ, String colorSepar, boolean usePalette, boolean keepStructure)
	{
		rectWidth = width;
		rectHeight = height;
		splitByWidth(width, useGraphicalFont, separ, colorSepar, usePalette, keepStructure);
	}
	
	/**
	 * 按矩形区域分割段落文字
	 *
	 * @param width				矩形区域宽度
	 * @param height			矩形区域高度
	 * @param useGraphicalFont	是否使用图片字体
	 * @param fontIndex			字体索引
	 * @param separ				段落分隔字符
	 * @param colorSepar		颜色分隔字符，若为null则表示不包含颜色分割信息
	 * @param usePalette		是否使用调色板模式
	 * @param keepStructure		标识原来是独立的两个段落的话分割后是否仍然为两个段落
	 */
	public void splitByRect(int width, int height, boolean useGraphicalFont, int fontIndex, String separ, String colorSepar, boolean usePalette, boolean keepStructure)
	{
		rectWidth = width;
		rectHeight = height;
		splitByWidth(width, useGraphicalFont, fontIndex, separ, colorSepar, usePalette, keepStructure);
	}

	/**
	 * 按照文本最大宽度分割段落文字（不包含颜色分割信息）
	 *
	 * @param width				文本最大宽度
	 */
	public void splitByWidth(int width)
	{
		splitByWidth(width, "\n");
	}

	/**
	 * 按照文本最大宽度分割段落文字（不包含颜色分割信息，使用自定义段落分割符）
	 *
	 * @param width				文本最大宽度
	 * @param separ				段落分割符
	 */
	public void splitByWidth(int width, String separ)
	{
		splitByWidth(width , separ, ConfigText.DEFAULT_COLOR_SEPAR, false);
	}

	/**
	 * 按照文本最大宽度分割段落文字
	 *
	 * @param width				文本最大宽度
	 * @param separ				段落分隔字符
	 * @param colorSepar		颜色分隔字符，若为null则表示不包含颜色分割信息
	 * @param usePalette		是否使用调色板模式
	 */
	public void splitByWidth(int width, String separ, String colorSepar, boolean usePalette)
	{
		splitByWidth(width , false, separ, colorSepar, usePalette, true);
	}

	/**
	 * 按照文本最大宽度分割段落文字
	 *
	 * @param width				文本最大宽度
	 * @param useGraphicalFont	是否使用图片字体
	 * @param separ				段落分隔字符
	 * @param colorSepar		颜色分隔字符，若为null则表示不包含颜色分割信息
	 * @param usePalette		是否使用调色板模式
	 * @param keepStructure		标识原来是独立的两个段落的话分割后是否仍然为两个段落
	 */
	public void splitByWidth(int width, boolean useGraphicalFont, String separ, String colorSepar, boolean usePalette, boolean keepStructure)
	{
		// 获取整个文本的字符串
		String str = "";
		for(int i = 0; i < getLines(); i++) {
			str += strs[i];
			if(keepStructure && (i != getLines() - 1)) {
				// 原来不是同一段落的话，继续保持分割符
				str += separ;
			}
		}

		// 释放原来保存文本的资源
		// 由于需要提供当前字符串作为新字符串的赋值，因此必须先获取该字符串再将strs置空
		for(int i = 0; i < strs.length; i++) {
			// The joined string already holds all the text, so the old lines can be released
			// before the new array is built.
			strs[i] = null;
		}
		strs = null;

		// 按照不同的分割方式来把当前的整串文本继续分割成文本数组
		setColorSepar(colorSepar, usePalette);
		// A null colorSepar selects plain wrapping; otherwise the color-aware splitter keeps
		// separators in the lines.
		if(colorSepar == null) {
			strs = TextUtil.splitString(str, separ, width, useGraphicalFont);
		}
		else {
			strs = TextUtil.splitStringIncludeColorInfo(str, separ, colorSepar, usePalette, width, useGraphicalFont);
		}
	}

	/**
	 * 按照文本最大宽度分割段落文字
	 *
	 * @param width				文本最大宽度
	 * @param useGraphicalFont	是否使用图片字体
	 * @param fontIndex			字体索引
	 * @param separ				段落分隔字符
	 * @param colorSepar		颜色分隔字符，若为null则表示不包含颜色分割信息
	 * @param usePalette		是否使用调色板模式
	 * @param keepStructure		标识原来是独立的两个段落的话分割后是否仍然为两个段落
	 */
	public void splitByWidth(int width, boolean useGraphicalFont, int fontIndex, String separ, String colorSepar, boolean usePalette, boolean keepStructure)
	{
		// The chosen font is installed only while measuring. Afterwards GCanvas.font is set to
		// fonts[0], whatever it was before the call.
		GCanvas.font = TextUtil.fonts[fontIndex];
		splitByWidth(width, useGraphicalFont, separ, colorSepar, usePalette, keepStructure);
		GCanvas.font = TextUtil.fonts[0];
	}
	
	/**
	 *  获取索引的行文字
	 */
	public String getString(int index)
	{
		String str = "";
		// An index outside 0..getLines()-1 yields "" instead of throwing.
		if((index >= 0) && (index < getLines())) {
			str = strs[index];
		}
		return str;
	}

	/**
	 * 获取总行数
	 */
	public int getLines()
	{
		return (strs == null) ? 0 : strs.length;
	}

	/**
	 *  获取总页数（按矩形处理文字）
	 */
	public int getPage(boolean useGraphicalFont, int lineMargin)
	{
		int lineHeight = TextUtil.lineHeight(useGraphicalFont, lineMargin);
		// The margin is added to the height because the page holds one fewer gap than lines. For
		// rectHeight 100, lineMargin 4 and lineHeight 20, this gives 104/20 = 5 lines. rectHeight
		// must fit at least one line, or the division by linesOfAPage below throws
		// ArithmeticException.
		int linesOfAPage = (getRectHeight() + lineMargin) / lineHeight;

		// This is ceiling division. For example, 12 lines at 5 per page gives 2 full pages plus 1
		// for the remainder of 2, so 3 pages.
		return (getLines() / linesOfAPage + (((getLines() % linesOfAPage) > 0) ? 1 : 0));
	}
	
	/**
	 *  获取总页数（按矩形处理文字）
	 */
	public int getPage(boolean useGraphicalFont, int fontIndex, int lineMargin)
	{
		int lineHeight = TextUtil.lineHeight(useGraphicalFont, fontIndex, lineMargin);
		int linesOfAPage = (getRectHeight() + lineMargin) / lineHeight;

		return (getLines() / linesOfAPage + (((getLines() % linesOfAPage) > 0) ? 1 : 0));
	}

	/**
	 * 获取当前的页码（按矩形处理文字）
	 */
	public int getCurPage(boolean useGraphicalFont, int lineMargin)
	{
		int lineHeight = TextUtil.lineHeight(useGraphicalFont, lineMargin);
		int linesOfAPage = (getRectHeight() + lineMargin) / lineHeight;

		// The page is 1-based: topLineIndex 5 at 5 lines per page gives page 2.
		return getTopLineIndex() / linesOfAPage + 1;
	}
	
	/**
	 * 获取当前的页码（按矩形处理文字）
	 */
	public int getCurPage(boolean useGraphicalFont, int fontIndex, int lineMargin)
	{
		int lineHeight = TextUtil.lineHeight(useGraphicalFont, fontIndex, lineMargin);
		int linesOfAPage = (getRectHeight() + lineMargin) / lineHeight;

		return getTopLineIndex() / linesOfAPage + 1;
	}

	/**
	 *  设置颜色分割符模式
	 */
	private void setColorSepar(String colorSepar, boolean usePalette)
	{
		this.colorSepar = colorSepar;
		this.usePalette = usePalette;
	}

	/**
	 *  设置处理区域的宽和高
	 */
	public void setRect(int rectWidth, int rectHeight)
	{
		this. rectWidth =  rectWidth;
		this. rectHeight = rectHeight;
	}

	/**
	 * This toggles rather than sets. With curColor white, changeColor(red) gives red and stores
	 * white; a second changeColor(red) restores white. Only one earlier color is remembered, so
	 * nested switches do not unwind further.
	 */
	protected void changeColor(int newColor)
	{
		if(curColor == newColor) {
			curColor = oldColor;
		}
		else {
			oldColor = curColor;
			curColor = newColor;
		}
		GCanvas.g.setColor(curColor);
	}

	protected void resetColor()
	{
		// Only curColor is reset; oldColor keeps its last value.
		curColor = colorNormal;
		GCanvas.g.setColor(curColor);
	}

	/**
	 * 响应执行动态文字的按键
	 */
	public void keyPressDynamicText(boolean enableDynamic, int dynamicType)
	{
		// Only type 1 (typewriter) reacts; other types ignore the key.
		switch(dynamicType)
		{
		case 1:		// 打字机效果
			keyPressTypewrite(enableDynamic);
			break;
		default:
			break;
		}
	}

	/**
	 *  响应执行打字机效果文字的按键
	 */
	private void keyPressTypewrite(boolean enableDynamic)
	{
		int linesOfAPage = linesPerPage;
		switch(GCanvas.iKeyPress)
		{
		case -5:	// 确定键
		case 55:	// 数字键5
			// The first press while the page is still typing jumps curLineIndex to the page end so
			// the rest shows at once. The next press turns the page and restarts the character and
			// frame counters.
			if(enableDynamic)
			{
				if(curLineIndex < topLineIndex + linesOfAPage) {
					curLineIndex = topLineIndex + linesOfAPage;
				}
				else {
					curCharIndex = 0;
					charCount = 0;

					topLineIndex += linesOfAPage;
					// Stepping back keeps topLineIndex on the last page. For 7 lines at 3 per
					// page, topLineIndex goes 0, 3, 6, and the next step to 9 is undone back to 6.
					if(topLineIndex  >= getLines()) {
						topLineIndex  -= linesOfAPage;
					}
				}
			}
			else
			{
				topLineIndex += linesOfAPage;
				if(topLineIndex >= getLines()) {
					topLineIndex -= linesOfAPage;
				}
			}
			break;
		default:
			break;
		}
	}

	/**
	 * The typewriter has finished once curLineIndex has passed the last line.
	 */
	public boolean isDynamicTextOver()
	{
		return (curLineIndex >= getLines());
	}

	/**
	 *  判断当前显示内容是否已经是最后一页
	 */
	public boolean isScrollOver(boolean useGraphicalFont, int lineMargin, boolean absoluteY, int scrollType)
	{
		boolean isOver = true;
		int lineHeight = TextUtil.lineHeight(useGraphicalFont, lineMargin);
		// Unlike getPage, no margin is added here, so a page can count one line fewer.
		int linesOfAPage = rectHeight / lineHeight;

		int topY = 0;
		if(absoluteY == false) {
			// When absoluteY is false, leftover space is split above and below. For rectHeight 103
			// and lineHeight 20, 5 lines fit and topY = 3>>1 = 1.
			topY = (rectHeight - lineHeight * linesOfAPage) >> 1;
		}

		// Type 1 compares the pixel offset with the negative overflow. For 8 lines of 20px in a
		// 100px rect with topY 0, the threshold is 100-160 = -60. Types 2 and 3 are line-based,
		// and any other type reports false.
		isOver = (scrollType == 1 ? (scrollTextOffsetY <= rectHeight - topY * 2 - getLines() * lineHeight) :

				(scrollType == 2 ? (topLineIndex + linesOfAPage >= getLines()) :

				(scrollType == 3 ? (topLineIndex + linesOfAPage >= getLines()) :

				false)));

		return isOver;
	}
	
	/**
	 *  判断当前显示内容是否已经是最后一页
	 */
	public boolean isScrollOver(boolean useGraphicalFont, int fontIndex, int lineMargin, boolean absoluteY, int scrollType)
	{
		boolean isOver = true;
		int lineHeight = TextUtil.lineHeight(useGraphicalFont, fontIndex, lineMargin);
		int linesOfAPage = rectHeight / lineHeight;

		int topY = 0;
		if(absoluteY == false) {
			topY = (rectHeight - lineHeight * linesOfAPage) >> 1;
		}

		isOver = (scrollType == 1 ? (scrollTextOffsetY <= rectHeight - topY * 2 - getLines() * lineHeight) :

				(scrollType == 2 ? (topLineIndex + linesOfAPage >= getLines()) :

				(scrollType == 3 ? (topLineIndex + linesOfAPage >= getLines()) :

				false)));

		return isOver;
	}

	/**
	 *  判断当前显示内容是否是第一页
	 */
	public boolean isTop(int scrollType)
	{
		boolean isTop = true;

		// Types 2 and 3 share one test; any unknown type reports false.
		if(scrollType == 1) {
			isTop = (scrollTextOffsetY == 0);
		}
		else if(scrollType == 2) {
			isTop = (topLineIndex == 0);
		}
		else if(scrollType == 3) {
			isTop = (topLineIndex == 0);
		}
		else {
			isTop = false;
		}
		return isTop;
	}

	public void dispose()
	{
		// Only the elements are cleared, not the array itself, so getLines keeps the old count and
		// getString then returns null for those indexes.
		if(strs != null) {
			for(int i = 0; i < strs.length; i++) {
				if(strs[i] != null) {
					strs[i] = null;
				}
			}
		}
		colorSepar = null;
	}

	public void setColor(int colorNormal)
	{
		// With one color, the border uses the same color as the text.
		setColor(colorNormal, colorNormal);
	}

	public void setColor(int colorNormal, int colorBorder)
	{
		this.colorNormal = colorNormal;
		this.colorBorder = colorBorder;
	}

	protected int getCharDelay() {
		return charDelay;
	}

	public void setCharDelay(int charDelay) {
		this.charDelay = charDelay;
	}

	/**
	 *  设置每页显示多少行列表文字（使用普通矩形显示）
	 *
	 *  @param	linesPerPage	每页显示多少行列表文字
	 */
	public void setLinesPerPage(int linesPerPage)
	{
		this.linesPerPage = linesPerPage;
	}

	protected int getScrollWidth() {
		return scrollWidth;
	}

	public void setScrollWidth(int scrollWidth) {
		this.scrollWidth = scrollWidth;
	}

	protected int getRectWidth() {
		return rectWidth;
	}

	protected int getRectHeight() {
		return rectHeight;
	}

	protected String getColorSepar() {
		return colorSepar;
	}

	protected boolean isUsePalette() {
		return usePalette;
	}

	public int getTopLineIndex() {
		return topLineIndex;
	}

	protected void setTopLineIndex(int topLineIndex) {
		this.topLineIndex = topLineIndex;
	}

	/**
	 * This adds a relative step with no clamping to the line count; callers keep it in range.
	 */
	protected void adjustTopLineIndex(int adjustValue) {
		setTopLineIndex(getTopLineIndex() + adjustValue);
	}

	protected int getScrollTextOffsetY() {
		return scrollTextOffsetY;
	}

	protected void setScrollTextOffsetY(int scrollTextOffsetY) {
		this.scrollTextOffsetY = scrollTextOffsetY;
	}

	/**
	 * Type 1 scrolling moves the text up by adding negative steps here; no bound is applied.
	 */
	protected void adjustScrollTextOffsetY(int adjustValue) {
		setScrollTextOffsetY(getScrollTextOffsetY() + adjustValue);
	}

	protected int getColorNormal() {
		return colorNormal;
	}

	protected int getColorBorder() {
		return colorBorder;
	}

	protected int getLinesPerPage() {
		return linesPerPage;
	}

	protected int getCurLineIndex() {
		return curLineIndex;
	}

	protected void setCurLineIndex(int curLineIndex) {
		this.curLineIndex = curLineIndex;
	}

	/**
	 * Like the other adjust methods, this adds the delta unchecked. Moving past getLines() makes
	 * isDynamicTextOver true.
	 */
	protected void adjustCurLineIndex(int adjustValue) {
		setCurLineIndex(getCurLineIndex() + adjustValue);
	}

	protected int getCurCharIndex() {
		return curCharIndex;
	}

	protected void setCurCharIndex(int curCharIndex) {
		this.curCharIndex = curCharIndex;
	}

	protected void adjustCurCharIndex(int adjustValue) {
		setCurCharIndex(getCurCharIndex() + adjustValue);
	}

	protected int getCharCount() {
		return charCount;
	}

	protected void setCharCount(int charCount) {
		this.charCount = charCount;
	}

	/**
	 * The frame counter is compared against getCharDelay by the code that reveals characters;
	 * keyPressTypewrite resets it to 0 on each page turn.
	 */
	protected void adjustCharCount(int adjustValue) {
		setCharCount(getCharCount() + adjustValue);
	}
}
