/*
 * Plays a timed splash sequence of three logo images, read as PNG files from the asset folder
 * "logores/". Call init before the first paint; it loads the images and resets the frame counter.
 * Each paint draws one frame, and iLoading advances on every frame that is not paused. The counter
 * first shows image 0 on white, then image 1 on spBackColor, then reveals image 2 from the left.
 * After that it drops all three images and switches the game to C.MODE_SOUND.
 */
package st.logo;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;

import com.dralatec.pub.GCanvas;
import com.dralatec.pub.Graphics;
import com.dralatec.pub.Image;

import java.io.IOException;
import java.io.InputStream;

import st.C;
import st.Config;
import st.GSPlay;
import st.STA;

public class Logo {

	private GSPlay gs;
	private Image imgLogo1; //LOGO1
	private Image imgLogo2; //LOGO2
	private Image imgLogo3; //LOGO3
	
	/**
	 * Frame counter that picks the splash phase; init resets it to zero.
	 */
	private int iLoading = 0;
	private int spBackColor;
	
	
	public final static String PATH="logores/";
		
	public Logo(GSPlay gs) {
		this.gs=gs;
	}
	
	/**
	 * logo 	init
	 */
	public void init() {
		iLoading = 0;	
		
		initQQ();
	}
	
	/**
	 * Builds the path from the name, so "0" opens "logores/0.png"; on an IOException it prints the
	 * trace and returns null.
	 */
	public static Image createImage(String szImgName){
		Image image = null;
		try{
			InputStream is = STA.getAm().open(PATH+ szImgName+".png");
			Bitmap bp = BitmapFactory.decodeStream(is);
			is.close();
		
			image = Image.createImage(bp);
		}catch(IOException ex){
			ex.printStackTrace();
		}
		return image;
	}
	/**
	 * 切换第一个LOGO
	 */
	public void changeMode() {
		// Restarts the sequence by reloading the images and zeroing iLoading; count keeps its
		// value.
		init();
	}
	
	/**
	 * 绘制logo
	 * @param g
	 */
	public void paint(Graphics g)
	{
			paint_QQ(g);
	}
	
	private int count;//第三个logo显示时的裁剪进度
	
	/**
	 * 初始化 
	 */
	private void initQQ()
	{
		imgLogo1 = createImage("0");
		imgLogo2 = createImage("1");
		imgLogo3 = createImage("2");

		int[] tempRGB= new int[1];
		imgLogo2.getRGB(tempRGB, 0, 1, 0, 0, 1, 1);
		spBackColor = 0xFFFFFF;
		System.out.println("spBackColor = " + spBackColor);
	}
	

	
	/**
	 * logo直接显示
	 * @param g
	 */
	private void paint_QQ(Graphics g)
	{		
		GCanvas.g.setClip(0, 0, GCanvas.Width, GCanvas.Height);
		
		// 100/4 = 25 and 100/2 = 50, so image 0 shows on frames 0–24 and image 1 on frames 25–49.
		int logo1End=100/4;//第一个logo显示的帧数
		int logo2End=100/2;//前两个logo显示的总帧数
				
		if (iLoading< logo1End) //第一个图片
		{
			GCanvas.clearScreen(0xFFFFFF);
			GCanvas.g.drawImageAuto(imgLogo1, 240, 400, Graphics.HCENTER|Graphics.VCENTER);
		}
		else if (iLoading< logo2End) //第二个图片
		{
			GCanvas.g.setClip(0, 0, GCanvas.Width, GCanvas.Height);

			GCanvas.clearScreen(spBackColor);
			GCanvas.g.drawImageAuto(imgLogo2, 240, 400, Graphics.HCENTER|Graphics.VCENTER);

		}
		else if(imgLogo3!=null)
		{
			// count grows on every painted frame in this phase, paused or not, so the reveal width
			// is count*25 pixels, e.g. 100 after four frames.
			count++;//第三个logo的裁剪宽度递增
			GCanvas.clearScreen(0xFFFFFF);	
			int pos;
			// pos is the left edge of image 2 when centred; a 200-pixel-wide image at x 240 gives
			// pos 140.
			if(!Config.AUTO_SCALE_TO_FILL_SCREEN)
				pos = STA.screenWidth/2 - imgLogo3.getWidth()/2;
			else
				pos =  240 - imgLogo3.getWidth()/2;
			GCanvas.g.setClip(pos, 0, count*25, 800);//逐帧展开logo
			GCanvas.g.drawImageAuto(imgLogo3, 240, 400, Graphics.HCENTER|Graphics.VCENTER);		
		}
		
		// While paused, iLoading holds still, so the current phase keeps repeating.
		if (!GCanvas.bPause){
			iLoading++;
	}
		// 100*3/4 = 75, so this branch runs once iLoading reaches 76; image 2 therefore shows on
		// about frames 50–75.
		if(iLoading >100*3/4) //清空图片
		{
			imgLogo1 = null;
			imgLogo2 = null;
			imgLogo3 = null;
			System.gc();
			gs.setMode(C.MODE_SOUND);

		}
		

	}
	
	/**
	 * 第二个logo绑定
	 * @param g
	 */

	private void paint_QQ_4PingShen(Graphics g)
	{		
		GCanvas.g.setClip(0, 0, GCanvas.Width, GCanvas.Height);
		GCanvas.g.setClip(0, 0, GCanvas.Width, GCanvas.Height);

		GCanvas.clearScreen(spBackColor);
		GCanvas.g.drawImage(imgLogo2, 240, 400, Graphics.HCENTER
				| Graphics.VCENTER);
		if (!GCanvas.bPause)
			iLoading++;

		// This variant moves on after 25 frames, and to C.MODE_LOADING instead of C.MODE_SOUND.
		if(iLoading > 25) //清空图片
		{
			imgLogo1 = null;
			imgLogo2 = null;
			imgLogo3 = null;
			System.gc();
			gs.setMode(C.MODE_LOADING);
		}
	}


}
