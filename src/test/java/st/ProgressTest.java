package st;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.SharedPreferences;
import android.os.Looper;

import chess.Position;

import com.dralatec.pub.GCanvas;

import java.lang.reflect.Field;
import java.util.HashMap;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.GraphicsMode;
import org.robolectric.shadows.ShadowDialog;

/** The tael shop from a shortfall and saved progress through STA, then the save layout and shop rules. */
@RunWith(RobolectricTestRunner.class)
@Config(qualifiers = "w480dp-h800dp-mdpi")
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class ProgressTest {
	static final String RESTART = "restart;" + Start.TO_MENU;

	static SharedPreferences prefs() {
		return Start.sta.getSharedPreferences("ChessII_v21", 0);
	}

	/** The little-endian number at bytes off..off+len-1 of the committed save. */
	static int saved(int off, int len) {
		String[] t = prefs().getString("v", "").split(",");
		assertEquals(1897, t.length);
		int v = 0;
		for (int i = 0; i < len; i++) {
			v |= (Byte.parseByte(t[off + i]) & 255) << (8 * i);
		}
		return v;
	}

	@Before
	public void toMenu() throws Exception {
		Start.launch();
		Start.run(Start.TO_MENU);
	}

	/** A player who has won the first two PianJu (1200 taels) opens the locked third one's detail. */
	static void toLockedPianJu() throws Exception {
		GameMain m = GSPlay.gmain;
		m.TutorialStatus[0] = m.TutorialStatus[1] = m.UnlockMJ[1] = true;
		m.jiesuoTishi = false;
		GameMain.Tael = 1200;
		Start.run("tap 316 260;wait 20;tap 380 250;wait 20");
		assertEquals(24, GSPlay.mode);
	}

	@Test
	public void shopFromAShortfallEndsUnpaid() throws Exception {
		toLockedPianJu();
		// Quick unlock costs 2000: the shop opens; the 10000 pack, yes: the order waits in mode 203.
		Start.run("tap 75 760;wait 3;tap 400 430;wait 3;tap 60 450;wait 1");
		assertEquals(203, GSPlay.mode);
		assertTrue(ShadowDialog.getLatestDialog().isShowing());
		Start.frames(12);
		assertEquals(24, GSPlay.mode);
		assertEquals(1200, GameMain.Tael);
		assertFalse(GSPlay.gmain.UnlockMJ[2]);
		assertFalse(GSPlay.gmain.openTealshop);
		assertFalse(ShadowDialog.getLatestDialog().isShowing());
	}

	@Test
	public void rankGameAndProgressComeBackAfterARestart() throws Exception {
		GCanvas.gs.MM_Unlock[0] = true;
		GameMain.Tael = 3000;
		// The rank map (first visit: the guide and a level-up), OK, the tips, a pawn forward, the reply.
		Start.run("tap 300 90;wait 40;tap 240 400;wait 20;tap 240 400;wait 60;tap 60 770;wait 120;"
				+ "tap 240 400;wait 10;tap 238 475;wait 5;tap 238 423;wait 100");
		assertEquals(6, GSPlay.mode);
		byte[] board = ((Position) GameTest.get(GSPlay.gmain, "pos")).squares.clone();
		// The game menu, exit, yes: back on the map with the game left unfinished.
		Start.run("tap 440 760;wait 10;tap 240 603;wait 5;tap 80 430;wait 40");
		assertEquals(10, GSPlay.mode);
		Start.run(RESTART);
		assertEquals(3000, GameMain.Tael);
		assertEquals(1, GameMain.DWLevel);
		assertTrue(GCanvas.gs.MM_Unlock[0]);
		Start.run("tap 300 90;wait 40;tap 60 770;wait 120");
		assertEquals(6, GSPlay.mode);
		assertArrayEquals(board, ((Position) GameTest.get(GSPlay.gmain, "pos")).squares);
	}

	@Test
	public void saveKeysReadBackAfterARestart() throws Exception {
		GameMain m = GSPlay.gmain;
		GameMain.Tael = 70000;
		GameMain.DWLevel = 12;
		m.NumWin = 300;
		m.UnlockMJ[8] = m.UnlockJiefa[729] = m.winPJ[10] = m.TutorialStatus[11] = true;
		GCanvas.gs.MM_Unlock[2] = true;
		m.jiesuoTishi = false; // the modes-unlocked notice has been shown: quick unlock is offered
		m.saveData();
		// key >> 4 is the byte offset, key & 15 the length, little-endian.
		assertEquals(70000, saved(1055, 4));
		assertEquals(12, saved(1067, 1));
		assertEquals(300, saved(1070, 4));
		assertEquals(1, saved(1095, 1));
		assertEquals(1, saved(1872, 1));
		assertEquals(1, saved(1892, 1));
		assertEquals(1, saved(12, 1));
		assertEquals(1, saved(22, 1));
		assertEquals(0, saved(13, 1));
		Start.run(RESTART);
		m = GSPlay.gmain;
		assertEquals(70000, GameMain.Tael);
		assertEquals(12, GameMain.DWLevel);
		assertEquals(300, m.NumWin);
		assertTrue(m.UnlockMJ[8] && m.UnlockJiefa[729] && m.winPJ[10] && m.TutorialStatus[11]);
		assertTrue(GCanvas.gs.MM_Unlock[2]);
		assertFalse(m.jiesuoTishi);

		// A save of another length counts as none: the next start is a first run.
		prefs().edit().putString("v", "1,2,3").commit();
		Start.run(RESTART);
		assertEquals(0, GameMain.Tael);
		assertTrue(GSPlay.gmain.UnlockMJ[0]);
		assertFalse(GSPlay.gmain.UnlockMJ[8]);
		assertTrue(GSPlay.gmain.jiesuoTishi);
		assertEquals(1400, saved(1050, 4));
		assertEquals(1, saved(13, 1));
	}

	@Test
	public void paidPackIsCreditedOnceAndSaved() throws Exception {
		// The billing stand-in answers every order unpaid; here the answer it gives is turned into paid.
		Field f = STA.class.getDeclaredField("iapListener");
		f.setAccessible(true);
		f.set(Start.sta, new IAPListener(Start.sta, new IAPHandler(Looper.getMainLooper())) {
			@Override
			public void onBillingFinish(int status, HashMap result) {
				super.onBillingFinish(104, result);
			}
		});
		toLockedPianJu();
		Start.run("tap 75 760;wait 3;tap 400 565;wait 3;tap 60 450;wait 13");
		assertEquals(24, GSPlay.mode);
		assertEquals(21200, GameMain.Tael);
		assertEquals(21200, saved(1055, 4));
		// Now the quick unlock goes through.
		Start.run("tap 75 760;wait 3");
		assertEquals(19200, GameMain.Tael);
		assertTrue(GSPlay.gmain.UnlockMJ[2]);
	}
}
