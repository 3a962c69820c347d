package st;

import android.app.Activity;
import android.app.ProgressDialog;
import android.content.Intent;
import android.content.res.AssetManager;
import android.net.Uri;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.KeyEvent;
import android.view.View;

import com.dralatec.chessqq.R;
import com.dralatec.pub.GCanvas;

import mm.purchasesdk.Purchase;

/**
 * The game's Activity. It holds the screen size and the 480x800 scale that drawing and touch
 * share, shows the GCanvas and starts its 50 ms refresh loop, routes BACK and starts purchases.
 */
public class STA extends Activity {
	public static STA sta;
	public static float scaleX = 1, scaleY = 1;
	public static int screenWidth = 480, screenHeight = 800;
	/** 2 selects the 320-pixel-wide layout and assets; 3 is the 480x800 layout. */
	public static int VIEW_SIZE = 3;
	/** Set by GSPlay on entering the main menu, where BACK asks to quit. */
	public static boolean isBack = false;
	/** Fee point of the purchase in progress. */
	public static int feeIndex;

	private GCanvas canvas;
	private IAPListener iapListener;
	private ProgressDialog progressDialog;

	public static AssetManager getAm() {
		return sta.getAssets();
	}

	private static void setSize(int w, int h) {
		screenWidth = w;
		screenHeight = h;
		scaleX = w / 480f;
		scaleY = h / 800f;
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Bins are read through getAm() while the layout builds the GCanvas, so sta comes first.
		sta = this;
		DisplayMetrics dm = getResources().getDisplayMetrics();
		setSize(dm.widthPixels, dm.heightPixels);
		VIEW_SIZE = screenWidth <= 320 ? 2 : 3;
		iapListener = new IAPListener(this, new IAPHandler(getMainLooper()));

		setContentView(R.layout.main);
		canvas = (GCanvas) findViewById(R.id.GCanvas);
		canvas.addOnLayoutChangeListener(new View.OnLayoutChangeListener() {
			public void onLayoutChange(View v, int l, int t, int r, int b, int ol, int ot, int or, int ob) {
				setSize(r - l, b - t);
			}
		});
		canvas.setActivity(this);
		canvas.setFocusableInTouchMode(true);
		canvas.requestFocus();
		canvas.run();
	}

	/** The game keeps its state in statics: a finished run ends the process, so the next start is fresh. */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (isFinishing()) {
			android.os.Process.killProcess(android.os.Process.myPid());
		}
	}

	/** BACK goes to the screen's own back step; at the main menu it asks to quit. */
	@Override
	public boolean dispatchKeyEvent(KeyEvent event) {
		if (event.getKeyCode() != KeyEvent.KEYCODE_BACK) {
			return super.dispatchKeyEvent(event);
		}
		if (event.getAction() == KeyEvent.ACTION_DOWN) {
			if (isBack && GSPlay.mode == 2) {
				canvas.dialog();
			} else {
				GCanvas.gs.onBackPressed();
			}
		}
		return true;
	}

	/** Starts the purchase of fee point index; IAPListener reports the result to the game. */
	public void sendSMS(int index) {
		feeIndex = index;
		dismissProgressDialog();
		progressDialog = ProgressDialog.show(this, null, "正在订购，请稍候……", true, false);
		Purchase.order(index, iapListener);
	}

	public void dismissProgressDialog() {
		if (progressDialog != null) {
			progressDialog.dismiss();
			progressDialog = null;
		}
	}

	public void VisitWeb(String url) {
		startActivity(new Intent(Intent.ACTION_VIEW, Uri.parse(url)));
	}
}
