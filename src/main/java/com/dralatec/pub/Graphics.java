/*
 * Wraps an Android Canvas and one shared Paint behind a drawing API that uses anchor bit flags and
 * integer transform codes 0 to 7. Color, style, text size, alignment and anti-aliasing all live in
 * that one Paint, so each call sets only what it needs and inherits whatever earlier calls left
 * behind. Clip saves made by setClip are counted so the next setClip can unwind them, while
 * save/restore and setClipOne/restoreOne must be paired by the caller. Image calls either draw the
 * bitmap directly or build a Matrix from the flip/rotate code, and the scaled variants multiply in
 * STA.scaleX and STA.scaleY.
 */
package com.dralatec.pub;

import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.Paint.Align;
import android.graphics.Paint.Style;
import android.graphics.PaintFlagsDrawFilter;
import android.graphics.Path;
import android.graphics.RectF;
import android.graphics.drawable.BitmapDrawable;

import st.Config;
import st.STA;

public class Graphics {
	
	public Canvas canvas;
	public boolean needSave = false;
	public Paint paint;
	/**
	 * Number of canvas saves pushed by setClip and not yet restored; setClip pops exactly this
	 * many before pushing its own.
	 */
	public int count = 0;
	
	/**
	 * Anchor bits, combined with |; each drawing method reads only the subset it handles.
	 */
	public final static int VCENTER = 0x02;
	public final static int BASELINE = 0x40;
	public final static int HCENTER = 0x01;
	public final static int LEFT = 0x04;
	public final static int RIGHT = 0x08;
	public final static int TOP = 0x10;
	public final static int BOTTOM = 0x20;
	
	public final static int SOLID = 0x00;
	public final static int DOTTED = 0x01;
	
	public Graphics(Canvas canvas) {
		this.canvas = canvas;
		paint = new Paint();
		paint.setColor(0);
		paint.setTextSize(30);
		paint.setTextAlign(Align.LEFT);
		// Turns on anti-aliasing and bitmap filtering for every draw on this canvas only; a canvas
		// later given to setCanvas does not get this filter.
		canvas.setDrawFilter(new PaintFlagsDrawFilter(0,Paint.ANTI_ALIAS_FLAG | Paint.FILTER_BITMAP_FLAG));
	}
	
	public Canvas getCanvas(){
		return canvas;
	}
	
	public void setCanvas(Canvas canvas){
		this.canvas = canvas;
	}
	
	public void setColor(int R, int G, int B) {
		// Builds an opaque ARGB value, e.g. (255,128,0) gives 0xFFFF8000; components are added,
		// not masked, so values outside 0 to 255 spill into neighbouring channels.
		paint.setColor((0xFF<<24) + (R<<16) + (G<<8) + B);
	}
	
	public void setColor(int RGB) {
		// Expects 0xRRGGBB with a zero top byte, because alpha is added as 0xFF.
		paint.setColor((0xFF<<24) + RGB);
	}
	
	public int getColor() {
		return paint.getColor();
	}
	
	public void clipRect(int x, int y, int w, int h) {
		// Goes through setClip, so this replaces the previous setClip clip instead of intersecting
		// with it.
		setClip(x, y, w, h);
	}
	
	public void setClipOne(int x, int y, int w, int h){
		// Pushes a save that count does not track; restoreOne must undo it before the next
		// setClip, or setClip would pop this save instead of its own.
		canvas.save();
		canvas.clipRect(x, y, x+w, y+h);
	}
	
	public void restoreOne() {
		canvas.restore();
	}
	
	public void setClip(int x, int y, int w, int h) {
		// Canvas.restore pops the most recent save, so any save pushed after setClip and still
		// open is popped here in place of a setClip save.
		while(count>0){
			canvas.restore();
			count--;
		}
		canvas.save();
		count++;
		canvas.clipRect(x, y, x+w, y+h);
	}
	
	public void save(int att){
		canvas.save(att);
	}
	
	public void save(){
		canvas.save();
	}
	
	public void restore() {
		canvas.restore();
	}
	
	public void setFont(Font font) {
		// The font height becomes the paint's text size, and drawString reads it back as the line
		// height for anchoring.
		paint.setTextSize(font.getHeight());
	}
	
	public void drawLine(int x1, int y1, int x2, int y2, int lineW) {
		paint.setStyle(Style.STROKE);
		paint.setStrokeWidth(lineW);
		canvas.drawLine(x1, y1, x2, y2, paint);
		// Paint.reset returns color, stroke width, text size and alignment to Paint defaults, so
		// callers must set the color and font again after any drawLine.
		paint.reset();
	}
	
	public void drawLine(int x1, int y1, int x2, int y2) {
		paint.setStyle(Style.STROKE);
		canvas.drawLine(x1, y1, x2, y2, paint);
		paint.reset();
	}
	
	public void fillRect(int x, int y, int w, int h) {
		paint.setStyle(Style.FILL);
		// Leaves style at FILL; later calls that do not set a style draw with it.
		canvas.drawRect(x, y, x+w, y+h, paint);
	}
	
	public void drawRect(int x, int y, int w, int h) {
		paint.setStyle(Style.STROKE);
		canvas.drawRect(x, y, x+w, y+h, paint);
	}
	
	public void fillArc(int x, int y, int w, int h, int startAngle, int arcAngle) {
		paint.setStyle(Style.FILL);
		// Sweep is negated because Android sweeps clockwise, so a positive arcAngle turns
		// counterclockwise on screen.
		canvas.drawArc(new RectF(x, y, x+w, y+h), startAngle, -arcAngle, true, paint);
	}
	
	public void drawArc(int x, int y, int w, int h, int startAngle, int arcAngle) {
		paint.setStyle(Style.STROKE);
		// Sweep is negated as in fillArc; useCenter false draws only the curve, with no radii back
		// to the center.
		canvas.drawArc(new RectF(x, y, x+w, y+h), startAngle, -arcAngle, false, paint);
	}
	
	public void drawChar(char character, int x, int y, int anchor) {
		paint.setStyle(Style.STROKE);
		int h = (int)paint.getTextSize();
		// Text is drawn from its baseline, so TOP moves it down by the full text size and VCENTER
		// by half: size 30 at y=100 with TOP puts the baseline at 130. BOTTOM and BASELINE leave y
		// unchanged. Alignment changes only when a horizontal bit is present, and if several are
		// set the last test wins.
		if((anchor&TOP) == TOP) y += h;
		if((anchor&VCENTER) == VCENTER) y+= h/2;
		if((anchor&LEFT) == LEFT) paint.setTextAlign(Align.LEFT);
		if((anchor&HCENTER) == HCENTER) paint.setTextAlign(Align.CENTER);
		if((anchor&RIGHT) == RIGHT) paint.setTextAlign(Align.RIGHT);
		char[] chars = {character};
		canvas.drawText(chars, 0, 1, x, y, paint);
	}
	
	public void drawChars(char[] data, int offset, int length, int x, int y, int anchor) {
		paint.setStyle(Style.STROKE);
		int h = (int)paint.getTextSize();
		if((anchor&TOP) == TOP) y += h;
		if((anchor&VCENTER) == VCENTER) y+= h/2;
		if((anchor&LEFT) == LEFT) paint.setTextAlign(Align.LEFT);
		if((anchor&HCENTER) == HCENTER) paint.setTextAlign(Align.CENTER);
		if((anchor&RIGHT) == RIGHT) paint.setTextAlign(Align.RIGHT);
		canvas.drawText(data, offset, length, x, y, paint);
	}
	
	public void drawString(String txt, int x, int y, int anchor) {
		// Applies GCanvas.font through the static GCanvas.g, so the text size changes on this
		// object only when GCanvas.g is this instance.
		GCanvas.g.setFont(GCanvas.font);
		paint.setStyle(Style.STROKE);
		int h = (int)paint.getTextSize();
		if((anchor&TOP) == TOP) y += h;
		if((anchor&VCENTER) == VCENTER) y+= h/2;
		if((anchor&LEFT) == LEFT) paint.setTextAlign(Align.LEFT);
		if((anchor&HCENTER) == HCENTER) paint.setTextAlign(Align.CENTER);
		if((anchor&RIGHT) == RIGHT) paint.setTextAlign(Align.RIGHT);
		canvas.drawText(txt, x, y, paint);
	}
	
	public void drawSubstring(String txt, int offset, int len, int x, int y, int anchor) {
		// len is a character count, not an end index; String.substring throws if offset+len runs
		// past the string.
		drawString(txt.substring(offset, offset+len), x, y, anchor);
	}
	
	public void drawImage(Image src, int x, int y, int anchor) {
		int w = src.getWidth();
		int h = src.getHeight();
		// The shifts turn the anchor point into the top-left corner: a 40-wide image with HCENTER
		// at x=100 starts at 80. LEFT and TOP need no shift.
		if((anchor&HCENTER)==HCENTER){
			x -= w/2;
		}
		if((anchor&RIGHT)==RIGHT){
			x -= w;
		}
		if((anchor&VCENTER)==VCENTER){
			y -= h/2;
		}
		if((anchor&BOTTOM)==BOTTOM){
			y -= h;
		}
		// A null paint draws the bitmap without the shared paint's color or alpha.
		canvas.drawBitmap(src.getBitMap(), x, y, null);
	}
	
	/*
	 * 根据配置，智能选择drawImage或者drawRegion的方法做图片缩放
	 */
	public void drawImageAuto(Image image,int x,int y,int anchor){
		// When not auto-filling, the position and the image are both scaled by the STA factors;
		// scaleX 1.5 moves x=100 to 150. Otherwise the image is drawn at native size.
		if(!Config.AUTO_SCALE_TO_FILL_SCREEN&&!GCanvas.needFillScreen()){
			x=(int)(x*STA.scaleX);
			y=(int)(y*STA.scaleY);
			drawRegion(image,0,0,image.getWidth()
					,image.getHeight(),0,x,y, anchor,STA.scaleX,STA.scaleY);
		}else{
			drawImage(image,x,y,anchor);
		}
	}
	/*
	 * 根据配置，智能选择drawImage或者drawRegion的方法做图片缩放
	 */
	public void drawImageAuto(Image image,int x,int y,int anchor,boolean drawByScale){
		// Here the caller decides through drawByScale instead of GCanvas.needFillScreen.
		if(!Config.AUTO_SCALE_TO_FILL_SCREEN&&drawByScale){
			x=(int)(x*STA.scaleX);
			y=(int)(y*STA.scaleY);
			drawRegion(image,0,0,image.getWidth()
					,image.getHeight(),0,x,y, anchor,STA.scaleX,STA.scaleY);
		}else{
			drawImage(image,x,y,anchor);
		}
	}
	
	public void drawRoundRect(int x, int y, int w, int h, int arcWidth, int arcHeight) {
		paint.setStyle(Style.STROKE);
		// arcWidth and arcHeight are passed as the corner radii on x and y.
		canvas.drawRoundRect(new RectF(x, y, x+w, y+h), arcWidth, arcHeight, paint);
	}
	
	public void fillRoundRect(int x, int y, int w, int h, int arcWidth, int arcHeight) {
		paint.setStyle(Style.FILL);
		canvas.drawRoundRect(new RectF(x, y, x+w, y+h), arcWidth, arcHeight, paint);
	}
	
	public void fillTriangle(int x1, int y1, int x2, int y2, int x3, int y3) {
		Path path = new Path();
		path.moveTo(x1, y1);
		path.lineTo(x2, y2);
		path.lineTo(x3, y3);
		// Closing back to the first vertex completes the outline; FILL would close the path
		// anyway.
		path.lineTo(x1, y1);
		paint.setStyle(Style.FILL);
		canvas.drawPath(path, paint);
	}
	
	public void drawRGB(int[] rgbData,int offset,int scanlength,int x,int y,int width,int height,boolean processAlpha){
		// scanlength is the array stride between rows, and processAlpha is passed on as the
		// bitmap's hasAlpha flag.
		canvas.drawBitmap(rgbData,offset,scanlength,x,y,width,height,processAlpha,paint);
	}
	
	public Font getFont() {
		// Builds a new Font from the current text size, dropping any fraction.
		return new Font((int)paint.getTextSize());
	}

	public int getClipX() {
		// Clip bounds come back in the canvas's current coordinates, rounded outward to whole
		// pixels.
		return canvas.getClipBounds().left;
	}

	public int getClipY() {
		return canvas.getClipBounds().top;
	}

	public int getClipWidth() {
		return canvas.getClipBounds().width();
	}
	
	public int getClipHeight() {
		return canvas.getClipBounds().height();
	}
	
	/**
	 * Static slot shared by every instance; drawRotateFlip fills it and clears it on each call.
	 */
	private static BitmapDrawable drawable = null;
	
	public void drawPartImageRotate(Image src, int x, int y
			, int src_x, int src_y, int src_w, int src_h, int transform) {
		// Draws only the region (src_x, src_y, src_w, src_h) at (x, y) by placing the whole
		// transformed image at (X, Y) and clipping to the destination box. For case 2, with W=100,
		// src_x=10, src_w=30 and x=50, X is -10: the mirror maps source columns 10 to 40 onto
		// screen 80 down to 50.
		int X = x-src_x;
		int Y = y-src_y;
		int W = src.getWidth();
		int H = src.getHeight();
		boolean isReverse = false;
		switch (transform) {
		case 0:
			break;
		case 1:
			Y = y+src_h+src_y-H;
			break;
		case 2:
			X = x+src_w+src_x-W;
			break;
		case 3:
			X = x+src_w+src_x-W;
			Y = y+src_h+src_y-H;
			break;
		case 4:
			X = x-src_y;
			Y = y-src_x;
			isReverse = true;
			break;
		case 5:
			X = x+src_h+src_y-H;
			Y = y-src_x;
			isReverse = true;
			break;
		case 6:
			X = x-src_y;
			Y = y+src_x+src_w-W;
			isReverse = true;
			break;
		case 7:
			X = x+src_h+src_y-H;
			Y = y+src_w+src_x-W;
			isReverse = true;
			break;
		default:
			break;
		}
		// Codes 4 to 7 turn the region a quarter turn, so the box is src_h wide and src_w tall.
		if(!isReverse){
			setClip(x, y, src_w, src_h);
		} else {
			setClip(x, y, src_h, src_w);
		}
		drawRotateFlip(src, X, Y, LEFT|TOP, transform);
		// Resets the clip to the full GCanvas size, which drops any clip the caller had set
		// through setClip.
		setClip(0, 0, GCanvas.Width, GCanvas.Height);
	}
	
	public void drawRotateFlip(Image src, int x, int y, int anchor, int transform) {
		int w = src.getWidth();
		int h = src.getHeight();
		// (dx, dy) is the image center when the anchor is LEFT|TOP; an anchor with several
		// horizontal or vertical bits matches no case and gets no shift.
		int dx = x+w/2;
		int dy = y+h/2;
		switch(anchor & (LEFT|RIGHT|HCENTER)) {
		case LEFT:
			break;
		case RIGHT:
			dx-=w;
			break;
		case HCENTER:
			dx-=(w>>1);
			break;
		}
		switch(anchor & (TOP|BOTTOM|VCENTER)) {
		case TOP:
			break;
		case BOTTOM:
			dy-=h;
			break;
		case VCENTER:
			dy-=(h>>1);
			break;
		}
		
		// Codes 1, 2, 4 and 7 mirror. Together with the degree table this gives, for example, code
		// 1 as mirror plus 180, which is a vertical flip.
		int scaleX=1;
		switch (transform) {
		case 2:
		case 1:
		case 7:
		case 4:
			scaleX=-1;
			break;
		}
		int degree=0;
		switch (transform) {
		case 0:
		case 2:
			degree=0;
			break;
		case 1:
		case 3:
			degree=180;
			break;
		case 7:
		case 5:
			degree=90;
			break;
		case 4:
		case 6:
			degree=270;
		}
		
		drawable = src.getDrawable();
		canvas.save();
		// Canvas transforms apply to content in reverse order of the calls, so the image is
		// rotated first and then mirrored, both about its center.
		canvas.scale(scaleX,1,dx,dy);
		canvas.rotate(degree,dx,dy);
		// Bounds come from the drawable's intrinsic size rather than the Image's width and height,
		// centered on (dx, dy); for 90 and 270 the visible box is h wide and w tall around that
		// center.
		w=drawable.getIntrinsicWidth();
		h=drawable.getIntrinsicHeight();
		drawable.setBounds(dx-w/2,dy-h/2,w/2+dx,h/2+dy);
		drawable.draw(canvas);		
		canvas.restore();
		drawable = null;
	}
	
	public void drawRegion(Image image_src, int x_src, int y_src, int width, int height,
			int transform, int x_dest, int y_dest, int anchor){
		// Maps the whole bitmap so that source pixel (x_src, y_src) lands at the anchored
		// destination, then clips to the region's box. With code 0, x_src=20 and x_dest=100, the
		// translation is 80, so pixel 20 lands at 100. On a flipped axis the source offset runs
		// the other way, hence the negations, and offx/offy move back the extent that rotating
		// about the origin pushes negative.
		Matrix mMatrix=new Matrix();
		int offx=0,offy=0;
		boolean convertWH=false;
		switch(transform){
		case 1:
			mMatrix.postScale(-1, 1, width/2, height/2); 
			mMatrix.postRotate(180,width/2,height/2);
			y_src=-y_src;
			break;
		case 2:
			mMatrix.postScale(-1, 1, width/2, height/2);
			x_src=-x_src;
			break;
		case 3:
			mMatrix.setRotate(180, width/2, height/2);
			x_src=-x_src;
			y_src=-y_src;
			break;
		case 4:
			convertWH=true;
			mMatrix.postScale(-1, 1, width/2, height/2);
			mMatrix.postRotate(270,0,0);
			offy=width;
			break;
		case 5:
			convertWH=true;
			mMatrix.setRotate(90, 0, 0);
			offx=height;
			y_src=-y_src;
			break;
		case 6:
			convertWH=true;
			mMatrix.setRotate(270, 0, 0);
			offy=width;
			x_src=-x_src;
			break;
		case 7:
			convertWH=true;
			mMatrix.postScale(-1, 1, width/2, height/2);
			offx=height;
			mMatrix.postRotate(90,0,0);
			x_src=-x_src;
			y_src=-y_src;
			break;
		}
		// Codes 4 to 7 swap the region's extents. VCENTER wins over BOTTOM, and RIGHT over
		// HCENTER.
		if((anchor & VCENTER) != 0){
			y_dest -= (convertWH?width:height)/2;
		} else if((anchor & BOTTOM) != 0) {
			y_dest -=(convertWH?width:height);
		}
		if((anchor & RIGHT) != 0) {
			x_dest -=(!convertWH?width:height);
		} else if((anchor & HCENTER) != 0) {
			x_dest -=(!convertWH?width:height)/2;
		}
		// The save/restore pair keeps this clip from outliving the call.
		canvas.save();
		canvas.clipRect(x_dest, y_dest,
				x_dest+(convertWH?height:width), y_dest+(!convertWH?height:width));
		mMatrix.postTranslate(x_dest-(convertWH?y_src:x_src)+offx, 
				y_dest-(!convertWH?y_src:x_src)+offy);
		canvas.drawBitmap(image_src.getBitMap(), mMatrix, paint);
		canvas.restore();
	}
	
	public void drawRegion(Image image_src, int x_src, int y_src, int width, int height,
			int transform, int x_dest, int y_dest, int anchor,float scaleX,float scaleY){
		// Same mapping as the unscaled drawRegion, with every extent and source offset multiplied
		// by scaleX or scaleY. The float anchor offsets are cut to int by the compound assignment.
		Matrix mMatrix=new Matrix();
		int offx=0,offy=0;
		boolean convertWH=false;
		switch(transform){
		case 1:
			mMatrix.postScale(-1, 1, width/2, height/2); 
			mMatrix.postRotate(180,width/2,height/2);
			y_src=-y_src;
			break;
		case 2:
			mMatrix.postScale(-1, 1, width/2, height/2);
			x_src=-x_src;
			break;
		case 3:
			mMatrix.setRotate(180, width/2, height/2);
			x_src=-x_src;
			y_src=-y_src;
			break;
		case 4:
			convertWH=true;
			mMatrix.postScale(-1, 1, width/2, height/2);
			mMatrix.postRotate(270,0,0);
			offy=(int)(width*scaleX);
			break;
		case 5:
			convertWH=true;
			mMatrix.setRotate(90, 0, 0);
			offx=(int)(height*scaleY);
			y_src=-y_src;
			break;
		case 6:
			convertWH=true;
			mMatrix.setRotate(270, 0, 0);
			offy=(int)(width*scaleX);
			x_src=-x_src;
			break;
		case 7:
			convertWH=true;
			mMatrix.postScale(-1, 1, width/2, height/2);
			offx=(int)(height*scaleY);
			mMatrix.postRotate(90,0,0);
			x_src=-x_src;
			y_src=-y_src;
			break;
		}
		if((anchor & VCENTER) != 0){
			y_dest -=(convertWH?width*scaleX:height*scaleY)/2;
		} else if((anchor & BOTTOM) != 0) {
			y_dest -=(convertWH?width*scaleX:height*scaleY);
		}
		if((anchor & RIGHT) != 0) {
			x_dest -=(!convertWH?width*scaleX:height*scaleY);
		} else if((anchor & HCENTER) != 0) {
			x_dest -=(!convertWH?width*scaleX:height*scaleY)/2;
		}
		canvas.save();
		canvas.clipRect(x_dest, y_dest,
				x_dest+(convertWH?height*scaleY:width*scaleX), y_dest+(convertWH?width*scaleX:height*scaleY));
		// Scaling comes after the flip/rotate and before the translation, so the translation is in
		// screen pixels.
		mMatrix.postScale(scaleX, scaleY);
		mMatrix.postTranslate(offx+(x_dest-(convertWH?y_src*scaleY:x_src*scaleX)), 
				y_dest-(convertWH?x_src*scaleX:y_src*scaleY)+offy);
		canvas.drawBitmap(image_src.getBitMap(), mMatrix, paint);
		canvas.restore();
	}
	
	public void setClip1(int x,int y,int width,int height){
		// Intersects with the current clip without a save, so only restoring an earlier save
		// undoes it.
		canvas.clipRect(x, y, x+width, y+height);
	}
	
	public void drawRotateImage(Image img,int x,int y,int degree,boolean isMirror){
		Matrix m=new Matrix(); 
		if(isMirror)
			m.postScale(-1, 1, img.getWidth()/2f, img.getHeight()/2f);
		// Android rotates clockwise, so 360-degree turns the image counterclockwise on screen (90
		// becomes 270) about its center. The translation then centers it on (x, y).
		m.postRotate(360-degree,img.getWidth()/2,img.getHeight()/2);  
		m.postTranslate(x-img.getWidth()/2,y-img.getHeight()/2);
		// Turns on anti-aliasing in the shared paint, and it stays on for later calls.
		paint.setAntiAlias(true);
		canvas.drawBitmap(img.getBitMap(),m,paint);
	}

	public void drawRotatePartImage(Image img,int x,int y,int degree,boolean isMirror,
			int src_x,int src_y,int src_w,int src_h){
		Matrix m=new Matrix(); 
		if(isMirror)
			m.postScale(-1, 1, src_w/2f+src_x, src_h/2f+src_y);
		// Pivots on the region's center and puts that center at (x, y); the whole bitmap is drawn
		// with no clip.
		m.postRotate(360-degree,src_w/2+src_x,src_h/2+src_y);  
		m.postTranslate(x-(src_w/2+src_x),y-(src_h/2+src_y));
		paint.setAntiAlias(true);
		canvas.drawBitmap(img.getBitMap(),m,paint);
	}

	public void drawImage(Image img,int x,int y,int w,int h,int degree,boolean isMirror){
		float width=img.getWidth(),height=img.getHeight();
		Matrix m=new Matrix(); 
		if(isMirror)
			m.postScale(-1, 1, width/2, height/2);
		// Stretches to w by h, then turns clockwise by degree about the new center, with no
		// 360-degree inversion as in drawRotateImage.
		m.postScale(w/width, h/height);  
		m.postRotate(degree,w/2.0f,h/2.0f);		
		m.postTranslate(x-w/2,y-h/2);
		paint.setAntiAlias(true);
		canvas.drawBitmap(img.getBitMap(),m,paint);
	}
	
	public Image getImage(Image img,int x,int y,int w,int h,int degree,boolean isMirror){
		int width=img.getWidth(),height=img.getHeight();
		Matrix m=new Matrix(); 
		if(isMirror)
			m.postScale(-1, 1);  
		// The angle is inverted so that a positive degree turns counterclockwise, and the mirror
		// has no pivot. The result is a new Image, and the canvas is not touched.
		degree=360-degree;
		m.postScale((float)w/width, (float)h/height);  
		m.postRotate(degree,w/2.0f,h/2.0f);		
		m.postTranslate(x-w/2,y-h/2);
		return Image.createImage(Bitmap.createBitmap(img.getBitMap(),0,0,width,height,m,false));
	}
	
	public Image getImage(Image img,float scale_w,float scale_h){
		Matrix m=new Matrix(); 
		// Bitmap.createBitmap with filter false samples the nearest pixel.
		m.postScale(scale_w,scale_h);
		return Image.createImage(Bitmap.createBitmap(img.getBitMap(),0,0,img.getWidth(),img.getHeight(),m,false));
	}
	
	public Image getImagePart(Image img,int x,int y,int w,int h){
		Matrix m=new Matrix(); 
		// Identity matrix, so this crops; createBitmap throws if the region runs outside the
		// bitmap.
		return Image.createImage(Bitmap.createBitmap(img.getBitMap(),x,y,w,h,m,false));
	}
	
	public void drawImage(Image img,int x,int y,float rW,float rH,
			int src_x,int src_y,int src_w,int src_h){
		Matrix m=new Matrix(); 
		m.postScale(rW, rH);
		// Source pixel (src_x, src_y) lands at (x, y): with rW=2, src_x=10 and x=100, the
		// translation is 80, so pixel 10 lands at 100. The clip keeps only the scaled region.
		m.postTranslate(x-src_x*rW,y-src_y*rH);
		paint.setAntiAlias(true);
		canvas.save();
		canvas.clipRect(x, y,
				x+src_w*rW, y+src_h*rH);
		canvas.drawBitmap(img.getBitMap(),m,paint);
		canvas.restore();
	}
	
	public void drawImage(Image img,int x,int y,float rW,float rH,
			int src_x,int src_y,int src_w,int src_h,int anchor){
		Matrix m=new Matrix(); 
		m.postScale(rW, rH);
		// (x, y) is the center of the scaled region
		x=(int)(x-src_w*rW/2.0f);
		y=(int)(y-src_h*rH/2.0f);
		// After the shift, x is the region's left edge; src_w=20, rW=2 and center 100 give 80. The
		// mapping then matches the previous overload.
		m.postTranslate(x-src_x*rW,y-src_y*rH);
		paint.setAntiAlias(true);
		canvas.save();
		canvas.clipRect(x, y,
				x+src_w*rW, y+src_h*rH);
		canvas.drawBitmap(img.getBitMap(),m,paint);
		canvas.restore();
	}
}
