/*
 * A single, statically held modal message box for the game canvas, with four kinds: timed or
 * key-dismissed text, yes/no confirmation, option list and number chooser. Each setInfo overload
 * lays the message out in the shared Text object, records the kind and sets opening. paint, called
 * once per frame, grows the box toward its target size, draws the content once it is fully open,
 * registers touch areas with GCanvas and reads GCanvas.iKeyPress. A confirm or cancel calls
 * clearInfo, which starts a shrink; when the height reaches zero, isShown is cleared and boxes
 * opened with an id report a yes through iInfo.keyOK. Callers without an id poll isShown,
 * isKeyYes, getSelOption and getCurNum, and setMultiInfo queues strings that paint opens one after
 * another.
 */
package com.dralatec.pub;

import com.dralatec.functions.Functions;
import com.dralatec.text.ScrollBar;

public class Info {
    /**
     * Subtracted from the wrap width in every setInfo layout; at 0 the text may use the whole
     * inner width of the box.
     */
    private static final int ScrollBarW = 0; // 滚动条宽度
    /**
     * Base text colour that Init installs through setColor.
     */
    private static final int COLOR_NORMAL = 0x4f80;
    public static final byte TYPE_INFO = 0; // 普通信息提示框
    public static final byte TYPE_CONFIRM = 1; // 带确认 取消 按键的提示框
    public static final byte TYPE_OPTION = 2; // 带选择项的提示框
    public static final byte TYPE_CHOOSE_NUMBER = 3; // 提示框中间选择数字
    public static final int STEP[] = { 0, 1, 2, 1 };
    /**
     * Steps through 0, 1, 2, 3 once per painted frame of a fully open number box.
     */
    private static int arrowCount = 0;
    /**
     * paint only moves curNum down while it is above minNum and up while it is below maxNum, so it
     * stays in range; if min > max, curNum starts at min and neither step is allowed.
     */
    private static int curNum;
    private static int minNum;
    private static int maxNum;
    /**
     * Set only when the title string is non-null and non-empty; the title is then laid out, drawn
     * above the options or number, and followed by a 5 px gap.
     */
    private static boolean hasTitle;
    /**
     * Callback installed by Init, used for keyOK after an id box closes with yes and for
     * endMultiInfo after an id queue ends.
     */
    private static IInfo iInfo;
    // 边框宽度
    private static int borderW = 7;
    // 边框高度
    private static int borderH = 7;
    // 背景颜色
    private static int colorTextBox;
    // 半透明度
    private static int alpha;
    // 半透明图片
    private static Image img;
	/**
	 * -1 marks a polled box; any other value means a yes is delivered through iInfo.keyOK once
	 * closing ends, and isKeyYes then returns false.
	 */
	private static int id = -1;
    /**
     * When not -1, iInfo.endMultiInfo is called after the last queued string has been shown.
     */
    private static int multiId = -1;

    /**
     * Holds the wrapped text of whichever box is current; each setInfo with a title replaces its
     * content.
     */
    private static Text text = new Text();
    static private String strYes, strNo;
    /**
     * w and h are the animated box size and start at 0; contentH is the content height in pixels,
     * fixed by setInfo and used by paint to fit the box.
     */
    static private int h, w, contentH;
    /**
     * count is the frame counter compared against countMax for auto-closing text boxes;
     * buttonFrame cycles 0 to 3 to animate the button image.
     */
    static private int index, countMax, count, buttonFrame;
    static private byte type;
    /**
     * keyYes and keyNo stay set until clearKey is called; isBoxOK is true only while the box is
     * fully open, which is the only time content is drawn and keys are read.
     */
    static private boolean opening, closing, isBoxOK, isShown, keyYes, keyNo,usePicFont;
    static private boolean isForced = false; // 是否强制size
    private static String InfoStrs[] = null;
    private static boolean bMulti = false;
    private static int InfoStrsCount = 0;
    private static int MultiMax = 0;
    /**
     * Remembers which demo box Example opened, so the result can be matched to it after the box
     * closes.
     */
    private static int key;
    /**
     * Set back to 0 whenever GCanvas reports a key release while a number box is open.
     */
    private static int keyDelay;

    /**
     * Must run before any box closes through paint, since iInfo is used there; missing images stay
     * null, so drawTipBox falls back to a plain white box with a blue border and no button is
     * drawn.
     */
    public static void Init(IInfo docallback) {
        iInfo = docallback;
        Image imgBox = null;
        Image imgButton = null;
        try {
            imgBox = Image.createImage("/box.png");
        } catch (Exception e) {

        }
        try {
            imgButton = Image.createImage("/button.png");
        } catch (Exception e) {

        }
        // Defaults: "|" and "\\" as the split markers, a box up to full screen size, fill alpha 95
        // and 15 px borders.
        setUsePicFont(false);
        setLineMargin(2);
        setSplitSign("|", "\\", true, false);
        setColor(COLOR_NORMAL, 0x000000, 0x0000FF, 0xFF0000);
        setTextBoxMaxWH(GCanvas.Width, GCanvas.Height, false);
        setTextBoxStyle(imgBox, 0xFFFFFF, 95, 15, 15);
        setScrollBar(null);
        setButtonImage(imgButton);
    }

    /**
     * Polling demo: only while no box is shown, it reads the result of the box it opened last and
     * then opens a new box for the pressed key. For example, key '2' opens a yes/no box; once it
     * has fully closed with yes, clearKey runs and the game quits.
     */
    public static void Example() {
        String str[] = { "000", "111", "222" };
        if (!Info.isShown()) {
            if (Info.isKeyYes()) {
                // Results are sticky, so they are cleared before acting; otherwise the same answer
                // would be seen again on the next frame.
                Info.clearKey();
                if (key == '2') {
                    GCanvas.Quit();
                } else if (key == '<') {
                    Info.setInfo("你选择了：" + str[Info.getSelOption()], 15);
                } else if (key == ';') {
                    Info.setInfo("数量：" + Info.getCurNum(), 15);
                }
            }
            switch (GCanvas.iKeyPress) {
            case '2':
                key = '2';
                Info.setInfo("是否退出游戏？", "是", "否");
                break;
            case '9':
                key = '9';
                Info.setMultiInfo(str, 20);
                break;
            case ';':
                key = ';';
                Info.setInfo("数量", 0, 100);
                break;
            case '<':
                key = '<';
                Info.setInfo("以下选项：", str);
                break;
            case '=':
            	key = '=';
                Info.setInfo("提示信息。按5返回", -1);
                break;
            }
        }
    }

    /**
     * Same boxes as Example but opened with ids, so their results arrive through the iInfo
     * callbacks instead of being polled; the '=' box is opened without an id.
     */
    public static void ExampleUseID() {
        String str[] = { "000", "111", "222" };
        if (!Info.isShown()) {
            switch (GCanvas.iKeyPress) {
            case '2':
                Info.setInfo(0,"是否返回主菜单？", "是", "否");
                break;
            case '9':
                Info.setMultiInfo(3,str, 20);
                break;
            case ';':
                Info.setInfo(2,"数量", 0, 100);
                break;
            case '<':
                Info.setInfo(1,"以下选项：", str);
                break;
            case '=':
                Info.setInfo("提示信息。按5返回", -1);
                break;
            }
        }
    }

    public static int getID()
    {
    	return id;
    }
    public static int getMultiID()
    {
    	return multiId;
    }
    public static void setUsePicFont(final boolean _usePicFont) 
	{
    	usePicFont=_usePicFont;
	}
    /**
     * Extra spacing passed to every lineHeight call; it only affects boxes opened afterwards,
     * because layout and contentH are computed in setInfo.
     */
    public static void setLineMargin(final int _lineMargin) 
	{
    	lineMargin=_lineMargin;
	}
    /**
     * The four values are stored and passed to Text.splitByRect on every later layout.
     */
    public static void setSplitSign(final String _color, final String _line,final boolean _usePalette,final boolean _keepStructure)
    {
    	colorSplitStr=_color;
    	lineSplitStr=_line;
    	usePalette=_usePalette;
    	keepStructure=_keepStructure;
    }
	/**
     * 常规颜色
     * 
     * @param _colorNormal
     *            基色
     * @param _colorConfirm
     *            确认提示颜色
     * @param _colorOption
     *            可选项颜色
     * @param _colorSelOption
     *            当前选中项颜色
     */
    public static void setColor(final int _colorNormal, final int _colorConfirm,final int _colorOption,final int _colorSelOption) {
    	// The base colour goes straight to the Text object; the other three are kept for paint to
    	// apply to labels and options.
    	text.setColor(_colorNormal);
        colorConfirm = _colorConfirm;
        colorOption = _colorOption;
        colorSelOption=_colorSelOption;
    }
    public static void setColor(final int color) {
    	text.setColor(color);
    }
    /**
     * 设置滚动条
     * 
     * @param _bar
     */
    public static void setScrollBar(final ScrollBar _bar) {
        bar = _bar;
    }

    /**
     * 文字提示框最大size
     * 
     * @param _maxW
     *            最大宽度
     * @param _maxH
     *            最大高度
     * @param _isForced
     *            true:没有按逐行适应 false:按逐行适应 最大值不能超过屏幕尺寸
     */
    public static void setTextBoxMaxWH(final int _maxW, final int _maxH,final boolean _isForced) {
        // Each side is clamped to the screen, so a larger request gives the full screen; for
        // example, 1000 by 1000 on a 480 by 800 screen gives 480 by 800.
        maxW = Math.min(GCanvas.Width, _maxW);
        maxH = Math.min(GCanvas.Height, _maxH);
        isForced = _isForced;
    }

    /**
     * 文字提示框样式
     * 
     * @param _img
     *            背景半透图
     * @param _colorTextBox
     *            背景颜色
     * @param _alpha
     *            背景透明度
     * @param _borderW
     *            文字提示框边框宽度
     * @param _borderH
     *            文字提示框边框高度
     */
    public static void setTextBoxStyle(final Image _img, final int _colorTextBox,final int _alpha,final int _borderW,final int _borderH) {
        img = _img;
        colorTextBox = _colorTextBox;
        alpha = _alpha;
        // The borders both shrink the wrap width (maxW - 2 * borderW) and inset the text from the
        // box edge.
        borderW = _borderW;
        borderH = _borderH;
    }
    public static void setButtonImage(Image img) {
		imgButton = img;
	}
    /**
     * 是否有文字提示信息
     * 
     * @return
     */
    public static boolean isShown() {
        // Also true between queued strings, while the next box has not yet been opened, so pollers
        // see no gap in a multi-string sequence.
        return isShown || bMulti;
    }

    /**
     * 用于选择菜单，返回当前选择项
     * 
     * @return
     */
    public static int getSelOption() {
        return iSel;
    }

    /**
     * 用于对话框提示，返回是否按下确认键
     * 
     * @return
     */
    public static boolean isKeyYes() {
        // For id boxes the answer goes to iInfo.keyOK instead, so polling reports no yes.
        if (id != -1)
            return false;
        return keyYes;

    }

    /**
     * 用于对话框提示，返回是否按下否定键
     * 
     * @return
     */
    public static boolean isKeyNo() {
        // Unlike isKeyYes, this has no id check.
        return keyNo;
    }

    public static void clearKey() {
        keyYes = false;
        keyNo = false;
    }

    /**
     * Per-frame entry point: when no box is shown it only advances the multi queue, so the next
     * queued box first appears on the following frame.
     */
    public static void paint(final Graphics g) {
        if (!isShown) {
            paintMultiInfo();
            return;
        }
        int _maxW = Info.maxW;
        int _maxH = Info.maxH;
        // Unless the size is forced, the target height is clamped between two lines and the
        // content height, each plus both borders. For example, with a line height of 30 and
        // borderH 15, contentH 90 gives 120, and contentH 20 gives 90.
        if (!isForced) {
            if (_maxH > contentH + (borderH << 1)) {
                _maxH = contentH + (borderH << 1);
            }
            if (_maxH < text.lineHeight(usePicFont,lineMargin) * 2 + (borderH << 1)) {
                _maxH = text.lineHeight(usePicFont, lineMargin) * 2 + (borderH << 1);
            }
        }
        // Grows by a fifth of the target per frame, and completion is judged on height alone. For
        // example, with a target height of 120, h goes 24, 48, 72, 96, 120, then 144 is clamped
        // back to 120, so the box is open on the sixth frame.
        if (opening) {
            isBoxOK = false;
            w += _maxW / 5;
            if (w > _maxW) {
                w = _maxW;
            }
            h += _maxH / 5;
            if (h > _maxH) {
                h = _maxH;
                isBoxOK = true;
                opening = false;
            }
        } else if (closing) {
            isBoxOK = false;
            w -= _maxW / 5;
            if (w < 0) {
                w = 0;
            }
            h -= _maxH / 5;
            if (h < 0) {
                h = 0;
                closing = false;
                isShown = false;
                if (id != -1 && keyYes) {
                    clearKey();
                    iInfo.keyOK();
                }
                GCanvas.ClearBtn();
            }
        }

        // Centred on the full screen, not on maxW or maxH.
        int tipX = (GCanvas.Width - w) / 2;
        int tipY = (GCanvas.Height - h) / 2;
        drawTipBox(g, img, colorTextBox, alpha, tipX, tipY, w, h);
        if (isBoxOK) {
            int txtY = tipY + Info.borderH;
            // When the box is taller than its content plus borders (forced size, or the two-line
            // minimum), the text is centred vertically on the screen instead.
            if (contentH + (borderH << 1) < _maxH) {
                txtY = (GCanvas.Height - contentH) / 2;
            }
            // 锚点: 17 = TOP|HCENTER, 20 = TOP|LEFT, 36 = LEFT|BOTTOM, 40 = RIGHT|BOTTOM
            switch (type) {
            case TYPE_INFO:
                // 240 is half of the 480-pixel screen width given in PUI, so with anchor 17 the
                // text is centred horizontally.
                Info.text.drawText(240, txtY, 17,usePicFont,lineMargin,true,true, 2, Info.bar);
                // With countMax -1 the box waits for key 55 or -5. Otherwise it counts fully open
                // frames, so countMax 0 closes on the first one, and frames spent opening never
                // count.
                if (countMax == -1) {
                	 Info.drawButton(g, Info.w + tipX - Info.borderW, Info.h + tipY - Info.borderH, 40);
                	 // The whole box becomes touch area 55, so tapping anywhere acts like the
                	 // confirm key.
                	 GCanvas.AddOrUpdateBtn(55, tipX,tipY, Info.w,Info.h);
                	 if(GCanvas.iKeyPress==55||GCanvas.iKeyPress==-5)Info.clearInfo();
                } else {
                    Info.count++;
                    if (Info.count >= Info.countMax) {
                        Info.clearInfo();
                    }
                }
                break;
            case TYPE_CONFIRM:
                // A one-line message is centred, while longer text is left-aligned at the inner
                // left edge.
                Info.text.drawText(Info.text.getLines() == 1 ? 240 : tipX + Info.borderW, txtY, Info.text.getLines() == 1 ? 17 : 20,usePicFont,lineMargin,true, true, 2, Info.bar);
                g.setColor(Info.colorConfirm);
                int x1=tipX + Info.borderW,x2=tipX + _maxW - Info.borderW;
                // Labels use the target height _maxH, which equals h once the box is open: yes
                // sits at the bottom left and no at the bottom right, 1 px above the inner border.
                Text.drawString(Info.strYes, x1, tipY + _maxH - Info.borderH - 1, 36);
                Text.drawString(Info.strNo, x2, tipY + _maxH - Info.borderH - 1, 40);
               
                // The box is split into touch halves: the left half is -6 (yes), the right half is
                // -7 (no), with 2 px between them.
                GCanvas.ClearBtnAreas();
                GCanvas.AddOrUpdateBtn(-6, tipX, tipY, Info.w/2-1 , Info.h);
                GCanvas.AddOrUpdateBtn(-7, Info.w/2+tipX+1, tipY, Info.w/2-1 , Info.h);
                switch (GCanvas.iKeyPress) {
                case -7:
                    keyNo = true;
                    Info.clearInfo();
                    iSel=-1;
                    break;
                case 55:
                case -5:
                case -6:
                    keyYes = true;
                    Info.clearInfo();
                    iSel=-1;
                    break;
                }
                break;
            case TYPE_OPTION:
                int y=txtY;
                if(hasTitle)
                {
                    Info.text.drawText(Info.text.getLines() == 1 ? 240 : tipX + Info.borderW, y, Info.text.getLines() == 1 ? 17 : 20, usePicFont,lineMargin,true,true, 2, Info.bar);
                    y=y+Info.text.getLines()*Info.text.lineHeight(usePicFont,lineMargin)+5;
                }
                // Each option is centred on the screen and registered as touch area 1000 + i, 20
                // px wider than its text and one line high.
                for (int i = 0; i < strOption.length; i++) {
                    g.setColor(i == iSel ? Info.colorSelOption : Info.colorOption);
                	Text.drawString(strOption[i],240, y, 17);
 
                    GCanvas.AddOrUpdateBtn(1000+i, 240-GCanvas.font.stringWidth(strOption[i])/2-10, y+(Info.text.lineHeight(usePicFont,lineMargin)-13)/2,GCanvas.font.stringWidth(strOption[i])+20, Info.text.lineHeight(usePicFont,lineMargin));
                    y+=Info.text.lineHeight(usePicFont,lineMargin);
                }
                // The first tap on an option only selects it, and a second tap on the same option
                // confirms it. For example, with iSel 0, tapping option 2 sets iSel to 2, and
                // tapping it again sets keyYes.
                if(GCanvas.iKeyPress>=1000&&GCanvas.iKeyPress<strOption.length+1000)
                {
                	 if (iSel!=GCanvas.iKeyPress-1000) {
                         iSel=GCanvas.iKeyPress-1000; 
                    } else {
                    	 keyYes = true;
                         Info.clearInfo();
                    }
                }
                switch (GCanvas.iKeyPress) {
                case -7:
                    keyNo = true;
                    Info.clearInfo();
                    break;
                case 55:
                case -5:
                    keyYes = true;
                    Info.clearInfo();
                    break;
                // Movement wraps around. For example, with 3 options, moving down from iSel 2
                // gives 0 and moving up from 0 gives 2.
                case -2:
                case 58:
                    Info.iSel++;
                    if (Info.iSel > strOption.length - 1) {
                        Info.iSel = 0;
                    }
                    break;
                case -1:
                case 52:
                    Info.iSel--;
                    if (Info.iSel < 0) {
                        Info.iSel = strOption.length - 1;
                    }
                    break;
                }
                break;
            case TYPE_CHOOSE_NUMBER:
                int y1=txtY;
                if(hasTitle)
                {
                    Info.text.drawText(Info.text.getLines() == 1 ? 240 : tipX + Info.borderW, y1, Info.text.getLines() == 1 ? 17 : 20,usePicFont,lineMargin, true, true, 2, Info.bar);
                    y1=y1+Info.text.getLines()*Info.text.lineHeight(usePicFont,lineMargin)+5;
                }
                g.setColor(0xFF00FF);
                Text.drawString(""+Info.curNum, 240, y1, 17);
                int numImageH=Info.text.lineHeight(usePicFont,lineMargin);
                // The left half of the number row decrements and the right half increments; each
                // area is only registered while that step is possible.
                if(curNum>minNum) GCanvas.AddOrUpdateBtn(54,240-w/2,y1,w/2-1,numImageH);
                if(curNum<maxNum)GCanvas.AddOrUpdateBtn(56,241,y1,w/2-1,numImageH);
                
                arrowCount=(arrowCount+1)%4;
                 
               
                g.setColor(Info.colorConfirm);
                int x11=tipX + Info.borderW,x21=tipX + _maxW - Info.borderW;
                Text.drawString("确认", x11, tipY + _maxH - Info.borderH - 1, 36);
                Text.drawString("返回", x21, tipY + _maxH - Info.borderH - 1, 40);
             
                // Both soft-label touch areas are two line heights wide and one high, placed just
                // above the bottom border.
                GCanvas.AddOrUpdateBtn(-5, x11, tipY + _maxH - Info.borderH - 1-Info.text.lineHeight(usePicFont,lineMargin), Info.text.lineHeight(usePicFont,lineMargin)*2,  Info.text.lineHeight(usePicFont,lineMargin));
                GCanvas.AddOrUpdateBtn(-7, x21-Info.text.lineHeight(usePicFont,lineMargin)*2, tipY + _maxH - Info.borderH - 1-Info.text.lineHeight(usePicFont,lineMargin), Info.text.lineHeight(usePicFont,lineMargin)*2,  Info.text.lineHeight(usePicFont,lineMargin));
                int key=0;
                if(GCanvas.iKeyUp!=UI.KEY_NONE)keyDelay=0;
                // 长按时使用持续按下的键
                if(GCanvas.iKeyRepeat>5)key=GCanvas.iKeyDown;
                else key=GCanvas.iKeyPress;
                switch (key) {
                // Cancel sets neither keyYes nor keyNo.
                case -7: // 取消按键
                    Info.clearInfo();
                    break;
                case -6: 
                case -5: // 确认按键
                case 55:
                    keyYes = true;
                    Info.clearInfo();
                    break;
                              
                case 54: // 数量-
                case -3: // 数量-
                	 if (curNum > minNum) {
                         curNum--;
                     }
                    break;
                     
                case 56: // 数量+
                case -4: // 数量+
                	  if (curNum < maxNum) {
                          curNum++;
                      }
                    break;

                  
                }
            }
        }
    }
    

    // 文字提示框的最大size
    static private int maxW = GCanvas.Width;
    static private int maxH = GCanvas.Height;

    /**
     * 设置文字提示框的类型和信息1
     * 
     * @param str
     *            信息
     * @param max
     *            -1 确认方式，其他自动消失方式,非负数为停留的帧数
     */
    public static void setInfo(String str, int max) {
        // This kind always resets id to -1, so its result is only polled.
        type = TYPE_INFO;
        id=-1;
        index++;
        count = 0;
        countMax = max;
        opening = true;
        closing = false;
        isBoxOK = false;
        isShown = true;
        // The height limit is floored to whole lines. For example, maxH 800, borderH 15 and line
        // height 30 give 770 / 30 = 25 lines, or 750 px.
        splitByRect(str, maxW - (borderW << 1) - ScrollBarW, ((maxH - (borderH << 1)) /  text.lineHeight(usePicFont,lineMargin))*text.lineHeight(usePicFont,lineMargin));
        contentH = Info.text.getLines() *  text.lineHeight(usePicFont,lineMargin);
        // When the box waits for a key, the button image height is added so the box has room for
        // the button.
        if (max == -1&&imgButton!=null) {
            contentH += imgButton.getHeight();
        }
        // Removes touch areas left by the previous box or screen, so stale buttons do not fire.
        GCanvas.ClearBtn();//清除当前的按钮
    }
    public static void setInfo(String str, String yes, String no) {
        setInfo(-1,str, yes, no);
    }
    public static void setInfo(int _id,String str, String yes, String no) {
        type = TYPE_CONFIRM;
        id=_id;
        index++;
        opening = true;
        closing = false;
        isBoxOK = false;
        isShown = true;
        strYes = yes;
        strNo = no;
        splitByRect(str, maxW - (borderW << 1) - ScrollBarW, ((maxH - (borderH << 1)) /  text.lineHeight(usePicFont,lineMargin))*text.lineHeight(usePicFont,lineMargin));
        // Two extra lines are reserved for the yes and no labels drawn along the bottom.
        contentH = Info.text.getLines() *  text.lineHeight(usePicFont,lineMargin) +  text.lineHeight(usePicFont,lineMargin) * 2;
        GCanvas.ClearBtn();
    }
    static private String[] strOption;
    /**
     * Reset to 0 when an option box opens and set to -1 when a confirm box closes.
     */
    static private int iSel;

    public static void setInfo(String str, String[] option) {
    	setInfo(-1,str,option);
    }
    /**
     * 设置文字提示框的类型和信息3
     * 
     * @param str
     *            标题
     * @param option
     *            可选项
     * 
     */
    public static void setInfo(int _id,String str, String[] option) {
        // option must be non-null, because its length times the line height is added to contentH.
        type = TYPE_OPTION;
        id=_id;
        index++;
        iSel=0;
        opening = true;
        closing = false;
        isBoxOK = false;
        isShown = true;
        contentH = 0;
        hasTitle=false;
        if(str!=null&&!str.equals(""))
        {
        	hasTitle=true;
        	splitByRect(str, maxW - (borderW << 1) - ScrollBarW, ((maxH - (borderH << 1)) /  text.lineHeight(usePicFont,lineMargin))*text.lineHeight(usePicFont,lineMargin));
            contentH = Info.text.getLines() *  text.lineHeight(usePicFont,lineMargin)+5;
        }
        strOption = option;
        contentH += strOption.length *  text.lineHeight(usePicFont,lineMargin);
        GCanvas.ClearBtn();
    }

    /**
     * 设置文字提示框的类型和信息4
     * 
     * @param str
     *            标题
     * @param min
     *            最小量
     * @param max
     *            最大量
     * 
     */
    public static void setInfo(String str, int min, int max) {
        setInfo(-1,str, min, max);
    }
    public static void setInfo(int _id,String str, int min, int max) {
        type = TYPE_CHOOSE_NUMBER;
        id=_id;
        index++;
         
        opening = true;
        closing = false;
        isBoxOK = false;
        isShown = true;
        contentH = 0;
        hasTitle=false;
        if(str!=null&&!str.equals(""))
        {
        	hasTitle=true;
        	splitByRect(str, maxW - (borderW << 1) - ScrollBarW, ((maxH - (borderH << 1)) /  text.lineHeight(usePicFont,lineMargin))*text.lineHeight(usePicFont,lineMargin));
            contentH = Info.text.getLines() *  text.lineHeight(usePicFont,lineMargin)+5;
        }
        // Adds one line for the number, a 5 px gap, and two lines for the confirm and back labels.
        contentH+=text.lineHeight(usePicFont,lineMargin)+5 + text.lineHeight(usePicFont,lineMargin)*2;
        minNum=min;
        maxNum=max;
        curNum=minNum;
        GCanvas.ClearBtn();
    }
	public static int getCurNum() {
		 
		return Info.curNum;
	}
	/**
	 * Only starts the shrink; isShown stays true until paint finishes closing. It also turns
	 * picture font off, so later boxes use the normal font unless it is set again.
	 */
	public static void clearInfo() {
        index--;
        count = 0;
        closing = true;
        isBoxOK = false;
        usePicFont=false;
    }

    /**
     * A null image gives a plain white box. Otherwise the image holds two square tiles side by
     * side, with width being half the image width: the left tile is used for corners and the right
     * tile is rotated for the edges. A box no more than two tiles wide or tall draws nothing, so
     * the first opening frames show nothing. Alpha 100 gives an opaque fill.
     */
    public static void drawTipBox(final Graphics g, final Image img,final int color,final int alpha,final int x,final int y,final int w,final int h ) {
        if (img == null) {
            // 底背景
            g.setColor(0xFFFFFF);
            g.fillRect(x, y, w - 1, h - 1);
            // 边框
            g.setColor(0x0000FF);
            g.drawRect(x, y, w - 1, h - 1);
        } else {
            final int width = img.getWidth() / 2;
            if (w <= width << 1 || h <= width << 1) {
                return;
            }
            // 底背景
            if(alpha==100)
            {
            	 g.setColor(color);
                 g.fillRect(x, y, w, h);
            }
            else
            {
            	Functions.fillRect(x, y, w, h, color, alpha);
            }
           
            // 边 (锚点 20 = TOP|LEFT; 变换 3 = ROT180, 5 = ROT90, 6 = ROT270, 7 = MIRROR_ROT90)
            for (int i = 0; i < w / width; i++) {
            	// For example, a 30 px image gives 15 px tiles, so a 300 px wide box draws 20 top
            	// and 20 bottom edge tiles.
            	Functions.drawPartImage(img, x+i*width, y, width, 0, width, width, 20);
            	Functions.drawPartImage(img, x+i*width, y+h-width, width, 0, width, width, 0,3);
            }

            for (int i = 0; i < h / width; i++) {
            	Functions.drawPartImage(img, x, y+i*width, width, 0, width, width, 0,6);
            	Functions.drawPartImage(img, x+w-width, y+i*width, width, 0, width, width, 0,7);
            }
            // 角
         
        	Functions.drawPartImage(img,x , y, 0, 0, width , width , 20);
        	Functions.drawPartImage(img,x+w-width , y, 0, 0, width , width , 0,5);
        	Functions.drawPartImage(img,x+w-width , y+h-width, 0, 0, width , width , 0,3);
        	Functions.drawPartImage(img,x , y+h-width, 0, 0, width , width , 0,6);
        
        }

    }

    private static Image imgButton;
    private static int lineMargin;
    private static String lineSplitStr;
    private static String colorSplitStr;
    private static boolean usePalette;
    private static boolean keepStructure;
    private static int colorOption;
    private static int colorSelOption;
    private static int colorConfirm;

    /**
     * The image holds two frames side by side; buttonFrame >> 1 turns 0, 1, 2, 3 into frames 0, 0,
     * 1, 1, so each frame stays for two paints.
     */
    private static void drawButton(final Graphics g,final int x,final int y,final int anchor) {
        if (imgButton == null) {
            return;
        }
        final int imgw = imgButton.getWidth() / 2;
        final int imgh = imgButton.getHeight();
        Functions.drawPartImage(imgButton, x, y, (buttonFrame >> 1) * imgw, 0, imgw, imgh,anchor);
        buttonFrame++;
        buttonFrame = buttonFrame % 4;
    }

 
    private static ScrollBar bar;

    

    /**
     * Replaces the shared text and wraps it to w by h using the current split markers and options.
     */
    private static void splitByRect(final String str,final int w,final int h) {
        Info.text.setText(str);
        Info.text.splitByRect(w, h,lineSplitStr,colorSplitStr,usePalette,keepStructure);
    }
	
 


	/**
	 * t must have at least one element, because t[0] is opened at once; each string closes after
	 * max frames, or waits for a key when max is -1.
	 */
	public static void setMultiInfo(final String t[], final int max) {
		multiId=-1;
	    InfoStrs = t;
	    bMulti = true;
	    InfoStrsCount = 0;
	    MultiMax = max;
	    setInfo(t[InfoStrsCount], max);
	    InfoStrsCount++;
	}

	public static void setMultiInfo(final int _id,final String t[], final int max) 
	{
		multiId=_id;
	    InfoStrs = t;
	    bMulti = true;
	    InfoStrsCount = 0;
	    MultiMax = max;
	    setInfo(t[InfoStrsCount], max);
	    InfoStrsCount++;
	}
	 /**
	  * Called from paint only while no box is shown: it opens the next queued string, or ends the
	  * queue and notifies iInfo for an id queue.
	  */
	 private static void paintMultiInfo() 
	 {
		   if (bMulti) 
		   {
		        if (InfoStrsCount < InfoStrs.length) 
		        {
		            setInfo(InfoStrs[InfoStrsCount], MultiMax);
		            InfoStrsCount++;
		        } 
		        else 
		        {
		            InfoStrs = null;
		            InfoStrsCount = 0;
		            bMulti = false;
		            if(multiId!=-1)
		    		{
		    			iInfo.endMultiInfo();
		    			Debug.print("endMultiInfo");
		    		}
		        }
		   }
	}
	
}
