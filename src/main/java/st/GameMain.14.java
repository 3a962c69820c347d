package st;

import android.os.Vibrator;

import chess.Position;

import com.dralatec.bin.Bin;
import com.dralatec.chessqq.R;
import com.dralatec.functions.Functions;
import com.dralatec.pub.GCanvas;
import com.dralatec.pub.Graphics;
import com.dralatec.pub.Image;
import com.dralatec.pub.Sound;

import java.io.DataInputStream;

public class GameMain  {
	public int NPCid=-1;
	private int count1=0;
	private int iCountEnd=-1;

	private int pcForm;
	private int pcTo;
	protected int iSelPianJu=-1;
	public int Theme=0;
	private Image img;
	public int iSelCJ=1;

	public boolean toJieFa=false;
	private boolean jiefaTech=false;
	public boolean showHand=false;

	public boolean vibra = true;
	private Vibrator vibrator;

	 //----------------------------------------------------
	private int JieFa_CanJuSel=-1;
	byte[] JieFa_sq_init=new byte[256],
	JieFa_sq_paint=new byte[256]; 
	int[] JieFa_arry;
	
	boolean JieFa_autoRun;
	private int tmpAutoJieFaFrame;
	int tmpJieFaSel;
	public static GSPlay gs;
	private void drawJieFa(Graphics g) {
		if(JieFa_autoRun){
			// Autoplay advances one move every 15 frames, at frames 14, 29 and so on.
			if(tmpAutoJieFaFrame%15==14)
				JieFa_setCanJu(2);
			tmpAutoJieFaFrame++;
		}
		img = GSPlay.binRsr.loadRawTemp(Theme+0);
		g.drawImage(img, 240, 0, 17);
		
		

		if(GSPlay.GameMode==0){
			if(iSelPianJu>=1){
				GSPlay.binPianju.loadRawTemp(18);
				Functions.drawPartImage(GSPlay.binPianju.imgImageTemp, 240,50, 0,
						(GSPlay.binPianju.imgImageTemp.getHeight()*iSelPianJu)/9, GSPlay.binPianju.imgImageTemp.getWidth(),((GSPlay.binPianju.imgImageTemp.getHeight())/9),17);
			}
		}
		
		

		drawChess(g, 1);

		drawTurnNum(GSPlay.binGame.loadRawTemp(0+Theme*3+12),JieFa_CanJuSel+1,11,324,6);
		
			
		if(GSPlay.mode==6){

			int offsetW=130;
			int y = 770-(
					(STA.VIEW_SIZE==2&&GSPlay.mode==6)?50:0);
			
			GSPlay.binGame.loadRawTemp(0);
			g.drawImage(GSPlay.binGame.imgImageTemp, 40, y-20+(GCanvas.iKeyPress-0x6000 == 0?5:0), 33);
			Functions.drawImage(GSPlay.binGame.imgImageTemp, 170,
					y-20+(1==(GCanvas.iKeyPress-0x6000) ?5:0), 33,2);
			GSPlay.binGame.loadRawTemp(1);
			g.drawImage(GSPlay.binGame.imgImageTemp, 300,
					y-20+(2==GCanvas.iKeyPress-0x6000 ?5:0), 33);  
			GSPlay.binGame.loadRawTemp(2);
			g.drawImage(GSPlay.binGame.imgImageTemp, 430,
					y-20+(3==GCanvas.iKeyPress-0x6000 ?5:0), 33);
			
			//快进控制条
			GSPlay.binGame.loadRawTemp(7);
			for(int i=0;i<4;i++){
				
				Functions.drawPartImage(GSPlay.binGame.imgImageTemp, 40+i*offsetW,
						y-5-20+(i==GCanvas.iKeyPress-0x6000 ?5:0), 0,
						GSPlay.binGame.imgImageTemp.getHeight()*i/4, GSPlay.binGame.imgImageTemp.getWidth(),
						GSPlay.binGame.imgImageTemp.getHeight()/4,17);
				
				GCanvas.AddBtnAndRemoveOld(0x6000+i, 40+i*(offsetW)-40,
						800-(
								STA.VIEW_SIZE==2&&GSPlay.mode==6?60:0
								)-100-20, 80, 120);
			}
			
			if(!jiefaTech){
				if(GSPlay.binTutorial==null)
					GSPlay.binTutorial=Bin.getBin("tutorial",24);//只读取一次
				GSPlay.binComman.loadRawTemp(1);
				Functions.drawImage(GSPlay.binComman.imgImageTemp, 178-GSPlay.iCount[(count1/2)%4]*2, 
						740-GSPlay.iCount[(count1/2)%4]*2, 
						20, 0);
				count1++;
				// Wrap before the int overflows; the hint frame index changes every 2 frames over
				// 4 steps.
				if(count1>=Integer.MAX_VALUE-1)
					count1=0;
			}
		}


		if(iCountEnd>=0){

			drawShanZi(g, 550, iCountEnd);

			// iCountEnd runs 0 to 31 and then resets to -1. The first result image shows for 13
			// and 14, the second from 15.
			if ((iCountEnd > 12) && (iCountEnd <= 14)) {
				GSPlay.binResult.loadRawTemp((GSPlay.GameMode==0&&iSelPianJu>1)?13:15);
				g.drawImage(GSPlay.binResult.imgImageTemp, 240, 240,
						3);
			} else if (iCountEnd > 14) {
				GSPlay.binResult.loadRawTemp((GSPlay.GameMode==0&&iSelPianJu>1)?14:16);
				g.drawImage(GSPlay.binResult.imgImageTemp, 240, 240,
						3);
			}
			
			
			iCountEnd++;
			if (iCountEnd >= 32)
				iCountEnd = -1;
		}
		
		
		
		if(GSPlay.GameMode==0&&GSPlay.fee.isActived(0)&&iSelPianJu>1){//了解详情
			int temp=-1;
			// Entries are pairs of step number and text. Step is JieFa_CanJuSel+1, the count of
			// applied moves, and the last match wins.
			for(int i=0;i<D.PianJuJieXi[iSelPianJu-2].length/2;i++){
				if(Integer.parseInt(D.PianJuJieXi[iSelPianJu-2][i*2])==JieFa_CanJuSel+1)
					temp=i;
			}
			if(temp>=0){				
				gs.drawMarquee(D.PianJuJieXi[iSelPianJu-2][temp*2+1], 0, 80-(STA.VIEW_SIZE==2?20:0), 
						480, 40, 5, 0xffffff);
			}else if(JieFa_CanJuSel+1==0){
				gs.drawMarquee(D.JieFaTech, 0, 80-(STA.VIEW_SIZE==2?20:0), 
						480, 40, 5, 0xffffff);
			}
			
			if(JieFa_CanJuSel>=JieFa_arry.length-2){
				gs.drawMarquee(D.TieTech, 0, 80-(STA.VIEW_SIZE==2?20:0), 
						480, 40, 5, 0xffffff);
			}
			
		}
		

		if (NPCid <= 0&&GSPlay.mode==6) {

			int key = GCanvas.iKeyPress;
			
			// on-screen buttons map to the fire key with the pressed button's index
			if(GCanvas.iKeyPress >= 0x6000&&GCanvas.iKeyPress<0x7000){
				tmpJieFaSel=GCanvas.iKeyPress - 0x6000;
				key=-6;
			}
			
			switch (key) {
			case -7:
				JieFa_CanJuSel=-1;
				if(toJieFa)gs.setMode(24);
				else InitData(true);
				Sound.playShortSound(R.raw.se_btn);
				break;
			case -6:
			case -5:
			case 55:
				JieFaFun(tmpJieFaSel);
				Sound.playShortSound(R.raw.se_btn);
				break;
			default:
				break;
			}
		}
		
	}
 
	
	private void JieFaFun(int actIndex) {
		// Button 2 toggles autoplay, buttons 0, 1 and 3 go to back, forward and exit.
		if(actIndex!=2){
			JieFa_setCanJu(actIndex+1);
			JieFa_autoRun=false;
		}else{
			JieFa_autoRun=!JieFa_autoRun;
			tmpAutoJieFaFrame=0;
		}	
		// Any button but back sets jiefaTech, which hides the hint from then on.
		if(actIndex+1!=1)jiefaTech=true;
	}
	
	
	
	
	private void JieFa_setCanJu(int tmp){
		gs.marqueenX=240;
		switch(tmp){
		case 1: 
			//-------|<上一步
			System.arraycopy(JieFa_sq_init,0,JieFa_sq_paint,0,256);
			JieFa_CanJuSel--;
			
			if(JieFa_CanJuSel==-1){
				pcForm=pcTo=-1;//本上一步，显示走棋前；
				return;
			}else if(JieFa_CanJuSel==-2){
				gs.setError("棋局未开始，当前无法后退", 30);
				JieFa_CanJuSel=-1;
				return;
			}
			
			
			for(int i=0;i<JieFa_CanJuSel;i++)
				tmpTest(JieFa_arry[i]);
			
			break;
		case 2:	
			//--------->下一步
			JieFa_CanJuSel++;
			break;
		case 3:
			break;
		case 4:
			//--------------退出棋局研究
			if(toJieFa)gs.setMode(24);
			else InitData(true);
			showHand=false;
			return ;
		}
		
		// The final entry is never played as a move. Reaching it holds the index at length-2,
		// starts the end animation and stops autoplay.
		if(JieFa_CanJuSel>=JieFa_arry.length-1){
			if(iCountEnd==-1){
				JieFa_CanJuSel=JieFa_arry.length-2;
				iCountEnd=0;
				JieFa_autoRun=false;
			}
		}else{
			tmpTest(JieFa_arry[JieFa_CanJuSel]);
			for(int i=0;i<JieFa_arry.length;i++){}
		}
		
	}
	
	
	
	/**
	 * A move packs the source square in its low byte and the destination in the next byte, each as
	 * high nibble * 16 + low nibble; e.g. 0x5434 gives indexS 52 and indexD 84.
	 */
	public void tmpTest(int iMvLast){
		int indexS=((iMvLast>>4)&0xf)*16+(iMvLast&0xf);
	    int indexD=((iMvLast>>12)&0xf)*16+((iMvLast>>8)&0xf); 
		 int sqSrc =Position.SRC(iMvLast);
		 int sqDst=Position.DST(iMvLast) ;
		 int cellSrc=getCell(sqSrc); 
		 int cellDst=getCell(sqDst);
		 pcForm=cellSrc;
		 pcTo=cellDst;
		 getXY(pcForm&0xffff,pcForm>>16);
		 getXY(pcTo&0xffff,pcTo>>16);
		 
		// Copy to the destination before clearing the source, or the moved piece is lost.
		JieFa_sq_paint[indexD]=JieFa_sq_paint[indexS];
		JieFa_sq_paint[indexS]=0;
	      
	}
	//------------------------------------------------------------------	
	public int[] readCanjuJiefa( String name, int id ) {
		try {
			// Each group of 80 ids shares one table: iSelCJ 165 opens entry 12. GameMode 0 always
			// opens 19.
			int jiefa = iSelCJ/80;

			System.out.println( "readCanjuJiefa( " + jiefa + " ), ID=" + id );

			Bin bincj = Bin.getBin( "cj", 0 );

			DataInputStream dis = bincj.open( GSPlay.GameMode==0 ? 19 : jiefa + 10 );

			int count = dis.readInt();//库的个数，（数组个数）

			int t = 0;
			for ( int i = 0; i < id; i++ ) {
				t += dis.readInt();//此库走法的个数
			}
			int l = dis.readInt();
			// Shift binds looser than +, so the whole sum is in ints: the rest of the count table
			// plus the moves of earlier entries. E.g. count 5, id 2, t 10 skips 48 bytes.
			dis.skip( count - id - 1 + t << 2 );

			int[] is = new int[l];

			for ( int i = 0; i < l; i++ ) {
				is[i] = dis.readInt();
			}
			dis.close();
			return is;
		} catch ( Exception ex ) {
			ex.printStackTrace();
		}
		// Any read failure returns null.
		return null;
	}
	//------------------------------------------------------------------------
	
	public void vibrate(long milliseconds) {
		if (this.vibra) {
			this.vibrator = ((Vibrator) STA.sta.getSystemService("vibrator"));
			this.vibrator.vibrate(milliseconds);
		}
	}

	public void vibrate(boolean isRepeat) {
		if (this.vibra) {
			this.vibrator = ((Vibrator) STA.sta.getSystemService("vibrator"));
			long[] pattern = { 100L, 400L, 100L, 400L };
			this.vibrator.vibrate(pattern, isRepeat ? 1 : -1);
		}
	}

	public void stopVibrate() {
		// vibrator is only set by a vibrate call with vibra on.
		if (this.vibrator != null)
			this.vibrator.cancel();
	}
}
