package st;

import chess.Position;

import com.dralatec.chessqq.R;
import com.dralatec.functions.Functions;
import com.dralatec.pub.GCanvas;
import com.dralatec.pub.Graphics;
import com.dralatec.pub.Image;
import com.dralatec.pub.Sound;
import com.dralatec.text.TextUtil;

public class GameMain {


	protected int iSelPianJu;
	public int mode; 
	public static int timer;
	private int sqSrc;
	private int sqSelected;
	private byte ResultID;
	int movingChessFreme;
	private int iCountXRPJ;

	private int thinkCount;//电脑思考的指示
	private int liziJiShuQi;
	private int DstY;
	private int DstX;
	private int SrcY;
	private int SrcX;
	private int HandToX;
	private int HandToY;

	private int KuangMoveCount;
	private int ChessMoveCount;
	private int ChessMoveMaxCount;
	
	private boolean flipped;

	
	public  static int DWLevel=0;
	public  static int DWwinComb = 0;
	

	private int MapOffsetY;
	private int KuangX;
	private int KuangY;
	private int KuangCount;
	
	private boolean beEating;
	private int EffectCount;
	private int movingChess;

	
	private int iCountZhaZi;
	private int haveZhaziTipTimes;
	private int NumberSelf;
	private int NumberPC;
	public int Theme;

	private int UsableWidth;
	private int UsableHeight;
	private int cursorX;
	private int cursorY;
	public boolean bMoveTip;
	private byte[] squares;
	private Position pos;
	
	private void XRPJ()
	{
		// A negative counter is clamped to 0, which starts the intro animation in
		// drawXianRuPianju.
		if(!needXRPJ )return;
		if(iCountXRPJ<0)
			iCountXRPJ = 0;
	}

	public void drawBase(Graphics g) {
		// 画棋盘和执行动画
		drawKuang(g);
		
		if(mode==52 || mode == 73){
			if(beEating){
				drawEffect_Eat(g);
			} else if(pos.checked()){
				
			} else {
				drawEffect_LuoZi(g);
			}
		}
		
		drawChess(g, 0);
		
		drawEffect_ZhaZi(g);
		
		if(mode!=52&&mode!=73)
			drawXianRuPianju(g);
		
		
		if(GSPlay.GameMode==0&&iSelPianJu>=1){
			GSPlay.binPianju.loadRawTemp(18);
			// The strip holds nine equal rows and iSelPianJu picks one, so it must stay below 9.
			Functions.drawPartImage(GSPlay.binPianju.imgImageTemp, 240,50, 0,
					GSPlay.binPianju.imgImageTemp.getHeight() * iSelPianJu/9,
					GSPlay.binPianju.imgImageTemp.getWidth(),GSPlay.binPianju.imgImageTemp.getHeight()/9,17);
		}else if(GSPlay.GameMode==1)
		{
			TextUtil.drawStringWithBorder("电脑智能："+XiangqiConfig.AI_Name[getAILevel(DWLevel)], 480, 45, 24,false, 0, 0xffffff,0);
		}
		if(!GSPlay.fee.isActived(0)&&GSPlay.GameMode==0&& iSelPianJu==0)
		{
			if(NumberSelf>=4&&ResultID==0){
				int x=242,y=186;
				GSPlay.binTutorial.loadRawTemp(17);
				g.drawImage(GSPlay.binTutorial.imgImageTemp, x+GSPlay.iCount[GSPlay.count1/2%4]*2, (STA.VIEW_SIZE==2?(y-30):y)+GSPlay.iCount[GSPlay.count1/2%4]*4, 20);
			}
			GSPlay.count1++;
			if(GSPlay.count1>=Integer.MAX_VALUE-1)GSPlay.count1=0;
		}
	}

	public static void drawCircel(Graphics g,int x,int y,int r,int color)
	{
		g.setColor(color);
		g.drawArc(x-r, y-r, r*2,r*2,0,360);
	}
	
	private boolean showTipZhaZi;
	
	private void drawXianRuPianju(Graphics g) {

		
		// A negative counter means the intro is not running, and 100 or above means it has
		// finished; 100 and 1000 still show the final image.
		if (iCountXRPJ < 0 || iCountXRPJ >= 100) {
			if(iCountXRPJ == 100 || iCountXRPJ == 1000){
				GSPlay.binTutorial.loadRawTemp(23);
				g.drawImage(GSPlay.binTutorial.imgImageTemp, 352, 80, 40);
			}
			return;
		}
		int x = 240;
		int y = 325;
		MapOffsetY = 0;
		int offset=2;
		int space=offset*10;
			
		if(iCountXRPJ>=6&&iCountXRPJ<=space){
			//描述在中央正方形上
			int i=0;
			if(iCountXRPJ>=8)
				i=1;
			GSPlay.binTutorial.loadRawTemp(21+i);
			g.drawImage(GSPlay.binTutorial.imgImageTemp, x, y+
					((iCountXRPJ/offset ==5 || iCountXRPJ/offset ==7 ) ? 10:0),
					33);
		}else if(iCountXRPJ>=space&&iCountXRPJ<26){
			//正方形变小消失
			GSPlay.binTutorial.loadRawTemp(21,(byte)-1,75-(iCountXRPJ-20)*25/offset);
			g.drawImage(GSPlay.binTutorial.imgImageTemp, x, y,
					33);
		}
		if (iCountXRPJ>=24)
			if (iCountXRPJ < 28) {
				GSPlay.binTutorial.loadRawTemp(23);
				g.drawImage(GSPlay.binTutorial.imgImageTemp, x, y,
						33);
			}
			else if (iCountXRPJ < 30) {
				GSPlay.binTutorial.loadRawTemp(23);
				g.drawImage(GSPlay.binTutorial.imgImageTemp, 225, 195,
						33);
			}
			else if (iCountXRPJ < 32) {
				GSPlay.binTutorial.loadRawTemp(23);
				g.drawImage(GSPlay.binTutorial.imgImageTemp, 265, 115,
						33);
			}
			else if (iCountXRPJ < 34) {
				GSPlay.binTutorial.loadRawTemp(23);
				g.drawImage(GSPlay.binTutorial.imgImageTemp, 352, 75,
						40);
			}
			else if(iCountXRPJ>=34)
			{
				GSPlay.binTutorial.loadRawTemp(23);
				g.drawImage(GSPlay.binTutorial.imgImageTemp, 352, 80,
						40);	
			}
		// Frames 0..7 show images 12,12,13,13,14,14,15,15; frames 8..11 show 14,14,15,15.
		if(iCountXRPJ<8){
			//显示相入帮助
			GSPlay.binTutorial.loadRawTemp(iCountXRPJ/offset + 12);
			g.drawImage(GSPlay.binTutorial.imgImageTemp, x, y,
					33);
		}else if(iCountXRPJ<12){
			//相入帮助消失
			GSPlay.binTutorial.loadRawTemp((iCountXRPJ-4)/offset + 12);
			g.drawImage(GSPlay.binTutorial.imgImageTemp, x, y,
					33);
		}
		
		// The board shakes on frames 4, 5, 8 and 9.
		if(iCountXRPJ/offset==2||iCountXRPJ/offset==4)
			MapOffsetY = 5;
		iCountXRPJ++;
		// After frame 36 the counter parks at 100 so later calls draw only the final image, and
		// play resumes in mode 49 or 70.
		if(iCountXRPJ>36)
		{
			iCountXRPJ=100;
			needXRPJ=false;
			setMode(mode==73?49:70);
		}
	}

	private void drawPCThinking(Graphics g) {
		g.drawImage(GSPlay.binSmall.loadRawTemp(4),240,420,33);
		int w=GSPlay.binSmall.loadRawTemp(4).getWidth();
		for (int i = 0; i < thinkCount; i++) {
			g.drawImage(GSPlay.binSmall.loadRawTemp(5),240+w/2+(GSPlay.binSmall.loadRawTemp(5).getWidth()+4)*i,410,36);
		}
		thinkCount++;
		// Shows up to five dots, then restarts from none.
		thinkCount %= 6;
	}
	private void drawHandMove(Graphics g, int type) {
		// This local mode shadows the field, so setMode below receives 62 or 72 from the switch
		// rather than the current mode.
		int handx=0,handy=0,mode=0;
		switch (type) {
		case 0:
			// 人下 手从底拿棋子去走
			handx = 240;
			handy = 800+10;
			mode=62;
			break;
		case 1:
			// 电脑下,手从上面拿棋子去走
			handx =240;
			handy = -10;
			mode=72;
			break;
		}
		GSPlay.binSmall.loadRawTemp(3);
		if (ChessMoveCount > ChessMoveMaxCount)
			g.drawImage(GSPlay.binSmall.imgImageTemp, HandToX-handx+handx, HandToY-handy+handy+10,20);
		else
			g.drawImage(GSPlay.binSmall.imgImageTemp, (HandToX-handx) * ChessMoveCount
					/ ChessMoveMaxCount+handx, (HandToY-handy) * ChessMoveCount
					/ ChessMoveMaxCount + handy+10, 20);

		ChessMoveCount++;
		if (ChessMoveCount > ChessMoveMaxCount+2) 
			setMode(mode);
	}
	private void drawSwap(Graphics g) {
		// 逐行刷新棋子，结束后轮到电脑
		drawLiZi(g);
		// Rows are refreshed from the centre outward, two per step. This method only reads
		// liziJiShuQi and changes mode once it reaches 15.
		switch (liziJiShuQi) {
		case 4:
			UpdatePos(4);
			UpdatePos(5);
			break;
		case 6:
			UpdatePos(3);
			UpdatePos(6);
			break;
		case 8:
			UpdatePos(2);
			UpdatePos(7);
			break;
		case 10:
			UpdatePos(1);
			UpdatePos(8);
			break;
		case 12:
			UpdatePos(0);
			UpdatePos(9);
			break;
		}
		if (liziJiShuQi >= 15)
			setMode(70);
	}

	private void drawBegin(Graphics g) {
		// 开始游戏时的动画，逐行刷新棋子，结束后开始对局
		drawLiZi(g);
		// Rows fill from the centre outward; the game begins once liziJiShuQi reaches 15.
		switch (liziJiShuQi) {
		case 4:
			UpdatePos(4);
			UpdatePos(5);
			break;
		case 6:
			UpdatePos(3);
			UpdatePos(6);
			break;
		case 8:
			UpdatePos(2);
			UpdatePos(7);
			break;
		case 10:
			UpdatePos(1);
			UpdatePos(8);
			break;
		case 12:
			UpdatePos(0);
			UpdatePos(9);
			break;
		}
		if (liziJiShuQi >= 15)
			Begin();
	}

	private void drawEffect(Graphics g) {
		if(pos.checked())
			if(!beEating)
				drawEffect_Jiang(g);
	}
	
	private void drawEffect_Jiang(Graphics g)
	{
		MapOffsetY = 0;
		int offset=2;
		// The board shakes on frames 4, 5, 8 and 9, and vibration starts only once, on frame 4.
		if(EffectCount/offset==2||EffectCount/offset==4){
			MapOffsetY = 10;
			if(EffectCount==4)vibrate(500L);
		}
		GSPlay.binEffect.loadRawTemp(21);
		g.drawImage(GSPlay.binEffect.imgImageTemp, 250, 380+26,
				3);
		GSPlay.binEffect.loadRawTemp(22);
		g.drawImage(GSPlay.binEffect.imgImageTemp, 190, 329+26,
				3);
		GSPlay.binEffect.loadRawTemp(23);
		g.drawImage(GSPlay.binEffect.imgImageTemp, 280, 406+26,
				3);
		GSPlay.binEffect.loadRawTemp(21);
		g.drawImage(GSPlay.binEffect.imgImageTemp, 180, 404+26,
				3);
		if (EffectCount < offset)
			GSPlay.binEffect.loadRawTemp(25);
		else if (EffectCount >= offset)
			GSPlay.binEffect.loadRawTemp(26);
		g.drawImage(GSPlay.binEffect.imgImageTemp, 240, 374+26,
				3);
		if (EffectCount == 1) {
			Sound.playShortSound(R.raw.se_jiang);
		}
		EffectCount++;
		// The effect lasts 14 frames. While the intro is pending, control stays here instead of
		// switching mode.
		if (EffectCount/offset >= 7)
			{
			if(needXRPJ) XRPJ();
			else
			{
				// The capture tip is raised at most three times per instance, and only after the
				// AI's move once the player has made more than 15 moves.
				if(GSPlay.GameMode != 0 && mode==73 && NumberSelf>15 && haveZhaziTipTimes<3)
				{
					showTipZhaZi=true;
					haveZhaziTipTimes++;
				}
				setMode(mode==73?49:70);
			}
			}
	}
	private boolean needXRPJ;
	private boolean beEatLastTurn;
	private void finishEat()
	{
		beEating = false;
		EffectCount = 0;
	}
	
	private void drawEffect_Eat(Graphics g) {
		if (EffectCount < 6) {
			GSPlay.binEffect.loadRawTemp(EffectCount / 2 + 0);
			g
			.drawImage(GSPlay.binEffect.imgImageTemp, DstX, DstY,40);
			
			Functions.drawImage(GSPlay.binEffect.imgImageTemp, DstX, DstY, 36, 2);
			Functions.drawImage(GSPlay.binEffect.imgImageTemp, DstX, DstY, 20, 3);
			Functions.drawImage(GSPlay.binEffect.imgImageTemp, DstX, DstY, 24, 1);
		} else if (EffectCount == 7){
			if(!pos.checked())
				Sound.playShortSound(R.raw.se_eat);
		} else if(EffectCount >= 8)
		{
			if(needXRPJ) {XRPJ();return;}
			// On check, resetting EffectCount lets the check effect start from its first frame
			// instead of switching turns.
			if(pos.checked()){
				finishEat();
			}
			else{
			if(mode==73)beEatLastTurn=true;
			setMode(mode==73?49:70);
			}
		}
		EffectCount++;
			
	}
	private void drawEffect_LuoZi(Graphics g) {
		if (EffectCount < 6) {
			GSPlay.binEffect.loadRawTemp(EffectCount / 2 + 7);
			g.drawImage(GSPlay.binEffect.imgImageTemp, DstX+3, DstY-8,3);
		} else if(EffectCount >= 6)
		{
			if(needXRPJ) {XRPJ();return;}
			setMode(mode==73?49:70);
		}
		EffectCount++;
	}
	
	private void drawEffect_ZhaZi(Graphics g)
	{
		// -1 means idle. Frames 1..6 draw images 15..20, and after frame 6 the effect returns to
		// idle.
		if(iCountZhaZi>=0){
			
			if (iCountZhaZi == 2||iCountZhaZi == 4)
				MapOffsetY = 5;
			else 
				MapOffsetY = 0;
		if(iCountZhaZi>0){
				GSPlay.binEffect.loadRawTemp(iCountZhaZi + 15-1);
				g.drawImage(GSPlay.binEffect.imgImageTemp, KuangX,
						KuangY, 3);		
		}
		iCountZhaZi++;
		if(iCountZhaZi==7)
			iCountZhaZi=-1;
		}

	}

	private void drawQiZiMove(Graphics g,boolean withHand, int reType) {
		// 棋子移动的动画
		if (ChessMoveCount > ChessMoveMaxCount) {
			// 移动完毕
			int i = ChessMoveCount - ChessMoveMaxCount;
			drawQiZi(sqSrc, true, true, squares[sqSrc]<16,SrcX + (DstX - SrcX), SrcY
					+ (DstY - SrcY));
			if(withHand){
			GSPlay.binSmall.loadRawTemp(3);
			g.drawImage(GSPlay.binSmall.imgImageTemp, SrcX + (DstX - SrcX), SrcY
					+ (DstY - SrcY)+10, 20);}
		} else {
			// Linear interpolation over ChessMoveMaxCount frames, which must be nonzero; with
			// SrcX=100, DstX=200, ChessMoveMaxCount=10 and ChessMoveCount=5 the piece is drawn at
			// x=150.
			drawQiZi(sqSrc, true, true, squares[sqSrc]<16,SrcX + (DstX - SrcX)
					* ChessMoveCount / ChessMoveMaxCount, SrcY
					+ (DstY - SrcY) * ChessMoveCount / ChessMoveMaxCount);
			if(withHand){
			GSPlay.binSmall.loadRawTemp(3);
			g.drawImage(GSPlay.binSmall.imgImageTemp, SrcX + (DstX - SrcX)
					* ChessMoveCount / ChessMoveMaxCount, SrcY
					+ (DstY - SrcY) * ChessMoveCount / ChessMoveMaxCount+10, 20);}
			
		}
		ChessMoveCount++;
		// The piece rests on the destination for two extra frames; the move sound plays on the
		// second of them unless the move gives check.
		if(ChessMoveCount==ChessMoveMaxCount+2&&!pos.checked())
			Sound.playShortSound(R.raw.se_move);
		// The board is committed only after the animation; reType 0 leads to mode 52 and 1 to mode
		// 73, and any other value leaves the mode unchanged.
		if (ChessMoveCount > ChessMoveMaxCount+2) {

			UpdatePos();
			switch (reType) {
			case 0:
				setMode(52);
				break; 
			case 1:
				setMode(73);
				break; 
			}
		}

	}

	public void drawMoveTip(Graphics g) {
		if ( !(sqSelected > 0 && bMoveTip))
			return;
		for (int i = 0; i < 256; i++) {
			if (Position.IN_BOARD[i] == 1&& pos.legalMove(Position.MOVE(sqSelected, i))) 
				if (pos.squares[i] > 0){
					GSPlay.binEffect.loadRawTemp(14);
					// getXY packs x in the low 16 bits and y in the high 16 bits.
					Functions.drawImage(GSPlay.binEffect.imgImageTemp, (getXY(i) & 0xffff), (getXY(i) >> 16),3, movingChessFreme / 2 % 4 == 0 ? 0
						: (movingChessFreme / 2 % 4 == 1 ? 5 :
							movingChessFreme / 2 % 4 == 2 ? 3:
								movingChessFreme / 2 % 4 == 3 ? 6 : 0));
			}
				else{
					GSPlay.binEffect.loadRawTemp(13);
					Functions.drawPartImage(GSPlay.binEffect.imgImageTemp, 
							(getXY(i) & 0xffff)
									, (getXY(i) >> 16),
							movingChessFreme / 4 % 2 * GSPlay.binEffect.imgImageTemp.getWidth() / 2, 0,
							GSPlay.binEffect.imgImageTemp.getWidth() / 2,  GSPlay.binEffect.imgImageTemp.getHeight(),3);
				}
		}
		movingChessFreme++;
		// Wrapping before overflow keeps the counter non-negative, so the modulo frame selection
		// stays in 0..3.
		if (movingChessFreme >= Integer.MAX_VALUE-1)
			movingChessFreme = 0;
	}

	private void drawUserSelectedQiZi(Graphics g) {
		// 被选中的棋子的方框和选中棋子后的招法提示

		if (movingChess >= 0) {
			GSPlay.binSmall.loadRawTemp((movingChess>=0?0:KuangCount/2) + 1);
			KuangMoveCount++;
			// After a move the frame stays fixed for four frames before following the cursor
			// again.
			if (KuangMoveCount > 3) {
				resetKunagAxis();
				movingChess = -1;
				KuangMoveCount = 0;
			}
		} else {

			int sq = resetKunagAxis();
			int pc = squares[sq];
			if (pc > 0) {
				drawSelectdQiZi(sq, true, pc < 16);
			}

		}
		g.drawImage(GSPlay.binSmall.imgImageTemp, KuangX, KuangY, 3);


		if (sqSelected > 0) {
			drawMoveTip(g);
		}

	}

	private int resetKunagAxis() {
		// 初始化方框坐标
		int sq = Position.COORD_XY(cursorX + 3, cursorY + 3);
		if (flipped) {
			sq = Position.SQUARE_FLIP(sq);
		}
		if (squares[sq] > 0) {
			
			// Only the bottom side's pieces alternate frame images: below 16 when not flipped, 16
			// or more when flipped.
			boolean flash = (flipped && squares[sq] >= 16 || !flipped
					&& squares[sq] < 16);
			if(flash && movingChess<0 )
			{
				GSPlay.binSmall.loadRawTemp((sqSelected>0? KuangCount/2:KuangCount/2) + 1);
			}else
			GSPlay.binSmall.loadRawTemp(0 + 1);
		} else {
			GSPlay.binSmall.loadRawTemp((sqSelected>0 ? 0:0) + 1);
			
		}
		int axis = getXY(sq);
		this.KuangX = (0xffff & axis) + 0;
		this.KuangY = (axis >> 16) + 0;
		KuangCount++;
		// KuangCount cycles 0..3, so KuangCount/2+1 alternates images 1 and 2 every two frames.
		KuangCount %= 4;
		return sq;
	}



	private void drawStatic(Graphics g) {
		// 静态的棋子

	}

	private void drawTurn() {
 
		// 显示当前回合数
				int x=433,y=12;
				// During the AI's phases (modes 70 to 74) the AI's move count is shown; otherwise
				// the player's count is shown.
				switch (mode) {
					case 70:
					case 71:
					case 72:
					case 73:
					case 74:
						drawTurnNum(GSPlay.binGame.loadRawTemp(Theme*3+12),NumberPC, 11, x, y);
					break;
					default:
						drawTurnNum(GSPlay.binGame.loadRawTemp(Theme*3+12),NumberSelf, 11, x, y);
					break;
				}
	}
	private void drawGameTime(Graphics g) {
		GSPlay.binGame.loadRawTemp(Theme*3+12);
		// timer advances 15 per second, so timer=1350 is 90 seconds and shows 01:30.
		drawTime(GSPlay.binGame.imgImageTemp,11,timer/15/60,timer/15%60,70-(Theme==1?6:0)+20,12);
	}
	
	
	public void drawTime(Image img,int splitNum,int min,int sec,int x,int y)
	{
		// The strip holds splitNum equal cells, with digits 0..9 followed by the colon in cell 10.
		// Without an image, cells default to 10 pixels.
		int ox=0,numW=10;
		if(img!=null)
			numW=img.getWidth()/splitNum;
		
		drawNumber(img, min/10, splitNum, x+ox, y, 20);
		ox+=numW;
		drawNumber(img, min%10, splitNum, x+ox, y, 20);

		// The colon is pulled 2 pixels closer on each side.
		ox+=numW-2;
		if(img!=null){
			GSPlay.drawPartImage(GCanvas.g, img, x+ox, y, numW*10, 0, numW, img.getHeight(), 20);
		}
		else
			GCanvas.g.drawString("：",x+ox,y,20);
	

		ox+=numW-2;
		drawNumber(img, sec/10, splitNum, x+ox, y, 20);
		ox+=numW;
		drawNumber(img, sec%10, splitNum, x+ox, y, 20);
	
	}
	private void drawKuang(Graphics g) {
		
		// 背景图片
		g.setColor(0);g.fillRect(0, 0,UsableWidth, UsableHeight);
		
		g.drawImage(GSPlay.binRsr.loadRawTemp(Theme+0),UsableWidth/2,MapOffsetY+0+0,17);
		
		boolean flipTmp=flipped;
		if(!(mode==60||mode==61)||flipTmp);
		drawGameTime(g);
		if(GSPlay.GameMode==1&&DWLevel>=18&&DWLevel<=24)
		{
			int x=221;
			GSPlay.binGame.loadRawTemp(Theme*3+10);
			g.drawImage(GSPlay.binGame.imgImageTemp,x,2,20);
			GSPlay.binGame.loadRawTemp(Theme*3+11);
			drawNumber(GSPlay.binGame.imgImageTemp, DWwinComb, 9,302,5,20);
			drawNumber(GSPlay.binGame.imgImageTemp,XiangqiConfig.DWCondition[DWLevel], 9, 331,13,20);
		}
		drawTurn();
	}
	

}
