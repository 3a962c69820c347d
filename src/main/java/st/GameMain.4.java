package st;
import com.dralatec.chessqq.R;
import com.dralatec.functions.Functions;
import com.dralatec.pub.GCanvas;
import com.dralatec.pub.Graphics;
import com.dralatec.pub.Image;
import com.dralatec.pub.Sound;
import com.dralatec.text.TextUtil;

public class GameMain{
    public boolean openTealshop = false;
    public static int Tael;
	public static GSPlay gs;
	public int iSelCJ; // 当前选择的残局
	public boolean[] winPJ; // 是否胜利了
	
    public int ZhaZiChance;// 炸子机会

	public int functionUnlock;//招数提示是否解锁
	private int iCountFunc;//招数提示计数器
    public boolean showHand;//新手礼包动画
    
	private int ThinkTime;
	private int TimeTipJianZi;
	private int TimeTipJieFa;
	private boolean beEatLastTurn;
	private boolean isCJFailured;
	private int haveZhaziTipTimes;
	private boolean showTipZhaZi;
	private int offsetZhaZi;
	private int iCountXRPJ;
	public boolean[] UnlockJiefa;// 各局的解法是否解锁
	private int count_gm;
	private Image img;
	private int confirmID;
	protected int iSelGameMenu;
	protected int iSelPianJu;
    /**
     * 清除游戏资源
     */
	public void clearGameCache() {
        // Each resource is nulled after dispose, so a second call skips it and later null checks
        // see it gone.
        if (GSPlay.binRsr != null) {
            GSPlay.binRsr.dispose(true);
            GSPlay.binRsr = null;
        }

        if (GSPlay.binTutorial != null) {
            GSPlay.binTutorial.dispose(true);
            GSPlay.binTutorial = null;
        }

        if (GSPlay.binGame != null) {
            GSPlay.binGame.dispose(true);
            GSPlay.binGame = null;
        }

        if (GSPlay.binSmall != null) {
            GSPlay.binSmall.dispose(true);
            GSPlay.binSmall = null;
        }

        if (GSPlay.binGameMenu != null) {
            GSPlay.binGameMenu.dispose(true);
            GSPlay.binGameMenu = null;
        }
        img = null;
    }

    /**
     * 清除主游戏资源
     */
	public void clearGameMainBin() {
        // This also releases the result and effect resources, which clearGameCache keeps.
        clearGameCache();
        if (GSPlay.binResult != null) {
            GSPlay.binResult.dispose(true);
            GSPlay.binResult = null;
        }

        if (GSPlay.binEffect != null) {
            GSPlay.binEffect.dispose(true);
            GSPlay.binEffect = null;
        }

	}



    /**
     * 画游戏中的各类图标
     * @param g
     */
    private void drawGameMenuIcon(Graphics g) { // 游戏菜单按钮
        // Mode 203 shows no icons.
        if (GSPlay.mode == 203) {
            return;
        }

        GSPlay.binGame.loadRawTemp(8);
        final int off = 72;
        // With VIEW_SIZE 2 the icon and its touch area sit 72 px higher.
        g.drawImage(GSPlay.binGame.imgImageTemp, 480, 800 - (STA.VIEW_SIZE == 2 ? off : 0), 40);
        drawFunctions(g);

        // showHand is set only when iCountXRPJ is exactly 100 or 1000, and it is never cleared
        // here.
        if (functionUnlock == 1 && (iCountXRPJ == 100 || iCountXRPJ == 1000)) {
            showHand = true;

        }
        GCanvas.AddBtnAndRemoveOld(-7,420,720 -(STA.VIEW_SIZE == 2 ? off : 0),60,80);
    }

	
    public void backGame() {
        // This starts the menu's closing sequence, as key -7 does.
        iSelGameMenu = -1;
        count_gm = 10000;
    }

    /**
     * 游戏菜单
     * @param g
     */
    private void drawGameMenu(Graphics g) { // 游戏内菜单
        Functions.fillRect(0, 0, 480, 800, 0, 0x50);
        TextUtil.drawStringWithBorder("元宝：" + Tael, 240, 45,
    			17, true, 0xffffff, 0);
        // count_gm drives the open and close animation. At -1 or 0 and at 10002 only pieces 17 and
        // 16 are drawn. At 1 and 10001 piece 7 is added, and at 2 piece 8 is added too. From 3 to
        // 9999 the full menu is drawn, and at 10000 only the dimmed backdrop shows, so closing
        // replays the opening in reverse.
        if (count_gm < 1 || (count_gm >= 10002 && count_gm < 10003)) {
            GSPlay.binGameMenu.loadRawTemp(17);
            g.drawImage(GSPlay.binGameMenu.imgImageTemp, 240, 408, 40);
            Functions.drawImage(GSPlay.binGameMenu.imgImageTemp, 240, 408, 36, 2);

            GSPlay.binGameMenu.loadRawTemp(16);
            g.drawImage(GSPlay.binGameMenu.imgImageTemp, 240, 400, 24);
            Functions.drawImage(GSPlay.binGameMenu.imgImageTemp, 240, 400, 20, 2);

        } else {
            int dy;

            if (count_gm < 2 || (count_gm >= 10001 && count_gm < 10002)) {
                GSPlay.binGameMenu.loadRawTemp(7);
                g.drawImage(GSPlay.binGameMenu.imgImageTemp, 240, 400, 3);

                dy = GSPlay.binGameMenu.imgImageTemp.getHeight();

                GSPlay.binGameMenu.loadRawTemp(17);
                g.drawImage(GSPlay.binGameMenu.imgImageTemp, 240, 400 - dy / 2 + 8 + 5, 40);
                Functions.drawImage(GSPlay.binGameMenu.imgImageTemp, 240, 400 - dy / 2 + 8 + 5, 36, 2);

                GSPlay.binGameMenu.loadRawTemp(16);
                g.drawImage(GSPlay.binGameMenu.imgImageTemp, 240, dy / 2 + 400, 24);
                Functions.drawImage(GSPlay.binGameMenu.imgImageTemp, 240, dy / 2 + 400, 20, 2);
            } else if (!(count_gm >= 3 && (count_gm <= 10000 || count_gm >= 10001))) {
                GSPlay.binGameMenu.loadRawTemp(7);
                g.drawImage(GSPlay.binGameMenu.imgImageTemp, 240, 400, 3);

                GSPlay.binGameMenu.loadRawTemp(8);
                g.drawImage(GSPlay.binGameMenu.imgImageTemp, 240, 400, 3);

                dy = GSPlay.binGameMenu.imgImageTemp.getHeight();

                GSPlay.binGameMenu.loadRawTemp(17);
                g.drawImage(GSPlay.binGameMenu.imgImageTemp, 240, 400 - dy / 2 + 8 + 5, 40);
                Functions.drawImage(GSPlay.binGameMenu.imgImageTemp, 240, 400 - dy / 2 + 8 + 5, 36, 2);

                GSPlay.binGameMenu.loadRawTemp(16);
                g.drawImage(GSPlay.binGameMenu.imgImageTemp, 240, dy / 2 + 400, 24);
                Functions.drawImage(GSPlay.binGameMenu.imgImageTemp, 240, dy / 2 + 400, 20, 2);
            } else if (count_gm < 10000) {
                GSPlay.binGameMenu.loadRawTemp(7);
                g.drawImage(GSPlay.binGameMenu.imgImageTemp, 240, 406, 3);

                GSPlay.binGameMenu.loadRawTemp(8);
                g.drawImage(GSPlay.binGameMenu.imgImageTemp, 240, 406, 3);

                GSPlay.binGameMenu.loadRawTemp(9);
                g.drawImage(GSPlay.binGameMenu.imgImageTemp, 240, 397, 3);

                dy = GSPlay.binGameMenu.imgImageTemp.getHeight();

                GSPlay.binGameMenu.loadRawTemp(17);
                g.drawImage(GSPlay.binGameMenu.imgImageTemp, 240, 400 - dy / 2 + 8 + 3, 40);
                Functions.drawImage(GSPlay.binGameMenu.imgImageTemp, 240, 400 - dy / 2 + 8 + 3, 36, 2);

                GSPlay.binGameMenu.loadRawTemp(16);
                g.drawImage(GSPlay.binGameMenu.imgImageTemp, 240, dy / 2 + 400 - 3, 24);
                Functions.drawImage(GSPlay.binGameMenu.imgImageTemp, 240, dy / 2 + 400 - 3, 20, 2);

                final int dx = 148; // 菜单列距
                int y;

                // 绘制菜单
                y = 400 - dy / 2 + 10;

                GSPlay.binGameMenu.loadRawTemp(0);
                g.drawImage(GSPlay.binGameMenu.imgImageTemp, 400, y - 40, 24);
                
                // This touch area reports key -7, the same code that closes the menu below.
                GCanvas.AddBtnAndRemoveOld(-7,330,y - 50,80,80);
                
                y += 95;

                // Entries 0 to 3 form a 2x2 grid, 148 px apart across and 170 px down; for example
                // i = 3 sits at x = 314, y + 170. Every entry from 4 on shares one wide bar at y +
                // 308. A pressed entry (iKeyPress == 4096 + i) is drawn 5 px lower.
                for (int i = 0; i < C.GM_NUM; ++i) {
                    if (i < 4) {
                        GSPlay.binGameMenu.loadRawTemp(1);
                        g.drawImage(GSPlay.binGameMenu.imgImageTemp, 166 + ((i % 2 == 0) ? 0 : 1) * dx, y + ((i / 2) * 170) + (GCanvas.iKeyPress - 4096 == i ? 5 : 0), 3);

                        GSPlay.binGameMenu.loadRawTemp(i + 2);
                        g.drawImage(GSPlay.binGameMenu.imgImageTemp, 166 + ((i % 2 == 0) ? 0 : 1) * dx, y + (i / 2) * 170 + 20 + (GCanvas.iKeyPress - 4096 == i ? 5 : 0), 3);
                        GCanvas.AddBtnAndRemoveOld(4096 + i, 166 + ((i % 2 == 0) ? 0 : 1) * dx - 50, (i / 2) * 170 + y - 50, 100, 120);
                    } else {
                        GCanvas.AddBtnAndRemoveOld(4096 + i, 240 - 120, y + 308 - 50, 240, 100);
                        GSPlay.binGameMenu.loadRawTemp(13);
                        g.drawImage(GSPlay.binGameMenu.imgImageTemp, 240 + 15, y + 308 + (GCanvas.iKeyPress - 4096 == i ? 5 : 0), 3);

                        GSPlay.binGameMenu.loadRawTemp(14);
                        g.drawImage(GSPlay.binGameMenu.imgImageTemp, 240 + 15, y + 308 + (GCanvas.iKeyPress - 4096 == i ? 5 : 0), 3);

                        GSPlay.binGameMenu.loadRawTemp(15);
                        g.drawImage(GSPlay.binGameMenu.imgImageTemp, 240 + 15, y + 308 + (GCanvas.iKeyPress - 4096 == i ? 5 : 0), 3);

                        GSPlay.binGameMenu.loadRawTemp(i + 2);
                        g.drawImage(GSPlay.binGameMenu.imgImageTemp, 240, y + 308 + (GCanvas.iKeyPress - 4096 == i ? 5 : 0), 3);
                    }
                }

                // 不在游戏中时不处理按键，也不推进计数
                if (GSPlay.mode != 6) {
                    return;
                }
                // While a confirm box is up, menu keys are ignored. Every listed key first closes
                // the box; an unlisted key leaves it open.
                if (GSPlay.ShowConfirm) {
                    switch (GCanvas.iKeyPress) {
                    case -7:
                        gs.clearConfirm();
                        break;
                    case -6:
                    case -5:
                    case 55:
                        gs.clearConfirm();
                        if (gs.iSelConfirm == 0) {
                            if (iSelGameMenu == 1) {
                                if (GSPlay.GameMode == 1) {
                                    clearQiJu();
                                }
                                InitData(false);
                            } else { // 退出游戏
                                if (confirmID == 1) {
                                    saveData();
                                }
                                gs.setMode(27);
                            }
                        }
                        break;
                    // These are the confirm box's touch buttons: 36864 confirms, 36865 only closes
                    // the box.
                    case 36864:
                    case 36865:
                        gs.clearConfirm();
                        if ((GCanvas.iKeyPress - 36864) == 0) { // 确定
                            if (iSelGameMenu == 0) {
                                if (GSPlay.GameMode == 1) {
                                    clearQiJu();
                                }
                                InitData(false);
                                // This applies only in GameMode 0 without fee item 0. Restarting
                                // pian ju 0 or 1 sets winPJ[9] or winPJ[10] once and saves at
                                // once.
                                if (!GSPlay.fee.isActived(0) && GSPlay.GameMode == 0) {
                                    if (iSelPianJu < 2 && !winPJ[iSelPianJu + 9]) {
                                        winPJ[iSelPianJu + 9] = true;
                                        saveData();
                                    }
                                }
                            } else { // 退出游戏
                                if (confirmID == 0) {
                                    saveData();
                                }
                                // Each game mode returns to its own screen. Any other GameMode
                                // leaves mode unchanged, but the splash music restarts in every
                                // case.
                                switch (GSPlay.GameMode) {
                                    case 0:
                                        gs.setMode(24);
                                        break;
                                    case 1:
                                        gs.setMode(10);
                                        break;
                                    case 2:
                                        gs.setMode(12);
                                        break;
                                    case 3:
                                        gs.setMode(9);
                                        break;
                                }
                                Sound.loopMusic(R.raw.bgm_splash);
                            }
                        }
                        break;
                    }
                } else {
                    // Touch ids 4096 to 4352 are taken at once, even during the count_gm wait
                    // below.
                    if (GCanvas.iKeyPress >= 4096 && GCanvas.iKeyPress <= 4096 + 256) {
                        Sound.playShortSound(R.raw.se_btn); // 菜单按钮
                        iSelGameMenu = GCanvas.iKeyPress - 4096;
                        keyPress5_GameMenu();
                    }

                    // Key navigation waits until count_gm passes 5. A move resets it to 3, so the
                    // next two frames ignore keys.
                    if (count_gm > 5) {
                        switch (GCanvas.iKeyPress) {
                        case -7:
                            Sound.playShortSound(R.raw.se_btn); // 菜单按钮
                            iSelGameMenu = -1;
                            // This starts the closing sequence; the next frame shows step 10001.
                            count_gm = 10000;
                            break;
                        case -6:
                        case -5:
                        case 55:
                            Sound.playShortSound(R.raw.se_btn); // 菜单按钮
                            keyPress5_GameMenu();
                            break;
                        case -2:
                        case 58:
                            Sound.playShortSound(R.raw.se_btn); // 菜单按钮
                            iSelGameMenu = GCanvas.nextOption(iSelGameMenu, C.GM_NUM, true);
                            count_gm = 3;
                            break;
                        case -1:
                        case 52:
                            Sound.playShortSound(R.raw.se_btn); // 菜单按钮
                            iSelGameMenu = GCanvas.prevOption(iSelGameMenu, C.GM_NUM, true);
                            count_gm = 3;
                            break;
                        }
                    }
                }
            }
        }

        count_gm++;
        // Wrapping to 6 keeps an open menu below 10000, so a long stay never runs into the close
        // sequence. It also stays above 5, so keys keep working.
        if (count_gm == 9999) {
            count_gm = 6;
        } else if (count_gm == 10003) {
            keyPress5_GameMenu();
            count_gm = -1;
        }
    }
    /**
     * 判断本局解法是否已解锁
     * @return
     */
    private boolean isUnlockJiefa(){
    	boolean temp = false;
    	if(GSPlay.GameMode == 0){
    		temp = UnlockJiefa[iSelPianJu];
    	}else if(GSPlay.GameMode == 2){
    		temp = UnlockJiefa[iSelCJ+10];
    	}
    	return temp;
    }
    
    /**
     * This uses the same index layout as isUnlockJiefa; other game modes change nothing.
     */
    private void unlockJiefa(){
    	if(GSPlay.GameMode == 0){
    		UnlockJiefa[iSelPianJu] = true;
    	}else if(GSPlay.GameMode == 2){
    		UnlockJiefa[iSelCJ+10] = true;
    	}
    }

    /**
     * 画炸子机会
     * @param g
     */
    private void drawZhaZiChance(Graphics g){
    	if (STA.VIEW_SIZE == 2 && GSPlay.mode == 6) {
			drawZhaZiChanceMid(g);
			return;
		}
    	// One chance shows image 22 and more show 23; 0 or less draws nothing.
    	if(ZhaZiChance==1){
    		// offsetZhaZi must not be 0, since int % 0 throws. The icon flashes on two frames per
    		// cycle; with offsetZhaZi = 20 that is at iCountFunc % 20 = 16 and 18.
    		if((iCountFunc%offsetZhaZi == offsetZhaZi - 4 || iCountFunc%offsetZhaZi == offsetZhaZi - 2)){
    			GSPlay.binGame.loadRawTemp(22,(byte)5,100);
    		}else{
    			GSPlay.binGame.loadRawTemp(22);
    		}
			g.drawImage(GSPlay.binGame.imgImageTemp, 80, 725, 36);
		}else if(ZhaZiChance>1){
			if((iCountFunc%offsetZhaZi == offsetZhaZi - 4 || iCountFunc%offsetZhaZi == offsetZhaZi - 2)){
    			GSPlay.binGame.loadRawTemp(23,(byte)5,100);
			}else{
				GSPlay.binGame.loadRawTemp(23);
			}
			g.drawImage(GSPlay.binGame.imgImageTemp, 80, 725, 36);
		}
    }
    
    private void drawZhaZiChanceMid(Graphics g){
    	// Only the single-chance icon is scaled to 0.6 here. More chances are drawn as in
    	// drawZhaZiChance.
    	if(ZhaZiChance==1){
    		if((iCountFunc%offsetZhaZi == offsetZhaZi - 4 || iCountFunc%offsetZhaZi == offsetZhaZi - 2)){
    			GSPlay.binGame.loadRawTemp(22,(byte)5,100);
    		}else{
    			GSPlay.binGame.loadRawTemp(22);
    		}
			g.drawRegion(GSPlay.binGame.imgImageTemp, 0, 0,
					GSPlay.binGame.imgImageTemp.getWidth(),
					GSPlay.binGame.imgImageTemp.getHeight(), 0, 76, 685,
					36, 0.6f, 0.6f);
		}else if(ZhaZiChance>1){
			if((iCountFunc%offsetZhaZi == offsetZhaZi - 4 || iCountFunc%offsetZhaZi == offsetZhaZi - 2)){
    			GSPlay.binGame.loadRawTemp(23,(byte)5,100);
			}else{
				GSPlay.binGame.loadRawTemp(23);
			}
			g.drawImage(GSPlay.binGame.imgImageTemp, 80, 725, 36);
		}
    }

    /**
     * 画招数提示（箭头加对应功能图）
     */
    private void drawTishiFunc(int fun, int x, int y){
    	GSPlay.binTutorial.loadRawTemp(8);
    	// The bob offset steps every 2 frames through 4 entries of GSPlay.iCount, so that array
    	// needs at least 4 values. The function image moves with the arrow, 50 px above it.
    	GCanvas.g.drawImage(GSPlay.binTutorial.imgImageTemp, x, GSPlay.iCount[iCountFunc / 2 % 4] * 2 + y, 33);
    	GSPlay.binTutorial.loadRawTemp(fun + 3);
    	GCanvas.g.drawImage(GSPlay.binTutorial.imgImageTemp, x, y - 50 + GSPlay.iCount[iCountFunc / 2 % 4] * 2, 33);
    }
    
    private void resetFuncTip(){
    	// Clearing every trigger makes getFuncTipIndex return -1 until a new one is set.
    	haveZhaziTipTimes = 0;
    	showTipZhaZi = false;
    	beEatLastTurn = false;
    	isCJFailured = false;
    	ThinkTime = 0;
    }
    /**
     * 返回应该显示的提示，如果没有，返回-1
     * @return
     */
    private int getFuncTipIndex(){
    	int temp = -1;
    	// Tips show only when fee item 0 is active. The order sets priority: 炸子 0, then 解法 2
    	// (GameMode 2 only), then 被吃 1, then 思考时间 4. The think-time limits are strict, so a time
    	// equal to the limit shows nothing.
    	if(GSPlay.fee.isActived(0)){
    		if(showTipZhaZi)
    			temp = 0;
    		else if(GSPlay.GameMode == 2 && (isCJFailured || ThinkTime>TimeTipJieFa))
    			temp = 2;
    		else if(beEatLastTurn)
    			temp = 1;
    		else if(ThinkTime>TimeTipJianZi)
    			temp = 4;
    	}
    	return temp;
    }

	public void isOpenTealshop(Graphics g) {
		if(openTealshop)
			gs.paintTaelshop(g);
	}
}
