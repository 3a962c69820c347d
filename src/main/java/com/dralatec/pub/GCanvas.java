/*
 * Hosts a fixed 480 by 800 game screen on an Android View and connects platform input, timing,
 * storage and sensors to the GSPlay object gs. Once a RefreshHandler message arrives, run reposts
 * it 50 ms later until Quit, and the view is then invalidated; onDraw calls _paint, which advances
 * gs by one frame into an offscreen image and scales that image onto the view. Touch and key
 * callbacks write shared static fields (pointer position, iKey values, key bitmasks) and hit-test
 * a table of registered button rectangles. _paint reads that input and resets it after each frame.
 * Save data is a 1897-byte array kept in SharedPreferences as comma-separated numbers.
 */
package com.dralatec.pub;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.Context;
import android.content.DialogInterface;
import android.content.SharedPreferences;
import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.drawable.BitmapDrawable;
import android.hardware.Sensor;
import android.hardware.SensorEvent;
import android.hardware.SensorEventListener;
import android.hardware.SensorManager;
import android.os.Handler;
import android.os.Message;
import android.os.Vibrator;
import android.util.AttributeSet;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.SurfaceHolder;
import android.view.View;

import java.io.DataInputStream;
import java.util.Random;

import st.Config;
import st.GSPlay;
import st.PubCode;
import st.STA;

/**
 * Most state is static, so the last GCanvas built owns the shared offscreen image, button table
 * and key state that the static helpers use.
 */
public class GCanvas extends View implements SensorEventListener,
		SurfaceHolder.Callback, Runnable {
	// set game window size / 设置GAME的窗体尺寸
	public static final int Width = 480;
	/**
	 * Logical size of the offscreen image that the game draws into; onDraw scales it by STA.scaleX
	 * and STA.scaleY to fit the view.
	 */
	public static final int Height = 800;

	public static final int LineHeight = 30;

	/**
	 * Size of each parallel button array. The Add methods fill only slots 1 to 899, while the
	 * clear and hit-test loops also cover slot 0.
	 */
	private static final int MaxNumberButton = 900;
	/**
	 * Bitmasks indexed by the bit number that gs.getKeyID returns. KeyList collects key-down bits
	 * until the next frame, KeyPressedList is that frame's snapshot, KeyDownList holds a bit until
	 * its matching KeyUpList bit is processed.
	 */
	public static int KeyList = 0;
	public static int KeyDownList = 0;
	public static int KeyPressedList = 0;
	public static int KeyUpList = 0;

	/**
	 * Canvas backed by the offscreen image's bitmap; g draws through it unless onDraw points g at
	 * the view canvas.
	 */
	public static Canvas mCanvas = null;

	/**
	 * Delay in milliseconds between refresh messages, which gives about 20 frames per second when
	 * each frame finishes in time.
	 */
	private static final long TimerTick = 50;
	private Context context = null;
	private int w = 0;
	private int h = 0;
	private RefreshHandler mRedrawHandler = new RefreshHandler();
	private Image image = null;
	public static Matrix mMatrix;
	public final static String phoneBrand = "Google";
	public final static String phoneType = "GPhone";
	public static Graphics g = null;

	public static void drawPartImage(Image img, int posx, int posy, int srcx,
			int srcy, int srcw, int srch) {
		// Draws only the source rectangle (srcx, srcy, srcw, srch) with no rotation or flip
		// (transform 0) and anchor 20 at (posx, posy).
		g.drawRegion(img, srcx, srcy, srcw, srch, 0, posx, posy, 20);
	}

	public static void clearScreen(int bgcolor) {
		g.setColor(bgcolor);
		g.fillRect(0, 0, Width, Height);
	}

	public static void drawRotateFlipOld(Image img, int x, int y, int anchor,
			int rf) {
		int w = img.getWidth();
		int h = img.getHeight();
		int dx = x;
		int dy = y;

		// Mask 0x0D keeps the horizontal anchor bits: bit 1 centres and bit 8 right-aligns. For
		// example, a 40-pixel-wide image with anchor 1 at x = 100 is drawn from dx = 80.
		switch (anchor & 0x0D) {
		case 1:
			dx -= (w >> 1);
			break;
		case 8:
			dx -= w;
			break;
		default:
			break;
		}
		// Mask 0x32 keeps the vertical anchor bits: bit 2 centres and bit 32 bottom-aligns, using
		// the image height in the same way.
		switch (anchor & 0x32) {
		case 2:
			dy -= (h >> 1);
			break;
		case 32:
			dy -= h;
			break;
		}

		int scaleX = 1;
		// Transforms 1, 2, 4 and 7 add a horizontal mirror. The switch below adds the rotation, so
		// for example rf 1 is a 180-degree turn plus a mirror.
		if ((rf == 2) || (rf == 1) || (rf == 4) || (rf == 7))
			scaleX = -1;

		int degree = 0;
		switch (rf) {
		case 0:
		case 2:
			degree = 0;
			break;
		case 1:
		case 3:
			degree = 180;
			break;
		case 4:
		case 6:
			degree = 270;
			break;
		case 5:
		case 7:
			degree = 90;
			break;
		}

		// One static Matrix is reused and reset for every call, so this method must not run on two
		// threads at once.
		if (matrix == null)
			matrix = new Matrix();
		matrix.reset();
		matrix.postRotate(degree);
		matrix.postScale(scaleX, 1.0f);
		// createBitmap builds a new transformed copy of the whole image on every call before it is
		// drawn to mCanvas.
		Bitmap bm = Bitmap.createBitmap(img.getBitMap(), 0, 0, w, h, matrix,
				true);
		mCanvas.drawBitmap(bm, dx, dy, null);
	}

	private static Matrix matrix = null;

	/**
	 * Sends the whole image to g.drawRegion with rf as the transform; drawing lands on whichever
	 * canvas g currently targets.
	 */
	public static void drawRotateFlip(Image img, int x, int y, int anchor, int rf) {
		g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), rf, x, y,
				anchor);
	}

	public static void drawRotateFlip(Image img, int x, int y, int rf) {
		// Uses anchor 20, the same anchor that drawPartImage passes.
		drawRotateFlip(img, x, y, 20, rf);
	}

	public static void drawFlipHORIZONTAL(Image img, int x, int y, int anchor) {
		drawRotateFlip(img, x, y, anchor, 2);
	}

	public static void drawFlipVERTICAL(Image img, int x, int y, int anchor) {
		drawRotateFlip(img, x, y, anchor, 1);
	}

	public final static Font font_large = new Font(30);
	public final static Font font_medium = new Font(24);
	public final static Font font_Small = new Font(18);
	/**
	 * Current font. _paint applies it to g before every frame, and initGCanvas uses its height as
	 * the text size of the shared Paint p.
	 */
	public static Font font = font_large;

	// touch and mouse
	public static boolean ispointer = false;
	public static int downX;
	public static int downY;
	public static int upX;
	public static int upY;
	public static int moveX;
	public static int moveY;
	/**
	 * Touch phase flags. Exactly one of them is set by each handled touch action, and none of the
	 * shown code clears them between frames.
	 */
	public static boolean actionDown = false;
	public static boolean actionMove = false;
	public static boolean actionUp = false;
	public static int PointerX;
	public static int PointerY;

	/**
	 * iKeyDown, iKeyUp and iKeyPress hold either a raw key code or a button id from the table.
	 * UI.KEY_NONE means nothing is pending. iKeyRepeat counts frames since the last press.
	 */
	public static int iKeyPress;
	public static int iKeyDown;
	public static int iKeyUp;
	public static int iKeyRepeat;

	public static int iKeyList = 0;
	private static int iKey;
	private static int cmdKey = UI.KEY_NONE;
	private static SharedPreferences recordstore = null;

	private static BitmapDrawable drawable = null;
	private static Random rand;

	public static int soundGain = 100; // Sound Gain
	public static int shortSoundGain; // Sound Gain
	private static byte[] rms = null;

	public static String sbtnBack = null;
	public static String sbtnOK = null;

	private static Resources res = null;

	private Thread theThread = null;

	private static Activity activity = null;

	SurfaceHolder holder;

	private boolean haveThread = false;
	public static boolean bPause;
	private static boolean bSysPause;
	private static boolean bSelfPause;
	private static boolean bQuit;
	private static boolean bLoop;
	public static Canvas canvas;

	/**
	 * Parallel arrays of button rectangles in view pixels, one entry per slot; btnID holds
	 * UI.KEY_NONE for a free slot.
	 */
	private static short btnX[], btnY[], btnW[], btnH[];
	private static int btnID[];

	public static GSPlay gs;

	public static SoundPlayer curPlayer;

	public static long time1 = 0, time2 = 0;
	public static long time = 2;

	public long starttime = 0;

	private SensorManager sensorManager;
	private Sensor sensor;
	private long lastUpdateTime;
	private float lastX, lastY, lastZ;
	/**
	 * Shake threshold compared against the scaled acceleration-change rate computed in
	 * onSensorChanged.
	 */
	private static final int SPEED_THRESHOLD = 4000;
	/**
	 * Sensor events that arrive less than this many milliseconds after the last accepted one are
	 * ignored.
	 */
	private static final int UPDATE_INTERVAL_TIME = 28;
	private OnShakeListener onShakeListener;

	// 手机震动有关的变量
	public static boolean bEnableVibra = false;
	private static Vibrator vibrator;

	public GCanvas(Context c) {
		super(c);
		context = c;
		initGCanvas();
	}

	public GCanvas(Context context, AttributeSet attrs) {
		super(context, attrs);
		this.context = context;

		initGCanvas();
	}

	public GCanvas(Context context, AttributeSet attrs, int defStyle) {
		super(context, attrs, defStyle);
		this.context = context;
		initGCanvas();
	}

	@Override
	protected void onSizeChanged(int w, int h, int oldw, int oldh) {
		// Stores the view size; the scaling in onDraw uses STA.scaleX and STA.scaleY rather than
		// these fields.
		this.w = w;
		this.h = h;
	}

	public void setActivity(Activity act) {
		activity = act;
	}

	public static boolean needFillScreen() {
		// Returns false in only one game state. In that state onDraw draws straight onto the view
		// canvas without scaling, and the button and pointIn methods keep coordinates unscaled.
		boolean needFillScreen = true;
		// 特定计费短信界面时不铺满屏幕
		if (GSPlay.modeForChange == 203 && GSPlay.fee.smsStatus == 1&&GSPlay.fee.smsIndex==0) {
			needFillScreen = false;
		}
		return needFillScreen;
	}

	@Override
	public void onDraw(Canvas canvas) {
		super.onDraw(canvas);

		if (Config.AUTO_SCALE_TO_FILL_SCREEN) {
			// In this branch g is not re-pointed first, so it draws on whatever canvas it holds,
			// normally mCanvas from initGCanvas.
			_paint();
			
			mMatrix.reset();
			mMatrix.postScale(STA.scaleX, STA.scaleY);
			
			canvas.drawBitmap(image.getBitMap(), mMatrix, p);
		} else if (needFillScreen()) {
			g.setCanvas(mCanvas);
			_paint();

			mMatrix.reset();
			
			// In mode 6 the vertical scale also uses scaleX, which keeps the aspect ratio uniform.
			// AddOrUpdateBtn applies the same rule so that touches line up with the drawing.
			mMatrix.postScale(STA.scaleX, (GSPlay.mode==6)?STA.scaleX:STA.scaleY);
			
			canvas.drawBitmap(image.getBitMap(), mMatrix, p);
		} else {
			// Draws unscaled directly on the view canvas, then detaches g so it does not keep a
			// canvas that is valid only during this onDraw call.
			g.setCanvas(canvas);
			_paint();
			g.setCanvas(null);
		}
	}

	// 退出游戏的对话框。
	public void dialog() {
		// Builds the dialog on STA.sta. Confirming finishes that activity, and cancelling only
		// dismisses the dialog.
		AlertDialog.Builder builder = new AlertDialog.Builder(STA.sta);
		builder.setMessage("确定要退出吗?");
		builder.setTitle("提示");
		builder.setPositiveButton("确认",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
						STA.sta.finish();
					}
				});
		builder.setNegativeButton("取消",
				new android.content.DialogInterface.OnClickListener() {
					public void onClick(DialogInterface dialog, int which) {
						dialog.dismiss();
					}
				});
		builder.create().show();
	}

	public boolean onKeyDown(int keyCode, KeyEvent event) {
		boolean result;
		// Back shows the exit dialog and consumes the event without reaching keyDown or the game.
		// Its key-up still goes through keyRelease.
		if (keyCode == KeyEvent.KEYCODE_BACK) {
			this.dialog();
			result = true;
		} else {
			keyDown(keyCode);
			result = super.onKeyDown(keyCode, event);
		}
		return result;
	}

	public boolean onKeyUp(int keyCode, KeyEvent event) {
		keyRelease(keyCode);
		return super.onKeyUp(keyCode, event);
	}

	public void onWindowFocusChanged(boolean hasWindowFocus) {
		// Losing focus pauses the game. Resuming happens only through continueGame, either from
		// the pause screen in _paint or from enableSysPause.
		if (!hasWindowFocus)
			hideNotify();
		super.onWindowFocusChanged(hasWindowFocus);
	}

	public boolean onTouchEvent(MotionEvent event) {

		boolean result = true;

		// getAction is compared unmasked, so actions that carry a pointer index, such as a second
		// finger, fall through to the View default handler.
		if (event.getAction() == MotionEvent.ACTION_DOWN) {
			// The game and button hit-test run before the shared down fields are updated.
			pointerPressed((int) event.getX(), (int) event.getY());

			actionMove = false;
			actionUp = false;
			downX = (int) event.getX();
			downY = (int) event.getY();
			actionDown = true;

		} else if (event.getAction() == MotionEvent.ACTION_MOVE) {
			pointerDragged((int) event.getX(), (int) event.getY());
			actionMove = true;
			actionDown = false;
			moveX = (int) event.getX();
			moveY = (int) event.getY();
		} else if (event.getAction() == MotionEvent.ACTION_UP
				|| event.getAction() == MotionEvent.ACTION_CANCEL) {
			pointerReleased((int) event.getX(), (int) event.getY());
			upX = (int) event.getX();
			upY = (int) event.getY();
			actionDown = false;
			actionMove = false;
			actionUp = true;
		} else {
			result = super.onTouchEvent(event);
		}

		return result;

	}

	private void keyDown(int keyCode) {
		iKey = keyCode;
		iKeyDown = keyCode;
		iKeyRepeat = 0;
		// gs receives the raw code first. Then, if gs maps it to a bit index of 0 or more, the bit
		// is set in both KeyList and KeyDownList.
		gs._keyPressed(keyCode);
		int key = gs.getKeyID(keyCode);
		if (key > -1) {
			KeyList |= (1 << key);
			KeyDownList |= (1 << key);
		}
	}

	private void keyRelease(int keyCode) {
		iKeyUp = keyCode;
		gs._keyReleased(keyCode);
		int key = gs.getKeyID(keyCode);
		if (key > -1) {
			// Only KeyUpList is set here; _paint clears the matching KeyDownList bit after the
			// next frame is painted.
			KeyUpList |= (1 << key);
		}
	}

	public static void ClearBtn() {
		for (int b = 0; b < MaxNumberButton; b++) {
			// UI.KEY_NONE marks an empty slot or "no key" across all of these fields.
			btnID[b] = UI.KEY_NONE;
		}
		// Besides freeing every slot, this also drops any pending press and the down and pressed
		// masks. KeyList, KeyUpList and iKeyUp are left as they are.
		iKeyDown = UI.KEY_NONE;
		iKeyPress = UI.KEY_NONE;
		KeyDownList = 0;
		KeyPressedList = 0;
	}

	public static void ClearBtnAreas() {
		for (int b = 0; b < MaxNumberButton; b++) {
			btnID[b] = UI.KEY_NONE;
		}
	}

	/**
	 * Frees only the first slot that holds this id.
	 */
	public static void ClearBtn(int id) {
		for (int b = 0; b < MaxNumberButton; b++)
			if (btnID[b] == id) {
				btnID[b] = UI.KEY_NONE;
				break;
			}
	}

	protected void pointerPressed(int px, int py) {
		gs._pointerPressed(px, py);

		// Every press restarts the repeat counter and resets iKey to UI.KEY_NONE, so a touch
		// outside all buttons cancels any pending key.
		iKeyRepeat = 0;
		PointerX = px;
		PointerY = py;
		iKey = UI.KEY_NONE;
		iKeyDown = UI.KEY_NONE;
		for (int b = 0; b < MaxNumberButton; b++) {
			if (btnID[b] != UI.KEY_NONE) {
				// Edges are inclusive here, so a 10-pixel-wide button at x 0 accepts px 0 to 10.
				// The loop stops at the lowest matching slot.
				if (px >= btnX[b] && py >= btnY[b]
						&& px <= btnX[b] + btnW[b] && py <= btnY[b] + btnH[b]) {
					iKey = btnID[b];
					iKeyDown = btnID[b];
					break;
				}
			}
		}
	}

	protected void pointerDragged(int px, int py) {
		gs._pointerMoved(px, py);
		PointerX = px;
		PointerY = py;
	}

	protected void pointerReleased(int px, int py) {
		gs._pointerReleased(px, py);
		// No break, so when rectangles overlap the highest matching slot sets iKeyUp. A release
		// outside every button leaves iKeyUp unchanged.
		for (int b = 0; b < MaxNumberButton; b++) {
			if (btnID[b] != UI.KEY_NONE) {
				if (px >= btnX[b] && py >= btnY[b]
						&& px <= btnX[b] + btnW[b] && py <= btnY[b] + btnH[b]) {
					iKeyUp = btnID[b];
				}
			}
		}
	}

	// 已存在的按钮只更新位置，并不移除
	public static int AddOrUpdateBtn(int id, int x, int y, int w, int h) {
		int availableSlot = -2;
		// Scales logical coordinates into view pixels to match the touch coordinates, using the
		// same uniform scaleX rule for mode 6 as onDraw when STA.VIEW_SIZE is 2. For example, x
		// 100 with scaleX 1.5 is stored as 150.
		if (Config.AUTO_SCALE_TO_FILL_SCREEN||needFillScreen()) {
			x = (int) (x * STA.scaleX);
			y = (int) (y * (STA.VIEW_SIZE == 2 ? (GSPlay.mode==6?STA.scaleX:STA.scaleY) : STA.scaleY));
			w = (int) (w * STA.scaleX);
			h = (int) (h * (STA.VIEW_SIZE == 2 ? (GSPlay.mode==6?STA.scaleX:STA.scaleY) : STA.scaleY));
		}
		// 如果id已经存在，则直接修改
		for (int b = 1; b < MaxNumberButton; b++) {
			if (btnID[b] == id) {
				// Values are cast to short, so anything outside -32768 to 32767 wraps.
				btnX[b] = (short) x;
				btnY[b] = (short) y;
				btnW[b] = (short) w;
				btnH[b] = (short) h;
				return b;
			}
		}
		// 如果没找到，找一个可用的button
		for (int b = 1; b < MaxNumberButton; b++) {
			if (btnID[b] == UI.KEY_NONE) {
				availableSlot = b;
				btnID[b] = id;
				btnX[b] = (short) x;
				btnY[b] = (short) y;
				btnW[b] = (short) w;
				btnH[b] = (short) h;
				return b;
			}
		}

		if (availableSlot < 0) {
			// 找不到了
			Debug.print("Warning", "按钮数量已经超过最大量。");
		}

		// Still -2 here, because the free-slot loop returns as soon as it finds a slot.
		return availableSlot;

	}
	
	public static int AddBtn(int index, int id, int x, int y, int w, int h) {
		
		// Unlike AddOrUpdateBtn, this always uses scaleY for height, even in mode 6.
		if (Config.AUTO_SCALE_TO_FILL_SCREEN||needFillScreen()) {
			x = (int) (x * STA.scaleX);
			y = (int) (y * STA.scaleY);
			w = (int) (w * STA.scaleX);
			h = (int) (h * STA.scaleY);
		}
		if(index>=1 && index<MaxNumberButton){
			// Returns -1 if this exact id already sits at the index and -2 for an index outside 1
			// to 899. Otherwise it overwrites the slot, whatever id it held, and returns the
			// index.
			if(btnID[index]==id){
				index=-1;
			}else{
				btnID[index] = id;
				btnX[index] = (short) x;
				btnY[index] = (short) y;
				btnW[index] = (short) w;
				btnH[index] = (short) h;
			}
		
		}else{
			index = -2;
		}
		
		return index;
	}
	
	public static int AddBtn(int id, int x, int y, int w, int h) {

		// Scales with scaleY vertically in every mode, like AddBtn with an index.
		if (Config.AUTO_SCALE_TO_FILL_SCREEN||needFillScreen()) {
			x = (int) (x * STA.scaleX);
			y = (int) (y * STA.scaleY);
			w = (int) (w * STA.scaleX);
			h = (int) (h * STA.scaleY);
		}
		int i;
		// An id that is already registered returns -1 and keeps its old rectangle. Use
		// AddOrUpdateBtn to move it.
		for (i = 1; i < MaxNumberButton; i++)
			if (btnID[i] == id)
				return -1;

		for (i = 1; i < MaxNumberButton; i++)
			if (btnID[i] == UI.KEY_NONE) {
				btnID[i] = id;
				btnX[i] = (short) x;
				btnY[i] = (short) y;
				btnW[i] = (short) w;
				btnH[i] = (short) h;
				return i;
			}
		Debug.print("Warning", "按钮数量已经超过最大量。");
		return -2;
	}

	public static void ClearCommand() {
	}

	public static int NextInt(int min, int max) {
		// Inclusive range: for min 3 and max 7, tmp % 5 + 3 gives 3 to 7.
		int tmp = Math.abs(rand.nextInt());
		return (tmp % (max - min + 1) + min);
	}

	public static int NextInt() {
		return Math.abs(rand.nextInt());
	}

	public static int NextInt(int max) {
		// Masks rather than takes a remainder, so the result keeps only bits set in max. For
		// example, max 7 yields 0 to 7, while max 6 never yields odd numbers.
		return (Math.abs(rand.nextInt()) & max);
	}

	public static int nextOption(int cursel, int numopt, boolean bloop) {
		// With numopt 5, cursel 4 becomes 0 when looping, or stays 4 when not.
		int i = cursel + 1;
		if (i >= numopt) {
			if (bloop) {
				i = 0;
			} else {
				i = numopt - 1;
			}
		}
		return i;
	}

	public static int prevOption(int cursel, int numopt, boolean bloop) {
		// With numopt 5, cursel 0 becomes 4 when looping, or stays 0 when not.
		int i = cursel - 1;
		if (i < 0) {
			if (bloop) {
				i = numopt - 1;
			} else {
				i = 0;
			}
		}
		return i;
	}

	public static boolean pointIn(int px, int py, int rcx, int rcy, int rcw,
			int rch) {
		boolean bResult = false;
		// Only the rectangle is scaled, because px and py already come from touch events in view
		// pixels. Right and bottom edges are exclusive, unlike the inclusive button hit-test.
		if (Config.AUTO_SCALE_TO_FILL_SCREEN||needFillScreen()) {
			rcx = (int) (rcx * STA.scaleX);
			rcy = (int) (rcy * STA.scaleY);
			rcw = (int) (rcw * STA.scaleX);
			rch = (int) (rch * STA.scaleY);
		}
		if (px >= rcx && py >= rcy && px < rcx + rcw && py < rcy + rch) {
			bResult = true;
		}
		return bResult;
	}

	private void initGCanvas() {
		setFocusable(true);

		if (image == null) {
			// Creates the shared offscreen image, g and p only once, but replaces mCanvas and
			// mMatrix on each construction. The g kept from an earlier instance therefore still
			// wraps the earlier canvas until onDraw re-points it.
			image = Image.createImage(Width, Height);
		}
		mCanvas = new Canvas();
		mCanvas.setBitmap(image.getBitMap());

		mMatrix = new Matrix();

		if (g == null) {
			g = new Graphics(mCanvas);
		}
		if (p == null) {
			p = new Paint();
			p.setTextSize(font.getHeight());
			p.setAntiAlias(true);
		}

		res = getResources();
		// gs is built before the button arrays exist, so GSPlay must not register buttons in its
		// constructor.
		gs = new GSPlay(this);

		iKeyPress = UI.KEY_NONE;
		iKeyDown = UI.KEY_NONE;
		iKeyUp = UI.KEY_NONE;
		iKey = UI.KEY_NONE;
		iKeyRepeat = 0;

		KeyPressedList = 0;
		KeyDownList = 0;
		KeyList = 0;
		KeyUpList = 0;

		bQuit = false;

		btnID = new int[MaxNumberButton];
		btnX = new short[MaxNumberButton];
		btnY = new short[MaxNumberButton];
		btnW = new short[MaxNumberButton];
		btnH = new short[MaxNumberButton];
		ClearBtn();
		// The seed is the current time, so the random sequence differs between runs.
		rand = new Random(System.currentTimeMillis());

		// Turns on the system pause screen shown after focus loss.
		enableSysPause(true);
	}

	public static void Quit() {
		// Once set, _paint draws nothing and the next run finishes the activity instead of
		// scheduling another frame.
		bQuit = true;
	}

	protected static void continueGame() {
		bPause = false;
		if (gs != null) {
			gs.showNotify();
		}
	}

	public static void enableSysPause(boolean value) {
		bSysPause = value;
		// Resumes a paused game whatever value is passed.
		if (bPause) {
			continueGame();
		}
	}

	public static void enableSelfPause(boolean value) {
		bSelfPause = value;
	}

	public void hideNotify() {
		// Notifies gs only on the change from running to paused, so repeated focus losses do not
		// repeat the call.
		if (!bPause) {
			bPause = true;
			if (gs != null) {
				gs.hideNotify();
			}
			Debug.print("hideNotify");
		}
	}

	private static long mLastMove;

	public void run() {

		long now = System.currentTimeMillis();

		// mLastMove is only written here.
		if (now - mLastMove > TimerTick) {
			mLastMove = now;
		}

		if (!bQuit) {
			// sleep drops any queued message before posting the next one, so at most one refresh
			// is pending at a time.
			mRedrawHandler.sleep(TimerTick);
		} else {
			activity.finish();
		}
	}

	public static int pTime = 0;
	public static Paint p = null;

	private static int cntGC = 0;

	private void _paint() {
		if (!bQuit) {
			g.setFont(font);
			if (bPause && bSysPause) {
				// While the system pause screen is shown, buttons are cleared each frame so that
				// PubCode.paintSysPause can register its own. gs still paints underneath the
				// overlay.
				ClearBtn();
				gs._paint(g);
				PubCode.paintSysPause();
				// Resumes when the pending key equals -6. All pending key values are then cleared
				// so that the press does not reach the game.
				if (iKey == -6) {
					continueGame();
				}
				iKey = UI.KEY_NONE;
				iKeyUp = UI.KEY_NONE;
				iKeyDown = UI.KEY_NONE;
			} else {
				if (!bSelfPause) {
					gs._changeMode();
					// iKeyPress exposes the key that arrived since the last frame for exactly one
					// frame; iKey is then cleared so it is not seen again.
					iKeyPress = iKey;
					iKey = UI.KEY_NONE;

					// KeyPressedList gets this frame's new key-down bits, and KeyList is emptied
					// for the next frame. Only bits 0 to 19 are handled in these loops.
					KeyPressedList = KeyList;
					int i;
					for (i = 0; i < 20; i++)
						KeyList &= (~(1 << i));
					gs._paint(g);

					iKeyRepeat++;
					if (iKeyUp != UI.KEY_NONE) {
						iKeyUp = UI.KEY_NONE;
						iKeyDown = UI.KEY_NONE;
					}
					// A key whose up bit is set loses its down bit only after the frame is
					// painted, so a press and release within one tick is still seen as down for
					// that frame.
					for (i = 0; i < 20; i++) {
						if (((KeyUpList >> i) & 1) > 0) {
							KeyUpList &= (~(1 << i));
							KeyDownList &= (~(1 << i));
						}
					}

					// cntGC cycles 0 to 14, so a garbage collection is requested once every 15
					// frames.
					cntGC++;
					cntGC %= 15;
					if (cntGC == 0) {
						System.gc();
					}
				} else {
					// While paused by the game itself, input is still consumed but gs draws
					// through paintPauseBySelf, without changing mode or touching the key
					// bitmasks.
					iKeyPress = iKey;
					iKey = UI.KEY_NONE;
					gs.paintPauseBySelf();

					iKeyRepeat++;
					if (iKeyUp != UI.KEY_NONE) {
						iKeyUp = UI.KEY_NONE;
						iKeyDown = UI.KEY_NONE;
					}
				}
			}
		}
	}

	public static Bitmap getPicFromRes(int id) {
		return BitmapFactory.decodeResource(res, id);
	}

	public static DataInputStream getDataInputStream(int id) {
		return new DataInputStream(res.openRawResource(id));
	}

	public static void Vibra(int freq, int time) {
	}

	public static void Vibra(long[] pattern, int loopIndex) {
	}

	public static void StopVibra() {
	}

	public static void LoadRMS() {
		try {
			recordstore = activity.getSharedPreferences("ChessII_v21",
					Activity.MODE_PRIVATE);
			rms = null;
			rms = new byte[1897];
			String v = recordstore.getString("v", "");
			String[] t = null;
			if (v.equals("")) {
				Debug.print("RMS ---- LoadData: FirstRun");
				t = null;
			} else {
				t = v.split(",");
				if (t.length != 1897) {
					Debug.print("RMS ---- LoadData: not compatible");
					t = null;
				}
			}
			if (t != null) {
				Debug.print("begin to analyze data...");
				for (int i = 0; i < t.length; i++)
					rms[i] = Byte.parseByte(t[i]);
				Debug.print("analyze data end.");
			}

		} catch (Exception err) {
			Debug.print("get record error. " + err);

		}
	}

	public static byte readRMSByte(int key) {
		// The upper bits of key give a byte offset (key >> 4). Reads at or past 1897 return 0. rms
		// must already be loaded by LoadRMS.
		int off = (key >> 4);
		byte v = 0;
		if (off < 1897) {
			v = rms[off];
		}
		return v;
	}

	public static int readRMSValue(int key, int index) {

		int v = 0;
		// key packs a length in its low 4 bits and a start offset above them. For key 0x53, the
		// length is 3 and the offset 5; index 2 moves the offset to 11. Bytes 11 to 13 are then
		// combined little-endian, so rms[11] is the lowest byte.
		int len = (key & 0x0F);
		int off = (key >> 4);

		off += index * len;
		if (off >= 1897) {
			v = 0;
		} else {
			int b = off;

			int cnt = 0;
			while ((b < 1897) && (cnt < len)) {
				v |= ((rms[b] & 0x0FF) << (cnt << 3));
				b++;
				cnt++;
			}
		}
		return v;
	}

	public static void writeRMSByte(byte v, int key) {
		// Writes at or past 1897 are ignored.
		int off = key >> 4;
		if (off < 1897) {
			rms[off] = v;
		}
	}

	public static void writeRMSValue(int v, int key, int index) {
		// Uses the same key packing as readRMSValue and writes the low byte first, so reading with
		// the same key and index returns v when len is 4. With a shorter len, the upper bytes are
		// dropped.
		int len = (key & 0x0F);
		int off = (key >> 4);

		off += index * len;
		if (off < 1897) {
			int b = off;

			int cnt = 0;
			while ((b < 1897) && (cnt < len)) {
				rms[b] = (byte) (v & 0x0FF);
				b++;
				cnt++;
				v >>= 8;
			}
		}
	}

	public static void CloseRMS(boolean bsave) {
		if (bsave) {
			SaveRMS();
		}
		// rms is dropped even when nothing is saved, so LoadRMS must run again before the next
		// read or write.
		rms = null;
	}

	public static void SaveRMS() {
		try {
			recordstore = activity.getSharedPreferences("ChessII_v21",
					Activity.MODE_PRIVATE);
			String v = "";
			// Stores every byte as a signed decimal number followed by a comma, then removes the
			// final comma, which produces the exact format that LoadRMS splits.
			for (int i = 0; i < rms.length; i++)
				v += rms[i] + ",";
			if (v.endsWith(","))
				v = v.substring(0, v.length() - 1);

			SharedPreferences.Editor editor = recordstore.edit();
			editor.putString("v", v);
			// commit writes synchronously and returns only after the store is updated.
			editor.commit();

		} catch (Exception err) {
			Debug.print("save record error." + err);
		}
	}

	// 注册传感器，在开始检测前调用
	public void startSensor() {
		// 得到一个传感器管理器对象
		sensorManager = (SensorManager) context
				.getSystemService(Context.SENSOR_SERVICE);
		// 通过该manage得到一个加速传感器对象
		if (sensorManager != null) {
			sensor = sensorManager.getDefaultSensor(Sensor.TYPE_ACCELEROMETER);
		}
		// 注册传感器监听
		if (sensor != null) {
			// SENSOR_DELAY_GAME sets the requested event rate. Events then arrive through
			// onSensorChanged until stopSensor unregisters this view.
			sensorManager.registerListener(this, sensor,
					SensorManager.SENSOR_DELAY_GAME);
		}
	}

	// 注销当前监听
	public void stopSensor() {
		sensorManager.unregisterListener(this);
	}

	public void setOnShakeListener(OnShakeListener listener) {
		onShakeListener = listener;
	}

	// 摇一摇监听接口
	public interface OnShakeListener {
		void onShake();
	}

	@Override
	public void onAccuracyChanged(Sensor sensor, int accuracy) {

	}

	@Override
	public void onSensorChanged(SensorEvent event) {

		long currentUpdateTime = System.currentTimeMillis();
		long timeInterval = currentUpdateTime - lastUpdateTime;
		// 判断两次的事件间隔大于设置的值才执行
		if (timeInterval < UPDATE_INTERVAL_TIME)
			return;
		// Only accepted events update the time and the last axis values, so each delta spans at
		// least 28 ms.
		lastUpdateTime = currentUpdateTime;

		// 获得x,y,z轴方向上的加速度
		float x = event.values[0];
		float y = event.values[1];
		float z = event.values[2];

		// 与上次加速度的差值平方和开方，除以时间间隔再乘以10000，与阀值比较，
		// 如果该值大于等于阀值，则认为这是一次有效的摇晃

		float deltaX = x - lastX;
		float deltaY = y - lastY;
		float deltaZ = z - lastZ;
		lastX = x;
		lastY = y;
		lastZ = z;
		// Speed is the size of the change divided by the milliseconds elapsed, times 10000. For
		// example, a change of (3, 4, 0) over 50 ms gives 5 / 50 × 10000 = 1000, below 4000. A
		// change of size 12 over 28 ms gives about 4286, which triggers onShake.
		double speed = Math.sqrt(deltaX * deltaX + deltaY * deltaY + deltaZ
				* deltaZ)
				/ timeInterval * 10000;
		if (speed >= SPEED_THRESHOLD) {
			onShakeListener.onShake();
		}
	}

	private static int vlCos[];
	private static int vlTan[];

	public static void InitTriangleSheet(DataInputStream dis) throws Exception {
		int i;
		// Reads 91 cosine values and then 90 tangent values as unsigned shorts, so the stream must
		// hold 181 values in that order. The last tangent slot is set to Integer.MAX_VALUE instead
		// of being read.
		vlCos = new int[91];
		vlTan = new int[91];
		for (i = 0; i < 91; i++)
			vlCos[i] = dis.readUnsignedShort();
		for (i = 0; i < 90; i++)
			vlTan[i] = dis.readUnsignedShort();
		vlTan[90] = 0x7FFFFFFF;
		Debug.print("Load", "Triangle Table End");

	}

	public void surfaceChanged(SurfaceHolder holder, int format, int width,
			int height) {

	}

	public void surfaceCreated(SurfaceHolder holder) {
		Debug.print("surface  created");
	}

	public void surfaceDestroyed(SurfaceHolder holder) {
		Debug.print("surface destroyed");
		// Quit makes the refresh loop finish the activity on its next run.
		haveThread = false;
		Quit();
		try {
			theThread.join();
		} catch (Exception err) {
		}

	}

	class RefreshHandler extends Handler {
		@Override
		public void handleMessage(Message msg) {
			// run schedules the next message before invalidate, so the refresh timer keeps going
			// while the resulting onDraw paints the frame.
			GCanvas.this.run();
			GCanvas.this.invalidate();
		}

		public void sleep(long delayMillis) {
			this.removeMessages(0);
			sendMessageDelayed(obtainMessage(0), delayMillis);
		}
	};

	/**
	 * 返回atan2(dy, dx)对应的角度（-180～180度），不是弧度。
	 */
	public static int atan(int dx, int dy) {
		// atan2 takes y first. For example, dx 0 and dy 1 give 90, and dx -1 and dy 0 give 180.
		// The cast truncates toward zero.
		double r = Math.atan2(dy, dx);
		return (int) ((r * 180.0) / Math.PI);
	}
}
