package st;

import com.dralatec.bin.Bin;
import com.dralatec.chessqq.R;
import com.dralatec.functions.Functions;
import com.dralatec.pub.GCanvas;
import com.dralatec.pub.Graphics;
import com.dralatec.pub.Image;
import com.dralatec.pub.Sound;
import com.dralatec.text.TextContainer;
import com.dralatec.text.TextPainter;
import com.dralatec.text.TextUtil;
import java.util.Calendar;
import java.util.Date;

public class GameMain {
	public static GSPlay gs;

	public static int Tael;
	private int CJUpdateTime[];
	private int LevelOfJieFa ;
	public int NPCid;
	private int NumOfJieFa;
	public boolean openTealshop = false;

	public boolean jiesuoTishi = true;
	public boolean[] UnlockMJ;
	public boolean[] winPJ;

	public int iSelCJ;
	public boolean toJieFa;
	public boolean showSelected;
	public TextContainer txtCTech;
	public TextPainter txtPTech;
	private int PJIntroStart;
	public int PJIntro_X;
	public int PJIntro_H;
	private int iCountNPC;
	public int iCountDW;
	public boolean[]TutorialStatus;
	protected int iSelPianJu;
	protected int iSelGameMenu;
	private int count1;
	/**
	 * Draws the 3x3 selection grid for the nine entries and handles its keys. Entry i owns button
	 * id 4096+i.
	 */
	public void drawPJSel(Graphics g) {
		gs.drawBg(g);
		int y = 135;
		int wh = y + 157;
		GCanvas.ClearBtnAre();
		// A value of -2 fakes one press of button 4098 (entry 2) and then drops to -1, so it fires
		// on a single frame only.
		if(GSPlay.iCountPen==-2){
			GCanvas.iKeyPress=4098;
			GSPlay.iCountPen=-1;
		}
		int dx = 140;
		int dy = 182;
		int x = 240 - dx;
		for (int i = 0; i < 9; i++) {
			// While showSelected is on, the chosen entry is left out of the grid.
			if (showSelected&&i==iSelPianJu) {
				continue;
			}
			// unlocked (or currently unlockable) entries use image 3, locked ones image 4
			if (UnlockMJ[i] || (i == 2 && winPJ[1]&&!GSPlay.fee.isActived(0)) || (i > 2 && !GSPlay.fee.isActived(0) && TutorialStatus[4])) {
				GSPlay.binPianju.loadRawTemp(3);
			} else {
				GSPlay.binPianju.loadRawTemp(4);			
			}
			Image imgImage = GSPlay.binPianju.imgImageTemp;
			// Grid cell centre is x = i%3*140+100 and y = i/3*182+292. For i=4 that gives (240,
			// 474). The pressed cell is drawn 5 px lower.
			int x1 = i % 3 * dx + 100;
			int y1 = i / 3 * dy + 292+(i==GCanvas.iKeyPress-4096?5:0);
			g.drawImage(imgImage, x1, y1+(i == 2 && GSPlay.iCountPen < -1?5: 0), 33);
			String name = D.PJName[i];
			x1 = i % 3 * dx + 100;
			y1 = i / 3 * dy + 292 - 5+(i==GCanvas.iKeyPress-4096?5:0);
			TextUtil.drawStringWithBorder(name, x1, y1+(i == 2 && GSPlay.iCountPen < -1?5: 0), 17, 0, 0xFFFFFF);

			// The hit box is 130x160 and starts 65 px left of and 125 px above the cell's anchor
			// point.
			GCanvas.AddBtnAndRemoveOld(4096 + i,
					i % 3 * dx + 100 - 45 - 20, i / 3 * dy + 292
							- 85 - 40, 130, 160);
		}
		GSPlay.binUi.loadRawTemp(23);
		// Draws only the fifth of ten equal horizontal strips of image 23, starting at
		// height*4/10.
		Functions.drawPartImage(GSPlay.binUi.imgImageTemp,
				240, 135, 0, GSPlay.binUi.imgImageTemp.getHeight() * 4 / 10,
				GSPlay.binUi.imgImageTemp.getWidth(),
				GSPlay.binUi.imgImageTemp.getHeight() / 10, 33);
		if (!showSelected) {
		}
        GSPlay.drawSB(g, (byte)-1, (byte)1);
		// Keys are ignored while an NPC dialog (NPCid > 0) or an error message is showing.
		if (NPCid > 0 || gs.errorCount > 0) {
		} else {
		    if (GCanvas.iKeyPress >= 4096 && GCanvas.iKeyPress < 4096 + 9) {
				Sound.playShortSound(R.raw.se_btn);
				iSelPianJu = GCanvas.iKeyPress - 4096;
				gs.setMode(24);
			}
				switch (GCanvas.iKeyPress) {
				case -7:
					gs.setMode(2);
					Sound.playShortSound(R.raw.se_btn);
					break;
				case -6:
				case -5:
				case 55:
					gs.setMode(24);
					Sound.playShortSound(R.raw.se_btn);
					break;
				case -2:
				case 58:
					iSelPianJu = GCanvas.nextOption(iSelPianJu,
							9, true);
					break;
				case -1:
				case 52:
					iSelPianJu = GCanvas.prevOption(iSelPianJu,
							9, true);
					break;
				case 51:
					gs.setMode(23);
					break;
				case 53:
					gs.setMode(24);
					break;
				}
			
			// Wraps the animation counter before it can overflow.
			count1++;
			if(count1>=Integer.MAX_VALUE-1)
				count1=0;
		}
	}

	/**
	 * Starts a new NPC dialog. It resets the slide animation and wraps the text into a 440x120
	 * box. The text objects are created only on first use.
	 */
	public void setNPC(int tid, String tstring) {
		iCountNPC = 0;
		PJIntroStart = 0;
		NPCid = tid;
		if (txtCTech == null) {
			txtCTech = new TextContainer();
			txtPTech = new TextPainter();
		}
		txtCTech.setText(tstring);
		txtCTech.setColor(0,0x00FFFFFF);
		txtCTech.splitByRect(440, 120
				, "|", "@", false);
	}

	/**
	 * iCountNPC runs 0..5 to slide the panel in, then waits on the text, then runs 1000..1005 to
	 * slide it out. At 1006 the dialog's follow-up step runs and saveTutorial is called.
	 */
	public void paintNPC(Graphics g) {
		if (NPCid <= 0) {
			return;
		}
		if (GSPlay.binTutorial == null) {
			GSPlay.binTutorial = Bin.getBin("tutorial", 24);
		}
		Functions.fillRect(0, 0, 480, 800, 0x000000, 70);
		GCanvas.ClearBtnAre();
		
		Functions.fillRect(0, 600,
				480, 130, 0xFFFFFF, 75);
		// iCountNPC < 6: slide in, >= 1000: slide out, otherwise show the text
		if (iCountNPC < 6) {
			GSPlay.binTutorial.loadRawTemp(16);
			// The panel slides in at x = -150, -120 … 0, moving 30 px per frame.
			g.drawImage(GSPlay.binTutorial.imgImageTemp, iCountNPC * 30 - 150,
                    600, 36);
			iCountNPC++;
		} else if (iCountNPC >= 1000) {
			GSPlay.binTutorial.loadRawTemp(16);
			// The panel slides out at x = 0, -30 … -150.
			g.drawImage(GSPlay.binTutorial.imgImageTemp, 0 - (iCountNPC- 1000 )
							* 30, 600, 36);
			iCountNPC++;
			// Each handled id clears NPCid, so the dialog ends and the follow-up runs only once.
			if (iCountNPC >= 1006) {
				switch (NPCid) {
				case 1:
                    NPCid = -1;
                    TutorialStatus[0] = true;

					break;
				case 2:
                    NPCid = -1;
                    iSelPianJu = 1;
                    gs.setMode(26);
                    TutorialStatus[1] = true;

					break;
				case 3:
                    NPCid = -1;

					break;
				case 8:
                    NPCid = -1;
                    TutorialStatus[2] = true;

					break;
				case 9:
                    NPCid = -1;
                    iCountDW = 10;
					break;
				case 10:
                    NPCid = -1;
                    GSPlay.fee.startCheckFee(0);
					break;
				case 11:
                    NPCid = -1;
                    TutorialStatus[9] = true;
                    setMode(6);
                    iSelGameMenu = 4;
                    gs.setMode(8);
                    gs.iSelSettingTitle = 3;
                    break;
                case 12:
                    NPCid = -1;
                    TutorialStatus[10] = true;
					break;

				}
				saveTutorial();
			}
		} else {
			// Confirm keys are mapped to -2, so they act the same as tapping the full-screen
			// button.
			if ((GCanvas.iKeyPress==55)
					|| GCanvas.iKeyPress == -6
					|| GCanvas.iKeyPress == -5
					) {
				GCanvas.iKeyPress = -2;
			}
			GSPlay.binTutorial.loadRawTemp(16);
			g.drawImage(GSPlay.binTutorial.imgImageTemp, 0,
					600, 36);
			g.setColor(0);
			txtPTech.drawText(txtCTech, 20, 605, 20, true,
					5, true, true, 3, null);
				// The whole screen is one button while text is showing.
				GCanvas.AddBtnAndRemoveOld(-2, 0, 0, 480, 800);

			// Only a tap on the last page starts the slide-out. Earlier pages are left to the text
			// painter to turn.
			if (txtCTech.getCurPage(false, 1) >= txtCTech.getPage(false, 1)) {
				if (GCanvas.iKeyPress == -2) {
					iCountNPC = 1000;
					GCanvas.ClearBtn();
				}
			} else {
					// bouncing "more text" arrow
					int x1 = 470;
					// The "more text" arrow bounces by looking up iCount with count1/4%4, which
					// changes every 4 frames.
					int y1 = 598 - GSPlay.iCount[(count1/4)%4] * 2;
					int dx = 8;
					g.setColor(0);
					g.fillTriangle(x1, y1, x1 - dx, y1 - dx, x1 + dx, y1 - dx);
					count1++;
					if(count1>=Integer.MAX_VALUE-1)
						count1=0;
				
			}
		}
		// For NPC 8 the pointer is drawn at one spot on the first frame, another on the second,
		// and a third from then on.
		if (NPCid == 8) {
            GSPlay.binPianju.loadRawTemp(1);
            if (iCountNPC < 1)
                g.drawImage(GSPlay.binPianju.imgImageTemp,250, 330, 40);
            else
                if (iCountNPC < 2)
                	g.drawImage(GSPlay.binPianju.imgImageTemp,300, 400, 40);
                else g.drawImage(GSPlay.binPianju.imgImageTemp,475, 600, 40);

		}
	}
	
    /**
     * Draws the detail page for the selected entry and handles its three buttons: 4096 centre,
     * 4097 left, 4098 right.
     */
    public void drawPJIntro(Graphics g) {
       	boolean lockPJ;
		if(UnlockMJ[iSelPianJu]){
			lockPJ=false;
		}else{
			lockPJ=true;
		}
        gs.drawBg(g);
        int y = 135;
        GSPlay.binPianju.loadRawTemp(18);
        // The title is strip iSelPianJu of nine equal strips in image 18.
        Functions.drawPartImage(GSPlay.binPianju.imgImageTemp,
                240, y, 0,
                GSPlay.binPianju.imgImageTemp.getHeight() * iSelPianJu / 9,
                GSPlay.binPianju.imgImageTemp.getWidth(),
                GSPlay.binPianju.imgImageTemp.getHeight() / 9,
                33);
        y += 20;
        GSPlay.binPianju.loadRawTemp(19);
        g.drawImage(GSPlay.binPianju.imgImageTemp, 38, y, 20);
        int w = GSPlay.binPianju.imgImageTemp.getWidth();
        switch (iSelPianJu) {
            case 0:
            case 1:
                GSPlay.binPianju.loadRawTemp(8);
                g.drawImage(GSPlay.binPianju.imgImageTemp,
                		38 + w, y, 20);
                break;
            default:
                GSPlay.binPianju.loadRawTemp(6);
                g.drawImage(GSPlay.binPianju.imgImageTemp,
                		38 + w, y, 20);
                int w1 = GSPlay.binPianju.imgImageTemp.getWidth();
                GSPlay.binPianju.loadRawTemp(7);
                // Entries 2..8 use strips 0..6 of image 7.
                Functions.drawPartImage(
                        GSPlay.binPianju.imgImageTemp,
                		38 + w + w1, y, 0,
                        (iSelPianJu - 2)
                                * GSPlay.binPianju.imgImageTemp
                                .getHeight() / 7,
                        GSPlay.binPianju.imgImageTemp.getWidth(),
                        GSPlay.binPianju.imgImageTemp.getHeight() / 7,
                        20);
                break;
        }
        y += 35;
        Functions.fillRect(25,y,
                430, 255, 0x84CBC8, 50);
        gs.txtCHelp.setColor(0,0);
    	gs.txtPHelp.drawText(gs.txtCHelp, PJIntro_X, 200, 20);        
		y = 20 + 190+PJIntro_H;
		int x=92;
		int y1 = y + 73 + 50;
		// Lock overlays are drawn only when the entry is locked and not in either exception that
		// drawPJSel also treats as open. The exceptions are entry 2 after winning entry 1, and
		// entries above 2 once TutorialStatus[4] is set, both only while fee 0 is not activated.
		if(lockPJ&&(iSelPianJu!=2||GSPlay.fee.isActived(0)||!winPJ[1])&&(iSelPianJu<=2||GSPlay.fee.isActived(0)||!TutorialStatus[4])){
			GSPlay.binPianju.loadRawTemp(13);
			g.drawImage(GSPlay.binPianju.imgImageTemp, x, y1, 17);
				GSPlay.binComman.loadRawTemp(2);
				g.drawImage(GSPlay.binComman.imgImageTemp,x, y1, 3);
			x=386;
			GSPlay.binPianju.loadRawTemp(15);
			g.drawImage(GSPlay.binPianju.imgImageTemp, x, y1, 17);
				GSPlay.binComman.loadRawTemp(2);
				g.drawImage(GSPlay.binComman.imgImageTemp,x, y1, 3);
			x=240;
			GSPlay.binPianju.loadRawTemp(11);
			g.drawImage(GSPlay.binPianju.imgImageTemp, x, y, 17);
				GSPlay.binComman.loadRawTemp(2);
				g.drawImage(GSPlay.binComman.imgImageTemp,x, y+10, 3);
		}else{
			if(iSelPianJu==2&&!GSPlay.fee.isActived(0)&&!TutorialStatus[4]){
				GSPlay.binPianju.loadRawTemp(13);
				g.drawImage(GSPlay.binPianju.imgImageTemp, x, y1, 17);
					GSPlay.binComman.loadRawTemp(2);
					g.drawImage(GSPlay.binComman.imgImageTemp,x, y1, 3);
				
			}else{
				GSPlay.binPianju.loadRawTemp(12);
				g.drawImage(GSPlay.binPianju.imgImageTemp, x, y1, 17);
			}
            GSPlay.binPianju.loadRawTemp(14);
            g.drawImage(GSPlay.binPianju.imgImageTemp, 386, y1, 17);
            GSPlay.binPianju.loadRawTemp(10);
            g.drawImage(GSPlay.binPianju.imgImageTemp, 240, y, 17);
		}
		if(!GSPlay.fee.isActived(0)&&!TutorialStatus[3]&&iSelPianJu==2&&winPJ[1]){
            GSPlay.binComman.loadRawTemp(1);
            if(!TutorialStatus[11]){
            	g.drawImage(GSPlay.binComman.imgImageTemp,
            			230 + GSPlay.iCount[count1/2%4] * 2,
                       50 +y + 35+ GSPlay.iCount[count1/2%4] * 2, 20);
            }else{
				g.drawImage(GSPlay.binComman.imgImageTemp, 
						400 + GSPlay.iCount[count1/2%4] * 2,
						50 +y + 68+70+ GSPlay.iCount[count1/2%4] * 2, 20);
            }
		}
		// The buttons are registered only in mode 24, so other modes drawing this page get no hit
		// areas.
		if(GSPlay.mode==24){
            GCanvas.AddBtnAndRemoveOld(4096,
                   105, y, 270, 105);
            GCanvas.AddBtnAndRemoveOld(4097, 0, y1, 150, 100);
            GCanvas.AddBtnAndRemoveOld(4098, 480 - 150, y1, 150, 100);
        	if (lockPJ&&GSPlay.fee.isActived(0)) {
                GSPlay.drawSB(g, (byte)6, (byte)-1);
                GSPlay.binPianju.loadRawTemp(21);	
                g.drawImage(GSPlay.binPianju.imgImageTemp,
                        140 + GSPlay.iCount[count1/2%4] * 2,
                        800-43, 6);
                GSPlay.binPianju.loadRawTemp(0);
                g.drawImage(GSPlay.binPianju.imgImageTemp, 475,
                		800-5, 40);
           	    GCanvas.AddBtnAndRemoveOld(-7, 480-75,
            	   800-40, 75, 40);
            }
        	else{
             	GSPlay.drawSB(g, (byte)-1, (!GSPlay.fee.isActived(0)&&iSelPianJu==2&&!TutorialStatus[3]&&winPJ[1])?(byte)-1:(byte)1);
            }
        	count1++;
		if(count1>=Integer.MAX_VALUE-1)
			count1=0;
        System.out.print("openTealshop==========="+openTealshop);
        if(openTealshop){
            gs.paintTaelshop(g);        	
        }
		// While fee 0 is not activated, these branches return early, so the general switch below
		// never runs for them.
		if(!GSPlay.fee.isActived(0)){
			// after this tutorial step every button leads to the fee check
			if(TutorialStatus[4]){
				if (GCanvas.iKeyPress >= 4096
						&& GCanvas.iKeyPress < 4096 + 3) {
					Sound.playShortSound(R.raw.se_btn);
					GSPlay.fee.startCheckFee(0);
					return;
				}
				if(GCanvas.iKeyPress == -7){
					Sound.playShortSound(R.raw.se_btn);
					gs.setMode(22);
					GCanvas.ClearBtn();
				}
				return;
			}
			// Entry 2 after winning entry 1: the left button stays locked. The right button plays
			// the tutorial game until TutorialStatus[3] is set, and after that it starts the fee
			// check.
			if(iSelPianJu==2&&winPJ[1]){
				if(GCanvas.iKeyPress == 4096){
					gs.setMode(23);
					Sound.playShortSound(R.raw.se_btn);
					return;
				}
				if(GCanvas.iKeyPress == 4097){
					gs.setError("当前骗局未解锁，请继续努力", 30);
					Sound.playShortSound(R.raw.se_btn);
					return;
				}
				if(GCanvas.iKeyPress != 4098 && GCanvas.iKeyPress != 55){
					return;
				}
				Sound.playShortSound(R.raw.se_btn);
				if(!TutorialStatus[3]){
					toJieFa = false;
					gs.setMode(26);
					return;
				}
				GSPlay.fee.startCheckFee(0);
				return;
			}
		}
		switch (GCanvas.iKeyPress) {
        case -7:
        	Sound.playShortSound(R.raw.se_btn);
        	gs.setMode(22);
        	GCanvas.ClearBtn();
        	break;
        // Quick unlock. It is offered only after jiesuoTishi is cleared; before that, the key just
        // shows which entries must be played first.
        case -6:
            if (lockPJ) {
            	Sound.playShortSound(R.raw.se_btn);
            	System.out.println("jiesuoTishi==快速解锁骗局======" + jiesuoTishi);
            	if (!jiesuoTishi) {
            		// The balance is checked before subtracting, so this path never makes Tael
            		// negative. The unlock is saved right away.
            		if (Tael >= 2000) {
            			Sound.playShortSound(R.raw.se_func);
            			Tael -= 2000;
            			UnlockMJ[iSelPianJu] = true;
            			saveData();
            			setMode(24);
            			gs.setError("-2000元宝",15,240, 720);
            			break;
            		}
            		System.out.print("快速解锁");
            		openTealshop = true;
            		break;
            	}
            	if(UnlockMJ[1]) {
            		gs.setError("请先挑战德皇出奔", 30);
            		break;
            	}
            	gs.setError("请先挑战骗局揭秘、德皇出奔", 30);
            }
            break;
        case -5:
        case 55:
		case 4098:
			Sound.playShortSound(R.raw.se_btn);	
        	if(lockPJ){
        		gs.setError("当前骗局未解锁，请继续努力", 30);
        		break;
        	}
			// toJieFa tells mode 26 which kind of game to start: false from the right button, true
			// from the left.
			toJieFa = false;
        	gs.setMode(26);
            break;
		case 4096:
			Sound.playShortSound(R.raw.se_btn);	
        	if(lockPJ){
        		gs.setError("当前骗局未解锁，请继续努力", 30);
        		break;
        	}
			gs.setMode(23);
			break;
		case 4097:
				Sound.playShortSound(R.raw.se_btn);	
	        	if(lockPJ){
	        		gs.setError("当前骗局未解锁，请继续努力", 30);
	        		break;
	        	}
				toJieFa = true;
	        	gs.setMode(26);
			break;
		}
	}
  }
    
	/**
	 * Text page for the selected entry. In mode 24 it uses PJTitle, otherwise PJTitle1. -7 returns
	 * to GSPlay.prevmode.
	 */
	public void drawPJBaoLiao(Graphics g) {
		gs.drawBg(g);
		    int y = 135;
	        GSPlay.binPianju.loadRawTemp(16);
	        g.drawImage(GSPlay.binPianju.imgImageTemp, 240, y, 33);
	        y+=40;
	        if(GSPlay.mode==24)
	        	TextUtil.drawStringWithBorder(D.PJTitle[iSelPianJu],
	                    240, y, 17, 0xFF0000, 0xFFFFFF);
	        else
	        	TextUtil.drawStringWithBorder(D.PJTitle1[iSelPianJu],
	                    240, y, 17, 0xFF0000, 0xFFFFFF);
	        gs.txtCHelp.setColor(0xFFFFFF,0);
	    	gs.txtPHelp.drawText(gs.txtCHelp, 15, 225, 20);	        
		GSPlay.drawSB(g, (byte)-1, (byte)1);
		switch (GCanvas.iKeyPress) {
		case -7:
			Sound.playShortSound(R.raw.se_btn);	
			gs.setMode(GSPlay.prevmode);	
			break;
		case -2:
		case 58:
			iSelPianJu = GCanvas.nextOption(iSelPianJu, 9, true);
        	// Switching entry reloads the text, using PJIntro1 in mode 23 and PJIntro2 otherwise,
        	// and rewraps it to 460x525.
        	gs.txtCHelp.setText(GSPlay.mode==23?
        			D.PJIntro1[iSelPianJu]:D.PJIntro2[iSelPianJu]);
        	gs.txtCHelp.splitByRect(460, 525);
			break;
		case -1:
		case 52:
			iSelPianJu = GCanvas.prevOption(iSelPianJu, 9, true);
        	gs.txtCHelp.setText(GSPlay.mode==23?
        			D.PJIntro1[iSelPianJu]:D.PJIntro2[iSelPianJu]);
        	gs.txtCHelp.splitByRect(460, 525);
			break;
		}
	}

		/**
		 * Returns the time left until midnight as {hours, minutes} and also stores it in
		 * CJUpdateTime. At 14:20 that is (60-20)%60 = 40 minutes and 24-14-1 = 9 hours, so 9h40m.
		 */
		private int[] getCJUpdateTime(){
			int[] temp=new int[2];
			Calendar time=Calendar.getInstance();
			time.setTime(new Date());
			// The %60 turns a whole hour into 0 minutes instead of 60. At 14:00 it gives 0
			// minutes, and the hour is not reduced, so the result is 10h0m.
			temp[1]=(60-time.get(Calendar.MINUTE))%60;
			temp[0]=24-time.get(Calendar.HOUR_OF_DAY)-(time.get(Calendar.MINUTE)==0?0:1);
			return CJUpdateTime=temp;
		}		
        /**
         * Sets NumOfJieFa to one less than the array length and sorts it into LevelOfJieFa 0..3.
         * The selection index is reduced modulo 80 first.
         */
        private void getNumOfJieFa(){   
    		int count=iSelCJ%80;
    		NumOfJieFa = readCanjuJiefa("",count).length-1;
    		// Levels by count: 0..5 gives 0, 6..10 gives 1, 11..20 gives 2, anything above gives
    		// 3. An 8-element array gives 7, so level 1.
    		if(NumOfJieFa<=5){
    			LevelOfJieFa=0;
    		}else if(NumOfJieFa<=10){
    			LevelOfJieFa=1;
    		}else if(NumOfJieFa<=20){
    			LevelOfJieFa=2;
    		}else {
    			LevelOfJieFa=3;
    		}
        }	
}
