package st;

import static org.junit.Assert.assertEquals;
import static org.robolectric.Shadows.shadowOf;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.os.Looper;
import android.os.SystemClock;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;

import java.io.FileOutputStream;
import java.time.Duration;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowMediaPlayer;

import com.dralatec.chessqq.R;
import com.dralatec.pub.GCanvas;

/**
 * The start: runs STA in Robolectric on a 480x800 screen, driven by -Dsteps="wait 200;tap 240 400;shot menu"
 * (tap X Y, drag X1 Y1 X2 Y2, key CODE, back, unfocus, restart, wait N frames of 50 ms, shot NAME to target/NAME.png),
 * printing the modes after
 * each step. Without steps it goes from the logo to the main menu. The helpers serve the other tests.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class Start {
	public static final String TO_MENU = "wait 100;tap 75 760;wait 200;tap 240 400;wait 40";
	public static STA sta;
	public static View view;
	public static Bitmap screen;

	/** Starts STA as the host does: media info for MediaPlayer, the Activity, a 480x800 screen. */
	public static void launch() {
		// A new process: drop what an earlier start in this JVM left in the statics that starting reads.
		PubCode.iLoading = 0;
		GCanvas.g = null;
		GCanvas.soundGain = 100;
		GCanvas.bPause = false;
		GSPlay.mode = 0; // the mode that the first change leaves
		GSPlay.gmain = null; // painted over every screen (its NPC words) until loading makes a new one
		// An hour-long track: each end of a looping track in the shadow doubles its pending messages.
		ShadowMediaPlayer.setMediaInfoProvider(ds -> new ShadowMediaPlayer.MediaInfo(3600000, 0));
		sta = Robolectric.buildActivity(STA.class).setup().get();
		view = sta.findViewById(R.id.GCanvas);
		screen = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
	}

	/** 50 ms frames: the main looper runs the refresh tick, the view is drawn, a running load gets its time. */
	public static void frames(int n) throws Exception {
		for (int i = 0; i < n; i++) {
			shadowOf(Looper.getMainLooper()).idleFor(Duration.ofMillis(50));
			view.draw(new Canvas(screen));
			while (!PubCode.getBeEnd()) {
				Thread.sleep(1);
			}
		}
	}

	public static void tap(int x, int y) throws Exception {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x, y, 0));
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x, y, 0));
		frames(1);
	}

	/** A finger put down at x1,y1, moved to x2,y2 over five frames, and lifted. */
	public static void drag(int x1, int y1, int x2, int y2) throws Exception {
		long t = SystemClock.uptimeMillis();
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_DOWN, x1, y1, 0));
		for (int i = 1; i <= 5; i++) {
			frames(1);
			view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_MOVE, x1 + (x2 - x1) * i / 5, y1 + (y2 - y1) * i / 5, 0));
		}
		frames(1);
		view.dispatchTouchEvent(MotionEvent.obtain(t, t, MotionEvent.ACTION_UP, x2, y2, 0));
		frames(1);
	}

	public static void key(int code) throws Exception {
		sta.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_DOWN, code));
		sta.dispatchKeyEvent(new KeyEvent(KeyEvent.ACTION_UP, code));
		frames(1);
	}

	public static void shot(String name) throws Exception {
		try (FileOutputStream out = new FileOutputStream("target/" + name + ".png")) {
			screen.compress(Bitmap.CompressFormat.PNG, 100, out);
		}
	}

	public static void run(String steps) throws Exception {
		for (String step : steps.split(";")) {
			String[] a = step.trim().split("\\s+");
			switch (a[0]) {
			case "tap": tap(Integer.parseInt(a[1]), Integer.parseInt(a[2])); break;
			case "drag": drag(Integer.parseInt(a[1]), Integer.parseInt(a[2]), Integer.parseInt(a[3]), Integer.parseInt(a[4])); break;
			case "restart": launch(); break;
			case "unfocus": view.dispatchWindowFocusChanged(false); frames(1); break;
			case "key": key(Integer.parseInt(a[1])); break;
			case "back": key(KeyEvent.KEYCODE_BACK); break;
			case "wait": frames(Integer.parseInt(a[1])); break;
			case "shot": shot(a[1]); break;
			default: throw new IllegalArgumentException("unknown step: " + step);
			}
			System.out.println("[" + step.trim() + "] mode " + GSPlay.mode + ", GM " + (GSPlay.gmain == null ? "-" : GSPlay.gmain.mode)
					+ (sta.isFinishing() ? ", finishing" : ""));
		}
	}

	@Test
	public void start() throws Exception {
		String steps = System.getProperty("steps", "");
		launch();
		run(steps.isEmpty() ? TO_MENU : steps);
		if (steps.isEmpty()) {
			assertEquals(2, GSPlay.mode);
		}
	}
}
