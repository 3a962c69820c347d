/*
 * Drives the pre-game screens from the shared GSPlay.mode value. _changeMode prepares resources on
 * entry, _paint draws the current mode each frame, and _leaveMode frees them on exit. The loading
 * screen advances cntLoading in steps of 5. Even steps hand work to a background Load thread, and
 * odd steps wait until that load's end flag is set; at 120 or more it switches to the start mode.
 * The logo sequence keeps its state in iLoading, which loadByThread also reads to choose its
 * loader.
 */
package st;

import com.dralatec.bin.Bin;
import com.dralatec.functions.Functions;
import com.dralatec.pub.Debug;
import com.dralatec.pub.GCanvas;
import com.dralatec.pub.Graphics;
import com.dralatec.pub.Image;
import com.dralatec.pub.Load;
import com.dralatec.pub.Sound;

public class PubCode {
	private static final int loadingW = 124;
	private static final int loadingH = 124;
	
	public static final int ImageOffset = 0;
	public static final int LoadingStep = 3;
	
	private Image imgSound;
	/**
	 * Doubles as the logo state in drawLogo (0, 10, 1, 20, 2) and as a phase flag: it becomes -1
	 * after the logo ends and -100 once loading completes.
	 */
	public static int iLoading = 0;
	public static String content = "";
	private static int loadByThread_FuncID = 0;
	/**
	 * True whenever no background load is pending. startLoadByThread clears it and
	 * stopLoadByThread sets it.
	 */
	private static boolean loadByThread_beEnd = true;
	public static boolean running = false;//线程是否已经启动
	public static boolean beQuit = false;//为真，则说明要求中断线程的执行
	
	private static Image imgLogo1, imgLogo2;
	private static GSPlay gs;
	private static Load loadfunc = null;
	public static Thread thread = null;

	private int[] loading_axis_0 = { 5898289, 2293861, 1835040, 4259920 };
	private int[] loading_axis_1 = { 5374004, 2424927, 2293796, 4259913 };
	private int[] loading_ctrl = { 360449, 360451, 372755, 340019, 340023, 340031, 602367, 1048575 };
	private int[] loading_other = { 3801145, 3932220, 5111869, 2752585, 2490440 };
	private int loading_Color = 12816;

	public PubCode ( GSPlay gamePlay ) {
		gs = gamePlay;
	}
	
	/**
	 * 模式初始化
	 */
	public void _changeMode() {
		switch (GSPlay.mode) {
		case C.MODE_SOUND:
			GCanvas.LoadRMS();
			if(GSPlay.binComman == null){
				GSPlay.binComman = Bin.getBin("comman", 3);
			}
			break;
		case C.MODE_LOADING:
			// cntLoading starts at -1, and -1 % 2 is -1 in Java. The first _loading step therefore
			// takes the odd branch, which does not wait, because no load is pending yet.
			count1 = count2 = 0;
			if (GSPlay.binLoading == null) 
				GSPlay.binLoading = Bin.getBin( "loading", 3 );
			
			// GSPlay.count1 starts even at -2, and _loading only starts or waits for loads on
			// frames where it is even.
			GSPlay.count1 = -2;
			cntLoading = -1;
			
			gs.initLoadingTip();
			break;
		default:
			break;
		}
	}
	
	private int count1 = 0, count2 = 0;
	public void _paint () {
		switch (GSPlay.mode) {
		case C.MODE_SOUND:
			gs.paintSoundAsk ( GCanvas.g );
			break;
		case C.MODE_SPLASH:
			paintSplash();
			break;
		case C.MODE_LOADING:
			paintLoad( GCanvas.g );
			break;
		}
	}
	
	public void _leaveMode() {
		// Keyed on the mode being left. binComman is released together with binSound, but only
		// when binSound was loaded.
		switch (GSPlay.prevmode) {
		case C.MODE_SOUND:
			imgSound = null;
			if(GSPlay.binSound != null){
				GSPlay.binSound.dispose(true);
				GSPlay.binSound = null;
				GSPlay.binComman.dispose(true);
				GSPlay.binComman = null;
			}
			break;
		}
	}
	
	private void paintLoad( Graphics g ) {
		// While the instance count1 is negative, the frame is only cleared. Otherwise the loading
		// bar is drawn and one loading step runs.
		if ( count1 < 0 ) {
			GCanvas.clearScreen ( 0 );
			count1 ++;
		} else {
			GSPlay.drawLoading (g, false );
			_loading();
		}
	}
	
	public static void paintSysPause(){
		// Dims the whole screen with black at alpha 80 before the pause image is drawn over it.
		Functions.fillRect( 0, 0, GCanvas.Width, GCanvas.Height, 0x000000, 80 );
		if(GSPlay.binComman == null){
			GSPlay.binComman = Bin.getBin("comman", 11);
		}
		GSPlay.binComman.loadRawTemp( 3 );
		
		/////// 暂停动画
		if ( STA.VIEW_SIZE == 2 && GSPlay.mode != C.MODE_PLAY ) {
			GCanvas.g.drawRegion( GSPlay.binComman.imgImageTemp, 0, 0, 
					GSPlay.binComman.imgImageTemp.getWidth(), GSPlay.binComman.imgImageTemp.getHeight(), 
					0, 240, 400, 3, 
					STA.scaleY * 2.0f, STA.scaleX * 2.0f );
		} else {
			GCanvas.g.drawImage( GSPlay.binComman.imgImageTemp, 240, 400, 
					3 );
		}
		
		// Existing buttons are cleared, so a single full-screen button with code -6 is the only
		// touch target while paused.
		GCanvas.ClearBtn();	
		GCanvas.AddOrUpdateBtn( -6, 0, 0, GCanvas.Width, GCanvas.Height );
	}
	
	private void paintSplash () {
		GCanvas.clearScreen ( 0x00ffffff );
		
		GCanvas.g.setColor ( 0x000000 );
		boolean bend = true;
		// Draws an 11 by 7 grid of 16-pixel cells. Each cell's side is c + r + 19 - count2,
		// clamped to 16 and centered in the cell, so cells nearest the top-left shrink first.
		for ( int c = 0; c < 11; c++ )
			for ( int r = 0; r < 7; r++ ) {
				int w = c + r + 16 - count2 + 3; 
				int h = c + r + 16 - count2 + 3; 
				if ( w < 0 || h < 0 ) continue;
				if ( w > 16 ) w = 16;
				if ( h > 16 ) h = 16;
				
				// + binds tighter than >>, so this is (16 - w) >> 1. For example, cell (0,0) at
				// count2 10 has w 9 and is offset 3 pixels.
				int x = c * 16 + ( 16 - w >> 1 );
				int y = r * 16 + ( 16 - h >> 1 );
				GCanvas.g.fillRect( x, y, w, h );
				bend = false;
			}
		// At count2 35 the last cell (10,6) has side 0 but still counts as drawn. At 36 every side
		// is negative, bend stays true and the start mode is set.
		count2 ++;	
		if ( bend )	gs.setMode( C.MODE_START );
	}
	
	private void paintSound( Graphics g ) {
		GCanvas.clearScreen ( 0 );
		
		switch ( GCanvas.iKeyPress ) {
		case -7:
			gs.soundShortGain = 0;
			GCanvas.soundGain = 0;
			Sound.setSoundGain( GCanvas.soundGain, gs.soundShortGain );
			gs.setMode( C.MODE_LOADING );
			break;
		case -6:
		case -5:
		case 55:
			if ( GCanvas.soundGain <= 0 ) GCanvas.soundGain = 40;
			if ( gs.soundShortGain <= 0 ) gs.soundShortGain = 40;
			Sound.setSoundGain( GCanvas.soundGain, gs.soundShortGain );
			gs.setMode( C.MODE_LOADING );
			break;
		}
		
		if ( imgSound == null ) {
			try {
				Bin binTmp = Bin.getBin( "sound", 3 );
				imgSound = binTmp.loadRawTemp( 2 );
				binTmp.clearCache();
				System.gc();
			} catch ( Exception err ) {
				Debug.print( "err @ create sound pic : " + err.getMessage() );
			}
		}
		g.drawImage( imgSound, 240, 400, 33 );
		g.setColor ( 0xffffff );
		g.drawString( "开启声音？", 240, 405, 17 );
		GSPlay.drawOKBtn( "是", 0xffffff );
		GSPlay.drawBackBtn( "否", 0xffffff );
	}
	
	public static void StopThread() {
		// Only raises beQuit; the running thread has to check it and stop by itself. Nothing
		// happens when thread is null.
		if (thread != null) {
			beQuit = true;//要中断线程
		}
	}
	
	public static void startLoadByThread( int funcID ){
		loadByThread_FuncID = funcID;
		// The end flag is cleared before the thread starts, so getBeEnd reports the load as
		// pending from this call on.
		loadByThread_beEnd = false;
		loadfunc = new Load();
		new Thread( loadfunc ).start();
	}
	
	public static void stopLoadByThread () {
		loadByThread_beEnd = true;
		loadByThread_FuncID = -1;
		loadfunc = null;
	}
	
	public static boolean getBeEnd() {
		return loadByThread_beEnd;
	}
	
	/**
	 * 线程中的加载函数
	 */
	public static final synchronized void loadByThread() {
		// Being static synchronized, calls serialize on the PubCode class lock, so two threads
		// never run this body at once. Any iLoading of -1 or above, including the logo states,
		// runs gs._loading with the stored function id. At -100, after loading has finished,
		// GSPlay.runThread is used instead.
		if ( iLoading >= -1 ) {
			try {
				gs._loading( loadByThread_FuncID );
			} catch ( Exception err ) {
				Debug.print( "loading err in loadByThread!!!" + err.getMessage() );
			}
		} else {
			GSPlay.runThread ( loadByThread_FuncID );
		}
	}

	
	private static int cntLoading = 0;
	private static void _loading() {
		// Trace on even frames starting from cntLoading -1. -1 is odd and waits only if a load is
		// pending, then becomes 4. 4 starts load 4 and becomes 9. 9 returns early, without
		// advancing, until that load ends. As a result, loads 4, 14, ..., 114 each finish before
		// the next one starts.
		if ( GSPlay.count1 % 2 == 0 ) {
			try {
				if ( cntLoading % 2 == 0 ) {
					startLoadByThread( cntLoading );
				} else if ( loadByThread_beEnd == false ) {
					return;
				}
			} catch ( Exception e ) {
				Debug.print( "loading err:", e.getMessage() );
			}
		}
		
		// cntLoading first reaches 124 on the step after 119. That step also starts load 124
		// before the start mode is set and iLoading becomes -100.
		if ( cntLoading >= 120 ) {
			gs.setMode ( C.MODE_START );
			PubCode.iLoading = -100;
		}

		if ( GSPlay.count1 % 2 == 0 )
			cntLoading += 5;
	}

	/**
	 * 显示标志
	 */
	public static void drawLogo() {
		// Exceptions from loading or drawing the logo are logged with the current iLoading and
		// swallowed, so a later call runs the sequence again from the same state.
		try {
			drawLogo_CMCC_MOSUN();
		} catch ( Exception ex ) {
			Debug.print( "Loading Err @ " + iLoading );
			Debug.print( ex );
		}
	}
	
	/**
	 * 显示LOGO
	 * @throws Exception
	 */
	private static void drawLogo_CMCC_MOSUN () throws Exception {
		if ( imgLogo1 == null ) {
			Bin binLogo = Bin.getBin( "lg", 0 );
			imgLogo1 = binLogo.loadRawTemp( 0 );
			imgLogo2 = binLogo.loadRawTemp( 1 );
		}
		
		GCanvas.clearScreen ( 0x00ffffff );

		GCanvas.drawPartImage( imgLogo1, 182, 219, 0, 0, 116, 77 );
		GCanvas.drawPartImage( imgLogo1, 0, 515, 116, 0, 61, 77 );
			
		// Per-frame state machine. 0 goes to 10, and 10 sets count1 to 5 and goes to 1. State 1
		// counts count1 down and moves to 20 once it drops below 0, six frames after 5. 20 goes to
		// 2, and 2 counts count2 up until it equals 10. It then frees both images and enters
		// loading mode with iLoading -1.
		switch ( iLoading ) {
		case 0:
			iLoading = 10;
			break;
		case 1:
			GCanvas.g.drawImage ( imgLogo2, ImageOffset, 526, 20 );
			GSPlay.count1 --;
			if ( GSPlay.count1 < 0 ) iLoading = 20;
			break;
		case 2:
			GCanvas.g.drawImage ( imgLogo2, ImageOffset, 526, 20 );
			GSPlay.count2 ++;
			if ( GSPlay.count2 == 10 ) {
				imgLogo1 = imgLogo2 = null;
				System.gc();
				gs.setMode( C.MODE_LOADING );
				iLoading = -1;
			}
			break;
		case 10:
			GSPlay.count1 = 5;
			iLoading = 1;
			break;
		case 20:
			GCanvas.g.drawImage ( imgLogo2, ImageOffset, 526, 20 );
			iLoading = 2;
			break;
		}
	}
	
	/**
	 * 显示LOGO
	 * @throws Exception
	 */
	private static void drawLogo_CUTC_MOSUN () throws Exception {
		if ( imgLogo1 == null ) {
			Bin binLogo = Bin.getBin( "lg", 0 );
			imgLogo1 = binLogo.loadRawTemp( 0 );
			imgLogo2 = binLogo.loadRawTemp( 1 );
		}
		
		GCanvas.clearScreen ( 0x00ffffff );
		
		if ( iLoading < 10 ) {
			GCanvas.g.drawImage ( imgLogo1, 240, 400, 3 );
		} else if ( iLoading < 15 ) {
			GCanvas.g.drawImage ( imgLogo2, GSPlay.count1 * 240 / 5 + 240, 400, 3 );
			GSPlay.count1 --;
		} else if ( iLoading < 20 ) {
			GCanvas.g.drawImage ( imgLogo2, 240, 400, 3 );
		} else {
			GCanvas.g.drawImage ( imgLogo2, 240, 400, 3 );
			GSPlay.count2 ++;
			if ( GSPlay.count2 == 10 ) {
				imgLogo1 = imgLogo2 = null;
				System.gc();
				gs.setMode( C.MODE_LOADING );
				iLoading = -1;
			}
		}
		
		iLoading ++;
		if ( iLoading == 4 )
			GSPlay.count1 = 5;
	}
	
	
	/**
	 * 显示LOGO
	 * @throws Exception
	 */
	private static void drawLogo_CMCC_FLD () throws Exception {
		
		if ( imgLogo1 == null ) {
			Bin binLogo = Bin.getBin( "lg", 0 );
			imgLogo1 = binLogo.loadRawTemp( 0 );
			imgLogo2 = binLogo.loadRawTemp( 1 );
		}
		
		GCanvas.clearScreen ( 0x00ffffff );
		
		GCanvas.drawPartImage ( imgLogo1, 182, 219, 0, 0, 116, 77 );
		GCanvas.drawPartImage ( imgLogo1, 0, 515, 116, 0, 61, 77 );
		
		switch ( iLoading ) {
		case 0:
			iLoading = 10;
			break;
		case 1:
			//抖动
			if ( GSPlay.count1 % 2 == 0 ) {
				GCanvas.g.drawImage ( imgLogo2, ImageOffset, 526, 20 );
			}
			
			GSPlay.count1 --;
			if ( GSPlay.count1 < 0 ) iLoading = 20;
			break;
		case 2:
			GCanvas.g.drawImage ( imgLogo2, ImageOffset, 526, 20 );
			GSPlay.count2 ++;
			if ( GSPlay.count2 == 10 ) {
				imgLogo1 = imgLogo2 = null;
				System.gc();
				gs.setMode( C.MODE_LOADING );
				iLoading = -1;
			}
			break;
		case 10:
			GSPlay.count1 = 5;
			iLoading = 1;
			break;
		case 20:
			GCanvas.g.drawImage ( imgLogo2, ImageOffset, 526, 20 );
			iLoading = 2;
			break;
		}
	}
	
	/**
	 * 显示LOGO
	 * @throws Exception
	 */
	private static void drawLogo_CUTC_FLD () throws Exception {
		
		if ( imgLogo1 == null ) {
			Bin binLogo = Bin.getBin( "lg", 0 );
			imgLogo1 = binLogo.loadRawTemp( 0 );
			imgLogo2 = binLogo.loadRawTemp( 1 );
		}
		
		GCanvas.clearScreen ( 0x00ffffff );
		
		if ( iLoading < 10 ) {
			GCanvas.g.drawImage ( imgLogo1, 240, 400, 3 );
		} else if ( iLoading < 15 ) {

			if ( GSPlay.count1 % 2 == 0 ) {
				GCanvas.g.drawImage ( imgLogo2, 240, 400, 3 );
			}
			
			GSPlay.count1 --;
		} else if ( iLoading < 20 ) {
			GCanvas.g.drawImage ( imgLogo2, 240, 400, 3 );
		} else {
			GCanvas.g.drawImage ( imgLogo2, 240, 400, 3 );
			GSPlay.count2 ++;
			if ( GSPlay.count2 == 10 ) {
				imgLogo1 = imgLogo2 = null;
				System.gc();
				gs.setMode( C.MODE_LOADING );
				iLoading = -1;
			}
		}
		
		iLoading ++;
		if ( iLoading == 4 )
			GSPlay.count1 = 5;
	}
	
	/**
	 * 显示LOGO
	 */
	private static void drawLogo_SamSung () throws Exception {
		
		if ( imgLogo2 == null ) {
			Bin binLogo = Bin.getBin( "lg", 0 );
			imgLogo1 = binLogo.loadRawTemp( 0 );
			imgLogo2 = binLogo.loadRawTemp( 1 );
		}
		
		GCanvas.clearScreen ( 0x00ffffff );
		
		switch ( iLoading ) {
		case 0:
			iLoading = 10;
			break;
		case 1:
			GCanvas.g.drawImage ( imgLogo2, GSPlay.count1 * 240 / 5 + 240, 400, 3 );
			GSPlay.count1 --;
			if ( GSPlay.count1 < 0 ) iLoading = 20;
			break;
		case 2:
			GCanvas.g.drawImage ( imgLogo2, 240, 400, 3 );
			GSPlay.count2 ++;
			if ( GSPlay.count2 == 10 ) {
				imgLogo1 = imgLogo2 = null;
				System.gc();
				gs.setMode( C.MODE_LOADING );
				iLoading = -1;
			}
			break;
		case 10:
			GSPlay.count1 = 5;
			iLoading = 1;
			break;
		case 20:
			GCanvas.g.drawImage ( imgLogo2, 240, 400, 3 );
			iLoading = 2;
			break;
		}
	}
	
	
}
