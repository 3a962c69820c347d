package st;

import chess.Position;
import chess.Search;

import com.dralatec.bin.Bin;
import com.dralatec.functions.Functions;
import com.dralatec.pub.GCanvas;
import com.dralatec.pub.Graphics;
import com.dralatec.pub.Image;
import com.dralatec.text.TextUtil;

public class GameMain {

  public static int DWToken;
  public static GSPlay gs;
  public static int DWLevel = 0;
  public static int DWExper = 1240;
  public static int DWwinComb = 0;
  private static int time = 500;
  int[] JieFa_arry;
  private int NumberSelf;
  public int mode;
  public boolean needUpdateCJ;
  private int nowUpdateCJTime;
  private int pcForm;
  private int pcTo;
  private int sqSelected;
  private int iCountXRPJ;
  private boolean needSpecialJianZi;
  public boolean unlockLastCJ;
  private boolean beEating;
  private boolean endPC;
  private boolean endUser;
  private boolean canHuiQi;
  private boolean canBoom;
  private boolean haveDoneOne;
  private boolean beMoving;
  private boolean flipped;
  private int sqSrc;
  private byte[] huiqiDatabak;
  private byte[] huiqiData;
  private Position pos;
  private Search search;

  public void s_ResponseMove_2() { // 电脑走棋
    mvLast = search.searchMain(time);
    // On the computer's 6th move, under these mode and flag conditions, the searched move is
    // replaced by a fixed encoded move. s_Retract resets iCountXRPJ from 100 to -1, which
    // re-enables this branch.
    if (GSPlay.GameMode == 0 && this.iSelPianJu == 0
        && !GSPlay.fee.isActived(0) && this.iCountXRPJ < 0
        && this.NumberPC == 6) {
      System.out.println("电脑下棋第" + this.NumberPC + "步修复前：" + mvLast);
      mvLast = 34950;
      System.out.println("电脑下棋第" + this.NumberPC + "步修复后：" + mvLast);
    }
  }
  public void s_ResponseMove_2(boolean isJianzi) { // 电脑走棋
    if (isJianzi) { // 残局通关剪字特别处理
      // LIMIT_DEPTH is static, so it is raised only for this search and restored at once.
      // Otherwise every later search would run at depth 64.
      int temp = Search.getLIMIT_DEPTH();
      Search.setLIMIT_DEPTH(64);
      mvLast = search.searchMain(time);
      Search.setLIMIT_DEPTH(temp);
    } else {
      mvLast = search.searchMain(time);
    }
  }

  public void s_ResponseMove_3() { // 电脑走完棋调用，加快速度_1
    if (mode == 71) {
      pos.makeMove(mvLast);
      // Check takes priority over capture for the tip: 7 for check, 5 for capture, 3 otherwise.
      int tipsIndex =
          pos.inCheck() ? 7 : (pos.captured() ? 5 : 3);
      if (pos.captured()) {
        this.beEating = true;
        pos.setIrrev();
      }
      endPC = getResult(tipsIndex);
    }
    // Mode 71 always hands off to 74. Mode 11 is entered only once both the computer and user
    // sides have ended.
    if (mode == 71) setMode(74);
    else if (endPC && endUser) setMode(11);
  }

  public void s_ResponseMove_4() { // 电脑走完棋调用，加快速度_2
    if (this.needSpecialJianZi) { // 残局通关剪字
      // Scripted moves sit in the even slots of JieFa_arry, indexed by the user's move count.
      mvLast = JieFa_arry[this.NumberSelf * 2];
    }
    pos.makeMove(mvLast);
    if (pos.inCheck() || pos.captured());
    if (pos.captured()) {
      this.beEating = true;
      pos.setIrrev();
    }
    sqSrc = Position.SRC(mvLast);
    sqSelected = sqSrc;
    endUser = false;
    // A source square of 0 leaves endUser false and keeps the current mode.
    if (sqSelected > 0) {
      endUser = true;
      setMode(75);
    }
  }

  //-----------------------------------------------------------------
  protected int iSelLevel, iSelAddr, iSelCJTen, iSelPianJu;// 当玩到多少层,
                                                           // 多少地点,多少特殊残局
  protected int iSelBook; // 卷轴翻开,
  private int BookCount, PenCount, RoleCount, RoleStatus; // 毛笔画字,
                                                          // 人物移动
  protected boolean haveOpened[], havePassed[], haveAddrOpened[];
  private int[] addrStatus;

  /**
   * Toggles only on a mismatch, so the side to move ends up 0 unless flipped, and nonzero if
   * flipped. Calling it twice changes nothing.
   */
  private void s_ChangeSide() {
    if (!this.flipped && this.pos.sdPlayer != 0) pos.changeSide();
    if (this.flipped && this.pos.sdPlayer == 0) pos.changeSide();
  }

  /**
   * The board is rebuilt from the 256-square backup, where only positive entries are pieces. The
   * copy back afterwards keeps the backup equal to the restored board. Both move counters step
   * back by one.
   */
  private void s_Retract() { // 撤销上条的走棋
    this.canBoom = true;
    System.arraycopy(huiqiDatabak, 0, huiqiData, 0, 256);
    pos.clearBoard();
    for (int sq = 0; sq < 256; sq++) {
      int pc = huiqiData[sq];
      if (pc > 0) pos.addPiece(sq, pc);
    }
    s_ChangeSide();
    pos.setIrrev();
    System.arraycopy(huiqiData, 0, huiqiDatabak, 0, 256);
    UpdatePos();
    this.canHuiQi = false;
    this.haveDoneOne = false;
    this.NumberPC--;
    this.NumberSelf--;
    this.pcForm = -1;
    this.pcTo = -1;
    if (this.iCountXRPJ == 100) this.iCountXRPJ = -1;
  }

  //************** 地图
  private void A_Map() {
  }
  private Dialog dlg;

  private int iCountPJ, iCountUnlockPJ, unlockPJIndex, showData, iCountEnd;
  public int iCountDW;
  public int MarqueenCount;
  private int ReMarkCount;
  private int NumberPC, mvLast;

  public void InitMapDW() {
    GSPlay.GameMode = 1;
    // Below level 9 the map shows experience, from 9 to 17 tokens, and from 18 on the win streak.
    showData = DWLevel < 9 ? DWExper : (DWLevel < 18 ? DWToken : DWwinComb);
    for (int i = 0; i < addrStatus.length; i++) {
      addrStatus[i] = 99;
    }
    this.iSelMapAddrForEffect = -1;
    this.beMoving = false;
    this.CloudCount = 0;
    this.CloudFX = 1;
    this.MapX = 0;
    this.MapY = 0;
    this.focusX = 0;
    this.focusY = 0;
    this.BookCount = -1;
    this.PenCount = 0;
    this.RoleCount = 0;
    this.ReMarkCount = 0;
    this.RoleStatus = 0;
    this.iSelLevel = 0;
    this.MarqueenCount = 0;
    if (DWExper == 0) {
      this.nowDWExper = 90;
      setNPC(9, D.PJIntro[4]);
    }
  }

  public void InitMapCJ(boolean nowNeedUnlock) {
    GSPlay.GameMode = 2;
    if (nowNeedUnlock && (this.needUpdateCJ || this.unlockLastCJ)) {
      // The random slot is bounded by 12*60-1 = 719 and is written to storage before the check
      // below. Without feature 0 active, iSelCJ is then forced to 4 while the stored value stays
      // unchanged.
      iSelCJ = GCanvas.NextInt(0, 12 * 60 - 1);
      this.needUpdateCJ = false;
      GCanvas.writeRMSValue(iSelCJ, 30036, 0);
      GCanvas.writeRMSValue(nowUpdateCJTime, 29972, 0);
      GCanvas.SaveRMS();
      this.unlockLastCJ = false;
    }
    if (!GSPlay.fee.isActived(0)) {
      this.iSelCJ = 4;
    }
    getNumOfJieFa();
  }

  // 开始画地图
  private int MapX, MapY, focusX, focusY;
  private int iSelMapAddrForEffect;
  private int CloudCount, CloudFX; // 白云

  private void drawMap(Graphics g) {
    g.setColor(0x667788);
    g.fillRect(0, 0, 480, 800);
    drawAddr(g);
    drawClound(g);
    onTimerMap();
  }

  public void initDlg() {

  }

  public void closeDlg() {
    if (dlg != null) {
      dlg.close();
      dlg = null;
      System.gc();
    }
  }

  public void havePassedCJ(int type, int addrindex, int cjindex) {
    if (type == 0) {
      // finishAddr runs only on the first pass of slot 9, because the flag is tested before it is
      // set.
      if (cjindex == 9 && !havePassed[addrindex * 110 + cjindex]) {
        havePassed[addrindex * 110 + cjindex] = true;
        finishAddr(addrindex);
      } else {
        // Slots are addrindex*110 + cjindex; for example, address 2, slot 5 gives 225.
        havePassed[addrindex * 110 + cjindex] = true;
      }
      // Only slots up to 108 are opened this way.
      if (cjindex < 108) {
        openCJ(addrindex, cjindex + 1);
      }
    } else {
      havePassed[cjindex + 1 * 1100] = true;
      saveCanJu();
      GCanvas.SaveRMS();
    }
  }

  private void finishAddr(int index) {

  }

  private void openAddr(int index) {
    haveAddrOpened[index] = true;
    // Opening an address also opens its first slot. Selections store index+1.
    haveOpened[index * 110] = true;
    iSelAddr = index + 1;
    iSelBook = index + 1;
    iSelCJTen = 0;
    whenChangeCJAddr(index + 1);
    saveCanJu();
    GCanvas.SaveRMS();
  }

  private void openCJ(int index, int cj) {
    haveOpened[index * 110 + cj] = true;
    saveCanJu();
    GCanvas.SaveRMS();
  }

  private void drawPortCanJuLeft(int index, int y) {

  }

  private void drawPortCanJuRight(int index, int y) {

  }

  public void drawMapDlg(Graphics g) {// 任务对话用剧情
    drawMap(g);
    drawPortCanJuLeft(0, 735);
    // This runs every frame and assumes dlg is non-null. Once the dialog ends, address 0 opens and
    // the mode switches to 12.
    if (dlg.lineIndex >= 1) {
      drawPortCanJuRight(11, 735);
    }
    dlg.drawDlg1();
    dlg.keyPressDlg1(GCanvas.iKeyPress);

    GCanvas.AddBtnAndRemoveOld(-6, 0, 740, 480, 60);
    if (dlg.beEndDlg()) {
      openAddr(0);
      GSPlay.setMode(12, false);
    }
  }

  public void drawMapCJ_Simple(Graphics g) {// 普通残局还是确定剧情用
  }

  private int nowDWExper;

  // 教学
  public void drawPJFirst(Graphics g) {
    int offset = 2, y1 = 228;
    GCanvas.clearScreen(0xffffff);
    if (iCountPJ < 16) {// 棋盘缩放
      if (iCountPJ >= offset) {
        GSPlay.binEffect.loadRawTemp(21);
        g.drawImage(GSPlay.binEffect.imgImageTemp, 250, 406, 3);
      }
      if (iCountPJ >= 4) {
        GSPlay.binEffect.loadRawTemp(22);
        g.drawImage(GSPlay.binEffect.imgImageTemp, 190, 355, 3);
      }
      if (iCountPJ >= 6) {
        GSPlay.binEffect.loadRawTemp(23);
        g.drawImage(GSPlay.binEffect.imgImageTemp, 280, 432, 3);
      }
      if (iCountPJ >= 8) {
        GSPlay.binEffect.loadRawTemp(21);
        g.drawImage(GSPlay.binEffect.imgImageTemp, 180, 430, 3);
      }

      if (iCountPJ >= 10) {
        // Overlay alpha is 40 + 10*(count-10), giving 40 at frame 10 and 90 at frame 15.
        Functions.fillRect(0, 0, 480, 800, 0, 40
            + (((iCountPJ - 10) * 20) / offset));
      }
    } else if (iCountPJ < 76) {// 象 黑子 在棋盘左侧 车自动移动到移动找逃路处
                               // 单击车
      GCanvas.clearScreen(((iCountPJ >= 32 && iCountPJ < 34) || (iCountPJ >= 36 && iCountPJ < 38))
          ? 0xffffff : 0);
      if (iCountPJ >= 18 && iCountPJ < 20) {// 点击棋盘
        GSPlay.binTutorial.loadRawTemp(9);
        g.drawImage(GSPlay.binTutorial.imgImageTemp, 240, 0, 3);
      } else if (iCountPJ >= 20 && iCountPJ < 22) { // 点象
        GSPlay.binTutorial.loadRawTemp(9);
        g.drawImage(GSPlay.binTutorial.imgImageTemp, 240, 128, 33);
      } else if (iCountPJ >= 22 && iCountPJ < 24) { // 点象
        GSPlay.binTutorial.loadRawTemp(9);
        g.drawImage(GSPlay.binTutorial.imgImageTemp, 240, y1, 33);
      } else if (iCountPJ >= 24 && iCountPJ < 26) { // 点黑子
        GSPlay.binTutorial.loadRawTemp(9);
        g.drawImage(GSPlay.binTutorial.imgImageTemp, 240, 223, 33);
      } else if (iCountPJ >= 26) { // 再点象
        GSPlay.binTutorial.loadRawTemp(9);
        g.drawImage(GSPlay.binTutorial.imgImageTemp, 240, y1, 33);
        y1 += 103;
        // 有象逃跑
        if (iCountPJ >= 32 && iCountPJ < 34) {
          GSPlay.binTutorial.loadRawTemp(10);
          g.drawImage(GSPlay.binTutorial.imgImageTemp, 240, 309, 33);
        } else if (iCountPJ >= 34 && iCountPJ < 36) {
          GSPlay.binTutorial.loadRawTemp(10);
          g.drawImage(GSPlay.binTutorial.imgImageTemp, 240, y1, 33);
        } else if (iCountPJ >= 36 && iCountPJ < 38) {
          GSPlay.binTutorial.loadRawTemp(10);
          g.drawImage(GSPlay.binTutorial.imgImageTemp, 240, 326, 33);
        } else if (iCountPJ >= 38) {
          GSPlay.binTutorial.loadRawTemp(10);
          g.drawImage(GSPlay.binTutorial.imgImageTemp, 240, y1, 33);
          if (iCountPJ >= 42) {
            y1 += 80;
            if (iCountPJ < 48) {
              // The third hint fades in at 25, 50 and 75 over pairs of frames from 42, then shows
              // fully from 48.
              GSPlay.binTutorial.loadRawTemp(11, (byte) -1,
                  ((iCountPJ - 42) / offset + 1) * 25);
            } else {
              GSPlay.binTutorial.loadRawTemp(11);
            }
            g.drawImage(GSPlay.binTutorial.imgImageTemp, 240, y1, 33);
          }
        }
        // 上方飞入手指
        if (iCountPJ >= 28 && iCountPJ < 36) {
          // The finger image advances every two frames, showing images 12 to 15 over frames 28 to
          // 35.
          GSPlay.binTutorial.loadRawTemp((iCountPJ - 28) / offset + 12);
          g.drawImage(GSPlay.binTutorial.imgImageTemp, 240, y1 - 18, 33);
        }
      }

    }

    iCountPJ++;
    // After frame 76 the counter keeps rising, and the unlock overlay is drawn on every call.
    if (iCountPJ >= 76) {
      drawUnlockPJ(g, 0);
    }
  }

  public void drawGoldBG(Graphics g, int x, int y, int Aphla) {
    // Whichever caller loads binPianju first decides the load argument, which is 1 here and 23 in
    // drawUnlockPJ.
    if (GSPlay.binPianju == null) {
      GSPlay.binPianju = Bin.getBin("pianju", 1);
    }
    GSPlay.binPianju.loadRawTemp(22, (byte) -1, Aphla);
    g.drawImage(GSPlay.binPianju.imgImageTemp, x, y, 40);
    Functions.drawImage(GSPlay.binPianju.imgImageTemp, x, y, 36, 2);
    Functions.drawImage(GSPlay.binPianju.imgImageTemp, x, y, 20, 3);
    Functions.drawImage(GSPlay.binPianju.imgImageTemp, x, y, 24, 1);
  }

  /**
   * Eight copies of the image are drawn: four at distance r on the axes and four at r/2 on the
   * diagonals.
   */
  private void drawStartOut(Graphics g, Image img, int x, int y, int r) {
    g.drawImage(img, x, y - r, 3);
    g.drawImage(img, x, y + r, 3);
    g.drawImage(img, x - r, y, 3);
    g.drawImage(img, x + r, y, 3);
    g.drawImage(img, x - (r / 2), y - (r / 2), 3);
    g.drawImage(img, x + (r / 2), y + (r / 2), 3);
    g.drawImage(img, x - (r / 2), y + (r / 2), 3);
    g.drawImage(img, x + (r / 2), y - (r / 2), 3);
  }

  public boolean[] UnlockMJ;
  public int iSelCJ;

  public int getUnlockPJNum() {
    int temp = 0;
    for (int i = 0; i < UnlockMJ.length; i++) {
      if (UnlockMJ[i]) temp++;
    }
    return temp;
  }

  public void drawUnlockPJ(Graphics g, int unlocktype) {
    int y = 250;
    if (GSPlay.binPianju == null) {
      GSPlay.binPianju = Bin.getBin("pianju", 23);
    }
    GSPlay.binPianju.loadRawTemp((unlocktype == 0) ? 3 : 1);
    if (GSPlay.mode == 28) {
      GCanvas.clearScreen(0x000000);
    } else {
      Functions.fillRect(0, 0, 480, 800, 0, 70);
    }
    // Drop-in over frames 0 to 5: y = count*250/5 gives 0, 50, ... 250, so the seal lands exactly
    // on y.
    if (iCountUnlockPJ < 6) {// 开场吓人效果 从上方落到当前位置
      g.drawImage(GSPlay.binPianju.imgImageTemp, 240, iCountUnlockPJ * y / 5, 3);
    } else {
      if (iCountUnlockPJ < 10) {
        // 抖动
        g.drawImage(GSPlay.binPianju.imgImageTemp, 240, y
            - ((iCountUnlockPJ % 2 == 0) ? 5 : 0), 3);
      } else {
        // 中心扩散闪烁两次
        if (iCountUnlockPJ >= 10 && iCountUnlockPJ < 10 + 4) {
          drawGoldBG(g, 240, y, (iCountUnlockPJ - 10 + 1) * 25);
        } else if (iCountUnlockPJ < 17) {
          drawGoldBG(g, 240, y, (17 - iCountUnlockPJ) * 25);
        } else if (iCountUnlockPJ >= 17 && iCountUnlockPJ < 17 + 3) {
          drawGoldBG(g, 240, y, (iCountUnlockPJ - 17 + 2) * 25);
        } else if (iCountUnlockPJ < 23) {
          drawGoldBG(g, 240, y, (23 - iCountUnlockPJ) * 25);
        } else if (iCountUnlockPJ >= 23 && iCountUnlockPJ < 23 + 3) {
          drawGoldBG(g, 240, y, (iCountUnlockPJ - 23 + 2) * 25);
        } else if (iCountUnlockPJ < 28) {
          drawGoldBG(g, 240, y, (28 - iCountUnlockPJ) * 25);
        }

        // The same ramp is drawn again over the first layer.
        if (iCountUnlockPJ >= 10 && iCountUnlockPJ < 10 + 4) {
          drawGoldBG(g, 240, y, (iCountUnlockPJ - 10 + 1) * 25);
        } else if (iCountUnlockPJ < 17) {
          drawGoldBG(g, 240, y, (17 - iCountUnlockPJ) * 25);
        } else if (iCountUnlockPJ >= 17 && iCountUnlockPJ < 17 + 3) {
          drawGoldBG(g, 240, y, (iCountUnlockPJ - 17 + 2) * 25);
        } else if (iCountUnlockPJ < 23) {
          drawGoldBG(g, 240, y, (23 - iCountUnlockPJ) * 25);
        } else if (iCountUnlockPJ >= 23 && iCountUnlockPJ < 23 + 3) {
          drawGoldBG(g, 240, y, (iCountUnlockPJ - 23 + 2) * 25);
        } else if (iCountUnlockPJ < 28) {
          drawGoldBG(g, 240, y, (28 - iCountUnlockPJ) * 25);
        }

        GSPlay.binPianju.loadRawTemp((unlocktype == 0) ? 3 : 1);
        g.drawImage(GSPlay.binPianju.imgImageTemp, 240, y, 3);// 清晰的印章
      }
    }
    // The caption appears from frame 13 on, and only for unlock type 0.
    if (iCountUnlockPJ > 12 && unlocktype == 0) {
      String t;
      if (GSPlay.mode == 28) {
        t = "点击获取【" + D.PJName[0] + "】";
      } else {
        // In game mode 0 with iSelPianJu 0, the name at index 1 is shown until UnlockMJ[1] is set.
        // Otherwise unlockPJIndex picks the name.
        t = "获取新骗局【"
            + D.PJName[((GSPlay.GameMode == 0 && this.iSelPianJu == 0 && !UnlockMJ[1])
                ? 1 : unlockPJIndex)]
            + "】";
      }
      TextUtil.drawStringWithBorder(t, 240, 300, 17, 0xffffff,
          0);
    }

    // In mode 28, frames 26 to 28 fade to white with alpha 25*(count-25), giving 25, 50 and 75.
    // From frame 29 the screen is solid white.
    if (iCountUnlockPJ > 28 - 3 && GSPlay.mode == 28) {
      if (iCountUnlockPJ < 32 - 3) {// 渐变为白屏
        Functions.fillRect(0, 0, 480, 800, 0xffffff, 25
            * (iCountUnlockPJ - 25));
      } else {
        GCanvas.clearScreen(0xffffff);
      }
    }
    // The counter advances every frame, but from 25 it wraps back to 23, so frames 23 to 25 replay
    // the last glow pulse until a tap jumps it to 26. From there it runs 27 to 30, and the exit
    // block below resets it to 0.
    if (iCountUnlockPJ != 25) {
      iCountUnlockPJ++;
    } else {
      iCountUnlockPJ = 23;
    }
    // The full-screen button is only live during the 23 to 25 wait loop. Any key press moves
    // straight to the exit frames.
    if (iCountUnlockPJ >= 23 && iCountUnlockPJ <= 28 - 3) {
      GCanvas.AddBtnAndRemoveOld(55, 0, 0, 480, 800);
      if (GCanvas.iKeyPress != 0x0fffffff) {
        iCountUnlockPJ = 26;
        GCanvas.ClearBtn();
      }
    }
    // At frame 30 the follow-up runs once, and the counter restarts at 0 for the next use.
    if (iCountUnlockPJ >= 30) {
      if (unlocktype == 0) {
        if (GSPlay.mode == 28) {
          gs.setMode(26);
        } else if (GSPlay.mode == 6 && this.mode == 2) {
          // The guard keeps saveData from running again once the entry is already unlocked.
          if (!UnlockMJ[1]) {
            UnlockMJ[1] = true;
            saveData();
          }
        } else {
          iCountDW = -1;// 设置后续的对话
        }
      } else if (unlocktype == 1) {// 刚刚抢到爆料
        setNPC(8, D.PJBaoLiao[this.iSelPianJu]);
        iCountEnd++;
      }
      iCountUnlockPJ = 0;
    }
  }

}
