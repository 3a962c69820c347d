package com.dralatec.bin;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.dralatec.group.SimpleGroup;
import com.dralatec.group.SimpleGroups;
import com.dralatec.picfont.PicFont;
import com.dralatec.pub.GCanvas;
import com.dralatec.pub.Graphics;
import com.dralatec.pub.Image;
import com.dralatec.pub.Text;
import com.dralatec.text.TextContainer;

import java.io.ByteArrayInputStream;
import java.io.DataInputStream;
import java.io.FilterInputStream;
import java.io.IOException;
import java.io.InputStream;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

import st.GSPlay;
import st.STA;
import st.XiangqiConfig;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class AssetsTest {
	/** Each picture bin the screens open, with the count of indices their code reads (0..n-1). */
	private static final Object[][] PICS = { { "sml", 6 }, { "comman", 11 }, { "cover", 25 }, { "loading", 3 },
			{ "sound", 3 }, { "ui", 26 }, { "help", 1 }, { "320/help", 1 }, { "duanwei", 32 }, { "pianju", 23 },
			{ "tutorial", 24 }, { "ee", 31 }, { "game", 24 }, { "gamemenu", 18 }, { "result", 17 }, { "rsr", 18 },
			{ "320/rsr", 18 }, { "sms", 15 }, { "320/sms", 15 }, { "anipic1", 32 }, { "anipic2", 1 },
			{ "anipic3", 2 } };

	private Bitmap screen;

	@Before
	public void setUp() {
		STA.sta = Robolectric.buildActivity(STA.class).get();
		screen = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		GCanvas.g = new Graphics(new Canvas(screen));
		SimpleGroup.initSimpleGroup();
		SimpleGroup.clearCache();
	}

	@Test
	public void pictureBinsDecodeEveryIndexTheCodeReads() {
		for (Object[] row : PICS) {
			String name = (String) row[0];
			Bin bin = Bin.getBin(name, -1);
			assertEquals(name, 0, bin.BinType);
			for (int i = 0; i < (Integer) row[1]; i++) {
				assertNotNull(name + " " + i, bin.loadRawTemp(i));
			}
		}
	}

	/** Palettes 100 (the losing king turns grey) and 5 (the bomb flashes white) need PLTE chunks. */
	@Test
	public void recolouredPicturesChange() {
		int red = pixel(Bin.getBin("rsr", -1).loadRawTemp(8), 27, 3);
		int grey = pixel(Bin.getBin("rsr", -1).loadRawTemp(8, (byte) 100), 27, 3);
		assertTrue((red >> 16 & 0xFF) != (red & 0xFF));
		assertEquals(grey >> 16 & 0xFF, grey & 0xFF);
		assertEquals(0xFFFFFFFF, pixel(Bin.getBin("game", -1).loadRawTemp(4, (byte) 5, 100), 40, 40));
	}

	/** data: star i of map m is group 9m+i under its pointer, the level-up burst follows, and the
	 * slide after ranks 9 and 18 asks for groups up to 931. */
	@Test
	public void rankMapGroupsDrawUnderTheirStars() {
		SimpleGroups sg = new SimpleGroups("data", 17);
		assertEquals(5, Bin.getBin("data", 0).BinType);
		int[] star = XiangqiConfig.AnimalPointer_Pos[1][4];
		GSPlay.drawSimpleGroup(sg, 240, 389, (byte) -1, 0, 13);
		assertTrue(screen.getPixel(star[0], star[1]) != 0);
		assertEquals(0, screen.getPixel(star[0] + 40, star[1]));
		screen.eraseColor(0); // every piece is behind: drawBack draws it, drawFront none
		sg.drawFront(240 - sg.getOffsetX(), 389 - sg.getOffsetY(), 0);
		assertEquals(0, screen.getPixel(star[0], star[1]));
		sg.drawBack(240 - sg.getOffsetX(), 389 - sg.getOffsetY(), 0);
		assertTrue(screen.getPixel(star[0], star[1]) != 0);
		for (int i = 0; i < 932; i++) {
			GSPlay.drawSimpleGroup(sg, 240, 400, (byte) -1, 0, i);
		}
		assertTrue(screen.getPixel(240, 400) != 0);
	}

	/** data1: paintStart draws anipic1 and the menu intro anipic2 unloaded, after groups 44 and 46-61. */
	@Test
	public void coverGroupsLoadThePicturesTheScreensUse() {
		SimpleGroups sg = new SimpleGroups("data1", 23);
		for (int i = 0; i <= 70; i++) {
			SimpleGroup.clearCache();
			GSPlay.drawSimpleGroup(sg, 240, 400, (byte) -1, 0, i);
			if (i == 44) {
				assertNotNull(GSPlay.binPic[1].loadRawTemp(12));
			} else if (i >= 46 && i <= 61) {
				assertNotNull(GSPlay.binPic[2].loadRawTemp(0));
			}
		}
		screen.eraseColor(0);
		GSPlay.drawSimpleGroup(sg, 240, 400, (byte) -1, 0, 0); // the start intro covers the screen
		assertEquals(0xFF, screen.getPixel(0, 0) >>> 24);
	}

	/** Pictures, texts and fonts load whole from streams that hand out a byte a read. */
	@Test
	public void loadersReadStreamsThatComeInPieces() throws Exception {
		DataInputStream dis = trickle(STA.getAm().open("sml"));
		dis.readByte();
		BinPicNormal pics = new BinPicNormal();
		pics.load(dis, -1);
		assertNotNull(pics.loadRawTemp(0));
		Bin cj = Bin.getBin("cj", 0);
		String fen = new Text(cj.open(9)).getString(0);
		assertEquals(fen, new Text(trickle(cj.open(9))).getString(0));
		TextContainer tc = new TextContainer();
		tc.setText(trickle(cj.open(9)));
		assertEquals(fen, tc.getString(0));
		// version, fixed width, size 8, width 8, one char 'A' and its 8 rows
		byte[] font = { 1, 1, 0, 0, 0, 8, 8, 0, 0, 0, 1, 0, 'A', 1, 2, 3, 4, 5, 6, 7, 8 };
		PicFont pf = new PicFont();
		pf.load(trickle(new ByteArrayInputStream(font)));
		assertEquals(8, pf.fontSize());
	}

	private static DataInputStream trickle(InputStream in) {
		return new DataInputStream(new FilterInputStream(in) {
			public int read(byte[] b, int off, int len) throws IOException {
				return super.read(b, off, Math.min(len, 1));
			}

			public int available() {
				return 1;
			}
		});
	}

	private static int pixel(Image img, int x, int y) {
		return img.getBitMap().getPixel(x, y);
	}
}
