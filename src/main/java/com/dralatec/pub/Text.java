/*
 * Loads, wraps and draws multi-line text, with optional inline color markers, scrolling and a
 * typewriter reveal. Lines come from a binary stream or resource (line count, per-line lengths or
 * offsets, then a UTF-8 body) or from setText. splitByWidth rewraps them to a pixel width. The
 * draw methods render the lines onto GCanvas.g and also change shared instance state: drawText
 * moves topLineIndex or scrollTextOffsetY from key input, and drawTypewrite advances curLineIndex
 * and curCharIndex each call. rectHeight must be set through setRect or splitByRect before
 * drawing, because the visible line count is rectHeight divided by the line height. splitByWidth
 * also installs colorSepar, which the draw methods then use to parse markers.
 */
package com.dralatec.pub;

import com.dralatec.picfont.PicFont;
import com.dralatec.text.ScrollBar;

import java.io.DataInputStream;
import java.util.Vector;

import st.C;

/**
 * Scroll and typing positions belong to each instance, while arrowCount and picFont are static and
 * shared by all instances.
 */
public class Text {
  /**
   * Count of valid entries in strs; splitByWidth keeps it equal to strs.length.
   */
  public int lines;
  private String[] strs;

  /**
   * Cycles through 0 to 3, one step per drawScrollArrow call; on the calls where it is 3, both
   * arrows are drawn 2 pixels further from the bar.
   */
  private static int arrowCount;
  /**
   * First visible line in line, page and typewriter modes; drawing shifts every line up by
   * topLineIndex rows.
   */
  private int topLineIndex;
  /**
   * Color that every draw pass starts from, also used for the built-in scroll bar and arrows.
   */
  private int colorNormal;
  /**
   * The previous color, restored when a marker repeats the current color.
   */
  private int oldColor;
  private int curColor;
  private int rectWidth;
  private int rectHeight;
  /**
   * Vertical pixel shift in SCROLL_BY_PIXEL mode; key handling keeps it at or below 0, where 0
   * shows the first line at the top.
   */
  private int scrollTextOffsetY;
  /**
   * Marker that starts a color code inside a line; null turns marker parsing off in drawing and
   * wrapping.
   */
  private String colorSepar;
  /**
   * Chooses between a 2-digit decimal palette index and a 6-digit hex RGB code after each marker.
   */
  private boolean usePalette;
  private int scrollWidth = 10;
  /**
   * Typewriter cursor: curCharIndex is a char position in the stored line (markers included),
   * curLineIndex is the line being typed, and charCount counts calls since the last advance.
   */
  private int curCharIndex;
  private int curLineIndex;
  private int charCount;
  /**
   * The cursor advances once charCount exceeds this, so the default of 5 reveals one character
   * every 6 draw calls.
   */
  private int charDelay = 5;
  /**
   * When positive, the typewriter uses this as its page height instead of rectHeight / lineHeight;
   * keyPressTypewrite and drawDrop always use it directly.
   */
  private int linesPerPage = 2;
  public static final byte DYNAMIC_TYPEWRITE = 1;
  public static final byte SCROLL_DISABLE = 0;
  public static final byte SCROLL_BY_PIXEL = 1;
  public static final byte SCROLL_BY_LINE = 2;
  public static final byte SCROLL_BY_PAGE = 3;
  /**
   * Font used for drawing and measuring whenever isSmallFont is true.
   */
  private static PicFont picFont;

  public Text() {
  }

  /**
   * Reads an unsigned short line count, one unsigned byte length per line, an int byte count and a
   * UTF-8 body, then slices the decoded string into lines. Lengths count chars of the decoded
   * string, not bytes, and a line can hold at most 255 of them. Example: lengths 3 and 5 give
   * offsets 0, 3, 8 and the lines body[0..3) and body[3..8).
   */
  public Text(DataInputStream dis) throws Exception {
    this.lines = dis.readUnsignedShort();
    // line lengths are stored as unsigned bytes and summed into offsets
    short[] offset = new short[this.lines+1];
    for (int l = 1; l <= this.lines; l++)
      offset[l] = (short)(dis.readUnsignedByte() + offset[l - 1]);

    int bytes = dis.readInt();
    byte[] strbytes = new byte[bytes];
    dis.readFully(strbytes, 0, bytes);
    String strbuf = new String(strbytes, 0, bytes, "UTF-8");
    this.strs = new String[this.lines];
    for (int s = 0; s < this.lines; s++) {
      this.strs[s] = strbuf.substring(offset[s], offset[s + 1]);
    }

    System.gc();
  }

  /**
   * Same layout as the stream constructor, except that all lines + 1 offsets are stored as signed
   * shorts and read directly. offset[0] therefore comes from the file rather than being 0. The
   * resource is opened through String.class.getResourceAsStream, so a name without a leading slash
   * resolves relative to that class's package.
   */
  public Text(String txtf)
          throws Exception
  {
      DataInputStream dis = new DataInputStream("".getClass().getResourceAsStream(txtf));
    this.lines = dis.readUnsignedShort();
    short[] offset = new short[this.lines+1];
    for (int l = 0; l <= this.lines; l++)
      offset[l] = dis.readShort();

    int bytes = dis.readInt();
    byte[] strbytes = new byte[bytes];
    dis.readFully(strbytes, 0, bytes);
    String strbuf = new String(strbytes, 0, bytes, "UTF-8");
    this.strs = new String[this.lines];
    for (int s = 0; s < this.lines; s++) {
      this.strs[s] = strbuf.substring(offset[s], offset[s + 1]);
    }
    dis.close();
    Debug.print("Load", "Text File End, Lines = " + lines);
    System.gc();
  }

  public static void init() {
  }

  /**
   * Replaces the content with one unwrapped line and clears scroll, typing, rect and linesPerPage
   * state, so setRect or splitByRect must follow before drawing. colorSepar is left as it was.
   */
  public void setText(String txt) {
    this.lines = 1;
    this.strs = new String[this.lines];
    this.strs[0] = txt;
    this.topLineIndex = 0;
    this.scrollTextOffsetY = 0;
    this.rectWidth = 0;
    this.rectHeight = 0;
    this.curCharIndex = 0;
    this.curLineIndex = 0;
    this.charCount = 0;
    this.linesPerPage = 0;
  }

  /**
   * Any exception from load is printed and swallowed, and the reset below runs anyway. Fields that
   * load assigned before the failure keep their new values.
   */
  public void setText(DataInputStream dis)
  {
    try {
     load(dis);
    } catch (Exception ex) {
        Debug.print("setText", "setText error!");
        ex.printStackTrace();
    }
    this.topLineIndex = 0;
    this.scrollTextOffsetY = 0;
    this.rectWidth = 0;
    this.rectHeight = 0;
    this.curCharIndex = 0;
    this.curLineIndex = 0;
    this.charCount = 0;
    this.linesPerPage = 0;
  }

  /**
   * The overload chain fills in defaults: scrolling off, anchor 20, no external scroll bar, no
   * color changes, a 5-pixel interval and the normal font.
   */
  public void drawText(int x, int y, boolean absoluteY)
  {
    drawText(x, y, absoluteY, 0);
  }

  public void drawText(int x, int y, boolean absoluteY, int scrollType) {
    drawText(x, y, 20, absoluteY, scrollType);
  }

  public void drawText(int x, int y, int anchor, boolean absoluteY, int scrollType) {
    drawText(x, y, anchor, absoluteY, scrollType, null);
  }

  public void drawText(int x, int y, int anchor, boolean absoluteY, int scrollType, ScrollBar scrollBar) {
    drawText(x, y, anchor, absoluteY, false, scrollType, scrollBar);
  }

  public void drawText(int x, int y, int anchor, boolean absoluteY, boolean changeColor,
                       int scrollType, ScrollBar scrollBar) {
    drawText(x, y, anchor, 5, absoluteY, changeColor, scrollType, scrollBar);
  }

  public void drawText(int x, int y, int anchor, int interval, boolean absoluteY,
                       boolean changeColor, int scrollType, ScrollBar scrollBar) {
    drawText(x, y, anchor, false, interval, absoluteY, changeColor, scrollType, scrollBar);
  }

  /**
   * Draws each line h pixels below the previous one, where h is the font height plus interval, and
   * n = rectHeight / h is how many lines fit. When absoluteY is false, the leftover space is split
   * above and below. Example: rectHeight 200 and h 35 give n = 5, leftover 25 and offsetY 12. This
   * method also consumes scroll keys, so it must be called once per frame to scroll.
   */
  public void drawText(int x, int y, int anchor, boolean isSmallFont, int interval, boolean absoluteY, boolean changeColor, int scrollType, ScrollBar scrollBar) {
    int h = lineHeight(isSmallFont, interval);
    int n = this.rectHeight / h;

    int offsetY = 0;
    if (!absoluteY) {
      offsetY = (this.rectHeight - h * n) >> 1;
    }
    int lineOffsetY = offsetY;

    // Pixel scrolling clips drawing to the rect height minus offsetY at top and bottom, across the
    // full canvas width; the full clip is restored after the loop.
    if (scrollType == SCROLL_BY_PIXEL)
      GCanvas.g.setClip(0, y + offsetY, GCanvas.Width, this.rectHeight - offsetY * 2);
    // Colors are restored at the start of every pass, so marker toggles from the previous frame do
    // not carry over.
    resetColor();
    for (int i = 0; i < this.lines; i++) {
      int w = stringWidth(this.strs[i], isSmallFont);
      int offsetX;
      // Anchor 17 centers the line on x and 24 right-aligns it; any other value left-aligns it,
      // because drawString is always called with anchor 20.
      if (anchor == 17) {
        offsetX = -(w >> 1);
      }
      else if (anchor == 24) {
        offsetX = -w;
      }
      else {
        offsetX = 0;
      }
      // Each run of text between markers is drawn on its own. x advances by the run's width, and
      // the next run starts colorLen chars after the marker. The marker text is parsed into a
      // color only when changeColor is set.
      if (this.colorSepar != null) {
        int len = this.strs[i].length();
        int colorLen = getColorSeparLength();
        int start = 0;
        int colorIndex = 0;
        while (colorIndex < len) {
          colorIndex = this.strs[i].indexOf(this.colorSepar, start);
          if (colorIndex == -1) {
            colorIndex = len;
          }
          if (scrollType == SCROLL_DISABLE) {
            // With scrolling disabled, lines from index topLineIndex + n onward are not drawn;
            // earlier lines are drawn at their unscrolled positions.
            if (i < this.topLineIndex + n)
              drawString(this.strs[i].substring(start, colorIndex), x + offsetX, y + lineOffsetY + h * i, 20, isSmallFont);
          }
          else if (scrollType == SCROLL_BY_PIXEL) {
            // A line is drawn if its top is above the bottom of the clip band and its text,
            // excluding the interval gap, ends below the band top. Partly visible lines are drawn
            // and cut by the clip.
            if ((y + offsetY + this.scrollTextOffsetY + h * i < this.rectHeight + y - offsetY) && (this.scrollTextOffsetY + h * i + h - interval > 0))
            {
              lineOffsetY = offsetY + this.scrollTextOffsetY;
              drawString(this.strs[i].substring(start, colorIndex), x + offsetX, y + lineOffsetY + h * i, 20, isSmallFont);
            }
          }
          else if (scrollType == SCROLL_BY_LINE) {
            if ((i >= this.topLineIndex) && (i < this.topLineIndex + n)) {
              // Line and page modes shift everything up so that line topLineIndex lands in the
              // first row, and only rows topLineIndex to topLineIndex + n - 1 are drawn.
              lineOffsetY = offsetY - this.topLineIndex * h;
              drawString(this.strs[i].substring(start, colorIndex), x + offsetX, y + lineOffsetY + h * i, 20, isSmallFont);
            }
          }
          else if (scrollType == SCROLL_BY_PAGE) {
            if ((i >= this.topLineIndex) && (i < this.topLineIndex + n)) {
              lineOffsetY = offsetY - this.topLineIndex * h;
              drawString(this.strs[i].substring(start, colorIndex), x + offsetX, y + lineOffsetY + h * i, 20, isSmallFont);
            }
          }

          // Runs only when a marker was found; the last run of the line ends the while loop
          // because colorIndex equals len.
          if (colorIndex < len) {
            offsetX += stringWidth(this.strs[i].substring(start, colorIndex), isSmallFont);
            start = colorIndex + colorLen;
            if (changeColor)
              changeColor(getColor(this.strs[i].substring(colorIndex, start)));
          }
        }
      }
      else
      {
        if (scrollType == SCROLL_DISABLE) {
          if (i >= this.topLineIndex + n)
            continue;
        }
        else if (scrollType == SCROLL_BY_PIXEL) {
          if ((y + offsetY + this.scrollTextOffsetY + h * i >= this.rectHeight + y - offsetY) || (this.scrollTextOffsetY + h * i + h - interval <= 0))
          {
            continue;
          }
          lineOffsetY = offsetY + this.scrollTextOffsetY;
        }
        else if (scrollType == SCROLL_BY_LINE) {
          if ((i < this.topLineIndex) || (i >= this.topLineIndex + n)) {
            continue;
          }
          lineOffsetY = offsetY - this.topLineIndex * h;
        }
        else if (scrollType == SCROLL_BY_PAGE) {
          if ((i < this.topLineIndex) || (i >= this.topLineIndex + n)) {
            continue;
          }
          lineOffsetY = offsetY - this.topLineIndex * h;
        }
        // Same visibility rules as the marker branch, applied per whole line through continue.
        drawString(this.strs[i], x + offsetX, y + lineOffsetY + h * i, 20, isSmallFont);
      }
    }
    if (scrollType == SCROLL_BY_PIXEL)
      GCanvas.g.setClip(0, 0, GCanvas.Width, GCanvas.Height);
    // The bar and key handling apply only when the text overflows the view. A non-null scrollBar
    // only stops the built-in bar from being drawn; this method does not draw the ScrollBar
    // itself.
    if ((this.lines > n) && (scrollType != SCROLL_DISABLE)) {
      int mx, key;
      if (scrollBar == null) {
        if (scrollType == SCROLL_BY_PIXEL) {
          // mx is the left edge of the rect, derived from the anchor the same way as line offsets,
          // so the bar sits just right of the rect.
          if (anchor == 17)
            mx = -(this.rectWidth >> 1);
          else if (anchor == 24)
            mx = -this.rectWidth;
          else
            mx = 0;
          mx += x;

          // Pixel bar units: the position is the distance scrolled, the view is the band height,
          // and the content is lines * h minus the last line's gap. Example: 10 lines at h 35 with
          // interval 5 give 345.
          drawScrollBar(mx + this.rectWidth, y + offsetY, this.scrollWidth, this.rectHeight - offsetY * 2, Math.abs(this.scrollTextOffsetY), this.rectHeight - offsetY * 2, this.lines * h - interval);
        }
        else if (scrollType == SCROLL_BY_LINE) {
          if (anchor == 17)
            mx = -(this.rectWidth >> 1);
          else if (anchor == 24)
            mx = -this.rectWidth;
          else
            mx = 0;
          mx += x;

          // Line bar units are lines: the position is topLineIndex, the view is n lines and the
          // total is all lines.
          drawScrollBar(mx + this.rectWidth, y + offsetY, this.scrollWidth, this.rectHeight - offsetY * 2, this.topLineIndex, n, this.lines);
        }
        else if (scrollType == SCROLL_BY_PAGE) {
          if (anchor == 17)
            mx = -(this.rectWidth >> 1);
          else if (anchor == 24)
            mx = -this.rectWidth;
          else
            mx = 0;
          mx += x;

          // The page bar total is rounded up to whole pages. Example: 7 lines with n = 3 give (2 +
          // 1) * 3 = 9.
          drawScrollBar(mx + this.rectWidth, y + offsetY, this.scrollWidth, this.rectHeight - offsetY * 2, this.topLineIndex, n, (this.lines / n + (this.lines % n > 0 ? 1 : 0)) * n);
        }

      }

      // Once GCanvas.iKeyRepeat exceeds 5, the held key in iKeyDown is used so scrolling repeats
      // every frame; before that, only iKeyPress counts.
      if (GCanvas.iKeyRepeat > 5)
        key = GCanvas.iKeyDown;
      else {
        key = GCanvas.iKeyPress;
      }
      // 52 and 58 are the codes that drawScrollBar and drawScrollArrow register for the up and
      // down touch areas, alongside key codes -1 and -2.
      switch (key) {
      case -1:
      case 52:
        if (scrollType == SCROLL_BY_PIXEL) {
          // Moves 5 pixels per frame toward the top, stopping at 0.
          this.scrollTextOffsetY += 5;
          if (this.scrollTextOffsetY > 0) {
            this.scrollTextOffsetY = 0;
          }
        }
        else
        if (scrollType == SCROLL_BY_LINE) {
          this.topLineIndex -= 1;
          if (this.topLineIndex < 0) {
            this.topLineIndex = 0;
          }
        }
        else if (scrollType == SCROLL_BY_PAGE) {
          this.topLineIndex -= n;
          if (this.topLineIndex < 0) {
            this.topLineIndex = 0;
          }
        }
        break;
      case -2:
      case 58:
        if (scrollType == SCROLL_BY_PIXEL) {
          this.scrollTextOffsetY -= 5;
          // The lowest offset is the band height minus the content height. Example: band 175 and
          // content 345 give -170, which puts the last line at the band bottom.
          if (this.scrollTextOffsetY < this.rectHeight - offsetY * 2 - (this.lines * h - interval))
          {
            this.scrollTextOffsetY = (this.rectHeight - offsetY * 2 - (this.lines * h - interval));
          }
        }
        else
        if (scrollType == SCROLL_BY_LINE) {
          this.topLineIndex += 1;
          // Stops when the last line is in the bottom row. Example: 10 lines with n = 4 cap
          // topLineIndex at 6.
          if (this.topLineIndex + n >= this.lines) {
            this.topLineIndex = (this.lines - n);
          }
        }
        else if (scrollType == SCROLL_BY_PAGE) {
          // Pages by n; a step past the end is undone. Example: 7 lines with n = 3 give tops 0, 3
          // and 6, and a further press stays at 6.
          this.topLineIndex += n;
          if (this.topLineIndex >= this.lines) {
            this.topLineIndex -= n;
          }
        }
        break;
      }

    }
  }

  /**
   * Defaults are a 5-pixel interval and the normal font.
   */
  public void drawDynamicText(int x, int y, int anchor, boolean absoluteY, boolean changeColor, boolean dynamic, int type)
  {
    drawDynamicText(x, y, anchor, 5, absoluteY, changeColor, dynamic, type);
  }

  public void drawDynamicText(int x, int y, int anchor, int interval, boolean absoluteY, boolean changeColor, boolean dynamic, int type) {
    drawDynamicText(x, y, anchor, false, interval, absoluteY, changeColor, dynamic, type);
  }

  public void drawDynamicText(int x, int y, int anchor, boolean isSmallFont, int interval, boolean absoluteY, boolean changeColor, boolean dynamic, int type) {
    // Only DYNAMIC_TYPEWRITE is handled; any other type draws nothing.
    switch (type) {
    case DYNAMIC_TYPEWRITE:
      drawTypewrite(x, y, anchor, isSmallFont, interval, absoluteY, changeColor, dynamic);
    }
  }

  /**
   * Draws one page starting at topLineIndex. When dynamic is set, lines before curLineIndex are
   * drawn whole, the current line only up to curCharIndex, and later lines not at all. Glyphs
   * always go through GCanvas.g.drawString; isSmallFont affects only measuring and line height.
   */
  private void drawTypewrite(int x, int y, int anchor, boolean isSmallFont, int interval, boolean absoluteY, boolean changeColor, boolean dynamic) {
	int topY;
    int h = lineHeight(isSmallFont, interval);
    int n;
    if (this.linesPerPage > 0)
      n = this.linesPerPage;
    else {
      n = this.rectHeight / h;
    }

    topY = 0;
    if (!absoluteY) {
      topY = (this.rectHeight - h * n) >> 1;
    }

    resetColor();
    for (int i = 0; i < this.lines; i++) {
      int w = stringWidth(this.strs[i], isSmallFont);
      int offsetX;
      if (anchor == 17) {
        offsetX = -(w >> 1);
      }
      else if (anchor == 24) {
        offsetX = -w;
      }
      else {
        offsetX = 0;
      }
      int lineOffsetY;
      if (this.colorSepar != null) {
        int len = this.strs[i].length();
        int colorLen = getColorSeparLength();
        int start = 0;
        int colorIndex = 0;
        while (colorIndex < len) {
          colorIndex = this.strs[i].indexOf(this.colorSepar, start);
          if (colorIndex == -1) {
            colorIndex = len;
          }

          if ((i >= this.topLineIndex) && (i < this.topLineIndex + n)) {
            lineOffsetY = topY - this.topLineIndex * h;
            if (dynamic) {
              if (i < this.curLineIndex) {
                GCanvas.g.drawString(this.strs[i].substring(start, colorIndex), x + offsetX, y + lineOffsetY + h * i, 20);
              }
              else if ((i == this.curLineIndex) && (this.curCharIndex >= start)) {
                if (this.curCharIndex >= colorIndex) {
                  GCanvas.g.drawString(this.strs[i].substring(start, colorIndex), x + offsetX, y + lineOffsetY + h * i, 20);
                }
                else
                  GCanvas.g.drawString(this.strs[i].substring(start, this.curCharIndex), x + offsetX, y + lineOffsetY + h * i, 20);
              }
            }
            else
            {
              GCanvas.g.drawString(this.strs[i].substring(start, colorIndex), x + offsetX, y + lineOffsetY + h * i, 20);
            }
          }
          if (colorIndex < len) {
            offsetX += stringWidth(this.strs[i].substring(start, colorIndex), isSmallFont);
            start = colorIndex + colorLen;
            if (changeColor)
              changeColor(getColor(this.strs[i].substring(colorIndex, start)));
          }
        }
      }
      else
      {
        if ((i >= this.topLineIndex) && (i < this.topLineIndex + n)) {
          lineOffsetY = topY - this.topLineIndex * h;
          if (dynamic) {
            if (i < this.curLineIndex) {
              GCanvas.g.drawString(this.strs[i], x + offsetX, y + lineOffsetY + h * i, 20);
            }
            else if (i == this.curLineIndex)
              GCanvas.g.drawString(this.strs[i].substring(0, this.curCharIndex), x + offsetX, y + lineOffsetY + h * i, 20);
          }
          else
          {
            GCanvas.g.drawString(this.strs[i], x + offsetX, y + lineOffsetY + h * i, 20);
          }
        }
      }
    }
    // Advances the cursor one char every charDelay + 1 calls. With dynamic off, the whole page
    // counts as typed, so a key press moves straight to the next page.
    if (dynamic) {
      this.charCount += 1;
      if (this.charCount > this.charDelay) {
        this.curCharIndex += 1;
        this.charCount = 0;
      }
    }
    else
    {
      this.curLineIndex = (this.topLineIndex + n);
    }
    // The cursor stops at the end of the page or the text. curLineIndex then stays at topLineIndex
    // + n until keyPressTypewrite turns the page.
    if ((this.curLineIndex >= this.topLineIndex + n) || (this.curLineIndex >= this.lines)) {
      return;
    }
    int len = this.strs[this.curLineIndex].length();
    if (this.colorSepar != null) {
      int colorLen = getColorSeparLength();
      int start = 0;
      int colorIndex = 0;
      // skip over color markers so they are never typed out
      while (colorIndex < len) {
        colorIndex = this.strs[this.curLineIndex].indexOf(this.colorSepar, start);
        if (colorIndex == -1) {
          colorIndex = len;
        }
        if (colorIndex < len) {
          start = colorIndex + colorLen;
        }
        // Checked against every marker on the line in turn, so a cursor landing on a marker jumps
        // past it. Example: with marker "#" and palette codes, colorLen is 3 and a cursor at 4 on
        // a marker at 4 moves to 7.
        if (this.curCharIndex == colorIndex) {
          this.curCharIndex += colorLen;
        }
      }
    }
    // A finished line moves typing to the start of the next line.
    if (this.curCharIndex >= len) {
      this.curCharIndex = 0;
      this.curLineIndex += 1;
    }
  }

  /**
   * Variant of the typewriter that uses a fixed 35-pixel row (30 plus the default 5 gap), the
   * normal font's widths and linesPerPage as the page height. Every visible line is drawn whole
   * whether dynamic is set or not, and only the cursor state advances.
   */
  private void drawDrop(int x, int y, int anchor, boolean absoluteY, boolean changeColor, boolean dynamic)
  {
    int n = this.linesPerPage;

    int topY = 0;
    if (!absoluteY) {
      // Centers the page with the 35-pixel row. Example: rectHeight 200 with 4 lines per page
      // gives topY 30.
      topY = (this.rectHeight - n * 35) >> 1;
    }

    resetColor();
    for (int i = 0; i < this.lines; i++) {
      int w = stringWidth(this.strs[i]);
      int offsetX;
      if (anchor == 17) {
        offsetX = -(w >> 1);
      }
      else if (anchor == 24) {
        offsetX = -w;
      }
      else {
        offsetX = 0;
      }
      int lineOffsetY;
      if (this.colorSepar != null) {
        int len = this.strs[i].length();
        int colorLen = getColorSeparLength();
        int start = 0;
        int colorIndex = 0;
        while (colorIndex < len) {
          colorIndex = this.strs[i].indexOf(this.colorSepar, start);
          if (colorIndex == -1) {
            colorIndex = len;
          }

          if ((i >= this.topLineIndex) && (i < this.topLineIndex + n)) {
            lineOffsetY = topY - this.topLineIndex * 35;
            if (dynamic)
              GCanvas.g.drawString(this.strs[i].substring(start, colorIndex), x + offsetX, y + lineOffsetY + i * 35, 20);
            else
              GCanvas.g.drawString(this.strs[i].substring(start, colorIndex), x + offsetX, y + lineOffsetY + i * 35, 20);
          }
          if (colorIndex < len) {
            offsetX += stringWidth(this.strs[i].substring(start, colorIndex));
            start = colorIndex + colorLen;
            if (changeColor)
              changeColor(getColor(this.strs[i].substring(colorIndex, start)));
          }
        }
      }
      else
      {
        if ((i >= this.topLineIndex) && (i < this.topLineIndex + n)) {
          lineOffsetY = topY - this.topLineIndex * 35;
          if (dynamic)
            GCanvas.g.drawString(this.strs[i], x + offsetX, y + lineOffsetY + i * 35, 20);
          else
            GCanvas.g.drawString(this.strs[i], x + offsetX, y + lineOffsetY + i * 35, 20);
        }
      }
    }
    if (dynamic) {
      this.charCount += 1;
      if (this.charCount > this.charDelay) {
        this.curCharIndex += 1;
        this.charCount = 0;
      }
    }
    else
    {
      this.curLineIndex = (this.topLineIndex + n);
    }
    if (this.curLineIndex >= this.topLineIndex + n) {
      return;
    }
    int len = this.strs[this.curLineIndex].length();
    if (this.colorSepar != null) {
      int colorLen = getColorSeparLength();
      int start = 0;
      int colorIndex = 0;
      while (colorIndex < len) {
        colorIndex = this.strs[this.curLineIndex].indexOf(this.colorSepar, start);
        if (colorIndex == -1) {
          colorIndex = len;
        }
        if (colorIndex < len) {
          start = colorIndex + colorLen;
        }
        if (this.curCharIndex == colorIndex) {
          this.curCharIndex += colorLen;
        }
      }
    }
    if (this.curCharIndex >= len) {
      this.curCharIndex = 0;
      this.curLineIndex += 1;
    }
  }

  /**
   * Only DYNAMIC_TYPEWRITE reacts; pair it with drawDynamicText using the same type.
   */
  public void keyPressDynamicText(boolean dynamic, int type) {
    switch (type) {
    case DYNAMIC_TYPEWRITE:
      keyPressTypewrite(dynamic);
    }
  }

  /**
   * The page step is linesPerPage with no fallback to rectHeight / lineHeight, so paging moves
   * nowhere until setLinesPerPage gives a positive value.
   */
  private void keyPressTypewrite(boolean dynamic) {
    int n = this.linesPerPage;
    switch (GCanvas.iKeyPress) {
    case -5:
    case 55:
      if (dynamic)
      {
        // The first press while a page is still typing completes it, so drawTypewrite then shows
        // the page in full. The next press turns the page and restarts the cursor at char 0 of the
        // new top line, which equals curLineIndex at that point.
        if (this.curLineIndex < this.topLineIndex + n) {
          this.curLineIndex = (this.topLineIndex + n);
        }
        else {
          this.curCharIndex = 0;
          this.charCount = 0;
          this.topLineIndex += n;
          // On the last page the top reverts. curLineIndex is left at or past lines, which makes
          // isDynamicTextOver true.
          if (this.topLineIndex >= this.lines)
            this.topLineIndex -= n;
        }
      }
      else
      {
        this.topLineIndex += n;
        if (this.topLineIndex >= this.lines)
          this.topLineIndex -= n;
      }
    }
  }

  /**
   * True once typing has moved past the final line, whether by the cursor or by the page being
   * marked done when dynamic is off.
   */
  public boolean isDynamicTextOver()
  {
    return this.curLineIndex >= this.lines;
  }

  /**
   * Reads the same layout as the stream constructor: an unsigned short line count, byte lengths
   * summed into offsets, an int byte count and a UTF-8 body.
   */
  private void load(DataInputStream dis)
          throws Exception
  {
    this.lines = dis.readUnsignedShort();
    Debug.print("lines", lines);
    short[] offset = new short[this.lines+1];
    for (int l = 1; l <= this.lines; l++)
      offset[l] = (short)(dis.readUnsignedByte() + offset[l - 1]);

    int bytes = dis.readInt();
    byte[] strbytes = new byte[bytes];
    dis.readFully(strbytes, 0, bytes);
    String strbuf = new String(strbytes, 0, bytes, "UTF-8");
    this.strs = new String[this.lines];
    for (int s = 0; s < this.lines; s++) {
      this.strs[s] = strbuf.substring(offset[s], offset[s + 1]);
    }
    Debug.print("Load", "Text File End, Lines = " + lines);

    System.gc();
  }

  private void setColorSepar(String colorSepar, boolean usePalette) {
    this.colorSepar = colorSepar;
    this.usePalette = usePalette;
  }

  /**
   * Changes only the geometry used by drawing; the lines are not rewrapped.
   */
  public void setRect(int rectWidth, int rectHeight) {
    this.rectWidth = rectWidth;
    this.rectHeight = rectHeight;
  }

  // marker plus a 2-digit palette index or a 6-digit hex color
  private int getColorSeparLength() {
    // Example: marker "#" gives 3 with palette codes and 7 with hex codes.
    int len = this.colorSepar.length();
    len += (this.usePalette ? 2 : 6);
    return len;
  }

  /**
   * The overload chain defaults to a "\n" separator, keepStructure true, no color markers, palette
   * codes and the normal font.
   */
  public void splitByRect(int rectWidth, int rectHeight)
  {
    splitByRect(rectWidth, rectHeight, "\n");
  }

  public void splitByRect(int rectWidth, int rectHeight, String separ) {
    splitByRect(rectWidth, rectHeight, separ, true);
  }

  public void splitByRect(int rectWidth, int rectHeight, String separ, boolean keepStructure) {
    splitByRect(rectWidth, rectHeight, separ, null, keepStructure);
  }

  public void splitByRect(int rectWidth, int rectHeight, String separ, String colorSepar, boolean keepStructure) {
    splitByRect(rectWidth, rectHeight, separ, colorSepar, true, keepStructure);
  }

  /**
   * Stores the rect first, so later draws use the same width the text was wrapped to.
   */
  public void splitByRect(int rectWidth, int rectHeight, String separ, String colorSepar, boolean usePalette, boolean keepStructure)
  {
    this.rectWidth = rectWidth;
    this.rectHeight = rectHeight;
    splitByWidth(rectWidth, separ, colorSepar, usePalette, keepStructure);
  }

  public void splitByWidth(int width) {
    splitByWidth(width, "\n");
  }

  public void splitByWidth(int width, String separ) {
    splitByWidth(width, separ, true);
  }

  public void splitByWidth(int width, String separ, boolean keepStructure) {
    splitByWidth(width, separ, null, keepStructure);
  }

  public void splitByWidth(int width, String separ, String colorSepar, boolean keepStructure) {
    splitByWidth(width, separ, colorSepar, true, keepStructure);
  }

  public void splitByWidth(int width, String separ, String colorSepar, boolean usePalette, boolean keepStructure) {
    splitByWidth(width, false, separ, colorSepar, usePalette, keepStructure);
  }

  /**
   * Joins the current lines into one string and wraps it again. With keepStructure, the separator
   * is put back between lines, so existing breaks survive: ["ab", "cd"] becomes "ab\ncd". Without
   * it the lines are concatenated as "abcd" and broken only by width. colorSepar is replaced even
   * when null, which turns marker parsing off.
   */
  public void splitByWidth(int width, boolean isSmallFont, String separ, String colorSepar, boolean usePalette, boolean keepStructure)
  {
    String str = "";
    for (int i = 0; i < this.lines; i++) {
      str = str + this.strs[i];
      if ((!keepStructure) || (i == this.lines - 1)) continue;
      str = str + separ;
    }

    for (int i = 0; i < this.strs.length; i++)
    {
      this.strs[i] = null;
    }
    this.strs = null;
    setColorSepar(colorSepar, usePalette);

    // The marker-aware splitter runs only with a marker set, because it skips marker text when
    // measuring.
    if (colorSepar == null)
      this.strs = splitString(str, separ, width, isSmallFont);
    else
      this.strs = splitStringIncludeColorInfo(str, separ, width, isSmallFont);
    this.lines = this.strs.length;
  }

  // selecting the current color again toggles back to the previous one
  private void changeColor(int color) {
    if (this.curColor == color)
      this.curColor = this.oldColor;
    else {
      this.oldColor = this.curColor;
      this.curColor = color;
    }
    // The color stays in effect on GCanvas.g for every later run until the next marker or
    // resetColor.
    GCanvas.g.setColor(this.curColor);
  }

  /**
   * Drops the marker prefix and parses what follows. Example: marker "#" and text "#FF0000" give
   * 0xFF0000 in hex mode. Non-numeric text makes Integer.parseInt throw NumberFormatException. An
   * out-of-range palette index returns curColor, which changeColor treats as a repeat and so
   * switches back to oldColor.
   */
  private int getColor(String str) {
    String s = str.substring(this.colorSepar.length());
    if (!this.usePalette)
      return Integer.parseInt(s, 16);
    int i = Integer.parseInt(s);
    if ((i >= 0) && (i < C.TEXT_COLOR_PALETTE.length))
      return C.TEXT_COLOR_PALETTE[i];
    return this.curColor;
  }

  /**
   * Releases the line strings; lines keeps its value.
   */
  public void dispose() {
    for (int i = 0; i < this.lines; i++)
      this.strs[i] = null;
    this.strs = null;
  }

  private void resetColor() {
    this.curColor = this.colorNormal;
    GCanvas.g.setColor(this.curColor);
  }

  /**
   * Wraps like splitString(str, separ, width, isSmallFont), except that every marker costs
   * colorLen chars and no width. colorOffset tracks the next marker from the scan position.
   * Wrapped lines keep their markers, so the draw methods can still find them.
   */
  private String[] splitStringIncludeColorInfo(String str, String separ, int width, boolean isSmallFont)
  {
    Vector v = new Vector();
    int lenstr = str.length();
    int lensepar = separ.length();
    int colorLen = getColorSeparLength();
    int offset1 = 0;
    int offset2 = 0;
    // An empty input still yields one empty line.
    if (lenstr == 0) v.addElement(str);
    while (offset1 < lenstr)
    {
      // offset1 is the end of the current paragraph, either the next separator or the end of the
      // text.
      offset1 = str.indexOf(separ, offset2);
      if (offset1 == -1) {
        offset1 = lenstr;
      }
      int colorOffset = str.indexOf(this.colorSepar, offset2);
      if (colorOffset == -1) {
        colorOffset = lenstr;
      }
      boolean done = false;
      while (!done) {
        int offset3 = offset2;
        int pw = 0;
        while ((pw < width) && (offset3 < offset1)) {
          if (offset3 < colorOffset) {
            char ch = str.charAt(offset3);
            int charWidth = charWidth(ch, isSmallFont);
            pw += charWidth;
            offset3++;
          }
          else {
            // color markers take no width
            offset3 += colorLen;
            colorOffset = str.indexOf(this.colorSepar, offset3);
            if (colorOffset == -1)
              colorOffset = lenstr;
          }
        }
        // A piece is final when it reaches the paragraph end and either fits or is one char wider
        // than the limit. Otherwise the overshooting char is moved to the next piece, unless it is
        // the only width on the line.
        if ((offset3 == offset1) && (pw <= width || pw == charWidth(str.charAt(offset3 - 1), isSmallFont)))
          done = true;
        else if (pw > width && pw > charWidth(str.charAt(offset3 - 1), isSmallFont))
          offset3--;
        v.addElement(str.substring(offset2, offset3));
        // The separator is skipped only after a paragraph's last piece; breaks made by width
        // consume nothing.
        if ((done) && (offset3 < lenstr))
          offset3 += lensepar;
        offset2 = offset3;
      }
    }

    String[] strs = new String[v.size()];
    for (int i = 0; i < strs.length; i++) {
      strs[i] = ((String)v.elementAt(i));
    }
    return strs;
  }

  /**
   * Splits on separ with no wrapping. A null separator means "\n". Adjacent or trailing separators
   * yield empty lines: "a\n" gives ["a", ""] and "a\n\nb" gives ["a", "", "b"].
   */
  public static String[] splitString(String str, String separ)
  {
    Vector v = new Vector();
    if (separ == null) separ = "\n";
    int lenstr = str.length();
    int lensepar = separ.length();
    int offset1 = 0;
    int offset2 = 0;
    if (lenstr == 0) v.addElement(str);
    while (offset1 < lenstr)
    {
      offset1 = str.indexOf(separ, offset2);
      if (offset1 == -1) offset1 = lenstr;
      v.addElement(str.substring(offset2, offset1));
      offset2 = offset1 + lensepar;
    }
    String[] strs = new String[v.size()];
    for (int i = 0; i < strs.length; i++) {
      strs[i] = ((String)v.elementAt(i));
    }
    return strs;
  }

  public static String[] splitString(String str, String separ, int width)
  {
    return splitString(str, separ, width, false);
  }

  /**
   * Splits into paragraphs at separ, then breaks each paragraph at character positions wherever
   * the pixel width runs out; it does not look for word boundaries.
   */
  public static String[] splitString(String str, String separ, int width, boolean isSmallFont)
  {
    Vector v = new Vector();
    if (separ == null) separ = "\n";
    int lenstr = str.length();
    int lensepar = separ.length();
    int offset1 = 0;
    int offset2 = 0;
    if (lenstr == 0) v.addElement(str);

    while (offset1 < lenstr)
    {
      offset1 = str.indexOf(separ, offset2);
      if (offset1 == -1) offset1 = lenstr;

      boolean done = false;
      while (!done)
      {
        int offset3 = offset2;
        int pw = 0;
        // Greedy fill: characters are added while the running width is below the limit, and the
        // one that overshoots is given back. Example: width 100 with 30-pixel characters stops at
        // 120 after four, so the line keeps three (90). An exact fit of 100 keeps every character,
        // and a first character wider than the limit stays alone on its line.
        while ((pw < width) && (offset3 < offset1)) {
          char ch = str.charAt(offset3);
          int charWidth = charWidth(ch, isSmallFont);
          pw += charWidth;
          offset3++;
        }
        // Ends the paragraph when its end is reached and the piece fits, or when the piece is a
        // single over-wide char; otherwise it backs off the char that overshot.
        if ((offset3 == offset1) && (pw <= width || offset3 - 1 == offset2))
          done = true;
        else if (pw > width && offset3 - 1 > offset2)
          offset3--;
        v.addElement(str.substring(offset2, offset3));
        // The separator is skipped only after a paragraph's last piece; pieces split by width join
        // with no gap.
        if ((done) && (offset3 < lenstr))
          offset3 += lensepar;
        offset2 = offset3;
      }
    }
    String[] strs = new String[v.size()];
    for (int i = 0; i < strs.length; i++) {
      strs[i] = ((String)v.elementAt(i));
    }
    return strs;
  }

  public static void drawString(String str, int x, int y, int anchor)
  {
    drawString(str, x, y, anchor, false);
  }

  /**
   * The small font draws through picFont; otherwise the canvas Graphics and its current font are
   * used.
   */
  public static void drawString(String str, int x, int y, int anchor, boolean isSmallFont) {
    if (isSmallFont) {
      picFont.drawString(GCanvas.g, str, x, y, anchor);
    }
    else
      GCanvas.g.drawString(str, x, y, anchor);
  }

  private void drawScrollBar(int x, int y, int width, int height, int startPos, int displayHeight, int totalHeight) {
    drawScrollBar(x, y, width, height, startPos, displayHeight, totalHeight, this.colorNormal);
  }

  /**
   * Draws an up triangle u = ceil(width / 2) rows tall, a track, a proportional thumb and a down
   * triangle. Example: width 10 and height 175 give u = 5 and track u2 = 159. With view 175 and
   * total 345 the thumb is 159 * 175 / 345 = 80 pixels, and at position 85 it starts (159 - 80) *
   * 85 / 170 = 39 pixels in.
   */
  public static void drawScrollBar(int x, int y, int width, int height, int startPos, int displayHeight, int totalHeight, int color)
  {
    int u = width / 2 + width % 2;
    int u2 = height - u * 2 - 2;
    u2 -= 4;
    int u3 = u2 * displayHeight / totalHeight;
    int unum = (u2 - u3) * startPos / (totalHeight - displayHeight);

    GCanvas.g.setColor(color);

    // Each row i is one pixel narrower on both sides, so the top triangle points up and the bottom
    // one down.
    for (int i = 0; i < u; i++) {
      GCanvas.g.drawLine(x + i, y + u - 1 - i, x + width - 1 - i, y + u - 1 - i);
      GCanvas.g.drawLine(x + i, y + height - u + i, x + width - 1 - i, y + height - u + i);
    }

    // touch areas for the up and down arrows
    GCanvas.AddOrUpdateBtn(52, x, y, width, u);
    GCanvas.AddOrUpdateBtn(58, x, y + height - u, width, u);

    // The thumb sits 2 pixels inside the track frame on each side.
    GCanvas.g.drawRect(x, y + u + 1, width - 1, u2 + 3);
    GCanvas.g.fillRect(x + 2, y + u + 1 + 2 + unum, width - 4, u3);
  }

  private void drawScrollArrow(int x, int y, int barHeight, int startPos, int displayHeight, int totalHeight)
  {
    drawScrollArrow(x, y, barHeight, startPos, displayHeight, totalHeight, this.colorNormal);
  }

  /**
   * Draws 9-pixel-wide, 5-row triangles above y and below y + barHeight. The up arrow appears only
   * when startPos > 0, and the down arrow only while content remains below. Touch areas are
   * registered in both cases.
   */
  public static void drawScrollArrow(int x, int y, int barHeight, int startPos, int displayHeight, int totalHeight, int color)
  {
    int u = 9;
    int u2 = 5;
    int offset = 0;
    if (arrowCount == 3)
      offset = 2;
    x -= 4;
    GCanvas.g.setColor(color);
    for (int i = 0; i < u2; i++) {
      if (startPos > 0) {
        GCanvas.g.drawLine(x + i, y - offset - 1 - i, x + u - 1 - i, y - offset - 1 - i);
      }
      if (startPos < totalHeight - displayHeight) {
        GCanvas.g.drawLine(x + i, y + barHeight + offset + i, x + u - 1 - i, y + barHeight + offset + i);
      }
    }

    GCanvas.AddOrUpdateBtn(52, x, y - 5 - offset, u, u2);
    GCanvas.AddOrUpdateBtn(58, x, y + barHeight + offset, u, u2);

    arrowCount += 1;
    arrowCount %= 4;
  }

  public boolean isScrollOver(boolean absoluteY, int type)
  {
    return isScrollOver(5, absoluteY, type);
  }

  public boolean isScrollOver(int interval, boolean absoluteY, int type) {
    return isScrollOver(false, interval, absoluteY, type);
  }

  /**
   * Uses the same geometry as drawText. Pixel mode is over when the offset has reached its lower
   * clamp; line and page modes are over when the last line is on screen. SCROLL_DISABLE is never
   * over.
   */
  public boolean isScrollOver(boolean isSmallFont, int interval, boolean absoluteY, int type) {
    int h = lineHeight(isSmallFont, interval);
    int n = this.rectHeight / h;

    int offsetY = 0;
    if (!absoluteY) {
      offsetY = (this.rectHeight - h * n) >> 1;
    }
    if (type == SCROLL_BY_PIXEL)
      return this.scrollTextOffsetY <= this.rectHeight - offsetY * 2 - (this.lines * h - interval);
    if (type == SCROLL_BY_LINE)
      return this.topLineIndex + n >= this.lines;
    if (type == SCROLL_BY_PAGE) {
      return this.topLineIndex + n >= this.lines;
    }
    return false;
  }

  /**
   * An out-of-range index returns an empty string instead of throwing.
   */
  public String getString(int index) {
    if ((index >= 0) && (index < this.lines))
      return this.strs[index];
    return "";
  }

  public int getLines() {
    return this.lines;
  }

  public static int charWidth(char ch)
  {
    return charWidth(ch, false);
  }

  public static int charWidth(char ch, boolean isSmallFont) {
    if (isSmallFont) {
      return picFont.charWidth(ch);
    }
    return GCanvas.font.charWidth(ch);
  }

  public static int stringWidth(String str)
  {
    return stringWidth(str, false);
  }

  /**
   * The small font is measured char by char through picFont; the normal font uses GCanvas.font's
   * own string measurement.
   */
  public static int stringWidth(String str, boolean isSmallFont) {
    if (isSmallFont) {
      int w = 0;
      for (int i = 0; i < str.length(); i++) {
        char ch = str.charAt(i);
        w += charWidth(ch, isSmallFont);
      }
      return w;
    }
    int w = GCanvas.font.stringWidth(str);
    return w;
  }

  public int lineHeight(boolean isSmallFont) {
    return lineHeight(isSmallFont, 5);
  }

  /**
   * The normal font always counts as 30 pixels tall, whatever GCanvas.font reports. Example: the
   * default 5-pixel interval gives rows of 35.
   */
  public int lineHeight(boolean isSmallFont, int interval) {
    int h = (isSmallFont ? picFont.fontSize() : 30) + interval;
    return h;
  }

  /**
   * Takes effect on the next draw, when resetColor copies it into curColor.
   */
  public void setColor(int color) {
    this.colorNormal = color;
  }

  /**
   * Applies to the typewriter and drawDrop counters.
   */
  public void setCharDelay(int charDelay) {
    this.charDelay = charDelay;
  }

  public void setLinesPerPage(int linesPerPage) {
    this.linesPerPage = linesPerPage;
  }

  public void setScrollWidth(int scrollWidth) {
    this.scrollWidth = scrollWidth;
  }

  // result[0] holds the line count, result[1..] the characters of each line
  public static byte[] splitLines(String text, int lineWidth, int beginLineChar)
  {
    // Grows each line from beginLineChar chars while one more char still fits lineWidth, then
    // starts a new line of beginLineChar chars. Lines never hold fewer than beginLineChar chars,
    // except the last, which takes the remainder. beginLineChar must be positive, because zero
    // makes the size division throw ArithmeticException.
    int tl = text.length();
    int nc = beginLineChar;
    int sc = 0;
    int lines = 0;
    // Sized for at most tl / beginLineChar lines plus the count slot and one spare, since every
    // line except the last takes at least beginLineChar chars.
    byte[] charsperline = new byte[tl / beginLineChar + 2];
    // Stops when at most nc chars remain, so the remainder becomes the final line below.
    while (tl > sc + nc) {
      if (GCanvas.font.substringWidth(text, sc, nc + 1) <= lineWidth) {
        nc++;
      } else {
        lines++;
        charsperline[lines] = (byte)nc;
        sc += nc;
        nc = beginLineChar;
      }
    }
    lines++;
    charsperline[lines] = (byte)(tl - sc);
    charsperline[0] = (byte)lines;
    return charsperline;
  }
}
