/*
 * Static drawing and data helpers for a canvas-based game: anchor-aware and transform-aware image
 * drawing, combining of eight rotate/flip codes, byte-scrambled number reads from a
 * DataInputStream, alpha-scaled images and tiled translucent fills, gradient images, an animated
 * fire effect and packed time formatting. Drawing goes through the shared GCanvas.g graphics
 * object, and several helpers set a clip and then reset it to the full GCanvas size. The
 * translucent fill keeps a five-slot static cache of solid tiles, so initAlpha must run before
 * fillRect. The fire effect keeps a heat buffer across calls, and loadColorTable must run before
 * drawFire maps that heat to colors.
 */
package com.dralatec.functions;

import com.dralatec.pub.Debug;
import com.dralatec.pub.GCanvas;
import com.dralatec.pub.Graphics;
import com.dralatec.pub.Image;

import java.io.DataInputStream;

import st.Config;
import st.STA;

public class Functions {
	/**
	 * Cache of up to five solid translucent tiles used by fillRect; slot i belongs to fillColor[i]
	 * and fillAlpha[i].
	 */
	private static Image[] imgAlpha = null;
	/**
	 * Scratch buffer of alphaImageWH squared pixels, reused by createImage for every tile it
	 * builds.
	 */
	private static int[] rgbArray = null;
	private static int[] fillColor = null;
	private static int[] fillAlpha = null;
	/**
	 * Index of the slot last chosen by SearchCache; this field and colorIndex are always set to
	 * the same value.
	 */
	private static int alphaIndex = -1;
	private static int colorIndex = -1;
	/**
	 * Next slot to overwrite when the tile cache has no match and no slot whose color is -1.
	 */
	private static int newestIndex = 0;
	/**
	 * Sets the fire width; see permuteFireRGB.
	 */
	private static int cheekWidth;
	/**
	 * Fire colors, one per heat cell, drawn by drawFire.
	 */
	private static int[] color;
	/**
	 * Fire heat map, one unsigned byte per cell over FIRE_HEIGHT rows of the fire width; kept
	 * between calls so each step builds on the last.
	 */
	private static byte[] splashRGB;
	/**
	 * Maps heat 0..255 to an RGB color; filled by loadColorTable.
	 */
	private static int[] colorTable;
	public static final int DONT_BURN = 1;
	public static final int BURN_FADE = 2;
	/**
	 * Row count of the fire buffers.
	 */
	public static final int FIRE_HEIGHT = 70;
	public static final int FIRE_HEIGHT_OFFSET = -5;
	
	
	/**
	 * Shifts the destination by the anchor bits before drawing: bit 8 makes posx the right edge,
	 * bit 32 makes posy the bottom, bit 1 centres horizontally and bit 2 vertically. Example: posx
	 * 100, srcw 40 and anchor 1 draw at x 80.
	 */
	public static void drawPartImage(Image img, int posx, int posy, 
			int srcx, int srcy, int srcw, int srch, int anchor){
		int x = posx;
		int y = posy;
		if((anchor & 8) == 8) x -= srcw;
		if((anchor & 32) == 32) y -= srch;
		if((anchor & 1) == 1) x -= (srcw >> 1);
		if((anchor & 2) == 2) y -= (srch >> 1);
		
		GCanvas.drawPartImage(img, x, y, srcx, srcy, srcw, srch);
	}
	/**
	 * Leaves both anchor and rf to drawRegion, so no offset is computed here, unlike the overload
	 * above.
	 */
	public static void drawPartImage(Image img, int x, int y, 
			int srcX, int srcY, int srcW, int srcH, int anchor, int rf){
		GCanvas.g.drawRegion(img, srcX, srcY, srcW, srcH, rf, x, y, anchor);
	}
	/**
	 * Draws a child image that sits at offset (xi, yi) inside a group box (X, Y, W, H) after the
	 * whole group is transformed by new_rf; old_rf is the child's own transform, and AddRF merges
	 * the two. The position is mirrored inside the box: with new_rf 2, X 0, W 100, xi 10 and a
	 * 20-wide child, x becomes 100 - 10 - 20 = 70.
	 */
	public static void drawGroupRotate(Image img, int xi, int yi, int X, int Y, int W, int H, int old_rf, int new_rf){
		int x = X + xi;
		int y = Y + yi;
		int w = img.getWidth();
		int h = img.getHeight();

		// these transforms swap width and height
		switch(old_rf)
		{
			case 4:
			case 5:
			case 6:
			case 7:
				// w and h now hold the child's on-screen size under old_rf, which the mirroring
				// below measures from the far edge.
				int tmp = w;
				w = h;
				h = tmp;
				break;
		}
		
		int rf = AddRF(old_rf, new_rf);
		
		switch (new_rf) 
		{
			case 0://无变换
				break;
			case 1:
				y = Y + H - yi - h;
				break;
			case 2:
				x = X + W - xi - w;
				break;
			case 3:
				x = X + W - xi - w;
				y = Y + H - yi - h;
				break;
			// Codes 4 to 7 swap the axes, so the offset inside the group is transposed, and the
			// mirrored ones measure from the far edge using the child's swapped size.
			case 4:
				x = X + yi;
				y = Y + xi;
				break;
			case 5:
				x = X + H - yi - h;
				y = Y + xi;
				break;
			case 6:
				x = X + yi;
				y = Y + W - w - xi;
				break;
			case 7:
				x = X + H - yi - h;
				y = Y + W - xi - w;
				break;
		}
		
		// A combined code of 0 needs no transform, so the plain draw with anchor 20 is used.
		if(rf == 0)
			GCanvas.g.drawImage(img, x, y, 20);
		else
			GCanvas.drawRotateFlip(img, x, y, rf);
	}
	/**
	 * Same placement as drawGroupRotate, but drawn through the scaling paths.
	 */
	public static void drawGroupRotateAuto(Image img, int xi, int yi, int X, int Y, int W, int H, int old_rf, int new_rf){
		int x = X + xi;
		int y = Y + yi;
		int w = img.getWidth();
		int h = img.getHeight();

		// these transforms swap width and height
		switch(old_rf)
		{
			case 4:
			case 5:
			case 6:
			case 7:
				int tmp = w;
				w = h;
				h = tmp;
				break;
		}
		
		int rf = AddRF(old_rf, new_rf);
		
		switch (new_rf) 
		{
			case 0://无变换
				break;
			case 1:
				y = Y + H - yi - h;
				break;
			case 2:
				x = X + W - xi - w;
				break;
			case 3:
				x = X + W - xi - w;
				y = Y + H - yi - h;
				break;
			case 4:
				x = X + yi;
				y = Y + xi;
				break;
			case 5:
				x = X + H - yi - h;
				y = Y + xi;
				break;
			case 6:
				x = X + yi;
				y = Y + W - w - xi;
				break;
			case 7:
				x = X + H - yi - h;
				y = Y + W - xi - w;
				break;
		}
		
		// With no transform, drawImageAuto takes the unscaled position.
		if(rf == 0)
			GCanvas.g.drawImageAuto(img, x, y, 20);
		else{
			if(Config.AUTO_SCALE_TO_FILL_SCREEN){
				GCanvas.drawRotateFlip(img, x, y, rf);
			}
			else{
				// Without fill-screen scaling the computed position is in unscaled units, so it is
				// multiplied by the scale factors, and drawRegion is also given them to scale the
				// image.
				x *= STA.scaleX;
				y *= STA.scaleY;
				
				GCanvas.g.drawRegion(img, 0, 0, img.getWidth(), img.getHeight(), rf, x, y, 20, STA.scaleX, STA.scaleY);
			}
		}
	}
	
	
	/**
	 * Merges two rotate/flip codes in 0..7 into one code by the table below; drawGroupRotate uses
	 * it to join a child's transform with its group's. A 0 on either side returns the other code
	 * unchanged. Examples: AddRF(1, 2) = 3, where drawGroupRotate treats 1 as a vertical mirror, 2
	 * as a horizontal one and 3 as both; AddRF(4, 4) = 0.
	 */
	public static int AddRF(int f0, int f1){
		if(f0 == 0){
		}else if(f1 == 0){
			f1 = f0;				//效果上等效同相叠加
		}
		else{
			switch(f0){
			case 1:
				switch(f1){
				case 1:f1 = 0;return f1;
				case 2:f1 = 3;return f1;
				case 3:f1 = 2;return f1;
				case 4:f1 = 5;return f1;
				case 5:f1 = 4;return f1;
				case 6:f1 = 7;return f1;
				case 7:f1 = 6;return f1;
				}
				break;
			case 2:
				switch(f1)
				{
				case 1:f1 = 3;return f1;
				case 2:f1 = 0;return f1;
				case 3:f1 = 1;return f1;
				case 4:f1 = 6;return f1;
				case 5:f1 = 7;return f1;
				case 6:f1 = 4;return f1;
				case 7:f1 = 5;return f1;
				}
				break;
			case 3:
				switch(f1)
				{
				case 1:f1 = 2;return f1;
				case 2:f1 = 1;return f1;
				case 3:f1 = 0;return f1;
				case 4:f1 = 7;return f1;
				case 5:f1 = 6;return f1;
				case 6:f1 = 5;return f1;
				case 7:f1 = 4;return f1;
				}
				break;
			case 4:
				switch(f1)
				{
				case 1:f1 = 6;return f1;
				case 2:f1 = 5;return f1;
				case 3:f1 = 7;return f1;
				case 4:f1 = 0;return f1;
				case 5:f1 = 2;return f1;
				case 6:f1 = 1;return f1;
				case 7:f1 = 3;return f1;
				}
				break;
			case 5:
				switch(f1)
				{
				case 1:f1 = 7;return f1;
				case 2:f1 = 4;return f1;
				case 3:f1 = 6;return f1;
				case 4:f1 = 1;return f1;
				case 5:f1 = 3;return f1;
				case 6:f1 = 0;return f1;
				case 7:f1 = 2;return f1;
				}
				break;
			case 6:
				switch(f1)
				{
				case 1:f1 = 4;return f1;
				case 2:f1 = 7;return f1;
				case 3:f1 = 5;return f1;
				case 4:f1 = 2;return f1;
				case 5:f1 = 0;return f1;
				case 6:f1 = 3;return f1;
				case 7:f1 = 1;return f1;
				}
				break;
			case 7:
				switch(f1)
				{
				case 1:f1 = 5;return f1;
				case 2:f1 = 6;return f1;
				case 3:f1 = 4;return f1;
				case 4:f1 = 3;return f1;
				case 5:f1 = 1;return f1;
				case 6:f1 = 2;return f1;
				case 7:f1 = 0;return f1;
				}
				break;
			}
			// Reached only when a code lies outside 1..7, since every listed pair returns early;
			// the two codes are then simply added.
			f1 += f0;
		}
		
		return f1;
	}
	
	/**
	 * Anchors using the size after rf, so a 30x10 image drawn with rf 5 and anchor 8 moves left by
	 * 10, not 30.
	 */
	public static void drawImage(Image img, int x, int y, int anchor, int rf){
		int imgw = img.getWidth();
		int imgh = img.getHeight();
		if(rf == 4 ||
		   rf == 7 ||
		   rf == 6 ||
		   rf == 5 ){
			int c = imgw;
			imgw = imgh;
			imgh = c;
		}
		if((anchor & 8) == 8) x -= imgw;
		if((anchor & 32) == 32) y -= imgh;
		if((anchor & 1) == 1) x -= (imgw >> 1);
		if((anchor & 2) == 2) y -= (imgh >> 1);
		GCanvas.drawRotateFlip(img, x, y, rf);
	
	}
	
	/**
	 * Each of four bytes is XORed with 58, reduced by rand and truncated to a byte, then the
	 * results are joined big-endian. The reads below share this per-byte step, so the data must
	 * have been written with the matching step and rand. End of stream raises the stream's
	 * EOFException.
	 */
	public static int readInt(DataInputStream in, byte rand) throws Exception {
		byte a1 = (byte) ((in.readByte() ^ 58) - rand);
		byte a2 = (byte) ((in.readByte() ^ 58) - rand);
		byte a3 = (byte) ((in.readByte() ^ 58) - rand);
		byte a4 = (byte) ((in.readByte() ^ 58) - rand);

		return (a1 & 0xff) << 24 | (a2 & 0xff) << 16 | (a3 & 0xff) << 8 | (a4 & 0xff) << 0;
	}
	
	/**
	 * The cast to short keeps the sign: decoded bytes 0xFF and 0xFE give -2.
	 */
	public static short readShort(DataInputStream in, byte rand) throws Exception{
		byte a1 = (byte) ((in.readByte() ^ 58) - rand);
		byte a2 = (byte) ((in.readByte() ^ 58) - rand);
		
		return (short) ((a1 & 0xff) << 8 | (a2 & 0xff) << 0);
	}
	
	/**
	 * Masked to 0..65535, so the same bytes as above give 65534.
	 */
	public static int readUnsignedShort(DataInputStream in, byte rand) throws Exception{
		byte a1 = (byte) ((in.readByte() ^ 58) - rand);
		byte a2 = (byte) ((in.readByte() ^ 58) - rand);
		
		return 0xffff & ((a1 & 0xff) << 8 | (a2 & 0xff) << 0);
	}
	
	public static byte readByte(DataInputStream in, byte rand) throws Exception{
		byte a1 = (byte) ((in.readByte() ^ 58) - rand);
		
		return a1;
	}
	
	/**
	 * Example: a raw byte 58 with rand 1 decodes to 0 - 1, which as a byte is 0xFF, so 255 is
	 * returned.
	 */
	public static int readUnsignedByte(DataInputStream in, byte rand) throws Exception{
		byte a1 = (byte) ((in.readByte() ^ 58) - rand);
		
		return 0xff & a1;
	}
	
	/**
	 * Only XORs with 58; no rand is subtracted.
	 */
	public static byte readByte(DataInputStream in) throws Exception{
		byte a1 = (byte) (in.readByte() ^ 58);
		
		return a1;
	}
	
	/**
	 * 调整透明度
	 * @param Image img
	 * @param int alpha 0~100
	 * @return img
	 */
	public static Image getAlphaImage(Image img, int alpha){
		// Returns null for a null image or when building the new image fails; alpha is clamped to
		// 0..100.
		Image alphaImg;
		if(img == null)alphaImg = null;
		else{
			if(alpha < 0)alpha = 0;
			try{
				if(alpha > 100)alpha = 100;
				
				int w = img.getWidth();
				int h = img.getHeight();
				int[] rgb = new int[w * h];
				
				img.getRGB(rgb, 0, w, 0, 0, w, h);
				
				// Scales each pixel's own alpha by alpha/100, so partly transparent edges stay
				// proportionally softer. Example: a = 255 at alpha 50 becomes 127. Pixels already
				// at alpha 0 are skipped, since scaling would leave them 0 anyway.
				for(int i = 0; i < rgb.length; i++){
					if(((rgb[i] >> 24) & 0xff) != 0){
						int a = (rgb[i] >> 24) & 0xff;
						
						rgb[i] &= 0x00ffffff;
						rgb[i] |= ((a * alpha / 100) << 24);
					}
				}
				
				alphaImg = Image.createRGBImage(rgb, w, h, true);
			}
			catch(Exception err){
				Debug.print("create rgb img error : " + err.getMessage());
				alphaImg = null;
			}		
		}
		
		return alphaImg;
	}
	
	/**
	 * Returns the image's ARGB pixels with transparency found by compositing: the image is drawn
	 * over solid black and over solid white, and a pixel that comes out black on black and white
	 * on white got nothing from the image, so it is set to 0. Other pixels keep the values read
	 * from the image itself.
	 */
	public static int[] getRGB(Image image){
		int width = image.getWidth();
		int height = image.getHeight();
		int length = width * height;
		int mask1[] = new int[length];
		int mask2[] = new int[length];
		Image buff = Image.createImage(width, height);
		Graphics g = buff.getGraphics();
		
		//去除黑色
		g.setColor(0);
		g.fillRect(0, 0, width, height);
		g.drawImage(image, 0, 0, 20);
		buff.getRGB(mask1, 0, width, 0, 0, width, height);
		
		//去除白色
		g.setColor(0xffffff);
		g.fillRect(0, 0, width, height);
		g.drawImage(image, 0, 0, 20);
		buff.getRGB(mask2, 0, width, 0, 0, width, height);
		
		int[] imageRGB = new int[width * height];
		image.getRGB(imageRGB, 0, width, 0, 0, width, height);
		for(int i=0; i<length; i++){
			if((mask1[i] & 0x00ffffff) == 0 && (mask2[i] & 0x00ffffff) == 0x00ffffff){
				//透明
				imageRGB[i] = 0;
			}
		}
		
		return imageRGB;
	}
	/**
	 * Allocates the scratch buffer and the five-slot tile cache once; later calls keep the
	 * existing arrays. Must run before fillRect, which reads these arrays.
	 */
	public static void initAlpha(){
		
		if(rgbArray == null)rgbArray = new int[Config.alphaImageWH * Config.alphaImageWH];
		if(imgAlpha == null){
			imgAlpha = new Image[5];
			fillColor = new int[5];
			fillAlpha = new int[5];
		}
	}
	/**
	 * Picks the cache slot for a color and alpha pair and leaves its index in colorIndex and
	 * alphaIndex for fillRect. A matching slot is reused; otherwise a slot whose color is -1 is
	 * taken, and failing that the slot at newestIndex is overwritten and newestIndex moves round
	 * modulo 5. createImage rebuilds the tile of each newly taken slot.
	 */
	private static void SearchCache( int color, int alpha ){
		int i;
		if ( !( color == colorIndex && alpha == alphaIndex ) ) {
			for ( i = 0; i < 5; i ++ ) {
				if ( ( fillColor[i] == color ) && ( fillAlpha[i] == alpha ) ) {
					colorIndex = i;
					alphaIndex = i;
					return;
				}
			}
			
			for ( i = 0; i < 5; i ++ ) {
				if ( fillColor[i] == -1 ) {
					fillAlpha[i] = alpha;
					fillColor[i] = color;
					colorIndex = i;
					alphaIndex = i;
					createImage();
					return;
				}
			}
			
			fillAlpha[ newestIndex ] = alpha;
			fillColor[ newestIndex ] = color;
			colorIndex = newestIndex;
			alphaIndex = newestIndex;
			createImage();
			newestIndex ++;
			newestIndex %= 5;
		}
	}

	/**
	 * Fills the buffer with the slot's color plus its alpha scaled from 0..100 to 0..255, e.g. 50
	 * gives 127 (0x7F). The color is ORed in, so it should carry no alpha bits. If creation fails,
	 * the slot keeps whatever image it had.
	 */
	private static void createImage(){
		for(int i = 0; i < rgbArray.length; i++){
			rgbArray[i] = fillColor[colorIndex] | ((fillAlpha[colorIndex] * 0xff / 100) << 24);
		}
		try{
			imgAlpha[colorIndex] = Image.createRGBImage(rgbArray, Config.alphaImageWH, Config.alphaImageWH, true);
		}
		catch(Exception err){
			Debug.print("create rgb img error : " + err.getMessage());
		}
	}
	
	/**
	 * Draws a translucent rectangle by tiling the cached tile under a clip set to the rectangle;
	 * alpha below 10 is raised to 10. Example: tile size 10 and w 25 give 2 tiles, bumped to 3
	 * because 2 % 10 is not 0, and the clip trims the last one. At least one tile is drawn on each
	 * axis. Afterwards the clip is reset to the full canvas, not to the caller's clip.
	 */
	public static void fillRect(int x, int y, int w, int h, int color, int alpha){
		SearchCache(color, alpha < 10 ? 10 : alpha);
		GCanvas.g.setClip(x, y, w, h);
		
		int i = w / Config.alphaImageWH;
		if(i % Config.alphaImageWH != 0) i++;
		int i1 = h / Config.alphaImageWH;
		if(i1 % Config.alphaImageWH != 0) i1++;
		
		if(i <= 0) i = 1;
		if(i1 <= 0) i1 = 1;
		
		for(int c = 0; c < i; c++){
			for(int j = 0; j < i1; j++){
				GCanvas.g.drawImage(imgAlpha[alphaIndex], Config.alphaImageWH * c + x, Config.alphaImageWH * j + y, 20);
			}
		}
		
		GCanvas.g.setClip(0, 0, GCanvas.Width, GCanvas.Height);
	}
	/**
	 * Fills a parallelogram whose top edge runs from (0, 0) to (w, 0) and whose bottom edge is
	 * shifted right by offx, from (offx, h) to (offx + w, h), as two triangles sharing a diagonal.
	 */
	public static void fillQuad(Graphics g, int offx, int w, int h, int color){
		g.setColor(color);
		g.fillTriangle(0, 0, offx, h, w, 0);
		g.fillTriangle(offx, h, w, 0, offx+w, h);
	}
	/**
	 * 两边有渐变的矩形图片
	 * @param w
	 * @param h
	 * @param color
	 * @return
	 */
	public static Image getRectImage(int w, int h, int color){
		// The image is 80 pixels wider than w to hold a 40-pixel fade on each side.
		int i = w + 80;
		Image img = Image.createImage(i, h);
		Graphics g = img.getGraphics();
		g.setColor(color);
		g.fillRect(0, 0, i, h);
		
		int[] rgb = new int[i * h];
		img.getRGB(rgb, 0, i, 0, 0, i, h);
		// Alpha rises as j*2 over the first 40 columns (column 20 gets 40), falls the same way
		// over the last 40 (the last column gets 2), and is 0x78 in between. Pixels whose RGB
		// reads back as 0 stay fully transparent, so a black color gives an empty image.
		for(int i1=0; i1<h; i1++){
			for(int j=0; j<i; j++){
				rgb[i1*i+j] &= 0x00ffffff;
				if((rgb[i1*i+j] & 0x00ffffff) != 0){
					if(j < 40)rgb[i1*i+j] |= (j*2) << 24;
					else if(j > i-40)rgb[i1*i+j] |= (80 - (j - (i-40))*2) << 24;
					else rgb[i1*i+j] |= 0x78000000;
				}
			}
		}
		
		return Image.createRGBImage(rgb, i, h, true);
	}
	/**
	 * Builds a w + offX wide image of a parallelogram slanted right by offX, with fades of about
	 * w_jianbian/2 pixels at both ends of each row and a fixed band just after the left fade.
	 */
	public static Image getQuadImage(int offX, int w, int h, int color, int w_jianbian, int alpha){
		int W = w_jianbian;
		int i = w + offX;
		Image img = Image.createImage(i, h);
		Graphics g = img.getGraphics();
		g.setColor(0);
		g.fillRect(0, 0, i, h);
		// The quad is w wide, since i - offX equals w.
		fillQuad(g, offX, i-offX, h, color);
		
		int[] rgb = new int[i * h];
		img.getRGB(rgb, 0, i, 0, 0, i, h);
		// The background is black, so black pixels stay fully transparent. tx counts only the
		// coloured pixels in a row, so the fades follow the slanted left edge of the quad. A color
		// of 0 gives an empty image. alpha must fit in 0..255, and negatives become 0.
		for(int i1=0; i1<h; i1++){
			int tx = 0;
			for(int j=0; j<i; j++){
				rgb[i1*i+j] &= 0x00ffffff;
				if((rgb[i1*i+j] & 0x00ffffff) != 0){
					// Example with w_jianbian 40 and w 100: coloured pixels 0..19 of a row get
					// alpha 0..38, pixels 81..99 fall from 38 to 2, pixels 31..39 get 0x50, and
					// the rest get alpha.
					if(tx < W/2)rgb[i1*i+j] |= (tx*2) << 24;
					else if(tx > i-offX-W/2 ){
						rgb[i1*i+j] |= ((i-offX-tx)*2) << 24;
					}else if(tx > W/2+10 && tx < W/2+10+10){
						rgb[i1*i+j] |= 0x50000000;
					}else rgb[i1*i+j] |= (alpha > 0? alpha : 0) << 24;
					tx++;
				}
			}
		}
		return Image.createRGBImage(rgb, i, h, true);
	}
	/**
	 * Advances the fire heat map one step and refreshes the color buffer from it. The width is 240
	 * minus cheekWidth plus a quarter of it, e.g. cheekWidth 40 gives 240 - 30 = 210. The buffers
	 * are allocated on first use and keep that first size.
	 */
	private static void permuteFireRGB() {
		int width = 240-(cheekWidth - (cheekWidth >> 2));
		int height = FIRE_HEIGHT;
		int heightDiv4 = height >> 2;
		int r = 0;
		if (splashRGB == null) {
			splashRGB = new byte[width * height];
			color = new int[width * height];
		}
		int currentline;
		int line;
		// The bottom rows are reseeded only on every other call, since firsttime flips each time.
		if (firsttime) {
			{
				for (int x = 0; x < width; x++) {
					// One random int supplies four columns, a byte at a time, by shifting right 8
					// bits between them.
					if ((x & 3) == 0) {
						r = GCanvas.NextInt();
					}
					else
						r >>= 8;
					splashRGB[width * (height-1) + x] = (byte)(r & 0xff);
					splashRGB[width * (height-2) + x] = (byte) Math.max(0, (splashRGB[width * (height-1) + x] & 0xff) - 4);
					firsttime = false;
				}
			}
		}
		else
			firsttime = true;

		// Each cell's new heat goes into the row above it: the mean of itself and the cell below,
		// plus its two side neighbours in rows past the top quarter, minus 2 and floored at 0.
		// Example: 100 and 60 in the top quarter give (160 >> 1) - 2 = 78. This makes heat rise
		// and cool.
		for (int y = 1; y < height-1; y++) {
			line = y * width;
			for (int x = 0; x < width; x++) {
				currentline = x + line;
				int data = splashRGB[currentline] & 0xff;
				data += splashRGB[currentline + width] & 0xff;
				if (y > heightDiv4) {
					data += splashRGB[currentline + 1] & 0xff;
					data = (data + (splashRGB[currentline - 1] & 0xff)) >> 2;
				} else
					data >>= 1;
				data -= 2;
				if (data < 0)
					data = 0;

				splashRGB[currentline - width] = (byte) data;
			}
		}
		int i = 0;
		// Maps each heat byte through colorTable, so loadColorTable must have run and any heat
		// 0..255 must index it.
		for (int y = 0; y < height; y++) {
			for (int x = 0; x < width; x++) {
				int j = Math.max(splashRGB[i] & 0xff, 0);
				 color[i] = colorTable[j];
				i++;
			}
		}		
		
	}
	/**
	 * Steps the fire once and draws the color buffer at y 255, at x 0 for the left side or x 95
	 * otherwise, FIRE_HEIGHT rows high. The drawn width is one pixel less than the buffer's
	 * scanline.
	 */
	public static void drawFire(Graphics g, boolean left) {
		permuteFireRGB();
		int xPos;
		if(left)
			xPos=0;
		else
			xPos=95;
		int yPos = 255;
		if (left)
			graphicsDrawRGB(g, color, 0, 240-(cheekWidth - (cheekWidth >> 2)), xPos, yPos, 240-(cheekWidth - (cheekWidth >> 2)+1), FIRE_HEIGHT, false);
		else
			graphicsDrawRGB(g, color, 0, 240-(cheekWidth - (cheekWidth >> 2)), xPos, yPos, 240-(cheekWidth - (cheekWidth >> 2)+1), FIRE_HEIGHT, false);
			
	}
	/**
	 * Forwards to graphicsDrawRGBStatic with the same arguments on either branch.
	 */
	private static void graphicsDrawRGB(Graphics g, int[] pixels, int offset, int scanline,
			int x, int y, int width, int height,
			boolean processAlpha) {
		if (processAlpha){			
			graphicsDrawRGBStatic(g, pixels, offset, scanline, x, y, width, height, processAlpha);
		}
		else
			graphicsDrawRGBStatic(g, pixels, offset, scanline, x, y, width, height, processAlpha);

	}


	private static  void graphicsDrawRGBStatic(Graphics g, int[] pixels, int offset,
			int scanline, int x, int y, int width, int height,
			boolean processAlpha) {
		g.drawRGB(pixels, offset, scanline, x, y, width, height,
				processAlpha);
	}


	/**
	 * Packs each triple of the table into one RGB int, shifting each component left by 2 within
	 * its 8-bit channel, so a component c becomes c * 4. The alpha byte stays 0, and drawFire
	 * draws without alpha processing.
	 */
	public static void loadColorTable() {
		colorTable = new int[colorTabletemp.length/3];
		for (int i = 0, j = 0; i < colorTabletemp.length; i += 3, j++) {
			colorTable[j] = ((colorTabletemp[i] << 18) |
					(colorTabletemp[i + 1] << 10) |
					(colorTabletemp[i + 2] << 2)
			);
		}
	}


	/**
	 * Three bytes per colorTable entry, read in order by loadColorTable.
	 */
	private static byte[] colorTabletemp = {
		0, 0, 0, 
		0, 0, 0, 
		1, 0, 1, 
		2, 0, 1, 
		2, 0, 2, 
		3, 0, 2, 
		4, 1, 3, 
		5, 1, 4, 
		5, 1, 4, 
		6, 1, 5, 
		7, 1, 5, 
		8, 2, 6, 
		8, 2, 7, 
		9, 2, 7, 
		10, 2, 8, 
		11, 3, 9, 
		12, 3, 9, 
		12, 4, 8, 
		13, 4, 8, 
		14, 4, 8, 
		15, 4, 8, 
		16, 5, 8, 
		16, 5, 8, 
		17, 5, 8, 
		18, 5, 8, 
		19, 6, 7, 
		20, 6, 7, 
		20, 6, 7, 
		21, 6, 7, 
		22, 7, 7, 
		23, 7, 7, 
		24, 7, 7, 
		25, 7, 7, 
		25, 8, 6, 
		26, 8, 6, 
		27, 8, 6, 
		28, 8, 6, 
		29, 9, 6, 
		29, 9, 6, 
		30, 9, 6, 
		31, 9, 6, 
		32, 10, 5, 
		33, 10, 5, 
		33, 10, 5, 
		34, 11, 5, 
		35, 11, 5, 
		36, 11, 5, 
		37, 11, 5, 
		37, 12, 5, 
		38, 12, 4, 
		39, 12, 4, 
		40, 12, 4, 
		41, 13, 4, 
		41, 13, 4, 
		42, 13, 4, 
		43, 13, 4, 
		44, 14, 4, 
		45, 14, 3, 
		45, 14, 3, 
		46, 14, 3, 
		47, 15, 3, 
		48, 15, 3, 
		49, 15, 3, 
		50, 15, 3, 
		50, 16, 3, 
		51, 16, 2, 
		52, 16, 2, 
		53, 16, 2, 
		54, 17, 2, 
		54, 17, 2, 
		55, 17, 2, 
		56, 17, 2, 
		57, 18, 1, 
		58, 18, 1, 
		58, 18, 1, 
		59, 18, 1, 
		60, 19, 1, 
		61, 19, 1, 
		62, 19, 1, 
		63, 20, 0, 
		63, 21, 0, 
		63, 21, 0, 
		63, 22, 0, 
		63, 22, 0, 
		63, 23, 0, 
		63, 24, 0, 
		63, 24, 0, 
		63, 25, 0, 
		63, 25, 0, 
		63, 26, 0, 
		63, 26, 0, 
		63, 27, 0, 
		63, 27, 0, 
		63, 28, 0, 
		63, 28, 0, 
		63, 29, 0, 
		63, 29, 0, 
		63, 30, 0, 
		63, 30, 0, 
		63, 31, 0, 
		63, 31, 0, 
		63, 32, 0, 
		63, 32, 0, 
		63, 33, 0, 
		63, 33, 0, 
		63, 34, 0, 
		63, 34, 0, 
		63, 35, 0, 
		63, 35, 0, 
		63, 36, 0, 
		63, 36, 0, 
		63, 37, 0, 
		63, 38, 0, 
		63, 38, 0, 
		63, 39, 0, 
		63, 39, 0, 
		63, 40, 0, 
		63, 40, 0, 
		63, 41, 0, 
		63, 41, 0, 
		63, 42, 0, 
		63, 42, 0, 
		63, 43, 0, 
		63, 43, 0, 
		63, 44, 0, 
		63, 44, 0, 
		63, 45, 0, 
		63, 45, 0, 
		63, 46, 0, 
		63, 46, 0, 
		63, 47, 0, 
		63, 47, 0, 
		63, 48, 0, 
		63, 48, 0, 
		63, 49, 0, 
		63, 49, 0, 
		63, 50, 0, 
		63, 50, 0, 
		63, 51, 0, 
		63, 52, 0, 
		63, 52, 0, 
		63, 52, 0, 
		63, 52, 0, 
		63, 52, 0, 
		63, 53, 0, 
		63, 53, 0, 
		63, 53, 0, 
		63, 53, 0, 
		63, 54, 0, 
		63, 54, 0, 
		63, 54, 0, 
		63, 54, 0, 
		63, 54, 0, 
		63, 55, 0, 
		63, 55, 0, 
		63, 55, 0, 
		63, 55, 0, 
		63, 56, 0, 
		63, 56, 0, 
		63, 56, 0, 
		63, 56, 0, 
		63, 57, 0, 
		63, 57, 0, 
		63, 57, 0, 
		63, 57, 0, 
		63, 57, 0, 
		63, 58, 0, 
		63, 58, 0, 
		63, 58, 0, 
		63, 58, 0, 
		63, 59, 0, 
		63, 59, 0, 
		63, 59, 0, 
		63, 59, 0, 
		63, 60, 0, 
		63, 60, 0, 
		63, 60, 0, 
		63, 60, 0, 
		63, 60, 0, 
		63, 61, 0, 
		63, 61, 0, 
		63, 61, 0, 
		63, 61, 0, 
		63, 62, 0, 
		63, 62, 0, 
		63, 62, 0, 
		63, 62, 0, 
		63, 63, 0, 
		63, 63, 1, 
		63, 63, 2, 
		63, 63, 3, 
		63, 63, 4, 
		63, 63, 5, 
		63, 63, 6, 
		63, 63, 7, 
		63, 63, 8, 
		63, 63, 9, 
		63, 63, 10, 
		63, 63, 10, 
		63, 63, 11, 
		63, 63, 12, 
		63, 63, 13, 
		63, 63, 14, 
		63, 63, 15, 
		63, 63, 16, 
		63, 63, 17, 
		63, 63, 18, 
		63, 63, 19, 
		63, 63, 20, 
		63, 63, 21, 
		63, 63, 21, 
		63, 63, 22, 
		63, 63, 23, 
		63, 63, 24, 
		63, 63, 25, 
		63, 63, 26, 
		63, 63, 27, 
		63, 63, 28, 
		63, 63, 29, 
		63, 63, 30, 
		63, 63, 31, 
		63, 63, 31, 
		63, 63, 32, 
		63, 63, 33, 
		63, 63, 34, 
		63, 63, 35, 
		63, 63, 36, 
		63, 63, 37, 
		63, 63, 38, 
		63, 63, 39, 
		63, 63, 40, 
		63, 63, 41, 
		63, 63, 42, 
		63, 63, 42, 
		63, 63, 43, 
		63, 63, 44, 
		63, 63, 45, 
		63, 63, 46, 
		63, 63, 47, 
		63, 63, 48, 
		63, 63, 49, 
		63, 63, 50, 
		63, 63, 51, 
		63, 63, 52, 
		63, 63, 52, 
		63, 63, 53, 
		63, 63, 54, 
		63, 63, 55, 
		63, 63, 56, 
		63, 63, 57, 
		63, 63, 58, 
		63, 63, 59, 
		63, 63, 60, 
		63, 63, 61, 
		63, 63, 62, 
		63, 63, 63
	};


	/**
	 * Flips on each permuteFireRGB call; the bottom rows are reseeded only while it is true.
	 */
	private static boolean firsttime = true;
	
	/**
	 * Repeats the image side by side from x across width, clipped to that strip and the image's
	 * height, then resets the clip to the full canvas. The image width must be positive, or the
	 * loop never advances.
	 */
	public static void drawImageByScroll(Image img, int x, int y, int width){
		int w = img.getWidth();
		int h = img.getHeight();
		
		GCanvas.g.setClip(x, y, width, h);
		for(int i=x; i<x+width; i += w){
			GCanvas.g.drawImage(img, i, y, 20);
		}
		GCanvas.g.setClip(0, 0, GCanvas.Width, GCanvas.Height);
	}
	
	/**
	 * Draws an outline by stamping the text in bgColor one pixel left, right, above and below,
	 * then the text in foreColor on top.
	 */
	public static void drawStringWithColorfulBorder(Graphics g, String txt, int x, int y, int anchor, int foreColor, int bgColor){
		g.setColor(bgColor);
		g.drawString(txt, x-1, y, anchor);
		g.setColor(bgColor);
		g.drawString(txt, x+1, y, anchor);
		g.setColor(bgColor);
		g.drawString(txt, x, y-1, anchor);
		g.setColor(bgColor);
		g.drawString(txt, x, y+1, anchor);
		
		g.setColor(foreColor);
		g.drawString(txt, x, y, anchor);
	}
	
	/**
	 * Draws with top-left anchor 20 and no shift for rotated sizes, unlike the five-argument
	 * overload.
	 */
	public static void drawImage(Image img, int x, int y, int rf){
		if(rf == 0)GCanvas.g.drawImage(img, x, y, 20);
		else GCanvas.drawRotateFlip(img, x, y, rf);
	}
	/**
	 * 将月、日、时、分打包成一个int值
	 * 
	 * @param month
	 * @param day
	 * @param hour
	 * @param minute
	 * @return
	 */
	public static int formatTimeToInt(final int month, final int day, final int hour, final int minute){

		// Each field gets 7 bits: minute in bits 0..6, hour in 7..13, day in 14..20 and month from
		// 21. Example: 12/02 13:00 packs to 25165824 + 32768 + 1664 = 25200256. Values above 127
		// are added, so they spill into the next field.
		return ((month << 21) + (day << 14) + (hour << 7) + minute);
	}
	/**
	 * 将int值转换为可读形式，如：12/02 13:00
	 * 
	 * @param d
	 * @return
	 */
	public static String formatIntToTime(final int d){
		
		// Reverses formatTimeToInt by masking each 7-bit field and padding it to two digits, so
		// 25200256 gives 12/02 13:00.
		return new StringBuilder().append(toString((d >> 21) & 0x7f, 2)).append("/").append(toString((d >> 14) & 0x7f, 2)).append(" ").append(toString((d >> 7) & 0x7f, 2)).append(":").append(toString(d & 0x7f, 2)).toString();
	}
	
	/**
	 * Pads the decimal form to length with leading zeros; 5 with length 2 gives 05, and longer
	 * strings are unchanged.
	 */
	public static String toString(final int t, final int length){
		return formatString(new StringBuilder().append(t).toString(), length);
	}
	
	public static String formatString(final String t, final int length){
		String s = "";
		if(t.length() < length) for(int i = 0; i < (length - t.length()); i++)
			s = new StringBuilder().append(s).append("0").toString();
		return new StringBuilder().append(s).append(t).toString();
	}
	
	/**
	 * Takes the source rectangle in unscaled units and scales it, truncating, to match the scaled
	 * image from getImage; e.g. srcX 10 at scale 1.5 reads from 15. The destination x and y are
	 * used as given.
	 */
	public static void drawPartImage(Image img, int x, int y, int srcX, int srcY, 
												int srcW, int srcH, int anchor, int rf, float scaleX, float scaleY){
		GCanvas.g.drawRegion(GCanvas.g.getImage(img, scaleX, scaleY), 
				(int)(srcX * scaleX), (int)(srcY * scaleY), 
				(int)(srcW * scaleX), (int)(srcH * scaleY), rf, x, y, anchor);
	}
}
