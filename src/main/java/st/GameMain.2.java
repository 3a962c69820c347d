package st;

import chess.Position;

import com.dralatec.bin.Bin;
import com.dralatec.chessqq.R;
import com.dralatec.pub.GCanvas;
import com.dralatec.pub.Sound;

public class GameMain
{

	public boolean[] TutorialStatus;	// 新手指引已经显示过
	public int NumWin;				// 赢棋次数
	public int NumFailure;			// 失败次数
	public int NumPeace;			// 和棋次数
	public int NumUnlockCJ;			// 解锁残局数

	private String testJieFa;		// 走子记录, 以逗号分隔

	private int Level;				// 级别

	private boolean[] Flip;			// 棋局翻转

	private int NumberSelf;			// 己方已走回合数
	private int NumberPC;			// 电脑已走回合数
	private int NumOfJieFa;			// 残局模式时, 总共需要的解法回合数

	private int NumOfRangZi;		// 让子数量
	private int sq_zhazi;			// 炸子目标位置

	private int CanjuBeginType;		// 进入残局的方式
	private int Star;				// 残局通关星

	public int mode;				// 游戏流程模式
	public int prevmode=-1;		// 前一个游戏流程模式
	public int nextmode=-1;		// 下一个游戏流程模式

	public static int timer;
	public static int Tael;
	public static int Score;

	private int movingChess;		// 光标移动方向

	protected int iSelLevel;
	public static int DWLevel = 0;
	public static int DWwinComb = 0; // 段位连胜次数
	private int nowScoresss; // 本次段位积分变化
	private int nowDWExper;
	public int iCountDW;
	private int nowTael;
	private int nowScore;
	private int nowDWToken, nowDWwinComb;

	private int confirmID;

	private int HandToX;
	private int HandToY;

	private int SrcX, SrcY;			// 走子起点坐标
	private int DstX, DstY;

	private int sqSelected;			// 选中棋子的下标, -1:尚未选中
	private int sqSrc, sqDst;		// 走子起点与终点的格子

	public boolean winPJ[];		// 已通过的布局关

	private byte ResultID;			// 结果: 0,2-胜; 1,3,6-负; 4,5-和
	private int ChessMoveCount;		// 当前已经经过的步数
	private int ChessMoveMaxCount;	// 最大总步数

	public int NPCid;

	private boolean showTishi;

	private int pcTo ;
	private int pcForm;
	private boolean PC_FOR_USER;

	public static GSPlay gs;

	private boolean flipped;		// 是否翻转棋盘

	private boolean canHuiQi;
	private boolean haveDoneOne;
	private boolean beEating;
	private boolean beEatLastTurn;

	private int ThinkTime;

	private int ChessManSize;
	int[] JieFa_arry;
	private int count1;
	private int count2;
	private int cursorX;
	private int cursorY;
	private int iCountEnd;
	private int mvLast;
	private boolean needUnlockSG;
	private int iCountEffectToEnd;
	private boolean needBaoLiao;
	private int[][] Function;
	private boolean isCJFailured;
	private boolean showTipZhaZi;
	private int iCountXRPJ;
	private boolean shengji;
	private boolean jiangji;
	private boolean needShowAuto;
	private int showAutoCount;
	private int auto;
	private boolean needSpecialJianZi;
	public boolean unlockLastCJ;
	private int EffectCount;
	private boolean drawSqSrc;
	private boolean canBoom;
	private int thinkCount;
	private int winX;
	private int winY;
	protected int iSelGameMenu;
	protected int iSelAddr;
	protected int iSelPianJu;
	protected int iSelBook;
	private byte[] squares;
	private int allScores;
	private boolean showTutorial;
	private int iCountSms;

	public void _changeMode()
	{
		if (nextmode >= 0)
		{
			GCanvas.ClearBtn();
			prevmode = mode;
			mode = nextmode;
			nextmode = -1;
			// A change queued with init false switches mode without resetting counters, calling
			// _leaveMode or running the entry code below, and re-arms the flag for the next
			// change.
			if (!initWhenChange)
			{
				initWhenChange = true; 
				return; 
			}
			count1 = 0;
			count2 = 0;
			// Runs against prevmode, which now holds the mode being left.
			_leaveMode();
			PC_FOR_USER = false;

			switch (mode)
			{
				case 2:
					{
						if (GSPlay.GameMode == 0 && iSelPianJu<=1 &&!winPJ[iSelPianJu])
						{
							needBaoLiao=true;
						}else{
							needBaoLiao=false;
						}
						UpdatePos();
						changeToEnd();
					}
					break;
				case 3:
					{
						if (nowScoresss > 0)
						{
							shengji = true;
						}
						else
						{
							shengji = false;
						}
						// A zero change leaves both shengji and jiangji false.
						if (nowScoresss >= 0)
						{
							jiangji = false;
						}
						else
						{
							jiangji = true;
						}
					}
					break;
				case 6:
					if(GSPlay.binGameMenu==null){
						GSPlay.binGameMenu = Bin.getBin("gamemenu", -1);
					}
					C.GM_NUM = 5;
					// One menu entry fewer when fee item 0 is not active.
					if (!GSPlay.fee.isActived(0))
					{
						C.GM_NUM = 5 - 1;
					}
					break;
				case 7:
					winX = 480;
					initLiZi(20, 0);
					break;
				case 8:
					Sound.playShortSound(R.raw.se_func);
					{
						flipped = !flipped;
						// Kept in step with flipped so the orientation is remembered per level.
						Flip[Level] = !Flip[Level];

						// 切换走子方
						NumberPC ^= NumberSelf;
						NumberSelf ^= NumberPC;
						NumberPC ^= NumberSelf;

						haveDoneOne = false;
						canHuiQi = false;
						initLiZi(20, 0);
						clearBoard();
						pcForm = -1;
						pcTo = -1;
					}
					break;
				case 9:
					if (canBoom == false)
					{
						gs.setError("不能连续炸子", 30);
						setMode(50);
					}
					// Still reached after the "不能连续炸子" branch, which also resets the selection.
					gs.setError("请选择炸子目标", 30);
					sqSelected = sq_zhazi = -1;

					break;
				case 11:
					iCountEffectToEnd = 0;
					break;
				case 49:
					setMode(50);
					break;
				case 50:
					{ 
						ThinkTime = 0;
						showAutoCount = 0;
						beEating = false;
						sqSelected = 0;
						tishi();
						if (GSPlay.GameMode == 0 && iSelPianJu==0)
						if ((!TutorialStatus[0]))
						{
							setNPC(1, D.PJIntro[0]);
						}
						if (GSPlay.GameMode == 0 && iSelPianJu==1)
						if ((!TutorialStatus[9]))
						{
							setNPC(11, D.PJIntro[6]);
						}
					    if(needShowAuto)
						if (NumberSelf * 2 < JieFa_arry.length)
						{
							// Next expected user move, the entry after the NumberSelf moves
							// already made.
							auto = JieFa_arry[NumberSelf * 2];
						}
					    if(needShowAuto)
					    if ((iCountXRPJ!= 100)&&(iCountXRPJ!= 1000)&&(GSPlay.GameMode == 2))
						if ((NumberSelf == 1))
						{
							gs.setError("战术错误，请悔棋!", 30);
						}
					}
					break;
				case 51:
					{
						GSPlay.binEffect.clearCache();
						changeToMove(0);
					}
					break;
				case 52:
					{
						changeToEffect(0);
					}
					break;
				case 60: //电脑模仿
					{
						Sound.playShortSound(R.raw.se_func);
						PC_FOR_USER = true;
						flipped = !flipped;
						setMode(61); //电脑思考
					}
					break;
				case 61: //电脑思考
					{
						beEating = false;
						PC_FOR_USER = true;
						thinkCount = 0;
						// The result is picked up by _onTimerTick once the thread reports its end.
						gs.code.startLoadByThread(1);
					}
					break;
				case 62:
					{
						haveDoneOne = true;
						changeToMove(0);
					}
					break;
				case 70:
					canBoom = true;
					if (!ZhaZiEnd())
					{
						if (!s_ResponseMove_1())
						{
							setMode(11);
						}
						else
						{
							setMode(71);
						}
					}
					break;
				case 71:
					beEating = false;
					thinkCount = 0;
					gs.code.startLoadByThread(1);
					break;
				case 72:
					changeToMove(1);
					break;
				case 73:
					changeToEffect(1);
					break;
				case 74:
					changeToBeforeMove(1);
					break;
				case 75:
					flipped = !flipped;
					changeToBeforeMove(0);
					break;
				case 76:
					JieFa_init();
					if(GSPlay.binResult==null){
						GSPlay.binResult = Bin.getBin("result", 17);
					}
					iCountEnd = -1;
					showTutorial = false;
					iCountSms = 0;
					break;
				case 90:
					gs.setConfirm("再来一局？", true);
					break;
				case 91:
					iCountFunc = 0;
					break;

				}
		}
	}

	public int functionUnlock;
	/**
	 * Values outside 1 to 4 leave Function[0] unchanged.
	 */
	public void unlockFunc()
	{
		if(functionUnlock==1){
			Function[0] = new int[]
									  {
										  1
									  };
		}
		else if(functionUnlock==2){
			Function[0] = new int[]
									  {
										  1
									  };	
		}
		else if(functionUnlock==3){
			Function[0] = new int[]
									  {
										  1, 4
									  };			    
		}
		else if(functionUnlock==4){
			Function[0] = new int[]
									  {
										  0, 1, 4
									  };
		}
	}


	public boolean ZhaZiEnd()
	{
		int count8 = 0;
		int count16 = 0;
		int countzhazi = 0;
		// Counts every square holding 8 or 16; fewer than two means one of them is gone.
		for (int j = 0; j < squares.length; j++)
		{
			if (squares[j] == 8)
			{
				countzhazi++;
				count8 = 1;
			}
			if (squares[j] == 16)
			{
				countzhazi++;
				count16 = 1;
			}
		}
		if (countzhazi < 2)
		{
			// Which value's survival means defeat depends on board orientation; with neither left,
			// the result is a win.
			if (!flipped)
			{
				if (count16 == 1)
				{
					ResultID = 1;
					setMode(2);
				}
				else
				{
					ResultID = 0;
					setMode(2);
				}
			}
			else
			{
				if (count8 == 1)
				{
					ResultID = 1;
					setMode(2);
				}
				else
				{
					ResultID = 0;
					setMode(2);
				}
			}
			return true;
		}
		else
		{
			return false;
		}
	}

	private void tishi(){
	}

	// 残局通关星级
	private int getCJStar(){
		int ts = timer / 15;
		int c2 = 0;
		if (NumOfJieFa < 10)
		{
			c2 = 0;
		}
		else if (NumOfJieFa <= 20)
		{
			c2 = 1;
		}
		else
		{
			c2 = 2;
		}
		int s;
		// ts counts 15-tick units; e.g. NumOfJieFa 12 gives c2 1, so 1 star at ts 70 or more, 2
		// stars from 46, otherwise 3.
		if (ts >= NumOfJieFa * 5 + c2 * 10)
		{
			s = 1;
		}else if (ts >= NumOfJieFa * 3 + c2 * 10)
		{
			s = 2;
		}
		else
		{
			s = 3;
		}
		Star = s;
		return s;
	}


	private void caculNowEnd(int endStatus, int gamemode)
	{
		switch (GSPlay.GameMode)
		{
			case 0:
			{
				needUnlockSG=false;
				switch (endStatus)
				{
					case 1:
					{
						// Only the first win of a layout pays 100 and marks it won; later wins pay
						// 2.
						if(!winPJ[iSelPianJu]){
							nowScore = nowTael = 100;
							winPJ[iSelPianJu]=true;
						}
						else
						{
							nowScore = nowTael = 2;
						}
					}
					break;
					case 2:
					{
						nowScore = nowTael = 1;
					}
					break;
					case 3:
					{
						nowScore = nowTael = 5;
					}
					break;
				}
			}
			break;
			case 1:
			{
				switch (endStatus)
				{
					case 1:
					{
						nowScore = nowTael = 10;  
						nowDWExper = 30;
						nowDWToken = 1;
						// A loss or draw adds -DWwinComb, bringing the streak back to zero.
						nowDWwinComb = +1;
					}
					break;
					case 2:
					{
						nowScore = nowTael = 1;
						nowDWExper = 10;
						nowDWToken = -1;
						nowDWwinComb = -DWwinComb;
					}
					break;
					case 3:
					{
						nowScore = nowTael = 5;
						nowDWExper = 15;
						nowDWToken = -1;
						nowDWwinComb = -DWwinComb;
					}
					break;
				}
				if (DWLevel < 25)
				{
					// iCountDW is only set below level 25: 11 without fee item 0 active, 10 with
					// it.
					if (!GSPlay.fee.isActived(0))
					{
						iCountDW = 11;
					}
					else
					{
						iCountDW = 10;
					}
				}

				clearRecord(iSelLevel);
			}
			break;
			case 2:
			{
				switch (endStatus)
				{
					case 1:
					{
						getCJStar();
						// Star was just set by getCJStar, so the reward is 5, 10 or 15.
						nowScore = nowTael = Star * 5;
						unlockLastCJ = true;
						isCJFailured = false;
						NumUnlockCJ++;
					}
					break;
					case 2:
					{
						nowScore = nowTael = 1;
						isCJFailured = true;
					}
					break;
					case 3:
					{
						nowScore = nowTael = 5;
						isCJFailured = true;
					}
					break;
					
				}
			}
			break;
			case 3:
			{
				switch (endStatus)
				{
					case 1:
					{
						int c = NumOfRangZi + 8;
						// E.g. Level 1 with NumOfRangZi 2 gives 2 * 10 = 20.
						nowScore = (Level + 1) * Math.max(c, 2);
					}
					break;
					case 2:
					{
						nowScore = 1;
					}
					break;
					case 3:
					{
						nowScore = 5;
					}
					break;

				}
			}
			break;

		}

		Tael += nowTael;
		Score += nowScore;
	}

	private int iCountFunc;

	private void changeToEnd()
	{
		switch (ResultID)
		{

			case 0:
			case 2:
			{
				//我赢
				Sound.playMusic(R.raw.bgm_win);

				winX = 480;
				caculNowEnd(1, GSPlay.GameMode);
				NumWin++;
			}
			break;
			case 1:
			case 3:
			case 6:
			{
				//我输
				Sound.playMusic(R.raw.bgm_failure);
				winY = 20;
				caculNowEnd(2, GSPlay.GameMode);
				NumFailure++;
			}
			break;
			case 4:
			case 5:
			{
				//和
				Sound.playMusic(R.raw.bgm_failure);

				caculNowEnd(3, GSPlay.GameMode);
				NumPeace++;
			}
			break;
			// An unknown ResultID plays no music and changes no totals but still saves.
			default:
			break;

		}

		saveData();
		GSPlay.binResult = Bin.getBin("result",-1);
		
		iCountEnd = 0;
		// Cleared after saveData, so the save sees the finished game's record.
		testJieFa = "";

	}


	private void changeToBeforeMove(int type)
	{
		int iTmp = 0;
		int iTmp2 = 0;

		switch (type)
		{
			case 0:
			{
				iTmp = 240;
				iTmp2 = 810;
			}
			break;
			case 1:
			{
				iTmp = 240;
				iTmp2 = -10;
			}
			break;
		}

		sqSrc = Position.SRC(mvLast);

		int iXY = getXY(sqSrc);
		// getXY packs x in the low 16 bits and y in the high bits, e.g. 0x00C80064 gives x 100, y
		// 200.
		HandToX = iXY & 0xFFFF; 
		HandToY = iXY >> 16;

		// Animation length is the longer axis distance in whole piece sizes, at least 1; e.g. dx
		// 150, dy 60, size 50 gives max(3, 1) = 3 steps.
		ChessMoveMaxCount = Math.max(Math.abs(HandToX - iTmp) / (ChessManSize), Math.abs(HandToY - iTmp2) / (ChessManSize));
		if (ChessMoveMaxCount < 1)
		{
			ChessMoveMaxCount = 1;
		}
		ChessMoveCount = 0;
	}

	private void changeToEffect(int type)
	{
		EffectCount = 0;
	}


	final private static int[] portIndexCJ;

	private boolean beGirl(){
		if(GSPlay.GameMode == 1||GSPlay.GameMode == 3){
			if(Level == 0 || Level ==2){
				return true;
			}else{
				return false;
			}
		}else{	
			int tmpIndex=0;
			// Any other begin type leaves tmpIndex 0, which counts as true.
			switch(this.CanjuBeginType){
				case 0:	
					tmpIndex = portIndexCJ[iSelAddr];
					break;
				case 1:
					tmpIndex = portIndexCJ[iSelBook];
					break;
				case 2:
					tmpIndex = portIndexCJ[10];
					break;
			}
			
			if(tmpIndex==0||tmpIndex==2||tmpIndex==7||tmpIndex==9){
				return true;
			}else{
				return false;
			}
		}
	}

	private void changeToMove(int type)
	{
		drawSqSrc=false;
		// A zero or negative move leaves counts, record and animation unchanged.
		if (mvLast > 0)
		{
			if (type == 0)
			{
				NumberSelf++;				//用户走棋回合数
				if (needSpecialJianZi)
				{
					// Even entries of JieFa_arry are the user's moves: the first user move is
					// checked against index 0, the second against index 2.
					if (NumberSelf * 2 - 2 < JieFa_arry.length)
					{
						if (mvLast != JieFa_arry[NumberSelf * 2 - 2])
						{
							needSpecialJianZi = false;
						}
					}
					else
					{
						needSpecialJianZi = false;
					}

				}
			}
			else if (type == 1)
			{
				NumberPC++;				//电脑走棋回合数
			}

			// Every move is followed by a comma, so the record ends with one.
			testJieFa += mvLast + ",";

			sqSrc = Position.SRC(mvLast);
			sqDst = Position.DST(mvLast);

			int iPieceSrc = getCell(sqSrc);
			int iPieceDst = getCell(sqDst);

			if (type == 1)
			{
				// Recorded before the move is animated, so these are the pieces on the source and
				// destination squares.
				pcForm = iPieceSrc;
				pcTo = iPieceDst;
			}

			int iXY = getXY(sqSrc);
			SrcX = iXY & 0xFFFF;
			SrcY = iXY >> 16;

			iXY = getXY(sqDst);
			DstX = iXY & 0xFFFF;
			DstY = iXY >> 16;


			ChessMoveMaxCount = Math.max(Math.abs(DstX - SrcX) / (ChessManSize), Math.abs(DstY - SrcY) / (ChessManSize));
			if (ChessMoveMaxCount < 1)
			{
				ChessMoveMaxCount = 1;
			}
			ChessMoveCount = 0;
		}
	}

	private void _leaveMode()
	{
		switch (prevmode)
		{
			case 11:
			{
				if (GSPlay.binEffect != null)
				{
					GSPlay.binEffect.dispose(true);
					GSPlay.binEffect = null;
				}
			}
			break;
			case 50:
			{
				showTipZhaZi = false;
				beEatLastTurn = false;
			}
			break;
			case 51:
			{
				drawSqSrc = true;
			}
			break;
			case 62:
			{
				drawSqSrc = true;
			}
			break;
			case 72:
			{
				drawSqSrc=true;
			}
			break;
		}
	}

	public void setMode(int imode)
	{
		setMode(imode, true);
	}

	/**
	 * Only queues the mode; nothing changes until the next _changeMode, so code after a setMode
	 * call in the same case still runs.
	 */
	public void setMode(int imode, boolean init)
	{
		initWhenChange = init; 
		nextmode = imode; 
	}


	private boolean initWhenChange = true;

	public void End(){
		switch (GSPlay.GameMode)
		{
			case 0:
				EndPianJu();
				break;
			case 1:
				EndDuanWei();
				break;
			case 2:
				EndCanJu();
				break;
			case 3:
				EndFree();
				break;
		}
		// Splash music starts after whichever end handler ran.
		Sound.loopMusic(R.raw.bgm_splash);
	}

	private void EndFree()
	{
		gs.setMode(9);
	}

	private void EndCanJu()
	{
		GSPlay.setMode(12,true);
	}

	private void EndPianJu()
	{
		// Moves on to layout 2 when tutorial 3 has not been shown.
		if(iSelPianJu==1&&(!TutorialStatus[3])){
			iSelPianJu = 2;
			GSPlay.setPen(11);
		}
		gs.setMode(22);
	}

	private void EndDuanWei()
	{
		int x = 10;
		switch (Level)
		{
			case 0:
				x = 10;
				break;
			case 1:
				x = 11;
				break;
			case 2:
				x = 14;
				break;
			case 3:
				x = 16;
				break;
		}
		int y = 0;//此次乘数
		// ResultID 6 matches no case here, so y stays 0 and the change is 0.
		switch (ResultID)
		{
			case 0:
			case 2:
			{
				y = 10;
			}
			break;
			case 1:
			case 3:
			{
				y = -10;
			}
			break;
			case 4:
			case 5:
			{
				y = 5;
			}
			break;

		}
		int z = 1;// 按总积分分档的系数
		if (allScores < 2000)
		{
			z = 32;
		}
		else if (allScores < 2400)
		{
			z = 24;
		}
		else if (allScores < 2800)
		{
			z = 16;
		}
		else
		{
			z = 8;
		}

		// Integer division truncates toward zero; e.g. allScores 2100, Level 2, win gives 24 * 14
		// * 10 / 100 = 33, a loss gives -33.
		nowScoresss = z * x * y / 100;

		gs.setMode(10); 
	}

	public void _keyPress()
	{
		switch (mode)
		{
			case 3:
				switch (GCanvas.iKeyPress)
				{
					case -6:
					case -5:
					case 55:
						// The orientation is inverted only while saving, so the stored Flip entry
						// differs from the in-memory one; a non-zero change ignores this key.
						if (nowScoresss == 0)
						{
							clearRecord(iSelLevel);
							flipped = !flipped;
							Flip[iSelLevel] = flipped;
							saveData();
							flipped = !flipped;
							Flip[iSelLevel] = flipped;
							gs.setMode(10);
						}
						return;
					default:
						return;
				}
			case 50:
				// Any key other than 268435455 just dismisses a shown error; that press does
				// nothing else.
				if(GCanvas.iKeyPress != 268435455&&gs.ShowError)
				{
					gs.clearError();
				}
				else if(GSPlay.ShowConfirm  || gs.errorCount >0 
						  || NPCid>0 || showTishi){
					// 显示对话时不能操作
				}
				else
				{
					switch(GCanvas.iKeyPress){
						case -7:

							setMode(6);
							Sound.playShortSound(R.raw.se_btn);
							break;

						case -5:
						case 55:
							clickSquare();
							break;
						case 60:
							ResultID = 0;
							setMode(2);
							break;
						case 61:
							ResultID = 1;
							setMode(2);
							break;
					}
					keyPressMove();
				}
				break; 

		}
	}

	private void keyPressMove()
	{
		int dX = 0;
		int dY = 0;
		switch (GCanvas.iKeyDown)
		{
			case -4:
			case 56:
				// Only one cursor step is taken while movingChess stays non-negative.
				if(movingChess < 0){
					movingChess = 0;
					dX = 1;
					// Adding the board width before % keeps the result non-negative, since Java's
					// % keeps the dividend's sign; e.g. x 0 moving left gives (0 - 1 + 9) % 9 = 8.
					cursorX = (cursorX + dX + 9) % 9;
					cursorY = (cursorY + dY + 10) % 10;
				} 
				break;
			case -3:
			case 54:
				if(movingChess < 0){
					movingChess = 2;
					dX = -1;
					cursorX = (cursorX + dX + 9) % 9;
					cursorY = (cursorY + dY + 10) % 10;
				}
				break;
			case -2:
			case 58:
				if(movingChess < 0){
					movingChess = 1;
					dY = 1;
					cursorX = (cursorX + dX + 9) % 9;
					cursorY = (cursorY + dY + 10) % 10;
				}
				break;
			case -1:
			case 52:
				if(movingChess < 0){
					movingChess = 3;
					dY = -1;
					cursorX = (cursorX + dX + 9) % 9;
					cursorY = (cursorY + dY + 10) % 10;
				}
				break;
		}
		// 点击棋盘格, 键值为4096加格子序号
		if(GCanvas.iKeyPress>=4096&&GCanvas.iKeyPress<=4352){
			// Square index is row * 9 + column; e.g. key 4119 gives t 23, so row 2, column 5.
			int t = GCanvas.iKeyPress - 4096;
			cursorY = t/9; 
			cursorX = t%9;
			if(mode!=9)clickSquare();
		}		
	}

	private void keyPress5_GameMenu(){
		switch (iSelGameMenu)
		{
			case -1:
				setMode(50);
				break;
			case 0:
				gs.setConfirm("重新开局？", false); 
				break;
			case 1:
				gs.setMode(25); 
				break;
			case 2:
				
				gs.setMode(3);
				
				break;
			case 3:
				//设置
				gs.setMode(8); 
				break;
			case 4:
				if(GSPlay.GameMode == 1){
					confirmID = 1;
				}else{
					confirmID = 3;
				}
				gs.setConfirm("退出棋局？", false); 
				break;
		} 
	}

	public void _onTimerTick()
	{
		switch (mode)
		{
			case 49:
			case 71:
				if(gs.code.getBeEnd()){
					s_ResponseMove_3();
				}
				break;
			case 61:
				if(gs.code.getBeEnd()){
					s_ResponseMove_4();
				}
				break;
		}
	}

}
