/*
 * Plays scripted dialogue from a text resource. The constructor cuts the text into dialogues at
 * lines reading "split", setDlg picks one, and key presses advance through it. Each line is broken
 * into width-limited pieces that are drawn in 32-px rows inside a 64-px band. drawDlg1 runs
 * onTimerDlg before drawing, so MoveCount advances once per draw. Counts 1 to 16 scroll the rows
 * up, and 100 to 108 redraw the background and then fade the colour in. Key input is ignored until
 * MoveCount returns to 0.
 */
package st;

import com.dralatec.pub.Debug;
import com.dralatec.pub.GCanvas;
import com.dralatec.pub.Text;

import java.io.DataInputStream;

public class Dialog{
	
	private static String SplitSymbol="split";
	private Text txt;
	private GSPlay gs;
	private byte[]bytes;
	private int DlgCounts=0;
	private int bytesIndex = 0;
	public int lineIndex=0;
	private int dlgIndex=0;
	private int startLine=0;
	private int endLine=0;
	private int Start=0;
	private int OffsetY=C.Dialog_OffsetY;
	private int MoveCount=0;
	private int[] DlgOffset;
	private int scrollTicks=16;
	private int[]newColor={0x3D2B10,0x715A3B,0xAF8140,0xCAA064,0xDAAD6D,0xDCB876};
	private int nowColor=0;
	private static final int linesPerPage = 3;
	/**通过InputStream创建Dialog*/
	public Dialog(DataInputStream dis,GSPlay g) {
		gs=g;
		try {
			txt = new Text(dis);
			dis.close();
			int DlgLinesCount=0;
			for(int i=0;i<txt.lines;i++){
				if(txt.getString(i).equals(SplitSymbol)){
					DlgLinesCount++;
				}
			}
			DlgCounts=DlgLinesCount+1;
			DlgOffset=new int[DlgCounts+1];
			DlgOffset[0]=0;
			DlgOffset[DlgCounts]=txt.lines;
			DlgLinesCount=0;
			for(int i=0;i<txt.lines;i++){
				if(txt.getString(i).equals(SplitSymbol)){
					DlgOffset[DlgLinesCount+1]=i;
					DlgLinesCount++;
				}
			}
		} catch (Exception e) {
			Debug.print("create Text failed!",e.getClass().getName());
		}
	}
	
	public void close(){
		DlgOffset=null;
		bytes=null;
		txt.dispose();
		txt=null;
	}
	
	/**画屏*/
	public void drawDlg1(){
		if(!beEndDlg()){
			onTimerDlg();
			if(MoveCount==101)GCanvas.g.setClip(210,785,120,15);
			if(MoveCount==102)GCanvas.g.setClip(120,770,240,30);
			gs.drawBg(GCanvas.g);
			GCanvas.g.setClip(0,0,GCanvas.Width,GCanvas.Height);	
			if((MoveCount!=101 && MoveCount!=102)){
				int start=0;
				int end;
				int l=txt.getString(lineIndex).length();
				// bytes[0] is read as the piece count and bytes[i+1] as the length of piece i.
				// Each piece starts where the previous one ended, and the last piece runs to the
				// end of the line.
				for(int i=0;i<bytes[0];i++){
					if(i==0){
						start=Start;
					}
					else{
						start+=bytes[i];
					}
					if(i+1>=bytes[0]){
						end=l;
					}
					else{
						end=start+bytes[i+1];
					}
					GCanvas.g.setColor(nowColor);
					GCanvas.g.setClip(0,C.Dialog_OffsetY,480,64);
					GCanvas.g.drawString(txt.getString(lineIndex).substring(start, end),135, OffsetY+i*32, 20);
					GCanvas.g.setClip(0,0,GCanvas.Width,GCanvas.Height);
				}
			}
		}
	}
		
	/**剧情对白计时器*/
	public void onTimerDlg(){
		// Scrolling takes sixteen ticks of 2 px, moving the rows up 32 px, which is one row. In
		// the fade, ticks 101 and 102 draw only the background, then ticks 103 to 108 set the
		// colour from newColor[5] down to newColor[0].
		if(MoveCount>0 && MoveCount<100){
			OffsetY-=2;
			MoveCount++;
			if(MoveCount>scrollTicks){
				MoveCount=0;
			}
		}
		if(MoveCount>=100){
			MoveCount++;
			if(MoveCount>=103){
				nowColor=newColor[108-MoveCount];
				if(MoveCount>107){
					MoveCount=0;
				}
			}
		}
	}	
	
	/**键盘响应*/
	public void keyPressDlg1(int key) {
		switch (key) {
		case -6:
		case -5:
		case -4:
		case -3:
		case -2:
		case -1:
		case 55:
			{
				if(!beEndDlg()){
					if(MoveCount==0){
						bytesIndex++;
						// For a line of three pieces, the first press scrolls one row and the
						// second moves to the next line.
						if(beEndLine()){
							lineIndex++;
							if(!beEndDlg())setLine(lineIndex);
						}
						else{
							MoveCount=1;
						}
					}
				}
			}
			break;
		}
	}
	
	/**是否已结束本对话*/
	public boolean beEndDlg(){
		return lineIndex>=endLine;
	}
	/**是否已结束本行*/
	public boolean beEndLine(){
		return bytesIndex+1>=bytes[0];
	}
	
	/**设置文本的初始行*/
	public void setDlg(int index){
		dlgIndex=index;
		startLine=DlgOffset[dlgIndex];
		endLine=DlgOffset[dlgIndex+1];
		if(startLine!=0){
			startLine++;
		}
		setLine(startLine);
	}
	
	/**设置行数*/
	private void setLine(int index){
		lineIndex=index;
		bytesIndex=0;
		bytes=Text.splitLines(txt.getString(lineIndex),210,8);
		Start=0;
		OffsetY=C.Dialog_OffsetY;
		MoveCount=100;
	}
}
