/*
 * Collects the game's shared constants: screen-mode ids, main-menu item ids and labels, pixel
 * positions and sizes for menus, settings, help, map, confirm and dialog screens, colours, and
 * codes for link actions and their status. Every member is static and holds no behaviour. The
 * final primitive values are compile-time constants that javac copies into each class that reads
 * them, so a changed value takes effect only after those classes are recompiled. GM_NUM and GM_Pic
 * are the only non-final fields, and the static block fills GM_Pic when the class loads. Set_Count
 * and MM_Count are counted from arrays rather than written out.
 */
package st;

public class C {
	public static final int MM_ZhanJi = 5;
	public static final int MM_QQGameCenter = 4;
	public static final int MM_Setting = 6;
	public static final int MM_Help = 7;
	public static final int MM_About = 8;
	public static final int MM_Exit = 9;
	public static final int MM_Free = 3;
	
	/**
	 * Mode ids are byte values that skip 7, 17 to 19 and 29. MODE_LOADING (5) and MODE_Loading
	 * (26) differ only in letter case and are distinct ids, so a test against one never matches
	 * the other.
	 */
	public static final byte MODE_START = 0;
	public static final byte MODE_SPLASH = 1;
	public static final byte MODE_MAINMENU = 2;
	public static final byte MODE_HELP = 3;
	public static final byte MODE_SOUND = 4;
	public static final byte MODE_LOADING = 5;
	public static final byte MODE_PLAY = 6;
	public static final byte MODE_SETTING = 8;
	public static final byte MODE_NEWCHESS = 9;
	public static final byte MODE_MAP_DW = 10;
	public static final byte MODE_COVER = 11;
	public static final byte MODE_MAP_CJ = 12;
	public static final byte MODE_DLG = 13;// 剧情对白
	public static final byte MODE_FOUR = 14;
	public static final byte MODE_BOOK = 15;
	public static final byte MODE_ABOUT = 16;
	public static final byte MODE_MORE_GAME = 20;
	public static final byte MODE_LOGO = 21;
	public static final byte MODE_PJ_SEL = 22;
	public static final byte MODE_PJ_BAOLIAO = 23;
	public static final byte MODE_PJ_INTRO = 24;
	public static final byte MODE_ZHANJI = 25;
	public static final byte MODE_Loading = 26;
	public static final byte MODE_LoadMM = 27;
	public static final byte MODE_PJ_FIRST = 28;
	public static final byte MODE_TealShop = 30;
	
	/**
	 * The MM_ item ids declared above and here run from 0 to 9 with no repeats, ten ids in all,
	 * the same count as the Menu labels.
	 */
	public static final int MM_DuanWei = 0;
	public static final int MM_PianJu = 1;
	public static final int MM_CanJu = 2;
	public static final int MM_FontW = 90;
	public static final int MM_FontH = 18;
	public static final int MM_X = 370;
	public static final int MM_Y = 100;
	public static final int MM_ItemHeight = 29;
	/**
	 * MM_NumOptions (4) equals the length of Options, and MM_Options (10) equals Menu.length. Both
	 * are written as literals, so they do not follow if the arrays change.
	 */
	public static final int MM_NumOptions = 4;
	public static final int MM_Options = 10;
	public static final int MM_NumCharperOpt = 4;
	public static final int MM_FontHB = 18;
	public static final int MM_FontWB = 90;
	public static final int MM_OffsetY = -75;
	public static final int CJ_Max_Option = 80;
	/**
	 * Set_Count is read from this array's length, 4, during class initialisation. That works only
	 * because static fields initialise in textual order and the array is declared first.
	 */
	public static final int[] SettingItem = {
		0,
		0x01,
		0x02,
		0x03
	};
	public static final int Set_Count = SettingItem.length;
	/**
	 * MM_Count takes its value from this array's length, currently 10, so adding or removing a
	 * label changes it. The trailing comma after the last label adds no element.
	 */
	public static final String[] Menu = {
		"骗局揭秘",
		"段位争霸",
		"每日残局",
		"自由对弈",
		"战绩一览",
		"QQ游戏中心",
		"游戏设置",
		"游戏帮助",
		"游戏关于",
		"退出游戏",
		};	
	public static final String[] Options = {
		"战绩一览",
		"游戏设置",
		"游戏帮助",
		"游戏关于"
		};
	
	public static final int MM_CountOnePage = 5;
	public static final int GM_ItemsDuanWei = 70391376;
	public static final int GM_ItemsCanJu = 70412368;
	
	public static final int GM_ItemsCount = 30599;
	public static final int GM_ItemsQieCuo = 1227388496;
	public static final int MM_Count = Menu.length;
	public static final int MM_Items = 5517840;
	/**
	 * GM_Pic is sized from GM_NUM once, when the class loads, so assigning GM_NUM later does not
	 * resize it.
	 */
	public static int GM_NUM = 5;
	public static int[] GM_Pic = new int[GM_NUM];
	static{
		GM_Pic[0] = 0;
		GM_Pic[1] = 1;
		GM_Pic[2] = 2;
		GM_Pic[3] = 3;
		GM_Pic[4] = 4;
	}
	// Option Count
	public static final int Option_Count = 3;
	public static final int Option_ItemContentX = 360;
	public static final int Option_ItemHeight = 25;
	public static final int Option_RangziItemHeight = 25;
	public static final int Option_ItemName_Width = 41;
	public static final int Option_ItemName_Height = 14;
	public static final int Option_RangziWidth = 82;

	 
	 public static final int Error_Width = 200;
	/**
	 * CmdMask_MM is 0x88 shifted into the high byte, giving 0x8800. Masking a command with
	 * Command_MASK keeps only its high byte: 0x8803 & 0xff00 gives 0x8800, which equals
	 * CmdMask_MM, while 0x8903 gives 0x8900.
	 */
	public static final int CmdMask_MM = (0x88 << 8) | 0x00;
	public static final int Command_MASK = 	0xff00;
	public static final int BinCache_Rsr = 10;
	public static final int BinCache_Cv = 15;
	public static final int BinCache_Mp = 20;
	public static final int PCLine_SX = 29;
	public static final int PCLine_SY = 16;
	public static final int PCLine_BW = 20;
	public static final int PCLine_SW = 9;
	public static final int Set_ItemHeight = 20;
	public static final int Set_ItemName_X = 12;
	public static final int Set_ItemName_Width = 56;
	public static final int Set_ItemSel_X = 9;
	public static final int Set_ItemSel_Length = 146;
	public static final int Set_ItemName_Height = 14;
	public static final int Set_ItemContentX = 330;
	
	/**
	 * Colours are 24-bit 0xRRGGBB values with no alpha byte; ColorBackGround 0xffffe1 is a pale
	 * yellow and ColorFrame 0xe1e1ff a pale blue.
	 */
	public static final int ColorButton = 0x000000;
	public static final int ColorFrame = 0xe1e1ff;
	public static final int ColorChar = 0x000000;
	public static final int ColorBackGround = 0xffffe1;
	/**
	 * The value is 750, which is 50 px above the bottom of the 800-px-high buffer set by
	 * Config.DoubleBufferH.
	 */
	public static final int Key_Y = 800 - 50;
	public static final int RedFontW = 104;
	public static final int RedFontH = 18;
	public static final int RedFontY = 0;
	public static final int FourX = 0;
	public static final int FourSpaceY = 0;
	/**
	 * All five flags are compile-time false, so any if block guarded by one of them is left out of
	 * the compiled code.
	 */
	public static final boolean Simple = false;
	public static final boolean be240 = false;
	public static final boolean be176 = false;
	public static final boolean be5800 = false;
	public static final boolean beE398 = false;
	  
	public static final int LevelOffsetX = 35;
	public static final int LevelOffsetY = 35;
	public static final int Static_Blank = 10;

	public static final int CoverKuang_Y_UP = 29;
	public static final int CoverKuang_Y = 96;
	public static final int CoverKuang_Y_DOWN = 167;
	public static final int CoverKuang_Y_Offset = 7;

	public static final int DW_BookOffsetY = 0;
	public static final int Chess_Big_WH = 22;
	public static final int Chess_Small_WH = 54;
	public static final int SJOffsetX = 0;

	 public static final int Dialog_Width = 210;
	 
	public static final int Help_Title_Font_Height = 20;
	public static final int Help_Title_Font_Width = 81;
	public static final int Help_Area_W = 450;
	public static final int Help_Area_H = 485;
	public static final int Help_Title_BG_OffsetY = 0;
	public static final int Help_Title_BG_Height = 40;
	public static final int CJ_AddrNameOffsetY = 3;
	public static final int CJ_AddrNameWidth = 50;
	public static final int CJ_AddrNameY = 50;
	public static final int CJ_TailBG_OffsetX = 10;
	public static final int CJ_BookName_OffsetY = 8;
	public static final int CJ_BookName_OffsetX = 6;
	public static final int CJ_FOUR_Title_H = 30;
	public static final int CJ_OtherAddr_Height = 30;
	public static final int CJ_Qisheng_Height = 70;
	/**
	 * The sum 656 + 7 is folded at compile time to 663.
	 */
	public static final int CJ_OtherAddr_CirCleY = 656 + 7;
	public static final int CJ_OtherAddr_CirCleX = 5;
	public static final int CJ_OtherAddr_CirCleW = 23;
	public static final int CJ_OtherAddr_CirCleH = 23;
	public static final int Btn_W = 23;
	public static final int Btn_H = 23;
	public static final int Btn_Length = 150;
	public static final int CJ_OtherAddr_CirCleCenterY = 137;
	public static final int CJ_FOUR_OffsetY = 0;
	public static final int Map_Cloud_Shadow_OffsetY = 45;
	public static final int Map_AddrName_W = 53;
	public static final int Map_AddrName_H = 13;
	public static final int Map_Think_W = 73;
	public static final int Map_Think_H = 13;
	public static final int Font_Hand_W = 8;
	public static final int Font_Hand_H = 9;
	public static final int Font_HandNumber_W = 7;
	public static final int Font_HandNumber_H = 9;

	public static final int DW_LevelFont_W = 23;
	public static final int DW_LevelFont_H = 11;
	public static final int Font_Level_W = 26;
	public static final int Font_Level_H = 13;

	 

	/**
	 * Dialog starts its text and its text clip at this y.
	 */
	static public final int Dialog_OffsetY = 738;

	public static final int Map_RoleBig_Y = 670;
	public static final int Map_Bottom_Width = 140;
	public static final int Map_Bottom_Height = 62;
	public static final int JiangjiOffsetX = 0;
	public static final int JiangjiOffsetY = 0;
	public static final int ShengjiOffsetX = 0;
	public static final int ShengjiOffsetY = 0;

	public static final int ChessOffsetX = 0;
	public static final int ChessOffsetY = 0;
	public static final int BoardOffsetY = 0;

	public static final int LiZiMaxCount = 20; // 最多20个粒子
	public static final int Static_Font_L_X = 48;
	public static final int Static_Font_R_X = 96;
	public static final int Static_Font_H = 14;

	public static final int Font_Head = 0;

	public static final int WinY = 20;
	public static final int HandNumY = 35;

	public static final int ConfirmTitleHeight = 135;
	public static final int ConfirmBottomHeight = 110;
	public static final int ConfirmLoopHeight = 29;

	public static final int HandNumOffsetY = 0;
	public static final int Tip_H_Dialog = 60;

	public static final int WordBackW = 41;
	public static final int WordBackH = 11;

	public static final int ThinkY = 400;
	public static final int CirCleWH=0; //圆圈大小
	
	public static final int GameMenuIconOffset = 2;

	/**
	 * The LinkDO_ values name two link actions, 1 and 2. The LinkStatus_ values below use -1 for
	 * error, 0 while in progress and 1 for success, so a result can be checked by its sign.
	 */
	public static final int LinkDO_SendSMS = 1;
	public static final int LinkDO_PlatformRequest = 2;

	public static final int LinkStatus_Error = -1;
	public static final int LinkStatus_Ing = 0;
	public static final int LinkStatus_OK = 1;

	public static final int Tishi_Recommend = 1;// 推荐棋步
	public static final int Tishi_Huiqi = 3;// 禁止悔棋
	public static final int Tishi_ChangeBoard = 5;// 棋盘布局

	/**
	 * Two 0x00RRGGBB colours, pure red then pure green. ConfigText declares a separate array with
	 * the same two values, and changing one does not change the other.
	 */
	public static final int[] TEXT_COLOR_PALETTE = {
		0x00FF0000,
		0x0000FF00
		};
	
}
