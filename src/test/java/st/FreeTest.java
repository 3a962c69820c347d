package st;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import chess.Position;

import com.dralatec.pub.GCanvas;

/**
 * Free play through STA as the start runs it: who moves first, the computer's level, the
 * preset and the custom handicap, each in a game played to its score.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class FreeTest {
	/** Pieces of the side (8 red, 16 black) and type (Position's piece numbering) on the board. */
	static int count(int side, int type) throws Exception {
		int n = 0;
		for (byte pc : GameTest.pos().squares) {
			n += pc == side + type ? 1 : 0;
		}
		return n;
	}

	@Test
	public void setupThenGamesWithHandicaps() throws Exception {
		Start.launch();
		Start.run(Start.TO_MENU);
		GCanvas.gs.MM_Unlock[3] = true;
		// The computer first, level 2, the preset handicap (row 2 steps from custom over 1 to 2).
		Start.run("tap 294 559;wait 5;tap 400 180;wait 2;tap 240 260;wait 2;tap 400 250;wait 2;tap 240 370;wait 2;tap 400 360;wait 2");
		assertEquals(9, GSPlay.mode);
		Start.run("tap 75 760;wait 60");
		GameTest.settle();
		assertEquals(1, (int) GameTest.get(GSPlay.gmain, "Level"));
		assertTrue(GameTest.get(GSPlay.gmain, "flipped"));
		assertEquals(1, GameTest.pos().sdPlayer); // the computer, red and nine pieces short, has moved
		assertEquals(0, count(8, 3) + count(8, 5) + count(8, 6)); // no knights, cannons or pawns
		Start.run("tap 240 60;wait 3;key 60;" + GameTest.END);
		assertEquals(4, GameMain.Score); // (level + 1) * 2: the computer gave the pieces
		PianJuTest.leaveResult();
		assertEquals(9, GSPlay.mode);

		// Back on the setup the handicap is custom again: one chariot, both knights; the player first.
		Start.run("wait 2;tap 100 180;wait 2;tap 240 470;wait 2;tap 400 470;wait 2;"
				+ "tap 240 540;wait 2;tap 400 540;wait 2;tap 400 540;wait 2;tap 75 760;wait 60");
		GameTest.settle();
		assertEquals(1, count(8, 4));
		assertEquals(0, count(8, 3));
		assertEquals(2, count(8, 5));
		assertEquals(0, GameTest.pos().sdPlayer);
		Start.run("key 60;" + GameTest.END);
		assertEquals(4 + 2 * (3 + 8), GameMain.Score);
		assertEquals(0, GameMain.Tael);
	}
}
