package st;

import com.dralatec.bin.Bin;
import com.dralatec.chessqq.R;
import com.dralatec.functions.Functions;
import com.dralatec.pub.GCanvas;
import com.dralatec.pub.Graphics;
import com.dralatec.pub.Sound;
import com.dralatec.text.TextUtil;

/**
 * Holds the in-game function bar state: unlock and hint flags, prices per function, the selected
 * function and the shared tael balance.
 */
public class GameMain {

    public int NPCid;
    public static int Tael;
    public static GSPlay gs;
    public static int DWLevel = 0;//段位等级
    private int iCountFunc;
    public int functionUnlock;
    private int offsetZhaZi;//炸子图标闪烁周期
    private boolean canHuiQi;
    private boolean canBoom;
    private boolean showTishi;
    public boolean openTealshop = false;
    /**
     * Indexed by function id; true once that function's hint has been seen. Written back through
     * saveData.
     */
    public boolean[] tishi_func;
    /**
     * Tael price of each function, indexed by function id.
     */
    private int[] priseFunc;
    public boolean[] UnlockMJ;
    public boolean showHand;
    private int confirmID;
    /**
     * Column of each function's icon in image 5, indexed by function id - 1, with values 0 to 3.
     */
    private final int[] FunctionPicIndex;

    /**
     * Function id chosen by input; -1 when none is pending.
     */
    private int iSelFunc;
    protected int iSelPianJu;
    /**
     * Function[GameMode] lists the function ids shown in that game mode, in slot order. GameMode
     * must be 0 to 3, and every id must be a valid index of tishi_func.
     */
    private int[][] Function;

    /**
     * Draws the function bar for the current game mode and, in mode 6, turns the pressed button or
     * key into a function and runs it. Hints, then an open confirm dialog, take input before any
     * function does.
     */
    private void drawFunctions(Graphics g) {
        // 功能按钮
        if (GSPlay.GameMode != 0 || GSPlay.fee.isActived(0) || (NPCid <= 0 && iSelPianJu != 2)) {
            // iCountFunc drives every animation in the bar through iCountFunc / 2 % 4 and
            // iCountFunc % offsetZhaZi. Wrapping it to 0 before it overflows keeps both results
            // non-negative, so GSPlay.iCount is never indexed with a negative value.
            iCountFunc++;
            if (iCountFunc >= Integer.MAX_VALUE - 1) {
                iCountFunc = 0;
            }
            // Recomputed every frame: true while any function of the current mode still has an
            // unseen hint. While true, the screen is dimmed, the tutorial images are loaded, and
            // input in mode 6 only dismisses the hints.
            showTishi = false;
            for (int i = 0; i < Function[GSPlay.GameMode].length; i++) {
                if (!tishi_func[Function[GSPlay.GameMode][i]]) {
                    showTishi = true;
                }
            }

            if (showTishi) {
                Functions.fillRect(0, 0, 480, 800, 0, 60);
                // The tutorial images are loaded once, on first need, and kept afterward.
                if (GSPlay.binTutorial == null) {
                    GSPlay.binTutorial = Bin.getBin("tutorial", 24);
                }
            }

            // This is the horizontal spacing between slots. Slot i sits at x + 100 * i, so slot 2
            // is at 255.
            int Interval = 100;
            //功能键的数量
            int len = Function[GSPlay.GameMode].length;
            int x = 55;
            int y = 0;

            //绘制兑换界面操作
            System.out.print("openTealshop===========" + openTealshop);
            // The shop is painted before the button row, so the bar is drawn on top of it.
            if (openTealshop) {
                gs.paintTaelshop(g);
            }

            GSPlay.binGame.loadRawTemp(20);
            g.drawImage(GSPlay.binGame.imgImageTemp, 5, 45, 20);
            // Id 517 decodes to function 5, the shop, through the 512 offset handled in mode 6.
            // The hit area is 15 pixels taller than the image.
            GCanvas.AddBtnAndRemoveOld(517, 5, 45, GSPlay.binGame.imgImageTemp.getWidth(),
                    GSPlay.binGame.imgImageTemp.getHeight() + 15);

            // This is the bar baseline: 800 normally, 728 when VIEW_SIZE is 2, where images are
            // drawn scaled by 0.6.
            y = 800 - (STA.VIEW_SIZE == 2 ? 72 : 0);
            if (STA.VIEW_SIZE == 2) {
                switch (GSPlay.GameMode) {
                    case 0:
                    case 1: {
                        for (int i = 0; i < Function[GSPlay.GameMode].length; i++) {
                            GSPlay.binGame.loadRawTemp(6);
                            // A slot whose button is the pressed key is drawn 5 pixels lower. The
                            // tipped slot bobs by iCount[iCountFunc / 2 % 4] * 2, stepping every 2
                            // frames over an 8-frame cycle.
                            g.drawRegion(GSPlay.binGame.imgImageTemp,
                                    0, 0, GSPlay.binGame.imgImageTemp.getWidth(),
                                    GSPlay.binGame.imgImageTemp.getHeight(),
                                    0, x + Interval * i,
                                    y - 5 + (GCanvas.iKeyPress - 512 == Function[GSPlay.GameMode][i] ? 5
                                            : 0)
                                            - ((getFuncTipIndex() > 0) && (getFuncTipIndex() == Function[GSPlay.GameMode][i]) ? GSPlay.iCount[iCountFunc / 2 % 4]
                                            * 2 : 0),
                                    33, 0.6f, 0.6f);
                            // The button id is the function id plus 512, decoded again in mode 6.
                            // The 70 by 100 hit box spans 35 pixels either side of the slot; with
                            // y = 728 it covers 638 to 738 vertically.
                            GCanvas.AddBtnAndRemoveOld(Function[GSPlay.GameMode][i] + 512,
                                    Interval * i + x - 35, y - 90, 70, 100);

                            // Slot 0 always gets icon 4 and the bomb-chance count, whatever id it
                            // holds. The other slots take their icon from image 5.
                            if (i == 0) {
                                // The bomb icon blinks on two frames of each offsetZhaZi-frame
                                // cycle; with offsetZhaZi = 40 those are frames 36 and 38.
                                // offsetZhaZi must be non-zero or this modulo throws.
                                if ((iCountFunc % offsetZhaZi == offsetZhaZi - 4) || (iCountFunc % offsetZhaZi == offsetZhaZi - 2)) {
                                    GSPlay.binGame.loadRawTemp(4, (byte) 5, 100);
                                } else {
                                    GSPlay.binGame.loadRawTemp(4);
                                }
                                g.drawRegion(GSPlay.binGame.imgImageTemp,
                                        0, 0, GSPlay.binGame.imgImageTemp.getWidth(),
                                        GSPlay.binGame.imgImageTemp.getHeight(), 0, x,
                                        y - 25 - 10
                                                + (GCanvas.iKeyPress - 512 == Function[GSPlay.GameMode][i] ? 5
                                                : 0), 3, 0.6f, 0.6f);
                                //绘制炸子机会
                                drawZhaZiChance(g);
                            } else {
                                GSPlay.binGame.loadRawTemp(5);
                                // Image 5 is a strip of four equal icons, and FunctionPicIndex[id
                                // - 1] picks the column. With a 400-pixel-wide strip and index 2,
                                // the source is x 200, width 100. Slots after the first therefore
                                // need ids of at least 1.
                                g.drawRegion(GSPlay.binGame.imgImageTemp,
                                        (GSPlay.binGame.imgImageTemp.getWidth() * FunctionPicIndex[Function[GSPlay.GameMode][i] - 1]) / 4,
                                        0, GSPlay.binGame.imgImageTemp.getWidth() / 4, GSPlay.binGame.imgImageTemp.getHeight(),
                                        0, Interval * i + 53,
                                        y - 25 - 15
                                                + (GCanvas.iKeyPress - 512 == Function[GSPlay.GameMode][i] ? 5
                                                : 0)
                                                - (getFuncTipIndex() == Function[GSPlay.GameMode][i] ? GSPlay.iCount[iCountFunc / 2 % 4] * 2 : 0), 3, 0.6f, 0.6f);
                            }
                            //提示效果
                            if (getFuncTipIndex() == Function[GSPlay.GameMode][i]) {
                                GSPlay.binComman.loadRawTemp(1);
                                g.drawImage(GSPlay.binComman.imgImageTemp, Interval * i + 53 + GSPlay.iCount[iCountFunc / 2 % 4] * 2, y - 50 + GSPlay.iCount[iCountFunc / 2 % 4] * 2, 20);
                            }

                            if (!tishi_func[Function[GSPlay.GameMode][i]]) {//绘制提示条
                                drawTishiFunc(Function[GSPlay.GameMode][i], Interval * i + 53, y - 40 - 15);
                                showTishi = true;
                            }

                            //解法打对钩
                            if (Function[GSPlay.GameMode][i] == 2 && isUnlockJiefa()) {
                                TextUtil.drawStringWithBorder(
                                        "√",
                                        Interval * i + 53,
                                        (GCanvas.iKeyPress - 512 == Function[GSPlay.GameMode][i] ? 5
                                                : 0) + (y - 30), 17, false, 0x00ff00, 0x00ff00);
                            }

                        }
                    }
                    break;
                    case 2: {
                        for (int i = 0; i < Function[GSPlay.GameMode].length; i++) {
                            GSPlay.binGame.loadRawTemp(6);
                            g.drawRegion(GSPlay.binGame.imgImageTemp,
                                    0, 0, GSPlay.binGame.imgImageTemp.getWidth(),
                                    GSPlay.binGame.imgImageTemp.getHeight(),
                                    0, x + Interval * i,
                                    y - 5 + (GCanvas.iKeyPress - 512 == Function[GSPlay.GameMode][i] ? 5
                                            : 0)
                                            - ((getFuncTipIndex() > 0) && (getFuncTipIndex() == Function[GSPlay.GameMode][i]) ? GSPlay.iCount[iCountFunc / 2 % 4]
                                            * 2
                                            : 0),
                                    33, 0.6f, 0.6f);
                            GCanvas.AddBtnAndRemoveOld(Function[GSPlay.GameMode][i] + 512,
                                    Interval * i + x - 35, y - 90, 70, 100);

                            if (i == 0) {
                                if ((iCountFunc % offsetZhaZi == offsetZhaZi - 4) || (iCountFunc % offsetZhaZi == offsetZhaZi - 2)) {
                                    GSPlay.binGame.loadRawTemp(4, (byte) 5, 100);
                                } else {
                                    GSPlay.binGame.loadRawTemp(4);
                                }
                                g.drawRegion(GSPlay.binGame.imgImageTemp,
                                        0, 0, GSPlay.binGame.imgImageTemp.getWidth(),
                                        GSPlay.binGame.imgImageTemp.getHeight(), 0, x,
                                        y - 25 - 10
                                                + (GCanvas.iKeyPress - 512 == Function[GSPlay.GameMode][i] ? 5
                                                : 0), 3, 0.6f, 0.6f);
                                //绘制炸子机会
                                drawZhaZiChance(g);
                            } else {
                                GSPlay.binGame.loadRawTemp(5);
                                g.drawRegion(GSPlay.binGame.imgImageTemp,
                                        (GSPlay.binGame.imgImageTemp.getWidth() * FunctionPicIndex[Function[GSPlay.GameMode][i] - 1]) / 4,
                                        0, GSPlay.binGame.imgImageTemp.getWidth() / 4, GSPlay.binGame.imgImageTemp.getHeight(),
                                        0, Interval * i + 53, y - 25 - 15
                                                + (GCanvas.iKeyPress - 512 == Function[GSPlay.GameMode][i] ? 5
                                                : 0)
                                                - (getFuncTipIndex() == Function[GSPlay.GameMode][i] ? GSPlay.iCount[iCountFunc / 2 % 4] * 2 : 0), 3, 0.6f, 0.6f);
                            }
                            //提示效果
                            if (getFuncTipIndex() == Function[GSPlay.GameMode][i]) {
                                GSPlay.binComman.loadRawTemp(1);
                                g.drawImage(GSPlay.binComman.imgImageTemp, Interval * i + 53 + GSPlay.iCount[iCountFunc / 2 % 4] * 2, y - 50 + GSPlay.iCount[iCountFunc / 2 % 4] * 2, 20);
                            }

                            if (!tishi_func[Function[GSPlay.GameMode][i]]) {//绘制提示条
                                drawTishiFunc(Function[GSPlay.GameMode][i], Interval * i + 53, y - 40 - 15);
                                showTishi = true;
                            }

                            //解法打对钩
                            if (Function[GSPlay.GameMode][i] == 2 && isUnlockJiefa()) {
                                TextUtil.drawStringWithBorder(
                                        "√",
                                        Interval * i + 53,
                                        (GCanvas.iKeyPress - 512 == Function[GSPlay.GameMode][i] ? 5
                                                : 0) + (y - 35), 17, false, 0x00ff00, 0x00ff00);
                            }

                        }
                    }
                    break;
                    // Mode 3 draws no solution check mark.
                    case 3: {
                        for (int i = 0; i < Function[GSPlay.GameMode].length; i++) {
                            GSPlay.binGame.loadRawTemp(6);
                            g.drawRegion(GSPlay.binGame.imgImageTemp,
                                    0, 0, GSPlay.binGame.imgImageTemp.getWidth(),
                                    GSPlay.binGame.imgImageTemp.getHeight(),
                                    0, x + Interval * i,
                                    y - 5 + (GCanvas.iKeyPress - 512 == Function[GSPlay.GameMode][i] ? 5
                                            : 0)
                                            - ((getFuncTipIndex() > 0) && (getFuncTipIndex() == Function[GSPlay.GameMode][i]) ? GSPlay.iCount[iCountFunc / 2 % 4]
                                            * 2
                                            : 0),
                                    33, 0.6f, 0.6f);
                            GCanvas.AddBtnAndRemoveOld(Function[GSPlay.GameMode][i] + 512,
                                    Interval * i + x - 35, y - 90, 70, 100);

                            if (i == 0) {
                                if ((iCountFunc % offsetZhaZi == offsetZhaZi - 4) || (iCountFunc % offsetZhaZi == offsetZhaZi - 2)) {
                                    GSPlay.binGame.loadRawTemp(4, (byte) 5, 100);
                                } else {
                                    GSPlay.binGame.loadRawTemp(4);
                                }
                                g.drawRegion(GSPlay.binGame.imgImageTemp,
                                        0, 0, GSPlay.binGame.imgImageTemp.getWidth(),
                                        GSPlay.binGame.imgImageTemp.getHeight(), 0, x,
                                        y - 25 - 10
                                                + (GCanvas.iKeyPress - 512 == Function[GSPlay.GameMode][i] ? 5
                                                : 0), 3, 0.6f, 0.6f);
                                //绘制炸子机会
                                drawZhaZiChance(g);
                            } else {
                                GSPlay.binGame.loadRawTemp(5);
                                g.drawRegion(GSPlay.binGame.imgImageTemp,
                                        (GSPlay.binGame.imgImageTemp.getWidth() * FunctionPicIndex[Function[GSPlay.GameMode][i] - 1]) / 4,
                                        0, GSPlay.binGame.imgImageTemp.getWidth() / 4, GSPlay.binGame.imgImageTemp.getHeight(),
                                        0, Interval * i + 53, y - 25 - 15
                                                + (GCanvas.iKeyPress - 512 == Function[GSPlay.GameMode][i] ? 5
                                                : 0)
                                                - (getFuncTipIndex() == Function[GSPlay.GameMode][i] ? GSPlay.iCount[iCountFunc / 2 % 4] * 2 : 0), 3, 0.6f, 0.6f);
                            }
                            //提示效果
                            if (getFuncTipIndex() == Function[GSPlay.GameMode][i]) {
                                GSPlay.binComman.loadRawTemp(1);
                                g.drawImage(GSPlay.binComman.imgImageTemp, Interval * i + 53 + GSPlay.iCount[iCountFunc / 2 % 4] * 2, y - 50 + GSPlay.iCount[iCountFunc / 2 % 4] * 2, 20);
                            }

                            if (!tishi_func[Function[GSPlay.GameMode][i]]) {//绘制提示条
                                drawTishiFunc(Function[GSPlay.GameMode][i], Interval * i + 53, y - 40 - 15);
                                showTishi = true;
                            }
                        }
                    }
                    break;
                }

            } else {
                switch (GSPlay.GameMode) {
                    case 0:
                    case 1: {
                        for (int i = 0; i < Function[GSPlay.GameMode].length; i++) {
                            GSPlay.binGame.loadRawTemp(6);
                            g.drawImage(GSPlay.binGame.imgImageTemp,
                                    x + Interval * i, y - 5 + (GCanvas.iKeyPress - 512 == Function[GSPlay.GameMode][i] ? 5 : 0)
                                            - ((getFuncTipIndex() > 0) && (getFuncTipIndex() == Function[GSPlay.GameMode][i]) ? GSPlay.iCount[iCountFunc / 2 % 4] * 2 : 0),
                                    33);
                            // Here the hit box sits 10 pixels higher than with VIEW_SIZE 2: with y
                            // = 800 it spans 700 to 800.
                            GCanvas.AddBtnAndRemoveOld(Function[GSPlay.GameMode][i] + 512, Interval * i + x - 35, y - 100, 70, 100);

                            if (i == 0) {
                                if ((iCountFunc % offsetZhaZi == offsetZhaZi - 4) || (iCountFunc % offsetZhaZi == offsetZhaZi - 2)) {
                                    GSPlay.binGame.loadRawTemp(4, (byte) 5, 100);
                                } else {
                                    GSPlay.binGame.loadRawTemp(4);
                                }
                                g.drawImage(GSPlay.binGame.imgImageTemp, x, (GCanvas.iKeyPress - 512 == Function[GSPlay.GameMode][i] ? 5 : 0) + (y - 50 - 10), 3);
                                //绘制炸子机会
                                drawZhaZiChance(g);
                            } else {
                                GSPlay.binGame.loadRawTemp(5);
                                Functions.drawPartImage(GSPlay.binGame.imgImageTemp,
                                        Interval * i + 53, y - 50 - 15
                                                + (GCanvas.iKeyPress - 512 == Function[GSPlay.GameMode][i] ? 5 : 0)
                                                - ((getFuncTipIndex() > 0) && (getFuncTipIndex() == Function[GSPlay.GameMode][i]) ? GSPlay.iCount[iCountFunc / 2 % 4] * 2 : 0),
                                        (GSPlay.binGame.imgImageTemp.getWidth() * FunctionPicIndex[Function[GSPlay.GameMode][i] - 1]) / 4,
                                        0, GSPlay.binGame.imgImageTemp.getWidth() / 4, GSPlay.binGame.imgImageTemp.getHeight(), 3);
                            }
                            //提示效果
                            if (getFuncTipIndex() == Function[GSPlay.GameMode][i]) {
                                GSPlay.binComman.loadRawTemp(1);
                                // The fixed 750 equals y - 50 in this branch, where y is always
                                // 800.
                                g.drawImage(GSPlay.binComman.imgImageTemp, Interval * i + 53 + GSPlay.iCount[iCountFunc / 2 % 4] * 2, GSPlay.iCount[iCountFunc / 2 % 4] * 2 + 750, 20);
                            }

                            if (!tishi_func[Function[GSPlay.GameMode][i]]) {//绘制提示条
                                drawTishiFunc(Function[GSPlay.GameMode][i], Interval * i + 53, y - 80 - 15);
                                showTishi = true;
                            }

                            //解法打对钩
                            if (Function[GSPlay.GameMode][i] == 2 && isUnlockJiefa()) {
                                TextUtil.drawStringWithBorder(
                                        "√",
                                        Interval * i + 53,
                                        (GCanvas.iKeyPress - 512 == Function[GSPlay.GameMode][i] ? 5
                                                : 0) + (y - 30), 17, false, 0x00ff00, 0x00ff00);
                            }

                        }
                    }
                    break;
                    case 2: {
                        for (int i = 0; i < Function[GSPlay.GameMode].length; i++) {
                            GSPlay.binGame.loadRawTemp(6);
                            g.drawImage(GSPlay.binGame.imgImageTemp,
                                    x + Interval * i, y - 5 + (GCanvas.iKeyPress - 512 == Function[GSPlay.GameMode][i] ? 5 : 0)
                                            - ((getFuncTipIndex() > 0) && (getFuncTipIndex() == Function[GSPlay.GameMode][i]) ? GSPlay.iCount[iCountFunc / 2 % 4] * 2 : 0),
                                    33);
                            GCanvas.AddBtnAndRemoveOld(Function[GSPlay.GameMode][i] + 512, Interval * i + x - 35, y - 100, 70, 100);
                            if (i == 0) {
                                if ((iCountFunc % offsetZhaZi == offsetZhaZi - 4) || (iCountFunc % offsetZhaZi == offsetZhaZi - 2)) {
                                    GSPlay.binGame.loadRawTemp(4, (byte) 5, 100);
                                } else {
                                    GSPlay.binGame.loadRawTemp(4);
                                }
                                g.drawImage(GSPlay.binGame.imgImageTemp, x, (GCanvas.iKeyPress - 512 == Function[GSPlay.GameMode][i] ? 5 : 0) + (y - 50 - 10), 3);
                                //绘制炸子机会
                                drawZhaZiChance(g);
                            } else {
                                GSPlay.binGame.loadRawTemp(5);
                                Functions.drawPartImage(GSPlay.binGame.imgImageTemp,
                                        Interval * i + 53, y - 50 - 15
                                                + (GCanvas.iKeyPress - 512 == Function[GSPlay.GameMode][i] ? 5 : 0)
                                                - ((getFuncTipIndex() > 0) && (getFuncTipIndex() == Function[GSPlay.GameMode][i]) ? GSPlay.iCount[iCountFunc / 2 % 4] * 2 : 0),
                                        (GSPlay.binGame.imgImageTemp.getWidth() * FunctionPicIndex[Function[GSPlay.GameMode][i] - 1]) / 4,
                                        0, GSPlay.binGame.imgImageTemp.getWidth() / 4, GSPlay.binGame.imgImageTemp.getHeight(), 3);
                            }
                            //提示效果
                            if (getFuncTipIndex() == Function[GSPlay.GameMode][i]) {
                                GSPlay.binComman.loadRawTemp(1);
                                g.drawImage(GSPlay.binComman.imgImageTemp, Interval * i + 53 + GSPlay.iCount[iCountFunc / 2 % 4] * 2, GSPlay.iCount[iCountFunc / 2 % 4] * 2 + 750, 20);
                            }

                            if (!tishi_func[Function[GSPlay.GameMode][i]]) {//绘制提示条
                                drawTishiFunc(Function[GSPlay.GameMode][i], Interval * i + 53, y - 80 - 15);
                                showTishi = true;
                            }

                            //解法打对钩
                            if (Function[GSPlay.GameMode][i] == 2 && isUnlockJiefa()) {
                                TextUtil.drawStringWithBorder(
                                        "√",
                                        Interval * i + 53,
                                        (GCanvas.iKeyPress - 512 == Function[GSPlay.GameMode][i] ? 5
                                                : 0) + (y - 30 - 20), 17, false, 0x00ff00, 0x00ff00);
                            }

                        }
                    }
                    break;
                    case 3: {
                        for (int i = 0; i < Function[GSPlay.GameMode].length; i++) {
                            GSPlay.binGame.loadRawTemp(6);
                            g.drawImage(GSPlay.binGame.imgImageTemp,
                                    x + Interval * i, y - 5 + (GCanvas.iKeyPress - 512 == Function[GSPlay.GameMode][i] ? 5 : 0)
                                            - ((getFuncTipIndex() > 0) && (getFuncTipIndex() == Function[GSPlay.GameMode][i]) ? GSPlay.iCount[iCountFunc / 2 % 4] * 2 : 0),
                                    33);
                            GCanvas.AddBtnAndRemoveOld(Function[GSPlay.GameMode][i] + 512, Interval * i + x - 35, y - 100, 70, 100);
                            if (i == 0) {
                                if ((iCountFunc % offsetZhaZi == offsetZhaZi - 4) || (iCountFunc % offsetZhaZi == offsetZhaZi - 2)) {
                                    GSPlay.binGame.loadRawTemp(4, (byte) 5, 100);
                                } else {
                                    GSPlay.binGame.loadRawTemp(4);
                                }
                                g.drawImage(GSPlay.binGame.imgImageTemp, x, (GCanvas.iKeyPress - 512 == Function[GSPlay.GameMode][i] ? 5 : 0) + (y - 50 - 10), 3);
                                //绘制炸子机会
                                drawZhaZiChance(g);
                            } else {
                                GSPlay.binGame.loadRawTemp(5);
                                Functions.drawPartImage(GSPlay.binGame.imgImageTemp,
                                        Interval * i + 53, y - 50 - 15
                                                + (GCanvas.iKeyPress - 512 == Function[GSPlay.GameMode][i] ? 5 : 0)
                                                - (getFuncTipIndex() == Function[GSPlay.GameMode][i] ? GSPlay.iCount[iCountFunc / 2 % 4] * 2 : 0),
                                        (GSPlay.binGame.imgImageTemp.getWidth() * FunctionPicIndex[Function[GSPlay.GameMode][i] - 1]) / 4,
                                        0, GSPlay.binGame.imgImageTemp.getWidth() / 4, GSPlay.binGame.imgImageTemp.getHeight(), 3);
                            }
                            //提示效果
                            if (getFuncTipIndex() == Function[GSPlay.GameMode][i]) {
                                GSPlay.binComman.loadRawTemp(1);
                                g.drawImage(GSPlay.binComman.imgImageTemp, Interval * i + 53 + GSPlay.iCount[iCountFunc / 2 % 4] * 2, GSPlay.iCount[iCountFunc / 2 % 4] * 2 + 750, 20);
                            }

                            if (!tishi_func[Function[GSPlay.GameMode][i]]) {//绘制提示条
                                drawTishiFunc(Function[GSPlay.GameMode][i], Interval * i + 53, y - 80 - 15);
                                showTishi = true;
                            }
                        }
                    }
                    break;
                }
            }

            // The bar is drawn in every state, but it acts on input only in mode 6.
            if (GSPlay.mode == 6) {
                if (showTishi) {
                    // While any hint is up, one full-screen button takes every touch. Any key
                    // value other than 268435455 marks all hints of this mode as seen at once and
                    // saves them. The return keeps that same press from also firing a function.
                    GCanvas.AddBtnAndRemoveOld(0x1000, 0, 0, 480, 800);
                    if (GCanvas.iKeyPress != 268435455) {
                        for (int i = 0; i < Function[GSPlay.GameMode].length; i++) {
                            if (!tishi_func[Function[GSPlay.GameMode][i]]) {
                                tishi_func[Function[GSPlay.GameMode][i]] = true;
                            }
                        }
                        saveData();
                    }
                    return;
                } else if (GSPlay.ShowConfirm) {
                    // Confirm 200 takes no key input here. For any other confirm, -7 or 36865 just
                    // close the dialog; -6, -5 or 36864 close it too, and only confirm 110 then
                    // starts fee check 3. The return blocks function input while the dialog shows.
                    if (confirmID != 200) {
                        switch (GCanvas.iKeyPress) {
                            case -7:
                            case 36865:
                                gs.clearConfirm();
                                break;
                            case -6:
                            case -5:
                            case 36864:
                                gs.clearConfirm();
                                if (confirmID == 110) {
                                    GSPlay.fee.startCheckFee(3);
                                }
                                break;
                        }
                    }

                    return;
                }
                // Touch buttons are registered as function id + 512, so codes 512 to 521 decode
                // straight back to function ids 0 to 9. For example, 517 is the top-left button
                // and selects function 5, the shop.
                if (GCanvas.iKeyPress >= 512
                        && GCanvas.iKeyPress < 522) {
                    iSelFunc = GCanvas.iKeyPress - 512;
                } else {
                    // These four key codes pick a slot in the mode's list, not a function id. They
                    // map to slots 1 to 4, which Function turns into an id. Slot 0 has no key
                    // here, and a slot beyond the list is ignored.
                    switch (GCanvas.iKeyPress) {
                        case 51:
                        case 53:
                        case 57:
                        case 59: {
                            int index;
                            if (GCanvas.iKeyPress == 51) {
                                index = 1;
                            } else if (GCanvas.iKeyPress == 53) {
                                index = 2;
                            } else if (GCanvas.iKeyPress == 57) {
                                index = 3;
                            } else {
                                index = 4;
                            }
                            if (index < Function[GSPlay.GameMode].length) {
                                iSelFunc = Function[GSPlay.GameMode][index];
                            }
                        }

                        break;
                    }
                }

                switch (iSelFunc) {
                    case 0: {//炸子
                        // Checks run in order: the no-consecutive-bomb flag, rank level at least
                        // 3, then enough taels. No taels are taken here; mode 9 is entered with
                        // the balance unchanged.
                        if (!canBoom) {
                            gs.setError("不能连续炸子", 30);
                        } else {
                            if (DWLevel < 3) {
                                gs.setError("业余六段棋手方可使用", 30);
                            } else {
                                if (Tael >= priseFunc[0]) {
                                    Sound.playShortSound(R.raw.se_func);
                                    setMode(9);
                                } else {
                                    // Not enough taels opens the shop instead of the function. The
                                    // shop is painted near the top of this method on later frames.
                                    openTealshop = true;
                                }
                            }
                        }
                    }
                    break;
                    case 1: {//悔棋
                        if (canHuiQi) {
                            // Undo is free until UnlockMJ[0], UnlockMJ[1] and gs.MM_Unlock[0] are
                            // all set. After that, each use costs priseFunc[1].
                            if (UnlockMJ[0] && UnlockMJ[1] && gs.MM_Unlock[0]) {
                                if (Tael >= priseFunc[1]) {
                                    Sound.playShortSound(R.raw.se_func);
                                    // Taels are deducted and saved before the move is retracted.
                                    Tael -= priseFunc[1];
                                    saveData();
                                    //正常悔棋
                                    s_Retract();
                                    setMode(50);
                                    gs.setError("-" + priseFunc[1] + "元宝", 15, 240, 720);
                                } else {
                                    openTealshop = true;
                                }
                            } else {
                                Sound.playShortSound(R.raw.se_func);
                                s_Retract();
                                setMode(50);
                                // The free path also clears the hand pointer when it is guiding
                                // function 1.
                                if (showHand && functionUnlock == 1) {
                                    showHand = false;
                                }
                            }

                        } else {
                            gs.setError("现在不能悔棋！", 30);
                            Sound.playShortSound(R.raw.se_btn);
                        }
                    }
                    break;
                    case 2: {//解法
                        // The solution only works in game modes 0 and 2. With fee 0 active it is
                        // bought once: unlockJiefa followed by saveData persists both the lower
                        // balance and the unlock, and later uses are free. Without fee 0 it is
                        // always free.
                        if (GSPlay.GameMode == 0 || GSPlay.GameMode == 2) {
                            if (GSPlay.fee.isActived(0)) {
                                if (isUnlockJiefa()) {
                                    setMode(76);
                                } else {
                                    if (Tael >= priseFunc[2]) {
                                        Tael -= priseFunc[2];
                                        setMode(76);
                                        unlockJiefa();
                                        saveData();

                                        gs.setError("-" + priseFunc[2] + "元宝", 15, 240, 720);
                                    } else {
                                        openTealshop = true;
                                    }
                                }
                            } else {
                                setMode(76);
                                if (showHand && functionUnlock == 3) {
                                    showHand = false;
                                }
                            }
                        } else {
                            gs.setError("解法功能在此模式下无法使用", 30);
                        }
                    }
                    break;
                    case 3: {
                        // Function 3 needs fee 0. With fee 2 it is free; otherwise each use costs
                        // priseFunc[3]. The early return skips the iSelFunc reset at the end.
                        if (!GSPlay.fee.isActived(0)) {
                            gs.setError("该功能未解锁", 30);
                            return;
                        } else {
                            if (GSPlay.fee.isActived(2)) {
                                setMode(8);
                            } else {
                                if (Tael >= priseFunc[3]) {
                                    Tael -= priseFunc[3];
                                    setMode(8);
                                    saveData();
                                    gs.setError("-" + priseFunc[3] + "元宝", 15, 240, 720);
                                } else {
                                    openTealshop = true;
                                }
                            }
                        }
                    }
                    break;
                    case 4: {

                        // This uses the same unlock gate as undo: free before it, priseFunc[4] per
                        // use after.
                        if (UnlockMJ[0] && UnlockMJ[1] && gs.MM_Unlock[0]) {
                            if (Tael >= priseFunc[4]) {
                                gs.setError("-" + priseFunc[4] + "元宝", 15, 240, 720);
                                Tael -= priseFunc[4];
                                setMode(60);
                                saveData();
                            } else {
                                openTealshop = true;
                            }
                        } else {
                            setMode(60);
                            if (showHand && functionUnlock == 2) {
                                showHand = false;
                            }
                        }

                    }
                    break;
                    case 5: {//商店
                        System.out.print("商店");
                        // The shop opens only after the same three unlocks that make undo and
                        // function 4 paid.
                        if (UnlockMJ[0] && UnlockMJ[1] && gs.MM_Unlock[0]) {
                            openTealshop = true;
                        } else {
                            gs.setError("挑战棋局<德皇出奔>后开启", 30);
                        }
                    }
                    break;
                    default:
                        break;
                }
                // Reset to -1, which no case matches, so a selection that reaches this line is
                // acted on once and not repeated next frame.
                iSelFunc = -1;
            }

        }
    }
}
