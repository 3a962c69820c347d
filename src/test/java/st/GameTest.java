package st;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import java.lang.reflect.Field;
import java.lang.reflect.Method;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;

import chess.Position;

import com.dralatec.pub.GCanvas;

/**
 * The game through STA as the start runs it: moves and the computer's answers, the functions,
 * the in-game menu and the end of a game; then the rules they rest on. A new user's first game is
 * PianJu 0; free play and the daily endgame stand in for a player who has won the first PianJu.
 */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class GameTest {
	/** From the start into PianJu 0 after its walkthrough: the opening words over the function tips. */
	static final String PIANJU0 = Start.TO_MENU + ";tap 316 260;wait 240;tap 240 400;wait 100";
	/** Two taps: the tips go, then the words. */
	static final String CLOSE = "tap 240 400;wait 10;tap 240 400;wait 10";
	static final String MENU = "tap 450 760;wait 10", YES = "tap 60 420", AGAIN = "tap 75 760", OK = "tap 240 400;wait 3";
	static final String BOMB = "tap 55 750;wait 3", UNDO = "tap 155 750;wait 3", HINT = "tap 255 750", SWAP = "tap 355 750";
	/** The end effect, its "tap to continue", and the result screen's buttons live. */
	static final String END = "wait 31;tap 240 400;wait 17";
	static final byte RED_KNIGHT = 11, BLACK_KING = 16;

	/** Taps a piece and its target (row and column from the top left), then plays on to the player's turn. */
	static void move(int r1, int c1, int r2, int c2) throws Exception {
		Start.run("tap " + (30 + 52 * c1) + " " + (163 + 52 * r1) + ";tap " + (30 + 52 * c2) + " " + (163 + 52 * r2));
		settle();
	}

	/** Frames until the player may move again (GM 50) or the game ends (GM 11). */
	static void settle() throws Exception {
		Start.frames(1);
		for (int i = 0; i < 400 && gm().mode != 50 && gm().mode != 11; i++) {
			Start.frames(1);
		}
	}

	static int sq(int r, int c) {
		return Position.COORD_XY(c + 3, r + 3);
	}

	@SuppressWarnings("unchecked")
	static <T> T get(Object o, String name) throws Exception {
		Field f = o.getClass().getDeclaredField(name);
		f.setAccessible(true);
		return (T) f.get(o);
	}

	static GameMain gm() {
		return GSPlay.gmain;
	}

	static Position pos() throws Exception {
		return get(gm(), "pos");
	}

	/** The last text tip, or the picture tip's id (0 in check, 1 illegal move) as "#id". */
	static String tip() throws Exception {
		int img = get(GCanvas.gs, "imgTipId");
		return img >= 0 ? "#" + img : get(GCanvas.gs, "errorTxt");
	}

	static void setBoard(String fen) throws Exception {
		pos().fromFen(fen);
		Method m = GameMain.class.getDeclaredMethod("UpdatePos");
		m.setAccessible(true);
		m.invoke(gm());
	}

	/** A player past the first PianJu (the three modes open) with taels and a rank; setup taps the free-play options. */
	static void toFreePlay(int tael, int rank, String setup) throws Exception {
		Start.launch();
		Start.run(Start.TO_MENU);
		GCanvas.gs.MM_Unlock[0] = GCanvas.gs.MM_Unlock[2] = GCanvas.gs.MM_Unlock[3] = gm().UnlockMJ[1] = true;
		GameMain.Tael = tael;
		GameMain.DWLevel = rank;
		Start.run("tap 294 559;wait 5;" + setup + "tap 75 760");
		settle();
		Start.run("tap 240 60;wait 3");
	}

	/** Runs the steps, then plays on to the player's turn. */
	static void run(String steps) throws Exception {
		Start.run(steps);
		settle();
	}

	@Test
	public void movesAreCheckedAndTheComputerAnswers() throws Exception {
		Start.launch();
		Start.run(PIANJU0 + ";" + CLOSE);
		byte[] start = pos().squares.clone();
		move(9, 4, 8, 4); // the king steps into the black knight's reach
		assertEquals("#0", tip());
		Start.run("wait 30");
		move(4, 2, 3, 2); // a knight does not step straight
		assertEquals("#1", tip());
		assertArrayEquals(start, pos().squares);
		Start.run("wait 30");
		move(4, 2, 2, 3); // check: the computer's one answer is its king aside
		assertEquals(50, gm().mode);
		assertEquals(BLACK_KING, pos().squares[sq(0, 5)]);
		move(0, 7, 0, 6); // mate
		assertEquals(11, gm().mode);
		assertEquals((byte) 0, (byte) get(gm(), "ResultID"));
	}

	@Test
	public void functionsForANewPlayer() throws Exception {
		Start.launch();
		Start.run(PIANJU0);
		assertTrue(get(gm(), "showTishi"));
		Start.run(CLOSE + ";" + UNDO); // the tips go, seen for good; nothing to take back yet
		GCanvas.LoadRMS();
		assertEquals(1, GCanvas.readRMSValue(17537, 4));
		assertEquals("现在不能悔棋！", tip());
		byte[] start = pos().squares.clone();
		Start.run(OK);
		move(4, 2, 2, 3);
		run(UNDO); // free before the first PianJu is won
		assertArrayEquals(start, pos().squares);
		run(HINT); // the computer plays the player's move, the solution's first, and answers it
		assertEquals(RED_KNIGHT, pos().squares[sq(2, 3)]);
		assertEquals(BLACK_KING, pos().squares[sq(0, 5)]);
		Start.run("tap 40 65;wait 3");
		assertEquals("挑战棋局<德皇出奔>后开启", tip());
		assertFalse(gm().openTealshop);
		assertEquals(0, GameMain.Tael);
	}

	@Test
	public void inGameMenuAndQuickRestart() throws Exception {
		Start.launch();
		Start.run(PIANJU0 + ";" + CLOSE + ";" + MENU + ";tap 314 315;wait 5");
		assertEquals(25, GSPlay.mode);
		Start.run("tap 400 760;wait 5;tap 166 485;wait 5");
		assertEquals(3, GSPlay.mode);
		Start.run("tap 400 760;wait 5;tap 314 485;wait 5");
		assertEquals(8, GSPlay.mode);
		Start.run("tap 400 760;wait 10");
		assertEquals(6, GSPlay.mode);
		assertEquals(6, gm().mode);
		byte[] start = pos().squares.clone();
		run("tap 370 190;wait 10");
		move(4, 2, 2, 3);
		run(MENU + ";tap 166 315;wait 3;" + YES);
		assertArrayEquals(start, pos().squares);
		move(4, 2, 2, 3);
		run("tap 440 70;wait 3;" + YES); // the quick restart at the top right
		assertArrayEquals(start, pos().squares);
		move(4, 2, 2, 3);
		byte[] moved = pos().squares.clone();
		run("tap 440 70;wait 3;key 55"); // the confirm key keeps its preselected no
		assertArrayEquals(moved, pos().squares);
		run(MENU + ";key 55;wait 3;key 54;key 55"); // restart from the keyboard: pick it, yes, confirm
		assertEquals(6, GSPlay.mode);
		assertArrayEquals(start, pos().squares);
		Start.run(MENU + ";tap 240 603;wait 3;" + YES + ";wait 3");
		assertEquals(24, GSPlay.mode);
	}

	@Test
	public void bombGatesPriceAndKing() throws Exception {
		toFreePlay(1999, 0, "");
		Start.run(BOMB);
		assertEquals("业余六段棋手方可使用", tip());
		GameMain.DWLevel = 3;
		Start.run(OK + ";" + BOMB);
		assertTrue(gm().openTealshop); // too few taels: the shop
		GameMain.Tael = 2000;
		Start.run("tap 440 170;wait 3;" + BOMB + ";tap 238 163;wait 3");
		assertEquals("不能炸掉该棋子", tip());
		assertEquals(9, gm().mode);
		Start.run("tap 30 163;wait 3");
		assertEquals(50, gm().mode);
		assertEquals(0, pos().squares[sq(0, 0)]);
		assertEquals(0, GameMain.Tael);
		GameMain.Tael = 2000;
		Start.run(BOMB);
		assertEquals("不能连续炸子", tip());
		assertEquals(2000, GameMain.Tael);
	}

	@Test
	public void undoHintAndSwapPricesAndTheShop() throws Exception {
		toFreePlay(550, 0, "tap 400 285;tap 400 285;tap 400 285;tap 400 285;tap 400 285;tap 400 285;"); // the top AI level
		byte[] start = pos().squares.clone();
		move(7, 1, 7, 4);
		run(UNDO); // 300 taels, back to where the move began
		assertArrayEquals(start, pos().squares);
		assertEquals(250, GameMain.Tael);
		run(HINT); // 150 taels, the computer moves for the player, then answers
		assertEquals(100, GameMain.Tael);
		assertEquals(1, (int) get(gm(), "NumberSelf"));
		assertEquals(1, (int) get(gm(), "NumberPC"));
		run(SWAP); // 100 taels: the computer plays on with the player's pieces, at any AI level
		assertEquals(0, GameMain.Tael);
		assertTrue(get(gm(), "flipped"));
		assertEquals(2, (int) get(gm(), "NumberPC"));
		Start.run(UNDO);
		assertEquals("现在不能悔棋！", tip()); // a swap leaves nothing to take back
		Start.run(OK + ";" + HINT + ";wait 3");
		assertTrue(gm().openTealshop);
		GCanvas.LoadRMS();
		assertEquals(0, GCanvas.readRMSValue(16884, 0));
	}

	@Test
	public void solutionReplayIsBoughtOnceAndSteps() throws Exception {
		Start.launch();
		Start.run(Start.TO_MENU);
		GCanvas.gs.MM_Unlock[2] = true;
		GameMain.Tael = 299;
		// The daily endgame's three first-visit boxes, then today's puzzle (the first, a mate in one).
		run("tap 370 435;wait 40;tap 240 400;wait 10;tap 240 400;wait 10;tap 240 400");
		Start.run("tap 240 60;wait 5;tap 355 750;wait 3");
		assertTrue(gm().openTealshop);
		GameMain.Tael = 300;
		Start.run("tap 440 170;wait 3;tap 355 750;wait 5");
		assertEquals(76, gm().mode);
		assertEquals(0, GameMain.Tael);
		assertTrue(gm().UnlockJiefa[10]);
		Start.run("tap 170 740;wait 3"); // forward: the mate, and the solved effect
		assertEquals(0, (int) get(gm(), "JieFa_CanJuSel"));
		Start.run("tap 40 740;wait 3"); // back
		assertEquals(-1, (int) get(gm(), "JieFa_CanJuSel"));
		Start.run("tap 300 740;wait 20"); // auto plays on to the end by itself
		assertEquals(0, (int) get(gm(), "JieFa_CanJuSel"));
		run("tap 430 740"); // exit to a new game; the solution is now owned
		Start.run("tap 355 750;wait 5");
		assertEquals(76, gm().mode);
		assertEquals(0, GameMain.Tael);
	}

	@Test
	public void resultsMapToWinLossAndDraw() throws Exception {
		toFreePlay(0, 0, "");
		// The computer mates: a loss.
		setBoard("3k4r/9/9/9/9/9/P8/9/r8/4K4 w - - 0 1");
		move(6, 0, 5, 0);
		Start.run(END);
		assertEquals(2, gm().mode);
		assertEquals((byte) 1, (byte) get(gm(), "ResultID"));
		assertEquals(1, gm().NumFailure);
		// Retry, then a perpetual check by the player: a loss too.
		run(AGAIN);
		setBoard("4k4/9/9/9/9/5R3/9/9/9/3K5 w - - 0 1");
		for (int i = 0; i < 5; i++) {
			move(5, 5 - i % 2, 5, 4 + i % 2);
		}
		Start.run(END);
		assertEquals((byte) 3, (byte) get(gm(), "ResultID"));
		assertEquals(2, gm().NumFailure);
		// Quiet moves repeated three times: a draw.
		run(AGAIN);
		setBoard("4k4/R8/9/9/9/9/9/9/9/3K5 w - - 0 1");
		for (int i = 0; i < 4; i++) {
			move(1, i % 2, 1, 1 - i % 2);
		}
		Start.run(END);
		assertEquals((byte) 4, (byte) get(gm(), "ResultID"));
		assertEquals(1, gm().NumPeace);
		// A hundred plies with no capture: a draw.
		run(AGAIN);
		setBoard("4k4/R8/9/9/9/9/9/9/9/3K5 w - - 0 1");
		pos().moveNum = 100;
		move(1, 0, 1, 1);
		Start.run(END);
		assertEquals((byte) 5, (byte) get(gm(), "ResultID"));
		assertEquals(2, gm().NumPeace);
		assertEquals(0, gm().NumWin);
		GCanvas.LoadRMS();
		assertEquals(2, GCanvas.readRMSValue(17252, 0)); // NumFailure
		assertEquals(2, GCanvas.readRMSValue(17188, 0)); // NumPeace
	}
}
