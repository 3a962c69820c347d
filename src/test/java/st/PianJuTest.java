package st;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import com.dralatec.pub.GCanvas;

/**
 * PianJu through STA as the start runs it: a new player's walkthrough, the first two
 * PianJu won, their rewards and unlocks and the menu unlock chain; the list, the detail page and
 * its actions.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class PianJuTest {
	/** Taps "next" on the result screen, through its words and unlock seals, until the game is left. */
	static void leaveResult() throws Exception {
		leaveResult("tap 75 760");
	}

	/** After a loss "next" is the right button (the left one retries). */
	static void leaveResult(String tap) throws Exception {
		for (int i = 0; i < 80 && GSPlay.mode == 6; i++) {
			Start.run(tap + ";wait 10");
		}
	}

	static GameMain gm() {
		return GSPlay.gmain;
	}

	@Test
	public void newPlayerWinsTheFirstTwoAndOpensTheOtherModes() throws Exception {
		Start.launch();
		Start.run(Start.TO_MENU + ";tap 316 260;wait 100");
		assertEquals(28, GSPlay.mode); // the walkthrough, then "tap to get" the first PianJu
		Start.run("wait 40;tap 240 400;wait 100;" + GameTest.CLOSE);
		assertEquals(6, GSPlay.mode);
		assertEquals(0, gm().iSelPianJu);
		assertTrue(gm().TutorialStatus[0]);
		GameTest.move(4, 2, 2, 3);
		GameTest.move(0, 7, 0, 6);
		Start.run(GameTest.END);
		assertEquals(2, gm().mode);
		assertEquals(100, GameMain.Tael);
		GCanvas.LoadRMS();
		assertEquals(100, GCanvas.readRMSValue(16884, 0));
		assertEquals(1, GCanvas.readRMSValue(17124, 0)); // NumWin
		assertEquals(1, GCanvas.readRMSValue(30113, 0)); // winPJ[0]
		leaveResult();
		assertEquals(22, GSPlay.mode);
		assertTrue(gm().UnlockMJ[1]);
		assertFalse(GCanvas.gs.MM_Unlock[0]); // the chain waits for the main menu

		// The list's words start PianJu 1; its words open the board theme, back, close the game menu.
		Start.run("tap 240 400;wait 90;tap 240 400;wait 20;tap 240 400;wait 20;tap 400 760;wait 20;tap 370 190;wait 20");
		assertEquals(1, gm().iSelPianJu);
		GameTest.move(4, 8, 4, 5);
		GameTest.move(2, 4, 1, 4);
		GameTest.move(0, 7, 0, 6);
		assertEquals(11, gm().mode);
		Start.run(GameTest.END);
		leaveResult();
		Start.run("wait 30");
		assertEquals(1200, GameMain.Tael); // 100 for each first win, 1000 once the modes open
		assertFalse(gm().jiesuoTishi);
		assertTrue(gm().winPJ[1]);
		assertEquals(24, GSPlay.mode); // the list points on to PianJu 2, still locked
		assertEquals(2, gm().iSelPianJu);

		// Back to the menu: the pens open the rank ladder, the daily endgame and free play, saved.
		Start.run("tap 440 780;wait 10;tap 400 760;wait 100");
		assertEquals(2, GSPlay.mode);
		GCanvas.LoadRMS();
		for (int i = 0; i < 4; i++) {
			assertTrue(GCanvas.gs.MM_Unlock[i]);
			assertEquals(1, GCanvas.readRMSValue(321, i));
		}
		assertEquals(1200, GCanvas.readRMSValue(16884, 0));
	}

	@Test
	public void listDetailRevelationSolutionAndQuickUnlock() throws Exception {
		Start.launch();
		Start.run(Start.TO_MENU);
		GameMain m = gm();
		for (int i : new int[] {0, 1, 2, 3, 9, 11}) {
			m.TutorialStatus[i] = true;
		}
		m.UnlockMJ[1] = m.winPJ[0] = m.winPJ[1] = true;
		m.jiesuoTishi = false;
		GameMain.Tael = 2000;
		Start.run("tap 316 260;wait 20;tap 100 400;wait 10");
		assertEquals(24, GSPlay.mode);
		assertEquals(3, m.iSelPianJu);
		Start.run("tap 386 630;wait 5"); // locked: play refused
		assertEquals(24, GSPlay.mode);
		assertEquals("当前骗局未解锁，请继续努力", GameTest.tip());
		Start.run(GameTest.OK + ";tap 75 760;wait 5"); // the tip goes; quick unlock
		assertTrue(m.UnlockMJ[3]);
		assertEquals(0, GameMain.Tael);
		GCanvas.LoadRMS();
		assertEquals(1, GCanvas.readRMSValue(17393, 3));
		assertEquals(0, GCanvas.readRMSValue(16884, 0));

		Start.run("wait 20;tap 400 760;wait 10;tap 240 250;wait 10;tap 240 515;wait 10");
		assertEquals(23, GSPlay.mode); // revelations of PianJu 1
		assertEquals(1, m.iSelPianJu);
		Start.run("tap 400 760;wait 10;tap 92 630;wait 60");
		assertEquals(76, m.mode); // its solution
		Start.run("tap 430 740;wait 10");
		assertEquals(24, GSPlay.mode);
		Start.run("tap 386 630;wait 60;" + GameTest.CLOSE + ";key 61;" + GameTest.END);
		assertEquals(2, m.mode); // played and lost: 1 tael
		assertEquals(1, GameMain.Tael);
		Start.run("tap 75 760;wait 60;" + GameTest.CLOSE + ";key 60;" + GameTest.END);
		assertEquals(3, GameMain.Tael); // retried and won again: 2
	}
}
