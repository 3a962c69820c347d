package st;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;

import com.dralatec.pub.GCanvas;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

/** Issue 4 jobs through STA as the start runs it: a purchase answered unpaid, and BACK. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class StaTest {
	@Before
	public void toMenu() throws Exception {
		Start.launch();
		Start.run(Start.TO_MENU);
	}

	@Test
	public void purchaseEndsUnpaid() throws Exception {
		// A player past the first PianJu: free play and the in-game shop are open.
		GCanvas.gs.MM_Unlock[0] = GCanvas.gs.MM_Unlock[3] = GSPlay.gmain.UnlockMJ[1] = true;
		Start.run("tap 294 559;wait 5;tap 75 760;wait 70");
		assertEquals(6, GSPlay.mode);
		int tael = GameMain.Tael;
		// The tips, the shop button, the 4000-tael pack, yes: the order waits in mode 203 behind a progress dialog.
		Start.run("tap 240 60;wait 3;tap 40 65;wait 3;tap 400 295;wait 3;tap 60 450;wait 1");
		assertEquals(203, GSPlay.mode);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		Start.frames(12);
		assertEquals(6, GSPlay.mode);
		assertEquals(tael, GameMain.Tael);
		assertFalse(GSPlay.gmain.openTealshop);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void backGoesBackThenAsksToQuit() throws Exception {
		Start.run("tap 46 765;wait 10;tap 45 500;wait 10");
		assertEquals(25, GSPlay.mode);
		Start.run("back;wait 10");
		assertEquals(2, GSPlay.mode);
		Start.run("back");
		AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(quit.isShowing());
		assertEquals("确定要退出吗?", shadowOf(quit).getMessage());
	}
}
