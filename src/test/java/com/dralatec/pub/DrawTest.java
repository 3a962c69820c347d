package com.dralatec.pub;

import static org.junit.Assert.assertArrayEquals;
import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.graphics.Bitmap;
import android.graphics.Canvas;

import com.dralatec.functions.Functions;
import com.dralatec.functions.PalettedImage;
import com.dralatec.text.TextContainer;
import com.dralatec.text.TextPainter;
import com.dralatec.text.TextUtil;

import java.io.ByteArrayOutputStream;
import java.io.DataOutputStream;
import java.util.zip.CRC32;
import java.util.zip.DeflaterOutputStream;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.GraphicsMode;

@RunWith(RobolectricTestRunner.class)
@GraphicsMode(GraphicsMode.Mode.NATIVE)
public class DrawTest {

	/** Graphics fills an offscreen image, draws it mirrored into another, and Functions reads both back. */
	@Test
	public void drawsThroughImage() {
		Image src = Image.createImage(2, 1);
		Graphics g = src.getGraphics();
		g.setColor(0xFF0000);
		g.fillRect(0, 0, 1, 1);
		g.setColor(0x0000FF);
		g.fillRect(1, 0, 1, 1);
		Image dst = Image.createImage(8, 4);
		Graphics d = dst.getGraphics();
		d.setColor(0); // drawRegion draws with the paint, opaque after setColor
		d.drawRegion(src, 0, 0, 2, 1, 2, 4, 2, 20);
		int[] px = Functions.getRGB(dst);
		assertEquals(0xFF0000FF, px[2 * 8 + 4]);
		assertEquals(0xFFFF0000, px[2 * 8 + 5]);
		assertEquals(0, px[0]);
		int[] half = new int[2];
		Functions.getAlphaImage(src, 50).getRGB(half, 0, 2, 0, 0, 2, 1);
		assertEquals(0x7FFF0000, half[0]);
		assertEquals(0x7F0000FF, half[1]);
	}

	/** Mirrored draws stay on their place, and a scaled mirrored region shows its own pixels. */
	@Test
	public void mirroredDrawsKeepTheirPlace() {
		Image src = Image.createImage(4, 1); // red, green, blue, white
		Graphics s = src.getGraphics();
		int[] colours = { 0xFF0000, 0x00FF00, 0x0000FF, 0xFFFFFF };
		for (int i = 0; i < 4; i++) {
			s.setColor(colours[i]);
			s.fillRect(i, 0, 1, 1);
		}
		Bitmap screen = Bitmap.createBitmap(100, 20, Bitmap.Config.ARGB_8888);
		Graphics g = new Graphics(new Canvas(screen));
		g.setColor(0);
		g.drawRotateImage(src, 10, 10, 0, true); // centred on x 10: white, blue, green, red
		assertEquals(0xFFFFFFFF, screen.getPixel(8, 10));
		assertEquals(0xFFFF0000, screen.getPixel(11, 10));
		g.drawImage(src, 30, 10, 8, 2, 0, true); // stretched twice over, centred on x 30
		assertEquals(0xFFFFFFFF, screen.getPixel(26, 9));
		assertEquals(0xFFFF0000, screen.getPixel(33, 10));
		g.drawRotatePartImage(src, 50, 10, 0, true, 2, 0, 2, 1); // blue and white, centred on x 50
		assertEquals(0xFFFFFFFF, screen.getPixel(49, 10));
		assertEquals(0xFF0000FF, screen.getPixel(50, 10));
		g.drawRegion(src, 2, 0, 2, 1, 2, 70, 10, 20, 3f, 3f); // blue and white, mirrored, three times over
		assertEquals(0xFFFFFFFF, screen.getPixel(71, 11));
		assertEquals(0xFF0000FF, screen.getPixel(74, 11));
		Image copy = g.getImage(src, 1, 1, 4, 2, 0, false);
		assertEquals(2, copy.getHeight());
		assertEquals(0xFFFFFFFF, copy.getBitMap().getPixel(3, 1));
	}

	/** A line narrower than one character still takes one character a line, with or without colour markers. */
	@Test(timeout = 60000)
	public void wrapsCharactersWiderThanTheLine() {
		TextUtil.initSysFonts();
		String[] each = { "象", "棋" };
		assertArrayEquals(each, TextUtil.splitString("象棋", "|", 5));
		assertArrayEquals(each, Text.splitString("象棋", "|", 5));
		TextContainer tc = new TextContainer();
		tc.setText("象@FF0000棋");
		tc.splitByRect(5, 35, "|", "@", false);
		assertEquals(2, tc.getLines());
		assertEquals("@FF0000棋", tc.getString(1));
	}

	/** A paletted PNG gets a palette entry replaced by PalettedImage and decodes into an Image. */
	@Test
	public void decodesRecolouredPng() throws Exception {
		Image img = PalettedImage.getPalettedImage(png(0x102030, 0x0000FF), new int[] { 0x102030 },
				new int[] { 0x00FF00 });
		int[] px = new int[2];
		img.getRGB(px, 0, 2, 0, 0, 2, 1);
		assertEquals(0xFF00FF00, px[0]);
		assertEquals(0xFF0000FF, px[1]);
	}

	/** A TextContainer is drawn with its border, turns a page on the down key, and a colour marker carries on. */
	@Test
	public void paintsTextContainer() {
		Bitmap screen = Bitmap.createBitmap(480, 800, Bitmap.Config.ARGB_8888);
		GCanvas.g = new Graphics(new Canvas(screen));
		TextUtil.initSysFonts();
		TextContainer tc = new TextContainer();
		tc.setText("象棋@FF0000|象棋|象棋");
		tc.setColor(0xFFFFFF, 0);
		tc.splitByRect(200, 35, "|", "@", false); // one 35 px line a page
		TextPainter painter = new TextPainter();
		GCanvas.iKeyPress = -2;
		painter.drawText(tc, 10, 10, 20, false, 5, true, true, 3, null);
		assertTrue(has(screen, 0xFFFFFFFF));
		assertTrue(has(screen, 0xFF000000));
		assertFalse(has(screen, 0xFFFF0000));
		assertEquals(1, tc.getTopLineIndex());

		screen.eraseColor(0);
		GCanvas.iKeyPress = 0;
		painter.drawText(tc, 10, 10, 20, false, 5, true, true, 3, null);
		assertTrue(has(screen, 0xFFFF0000));
		assertFalse(has(screen, 0xFFFFFFFF));
		assertEquals(1, tc.getTopLineIndex());
	}

	private static boolean has(Bitmap b, int color) {
		for (int y = 0; y < 60; y++)
			for (int x = 0; x < 120; x++)
				if (b.getPixel(x, y) == color) return true;
		return false;
	}

	/** A 2x1 PNG with colour type 3: pixel 0 takes palette entry 0, pixel 1 entry 1. */
	private static byte[] png(int c0, int c1) throws Exception {
		ByteArrayOutputStream out = new ByteArrayOutputStream();
		DataOutputStream o = new DataOutputStream(out);
		o.write(new byte[] { (byte) 137, 80, 78, 71, 13, 10, 26, 10 });
		chunk(o, "IHDR", new byte[] { 0, 0, 0, 2, 0, 0, 0, 1, 8, 3, 0, 0, 0 });
		chunk(o, "PLTE", new byte[] { (byte) (c0 >> 16), (byte) (c0 >> 8), (byte) c0,
				(byte) (c1 >> 16), (byte) (c1 >> 8), (byte) c1 });
		ByteArrayOutputStream z = new ByteArrayOutputStream();
		try (DeflaterOutputStream dz = new DeflaterOutputStream(z)) {
			dz.write(new byte[] { 0, 0, 1 });
		}
		chunk(o, "IDAT", z.toByteArray());
		chunk(o, "IEND", new byte[0]);
		return out.toByteArray();
	}

	private static void chunk(DataOutputStream o, String type, byte[] data) throws Exception {
		CRC32 crc = new CRC32();
		crc.update(type.getBytes());
		crc.update(data);
		o.writeInt(data.length);
		o.writeBytes(type);
		o.write(data);
		o.writeInt((int) crc.getValue());
	}
}
