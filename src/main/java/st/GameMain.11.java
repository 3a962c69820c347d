package st;
import com.dralatec.chessqq.R;
import com.dralatec.functions.Functions;
import com.dralatec.pub.GCanvas;
import com.dralatec.pub.Graphics;
import com.dralatec.pub.Sound;
import com.dralatec.text.TextUtil;

public class GameMain {
	public static GSPlay gs;
	int iCountStar;	//用于动态星星的闪烁
	private int		showData;
	public static int		DWToken;	//代币
	public  static int		DWLevel =0;
	public  static int		DWExper =1240;
	public  static int		DWwinComb =0;
	public int		iCountDW;
	private int 	iCountTech;
	private boolean needShowUnlockPJ;	//是否需要显示解锁秘籍
	private int		unlockPJIndex;		//秘籍索引
	private int 	LevelOfJieFa;
	private int 	NumOfJieFa;
	public int 		iSelCJ;
	private int 	nowDWExper;					//当玩一把棋后清算这次的信息，然后由totalDW总算到上面那几个变量中
	private int 	nowDWToken;
	private int 	nowDWwinComb;
	public boolean unlockLastCJ;
	private int[] 	CJUpdateTime;
	public  boolean needUpdateCJ;
	private int 	count1;
	public boolean 	toJieFa,TutorialStatus[];
	private int		CanjuBeginType;
	private int[]	liziY;
	private int 	iCountXRPJ;
	public boolean UnlockMJ[];
	
	
	
	/**
	 * Draws a bobbing tutorial box of width W; any kind other than 0 or 1 draws no pointer.
	 */
	public void drawTechBox(Graphics g,int X,int Y,int W,int kind){
		iCountTech++;
		// Wraps early so the increment can never overflow to a negative, which would give negative
		// array indexes.
		if(iCountTech>=Integer.MAX_VALUE-1)iCountTech=0;
	
		//绘制背景
		int 	y=Y+GSPlay.iCount[iCountTech/2%4]*2;
		GSPlay.binTutorial.loadRawTemp(2);
		g.drawImage(GSPlay.binTutorial.imgImageTemp, X, y,20);
		Functions.drawImage(GSPlay.binTutorial.imgImageTemp, X+W, y,24,2);
		int W2=GSPlay.binTutorial.imgImageTemp.getWidth();
		GSPlay.binTutorial.loadRawTemp(1);
		int 	W1=GSPlay.binTutorial.imgImageTemp.getWidth();
		int 	H1=GSPlay.binTutorial.imgImageTemp.getHeight();

		// Fills only whole middle tiles; e.g. W=185, W2=20, W1=30 gives 4 tiles (120 px), leaving
		// a 25 px gap.
		for(int i=0;i<(W-W2*2)/W1;i++)
			g.drawImage(GSPlay.binTutorial.imgImageTemp, X+W2+W1*i, y,20);
		// One more tile placed flush against the right cap covers that leftover gap.
		g.drawImage(GSPlay.binTutorial.imgImageTemp, X+W-W2, y,24);

		//绘制指针
		GSPlay.binTutorial.loadRawTemp(0);
		switch(kind){
		case 0:
			g.drawImage(GSPlay.binTutorial.imgImageTemp,X+W-W2,y+H1-5,24);
			break;
		case 1:
			g.drawImage(GSPlay.binTutorial.imgImageTemp,X+W2,y+H1-5,20);
			break;
		}
	}
	public void drawMapCJ(Graphics g) {
		gs.drawBg(g);
		int 	y=135;
		GSPlay.binUi.loadRawTemp(23);
		Functions.drawPartImage(GSPlay.binUi.imgImageTemp, 240, y,0,GSPlay.binUi.imgImageTemp.getHeight()*3/10
				,GSPlay.binUi.imgImageTemp.getWidth(),GSPlay.binUi.imgImageTemp.getHeight()/10,33);
		TextUtil.drawStringWithBorder("残局数：5000",240, y+10, 17, true, 0xFF0000, 0xFFFFFF);

		y+=200;
		GSPlay.binUi.loadRawTemp(4);
		g.drawImage(GSPlay.binUi.imgImageTemp, 240, 330,33);		

		y+=78;
		// Pressing 55 nudges the button down 5 px; it is undone once its hit area is registered.
		if(GCanvas.iKeyPress==55)y+=5;
		GSPlay.binUi.loadRawTemp(8);
		g.drawImage(GSPlay.binUi.imgImageTemp, 240,y+22+17,36);
		
		Functions.drawImage(GSPlay.binUi.imgImageTemp, 241,y+22+17,40,2);
		GSPlay.binUi.loadRawTemp(9);
		// iSelCJ runs 0..719, so iSelCJ/80 picks one of 9 rows; e.g. 165 gives row 2.
		Functions.drawPartImage(GSPlay.binUi.imgImageTemp, 180,y+8,0,GSPlay.binUi.imgImageTemp.getHeight()*(iSelCJ/80)/9
				,GSPlay.binUi.imgImageTemp.getWidth(),GSPlay.binUi.imgImageTemp.getHeight()/9,40);
		GSPlay.binUi.loadRawTemp(10);
		g.drawImage(GSPlay.binUi.imgImageTemp, 164,y+8,36);
		GSPlay.binUi.loadRawTemp(14);
		// Number within the group, 1..80; e.g. 165 shows 6.
		drawCJNum(GSPlay.binUi.imgImageTemp, iSelCJ%80+1, 10, 363, y-40-25);
		
		GCanvas.AddBtnAndRemoveOld(55, 240-160, y+22-82-20, 320, 102);
		if(GCanvas.iKeyPress==55)y-=5;
		y+=55;
		GSPlay.binUi.loadRawTemp(6);
		g.drawImage(GSPlay.binUi.imgImageTemp, 240,y,17);
		GSPlay.binUi.loadRawTemp(11);
		Functions.drawPartImage(GSPlay.binUi.imgImageTemp, 304,y-5,0,GSPlay.binUi.imgImageTemp.getHeight()*LevelOfJieFa/4
				,GSPlay.binUi.imgImageTemp.getWidth(),GSPlay.binUi.imgImageTemp.getHeight()/4,17);

		//锦囊信息
		GSPlay.binUi.loadRawTemp(13);
		drawNumber(GSPlay.binUi.imgImageTemp, NumOfJieFa, 10, 357, y+48+15, 24);
		
		y+=130;
		GSPlay.binUi.loadRawTemp(24);
		g.drawImage(GSPlay.binUi.imgImageTemp, 240, y,17);

		this.getCJUpdateTime();
		GSPlay.binUi.loadRawTemp(15);
		drawNumber(GSPlay.binUi.imgImageTemp, CJUpdateTime[0], 10, 170, y+40+12, 24);
		drawNumber(GSPlay.binUi.imgImageTemp, CJUpdateTime[1], 10, 297, y+40+12, 24);
		
		GSPlay.drawSB(g, (byte)0, (byte)1);

		//残局更新或解锁时的粒子动画
		if(unlockLastCJ || needUpdateCJ || (liziY!=null && liziY[0]>700)){
			if(liziY[0]>400){
				Functions.fillRect(0, 0, 480, 900-liziY[0], 0, 50);
				Functions.fillRect(0, liziY[0]-100, 480, 900-liziY[0], 0, 50);		
			}
			this.drawLiZi(g);
			
			if(liziY[0]>700 && (unlockLastCJ || needUpdateCJ)){
				this.InitMapCJ(true);
			}
		}		

		// Tutorials run in order 6, 7, 8, and only while fee item 0 is active.
		if(GSPlay.fee.isActived(0) && (!TutorialStatus[6]|| !TutorialStatus[7]|| !TutorialStatus[8]))
		{
			if(!TutorialStatus[6])//第一个教程
			{
				int	W=185;
				int	X=240-W/2;
				int 	Y=178-3;
				GCanvas.AddBtnAndRemoveOld(-6, X, Y, W, 220);
				this.drawTechBox(g, X, Y, W,0);
				GSPlay.binTutorial.loadRawTemp(18);
				g.drawImage(GSPlay.binTutorial.imgImageTemp, 158,188
						+GSPlay.iCount[iCountTech/2%4]*2, 20);

				
				// Any key value other than 268435455 dismisses this tutorial.
				if (GCanvas.iKeyPress!= 268435455  ) {
					TutorialStatus[6] = true;
				}

				// Returns before keyPressMapCJ, so the dismissing press does nothing else.
				return;
			}
			else if(!TutorialStatus[7])//第二个教程
			{
				int	W=215;
				int	X=240-W/2;
				int 	Y=440;
				GCanvas.AddBtnAndRemoveOld(-6, X, Y, W, 220);
				this.drawTechBox(g, X, Y, W,0);
				GSPlay.binTutorial.loadRawTemp(19);
				g.drawImage(GSPlay.binTutorial.imgImageTemp, 143,470
						+GSPlay.iCount[iCountTech/2%4]*2, 20);

				
				if (GCanvas.iKeyPress!= 268435455  ) {
					TutorialStatus[7] = true;
				}

				return;
			}
			else if(!TutorialStatus[8])//第三个教程
			{
				int	W=215;
				int	X=240-W/2;
				int Y=140;
				GCanvas.AddBtnAndRemoveOld(-6, X, Y, W, 220);
				this.drawTechBox(g, X, 170, W,0);
				GSPlay.binTutorial.loadRawTemp(20);
				g.drawImage(GSPlay.binTutorial.imgImageTemp, 143,183
						+GSPlay.iCount[iCountTech/2%4]*2, 20);
				// Only -6 or 55 dismisses this one, and with no return the same press still
				// reaches keyPressMapCJ.
				if (GCanvas.iKeyPress== -6 || GCanvas.iKeyPress== 55 )
					TutorialStatus[8] = true;
				
			}
		}
		// The arrow keeps showing from the second tutorial onward.
		if(TutorialStatus[7]){
			//箭头
			count1++;
			if(count1>=Integer.MAX_VALUE-1)count1=0;
			GSPlay.binComman.loadRawTemp(1);
			g.drawImage(GSPlay.binComman.imgImageTemp, 310+GSPlay.iCount[count1/2%4]*2
					, 400+GSPlay.iCount[count1/2%4]*2, 20);
		}
		
		keyPressMapCJ();
	}
	
	private void keyPressMapCJ(){
		switch (GCanvas.iKeyPress) {
		case -7:
			Sound.playShortSound(R.raw.se_btn);
			gs.setMode(2);
			break;
		case -4:
		case 56:
			iSelCJ+=80;
			// Snaps to the start of the next group; e.g. 165+80=245 becomes 240.
			iSelCJ=iSelCJ/80*80;	//对齐到80的整数倍
			// 640 is the first entry of the last group.
			if(iSelCJ>640)iSelCJ=640;	//每次加80，最大是640
			getNumOfJieFa();
			break;
		case -3:
		case 54:
			iSelCJ-=80;
			// Java division truncates toward zero, so 40-80=-40 becomes 0 here.
			iSelCJ=iSelCJ/80*80;
			if(iSelCJ<0)iSelCJ=0;
			getNumOfJieFa();
			break;
		case -2:
		case 58:
			iSelCJ++;
			// 719 is the last entry of the last group.
			if(iSelCJ>=719)iSelCJ=719;
			getNumOfJieFa();
			break;
		case -1:
		case 52:
			iSelCJ--;
			if(iSelCJ<0)iSelCJ=0;
			getNumOfJieFa();
			break;
		case -6:
		case -5:
		case 55:
			Sound.playShortSound(R.raw.se_btn);
			// Without fee item 0 this shows a tip, whereas the map key handler starts a fee check
			// instead.
			if(!GSPlay.fee.isActived(0)){
				gs.setError(D.Tip_ForDW,30);
				break;
			}
			gs.setMode(26);
			break;
		default:
			break;
		}
	}
	
	public void beginCanJu(int CanjuBeginType1){
		CanjuBeginType = CanjuBeginType1;
		iCountXRPJ=-1;
		// Types below 3 clear toJieFa and begin the game with 2; all other types use 0.
		if(CanjuBeginType<3)toJieFa=false;
		gs.beginGame(CanjuBeginType<3?2:0);
	}
	
	private void keyPressMapDW(){
		switch (GCanvas.iKeyPress) {
		case -7:
			Sound.playShortSound(R.raw.se_btn);
			gs.setMode(2);
			break;
		case 52:
			DWLevel--;
			if(DWLevel<0)DWLevel=0;
			break;
		case 58:
			DWLevel++;
			// DWLevel stays within 0..25.
			if(DWLevel>=25)DWLevel=25;
			break;				
		case -6:
		case -5:
		case 55:
			Sound.playShortSound(R.raw.se_btn);
			if(!GSPlay.fee.isActived(0)){
				GSPlay.fee.startCheckFee(0);
				break;
			}			
			gs.setMode(26);
			break;
		default:
			break;
		}
	}	

	public void drawMapDW_Simple(Graphics g) {
		
		keyPressMapDW();
	}

	private void totalDW(){
		// Levels 0-8 count experience, 9-17 tokens and 18 and up the win streak; iCountDW=100
		// marks the goal as reached.
		if(DWLevel<9){
			DWExper+=nowDWExper;
			if(DWExper>=D.DWCondition[DWLevel]){
				iCountDW=100;
			}				
		}
		else if(DWLevel<18){
			DWToken+=nowDWToken;
			// A negative nowDWToken can bring the total below zero, so it is clamped.
			if(DWToken<0)DWToken=0;
			if(DWToken>=D.DWCondition[DWLevel]){
				iCountDW=100;
			}				
		}
		else{
			DWwinComb+=nowDWwinComb;
			// At level 25 the streak no longer triggers a level-up.
			if(DWwinComb>=D.DWCondition[DWLevel]&&DWLevel<25){
				iCountDW=100;
			}
		}
		saveData();
	}
	
	private void LevelUp(){
		DWLevel++;
		
		switch(DWLevel){
		case 2:
			unlockPJIndex=2;
			// The flag is set only on a first unlock; the levels not listed clear it.
			if(!UnlockMJ[unlockPJIndex]){
				UnlockMJ[unlockPJIndex]=true;
				needShowUnlockPJ=true;
			}
			break;
		case 5:
			unlockPJIndex=3;
			if(!UnlockMJ[unlockPJIndex]){
				UnlockMJ[unlockPJIndex]=true;
				needShowUnlockPJ=true;
			}	
			break;
		case 8:
			unlockPJIndex=4;
			if(!UnlockMJ[unlockPJIndex]){
				UnlockMJ[unlockPJIndex]=true;
				needShowUnlockPJ=true;
			}	
			break;
		case 12:
			unlockPJIndex=5;
			if(!UnlockMJ[unlockPJIndex]){
				UnlockMJ[unlockPJIndex]=true;
				needShowUnlockPJ=true;
			}	
			break;
		case 16:
			unlockPJIndex=6;
			if(!UnlockMJ[unlockPJIndex]){
				UnlockMJ[unlockPJIndex]=true;
				needShowUnlockPJ=true;
			}	
			break;
		case 18:
			unlockPJIndex=7;
			if(!UnlockMJ[unlockPJIndex]){
				UnlockMJ[unlockPJIndex]=true;
				needShowUnlockPJ=true;
			}
			break;
		case 22:
			unlockPJIndex=8;
			if(!UnlockMJ[unlockPJIndex]){
				UnlockMJ[unlockPJIndex]=true;
				needShowUnlockPJ=true;
			}
			break;
		default:
			needShowUnlockPJ=false;
			break;
		
		}
		
		System.out.println("升级后，段位等级 ========= "+DWLevel);
		System.out.println("是否需要显示获取秘籍 =============== "+needShowUnlockPJ);
		// Each new level starts its streak from zero.
		DWwinComb=0;
		// Picks the counter matching the new level's tier.
		showData=DWLevel<9?DWExper:DWLevel<18?DWToken:DWwinComb;
		saveData();
		if(!needShowUnlockPJ){
			// Entering a new tier (9 or 18) sets iCountDW to 1000; otherwise it is 0.
			if(DWLevel==9)
				iCountDW=1000;
			else if(DWLevel==18)
				iCountDW=1000;
			else
				iCountDW=0;
		}
	}
	
	private void drawStar(Graphics g,int X,int Y){

		int 	turn=50;
		int   offset=4;
		// iCountStar%50/4 gives phases 0..12 of 4 frames each; phases 0, 3 and 9-12 draw nothing.
		// For example, 30 gives phase 7.
		if(iCountStar%turn/offset==1){
			GSPlay.binDuanwei.loadRawTemp(27);
			g.drawImage(GSPlay.binDuanwei.imgImageTemp,X+5, Y+5, 3);
		}
		else if(iCountStar%turn/offset==2){
			GSPlay.binDuanwei.loadRawTemp(28);
			g.drawImage(GSPlay.binDuanwei.imgImageTemp,X+5, Y+5, 3);
		}
		else if(iCountStar%turn/offset==4){
			GSPlay.binDuanwei.loadRawTemp(27);
			g.drawImage(GSPlay.binDuanwei.imgImageTemp,X-2, Y-10, 3);
		}
		else if(iCountStar%turn/offset==5){
			GSPlay.binDuanwei.loadRawTemp(28);
			g.drawImage(GSPlay.binDuanwei.imgImageTemp,X-2, Y-10, 3);
		}
		else if(iCountStar%turn/offset==6 || iCountStar%turn/offset==8){
			GSPlay.binDuanwei.loadRawTemp(27);
			g.drawImage(GSPlay.binDuanwei.imgImageTemp,X-12, Y, 3);
		}
		else if(iCountStar%turn/offset==7){
			GSPlay.binDuanwei.loadRawTemp(21);
			g.drawImage(GSPlay.binDuanwei.imgImageTemp,X-12, Y, 3);
		}
		iCountStar++;
		if(iCountStar>=Integer.MAX_VALUE-1)iCountStar=0;
	}	
}
