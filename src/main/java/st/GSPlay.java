/*
 * Runs the game's screen state machine and draws the shared overlays on top of every screen.
 * setMode only queues a target mode. _changeMode applies it: it calls _leaveMode to free the
 * resource archives of the screen being left, then loads what the new screen needs into static Bin
 * fields that many screens share. Each frame, _paint sends drawing and key handling to the current
 * mode's painter, which reads GCanvas.iKeyPress. It then layers payment, banner, confirm, error,
 * pen animation, Info and NPC drawing on top. The payment callbacks at the end change
 * GameMain.Tael, rebuild SMS text and queue the screen to return to.
 */
package st;

import chess.Position;

import com.dralatec.bin.Bin;
import com.dralatec.bin.PalettedParam;
import com.dralatec.chessqq.R;
import com.dralatec.effect.StaticImageWave;
import com.dralatec.functions.Functions;
import com.dralatec.group.SimpleGroup;
import com.dralatec.group.SimpleGroups;
import com.dralatec.pub.Debug;
import com.dralatec.pub.GCanvas;
import com.dralatec.pub.Graphics;
import com.dralatec.pub.Image;
import com.dralatec.pub.Info;
import com.dralatec.pub.Sound;
import com.dralatec.pub.Text;
import com.dralatec.pub.UI;
import com.dralatec.text.TextContainer;
import com.dralatec.text.TextPainter;
import com.dralatec.text.TextUtil;
import com.tencent.mbox.cp.OppUserInfo;

import java.util.Calendar;
import java.util.Date;

import st.channel.Fee;
import st.channel.IFee;
import st.logo.Logo;

/**
 * Implements both callback interfaces, so the payment layer can ask this class for mode changes,
 * button drawing and purchase results. Screen state and archives live in static fields that
 * GameMain and the loaders also reach.
 */
public class GSPlay implements IPay, IFee {
	/**
	 * Current screen mode. Only _changeMode assigns it, copying it from nextmode, so painters see
	 * one stable value for the whole frame.
	 */
	public static int mode;
	/**
	 * Pending target queued by setMode. -1 means nothing is pending, and _changeMode puts -1 back
	 * after applying the change.
	 */
	public static int nextmode = -1;
	/**
	 * Mode active before the last switch. Help, records, settings and loading use it to decide
	 * where to return or what to start.
	 */
	public static int prevmode = -1;
	/**
	 * Copy of the last requested mode. setMode writes it and _changeMode does not reset it.
	 */
	public static int modeForChange = -1;

	public final static int GameMode_PianJu = 0;
	public final static int GameMode_DuanWei = 1;
	public final static int GameMode_CanJu = 2;
	public final static int GameMode_Free = 3;
	/**
	 * Kind of game being set up. Entering the opening, endgame and free-game screens sets it, and
	 * so does beginGame; the loading step and clearAllBin branch on it.
	 */
	public static int GameMode = GameMode_PianJu;

	public final static int Alpha_Low = 75;
	public final static int Alpha_Deep = 80;

	public final static int Font_Large = 0;
	public final static int Font_Medium = 1;
	public final static int Font_Small = 2;
	public final static int Font_Low = 3;

	public static final int KeyListCount = 20;
	public static final int LoadingColorOffset = 0;

	/**
	 * Ids for setPen. Each one picks a target position in setPen and, in paintPen, the effect
	 * applied when the animation ends.
	 */
	public static final int Pen_FuncHui = 0;
	public static final int Pen_FuncJian = 1;
	public static final int Pen_FuncJie = 2;
	public static final int Pen_ShangGu = 3;
	public static final int Pen_ShangGu_Unlock = 4;
	public static final int Pen_CJ_Unlock = 5;
	public static final int Pen_DW_Unlock = 6;
	public static final int Pen_ShangGu_ZhiYin = 7;
	public static final int Pen_ShangGu_FenXi = 8;
	public static final int Pen_ShangGu_FenXi_Unlock = 9;
	public static final int Pen_ZY_Unlock = 10;
	public static final int Pen_To_PJ3 = 11;

	/**
	 * Soft-button kinds taken by drawSB for its left and right sides. SB_NONE leaves that side
	 * empty with no touch area.
	 */
	public static final byte SB_NONE = -1;
	public static final byte SB_OK = 0;
	public static final byte SB_BACK = 1;
	public static final byte SB_CONTINUE = 2;
	public static final byte SB_YES = 3;
	public static final byte SB_NO = 4;
	public static final byte SB_RETRY = 5;
	public static final byte SB_UNLOCK = 6;

	public static final int SmsIndexLevel = 0;
	public static final int SmsIndexZhaZi = 1;
	public static final int SmsIndexUnlockPJ = 2;
	public static final int SmsIndexTael_1 = 3;
	public static final int SmsIndexTael_2 = 4;
	public static final int SmsIndexTael_3 = 5;

	public static final int ThreadID_PC_THINK = 1;

	/**
	 * Pseudo key codes for touch areas registered by paintConfirm and paintError. A tap inside
	 * such an area arrives in GCanvas.iKeyPress like a real key code.
	 */
	public static final int ConfirmBtnY = 0x9000;
	public static final int ConfirmBtnN = 0x9001;
	public static final int ErrorBtn = 0x9002;

	/**
	 * Loading progress. _changeMode sets it to -1 and drawLoading adds 5 every other frame. It
	 * therefore reaches the 120 threshold in _paint after 25 increments, about 49 frames.
	 */
	public static int cntLoading;
	public static GameMain gmain;
	public static Fee fee;
	/**
	 * Shared resource archives, where null means not loaded. Enter steps in _changeMode load them
	 * on demand; _leaveMode, clearAllBin and clearCacheMM dispose them and set them back to null.
	 */
	public static Bin binResult, binRaw;
	public static Bin[] binPic;
	public static Bin binLoading, binTutorial;
	public static Bin binGame;
	public static Bin binUi, binDuanwei;
	public static Bin binComman, binGameMenu;
	public static Bin binSms, binHelp;
	public static Bin binCover, binPianju;
	/**
	 * Frame counter shared by the cover, start, main-menu and loading painters. _changeMode resets
	 * it to 0 (count2 to 1), except when entering the SMS mode.
	 */
	public static int count1;
	public static int count2;

	public static Bin binRsr;
	public static Bin binSound, binSmall, binEffect;
	/**
	 * Sprite groups built in the constructor. Painters draw frames of sgCover by index through
	 * drawSimpleGroup.
	 */
	public static SimpleGroups sg, sgCover;

	/**
	 * Archive names for the binPic slots. paintStart and paintMainMenu load binPic[3] and
	 * binPic[1] from these on first use.
	 */
	public static String[] Bin_Name = { "anipic", "anipic1", "anipic2", "anipic3" };
	/**
	 * When false, the next _changeMode switches mode with no leave or enter work and then sets the
	 * flag back to true. setMode(imode, false) clears it.
	 */
	private static boolean initWhenChange = true;

	/**
	 * Small back-and-forth offset tables indexed by a counter modulo their length. For example,
	 * iCount[count1 / 2 % 4] steps 0, 1, 2, 1, so a pointer drawn with offset * 2 moves 0, 2, 4, 2
	 * pixels.
	 */
	public static int[] iCount = { 0, 1, 2, 1 };
	public static int[] iCount1 = { 0, 1, 2, 3, 4, 5, 4, 3, 2, 1 };
	/**
	 * Six-step ping-pong. It is mapped to alpha as (iCount2[n] + 1) * 25, which gives glow levels
	 * from 25 to 100.
	 */
	public static int[] iCount2 = { 0, 1, 2, 3, 2, 1 };

	/**
	 * Pen animation state. setPen fixes PenX/PenY and penId and sets iCountPen to 0. paintPen
	 * advances iCountPen while it is 0 or more and makes it negative when done, and a negative
	 * value hides the pen.
	 */
	private static int PenX;
	private static int PenY;
	private static int penId;
	/**
	 * Centres of the four main-menu buttons, indexed like MM_Unlock and MM_Pic. setPen places the
	 * unlock pens 50 px right of and 30 px above these points.
	 */
	private static int[][] MM_Pos = { { 300, 90 }, { 316, 260 }, { 370, 435 }, { 294, 559 } };
	public static int iCountPen = -1;
	/**
	 * Row of XiangqiConfig.LoadingTip chosen by initLoadingTip and drawn by drawLoadingTip.
	 */
	private static int loadingTipIndex = 0;
	/**
	 * True while a yes/no dialog is up. Screens then send keys to their confirm branch, and drawSB
	 * draws no soft buttons.
	 */
	public static boolean ShowConfirm = false;
	/**
	 * Values for ErrorId. ErrorWithHand adds a bobbing hand in paintError; ErrorAuto makes the
	 * message float up from (errorX, errorY) and clear itself at the time limit.
	 */
	public static byte ErrorWithHand = 1;
	public static byte ErrorAuto = 2;

	public static PalettedParam[] PalettedParams = new PalettedParam[] {
			new PalettedParam(new int[] { 10812, 4892 }, new int[] { 4194424, 1900854 }),
			new PalettedParam(new int[] { 10812, 4892 }, new int[] { 7209472, 2098176 }),
			new PalettedParam(new int[] { 10812, 4892 }, new int[] { 5719296, 2233344 }),
			new PalettedParam(new int[] { 10812, 4892 }, new int[] { 10812, 4892 }),
			new PalettedParam(new int[] { 3699636, 4226239, 4752840, 13556460, 14214649 },
					new int[] { 14378272, 14378272, 15890737, 16773854, 16777194 }),
			new PalettedParam(16777215) };

	/**
	 * Short-sound ids registered in loading step 1. The array is two longer than sndWav.
	 */
	private int[] se;

	/**
	 * Effect volume, where 0 means off. It is read and written at record slot 305, next to
	 * GCanvas.soundGain at 289.
	 */
	public int soundShortGain = 100;

	/**
	 * Shop item behind the open confirm. paintTaelshop turns 100, 101 and 102 into fee indices 3,
	 * 4 and 5 when the user confirms.
	 */
	public int ShopconfirmID = 0;
	public boolean isBack = false;

	/**
	 * Values shown on the settings screen. _changeMode derives the two sound values from the live
	 * gains as 0 or 1, and applySettingItem multiplies them by 100 back into the gains.
	 */
	public int Setting_Sound = 3;
	public int Setting_SoundShort = 3;
	public int Setting_Theme = 0;

	/**
	 * Free-game options edited on the new-chess screen. NewChess_Rang holds three handicap
	 * sub-options, reachable only while NewChess_Handicap is 0.
	 */
	public int NewChess_First = 0;
	public int NewChess_NewLevel = 0;
	public int NewChess_Handicap = 1;
	public int[] NewChess_Rang = new int[3];

	private int[] sndWav = { R.raw.se_btn, R.raw.se_eat, R.raw.se_jiang, R.raw.se_move };

	/**
	 * While true, the end of paintCover queues the start screen. Entering MODE_START clears it, so
	 * later cover runs go straight to the main menu.
	 */
	private boolean firstCover = true;
	/**
	 * Frame counter of the splash drawn by drawLogoQQPS.
	 */
	int iLoading = 0;

	public Logo logo;
	private boolean showSms = false;

	public PubCode code;
	public GCanvas cv;

	/**
	 * Text containers shared by the help, about and opening-text screens. txtPHelp also paints
	 * error messages.
	 */
	public TextContainer txtCHelp, txtCError;
	public TextPainter txtPHelp;
	private Text[] txtHelp;

	/**
	 * Splash image, loaded lazily and dropped when the splash ends.
	 */
	private Image imgMosun;

	/**
	 * Frame counter for the SMS screens. It drives blink and glow phases and wraps back to 6
	 * instead of overflowing.
	 */
	private int iCountSms = -1;
	/**
	 * Stage 0 to 3 of the cover animation in paintCover.
	 */
	private int coverCount = 0;
	/**
	 * Scroll offsets of the two background strips in drawBaseCover. One moves right and the other
	 * left.
	 */
	private int bg1Count, bg2Count;

	private Text txt;
	private int iLineStart;
	private int iLineAll;
	private int iSel;
	/**
	 * Fling state for the help image. moveSpeedY is the last drag distance, and moveUpTime is the
	 * number of momentum frames left.
	 */
	public int moveSpeedY;
	public int moveUpTime;
	private int iSelHelp;
	public int iHelpStart = 0;
	public final int moveUpDelay = 10;

	private Calendar date = Calendar.getInstance();
	private int iSelBGCount = 0;
	/**
	 * Frames since the theme value changed. Values below 8 cross-fade the previews in
	 * paintSetting; starting at 8 means no fade.
	 */
	int countThemeSetting = 8;
	int lastTheme = 0;

	/**
	 * Cursor shared by the settings and new-chess screens. The title is the selected row and the
	 * item is that row's selected value.
	 */
	public int iSelSettingItem;
	public int iSelSettingTitle;

	/**
	 * Bounce offset of the left/right arrows. drawArrowLR reverses ArrowLRFX whenever the offset
	 * leaves 0..3.
	 */
	private int ArrowLRCount = 0;
	private int ArrowLRFX = 1;

	private String[] MM = { "切磋研习", "段位认证", "系统设置", "帮助关于", "退出游戏" };
	/**
	 * First entry of the visible menu page, used when keys page through C.MM_Count entries.
	 */
	private int MM_Start = 0;
	/**
	 * binCover image index for each main-menu button.
	 */
	private int[] MM_Pic = { 8, 16, 7, 10 };

	/**
	 * Options panel slide. iCountShowOpt 0..7 slides the panel in and 1000..1007 slides it out;
	 * any other value leaves it still.
	 */
	private boolean showOptions = false;
	private int iCountShowOpt;
	private final int Opt_Num = 4;

	public boolean hasEnterDW = false;
	/**
	 * Boat drift offset and direction for drawMMBoat.
	 */
	private int countBoat = 0, boatSpeed = 1;
	private int CountMGBtn;
	private int[][] pointerMGStar = { { 458, 762 }, { 445, 700 }, { 408, 724 } };
	/**
	 * Which main-menu buttons can be used. Only entry 1 starts unlocked; the unlock pens set
	 * entries 0, 2 and 3 in a chain.
	 */
	public boolean[] MM_Unlock = { false, true, false, false };
	/**
	 * Slide-in offset of the selection arrows in paintMainMenuSimple. It is set to 120 on each
	 * move and shrinks by 60 per frame.
	 */
	private int MM_OffsetX = 120;

	/**
	 * Slide counters. initOKBtn and initBackBtn set them to -30, and drawBackBtn offsets its image
	 * by BackBtnCount.
	 */
	private int OKBtnCount = 0;
	private int BtnCount = 0;
	private int BackBtnCount = 0;
	private int[] TailColor = new int[] { 15855318, 16775624, 15719332, 15855318 };

	/**
	 * Selected confirm answer: 0 means yes, 1 means no.
	 */
	public int iSelConfirm = 0;
	private String ConfirmTxt = "";
	// anchor used for multi-line confirm text
	private int ConfirmAnchor;

	/**
	 * Frames the current message has been shown, where 0 means no message. errorCountMax is the
	 * frame limit, with -1 meaning no limit.
	 */
	public int errorCount = 0;
	private String errorTxt = "";
	private int errorCountMax = -1;
	public boolean ShowError = false;
	private int errorOffsetY = 0;
	byte ErrorId = -1;
	/**
	 * When 0 or more, paintError draws binEffect image imgTipId + 3 instead of text.
	 */
	private int imgTipId;
	private int errorX, errorY;

	/**
	 * Banner queue. setGet(String[]) stores it, and clearGet moves to the next entry until the
	 * array is used up.
	 */
	private int getTxtIndex = 0;
	private String[] getTxts = null;
	public String[] PJTxts = null;
	private int getCount = 0;
	public boolean showGet = false;

	/**
	 * Line split of errorTxt as read by paintGet. Element 0 is the line count and the later
	 * elements are the line lengths.
	 */
	private byte[] errorTxtBytes;
	/**
	 * Lines of the confirm text. setConfirm splits it on "|" at width 440.
	 */
	private String[] errorTxtStrs;

	private String[] ZhanjiValue;

	/**
	 * Current x of the marquee text. It restarts at 480 once the text has scrolled fully off the
	 * left edge.
	 */
	public int marqueeX = 240;

	/**
	 * Runs the startup work for step times / 10: step 0 builds gmain and fee, 1 sounds, 2 small
	 * archives, 6 the cover and 8 saved data. Values with no matching step do nothing. Exceptions
	 * are printed and swallowed, so a failed step leaves its fields as they were.
	 */
	public void _loading(int times) throws Exception {
		try {
			switch (times / 10) {
			case 0:
				Debug.print("loading0 start");
				// GameMain and Fee are created before any later step, because step 8 calls
				// gmain.loadData and screens use fee.
				gmain = new GameMain(this);
				fee = new Fee(this);
				fee.clearMoreGame();
				binRaw = Bin.getBin("raw", -1);
				break;
			case 1:
				Sound.init();
				// Builds sndWav.length + 2 = 6 consecutive ids from a fixed base and registers
				// them as short sounds.
				se = new int[sndWav.length + 2];
				for (int i = 0; i < se.length; i++) {
					se[i] = 2130968581 + i;
				}
				Sound.initShortSounds(se);
				Position.Init(null);
				break;
			case 2:
				binSmall = Bin.getBin("sml", 20);
				binComman = Bin.getBin("comman", 11);
				break;
			case 6:
				binCover = Bin.getBin("cover", 25);
				Debug.print("loading0 end");
				break;
			case 8:
				// The stored record set is loaded first, then gmain.loadData runs.
				GCanvas.LoadRMS();
				gmain.loadData();
				break;
			}
		} catch (Exception e) {
			e.printStackTrace();
		}
	}

	/**
	 * Only queues MODE_LOGO; the logo screen starts at the first _changeMode. It creates the logo
	 * and PubCode, builds alpha tables and sprite groups, and sets up system fonts.
	 */
	public GSPlay(GCanvas canvas) {
		cv = canvas;
		setMode(C.MODE_LOGO);
		logo = new Logo(this);
		code = new PubCode(this);
		Functions.initAlpha();
		SimpleGroup.initSimpleGroup();
		sg = new SimpleGroups("data", 17);
		sgCover = new SimpleGroups("data1", 23);
		TextUtil.initSysFonts();
	}

	/**
	 * Loads group iID into sgTemp, then draws it so that its offset point lands on (x, y). With
	 * atr 2 the horizontal offset is mirrored: width 100 and offsetX 30 give x - 70 instead of x -
	 * 30.
	 */
	public static void drawSimpleGroup(SimpleGroups sgTemp, int x, int y,
			byte bTransparency, int atr, int iID) {
		sgTemp.loadRawGroup(iID);
		sgTemp.draw(
				x
						- (atr == 2 ? sgTemp.getWidth() - sgTemp.getOffsetX()
								: sgTemp.getOffsetX()), y - sgTemp.getOffsetY(),
				bTransparency, atr);
	}

	/**
	 * Same placement as drawSimpleGroup, but draws through drawAuto.
	 */
	public static void drawSimpleGroupAuto(SimpleGroups sgTemp, int x, int y,
			byte bTransparency, int atr, int iID) {
		sgTemp.loadRawGroup(iID);
		sgTemp.drawAuto(
				x
						- (atr == 2 ? sgTemp.getWidth() - sgTemp.getOffsetX()
								: sgTemp.getOffsetX()), y - sgTemp.getOffsetY(),
				bTransparency, atr);
	}

	/**
	 * Same placement as drawSimpleGroup, with an extra alpha passed to draw.
	 */
	public static void drawSimpleGroup(SimpleGroups sgTemp, int x, int y,
			byte bTransparency, int alpha, int atr, int iID) {
		sgTemp.loadRawGroup(iID);
		sgTemp.draw(
				x
						- (atr == 2 ? sgTemp.getWidth() - sgTemp.getOffsetX()
								: sgTemp.getOffsetX()), y - sgTemp.getOffsetY(),
				bTransparency, alpha, atr);
	}

	/**
	 * Clears the image caches of the cover, effect, resource and small archives, then requests
	 * garbage collection. All four must be loaded when this is called.
	 */
	public void clearCache() {
		binCover.clearCache();
		binEffect.clearCache();
		binRsr.clearCache();
		binSmall.clearCache();
		System.gc();
	}

	/**
	 * Disposes the ui and rank archives. The opening archive is kept only while GameMode is the
	 * opening mode and gmain.iSelPianJu is below 9, the same rule _leaveMode uses when leaving the
	 * opening screens.
	 */
	public static void clearAllBin() {
		if (binUi != null) {
			binUi.dispose(true);
			binUi = null;
		}
		if (binDuanwei != null) {
			binDuanwei.dispose(true);
			binDuanwei = null;
		}
		if ((GameMode != GameMode_PianJu || gmain.iSelPianJu >= 9)
				&& binPianju != null) {
			binPianju.dispose(true);
			binPianju = null;
		}
	}

	/**
	 * Applies a mode queued by setMode and returns at once if none is pending. The order is: clear
	 * touch areas, shift mode into prevmode, free the old screen's archives in _leaveMode, run the
	 * new screen's enter step, load the ui fallback, then notify fee and PubCode.
	 */
	public void _changeMode() {
		if (nextmode < 0) {
			return;
		}
		GCanvas.ClearBtn();
		prevmode = mode;
		mode = nextmode;
		nextmode = -1;
		// Quiet switch: mode and prevmode change, but nothing is freed or loaded and the counters
		// keep running.
		if (!initWhenChange) {
			initWhenChange = true;
			return;
		}
		// Restarts loading progress. count1 keeps its value when entering SMS, so the screen drawn
		// behind the SMS layer keeps animating.
		cntLoading = -1;
		if (mode != Fee.MODE_SMS) {
			count1 = 0;
			count2 = 1;
		}

		// _leaveMode switches on prevmode, which now holds the screen being left, so its archives
		// are freed before the new screen loads its own.
		_leaveMode();
		switch (mode) {
		case C.MODE_START:
			System.out.println("声音++++++++++++++++" + GCanvas.soundGain);
			GCanvas.LoadRMS();
			// Reloads both stored gains. Menu music starts only if both are non-zero.
			GCanvas.soundGain = GCanvas.readRMSValue(289, 0);
			soundShortGain = GCanvas.readRMSValue(305, 0);
			System.out.print("shengyin========" + GCanvas.soundGain);
			if (GCanvas.soundGain != 0 && soundShortGain != 0) {
				Sound.loopMusic(R.raw.bgm_splash);
			}
			// After the start screen has been entered once, paintCover ends by queuing the main
			// menu instead.
			firstCover = false;
			count1 = 0;
			break;
		case C.MODE_MAINMENU:
			if (prevmode == C.MODE_START) {
				System.out.println("声音。。。。。。。。。。。。。");
				GCanvas.LoadRMS();
				GCanvas.soundGain = GCanvas.readRMSValue(289, 0);
				System.out.println("GCanvas.soundGain。。。。。。。。。。。"
						+ GCanvas.soundGain);
			}
			// The cover archive may have been disposed on leaving an earlier screen, so it is
			// reloaded here.
			if (binCover == null) {
				binCover = Bin.getBin("cover", 25);
			}
			// Menu music restarts only after screens that stop it or play their own: the menu
			// loader, the game center, more games and SMS.
			if (prevmode == C.MODE_LoadMM || prevmode == Fee.MODE_QQGameCenter || prevmode == Fee.MODE_MORE_GAME || prevmode == Fee.MODE_SMS) {
				Sound.loopMusic(R.raw.bgm_splash);
			}
			// Coming from the start screen, the intro plays from frame 0. From anywhere else,
			// count1 38 skips it, because paintMainMenu draws the full menu from 32 and the
			// pointer hint from 38.
			if (prevmode == C.MODE_START) {
				count1 = 0;
			} else {
				count1 = 38;
			}
			showOptions = false;
			STA.isBack = true;

			// On the first return to the menu from a finished game with UnlockMJ[1] set, the
			// unlock pen chain starts with the rank entry.
			if (!MM_Unlock[0] && gmain != null
					&& gmain.UnlockMJ[1]
					&& gmain.mode == GameMain.MODE_END) {
				setPen(Pen_DW_Unlock);
			}
			break;
		case C.MODE_HELP:
		case C.MODE_ABOUT:
			// Uses the "320/" archive variant when STA.VIEW_SIZE is 2.
			if (mode == C.MODE_HELP) {
				binHelp = Bin
						.getBin((STA.VIEW_SIZE == 2 ? "320/help"
								: "help"), 1);
			}
			iSelHelp = 0;
			iHelpStart = 0;
			if (txtCHelp == null) {
				txtCHelp = new TextContainer();
				txtPHelp = new TextPainter();
			}
			try {
				// The about screen reads text entry 3 of the raw archive in white and wraps it to
				// 450 x 485.
				if (mode == C.MODE_ABOUT) {
					txtCHelp.setText(binRaw.open(3));
					txtCHelp.setColor(0, 16777215);
					txtCHelp.splitByRect(450, 485);
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			break;
		case C.MODE_LOADING:
		case C.MODE_LoadMM:
			// Before returning to the main menu, game resources are freed.
			if (mode == C.MODE_LoadMM && gmain != null) {
				gmain.clearGameMainBin();
			}
			if (binLoading == null) {
				binLoading = Bin.getBin("loading", 3);
			}
			Sound.stopMusic();
			initLoadingTip();
			break;
		case C.MODE_PLAY:
			// Entering play frees the menu-side archives first, then loads the SMS and game
			// archives if they are missing.
			clearAllBin();
			if (binSms == null) {
				binSms = Bin
						.getBin(
								(STA.VIEW_SIZE == 2 ? "320/sms"
										: "sms"), 0);
			}
			if (binGame == null) {
				binGame = Bin.getBin("game", -1);
			}
			break;
		case C.MODE_SETTING:
			iSelSettingTitle = 3;
			// Gains become on/off values: any positive gain shows as 1.
			Setting_Sound = GCanvas.soundGain > 0 ? 1 : 0;
			Setting_SoundShort = soundShortGain > 0 ? 1 : 0;
			Setting_Theme = gmain.Theme;
			loadSettingItem();
			initBackBtn();
			break;
		case C.MODE_NEWCHESS:
			iSelSettingTitle = 0;
			loadNewChessItem();
			initBackBtn();
			initOKBtn();
			GameMode = GameMode_Free;
			// Without activation 0, a tip is shown for 30 frames on entry.
			if (!fee.isActived(0)) {
				setError(XiangqiConfig.Tip_ForDW, 30);
			}
			// Handicap resets to 0 on every entry, which is the value that exposes the three
			// handicap sub-options.
			NewChess_Handicap = 0;
			break;
		case C.MODE_MAP_DW:
			if (binDuanwei == null) {
				binDuanwei = Bin.getBin("duanwei", 33);
			}
			if (binUi != null) {
				binUi.clearCache();
			}
			gmain.InitMapDW();
			break;
		case C.MODE_COVER:
			coverCount = 0;
			break;
		case C.MODE_MAP_CJ:
			// Until tutorial flag 8 is set, the daily endgame index restarts at 0 and is saved
			// (slot 30036). After that it may advance by elapsed time.
			if (!gmain.TutorialStatus[8]) {
				gmain.iSelCJ = 0;
				gmain.saveUpdateTime();
				GCanvas.writeRMSValue(gmain.iSelCJ, 30036, 0);
				GCanvas.SaveRMS();
			} else {
				gmain.checkUpdateCJByTime();
			}

			GameMode = GameMode_CanJu;
			if (binUi == null) {
				binUi = Bin.getBin("ui", 26);
			}
			gmain.InitMapCJ(false);
			// The particle effect needs the effect archive, so it is loaded before initLiZi.
			if (gmain.unlockLastCJ || gmain.needUpdateCJ) {
				if (binEffect == null) {
					binEffect = Bin.getBin("ee", 31);
				}
				gmain.initLiZi(20, 0);
			}
			if (!fee.isActived(0)) {
				setError(XiangqiConfig.Tip_ForDW, 30);
			}
			if (gmain.needLoadTutorial()) {
				if (binTutorial == null) {
					binTutorial = Bin.getBin("tutorial", 24);
				}
			}
			break;
		case C.MODE_DLG:
			gmain.initDlg();
			break;
		case C.MODE_BOOK:
			gmain.initBook();
			break;
		case C.MODE_LOGO:
			logo.changeMode();
			break;
		case C.MODE_PJ_SEL:
			GameMode = GameMode_PianJu;
			// Returning from a game restarts the menu music.
			if (prevmode == C.MODE_PLAY) {
				Sound.loopMusic(R.raw.bgm_splash);
			}
			GameMode = GameMode_PianJu;
			if (binPianju == null) {
				binPianju = Bin.getBin("pianju", 23);
			}
			if (gmain.needLoadTutorial()) {
				if (binTutorial == null) {
					binTutorial = Bin.getBin("tutorial", 24);
				}
			}
			// After tutorial 0 and unlock 1, NPC 2 appears on each entry until tutorial 1 is done.
			if (gmain.TutorialStatus[0]
					&& gmain.UnlockMJ[1]) {
				if (!gmain.TutorialStatus[1]) {
					gmain.setNPC(2, XiangqiConfig.PJIntro[2]);
				}
			}
			break;
		case C.MODE_PJ_BAOLIAO:
			if (binPianju == null) {
				binPianju = Bin.getBin("pianju", 23);
			}
			if (txtCHelp == null) {
				txtCHelp = new TextContainer();
				txtCHelp.setColor(0);
				txtPHelp = new TextPainter();
			}
			// Inside this case mode equals MODE_PJ_BAOLIAO, so PJIntro1 is the text that gets
			// chosen.
			txtCHelp
					.setText((mode == C.MODE_PJ_BAOLIAO ? XiangqiConfig.PJIntro1[gmain.iSelPianJu]
							: XiangqiConfig.PJIntro2[gmain.iSelPianJu]));
			txtCHelp.splitByRect(460, 525);
			// Viewing the text of opening 2 sets tutorial flag 11 and saves, only the first time.
			if (gmain.iSelPianJu == 2) {
				if (!gmain.TutorialStatus[11]) {
					gmain.TutorialStatus[11] = true;
					gmain.saveData();
				}
			}
			break;
		case C.MODE_PJ_INTRO:
			if (binSms == null) {
				binSms = Bin
						.getBin(
								(STA.VIEW_SIZE == 2 ? "320/sms"
										: "sms"), 0);
			}
			if (binPianju == null) {
				binPianju = Bin.getBin("pianju", 23);
			}
			if (txtCHelp == null) {
				txtCHelp = new TextContainer();
				txtCHelp.setColor(0);
				txtPHelp = new TextPainter();
			}
			txtCHelp.setText(XiangqiConfig.PJIntro2[gmain.iSelPianJu]);
			// The wrap width keeps a PJIntro_X margin on both sides of the 480 px screen:
			// PJIntro_X 40 gives width 400.
			txtCHelp.splitByRect(480 - gmain.PJIntro_X
					- gmain.PJIntro_X, gmain.PJIntro_H);

			// NPC 3 appears only for an inactive user arriving from the opening list at opening 2,
			// having won opening 1, before tutorial 3 is done.
			if (!fee.isActived(0)
					&& gmain.iSelPianJu == 2
					&& !gmain.TutorialStatus[3]
					&& prevmode == C.MODE_PJ_SEL
					&& gmain.winPJ[1]) {
				gmain.setNPC(3, XiangqiConfig.PJIntro[3]);
			}
			break;
		case C.MODE_ZHANJI:
			initZhanji();
			break;
		case C.MODE_Loading:
			if (binLoading == null) {
				binLoading = Bin.getBin("loading", 3);
			}
			Sound.stopMusic();

			// Openings 0 and 1 load their solution table before play. An inactive user in endgame
			// mode loads entry 4 instead; both write gmain.JieFa_arry.
			if (GameMode == GameMode_PianJu
					&& (gmain.iSelPianJu <= 1)) {
				gmain.JieFa_arry = gmain.readCanjuJiefa("",
						gmain.iSelPianJu);
			}

			if (!fee.isActived(0) && (GameMode == GameMode_CanJu)) {
				gmain.JieFa_arry = gmain.readCanjuJiefa("", 4);
			}

			if (gmain.needLoadTutorial()) {
				if (binTutorial == null) {
					binTutorial = Bin.getBin("tutorial", 24);
				}
			}
			initLoadingTip();
			break;
		case C.MODE_PJ_FIRST:
			GameMode = GameMode_PianJu;
			// The first-opening screen stops current sound, loads the opening, tutorial and effect
			// archives, then loops its own track.
			Sound.stop();
			if (binPianju == null) {
				binPianju = Bin.getBin("pianju", 23);
			}
			if (binTutorial == null) {
				binTutorial = Bin.getBin("tutorial", 24);
			}
			if (binEffect == null) {
				binEffect = Bin.getBin("ee", 31);
			}
			Sound.loopMusic(R.raw.bgm_firstpj);
			break;
		}
		// Every mode except play, the main menu and the two recommend modes also gets the ui
		// archive, even when its case did not load it.
		if (mode != C.MODE_PLAY && mode != C.MODE_MAINMENU
				&& mode != Fee.MODE_MORE_GAME && mode != Fee.MODE_FromQuitToRecommend
				&& binUi == null) {
			binUi = Bin.getBin("ui", 26);
		}
		// Fee and PubCode get the change after the local enter step has finished.
		if(fee!=null)
			fee._changeMode();

		code._changeMode();
	}

	/**
	 * Ignores back in modes 21, 5, 26 and 27, in mode 10 while the rank map counts, and while an
	 * NPC, Info or a confirm is showing. Mode 6 sends back according to gmain.mode; modes 23 and
	 * 24 step back through the opening screens; all others queue the main menu.
	 */
	public void onBackPressed() {
		if (mode == 21 || mode == 5
				|| mode == 26
				|| mode == 27
				|| (mode == 10 && gmain.iCountDW > 0)
				|| (gmain != null && gmain.NPCid > 0) || Info.isShown()
				|| ShowConfirm) {
			return;
		}
		if (mode == 6) {
			if (gmain.mode == 2) {
				gmain.End();
			} else if (gmain.mode == 6) {
				gmain.backGame();
			} else {
				gmain.setMode(GameMain.MODE_GameMenu);
			}
		} else if (mode == 23) {
			setMode(C.MODE_PJ_INTRO, true);
		} else if (mode == 24) {
			setMode(C.MODE_PJ_SEL, true);
		} else {
			setMode(C.MODE_MAINMENU, true);
		}
	}

	/**
	 * Clears the more-games data and the sprite cache, and disposes the cover archive.
	 */
	public void clearCacheMM() {
		fee.clearMoreGame();
		SimpleGroup.clearCache();
		if (binCover != null) {
			binCover.dispose(true);
			binCover = null;
		}
	}

	/**
	 * Frees what the previous screen loaded, sometimes depending on the target mode, then lets
	 * PubCode do the same.
	 */
	private void _leaveMode() {
		switch (prevmode) {
		case C.MODE_START:
			SimpleGroup.clearCache();
			break;
		case C.MODE_MAINMENU:
			// The cover and loading archives are dropped only when STA.VIEW_SIZE is 2 or less.
			if (STA.VIEW_SIZE <= 2) {
				fee.clearMoreGame();
				SimpleGroup.clearCache();
				if (binCover != null) {
					binCover.dispose(true);
					binCover = null;
				}
				if (binLoading != null) {
					binLoading.dispose(true);
					binLoading = null;
				}
			}
			break;
		case C.MODE_HELP:
		case C.MODE_ABOUT:
		case C.MODE_ZHANJI:
			if (binUi != null) {
				binUi.dispose(true);
				binUi = null;
			}
			break;
		case C.MODE_LOADING:
		case C.MODE_LoadMM:
			// Going from a loader to the main menu keeps the loading archive, because
			// paintMainMenu draws loading image 2 as well.
			if (mode != C.MODE_MAINMENU) {
				if (binLoading != null) {
					binLoading.dispose(true);
					binLoading = null;
				}
				SimpleGroup.clearCache();
			}
			break;
		case C.MODE_PLAY:
			// Overlays opened from play, such as SMS, opening texts, help, settings and records,
			// keep the game archives so play can resume.
			if (mode != Fee.MODE_SMS && mode != C.MODE_PJ_BAOLIAO
					&& mode != C.MODE_PJ_INTRO && mode != C.MODE_HELP
					&& mode != C.MODE_SETTING && mode != C.MODE_ZHANJI) {
				gmain.clearGameMainBin();
			}
			break;
		case C.MODE_SETTING:
			iSelSettingTitle = 0;
			break;
		case C.MODE_NEWCHESS:
			if (binUi != null) {
				binUi.dispose(true);
				binUi = null;
			}
			break;
		case C.MODE_MAP_DW:
			// When SMS opens over the rank map, the map archives stay loaded for the screen behind
			// it.
			if (mode != Fee.MODE_SMS) {
				if (binDuanwei != null) {
					binDuanwei.dispose(true);
					binDuanwei = null;
				}
				if (binPic != null && binPic[0] != null) {
					binPic[0].dispose(true);
					binPic[0] = null;
				}
				if (binUi != null) {
					binUi.dispose(true);
					binUi = null;
				}
			}
			break;
		case C.MODE_MAP_CJ:
			if (binUi != null) {
				binUi.dispose(true);
				binUi = null;
			}
			break;
		case C.MODE_DLG:
			gmain.closeDlg();
			break;
		case C.MODE_PJ_SEL:
		case C.MODE_PJ_FIRST:
			System.out.println("清理 引导资源");
			if (binTutorial != null) {
				binTutorial.dispose(true);
				binTutorial = null;
			}
			if (binEffect != null) {
				binEffect.dispose(true);
				binEffect = null;
			}
			// The opening archive survives only into MODE_Loading for an opening game below index
			// 9. This matches the rule in clearAllBin.
			if ((mode != C.MODE_Loading
					|| GameMode != GameMode_PianJu || gmain.iSelPianJu >= 9)
					&& binPianju != null) {
				binPianju.dispose(true);
				binPianju = null;
			}
			if (binUi != null) {
				binUi.dispose(true);
				binUi = null;
			}
			break;
		case C.MODE_Loading:
			clearCacheMM();
			if (mode != C.MODE_MAINMENU) {
				if (binLoading != null) {
					binLoading.dispose(true);
					binLoading = null;
				}
				SimpleGroup.clearCache();
			}
			break;
		case Fee.MODE_SMS:
			// Leaving the SMS screen resets the payment status to 0.
			fee.smsStatus = 0;
			break;
		}
		code._leaveMode();
	}

	/**
	 * Replaces txt with raw entry index and records its line count. On failure only a debug line
	 * is printed, and txt keeps its old value.
	 */
	public void loadTxt(int index) {
		try {
			txt = new Text(binRaw.open(index));
			iLineAll = txt.lines;
		} catch (Exception e) {
			Debug.print("load txt err @:" + index);
		}
	}

	/**
	 * Interface form: always queues the full change with enter and leave work.
	 */
	@Override
	public void setMode(int imode) {
		setMode(imode, true);
	}

	/**
	 * Only records the request; the switch happens at the next _changeMode. Two calls before then
	 * keep the last mode and flag.
	 */
	public static void setMode(int imode, boolean defaultEffect) {
		GSPlay.initWhenChange = defaultEffect;
		GSPlay.nextmode = imode;
		modeForChange = imode;
	}

	public void _keyPressed(int keyCode) {
	}

	public void _keyReleased(int keyCode) {
	}

	public void paintPauseBySelf() {
	}

	/**
	 * Shows the splash centred on white for the first 25 calls. The 26th call frees the image and
	 * queues MODE_LOADING.
	 */
	private void drawLogoQQPS(Graphics g) {
		GCanvas.g.setClip(0, 0, 480, 800);
		if (imgMosun == null) {
			try {
				imgMosun = Logo.createImage("1");
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		int step = 25;
		if (iLoading < step) {
			GCanvas.clearScreen(16777215);
			GCanvas.g.drawImage(imgMosun, 240, 400, 3);
		}
		iLoading++;
		if (iLoading > step) {
			imgMosun = null;
			System.gc();
			setMode(C.MODE_LOADING);
		}
	}

	/**
	 * Per-frame driver. First a key press dismisses a showing banner. Then the current mode draws
	 * and handles input, followed by fee, PubCode, banner or confirm and error, pen, Info and NPC,
	 * in that order, so later layers draw over earlier ones.
	 */
	public void _paint(Graphics g) {
		// UI.KEY_NONE is the idle value iKeyPress is reset to. Any other value counts as a press
		// here and dismisses the banner without reaching the screen.
		if (showGet && GCanvas.iKeyPress != UI.KEY_NONE) {
			clearGet();
			GCanvas.iKeyPress = UI.KEY_NONE;
		}
		switch (mode) {
		case C.MODE_START:
			paintStart(g);
			break;
		case C.MODE_MAINMENU:
			paintMainMenu(g);
			break;
		case C.MODE_HELP:
		case C.MODE_ABOUT:
			paintHelp(g);
			break;
		case C.MODE_PLAY:
			// Play runs gmain's own mode change, input, timer and paint, in that order, every
			// frame.
			gmain._changeMode();
			gmain._keyPress();
			gmain._onTimerTick();
			gmain._paint(g);
			break;
		case C.MODE_SETTING:
			paintSetting(g);
			break;
		case C.MODE_NEWCHESS:
			paintNewChess(g);
			break;
		case C.MODE_MAP_DW:
			gmain.drawMapDW(g);
			break;
		case C.MODE_COVER:
			paintCover(g);
			break;
		case C.MODE_MAP_CJ:
			gmain.drawMapCJ(g);
			break;
		case C.MODE_DLG:
			gmain.drawMapDlg(g);
			break;
		case C.MODE_LOGO:
			logo.paint(g);
			break;
		case C.MODE_PJ_SEL:
			gmain.drawPJSel(g);
			break;
		case C.MODE_PJ_BAOLIAO:
			gmain.drawPJBaoLiao(g);
			break;
		case C.MODE_PJ_INTRO:
			gmain.drawPJIntro(g);
			break;
		case C.MODE_ZHANJI:
			paintZhanJi(g);
			break;
		case C.MODE_Loading:
			drawLoading(g, true);
			// Once cntLoading reaches 120, prevmode decides what starts: free or rank games
			// through beginGame, endgames through beginCanJu(0), and the opening screens through
			// beginCanJu(3).
			if (cntLoading >= 120) {
				switch (prevmode) {
				case C.MODE_NEWCHESS:
					beginGame(GameMode_Free);
					break;
				case C.MODE_MAP_DW:
					beginGame(GameMode_DuanWei);
					System.out.println("进入段位模式");
					break;
				case C.MODE_MAP_CJ:
					gmain.beginCanJu(0);
					break;
				case C.MODE_PJ_SEL:
				case C.MODE_PJ_INTRO:
				case C.MODE_PJ_FIRST:
					gmain.beginCanJu(3);
					break;
				}
			}
			break;
		case C.MODE_LoadMM:
			drawLoading(g, true);
			if (cntLoading >= 120) {
				setMode(C.MODE_MAINMENU);
			}
			break;
		case C.MODE_PJ_FIRST:
			gmain.drawPJFirst(g);
			break;
		}

		if (fee != null) {
			fee._paint();
		}

		code._paint();

		// The banner and the confirm/error layers are exclusive: while a banner shows, the confirm
		// and error layers are neither drawn nor cleared.
		if (showGet) {
			paintGet(g);
		} else {
			paintConfirm(g);
			paintError(g);
			// Any press closes an error message. For an inactive user it also sends modes 9 and 12
			// back to mode 2.
			if (GCanvas.iKeyPress != UI.KEY_NONE) {
				clearError();
				if (fee != null && !fee.isActived(0)) {
					if (mode == 9 || mode == 12) {
						setMode(2);
					}
				}
			}
		}
		if (mode != 27) {
			paintPen(g);
		}
		Info.paint(g);

		if(gmain!=null)
		gmain.paintNPC(g);
	}

	/**
	 * Shop overlay. The three items are buttons -55, -56 and -57; picking one opens a confirm and
	 * stores ShopconfirmID, and confirming starts fee index 3, 4 or 5. Button -67 closes the shop
	 * by clearing gmain.openTealshop.
	 */
	public void paintTaelshop(Graphics g) {
		GCanvas.ClearBtnAreas();
		int Up_Top = 140;
		int Bottom_Top = 140 + 510;

		Functions.fillRect(0, 0, 480, 800, 0, 50);
		Functions.fillRect(0, Up_Top, 480, Bottom_Top - Up_Top, 0, 80);

		int Close_X = 480;
		binSms.loadRawTemp(1);
		if (STA.VIEW_SIZE == 2) {
			GCanvas.g.drawImage(binSms.imgImageTemp, Close_X, Up_Top, 24);
			// The close area depends on view size: -7 at screenWidth + 90 when VIEW_SIZE is 2,
			// otherwise -67 at x 400.
			GCanvas.AddOrUpdateBtn(-7, STA.screenWidth + 90, Up_Top, 80, 60);
		} else {
			int Close_X2 = 400;
			GCanvas.g.drawImage(binSms.imgImageTemp, Close_X, Up_Top, 24);
			GCanvas.AddOrUpdateBtn(-67, Close_X2, Up_Top, 80, 60);
		}

		binSms.loadRawTemp(9);
		g.drawImage(binSms.imgImageTemp, 5, 45, 20);

		int Item_X_L = 226;
		int TealShop_Y = 55;
		for (int i = 0; i < 3; i++) {
			int Item_i_Y;
			if (i == 0) {
				Item_i_Y = 345;
			} else if (i == 1) {
				Item_i_Y = 480;
			} else {
				Item_i_Y = 620;
			}
			// Each row is raised by 55 px: 345, 480 and 620 become 290, 425 and 565.
			Item_i_Y -= TealShop_Y;
			// Glow alpha follows (iCount2[iCountSms / 2 % 6] + 1) * 25. For example, iCountSms 6
			// gives index 3, value 3 and alpha 100.
			gmain.drawGoldBG(g, Item_X_L, Item_i_Y, (iCount2[iCountSms / 2 % 6] + 1) * 25);
		}

		for (int i = 0; i < 3; i++) {
			int Item_i_Y;
			if (i == 0) {
				Item_i_Y = 350;
			} else if (i == 1) {
				Item_i_Y = 485;
			} else {
				Item_i_Y = 620;
			}
			Item_i_Y -= TealShop_Y;
			binSms.loadRawTemp(4);
			g.drawImage(binSms.imgImageTemp, 426, Item_i_Y, 3);
			// Each buy area starts 50 px above the icon and is 35 px taller than it.
			GCanvas.AddOrUpdateBtn(-55 - i, 376, Item_i_Y - 50, binSms.imgImageTemp.getWidth(),
					binSms.imgImageTemp.getHeight() + 35);
		}

		binSms.loadRawTemp(3);
		Functions.drawImage(binSms.imgImageTemp, binSms.imgImageTemp.getWidth(), Bottom_Top, 40, 0);

		binSms.loadRawTemp(8);
		g.drawImage(binSms.imgImageTemp, 208, 390, 3);
		// With a confirm open, -7 or the no area cancels it. The OK keys or the yes area close it
		// and start the purchase stored in ShopconfirmID.
		if (ShowConfirm) {
			switch (GCanvas.iKeyPress) {
			case -7:
			case 0x9001:
				clearConfirm();
				break;
			case -6:
			case -5:
			case 0x9000:
				clearConfirm();
				if(ShopconfirmID == 100){
					fee.startCheckFee(3);
					}else if(ShopconfirmID == 101){
						fee.startCheckFee(4);
					}else if(ShopconfirmID ==102){
						fee.startCheckFee(5);
					}
				break;
			}
		} else {
			switch (GCanvas.iKeyPress) {
			case -67:
				System.out.print("商店界面关闭...................");
				gmain.openTealshop = false;
				break;
			case -55:
				System.out.print("购买4000元宝...................");
				 ShopconfirmID = 100;
				 setConfirm("立即获取4000元宝，让你楚河汉界不差钱！只需4元！", true , 17);
				break;
			case -56:
				ShopconfirmID = 101;
				setConfirm("立即获取10000元宝，让你楚河汉界不差钱！只需8元！", true,17);
				break;
			case -57:
				 ShopconfirmID = 102;
				setConfirm("立即获取20000元宝，让你楚河汉界不差钱！只需12元！", true,17);
				break;
			}
		}
	}

	/**
	 * SMS screen for the full-size layout. smsIndex 0 with status 1 draws a reward panel with
	 * three item rows and returns early. Other states dim the screen and show the payment text, or
	 * an animated "sending" line for status 5.
	 */
	public void paintSms(Graphics g, int status, int smsIndex) {
		GCanvas.ClearBtnAreas();
		int Up_Top = 160;
		int Up_H = 440;

		// 奖励界面特效
		if (smsIndex == 0 && status == 1) {
			binSms.loadRawTemp(5);
			g.drawImage(binSms.imgImageTemp, 0, 0, 20);

			int Item_X = 208;
			for (int i = 0; i < 3; i++) {
				int Item_i_Y;
				if (i == 0) {
					Item_i_Y = 360;
				} else if (i == 1) {
					Item_i_Y = 520;
				} else {
					Item_i_Y = 660;
				}
				Item_i_Y -= 55;
				// The gold glow phase moves every two frames of iCountSms, and each row draws one
				// third of image 8, the row's own horizontal band.
				gmain.drawGoldBG(g, Item_X, Item_i_Y, (iCount2[iCountSms / 2 % 6] + 1) * 25);
				binSms.loadRawTemp(6);
				g.drawImage(binSms.imgImageTemp, Item_X, Item_i_Y, 3);
				binSms.loadRawTemp(8);
				Functions.drawPartImage(binSms.imgImageTemp, Item_X, Item_i_Y, 0, binSms.imgImageTemp.getHeight() * i
						/ 3, binSms.imgImageTemp.getWidth(), binSms.imgImageTemp.getHeight() / 3, 3);
			}

			binSms.loadRawTemp(7);
			g.drawImage(binSms.imgImageTemp, 273, 232, 20);

			// In this branch status is 1, so the text is drawn top-left at (30, 185) with font
			// index 2.
			fee.txtPaint.drawText(fee.txtSms, status != 12 && status != 13 ? 30 : 240,
					status != 12 && status != 13 ? 185
							: 400 - fee.txtSms.getLines() * TextUtil.lineHeight(true, 5) / 2 - 20,
					status != 12 && status != 13 ? 20 : 17, true, status != 1 && status != 10 ? 0 : 2, 2,
					false, false, 2, null);

			iCountSms++;
			// Wraps to 6 instead of overflowing, keeping the blink phases valid.
			if (iCountSms >= Integer.MAX_VALUE - 1) {
				iCountSms = 6;
			}
			return;
		}
		// 填充空白
		Functions.fillRect(0, 0, 480, 800, 0, 50);
		Functions.fillRect(0, Up_Top, 480, Up_H, 0, 80);
		if (status == 5) {
			String s = "发送中.";
			// Dots cycle every 15 frames: frames 0-4 add one dot, 5-9 add two and 10-14 add none
			// after the base text.
			s += (iCountSms % 15 < 5 ? "." : (iCountSms % 15 < 10 ? ".." : ""));
			TextUtil.drawStringWithBorder(s, 240, 340, 17, 16777215, 0);
		} else {
			// Statuses 10, 12 and 13 centre the block around y 400 with anchor 17. For example, 4
			// lines at line height 30 start at 400 - 60 - 20 = 320. Other statuses draw top-left
			// at (10, 170).
			fee.txtPaint.drawText(fee.txtSms, status != 12 && status != 13 && status != 10 ? 10 : 240,
					status != 12 && status != 13 && status != 10 ? 170
							: 400 - fee.txtSms.getLines() * TextUtil.lineHeight(true, 5) / 2 - 20,
					status != 12 && status != 13 && status != 10 ? 20 : 17, true, status == 1 ? 2 : 0, 2,
					false, false, 2, null);
		}
		iCountSms++;
		if (iCountSms >= Integer.MAX_VALUE - 1) {
			iCountSms = 6;
		}
	}

	/**
	 * SMS screen for VIEW_SIZE 2. It follows paintSms, but the reward items are scaled to 0.6 and
	 * the font depends on status and smsIndex. For status 1 or 2 outside the reward screen it also
	 * shows the item being bought.
	 */
	public void paintSmsMid(Graphics g, int status, int smsIndex) {
		GCanvas.ClearBtnAreas();
		int Up_Top = 160;
		int Up_H = 440;
		int Bottom_Top = Up_Top + Up_H;

		// 奖励界面特效
		if (smsIndex == 0 && status == 1) {
			binSms.loadRawTemp(5);
			g.drawImage(binSms.imgImageTemp, 0, 0, 20);

			int Item_X = 140;
			for (int i = 0; i < 3; i++) {
				int Item_i_Y;
				if (i == 0) {
					Item_i_Y = 170;
				} else if (i == 1) {
					Item_i_Y = 278;
				} else {
					Item_i_Y = 356;
				}
				gmain.drawGoldBG(g, Item_X, Item_i_Y, (iCount2[iCountSms / 2 % 6] + 1) * 25);
				binSms.loadRawTemp(6);
				GCanvas.g.drawRegion(binSms.imgImageTemp, 0,0, binSms.imgImageTemp.getWidth(),
						binSms.imgImageTemp.getHeight(), 0, Item_X, Item_i_Y, 3, 0.6f, 0.6f);

				binSms.loadRawTemp(8);
				Functions.drawPartImage(binSms.imgImageTemp, Item_X, Item_i_Y, 0, binSms.imgImageTemp.getHeight() * i
						/ 3, binSms.imgImageTemp.getWidth(), binSms.imgImageTemp.getHeight() / 3, 3);
			}

			binSms.loadRawTemp(7);
			g.drawImage(binSms.imgImageTemp, 172, 122, 20);

			// Font choice: status 1 uses 3 for smsIndex 0 or 1 otherwise on VIEW_SIZE 2, and 2 on
			// other sizes; every other status uses 0.
			int fontTemp;
			if (status == 1) {
				if (STA.VIEW_SIZE == 2) {
					if (smsIndex == 0) {
						fontTemp = 3;
					} else {
						fontTemp = 1;
					}
				} else {
					fontTemp = 2;
				}
			} else {
				fontTemp = 0;
			}

			fee.txtPaint.drawText(fee.txtSms, status != 12 && status != 13 ? 30 : 240,
					status != 12 && status != 13 ? 98
							: 400 - fee.txtSms.getLines() * TextUtil.lineHeight(true, 5) / 2 - 20,
					status != 12 && status != 13 ? 20 : 17, true, fontTemp, 2, false, false, 2, null);

			iCountSms++;
			if (iCountSms >= Integer.MAX_VALUE - 1) {
				iCountSms = 6;
			}
			return;
		}
		// 填充空白
		Functions.fillRect(0, 0, 480, 800, 0, 50);
		Functions.fillRect(0, Up_Top, 480, Up_H, 0, 80);
		if (status == 5) {
			String s = "发送中.";
			s += (iCountSms % 15 < 5 ? "." : (iCountSms % 15 < 10 ? ".." : ""));
			TextUtil.drawStringWithBorder(s, 240, 340, 17, 16777215, 0);
		} else {
			int fontTemp;
			if (status == 1) {
				if (STA.VIEW_SIZE == 2) {
					if (smsIndex == 0) {
						fontTemp = 3;
					} else {
						fontTemp = 1;
					}
				} else {
					fontTemp = 2;
				}
			} else {
				fontTemp = 0;
			}
			fee.txtPaint.drawText(fee.txtSms, status != 12 && status != 13 && status != 10 ? 10 : 240,
					status != 12 && status != 13 && status != 10 ? 170
							: 400 - fee.txtSms.getLines() * TextUtil.lineHeight(true, 5) / 2 - 20,
					status != 12 && status != 13 && status != 10 ? 20 : 17, true, fontTemp, 2, false, false, 2,
					null);
		}
		iCountSms++;
		if (iCountSms >= Integer.MAX_VALUE - 1) {
			iCountSms = 6;
		}
		if (status == 1 || status == 2) {
			int XB_X = 160;
			int SMSunder_Y = Up_Top + 100;
			// The item picture is binSms entry fee.smsIndex + 9, drawn under the text block.
			binSms.loadRawTemp(fee.smsIndex + 9);
			g.drawImage(binSms.imgImageTemp, XB_X, SMSunder_Y, 17);
			int PJ_Y = 360 + 80;
			gmain.drawGoldBG(g, 157, PJ_Y, (iCount2[iCountSms / 2 % 6] + 1) * 25);
			binSms.loadRawTemp(3);
			Functions.drawImage(binSms.imgImageTemp, 480, Bottom_Top, 40, 2);
			// Payment items 1, 2 and 3 each pick a band of image 14 or 13 and a caption; other
			// items draw only the picture and glow.
			switch (fee.smsIndex) {
			case 1:
				binSms.loadRawTemp(14);
				Functions.drawPartImage(binSms.imgImageTemp, XB_X, PJ_Y, 0, 42,
						binSms.imgImageTemp.getWidth(), 41, 3);
				TextUtil.drawStringWithBorder(XiangqiConfig.smsItems[3], XB_X, 480, 17, true, 16777215, 0);
				break;
			case 2:
				binSms.loadRawTemp(13);
				Functions.drawPartImage(binSms.imgImageTemp, XB_X, PJ_Y, 0, 0,
						binSms.imgImageTemp.getWidth(), 48, 3);
				TextUtil.drawStringWithBorder(XiangqiConfig.PJName[gmain.iSelPianJu], XB_X, 480, 17, true, 16777215, 0);
				break;
			case 3:
				binSms.loadRawTemp(13);
				Functions.drawPartImage(binSms.imgImageTemp, XB_X, 410, 0, 52, binSms.imgImageTemp.getWidth(), 32, 3);
				Functions.drawPartImage(binSms.imgImageTemp, XB_X, PJ_Y, 0, 52, binSms.imgImageTemp.getWidth(), 32, 6);
				Functions.drawPartImage(binSms.imgImageTemp, XB_X, PJ_Y, 0, 52, binSms.imgImageTemp.getWidth(), 32, 10);
				Functions.drawPartImage(binSms.imgImageTemp, 112, 470, 0, 52, binSms.imgImageTemp.getWidth(), 32, 3);
				Functions.drawPartImage(binSms.imgImageTemp, XB_X, 470, 0, 52, binSms.imgImageTemp.getWidth(), 32, 3);
				Functions.drawPartImage(binSms.imgImageTemp, 208, 470, 0, 52, binSms.imgImageTemp.getWidth(), 32, 3);
				TextUtil.drawStringWithBorder(XiangqiConfig.smsItems[2], XB_X, 500, 17, true, 16777215, 0);
				break;
			default:
				break;
			}
		}
	}

	/**
	 * Four-stage intro. Stage 0 fades up from black, stage 1 slides two pieces together, stage 2
	 * steps through a short sequence, and stage 3 moves the last piece and then queues the next
	 * screen.
	 */
	private void paintCover(Graphics g) {
		if (coverCount == 0) {
			drawBaseCover(g);
			// Overlay alpha is 250 - (count1 / 2) * 40: count1 0-1 gives 250 and 10-11 gives 50.
			// The stage ends when count1 reaches 12.
			Functions.fillRect(0, 0, 480, 800, 0, 250 - (count1 / 2 * 40));
			count1++;
			if (count1 / 2 > 5) {
				coverCount = 1;
				count1 = 0;
			}
		} else if (coverCount == 1) {
			drawBaseCover(g);
			g.drawImage(binCover.loadRawTemp(-1), 240, 29 + (count1 * 74 / 8), 33);
			// Across the stage the pieces move by 74 * count1 / 8 down and 78 * count1 / 8 up. At
			// count1 8 that is 74 and 78.
			g.drawImage(binCover.loadRawTemp(-1), 240, 167 - (count1 * 78 / 8), 17);

			count1++;
			if (count1 / 2 > 4) {
				coverCount = 2;
				count1 = 0;
			}
		} else if (coverCount == 2) {
			drawBaseCover(g);
			g.drawImage(binCover.loadRawTemp(-1), 240, 96, 33);
			g.drawImage(binCover.loadRawTemp(-1), 240, 96, 17);
			g.drawImage(binCover.loadRawTemp(-1), 240, 48, 17);
			switch (count1 / 2) {
			case 0:
				binCover.loadRawTemp(-1);
				g.drawImage(binCover.imgImageTemp, 240, 93, 17);
				break;
			case 1:
				binCover.loadRawTemp(-1);
				g.drawImage(binCover.imgImageTemp, 240, 83, 17);
				Functions.fillRect(0, 0, 480, 800, 0, 150);
				break;
			case 2:
				binCover.loadRawTemp(-1);
				g.drawImage(binCover.imgImageTemp, 240, 86, 17);
				break;
			case 3:
				binCover.loadRawTemp(-1);
				g.drawImage(binCover.imgImageTemp, 240, 76, 17);

				binCover.loadRawTemp(-1);
				Functions.drawPartImage(binCover.imgImageTemp, 240, 63, 0, 0, 35, 23, 17);
				break;
			default:
				binCover.loadRawTemp(-1);
				g.drawImage(binCover.imgImageTemp, 240, 76, 17);

				binCover.loadRawTemp(-1);
				Functions.drawPartImage(binCover.imgImageTemp, 240, 63, 35, 0, 35, 23, 17);
				break;
			}
			// Stage 2 lasts until count1 / 2 exceeds 4 (count1 10). It then resets the counter
			// without incrementing.
			if (count1 / 2 > 4) {
				coverCount = 3;
				count1 = 0;
			} else {
				count1++;
			}
		} else {
			drawBaseCover(g);
			g.drawImage(binCover.loadRawTemp(-1), 240, 96, 33);
			g.drawImage(binCover.loadRawTemp(-1), 240, 96, 17);
			g.drawImage(binCover.loadRawTemp(-1), 240, 48, 17);

			binCover.loadRawTemp(-1);
			g.drawImage(binCover.imgImageTemp, 240, 76, 17);

			binCover.loadRawTemp(-1);
			Functions.drawPartImage(binCover.imgImageTemp, 240, 63, 70, 0, 35, 23, 17);

			switch (count1 / 2) {
			case 6:
			case 7:
				binCover.loadRawTemp(-1);
				g.drawImage(binCover.imgImageTemp, 241, 51, 17);
				break;
			default:
				binCover.loadRawTemp(-1);
				g.drawImage(binCover.imgImageTemp, count1 * 78 / 12 + 201, 53, 20);
				break;
			}
			count1++;
			// Once count1 passes 15, the next screen is queued and the counter restarts.
			if (count1 > 15) {
				if (firstCover) {
					setMode(C.MODE_START);
				} else {
					setMode(C.MODE_MAINMENU);
				}
				count1 = 0;
			}
		}
	}

	/**
	 * Draws the cover title pieces shifted down by y. DrawFlash adds the upper layer and the third
	 * band of the partial image.
	 */
	private void drawCover(Graphics g, int y, boolean DrawFlash) {
		g.drawImage(binCover.loadRawTemp(-1), 240, y + 96, 33);

		g.drawImage(binCover.loadRawTemp(-1), 240, y + 96, 17);

		if (DrawFlash) {
			g.drawImage(binCover.loadRawTemp(-1), 240, y + 48, 17);
		}
		binCover.loadRawTemp(-1);
		g.drawImage(binCover.imgImageTemp, 240, y + 76, 17);

		if (DrawFlash) {
			binCover.loadRawTemp(-1);
			Functions.drawPartImage(binCover.imgImageTemp, 240, y + 76 - 13, 70, 0, 35, 23, 17);
		}
	}

	/**
	 * Background: solid fill, top and corner images, and two strips scrolled in opposite
	 * directions. Each strip is drawn twice, 480 px apart, so the wrap shows no gap. The loop runs
	 * twice, so each call moves bg2 by 8 and bg1 by -4.
	 */
	private void drawBaseCover(Graphics g) {
		g.setColor(3679762);
		g.fillRect(0, 0, 480, 800);
		g.drawImage(binCover.loadRawTemp(-1), 240, 0, 17);
		binCover.loadRawTemp(-1);
		g.drawImage(binCover.imgImageTemp, 480 - 1, 800 - 1, 40);
		for (int i = 0; i < 2; i++) {
			binCover.loadRawTemp(-1);
			g.drawImage(binCover.imgImageTemp, bg1Count, 800, 36);
			g.drawImage(binCover.imgImageTemp, bg1Count + 480, 800, 36);

			binCover.loadRawTemp(-1);
			g.drawImage(binCover.imgImageTemp, bg2Count, 800, 36);
			g.drawImage(binCover.imgImageTemp, bg2Count - 480, 800, 36);

			bg2Count += 4;
			bg1Count -= 2;
			// Offsets wrap after one screen width, where the doubled strip looks the same as at 0.
			if (bg2Count > 480) {
				bg2Count = 0;
			}
			if (bg1Count < -480) {
				bg1Count = 0;
			}
		}
		binCover.loadRawTemp(-1);
		g.drawImage(binCover.imgImageTemp, 480 - 1, 800 - 1, 40);
	}

	/**
	 * Start screen. Up to count1 86 it plays sgCover frames count1 / 2 with flashes and fades.
	 * After that it holds frame 44 with blinking text, and any key queues the main menu.
	 */
	private void paintStart(Graphics g) {
		// Archives are loaded on first use, because binPic[3] may have been disposed or not loaded
		// yet.
		if (binPic[3] == null) {
			binPic[3] = Bin.getBin(Bin_Name[3], 2);
		}
		int deltaCount = 2;
		if (count1 <= 86) {
			if (count1 / deltaCount >= 41) {
				binPic[3].loadRawTemp(1);
				g.drawImage(binPic[3].imgImageTemp, 0, 800, 36);
			}
			// Frames 41, 42 and 43 fade the top image in at alpha 40, 60 and 80.
			if (count1 / deltaCount == 41) {
				binPic[3].loadRawTemp(0, (byte) -1, 40);
				g.drawImage(binPic[3].imgImageTemp, 0, 0, 20);
			} else if (count1 / deltaCount == 42) {
				binPic[3].loadRawTemp(0, (byte) -1, 60);
				g.drawImage(binPic[3].imgImageTemp, 0, 0, 20);
			} else if (count1 / deltaCount == 43) {
				binPic[3].loadRawTemp(0, (byte) -1, 80);
				g.drawImage(binPic[3].imgImageTemp, 0, 0, 20);
			}

			drawSimpleGroup(sgCover, 240, 400, (byte) -1, 0, count1
					/ deltaCount);
			// Frames 34 to 36 flash a white band over the bottom image at alpha 90 - (frame - 33)
			// * 30, giving 60, 30 and 0.
			if (count1 / deltaCount >= 34 && count1 / deltaCount <= 36) {
				if (binPic[3] == null) {
					binPic[3] = Bin.getBin(Bin_Name[3], 2);
				}
				binPic[3].loadRawTemp(1);
				g.drawImage(binPic[3].imgImageTemp, 0, 800, 36);

				Functions.fillRect(0, 800 - binPic[3].imgImageTemp.getHeight(),
						480, binPic[3].imgImageTemp.getHeight(), 0xffffff,
						90 - (count1 / deltaCount - 33) * 30);
			}
			// Except on a new game, a tap anywhere jumps count1 to 89, past the animation limit of
			// 86.
			if (!gmain.newGame) {
				GCanvas.AddOrUpdateBtn(55, 0, 0, 480, 800);
				if (GCanvas.iKeyPress != UI.KEY_NONE) {
					count1 = 89;
				}
			}

		} else {
			binPic[3].loadRawTemp(1);
			g.drawImage(binPic[3].imgImageTemp, 0, 800, 36);

			binPic[3].loadRawTemp(0);
			g.drawImage(binPic[3].imgImageTemp, 0, 0, 20);

			drawSimpleGroupAuto(sgCover, 240, 400, (byte) -1, 0, 44);
			// The prompt is visible on 6 of every 15 frames.
			if (count1 % 15 > 8) {
				binPic[1].loadRawTemp(12);
				g.drawImage(binPic[1].imgImageTemp, 287, 113, 20);
			}
			if (GCanvas.iKeyPress != UI.KEY_NONE) {
				setMode(C.MODE_MAINMENU);
			}
			GCanvas.AddOrUpdateBtn(-5, 0, 0, 480, 800);
		}

		count1++;

		if (count1 >= Integer.MAX_VALUE - 1) {
			count1 = 80;
		}
	}

	/**
	 * Help and about. When mode is 3, binHelp image 0 is shown through a 485 px window that
	 * scrolls by drag with a fling; otherwise paged text is drawn with a scrollbar. -7 returns to
	 * prevmode.
	 */
	private void paintHelp(Graphics g) {
		switch (GCanvas.iKeyPress) {
		case -7:
			Sound.playShortSound(R.raw.se_btn);
			setMode(prevmode);
			break;
		}

		if (mode == 3) {
			switch (GCanvas.iKeyPress) {
			default:
				break;
			}
		}

		int Help_Scroll_H = 485;

		drawBg(g);
		int Help_Y = 135;
		binUi.loadRawTemp(23);
		Functions.drawPartImage(binUi.imgImageTemp, 240, Help_Y, 0,
				mode == 3 ? binUi.imgImageTemp.getHeight() / 10 : 0,
				binUi.imgImageTemp.getWidth(),
				binUi.imgImageTemp.getHeight() / 10, 33);

		drawSB(g, SB_NONE, SB_BACK);

		if (mode == 3) {
			Functions.fillRect(15, 145, 450, 495, 0xffffff, 40);

			binHelp.loadRawTemp(0);
			g.drawRegion(binHelp.imgImageTemp, 0, iHelpStart,
					binHelp.imgImageTemp.getWidth(), Help_Scroll_H, 0,
					240, 150, 17);

			if (GCanvas.actionMove) {
				// Dragging moves the window by the finger delta and clamps it to 0 .. imageHeight
				// - 485. The down point is then moved to the current point, so the next move is
				// incremental.
				iHelpStart += GCanvas.downY - GCanvas.moveY;
				if (iHelpStart < 0) {
					iHelpStart = 0;
				} else if (iHelpStart + Help_Scroll_H > binHelp.imgImageTemp
						.getHeight()) {
					iHelpStart = binHelp.imgImageTemp.getHeight()
							- Help_Scroll_H;
				}
				GCanvas.downX = GCanvas.moveX;
				GCanvas.downY = GCanvas.moveY;
			} else if (GCanvas.actionUp) {
				GCanvas.actionUp = false;

				// On release the fling speed is the drag distance and it lasts |distance| / 10 +
				// 10 frames, so a 200 px drag gives 30 frames.
				moveSpeedY = GCanvas.downY - GCanvas.upY;
				moveUpTime = Math.abs(GCanvas.downY - GCanvas.upY)
						/ 10 + 10;
			}
			if (moveUpTime > 0) {
				// Each fling frame adds moveSpeedY * moveUpTime / (the same frame count), so the
				// step shrinks linearly. With a 200 px drag the first frame adds 200 and the last
				// about 6. Hitting an end stops the fling.
				iHelpStart += (moveSpeedY * moveUpTime)
						/ (Math.abs(GCanvas.downY - GCanvas.upY) / 10 + 10);
				if (iHelpStart < 0) {
					iHelpStart = 0;
					moveUpTime = 0;
				} else if (iHelpStart + Help_Scroll_H > binHelp.imgImageTemp
						.getHeight()) {
					iHelpStart = binHelp.imgImageTemp.getHeight()
							- Help_Scroll_H;
					moveUpTime = 0;
				}
				moveUpTime--;
			} else if (iHelpStart < 0) {
				iHelpStart = 0;
			} else if (iHelpStart + Help_Scroll_H > binHelp.imgImageTemp
					.getHeight()) {
				iHelpStart = binHelp.imgImageTemp.getHeight() - Help_Scroll_H;
			}
		} else {
			Functions.fillRect(5, Help_Y, 450, 525, 0xffffff, 40);

			if (mode == 3) {
				TextUtil.drawStringWithBorder(txtCHelp.getCurPage(false,0,5)
						+ " / " + txtCHelp.getPage(false,0,5), 240,
						 630, 17, true, 0, 0xFFFFFF);
			}

			if (txtCHelp.getLines() > Help_Scroll_H / (TextUtil.lineHeight())) {
				int scroll_frame_y = 175;
				int scroll_frame_x = 460;
				int scroll_frame_h = Help_Scroll_H;
				int color = 4592384;

				g.setColor(color);
				g.drawRect(452, scroll_frame_y, 16, scroll_frame_h);

				g.setColor(color);
				g.fillRect(454,
						txtCHelp.getTopLineIndex() * Help_Scroll_H / txtCHelp.getLines() + 175,
						13,
						(txtCHelp.getTopLineIndex() + (Help_Scroll_H / TextUtil
								.lineHeight()) > txtCHelp.getLines() ? txtCHelp.getLines()
								- txtCHelp.getTopLineIndex() : (Help_Scroll_H / TextUtil
								.lineHeight())) * Help_Scroll_H / txtCHelp.getLines());

				binComman.loadRawTemp(0);
				g.drawImage(binComman.imgImageTemp, scroll_frame_x,
						187 - (GCanvas.iKeyPress != -1 && GCanvas.iKeyPress != 52 ? 0 : 5), 33);
				GCanvas.drawFlipVERTICAL(binComman.imgImageTemp, scroll_frame_x,
						(GCanvas.iKeyPress != -2 && GCanvas.iKeyPress != 58 ? 0 : 5) + 650, 17);

				// The upper and lower halves of the screen act as keys -1 and -2, scrolling the
				// text.
				GCanvas.AddOrUpdateBtn(-1, 0, 125, 480, 292);
				GCanvas.AddOrUpdateBtn(-2, 0, 417, 480, 292);
			}
			if (mode == 3) {
				txtPHelp.drawText(txtCHelp, 50 - (mode == 3 ? 15 : 0), 150, 20, false, 5,
						false, false, 3, null);
			} else {
				txtPHelp.drawText(txtCHelp, 50 - (mode == 3 ? 15 : 0), 175, 20);
			}

		}
	}

	/**
	 * Records screen: -7 returns to prevmode; otherwise it draws each ZhanjiItem label with its
	 * value from initZhanji.
	 */
	private void paintZhanJi(Graphics g) {
		switch (GCanvas.iKeyPress) {
		case -7:
			Sound.playShortSound(R.raw.se_btn);
			setMode(prevmode);
			break;
		}

		drawBg(g);

		int content_Y = 135;
		// Rows are one text line plus 10 px apart.
		int ChartList_height = TextUtil.lineHeight() + 10;

		binUi.loadRawTemp(23);
		Functions.drawPartImage(binUi.imgImageTemp, 240, content_Y, 0,
				binUi.imgImageTemp.getHeight() * 7 / 10,
				binUi.imgImageTemp.getWidth(), binUi.imgImageTemp.getHeight()
						/ 10, 33);

		Functions.fillRect(40, 175,
				400, XiangqiConfig.ZhanjiItem.length * ChartList_height + 20 - 10,
				12187833, 50);

		g.setColor(0x000000);
		for (int j = 0; j < XiangqiConfig.ZhanjiItem.length; j++) {
			TextUtil.drawString(XiangqiConfig.ZhanjiItem[j], 50, ChartList_height * j + 185, 20);
			TextUtil.drawString(ZhanjiValue[j], 430, ChartList_height * j + 185, 24);
		}

		drawSB(g, SB_NONE, SB_BACK);
	}

	/**
	 * Puts iSelSettingItem into the selected row. Rows 0 and 1 set the music or effect gain to 0
	 * or 100 and restart music when the music gain is on; row 2 toggles vibration; row 3 sets the
	 * theme.
	 */
	private void applySettingItem() {
		switch (iSelSettingTitle) {
		case 0:
			Setting_Sound = iSelSettingItem;
			GCanvas.soundGain = Setting_Sound * 100;
			Sound.setSoundGain(GCanvas.soundGain, soundShortGain);
			Sound.playShortSound(R.raw.se_btn);
			if (GCanvas.soundGain > 0) {
				// Coming from mode 6, game music plays; from elsewhere, menu music.
				if (prevmode == 6) {
					Sound.loopMusic(R.raw.bgm_game);
				} else {
					Sound.loopMusic(R.raw.bgm_splash);
				}
			}
			break;
		case 1:
			Setting_SoundShort = iSelSettingItem;
			soundShortGain = Setting_SoundShort * 100;
			Sound.setSoundGain(GCanvas.soundGain, soundShortGain);
			Sound.playShortSound(R.raw.se_btn);
			if (GCanvas.soundGain > 0) {
				if (prevmode == 6) {
					Sound.loopMusic(R.raw.bgm_game);
				} else {
					Sound.loopMusic(R.raw.bgm_splash);
				}
			}
			break;
		case 2:
			gmain.vibra = !gmain.vibra;
			Sound.playShortSound(R.raw.se_btn);
			break;
		case 3:
			Setting_Theme = iSelSettingItem;
			gmain.Theme = Setting_Theme;
			Sound.playShortSound(R.raw.se_btn);
			break;
		}
	}

	/**
	 * Maps the hour of day to a theme: hours 0-7 and 19-23 give 1, 8-11 give 0, 12-14 give 2 and
	 * 15-18 give 3. For example, 13:00 gives 2.
	 */
	public int getThemeByTime() {
		int theme = 1;
		date.setTime(new Date());
		int hour = date.get(Calendar.HOUR_OF_DAY);
		if ((hour >= 0 && hour <= 7) || hour >= 23) {
			theme = 1;
		} else if (hour >= 8 && hour <= 11) {
			theme = 0;
		} else if (hour >= 12 && hour <= 14) {
			theme = 2;
		} else if (hour >= 15 && hour <= 18) {
			theme = 3;
		} else if (hour >= 19 && hour <= 23) {
			theme = 1;
		}
		return theme;
	}

	/**
	 * Copies the stored value of the selected row into iSelSettingItem; other rows leave it
	 * unchanged. Also resets the highlight counter and the OK slide.
	 */
	private void loadSettingItem() {
		switch (iSelSettingTitle) {
		case 0:
			iSelSettingItem = Setting_Sound;
			break;
		case 1:
			iSelSettingItem = Setting_SoundShort;
			break;
		case 3:
			iSelSettingItem = Setting_Theme;
			break;
		}
		initSelBGCount();
		initOKBtn();
	}

	private void initSelBGCount() {
		iSelBGCount = 0;
	}

	/**
	 * Settings screen. Rows come from C.SettingItem and each becomes button 4096 + index. Tapping
	 * the selected row steps its value by the side tapped; tapping another row selects it. Keys
	 * move between rows and values, and -7 saves the gains and returns.
	 */
	private void paintSetting(Graphics g) {
		drawBg(g);

		int Y = 135;

		binUi.loadRawTemp(23);
		drawPartImage(g, binUi.imgImageTemp, 240, Y, 0,
				binUi.imgImageTemp.getHeight() * 6 / 10,
				binUi.imgImageTemp.getWidth(), binUi.imgImageTemp.getHeight()
						/ 10, 33);

		int X = 10;
		Y += 100;

		for (int i = 0; i < C.SettingItem.length; i++) {
			if (C.SettingItem[i] == 0
					|| C.SettingItem[i] == 1) {
				binUi.loadRawTemp(18);
				g.drawImage(binUi.imgImageTemp, X, Y, 36);
				binUi.loadRawTemp(7);
				if (C.SettingItem[i] == 0) {
					Functions.drawPartImage(binUi.imgImageTemp, 20, Y, 0,
							binUi.imgImageTemp.getHeight() * 3 / 7,
							binUi.imgImageTemp.getWidth(),
							binUi.imgImageTemp.getHeight() / 7, 36);
				} else {
					Functions.drawPartImage(binUi.imgImageTemp, 20, Y, 0,
							binUi.imgImageTemp.getHeight() * 4 / 7,
							binUi.imgImageTemp.getWidth(),
							binUi.imgImageTemp.getHeight() / 7, 36);
				}
				binUi.loadRawTemp(1);
				System.out.println("GCanvas.soundGain========0.0.0.===="+GCanvas.soundGain);
				// The on/off icon follows the live gain, not the Setting_ field.
				boolean soundOn = ((C.SettingItem[i] == 0 ? GCanvas.soundGain
						> 0
						: soundShortGain > 0));
				Functions.drawPartImage(binUi.imgImageTemp, 330, Y - 30, 0, (soundOn ? 0
						: 1)
						* binUi.imgImageTemp.getHeight() / 2,
						binUi.imgImageTemp.getWidth(),
						binUi.imgImageTemp.getHeight() / 2, 3);

			} else if (C.SettingItem[i] == 3) {
				binUi.loadRawTemp(18);
				g.drawImage(binUi.imgImageTemp, X, Y, 36);
				binUi.loadRawTemp(7);
				Functions.drawPartImage(binUi.imgImageTemp, 20, Y, 0,
						binUi.imgImageTemp.getHeight() * 6 / 7,
						binUi.imgImageTemp.getWidth(),
						binUi.imgImageTemp.getHeight() / 7, 36);

				binUi.loadRawTemp(5);
				Functions.drawPartImage(binUi.imgImageTemp, 330, Y, 0,
						binUi.imgImageTemp.getHeight() * Setting_Theme
								/ 4, binUi.imgImageTemp.getWidth(),
						binUi.imgImageTemp.getHeight() / 4, 33);

				binUi.loadRawTemp(22);
				g.drawImage(binUi.imgImageTemp, 330, Y + 20, 17);
				// fade between the previous and the current theme preview
				if (countThemeSetting < 4) {
					binUi.loadRawTemp(lastTheme + 19, (byte) -1,
							(4 - 1 - countThemeSetting) * 30);
				} else if (countThemeSetting < 8) {
					binUi.loadRawTemp(gmain.Theme+ 19, (byte) -1,
							(countThemeSetting - 4) * 30);
				} else {
					binUi.loadRawTemp(gmain.Theme + 19);
				}
				g.drawImage(binUi.imgImageTemp,  330,
						 ((Y + 17) + 20), 17);
				countThemeSetting++;
				// Wraps to 8, the settled state, rather than overflowing.
				if (countThemeSetting >= Integer.MAX_VALUE - 1) {
					countThemeSetting = 8;
				}
			} else if (C.SettingItem[i] == 2) {
				binUi.loadRawTemp(18);
				g.drawImage(binUi.imgImageTemp, X, Y, 36);
				binUi.loadRawTemp(7);
				Functions.drawPartImage(binUi.imgImageTemp, 20, Y, 0,
						binUi.imgImageTemp.getHeight() * 5 / 7,
						binUi.imgImageTemp.getWidth(),
						binUi.imgImageTemp.getHeight() / 7, 36);
				binUi.loadRawTemp(1);
				Functions.drawPartImage(binUi.imgImageTemp, 330, Y - 30, 0, (gmain.vibra ? 0
						: 1)
						* binUi.imgImageTemp.getHeight() / 2,
						binUi.imgImageTemp.getWidth(),
						binUi.imgImageTemp.getHeight() / 2, 3);
			}
			if (i == iSelSettingTitle) {
				drawArrowLR(g, 245, 415, (Y - 37 - 20), 24, 20);
			}
			// Row touch areas are 80 px tall, and 190 px for the theme row with its preview.
			GCanvas.AddOrUpdateBtn(
					i + 4096,
					0,
					Y - 60,
					480,
					80 + (C.SettingItem[i] == 3 ? 110 : 0));

			// Rows are 90 px apart when there are more than two, otherwise 150 px.
			if (C.SettingItem.length > 2) {
				Y += 90;
			}else Y+=150;
		}

		binComman.loadRawTemp(1);
		g.drawImage(binComman.imgImageTemp,
				384+ iCount[countThemeSetting / 2 % iCount.length] * 2,
				Y-110 + iCount[countThemeSetting / 2 % iCount.length] * 2, 20);

		// Row 4 shows an OK button only while record slot 16804 holds something other than 1400.
		if (iSelSettingTitle == 4
				&& GCanvas.readRMSValue(16804, 0) != 1400) {
			drawSB(g, SB_OK, SB_BACK);
		} else {
			drawSB(g, SB_NONE, SB_BACK);
		}
		if (ShowConfirm) {
			switch (GCanvas.iKeyPress) {
			case -7:
				clearConfirm();
				break;
			case -6:
			case -5:
			case 55:
				clearConfirm();
				if (iSelConfirm == 0) {
					gmain.clearRecord();
					gmain.saveData();
				}
				clearConfirm();
				break;
			case ConfirmBtnY:
			case ConfirmBtnN:
				clearConfirm();
				if (GCanvas.iKeyPress == ConfirmBtnY) {
					gmain.clearRecord();
					gmain.saveData();
				}
				break;
			}
		} else {
			// Number of values per row: 2 for the sound rows, 3 for theme, 1 for row 4. Any other
			// row keeps 0.
			int Count = 0;
			switch (iSelSettingTitle) {
			case 0:
			case 1:
				Count = 2;
				break;
			case 3:
				Count = 3;
				break;
			case 4:
				Count = 1;
				break;
			}
			if (GCanvas.iKeyPress >= 4096
					&& GCanvas.iKeyPress < C.Set_Count + 4096) {

				if((iSelSettingTitle == GCanvas.iKeyPress - 4096)){
				if(iSelSettingTitle == 3){
					lastTheme = iSelSettingItem;
					countThemeSetting = 0;
				}
					// A tap left of x 330 (scaled) steps the value back; a tap to the right steps
					// it forward.
					if (GCanvas.PointerX < 330.0F * STA.scaleX) {
						iSelSettingItem = GCanvas.prevOption(iSelSettingItem, Count, true);
					} else {
						iSelSettingItem = GCanvas.nextOption(iSelSettingItem, Count, true);
					}
					applySettingItem();
				}else{
					iSelSettingTitle = GCanvas.iKeyPress - 4096;
					loadSettingItem();
				}
			}
			switch (GCanvas.iKeyPress) {
			case -7:
				Sound.playShortSound(R.raw.se_btn);
				// Gains are written only when at least one of them is on.
				if(GCanvas.soundGain>0||soundShortGain>0){
					GCanvas.writeRMSValue(GCanvas.soundGain, 289, 0);
					GCanvas.writeRMSValue(soundShortGain, 305, 0);

					GCanvas.SaveRMS();
				}
				// When returning to mode 6, the resource archive is disposed and reloaded.
				if (prevmode == 6) {
					if(binRsr!=null){
						binRsr.dispose(true);
						binRsr = null;
						}
						if (binRsr == null) {
							binRsr = Bin.getBin(
									(STA.VIEW_SIZE == 2 ? "320/rsr" : "rsr"), -1);
						}
				}
				setMode(prevmode);
				break;
			case -6:
			case -5:
			case 55:
				// For row 4: in mode 6 the user is told to leave the game first. Otherwise it asks
				// for confirmation, or, if the score is already 1400, clears and saves directly.
				if (iSelSettingTitle == 4) {
					if (prevmode == 6) {
						setError("请先退出棋局！");
					}else{
						if (GCanvas.readRMSValue(16804, 0) != 1400) {
							setConfirm("确定复位段位积分？", false);
						} else {
							setError("积分已经是初始值了！", 30);
							gmain.clearRecord();
							gmain.saveData();
						}
					}

				} else {
					Sound.playShortSound(R.raw.se_btn);
					setMode(prevmode);
				}
				break;
			case -4:
			case 56:
				if(iSelSettingTitle == 3){
					lastTheme = iSelSettingItem;
					countThemeSetting = 0;
				}
				iSelSettingItem = GCanvas.nextOption(iSelSettingItem, Count, true);
				applySettingItem();
				break;
			case -3:
			case 54:
				if(iSelSettingTitle == 3){
					lastTheme = iSelSettingItem;
					countThemeSetting = 0;
				}
				iSelSettingItem = GCanvas.prevOption(iSelSettingItem, Count, true);
				applySettingItem();
				break;
			case -2:
			case 58:
				iSelSettingTitle = GCanvas.nextOption(iSelSettingTitle,
						C.Set_Count, true);
				loadSettingItem();
				Sound.playShortSound(R.raw.se_btn);
				break;
			case -1:
			case 52:
				iSelSettingTitle = GCanvas.prevOption(iSelSettingTitle,
						C.Set_Count, true);
				loadSettingItem();
				Sound.playShortSound(R.raw.se_btn);
				break;
			}
		}
	}

	/**
	 * Writes iSelSettingItem into the option for row iSelSettingTitle. Handicap 0 moves the cursor
	 * to row 3 and repeats the write there, so NewChess_Rang[0] gets 0. Any other handicap clears
	 * all three sub-options.
	 */
	private void applyNewChessItem() {
		switch (iSelSettingTitle) {
		case 0:
			NewChess_First = iSelSettingItem;
			break;
		case 1:
			NewChess_NewLevel = iSelSettingItem;
			break;
		case 2:
			NewChess_Handicap = iSelSettingItem;
			if (NewChess_Handicap == 0) {
				iSelSettingTitle = 3;
				applyNewChessItem();
			} else {
				for (int i = 0; i < NewChess_Rang.length; i++) {
					NewChess_Rang[i] = 0;
				}
			}
			break;
		case 3:
		case 4:
		case 5:
			NewChess_Rang[iSelSettingTitle - 3] = iSelSettingItem;
			break;
		}
	}

	/**
	 * Rows 3 to 5 exist only while handicap is 0. Otherwise the cursor jumps to row 0 and that
	 * row's value is loaded instead.
	 */
	private void loadNewChessItem() {
		switch (iSelSettingTitle) {
		case 0:
			iSelSettingItem = NewChess_First;
			break;
		case 1:
			iSelSettingItem = NewChess_NewLevel;
			break;
		case 2:
			iSelSettingItem = NewChess_Handicap;
			break;
		case 3:
		case 4:
		case 5:
			if (NewChess_Handicap != 0) {
				iSelSettingTitle = 0;
				loadNewChessItem();
			} else {
				iSelSettingItem = NewChess_Rang[iSelSettingTitle - 3];
			}
			break;
		}
		initSelBGCount();
	}

	/**
	 * New-game screen. It draws three rows, or six while handicap is 0, registered as buttons 4096
	 * + row. Keys and taps are handled only while fee activation 0 is true.
	 */
	public void paintNewChess(Graphics g) {
		int Count = 0;
		switch (iSelSettingTitle) {
		case 0:
			Count = 2;
			break;
		case 1:
			Count = 6;
			break;
		case 2:
			Count = 3;
			break;
		case 3:
		case 4:
		case 5:
			// Each handicap sub-option has 3 values.
			Count = 3;
			break;
		}

		int Up_Top = 135;

		drawBg(g);

		binUi.loadRawTemp(23);
		Functions.drawPartImage(binUi.imgImageTemp, 240, Up_Top, 0,
				binUi.imgImageTemp.getHeight() * 5 / 10,
				binUi.imgImageTemp.getWidth(), binUi.imgImageTemp.getHeight()
						/ 10, 33);

		int X = 10;
		int yOffset1 = 106;
		int yOffset2 = 70;
		GCanvas.ClearBtnAreas();

		for (int i = 0; i < (NewChess_Handicap != 0 ? 3 : 6); i++) {
			if (i < 3) {
				binUi.loadRawTemp(18);
				g.drawImage(binUi.imgImageTemp, X, i * yOffset1 + 213, 36);
				binUi.loadRawTemp(7);
				Functions.drawPartImage(binUi.imgImageTemp, 25, i * yOffset1 + 213, 0,
						binUi.imgImageTemp.getHeight() * i
								/ 7, binUi.imgImageTemp.getWidth(),
						binUi.imgImageTemp.getHeight() / 7, 36);
				int temp = 0;
				if (i == 0) {
					temp = NewChess_First;
				} else if (i == 1) {
					// Value images share one strip of 15 bands: row 0 uses bands 0-1, row 1 uses
					// 2-7 and row 2 uses 8-10. For example, level 3 draws band 5.
					temp = 2 + NewChess_NewLevel;
				} else if (i == 2) {
					temp = 8 + NewChess_Handicap;
				}
				binUi.loadRawTemp(12);
				Functions.drawPartImage(binUi.imgImageTemp, 360, i * yOffset1 + 218 + 5, 0,
						binUi.imgImageTemp.getHeight() * temp
								/ 15, binUi.imgImageTemp.getWidth(),
						binUi.imgImageTemp.getHeight() / 15, 33);

				if (i == iSelSettingTitle) {
					drawArrowLR(g, 290, 430, i * yOffset1 + 213 - 37 - 15, 24, 20);
				}
				GCanvas.AddOrUpdateBtn(i + 4096, 0, i * yOffset1 + 213 - 70, 480, 80);

			} else {
				if (i == 3) {
					binUi.loadRawTemp(16);
					g.drawImage(binUi.imgImageTemp, 92, 646, 33);
				}

				binUi.loadRawTemp(12);
				Functions.drawPartImage(binUi.imgImageTemp, 185, (i - 3) * yOffset2 + 516, 0,
						binUi.imgImageTemp.getHeight() * 11 /15,
						binUi.imgImageTemp.getWidth(),
						binUi.imgImageTemp.getHeight() / 15,
						33);

				Functions.drawPartImage(binUi.imgImageTemp,
						360,
						(i - 3) * yOffset2 + 516, 0, binUi.imgImageTemp.getHeight()
								* (NewChess_Rang[i - 3] + 12)
								/ 15,
						binUi.imgImageTemp.getWidth(),
						binUi.imgImageTemp.getHeight() / 15, 33);

				if (i == iSelSettingTitle) {
					drawArrowLR(g, 310, 410, (i - 3) * yOffset2 + 491 - 40,
							24, 20);
				}
				GCanvas.AddOrUpdateBtn(i + 4096, 0, (i - 3) * yOffset2 + 491 - 45,
						480, 60);
			}
		}

		// Handicap 2 on the selected handicap row adds a three-line preview.
		if (iSelSettingTitle == 2 && NewChess_Handicap == 2) {
			binUi.loadRawTemp(17);
			g.drawImage(binUi.imgImageTemp, 92, 646, 33);
			for (int j = 0; j < 3; j++) {

				binUi.loadRawTemp(12);
				Functions.drawPartImage(binUi.imgImageTemp, 240, j * yOffset2 + 516, 0,
						binUi.imgImageTemp.getHeight() * 11 /15,
						binUi.imgImageTemp.getWidth(),
						binUi.imgImageTemp.getHeight() / 15,
						33);

				Functions.drawPartImage(binUi.imgImageTemp, 360, j * yOffset2 + 516, 0,
						((j == 0) ? 9 : 14) * binUi.imgImageTemp.getHeight() / 15,
						binUi.imgImageTemp.getWidth(),
						binUi.imgImageTemp.getHeight() / 15, 33);

			}
		}

		drawSB(g, SB_OK, SB_BACK);
		if (fee.isActived(0)) {
			switch (GCanvas.iKeyPress) {
			case -7:
				Sound.playShortSound(R.raw.se_btn);
				setMode(2);
				break;
			case -6:
			case -5:
			case 55:
				if (!fee.isActived(0)) {
					setError(XiangqiConfig.Tip_ForDW, 30);
				} else {
					Sound.playShortSound(R.raw.se_btn);
					setMode(26);
				}
				break;
			case -4:
			case 56:
				iSelSettingItem = GCanvas.nextOption(iSelSettingItem, Count,
						true);
				// Handicap value 1 is skipped in both directions: next from 0 lands on 2, and
				// previous from 2 lands on 0.
				if (iSelSettingTitle == 2 && iSelSettingItem == 1) {
					iSelSettingItem = 2;
				}
				applyNewChessItem();
				Sound.playShortSound(R.raw.se_btn);
				break;
			case -3:
			case 54:
				iSelSettingItem = GCanvas.prevOption(iSelSettingItem, Count,
						true);
				if (iSelSettingTitle == 2 && iSelSettingItem == 1) {
					iSelSettingItem = 0;
				}
				applyNewChessItem();
				Sound.playShortSound(R.raw.se_btn);
				break;
			case -2:
			case 58:
				// The row cursor wraps over 6 rows; loadNewChessItem sends hidden rows back to row
				// 0.
				iSelSettingTitle = GCanvas.nextOption(iSelSettingTitle, 6, true);
				loadNewChessItem();
				Sound.playShortSound(R.raw.se_btn);
				break;
			case -1:
			case 52:
				iSelSettingTitle = GCanvas.prevOption(iSelSettingTitle, 6, true);
				loadNewChessItem();
				Sound.playShortSound(R.raw.se_btn);
				break;
			case 4096:
			case 4097:
			case 4098:
			case 4099:
			case 4100:
			case 4101:
				if (iSelSettingTitle != GCanvas.iKeyPress - 4096) {
					iSelSettingTitle = GCanvas.iKeyPress - 4096;
					loadNewChessItem();
					Sound.playShortSound(R.raw.se_btn);
				} else {
					// Tapping the selected row steps back left of x 360 (scaled) and forward to
					// the right, with the same skip of handicap 1.
					if (GCanvas.PointerX < 360.0F * STA.scaleX) {
						iSelSettingItem = GCanvas.prevOption(iSelSettingItem,
								Count, true);
						if (iSelSettingTitle == 2 && iSelSettingItem == 1) {
							iSelSettingItem = 0;
						}
					} else {
						iSelSettingItem = GCanvas.nextOption(iSelSettingItem,
								Count, true);
						if (iSelSettingTitle == 2 && iSelSettingItem == 1) {
							iSelSettingItem = 2;
						}
					}
					applyNewChessItem();
				}
				Sound.playShortSound(R.raw.se_btn);
				break;
			}
		}
	}

	/**
	 * Draws mirrored arrows at L_x and R_x that bounce. The offset runs 0 up to 4, then down to
	 * -1, as ArrowLRFX flips, so the arrows move apart and back.
	 */
	public void drawArrowLR(Graphics g, int L_x, int R_x, int y, int anchorL,
			int anchorR) {
		binComman.loadRawTemp(0);
		Functions.drawImage(binComman.imgImageTemp, L_x - ArrowLRCount, y,
				anchorL, 6);
		Functions.drawImage(binComman.imgImageTemp, ArrowLRCount + R_x, y,
				anchorR, 5);
		ArrowLRCount += ArrowLRFX;
		if (ArrowLRCount > 3 || ArrowLRCount < 0) {
			ArrowLRFX = -ArrowLRFX;
		}
	}

	/**
	 * Sets the game kind, has gmain reset its data, and queues play.
	 */
	public void beginGame(int type) {
		GameMode = type;
		gmain.InitData(true);
		setMode(C.MODE_PLAY);
	}

	/**
	 * List-style menu with C.MM_Count rows. Each label is a band of one cover image, picked by the
	 * 4-bit field i of a packed constant. The selected row's arrows slide in from 120 px to 0 in
	 * 60 px steps.
	 */
	private void paintMainMenuSimple(Graphics g) {
		int SElH_temp = 29;
		int SElH = 100;
		for (int i = 0; i < C.MM_Count; i++) {
			binCover.loadRawTemp(-1);
			g.drawImage(binCover.imgImageTemp, 240, SElH + i * SElH_temp, 17);

			int w = 90;
			int h = 18;
			binCover.loadRawTemp(-1);
			drawPartImage(g, binCover.imgImageTemp, 240, SElH + i * SElH_temp + 5, 0, ((5517840 >> (i << 2)) & 0xF)
					* h, w, h, 17);

			if (iSel == i) {
				binCover.loadRawTemp(-1);
				GCanvas.drawFlipHORIZONTAL(binCover.imgImageTemp, 240 + MM_OffsetX, SElH + i * SElH_temp - 1, 20);
				g.drawImage(binCover.imgImageTemp, 240 - MM_OffsetX, SElH + i * SElH_temp - 1, 24);
				if (MM_OffsetX == 0) {
					binCover.loadRawTemp(-1);
					drawPartImage(g, binCover.imgImageTemp, 240, SElH + i * SElH_temp + 2, 0, ((5517840 >> (i << 2)) & 0xF)
							* h, w, h, 17);
				}
				MM_OffsetX -= 60;
				if (MM_OffsetX < 0) {
					MM_OffsetX = 0;
				}
			}
		}

		if (ShowConfirm) {
			switch (GCanvas.iKeyPress) {
			case -7:
				Sound.playShortSound(R.raw.se_btn);
				clearConfirm();
				break;
			case -6:
			case -5:
			case 55:
				Sound.playShortSound(R.raw.se_btn);
				clearConfirm();
				if (iSelConfirm == 0) {
					GCanvas.Quit();
				} else {
					clearConfirm();
				}
				break;
			case ConfirmBtnY:
			case ConfirmBtnN:
				Sound.playShortSound(R.raw.se_btn);
				clearConfirm();
				if (GCanvas.iKeyPress == ConfirmBtnY) {
					GCanvas.Quit();
				}
				break;
			}
		} else {
			int result = -1;
			switch (GCanvas.iKeyPress) {
			case -6:
			case -5:
			case 55:
				Sound.playShortSound(R.raw.se_btn);
				result = iSel;
				break;
			case -2:
			case 58:
				Sound.playShortSound(R.raw.se_btn);
				iSel = GCanvas.nextOption(iSel, C.MM_Count, true);

				MM_OffsetX = 120;

				break;
			case -1:
			case 52:
				Sound.playShortSound(R.raw.se_btn);

				iSel = GCanvas.prevOption(iSel, C.MM_Count, true);

				MM_OffsetX = 120;

				break;
			}
			// Runs the chosen entry: rank map, endgame map, new game, exit confirm, settings or
			// help.
			switch (result) {
			case 0:
				setMode(C.MODE_MAP_DW);
				break;
			case 2:
				setMode(C.MODE_MAP_CJ, true);
				break;
			case 3:
				setMode(C.MODE_NEWCHESS);
				break;
			case 5:
				Sound.playShortSound(R.raw.se_btn);
				setConfirm("确定退出？", false);
				break;
			case 6:
				setMode(C.MODE_SETTING);
				break;
			case 7:
				setMode(C.MODE_HELP);
				break;
			}
		}
	}

	/**
	 * The boat moves 1 px per frame between offsets 0 and 170 and reverses at each end. Its
	 * reflection is drawn at alpha 50 through a wave effect.
	 */
	private void drawMMBoat(Graphics g) {
		int x = 2;
		int y = 493;
		int xl = 0;
		int xr = 170;

		binCover.loadRawTemp(1, (byte) -1, 50);
		StaticImageWave.paintWave(g, binCover.imgImageTemp, true, 0.4, 0, 0,
				binCover.imgImageTemp.getWidth(),
				binCover.imgImageTemp.getHeight(), x + countBoat, y - 10, 20);

		binCover.loadRawTemp(1);
		g.drawImage(binCover.imgImageTemp, countBoat + x, y, 36);

		if (countBoat <= xl) {
			boatSpeed = 1;
		} else if (countBoat >= xr) {
			boatSpeed = -1;
		}
		countBoat += boatSpeed;
	}

	/**
	 * Main menu. Below count1 32 it plays the intro, where buttons appear at frames 5, 8, 11 and
	 * 14, half transparent on their first frame. From 32 it draws the full menu: four buttons
	 * 4096-4099, the options panel and buttons 4105 and 4106. Input is taken during a confirm, or
	 * in mode 2 while no pen is running.
	 */
	private void paintMainMenu(Graphics g) {
		int deltaCount = 2;

		if (binPic[3] == null) {
			binPic[3] = Bin.getBin(Bin_Name[3], 2);
		}

		binPic[3].loadRawTemp(1);
		g.drawImage(binPic[3].imgImageTemp, 0, 800, 36);

		binPic[3].loadRawTemp(0);
		g.drawImage(binPic[3].imgImageTemp, 0, 0, 20);

		if (count1 >= 32) {
			drawSimpleGroup(sgCover, 240, 400, (byte) -1, 0, 62);
			if (binLoading == null) {
				binLoading = Bin.getBin("loading", 1);
			}
			binLoading.loadRawTemp(2);
			g.drawImage(binLoading.imgImageTemp, 0, 0, 20);

			binCover.loadRawTemp(24);
			StaticImageWave.paintWave(g, binCover.imgImageTemp, false, 0.4, 0, 0,
					binCover.imgImageTemp.getWidth(),
					binCover.imgImageTemp.getHeight(), 0, 435, 20);

			drawMMBoat(g);

			for (int i = 0; i < 4; i++) {
				if (i == 0) {
					if (binPic[1] == null) {
						binPic[1] = Bin.getBin(Bin_Name[1], 1);
					}
					binPic[1].loadRawTemp(31);

					if (i != 1) {
						g.drawImage(binPic[1].imgImageTemp, MM_Pos[i][0],
								MM_Pos[i][1]
										+ (GCanvas.iKeyPress - 4096 == i ? 5 : 0), 3);
					}
				} else {
					if (binPic[1] == null) {
						binPic[1] = Bin.getBin(Bin_Name[1], 1);
					}
					binPic[1].loadRawTemp(31);

					if (i != 1) {
						g.drawImage(binPic[1].imgImageTemp, MM_Pos[i][0],
								MM_Pos[i][1]
										+ (GCanvas.iKeyPress - 4096 == i ? 5 : 0), 3);
					}
				}
				if (!MM_Unlock[i]) {
					// lock icon, hidden while the unlock animation for this entry runs
					if (iCountPen < 0
							|| mode == 27
							|| ((penId != Pen_CJ_Unlock || i != 2)
									&& (penId != Pen_DW_Unlock || i != 0)
									&& (penId != Pen_ZY_Unlock || i != 3))) {
						binComman.loadRawTemp(2);
						g.drawImage(binComman.imgImageTemp, MM_Pos[i][0] + 40 + 10,
								MM_Pos[i][1] - 30 - 10
										+ (GCanvas.iKeyPress - 4096 == i ? 5 : 0), 3);
					}
					// Locked entries are drawn at alpha 50.
					binCover.loadRawTemp(MM_Pic[i], (byte) -1, 50);
				} else {
					binCover.loadRawTemp(MM_Pic[i]);
				}

				g.drawImage(binCover.imgImageTemp, MM_Pos[i][0], MM_Pos[i][1] + (i == 1 ? 4 : 0)
						+ (GCanvas.iKeyPress - 4096 == i ? 5 : 0), 3);

				if (i == 1) {
					binCover.loadRawTemp(0);
					g.drawImage(binCover.imgImageTemp, MM_Pos[1][0] + 1, MM_Pos[1][1] + 4, 3);
				}

				// Each button is a 100 x 100 area centred on its MM_Pos point.
				GCanvas.AddOrUpdateBtn(i + 4096, MM_Pos[i][0] - 50, MM_Pos[i][1] - 50, 100, 100);
			}

			if (!fee.isActived(0)) {
				// For an inactive user, a badge beside entry 1 changes its transform every two
				// frames, cycling 0, 5, 3, 6.
				int Jian_X = MM_Pos[1][0] + 57 + 5;
				int Jian_Y = MM_Pos[1][1] - 55 - 10;
				binCover.loadRawTemp(3);
				Functions.drawImage(
						binCover.imgImageTemp,
						Jian_X,
						Jian_Y,
						3,
						count1 / 2 % 4 == 0 ? 0
								: (count1 / 2 % 4 == 1 ? 5
										: (count1 / 2 % 4 == 2 ? 3 : (count1 / 2 % 4 == 3 ? 6
												: 0))));
				binCover.loadRawTemp(4);
				g.drawImage(binCover.imgImageTemp, Jian_X, Jian_Y, 3);
			}

			if (showOptions) {
				g.setClip(0, 0, 480, 770);

				int OptH = 20;
				int Opt_Y = 770;
				// The panel slides in over 8 frames at Opt_Y = 1070 - 30 * n, from 1040 to 830,
				// then rests at 770. Sliding out runs from 840 to 1050 and then hides the panel.
				if (iCountShowOpt >= 0 && iCountShowOpt < Opt_Num * 2) {
					clearPointer();
					iCountShowOpt++;
					Opt_Y = 770 + 300 - iCountShowOpt * 30;
				} else if (iCountShowOpt >= 1000 && iCountShowOpt < 1000 + Opt_Num * 2) {
					iCountShowOpt++;
					Opt_Y = 810 + (iCountShowOpt - 1000) * 30;
					if (iCountShowOpt >= 1000 + Opt_Num * 2) {
						showOptions = false;
					}
				}
				binCover.loadRawTemp(5);
				for (int i = 0; i < 14; i++) {
					g.drawImage(binCover.imgImageTemp, 46, Opt_Y - i * OptH, 33);
				}
				binCover.loadRawTemp(6);
				g.drawImage(binCover.imgImageTemp, 46, Opt_Y - 30 - 250, 33);
				for (int i = 0; i < Opt_Num; i++) {
					binCover.loadRawTemp(11 + i);
					g.drawImage(binCover.imgImageTemp, 46, Opt_Y - 30 - 210 + i * 65, 33);
					// Option buttons use ids 4101 to 4104, 65 px apart.
					GCanvas.AddOrUpdateBtn(i + 4101, 7, Opt_Y - 30 - 270 + i
							* 65, 78, 65);

				}

				// A touch anywhere that hit no button leaves iKeyPress idle, and starts the
				// slide-out.
				if (GCanvas.PointerX > 0 && GCanvas.PointerX < STA.screenWidth
						&& GCanvas.PointerY > 0 && GCanvas.PointerY < STA.screenHeight
						&& GCanvas.iKeyPress == UI.KEY_NONE && showOptions
						&& iCountShowOpt < 1000) {
					iCountShowOpt = 1000;
					clearPointer();
				}
				g.setClip(0, 0, 480, 800);
			}

			binCover.loadRawTemp(15);
			g.drawImage(binCover.imgImageTemp, 49, 805, 33);
			GCanvas.AddOrUpdateBtn(4106, 7, 730, 78, 70);

			binCover.loadRawTemp(9);
			g.drawImage(binCover.imgImageTemp, 100, 800, 36);
			GCanvas.AddOrUpdateBtn(4105, 100, 740, 60, 60);
		} else {
			if (count1 / deltaCount == 0) {
				binCover.loadRawTemp(22);
				g.drawImage(binCover.imgImageTemp, 0, 0, 20);
			} else if (count1 / deltaCount > 0) {
				if (binLoading == null) {
					binLoading = Bin.getBin("loading", 1);
				}
				binLoading.loadRawTemp(2);
				g.drawImage(binLoading.imgImageTemp, 0, 0, 20);
			}
			drawSimpleGroup(sgCover, 240, 400, (byte) -1, 0, 46 + count1
					/ deltaCount);
			if (count1 / deltaCount < 3) {
				Functions.fillRect(0, 0, 480, 800, 0xffffff, 60 - count1
						/ deltaCount * 10);
			} else if (count1 / deltaCount > 16 && count1 / deltaCount < 19) {
				Functions.fillRect(0, 0, 480, 800, 0xffffff, (count1 / deltaCount - 16) / deltaCount * 10);
			}

			if (count1 / deltaCount == 5) {
				binCover.loadRawTemp(8, (byte) -1, 50);
				g.drawImage(binCover.imgImageTemp, MM_Pos[0][0], MM_Pos[0][1], 3);
			} else if (count1 / deltaCount > 5) {
				binCover.loadRawTemp(8);
				g.drawImage(binCover.imgImageTemp, MM_Pos[0][0], MM_Pos[0][1], 3);
			}

			if (count1 / deltaCount == 8) {
				binCover.loadRawTemp(17, (byte) -1, 50);
				g.drawImage(binCover.imgImageTemp, MM_Pos[1][0] + 1, MM_Pos[1][1] + 4, 3);
			} else if (count1 / deltaCount > 8) {
				binCover.loadRawTemp(17);
				g.drawImage(binCover.imgImageTemp, MM_Pos[1][0] + 1, MM_Pos[1][1] + 4, 3);
				binCover.loadRawTemp(0);
				g.drawImage(binCover.imgImageTemp, MM_Pos[1][0] + 1, MM_Pos[1][1] + 4, 3);
			}

			if (count1 / deltaCount == 11) {
				binCover.loadRawTemp(7, (byte) -1, 50);
				g.drawImage(binCover.imgImageTemp, MM_Pos[2][0], MM_Pos[2][1], 3);
				binPic[2].loadRawTemp(0);
				g.drawImage(binPic[2].imgImageTemp, 305, 549 - 30, 36);
			} else if (count1 / deltaCount > 11) {
				binCover.loadRawTemp(7);
				g.drawImage(binCover.imgImageTemp, MM_Pos[2][0], MM_Pos[2][1], 3);

				if(count1 / deltaCount<13){
					binPic[2].loadRawTemp(0);
					g.drawImage(binPic[2].imgImageTemp, 295, 549, 36);
					}
			}

			if (count1 / deltaCount == 14) {
				binCover.loadRawTemp(10, (byte) -1, 50);
				g.drawImage(binCover.imgImageTemp, MM_Pos[3][0], MM_Pos[3][1], 3);
			} else if (count1 / deltaCount > 14) {
				binCover.loadRawTemp(10);
				g.drawImage(binCover.imgImageTemp, MM_Pos[3][0], MM_Pos[3][1], 3);
			}

		}

		// For an inactive user from count1 38, a bobbing pointer marks the endgame entry until
		// rank is unlocked, and the rank entry once it is.
		if (!fee.isActived(0)&&count1>=38) {
			if (binTutorial == null) {
				binTutorial = Bin.getBin("tutorial", -1);
			}
			if(MM_Unlock[2]&& !MM_Unlock[0]){
				binComman.loadRawTemp(1);
				g.drawImage(binComman.imgImageTemp, MM_Pos[2][0]
						+ 10 + iCount[count1 / 2 % iCount.length] * 2,
						MM_Pos[2][1] + 20
								+ iCount[count1 / 2 % iCount.length] * 2, 20);
			}
			else if(MM_Unlock[0])
			{
				binComman.loadRawTemp(1);
				g.drawImage(binComman.imgImageTemp, MM_Pos[0][0]
						+ 10 + iCount[count1 / 2 % iCount.length] * 2,
						MM_Pos[0][1] + 20
								+ iCount[count1 / 2 % iCount.length] * 2, 20);
			}
		}

		count1++;
		if (ShowConfirm) {
			switch (GCanvas.iKeyPress) {
			case -7:
				Sound.playShortSound(R.raw.se_btn);
				clearConfirm();
				break;
			case -6:
			case -5:
			case 55:
				Sound.playShortSound(R.raw.se_btn);
				clearConfirm();
				if (iSelConfirm == 0) {
					if (iSel == C.MM_Exit) {
						setMode(Fee.MODE_FromQuitToRecommend);
					} else if (iSel == C.MM_QQGameCenter) {
						setMode(Fee.MODE_QQGameCenter);
					}
				} else {
					clearConfirm();
				}
				break;
			case ConfirmBtnY:
			case ConfirmBtnN:
				Sound.playShortSound(R.raw.se_btn);
				clearConfirm();
				if (GCanvas.iKeyPress == ConfirmBtnY) {
					if (iSel == C.MM_Exit) {
						GCanvas.Quit();
					} else if (iSel == C.MM_QQGameCenter) {
						setMode(Fee.MODE_QQGameCenter);
					}
				}
				break;
			}
		} else if (mode == 2 && iCountPen < 0) {
			if (Info.isShown()) {
				if (Info.isKeyYes()) {
					Sound.playShortSound(R.raw.se_btn);
					if (iSel == 5) {
						setMode(Fee.MODE_QQGameCenter);
					}
					Info.clearKey();
				} else if (Info.isKeyNo()) {
					Sound.playShortSound(R.raw.se_btn);
					Info.clearInfo();
					Info.clearKey();
				}
			} else {
				int result = -1;
				switch (GCanvas.iKeyPress) {
				case -7:
					Sound.playShortSound(R.raw.se_btn);
					setMode(Fee.MODE_MORE_GAME);
					break;
				case -6:
				case -5:
				case 55:
					Sound.playShortSound(R.raw.se_btn);
					Sound.playShortSound(R.raw.se_btn);
					result = iSel;
					break;
				case -2:
				case 58:
					Sound.playShortSound(R.raw.se_btn);
					iSel = GCanvas.nextOption(iSel, C.MM_Count, true);
					// Paging: moving past the last visible row scrolls the page by one, and
					// wrapping to entry 0 resets it.
					if (MM_Start + C.MM_CountOnePage - 1 < iSel) {
						MM_Start++;
					} else if (iSel == 0) {
						MM_Start = 0;
					}
					break;
				case -1:
				case 52:
					Sound.playShortSound(R.raw.se_btn);
					iSel = GCanvas.prevOption(iSel, C.MM_Count, true);
					if (iSel - MM_Start < 0) {
						MM_Start--;
					}
					if (iSel > MM_Start + C.MM_CountOnePage - 1) {
						MM_Start = (iSel - C.MM_CountOnePage + 1);
					}

					if (MM_Start < 0) {
						MM_Start = 0;
					}
					break;
				}
				// Buttons 4096 to 4115 map to MM_Start + offset. On the first page, button 4099
				// selects entry 3.
				if (GCanvas.iKeyPress >= 4096
						&& GCanvas.iKeyPress < 4116) {
					Sound.playShortSound(R.raw.se_btn);
					iSel = MM_Start + GCanvas.iKeyPress - 4096;
					result = iSel;
					clearPointer();
				}

				switch (result) {
				case C.MM_DuanWei:
					if (MM_Unlock[0]) {
						setMode(C.MODE_MAP_DW);
					} else {
						setError(XiangqiConfig.Tip_ForPJ, 30);
					}
					break;
				case C.MM_PianJu:
					if (!gmain.TutorialStatus[0]) {
						setMode(C.MODE_PJ_FIRST);
					} else {
						setMode(C.MODE_PJ_SEL);
					}
					break;
				case C.MM_CanJu:
					if (MM_Unlock[2]) {
						setMode(C.MODE_MAP_CJ);
					} else {
						setError(XiangqiConfig.Tip_ForPJ, 30);
					}
					break;
				case C.MM_Free:
					if (MM_Unlock[3]) {
						setMode(C.MODE_NEWCHESS);
					} else {
						setError(XiangqiConfig.Tip_ForPJ, 30);
					}
					break;
				case C.MM_QQGameCenter:
					setConfirm("\u90e8\u5206\u673a\u578b\u8054\u63a5QQ\u6e38\u620f\u4e2d\u5fc3\u4f1a\u9000\u51fa\u6e38\u620f\uff0c\u786e\u5b9a\u8bbf\u95ee\uff1f",
							false);
					break;
				case C.MM_ZhanJi:
					setMode(C.MODE_ZHANJI);
					break;
				case C.MM_Setting:
					setMode(C.MODE_SETTING);
					break;
				case C.MM_Help:
					setMode(C.MODE_HELP);
					break;
				case C.MM_About:
					setMode(C.MODE_ABOUT);
					break;
				case C.MM_Exit:
					Sound.playShortSound(R.raw.se_btn);
					setConfirm("确定退出？", false);
					break;
				// A second press while the panel is shown starts the slide-out instead of
				// reopening it.
				case C.MM_Options:
					if (showOptions) {
						if (iCountShowOpt < 1000) {
							iCountShowOpt = 1000;
						}
						break;
					}
					showOptions = true;
					iCountShowOpt = 0;
					break;
				}
			}
		}

	}

	public void sizeChanged(int w, int h) {
	}

	public void _pointerPressed(int x, int y) {
	}

	public void _pointerMoved(int x, int y) {
	}

	public void _pointerReleased(int x, int y) {
	}

	/**
	 * Moves the pointer off screen (-1, -1), so later touch checks in the same frame see no touch.
	 */
	public void clearPointer() {
		GCanvas.PointerX = -1;
		GCanvas.PointerY = -1;
	}

	/**
	 * Stars blink on a 50-frame cycle with phase (CountMGBtn % 50) / 2. Phases 1-2 light star 0,
	 * 4-5 star 1, and 6-8 star 2; other phases draw none.
	 */
	private void drawMG_btn(Graphics g) {
		int j = 50;
		int x = 0;
		int y = 800;
		binCover.loadRawTemp(19);
		g.drawImage(binCover.imgImageTemp, 480, y
				+ (GCanvas.iKeyPress == -7 ? 5 : 0), 40);

		if (CountMGBtn % j / 2 == 1) {
			binCover.loadRawTemp(20);
			g.drawImage(binCover.imgImageTemp, pointerMGStar[x][0], pointerMGStar[x][1], 3);
		} else if (CountMGBtn % j / 2 == 2) {
			binCover.loadRawTemp(21);
			g.drawImage(binCover.imgImageTemp, pointerMGStar[x][0], pointerMGStar[x][1], 3);
		} else if (CountMGBtn % j / 2 == 4) {
			binCover.loadRawTemp(20);
			g.drawImage(binCover.imgImageTemp, pointerMGStar[x + 1][0], pointerMGStar[x + 1][1], 3);
		} else if (CountMGBtn % j / 2 == 5) {
			binCover.loadRawTemp(21);
			g.drawImage(binCover.imgImageTemp, pointerMGStar[x + 1][0], pointerMGStar[x + 1][1], 3);
		} else if (CountMGBtn % j / 2 == 6
				|| CountMGBtn % j / 2 == 8) {
			binCover.loadRawTemp(20);
			g.drawImage(binCover.imgImageTemp, pointerMGStar[x + 2][0], pointerMGStar[x + 2][1], 3);
		} else if (CountMGBtn % j / 2 == 7) {
			binCover.loadRawTemp(21);
			g.drawImage(binCover.imgImageTemp, pointerMGStar[x + 2][0], pointerMGStar[x + 2][1], 3);
		}

		CountMGBtn++;
		if (CountMGBtn >= Integer.MAX_VALUE - 1) {
			CountMGBtn = 0;
		}
	}

	/**
	 * Loading steps for returning to the menu, chosen by cntLoading / 10: step 0 clears archives
	 * and step 10 reloads the cover. drawLoading calls it with 4, 14, ... 114, so each step runs
	 * once.
	 */
	private static void _loadMM(int cntLoading) {
		switch (cntLoading / 10) {
		case 0:
			clearAllBin();
			break;
		case 10:
			if (binCover == null) {
				binCover = Bin.getBin("cover", 25);
			}
			break;
		}
	}

	/**
	 * Starts a pen animation at frame 0 and places it for the given id. Unlock pens sit next to
	 * their menu button.
	 */
	public static void setPen(int id) {
		penId = id;
		iCountPen = 0;
		switch (penId) {
		case Pen_FuncHui:
			PenX = 113;
			PenY = 750;
			break;
		case Pen_FuncJian:
			PenX = 191;
			PenY = 750;
			break;
		case Pen_FuncJie:
			PenX = 269;
			PenY = 750;
			break;
		case Pen_ShangGu:
		case Pen_ShangGu_Unlock:
			PenX = 250;
			PenY = 360;
			break;
		case Pen_CJ_Unlock:
			PenX = MM_Pos[2][0] + 50;
			PenY = MM_Pos[2][1] - 30;
			break;
		case Pen_DW_Unlock:
			PenX = MM_Pos[0][0] + 50;
			PenY = MM_Pos[0][1] - 30;
			break;
		case Pen_ShangGu_ZhiYin:
			PenX = 60;
			PenY = 80;
			break;
		case Pen_ShangGu_FenXi:
		case Pen_ShangGu_FenXi_Unlock:
			PenX = 420;
			PenY = 80;
			break;
		case Pen_ZY_Unlock:
			PenX = MM_Pos[3][0] + 50;
			PenY = MM_Pos[3][1] - 30;
			break;
		case Pen_To_PJ3:
			PenX = 300;
			PenY = 184;
			PenX = 390;
			PenY = 245;
			break;
		}
	}

	/**
	 * Plays the current pen. It is hidden in modes 26, 27 and 203, and for Pen_ShangGu_Unlock
	 * outside mode 22. Pen_To_PJ3 slides up from (240, 800) over 6 frames, bobs for 12, then goes
	 * negative, which hides it.
	 */
	public void paintPen(Graphics g) {
		if (iCountPen < 0 || mode == 27 || mode == 26 || mode == 203
				|| (penId == Pen_ShangGu_Unlock && mode != 22)) {
			return;
		}
		int deltaCount = 2;

		if (penId == Pen_To_PJ3) {
			if (binTutorial == null) {
				binTutorial = Bin.getBin("tutorial", 24);
			}
			binComman.loadRawTemp(1);
			if (iCountPen < 6) {
				int x = 240;
				int y = 800;
				// Linear slide: at frame 3 of 6 with target (390, 245) the pen is at (315, 523).
				g.drawImage(binComman.imgImageTemp, x + (PenX - x) * iCountPen / 6, y + (PenY - y)
						* iCountPen / 6, 20);
			} else if (iCountPen < 6 + 12) {
				g.drawImage(binComman.imgImageTemp, PenX + iCount[iCountPen % iCount.length] * 2,
						PenY + iCount[iCountPen % iCount.length] * 2, 20);
			} else {
				iCountPen = -3;
			}

			iCountPen++;
			return;
		}

		boolean unlock = (penId == Pen_ShangGu_Unlock
				|| penId == Pen_CJ_Unlock
				|| penId == Pen_ZY_Unlock
				|| penId == Pen_DW_Unlock
				|| penId == Pen_ShangGu_FenXi_Unlock);

		// Other pens run 14 frames. Unlock pens shake a lock 5 px on odd frames for 6 frames, then
		// show images 7 to 10 for two frames each. The rest play sgCover frames 64 to 70.
		if (iCountPen < 12 + 2) {
			if (unlock) {
				if (iCountPen < 6) {
					binComman.loadRawTemp(2);
					g.drawImage(binComman.imgImageTemp,
							PenX +
									(iCountPen % 2 != 0 ? 5 : 0), PenY, 3);
				} else {
					binComman.loadRawTemp(7 + (iCountPen - 6) / deltaCount);
					g.drawImage(binComman.imgImageTemp, PenX, PenY, 3);
				}
			} else {
				drawSimpleGroup(sgCover, PenX, PenY, (byte) -1, 0,
						64 + iCountPen / deltaCount);
			}
			iCountPen++;
		} else {
			// When a pen finishes, its effect is applied and data is saved. The unlock pens chain:
			// rank leads to endgame, which leads to free game.
			iCountPen = -1;
			switch (penId) {
			case Pen_FuncHui:
				gmain.functionUnlock = 1;
				gmain.unlockFunc();
				setError("\u9677\u5165\u9a97\u5c40\uff1a\u65e0\u6cd5\u4fdd\u6301\u8fde\u5c06\uff01\u9677\u5165\u5fc5\u8f93\u4e4b\u5883\uff01|\u4f7f\u7528\u6094\u68cb\u529f\u80fd\uff0c\u6446\u8131\u9a97\u5c40\u56f0\u5883|\u5e76\u6709\u4ed9\u4eba\u6307\u5f15",
						30);
				gmain.showHand = true;
				break;
			case Pen_FuncJian:
				gmain.functionUnlock = 2;
				gmain.unlockFunc();
				gmain.showHand = true;
				break;
			case Pen_FuncJie:
				gmain.functionUnlock = 3;
				gmain.unlockFunc();
				setError("\u6478\u4e0d\u900f\u6b8b\u5c40\u7834\u89e3\u4e4b\u9053\u5417\uff1f|\u70b9\u51fb\u201c\u89e3\u201d\uff0c\u67e5\u770b\u672c\u5c40\u89e3\u6cd5\u3002",
						30);
				gmain.showHand = true;
				break;
			case Pen_CJ_Unlock:
				MM_Unlock[2] = true;
				setPen(Pen_ZY_Unlock);
				break;
			case Pen_DW_Unlock:
				MM_Unlock[0] = true;
				setPen(Pen_CJ_Unlock);
				break;
			case Pen_ShangGu_ZhiYin:
				setPen(Pen_ShangGu_FenXi);
				break;
			case Pen_ShangGu_FenXi_Unlock:
				setError("\u9a97\u672f\u5206\u6790\u5df2\u89e3\u9501|\u70b9\u51fb\u67e5\u770b\u6c5f\u6e56\u68cb\u644a\u9a97\u94b1\u7684\u5965\u79d8",
						30);
				gmain.UnlockPSFX = gmain.iSelPianJu;
				gmain.saveData();
				break;
			case Pen_ZY_Unlock:
				MM_Unlock[3] = true;
				setError("\u6bb5\u4f4d\u4e89\u9738\uff0c\u6bcf\u65e5\u6b8b\u5c40\uff0c\u81ea\u7531\u5bf9\u5f08\u6a21\u5f0f\u5df2\u89e3\u9501\u3002",
						30);
				break;
			default:
				break;
			}
			gmain.saveData();
		}
	}

	/**
	 * Draws text vertically, one character per step, moving down by font height + 12.
	 */
	private static void drawPortraitTxt(Graphics g, String txt, int x, int y) {
		g.setColor(0xffffff);
		for (int i = 0; i < txt.length(); i++) {
			TextUtil.drawString(txt.substring(i, i + 1), x, y, 17, false, 1);
			y += g.getFont().getHeight() + 2 + 10;
		}
	}

	/**
	 * Picks a random tip row for the next loading screen.
	 */
	public void initLoadingTip() {
		loadingTipIndex = GCanvas.NextInt(0, XiangqiConfig.LoadingTip.length - 1);
	}

	private static void drawLoadingTip(Graphics g) {
		int x1 = 260;
		int y1 = 45;
		int x2 = 335;
		int y2 = 165;
		drawPortraitTxt(g, XiangqiConfig.LoadingTip[loadingTipIndex][0], x1, y1);
		drawPortraitTxt(g, XiangqiConfig.LoadingTip[loadingTipIndex][1], x2, y2);
	}

	/**
	 * Sound prompt. No (-7) turns both gains off; yes sets any zero gain to 40. Both answers save
	 * the gains and queue MODE_LOADING.
	 */
	public void paintSoundAsk(Graphics g) {
		drawSimpleGroup(sgCover, 240, 400, (byte) -1, 0, 63);
		if (binLoading == null) {
			binLoading = Bin.getBin("loading", -1);
		}
		binLoading.loadRawTemp(1);
		g.drawImage(binLoading.imgImageTemp, 240, 403, 17);
		Functions.fillRect(0, 0, 480, 800, 0xffffff, 40);
		if (binSound == null) {
			binSound = Bin.getBin("sound", 3);
		}
		binSound.loadRawTemp(0);
		g.drawImage(binSound.imgImageTemp,
				240, 300, 17);
		drawSB(g, SB_YES, SB_NO);
		switch (GCanvas.iKeyPress) {
		case -7:
			GCanvas.soundGain = 0;
			soundShortGain = 0;

			Sound.setSoundGain(GCanvas.soundGain, soundShortGain);
			GCanvas.writeRMSValue(GCanvas.soundGain, 289, 0);
			GCanvas.writeRMSValue(soundShortGain, 305, 0);
			GCanvas.SaveRMS();
			setMode(C.MODE_LOADING);
			break;
		case -6:
		case -5:
		case 55:
			if (GCanvas.soundGain <= 0) {
				GCanvas.soundGain = 40;
			}
			if (soundShortGain <= 0) {
				soundShortGain = 40;
			}

			Sound.setSoundGain(GCanvas.soundGain, soundShortGain);
			GCanvas.writeRMSValue(GCanvas.soundGain, 289, 0);
			GCanvas.writeRMSValue(soundShortGain, 305, 0);

			GCanvas.SaveRMS();
			setMode(C.MODE_LOADING);
			break;
		}
	}

	/**
	 * Draws the loading screen and drives staged loads. On even count1 frames, if cntLoading is
	 * even, mode 27 runs _loadMM and mode 26 runs GameMain._loading. cntLoading then grows by 5,
	 * so from -1 the even values reached are 4, 14, 24 and so on.
	 */
	public static void drawLoading(Graphics g, boolean drawLogo) {
		drawSimpleGroupAuto(sgCover, 240, 400, (byte) -1, 0, 63);
		if (drawLogo) {
			binLoading.loadRawTemp(2);
			g.drawImage(binLoading.imgImageTemp, 0, 0, 20);
		}

		binLoading.loadRawTemp(1);

		g.drawImage(binLoading.imgImageTemp, 240, 403, 17);
		Functions.fillRect(0, 0, 480, 800, 0x000000, 80);

		int size = 30;
		int offsetX = 420-10;
		binLoading.loadRawTemp(0);
		g.drawImage(binLoading.imgImageTemp, offsetX, 795, 40);
		// Progress dots: a second dot shows in frames 6-14 and a third in 11-14 of each 15-frame
		// cycle.
		if (count1 % 15 > 5) {
			Functions.drawPartImage(binLoading.imgImageTemp, offsetX, 795, binLoading.imgImageTemp.getWidth() - (size), 0, size, binLoading.imgImageTemp.getHeight(), 36);
		}
		if (count1 % 15 > 10) {
			Functions.drawPartImage(binLoading.imgImageTemp, 440, 795, binLoading.imgImageTemp.getWidth() - (size), 0, size, binLoading.imgImageTemp.getHeight(), 36);
		}
		drawLoadingTip(g);

		if (count1 % 2 == 0) {
			try {
				// Mode 5 draws the screen but runs no load step.
				if (cntLoading % 2 == 0 && mode != 5) {
					if (mode == 27) {
						_loadMM(cntLoading);
					} else if (mode == 26) {
						GameMain._loading(cntLoading);
					}
				}
			} catch (Exception err) {
				Debug.print("loading err:", err.getMessage(), (byte) 3);
				err.printStackTrace();
			}
		}

		if (count1 % 2 == 0) {
			cntLoading += 5;
		}
		count1++;
		if (count1 == Integer.MAX_VALUE - 1) {
			count1 = 0;
		}
	}

	private void initOKBtn() {
		OKBtnCount = -30;
	}

	private void initBackBtn() {
		BackBtnCount = -30;
	}

	/**
	 * OK button for the payment screens. The VIEW_SIZE 2 reward screen uses the scaled form. Mode
	 * 203 with status 1 or 10 draws a centred button whose touch area covers everything below py -
	 * 45. Otherwise a corner button is drawn.
	 */
	@Override
	public void drawQQNetOKBtn(String txt, int color) {
		if (STA.VIEW_SIZE == 2 && fee.smsIndex == 0
				&& fee.smsStatus == 1) {
			drawQQNetOKBtnMid(txt, color);
		} else if (mode == 203
				&& (fee.smsStatus == 1 || fee.smsStatus == 10)) {
			int px = 240;
			// The button sits at y 695 on the reward screen and at 645 otherwise.
			int py = 695 - (fee.smsIndex == 0 && fee.smsStatus == 1 ? 0 : 50);
			binSms.loadRawTemp(0);
			GCanvas.g.drawImage(binSms.imgImageTemp, px, py, 3);

			binComman.loadRawTemp(6);
			GCanvas.g.drawImage(binComman.imgImageTemp, px, py, 6);
			Functions.drawImage(binComman.imgImageTemp, px, py, 10, 2);

			binSms.loadRawTemp(2);
			GCanvas.g.drawImage(binSms.imgImageTemp, px, py, 3);

			if (fee.smsIndex == 0) {
				binSms.loadRawTemp(4);
				GCanvas.g.drawImage(binSms.imgImageTemp, px, 800 - iCount[iCountSms / 2 % iCount.length] * 2, 33);
			}

			// The touch area starts 45 px above the button centre and runs to the bottom of the
			// screen.
			GCanvas.AddOrUpdateBtn(-6, 0, py - 45, 480, 800 - py + 45);
		} else {
			int Bottom_Top = 630;
			binComman.loadRawTemp(6);
			GCanvas.g.drawImage(binComman.imgImageTemp, 0, (GCanvas.iKeyPress == -6 ? 5 : 0) + Bottom_Top, 36);

			binComman.loadRawTemp(5);
			if (binComman.imgImageTemp != null) {
				Functions.drawPartImage(binComman.imgImageTemp, 10, (GCanvas.iKeyPress == -6 ? 5 : 0)
						+ (Bottom_Top - 10), 0, binComman.imgImageTemp.getHeight() / 3, binComman.imgImageTemp.getWidth(),
						binComman.imgImageTemp.getHeight() / 3, 36);
			} else {
				drawDCStr(GCanvas.g, "确定", 5, 795, 36, 0, 0xffffff);
			}

			if (fee.smsIndex == 0 && fee.smsStatus == 10) {
				binSms.loadRawTemp(4);
				GCanvas.g.drawImage(binSms.imgImageTemp, iCount[iCountSms / 2 % iCount.length] * 2
						+ 140, 595, 6);
			}
			// Status 12 makes the whole screen the OK button; status 10 widens the corner area to
			// 300 px.
			if ((mode == 203 && fee.smsStatus == 12)) {
				GCanvas.AddOrUpdateBtn(-6, 0, 0, 480, 800);
			} else {
				GCanvas.AddOrUpdateBtn(-6, 0, 550, fee.smsStatus == 10 ? 300
						: 150, 80);
			}
		}
	}

	/**
	 * Scaled form used when VIEW_SIZE is 2. Images are drawn at 0.6 scale relative to the real
	 * screen size, and the corner branch matches drawQQNetOKBtn.
	 */
	public void drawQQNetOKBtnMid(String txt, int color) {
		if (mode == 203
				&& (fee.smsStatus == 1 || fee.smsStatus == 10)) {
			int px = STA.screenWidth / 2;
			int py = STA.screenHeight
					- 70
					- (fee.smsIndex == 0 && fee.smsStatus == 1 ? 0
							: 50);
			binSms.loadRawTemp(0);
			GCanvas.g.drawRegion(binSms.imgImageTemp, 0, 0,
					binSms.imgImageTemp.getWidth(),
					binSms.imgImageTemp.getHeight(), 0, px, py, 3, 0.6f, 0.6f);

			binComman.loadRawTemp(6);
			GCanvas.g.drawRegion(binComman.imgImageTemp, 0, 0,
					binComman.imgImageTemp.getWidth(),
					binComman.imgImageTemp.getHeight(), 0, px, py, 6, 0.6f,
					0.6f);
			GCanvas.g.drawRegion(binComman.imgImageTemp, 0, 0,
					binComman.imgImageTemp.getWidth(),
					binComman.imgImageTemp.getHeight(), 2, px, py, 10, 0.6f,
					0.6f);

			binSms.loadRawTemp(2);
			GCanvas.g.drawRegion(binSms.imgImageTemp, 0, 0,
					binSms.imgImageTemp.getWidth(),
					binSms.imgImageTemp.getHeight(), 0, px, py, 3, 0.6f, 0.6f);

			if (fee.smsIndex == 0) {
				binSms.loadRawTemp(4);
				GCanvas.g.drawImage(binSms.imgImageTemp, px,
						STA.screenHeight
								- iCount[iCountSms / 2 % iCount.length] * 2, 33);
			}

			GCanvas.AddOrUpdateBtn(-6, 0, py - 45,
					STA.screenWidth, STA.screenHeight - py
							+ 45);
		} else {
			int Bottom_Top = 630;
			binComman.loadRawTemp(6);
			GCanvas.g.drawImage(binComman.imgImageTemp, 0, (GCanvas.iKeyPress == -6 ? 5 : 0) + Bottom_Top, 36);

			binComman.loadRawTemp(5);
			if (binComman.imgImageTemp != null) {
				Functions.drawPartImage(binComman.imgImageTemp, 10, (GCanvas.iKeyPress == -6 ? 5 : 0)
						+ (Bottom_Top - 10), 0, binComman.imgImageTemp.getHeight() / 3, binComman.imgImageTemp.getWidth(),
						binComman.imgImageTemp.getHeight() / 3, 36);
			} else {
				drawDCStr(GCanvas.g, "确定", 5, 795, 36, 0, 0xffffff);
			}

			if (fee.smsIndex == 0 && fee.smsStatus == 10) {
				binSms.loadRawTemp(4);
				GCanvas.g.drawImage(binSms.imgImageTemp, iCount[iCountSms / 2 % iCount.length] * 2
						+ 140, 595, 6);
			}
			if ((mode == 203 && fee.smsStatus == 12)) {
				GCanvas.AddOrUpdateBtn(-6, 0, 0, 480, 800);
			} else {
				GCanvas.AddOrUpdateBtn(-6, 0, 550, fee.smsStatus == 10 ? 300
						: 150, 80);
			}
		}
	}

	/**
	 * In mode 203, a close button at the top right for every status except 10. It sits at y 160
	 * unless this is the reward screen. On other modes the standard back soft button is drawn.
	 */
	@Override
	public void drawQQNetBackBtn(String txt, int color) {
		if (mode == 203) {
			if (fee.smsStatus != 10) {
				int y = 0;
				if (fee.smsIndex != 0 || fee.smsStatus != 1) {
					y = 160;
				}
				binSms.loadRawTemp(1);
				if (STA.VIEW_SIZE == 2 && fee.smsIndex == 0 && fee.smsStatus == 1) {
					GCanvas.AddOrUpdateBtn(-7, STA.screenWidth - 80, y, 80, 60);
				} else {
					GCanvas.g.drawImage(binSms.imgImageTemp, 480, y, 24);
					GCanvas.AddOrUpdateBtn(-7, 400, y, 80, 60);
				}
			}
		} else {
			drawSB(GCanvas.g, SB_NONE, SB_BACK);
		}
	}

	/**
	 * Draws the back image offset by BackBtnCount, with a fixed touch area at (330, 760).
	 */
	public void drawBackBtn(int tail) {
		binComman.loadRawTemp(5);
		drawPartImage(GCanvas.g, binComman.imgImageTemp, 480 - BackBtnCount + 150 - 5, 800, 0, 0, binComman.imgImageTemp.getWidth(),
				binComman.imgImageTemp.getHeight() / 3, 40);
		GCanvas.AddOrUpdateBtn(-7, 330, 760, 150, 40);
	}

	/**
	 * Text-only OK and back buttons at the bottom corners, each with a 100 x 60 touch area.
	 */
	public static void drawOKBtn(String txt, int color) {
		GCanvas.g.setColor(color);
		GCanvas.g.drawString(txt, 6, 769, 20);
		int w = 100;
		GCanvas.AddOrUpdateBtn(-6, 0, 740, w, 60);
	}

	public static void drawBackBtn(String txt, int color) {
		GCanvas.g.setColor(color);
		GCanvas.g.drawString(txt, 474, 769, 24);
		int w = 100;
		GCanvas.AddOrUpdateBtn(-7, 380, 740, w, 60);
	}

	/**
	 * Draws the left and right soft buttons unless a confirm is up. By is 800, raised 72 px in
	 * mode 6 when VIEW_SIZE is 2. A pressed button is drawn 5 px lower. Touch areas grow on the
	 * SMS reward screen (smsIndex 0 with status 1 or 10).
	 */
	public static void drawSB(Graphics g, byte left, byte right) {
		if (!ShowConfirm) {
			int By = 800 - (STA.VIEW_SIZE == 2 && mode == 6 ? 72
					: 0);
			if (left != SB_NONE) {
				if (left == SB_YES) {
					binSound.loadRawTemp(1);
					g.drawImage(binSound.imgImageTemp,
							0, By + (GCanvas.iKeyPress == - 6 ? 5 : 0), 36);
				} else {
					binComman.loadRawTemp(6);
					g.drawImage(binComman.imgImageTemp,
							0, By + (GCanvas.iKeyPress == - 6?5:0), 36);
				}
				switch (left) {
				case SB_OK:
					binComman.loadRawTemp(5);
					if (binComman.imgImageTemp != null) {
						Functions.drawPartImage(binComman.imgImageTemp, 10, ( GCanvas.iKeyPress == - 6?5:0) + (By - 10), 0,
								binComman.imgImageTemp.getHeight() / 3, binComman.imgImageTemp.getWidth(),
								binComman.imgImageTemp.getHeight() / 3, 36);
					} else {
						drawDCStr(g, "确定", 5, By - 5, 36, 0, 0xffffff);
					}
					break;
				case SB_CONTINUE:
					binComman.loadRawTemp(5);
					if (binComman.imgImageTemp != null) {
						Functions.drawPartImage(binComman.imgImageTemp, 10, (GCanvas.iKeyPress == - 6?5:0) + (By - 10), 0,
								binComman.imgImageTemp.getHeight() * 2 / 3, binComman.imgImageTemp.getWidth(),
								binComman.imgImageTemp.getHeight() / 3, 36);
					} else {
						drawDCStr(g, "继续", 5, By - 5, 36, 0, 0xffffff);
					}
					break;
				case SB_YES:
					binComman.loadRawTemp(4);
					if (binComman.imgImageTemp != null) {
						Functions.drawPartImage(binComman.imgImageTemp, 15, (GCanvas.iKeyPress == - 6?5:0) + (By - 25), 0, 0,
								binComman.imgImageTemp.getWidth(), binComman.imgImageTemp.getHeight() / 2,
								36);
					} else {
						drawDCStr(g, "是", 5, By - 5, 36, 0, 0xffffff);
					}
					break;
				case SB_RETRY:
					binResult.loadRawTemp(9);
					if (binResult.imgImageTemp != null) {
						g.drawImage(binResult.imgImageTemp, 10,
								(GCanvas.iKeyPress == - 6?5:0) + (By - 10), 36);
					} else {
						drawDCStr(g, "重开", 5, By - 5, 36, 0,
								0xffffff);
					}
					break;
				case SB_UNLOCK:
					binPianju.loadRawTemp(20);
					if (binPianju.imgImageTemp != null) {
						g.drawImage(binPianju.imgImageTemp, 10,
								(GCanvas.iKeyPress == - 6?5:0) + (By - 10), 36);
					} else {
						drawDCStr(g, "解锁", 5, By - 5, 36, 0, 0xffffff);
					}
					break;
				}
				if (mode == 4) {
					GCanvas.AddOrUpdateBtn(-6, 0, By - 80, 150, 80);
				} else {
					GCanvas.AddOrUpdateBtn(-6, 0,
							By - (fee.smsIndex == 0 && (fee.smsStatus == 1 || fee.smsStatus == 10) ? 120 : 80),
							fee.smsIndex == 0 && (fee.smsStatus == 1 || fee.smsStatus == 10) ? 380 : 150,
							fee.smsIndex == 0 && (fee.smsStatus == 1 || fee.smsStatus == 10) ? 120 : 80);
				}

			}
			// Back is not drawn on the SMS screen (mode 203) with status 1.
			if (right != SB_NONE
					&& !(right == SB_BACK && mode == 203 && fee.smsStatus == 1)) {
				if (right == SB_NO) {
					binSound.loadRawTemp(1);
					Functions.drawImage(binSound.imgImageTemp, 480,
							(GCanvas.iKeyPress == - 7?5:0) + By, 40, 2);
				} else {
					binComman.loadRawTemp(6);
					Functions.drawImage(binComman.imgImageTemp, 480,
							(GCanvas.iKeyPress == - 7?5:0) + By, 40, 2);
				}

				switch (right) {
				case SB_BACK:
					binComman.loadRawTemp(5);
					if (binComman.imgImageTemp != null) {
						Functions.drawPartImage(binComman.imgImageTemp, 470, (GCanvas.iKeyPress == - 7?5:0) + (By - 10), 0, 0, binComman.imgImageTemp.getWidth(),
								binComman.imgImageTemp.getHeight() / 3, 40);
					} else {
						drawDCStr(g, "返回", 475, By - 5, 40, 0, 0xffffff);
					}
					break;
				case SB_NO:
					binComman.loadRawTemp(4);
					if (binComman.imgImageTemp != null) {
						Functions.drawPartImage(binComman.imgImageTemp, 465, (GCanvas.iKeyPress == - 7?5:0) + (By - 25), 0,
								binComman.imgImageTemp.getHeight() / 2, binComman.imgImageTemp.getWidth(),
								binComman.imgImageTemp.getHeight() / 2, 40);
					} else {
						drawDCStr(g, "否", 475, By - 5, 40, 0, 0xffffff);
					}
					break;
				case SB_RETRY:
					binResult.loadRawTemp(9);
					if (binResult.imgImageTemp != null) {
						g.drawImage(binResult.imgImageTemp, 465,
								(GCanvas.iKeyPress == - 7?5:0) + (By - 10), 40);
					} else {
						drawDCStr(g, "重开", 475, By - 5, 40, 0, 0xffffff);
					}
					break;
				}
				if (mode == 4) {
					GCanvas.AddOrUpdateBtn(-7, 330, By - 80, 150, 80);
				} else {
					GCanvas.AddOrUpdateBtn(-7,
							480 - (fee.smsIndex == 0 && (fee.smsStatus == 1 || fee.smsStatus == 10) ? 60 : 150),
							By - 80,
							fee.smsIndex == 0 && (fee.smsStatus == 1 || fee.smsStatus == 10) ? 60 : 150,
							80);
				}
			}

		}
	}

	/**
	 * Draws part of an image by clipping. It shifts for the anchor bits (8 right, 32 bottom, 1
	 * horizontal centre, 2 vertical centre), clips to the target rectangle and draws the whole
	 * image offset by (srcx, srcy). For example, x 240, width 100, anchor 17 gives x 190. The clip
	 * returns to the full 480 x 800 afterwards.
	 */
	public static void drawPartImage(Graphics g, Image img, int posx, int posy,
			int srcx, int srcy, int srcw, int srch, int anchor) {
		int x = posx;
		int y = posy;
		if ((anchor & 8) == 8) {
			x -= srcw;
		}
		if ((anchor & 0x20) == 32) {
			y -= srch;
		}
		if ((anchor & 1) == 1) {
			x -= srcw >> 1;
		}
		if ((anchor & 2) == 2) {
			y -= srch >> 1;
		}
		g.setClip(x, y, srcw, srch);
		g.drawImage(img, x - srcx, y - srcy, 20);
		g.setClip(0, 0, 480, 800);
	}

	/**
	 * Opens the dialog. Yes makes 0 the default answer, and multi-line text is anchored top-left
	 * (20).
	 */
	public void setConfirm(String str, boolean Yes) {
		ShowConfirm = true;

		iSelConfirm = Yes ? 0 : 1;
		ConfirmTxt = str;
		errorTxtStrs = TextUtil.splitString(str, "|", 440);
		ConfirmAnchor = 20;
	}

	public void setConfirm(String str, boolean Yes,int anchor) {
		ShowConfirm = true;

		iSelConfirm = Yes ? 0 : 1;
		ConfirmTxt = str;
		errorTxtStrs = TextUtil.splitString(str, "|", 440);
		ConfirmAnchor = anchor;
	}

	/**
	 * Closes the dialog and removes its two touch areas.
	 */
	public void clearConfirm() {
		ShowConfirm = false;
		ConfirmTxt = "";
		GCanvas.ClearBtn(ConfirmBtnY);
		GCanvas.ClearBtn(ConfirmBtnN);
	}

	/**
	 * Updates the selection from keys, then clears all touch areas so only yes and no remain. It
	 * draws a panel lineHeight * lines + 90 tall centred on y 400: two lines at height 30 give 150
	 * px, from 325 to 475. Callers react to the Y/N codes in their own handlers.
	 */
	private void paintConfirm(Graphics g) {
		if (ShowConfirm) {
			switch (GCanvas.iKeyPress) {
			case -7:
				iSelConfirm = 1;
				break;
			case -6:
				iSelConfirm = 0;
				break;
			case -3:
			case -4:
			case 54:
			case 56:
				iSelConfirm = iSelConfirm == 0 ? 1 : 0;
				break;
			}
			GCanvas.ClearBtn();
			int TipH = TextUtil.lineHeight() * errorTxtStrs.length + 50 + 40;

			// While the shop is open, the whole screen is dimmed as well, and the panel is darker
			// with a border.
			if(gmain.openTealshop){
				Functions.fillRect(0, 0, 480, 800, 0, 50);
				Functions.fillRect(0, 400 - TipH / 2, 480, TipH, 0, gmain.openTealshop ? 90 : 75);
				GCanvas.g.setColor(16774236);
				GCanvas.g.drawRect(0, 400 - TipH / 2, 480, TipH);
			}else{
				Functions.fillRect(0, 400 - TipH / 2, 480, TipH, 0, 75);
			}

			g.setColor(16181684);
			int startY = 400 - TipH / 2 + 20 + errorOffsetY;
			for (int i = 0; i < errorTxtStrs.length; i++) {
				if (errorTxtStrs.length > 1) {
					TextUtil.drawStringWithBorder(errorTxtStrs[i],
							ConfirmAnchor == 17 ? 240 : 20, startY
									+ TextUtil.lineHeight() * i, ConfirmAnchor,
							16777215, 0);
				} else {
					TextUtil.drawStringWithBorder(errorTxtStrs[i], 240, startY
							+ TextUtil.lineHeight() * i, 17, 16777215, 0);

				}
			}

			if (binComman.loadRawTemp(4) != null) {
				Functions.drawPartImage(
						binComman.imgImageTemp,
						20,
						TipH / 2 + 400 - 10
						, 0,
						0, binComman.imgImageTemp.getWidth(), binComman.imgImageTemp.getHeight() / 2, 36);
				Functions.drawPartImage(
						binComman.imgImageTemp,
						460,
						TipH / 2 + 400 - 10,0, binComman.imgImageTemp.getHeight() / 2, binComman.imgImageTemp.getWidth(), binComman.imgImageTemp.getHeight() / 2, 40);
			} else {
				TextUtil.drawStringWithBorder("是", 20, TipH / 2 + 400 - 10, 36, 0xffffff, 0);
				TextUtil.drawStringWithBorder("否", 460, TipH / 2 + 400 - 10, 40, 0xffffff, 0);
			}
			GCanvas.AddOrUpdateBtn(ConfirmBtnY, 0,
					400,
					160, TipH / 2);
			GCanvas.AddOrUpdateBtn(ConfirmBtnN, 320, 400, 160, TipH / 2);
		}
	}

	/**
	 * Uses ui image 3 in mode 10, in mode 23, and in mode 203 entered from 10; ui image 2
	 * otherwise.
	 */
	public void drawBg(Graphics g) {
		if (mode != 10 && (mode != 203 || prevmode != 10)) {
			if (mode == 23) {
				binUi.loadRawTemp(3);
				g.drawImage(binUi.imgImageTemp, 0, 0, 20);
			} else {
				binUi.loadRawTemp(2);
				g.drawImage(binUi.imgImageTemp, 0, 0, 20);
			}
		} else {
			binUi.loadRawTemp(3);
			g.drawImage(binUi.imgImageTemp, 0, 0, 20);
		}
	}

	/**
	 * The order must match XiangqiConfig.ZhanjiItem. Level is shown 1-based out of 26, and the name
	 * lookup expects DWLevel to be a valid index.
	 */
	private void initZhanji() {
		ZhanjiValue = new String[XiangqiConfig.ZhanjiItem.length];
		ZhanjiValue[0] = gmain.getUnlockPJNum() + "局";
		ZhanjiValue[1] = gmain.NumWin + "次";
		ZhanjiValue[2] = gmain.NumPeace + "次";
		ZhanjiValue[3] = gmain.NumFailure + "次";
		ZhanjiValue[4] = gmain.NumUnlockCJ + "局";
		ZhanjiValue[5] = GameMain.DWLevel + 1 + "/26";
		ZhanjiValue[6] = XiangqiConfig.DWName[GameMain.DWLevel];
		ZhanjiValue[7] = GameMain.Tael + "";
		ZhanjiValue[8] = GameMain.Score + "";
	}

	public void setErrorOffsetY(int y) {
		errorOffsetY = y;
	}

	/**
	 * Timed message. The limit is set before setError(txt), so ShowError stays false. With ErrorId
	 * -1 and no image the time limit does not clear it; it stays until a press, which _paint turns
	 * into clearError.
	 */
	public void setError(String txt, int time) {
		errorCountMax = time;
		setError(txt);
		errorOffsetY = 0;
		GCanvas.ClearBtn();
		imgTipId = -1;
		ErrorId = -1;
		errorCount = 1;
	}

	/**
	 * Same as the timed form, but the caller picks ErrorId, e.g. ErrorWithHand for the pointing
	 * hand.
	 */
	public void setError(String txt, int time, final byte ErrId) {
		errorCountMax = time;
		setError(txt);
		errorOffsetY = 0;
		GCanvas.ClearBtn();
		imgTipId = -1;
		ErrorId = ErrId;
		errorCount = 1;
	}

	/**
	 * Floating message at (x, y), 30 px higher in mode 6 when VIEW_SIZE is 2. It rises 6 px per
	 * frame and clears itself at the time limit.
	 */
	public void setError(String txt, int time, final int x , final int y) {
		errorCountMax = time;
		setError(txt);
		errorOffsetY = 0;
		GCanvas.ClearBtn();
		imgTipId = -1;
		ErrorId = ErrorAuto;
		errorCount = 1;
		errorX = x;
		errorY = y;
		if(STA.VIEW_SIZE==2&&mode==6){
			errorY-=30;
		}
	}

	/**
	 * Image tip. paintError draws binEffect image ImgTipID + 3; tips 0 and 1 clear themselves at
	 * the time limit.
	 */
	public void setError(String txt, int time, int ImgTipID) {
		errorCountMax = time;
		errorOffsetY = 0;
		GCanvas.ClearBtn();
		imgTipId = ImgTipID;

		errorCount = 1;
		ErrorId = -1;
	}

	/**
	 * Sets and wraps the message at width 440, splitting on "|", and creates txtPHelp together
	 * with the container. ShowError is set only when no time limit is active (-1).
	 */
	public void setError(String txt) {
		errorOffsetY = 0;
		errorCount = 1;
		errorTxt = txt;
		if (txtCError == null) {
			txtCError = new TextContainer();
			txtPHelp = new TextPainter();
		}

		txtCError.setText(errorTxt);
		txtCError.setColor(15, 0xffffff);
		txtCError.splitByRect(440, 100, "|", "@", false);
		if (errorCountMax == -1) {
			ShowError = true;
		}
		imgTipId = -1;
	}

	/**
	 * Leaves errorCountMax at 10, so a later plain setError(txt) does not set ShowError.
	 */
	public void clearError() {
		errorCount = 0;
		errorTxtBytes = null;
		errorCountMax = 10;
		ShowError = false;
		GCanvas.ClearBtn(ErrorBtn);
	}

	/**
	 * Moves the banner queue on and shows the next string, if any.
	 */
	public void clearGet() {
		showGet = false;
		getCount = 240;
		getTxtIndex++;
		if (getTxtIndex < getTxts.length) {
			setGet(getTxts[getTxtIndex]);
		}
	}

	public void setGet(String[] s) {
		getTxts = s;
		getTxtIndex = 0;
		setGet(s[getTxtIndex]);
	}

	/**
	 * Shows one banner, split to width 200, starting 240 px right of centre.
	 */
	public void setGet(String str) {
		errorTxt = str;
		errorTxtBytes = Text.splitLines(errorTxt, 200, 6);
		getCount = 240;
		showGet = true;
	}

	/**
	 * The banner slides in from the right: OffsetX starts at 240 and drops by 10 each frame,
	 * arriving after 24 frames. The whole screen becomes key -6, so any press moves to the next
	 * banner. It draws at most two 32 px lines.
	 */
	private void paintGet(Graphics g) {
		if (showGet) {
			int OffsetX = getCount;
			int Yoffset = 2;
			int by = 380;
			int th = 400 - (errorTxtBytes[0] * 32 + Yoffset) / 2;
			Functions.fillRect(0, by, 480, 50, 0, 75);

			GCanvas.ClearBtn();
			GCanvas.AddOrUpdateBtn(-6, 0, 0, 480, 800);

			int l1 = th + Yoffset;
			if (errorTxtBytes[0] == 1) {
				g.setColor(0xffffff);
				g.drawString(errorTxt, OffsetX + 240, l1, 17);
			} else {
				int start = 0;
				// Line i starts after the lengths of the earlier lines and takes the next stored
				// length. The last line runs to the end of the text, and every end is limited to
				// the text length.
				for (int i = 0; (i < 2) && i < errorTxtBytes[0]; i++) {
					if (i == 0) {
						start = 0;
					} else {
						start += errorTxtBytes[i];
					}
					int end;
					if (i + 1 >= errorTxtBytes[0]) {
						end = errorTxt.length();
					} else {
						end = start + errorTxtBytes[i + 1];
					}
					if (end >= errorTxt.length()) {
						end = errorTxt.length();
					}
					g.setColor(0xffffff);
					g.drawString(errorTxt.substring(start, end), OffsetX + 240, l1 + i * 32, 17);
				}
			}
			getCount -= 10;
			if (getCount < 0) {
				getCount = 0;
			}

		}
	}

	/**
	 * Resumes game music when coming back to mode 6, otherwise menu music.
	 */
	private void resumeBGM() {
		if (prevmode == 6) {
			Sound.loopMusic(R.raw.bgm_game);
		} else {
			Sound.loopMusic(R.raw.bgm_splash);
		}
	}

	/**
	 * Draws the current message each frame. Image tips are used when imgTipId >= 0 and the image
	 * loads; ErrorAuto floats the text; anything else gets a dim centred panel, 180 px lower in
	 * mode 2. The whole screen is registered as ErrorBtn.
	 */
	private void paintError(Graphics g) {
		if (errorCount > 0) {

			if (imgTipId >= 0 && binEffect != null && binEffect.loadRawTemp(imgTipId + 3) != null) {
				// Tips 0 and 1 show a top band after 3 frames. Higher ids show a bottom band that
				// blinks (errorCount % 15 > 8), and id 3 adds the previous image below it.
				if (imgTipId < 2) {
					int height0 = 50;
					int by0 = 50;
					Functions.fillRect(0, by0, 480, height0, 0x000000, 80);
					if (errorCount > 3) {
						binEffect.loadRawTemp(imgTipId + 3);
						g.drawImage(binEffect.imgImageTemp, 240, by0 + 25, 3);
					}
				} else {
					int by1 = 660 - (imgTipId == 3 ? 11 : 0);
					Functions.fillRect(0, by1, 480, 54
							+ (imgTipId == 3 ? 54 : 0), 0x000000, 80);
					if (errorCount > 3 && errorCount % 15 > 8) {
						binEffect.loadRawTemp(imgTipId + 3);
						g.drawImage(binEffect.imgImageTemp, 240, by1 + 27, 3);

						if (imgTipId == 3) {
							binEffect.loadRawTemp((imgTipId + 3) - 1);
							g.drawImage(binEffect.imgImageTemp, 240, by1 + 27
									+ 54, 3);
						}
					}
				}
			} else {
				int Yoffset = 2;
				int th = TextUtil.lineHeight() * txtCError.getLines() + 40;
				int by = 400 - th / 2
						+ (mode == 2 ? 180 : 0);
				if(ErrorId == ErrorAuto){
					txtPHelp.drawText(txtCError, errorX,
							errorY - errorCount * 6, 17, true, 1, true, true,3, null);
				}else{
					Functions.fillRect(0, by, 480, th, 0, 75);
					by += 20;
					by += errorOffsetY;
					txtPHelp.drawText(txtCError, 240, by + Yoffset,
							17, true, 1, true, true,3, null);
				}
			}
			if (ErrorId == ErrorWithHand) {
				if (binTutorial == null) {
					binTutorial = Bin.getBin("tutorial", 24);
				}
				binComman.loadRawTemp(1);
				Functions.drawImage(binComman.imgImageTemp, 48 - iCount[errorCount / 2 % iCount.length] * 2, 570
						+ iCount[errorCount / 2 % iCount.length] * 2, 36, 6);
			}

			GCanvas.AddOrUpdateBtn(ErrorBtn, 0, 0, 480, 800);

			errorCount++;
			// Only image tips 0 and 1 and floating messages clear themselves, once errorCount
			// reaches errorCountMax.
			if (errorCountMax != -1 && errorCount >= errorCountMax &&
					((imgTipId >= 0 && imgTipId < 2)||ErrorId == ErrorAuto)) {
				clearError();
			}
		}
	}

	/**
	 * Draws a 1 px outline in outlineColor when it differs from the text colour.
	 */
	public static void drawDCStr(Graphics g, String str, int x, int y, int anchor, int outlineColor, int color) {
		// Four outline copies offset by 1 px in each direction are drawn before the main text.
		if (outlineColor != color) {
			g.setColor(outlineColor);
			g.drawString(str, x - 1, y, anchor);
			g.drawString(str, x + 1, y, anchor);
			g.drawString(str, x, y - 1, anchor);
			g.drawString(str, x, y + 1, anchor);
		}
		g.setColor(color);
		g.drawString(str, x, y, anchor);
	}

	/**
	 * Thread work by id. The think id asks gmain for its reply move, passing whether gmain.mode is
	 * 61.
	 */
	public static void runThread(int id) {
		switch (id) {
		case ThreadID_PC_THINK:
			gmain.s_ResponseMove_2(gmain.mode == 61);
			break;
		}
	}

	public void showNotify(long currentTime) {
		showNotify();
	}

	/**
	 * Resumes sound except in modes 26, 5 and 27, and clears touch areas so no stale press
	 * survives the pause.
	 */
	public void showNotify() {
		if (mode != 26 && mode != 5 &&
				mode != 27) {
			Sound.showNotify();
		}
		GCanvas.ClearBtn();
	}

	public void hideNotify() {
		Sound.hideNotify();
	}

	/**
	 * Tests the bit getKeyID(keyType) in the held-key mask; for example, key -6 maps to bit 12.
	 */
	public boolean haveDownKey(int keyType) {
		return (getKeyID(keyType) > -1 && ((GCanvas.KeyDownList >> getKeyID(keyType)) & 1) > 0);
	}

	public boolean havePressedKey(int keyType) {
		return (getKeyID(keyType) > -1 && ((GCanvas.KeyPressedList >> getKeyID(keyType)) & 1) > 0);
	}

	public boolean haveKey() {
		return (GCanvas.KeyDownList != 0);
	}

	/**
	 * Maps digit codes 50-59 to bits 0-9 and the fixed codes to bits 10-18. Unknown codes give -1,
	 * which the key tests treat as not pressed.
	 */
	public int getKeyID(int keyType) {
		int index = -1;
		if (keyType >= 50 && keyType <= 59) {
			index = keyType - 50;
			return index;
		}
		switch (keyType) {
		case -7:
			index = 13;
			break;
		case -6:
			index = 12;
			break;
		case -5:
			index = 14;
			break;
		case -4:
			index = 16;
			break;
		case -3:
			index = 15;
			break;
		case -2:
			index = 18;
			break;
		case -1:
			index = 17;
			break;
		case 60:
			index = 11;
			break;
		case 61:
			index = 10;
			break;
		}
		return index;
	}

	public void beginFight(OppUserInfo oppInfo) {
	}

	/**
	 * Scrolls word left by marqueeStep inside a clipped strip. It restarts at x 480 once the
	 * whole text has left the left edge. Scrolling pauses while an NPC is shown.
	 */
	public void drawMarquee(String word, int x, int y, int width, int height,
			int marqueeStep, int color) {
		GCanvas.g.setFont(GCanvas.font_large);
		GCanvas.g.setClip(x, y, width, height);
		GCanvas.g.setColor(color);
		// The fill is 480 px wide from x, but the clip keeps it inside the strip.
		Functions.fillRect(x, y, 480, height, 0, 70);
		GCanvas.g.drawString(word, marqueeX, (height - GCanvas.g.getFont().getHeight()) / 2
				+ y, 20);
		GCanvas.g.setClip(0, 0, 480, 800);
		if(gmain.NPCid<=0){
		marqueeX -= marqueeStep;
		if (marqueeX < -(GCanvas.font.stringWidth(word))) {
			marqueeX = 480;
		}
		}
	}

	@Override
	public void feeEnd(boolean isSuccess, int feeIndex) {
		GCanvas.enableSysPause(true);
		switch (feeIndex) {
		case 3:
			if (isSuccess) {
				GameMain.Tael += 4000;
			}
			if(prevmode == 24){
				gmain.openTealshop = false;
				setMode(24);
			}else{
				gmain.openTealshop = false;
				setMode(6);
				resumeBGM();
			}

			break;
		case 4:
			if (isSuccess) {
				GameMain.Tael += 10000;
			}
			if(prevmode == 24){
				gmain.openTealshop = false;

				setMode(24);
			}else{
				gmain.openTealshop = false;
				setMode(6);
				resumeBGM();
			}

			break;
		case 5:
			if (isSuccess) {
				GameMain.Tael += 20000;
			}
			if(prevmode == 24){
				gmain.openTealshop = false;
				setMode(24);
			}else{
				gmain.openTealshop = false;
				setMode(6);
				resumeBGM();
			}

			break;
		default:
			break;

		}

		gmain.saveData();
		// Item 1 sends gmain to its mode 9 on success and returns to mode 6 on failure.
		if(feeIndex == 1){
			if(isSuccess){
				gmain.setMode(9);
			}else{
				setMode(6);
			}
		}
		if(binSms!=null){
		binSms.dispose(true);
		binSms = null;
		}
	}

	@Override
	public void initSmsInfo(int status, int smsIndex , String text) {
		if (status == 12) {
			switch (smsIndex) {
			case 0:
				gmain.ZhaZiChance = 1;
				GameMain.Tael += 1000;
				break;
			case 1:
				gmain.ZhaZiChance++;
				setMode(6);
				gmain.setMode(9);
				break;
			case 3:
				GameMain.Tael += 4000;
				break;
			case 4:
				GameMain.Tael += 10000;
				break;
			case 5:
				GameMain.Tael += 20000;
				break;
			default:
				break;
			}
			gmain.saveData();
		}
		String s = status == 10
				? "\u9886\u53d6\u6e38\u620f\u5927\u793c\u5305\uff0c||\u518d\u70b9\u51fb1\u6b21\u786e\u5b9a\u5373\u53ef\u9886\u53d6\u3002"
				: text;
		fee.txtSms.setText(s);
		int fontTemp = 0;
		if (status == 1) {
			if (STA.VIEW_SIZE == 2) {
				if (smsIndex == 0) {
					fontTemp = 3;
				} else {
					fontTemp = 1;
				}
			} else {
				fontTemp = 2;
			}
		} else {
			fontTemp = 0;
		}
		// Wrap width is 420, or 400 for a non-zero item in status 1; the text is split on "|".
		fee.txtSms.splitByRect(420 - ((fee.smsIndex != 0 && fee.smsStatus == 1) ? 20 : 0),
				800,
				true, fontTemp, "|", null, false, false);
		if (status == 1) {
			// Status 1 restarts the SMS animation. In mode 2, count1 100 makes the menu behind it
			// appear in its finished state.
			iCountSms = 0;
			if (mode == 2) {
				count1 = 100;
			}
		}
		if (binSms == null) {
			binSms = Bin.getBin((STA.VIEW_SIZE == 2 ? "320/sms" : "sms"), GameMode);
		}
		if (status == 1) {
			if (smsIndex == 0) {
				fee.txtSms.setColor(7368816, 0);
			} else {
				fee.txtSms.setColor(10461087, 0);
			}
		} else {
			fee.txtSms.setColor(16777215, 0);
		}

	}

	@Override
	public void paintSms(int status, int smsIndex , String text) {
		if (!(smsIndex == 0 && status == 1)) {

			if (prevmode == 2) {
				paintMainMenu(GCanvas.g);
			}else if (prevmode == 10) {
				gmain.drawMapDW(GCanvas.g);
			}else if (prevmode == 22) {
				if (binPianju == null) {
					binPianju = Bin.getBin("pianju", 23);
				}
				gmain.drawPJSel(GCanvas.g);
			}else if (prevmode == 24) {
				gmain.drawPJIntro(GCanvas.g);
			}else {
				gmain._paint(GCanvas.g);
			}
		}
		if (STA.VIEW_SIZE == 2) {
			paintSmsMid(GCanvas.g, status, smsIndex);
		} else {
			paintSms(GCanvas.g, status, smsIndex);
		}
	}

	@Override
	public void paintJifen(int status, String text) {
	}

	@Override
	public void paintQQLogin(String text) {
	}

	@Override
	public void paintQQFriends(int status, String text) {
	}

	@Override
	public void paintQQChallenge(int status, String text) {
	}

	@Override
	public void paintQQGiveUp(int status, String text) {
	}

	@Override
	public void drawCell(int x, int y, int w, int h, int row, int col, boolean selected, int id, int data) {
	}

	@Override
	public void setQQFriend_ShowData() {
	}

	@Override
	public void backFight() {
		fee.backFight();
	}

	@Override
	public void toFight() {
		fee.backFight();
	}

	@Override
	public void enableSysPause(boolean enable) {
		GCanvas.enableSysPause(enable);
	}

	@Override
	public void uploadEnd(int type) {
		fee.uploadEnd(type);
	}

	@Override
	public int getMode() {
		return mode;
	}

	@Override
	public void backToMM() {
		if (mode != 201 && mode != 202) {
			setMode(C.MODE_LoadMM);
		} else {
			setMode(C.MODE_MAINMENU);
		}
	}

	@Override
	public void backToGM() {
		setMode(C.MODE_PLAY);
	}

	@Override
	public void onResult( boolean isSuccess, int sid) {
		GCanvas.enableSysPause(true);
		if (isSuccess) {
			fee.setSms(12, fee.smsIndex);
		} else {
			fee.setSms(11, fee.smsIndex);
		}
	}

	@Override
	public void paintUpload(int status, String name) {
		fee.paintUpload(status, name);
	}
}
