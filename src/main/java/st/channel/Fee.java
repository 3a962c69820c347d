/*
 * Runs the game's SMS payment points, a "more games" recommendation screen, a score-upload prompt,
 * and a scrolling and system-message text display, and hands navigation, dialog layout and
 * end-of-flow handling to an IFee host. The constructor loads per-point send counts and the
 * recommendation order from FeeRMS, then builds the FeeInfo strings from those counts. Each frame
 * the host calls _paint, which draws the current mode and reads GCanvas.iKeyPress to move its
 * state on. After a mode switch, _changeMode prepares the new mode. Payments go from startCheckFee
 * or sendSms into setSms, which stores the status; paintSms then draws it and steps to the next
 * status. Send counts are kept in FeeRMS group 1, and the recommendation order and last opened
 * game in group 161.
 */
package st.channel;

import android.app.PendingIntent;
import android.graphics.BitmapFactory;
import android.telephony.SmsManager;
import android.telephony.TelephonyManager;

import com.dralatec.pub.GCanvas;
import com.dralatec.pub.Graphics;
import com.dralatec.pub.Image;
import com.dralatec.pub.Info;
import com.dralatec.pub.Sound;
import com.dralatec.pub.UI;
import com.dralatec.text.TextContainer;
import com.dralatec.text.TextPainter;
import com.dralatec.text.TextUtil;

import java.io.InputStream;

import st.GSPlay;
import st.STA;

/**
 * Holds all screen state as instance fields shared between the paint methods, so the host must
 * keep one instance and call it every frame.
 */
public class Fee {
	/**for SMS信息*/
	public static final int STATUS_NONE=0;
	public static final int STATUS_INFO_1=1;//发送提示信息
	public static final int STATUS_INFO_2=2;
	public static final int STATUS_SENDING=5;
	public static final int STATUS_OK=10;//发送确认提示信息
	public static final int STATUS_NO=11;//发送失败提示信息
	public static final int STATUS_SUCCESS=12;//发送结果提示信息
	public static final int STATUS_ERROR=13;
	/**
	 * One of the STATUS_* values, set by setSms; paintSms sets it to -1 after a confirmed success,
	 * which matches no case, so nothing more is drawn or stepped.
	 */
	public int smsStatus;
	public static boolean showSms=false;
	/**
	 * Appended to the tip text for STATUS_INFO_1 and shown alone for STATUS_NO.
	 */
	private static String message="";
	private static int PayType=0;
	/**
	 * Payment point of the SMS flow in progress; setSms sets it, and it indexes the FeeConfig
	 * arrays and FeeSmsSendNums.
	 */
	public int smsIndex;//SMS索引
	public TextContainer txtSms;
	public TextPainter txtPaint;
	public Table table;

	/**
	 * Static, so every instance shares one set of descriptions; updateGameInfo rebuilds it from
	 * the current send counts.
	 */
	public static String FeeInfo[]=new String[FeeConfig.FeeNum];
	
	private int cntConnect;
	private final String URL="http://portal.example/gamecms/go/jpgd";
	private String Channel="";
	
	/**for 更多游戏*/
	public static final boolean supportNet=true;
	/**
	 * Picked by a game number from moregameIndex minus one, so game numbers 1 to 3 map to entries
	 * 0 to 2.
	 */
	private final String[] MORE_GAME_URL=new String[]{
			"http://csg2.3g.qq.com/g/s?aid=g_appContent&resId=MA2011082200026&cid=ssss_T&pcid=&sid=SID_PLACEHOLDER",
			"http://csg2.3g.qq.com/g/s?aid=g_appContent&resId=MA2012050700006&cid=ssss_T&pcid=&sid=SID_PLACEHOLDER",
			"http://csg.3g.qq.com/g/s?aid=g_appContent&typeId=null&resId=MA2011082200026&icid=null&cid=&pcid=&sid=SID_PLACEHOLDER",
	};//更多游戏列表的URL
	/**
	 * Mode ids passed to iFee.setMode and dispatched in _changeMode and _paint.
	 */
	public static final int 	MODE_FromQuitToRecommend	=200,
									MODE_QQGameCenter=201,//qq空间
									MODE_MORE_GAME	=202,
									MODE_SMS	=203,
									MODE_MORE_GAME_Pause=204,
									MODE_GAME_INTRODUCE=205,
									MODE_ACHIEVEMENT=206,//成就
									MODE_SCORE=207//积分
									;
									
	/**
	 * Indexes into imgMoreGame; initMoreGame loads the image at index i from asset
	 * "moregame/i.png", and R1 to R3 are the pictures of the three recommended games.
	 */
	public static final int 	MOREGAME_ARROW_PNG	=0,
									MOREGAME_BG_BOTTOM_PNG=1,
									MOREGAME_BG_TOP_PNG	=2,
									MOREGAME_ENTER_BTN_PNG	=3,
									MOREGAME_ENTER_FONT_PNG	=4,
									MOREGAME_CORNER_PNG	=5,
									MOREGAME_HAND_PNG	=6,
									MOREGAME_LF_BTN_PNG	=7,
									MOREGAME_LF_FONT_PNG	=8,
									MOREGAME_RF_FONT_PNG=9,
									MOREGAME_NUM_PNG	=10,
									MOREGAME_REC_BTN_PNG=11,
									MOREGAME_REC_FONT_PNG=12,
									MOREGAME_SELECT_PNG	=13,
									MOREGAME_TITLE_PNG	=14,
									MOREGAME_R1_PNG=15,
									MOREGAME_R2_PNG=16,
									MOREGAME_R3_PNG=17,
									MOREGAME_46_PNG=18
									;
	
	//推荐图片进出效果的方块参数
	public static final int 	Splash_Cols	=11,
									Splash_Rows	=7,
									Splash_W	=16,
									Splash_H	=16
									;
									
	public final boolean use_Image_GameRec=true;
	/**
	 * Equals 18, so the array holds indices 0 through 17.
	 */
	public final int imgNum=MOREGAME_46_PNG;//图片总数
	public Image[]imgMoreGame=new Image[imgNum];
	/**
	 * Decides whether the bottom-right button quits or goes back to the menu, which half of the
	 * right label image is drawn, and which mode the pause screen returns to.
	 */
	boolean toRecommendFromQuit=false;//是否是由quit跳转过来的
	/**
	 * Shared by both drawMarquee overloads; it starts at 446 and wraps back to 480 once its
	 * content has fully left on the left.
	 */
	public int marqueeX=480-34;
	/**
	 * iCountGameRec1 cycles 0 to 3 and drives two-frame animations (first frame for 0 and 1,
	 * second for 2 and 3); iCountGameRec2 counts up to 20 for the recommend button slide-in.
	 */
	private int iCountGameRec1,iCountGameRec2;
	
	/**
	 * Slot 1 to 3 into moregameIndex, one-based, so every use subtracts one.
	 */
	private int iRecommendIndex=1;//推荐的游戏的索引
	private final int iTitleHeight=22;//标题高度
	
	//画表框用的坐标值，需要根据图片推荐游戏的推荐大小改变
	int rrx1=0,rry1=0,rrx2=0,rry2=0;
	/**
	 * Direction of the trail head in pixels per step; steps (2) is also the size of the trail dots
	 * and the thickness of the border lines.
	 */
	int rstepx=0,rstepy=0;//表框上闪动点的步进方向
	final int steps=2;//表框步进值
	final int speed=3;//闪动步进值
	
	/**
	 * 0 means no nudge, 1 moves the left arrow 5 px outward, 2 moves the right arrow 5 px outward.
	 */
	private int ArrowLRCount=0;//左右箭头中哪一个偏移
	
	public int selectOpp;
	/**
	 * Game number (1 to 3) last opened from the recommendation screen, 0 if none; stored in group
	 * 161, entry 3.
	 */
	private int lastDownLoad=0;
	/**
	 * Permutation of game numbers 1 to 3 in display order; slot i is stored in group 161, entry i.
	 */
	private int []moregameIndex=new int[3];//保存更多游戏推荐分别对应在更多游戏中的位置
	
	private SmsManager smsManager=null;
	private PendingIntent mPI=null;
	private TelephonyManager telManager=null;
	
	private GSPlay gs;
	
	/**
	 * Host that owns mode switching, text layout, buttons and the return to the main menu.
	 */
	private IFee iFee;
	/**
	 * Outline colour for drawDCStr in the upload screens; SmsFontColor below is the main text
	 * colour.
	 */
	public int fontColorBack=0x333333;
	public int SmsFontColor=0xffffff;
	public boolean isFight=false;
	
	/**for 排行榜提交*/
	private int uploadStatus;
	/**
	 * Handled by changeMode and paint rather than by the switches in _changeMode and _paint.
	 */
	public static final int M_UPLOAD_SCORES=60001;//提交分数
	private int uploadJiFen=0;//上传积分
	private String titleUpload="";
	private TextContainer txtUploadTip;
	private int scoreID;
/**排行榜提交结束*/
	
	/**for 文本显示*/
	public String[]splitString=null;//用于显示文本
	/**
	 * First visible line of splitString; paintSplitString moves it, and splitString is also
	 * replaced by setQB and setSysInfo.
	 */
	public int splitStringLinesStart=0;//显示的字符开始行数

	private String dataKey,dataValue;
	
	private int QBStatus=0;
	
	/**绘制左右箭头*/
	protected void drawArrLR(Graphics g,int x1,int x2,int y,int anchor1,int anchor2)
	{
		// The pressed arrow is drawn 5 px further out for one frame, and the right arrow is the
		// same image drawn with a transform.
		g.drawImage(imgMoreGame[0], x1-(ArrowLRCount==1?5:0), y, anchor1);
		g.drawRegion(imgMoreGame[0], 0, 0, imgMoreGame[0].getWidth(), imgMoreGame[0].getHeight(), 3, x2+(ArrowLRCount==2?5:0), y, anchor2);
	}
	/**
	 * Writes the current order to group 161, entries 0 to 2, and the game number shown now to
	 * entry 3, then persists; initMGIndex later uses that entry to reorder.
	 */
	private void saveMGIndex()
	{
		for (int i = 0; i < 3; i++) {
			FeeRMS.writeRMSValue(moregameIndex[i], 161, i);
		}
		// Must be set before the URL is opened in _changeMode, so the next initMGIndex sees the
		// game just chosen.
		lastDownLoad=moregameIndex[iRecommendIndex-1];
		FeeRMS.writeRMSValue(lastDownLoad, 161, 3);
		FeeRMS.SaveRMS();
	}
	/**初始化更多游戏推荐游戏索引*/
	private void initMGIndex()
	{
		// A zero in the first slot is taken as no stored order and resets to 1, 2, 3.
		if(moregameIndex[0]==0)
		{
			for (int i = 0; i < 3; i++) {
				moregameIndex[i]=i+1;
			}
		}
		//根据上次下载记录调整推荐顺序
		if(lastDownLoad!=0)
		{
			int temp=0;
			// Uses the last game number as a position: 1 rotates all three left ([1,2,3] becomes
			// [2,3,1]), 2 swaps the last two ([1,2,3] becomes [1,3,2]), and 3 leaves the order as
			// it is.
			switch (lastDownLoad-1) {
			case 0:
				temp=moregameIndex[0];
				moregameIndex[0]=moregameIndex[1];
				moregameIndex[1]=moregameIndex[2];
				moregameIndex[2]=temp;
				break;
			case 1:
				temp=moregameIndex[1];
				moregameIndex[1]=moregameIndex[2];
				moregameIndex[2]=temp;
				break;
			default:
				break;
			}
		}
	}
	
	//从RMS获取游戏调用计费点值  
	public void loadFee()
	{
		// Must run before any read of the send counts or the order; group 1 holds one count per
		// payment point, and group 161 holds the three slots plus the last opened game.
		FeeRMS.LoadRMS();
		int i;
		for(i = 0; i < FeeConfig.FeeNum; i++)
		{
			FeeSmsSendNums[i] = FeeRMS.readRMSValue(1, i);
		}
		for (i = 0; i < 3; i++) {
			moregameIndex[i]=FeeRMS.readRMSValue(161, i);
		}
		lastDownLoad=FeeRMS.readRMSValue(161, 3);
	}
	
	/**
	 * Field initializers run before the constructor body, so this array exists when the
	 * constructor calls loadFee even though it is declared below it; a point counts as paid once
	 * its count reaches FeeConfig.FeeSmsNeedNum.
	 */
	private int[] FeeSmsSendNums = new int[FeeConfig.FeeNum];
	
	public int getFeeSmsSendNums(int index){
		return FeeSmsSendNums[index];
	}
	
	/**
	 * Writes every count back to group 1 and persists; sendSms calls it after each increment.
	 */
	public void saveFee()
	{
		for(int i=0; i < FeeConfig.FeeNum; i++)
		{
			FeeRMS.writeRMSValue(FeeSmsSendNums[i], 1, i);
		}
		FeeRMS.SaveRMS();
	}
	
	/**
	 * Text is rebuilt from the current counts, so call it again after counts change; for example,
	 * with 2 needed and 1 sent, the extra clause reads "你已发送1条，还需发送1条".
	 */
	public void updateGameInfo(){
		for(int i = 0; i < FeeConfig.FeeNum; i++)
		{
			//每个计费点的信息内容, 如: XXX只需支付信息费?元, 需发送$$条短信, ?元/条(不含通信费)
			FeeInfo[i] = FeeConfig.FeeTip[i] + "只需支付信息费" + FeeConfig.FeePrice[i] + "元，需发送" + FeeConfig.FeeSmsNeedNum[i] + "条短信，" + (FeeConfig.FeePrice[i]/FeeConfig.FeeSmsNeedNum[i]) + "元/条（不含通信费）" 
					//需发送多条时额外提示已发送和还需发送的条数
						+ (FeeConfig.FeeSmsNeedNum[i] > 1 ? ('，' + "你已发送" + FeeSmsSendNums[i] + "条，还需发送" + (FeeConfig.FeeSmsNeedNum[i] - FeeSmsSendNums[i]) + "条。") : (""));
		}
	}
	
	public Fee(IFee iFee)
	{
		this.iFee=iFee;
		// Must run before updateGameInfo, whose text uses the loaded send counts.
		loadFee();
		//动态获取当前计费点数
		updateGameInfo();
	}
	
	/**
	 * hasQuit is ignored; the screen always switches to the recommendation-from-quit mode.
	 */
	public void doForExit(boolean hasQuit)
	{
		iFee.setMode(MODE_FromQuitToRecommend);
	}
	
	/**模式变换时初始化*/
	public void _changeMode()
	{
		// Runs once per mode switch; each case prepares its mode, and changeMode at the end lets
		// the upload mode set itself up.
		switch (iFee.getMode()) {
		case MODE_FromQuitToRecommend:
			// imgMoreGame[0] being non-null marks the images as loaded, so initMoreGame, and with
			// it the reset of slot, counters and order, runs only after clearMoreGame or on first
			// entry.
			if(imgMoreGame[0]==null)
			{
				initMoreGame();
			}
			toRecommendFromQuit=true;
			Sound.stop();
			break;
		case MODE_QQGameCenter:
			Sound.stop();
			iFee.backToMM();
			break;
		case MODE_MORE_GAME:
			if(imgMoreGame[0]==null)
			{
				initMoreGame();
			}
			toRecommendFromQuit=false;
			Sound.stop();
			break;
		case MODE_SMS:
			break;
		case MODE_MORE_GAME_Pause:
			GCanvas.enableSysPause(false);
			Sound.stop();
			saveMGIndex();
			// Game number minus one picks the URL, so the link matches the picture shown in slot
			// iRecommendIndex.
			visitWeb(MORE_GAME_URL[moregameIndex[iRecommendIndex-1]-1]);
			break;
		case MODE_GAME_INTRODUCE:
			Sound.stop();
			iFee.backToMM();
			break;
		case MODE_ACHIEVEMENT:
			Sound.stop();
			iFee.backToMM();
			break;
		case MODE_SCORE:
			Sound.stop();
			iFee.backToMM();
			break;
			
		}
		changeMode(iFee.getMode());
	}

	
	public void _paint()
	{
		// The system message takes over the whole frame and no mode is painted while it shows.
		if(ShowSysInfo)
		{
			paintSysInfo(GCanvas.g);
			return;
		}
		switch (iFee.getMode()) {
		case MODE_FromQuitToRecommend:
		case MODE_MORE_GAME:
			paintMoreGame(GCanvas.g);
			break;
		case MODE_MORE_GAME_Pause:
			if(bMustQuitToConnect() || bQuitNoDraw)break;
			GCanvas.g.setColor(0);
			GCanvas.g.fillRect(0, 0, GCanvas.Width, GCanvas.Height);
			GCanvas.g.setColor(0xffffff);
			GCanvas.g.drawString("点击屏幕返回", 240,400,Graphics.HCENTER|Graphics.TOP);
			// Button 50 covers the whole screen, so any tap produces a key press; system pause is
			// re-enabled and the screen returns to the mode it came from.
			GCanvas.AddOrUpdateBtn(50, 0, 0, GCanvas.Width, GCanvas.Height);
			if(GCanvas.iKeyPress!=UI.KEY_NONE)
			{
				GCanvas.enableSysPause(true);
				if(toRecommendFromQuit)
				{
					iFee.setMode(MODE_FromQuitToRecommend);
				}else
				{
					iFee.setMode(MODE_MORE_GAME);
				}
			}
			break;
		}
		// Runs after the switch for every mode, so the upload screen is drawn through paint.
		paint(iFee.getMode(), GCanvas.g);
	}
	private boolean bMustQuitToConnect()
	{
		return false;
	}
	private boolean bMoreGameCanNoQuit()
	{
		return true;
	}
	private boolean bQuitNoDraw;
	/**
	 * Any exception from opening the URL is swallowed, and the screen stays in pause mode with its
	 * tap-to-return text.
	 */
	public void visitWeb(String url)
	{
		try {
			openUrl(url);
		} catch (Exception e2) {
		}
	}
	
	private void openUrl(String url) throws Exception
	{
		STA.sta.VisitWeb(url);
	}
	
	public void drawMarquee(Graphics g,Image imgTitle,int x,int y,int w)
	{
		// Clips to a band as tall as the image; the image is drawn at marqueeX, not at x.
		g.setClip(x,y,w,imgTitle.getHeight());//根据图片高度设置
		g.setColor(0xffffff);
		g.drawImage(imgTitle, marqueeX, y,20);
		// Moves 2 px only on frames where iCountGameRec1 is 0, that is, once in every four
		// paintMoreGame calls.
		if(iCountGameRec1==0)
		{
			marqueeX-=2;
		}
		if(marqueeX<-imgTitle.getWidth())
		{
			marqueeX=480;
		}
		g.setClip(0, 0, GCanvas.Width, GCanvas.Height);
	}
	
	public static void drawDCStr(Graphics g,String str,int x,int y,int anchor,int colorUP,int colorBack)
	{
		 g.setFont(GCanvas.font);
		 
		 // Draws the text four times, shifted 1 px each way in colorBack, to make an outline; with
		 // equal colours only the final draw runs.
		 if(colorBack!=colorUP){
			 g.setColor(colorBack); 
			 g.drawString(str, x-1, y,anchor);
			 g.drawString(str, x+1, y,anchor);
			 g.drawString(str, x, y-1,anchor);
			 g.drawString(str, x, y+1,anchor);
		 }
		 g.setColor(colorUP); 
		 g.drawString(str, x, y,anchor);
	}
	/**绘制指定图片区域
	* @param posx 绘制x坐标, 按anchor调整
	* @param posy 绘制y坐标, 按anchor调整
	* @param srcx 图片截取x坐标
	* @param srcy 图片截取y坐标
	* @param srcw 图片截取宽度
	* @param srch 图片截取高度
	* @param anchor 绘制锚点*/
	public static void drawPartImage(Graphics g,Image img,int posx,int posy,int srcx,int srcy,int srcw,int srch,int anchor)
	{
		// Moves the top-left corner by the anchor flags; for example, HCENTER with posx 100 and
		// srcw 4 gives x 98.
		int x=posx;
		int y=posy;
		if((anchor&Graphics.RIGHT)==Graphics.RIGHT)
		{
			x-=srcw;
		}
		if((anchor&Graphics.BOTTOM)==Graphics.BOTTOM)
		{
			y-=srch;
		}
		if((anchor&Graphics.HCENTER)==Graphics.HCENTER)
		{
			x-=srcw>>1;
		}
		if((anchor&Graphics.VCENTER)==Graphics.VCENTER)
		{
			y-=srch>>1;
		}
		// The clip limits drawing to the src rectangle, and shifting the whole image by srcx, srcy
		// puts that region inside the clip; the full-screen clip is restored after.
		g.setClip(x, y, srcw, srch);
		g.drawImage(img, x-srcx, y-srcy, 20);
		g.setClip(0, 0, GCanvas.Width, GCanvas.Height);
	}
	
	/**
	 * Resets the order, slot 1, the slide-in counter and the marquee; if an image fails to load,
	 * the loop stops there and the later images stay null.
	 */
	public void initMoreGame()
	{
		initMGIndex();
		
		iRecommendIndex=1;	
		iCountGameRec2=0;
		marqueeX=480-34;
		if(imgMoreGame[0]==null)
		{
			try {
				
				for (int i = 0; i < imgNum; i++) {
					InputStream is = STA.getAm().open("moregame/"+i+".png");
					imgMoreGame[i]=Image.createImage(BitmapFactory.decodeStream(is));
					is.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
				System.out.println("加载更多游戏图片异常");
			}
		}
	}
	/**
	 * Dropping every image makes the next entry to the screen reload them through the
	 * imgMoreGame[0] check.
	 */
	public void clearMoreGame()
	{
		if(imgMoreGame!=null)
		{
			for (int i = 0; i < imgNum; i++) {
				imgMoreGame[i]=null;
			}
		}
	}
	
	//直接使用图片展示游戏推荐表框闪动
	int[][] rect;//闪动的点  

	/**
	 * count2 counts frames since the current picture appeared; it drives the block mask, and a
	 * picture change resets it to 0.
	 */
	public static int count1,count2;
	
	public void paintMoreGame(Graphics g)
	{
		// Layout uses fixed coordinates for a 480 by 800 screen.
		g.setColor(0);
		g.fillRect(0, 0, GCanvas.Width, GCanvas.Height);
		g.drawImage(imgMoreGame[MOREGAME_BG_TOP_PNG],0,0,Graphics.LEFT|Graphics.TOP);
		g.drawImage(imgMoreGame[MOREGAME_BG_BOTTOM_PNG],0,800,Graphics.LEFT|Graphics.BOTTOM);
		g.drawImage(imgMoreGame[MOREGAME_CORNER_PNG],479,800-imgMoreGame[MOREGAME_BG_BOTTOM_PNG].getHeight(),Graphics.RIGHT|Graphics.BOTTOM);
		g.drawRegion(imgMoreGame[MOREGAME_CORNER_PNG], 0, 0, imgMoreGame[MOREGAME_CORNER_PNG].getWidth(), imgMoreGame[MOREGAME_CORNER_PNG].getHeight(), 2, 1, 800-imgMoreGame[MOREGAME_BG_BOTTOM_PNG].getHeight(), Graphics.LEFT|Graphics.BOTTOM);
		
		drawMarquee(g,imgMoreGame[MOREGAME_TITLE_PNG],0, 5,480);
		
		// Capped at 20: the recommend button is drawn offset by 35 px before frame 5 and by 20 px
		// before frame 10, then at rest, and its label is skipped on frames 12 and 15 so it blinks
		// twice.
		if(iCountGameRec2<20)
		{
			iCountGameRec2++;
		}
		//推荐按钮滑入动画
		if(iCountGameRec2<5)
		{
			g.drawImage(imgMoreGame[MOREGAME_REC_BTN_PNG], 35, -35,20);
		}else if(iCountGameRec2<10)
		{
			g.drawImage(imgMoreGame[MOREGAME_REC_BTN_PNG], 20, -20,20);
		}else
		{
			g.drawImage(imgMoreGame[MOREGAME_REC_BTN_PNG], 0, 0,20);
			if(iCountGameRec2!=12&&iCountGameRec2!=15)
			{
				g.drawImage(imgMoreGame[MOREGAME_REC_FONT_PNG], 3, 3,20);		
				g.drawImage(imgMoreGame[MOREGAME_REC_FONT_PNG], 3, 3,20);		
			}						
		}
		iCountGameRec1++;
		// Masking with 3 wraps the counter through 0 to 3.
		iCountGameRec1&=3;
		//双帧动画
		g.drawRegion(imgMoreGame[MOREGAME_LF_BTN_PNG], 0,iCountGameRec1<2?0:imgMoreGame[MOREGAME_LF_BTN_PNG].getHeight()/2,
				imgMoreGame[MOREGAME_LF_BTN_PNG].getWidth(),imgMoreGame[MOREGAME_LF_BTN_PNG].getHeight()/2, 
				0, 0,800,Graphics.LEFT|Graphics.BOTTOM);
		g.drawImage(imgMoreGame[MOREGAME_HAND_PNG],1+(iCountGameRec1<2?0:2),780,Graphics.BOTTOM|Graphics.LEFT);
		g.drawImage(imgMoreGame[MOREGAME_LF_FONT_PNG],4+imgMoreGame[MOREGAME_HAND_PNG].getWidth(),780+(iCountGameRec1<2?0:2),Graphics.BOTTOM|Graphics.LEFT);
		int btnLv=250;
		int btnLh=130;
		// Button -6 is the 250 by 130 bottom-left area and -7 the 150 by 100 bottom-right area;
		// the key switch below acts on these ids.
		GCanvas.AddOrUpdateBtn(-6, 0, 800-btnLh, btnLv, btnLh);
		GCanvas.AddOrUpdateBtn(-7, 480-150, 800-100, 150, 100);
		// The label image holds two labels side by side; the right half is shown when the screen
		// was entered from quit, the left half otherwise.
		g.drawRegion(imgMoreGame[MOREGAME_RF_FONT_PNG], 
				toRecommendFromQuit?imgMoreGame[MOREGAME_RF_FONT_PNG].getWidth()/2:0, 0,imgMoreGame[MOREGAME_RF_FONT_PNG].getWidth()/2, imgMoreGame[MOREGAME_RF_FONT_PNG].getHeight(),0, 480-4,800-4,Graphics.RIGHT|Graphics.BOTTOM);
		
		//推荐游戏标题位置
		int y=169;
		String strRecommendTitle=FeeConfig.GameTitle[moregameIndex[iRecommendIndex-1]-1][0];
		drawDCStr(g,strRecommendTitle, 240,y,Graphics.HCENTER|Graphics.TOP,0x999999,0x999999);
		y+=30+30;
		
		// Picture index is the game number plus R1 minus one, so games 1, 2 and 3 show images 15,
		// 16 and 17.
		Image show=imgMoreGame[moregameIndex[iRecommendIndex-1]+MOREGAME_R1_PNG-1];
		
		g.drawImage(show, 240,y ,Graphics.HCENTER|Graphics.TOP);
		
		//方块遮罩进出效果
		g.setColor(0);
		for (int i = 0; i < Splash_Cols; i++) {
			for (int j = 0; j < Splash_Rows; j++) {
				// An 11 by 7 grid of 16 px cells covers the picture; each block's size is
				// i+j+19-count2, capped at 16 and skipped when negative. For block (0,0), count2 0
				// gives 19, capped to 16 (a full block), and count2 19 gives 0. Block (10,6)
				// reaches 0 only at count2 35, so the mask clears diagonally from the top-left.
				int w=i+j+Splash_W-count2+3;
				int h=i+j+Splash_H-count2+3;
				if(w>=0&&h>=0)
				{
					if(w>Splash_W)
					{
						w=Splash_W;
					}
					if(h>Splash_H)
					{
						h=Splash_H;
					}
					// Centres each shrinking block in its cell, so blocks shrink toward their
					// centres.
					int x=(480-show.getWidth())/2+(i*Splash_W+((Splash_W-w)>>1));
					int y3=y+((Splash_H*j)+((Splash_H-h)>>1));
					
					g.fillRect(x, y3, w, h);
				}
			}
		}
		count2++;
		
		{	
			// rect is a 16-point trail whose head is rect[0]; it and the border corners are
			// computed only on the first frame, from the picture shown then, and are kept
			// afterwards.
			if(rect==null)
			{
				rect=new int[16][2];
				rstepx=0;rstepy=2;
			
				rrx1=(480-show.getWidth())/2-3;rry1=y-3;
				rrx2=(480+show.getWidth())/2;rry2=y+show.getHeight();
				
				//初次都站在左上点
				for (int i = 0; i < rect.length; i++) {		
					rect[i][0]=rrx1;//x坐标
					rect[i][1]=rry1;//y坐标
				}
			}
			// The head advances three steps of 2 px per frame.
			for (int i = 0; i < 3; i++) {
				// Picks the direction from where the head is: down from the top-left, right along
				// the bottom, up the right side, then left along the top.
				if(rect[0][0]<rrx1+steps&&rect[0][1]<rry1+10)
				{
					rstepx=0;rstepy=2;
				}else
				if(rect[0][1]<=rry1&&rect[0][0]<rrx2+10)
				{
					rstepx=-2;rstepy=0;
				}
				 if(rect[0][0]>=rrx2&&rect[0][1]>rry2-10)
				{
					rstepx=0;rstepy=-2;
				}else
				if(rect[0][1]>=rry2&&rect[0][0]>rrx1-10)
				{
					rstepx=2;rstepy=0;
				}
	
				rect[0][0]+=rstepx;
				rect[0][1]+=rstepy;	
				
				//shift
				for (int j = rect.length-1; j >=1; j--) {
					rect[j][0]=rect[j-1][0];
					rect[j][1]=rect[j-1][1];
				}
								
				// Draws the sides the tail has fully passed as solid lines; the exact-equality
				// tests match only on frames where the tail lies on that side.
				if(rect[rect.length-1][0]==rrx1)
				{
					g.setColor(0xff6633);
					g.fillRect(rrx1, rry1, steps, rect[rect.length-1][1]-rry1);
				}else
				if(rect[rect.length-1][1]==rry2+1)
				{
					g.setColor(0xff6633);
					//左竖线
					g.fillRect(rrx1, rry1, steps, rry2+1-rry1);
					//下横线
					g.fillRect(rrx1, rry2+1, rect[rect.length-1][0]-rrx1, steps);
				}else
				if(rect[rect.length-1][0]==rrx2+1)
				{
					g.setColor(0xff6633);
					g.fillRect(rrx1, rry1, steps, rry2+1-rry1);
					g.fillRect(rrx1, rry2+1, rrx2+3-rrx1, steps);
					g.fillRect(rrx2+1, rect[rect.length-1][1], steps, rry2+1-rect[rect.length-1][1]);
				}else
				if(rect[rect.length-1][1]==rry1)
				{
					g.setColor(0xff6633);
					g.fillRect(rrx1, rry1, steps, rry2+1-rry1);
					g.fillRect(rrx1, rry2+1, rrx2+3-rrx1, steps);
					g.fillRect(rrx2+1, rry1, steps, rry2+1-rry1);
					g.fillRect(rect[rect.length-1][0], rry1, rrx2+3-rect[rect.length-1][0], steps);
				}
				
				for (int j = 0; j < rect.length; j++) {
					// Adds 0x1300 for every two positions from the tail: the head (j 0) gets 8
					// times 0x1300, giving 0xfffe33, and the tail (j 15) keeps 0xff6633.
					g.setColor(0xff6633+((rect.length-j)/2*(0x1300)));
					g.fillRect(rect[j][0], rect[j][1], steps, steps);
				}
				// While the head is within 20 px of the top-left corner, a white double frame
				// flashes around the picture.
				if(rect[0][0]>=rrx1+steps&&rect[0][0]<=rrx1+steps*10&&rect[0][1]<rry1+10)
				{
					g.setColor(0xffffff);
					g.drawRect((480-show.getWidth())/2-2,y-2,show.getWidth()+1+2,show.getHeight()+1+2);
					g.drawRect((480-show.getWidth())/2-3,y-3,show.getWidth()+5,show.getHeight()+5);
				}
				//闪动一圈后切换到下一个推荐游戏
				if(rect[0][0]==rrx1+steps&&rect[0][1]<rry1+10&&!Info.isShown())
				{
					iRecommendIndex=iRecommendIndex==3?1:iRecommendIndex+1;
					count2=0;
				}
			}
		}
		g.setColor(0xffffff);
		// White strip inside the bottom-left of the border that holds the three slot markers.
		g.fillRect(rrx1+steps, rry2-10, 56, 10);
		
		//下面小点位置
		for (int i = 0; i < 3; i++) {
			if(iRecommendIndex-1==i)
			{
				g.setColor(0xff0000);
			}else
			{
				g.setColor(0x333333);
			}
			// Markers are 17 by 8 px at an 18 px pitch; the number image is cut into 4 by 5 px
			// digits, with slot i taking the digit at x i*4.
			g.fillRect(rrx1+i*18+4, rry2-9, 17, 8);
			if(iRecommendIndex-1==i){
				g.drawImage(imgMoreGame[MOREGAME_SELECT_PNG], rrx1+i*18+10, rry2-9,Graphics.LEFT|Graphics.BOTTOM);
			}
			
			drawPartImage(g, imgMoreGame[MOREGAME_NUM_PNG],
					rrx1+i*18+10,rry2-7,i*4,0,4,5,Graphics.LEFT|Graphics.TOP);
		}
		g.setColor(0xffffff);
		//给图片加表框
		g.drawRect((480-show.getWidth())/2-1,y-1,show.getWidth()+1,show.getHeight()+1);
		g.drawRect((480-show.getWidth())/2-4,y-4,show.getWidth()+7,show.getHeight()+7);
		//画一个上一个按钮，一个下一个按钮
		drawArrLR(g, (480-show.getWidth())/2-10,(480+show.getWidth())/2+10,
				y+show.getHeight()/2,Graphics.RIGHT|Graphics.VCENTER,Graphics.LEFT|Graphics.VCENTER);
		//左右两侧的触摸按钮
		GCanvas.AddOrUpdateBtn(-3, 0, y-20, (480-show.getWidth())/2, show.getHeight()+40);
		GCanvas.AddOrUpdateBtn(-4, (480+show.getWidth())/2, y-20, (480-show.getWidth())/2, show.getHeight()+40);
		
		// Moves down by the height of the first picture, whichever picture is shown.
		y+=imgMoreGame[MOREGAME_R1_PNG].getHeight()+30;
		
		for (int i = 0; i < 3; i++) {
			drawDCStr(g,FeeConfig.GameInfo[moregameIndex[iRecommendIndex-1]-1][i], 240, y,Graphics.HCENTER|Graphics.TOP,0xffffff,0xffffff);
			y=y+(30+5);
		}
		// A key below sets the nudge, drawArrLR shows it on the next frame, and this line clears
		// it again.
		ArrowLRCount=0;
		// While the dialog is shown, navigation keys are ignored; a confirmed dialog switches to
		// pause mode.
		if(Info.isShown())
		{
			if(Info.isKeyYes())
			{
				// A confirmed dialog enters MODE_MORE_GAME_Pause. _changeMode handles it by saving
				// and then opening the game's URL.
				iFee.setMode(MODE_MORE_GAME_Pause);
			}
		}else
		{
			switch (GCanvas.iKeyPress) {
			case -7:
				if(toRecommendFromQuit)
				{
					GCanvas.Quit();
				}else
				{
					iFee.backToMM();
				}
				break;
			case -5:
			case 55:
				Info.setInfo("下载游戏可能会退出游戏，是否确定？", "确定", "取消");
				Info.clearKey();
				break;
			case -6://'确认'
				Info.setInfo("下载游戏可能会退出游戏，是否确定？", "确定", "取消");
				Info.clearKey();
				break;
			case -3:
			case 54:
				// Previous slot, with 1 wrapping to 3; the trail head goes back to the top-left
				// corner and the mask restarts.
				iRecommendIndex=iRecommendIndex==1?3:iRecommendIndex-1;
				ArrowLRCount=1;
				//闪动点回到左上角
				rect[0][0]=(480-show.getWidth())/2-3;
				rect[0][1]=rry1;
				rstepx=0;rstepy=2;
				count2=0;
				break;
			case -4:
			case 56:
				iRecommendIndex=iRecommendIndex==3?1:iRecommendIndex+1;
				ArrowLRCount=2;
				//闪动点回到左上角
				rect[0][0]=(480-show.getWidth())/2-3;
				rect[0][1]=rry1;
				rstepx=0;rstepy=2;
				count2=0;
				break;
			}
		}
	}
	
	/**调用短信支付, 参数:计费点索引*/
	public void sendSms(int index)
	{
		// With billing inactive (bActive false), a send counts as done: the success status is
		// shown and the count is incremented and saved; smsIndex was just set to index by setSms.
		GCanvas.enableSysPause(false);
		if(!FeeConfig.bActive)
		{
			setSms(STATUS_SUCCESS, index);
			FeeSmsSendNums[smsIndex]++;
			saveFee();
		}
	}
	
	private void sendSms()
	{
	}
	
	/**调用短信支付, 参数:计费点索引
	 * @return 是否启动了计费*/
	public boolean startCheckFee(int index)
	{
		// Starts a flow when the point is not of the persistent type or still needs messages; for
		// example, a persistent point needing 2 with 2 sent returns false and nothing changes.
		boolean started = false;
		//未激活时启动计费
		if(!FeeConfig.FeeType[index] || FeeSmsSendNums[index] < FeeConfig.FeeSmsNeedNum[index])
		{
			GCanvas.enableSysPause(false);
			iFee.setMode(MODE_SMS);
			if(FeeConfig.bActive)
			{
				// With billing active, the platform sends; when inactive, success is shown
				// directly and this path does not increment the count.
				STA.sta.sendSMS(index);
			}else{
				setSms(STATUS_SUCCESS, index);
			}
			started = true;
		}
		return started;
	}
	
	public boolean isActived(int index)
	{
		// Point 0 always counts as active; any other point needs FeeType true and its count at or
		// above FeeSmsNeedNum.
		return index == 0 || (FeeConfig.FeeType[index] && FeeSmsSendNums[index] >= FeeConfig.FeeSmsNeedNum[index]);
	}
	
	/**短信收费状态*/
	public void setSms(int status,int index)
	{
		// Clears the pending key so the press that started the flow does not also act on the new
		// screen.
		GCanvas.iKeyPress = UI.KEY_NONE;
		Sound.stop();
		smsStatus=status;
		smsIndex = index;
		//提示信息,对是否确认计费
		if(txtSms==null)
		{
			txtSms=new TextContainer();
			txtSms.setColor(0xffffff);
			txtPaint=new TextPainter();
		}
		switch (smsStatus)
		{
		/**发送提示信息*/
		case STATUS_INFO_1:
			iFee.initSmsInfo(status,smsIndex,FeeConfig.FeeTip[smsIndex]+message);
			break;
		case STATUS_SENDING:
			iFee.initSmsInfo(status,smsIndex,FeeConfig.FeeSending[smsIndex]);
			// sendSms may call setSms again with STATUS_SUCCESS, which replaces SENDING before
			// this call returns.
			sendSms(smsIndex);
			break;
		/**发送成功提示信息*/
		case STATUS_OK:
			// Remaining messages are needed minus sent; for example, 3 needed with 1 sent gives
			// "还需发送2条".
			String text="发送成功，还需发送" + (FeeConfig.FeeSmsNeedNum[smsIndex] - FeeSmsSendNums[smsIndex]) + "条，" + (FeeConfig.FeePrice[smsIndex]/FeeConfig.FeeSmsNeedNum[smsIndex]) + "元/条（不含通信费）。";
			iFee.initSmsInfo(status,smsIndex,text);
			break;
		//发送失败提示信息
		case STATUS_NO:
			iFee.initSmsInfo(status,smsIndex,message);
			break;
		//发送结果提示信息
		case STATUS_SUCCESS:
			iFee.initSmsInfo(status,smsIndex,FeeConfig.FeeResultOK[smsIndex]);
			break;
		}
	}
	
	/**初始化sms信息 - 字和框设置*/
	public void initSmsInfo(int status,int smsIndex,int w,int h,String text)
	{
		// txtSms must exist first, so this works only after setSms has run.
		txtSms.setText(text);
		txtSms.splitByRect(w,h);
	}
	
	/**弹出SMS信息*/
	public void paintSms()
	{
		// Rebuilds the same text as setSms each frame, has the host draw it, then steps: INFO_1
		// and OK go straight to SENDING, while NO and SUCCESS wait for key -6.
		String text="";
		switch(smsStatus){
		//发送提示信息
		case STATUS_INFO_1:
			text=FeeConfig.FeeTip[smsIndex]+message;
			break;
		case STATUS_SENDING:
			text=FeeConfig.FeeSending[smsIndex];
			break;
		//发送成功提示信息
		case STATUS_OK:
			text="发送成功，还需发送" + (FeeConfig.FeeSmsNeedNum[smsIndex] - FeeSmsSendNums[smsIndex]) + "条，" + (FeeConfig.FeePrice[smsIndex]/FeeConfig.FeeSmsNeedNum[smsIndex]) + "元/条（不含通信费）。";
			break;
		//发送失败提示信息
		case STATUS_NO:
			text=message;
			break;
		case STATUS_SUCCESS:
			text=FeeConfig.FeeResultOK[smsIndex];
			break;
		}
		iFee.paintSms(smsStatus,smsIndex,text);
		switch(smsStatus)
		{
		case STATUS_INFO_1:
		case STATUS_OK:
			setSms(STATUS_SENDING, smsIndex);
			break;
		case STATUS_NO:
			iFee.drawQQNetOKBtn("确定",0xffffff);
			switch (GCanvas.iKeyPress) {
			case -6:
				cancelActive();
				break;
			}
			break;
		case STATUS_SUCCESS:
			iFee.drawQQNetOKBtn("确定",0xffffff);
			switch (GCanvas.iKeyPress) {
			case -6:
				iFee.feeEnd(true, smsIndex);
				// -1 matches no status, so the flow stops drawing and reacting after feeEnd.
				smsStatus = -1;
				break;
			}
			break;
		}
	}
	
	/**绘制SMS信息提示, 参数:文本*/
	public void paintSms(int status,int smsIndex,String text)
	{
		// Clears the screen and picks the drawer by status; all of them except the sending screen
		// draw txtSms at the same position.
		GCanvas.clearScreen(0);
		switch (status)
		{
		case STATUS_INFO_1:
			drawSmsIntro(GCanvas.g);
			break;
		case STATUS_SENDING:
			drawSmsSending(GCanvas.g);
			break;
		case STATUS_OK:
			drawSmsOK(GCanvas.g);
			break;
		case STATUS_NO:
			drawSmsFailure(GCanvas.g);
			break;
		case STATUS_SUCCESS:
			drawSmsSuccess(GCanvas.g);
			break;
		}
	}
	
	public void drawSmsIntro(Graphics g)
	{
		txtPaint.drawText(txtSms,5,10,20);
	}
	
	public void drawSmsOK(Graphics g)
	{
		txtPaint.drawText(txtSms,5,10,20);
	}
	
	public void drawSmsSuccess(Graphics g)
	{
		txtPaint.drawText(txtSms,5,10,20);
	}
	public void drawSmsFailure(Graphics g)
	{
		txtPaint.drawText(txtSms,5,10,20);
	}
	/**绘制信息发送提示*/
	public void drawSmsSending(Graphics g)
	{
		g.setColor(0);
		g.fillRect(0, 0, GCanvas.Width, GCanvas.Height);
		g.setColor(0xffffff);
		int h=30;
		int x=240;
		int y=400-h;
		g.drawString(FeeConfig.FeeSending[smsIndex], x,y,Graphics.HCENTER|Graphics.TOP);
		
		// cntConnect cycles 0 to 29 and cntConnect/5 gives 0 to 5 dots spaced 8 px apart from x
		// 223, so one dot is added every 5 frames.
		cntConnect++;
		cntConnect%=30;
		int space=8;
		for (int i = 0; i < (cntConnect/5); i++) {
			g.fillRect(i*(space)+223, 405,2,2);
		}
	}
	public void cancelActive()
	{
		// Reports failure for the current point to the host.
		iFee.feeEnd(false,smsIndex);
	}
	public void setSplitString(String t,String c)
	{
		splitString=TextUtil.splitString(t, c);
	}
	public void setSplitString(String []t)
	{
		splitString=t;
	}
	/**设置需要显示的自动换行的字符串内容*/
	public void setSplitString(String str,int width)
	{
		// Wraps the string at newlines and at the given width into lines for paintSplitString.
		splitString=TextUtil.splitString(str, "\n", width);
	}
	/**总共显示多少行 = height/spaceY;*/
	public void paintSplitString(int x,int y,int scrollX,int h,int anchor,int colorUP,int colorBack)
	{
		// Shows h/32 lines, for example 10 for h 320; it reads iKeyDown, so a held key scrolls on
		// every frame, and splitString must be set first.
		int spaceY=32;//文字间距
		int lines=h/spaceY;
		switch (GCanvas.iKeyDown) {
		case -2:
		case 58:
			// Scrolls down only while a line remains below the window.
			if((splitStringLinesStart+lines)<(splitString.length))
			{
				splitStringLinesStart=GCanvas.nextOption(splitStringLinesStart, splitString.length, false);
			}
			break;
		case -1:
		case 52:
			if((splitStringLinesStart)>0)
			{
				splitStringLinesStart=GCanvas.prevOption(splitStringLinesStart, splitString.length, false);
			}
			break;
		}
		
		int sy=y;
		//文字超出行数则出现滚动条
		if(lines<splitString.length)
		{
            int scroll_h = h;

			// 开始画滚动条            
	        GCanvas.g.setColor(0x00254A);
	        GCanvas.g.drawRect(scrollX, sy, 2, scroll_h);       
	        
	        GCanvas.g.setColor(0x0B607D);
	        GCanvas.g.fillRect(scrollX + 1, sy, 1, scroll_h);
	        
	        GCanvas.g.setColor(0x49F9FA);
	        // The thumb's position and length scale with the line count; for example, 20 lines, 10
	        // visible, h 320 and start 5 give a thumb 160 px long at sy+80.
	        GCanvas.g.fillRect(scrollX + 1, sy + splitStringLinesStart * scroll_h / splitString.length , 1, lines * scroll_h / splitString.length);
		}
		//设置字符串颜色
        GCanvas.g.setColor(SmsFontColor);
        for (int i = splitStringLinesStart; i < (splitStringLinesStart+lines)&&i<splitString.length; i++) {
            drawDCStr(GCanvas.g, splitString[i], x, sy, anchor, colorUP, colorBack);
            sy+=spaceY;
        }
	}
	
	private void setUpload(int id,String t)
	{
		// Status 0 is the intro, 1 uploading, 2 failure and 3 success; 4 only passes through,
		// since it at once sets 3 with the success text, or 2 if that throws.
		uploadStatus=id;
		switch (uploadStatus) {
		case 0:
			titleUpload=t;
			break;
		case 2:
			titleUpload=t;
			break;
		case 3:
			
			// txtPaint is shared with the SMS screens and is created here if the upload screen
			// comes first.
			if(txtUploadTip==null)
			{
				txtUploadTip=new TextContainer();
				txtPaint=new TextPainter();
			}
			txtUploadTip.setColor(0xffffff);
			txtUploadTip.setText(t);
			txtUploadTip.splitByRect(470, 720);
			txtUploadTip.setScrollWidth(8);
			break;
		case 4:
			{
				try
				{
					setUpload(3, "上传积分成功！");
				}catch (java.lang.Exception e)
				{
					setUpload(2, "上传积分异常！");
					e.printStackTrace();
				}
			}
			break;
		}
	}

	public void drawVirtualLine(Graphics g,int x,int y,int w)
	{
		g.setColor(SmsFontColor);
		// Draws w/10 dashes 7 px long with 3 px gaps; for example, w 35 gives dashes at x, x+10
		// and x+20.
		for (int i = 0; i < w/10; i++) {
			g.drawLine(i*10+x, y, i*10+x+7, y);
		}
	}
	public void drawUploadTitle(Graphics g)
	{
		int y=25;
		String name="积分上传";
		drawDCStr(g,name, 240,y,Graphics.HCENTER|Graphics.TOP,SmsFontColor,0xff0000);
	}
	public void drawUploadIntro(Graphics g)
	{
		int y=25;
		y+=50;
		drawDCStr(g,"当前积分："+uploadJiFen, 240,y,Graphics.HCENTER|Graphics.TOP,SmsFontColor,fontColorBack);
		drawDCStr(g,"强烈推荐上传积分，", 240,105,Graphics.HCENTER|Graphics.TOP,SmsFontColor,fontColorBack);
		drawDCStr(g,"冲击全国玩家排行榜", 240,135,Graphics.HCENTER|Graphics.TOP,SmsFontColor,fontColorBack);
	}
	
	public void drawUploading(Graphics g)
	{
		g.setColor(SmsFontColor);
		int h=30;
		int x=240;
		int y=400-h;
		g.drawString("正在上传", x,y,Graphics.HCENTER|Graphics.TOP);
		
		// Same dot cycle as drawSmsSending and shares cntConnect with it.
		cntConnect++;
		cntConnect%=30;
		int space=8;
		for (int i = 0; i < (cntConnect/5); i++) {
			g.fillRect(i*(space)+223, 405,2,2);
		}
	}
	
	public void drawUploadSuccess(Graphics g)
	{
		txtPaint.drawText(txtUploadTip, 5, 70, 20);
	}
	public void drawUploadFailure(Graphics g)
	{
		drawDCStr(g, titleUpload, 240, 95,Graphics.HCENTER|Graphics.TOP,SmsFontColor,fontColorBack);
	}
	private void paintUpload(Graphics g)
	{
		// Picks a text for the status and gives it to the host to draw, then handles keys: -7
		// cancels, and -5 or -6 (only -6 after a failure) upload, which through status 4 ends at
		// 3.
		String t="";
		switch (uploadStatus) {
		case 0:
			t="当前积分：XXX，强烈推荐上传积分，冲击全国玩家排行榜";
			break;
		case 1:
			t="正在上传...";
			break;
		case 2:
			t="上传积分异常，是否重新上传？";
			break;
		case 3:
			t="上传成功，获得XX奖励。";
			break;
		default:
			break;
		}
		iFee.paintUpload(uploadStatus, t);
		switch (uploadStatus) {
		case 0:
			iFee.drawQQNetOKBtn("上传", SmsFontColor);
			iFee.drawQQNetBackBtn("取消", SmsFontColor);
			switch (GCanvas.iKeyPress) {
			case -7:
				iFee.uploadEnd(0);
				break;
			case -5:
			case -6:
				setUpload(4, "正在上传...");
				break;
			}
			break;
		case 1://正在上传
			break;
		case 2://上传异常，是否重新上传
			iFee.drawQQNetOKBtn("重新上传", SmsFontColor);
			iFee.drawQQNetBackBtn("取消上传", SmsFontColor);
			switch (GCanvas.iKeyPress) {
			case -7:
				iFee.uploadEnd(0);
				break;
			case -6:
				setUpload(4, "正在上传...");
				break;
			}
			break;
		case 3://上传成功
			iFee.drawQQNetOKBtn("确定", SmsFontColor);
			switch (GCanvas.iKeyPress) {
			case -6:
				// Result 1 tells uploadEnd that the success screen was confirmed.
				iFee.uploadEnd(1);
				break;
			}
			break;
		}
	}
	private String SysInfo="";
	/**
	 * When true, _paint draws only the system message.
	 */
	public boolean ShowSysInfo=false;
	/**设置系统提示信息*/
	public void setSysInfo(String txt)
	{
		// Wraps to width 470 and replaces splitString, so any scrolling text set before is lost.
		SysInfo=txt;
		splitString=TextUtil.splitString(SysInfo, "\n", 470);
		ShowSysInfo=true;
	}
	/**清除系统提示信息*/
	public void clearSysInfo()
	{
		// Clears the text together with the flag, so paintSysInfo never reads a stale splitString.
		splitString=null;
		ShowSysInfo=false;
	}
	public void paintSysInfo(Graphics g)
	{
		// Key -7 closes the message; because clearing happens before the check below, the closing
		// frame draws nothing.
		if(GCanvas.iKeyPress==-7)
		{
			clearSysInfo();
		}
		if(ShowSysInfo)
		{
			g.setColor(SmsFontColor);
			if(SysInfo.length()>0)
			{
				int spaceY=2;//间距
				// Block height is lines times 32 minus 2, centred in 800; for example, 3 lines
				// give 94 and y 353.
				int height=splitString.length*32-spaceY;
				int y=(800-height)/2;
				if(splitString.length==1)
				{
					drawDCStr(GCanvas.g, SysInfo, 240, y,Graphics.HCENTER|Graphics.TOP,SmsFontColor,0xffffff);
				}else
				{
					for (int i = 0; i < splitString.length; i++) {
						drawDCStr(GCanvas.g, splitString[i], 240, y+i*32,Graphics.HCENTER|Graphics.TOP,SmsFontColor,0xffffff);
					}
				}
				
			}
		}
	}
	public void drawMarquee(String txt,int x,int y,int w,int h)
	{
		GCanvas.g.setClip(x,y,w,h);
		GCanvas.g.setColor(0xffffff);
		// Text is centred vertically assuming a 30 px line; for example, h 50 places it at y+10.
		drawDCStr(GCanvas.g, txt, marqueeX, y+((h-30)/2), Graphics.LEFT|Graphics.TOP,SmsFontColor,fontColorBack);
		GCanvas.g.setClip(0, 0, GCanvas.Width, GCanvas.Height);
		// Moves 2 px every call and wraps to 480 once the whole text width has passed; it shares
		// marqueeX with the image marquee.
		marqueeX-=2;
		if(marqueeX<-GCanvas.font.stringWidth(txt))
		{
			marqueeX=480;
		}
	}
	
	public void setQB(int id,String t)
	{
		// Stores the status and wraps the text to width 470 into splitString.
		QBStatus=id;
		setSplitString(t, 470);
	}
	
	public void paintQB(Graphics g)
	{
	}
	
	public void EnableSysPause(boolean pause)
	{
		// Forwards to the host, unlike the direct GCanvas.enableSysPause calls elsewhere.
		iFee.enableSysPause(pause);
	}
	public int getPayType()
	{
		return PayType;
	}
	/**前处理恢复*/
	public void changeMode(int mode)
	{
		// _changeMode calls this for every mode; only the upload mode sets up state, with the
		// intro text built from the stored score.
		switch (mode)
		{
		case M_UPLOAD_SCORES://'排行榜上传'
			setUpload(0, "本次成绩为："+uploadJiFen+"，强烈推荐您免费上传积分，联网挑战其他玩家！");
			break;
		default:
			break;
		}
	}
	public void paint(int mode,Graphics g)
	{
		switch (mode)
		{
		// _paint calls this every frame, after its own switch.
		case M_UPLOAD_SCORES://'排行榜上传'
			paintUpload(g);
			break;
		default:
			break;
		}
	}
	
	public void upload(int scoreID,int score)
	{
		// Stores the score before switching mode, so changeMode can build the intro text from it
		// once the host runs _changeMode for the new mode.
		this.scoreID=scoreID;
		this.uploadJiFen=score;
		iFee.setMode(Fee.M_UPLOAD_SCORES);
	}
	
	public void achievement(int achievementID)
	{}
	
	public void toFight()
	{	}
	public void backFight()
	{
	}
	
	public void drawCell(int x, int y, int cellWidth, int cellHeight, int tx, int ty, boolean bSelect, int id,int extraData)
	{
		// Forwards the cell drawing to the host unchanged.
		iFee.drawCell(x, y, cellWidth, cellHeight, tx, ty, bSelect, id, extraData);
	}
	public void feeEnd(boolean result,int feeIndex)
	{
		// Every point and result goes back to the main menu.
		switch (feeIndex) {
		default:
			iFee.backToMM();
			break;
		}
	}
	public void uploadEnd(int result)
	{
		// Results 0, 1 and -1 return to the main menu; other values do nothing.
		switch (result) {
		case 0://取消
		case 1://销毁
			iFee.backToMM();
			break;
		case -1:
			iFee.backToMM();
			break;
		}
	}
	
	public void paintUpload(int status,String text)
	{
		// Clears the screen and draws the title, then the part for each status.
		GCanvas.clearScreen(0);
		drawUploadTitle(GCanvas.g);
		switch (status) {
		case 0:
			drawUploadIntro(GCanvas.g);
			break;
		case 1:
			drawUploading(GCanvas.g);
			break;
		case 2:
			drawUploadFailure(GCanvas.g);
			break;
		case 3:
			drawUploadSuccess(GCanvas.g);
			break;
		}
	}

	public void paintMoreGameButton(Graphics g)
	{
		int y;
		
		// Shares iCountGameRec1 with paintMoreGame, so calling both in one frame speeds up the
		// animation.
		iCountGameRec1++;
		iCountGameRec1&=3;
		
		Image img=imgMoreGame[MOREGAME_ENTER_BTN_PNG];
		//双帧动画
		g.drawRegion(img, 		0,
							iCountGameRec1<2?0:imgMoreGame[MOREGAME_ENTER_BTN_PNG].getHeight()/2,
						imgMoreGame[MOREGAME_ENTER_BTN_PNG].getWidth(),	imgMoreGame[MOREGAME_ENTER_BTN_PNG].getHeight()/2,
						0, 480 , 800,Graphics.RIGHT|Graphics.BOTTOM);
		
		y=		800 -	4;
		img=imgMoreGame[MOREGAME_ENTER_FONT_PNG];
		g.drawImage(img, 470	,y+(iCountGameRec1<2?0:2),Graphics.RIGHT|Graphics.BOTTOM);

		img=imgMoreGame[MOREGAME_HAND_PNG];
		g.drawImage(img, 385+		(iCountGameRec1<2?0:2),794,Graphics.BOTTOM|Graphics.LEFT);
		// Touch area -7 is 80 by 50 at the bottom-right, matching the button drawn above it.
		GCanvas.AddOrUpdateBtn(-7, 400, 750, 80, 50);
	}
	public static String replace(String src, String oldWord, String newWord) {
		 // Returns src unchanged when any argument is null or oldWord does not occur.
		 if (src == null || oldWord == null || newWord == null || src.indexOf(oldWord) < 0) {
		  return src;
		 }
		 
		 String result = "";
		 String[] temp = TextUtil.splitString(src, oldWord);
		 // Joins the pieces returned by TextUtil.splitString, putting newWord between each pair
		 // and none after the last.
		 for (int i = 0; i < temp.length; i++) {
		  result += temp[i] + ((i == temp.length - 1) ? "" : newWord);
		 }
		 
		 return result;
		}
}
