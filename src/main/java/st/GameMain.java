package st;

import android.os.Vibrator;

import chess.Position;
import chess.Search;
import com.dralatec.pub.Image;
import com.dralatec.text.TextContainer;
import com.dralatec.text.TextPainter;

/**
 * Holds the game state and the constant tables used to drive it. Most tables below are indexed by
 * the constants declared next to them, so their lengths must match those constant ranges.
 */
public class GameMain {

	public static final int FPS = 15;// 动画的刷新率，即每秒刷新的次数
	public static final int TipTime = 30;
	public static GSPlay gs;// GSPlay类
	protected static final int ScreenX = 240;// 游戏屏幕的宽、高
	protected static final int ScreenY = 200;
	private static final int CANJU_Level = 3;
	private static final int SimpleBookOffsetY = 0;
	private static final int Type_User = 0;
	private static final int Type_PC = 1;
	/**
	 * The MODE_ values are what the mode field holds, so every value must stay distinct. The gaps
	 * between the numbers are never filled in.
	 */
	public static final byte MODE_START = 0;
	public static final byte MODE_PLAY = 1;
	public static final byte MODE_END = 2;// 游戏结束
	public static final byte MODE_STATIC = 3;
	public static final byte MODE_WIN = 4;// 判断胜利
	public static final byte MODE_LOST = 5;// 判断失败
	public static final byte MODE_GameMenu = 6;
	public static final byte MODE_BEGIN = 7;
	public static final byte MODE_SWAP = 8;
	public static final byte MODE_ZHAZI = 9;// 炸子
	public static final byte MODE_EFFECT_TO_END = 11;
	/**
	 * The user-turn modes use 49 to 52, the PC-for-user modes use 60 to 62, and the PC-turn modes
	 * use 70 to 75. Any new mode needs a number outside all of these.
	 */
	private static final byte MODE_USER_READY = 49;// 玩家走子准备
	private static final byte MODE_USER_THINK = 50;
	private static final byte MODE_USER_MOVE = 51;// 玩家走子
	private static final byte MODE_USER_EFFECT = 52;// 玩家走子后效果
	private static final byte MODE_PC_READY = 70;// PC走棋准备
	private static final byte MODE_PC_THINK = 71;
	private static final byte MODE_PC_MOVE = 72;// PC走子
	private static final byte MODE_PC_EFFECT = 73;// PC走棋后
	private static final byte MODE_PC_BEFORE_MOVE = 74;
	private static final byte MODE_PC_FORUSER_BEFORE_MOVE = 75;
	public static final byte MODE_JIEFA = 76;
	private static final byte MODE_FUNCTIONS = 91;
	private static final byte MODE_PC_FOR_USER_READY = 60;
	public static final byte MODE_PC_FOR_USER_THINK = 61;
	private static final byte MODE_PC_FOR_USER_TO_MOVE = 62;
	private static final byte MODE_AGAINQieCuo = 90;
	/**
	 * The RESP_ codes run without gaps from 0 to 10.
	 */
	private static final int RESP_CLICK = 0;
	private static final int RESP_ILLEGAL = 1;
	private static final int RESP_MOVE = 2;
	private static final int RESP_MOVE2 = 3;
	private static final int RESP_CAPTURE = 4;
	private static final int RESP_CAPTURE2 = 5;
	private static final int RESP_CHECK = 6;
	private static final int RESP_CHECK2 = 7;
	private static final int RESP_WIN = 8;
	private static final int RESP_DRAW = 9;
	private static final int RESP_LOSS = 10;
	/**
	 * The RESULT_ codes run from 0 to 6. RESULT_NO_RESULT is the highest of them.
	 */
	private static final byte RESULT_WIN = 0;
	private static final byte RESULT_LOST = 1;
	private static final byte RESULT_LONG_WIN = 2;
	private static final byte RESULT_LONG_LOST = 3;
	private static final byte RESULT_LONG_PEACE = 4;
	private static final byte RESULT_MAX_PEACE = 5;
	private static final byte RESULT_NO_RESULT = 6;
	public static int timer;
	public int prevmode = -1;// 上一次的模式
	public int nextmode = -1;// 下一次的模式
	public boolean openTealshop = false;//是否开放元宝商店
	public boolean jiesuoTishi = true;
	private boolean initWhenChange = true;

	private static final String FourCJ[] = { "七星聚会", "蚯蚓降龙", "野马操田", "千里独行" };
	private static final int MapAxis[] = { 3997773, 11993254, 8323328, 9896154, 5832915, 9044126, 13631587,
			2359493, 3080312, 6422576, 5439629 };
	private static final int jiangjiEffect[] = { 0, 2, 4 };
	private static final int jiangjiAxis[] = { 7143517, 7012461, 7602275, 7340143, 7274591, 7471215, 7733341,
			7929961, 7798877, 7602286, 7995503, 8257635 };
	public static int DWToken = 0;// 段位令
	public static final int Func_Zhazi = 0;// 功能常量
	public static final int Func_HuiQi = 1;
	public static final int Func_JieFa = 2;
	public static final int Func_HuanZi = 3;
	public static final int Func_Jianzi = 4;
	private static final int KuangMoveMax = 8;// 选框移动最大次数
	private static final int selfHandY = 802 + 8;
	private static final int selfHandX = 240;
	private static final int pcHandY = -10;
	private static final int pcHandX = 240;
	private static final int HandOffsetY = 10;
	private static final int jiefaTrans = 0;
	public static final int NPCID_FirstPJ = 1;
	public static final int NPCID_FirstToPJ2 = 2;
	public static final int NPCID_FeeTutorial = 3;
	public static final int NPCID_FeeRefuse = 4;
	public static final int NPCID_FeeResult = 5;
	public static final int NPCID_FeeRefusePJ = 6;
	public static final int NPCID_FeeRefuseCJ = 7;
	public static final int NPCID_FirstWinPJ1 = 8;
	public static final int NPCID_FirstToDW = 9;
	public static final int NPCID_RefuseWanLiu = 10;
	public static final int NPCID_FirstSetBG = 11;
	public static final int NPCID_FirstWinDW = 12;
	protected static final int MapMoveMax = 5;// 地图移动最大次数
	/**
	 * Port_ and Map_ are two separate numberings of the same places, so the same name can carry a
	 * different number in each. For example, Port_6shan is 5 but Map_6shan is 0.
	 */
	protected static final byte Port_6shan = 5;
	protected static final byte Port_kueihua = 4;
	protected static final byte Port_furong = 7;
	protected static final byte Port_caidao = 8;
	protected static final byte Port_gongsun = 3;
	protected static final byte Port_hengshan = 0;
	protected static final byte Port_longmen = 2;
	protected static final byte Port_gaunzhong = 1;
	protected static final byte Port_qixia = 6;
	protected static final byte Port_zhujia = 9;
	protected static final byte Port_qisheng = 10;
	protected static final byte Port_LouLuo = 11;

	protected static final byte Map_6shan = 0;
	protected static final byte Map_caidao = 1;
	protected static final byte Map_gongsun = 3;
	protected static final byte Map_gaunzhong = 4;
	protected static final byte Map_furong = 2;
	protected static final byte Map_hengshan = 5;
	protected static final byte Map_kueihua = 6;
	protected static final byte Map_qixia = 8;
	protected static final byte Map_longmen = 7;
	protected static final byte Map_zhujia = 9;
	protected static final byte Map_qisheng = 10;
	/**
	 * This table has 11 entries, each a Port_ value. The literal 0 is equal to Port_hengshan.
	 */
	private static final int addrIndexCJ[] = { Port_qisheng, Port_6shan, Port_gaunzhong, Port_longmen, Port_kueihua,
			Port_zhujia, 0, Port_furong, Port_qixia, Port_caidao, Port_gongsun };
	/**
	 * This table has 12 entries, one more than addrIndexCJ, and only this one includes
	 * Port_LouLuo. Index 1 holds 0, which is equal to Port_hengshan.
	 */
	private static final int portIndexCJ[] = { Port_qisheng, 0, Port_caidao, Port_furong, Port_gaunzhong, Port_zhujia,
			Port_6shan, Port_longmen, Port_kueihua, Port_qixia, Port_gongsun, Port_LouLuo };
	private static final int LevelTimes[] = { 200, 300, 500, 800, 1000, 1000 };
	public int NPCid;
	protected boolean[] haveBook;
	protected boolean[] haveAddrOpened;
	protected boolean[] haveOpened;
	protected boolean[] havePassed;
	private boolean needUnlockSG = false;
	private boolean needShowUnlockPJ = false;
	public int ZhaZiChance = 0;// 记录使用炸子的次数
	public static int TishiCount = 0;
	private int AutoTime = 15;
	private int AutoHandMoveTime = 7;
	private int AutoHandBeforeCatch = 5;
	private int AutoHandAfter = 10;
	private int AutoQizi = 15;
	private boolean needShowAuto = false;
	private int showAutoCount = 0;//计时器
	private int auto = 0;
	private int liziMaxCount = 4;
	private int liziType = 0;
	/**
	 * Each entry packs two 16-bit values, one in the high half and one in the low half. For
	 * example, 0x100011 holds 16 and 17, and 0xF000F holds 15 and 15. There are four entries,
	 * which matches liziMaxCount.
	 */
	private int[] liziSize = { 0xF000F, 0x100011, 0x100011, 0x50005 };
	private int liziBaseX[];
	private int liziX[];
	private int liziY[];
	private int liziFX[];
	private int liziStatus[];
	private int liziJiShuQi = 0;
	private int NumOfRangZi = 0;//让子数
	private int sq_zhazi = -1;
	private int clickEffCount = -1;
	private boolean needSpecialJianZi = true;
	public boolean unlockLastCJ = false;
	private int portIndex = 0;
	private int portX = 0;
	private int portIndexR = 0;
	private int portXR = 0;
	private Dialog dlg = null;
	private int circleCount = 0;
	private int iCountPJ = 0;
	private int iCountUnlockPJ = 0;
	public boolean showSelected = false;
	private int PJIntroStart = 0;
	public final int NPC_BOX_H = 130;
	public final int NPC_BOX_Y = 600;
	public int PJIntro_X = 30;
	public int PJIntro_H = 255;
	private int CanjuBeginType = 0;
	private int unlockPJIndex = 0;
	/**
	 * There are 27 flags. They are true only at indexes 1, 4, 7, 11, 15, 17 and 21.
	 */
	private boolean[] dw_unlockpj = { false, true, false, false, true, false, false, true, false, false, false, true,
			false, false, false, true, false, true, false, false, false, true, false, false, false, false, false };
	int iCountStar = 0;
	private int showData = 0;
	private int iAniOff = 3;
	private int XOffset = 0;
	public int MarqueenCount = 0;
	private int ReMarkCount = 0;

	private static int Color_In_Game = 0xFDF9D0;
	/**
	 * These are static, so every GameMain instance shares these totals.
	 */
	public static int Score = 0;
	public static int Tael = 0;
	public static int DWLevel = 0;
	public static int DWExper = 1240;
	public static int DWwinComb = 0;// 连胜次数
	private static int time = 500;
	public static boolean enableTimer = false;

	private final int Tuto_Max = 12;
	/**
	 * The array is sized by Tuto_Max, which is 12. That covers the Tuto_ indexes 0 to 11, so a new
	 * Tuto_ index needs Tuto_Max raised.
	 */
	public boolean[] TutorialStatus = new boolean[Tuto_Max];
	public final int Tuto_FirstToPJ1 = 0;
	public final int Tuto_FirstToPJ2 = 1;
	public final int Tuto_FirstWinPJ1 = 2;
	public final int Tuto_FeeRefuce1 = 3;
	public final int Tuto_FeeRefuce2 = 4;
	public final int Tuto_FeeRefuce3 = 5;
	public final int Tuto_FirstToCJ1 = 6; // 切磋第一次指引
	public final int Tuto_FirstToCJ2 = 7;
	public final int Tuto_FirstToCJ3 = 8;
	public final int Tuto_FirstSetBG = 9;
	public final int Tuto_FirstWinDW = 10;
	public final int Tuto_HaveGoToBL = 11;
	public boolean newGame = false;

	public int UnlockPSFX = 0;

	public boolean[] UnlockJiefa = new boolean[730];

	public boolean[] UnlockMJ = new boolean[9];
	public boolean[] winPJ = new boolean[11];

	private boolean jiefaTech = false;
	private int iCountEffectToEnd = 0;//结束效果计数器
	private int EffectToEndX = 0;
	private boolean needBaoLiao = false;
	private int EffectCount = 0;
	private boolean beEating = false;
	private boolean PC_FOR_USER = false;
	private boolean drawSqSrc = true;// 选中源位置的绘制。
	private boolean endPC = false;
	private boolean endUser = false;
	private boolean canHuiQi = false;
	private boolean canBoom = true;
	private boolean haveDoneOne = false;
	private Vibrator vibrator;
	private boolean beMoving = false;
	public boolean vibra;
	private boolean flipped = false;
	private boolean showBegin = true;
	private int HandToX = 0;
	private int HandToY = 0;
	private int movingChess = -1;
	private int DstX;
	private int DstY;
	private int SrcX;
	private int SrcY;
	private int KuangX;
	private int KuangY;
	private int KuangMoveCount = 0;// 选框移动计数
	private int confirmID = 0;// 选择什么操作确认
	private int thinkCount = 0;
	private int beginType = 0;
	private int MapOffsetY = 0;
	private int KuangCount = 0;
	private int iCountEnd = 0;
	private int menuCount = 0;
	private final int EndSuccess = 1;
	private final int EndFailure = 2;
	private final int EndPeace = 3;
	private int ChessBoardLeft;
	private int ChessBoardTop;
	private int ChessManSize;
	private int UsableWidth;
	private int UsableHeight;
	private int ChessMoveCount = 0;// 走子累计计数
	private int ChessMoveMaxCount;// 走子累计计数最大
	int movingChessFreme;// 动画帧数
	int movingChessSpeed;// 速度
	private byte ResultID = -1;// 游戏结果
	private int sqSrc;// 原
	private int sqDst;// 目的地址
	private int winX = 0;
	private int winY = -20;
	private int StaticCount = 0;// 静态一段时间计数
	private int jiesuanCount = 0;
	private int iCountNPC = 0;
	private int iCountFunc;
	private int iCountPCLine;
	private int iCountTech;
	private int iCountZhaZi;
	public boolean needUpdateCJ = false;
	private int ShengjiStep = 2;
	private int MapX = 0;
	private int MapY = 0;
	private int focusX = 0;// 焦点位置
	private int focusY = 0;
	private int iSelMapAddrForEffect = -1;// 地图选中效果序号
	private int CloudCount = 0; // 云移动计数
	private int CloudFX = 1;
	private int handicap = 0;
	private int nowScoresss = 0;
	private int iLineStart = 0;
	private int linesAll = 0;
	private int showCountPerPage = 8;
	private int showCountPerLine = 6;
	private int cjbookOffsetX = 15;
	private final int SB_W = 60;
	private final int SB_H = 80;
	protected int iSelGameMenu = 0;
	protected int iSelLevel = 0;
	protected int iSelAddr = 0;// 选中哪个地图

	protected int iSelCJFour = 0;
	protected int iSelCJTen = 0;
	protected int iSelCJHundred = 0;
	protected int iSelPianJu = 0;
	protected int iSelBook = 0; // 选中哪一页
	public int iSelCJ;
	private int BookCount = 0;
	private int PenCount = 0;
	private int RoleCount = 0;
	private int RoleStatus = 0;

	private int nowDWExper;
	private int nowDWwinComb;
	private int nowTael;
	private int nowScore;
	private int nowDWToken;
	/**
	 * The board is a 16x16 array stored flat, so this is a copy of pos.squares with the same
	 * 256-cell layout.
	 */
	private byte squares[] = new byte[256];
	private int addrStatus[] = new int[11];
	/**
	 * The two huiqi buffers are the same size as squares, so a whole board fits in each of them.
	 */
	private byte huiqiDatabak[] = new byte[256];
	private byte huiqiData[] = new byte[256];
	private Position pos = new Position();
	/**
	 * Search is given the same Position instance as pos. This line must come after the declaration
	 * of pos, because Java rejects a forward reference in a field initializer.
	 */
	private Search search = new Search(pos, 12);
	private static final int waitTime = 2;
	private byte[] DuanWeiData = new byte[1024];
	private int allScores = 1400;
	private int nowDuanWei = 0;
	public int Theme = 2;// 棋盘样式
	private int Level = 0;
	private boolean[] Flip = new boolean[4];
	private boolean[] haveQiJu = new boolean[4];
	private boolean showTutorial = false;
	private int iCountSms = 0;
	public int NumWin;// 赢
	public int NumPeace;// 和
	public int NumFailure;// 输
	public int NumOfPlayDW;// 总段位棋局
	private int NumberSelf;
	private int NumberPC;
	private int NumOfJieFa;
	private int LevelOfJieFa;
	public int NumUnlockCJ;
	public int NumUnlockSG;
	int[] JieFa_arry;
	private int count1, count2;
	private int count_gm;
	private int cursorX;
	private int cursorY;
	private int Star;
	private Image img;
	public int mode;
	private int mvLast;
	private int pcForm;
	private int pcTo;
	private boolean showTishi;
	public boolean toJieFa;

	public int functionUnlock;
	private int tmpAutoJieFaFrame;
	private int sqSelected = 0;
	private int lastUpdateCJTime = 0;
	private int nowUpdateCJTime;
	private int[] CJUpdateTime;
	boolean JieFa;// 进入解法模式，
	boolean JieFa_autoRun;// 自动
	long JieFaList;
	private int JieFa_CanJuSel;
	int tmpJieFaSel;
	private final int JieFaopNum = 4;
	/**
	 * There are four labels, which matches JieFaopNum.
	 */
	private String[] JieFaBtn = { "前进", "后退", "自动", "返回" };

	public int iCountDW = 0;

	private String testJieFa = "";

	private int HandTech0[][] = { { 239, 318 }, { 239, 213 }, { 239, 318 }, { 239, 213 } };
	private int HandTech1[][] = { { 186, 369 }, { 186, 317 }, { 186, 265 }, { 186, 213 }, { 186, 474 }, { 239, 213 } };

	public boolean showHand = false;
	/**
	 * The array has one flag per Func_ index, 0 to 4. priseFunc below is indexed the same way.
	 */
	public boolean[] tishi_func = new boolean[5];
	private int[] priseFunc = { 2000, 300, 300, 100, 150 };
	private final int[] FunctionPicIndex = { 2, 3, 0, 1 };

	/**
	 * Each row lists the Func_ ids offered for that row index. Rows 0 and 1 have three ids each.
	 * Row 2 adds Func_JieFa and row 3 adds Func_HuanZi.
	 */
	private int[][] Function = {
			{ Func_Zhazi, Func_HuiQi, Func_Jianzi },
			{ Func_Zhazi, Func_HuiQi, Func_Jianzi },
			{ Func_Zhazi, Func_HuiQi, Func_Jianzi, Func_JieFa },
			{ Func_Zhazi, Func_HuiQi, Func_Jianzi, Func_HuanZi }
	};

	private int ThinkTime = 0;
	private int TimeTipJianZi = 150;
	private int TimeTipJieFa = 150;
	private boolean beEatLastTurn = false;
	private boolean isCJFailured = false;
	private int haveZhaziTipTimes = 0;
	private boolean showTipZhaZi = false;
	private int iSelFunc = -1;
	private int offsetZhaZi = 75;
	private int offsetZhaOther = 30;
	private boolean needXRPJ = false;
	private int iCountXRPJ = -1;
	public boolean bMoveTip = true;
	private boolean shengji = false;
	private boolean jiangji = false;

	public TextContainer txtCTech;
	public TextPainter txtPTech;

	/**
	 * Both buffers use the same 256-cell board layout as squares.
	 */
	byte JieFa_sq_init[] = new byte[256];
	byte JieFa_sq_paint[] = new byte[256];

	public GameMain(GSPlay DCMain) {
		// gs is static, so constructing a second GameMain replaces the GSPlay seen by every
		// instance.
		gs = DCMain;
	}

	// 从局面复制整个棋盘
	private void UpdatePos() {
		// The loop copies every cell, including those outside the playing area. This keeps squares
		// an exact mirror of pos.squares.
		for (int i = 0; i < 256; i++) {
			squares[i] = pos.squares[i];
		}
	}

	// 只复制指定的一行（棋盘在 16x16 数组中从第 3 行开始）
	private void UpdatePos(int row) {
		for (int i = 0; i < 16; i++) {
			// For row 0 this copies indexes 48 to 63. The row must stay within 0 to 12, or the
			// last index, (row + 3) * 16 + 15, goes past 255.
			squares[(row + 3) * 16 + i] = pos.squares[(row + 3) * 16 + i];
		}
	}

}
