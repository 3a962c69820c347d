package st;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.io.DataInputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import chess.Position;

import com.dralatec.bin.Bin;
import com.dralatec.pub.Text;

/**
 * assets/cj as the game reads it: endgame k is line k%80 of text block k/80 with solution k%80 of
 * table k/80+10, PianJu p is line p of block 9 with solution p of table 19. Each loads into
 * chess.Position with red (the player) to move, and its moves, all but the final terminator, are
 * legal there and end in mate.
 */
@RunWith(RobolectricTestRunner.class)
public class CanjuDataTest {
	@Test
	public void everyPositionLoadsAndItsSolutionMates() throws Exception {
		STA.sta = Robolectric.buildActivity(STA.class).get();
		GameMain gm = new GameMain(null);
		Text txt = null;
		for (int k = 0; k < 729; k++) { // 720..728 are PianJu 0..8, in block 9
			if (k % 80 == 0) { // one Text per block: the constructor runs System.gc()
				DataInputStream in = Bin.getBin("cj", 0).open(k / 80);
				txt = new Text(in);
				in.close();
			}
			GSPlay.GameMode = k >= 720 ? GSPlay.GameMode_PianJu : GSPlay.GameMode_CanJu;
			gm.iSelCJ = k;
			String fen = txt.getString(k % 80);
			int[] sol = gm.readCanjuJiefa("", k % 80);
			Position pos = new Position();
			pos.fromFen(fen);
			assertEquals(fen, 0, pos.sdPlayer);
			assertEquals(fen, 0, sol.length % 2); // the player moves first and last, then the terminator
			for (int i = 0; i < sol.length - 1; i++) {
				assertFalse(fen + " over before move " + i, pos.isMate());
				assertTrue(fen + " move " + i, pos.legalMove(sol[i]) && pos.makeMove(sol[i]));
			}
			assertTrue(fen, pos.checked() && pos.isMate());
		}
	}
}
