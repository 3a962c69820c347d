/*
 * Build switches and tuning numbers read across the game. Most flags are written as constant
 * comparisons such as 1 == 0, which javac folds to false, so changing one means editing the
 * comparison and recompiling its readers. Several values are tied to isTB or isTestPC through
 * ternaries. Flipping those switches changes the timer ticks, logo ticks, WAV use, vibration
 * support, memory display, thread type and vendor together. isD508Lite is measured on the running
 * device once, at class load. bAddMoreGame is computed from it at that same moment, so neither is
 * a compile-time constant.
 */
package st;

public class Config {
	/**
	 * False here. When true it doubles TimerTick to 100 and TimerTick_GC to 30, halves LOGO_TICKS
	 * to 5 and turns on showMemory.
	 */
	public static final boolean isTestPC = 1== 0;
	
	public static final boolean isPingShenBan = false ;
	
	public static final boolean useQiZiShadow = false;

	public static final boolean ForPS = false;

	public static final boolean ShowDebug = false;

	public static final byte DEBUG_PRI = 0;

	public static final boolean PRINT_HIGHER_THAN_DEBUG_PRI = 1==1;

	public static final boolean PauseWithImage = 1==1;

	public static final boolean ReleaseKeyImmediately = 1==0;

	public static final boolean UseTimer = false;
	
	public static final boolean supportPJJieXi = 1==1;

	public static final boolean isTB = 1 == 0;
	
	public static final boolean isQQ =  1 == 0;
	
	public static final boolean isGJ =  1 == 0;
	
	public static final boolean isYouZhiCP = false;
	public static final boolean supportVibra = !isTB;

	public static final boolean UseMultiBoard =  true;

	public static final boolean UseMultiBoardImage=   true;

	public static final boolean UseSound = 1 == 1; 

	public static final boolean UseShortSound = 1 == 1 ;

	/**
	 * Evaluates to true whichever way isTB is set, since both branches give true.
	 */
	public static final boolean UseWav = isTB ? true : 1 == 1;

	public static final boolean UseSoundImage = true;

	public static final boolean needClear = 1 == 0;

	public static final boolean UseMid = 1 == 1;

	public static final boolean UseRotateFlip = 1 == 1;

	public static final boolean UsePalette = 1 == 1;

	public static final boolean UseCustomUI = false;

	public static final boolean UseSizeableFontSize = 1 == 0;

	public static final int SizeableFontSize = 18;


	public static final boolean showMemory = isTestPC ? true : 0 == 1;

	public static final boolean TestForEVE = false;

	public static final boolean UseRandom = true;

	public static final boolean testCanJu = false;

	public static final boolean testChi = false;

	public static final boolean testOpenCJ = false;

	public static final boolean testJiang = false;

	public static final boolean testStatis = true;

	public static final int UICW = 240;

	public static final int UICH = 320;

	public static final byte RaoMaKey = 58;

	public static final int KaiJuType_Original = 0;
	public static final int KaiJuType_CovertInt = 1;
	public static final int KaiJuType_CovertRaoMa = 2;

	/**
	 * KaiJuType resolves to 2, the KaiJuType_CovertRaoMa code.
	 */
	public static final int KaiJuType = KaiJuType_CovertRaoMa;

	public static final int DoubleBufferW = 480;

	public static final int DoubleBufferH = 800;

	public static final int DoubleBufferX = 0;

	public static final int DoubleBufferY = 0;
	
	public static final int DoubleRF = 0;	  

	public static final boolean FullCache = false; 

	public static final boolean NewTextClass = 1== 1;
	public static final boolean BinTypeNew = true;
	public static final int Cover_Type_Full = 0;
	public static final int Cover_Type_Little = 1;
	public static final int Cover_Type_Less = 2;
	public static final int Cover_Type = Cover_Type_Full;
	// 音效

	public static final int SND_Type_Full = 0;

	public static final int SND_Type_Little = 1;

	public static final int SND_Type_Less = 2;

	/**
	 * A byte field can take the int constant SND_Type_Little because it is a compile-time constant
	 * that fits in a byte, here 1.
	 */
	public static final byte Snd_Type = SND_Type_Little;

	public static final int MAXSOUND = 100;

	public static final int SoundStep = 33;

	public static final int SoundSplit = 3;

	public static final int SoundMax = 100;

	public static final int DefaultSound = 100;

	public static final int ThreadType = isTB ? 3: 0;

	public static final boolean DrawPort = false;

	public static final boolean isAndroid =  1==1 ;
 
	public static final boolean supportNet = false;
	
	/**
	 * Runtime.totalMemory reports the heap the JVM currently holds, not its maximum, so the result
	 * depends on heap size at class load: it is true below 800,000 bytes. The field is not final,
	 * yet bAddMoreGame copies it once and does not follow later assignments.
	 */
	public static boolean isD508Lite = Runtime.getRuntime().totalMemory() < 800 * 1000;
	
	/**
	 * With the current flags this traces to true && true && true && (isD508Lite || true). That is
	 * true whatever memory the device has.
	 */
	public static final boolean bAddMoreGame = !isTB && !Config.isQQ && !isGJ && (!isD508Lite || isAndroid);

	/**
	 * Always false because of the leading false &&, whatever testOpenCJ is.
	 */
	public static final boolean ShowMoveByStep = false && testOpenCJ;

	public static final boolean UseAlpha = isAndroid  ? (1 == 1) :( 1 == 0 );

	public static final boolean VOLUME_CONTROL = 1 == 0;

	public static boolean AUTO_SCALE_TO_FILL_SCREEN = true;

	public static final boolean SHORTSOUNDS_PLAY_BY_THREADS = 1 == 1;

	public static final boolean SHOW_TOUCH_RECT = 1 == 0;

	public static final int SHORTSOUND_GAIN = 30;

	public static final boolean SHORTSOUNDS_INIT_EVERYTIME = 1 == 0;

	public static final boolean UseDoubleBuffer = 1 == 0;

	public static final int LineHeight = 35;

	public static final int LineMargin = 5;

	public static final byte DEFAULT_SCROLLBAR_WIDTH = 10;

	public static final byte SCROLL_SPEED = 5;

	public static final byte DEFAULT_DIALOG_LINES = 2;

	public static final byte DEFAULT_DELAY = 5;

	public static final byte DRAW_DOT_FONT_TYPE = 1;

	public static final byte Orientation_none = 0;

	public static final byte Orientation_landscape = 1;

	public static final byte Orientation_portrait = 2;

	public static final byte Nokia_MIDlet_App_Orientation = Orientation_none;

	public static final boolean E398S = 1 == 0;

	public static final boolean ShowBookContent = 1 == 0;

	public static final boolean VisitWap = E398S ;

	public static final int TouchScreenMaxButtons = 900;

	public static final boolean DefaultEnableLight = false;

	public static final boolean EnableLight = DefaultEnableLight;

	public static final boolean DefaultEnableVibra = false;

	public static final boolean EnableVibra = DefaultEnableVibra;

	public static final int EnableTishFreq = 2;

	public static final boolean EnableTiShi = 1 == 1;

	/**
	 * Private aliases for true and false; only KeyList uses one here.
	 */
	private static final boolean _Y = true;

	private static final boolean _N = false;

	public static final boolean KeyList = _Y;

	public static final int Logo1Time = 10;

	public static final int Logo2Time = 5;  

	/** 启动模式 */
	public static final int Start_Mode = 5;
	 
	/**
	 * || binds tighter than ?:, so each of these lines reads (isTB || isTestPC) ? slow : fast.
	 * With both flags false, TimerTick is 50, TimerTick_GC is 15 and LOGO_TICKS is 10.
	 */
	public static final int TimerTick = isTB|| isTestPC ? 100 : 50;
	public static final int TimerTick_GC =isTB|| isTestPC ? 30: 15;

	/** logo动画时间 */
	public static final int LOGO_TICKS = isTB|| isTestPC ? 5 : 10;
	public static final int endEffect = 3;
	public static final int Bin_GrayPicIndex = 100;

	public static final int OCW = 0;
	public static final int OCH = 0;
	 
	public static final byte VENDOR_NULL = 0;
	/** 中国移动 */
	public static final byte VENDOR_CMCC_MOSUN = 1;
	public static final byte VENDOR_CMCC_FLD = 2;
	/** 中国联通 */
	public static final byte VENDOR_CUTC_MOSUN = 3;
	public static final byte VENDOR_CUTC_FLD = 4;
	public static final byte VENDOR_SamSung = 5;
	/**
	 * Resolves to 1 while isTB is false, and to 5 when it is true.
	 */
	public static final byte VENDOR = isTB ? VENDOR_SamSung : VENDOR_CMCC_MOSUN;
	
	public static final int alphaCacheSize = 5;
	public static int alphaImageWH = 480;

	/**
	 * Indices 0 to 4 for the sound, short-sound, vibration, theme and clear-record settings.
	 */
	public static final int index_Sound = 0;
	public static final int index_SoundShort = 1;
	public static final int index_Vibra = 2;
	public static final int index_Theme = 3;
	public static final int index_ClearRecord = 4;
}
