package st;
import com.dralatec.pub.GCanvas;
import com.dralatec.pub.Graphics;
import java.util.Calendar;
import java.util.Date;

public class GameMain
{
	public static int DWToken;
	public static int Score;
	public static int Tael;
	public static GSPlay gs;
	
	
	public static int DWLevel = 0;
	public static int DWExper = 1240;
	public static int DWwinComb = 0;//连胜
	
	//地图坐标：低16位为x，高16位为y
	private static final int[] MapAxis = { 3997773, 11993254, 8323328, 9896154, 5832915, 9044126, 13631587, 2359493,
		3080312, 6422576, 5439629 };
	
	private static final int[] addrIndexCJ;
		
	public int functionUnlock;
	public int ZhaZiChance;
	public boolean jiesuoTishi = true;
	
	public boolean[] UnlockMJ;
	public boolean[] winPJ;
	public boolean[] tishi_func;
	private int circleCount;
	public int MarqueenCount;
	public boolean[] TutorialStatus;
	public boolean newGame;
	protected boolean[] haveBook = null;
	public int UnlockPSFX;
	protected boolean[] havePassed = null;
	public boolean[] UnlockJiefa;     //龙纹解封
	
	private boolean jiefaTech;  //龙纹体系
	private boolean beMoving;   //地图正在移动
	private boolean flipped;
	private int MapX;
	private int MapY;
	private int focusX;
	private int focusY;
	private int iSelMapAddrForEffect;

	private int iLineStart;
	private int linesAll; // 实际总行数
	private int showCountPerPage;
	private int showCountPerLine;
	protected boolean[] haveAddrOpened;
	protected int iSelLevel; // 选中残局级别
	protected int iSelAddr; // 选中残局索引
	public int iSelCJ; // 武功书列表中选定项
	protected int iSelCJHundred; // 武功书列表中选定项百数
	protected int iSelPianJu; // 选中残局百数
	protected boolean[] haveOpened=null;    //残局开启状态
	private int[] addrStatus;
	private byte[] DuanWeiData;
	private int allScores;
	private int nowDuanWei;
	private int Level;
	private boolean Flip[];
	private boolean haveQiJu[];
	byte JieFa_sq_init[];
	
	byte[] JieFa_sq_paint = null;
	int[] JieFa_arry;
	boolean JieFa_autoRun;
	private int JieFa_CanJuSel;
	int tmpJieFaSel;
	private int pcForm;  //出发点
	private int pcTo;    //到达点
	public int NumWin;  //总胜场
	public int NumFailure;  //总败场
	public int NumPeace;  //总平局场数
	public int NumUnlockCJ;  //解锁残局种数
	public int NumOfPlayDW;  //段位争霸赛参与总场数
	private int NumberPC;
	private int NumberSelf;
	
	public boolean vibra;
	public boolean needUpdateCJ;   //是否需要刷新
	
	private int nowUpdateCJTime;  //当前日期
	private int lastUpdateCJTime;  //上一次日期
	
	protected void initBook() {
		iLineStart = 0;
		linesAll = 0;
		iSelCJHundred = 0;
	}
	
	//让选中项所在行保持在可见页内
	private void changeLine() {
		// Moving up jumps straight to the selected line. Moving down scrolls only one line per
		// call, so a jump of more than a page takes several calls to come into view.
		int nowLine = iSelCJHundred / showCountPerLine;
		if(nowLine < iLineStart) {
			iLineStart = nowLine;
		}
		if(nowLine >= iLineStart + showCountPerPage) {
			iLineStart++;
		}
		circleCount = 0;
	}
	
	public int getStringWidth(String str) {
		return GCanvas.font.stringWidth(str);
	}
	
	/**
	 *  带颜色的彩色边框文字：用于解决不同背景色，深底用亮色边框，浅底用深色边框
	 *  @param txt 文字
	 *  @param x, y 坐标
	 *  @param anchor 文字位置
	 *  @param foreColor 字体颜色
	 *  @param bgColor 边框颜色
	 */
	public static void drawColorfulStr(Graphics g, String txt, int x, int y, int anchor, int foreColor, int bgColor) {
		// The outline is drawn in four offsets first, then the text on top, so the outline never
		// covers the glyphs.
		g.setColor(bgColor);
		g.drawString(txt, x+1, y, anchor);
		g.setColor(bgColor);
		g.drawString(txt, x, y+1, anchor);
		g.setColor(bgColor);
		g.drawString(txt, x, y-1, anchor);
		g.setColor(bgColor);
		g.drawString(txt, x-1, y, anchor);
		g.setColor(foreColor);
		g.drawString(txt, x, y, anchor);
	}
	
	public static void drawColorfulStr1(Graphics g, String txt, int x, int y, int anchor, int foreColor, int bgColor) {
		g.setColor(bgColor);
		g.drawString(txt, x+1, y+1, anchor);
		g.setColor(bgColor);
		g.drawString(txt, x-1, y+1, anchor);
		g.setColor(bgColor);
		g.drawString(txt, x+1, y-1, anchor);
		g.setColor(bgColor);
		g.drawString(txt, x-1, y-1, anchor);
		g.setColor(foreColor);
		g.drawString(txt, x, y, anchor);
	}
	/**
	 * 画走马灯
	 * @param g 
	 * @param str 文字
	 * @param px x坐标
	 * @param py y坐标
	 * @param W 宽度
	 * @param H 高度
	 * @param center 类型，1为左对齐
	 */
	public void drawMarquee(Graphics g, String str, int px, int py, int W, int H, int center) {			
		if(getStringWidth(str) <= W) {
			if(center == 1){
				drawColorfulStr(g, str, px + 5, py + (H - 30) / 2 + 0, 20,
						0xffffff, 0);
			}else{
				drawColorfulStr(g, str, px + W / 2, py + (H - 30) / 2 + 0,
						17, 0xffffff, 0);
			}
		} else {
			g.setClip(px, py, W, H);
			// The text scrolls left 4 px per call. It restarts once the offset passes the text
			// width plus W, meaning the text has fully left the box. (H - 30) / 2 centres a 30 px
			// line.
			g.drawString(str, px + W - MarqueenCount * 4, py + (H - 30) / 2
					+ 0, 20);
			MarqueenCount++;
			if (MarqueenCount * 4 > getStringWidth(str) + W) {
				MarqueenCount = 0;
			}
			// The clip is reset to the whole 480x800 screen, not to the clip in use before the
			// call.
			g.setClip(0, 0, 480, 800);
		}
	}
	private void focusTo(int ii) {
		iSelMapAddrForEffect = ii;
		// MapAxis packs y in the high 16 bits and x in the low 16, so the first entry, (61 << 16)
		// | 77, gives x = 77 and y = 61. The focus is the negated point offset by (240, 200), here
		// (163, 139), which moves that point to screen position 240, 200.
		focusX = 240-(MapAxis[ii] & 0xffff);
		focusY = 200-(MapAxis[ii]>>16);
	}
	
	public void whenChangeiSelCanJu(int seled)
	{
		//残局地图聚焦对应地图起点
		iSelAddr = seled;
		focusTo(addrIndexCJ[iSelAddr]);
		// Unlike whenChangeCJAddr, this also clears the buttons.
		GCanvas.ClearBtn();
	}
	public void whenChangeCJAddr(int seled)
	{
		iSelAddr = seled;
		focusTo(addrIndexCJ[iSelAddr]);
	}
	
	private void drawBook(Graphics g) {
	}
	
	private void drawRole(Graphics g) {
		
	}

	private void drawAddr(Graphics g) {

	}
	private void drawClound(Graphics g) {
		
	}
	
	private void onTimerMap(){
		int speed = 5;
		// beMoving makes the arrival mark in addrStatus happen once, on the first tick where both
		// axes match.
		if(MapX == focusX && MapY == focusY){
			if(beMoving){
				beMoving = false;
				addrStatus[iSelMapAddrForEffect] = 1;
			}
		}else{
			if(MapX != focusX){ //横向移动
				beMoving = true;
				// Each axis steps 5 px per tick. The last step takes only the remainder, so the
				// map lands exactly on the focus and the equality test above can succeed.
				if(Math.abs(focusX - MapX) > speed){
					MapX += (focusX > MapX ? speed : -speed);
				}else{
					MapX += (focusX - MapX);
				}
			}
			if(MapY != focusY){ //纵向移动
				beMoving = true;
				if(Math.abs(focusY - MapY) > speed){
					MapY += (focusY > MapY ? speed : -speed);
				}else{
					MapY += (focusY - MapY);
				}
			}
		}
	}

	public boolean needLoadTutorial(){
		boolean need = false;
		for(int i = 0; i < 12; i++) {
			if(!TutorialStatus[i]) {
				return true;
			}
		}

		for(int i = 0; i < tishi_func.length; i++) {
			if(!tishi_func[i]) {
				return true;
			}
		}
		return need;
	}

	public void loadData() {
		//首次进入游戏初始化
		if(GCanvas.readRMSValue(1, 0) == 0) {
			newGame = true;
			GCanvas.writeRMSValue(1, 1, 0);
			allScores = 1400;   //积分初始为1400

			nowDuanWei = 0;   //学员段
			GCanvas.writeRMSValue(allScores, 16804, 0);
			GCanvas.writeRMSValue(nowDuanWei, 16865, 0);
			iSelCJ = GCanvas.NextInt(0, 719);//首次进入，指向随机残局
			GCanvas.writeRMSValue(1, 17393, 0);
			GCanvas.writeRMSValue(1, 321, 1);
			GCanvas.writeRMSValue(1, 18289, 0);
			GCanvas.shortSoundGain = 100;//首次进入，短效音效音量为最大
			GCanvas.soundGain = 100;//首次进入，背景音乐音量为最大
			GCanvas.writeRMSValue(GCanvas.soundGain, 289, 0);
			GCanvas.writeRMSValue(gs.soundShortGain, 305, 0);
			vibra = false;//首次进入，震动默认关闭
			GCanvas.writeRMSValue(vibra?1:0, 30097, 0);
			GCanvas.SaveRMS();
		}
		 if(!newGame) {
			jiefaTech = GCanvas.readRMSValue(401, 0)==1?true:false;
			UnlockPSFX = GCanvas.readRMSValue(385, 0);
			for(int i = 0; i < 1024; i++) {
				DuanWeiData[i] = (byte) GCanvas.readRMSValue(417, i);
			}
			for(int i = 0; i < 4; i++) {
				Flip[i] = GCanvas.readRMSValue(17649, i) == 1 ? true : false;
			}

			allScores = GCanvas.readRMSValue(16804, 0);
			nowDuanWei = GCanvas.readRMSValue(16865, 0);
			Level = GCanvas.readRMSValue(17633, 0);
			haveQiJu = new boolean[4];
			for(int i = 0; i < 4; i++) {
				haveQiJu[i] = GCanvas.readRMSValue(18225, i) == 1 ? true : false;
			}
			iSelCJ = GCanvas.readRMSValue(30036, 0);
			for(int i = 0; i < UnlockJiefa.length; i++){
				UnlockJiefa[i] = GCanvas.readRMSValue(18289, i) == 1 ? true : false; //龙纹解封标志位
			}
		}
		 // These reads run on both paths, so on a first run they read back the values just
		 // written.
		 vibra = GCanvas.readRMSValue(30097, 0) == 1 ? true : false;    //读取震动值
		 GCanvas.soundGain = GCanvas.readRMSValue(289, 0);        //读取背景音量值
		 gs.soundShortGain = GCanvas.readRMSValue(305, 0); //读取短效音乐音量值
		ZhaZiChance = GCanvas.readRMSValue(273, 0);
		Tael = GCanvas.readRMSValue(16884, 0);
		Score = GCanvas.readRMSValue(16948, 0);     //读取计分板分数值
		DWExper = GCanvas.readRMSValue(17012, 0);
		DWLevel = GCanvas.readRMSValue(17073, 0);
		DWToken = GCanvas.readRMSValue(17089, 0);
		DWwinComb = GCanvas.readRMSValue(17105, 0);
		NumWin = GCanvas.readRMSValue(17124, 0);
		NumPeace = GCanvas.readRMSValue(17188, 0);
		NumFailure = GCanvas.readRMSValue(17252, 0);
		NumUnlockCJ = GCanvas.readRMSValue(17316, 0);
		NumOfPlayDW = GCanvas.readRMSValue(17377, 0);
		for(int i = 0; i<UnlockMJ.length; i++){
		UnlockMJ[i] = GCanvas.readRMSValue(17393, i) == 1 ? true : false ;//读取模式解锁标记
		}
		for(int i = 0; i<winPJ.length; i++){
		winPJ[i] = GCanvas.readRMSValue(30113, i) == 1 ? true : false ;//读取残局胜利标记
		}
		for(int i = 0; i < tishi_func.length; i++){       //读取引导功能教程情况
			tishi_func[i] = GCanvas.readRMSValue(17537, i) == 1?true:false;
		}
		for(int i = 0; i < 12; i++) { //读取引导教程情况
			TutorialStatus[i] =  GCanvas.readRMSValue(17, i) == 1?true:false;
		}
		for(int i = 0; i < gs.MM_Unlock.length; i++){
			gs.MM_Unlock[i] = GCanvas.readRMSValue(321, i) == 1?true:false;
		}
		// Until tutorial step 8 is done, iSelCJ is forced to 0, replacing the random or stored
		// value. The date is stamped here so the date check does not fire yet.
		if(!TutorialStatus[8]) {
			iSelCJ = 0;   //首次进残局界面默认第一个残局
			saveUpdateTime();
			GCanvas.writeRMSValue(iSelCJ, 30036, 0);
			GCanvas.SaveRMS();
		} else {
			checkUpdateCJByTime();
		}
	}
	
	//記錄殘局刷新時間
	public void saveUpdateTime() {
		Calendar time = Calendar.getInstance();
		time.setTime(new Date());
		// Calendar.MONTH starts at 0, so 5 March is stored as 2*100 + 5 = 205. The stamp has no
		// year, so the same day in a later year compares equal.
		nowUpdateCJTime = time.get(Calendar.MONTH)*100 + time.get(Calendar.DAY_OF_MONTH);
		GCanvas.writeRMSValue(nowUpdateCJTime, 29972, 0);
	}
	
	/**
	 * This only ever sets needUpdateCJ to true and never stores the new date. Clearing the flag
	 * and calling saveUpdateTime are left to the caller.
	 */
	public void checkUpdateCJByTime() {
		//日期变化时刷新残局
		lastUpdateCJTime = GCanvas.readRMSValue(29972, 0);
		Calendar time = Calendar.getInstance();
		time.setTime(new Date());
		nowUpdateCJTime = time.get(Calendar.MONTH)*100 + time.get(Calendar.DAY_OF_MONTH);

		if(lastUpdateCJTime != nowUpdateCJTime){
			needUpdateCJ = true;
		}
		System.out.println("上次刷新残局日期=============="+lastUpdateCJTime);
		System.out.println("当前日期=============="+nowUpdateCJTime);
	}
	
	public void saveData() {
		for(int i = 0; i < 1024; i++) {
			GCanvas.writeRMSValue(DuanWeiData[i], 417, i);
		}
		GCanvas.writeRMSValue(jiesuoTishi?1:0, 30801, 0);
		GCanvas.writeRMSValue(jiefaTech?1:0, 401, 0);
		GCanvas.writeRMSValue(UnlockPSFX, 385, 0);
		GCanvas.writeRMSValue(functionUnlock, 257, 0);//保存功能解锁值
		GCanvas.writeRMSValue(allScores, 16804, 0);//保存总积分
		GCanvas.writeRMSValue(nowDuanWei, 16865, 0);
		GCanvas.writeRMSValue(vibra ? 1 : 0, 30097, 0);
		GCanvas.writeRMSValue(ZhaZiChance, 273, 0);
		GCanvas.writeRMSValue(Score, 16948, 0);
		GCanvas.writeRMSValue(Tael, 16884, 0);
		GCanvas.writeRMSValue(DWExper, 17012, 0);
		GCanvas.writeRMSValue(DWLevel, 17073, 0);
		GCanvas.writeRMSValue(DWToken, 17089, 0);
		GCanvas.writeRMSValue(DWwinComb, 17105, 0);
		GCanvas.writeRMSValue(NumWin, 17124, 0);
		GCanvas.writeRMSValue(NumPeace, 17188, 0);
		GCanvas.writeRMSValue(NumFailure, 17252, 0);
		GCanvas.writeRMSValue(NumUnlockCJ, 17316, 0);
		GCanvas.writeRMSValue(NumOfPlayDW, 17377, 0);
		GCanvas.writeRMSValue(NumUnlockCJ, 17316, 0);
		for(int i = 0; i<UnlockMJ.length; i++){
			GCanvas.writeRMSValue(UnlockMJ[i]?1:0, 17393, i);
		}
		for(int i = 0; i<winPJ.length; i++){
			GCanvas.writeRMSValue(winPJ[i]?1:0, 30113, i);
		}
		// Exactly 5 entries are written here, so tishi_func must hold at least 5 entries.
		for (int i = 0; i < 5; i++) {
			GCanvas.writeRMSValue(tishi_func[i] ? 1 : 0, 17537, i);
		}
		for (int i = 0; i < 12; i++) {
			GCanvas.writeRMSValue(TutorialStatus[i] ? 1 : 0, 17, i);
		}
		GCanvas.writeRMSValue(Level, 17633, 0);
		//棋局胜负总次数统计保存
		for(int i = 0; i < 4; i++) {
			GCanvas.writeRMSValue(NumberPC, 17972,  i);
			GCanvas.writeRMSValue(NumberSelf, 17716,  i);
		}
		for(int i = 0; i < 4; i++) {
			GCanvas.writeRMSValue(Flip[i] ? 1 : 0, 17649, i);
		}
		for(int i = 0; i < 4; i++) {
			GCanvas.writeRMSValue(haveQiJu[i] ? 1 : 0, 18225, i);
		}
		for(int i = 0; i < 4; i++){
			GCanvas.writeRMSValue(gs.MM_Unlock[i]? 1:0, 321, i);
		}
		for(int i = 0; i < UnlockJiefa.length; i++){
			GCanvas.writeRMSValue(UnlockJiefa[i]? 1:0, 18289, i);
		}
		// Nothing above is committed until SaveRMS runs.
		GCanvas.SaveRMS();
	}

	public void saveTutorial(){
		for (int i = 0; i < 12; i++) {
			GCanvas.writeRMSValue(TutorialStatus[i] ? 1 : 0, 17, i);
		}
		GCanvas.SaveRMS();
	}

	public void saveCanJu() {
		// SaveRMS is called only once both arrays exist.
		if(haveBook == null || havePassed == null)
		{
			return;
		}
		GCanvas.SaveRMS();
	}

	public void clearCanJu() {
		if(haveBook == null || havePassed == null)
		{
			return;
		}
		for(int i = 0; i < haveBook.length; i++) {
			haveBook[i] = false;
		}
		
		for(int i = 0; i < havePassed.length; i++) {
			havePassed[i] = false;
		}
		for(int i = 0; i < haveOpened.length; i++) {
			haveOpened[i] = false;
		}
		for(int i = 0; i < haveAddrOpened.length; i++) {
			haveAddrOpened[i] = false;
		}
	}
	

	public void loadCanJu() {
	}
	

	public void clearRecord(int QQ) {
		// This clears 256-byte block QQ of the 1024-byte record, so QQ = 2 clears indices
		// 512..767. QQ must be 0..3. The flags reset below are indexed by iSelLevel, not QQ.
		for(int i = QQ*256; i < QQ*256+256; i++) {
			DuanWeiData[i] = 0;
		}
		NumberPC = 0;
		NumberSelf = 0;
		haveQiJu[iSelLevel] = false;
		Flip[iSelLevel] = false;
		saveData();
	}
	
	public void clearRecord() {
		// This reset does not save. A caller must call saveData for it to persist. 1400 matches
		// the first-run score.
		clearQiJu();
		allScores = 1400;
		nowDuanWei = 0;
		Tael = 0;
		Score = 0;
		DWLevel = 0;
		DWExper = 0;
		DWToken = 0;
		DWwinComb = 0;
		Level = 0;
		flipped = false;
		for(int i = 0; i < 4; i++) {
			Flip[i] = false;
		}
		
		for(int i = 0; i < 4; i++) {
			haveQiJu[i] = false;
		}
		
		for(int i = 0; i < 4; i++) {
			NumberPC = 0;
			NumberSelf = 0;
		}
	}
	
	public void clearQiJu() {
		for(int i = 0; i < 1024; i++) {
			DuanWeiData[i] = 0;
		}
		NumberPC = 0;
		NumberSelf = 0;
		for(int i = 0; i < 4; i++) {
			haveQiJu[i] = false;
		}
	}
	
	private void A_Var(){
	
		
	}
	
	/**
	 * 龙纹选项循环
	 */
	void JieFaSel(){
		// Wraps the selection within 0..3 in both directions.
		if(tmpJieFaSel < 0)
		{
			tmpJieFaSel = 3;
		}
		if(tmpJieFaSel > 3){
			tmpJieFaSel = 0;
		}
	}
	/**
	 * 龙纹棋盘初始化
	 */
	private void JieFa_init(){
		
		{
			
			// This copies a 16x16 board, 256 cells, so both arrays need at least 256 entries.
			// JieFa_sq_paint starts null and must be allocated first.
			System.arraycopy(JieFa_sq_init, 0, JieFa_sq_paint, 0, 16*16);
		}
		
		pcForm = -1;
		pcTo = -1;
		
		JieFa_autoRun = false;		
		JieFa_CanJuSel = -1;
		
		for (int s = 0; s < 16*16; s++)
		{
			if(JieFa_sq_paint[s] == 0)
			{
				
			}			
		}
		
		// iSelCJ 165 gives 165 % 80 = 5. In mode 0, iSelPianJu is used instead.
		int cj = iSelCJ % 80;
		if(GSPlay.GameMode == 0) {
			cj = iSelPianJu;
		}
		JieFa_arry = readCanjuJiefa("",cj);
		
	}
		
	
}
