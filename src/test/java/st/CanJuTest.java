package st;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.util.Calendar;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.dralatec.pub.GCanvas;

/**
 * The daily endgame through STA as the start runs it: the first visit's puzzle and boxes,
 * a puzzle solved and replaced; then the refresh by date and the stars by time.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class CanJuTest {
	static final String MAP = "tap 370 435;wait 20", MATE = "tap 240 60;wait 3;tap 238 319;tap 290 319";

	@Before
	public void toMenu() throws Exception {
		Start.launch();
		Start.run(Start.TO_MENU);
		GCanvas.gs.MM_Unlock[2] = true;
	}

	static int today() {
		Calendar c = Calendar.getInstance();
		return c.get(Calendar.MONTH) * 100 + c.get(Calendar.DAY_OF_MONTH);
	}

	@Test
	public void firstPuzzleSolvedAndReplaced() throws Exception {
		GameMain m = GSPlay.gmain;
		Start.run(MAP);
		assertEquals(12, GSPlay.mode);
		assertEquals(0, m.iSelCJ); // the first visit's puzzle: a mate in one
		Start.run("tap 240 400;wait 10;tap 240 400;wait 10");
		assertTrue(m.TutorialStatus[6] && m.TutorialStatus[7]);
		assertEquals(12, GSPlay.mode);
		Start.run("tap 240 400;wait 60"); // the third box, and the puzzle starts
		assertTrue(m.TutorialStatus[8]);
		GameTest.settle();
		Start.run(MATE);
		GameTest.settle();
		Start.run(GameTest.END);
		assertEquals(15, GameMain.Tael); // three stars, solved at once
		assertEquals(1, m.NumUnlockCJ);
		PianJuTest.leaveResult();
		assertEquals(12, GSPlay.mode);
		assertTrue(m.unlockLastCJ);
		Start.run("wait 80"); // the sparks, then another puzzle
		assertFalse(m.unlockLastCJ);
		GCanvas.LoadRMS();
		assertEquals(m.iSelCJ, GCanvas.readRMSValue(30036, 0));
		assertEquals(1, GCanvas.readRMSValue(17316, 0));
		assertEquals(15, GCanvas.readRMSValue(16884, 0));
	}

	/** Plays today's puzzle 0 with the clock at the given ticks, back to the menu. */
	static void solve(int ticks) throws Exception {
		Start.run("tap 75 760;wait 60");
		GameTest.settle();
		GameMain.timer = ticks;
		Start.run(MATE);
		GameTest.settle();
		Start.run(GameTest.END);
		PianJuTest.leaveResult();
		Start.run("wait 80;tap 400 760;wait 10");
		assertEquals(2, GSPlay.mode);
	}

	@Test
	public void refreshByDateAndStarsByTime() throws Exception {
		GameMain m = GSPlay.gmain;
		m.TutorialStatus[6] = m.TutorialStatus[7] = m.TutorialStatus[8] = true;
		m.iSelCJ = 0;
		GCanvas.writeRMSValue(today(), 29972, 0);
		Start.run(MAP + ";wait 60");
		assertFalse(m.needUpdateCJ); // the same day keeps its puzzle
		assertEquals(0, m.iSelCJ);
		assertEquals(12, GSPlay.mode);

		solve(15 * 4); // four seconds: 2 stars for a mate in one
		assertEquals(10, GameMain.Tael);
		m.iSelCJ = 0;
		Start.run(MAP);
		solve(15 * 5); // five: 1 star
		assertEquals(15, GameMain.Tael);

		GCanvas.writeRMSValue(today() == 0 ? 1 : 0, 29972, 0); // the stored day is another
		Start.run(MAP);
		assertTrue(m.needUpdateCJ);
		Start.run("wait 80");
		assertFalse(m.needUpdateCJ);
		assertEquals(today(), GCanvas.readRMSValue(29972, 0));
		assertEquals(m.iSelCJ, GCanvas.readRMSValue(30036, 0));
	}
}
