package com.dralatec.pub;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.drawable.BitmapDrawable;

import java.io.IOException;
import java.io.InputStream;

import st.STA;

/**
 * A J2ME-style image over an Android Bitmap. createImage(w, h) gives a mutable bitmap that
 * getGraphics and GCanvas draw into; the other factories wrap decoded or given pixels.
 */
public class Image {
	private final Bitmap bitmap;

	private Image(Bitmap bitmap) {
		this.bitmap = bitmap;
	}

	public static Image createImage(Bitmap bitmap) {
		return new Image(bitmap);
	}

	/**
	 * A new mutable image, fully transparent until drawn on.
	 */
	public static Image createImage(int w, int h) {
		return new Image(Bitmap.createBitmap(w, h, Bitmap.Config.ARGB_8888));
	}

	/**
	 * Decodes PNG data; data that is no image throws IllegalArgumentException, as in J2ME.
	 */
	public static Image createImage(byte[] data, int offset, int len) {
		Bitmap bmp = BitmapFactory.decodeByteArray(data, offset, len);
		if (bmp == null) throw new IllegalArgumentException("not an image");
		return new Image(bmp);
	}

	/**
	 * Loads a PNG from the assets; the leading "/" of a J2ME resource name is dropped.
	 */
	public static Image createImage(String name) throws IOException {
		InputStream is = STA.getAm().open(name.startsWith("/") ? name.substring(1) : name);
		try {
			Bitmap bmp = BitmapFactory.decodeStream(is);
			if (bmp == null) throw new IOException("not an image: " + name);
			return new Image(bmp);
		} finally {
			is.close();
		}
	}

	/**
	 * Without processAlpha every pixel is taken as opaque.
	 */
	public static Image createRGBImage(int[] argb, int w, int h, boolean processAlpha) {
		if (!processAlpha) {
			argb = argb.clone();
			for (int i = 0; i < w * h; i++) argb[i] |= 0xFF000000;
		}
		return new Image(Bitmap.createBitmap(argb, w, h, Bitmap.Config.ARGB_8888));
	}

	public Bitmap getBitMap() {
		return bitmap;
	}

	public int getWidth() {
		return bitmap.getWidth();
	}

	public int getHeight() {
		return bitmap.getHeight();
	}

	/**
	 * Draws into this image, which must be mutable (made by createImage(w, h)).
	 */
	public Graphics getGraphics() {
		return new Graphics(new Canvas(bitmap));
	}

	public void getRGB(int[] rgb, int offset, int scanlength, int x, int y, int w, int h) {
		bitmap.getPixels(rgb, offset, scanlength, x, y, w, h);
	}

	/**
	 * The drawable keeps the bitmap's pixel size as its intrinsic size.
	 */
	public BitmapDrawable getDrawable() {
		BitmapDrawable drawable = new BitmapDrawable(null, bitmap);
		drawable.setTargetDensity(bitmap.getDensity());
		return drawable;
	}
}
