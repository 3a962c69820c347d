/*
 * Text helpers for a canvas UI. They fill a font table from the GCanvas fonts, draw plain and
 * outlined strings, split text into lines that fit a pixel width (optionally skipping inline color
 * tags), measure widths and line heights, draw a scroll bar, and save and restore a clip area.
 * GCanvas.font is shared state: every width and height here is read from it at call time. The
 * overloads that take a font index switch it to fonts[fontIndex] and then set it to fonts[0], so
 * initSysFonts must run before any of them. setClip and resumeClip share one saved clip slot.
 */
package com.dralatec.text;

import com.dralatec.picfont.PicFont;
import com.dralatec.pub.Font;
import com.dralatec.pub.GCanvas;
import com.dralatec.pub.Graphics;
import com.dralatec.pub.Info;

import java.io.DataInputStream;
import java.io.InputStream;
import java.util.Vector;

import st.ConfigText;
import st.STA;

public class TextUtil {
    public static final byte SCROLL_DISABLE = 0;
    public static final byte SCROLL_BY_PIXEL = 1;
    public static final byte SCROLL_BY_LINE = 2;
    public static final byte SCROLL_BY_PAGE = 3;
    public static final byte DYNAMIC_TYPEWRITE  = 0x01;
    /**
     * Filled by initSysFonts. Slot 0 is the default that the index-taking overloads restore. Slot
     * 3 is assigned only when STA.VIEW_SIZE is 2, so otherwise it holds whatever it held before,
     * which is null after the first allocation.
     */
    public static Font [] fonts;
    public static PicFont picFont;
    public static PicFont [] picFonts;

    public static void initSysFonts(){
        // The array is allocated once, and repeated calls overwrite the slots in place.
        if (fonts == null) fonts = new Font [ConfigText.TOTAL_FONTS];
        fonts[0] = GCanvas.font_large;
        fonts[1] = GCanvas.font_medium;
        fonts[2] = GCanvas.font_Small;
        // VIEW_SIZE为2时，3号字体大小为12
        if (STA.VIEW_SIZE == 2){
            fonts[3] = new Font(12);
        }
        // Makes the large font current, which matches the fonts[0] that the index-taking overloads
        // fall back to.
        GCanvas.font = fonts[0];
    }

    public static void init(int mode, InputStream res){
    }

    /**
     * Reads a string count, then one unsigned-byte length per string, then a byte count and a
     * UTF-8 block, and slices the decoded text by running offsets. For example, lengths 2, 5, 1
     * give offsets 0, 2, 7, 8 and the slices [0,2), [2,7), [7,8). Lengths count chars of the
     * decoded string, not bytes.
     */
    protected static String[] load(DataInputStream mFile) throws Exception {
        //读入字符（汉字）串偏移地址
        int lines = mFile.readUnsignedShort();
        // offset[0] stays 0 as the start of the first string.
        short[] offset = new short[lines + 1];
        for (int l = 1; l <= lines; l++) {
            offset[l] = (short) (mFile.readUnsignedByte() + offset[l - 1]);
        }
        //读入字符（汉字）串信息
        int bytes = mFile.readInt();
        byte strbytes[] = new byte[bytes];
        mFile.readFully(strbytes, 0, bytes);
        String strbuf = new String(strbytes, 0, bytes, "UTF-8");
        //将信息分割成字符（汉字）串
        String[] strs = new String[lines];
        for (int s = 0; s < lines; s++) {
            strs[s] = strbuf.substring(offset[s], offset[s + 1]);
        }
        // Closes the stream the caller passed in, so it can't be read again afterwards.
        mFile.close();
        System.gc();
        return strs;
    }

    /**
     * 默认使用系统字体的绘制方法
     */
    public static void drawString(String str, int x, int y, int anchor){
        drawString(str, x, y, anchor, false);
    }

    /**
     * 显示字符串
     * @param str 字符串
     * @param x
     * @param y
     * @param useGraph 是否使用图片字体
     * @param anchor
     */
    public static void drawString(String str, int x, int y, int anchor, boolean useGraph){
        // Draws with the color currently set on GCanvas.g. The useGraph flag does not change the
        // call.
        GCanvas.g.drawString(str, x, y, anchor);
    }

    /**
     * 使用指定字体显示字符串
     * @param str 字符串
     * @param x
     * @param y
     * @param anchor
     * @param useGraph 是否使用图片字体
     * @param fontIndex  字体序号
     */
    public static void drawString(String str, int x, int y,
            int anchor, boolean useGraph, int fontIndex){
        // GCanvas.font ends at fonts[0], not at whatever font was current before the call.
        GCanvas.font = fonts[fontIndex];
        drawString(str, x, y, anchor, useGraph);
        GCanvas.font = fonts[0];
    }

    /**
     * 默认使用系统字体的绘制方法
     */
    public static void drawStringWithBorder(String str, int x, int y,
            int anchor, int colorNormal, int colorBorder){
        drawStringWithBorder(str, x, y, anchor, false, colorNormal, colorBorder);
    }

    /**
     * 显示字符串（带边框）
     * @param str 字符串
     * @param x
     * @param y
     * @param anchor
     * @param fontIndex  字体序号
     * @param useGraphicalFont 是否使用图片字体
     * @param colorNormal
     * @param colorBorder
     */
    public static void drawStringWithBorder(String str, int x, int y,
            int anchor, boolean useGraphicalFont, int fontIndex, 
            int colorNormal, int colorBorder){
        GCanvas.font = fonts[fontIndex];
        drawStringWithBorder(str, x, y, anchor, useGraphicalFont, colorNormal, colorBorder);
        GCanvas.font = fonts[0];
    }

    /**
     * 显示字符串（带边框）
     * @param str 字符串
     * @param x
     * @param y
     * @param anchor
     * @param useGraphicalFont 是否使用图片字体
     * @param colorNormal
     * @param colorBorder
     */
    public static void drawStringWithBorder(String str, int x, int y,
            int anchor, boolean useGraphicalFont, 
            int colorNormal, int colorBorder){

        // Equal colors skip the outline. Otherwise four copies shifted 2 px left, right, up and
        // down form the border, and the main text is drawn last so it covers their middle.
        // GCanvas.g is left set to colorNormal.
        if (colorNormal != colorBorder){
            GCanvas.g.setColor(colorBorder);
            GCanvas.g.drawString(str, x - 2, y, anchor);
            GCanvas.g.drawString(str, x + 2, y, anchor);
            GCanvas.g.drawString(str, x, y - 2, anchor);
            GCanvas.g.drawString(str, x, y + 2, anchor);
        }
        GCanvas.g.setColor(colorNormal);
        GCanvas.g.drawString(str, x, y, anchor);
    }

    /**
     * Length of one color tag: the separator plus 2 digits for a palette index or 6 hex digits for
     * RGB. For example, separator "#c" with RGB gives 8.
     */
    protected static int getColorSeparLength(String colorSepar, boolean isPaletteColor){
        int total = (isPaletteColor) ? 2 : 6;
        total += colorSepar.length();
        return total;
    } 

    /**
     * colorInfo must begin with the separator, and everything after it is parsed, so the caller
     * passes exactly one tag. An out-of-range palette index returns -1, and non-numeric text
     * throws NumberFormatException.
     */
    protected static int getColor(String colorInfo, String colorSepar, boolean isPaletteColor){
        int color = -1;
        colorInfo = colorInfo.substring(colorSepar.length());
        if (!isPaletteColor){
            color = Integer.parseInt(colorInfo, 16);
        } else {
            int index = Integer.parseInt(colorInfo);
            if (index >= 0 && index < ConfigText.TEXT_COLOR_PALETTE.length){
                color = ConfigText.TEXT_COLOR_PALETTE[index];
            }
        }
        return color;
    }

    /**
     * Works like the width-wrapping splitString, but color tags are stepped over while measuring
     * and kept in the returned lines. pos2 always holds the start of the next tag at or after the
     * scan. Every tag is taken to be exactly s2 chars long.
     */
    protected static String[] splitStringIncludeColorInfo(String str, String separ, String colorSepar,
            boolean isPaletteColor, int width, boolean isGraphicalFont){
        Vector v = new Vector();//动态数组，用于存放分割后的字符串
        int pos = 0, ss = 0, s0 = str.length(), s1 = separ.length(), s2 = getColorSeparLength(colorSepar, isPaletteColor);

        if (pos == s0) v.addElement(str);
        while (pos < s0) {
            pos = str.indexOf(separ, ss);
            if (pos == -1) pos = s0;

            int pos2 = str.indexOf(colorSepar, ss);
            if (pos2 == -1) pos2 = s0;
            boolean isSplit = false;
            while (!isSplit) {
                int  w = 0;
                int i = ss;
                char  curChar;
                while (w < width && i < pos) {
                    // 跳过颜色信息，只计算可见字符的宽度
                    if (i < pos2){
                        curChar = str.charAt(i);
                        w += charWidth(curChar, isGraphicalFont);
                        i++;
                    } else {
                        // Steps over the whole tag without adding width. For example, with a tag
                        // at index 4 and s2 of 8, i jumps from 4 to 12, and the next tag is
                        // searched from there.
                        i += s2;
                        pos2 = str.indexOf(colorSepar, i);
                        if (pos2 == -1) pos2 = s0;
                    }
                }
                //遇到分割符或行尾
                // A line keeps its first visible char even when that alone is wider; the last
                // char measured is at i - 1.
                if (i == pos && (w <= width || w == charWidth(str.charAt(i - 1), isGraphicalFont))) {
                    isSplit = true;
                } else if (w > width && w > charWidth(str.charAt(i - 1), isGraphicalFont)) {//如果显示宽度超过给定宽度，则回退一个字符以适应宽度的要求
                    i--;
                }
                v.addElement(str.substring(ss, i));
                // Only a line that ended at a separator skips past it. A line cut for width leaves
                // ss at the cut, so the next line starts with the char that did not fit.
                if (isSplit && i < s0){
                    //如果一个字符串分配完毕，则继续下一个字符串
                    i += s1;
                }
                ss = i;
            }
        }
        String tmp[] = new String[v.size()];
        for (int i = 0; i < tmp.length; i++) {
            tmp[i] = (String) v.elementAt(i);
        }
        return tmp;
    }

    /**
     * 根据指定分隔符分隔字符串
     * @param str 字符串
     * @param separ 分隔符
     * @return String 分割后得到的字符串数组
     */
    public static String[] splitString(String str, String separ) {
        Vector v = new Vector();//动态数组，用于存放分割后的字符串
        if(separ==null) separ="\n";

        int pos = 0, ss = 0, s0 = str.length(), s1 = separ.length();
        if (pos == s0) v.addElement(str);
        while (pos < s0) {
            pos = str.indexOf(separ, ss);
            if (pos == -1) pos = s0;
            v.addElement(str.substring(ss, pos));
            ss = pos + s1;
        }
        String tmp[] = new String[v.size()];
        for (int i = 0; i < tmp.length; i++) {
            tmp[i] = (String) v.elementAt(i);
        }
        return tmp;
    }

    /**
     * 获取自动分割后字符串
     * @param str 字符串
     * @param separ 分隔符
     * @param width 画字符时可用的宽度
     * @return String 分割后得到的字符串数组
     */
    public static String[] splitString(String str, String separ, int width){
        return splitString(str, separ, width, false);
    }

    /**
     * 获取自动分割后字符串
     * @param str 字符串
     * @param separ 分隔符
     * @param width 画字符时可用的宽度
     * @param graphicalFont 是否使用图片字体，默认为否（走系统字体）
     * @return String 分割后得到的字符串数组
     */
    public static String[] splitString(String str, String separ, int width, boolean graphicalFont) {
        Vector v = new Vector();//动态数组，用于存放分割后的字符串
        if(separ==null) separ="\n";
        int pos = 0, ss = 0, s0 = str.length(), s1 = separ.length();
        if (pos == s0) v.addElement(str);
        while (pos < s0) {
            pos = str.indexOf(separ, ss);
            if (pos == -1) pos = s0;
            boolean sp = false;
            while (!sp) {
                int i = ss, w = 0;
                char c;
                while (w < width && i < pos) {
                    c = str.charAt(i);
                    w += charWidth(c, graphicalFont);
                    i++;
                }
                // i - 1 == ss means the segment's only measured char ended it, so that char is
                // kept even if it alone exceeds width.
                if (i == pos && (w <= width || i - 1 == ss)) { //遇到分割符或行尾
                    sp = true;
                } else if (w > width && i - 1 > ss)   //如果显示宽度超过给定宽度，则回退一个字符以适应宽度的要求
                {
                    // Overshoot drops the last char. For example, with width 20 and 6 px chars,
                    // widths go 6, 12, 18, 24, so the line keeps 3 chars (18 px). A line keeps
                    // its first char even when that alone is wider.
                    i--;
                }
                v.addElement(str.substring(ss, i));
                if (sp && i < s0){         //如果一个字符串分配完毕，则继续下一个字符串
                    i += s1;
                }
                ss = i;
            }
        }
        String tmp[] = new String[v.size()];
        for (int i = 0; i < tmp.length; i++) {
            tmp[i] = (String) v.elementAt(i);
        }
        return tmp;
    }

    /**
     * With tags enabled, sums the widths of the text between tags. For example, "ab#cFF0000cd"
     * with separator "#c" and RGB colors (tag length 8) measures "ab", skips to index 10, then
     * measures "cd". A tag at the very end adds a zero-width empty piece.
     */
    public static int getRealStringWidth(String content, String colorSepar,
            boolean isPaletteColor, boolean useGraphicalFont, boolean setColorInfo){
        int width;
        if (colorSepar == null || !setColorInfo){
            width = stringWidth(content, useGraphicalFont);
        } else {
            int ss = 0, s0 = content.length(), s2 = getColorSeparLength(colorSepar, isPaletteColor), pos = 0;
            width = 0;
            while (pos < s0) {
                pos = content.indexOf(colorSepar, ss);
                if (pos == -1) pos = s0;
                width += stringWidth(content.substring(ss, pos), useGraphicalFont);
                if (pos < s0){
                    ss = pos + s2;
                }
            }
        }
        return width;
    }

    /**
     * 默认使用系统字体返回字符的像素宽度
     * @param c char
     */
    public static int charWidth(char c) {
        return charWidth(c, false);
    }

    /**
     * 返回字符的像素宽度（使用系统字体）
     * @param c char
     * @param useGraphicalFont 是否使用图片字体
     */
    public static int charWidth(char c, boolean useGraphicalFont){
        // The width comes from GCanvas.font, so it changes with whichever font is current. The
        // flag does not select another source.
        return  GCanvas.font.charWidth(c);
    }

    /**
     * 默认使用系统字体返回字符串的像素宽度
     * @param str 字符串
     */
    public static int stringWidth(String str) {
        return stringWidth(str, false);
    }

    /**
     * 获得字符串在当前字库中的宽度
     * @param str 字符串
     * @return 字符串所占的像素宽度
     */
    public static int stringWidth(String str, boolean useGraphicalFont) {
        // The graphical path sums per-char widths, while the system path asks the font for the
        // whole string at once.
        if(useGraphicalFont)
        {
            int width=0;
            for(int i=0;i<str.length();i++)
            {
                width+=charWidth(str.charAt(i), useGraphicalFont);
            }
            return width;
        }
        else
        {
            return  GCanvas.font.stringWidth(str);
        }
    }

    public static int stringWidth(String str, boolean useGraphicalFont, int fontIndex){
        GCanvas.font = fonts[fontIndex];
        int width = stringWidth(str, useGraphicalFont);
        GCanvas.font = fonts[0];

        return width;
    }

    /**
     * 默认使用系统字体返回设备的行高
     * @return int 行高
     */
    public static int lineHeight(){
        return lineHeight(false, ConfigText.LineMargin);
    }

    /**
     * 返回设备的行高
     * @param lineMargin 行间距
     * @return int 行高
     */
    public static int lineHeight(boolean useGraphicalFont, int lineMargin) {
        // Height of the current GCanvas.font plus lineMargin. The flag is not read.
        int lineheight = GCanvas.font.getHeight() + lineMargin;
        return lineheight;
    }

    public static int lineHeight(boolean useGraphicalFont, int fontIndex, int lineMargin){
        GCanvas.font = fonts[fontIndex];
        int lineheight = lineHeight(useGraphicalFont, lineMargin);
        GCanvas.font = fonts[0];
        return lineheight;
    }

    /**
     * bh is the arrow height, half the bar width rounded up. h is the track between the arrows,
     * and the thumb height and offset are scaled from dispH/allH and curOffsetY/(allH - dispH)
     * inside h - 4. For example, width 7, height 100, dispH 200, allH 800 and curOffsetY 300 give
     * bh 4, h 90, thumb 21 and offset 32. allH must exceed dispH, or the offset divides by zero.
     */
    public static void drawScrollBar(int x, int y, int scrollBarW, int scrollBarH, 
        int curOffsetY, int dispH, int allH, int color){
        int bh = scrollBarW / 2 + scrollBarW  % 2;
        int h = scrollBarH - bh * 2 - 2;        
        int bch = (h - 4) * dispH / allH;
        int bcy = (h - 4 - bch) *  curOffsetY / (allH - dispH);

        GCanvas.g.setColor(color);
        // Row i of each arrow is inset by i px on both sides. The top arrow narrows upward and the
        // bottom one downward, which forms the two triangles.
        for (int i = 0; i < bh; i ++){
            GCanvas.g.drawLine(x + i, y + bh - 1 - i, x + scrollBarW - 1 - i, y + bh - 1 - i);
            GCanvas.g.drawLine(x + i, y + scrollBarH - bh + i, x + scrollBarW - 1 - i, y + scrollBarH - bh + i);
        }  
        // The arrow areas are registered as buttons with GCanvas only while Info.isShown() is
        // false.
        if (!Info.isShown()) {
            GCanvas.AddOrUpdateBtn(52, x, y, scrollBarW, bh);
            GCanvas.AddOrUpdateBtn(58, x, y + scrollBarH  - bh, scrollBarW, bh);
        }
        GCanvas.g.drawRect(x , y + bh + 1, scrollBarW  - 1,  h - 1);       
        // 画滑块
        GCanvas.g.fillRect(x + 2, y + bh + 1 + 2 +  bcy, scrollBarW - 4, bch);
    }

    /**
     * A single saved clip. A second recordClip or setClip before resumeClip overwrites it, and
     * resumeClip before any recording throws NullPointerException.
     */
    private static int[] oldClip;
    public static void setClip(Graphics g, int x, int y, int w, int h){
        recordClip(g);
        // clipRect intersects with the current clip, so the area can only shrink until resumeClip
        // restores the recorded one.
        g.clipRect(x, y, w, h);
    }

    public static void recordClip(Graphics g){
        if(oldClip == null)
            oldClip = new int[4];
        int index = 0;
        oldClip[index++] = g.getClipX();
        oldClip[index++] = g.getClipY();
        oldClip[index++] = g.getClipWidth();
        oldClip[index++] = g.getClipHeight();
    }

    public static void resumeClip(Graphics g){
        g.setClip(oldClip[0], oldClip[1], oldClip[2], oldClip[3]);
    }
}
