package st;
import com.dralatec.chessqq.R;
import com.dralatec.functions.Functions;
import com.dralatec.pub.GCanvas;
import com.dralatec.pub.Graphics;
import com.dralatec.pub.Sound;
import com.dralatec.text.TextUtil;

import st.channel.FeeConfig;

/**
 * Draws the rank map screen and advances its animation counters. iCountDW selects the phase, and
 * every phase is driven by repeated calls to this method.
 */
public class GameMain {
	private boolean needShowUnlockPJ=false;

	private int nowDWExper,nowDWToken,nowDWwinComb;

	private boolean[] dw_unlockpj;
	public static int DWLevel=0;
	public static int DWExper=1240;
	public static int DWToken=0;
	public static int DWwinComb=0;
	public int NumOfPlayDW;
	private int count1;
	private int showData;
	/**
	 * Phases of iCountDW: 0 or less is idle; 1..10 counts the progress number up, then totals; 11
	 * is a dimmed overlay state; 100 up to iAniOff*16+100 lights a star and levels up; 1000 up to
	 * iAniOff*8+1000 slides to the next map.
	 */
	public int iCountDW;
	private int iAniOff;
	private int XOffset;
	public static GSPlay gs;
	public void drawMapDW(Graphics g) {
		gs.drawBg(g);
		int xx=240,yy=135;
		GSPlay.binDuanwei.loadRawTemp(31);
		g.drawImage(GSPlay.binDuanwei.imgImageTemp, xx, yy, 33);
		gs.drawMarquee("段位争霸模式：对弈制胜，可点亮神兽星图，可提升段位等级。达到一定段位，还能解锁骗局揭秘中对应的骗局棋谱！3大神兽等待你的挑战！", 0,0, 480, 30, 5, 0xffffff);
		yy+=82;

		//勋章
		GSPlay.binDuanwei.loadRawTemp(0);
		g.drawImage(GSPlay.binDuanwei.imgImageTemp, xx-100, yy, 33);
		for(int i=0;i<6;i++){
			// Six medal slots. Slots up to getAILevel(DWLevel) use image 2 and sit 6 px higher
			// than the unlit ones.
			GSPlay.binDuanwei.loadRawTemp(i<=getAILevel(DWLevel)?2:1);
			g.drawImage(GSPlay.binDuanwei.imgImageTemp, xx-30+i*35, yy-(i<=getAILevel(DWLevel)?12:18), 33);
		}
		//星图
		yy+=319;
		// Each map holds 9 levels: levels 0-8 are map 0, 9-17 are map 1, and 18 and up are map 2.
		int iMapNums=DWLevel/9;

		if(iCountDW>1000){
			if(iCountDW<iAniOff*2+1000){
				// The old map slides left 30 px per frame. With iAniOff=10, frames 1001..1019 give
				// -30..-570.
				XOffset=(iCountDW-1000)*-30;
			}else if(iCountDW==iAniOff*2+1000){
				// At the midpoint the new map jumps to the right edge before sliding in.
				XOffset=480;
			}else if(iCountDW<=iAniOff*4+1000){
				// The new map slides from 480 back to 0. With iAniOff=10, frame 1030 gives 240 and
				// frame 1040 gives 0.
				XOffset=480-(iCountDW-1000-iAniOff*2)*480/(iAniOff*2);
			}
		}
		int xx1=0;
		if(DWLevel/9==0){
			xx1=XOffset+234;
		}else if(DWLevel/9==1){
			xx1=XOffset+234;
		}else{
			xx1=XOffset+238;
		}

		int yy1=0;
		if(DWLevel/9==0){
			yy1=396;
		}else if(DWLevel/9==1){
			yy1=396-12;
		}else{
			yy1=399;
		}

		GSPlay.binDuanwei.loadRawTemp(3+DWLevel/9);
		g.drawImage(GSPlay.binDuanwei.imgImageTemp, xx1, yy1, 3);//星兽

		int newStarNum;
		// The third map has only 7 stars. During the slide-out, 9 are kept so the previous map can
		// still be drawn.
		if(DWLevel>=18 && (iCountDW<=1000 || iCountDW>=iAniOff*2+1000) ){
			newStarNum=7;
		}else{
			newStarNum=9;
		}
		for(int i=0;i<newStarNum;i++){//星轮

			if(iCountDW>1000 && iCountDW<iAniOff*2+1000){
				// While sliding out, groups from the previous map (index offset -9) are drawn.
				GSPlay.drawSimpleGroup(GSPlay.sg,XOffset+240, 389, (byte)-1, 0, iMapNums*9-9+0+i);
			}else if(i<DWLevel%9 && iCountDW<iAniOff*2+1000){
				GSPlay.drawSimpleGroup(GSPlay.sg,XOffset+240, 389, (byte)-1, 0, iMapNums*9+0+i);
			}else if( i==DWLevel%9 ){
				if(iCountDW>=100 && iCountDW<iAniOff*16+100){
					if(iCountDW<iAniOff*2+100){
						GSPlay.drawSimpleGroup(GSPlay.sg,XOffset+240, 389, (byte)100, 0, iMapNums*9+0+i);
					}else if(iCountDW<iAniOff*4+100){
						GSPlay.drawSimpleGroup(GSPlay.sg,XOffset+240, 389, (byte)100, 0, iMapNums*9+0+i);
						GSPlay.drawSimpleGroup(GSPlay.sg,XOffset+240, 389, (byte)-1, (iCountDW-100-iAniOff*2)/iAniOff*30, 0, iMapNums*9+0+i);
					}else{
						GSPlay.drawSimpleGroup(GSPlay.sg,XOffset+240, 389, (byte)-1, 0, iMapNums*9+0+i);
					}
				}else{
					GSPlay.drawSimpleGroup(GSPlay.sg,XOffset+240, 389, (byte)100, 0, iMapNums*9+0+i);
					GSPlay.drawSimpleGroup(GSPlay.sg,XOffset+240, 389, (byte)5, GSPlay.iCount1[count1%10]*10, 0, iMapNums*9+0+i);
				}
			}else{
				GSPlay.drawSimpleGroup(GSPlay.sg,XOffset+240, 389, (byte)100, 0, iMapNums*9+0+i);
			}
		}

		for(int i=0;i<newStarNum;i++){

			// On the third map, star buttons are not registered during the slide-out, while 9
			// stars are being iterated.
			if(iCountDW<=1000 || iCountDW>=iAniOff*2+1000 || DWLevel<18 ){
				GCanvas.AddBtnAndRemoveOld(4096+i, D.AnimalPointer_Pos[iMapNums][i][0]-20-5,
						D.AnimalPointer_Pos[iMapNums][i][1]-20-5, 50, 50);
			}

			//连线
			if(iCountDW>1000 && iCountDW<iAniOff*2+1000){
				// A line joins star i to star i+1, so the last of 9 stars starts no line.
				if(i<8){
					g.setColor(0xbfc9);
					g.drawLine(D.AnimalPointer_Pos[iMapNums-1][i][0]+XOffset, D.AnimalPointer_Pos[iMapNums-1][i][1],
							D.AnimalPointer_Pos[iMapNums-1][i+1][0]+XOffset, D.AnimalPointer_Pos[iMapNums-1][i+1][1],3);
				}
			}else if(i+1<=(DWLevel<18?DWLevel%9:Math.min(DWLevel%9, 6)) ){
				g.setColor(0xbfc9);
				g.drawLine(D.AnimalPointer_Pos[iMapNums][i][0]+XOffset, D.AnimalPointer_Pos[iMapNums][i][1],
						D.AnimalPointer_Pos[iMapNums][i+1][0]+XOffset, D.AnimalPointer_Pos[iMapNums][i+1][1],3);
			}
			if(iCountDW>1000 && iCountDW<iAniOff*2+1000){
				GSPlay.binDuanwei.loadRawTemp(dw_unlockpj[iMapNums*9+i]?22:25);
				g.drawImage(GSPlay.binDuanwei.imgImageTemp, D.AnimalPointer_Pos[iMapNums-1][i][0]+XOffset,
						D.AnimalPointer_Pos[iMapNums-1][i][1],3);
			}else{
				if(i<=DWLevel%9 || (i==DWLevel%9+1 && iCountDW>iAniOff*2+100 && iCountDW<=iAniOff*14+100) ){
					if(i==DWLevel%9){
						GSPlay.binDuanwei.loadRawTemp(dw_unlockpj[iMapNums*9+i]?23:25);
					}else{
						GSPlay.binDuanwei.loadRawTemp(dw_unlockpj[iMapNums*9+i]?22:25);
					}
				}else {//未解锁星暗
					if(DWLevel<9){
						GSPlay.binDuanwei.loadRawTemp(dw_unlockpj[iMapNums*9+i]?23:19);
					}else if(DWLevel<18){
						GSPlay.binDuanwei.loadRawTemp(dw_unlockpj[iMapNums*9+i]?23:26);
					}else{
						GSPlay.binDuanwei.loadRawTemp(dw_unlockpj[iMapNums*9+i]?23:21);
					}
				}
				g.drawImage(GSPlay.binDuanwei.imgImageTemp, D.AnimalPointer_Pos[iMapNums][i][0]+XOffset,
						D.AnimalPointer_Pos[iMapNums][i][1],3);

				if(i>=(DWLevel%9) || (i==DWLevel%9+1 && iCountDW>iAniOff*2+100 && iCountDW<=iAniOff*14+100) ){
					if(dw_unlockpj[iMapNums*9+i]){
						drawStar(g, D.AnimalPointer_Pos[iMapNums][i][0]+XOffset,
								D.AnimalPointer_Pos[iMapNums][i][1] );
					}
				}

			}
			// The next star's unlock effect is stepped in iAniOff-frame slices after the light-up
			// starts at 100.
			if(i==DWLevel%9+1 && iCountDW>=100 && iCountDW<1000){
				if(iCountDW>=100 && iCountDW<iAniOff*2+100){
					// The first iAniOff frames show image 27, and the next iAniOff frames show 28.
					GSPlay.binDuanwei.loadRawTemp(27+(iCountDW-100)/iAniOff);
					g.drawImage(GSPlay.binDuanwei.imgImageTemp,
							D.AnimalPointer_Pos[iMapNums][i-1][0],D.AnimalPointer_Pos[iMapNums][i-1][1],3);
				}else if(iCountDW<iAniOff*3+100){
					GSPlay.binDuanwei.loadRawTemp(28);
					g.drawImage(GSPlay.binDuanwei.imgImageTemp,
							D.AnimalPointer_Pos[iMapNums][i-1][0],D.AnimalPointer_Pos[iMapNums][i-1][1],3);
					GSPlay.binDuanwei.loadRawTemp(27);
					g.drawImage(GSPlay.binDuanwei.imgImageTemp,
							D.AnimalPointer_Pos[iMapNums][i-1][0],D.AnimalPointer_Pos[iMapNums][i-1][1],3);
				}else if(iCountDW<iAniOff*4+100){
					GSPlay.binDuanwei.loadRawTemp(27);
					g.drawImage(GSPlay.binDuanwei.imgImageTemp,
							D.AnimalPointer_Pos[iMapNums][i-1][0],D.AnimalPointer_Pos[iMapNums][i-1][1],3);
					GSPlay.binDuanwei.loadRawTemp(20);
					drawStartOut(g,GSPlay.binDuanwei.imgImageTemp,
							D.AnimalPointer_Pos[iMapNums][i-1][0],D.AnimalPointer_Pos[iMapNums][i-1][1], 10);
				}else if(iCountDW<iAniOff*5+100){
					drawGoldBG(g,D.AnimalPointer_Pos[iMapNums][i-1][0],D.AnimalPointer_Pos[iMapNums][i-1][1],20);
					GSPlay.binDuanwei.loadRawTemp(20,(byte)-1,80);
					drawStartOut(g,GSPlay.binDuanwei.imgImageTemp,
							D.AnimalPointer_Pos[iMapNums][i-1][0],D.AnimalPointer_Pos[iMapNums][i-1][1], 20);
				}else if(iCountDW<iAniOff*6+100){
					drawGoldBG(g,D.AnimalPointer_Pos[iMapNums][i-1][0],D.AnimalPointer_Pos[iMapNums][i-1][1],40);
					GSPlay.binDuanwei.loadRawTemp(20,(byte)-1,60);
					drawStartOut(g,GSPlay.binDuanwei.imgImageTemp,
							D.AnimalPointer_Pos[iMapNums][i-1][0],D.AnimalPointer_Pos[iMapNums][i-1][1], 40);
				}

				else if(iCountDW<iAniOff*7+100){
					drawGoldBG(g,D.AnimalPointer_Pos[iMapNums][i-1][0],D.AnimalPointer_Pos[iMapNums][i-1][1],20);
				}else if(iCountDW<iAniOff*8+100){
					drawGoldBG(g,D.AnimalPointer_Pos[iMapNums][i][0],D.AnimalPointer_Pos[iMapNums][i][1],40);
				}else if(iCountDW<iAniOff*9+100){
					drawGoldBG(g,D.AnimalPointer_Pos[iMapNums][i][0],D.AnimalPointer_Pos[iMapNums][i][1],20);
				}
			}
		}


		for(int i=0;i<newStarNum;i++){
			// The bobbing pointer over the current star shows only while idle.
			if( (iCountDW<=1000 || iCountDW>=iAniOff*2+1000) && iCountDW<=0 && i==DWLevel%9 ){
				GSPlay.binComman.loadRawTemp(1);
				g.drawImage(GSPlay.binComman.imgImageTemp, D.AnimalPointer_Pos[iMapNums][i][0]+XOffset+GSPlay.iCount[(count1/2)%4]*2,
						D.AnimalPointer_Pos[iMapNums][i][1]+GSPlay.iCount[(count1/2)%4]*2,20);
			}
		}

		if(iCountDW>=iAniOff*6+100){
			GSPlay.drawSimpleGroup(GSPlay.sg,240, 400, (byte)-1, 0, iCountDW+25-100-iAniOff*6);
		}

		// Everything below, including the count1 tick, runs only in mode 10.
		if(GSPlay.mode==10){
		//段位框
		yy+=38;
		GSPlay.binDuanwei.loadRawTemp(7);
		xx=130+214;
		g.drawImage(GSPlay.binDuanwei.imgImageTemp, 130, yy,17);
		if(DWLevel<25)
		TextUtil.drawStringWithBorder("下一段位", 130, 647-8, 17, 0, 0xffffff);

		if(DWLevel<9){
			GSPlay.binDuanwei.loadRawTemp(9);
			g.drawImage(GSPlay.binDuanwei.imgImageTemp,xx, yy,17);
			GSPlay.binDuanwei.loadRawTemp(17);
			// Image 17 is cut into 9 strips, and the strip row is 8-DWLevel. For example, level 3
			// takes row 5, starting at height*5/9.
			Functions.drawPartImage(GSPlay.binDuanwei.imgImageTemp, xx-8, 580-2, 0, GSPlay.binDuanwei.imgImageTemp.getHeight()*(8-DWLevel)/9,
					GSPlay.binDuanwei.imgImageTemp.getWidth(), GSPlay.binDuanwei.imgImageTemp.getHeight()/9,20);
		}else if(DWLevel<18){
			if(DWLevel<16){
				GSPlay.binDuanwei.loadRawTemp(10);
				g.drawImage(GSPlay.binDuanwei.imgImageTemp,xx, yy,17);
				GSPlay.binDuanwei.loadRawTemp(17);
				// Levels 9..15 take row 15-DWLevel, so only rows 0..6 are used.
				Functions.drawPartImage(GSPlay.binDuanwei.imgImageTemp, xx-40, 580-2, 0, GSPlay.binDuanwei.imgImageTemp.getHeight()*(15-DWLevel)/9,
						GSPlay.binDuanwei.imgImageTemp.getWidth(), GSPlay.binDuanwei.imgImageTemp.getHeight()/9,24);
			}else{
				// Levels 16 and 17 use whole images 11 and 12.
				GSPlay.binDuanwei.loadRawTemp(DWLevel+11-16);
				g.drawImage(GSPlay.binDuanwei.imgImageTemp,xx, yy,17);
			}
		}else{
			{
				switch(DWLevel){
				case 18 :
				case 19 :
				case 22 :
					GSPlay.binDuanwei.loadRawTemp(13);
					// Image 13 holds four rows. Levels 18, 19 and 22 take rows 0, 1 and 3.
					Functions.drawPartImage(GSPlay.binDuanwei.imgImageTemp, xx, yy, 0, GSPlay.binDuanwei.imgImageTemp.getHeight()*(DWLevel==18?0:(DWLevel==19?1:3))/4,
							GSPlay.binDuanwei.imgImageTemp.getWidth(), GSPlay.binDuanwei.imgImageTemp.getHeight()/4,17);
					break;
				case 20 :
				case 21 :
				case 23 :
				case 24 :
				case 25 :
					// Levels 20, 21, 23, 24 and 25 share row 2 of image 13, plus one fifth of
					// image 14 selected by finalID 0..4.
					int finalID=(DWLevel==20?0:(DWLevel==21?1:(DWLevel==23?2:(DWLevel==24?3:(DWLevel==25?4:0)))));

					GSPlay.binDuanwei.loadRawTemp(13);
					Functions.drawPartImage(GSPlay.binDuanwei.imgImageTemp, xx, yy, 0, GSPlay.binDuanwei.imgImageTemp.getHeight()*2/4,
							GSPlay.binDuanwei.imgImageTemp.getWidth(), GSPlay.binDuanwei.imgImageTemp.getHeight()/4,17);

					GSPlay.binDuanwei.loadRawTemp(14);
					Functions.drawPartImage(GSPlay.binDuanwei.imgImageTemp, xx+38, yy, 0, GSPlay.binDuanwei.imgImageTemp.getHeight()*finalID/5,
							GSPlay.binDuanwei.imgImageTemp.getWidth(), GSPlay.binDuanwei.imgImageTemp.getHeight()/5,20);
					break;
				}
			}


		}

		if(DWLevel<25){
			// The count-up runs for frames 10 down to 1. When it reaches 0, totalDW() is called
			// exactly once.
			if(iCountDW>0 && iCountDW<=10 ){
				iCountDW--;
				if(DWLevel<9){
					// Experience rises by at least 1 per frame. For example, a gain of 35 rises 3
					// per frame, never past the new total.
					int speed=Math.max(1, nowDWExper/10);
					showData+=speed;
					if(showData>DWExper+nowDWExper){
						showData=DWExper+nowDWExper;
					}
				}else if(DWLevel<18){
					showData=DWToken+nowDWToken;
					if(showData<0)showData=0;
				}else{
					if(nowDWwinComb>0){
						showData=DWwinComb+nowDWwinComb;
					}else{
						// With no win-streak gain, the shown value falls by 1 per frame and stops
						// at 0.
						showData--;if(showData<0)showData=0;
					}
				}
				if(iCountDW==0){
					totalDW();
				}
			}
			if(iCountDW>=1000 && iCountDW<=iAniOff*8+1000){
				iCountDW++;
				// This equals iAniOff*8+1001. The slide ends at iAniOff*4+1000, is then held for
				// 4*iAniOff frames, and the counter returns to idle.
				if(iCountDW==iAniOff*4+1000+iAniOff*4+1){
					iCountDW=0;
				}
			}



			if(DWLevel>=9){
				xx+=20;
			}

			if(DWLevel<25){
				if(DWExper<100){
					// The text blinks: it is visible for 9 of every 15 frames.
					if((count1%15)<=8){
					TextUtil.drawStringWithBorder(
						((DWLevel<9?"经验 ":(DWLevel<18?"令牌  ":"连胜 "))+"      "+"/"+D.DWCondition[DWLevel]),
						220+(DWLevel>=9?30:0), 639, 20, 0,0xffffff );

					TextUtil.drawStringWithBorder(
							(""+showData), 292+(DWLevel>=9?30:0), 639, 20, 0xfe0316,0xffffff);
					}
				}else{
					TextUtil.drawStringWithBorder(
							((DWLevel<9?"经验 ":(DWLevel<18?"令牌  ":"连胜 "))+showData+"/"+D.DWCondition[DWLevel]),
							220+(DWLevel>=9?30:0), 639, 20, 0,0xffffff );
				}


			}

			if(iCountDW>=100 && iCountDW<=iAniOff*16+100){
				if(iCountDW<iAniOff*14+100){
					iCountDW++;
					// LevelUp() is called only once, on the frame the counter reaches
					// iAniOff*14+100. After that the counter stops and the unlock panel may show.
					if(iCountDW==iAniOff*14+100){
						LevelUp();
					}
				}else{
					if(needShowUnlockPJ){
						drawUnlockPJ(g, 0);
					}
				}


			}
		}else{
			GSPlay.binDuanwei.loadRawTemp(6);
			g.drawImage(GSPlay.binDuanwei.imgImageTemp, 240, 639+2, 17);
		}

		if(iCountDW==11){
		}
		GSPlay.drawSB(g, (byte)0, (iCountDW==11?(byte)-1:(byte)1) );

		// State 11 lies just above the 1..10 count-up range, so it never triggers the count-up.
		if(iCountDW==11 && GSPlay.mode==10){
			GSPlay.binDuanwei.loadRawTemp(30);
			g.drawImage(GSPlay.binDuanwei.imgImageTemp, 20, GSPlay.iCount[(count1/2)%4]*2+720,36);
		}else if(NumOfPlayDW==0 && DWLevel==1 && iCountDW<=0 ){
			GSPlay.binDuanwei.loadRawTemp(29);
			g.drawImage(GSPlay.binDuanwei.imgImageTemp, D.AnimalPointer_Pos[0][1][0]+60+35,
					D.AnimalPointer_Pos[0][1][1]-20+GSPlay.iCount[(count1/2)%4]*2,40);
		}


		if(!GSPlay.fee.isActived(0)){
			GCanvas.AddBtnAndRemoveOld(55, 35, 248, 280, 125);
			if(GCanvas.iKeyPress==55){
				GSPlay.fee.startCheckFee(0);
				// Returning here skips the rest of the frame, including input handling and the
				// count1 tick.
				return;
			}
		}

		if(iCountDW==11){
			Functions.fillRect(0, 0, 480, 800, 0, 60);
		}
		if(!FeeConfig.bActive ){
			GCanvas.AddBtnAndRemoveOld(52, 0, 0, 100, 100);
			GCanvas.AddBtnAndRemoveOld(58, 380, 0, 100, 100);
		}

		if( (iCountDW<=0 || iCountDW==11) && GSPlay.mode==10){
		// The button range matches newStarNum: 7 on the settled third map, and 9 otherwise.
		if(GCanvas.iKeyPress>=4096 && GCanvas.iKeyPress<4096+(DWLevel>=18 && (iCountDW<=1000 || iCountDW>=iAniOff*2+1000) ?7:9) ){
			if(iCountDW!=11){
			// Tapping an earlier star shows a message, except at level 25, which reopens mode 26.
			if((GCanvas.iKeyPress-4096)<DWLevel%9){
				if(DWLevel==25){
					gs.setMode(26);
				}else{
					gs.setError("此处星图已获取",15, D.AnimalPointer_Pos[iMapNums][GCanvas.iKeyPress-4096][0],
							D.AnimalPointer_Pos[iMapNums][GCanvas.iKeyPress-4096][1]-20);
				}

			}else if((GCanvas.iKeyPress-4096)==DWLevel%9){
				Sound.playShortSound(R.raw.se_btn);
				if(!GSPlay.fee.isActived(0)){
					GSPlay.fee.startCheckFee(0);
				}else{
					gs.setMode(26);
				}

			}else {
				gs.setError("条件未满足",15, D.AnimalPointer_Pos[iMapNums][GCanvas.iKeyPress-4096][0],
						D.AnimalPointer_Pos[iMapNums][GCanvas.iKeyPress-4096][1]-20);
			}
			}

		}else{
			keyPressMapDW();
		}
		}
		// count1 wraps before overflow so that the %4, %10 and %15 frame indices stay
		// non-negative.
		count1++;if(count1>=Integer.MAX_VALUE-1)count1=0;
		}
	}

}
