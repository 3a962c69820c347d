package st;

import android.os.Vibrator;

import chess.Position;
import chess.Search;
import com.dralatec.pub.Image;
import com.dralatec.text.TextContainer;
import com.dralatec.text.TextPainter;
import com.dralatec.bin.Bin;
import com.dralatec.chessqq.R;
import com.dralatec.pub.GCanvas;
import com.dralatec.pub.Sound;
import com.dralatec.functions.Functions;
import com.dralatec.pub.Graphics;
import com.dralatec.text.TextUtil;
import com.dralatec.pub.Debug;
import com.dralatec.pub.Text;
import com.dralatec.pub.UI;
import java.util.Calendar;
import java.util.Date;
import st.channel.FeeConfig;
import java.io.DataInputStream;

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
	public int prevmode = -1;// 上一次的模式 // 前一个游戏流程模式
	public int nextmode = -1;// 下一次的模式 // 下一个游戏流程模式
	public boolean openTealshop = false;//是否开放元宝商店
	/**是否显示解锁提示*/
	public boolean jiesuoTishi = true;
	private boolean initWhenChange = true;

	private static final String FourCJ[] = { "七星聚会", "蚯蚓降龙", "野马操田", "千里独行" };
	//地图坐标：低16位为x，高16位为y
	private static final int MapAxis[] = { 3997773, 11993254, 8323328, 9896154, 5832915, 9044126, 13631587,
			2359493, 3080312, 6422576, 5439629 };
	private static final int jiangjiEffect[] = { 0, 2, 4 };
	private static final int jiangjiAxis[] = { 7143517, 7012461, 7602275, 7340143, 7274591, 7471215, 7733341,
			7929961, 7798877, 7602286, 7995503, 8257635 };
	public static int DWToken = 0;// 段位令 //代币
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
	protected boolean[] haveOpened; //残局开启状态
	protected boolean[] havePassed;
	private boolean needUnlockSG = false;
	private boolean needShowUnlockPJ = false; //是否需要显示解锁秘籍
	public int ZhaZiChance = 0;// 记录使用炸子的次数 // 炸子机会 //炸子的机会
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
	private int liziFX[]; // 粒子的移动方向，1 或 -1
	private int liziStatus[];
	private int liziJiShuQi = 0;
	private int NumOfRangZi = 0;//让子数 // 让子数量 //玩家让子的数目
	private int sq_zhazi = -1; // 炸子目标位置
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
	private int CanjuBeginType = 0; // 进入残局的方式
	private int unlockPJIndex = 0; //秘籍索引
	/**
	 * There are 27 flags. They are true only at indexes 1, 4, 7, 11, 15, 17 and 21.
	 */
	private boolean[] dw_unlockpj = { false, true, false, false, true, false, false, true, false, false, false, true,
			false, false, false, true, false, true, false, false, false, true, false, false, false, false, false };
	int iCountStar = 0; //用于动态星星的闪烁
	private int showData = 0;
	private int iAniOff = 3;
	private int XOffset = 0;
	public int MarqueeCount = 0;
	private int ReMarkCount = 0;

	private static int Color_In_Game = 0xFDF9D0;
	/**
	 * These are static, so every GameMain instance shares these totals.
	 */
	public static int Score = 0;
	public static int Tael = 0;
	public static int DWLevel = 0; //段位等级
	public static int DWExper = 1240;
	public static int DWwinComb = 0;// 连胜次数 // 段位连胜次数 //连胜
	private static int time = 500;
	public static boolean enableTimer = false;

	private final int Tuto_Max = 12;
	/**
	 * The array is sized by Tuto_Max, which is 12. That covers the Tuto_ indexes 0 to 11, so a new
	 * Tuto_ index needs Tuto_Max raised.
	 */
	public boolean[] TutorialStatus = new boolean[Tuto_Max]; // 新手指引已经显示过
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

	public boolean[] UnlockJiefa = new boolean[730]; // 各局的解法是否解锁 //龙纹解封

	public boolean[] UnlockMJ = new boolean[9];
	public boolean[] winPJ = new boolean[11]; // 已通过的布局关 // 是否胜利了

	private boolean jiefaTech = false; //龙纹体系
	private int iCountEffectToEnd = 0;//结束效果计数器
	private int EffectToEndX = 0;
	private boolean needBaoLiao = false;
	private int EffectCount = 0;
	private boolean beEating = false;
	private boolean PC_FOR_USER = false;
	private boolean drawSqSrc = true;// 选中源位置的绘制。
	private boolean endPC = false;
	private boolean endUser = false;
	//可以悔棋
	private boolean canHuiQi = false;
	//用于标记是否用过炸子
	private boolean canBoom = true;
	private boolean haveDoneOne = false;
	private Vibrator vibrator;
	private boolean beMoving = false; //地图正在移动
	public boolean vibra;
	private boolean flipped = false; // 是否翻转棋盘
	private boolean showBegin = true;
	private int HandToX = 0;
	private int HandToY = 0;
	private int movingChess = -1; // 光标移动方向 //记录移动中的子
	private int DstX;
	private int DstY;
	// 走子起点坐标
	private int SrcX;
	private int SrcY;
	private int KuangX;
	private int KuangY;
	private int KuangMoveCount = 0;// 选框移动计数
	private int confirmID = 0;// 选择什么操作确认
	private int thinkCount = 0; //电脑思考的指示
	private int beginType = 0;
	private int MapOffsetY = 0; // 地图y轴偏移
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
	private int ChessMoveCount = 0;// 走子累计计数 // 当前已经经过的步数
	private int ChessMoveMaxCount;// 走子累计计数最大 // 最大总步数
	int movingChessFreme;// 动画帧数
	int movingChessSpeed;// 速度
	private byte ResultID = -1;// 游戏结果 // 结果: 0,2-胜; 1,3,6-负; 4,5-和
	// 走子起点与终点的格子
	//棋子移动坐标
	private int sqSrc;// 原
	private int sqDst;// 目的地址
	private int winX = 0;
	private int winY = -20;
	private int StaticCount = 0;// 静态一段时间计数
	private int jiesuanCount = 0;
	private int iCountNPC = 0;
	private int iCountFunc; //招数提示计数器
	private int iCountPCLine;
	private int iCountTech;
	private int iCountZhaZi;
	public boolean needUpdateCJ = false; //是否需要刷新
	private int ShengjiStep = 2;
	// 开始画地图
	private int MapX = 0;
	private int MapY = 0;
	private int focusX = 0;// 焦点位置
	private int focusY = 0;
	private int iSelMapAddrForEffect = -1;// 地图选中效果序号
	// 白云
	private int CloudCount = 0; // 云移动计数
	private int CloudFX = 1;
	private int handicap = 0;
	private int nowScoreChange = 0; // 本次段位积分变化
	private int iLineStart = 0;
	private int linesAll = 0; // 实际总行数
	private int showCountPerPage = 8;
	private int showCountPerLine = 6;
	private int cjbookOffsetX = 15;
	private final int SB_W = 60;
	private final int SB_H = 80;
	protected int iSelGameMenu = 0;
	//-----------------------------------------------------------------
	// 当玩到多少层,
	// 多少地点,多少特殊残局
	protected int iSelLevel = 0; // 选中残局级别
	protected int iSelAddr = 0;// 选中哪个地图 // 选中残局索引

	protected int iSelCJFour = 0;
	protected int iSelCJTen = 0;
	protected int iSelCJHundred = 0; // 武功书列表中选定项百数
	protected int iSelPianJu = 0; // 选中残局百数
	protected int iSelBook = 0; // 选中哪一页 // 卷轴翻开,
	public int iSelCJ; // 当前选择的残局 //选择的残局编号 // 武功书列表中选定项
	// 毛笔画字,
	// 人物移动
	private int BookCount = 0;
	private int PenCount = 0;
	private int RoleCount = 0;
	private int RoleStatus = 0;

	private int nowDWExper; //当玩一把棋后清算这次的信息，然后由totalDW总算到上面那几个变量中
	private int nowDWwinComb;
	private int nowTael;
	private int nowScore;
	private int nowDWToken;
	/**
	 * The board is a 16x16 array stored flat, so this is a copy of pos.squares with the same
	 * 256-cell layout.
	 */
	private byte squares[] = new byte[256]; // 棋盘上的棋子 // 棋盘数组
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
	private int Level = 0; // 级别
	private boolean[] Flip = new boolean[4]; // 棋局翻转
	private boolean[] haveQiJu = new boolean[4];
	private boolean showTutorial = false;
	private int iCountSms = 0;
	public int NumWin;// 赢 // 赢棋次数 //总胜场
	public int NumPeace;// 和 // 和棋次数 //总平局场数
	public int NumFailure;// 输 // 失败次数 //总败场
	public int NumOfPlayDW;// 总段位棋局 // 玩段位的次数 //段位争霸赛参与总场数
	private int NumberSelf; // 己方已走回合数
	private int NumberPC; // 电脑已走回合数
	private int NumOfJieFa; // 残局模式时, 总共需要的解法回合数
	private int LevelOfJieFa;
	public int NumUnlockCJ; // 解锁残局数 //解锁残局种数
	public int NumUnlockSG;
	int[] JieFa_arry;
	private int count1, count2;
	private int count_gm;
	private int cursorX;
	private int cursorY;
	private int Star; // 残局通关星
	private Image img;
	public int mode; // 游戏流程模式
	private int mvLast;
	private int pcFrom; //出发点
	private int pcTo; //到达点
	private boolean showTishi;
	public boolean toJieFa;

	public int functionUnlock; //招数提示是否解锁
	private int tmpAutoJieFaFrame;
	private int sqSelected = 0; // 选中棋子的下标, -1:尚未选中 //玩家选中的子
	private int lastUpdateCJTime = 0; //上一次日期
	private int nowUpdateCJTime; //当前日期
	private int[] CJUpdateTime;
	boolean JieFa;// 进入解法模式，
	boolean JieFa_autoRun;// 自动
	long JieFaList;
	//----------------------------------------------------
	private int JieFa_CanJuSel;
	int tmpJieFaSel;
	private final int JieFaopNum = 4;
	/**
	 * There are four labels, which matches JieFaopNum.
	 */
	private String[] JieFaBtn = { "前进", "后退", "自动", "返回" };

	/**
	 * Phases of iCountDW: 0 or less is idle; 1..10 counts the progress number up, then totals; 11
	 * is a dimmed overlay state; 100 up to iAniOff*16+100 lights a star and levels up; 1000 up to
	 * iAniOff*8+1000 slides to the next map.
	 */
	public int iCountDW = 0;

	private String testJieFa = ""; // 走子记录, 以逗号分隔

	/**手的位置*/
	private int HandTech0[][] = { { 239, 318 }, { 239, 213 }, { 239, 318 }, { 239, 213 } };
	private int HandTech1[][] = { { 186, 369 }, { 186, 317 }, { 186, 265 }, { 186, 213 }, { 186, 474 }, { 239, 213 } };

	public boolean showHand = false; //新手礼包动画
	/*
	 * Holds the in-game function bar state: unlock and hint flags, prices per function, the selected
	 * function and the shared tael balance.
	 */
	/**
	 * The array has one flag per Func_ index, 0 to 4. priseFunc below is indexed the same way.
	 * Indexed by function id; true once that function's hint has been seen. Written back through
	 * saveData.
	 */
	public boolean[] tishi_func = new boolean[5];
	/**
	 * Tael price of each function, indexed by function id.
	 */
	private int[] priseFunc = { 2000, 300, 300, 100, 150 };
	/**
	 * Column of each function's icon in image 5, indexed by function id - 1, with values 0 to 3.
	 */
	private final int[] FunctionPicIndex = { 2, 3, 0, 1 };

	/**
	 * Each row lists the Func_ ids offered for that row index. Rows 0 and 1 have three ids each.
	 * Row 2 adds Func_JieFa and row 3 adds Func_HuanZi.
	 * Function[GameMode] lists the function ids shown in that game mode, in slot order. GameMode
	 * must be 0 to 3, and every id must be a valid index of tishi_func.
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
	/**
	 * Function id chosen by input; -1 when none is pending.
	 */
	private int iSelFunc = -1;
	private int offsetZhaZi = 75; //炸子图标闪烁周期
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
				case MODE_END:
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
				case MODE_STATIC:
					{
						if (nowScoreChange > 0)
						{
							shengji = true;
						}
						else
						{
							shengji = false;
						}
						// A zero change leaves both shengji and jiangji false.
						if (nowScoreChange >= 0)
						{
							jiangji = false;
						}
						else
						{
							jiangji = true;
						}
					}
					break;
				case MODE_GameMenu:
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
				case MODE_BEGIN:
					winX = 480;
					initLiZi(20, 0);
					break;
				case MODE_SWAP:
					Sound.playShortSound(R.raw.se_func);
					{
						flipped = !flipped;
						// Kept in step with flipped: the orientation is kept per game slot, as initDuanWei reads it.
						Flip[iSelLevel] = !Flip[iSelLevel];

						// 切换走子方
						NumberPC ^= NumberSelf;
						NumberSelf ^= NumberPC;
						NumberPC ^= NumberSelf;

						haveDoneOne = false;
						canHuiQi = false;
						initLiZi(20, 0);
						clearBoard();
						pcFrom = -1;
						pcTo = -1;
					}
					break;
				case MODE_ZHAZI:
					if (canBoom == false)
					{
						gs.setError("不能连续炸子", 30);
						setMode(MODE_USER_THINK);
					}
					else
						gs.setError("请选择炸子目标", 30);
					// Either way the selection is reset.
					sqSelected = sq_zhazi = -1;

					break;
				case MODE_EFFECT_TO_END:
					iCountEffectToEnd = 0;
					break;
				case MODE_USER_READY:
					setMode(MODE_USER_THINK);
					break;
				case MODE_USER_THINK:
					{ 
						ThinkTime = 0;
						showAutoCount = 0;
						beEating = false;
						sqSelected = 0;
						tishi();
						if (GSPlay.GameMode == 0 && iSelPianJu==0)
						if ((!TutorialStatus[Tuto_FirstToPJ1]))
						{
							setNPC(NPCID_FirstPJ, XiangqiConfig.PJIntro[0]);
						}
						if (GSPlay.GameMode == 0 && iSelPianJu==1)
						if ((!TutorialStatus[Tuto_FirstSetBG]))
						{
							setNPC(NPCID_FirstSetBG, XiangqiConfig.PJIntro[6]);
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
				case MODE_USER_MOVE:
					{
						GSPlay.binEffect.clearCache();
						changeToMove(0);
					}
					break;
				case MODE_USER_EFFECT:
					{
						changeToEffect(0);
					}
					break;
				case MODE_PC_FOR_USER_READY: //电脑模仿
					{
						Sound.playShortSound(R.raw.se_func);
						PC_FOR_USER = true;
						flipped = !flipped;
						setMode(MODE_PC_FOR_USER_THINK); //电脑思考
					}
					break;
				case MODE_PC_FOR_USER_THINK: //电脑思考
					{
						beEating = false;
						PC_FOR_USER = true;
						thinkCount = 0;
						// The result is picked up by _onTimerTick once the thread reports its end.
						gs.code.startLoadByThread(GSPlay.ThreadID_PC_THINK);
					}
					break;
				case MODE_PC_FOR_USER_TO_MOVE:
					{
						haveDoneOne = true;
						changeToMove(0);
					}
					break;
				case MODE_PC_READY:
					canBoom = true;
					if (!ZhaZiEnd())
					{
						if (!s_ResponseMove_1())
						{
							setMode(MODE_EFFECT_TO_END);
						}
						else
						{
							setMode(MODE_PC_THINK);
						}
					}
					break;
				case MODE_PC_THINK:
					beEating = false;
					thinkCount = 0;
					gs.code.startLoadByThread(GSPlay.ThreadID_PC_THINK);
					break;
				case MODE_PC_MOVE:
					changeToMove(1);
					break;
				case MODE_PC_EFFECT:
					changeToEffect(1);
					break;
				case MODE_PC_BEFORE_MOVE:
					changeToBeforeMove(1);
					break;
				case MODE_PC_FORUSER_BEFORE_MOVE:
					flipped = !flipped;
					changeToBeforeMove(0);
					break;
				case MODE_JIEFA:
					JieFa_init();
					if(GSPlay.binResult==null){
						GSPlay.binResult = Bin.getBin("result", 17);
					}
					iCountEnd = -1;
					showTutorial = false;
					iCountSms = 0;
					break;
				case MODE_AGAINQieCuo:
					gs.setConfirm("再来一局？", true);
					break;
				case MODE_FUNCTIONS:
					iCountFunc = 0;
					break;

				}
		}
	}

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
					setMode(MODE_END);
				}
				else
				{
					ResultID = 0;
					setMode(MODE_END);
				}
			}
			else
			{
				if (count8 == 1)
				{
					ResultID = 1;
					setMode(MODE_END);
				}
				else
				{
					ResultID = 0;
					setMode(MODE_END);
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
		int handX = 0;
		int handY = 0;

		switch (type)
		{
			case 0:
			{
				handX = selfHandX;
				handY = selfHandY;
			}
			break;
			case 1:
			{
				handX = pcHandX;
				handY = pcHandY;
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
		ChessMoveMaxCount = Math.max(Math.abs(HandToX - handX) / (ChessManSize), Math.abs(HandToY - handY) / (ChessManSize));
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
				pcFrom = iPieceSrc;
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
			case MODE_EFFECT_TO_END:
			{
				if (GSPlay.binEffect != null)
				{
					GSPlay.binEffect.dispose(true);
					GSPlay.binEffect = null;
				}
			}
			break;
			case MODE_USER_THINK:
			{
				showTipZhaZi = false;
				beEatLastTurn = false;
			}
			break;
			case MODE_USER_MOVE:
			{
				drawSqSrc = true;
			}
			break;
			case MODE_PC_FOR_USER_TO_MOVE:
			{
				drawSqSrc = true;
			}
			break;
			case MODE_PC_MOVE:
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
		gs.setMode(C.MODE_NEWCHESS);
	}


	private void EndCanJu()
	{
		GSPlay.setMode(C.MODE_MAP_CJ,true);
	}


	private void EndPianJu()
	{
		// Moves on to layout 2 when tutorial 3 has not been shown.
		if(iSelPianJu==1&&(!TutorialStatus[3])){
			iSelPianJu = 2;
			GSPlay.setPen(GSPlay.Pen_To_PJ3);
		}
		gs.setMode(C.MODE_PJ_SEL);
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
			case 6:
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
		nowScoreChange = z * x * y / 100;

		gs.setMode(C.MODE_MAP_DW); 
	}


	public void _keyPress()
	{
		switch (mode)
		{
			case MODE_STATIC:
				switch (GCanvas.iKeyPress)
				{
					case -6:
					case -5:
					case 55:
						// The orientation is inverted only while saving, so the stored Flip entry
						// differs from the in-memory one; a non-zero change ignores this key.
						if (nowScoreChange == 0)
						{
							clearRecord(iSelLevel);
							flipped = !flipped;
							Flip[iSelLevel] = flipped;
							saveData();
							flipped = !flipped;
							Flip[iSelLevel] = flipped;
							gs.setMode(C.MODE_MAP_DW);
						}
						return;
					default:
						return;
				}
			case MODE_USER_THINK:
				// Any key other than UI.KEY_NONE just dismisses a shown error; that press does
				// nothing else.
				if(GCanvas.iKeyPress != UI.KEY_NONE&&gs.ShowError)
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

							setMode(MODE_GameMenu);
							Sound.playShortSound(R.raw.se_btn);
							break;

						case -5:
						case 55:
							clickSquare();
							break;
						case 60:
							ResultID = 0;
							setMode(MODE_END);
							break;
						case 61:
							ResultID = 1;
							setMode(MODE_END);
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
				setMode(MODE_USER_THINK);
				break;
			case 0:
				gs.setConfirm("重新开局？", false); 
				break;
			case 1:
				gs.setMode(C.MODE_ZHANJI); 
				break;
			case 2:
				
				gs.setMode(C.MODE_HELP);
				
				break;
			case 3:
				//设置
				gs.setMode(C.MODE_SETTING); 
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
			case MODE_USER_READY:
			case MODE_PC_THINK:
				if(gs.code.getBeEnd()){
					s_ResponseMove_3();
				}
				break;
			case MODE_PC_FOR_USER_THINK:
				if(gs.code.getBeEnd()){
					s_ResponseMove_4();
				}
				break;
		}
	}



    public void _paint(Graphics g) {

        switch (mode) {
            case MODE_END:
                drawBase(g);
                drawEnd(g);
                break;
            case MODE_STATIC:
                drawBase(g);
                drawStatic(g);
                break;
            case MODE_GameMenu:
                drawBase(g);
                drawGameMenu(g);
                break;
            case MODE_BEGIN:
                drawBase(g);
                drawBegin(g);
                break;
            case MODE_SWAP:
                drawBase(g);
                drawSwap(g);
                break;
            case MODE_ZHAZI:
                drawBase(g);
                drawZhaZi(g);
                break;
            case MODE_EFFECT_TO_END:
                drawBase(g);
                drawEffectToEnd(g);
                break;
            case MODE_USER_READY:
            case MODE_PC_FOR_USER_READY:
            case MODE_PC_READY:
                drawBase(g);
                break;
            case MODE_USER_THINK:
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
                        GCanvas.AddOrUpdateBtn(i * 9 + 4096 + j, (0xffff & t) - 27, (t >> 16) - 27, 54, 54);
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
                        GCanvas.AddOrUpdateBtn(59, 475 - GSPlay.binGame.imgImageTemp.getWidth(), 50, GSPlay.binGame.imgImageTemp.getWidth(),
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
                                    // As in the mode 90 prompt, the confirm keys take the
                                    // selected choice; -6 is the yes key itself.
                                    if (GCanvas.iKeyPress == -6 || gs.iSelConfirm == 0) {
                                        InitData(false);
                                    }
                                    return;
                                // Key 36864 restarts the game; 36865 only closes the prompt.
                                case GSPlay.ConfirmBtnY:
                                    gs.clearConfirm();
                                    if (GCanvas.iKeyPress == GSPlay.ConfirmBtnY) {
                                        InitData(false);
                                    }
                                    return;
                                case GSPlay.ConfirmBtnN:
                                    gs.clearConfirm();
                                    if (GCanvas.iKeyPress == GSPlay.ConfirmBtnY) {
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
            case MODE_USER_MOVE:
                drawBase(g);
                drawQiZiMove(g, false, 0);
                break;
            case MODE_USER_EFFECT:
            case MODE_PC_EFFECT:
                drawBase(g);
                drawEffect(g);
                drawXianRuPianju(g);
                break;
            case MODE_PC_FOR_USER_THINK:
            case MODE_PC_THINK:
                drawBase(g);
                drawPCThinking(g);
                break;
            case MODE_PC_FOR_USER_TO_MOVE:
                drawBase(g);
                drawQiZiMove(g, true, 0);
                break;
            case MODE_PC_MOVE:
                drawBase(g);
                drawQiZiMove(g, true, 1);
                break;
            case MODE_PC_BEFORE_MOVE:
                drawBase(g);
                drawHandMove(g, 1);
                break;
            case MODE_PC_FORUSER_BEFORE_MOVE:
                drawBase(g);
                drawHandMove(g, 0);
                break;
            case MODE_JIEFA:
                drawJieFa(g);
                break;
            case MODE_AGAINQieCuo:
                drawBase(g);
                if (GSPlay.ShowConfirm) {
                    switch (GCanvas.iKeyPress) {
                        case -7:
                            gs.clearConfirm();
                            gs.setMode(C.MODE_COVER);
                            break;
                        case -6:
                        case -5:
                        case 55:
                            gs.clearConfirm();
                            // iSelConfirm 0 restarts the game; any other choice goes to mode 11.
                            if (gs.iSelConfirm == 0) {
                                InitData(true);
                            } else {
                                gs.setMode(C.MODE_COVER);
                            }
                            break;
                        case GSPlay.ConfirmBtnY:
                        case GSPlay.ConfirmBtnN:
                            gs.clearConfirm();
                            if (GCanvas.iKeyPress == GSPlay.ConfirmBtnY) {
                                InitData(true);
                            } else {
                                gs.setMode(C.MODE_COVER);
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
        int shakeX = 5;
        int longCheckTipId = 3;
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
                EffectToEndX = -shakeX;
            } else {
                EffectToEndX = shakeX;
            }
        } else if (iCountEffectToEnd == 30) {

            String temp = "";
            if (ResultID == 3) {
                temp = "长将判负|";
            }
            // Result 3 adds an extra line of text and passes 3 instead of 2 as the last argument.
            gs.setError(temp + "点击屏幕继续", 30, ResultID != 3 ? 2 : longCheckTipId);
            iCountEffectToEnd++;
        } else if (iCountEffectToEnd > 30) {
            GCanvas.AddOrUpdateBtn(55, 0, 0, 480, 800);
            // Any value other than UI.KEY_NONE counts as a press and leaves the screen.
            if (GCanvas.iKeyPress != UI.KEY_NONE) {
                gs.clearError();
                setMode(MODE_END);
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
                setMode(MODE_USER_THINK);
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
        GCanvas.AddOrUpdateBtn(-7, 360, 740 - (STA.VIEW_SIZE == 2 && GSPlay.mode == 6 ? 72 : 0), 120, 60);

        for (int i = 0; i < 10; i++) {
            for (int j = 0; j < 9; j++) {
                int t = getXY(i, j);
                GCanvas.AddOrUpdateBtn(i * 9 + 4096 + j, (t & 0xffff) - 27, (t >> 16) - 27, 54, 54);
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
        GSPlay.drawSB(g, win ? GSPlay.SB_CONTINUE : ResultID == 6 ? GSPlay.SB_NONE : GSPlay.SB_RETRY, win ? GSPlay.SB_NONE : GSPlay.GameMode == 0
                && iSelPianJu < 2 && !winPJ[iSelPianJu + 9] ? GSPlay.SB_NONE : GSPlay.SB_BACK);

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
                if (win && GSPlay.GameMode == 1 && !TutorialStatus[Tuto_FirstWinDW]) {
                    setNPC(NPCID_FirstWinDW, XiangqiConfig.PJIntro[7]);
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
            // UnlockMJ[1] && win && jiesuoTishi: clearing jiesuoTishi below makes the 1000 tael
            // reward fire once, not on every frame.
            if (iSelPianJu == 1 && !(!UnlockMJ[1] || !win || !jiesuoTishi)) {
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
                    case GSPlay.ErrorBtn:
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
        GCanvas.AddOrUpdateBtn(-7,420,720 -(STA.VIEW_SIZE == 2 ? off : 0),60,80);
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
                GCanvas.AddOrUpdateBtn(-7,330,y - 50,80,80);
                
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
                        GCanvas.AddOrUpdateBtn(4096 + i, 166 + ((i % 2 == 0) ? 0 : 1) * dx - 50, (i / 2) * 170 + y - 50, 100, 120);
                    } else {
                        GCanvas.AddOrUpdateBtn(4096 + i, 240 - 120, y + 308 - 50, 240, 100);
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
                            if (iSelGameMenu == 0) {
                                if (GSPlay.GameMode == 1) {
                                    clearQiJu();
                                }
                                InitData(false);
                            } else { // 退出游戏
                                if (confirmID == 1) {
                                    saveData();
                                }
                                gs.setMode(C.MODE_LoadMM);
                            }
                        }
                        break;
                    // These are the confirm box's touch buttons: 36864 confirms, 36865 only closes
                    // the box.
                    case GSPlay.ConfirmBtnY:
                    case GSPlay.ConfirmBtnN:
                        gs.clearConfirm();
                        if (GCanvas.iKeyPress == GSPlay.ConfirmBtnY) { // 确定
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
                                if (confirmID == 1) {
                                    saveData();
                                }
                                // Each game mode returns to its own screen. Any other GameMode
                                // leaves mode unchanged, but the splash music restarts in every
                                // case.
                                switch (GSPlay.GameMode) {
                                    case 0:
                                        gs.setMode(C.MODE_PJ_INTRO);
                                        break;
                                    case 1:
                                        gs.setMode(C.MODE_MAP_DW);
                                        break;
                                    case 2:
                                        gs.setMode(C.MODE_MAP_CJ);
                                        break;
                                    case 3:
                                        gs.setMode(C.MODE_NEWCHESS);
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
            GCanvas.AddOrUpdateBtn(517, 5, 45, GSPlay.binGame.imgImageTemp.getWidth(),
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
                            GCanvas.AddOrUpdateBtn(Function[GSPlay.GameMode][i] + 512,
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
                            GCanvas.AddOrUpdateBtn(Function[GSPlay.GameMode][i] + 512,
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
                            GCanvas.AddOrUpdateBtn(Function[GSPlay.GameMode][i] + 512,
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
                            GCanvas.AddOrUpdateBtn(Function[GSPlay.GameMode][i] + 512, Interval * i + x - 35, y - 100, 70, 100);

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
                            GCanvas.AddOrUpdateBtn(Function[GSPlay.GameMode][i] + 512, Interval * i + x - 35, y - 100, 70, 100);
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
                            GCanvas.AddOrUpdateBtn(Function[GSPlay.GameMode][i] + 512, Interval * i + x - 35, y - 100, 70, 100);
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
                    // value other than UI.KEY_NONE marks all hints of this mode as seen at once and
                    // saves them. The return keeps that same press from also firing a function.
                    GCanvas.AddOrUpdateBtn(0x1000, 0, 0, 480, 800);
                    if (GCanvas.iKeyPress != UI.KEY_NONE) {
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
                            case GSPlay.ConfirmBtnN:
                                gs.clearConfirm();
                                break;
                            case -6:
                            case -5:
                            case GSPlay.ConfirmBtnY:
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
                                    setMode(MODE_ZHAZI);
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
                                    setMode(MODE_USER_THINK);
                                    gs.setError("-" + priseFunc[1] + "元宝", 15, 240, 720);
                                } else {
                                    openTealshop = true;
                                }
                            } else {
                                Sound.playShortSound(R.raw.se_func);
                                s_Retract();
                                setMode(MODE_USER_THINK);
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
                                    setMode(MODE_JIEFA);
                                } else {
                                    if (Tael >= priseFunc[2]) {
                                        Tael -= priseFunc[2];
                                        setMode(MODE_JIEFA);
                                        unlockJiefa();
                                        saveData();

                                        gs.setError("-" + priseFunc[2] + "元宝", 15, 240, 720);
                                    } else {
                                        openTealshop = true;
                                    }
                                }
                            } else {
                                setMode(MODE_JIEFA);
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
                                setMode(MODE_SWAP);
                            } else {
                                if (Tael >= priseFunc[3]) {
                                    Tael -= priseFunc[3];
                                    setMode(MODE_SWAP);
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
                                setMode(MODE_PC_FOR_USER_READY);
                                saveData();
                            } else {
                                openTealshop = true;
                            }
                        } else {
                            setMode(MODE_PC_FOR_USER_READY);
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
		
		// In the effect modes 52 and 73 the intro is drawn only while it is pending, since its end
		// leaves them.
		if((mode!=52&&mode!=73) || needXRPJ)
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


	public static void drawCircle(Graphics g,int x,int y,int r,int color)
	{
		g.setColor(color);
		g.drawArc(x-r, y-r, r*2,r*2,0,360);
	}

	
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
			setMode(mode==MODE_PC_EFFECT?MODE_USER_READY:MODE_PC_READY);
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
		// setMode below receives moveMode, 62 or 72 from the switch, rather than the current
		// mode.
		int handx=0,handy=0,moveMode=0;
		switch (type) {
		case 0:
			// 人下 手从底拿棋子去走
			handx = selfHandX;
			handy = selfHandY;
			moveMode=MODE_PC_FOR_USER_TO_MOVE;
			break;
		case 1:
			// 电脑下,手从上面拿棋子去走
			handx =pcHandX;
			handy = pcHandY;
			moveMode=MODE_PC_MOVE;
			break;
		}
		GSPlay.binSmall.loadRawTemp(3);
		if (ChessMoveCount > ChessMoveMaxCount)
			g.drawImage(GSPlay.binSmall.imgImageTemp, HandToX, HandToY+10,20);
		else
			g.drawImage(GSPlay.binSmall.imgImageTemp, (HandToX-handx) * ChessMoveCount
					/ ChessMoveMaxCount+handx, (HandToY-handy) * ChessMoveCount
					/ ChessMoveMaxCount + handy+10, 20);

		ChessMoveCount++;
		if (ChessMoveCount > ChessMoveMaxCount+2) 
			setMode(moveMode);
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
			setMode(MODE_PC_READY);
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
				setMode(mode==MODE_PC_EFFECT?MODE_USER_READY:MODE_PC_READY);
			}
			}
	}

	private void finishEat()
	{
		beEating = false;
		EffectCount = 0;
	}

	
	private void drawEffect_Eat(Graphics g) {
		if (EffectCount < 6) {
			GSPlay.binEffect.loadRawTemp(EffectCount / 2);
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
			setMode(mode==MODE_PC_EFFECT?MODE_USER_READY:MODE_PC_READY);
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
			setMode(mode==MODE_PC_EFFECT?MODE_USER_READY:MODE_PC_READY);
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
			drawQiZi(sqSrc, true, true, squares[sqSrc]<16,DstX, DstY);
			if(withHand){
			GSPlay.binSmall.loadRawTemp(3);
			g.drawImage(GSPlay.binSmall.imgImageTemp, DstX, DstY+10, 20);}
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
				setMode(MODE_USER_EFFECT);
				break; 
			case 1:
				setMode(MODE_PC_EFFECT);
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
			GSPlay.binSmall.loadRawTemp(1);
			KuangMoveCount++;
			// After a move the frame stays fixed for four frames before following the cursor
			// again.
			if (KuangMoveCount > 3) {
				resetKuangAxis();
				movingChess = -1;
				KuangMoveCount = 0;
			}
		} else {

			int sq = resetKuangAxis();
			int pc = squares[sq];
			if (pc > 0) {
				drawSelectedQiZi(sq, true, pc < 16);
			}

		}
		g.drawImage(GSPlay.binSmall.imgImageTemp, KuangX, KuangY, 3);


		if (sqSelected > 0) {
			drawMoveTip(g);
		}

	}


	private int resetKuangAxis() {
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
				GSPlay.binSmall.loadRawTemp(KuangCount/2 + 1);
			}else
			GSPlay.binSmall.loadRawTemp(1);
		} else {
			GSPlay.binSmall.loadRawTemp(1);
			
		}
		int axis = getXY(sq);
		this.KuangX = 0xffff & axis;
		this.KuangY = axis >> 16;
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
					case MODE_PC_READY:
					case MODE_PC_THINK:
					case MODE_PC_MOVE:
					case MODE_PC_EFFECT:
					case MODE_PC_BEFORE_MOVE:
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
		
		g.drawImage(GSPlay.binRsr.loadRawTemp(Theme),UsableWidth/2,MapOffsetY,17);
		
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



    public static void drawNumber(Image img, int num, int splitCount, int x, int y, int anchor)
    {
	if (img != null)
	{

	    // Zero is handled on its own because the digit loop draws nothing when num is 0; negative
	    // numbers draw nothing at all.
	    if (num == 0)
	    {
		GSPlay.drawPartImage(GCanvas.g, img, x, y, 0, 0, img.getWidth() / splitCount,
			img.getHeight(), anchor);
	    }
	    else
	    {
		// Without bit 8 in the anchor, x moves to the last digit's position first, since digits
		// are drawn from the units end leftwards. With 123 and 20-pixel cells, x += 40 and the
		// digits land at x+40, x+20 and x.
		if ((anchor & 8) != 8)
		    x += (("" + num).length() - 1) * img.getWidth() / splitCount;
		while (num > 0)
		{
		    GSPlay.drawPartImage(GCanvas.g, img, x, y, num % 10 * img.getWidth() / splitCount, 0,
			    img.getWidth() / splitCount, img.getHeight(), anchor);
		    num /= 10;
		    x -= img.getWidth() / splitCount;
		}
	    }
	}
	else
	{
	    if (num == 0)
	    {
		GCanvas.g.drawString("0", x, y, anchor);
	    }
	    else
	    {
		if ((anchor & 8) != 8)
		    x += (("" + num).length() - 1) * 30;

		while (num > 0)
		{
		    GCanvas.g.drawString("" + num % 10, x, y, anchor);
		    num /= 10;
		    x -= 30;
		}
	    }
	}
    }



    public static void drawTurnNum(Image img, int num, int split, int x, int y)
    {
	GCanvas.g.setColor(Color_In_Game);
	// Clamped to 0..999 and left-padded with zeros to three digits.
	if (num > 999)
	    num = 999;
	if (num < 0)
	    num = 0;
	int cellW = 10;
	if (img != null)
	    cellW = img.getWidth() / split;
	int l = ("" + num).length();
	int i = 0;
	for (i = 0; i < l; i++)
	{
	    if (img != null)
		Functions.drawPartImage(img, x, y, num % 10 * cellW, 0, img.getWidth() / split,
			img.getHeight(), 24);
	    else
		GCanvas.g.drawString("" + num % 10, x - 3, y, 24);
	    num /= 10;
	    x -= cellW;
	}
	// Digits were drawn right-anchored (24) but padding is drawn left-anchored (20), so one extra
	// cell shift keeps them touching. With num 7, cellW 10 and x 100, the digit covers 90..100 and
	// the zeros sit at 80..90 and 70..80.
	x -= cellW;
	for (i = 0; i < 3 - l; i++)
	{
	    if (img != null)
		Functions.drawPartImage(img, x, y, 0, 0, cellW, img.getHeight(), 20);
	    else
		GCanvas.g.drawString("0", x, y, 20);

	    x -= cellW;
	}
    }


    public static void drawCJNum(Image img, int num, int split, int x, int y)
    {
	if (num > 999)
	    num = 999;
	if (num < 0)
	    num = 0;
	int cellW = img.getWidth() / split;
	int l = ("" + num).length();
	int i = 0;
	for (i = 0; i < l; i++)
	{
	    Functions
		    .drawPartImage(img, x, y, num % 10 * cellW, 0, img.getWidth() / split, img
			    .getHeight(), 24);
	    num /= 10;
	    x -= cellW;
	}
	x -= cellW;
	// Pads to two digits only; a clamped three-digit value draws with no padding. img must not be
	// null.
	for (i = 0; i < 2 - l; i++)
	{
	    Functions.drawPartImage(img, x, y, 0, 0, cellW, img.getHeight(), 20);

	    x -= cellW;
	}
    }


    private void drawPCLine(int x, int y, int x1, int y1)
    {
	GCanvas.g.setColor(0x000000);
	GCanvas.g.drawLine(x, y, x1, y1, 3);

	iCountPCLine++;
	// Reset before the counter can overflow. The frame cycles through 3 images and each transform
	// is held for 3 frames across a 12-frame period.
	if (iCountPCLine >= Integer.MAX_VALUE - 1)
	    iCountPCLine = 0;
	GSPlay.binEffect.loadRawTemp(10 + iCountPCLine % 3);
	Functions
		.drawImage(
			GSPlay.binEffect.imgImageTemp,
			x,
			y,
			3,
			(iCountPCLine % 12) / 3 == 0 ? 0
				: (iCountPCLine % 12) / 3 == 1 ? 5
					: (iCountPCLine % 12) / 3 == 2 ? 3
						: (iCountPCLine % 12) / 3 == 3 ? 6
							: 0);

    }


    private void drawChess(Graphics g)
    {
	if (!(pcFrom == -1) && !(pcTo == -1)
		&& ((mode >= 49 && mode <= 75) || mode == 2 || mode == 11) && !(mode == 72)
		&& !(mode == 74)
	)
	{
	    // pcFrom and pcTo hold the row in the low 16 bits and the column in the high 16, matching
	    // getXY(row, col). Either being -1 hides the line.
	    int from = getXY(pcFrom & 0x0000FFFF, pcFrom >> 16);
	    int to = getXY(pcTo & 0x0000FFFF, pcTo >> 16);
	    g.setColor(0xff0000);
	    drawPCLine(from & 0x0000FFFF, from >> 16, to & 0x0000FFFF, to >> 16);
	}
	for (int sq = 0; sq < 256; sq++)
	{
	    if (Position.IN_BOARD(sq))
	    {
		int pc = this.squares[sq];
		// The piece on sqSrc is skipped unless drawSqSrc is set, so a piece being moved is not
		// also drawn at its old square.
		if (pc > 0 && (drawSqSrc || sq != sqSrc))
		    drawQiZi(sq, false, pc < 16);
	    }
	}
    }



    private void drawChess(Graphics g, int type)
    {

	if (!(pcFrom == -1) && !(pcTo == -1)
		&& ((mode >= 49 && mode <= 76) || mode == 11) && !(mode == 72) && !(mode == 74))
	{
	    int from = getXY(pcFrom & 0x0000FFFF, pcFrom >> 16);
	    int to = getXY(pcTo & 0x0000FFFF, pcTo >> 16);
	    g.setColor(0xff0000);
	    drawPCLine(from & 0x0000FFFF, from >> 16, to & 0x0000FFFF, to >> 16);
	}

	for (int sq = 0; sq < 256; sq++)
	{
	    if (Position.IN_BOARD(sq))
	    {
		int pc;
		if (type == 0)
		    pc = this.squares[sq];
		else
		    pc = this.JieFa_sq_paint[sq];
		if (pc > 0 && (drawSqSrc || sq != sqSrc))
		    drawQiZi(sq, false, pc < 16, type);
	    }
	}

	if (mode == 50)
	    drawUserSelectedQiZi(g);

	// Demo of the suggested move, run as a timeline on showAutoCount: hand slides in, waits,
	// carries the piece, rests, piece alone, then AutoTime idle frames before the loop restarts at
	// 0.
	if (needShowAuto && iCountXRPJ != 100 && iCountXRPJ != 1000)
	    if (mode == 50 && (GSPlay.GameMode != 2 || NumberSelf <= 0))
	    {
		int autosqSrc = Position.SRC(auto);
		int autosqDst = Position.DST(auto);
		int autosquares = this.squares[autosqSrc];
		int EXY = getXY(autosqSrc);
		int autoSrcX = EXY & 0x0000FFFF;
		int autoSrcY = EXY >> 16;
		EXY = getXY(autosqDst);
		int autoDstX = EXY & 0x0000FFFF;
		int autoDstY = EXY >> 16;
		// Longest leg of the move in board cells; the carry phase lasts this many frames plus one,
		// so its last frame lands exactly on the destination.
		int autoChessMoveMaxCount = Math.max(Math.abs(autoSrcX - autoDstX) / ChessManSize,
			Math.abs(autoSrcY - autoDstY) / ChessManSize);

		// 第一阶段，手从屏幕底部移向棋子
		if (showAutoCount < AutoHandMoveTime)
		{
		    GSPlay.binSmall.loadRawTemp(3);
		    // Hand starts at (240, 810) and is linearly interpolated to the source square over
		    // AutoHandMoveTime frames.
		    g.drawImage(GSPlay.binSmall.imgImageTemp, (autoSrcX - 240)
			* showAutoCount / AutoHandMoveTime + 240, (autoSrcY - 810) * showAutoCount
			/ AutoHandMoveTime + 810 + 10, 20);
		}
		// 第二阶段，手停在棋子上
		else if (showAutoCount < AutoHandMoveTime + AutoHandBeforeCatch)
		{
		    GSPlay.binSmall.loadRawTemp(3);
		    g.drawImage(GSPlay.binSmall.imgImageTemp, autoSrcX, autoSrcY + 10, 20);
		}
		// 第三阶段，手带着棋子移动
		else if (showAutoCount < AutoHandMoveTime + AutoHandBeforeCatch
			+ autoChessMoveMaxCount + 1)
		{

		    drawQiZiTech(
			    autosqSrc,
			    true,
			    autosquares < 16,
			    autoSrcX
				    + (autoDstX - autoSrcX)
				    * (showAutoCount - AutoHandMoveTime - AutoHandBeforeCatch)
				    / autoChessMoveMaxCount,
			    autoSrcY
				    + (autoDstY - autoSrcY)
				    * (showAutoCount - AutoHandMoveTime - AutoHandBeforeCatch)
				    / autoChessMoveMaxCount);

		    GSPlay.binSmall.loadRawTemp(3);
		    g.drawImage(GSPlay.binSmall.imgImageTemp, autoSrcX
			    + (autoDstX - autoSrcX)
			    * (showAutoCount - AutoHandMoveTime - AutoHandBeforeCatch)
			    / autoChessMoveMaxCount, autoSrcY
			    + (autoDstY - autoSrcY) * (showAutoCount - AutoHandMoveTime - AutoHandBeforeCatch)
			    / autoChessMoveMaxCount + 10, 20);
		}
		// 第四阶段，棋子到达目标，手停在目标处
		else if (showAutoCount < AutoHandMoveTime + AutoHandBeforeCatch
			+ autoChessMoveMaxCount + 1 + AutoHandAfter)
		{
		    drawQiZiTech(autosqSrc, true, autosquares < 16, autoDstX, autoDstY);
		    GSPlay.binSmall.loadRawTemp(3);
		    g.drawImage(GSPlay.binSmall.imgImageTemp, autoDstX, autoDstY + 10, 20);
		}
		// 第五阶段，只显示目标处的棋子
		else if (showAutoCount < AutoHandMoveTime + AutoHandBeforeCatch
			+ autoChessMoveMaxCount + 1 + AutoHandAfter + AutoQizi)
		{
		    drawQiZiTech(autosqSrc, true, autosquares < 16, autoDstX, autoDstY);
		}
		showAutoCount++;
		if (showAutoCount >= AutoHandMoveTime + AutoHandBeforeCatch + autoChessMoveMaxCount + 1
			+ AutoHandAfter + AutoQizi + AutoTime)
		    showAutoCount = 0;

	    }
    }


    private void drawQiZi(int sq, boolean big, boolean red, int x, int y, int type)
    {
	{
	    switch (Theme)
	    {
		case 0:
		    int i = 0;
		    i = (big ? 2 : 0) + 0;
		    break;
		case 1:
		case 2:
		    i = (big ? 2 : 0) + 1;
		    break;

		default:
		    break;
	    }
	    img = GSPlay.binRsr.loadRawTemp(Theme + 8);
	    int w = img.getWidth() / 7;
	    int h = img.getHeight() / 2;

	    // The value modulo 8 picks the column in a 7-column, 2-row sheet; red pieces use the top
	    // row.
	    int pc = (type == 0 ? squares[sq] : JieFa_sq_paint[sq]) % 8;

	    // In modes 2 and 11, piece type 0 of the side picked by ResultID and flipped gets the
	    // end-of-game image and returns early, skipping the normal draw below.
	    if (pc == 0 && (mode == 2 || mode == 11))
	    {
		if (ResultID == 0 || ResultID == 2)
		{
		    {
			if (red == flipped)
			{
			    if (iCountEffectToEnd > 15)
				img = GSPlay.binRsr.loadRawTemp(Theme + 8, (byte) 100, 100);

			    if ((Theme != 1 && Theme != 2) || iCountEffectToEnd <= 15 || flipped)
			    {
				GSPlay
					.drawPartImage(GCanvas.g, img, EffectToEndX + x, MapOffsetY + y, pc
						* w, red ? 0 : h, w, h, 3);
			    }
			    else
			    {
				GSPlay.binRsr.loadRawTemp(17);
				GCanvas.g.drawImage(GSPlay.binRsr.imgImageTemp, EffectToEndX + x, MapOffsetY
					+ y, 3);
			    }
			    return;
			}
		    }
		}

		else if (ResultID == 1 || ResultID == 3)
		{
		    if (red != flipped)
		    {
			if (iCountEffectToEnd > 15)
			    img = GSPlay.binRsr.loadRawTemp(Theme + 8, (byte) 100, 100);
			if ((Theme != 1 && Theme != 2) || iCountEffectToEnd <= 15 || !flipped)
			{
			    GSPlay.drawPartImage(GCanvas.g, img, EffectToEndX + x, MapOffsetY + y, pc * w,
				    (red ? 0 : h), w, h, 3);
			}
			else
			{
			    GSPlay.binRsr.loadRawTemp(17);
			    GCanvas.g.drawImage(GSPlay.binRsr.imgImageTemp, EffectToEndX + x, MapOffsetY
				    + y, 3);
			}
			return;
		    }
		}
	    }

	    img = GSPlay.binRsr.loadRawTemp(Theme + 8);
	    GSPlay.drawPartImage(GCanvas.g, img, x, y + MapOffsetY, pc * w, (red ? 0 : h), w, h,
		    3);
	}
    }



    private void drawQiZi(int sq, boolean big, boolean red, int type)
    {
	int EXY = getXY(sq);
	drawQiZi(sq, big, red, EXY & 0x0000FFFF, (EXY >> 16) + this.MapOffsetY, type);
    }



    private void drawQiZi(int sq, int dst, boolean big, boolean red, int type)
    {
	int EXY = getXY(dst);
	drawQiZi(sq, big, red, EXY & 0x0000FFFF, (EXY >> 16) + this.MapOffsetY, type);
    }


    private void drawSelectEffect(Graphics g, int x, int y)
    {
	GSPlay.binGame.loadRawTemp(3);
	Functions.drawPartImage(GSPlay.binGame.imgImageTemp, x, y, Theme
		* GSPlay.binGame.imgImageTemp.getWidth() / 3, 0,
		GSPlay.binGame.imgImageTemp.getWidth() / 3, GSPlay.binGame.imgImageTemp.getHeight(),
		33, 0);

	Functions.drawPartImage(GSPlay.binGame.imgImageTemp, x, y, Theme
		* GSPlay.binGame.imgImageTemp.getWidth() / 3, 0,
		GSPlay.binGame.imgImageTemp.getWidth() / 3, GSPlay.binGame.imgImageTemp.getHeight(),
		6, 5);
	Functions.drawPartImage(GSPlay.binGame.imgImageTemp, x, y, Theme
		* GSPlay.binGame.imgImageTemp.getWidth() / 3, 0,
		GSPlay.binGame.imgImageTemp.getWidth() / 3, GSPlay.binGame.imgImageTemp.getHeight(),
		17, 3);
	Functions.drawPartImage(GSPlay.binGame.imgImageTemp, x, y, Theme
		* GSPlay.binGame.imgImageTemp.getWidth() / 3, 0,
		GSPlay.binGame.imgImageTemp.getWidth() / 3, GSPlay.binGame.imgImageTemp.getHeight(),
		10, 6);
    }


    private void drawSelectedQiZi(int sq, boolean big, boolean red)
    {
	{
	    int pc = squares[sq] % 8;
	    int EXY = getXY(sq);
	    // Piece cells in the sheet are 54 pixels square.
	    int wh = 54;
	    // While clickEffCount is non-negative the piece is drawn 1.4 times larger with the
	    // selection effect. Releasing the touch sets it to -1, so later frames draw it at normal
	    // size.
	    if (clickEffCount >= 0)
	    {
		drawSelectEffect(GCanvas.g,


		EXY & 0x0000FFFF,


		(EXY >> 16));

		// 点击后放大显示选中的棋子
		Functions.drawPartImage(GSPlay.binRsr.loadRawTemp(Theme + 8),

		EXY & 0x0000FFFF,


		(EXY >> 16),

		pc * wh, (red ? 0 : wh), wh, wh, 3, 0, 1.4f, 1.4f);
		clickEffCount++;
		if (GCanvas.actionUp)
		    clickEffCount = -1;
	    }
	    else
		GSPlay.drawPartImage(GCanvas.g, GSPlay.binRsr.loadRawTemp(Theme + 8), EXY
			& 0x0000FFFF, EXY >> 16, pc * wh, (red ? 0 : wh), wh, wh, 3);
	}
    }


    private void drawQiZi(int sq, boolean big, boolean red)
    {
	{
	    int pc = squares[sq] % 8;
	    int EXY = getXY(sq);
	    int wh = 54;
	    GSPlay.drawPartImage(GCanvas.g, GSPlay.binRsr.loadRawTemp(Theme + 8), EXY & 0x0000FFFF,
		    EXY >> 16, pc * wh, (red ? 0 : wh), wh, wh, 3);
	}
    }


    private void drawQiZiTech(int sq, boolean big, boolean red, int x, int y)
    {
	{
	    int pc = squares[sq] % 8;
	    int wh = 54;
	    GSPlay.drawPartImage(GCanvas.g, GSPlay.binRsr.loadRawTemp(Theme + 8, (byte) 100, 80),
		    x, y, pc * wh, (red ? 0 : wh), wh, wh, 3);
	}
    }


    private void drawQiZi(int sq, boolean large, boolean big, boolean red, int x, int y)
    {
	{
	    int pc = squares[sq] % 8;
	    int wh = 54;
	    Functions.drawPartImage(GSPlay.binRsr.loadRawTemp(Theme + 8), x, y, pc * wh,
		    (red ? 0 : wh), wh, wh, 3, 0, 1.4f, 1.4f);
	}
    }


    private void drawQiZi(int sq, boolean big, boolean red, int x, int y)
    {
	{
	    int pc = squares[sq] % 8;
	    int wh = 54;
	    GSPlay.drawPartImage(GCanvas.g, GSPlay.binRsr.loadRawTemp(Theme + 8), x, y, pc * wh,
		    (red ? 0 : wh), wh, wh, 3);
	}
    }




    private int getCell(int sq)
    {
	int RSQ;
	if (flipped)
	    RSQ = Position.SQUARE_FLIP(sq);
	else
	    RSQ = sq;
	if (PC_FOR_USER)
	    if (!flipped)
		RSQ = Position.SQUARE_FLIP(sq);
	    else
		RSQ = sq;
	int col, row;
	col = Position.FILE_X(RSQ) - 3;
	row = Position.RANK_Y(RSQ) - 3;
	// Packing is the reverse of getXY: column high, row low.
	return (col << 16) + row;
    }


    private int getXY(int sq)
    {
	int RSQ;
	if (flipped)
	    RSQ = Position.SQUARE_FLIP(sq);
	else
	    RSQ = sq;
	// PC_FOR_USER inverts the flip choice, so the board is mirrored exactly when flipped and
	// PC_FOR_USER differ.
	if (PC_FOR_USER)
	    if (!flipped)
		RSQ = Position.SQUARE_FLIP(sq);
	    else
		RSQ = sq;

	int col, row;
	col = Position.FILE_X(RSQ) - 3;
	row = Position.RANK_Y(RSQ) - 3;

	int x = this.ChessBoardLeft + col * ChessManSize + 2 + 9;
	int y = this.ChessBoardTop + 2 + row * ChessManSize + 2
		+ 10;
	// Packed as y in the high 16 bits and x in the low 16; callers unpack with & 0xFFFF and >> 16,
	// so x must stay within 0..65535.
	return (y << 16) + x;
    }


    /**
     * Takes an unflipped row and column; rows past 4 get 2 extra pixels of vertical gap.
     */
    private int getXY(int row, int col)
    {
	int x = this.ChessBoardLeft + col * ChessManSize + 2 + 9;
	int y = this.ChessBoardTop + 2 + (row > 4 ? 2 : 0) + row * ChessManSize
		+ 10;
	return (y << 16) + x;
    }


    private void A_LiZi()
    {

    }


    public void initLiZi(int count, int type)
    {
	this.liziType = type;
	switch (type)
	{
	    case 0:
		liziMaxCount = 6;
		break;
	    case 1:
		liziMaxCount = 4;
		break;
	    case 2:
		liziMaxCount = 6;
		break;
	    case 3:
		liziMaxCount = 5;
		break;
	    default:
		break;
	}

	// Arrays are laid out group-major: index count * i1 + i, where i is the particle column and i1
	// the group. An unknown type keeps the previous liziMaxCount.
	liziX = new int[liziMaxCount * count];
	liziY = new int[liziMaxCount * count];
	liziStatus = new int[liziMaxCount * count];
	liziFX = new int[liziMaxCount * count];
	liziBaseX = new int[liziMaxCount * count];
	liziJiShuQi = 0;
	for (int i = 0; i < count; i++)
	    for (int i1 = 0; i1 < liziMaxCount; i1++)
	    {
		liziStatus[count * i1 + i] = GCanvas.NextInt(0, liziMaxCount - 1);
		// Columns are spread over 460 pixels from x 10; with count 4 they start at 10, 125, 240
		// and 355.
		liziX[count * i1 + i] = i * 460 / count + 10;
		liziBaseX[count * i1 + i] = i * 460 / count + 10;
		// Neighbouring indices alternate direction, +1 and -1.
		liziFX[i + count * i1] = (count * i1 + i) % 2 == 0 ? 1 : -1;
		// 400 marks a particle that has not started; drawLiZi does not draw it while its y is
		// still 400.
		liziY[count * i1 + i] = 400;
	    }
    }


    public void drawLiZi(Graphics g)
    {
	// The whole effect stops once the first particle passes y 900.
	if (liziY[0] > 900)
	    return;
	GSPlay.binEffect.loadRawTemp(27 + liziType);
	for (int i = 0; i < this.liziX.length; i++)
	{
	    if (liziY[i] != 400)
		GSPlay.drawPartImage(g, GSPlay.binEffect.imgImageTemp, liziX[i], liziY[i],
			liziStatus[i] * (liziSize[liziType] & 0x0000FFFF), 0,
			(liziSize[liziType] & 0x0000FFFF), liziSize[liziType] >> 16, 3);

	    {
		liziStatus[i]++;
		liziStatus[i] %= liziMaxCount;
		// Each frame jitters x by 10 pixels either side of the particle's base column.
		liziX[i] = liziBaseX[i] + (GCanvas.NextInt(0, 1) == 0 ? -10 : 10);

		// 粒子按组依次开始移动
		if (liziJiShuQi >= i / (liziX.length / liziMaxCount))
		    liziY[i] += (liziFX[i]
			    * GCanvas.NextInt(10, 15));
	    }
	}
	liziJiShuQi++;
    }


    public void initLiZi(int count, int type, int y1, int y2)
    {
	this.liziType = type;
	switch (type)
	{
	    case 0:
		liziMaxCount = 6;
		break;
	    case 1:
		liziMaxCount = 4;
		break;
	    case 2:
		liziMaxCount = 6;
		break;
	    case 3:
		liziMaxCount = 5;
		break;
	    default:
		break;
	}
	liziX = new int[liziMaxCount * count];
	liziY = new int[liziMaxCount * count];
	liziStatus = new int[liziMaxCount * count];
	liziFX = new int[liziMaxCount * count];
	liziBaseX = new int[liziMaxCount * count];

	liziJiShuQi = 0;
	for (int i = 0; i < count; i++)
	    for (int i1 = 0; i1 < liziMaxCount; i1++)
	    {
		liziStatus[count * i1 + i] = GCanvas.NextInt(0, liziMaxCount - 1);

		liziX[count * i1 + i] = 240;
		// Particles start at x 240, with y spread over 40 pixels from 390.
		liziY[count * i1 + i] = i * 40 / count + 390;
		liziBaseX[count * i1 + i] = i * 40 / count + 390;

		liziFX[i + count * i1] = (count * i1 + i) % 2 == 0 ? 1 : -1;
	    }

    }


    public void drawLiZiOther(Graphics g) {
        GSPlay.binEffect.loadRawTemp(liziType + 27);
        for (int i = 0; i < liziX.length; i++) {
            Image img = GSPlay.binEffect.imgImageTemp;
            // 低16位为宽，高16位为高
            int width = liziSize[liziType] & 0xffff;
            // The frame is picked by liziStatus, so the source x is liziStatus[i] * width. With
            // width 40, frame 2 starts at x 80.
            GSPlay.drawPartImage(g, img, liziX[i], liziY[i], liziStatus[i] * width, 0,
                    width, liziSize[liziType] >> 16, 3);
            liziStatus[i]++;
            // Wraps the frame index into 0..liziMaxCount-1.
            liziStatus[i] %= liziMaxCount;
            // Each tick, y jumps to 10 pixels above or below liziBaseX[i], which gives the jitter.
            liziY[i] = liziBaseX[i] + (GCanvas.NextInt(0, 1) == 0 ? -10 : 10);
            // Staggered start: particle i moves sideways only once liziJiShuQi reaches i /
            // (liziX.length / liziMaxCount). With 12 particles and liziMaxCount 4, particles 0-2
            // move from tick 0, 3-5 from tick 1, 6-8 from tick 2 and 9-11 from tick 3.
            if (liziJiShuQi >= i / (liziX.length / liziMaxCount)) {
                liziX[i] += liziFX[i] * GCanvas.NextInt(15, 20);
            }
        }
        liziJiShuQi++;
    }


    private void A_Init() {}


    private void setParams() {
        if( GSPlay.GameMode == 3) {
            Level = gs.NewChess_NewLevel;
            time = LevelTimes[Level];
            Search.setAILevel(Level);

            // 让子
            switch (gs.NewChess_Handicap) {
                case 0: {
                    handicap=4;
                    NumOfRangZi = 0;
                    break;
                }
                case 1: {
                    handicap=0;
                    NumOfRangZi = 0;
                    break;
                }
                case 2: {
                    handicap=3;
                    NumOfRangZi = 9;
                    break;
                }
            }
        }

        //切磋 先手判断
        flipped = gs.NewChess_First == 1;
    }


    //清空盘面
    private void clearBoard() {
        for (int i = 0; i < 256; i++) {
            squares[i] = 0;
        }
    }


    private void resetData(){
        count1 = 0;
        count2 = 0;
        PC_FOR_USER = false;
        initWhenChange = true;
        EffectCount = 0;//效果闪动用
        HandToX = 0;
        HandToY = 0;
        beEating = false;
        movingChess = -1;
        confirmID = 0;
        thinkCount = 0;
        beginType = 0;
        iSelGameMenu = 0;
        MapOffsetY = 0;
        KuangX = 0;
        KuangY = 0;
        KuangMoveCount = 0;
        SrcX = 0;
        SrcY = 0;
        DstX = 0;
        DstY = 0;
        ChessMoveMaxCount = 0;
        ChessMoveCount = 0;
        drawSqSrc = true;
        ResultID = -1;
        sqSrc = 0;
        sqDst = 0;
        endPC=false;
        endUser=false;
        winX = 0;
        winY = -20;
        StaticCount = 0;
        jiesuanCount = 0;
        ShengjiStep=2;
        canHuiQi = false;
        haveDoneOne = false;
        nowScoreChange=0;
        pcFrom = -1;
        pcTo = -1;
        nowScore = 0;
        nowTael = 0;
        nowDWExper = 0;
    }


    /*********************  Initialize & LoadRes ********************/
    protected void InitData( boolean showbegin ) {
        resetFuncTip();
        gs.marqueeX = 240;//跑马灯开始时的x坐标
        Sound.loopMusic(R.raw.bgm_game);

        // Resource bins are static and loaded only on first use.
        if( GSPlay.binRsr == null ) {
            GSPlay.binRsr = Bin.getBin( STA.VIEW_SIZE==2?"320/rsr":"rsr", 18 );
        }

        if( GSPlay.binEffect == null ) {
            GSPlay.binEffect = Bin.getBin( "ee", 31 );
        }

        if( GSPlay.binSmall == null ) {
            GSPlay.binSmall = Bin.getBin( "sml", 6 );
        }

        showBegin = showbegin;
        resetData();

        // Tutorial puzzles 0 and 1 start the cursor on a fixed square. Everything else starts at
        // (7,7).
        if( GSPlay.GameMode == 0 && iSelPianJu < 2 ) {
            if (iSelPianJu == 0) {
                cursorX = 4;
                cursorY = 3;
            } else if (iSelPianJu == 1) {
                cursorX = 3;
                cursorY = 4;
            }
        } else {
            cursorX = 7;
            cursorY = 7;
        }
        sqSelected = 0;
        mvLast = 0;
        canBoom = true;
        iCountZhaZi = -1;
        iCountXRPJ = -1;
        needShowAuto = false;

        needSpecialJianZi = GSPlay.GameMode == 0 && iSelPianJu == 0;

        //光标处
        int axis = getXY(cursorX, cursorY);
        // getXY packs x in the low 16 bits and y in the high 16 bits.
        KuangX = (axis & 0xffff);
        KuangY = (axis >> 16);

        NumberPC = 0;
        NumberSelf = 0;

        UsableWidth = 480;
        UsableHeight = 800;

        int boardWidth = GSPlay.binRsr.loadRawTemp(Theme).getWidth();
        int boardHeight = GSPlay.binRsr.loadRawTemp(Theme).getHeight();

        ChessBoardLeft = (UsableWidth - boardWidth) / 2 + 1;
        ChessBoardTop = UsableHeight - boardHeight + 10;
        ChessManSize = Math.min( UsableWidth/9, UsableHeight/10 );
        if( ChessManSize >= 36 ) {
            ChessManSize = 36;
        } else if( ChessManSize >= 26 ) {
            ChessManSize = 26;
        } else if( ChessManSize >= 19 ) {
            ChessManSize = 19;
        } else {
            ChessManSize = 13;
        }
        // Fixed layout wins: board at x 20, y 150 (120 when VIEW_SIZE is 2), with 52-pixel
        // squares.
        ChessBoardLeft = 20;
        ChessBoardTop  = 150-(STA.VIEW_SIZE==2?30:0);
        ChessManSize = 52;
        timer = 0;

        switch( GSPlay.GameMode ) {
        case 0:
            initCanJu();
            if( iSelPianJu == 1 && !TutorialStatus[9]  ) {
                Theme = 0;
            }
            break;
        case 1:
            initDuanWei();
            // Only puzzle modes can enter mode 76. Rank and friendly games always start in mode 7.
            toJieFa = false;
            break;
        case 2:
            initCanJu();
            break;
        case 3:
            initQieCuo();
            toJieFa = false;
            break;
        default: break;
        }

        ResultID = -1;

        if( toJieFa ) {
            setMode(MODE_JIEFA);
        } else {
            setMode(MODE_BEGIN);
        }

        beginType = 0;

        if( flipped )
            beginType = 1;

        TishiCount = 0;
    }


    public static void _loading( int cntLoading ) throws Exception {
        switch( cntLoading/10 ) {
        case 0: break;
        }
    }


    //切磋初始化数据
    private void initQieCuo() {
        // Must run before the FEN is built: it resets NumOfRangZi, which getFen then adds to.
        setParams();
        clearBoard();

        // handicap 0..3 selects a fixed start FEN. Only 4 builds a custom handicap position, which
        // also counts pieces into NumOfRangZi.
        if (handicap < 4) {
            pos.fromFen(Position.STARTUP_FEN[handicap]);
        } else {
            //让子
            String fen = getFen();
            Debug.print("fen:", fen);
            pos.fromFen(fen);
        }

        // Both undo buffers start as the initial position, so undo before any move cannot go past
        // it.
        for (int i = 0; i < 256; i++) {
            huiqiData[i] = pos.squares[i];
            huiqiDatabak[i] = pos.squares[i];
        }
        NumberPC = 0;
        NumberSelf = 0;

        if (flipped) {
            // The sign of NumOfRangZi records which side gives the pieces.
            NumOfRangZi = -NumOfRangZi;
        }
    }


    //根据段位等级，返回电脑AI的难度等级
    private int getAILevel(int dwLevel) {
        int temp=0;
        switch(dwLevel)
        {
            case 0:
            case 1:
            case 2:
                temp=0;
                break;
            case 3:
            case 4:
                temp=1;
                break;
            case 5:
                temp=2;
                break;
            case 6:
                temp=1;
                break;
            case 7:
                temp=2;
                break;
            case 8:
                temp=3;
                break;
            case 9:
                temp=2;
                break;
            case 10:
                temp=0;
                break;
            case 11:
                temp=1;
                break;
            case 12:
            case 13:
            case 14:
                temp=2;
                break;
            case 15:
                temp=2;
                break;
            case 16:
                temp=3;
                break;
            case 17:
                temp=2;
                break;
            case 18:
                temp=4;
                break;
            case 19:
            case 20:
            case 21:
                temp=3;
                break;
            case 22:
                temp=5;
                break;
            case 23:
                temp=4;
                break;
            case 24:
            case 25:
                temp=5;
                break;
        }
        return temp;
    }


    private void initDuanWei() {
        // The play count only grows while feature 0 is not activated.
        if( !GSPlay.fee.isActived(0) ) {
            //将玩段位的次数加1
            NumOfPlayDW += 1;
        }

        //未激活时，炸子机会为10次
        if( !GSPlay.fee.isActived(0) ) {
            ZhaZiChance = 10;
        }

        Level=getAILevel(DWLevel);
        time = LevelTimes[Level];

        Search.setAILevel(Level);

        flipped = Flip[iSelLevel];

        // A saved game for this level is resumed with its stored move counters. Otherwise play
        // starts from the standard position.
        if(haveQiJu[iSelLevel]) {
            clearBoard();
            pos.clearBoard();
            int sq;
            int pc;
            for (sq = 0; sq < 256; sq++) {
                // Only positive bytes are pieces. Zero bytes are skipped, so empty squares stay
                // empty after pos.clearBoard.
                pc = DuanWeiData[iSelLevel * 256 + sq];
                if (pc > 0) {
                    pos.addPiece(sq, pc);
                }
            }
            pos.setIrrev();
            NumberPC = GCanvas.readRMSValue(17972, iSelLevel);
            NumberSelf = GCanvas.readRMSValue(17716, iSelLevel);
            s_ChangeSide();
        } else {
            s_ChangeSide();
            clearBoard();
            pos.fromFen(Position.STARTUP_FEN[0]);
        }
        for (int i = 0; i < 256; i++) {
            huiqiData[i] = pos.squares[i];
            huiqiDatabak[i] = pos.squares[i];
        }
    }


    private void initCanJu() {
        // Puzzles always use AI level 5 with the time from LevelTimes[3].
        Search.setAILevel(5);
        clearBoard();
        String fen = getCanJuFen();
        Debug.print("fen:" + fen);
        //从fen到棋盘
        pos.fromFen(fen);

        flipped = false;
        s_ChangeSide();

        for (int i = 0; i < 256; i++) {
            huiqiData[i] = pos.squares[i];
            huiqiDatabak[i] = pos.squares[i];
        }

        time = LevelTimes[3];
        NumberPC = 0;
        NumberSelf = 0;

        // JieFa_sq_init keeps the puzzle's starting board.
        System.arraycopy(pos.squares, 0, JieFa_sq_init, 0, 256);
        testJieFa = "";
    }


    //根据残局类型，返回相应的fen
    private String getCanJuFen() {
        String fen;
        //得到残局的orginal Fen
        try {
            Text txt;
            Bin bincj=Bin.getBin("cj", 0);
            switch( CanjuBeginType ) {
            case 0:
                // Puzzles are stored 80 per text block: iSelCJ 165 reads block 2, entry 5.
                txt = new Text(bincj.open(iSelCJ / 80));
                fen = txt.getString(iSelCJ % 80);
                break;
            case 3:
                txt = new Text(bincj.open(9));
                fen = txt.getString(iSelPianJu );
                break;
            // Unknown types and read errors give an empty FEN.
            default:
                fen = "";
                break;
            }
        } catch (Exception e) {
            Debug.print("error to get fen for canju!");
            fen = "";
        }
        return fen;
    }


    private void Begin() {
        UpdatePos();

        // A resumed rank game always starts in mode 49. Otherwise 49 is used when the side to move
        // (sdPlayer 0 unless flipped) is the player's, and 70 otherwise.
        if (GSPlay.GameMode == 1 && haveQiJu[iSelLevel]) {
            setMode(MODE_USER_READY);
        } else {
            if (pos.sdPlayer == 0 ? !flipped : flipped) {
                setMode(MODE_USER_READY);
            } else {
                setMode(MODE_PC_READY);
            }
        }
    }


    private void A_Setting() {}


    private String getFen() {
        String tmp1 = "";
        String tmp2 = "";

        // The red back rank is built as tmp1 + "BAKAB" + tmp2. tmp1 holds the left chariot and
        // knight, tmp2 the right knight and chariot, and each removed piece adds 1 to NumOfRangZi.
        // Rang {1,1,0} gives "R1BAKABN1" and 2 pieces given.
        switch(gs.NewChess_Rang[0]){
        case 0:
            tmp1 = "R";
            tmp2 = "R";
            break;
        case 1:
            tmp1 = "R";
            tmp2 = "1";
            NumOfRangZi += 1;//一个车为一
            break;
        case 2:
            tmp1 = "1";
            tmp2 = "1";
            NumOfRangZi += 2;//两个车为两个子
            break;
        }

        switch(gs.NewChess_Rang[1]){
        case 0:
            tmp1 += "N";
            tmp2 = "N"+tmp2;
            break;
        case 1:
            tmp1 += "1";
            tmp2 = "N"+tmp2;
            NumOfRangZi += 1;
            break;
        case 2:
            tmp1 += "1";
            tmp2 = "1"+tmp2;
            NumOfRangZi += 2;
            break;
        }

        String tmp3 = "";

        switch(gs.NewChess_Rang[2]){
        case 0:
            // Every choice fills exactly 9 files: "1C5C1", "1C7" and "9".
            tmp3 = "1C5C1";
            break;
        case 1:
            tmp3 = "1C7";
            NumOfRangZi += 1;
            break;
        case 2:
            tmp3 = "9";
            NumOfRangZi += 2;
            break;
        }

        StringBuffer sb = new StringBuffer();
        sb.append("rnbakabnr/9/1c5c1/p1p1p1p1p/9/9/P1P1P1P1P/");
        sb.append(tmp3);
        sb.append("/9/");
        Debug.print("tmp1",tmp1);
        // FEN merges adjacent empty files into one digit, so two removed pieces on one side must
        // become "2".
        if(tmp1.equals("11"))
            tmp1 = "2";
        sb.append(tmp1);
        sb.append("BAKAB");
        Debug.print("tmp2", tmp2);
        if(tmp2.equals("11"))
            tmp2 = "2";
        sb.append(tmp2);
        // Red to move.
        sb.append(" w - - 0 1");
        return sb.toString();
    }


    private void A_Sys() {}


    private void EndOneHand_QieCuo() {
        // Two-deep undo: the previous snapshot moves to huiqiDatabak before the current board
        // becomes huiqiData.
        System.arraycopy(huiqiData, 0, huiqiDatabak, 0, 256);
        System.arraycopy(pos.squares, 0, huiqiData, 0, 256);

        // Undo is only offered once the player has made a move in this game.
        if( haveDoneOne ) {
            canHuiQi = true;
        }
    }


    private void EndOneHand_DuanWei() {
        // Each level has its own 256-byte slot in DuanWeiData, so a game can resume later.
        System.arraycopy(pos.squares, 0, DuanWeiData, iSelLevel * 256, 256);
        System.arraycopy(huiqiData, 0, huiqiDatabak, 0, 256);
        System.arraycopy(pos.squares, 0, huiqiData, 0, 256);

        haveQiJu[iSelLevel] = true;

        if( haveDoneOne ) {
            canHuiQi = true;
        }
    }


    private void EndOneHand_CanJu() {
        System.arraycopy(huiqiData, 0, huiqiDatabak, 0, 256);
        System.arraycopy(pos.squares, 0, huiqiData, 0, 256);

        if( haveDoneOne ) {
            canHuiQi = true;
        }
    }


    private void zhazi() {
        // Cursor (0..8, 0..9) plus 3 gives board coordinates. When the board is flipped, the
        // square is mirrored.
        int sq = Position.COORD_XY( cursorX+3, cursorY+3 );
        if( flipped ) {
            sq = Position.SQUARE_FLIP( sq );
        }

        if( sq != sq_zhazi ) {
            sq_zhazi = sq;
        }

        // The bomb can be used once per game. canBoom is only reset in InitData.
        if( canBoom && squares[sq] != 0  ) {
            // 将帅不能炸
            if( squares[sq] == 8 || squares[sq] == 16 ) {
                gs.setError( "不能炸掉该棋子", 30);
            } else {
                iCountZhaZi = 0;
                sqSelected = 0;
                squares[sq] = 0;
                // Both boards are cleared so drawing and search agree. Undo buffers are rotated so
                // undo can bring the piece back.
                pos.squares[sq] = 0;
                canBoom = false;
                canHuiQi = true;

                beEating = true;
                System.arraycopy(huiqiData, 0, huiqiDatabak, 0, 256);
                System.arraycopy( pos.squares, 0, huiqiData, 0, 256 );
                setMode(MODE_USER_THINK);
            }
        }
    }


    private void clickSquare() {
        int sq = Position.COORD_XY( cursorX+3, cursorY+3 );
        if( flipped ) {
            sq = Position.SQUARE_FLIP( sq );
        }
        int pc = squares[ sq ];
        endUser=false;
        if( mode == 9 ) {
            // In mode 9, tapping the already selected own piece a second time bombs it.
            if ( (Position.SIDE_TAG(pos.sdPlayer) & pc) != 0) {
                if( sqSelected == sq ) {
                    zhazi();
                    Sound.playShortSound( R.raw.se_bomb );
                } else {
                    mvLast = 0;
                    sqSelected = sq;
                    Sound.playShortSound( R.raw.se_btn );
                }

            }
        } else {
            //点在自己的棋子上
            if ( ( Position.SIDE_TAG(pos.sdPlayer) & pc ) != 0) {
                clickEffCount = 0;
                mvLast = 0;
                sqSelected = sq;
                Sound.playShortSound( R.raw.se_btn );
            } else if( sqSelected > 0 ) {
                if( s_AddMove( Position.MOVE(sqSelected, sq) ) ) {
                    endUser = true;
                    setMode(MODE_USER_MOVE); //代表走了一步
                }
            }
        }
    }


    private boolean getResult() {
        return getResult( -1 );
    }


    /**
     * Returns true when the game is over, and ResultID then holds the outcome.
     */
    private boolean getResult( int tipsIndex ) {
        boolean ret = true;

        if (pos.isMate()) {//已经有输赢
            ResultID = (byte)(tipsIndex>=0?1:0);
        } else {
            int vlRep = pos.repStatus(3);
            if (vlRep > 0) {//vlRep不等于0，表明有重复！
                // repValue is scored from the side to move. For the player's check (tipsIndex >= 0)
                // the sign is flipped, so above 9800 gives result 3, below -9800 gives 2, and
                // anything between is a draw (4).
                vlRep = tipsIndex < 0 ? pos.repValue(vlRep) : -pos.repValue(vlRep);
                ResultID = (byte)(vlRep >9800 ? 3 : vlRep <-9800 ? 2 : 4);
            } else if (pos.moveNum > 100) {
                ResultID = 5;
            } else {
                // Undo buffers and the saved game are only updated when the game goes on and the
                // caller passed a non-negative value. getResult() passes -1, so it never saves.
                if( tipsIndex >= 0 ) {
                    switch( GSPlay.GameMode ) {
                    case 0:
                        EndOneHand_CanJu();
                        break;
                    case 1:
                        //在此存入段位的数据
                        EndOneHand_DuanWei();
                        break;
                    case 2:
                        //在此存入残局的数据
                        EndOneHand_CanJu();
                        break;
                    case 3:
                        EndOneHand_QieCuo();
                        break;
                    default:break;
                    }
                }

                ret = false;
            }
        }
        return ret;
    }


    private boolean s_AddMove( int mv ) {
        boolean ret = false;

        if (pos.legalMove(mv)) {
            // Puzzle 2 is gated behind activation until tutorial step 3 is done. The move is not
            // made.
            if (!GSPlay.fee.isActived(0) && iSelPianJu==2 &&
                !TutorialStatus[3]) {

                GSPlay.fee.startCheckFee( 0 );

            } else {

                // In tutorial puzzles 0 and 1, when not activated and winPJ[iSelPianJu + 9] is
                // set, the player must follow JieFa_arry. Even indices hold the player's moves.
                if (GSPlay.GameMode == 0 && iSelPianJu < 2 && !GSPlay.fee.isActived(0) && winPJ[iSelPianJu + 9] && (NumberSelf < JieFa_arry.length/2)) {
                    if (NumberSelf < JieFa_arry.length/2-1) {
                        if (mv != JieFa_arry[NumberSelf*2]) {
                            gs.setError(XiangqiConfig.ErrorTip, 30);
                            return ret;
                        }
                    } else {
                        // The last scripted player move only has to start from the right square.
                        // Earlier ones must match exactly. With JieFa_arry of length 6 there are 3
                        // player moves at indices 0, 2 and 4. Moves 0 and 1 are compared whole,
                        // and move 2 by source only.
                        if (Position.SRC(mv) != Position.SRC(JieFa_arry[NumberSelf*2])) {
                            gs.setError(XiangqiConfig.ErrorTip, 30);
                            return ret;
                        }
                    }
                }

                // makeMove returning false means the move was legal in shape but left the own king
                // in check.
                if (pos.makeMove(mv)) {
                    if (pos.captured()) {
                        beEating = true;
                        // A capture is irreversible, so the repetition history is cut here.
                        pos.setIrrev();
                    }

                    sqSelected = 0;
                    mvLast = mv;
                    ret = true;
                    haveDoneOne = true;
                } else {
                    //走棋无效
                    gs.setError("对方将军，请斟酌！",30, 0 );
                    Sound.playShortSound( R.raw.se_btn );
                }
            }
        } else {
            gs.setError("不能这么走棋！",30, 1 );
            Sound.playShortSound( R.raw.se_btn );
        }
        return ret;
    }


    private boolean s_ResponseMove_1() {
        // True while the game continues.
        return !getResult();
    }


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
    if (mode == MODE_PC_THINK) setMode(MODE_PC_BEFORE_MOVE);
    else if (endPC && endUser) setMode(MODE_EFFECT_TO_END);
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
      setMode(MODE_PC_FORUSER_BEFORE_MOVE);
    }
  }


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
    this.pcFrom = -1;
    this.pcTo = -1;
    if (this.iCountXRPJ == 100) this.iCountXRPJ = -1;
  }


  //************** 地图
  private void A_Map() {
  }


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
    this.MarqueeCount = 0;
    if (DWExper == 0) {
      this.nowDWExper = 90;
      setNPC(9, XiangqiConfig.PJIntro[4]);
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


  private void drawMap(Graphics g) {
    g.setColor(0x667788);
    g.fillRect(0, 0, GCanvas.Width, GCanvas.Height);
    drawAddr(g);
    drawCloud(g);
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
      havePassed[cjindex + 1100] = true;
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

    GCanvas.AddOrUpdateBtn(-6, 0, 740, 480, 60);
    if (dlg.beEndDlg()) {
      openAddr(0);
      GSPlay.setMode(C.MODE_MAP_CJ, false);
    }
  }


  public void drawMapCJ_Simple(Graphics g) {// 普通残局还是确定剧情用
  }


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
        Functions.fillRect(0, 0, GCanvas.Width, GCanvas.Height, 0, 40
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


  public void drawGoldBG(Graphics g, int x, int y, int alpha) {
    // Whichever caller loads binPianju first decides the load argument, which is 1 here and 23 in
    // drawUnlockPJ.
    if (GSPlay.binPianju == null) {
      GSPlay.binPianju = Bin.getBin("pianju", 1);
    }
    GSPlay.binPianju.loadRawTemp(22, (byte) -1, alpha);
    g.drawImage(GSPlay.binPianju.imgImageTemp, x, y, 40);
    Functions.drawImage(GSPlay.binPianju.imgImageTemp, x, y, 36, 2);
    Functions.drawImage(GSPlay.binPianju.imgImageTemp, x, y, 20, 3);
    Functions.drawImage(GSPlay.binPianju.imgImageTemp, x, y, 24, 1);
  }


  /**
   * Eight copies of the image are drawn: four at distance r on the axes and four at r/2 on the
   * diagonals.
   */
  private void drawStarOut(Graphics g, Image img, int x, int y, int r) {
    g.drawImage(img, x, y - r, 3);
    g.drawImage(img, x, y + r, 3);
    g.drawImage(img, x - r, y, 3);
    g.drawImage(img, x + r, y, 3);
    g.drawImage(img, x - (r / 2), y - (r / 2), 3);
    g.drawImage(img, x + (r / 2), y + (r / 2), 3);
    g.drawImage(img, x - (r / 2), y + (r / 2), 3);
    g.drawImage(img, x + (r / 2), y - (r / 2), 3);
  }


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
      Functions.fillRect(0, 0, GCanvas.Width, GCanvas.Height, 0, 70);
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
        t = "点击获取【" + XiangqiConfig.PJName[0] + "】";
      } else {
        // In game mode 0 with iSelPianJu 0, the name at index 1 is shown until UnlockMJ[1] is set.
        // Otherwise unlockPJIndex picks the name.
        t = "获取新骗局【"
            + XiangqiConfig.PJName[((GSPlay.GameMode == 0 && this.iSelPianJu == 0 && !UnlockMJ[1])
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
        Functions.fillRect(0, 0, GCanvas.Width, GCanvas.Height, 0xffffff, 25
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
      GCanvas.AddOrUpdateBtn(55, 0, 0, GCanvas.Width, GCanvas.Height);
      if (GCanvas.iKeyPress != UI.KEY_NONE) {
        iCountUnlockPJ = 26;
        GCanvas.ClearBtn();
      }
    }
    // At frame 30 the follow-up runs once, and the counter restarts at 0 for the next use.
    if (iCountUnlockPJ >= 30) {
      if (unlocktype == 0) {
        if (GSPlay.mode == 28) {
          gs.setMode(C.MODE_Loading);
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
        setNPC(8, XiangqiConfig.PJBaoLiao[this.iSelPianJu]);
        iCountEnd++;
      }
      iCountUnlockPJ = 0;
    }
  }

	/**
	 * Draws the 3x3 selection grid for the nine entries and handles its keys. Entry i owns button
	 * id 4096+i.
	 */
	public void drawPJSel(Graphics g) {
		gs.drawBg(g);
		int y = 135;
		int wh = y + 157;
		GCanvas.ClearBtnAreas();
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
			String name = XiangqiConfig.PJName[i];
			x1 = i % 3 * dx + 100;
			y1 = i / 3 * dy + 292 - 5+(i==GCanvas.iKeyPress-4096?5:0);
			TextUtil.drawStringWithBorder(name, x1, y1+(i == 2 && GSPlay.iCountPen < -1?5: 0), 17, 0, 0xFFFFFF);

			// The hit box is 130x160 and starts 65 px left of and 125 px above the cell's anchor
			// point.
			GCanvas.AddOrUpdateBtn(4096 + i,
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
				gs.setMode(C.MODE_PJ_INTRO);
			}
				switch (GCanvas.iKeyPress) {
				case -7:
					gs.setMode(C.MODE_MAINMENU);
					Sound.playShortSound(R.raw.se_btn);
					break;
				case -6:
				case -5:
				case 55:
					gs.setMode(C.MODE_PJ_INTRO);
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
					gs.setMode(C.MODE_PJ_BAOLIAO);
					break;
				case 53:
					gs.setMode(C.MODE_PJ_INTRO);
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
		Functions.fillRect(0, 0, GCanvas.Width, GCanvas.Height, 0x000000, 70);
		GCanvas.ClearBtnAreas();
		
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
                    gs.setMode(C.MODE_Loading);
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
                    setMode(MODE_GameMenu);
                    iSelGameMenu = 4;
                    gs.setMode(C.MODE_SETTING);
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
				GCanvas.AddOrUpdateBtn(-2, 0, 0, GCanvas.Width, GCanvas.Height);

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
            if (iCountNPC < 2)
                g.drawImage(GSPlay.binPianju.imgImageTemp,250, 330, 40);
            else
                if (iCountNPC < 3)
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
            GCanvas.AddOrUpdateBtn(4096,
                   105, y, 270, 105);
            GCanvas.AddOrUpdateBtn(4097, 0, y1, 150, 100);
            GCanvas.AddOrUpdateBtn(4098, 480 - 150, y1, 150, 100);
        	if (lockPJ&&GSPlay.fee.isActived(0)) {
                GSPlay.drawSB(g, (byte)6, (byte)-1);
                GSPlay.binPianju.loadRawTemp(21);	
                g.drawImage(GSPlay.binPianju.imgImageTemp,
                        140 + GSPlay.iCount[count1/2%4] * 2,
                        800-43, 6);
                GSPlay.binPianju.loadRawTemp(0);
                g.drawImage(GSPlay.binPianju.imgImageTemp, 475,
                		800-5, 40);
           	    GCanvas.AddOrUpdateBtn(-7, 480-75,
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
					gs.setMode(C.MODE_PJ_BAOLIAO);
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
					gs.setMode(C.MODE_Loading);
					return;
				}
				GSPlay.fee.startCheckFee(0);
				return;
			}
		}
		switch (GCanvas.iKeyPress) {
        case -7:
        	Sound.playShortSound(R.raw.se_btn);
        	gs.setMode(C.MODE_PJ_SEL);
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
        	gs.setMode(C.MODE_Loading);
            break;
		case 4096:
			Sound.playShortSound(R.raw.se_btn);	
        	if(lockPJ){
        		gs.setError("当前骗局未解锁，请继续努力", 30);
        		break;
        	}
			gs.setMode(C.MODE_PJ_BAOLIAO);
			break;
		case 4097:
				Sound.playShortSound(R.raw.se_btn);	
	        	if(lockPJ){
	        		gs.setError("当前骗局未解锁，请继续努力", 30);
	        		break;
	        	}
				toJieFa = true;
	        	gs.setMode(C.MODE_Loading);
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
	        	TextUtil.drawStringWithBorder(XiangqiConfig.PJTitle[iSelPianJu],
	                    240, y, 17, 0xFF0000, 0xFFFFFF);
	        else
	        	TextUtil.drawStringWithBorder(XiangqiConfig.PJTitle1[iSelPianJu],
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
        			XiangqiConfig.PJIntro1[iSelPianJu]:XiangqiConfig.PJIntro2[iSelPianJu]);
        	gs.txtCHelp.splitByRect(460, 525);
			break;
		case -1:
		case 52:
			iSelPianJu = GCanvas.prevOption(iSelPianJu, 9, true);
        	gs.txtCHelp.setText(GSPlay.mode==23?
        			XiangqiConfig.PJIntro1[iSelPianJu]:XiangqiConfig.PJIntro2[iSelPianJu]);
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
		
		GCanvas.AddOrUpdateBtn(55, 240-160, y+22-82-20, 320, 102);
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
				GCanvas.AddOrUpdateBtn(-6, X, Y, W, 220);
				this.drawTechBox(g, X, Y, W,0);
				GSPlay.binTutorial.loadRawTemp(18);
				g.drawImage(GSPlay.binTutorial.imgImageTemp, 158,188
						+GSPlay.iCount[iCountTech/2%4]*2, 20);

				
				// Any key value other than UI.KEY_NONE dismisses this tutorial.
				if (GCanvas.iKeyPress!= UI.KEY_NONE  ) {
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
				GCanvas.AddOrUpdateBtn(-6, X, Y, W, 220);
				this.drawTechBox(g, X, Y, W,0);
				GSPlay.binTutorial.loadRawTemp(19);
				g.drawImage(GSPlay.binTutorial.imgImageTemp, 143,470
						+GSPlay.iCount[iCountTech/2%4]*2, 20);

				
				if (GCanvas.iKeyPress!= UI.KEY_NONE  ) {
					TutorialStatus[7] = true;
				}

				return;
			}
			else if(!TutorialStatus[8])//第三个教程
			{
				int	W=215;
				int	X=240-W/2;
				int Y=140;
				GCanvas.AddOrUpdateBtn(-6, X, Y, W, 220);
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
			gs.setMode(C.MODE_MAINMENU);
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
				gs.setError(XiangqiConfig.Tip_ForDW,30);
				break;
			}
			gs.setMode(C.MODE_Loading);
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
			gs.setMode(C.MODE_MAINMENU);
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
			gs.setMode(C.MODE_Loading);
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
			if(DWExper>=XiangqiConfig.DWCondition[DWLevel]){
				iCountDW=100;
			}				
		}
		else if(DWLevel<18){
			DWToken+=nowDWToken;
			// A negative nowDWToken can bring the total below zero, so it is clamped.
			if(DWToken<0)DWToken=0;
			if(DWToken>=XiangqiConfig.DWCondition[DWLevel]){
				iCountDW=100;
			}				
		}
		else{
			DWwinComb+=nowDWwinComb;
			// At level 25 the streak no longer triggers a level-up.
			if(DWwinComb>=XiangqiConfig.DWCondition[DWLevel]&&DWLevel<25){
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

	/**
	 * Draws the rank map screen and advances its animation counters. iCountDW selects the phase, and
	 * every phase is driven by repeated calls to this method.
	 */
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
				GSPlay.drawSimpleGroup(GSPlay.sg,XOffset+240, 389, (byte)-1, 0, iMapNums*9-9+i);
			}else if(i<DWLevel%9 && iCountDW<iAniOff*2+1000){
				GSPlay.drawSimpleGroup(GSPlay.sg,XOffset+240, 389, (byte)-1, 0, iMapNums*9+i);
			}else if( i==DWLevel%9 ){
				if(iCountDW>=100 && iCountDW<iAniOff*16+100){
					if(iCountDW<iAniOff*2+100){
						GSPlay.drawSimpleGroup(GSPlay.sg,XOffset+240, 389, (byte)100, 0, iMapNums*9+i);
					}else if(iCountDW<iAniOff*4+100){
						GSPlay.drawSimpleGroup(GSPlay.sg,XOffset+240, 389, (byte)100, 0, iMapNums*9+i);
						GSPlay.drawSimpleGroup(GSPlay.sg,XOffset+240, 389, (byte)-1, (iCountDW-100-iAniOff*2)/iAniOff*30, 0, iMapNums*9+i);
					}else{
						GSPlay.drawSimpleGroup(GSPlay.sg,XOffset+240, 389, (byte)-1, 0, iMapNums*9+i);
					}
				}else{
					GSPlay.drawSimpleGroup(GSPlay.sg,XOffset+240, 389, (byte)100, 0, iMapNums*9+i);
					GSPlay.drawSimpleGroup(GSPlay.sg,XOffset+240, 389, (byte)5, GSPlay.iCount1[count1%10]*10, 0, iMapNums*9+i);
				}
			}else{
				GSPlay.drawSimpleGroup(GSPlay.sg,XOffset+240, 389, (byte)100, 0, iMapNums*9+i);
			}
		}

		for(int i=0;i<newStarNum;i++){

			// On the third map, star buttons are not registered during the slide-out, while 9
			// stars are being iterated.
			if(iCountDW<=1000 || iCountDW>=iAniOff*2+1000 || DWLevel<18 ){
				GCanvas.AddOrUpdateBtn(4096+i, XiangqiConfig.AnimalPointer_Pos[iMapNums][i][0]-20-5,
						XiangqiConfig.AnimalPointer_Pos[iMapNums][i][1]-20-5, 50, 50);
			}

			//连线
			if(iCountDW>1000 && iCountDW<iAniOff*2+1000){
				// A line joins star i to star i+1, so the last of 9 stars starts no line.
				if(i<8){
					g.setColor(0xbfc9);
					g.drawLine(XiangqiConfig.AnimalPointer_Pos[iMapNums-1][i][0]+XOffset, XiangqiConfig.AnimalPointer_Pos[iMapNums-1][i][1],
							XiangqiConfig.AnimalPointer_Pos[iMapNums-1][i+1][0]+XOffset, XiangqiConfig.AnimalPointer_Pos[iMapNums-1][i+1][1],3);
				}
			}else if(i+1<=(DWLevel<18?DWLevel%9:Math.min(DWLevel%9, 6)) ){
				g.setColor(0xbfc9);
				g.drawLine(XiangqiConfig.AnimalPointer_Pos[iMapNums][i][0]+XOffset, XiangqiConfig.AnimalPointer_Pos[iMapNums][i][1],
						XiangqiConfig.AnimalPointer_Pos[iMapNums][i+1][0]+XOffset, XiangqiConfig.AnimalPointer_Pos[iMapNums][i+1][1],3);
			}
			if(iCountDW>1000 && iCountDW<iAniOff*2+1000){
				GSPlay.binDuanwei.loadRawTemp(dw_unlockpj[iMapNums*9-9+i]?22:25);
				g.drawImage(GSPlay.binDuanwei.imgImageTemp, XiangqiConfig.AnimalPointer_Pos[iMapNums-1][i][0]+XOffset,
						XiangqiConfig.AnimalPointer_Pos[iMapNums-1][i][1],3);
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
				g.drawImage(GSPlay.binDuanwei.imgImageTemp, XiangqiConfig.AnimalPointer_Pos[iMapNums][i][0]+XOffset,
						XiangqiConfig.AnimalPointer_Pos[iMapNums][i][1],3);

				if(i>=(DWLevel%9) || (i==DWLevel%9+1 && iCountDW>iAniOff*2+100 && iCountDW<=iAniOff*14+100) ){
					if(dw_unlockpj[iMapNums*9+i]){
						drawStar(g, XiangqiConfig.AnimalPointer_Pos[iMapNums][i][0]+XOffset,
								XiangqiConfig.AnimalPointer_Pos[iMapNums][i][1] );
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
							XiangqiConfig.AnimalPointer_Pos[iMapNums][i-1][0],XiangqiConfig.AnimalPointer_Pos[iMapNums][i-1][1],3);
				}else if(iCountDW<iAniOff*3+100){
					GSPlay.binDuanwei.loadRawTemp(28);
					g.drawImage(GSPlay.binDuanwei.imgImageTemp,
							XiangqiConfig.AnimalPointer_Pos[iMapNums][i-1][0],XiangqiConfig.AnimalPointer_Pos[iMapNums][i-1][1],3);
					GSPlay.binDuanwei.loadRawTemp(27);
					g.drawImage(GSPlay.binDuanwei.imgImageTemp,
							XiangqiConfig.AnimalPointer_Pos[iMapNums][i-1][0],XiangqiConfig.AnimalPointer_Pos[iMapNums][i-1][1],3);
				}else if(iCountDW<iAniOff*4+100){
					GSPlay.binDuanwei.loadRawTemp(27);
					g.drawImage(GSPlay.binDuanwei.imgImageTemp,
							XiangqiConfig.AnimalPointer_Pos[iMapNums][i-1][0],XiangqiConfig.AnimalPointer_Pos[iMapNums][i-1][1],3);
					GSPlay.binDuanwei.loadRawTemp(20);
					drawStarOut(g,GSPlay.binDuanwei.imgImageTemp,
							XiangqiConfig.AnimalPointer_Pos[iMapNums][i-1][0],XiangqiConfig.AnimalPointer_Pos[iMapNums][i-1][1], 10);
				}else if(iCountDW<iAniOff*5+100){
					drawGoldBG(g,XiangqiConfig.AnimalPointer_Pos[iMapNums][i-1][0],XiangqiConfig.AnimalPointer_Pos[iMapNums][i-1][1],20);
					GSPlay.binDuanwei.loadRawTemp(20,(byte)-1,80);
					drawStarOut(g,GSPlay.binDuanwei.imgImageTemp,
							XiangqiConfig.AnimalPointer_Pos[iMapNums][i-1][0],XiangqiConfig.AnimalPointer_Pos[iMapNums][i-1][1], 20);
				}else if(iCountDW<iAniOff*6+100){
					drawGoldBG(g,XiangqiConfig.AnimalPointer_Pos[iMapNums][i-1][0],XiangqiConfig.AnimalPointer_Pos[iMapNums][i-1][1],40);
					GSPlay.binDuanwei.loadRawTemp(20,(byte)-1,60);
					drawStarOut(g,GSPlay.binDuanwei.imgImageTemp,
							XiangqiConfig.AnimalPointer_Pos[iMapNums][i-1][0],XiangqiConfig.AnimalPointer_Pos[iMapNums][i-1][1], 40);
				}

				else if(iCountDW<iAniOff*7+100){
					drawGoldBG(g,XiangqiConfig.AnimalPointer_Pos[iMapNums][i-1][0],XiangqiConfig.AnimalPointer_Pos[iMapNums][i-1][1],20);
				}else if(iCountDW<iAniOff*8+100){
					drawGoldBG(g,XiangqiConfig.AnimalPointer_Pos[iMapNums][i][0],XiangqiConfig.AnimalPointer_Pos[iMapNums][i][1],40);
				}else if(iCountDW<iAniOff*9+100){
					drawGoldBG(g,XiangqiConfig.AnimalPointer_Pos[iMapNums][i][0],XiangqiConfig.AnimalPointer_Pos[iMapNums][i][1],20);
				}
			}
		}


		for(int i=0;i<newStarNum;i++){
			// The bobbing pointer over the current star shows only while idle.
			if( (iCountDW<=1000 || iCountDW>=iAniOff*2+1000) && iCountDW<=0 && i==DWLevel%9 ){
				GSPlay.binComman.loadRawTemp(1);
				g.drawImage(GSPlay.binComman.imgImageTemp, XiangqiConfig.AnimalPointer_Pos[iMapNums][i][0]+XOffset+GSPlay.iCount[(count1/2)%4]*2,
						XiangqiConfig.AnimalPointer_Pos[iMapNums][i][1]+GSPlay.iCount[(count1/2)%4]*2,20);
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
						((DWLevel<9?"经验 ":(DWLevel<18?"令牌  ":"连胜 "))+"      "+"/"+XiangqiConfig.DWCondition[DWLevel]),
						220+(DWLevel>=9?30:0), 639, 20, 0,0xffffff );

					TextUtil.drawStringWithBorder(
							(""+showData), 292+(DWLevel>=9?30:0), 639, 20, 0xfe0316,0xffffff);
					}
				}else{
					TextUtil.drawStringWithBorder(
							((DWLevel<9?"经验 ":(DWLevel<18?"令牌  ":"连胜 "))+showData+"/"+XiangqiConfig.DWCondition[DWLevel]),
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
			g.drawImage(GSPlay.binDuanwei.imgImageTemp, XiangqiConfig.AnimalPointer_Pos[0][1][0]+60+35,
					XiangqiConfig.AnimalPointer_Pos[0][1][1]-20+GSPlay.iCount[(count1/2)%4]*2,40);
		}


		if(!GSPlay.fee.isActived(0)){
			GCanvas.AddOrUpdateBtn(55, 35, 248, 280, 125);
			if(GCanvas.iKeyPress==55){
				GSPlay.fee.startCheckFee(0);
				// Returning here skips the rest of the frame, including input handling and the
				// count1 tick.
				return;
			}
		}

		if(iCountDW==11){
			Functions.fillRect(0, 0, GCanvas.Width, GCanvas.Height, 0, 60);
		}
		if(!FeeConfig.bActive ){
			GCanvas.AddOrUpdateBtn(52, 0, 0, 100, 100);
			GCanvas.AddOrUpdateBtn(58, 380, 0, 100, 100);
		}

		if( (iCountDW<=0 || iCountDW==11) && GSPlay.mode==10){
		// The button range matches newStarNum: 7 on the settled third map, and 9 otherwise.
		if(GCanvas.iKeyPress>=4096 && GCanvas.iKeyPress<4096+(DWLevel>=18 && (iCountDW<=1000 || iCountDW>=iAniOff*2+1000) ?7:9) ){
			if(iCountDW!=11){
			// Tapping an earlier star shows a message, except at level 25, which reopens mode 26.
			if((GCanvas.iKeyPress-4096)<DWLevel%9){
				if(DWLevel==25){
					gs.setMode(C.MODE_Loading);
				}else{
					gs.setError("此处星图已获取",15, XiangqiConfig.AnimalPointer_Pos[iMapNums][GCanvas.iKeyPress-4096][0],
							XiangqiConfig.AnimalPointer_Pos[iMapNums][GCanvas.iKeyPress-4096][1]-20);
				}

			}else if((GCanvas.iKeyPress-4096)==DWLevel%9){
				Sound.playShortSound(R.raw.se_btn);
				if(!GSPlay.fee.isActived(0)){
					GSPlay.fee.startCheckFee(0);
				}else{
					gs.setMode(26);
				}

			}else {
				gs.setError("条件未满足",15, XiangqiConfig.AnimalPointer_Pos[iMapNums][GCanvas.iKeyPress-4096][0],
						XiangqiConfig.AnimalPointer_Pos[iMapNums][GCanvas.iKeyPress-4096][1]-20);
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

	
	protected void initBook() {
		iLineStart = 0;
		linesAll = 0;
		iSelCJHundred = 0;
	}

	
	//让选中项所在行保持在可见页内
	private void changeLine() {
		// Moving up jumps straight to the selected line. Moving down scrolls only one line per
		// call, so a jump of more than a page takes several calls to come into view.
		int nowLine = iSelCJHundred / showCountPerLine;
		if(nowLine < iLineStart) {
			iLineStart = nowLine;
		}
		if(nowLine >= iLineStart + showCountPerPage) {
			iLineStart++;
		}
		circleCount = 0;
	}

	
	public int getStringWidth(String str) {
		return GCanvas.font.stringWidth(str);
	}

	
	/**
	 *  带颜色的彩色边框文字：用于解决不同背景色，深底用亮色边框，浅底用深色边框
	 *  @param txt 文字
	 *  @param x, y 坐标
	 *  @param anchor 文字位置
	 *  @param foreColor 字体颜色
	 *  @param bgColor 边框颜色
	 */
	public static void drawColorfulStr(Graphics g, String txt, int x, int y, int anchor, int foreColor, int bgColor) {
		// The outline is drawn in four offsets first, then the text on top, so the outline never
		// covers the glyphs.
		g.setColor(bgColor);
		g.drawString(txt, x+1, y, anchor);
		g.setColor(bgColor);
		g.drawString(txt, x, y+1, anchor);
		g.setColor(bgColor);
		g.drawString(txt, x, y-1, anchor);
		g.setColor(bgColor);
		g.drawString(txt, x-1, y, anchor);
		g.setColor(foreColor);
		g.drawString(txt, x, y, anchor);
	}

	
	public static void drawColorfulStr1(Graphics g, String txt, int x, int y, int anchor, int foreColor, int bgColor) {
		g.setColor(bgColor);
		g.drawString(txt, x+1, y+1, anchor);
		g.setColor(bgColor);
		g.drawString(txt, x-1, y+1, anchor);
		g.setColor(bgColor);
		g.drawString(txt, x+1, y-1, anchor);
		g.setColor(bgColor);
		g.drawString(txt, x-1, y-1, anchor);
		g.setColor(foreColor);
		g.drawString(txt, x, y, anchor);
	}

	/**
	 * 画走马灯
	 * @param g 
	 * @param str 文字
	 * @param px x坐标
	 * @param py y坐标
	 * @param W 宽度
	 * @param H 高度
	 * @param align 类型，1为左对齐
	 */
	public void drawMarquee(Graphics g, String str, int px, int py, int W, int H, int align) {			
		if(getStringWidth(str) <= W) {
			if(align == 1){
				drawColorfulStr(g, str, px + 5, py + (H - 30) / 2, 20,
						0xffffff, 0);
			}else{
				drawColorfulStr(g, str, px + W / 2, py + (H - 30) / 2,
						17, 0xffffff, 0);
			}
		} else {
			g.setClip(px, py, W, H);
			// The text scrolls left 4 px per call. It restarts once the offset passes the text
			// width plus W, meaning the text has fully left the box. (H - 30) / 2 centres a 30 px
			// line.
			g.drawString(str, px + W - MarqueeCount * 4, py + (H - 30) / 2, 20);
			MarqueeCount++;
			if (MarqueeCount * 4 > getStringWidth(str) + W) {
				MarqueeCount = 0;
			}
			// The clip is reset to the whole 480x800 screen, not to the clip in use before the
			// call.
			g.setClip(0, 0, GCanvas.Width, GCanvas.Height);
		}
	}

	private void focusTo(int ii) {
		iSelMapAddrForEffect = ii;
		// MapAxis packs y in the high 16 bits and x in the low 16, so the first entry, (61 << 16)
		// | 77, gives x = 77 and y = 61. The focus is the negated point offset by (240, 200), here
		// (163, 139), which moves that point to screen position 240, 200.
		focusX = 240-(MapAxis[ii] & 0xffff);
		focusY = 200-(MapAxis[ii]>>16);
	}

	
	public void whenChangeiSelCanJu(int seled)
	{
		//残局地图聚焦对应地图起点
		iSelAddr = seled;
		focusTo(addrIndexCJ[iSelAddr]);
		// Unlike whenChangeCJAddr, this also clears the buttons.
		GCanvas.ClearBtn();
	}

	public void whenChangeCJAddr(int seled)
	{
		iSelAddr = seled;
		focusTo(addrIndexCJ[iSelAddr]);
	}

	
	private void drawBook(Graphics g) {
	}

	
	private void drawRole(Graphics g) {
		
	}


	private void drawAddr(Graphics g) {

	}

	private void drawCloud(Graphics g) {
		
	}

	
	private void onTimerMap(){
		int speed = 5;
		// beMoving makes the arrival mark in addrStatus happen once, on the first tick where both
		// axes match.
		if(MapX == focusX && MapY == focusY){
			if(beMoving){
				beMoving = false;
				addrStatus[iSelMapAddrForEffect] = 1;
			}
		}else{
			if(MapX != focusX){ //横向移动
				beMoving = true;
				// Each axis steps 5 px per tick. The last step takes only the remainder, so the
				// map lands exactly on the focus and the equality test above can succeed.
				if(Math.abs(focusX - MapX) > speed){
					MapX += (focusX > MapX ? speed : -speed);
				}else{
					MapX += (focusX - MapX);
				}
			}
			if(MapY != focusY){ //纵向移动
				beMoving = true;
				if(Math.abs(focusY - MapY) > speed){
					MapY += (focusY > MapY ? speed : -speed);
				}else{
					MapY += (focusY - MapY);
				}
			}
		}
	}


	public boolean needLoadTutorial(){
		for(int i = 0; i < 12; i++) {
			if(!TutorialStatus[i]) {
				return true;
			}
		}

		for(int i = 0; i < tishi_func.length; i++) {
			if(!tishi_func[i]) {
				return true;
			}
		}
		return false;
	}


	public void loadData() {
		//首次进入游戏初始化
		if(GCanvas.readRMSValue(1, 0) == 0) {
			newGame = true;
			GCanvas.writeRMSValue(1, 1, 0);
			allScores = 1400;   //积分初始为1400

			nowDuanWei = 0;   //学员段
			GCanvas.writeRMSValue(allScores, 16804, 0);
			GCanvas.writeRMSValue(nowDuanWei, 16865, 0);
			iSelCJ = GCanvas.NextInt(0, 719);//首次进入，指向随机残局
			GCanvas.writeRMSValue(1, 17393, 0);
			GCanvas.writeRMSValue(1, 321, 1);
			GCanvas.writeRMSValue(1, 18289, 0);
			GCanvas.writeRMSValue(1, 209, 0);
			GCanvas.shortSoundGain = 100;//首次进入，短效音效音量为最大
			GCanvas.soundGain = 100;//首次进入，背景音乐音量为最大
			GCanvas.writeRMSValue(GCanvas.soundGain, 289, 0);
			GCanvas.writeRMSValue(gs.soundShortGain, 305, 0);
			vibra = false;//首次进入，震动默认关闭
			GCanvas.writeRMSValue(vibra?1:0, 30097, 0);
			GCanvas.SaveRMS();
		}
		 if(!newGame) {
			jiefaTech = GCanvas.readRMSValue(401, 0)==1?true:false;
			jiesuoTishi = GCanvas.readRMSValue(209, 0) == 1;
			UnlockPSFX = GCanvas.readRMSValue(385, 0);
			for(int i = 0; i < 1024; i++) {
				DuanWeiData[i] = (byte) GCanvas.readRMSValue(417, i);
			}
			for(int i = 0; i < 4; i++) {
				Flip[i] = GCanvas.readRMSValue(17649, i) == 1 ? true : false;
			}

			allScores = GCanvas.readRMSValue(16804, 0);
			nowDuanWei = GCanvas.readRMSValue(16865, 0);
			Level = GCanvas.readRMSValue(17633, 0);
			haveQiJu = new boolean[4];
			for(int i = 0; i < 4; i++) {
				haveQiJu[i] = GCanvas.readRMSValue(18225, i) == 1 ? true : false;
			}
			iSelCJ = GCanvas.readRMSValue(30036, 0);
			for(int i = 0; i < UnlockJiefa.length; i++){
				UnlockJiefa[i] = GCanvas.readRMSValue(18289, i) == 1 ? true : false; //龙纹解封标志位
			}
		}
		 // These reads run on both paths, so on a first run they read back the values just
		 // written.
		 vibra = GCanvas.readRMSValue(30097, 0) == 1 ? true : false;    //读取震动值
		 GCanvas.soundGain = GCanvas.readRMSValue(289, 0);        //读取背景音量值
		 gs.soundShortGain = GCanvas.readRMSValue(305, 0); //读取短效音乐音量值
		ZhaZiChance = GCanvas.readRMSValue(273, 0);
		Tael = GCanvas.readRMSValue(16884, 0);
		Score = GCanvas.readRMSValue(16948, 0);     //读取计分板分数值
		DWExper = GCanvas.readRMSValue(17012, 0);
		DWLevel = GCanvas.readRMSValue(17073, 0);
		DWToken = GCanvas.readRMSValue(17089, 0);
		DWwinComb = GCanvas.readRMSValue(17105, 0);
		NumWin = GCanvas.readRMSValue(17124, 0);
		NumPeace = GCanvas.readRMSValue(17188, 0);
		NumFailure = GCanvas.readRMSValue(17252, 0);
		NumUnlockCJ = GCanvas.readRMSValue(17316, 0);
		NumOfPlayDW = GCanvas.readRMSValue(17377, 0);
		for(int i = 0; i<UnlockMJ.length; i++){
		UnlockMJ[i] = GCanvas.readRMSValue(17393, i) == 1 ? true : false ;//读取模式解锁标记
		}
		for(int i = 0; i<winPJ.length; i++){
		winPJ[i] = GCanvas.readRMSValue(30113, i) == 1 ? true : false ;//读取残局胜利标记
		}
		for(int i = 0; i < tishi_func.length; i++){       //读取引导功能教程情况
			tishi_func[i] = GCanvas.readRMSValue(17537, i) == 1?true:false;
		}
		for(int i = 0; i < 12; i++) { //读取引导教程情况
			TutorialStatus[i] =  GCanvas.readRMSValue(17, i) == 1?true:false;
		}
		for(int i = 0; i < gs.MM_Unlock.length; i++){
			gs.MM_Unlock[i] = GCanvas.readRMSValue(321, i) == 1?true:false;
		}
		// Until tutorial step 8 is done, iSelCJ is forced to 0, replacing the random or stored
		// value. The date is stamped here so the date check does not fire yet.
		if(!TutorialStatus[8]) {
			iSelCJ = 0;   //首次进残局界面默认第一个残局
			saveUpdateTime();
			GCanvas.writeRMSValue(iSelCJ, 30036, 0);
			GCanvas.SaveRMS();
		} else {
			checkUpdateCJByTime();
		}
	}

	
	//記錄殘局刷新時間
	public void saveUpdateTime() {
		Calendar time = Calendar.getInstance();
		time.setTime(new Date());
		// Calendar.MONTH starts at 0, so 5 March is stored as 2*100 + 5 = 205. The stamp has no
		// year, so the same day in a later year compares equal.
		nowUpdateCJTime = time.get(Calendar.MONTH)*100 + time.get(Calendar.DAY_OF_MONTH);
		GCanvas.writeRMSValue(nowUpdateCJTime, 29972, 0);
	}

	
	/**
	 * This only ever sets needUpdateCJ to true and never stores the new date. Clearing the flag
	 * and calling saveUpdateTime are left to the caller.
	 */
	public void checkUpdateCJByTime() {
		//日期变化时刷新残局
		lastUpdateCJTime = GCanvas.readRMSValue(29972, 0);
		Calendar time = Calendar.getInstance();
		time.setTime(new Date());
		nowUpdateCJTime = time.get(Calendar.MONTH)*100 + time.get(Calendar.DAY_OF_MONTH);

		if(lastUpdateCJTime != nowUpdateCJTime){
			needUpdateCJ = true;
		}
		System.out.println("上次刷新残局日期=============="+lastUpdateCJTime);
		System.out.println("当前日期=============="+nowUpdateCJTime);
	}

	
	public void saveData() {
		for(int i = 0; i < 1024; i++) {
			GCanvas.writeRMSValue(DuanWeiData[i], 417, i);
		}
		GCanvas.writeRMSValue(jiesuoTishi?1:0, 209, 0);
		GCanvas.writeRMSValue(jiefaTech?1:0, 401, 0);
		GCanvas.writeRMSValue(UnlockPSFX, 385, 0);
		GCanvas.writeRMSValue(functionUnlock, 257, 0);//保存功能解锁值
		GCanvas.writeRMSValue(allScores, 16804, 0);//保存总积分
		GCanvas.writeRMSValue(nowDuanWei, 16865, 0);
		GCanvas.writeRMSValue(vibra ? 1 : 0, 30097, 0);
		GCanvas.writeRMSValue(ZhaZiChance, 273, 0);
		GCanvas.writeRMSValue(Score, 16948, 0);
		GCanvas.writeRMSValue(Tael, 16884, 0);
		GCanvas.writeRMSValue(DWExper, 17012, 0);
		GCanvas.writeRMSValue(DWLevel, 17073, 0);
		GCanvas.writeRMSValue(DWToken, 17089, 0);
		GCanvas.writeRMSValue(DWwinComb, 17105, 0);
		GCanvas.writeRMSValue(NumWin, 17124, 0);
		GCanvas.writeRMSValue(NumPeace, 17188, 0);
		GCanvas.writeRMSValue(NumFailure, 17252, 0);
		GCanvas.writeRMSValue(NumUnlockCJ, 17316, 0);
		GCanvas.writeRMSValue(NumOfPlayDW, 17377, 0);
		GCanvas.writeRMSValue(NumUnlockCJ, 17316, 0);
		for(int i = 0; i<UnlockMJ.length; i++){
			GCanvas.writeRMSValue(UnlockMJ[i]?1:0, 17393, i);
		}
		for(int i = 0; i<winPJ.length; i++){
			GCanvas.writeRMSValue(winPJ[i]?1:0, 30113, i);
		}
		// Exactly 5 entries are written here, so tishi_func must hold at least 5 entries.
		for (int i = 0; i < 5; i++) {
			GCanvas.writeRMSValue(tishi_func[i] ? 1 : 0, 17537, i);
		}
		for (int i = 0; i < 12; i++) {
			GCanvas.writeRMSValue(TutorialStatus[i] ? 1 : 0, 17, i);
		}
		GCanvas.writeRMSValue(Level, 17633, 0);
		//棋局胜负总次数统计保存
		for(int i = 0; i < 4; i++) {
			GCanvas.writeRMSValue(NumberPC, 17972,  i);
			GCanvas.writeRMSValue(NumberSelf, 17716,  i);
		}
		for(int i = 0; i < 4; i++) {
			GCanvas.writeRMSValue(Flip[i] ? 1 : 0, 17649, i);
		}
		for(int i = 0; i < 4; i++) {
			GCanvas.writeRMSValue(haveQiJu[i] ? 1 : 0, 18225, i);
		}
		for(int i = 0; i < 4; i++){
			GCanvas.writeRMSValue(gs.MM_Unlock[i]? 1:0, 321, i);
		}
		for(int i = 0; i < UnlockJiefa.length; i++){
			GCanvas.writeRMSValue(UnlockJiefa[i]? 1:0, 18289, i);
		}
		// Nothing above is committed until SaveRMS runs.
		GCanvas.SaveRMS();
	}


	public void saveTutorial(){
		for (int i = 0; i < 12; i++) {
			GCanvas.writeRMSValue(TutorialStatus[i] ? 1 : 0, 17, i);
		}
		GCanvas.SaveRMS();
	}


	public void saveCanJu() {
		// SaveRMS is called only once both arrays exist.
		if(haveBook == null || havePassed == null)
		{
			return;
		}
		GCanvas.SaveRMS();
	}


	public void clearCanJu() {
		if(haveBook == null || havePassed == null)
		{
			return;
		}
		for(int i = 0; i < haveBook.length; i++) {
			haveBook[i] = false;
		}
		
		for(int i = 0; i < havePassed.length; i++) {
			havePassed[i] = false;
		}
		for(int i = 0; i < haveOpened.length; i++) {
			haveOpened[i] = false;
		}
		for(int i = 0; i < haveAddrOpened.length; i++) {
			haveAddrOpened[i] = false;
		}
	}

	

	public void loadCanJu() {
	}

	

	public void clearRecord(int slot) {
		// This clears 256-byte block slot of the 1024-byte record, so slot = 2 clears indices
		// 512..767. slot must be 0..3. The flags reset below are indexed by iSelLevel, not slot.
		for(int i = slot*256; i < slot*256+256; i++) {
			DuanWeiData[i] = 0;
		}
		NumberPC = 0;
		NumberSelf = 0;
		haveQiJu[iSelLevel] = false;
		Flip[iSelLevel] = false;
		saveData();
	}

	
	public void clearRecord() {
		// This reset does not save. A caller must call saveData for it to persist. 1400 matches
		// the first-run score.
		clearQiJu();
		allScores = 1400;
		nowDuanWei = 0;
		Tael = 0;
		Score = 0;
		DWLevel = 0;
		DWExper = 0;
		DWToken = 0;
		DWwinComb = 0;
		Level = 0;
		flipped = false;
		for(int i = 0; i < 4; i++) {
			Flip[i] = false;
		}
		
		for(int i = 0; i < 4; i++) {
			haveQiJu[i] = false;
		}
		
		for(int i = 0; i < 4; i++) {
			NumberPC = 0;
			NumberSelf = 0;
		}
	}

	
	public void clearQiJu() {
		for(int i = 0; i < 1024; i++) {
			DuanWeiData[i] = 0;
		}
		NumberPC = 0;
		NumberSelf = 0;
		for(int i = 0; i < 4; i++) {
			haveQiJu[i] = false;
		}
	}

	
	private void A_Var(){
	
		
	}

	
	/**
	 * 龙纹选项循环
	 */
	void JieFaSel(){
		// Wraps the selection within 0..3 in both directions.
		if(tmpJieFaSel < 0)
		{
			tmpJieFaSel = 3;
		}
		if(tmpJieFaSel > 3){
			tmpJieFaSel = 0;
		}
	}

	/**
	 * 龙纹棋盘初始化
	 */
	private void JieFa_init(){
		
		{
			
			// This copies a 16x16 board, 256 cells, so both arrays need at least 256 entries.
			// JieFa_sq_paint starts null and must be allocated first.
			System.arraycopy(JieFa_sq_init, 0, JieFa_sq_paint, 0, 16*16);
		}
		
		pcFrom = -1;
		pcTo = -1;
		
		JieFa_autoRun = false;		
		JieFa_CanJuSel = -1;
		
		for (int s = 0; s < 16*16; s++)
		{
			if(JieFa_sq_paint[s] == 0)
			{
				
			}			
		}
		
		// iSelCJ 165 gives 165 % 80 = 5. In mode 0, iSelPianJu is used instead.
		int cj = iSelCJ % 80;
		if(GSPlay.GameMode == 0) {
			cj = iSelPianJu;
		}
		JieFa_arry = readCanjuJiefa("",cj);
		
	}

	private void drawJieFa(Graphics g) {
		if(JieFa_autoRun){
			// Autoplay advances one move every 15 frames, at frames 14, 29 and so on.
			if(tmpAutoJieFaFrame%15==14)
				JieFa_setCanJu(2);
			tmpAutoJieFaFrame++;
		}
		img = GSPlay.binRsr.loadRawTemp(Theme);
		g.drawImage(img, 240, 0, 17);
		
		

		if(GSPlay.GameMode==0){
			if(iSelPianJu>=1){
				GSPlay.binPianju.loadRawTemp(18);
				Functions.drawPartImage(GSPlay.binPianju.imgImageTemp, 240,50, 0,
						(GSPlay.binPianju.imgImageTemp.getHeight()*iSelPianJu)/9, GSPlay.binPianju.imgImageTemp.getWidth(),((GSPlay.binPianju.imgImageTemp.getHeight())/9),17);
			}
		}
		
		

		drawChess(g, 1);

		drawTurnNum(GSPlay.binGame.loadRawTemp(Theme*3+12),JieFa_CanJuSel+1,11,324,6);
		
			
		if(GSPlay.mode==6){

			int offsetW=130;
			int y = 770-(
					(STA.VIEW_SIZE==2&&GSPlay.mode==6)?50:0);
			
			GSPlay.binGame.loadRawTemp(0);
			g.drawImage(GSPlay.binGame.imgImageTemp, 40, y-20+(GCanvas.iKeyPress-0x6000 == 0?5:0), 33);
			Functions.drawImage(GSPlay.binGame.imgImageTemp, 170,
					y-20+(1==(GCanvas.iKeyPress-0x6000) ?5:0), 33,2);
			GSPlay.binGame.loadRawTemp(1);
			g.drawImage(GSPlay.binGame.imgImageTemp, 300,
					y-20+(2==GCanvas.iKeyPress-0x6000 ?5:0), 33);  
			GSPlay.binGame.loadRawTemp(2);
			g.drawImage(GSPlay.binGame.imgImageTemp, 430,
					y-20+(3==GCanvas.iKeyPress-0x6000 ?5:0), 33);
			
			//快进控制条
			GSPlay.binGame.loadRawTemp(7);
			for(int i=0;i<4;i++){
				
				Functions.drawPartImage(GSPlay.binGame.imgImageTemp, 40+i*offsetW,
						y-5-20+(i==GCanvas.iKeyPress-0x6000 ?5:0), 0,
						GSPlay.binGame.imgImageTemp.getHeight()*i/4, GSPlay.binGame.imgImageTemp.getWidth(),
						GSPlay.binGame.imgImageTemp.getHeight()/4,17);
				
				GCanvas.AddOrUpdateBtn(0x6000+i, 40+i*(offsetW)-40,
						800-(
								STA.VIEW_SIZE==2&&GSPlay.mode==6?60:0
								)-100-20, 80, 120);
			}
			
			if(!jiefaTech){
				if(GSPlay.binTutorial==null)
					GSPlay.binTutorial=Bin.getBin("tutorial",24);//只读取一次
				GSPlay.binComman.loadRawTemp(1);
				Functions.drawImage(GSPlay.binComman.imgImageTemp, 178-GSPlay.iCount[(count1/2)%4]*2, 
						740-GSPlay.iCount[(count1/2)%4]*2, 
						20, 0);
				count1++;
				// Wrap before the int overflows; the hint frame index changes every 2 frames over
				// 4 steps.
				if(count1>=Integer.MAX_VALUE-1)
					count1=0;
			}
		}


		if(iCountEnd>=0){

			drawShanZi(g, 550, iCountEnd);

			// iCountEnd runs 0 to 31 and then resets to -1. The first result image shows for 13
			// and 14, the second from 15.
			if ((iCountEnd > 12) && (iCountEnd <= 14)) {
				GSPlay.binResult.loadRawTemp((GSPlay.GameMode==0&&iSelPianJu>1)?13:15);
				g.drawImage(GSPlay.binResult.imgImageTemp, 240, 240,
						3);
			} else if (iCountEnd > 14) {
				GSPlay.binResult.loadRawTemp((GSPlay.GameMode==0&&iSelPianJu>1)?14:16);
				g.drawImage(GSPlay.binResult.imgImageTemp, 240, 240,
						3);
			}
			
			
			iCountEnd++;
			if (iCountEnd >= 32)
				iCountEnd = -1;
		}
		
		
		
		if(GSPlay.GameMode==0&&GSPlay.fee.isActived(0)&&iSelPianJu>1){//了解详情
			int temp=-1;
			// Entries are pairs of step number and text. Step is JieFa_CanJuSel+1, the count of
			// applied moves, and the last match wins.
			for(int i=0;i<XiangqiConfig.PianJuJieXi[iSelPianJu-2].length/2;i++){
				if(Integer.parseInt(XiangqiConfig.PianJuJieXi[iSelPianJu-2][i*2])==JieFa_CanJuSel+1)
					temp=i;
			}
			if(temp>=0){				
				gs.drawMarquee(XiangqiConfig.PianJuJieXi[iSelPianJu-2][temp*2+1], 0, 80-(STA.VIEW_SIZE==2?20:0), 
						480, 40, 5, 0xffffff);
			}else if(JieFa_CanJuSel+1==0){
				gs.drawMarquee(XiangqiConfig.JieFaTech, 0, 80-(STA.VIEW_SIZE==2?20:0), 
						480, 40, 5, 0xffffff);
			}
			
			if(JieFa_CanJuSel>=JieFa_arry.length-2){
				gs.drawMarquee(XiangqiConfig.TieTech, 0, 80-(STA.VIEW_SIZE==2?20:0), 
						480, 40, 5, 0xffffff);
			}
			
		}
		

		if (NPCid <= 0&&GSPlay.mode==6) {

			int key = GCanvas.iKeyPress;
			
			// on-screen buttons map to the fire key with the pressed button's index
			if(GCanvas.iKeyPress >= 0x6000&&GCanvas.iKeyPress<0x7000){
				tmpJieFaSel=GCanvas.iKeyPress - 0x6000;
				key=-6;
			}
			
			switch (key) {
			case -7:
				JieFa_CanJuSel=-1;
				if(toJieFa)gs.setMode(C.MODE_PJ_INTRO);
				else InitData(true);
				Sound.playShortSound(R.raw.se_btn);
				break;
			case -6:
			case -5:
			case 55:
				JieFaFun(tmpJieFaSel);
				Sound.playShortSound(R.raw.se_btn);
				break;
			default:
				break;
			}
		}
		
	}

 
	
	private void JieFaFun(int actIndex) {
		// Button 2 toggles autoplay, buttons 0, 1 and 3 go to back, forward and exit.
		if(actIndex!=2){
			JieFa_setCanJu(actIndex+1);
			JieFa_autoRun=false;
		}else{
			JieFa_autoRun=!JieFa_autoRun;
			tmpAutoJieFaFrame=0;
		}	
		// Any button but back sets jiefaTech, which hides the hint from then on.
		if(actIndex+1!=1)jiefaTech=true;
	}

	
	
	
	
	private void JieFa_setCanJu(int action){
		gs.marqueeX=240;
		switch(action){
		case 1: 
			//-------|<上一步
			System.arraycopy(JieFa_sq_init,0,JieFa_sq_paint,0,256);
			JieFa_CanJuSel--;
			
			if(JieFa_CanJuSel==-1){
				pcFrom=pcTo=-1;//本上一步，显示走棋前；
				return;
			}else if(JieFa_CanJuSel==-2){
				gs.setError("棋局未开始，当前无法后退", 30);
				JieFa_CanJuSel=-1;
				return;
			}
			
			
			for(int i=0;i<JieFa_CanJuSel;i++)
				JieFa_makeMove(JieFa_arry[i]);
			
			break;
		case 2:	
			//--------->下一步
			JieFa_CanJuSel++;
			break;
		case 3:
			break;
		case 4:
			//--------------退出棋局研究
			if(toJieFa)gs.setMode(C.MODE_PJ_INTRO);
			else InitData(true);
			showHand=false;
			return ;
		}
		
		// The final entry is never played as a move. Reaching it holds the index at length-2,
		// starts the end animation and stops autoplay.
		if(JieFa_CanJuSel>=JieFa_arry.length-1){
			if(iCountEnd==-1){
				JieFa_CanJuSel=JieFa_arry.length-2;
				iCountEnd=0;
				JieFa_autoRun=false;
			}
		}else{
			JieFa_makeMove(JieFa_arry[JieFa_CanJuSel]);
			for(int i=0;i<JieFa_arry.length;i++){}
		}
		
	}

	
	
	
	/**
	 * A move packs the source square in its low byte and the destination in the next byte, each as
	 * high nibble * 16 + low nibble; e.g. 0x5434 gives indexS 52 and indexD 84.
	 */
	public void JieFa_makeMove(int iMvLast){
		int indexS=((iMvLast>>4)&0xf)*16+(iMvLast&0xf);
	    int indexD=((iMvLast>>12)&0xf)*16+((iMvLast>>8)&0xf); 
		 int sqSrc =Position.SRC(iMvLast);
		 int sqDst=Position.DST(iMvLast) ;
		 int cellSrc=getCell(sqSrc); 
		 int cellDst=getCell(sqDst);
		 pcFrom=cellSrc;
		 pcTo=cellDst;
		 getXY(pcFrom&0xffff,pcFrom>>16);
		 getXY(pcTo&0xffff,pcTo>>16);
		 
		// Copy to the destination before clearing the source, or the moved piece is lost.
		JieFa_sq_paint[indexD]=JieFa_sq_paint[indexS];
		JieFa_sq_paint[indexS]=0;
	      
	}

	//------------------------------------------------------------------	
	public int[] readCanjuJiefa( String name, int id ) {
		try {
			// Each group of 80 ids shares one table: iSelCJ 165 opens entry 12. GameMode 0 always
			// opens 19.
			int jiefa = iSelCJ/80;

			System.out.println( "readCanjuJiefa( " + jiefa + " ), ID=" + id );

			Bin bincj = Bin.getBin( "cj", 0 );

			DataInputStream dis = bincj.open( GSPlay.GameMode==0 ? 19 : jiefa + 10 );

			int count = dis.readInt();//库的个数，（数组个数）

			int t = 0;
			for ( int i = 0; i < id; i++ ) {
				t += dis.readInt();//此库走法的个数
			}
			int l = dis.readInt();
			// Shift binds looser than +, so the whole sum is in ints: the rest of the count table
			// plus the moves of earlier entries. E.g. count 5, id 2, t 10 skips 48 bytes.
			dis.skip( count - id - 1 + t << 2 );

			int[] is = new int[l];

			for ( int i = 0; i < l; i++ ) {
				is[i] = dis.readInt();
			}
			dis.close();
			return is;
		} catch ( Exception ex ) {
			ex.printStackTrace();
		}
		// Any read failure returns null.
		return null;
	}

	//------------------------------------------------------------------------
	
	public void vibrate(long milliseconds) {
		if (this.vibra) {
			this.vibrator = ((Vibrator) STA.sta.getSystemService("vibrator"));
			this.vibrator.vibrate(milliseconds);
		}
	}


	public void vibrate(boolean isRepeat) {
		if (this.vibra) {
			this.vibrator = ((Vibrator) STA.sta.getSystemService("vibrator"));
			long[] pattern = { 100L, 400L, 100L, 400L };
			this.vibrator.vibrate(pattern, isRepeat ? 1 : -1);
		}
	}


	public void stopVibrate() {
		// vibrator is only set by a vibrate call with vibra on.
		if (this.vibrator != null)
			this.vibrator.cancel();
	}
}
