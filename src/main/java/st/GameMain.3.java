package st;

import com.dralatec.chessqq.R;
import com.dralatec.functions.Functions;
import com.dralatec.pub.GCanvas;
import com.dralatec.pub.Graphics;
import com.dralatec.pub.Image;
import com.dralatec.pub.Sound;

public class GameMain {
    public static int Tael;
    public static int timer;
    public static GSPlay gs;
    public static int DWLevel = 0;
    /**是否显示解锁提示*/
    public boolean jiesuoTishi = true;
    public boolean[] UnlockMJ;
    public boolean[] winPJ;
    public boolean[] TutorialStatus;
    public int mode;
    public int NPCid;
    public int ZhaZiChance;
    protected int iSelPianJu;
    /**手的位置*/
    private int[][] HandTech0;
    private int[][] HandTech1;

    private int NumberSelf;
    private int iCountEnd = 0;
    private int iCountEffectToEnd = 0;
    private int EffectToEndX = 0;
    private byte ResultID;
    private int nowScore;
    private int nowTael;
    private int nowDWExper;
    private int nowDWToken;
    private int nowDWwinComb;
    private Image img;
    private boolean needBaoLiao;
    private int[] priseFunc;
    private int ThinkTime;
    private boolean beEating;
    private int confirmID;


    public void _paint(Graphics g) {

        switch (mode) {
            case 2:
                drawBase(g);
                drawEnd(g);
                break;
            case 3:
                drawBase(g);
                drawStatic(g);
                break;
            case 6:
                drawBase(g);
                drawGameMenu(g);
                break;
            case 7:
                drawBase(g);
                drawBegin(g);
                break;
            case 8:
                drawBase(g);
                drawSwap(g);
                break;
            case 9:
                drawBase(g);
                drawZhaZi(g);
                break;
            case 11:
                drawBase(g);
                drawEffectToEnd(g);
                break;
            case 49:
            case 60:
            case 70:
                drawBase(g);
                break;
            case 50:
                // Capped so the frame count can never wrap to negative.
                if (ThinkTime < 2147483645) {
                    ThinkTime++;
                }
                // 棋盘上每个交叉点注册一个按钮
                for (int i = 0; i < 10; i++) {
                    for (int j = 0; j < 9; j++) {
                        int t = getXY(i, j);
                        // Each board point gets button id 4096 + row * 9 + column, so 10 rows by 9
                        // columns give ids 4096 to 4185. getXY packs x in the low 16 bits and y in
                        // the high bits. The 54 by 54 box is centred on that point, e.g. row 2,
                        // column 3 gives id 4117.
                        GCanvas.AddBtnAndRemoveOld(i * 9 + 4096 + j, (0xffff & t) - 27, (t >> 16) - 27, 54, 54);
                    }
                }
                drawBase(g);
                drawGameMenuIcon(g);
                if (GSPlay.mode == 6) {
                    timer++;
                }

                // The hand hint shows only in GameMode 0, without activation, for puzzles 0 and 1,
                // and only once winPJ[index + 9] is set after a loss there.
                if (GSPlay.GameMode == 0 && !GSPlay.fee.isActived(0) && iSelPianJu < 2) {
                    if (winPJ[iSelPianJu + 9]) {
                        GSPlay.binComman.loadRawTemp(1);
                        if (iSelPianJu == 0) {
                            if (NumberSelf < HandTech0.length) {
                                // The hand bobs by GSPlay.iCount[timer / 2 % 4] * 2. The index
                                // moves every second tick of timer over 4 steps, and timer only
                                // advances while GSPlay.mode is 6.
                                g.drawImage(GSPlay.binComman.imgImageTemp, HandTech0[NumberSelf][0] + 10 + GSPlay.iCount[timer / 2 % 4] * 2,
                                        HandTech0[NumberSelf][1] + (GSPlay.iCount[timer / 2 % 4]) * 2 - (STA.VIEW_SIZE == 2 ? 30 : 0), 20);
                            }
                        } else if (iSelPianJu == 1 && NumberSelf < HandTech1.length) {
                            g.drawImage(GSPlay.binComman.imgImageTemp, HandTech1[NumberSelf][0] + 10 + GSPlay.iCount[timer / 2 % 4] * 2,
                                    HandTech1[NumberSelf][1] + (GSPlay.iCount[timer / 2 % 4]) * 2 - (STA.VIEW_SIZE == 2 ? 30 : 0), 20);
                        }
                    }
                }

                if (STA.VIEW_SIZE != 2 && GSPlay.fee.isActived(0)) {
                    if (GSPlay.GameMode == 0 || GSPlay.GameMode == 2) {
                        GSPlay.binGame.loadRawTemp(9);
                        g.drawImage(GSPlay.binGame.imgImageTemp, 475, 50 + (GCanvas.iKeyPress == 59 ? 5 : 0), 24);
                        GCanvas.AddBtnAndRemoveOld(59, 475 - GSPlay.binGame.imgImageTemp.getWidth(), 50, GSPlay.binGame.imgImageTemp.getWidth(),
                                GSPlay.binGame.imgImageTemp.getHeight());

                        // confirmID 200 marks the restart prompt opened below. Later frames send
                        // key presses here until the prompt is cleared.
                        if (GSPlay.ShowConfirm && confirmID == 200) {
                            switch (GCanvas.iKeyPress) {
                                case -7:
                                    gs.clearConfirm();
                                    return;
                                case -6:
                                case -5:
                                case 55:
                                    gs.clearConfirm();
                                    InitData(false);
                                    return;
                                // Key 36864 restarts the game; 36865 only closes the prompt.
                                case 36864:
                                    gs.clearConfirm();
                                    if (GCanvas.iKeyPress - 36864 == 0) {
                                        InitData(false);
                                    }
                                    return;
                                case 36865:
                                    gs.clearConfirm();
                                    if (GCanvas.iKeyPress - 36864 == 0) {
                                        InitData(false);
                                    }
                                    return;
                                default:
                                    return;
                            }
                        } else if (GCanvas.iKeyPress == 59) {
                            // Setting confirmID routes the next frames' input to the branch above.
                            gs.setConfirm("重新开局？", false);
                            confirmID = 200;
                        }
                    }
                }
                break;
            case 51:
                drawBase(g);
                drawQiZiMove(g, false, 0);
                break;
            case 52:
            case 73:
                drawBase(g);
                drawEffect(g);
                drawXianRuPianju(g);
                break;
            case 61:
            case 71:
                drawBase(g);
                drawPCThinking(g);
                break;
            case 62:
                drawBase(g);
                drawQiZiMove(g, true, 0);
                break;
            case 72:
                drawBase(g);
                drawQiZiMove(g, true, 1);
                break;
            case 74:
                drawBase(g);
                drawHandMove(g, 1);
                break;
            case 75:
                drawBase(g);
                drawHandMove(g, 0);
                break;
            case 76:
                drawJieFa(g);
                break;
            case 90:
                drawBase(g);
                if (GSPlay.ShowConfirm) {
                    switch (GCanvas.iKeyPress) {
                        case -7:
                            gs.clearConfirm();
                            gs.setMode(11);
                            break;
                        case -6:
                        case -5:
                        case 55:
                            gs.clearConfirm();
                            // iSelConfirm 0 restarts the game; any other choice goes to mode 11.
                            if (gs.iSelConfirm == 0) {
                                InitData(true);
                            } else {
                                gs.setMode(11);
                            }
                            break;
                        case 36864:
                        case 36865:
                            gs.clearConfirm();
                            if (GCanvas.iKeyPress - 36864 == 0) {
                                InitData(true);
                            } else {
                                gs.setMode(11);
                            }
                            break;
                        default:
                            break;
                    }
                }
                break;
            default:
                break;
        }
    }

    /**
     * Frames 1 to 14 shake EffectToEndX between -5 and +5 on alternate frames. Frame 30 posts the
     * prompt once. After that a full-screen button waits for a tap before entering mode 2.
     */
    private void drawEffectToEnd(Graphics g) {
        EffectToEndX = 0;
        int wudibianse = 5;
        int xueruo = 3;
        int yanshi = 1;
        // 角色效果x-5~5
        if (iCountEffectToEnd < 30) {
            // The counter stops at 30 here; the branch at 30 pushes it to 31, so the prompt is
            // posted only once.
            iCountEffectToEnd++;
        }

        if (iCountEffectToEnd < 15) {
            // 效果 抖动
            if (iCountEffectToEnd / yanshi % 2 == 0) {
                EffectToEndX = -wudibianse;
            } else {
                EffectToEndX = wudibianse;
            }
        } else if (iCountEffectToEnd == 30) {

            String temp = "";
            if (ResultID == 3) {
                temp = "长将判负|";
            }
            // Result 3 adds an extra line of text and passes 3 instead of 2 as the last argument.
            gs.setError(temp + "点击屏幕继续", 30, ResultID != 3 ? 2 : xueruo);
            iCountEffectToEnd++;
        } else if (iCountEffectToEnd > 30) {
            GCanvas.AddBtnAndRemoveOld(55, 0, 0, 480, 800);
            // Any value other than 268435455 counts as a press and leaves the screen.
            if (GCanvas.iKeyPress != 268435455) {
                gs.clearError();
                setMode(2);
            }
        }
    }

    private void drawZhaZi(Graphics g) {
        keyPressMove();
        drawUserSelectedQiZi(g);
        // This range holds every board button id registered below (4096 to 4185), so any tap on a
        // point tries a bomb.
        if (GCanvas.iKeyPress >= 4096 && GCanvas.iKeyPress <= 4352) {
            zhazi();
            if (beEating) {

                if (GSPlay.fee.isActived(0)) {
                    ZhaZiChance = 0;
                    // The count is stored in record slot 273, so a used bomb chance lasts past a
                    // restart.
                    GCanvas.writeRMSValue(ZhaZiChance, 273, 0);
                    GCanvas.SaveRMS();
                }

                // Only this tap path charges priseFunc[0] taels and saves; the key path below
                // plays the sound without changing Tael.
                gs.setError("-" + priseFunc[0] + "元宝", 15, 240, 720);
                Tael -= priseFunc[0];
                saveData();
                Sound.playShortSound(R.raw.se_bomb);
            }
        }
        switch (GCanvas.iKeyPress) {
            case -7:
                setMode(50);
                break;
            case -5:
            case 55:
                zhazi();
                if (beEating) {
                    if (GSPlay.fee.isActived(0)) {
                        ZhaZiChance = 0;
                        GCanvas.writeRMSValue(ZhaZiChance, 273, 0);
                        GCanvas.SaveRMS();
                    }
                    Sound.playShortSound(R.raw.se_bomb);
                } else {
                    gs.setError("炸子失败,请重新选择棋子！", 30);
                }
                break;
            default:
                break;
        }

        GSPlay.binComman.loadRawTemp(5);
        // Draws the top third of the strip at the bottom right, lifted 72 pixels when VIEW_SIZE is
        // 2 in mode 6. The back button below uses the same offset.
        Functions.drawPartImage(GSPlay.binComman.imgImageTemp, 480, 800 - (STA.VIEW_SIZE == 2
                && GSPlay.mode == 6 ? 72 : 0), 0, 0, GSPlay.binComman.imgImageTemp.getWidth(),
                GSPlay.binComman.imgImageTemp.getHeight() / 3, 40);
        GCanvas.AddBtnAndRemoveOld(-7, 360, 740 - (STA.VIEW_SIZE == 2 && GSPlay.mode == 6 ? 72 : 0), 120, 60);

        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 9; j++) {
                int t = getXY(i, j);
                GCanvas.AddBtnAndRemoveOld(i * 9 + 4096 + j, (t & 0xffff) - 27, (t >> 16) - 27, 54, 54);
            }
        }
    }

    /**
     * Pieces appear one stage at a time as iCountShanZi grows past 1, 2, 3, 4 and 5. Pieces 2, 4
     * and 6 also need iCountEnd at or below 3, 4 and 5, so they show only on one frame. Later
     * draws cover earlier ones.
     */
    private void drawShanZi800(Graphics g, int iBgY, int iCountShanZi) {
        int offset = 1;
        if (iCountShanZi > offset && iCountShanZi <= 2) {
            GSPlay.binResult.loadRawTemp(0);
            g.drawImage(GSPlay.binResult.imgImageTemp, 245, iBgY - 27, 40);
        }
        if (iCountShanZi > 4) {
            GSPlay.binResult.loadRawTemp(5);
            g.drawImage(GSPlay.binResult.imgImageTemp, 212, iBgY - 47, 36);
            if (iCountEnd <= 5) {
                GSPlay.binResult.loadRawTemp(6);
                g.drawImage(GSPlay.binResult.imgImageTemp, 213, iBgY - 15, 36);
            }
        }
        if (iCountShanZi > 3) {
            if (iCountEnd <= 4) {
                GSPlay.binResult.loadRawTemp(4);
                g.drawImage(GSPlay.binResult.imgImageTemp, 263, iBgY - 7, 40);
            }
            GSPlay.binResult.loadRawTemp(3);
            g.drawImage(GSPlay.binResult.imgImageTemp, 227, iBgY - 29, 40);
        }
        if (iCountShanZi > 2) {
            if (iCountEnd <= 3) {
                GSPlay.binResult.loadRawTemp(2);
                g.drawImage(GSPlay.binResult.imgImageTemp, 263, iBgY - 12, 40);
            }
            GSPlay.binResult.loadRawTemp(1);
            g.drawImage(GSPlay.binResult.imgImageTemp, 216, iBgY - 32, 40);
        }
        if (iCountShanZi > 5) {
            GSPlay.binResult.loadRawTemp(7);
            g.drawImage(GSPlay.binResult.imgImageTemp, 220, iBgY - 17, 36);
        }
    }

    private void drawShanZi5800(Graphics g, int iBgY, int iCountShanZi) {
        int offset = 1;
        if (iCountShanZi > offset && iCountShanZi <= 2) {
            GSPlay.binResult.loadRawTemp(0);
            g.drawImage(GSPlay.binResult.imgImageTemp, 245, iBgY - 27, 40);
        }
        if (iCountShanZi > 2) {
            GSPlay.binResult.loadRawTemp(1);
            g.drawImage(GSPlay.binResult.imgImageTemp, 228, iBgY - 34, 40);
            if (iCountEnd <= 3) {
                GSPlay.binResult.loadRawTemp(2);
                g.drawImage(GSPlay.binResult.imgImageTemp, 255, iBgY - 15, 40);
            }
        }
        if (iCountShanZi > 3) {
            GSPlay.binResult.loadRawTemp(3);
            g.drawImage(GSPlay.binResult.imgImageTemp, 230, iBgY - 34, 40);
            if (iCountEnd <= 4) {
                GSPlay.binResult.loadRawTemp(4);
                g.drawImage(GSPlay.binResult.imgImageTemp, 253, iBgY - 13, 40);
            }
        }
        if (iCountShanZi > 4) {
            GSPlay.binResult.loadRawTemp(5);
            g.drawImage(GSPlay.binResult.imgImageTemp, 216, iBgY - 34, 36);
            if (iCountEnd <= 5) {
                GSPlay.binResult.loadRawTemp(6);
                g.drawImage(GSPlay.binResult.imgImageTemp, 213, iBgY - 15, 36);
            }
        }
        if (iCountShanZi > 5) {
            GSPlay.binResult.loadRawTemp(7);
            g.drawImage(GSPlay.binResult.imgImageTemp, 220, iBgY - 15, 36);
        }
    }

    private void drawShanZi(Graphics g, int iBgY, int iCountShanZi) {
        drawShanZi800(g, iBgY, iCountShanZi);
    }

    private void drawEnd(Graphics g) {

        Functions.fillRect(0, 0, 480, 800, 0, 70);

        int iBgY = 475;
        // At frames 9 and 11 the layout drops 5 pixels, making it bounce.
        if (iCountEnd > 8 && iCountEnd <= 9 || iCountEnd > 10 && iCountEnd <= 11) {
            iBgY += 5;
        }

        drawShanZi(g, iBgY + 75, iCountEnd);

        boolean win = ResultID == 0 || ResultID == 2;

        // Results 0 and 2 count as a win.
        GSPlay.drawSB(g, win ? (byte) 2 : ResultID == 6 ? (byte) -1 : (byte) 5, win ? (byte) -1 : GSPlay.GameMode == 0
                && iSelPianJu < 2 && !winPJ[iSelPianJu + 9] ? (byte) -1 : (byte) 1);

        int tempID = 0;
        switch (ResultID) {
            case 0:
            case 2:
                tempID = 15;
                break;
            case 1:
            case 3:
                tempID = 11;
                break;
            case 4:
            case 5:
                tempID = 13;
                break;
            default:
                break;
        }
        if (ResultID != 6) {
            // Frame 7 draws image tempID, and every later frame draws tempID + 1.
            if (iCountEnd > 6 && iCountEnd <= 7) {
                GSPlay.binResult.loadRawTemp(tempID);
                g.drawImage(GSPlay.binResult.imgImageTemp, 240, iBgY - 235, 3);
            } else if (iCountEnd > 7) {
                GSPlay.binResult.loadRawTemp(tempID + 1);
                g.drawImage(GSPlay.binResult.imgImageTemp, 240, iBgY - 235, 3);
            }
        }

        // Rows go 20 pixels lower except in GameMode 1, which has a third row for rank.
        if (GSPlay.GameMode != 1) {
            iBgY += 20;
        }
        iBgY += 10;
        int offsetH = 47;
        // Image 10 is five rows of labels: row 0 taels, row 1 score, rows 2 to 4 rank stats. Rows
        // are revealed from frame 12, 13 and 14 on.
        if (iCountEnd > 11 && GSPlay.GameMode != 3) {
            GSPlay.binResult.loadRawTemp(10);
            // 元宝:
            Functions.drawPartImage(GSPlay.binResult.imgImageTemp, 220, iBgY - 195, 0, 0,
                    GSPlay.binResult.imgImageTemp.getWidth(), GSPlay.binResult.imgImageTemp.getHeight() / 5, 24);
            GSPlay.binResult.loadRawTemp(8);

            // 元宝数
            Functions.drawPartImage(GSPlay.binResult.imgImageTemp, 258, iBgY - 195,
                    GSPlay.binResult.imgImageTemp.getWidth() * 10 / 12, 0, GSPlay.binResult.imgImageTemp.getWidth() / 12,
                    GSPlay.binResult.imgImageTemp.getHeight(), 20);
            drawNumber(GSPlay.binResult.imgImageTemp, nowTael, 12, 280, iBgY - 195, 20);
        }

        if (iCountEnd > 12) {
            GSPlay.binResult.loadRawTemp(10);
            // 战功:
            Functions.drawPartImage(GSPlay.binResult.imgImageTemp, 220, (GSPlay.GameMode == 3 ? 15 : offsetH) + (iBgY - 195), 0,
                    GSPlay.binResult.imgImageTemp.getHeight() / 5, GSPlay.binResult.imgImageTemp.getWidth(),
                    GSPlay.binResult.imgImageTemp.getHeight() / 5, 24);
            GSPlay.binResult.loadRawTemp(8);
            // 战功数
            Functions.drawPartImage(GSPlay.binResult.imgImageTemp, 258, (GSPlay.GameMode == 3 ? 15 : offsetH) + (iBgY - 195),
                    GSPlay.binResult.imgImageTemp.getWidth() * 10 / 12, 0, GSPlay.binResult.imgImageTemp.getWidth() / 12,
                    GSPlay.binResult.imgImageTemp.getHeight(), 20);
            drawNumber(GSPlay.binResult.imgImageTemp, nowScore, 12, 280, (GSPlay.GameMode == 3 ? 15
                    : offsetH)
                    + (iBgY - 195), 20);
        }

        if (GSPlay.GameMode == 1 && iCountEnd > 13) {

            GSPlay.binResult.loadRawTemp(10);
            // Row DWLevel / 9 + 2 selects the label: levels 0 to 8 use row 2, 9 to 17 row 3, and
            // 18 and up row 4. The value picked below follows the same split.
            Functions.drawPartImage(GSPlay.binResult.imgImageTemp, 220, iBgY - 195 + 94, 0, GSPlay.binResult.imgImageTemp.getHeight()
                            * (DWLevel / 9 + 2) / 5, GSPlay.binResult.imgImageTemp.getWidth(), GSPlay.binResult.imgImageTemp.getHeight() / 5,
                    24);

            GSPlay.binResult.loadRawTemp(8);
            int temp;
            if (DWLevel < 9) {
                temp = nowDWExper;
            } else if (DWLevel < 18) {
                temp = nowDWToken;
            } else {
                temp = nowDWwinComb;
            }
            // 正负号
            if (temp >= 0) {
                Functions.drawPartImage(GSPlay.binResult.imgImageTemp, 258, iBgY - 195 + 94, GSPlay.binResult.imgImageTemp
                        .getWidth() * 10 / 12, 0, GSPlay.binResult.imgImageTemp.getWidth() / 12, GSPlay.binResult.imgImageTemp
                        .getHeight(), 20);
            } else {
                Functions.drawPartImage(GSPlay.binResult.imgImageTemp, 258, iBgY - 195 + 94, GSPlay.binResult.imgImageTemp
                        .getWidth() * 11 / 12, 0, GSPlay.binResult.imgImageTemp.getWidth() / 12, GSPlay.binResult.imgImageTemp
                        .getHeight(), 20);
            }

            drawNumber(GSPlay.binResult.imgImageTemp, Math.abs(temp), 12, 280, iBgY - 195 + 94, 20);
        }


        // This branch returns without advancing iCountEnd, so the end sequence holds at 14 while
        // needBaoLiao and win stay true.
        if (iCountEnd == 14) {
            if (needBaoLiao && win) {
                drawUnlockPJ(g, 1);
                return;
            } else {
                iCountEnd++;
                if (win && GSPlay.GameMode == 1 && !TutorialStatus[10]) {
                    setNPC(12, D.PJIntro[7]);
                }
            }
        } else if (iCountEnd > 14 && NPCid <= 0) {
            if (GSPlay.GameMode == 0 && iSelPianJu == 0 && !UnlockMJ[1] && win) {
                drawUnlockPJ(g, 0);
                return;
            } else {
                iCountEnd++;
            }
        } else {
            iCountEnd++;
        }

        // Resets the counter before it can overflow. This also restarts the timed reveal above.
        if (iCountEnd >= 2147483646) {
            iCountEnd = 0;
        }
        if (GSPlay.mode == 6) {
            // The negations reduce to UnlockMJ[1] && win && jiesuoTishi. Clearing jiesuoTishi
            // below makes the 1000 tael reward fire once, not on every frame.
            if (iSelPianJu == 1 && !(!(!(!UnlockMJ[1] || !win) || !jiesuoTishi))) {
                gs.setError("段位争霸，每日残局，自由对弈模式已解锁。|获取1000元宝奖励！", 30);

                jiesuoTishi = false;
                Tael += 1000;
                saveData();
            }

            if (iCountEnd > 15) {

                switch (GCanvas.iKeyPress) {
                    // The back key only acts after a loss; after a win it is ignored and the
                    // player must confirm to leave.
                    case -7:
                        Sound.playShortSound(R.raw.se_btn);
                        if (!win) {
                            gs.clearError();
                            img = null;
                            if (GSPlay.binResult != null) {
                                GSPlay.binResult.dispose(true);
                                GSPlay.binResult = null;
                            }
                            if (GSPlay.binEffect != null) {
                                GSPlay.binEffect.dispose(true);
                                GSPlay.binEffect = null;
                            }
                            clearGameCache();
                            End();
                        }
                        break;
                    case -6:
                    case -5:
                    case 55:
                    case 36866:
                        Sound.playShortSound(R.raw.se_btn);

                        gs.clearError();
                        img = null;
                        if (GSPlay.binResult != null) {
                            GSPlay.binResult.dispose(true);
                            GSPlay.binResult = null;
                        }
                        if (GSPlay.binEffect != null) {
                            GSPlay.binEffect.dispose(true);
                            GSPlay.binEffect = null;
                        }
                        // After a loss the same game restarts. In the first two puzzles without
                        // activation, winPJ[index + 9] is set here, which turns on the hand hint
                        // drawn in mode 50.
                        if (!win) {
                            InitData(true);
                            if (!GSPlay.fee.isActived(0) && iSelPianJu < 2) {
                                if ((!winPJ[iSelPianJu + 9])) {
                                    winPJ[iSelPianJu + 9] = true;
                                    saveData();
                                }
                            }
                        } else {

                            clearGameCache();
                            End();
                        }
                        break;
                    default:
                        break;
                }
            }
        }
    }

}
