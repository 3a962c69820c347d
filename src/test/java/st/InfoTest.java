package st;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.content.Intent;

import com.dralatec.pub.GCanvas;
import com.dralatec.text.TextContainer;


import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowAlertDialog;

import st.channel.FeeRMS;

/** Through STA as the start runs it: stats, settings, help, about, more games, quit, pause. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class InfoTest {
	/** The options panel (4106), then one of its rows: 500 stats, 565 settings, 630 help, 695 about. */
	static final String PANEL = "tap 46 765;wait 10;tap 45 ";

	@Before
	public void toMenu() throws Exception {
		Start.launch();
		Start.run(Start.TO_MENU);
	}

	@Test
	public void statsShowsTheTallies() throws Exception {
		GameMain.Tael = 4321;
		GSPlay.gmain.NumWin = 7;
		Start.run(PANEL + "500;wait 3");
		assertEquals(25, GSPlay.mode);
		String[] rows = GameTest.get(GCanvas.gs, "ZhanjiValue");
		assertEquals("7次", rows[1]);
		assertEquals("1/26", rows[5]);
		assertEquals(XiangqiConfig.DWName[0], rows[6]);
		assertEquals("4321", rows[7]);
		Start.run("tap 420 760;wait 3");
		assertEquals(2, GSPlay.mode);
	}

	@Test
	public void settingsChangeEachRowOnce() throws Exception {
		int theme = GSPlay.gmain.Theme;
		Start.run(PANEL + "565;wait 3");
		assertEquals(8, GSPlay.mode);
		// A first tap picks a row, a second steps its value (left of x 330 back, right of it on).
		Start.run("tap 400 215;wait 1;tap 100 215;wait 1");
		assertEquals(0, GCanvas.soundGain);
		Start.run("tap 400 305;wait 1;tap 400 305;wait 1");
		assertEquals(0, GCanvas.gs.soundShortGain);
		Start.run("tap 400 395;wait 1;tap 400 395;wait 1");
		assertTrue(GSPlay.gmain.vibra);
		Start.run("tap 400 500;wait 1;tap 400 500;wait 1");
		assertEquals((theme + 1) % 3, GSPlay.gmain.Theme);
		// Music on again: leaving writes both gains.
		Start.run("tap 100 215;wait 1;tap 100 215;wait 1;tap 420 760;wait 3");
		assertEquals(100, GCanvas.soundGain);
		assertEquals(2, GSPlay.mode);
		assertEquals(100, ProgressTest.saved(18, 1));
		assertEquals(0, ProgressTest.saved(19, 1));
		// Music off too: with both muted nothing is written.
		Start.run(PANEL + "565;wait 3;tap 400 215;wait 1;tap 100 215;wait 1;tap 420 760;wait 3");
		assertEquals(0, GCanvas.soundGain);
		assertEquals(100, ProgressTest.saved(18, 1));
		// Vibration goes out with the next save and comes back on the next start.
		GSPlay.gmain.saveData();
		Start.run(ProgressTest.RESTART);
		assertTrue(GSPlay.gmain.vibra);
	}

	@Test
	public void helpScrollsByDragging() throws Exception {
		Start.run(PANEL + "630;wait 3");
		assertEquals(3, GSPlay.mode);
		Start.run("drag 240 600 240 300;wait 2");
		assertEquals(300, GCanvas.gs.iHelpStart);
		Start.run("drag 240 300 240 700;wait 2");
		assertEquals(0, GCanvas.gs.iHelpStart);
	}

	@Test
	public void aboutPagesTheRawText() throws Exception {
		Start.run(PANEL + "695;wait 3");
		assertEquals(16, GSPlay.mode);
		TextContainer about = GCanvas.gs.txtCHelp;
		assertFalse(about.getString(0).isEmpty());
		Start.run("tap 240 600;wait 1");
		assertTrue(about.getTopLineIndex() > 0);
		Start.run("tap 240 300;wait 1");
		assertEquals(0, about.getTopLineIndex());
	}

	@Test
	public void moreGamesCycleAndOpenTheLink() throws Exception {
		// Exit, then the keyboard: 54 turns the confirm to yes and 55 takes it, to the recommendation.
		Start.run("tap 130 770;wait 2;key 54;key 55;wait 3");
		assertEquals(200, GSPlay.mode);
		Start.run("key 56;wait 2;key 55;wait 10;key 55;wait 20");
		assertEquals(204, GSPlay.mode);
		Intent web = shadowOf(Start.sta).getNextStartedActivity();
		assertEquals(Intent.ACTION_VIEW, web.getAction());
		assertTrue(web.getDataString().contains("MA2012050700006"));
		assertEquals(2, FeeRMS.readRMSValue(161, 3));
		Start.run("tap 240 400;wait 3");
		assertEquals(200, GSPlay.mode);
		Start.run("tap 420 770;wait 2");
		assertTrue(Start.sta.isFinishing());
	}

	@Test
	public void quitByExitButtonOrBack() throws Exception {
		Start.run("tap 130 770;wait 2;tap 400 430;wait 2");
		assertFalse(Start.sta.isFinishing());
		Start.run("tap 130 770;wait 2;tap 80 430;wait 2");
		assertTrue(Start.sta.isFinishing());
		Start.run("restart;" + Start.TO_MENU + ";" + PANEL + "500;wait 10;back;wait 10");
		assertEquals(2, GSPlay.mode); // BACK from stats goes back to the menu
		Start.run("back");
		AlertDialog quit = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(quit.isShowing());
		assertEquals("确定要退出吗?", shadowOf(quit).getMessage());
		quit.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		Start.frames(1);
		assertTrue(Start.sta.isFinishing());
	}

	@Test
	public void focusLossPausesUntilATap() throws Exception {
		Start.run("unfocus;wait 2");
		assertTrue(GCanvas.bPause);
		// The tap on the exit button only resumes; the next one reaches the menu.
		Start.run("tap 130 770;wait 2");
		assertFalse(GCanvas.bPause);
		assertFalse(GSPlay.ShowConfirm);
		Start.run("tap 130 770;wait 2");
		assertTrue(GSPlay.ShowConfirm);
	}
}
