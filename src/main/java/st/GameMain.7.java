package st;

import chess.Position;
import com.dralatec.functions.Functions;
import com.dralatec.pub.GCanvas;
import com.dralatec.pub.Graphics;
import com.dralatec.pub.Image;

public class GameMain
{
    private static int	Color_In_Game		= 0xFDF9D0;
    private int		ChessBoardLeft;
    private int		ChessManSize;
    private int		ChessBoardTop;

    private int		iCountPCLine;
    
    private int		pcForm;
    private int		pcTo;
    
    
    private int		iCountEffectToEnd;
    private int EffectToEndX;
    
    
    private int		iCountXRPJ;
    private int		AutoTime;
    private int		AutoHandMoveTime;
    private int		AutoHandBeforeCatch;
    private int		AutoHandAfter;
    private int		AutoQizi;
    private boolean		needShowAuto;
    private int		showAutoCount;

    private int		auto;
    
    private Image img;
    
    
    
    private int		NumberSelf;
    
    private int		liziX[];
    private int		liziY[];
    private int		liziStatus[];
    private int		liziFX[];		// 粒子的移动方向，1 或 -1
    private int		liziBaseX[];
    private int		liziMaxCount;
    
    private int		liziType;
    private int		liziSize[];
    private int		liziJiShuQi;
    private int		clickEffCount;
    
    private boolean		PC_FOR_USER;
    
    private boolean		drawSqSrc;
    
    private int		sqSrc;
    
    byte[] JieFa_sq_paint;
    
    public int mode;
    
    
    private byte ResultID;
    
    
    private byte[]	squares; // 棋盘上的棋子
    
    private int		MapOffsetY;		// 地图y轴偏移

    private boolean		flipped;
    
    public int	Theme;


    public static void drawNumber(Image img, int num, int splitCount, int x, int y, int anchor)
    {
	if (img != null)
	{

	    // Zero is handled on its own because the digit loop draws nothing when num is 0; negative
	    // numbers draw nothing at all.
	    if (num == 0)
	    {
		GSPlay.drawPartImage(GCanvas.g, img, x, y, 0, 0, img.getWidth() / splitCount,
			img.getHeight(), anchor);
	    }
	    else
	    {
		// Without bit 8 in the anchor, x moves to the last digit's position first, since digits
		// are drawn from the units end leftwards. With 123 and 20-pixel cells, x += 40 and the
		// digits land at x+40, x+20 and x.
		if ((anchor & 8) != 8)
		    x += (("" + num).length() - 1) * img.getWidth() / splitCount;
		while (num > 0)
		{
		    GSPlay.drawPartImage(GCanvas.g, img, x, y, num % 10 * img.getWidth() / splitCount, 0,
			    img.getWidth() / splitCount, img.getHeight(), anchor);
		    num /= 10;
		    x -= img.getWidth() / splitCount;
		}
	    }
	}
	else
	{
	    if (num == 0)
	    {
		GCanvas.g.drawString("0", x, y, anchor);
	    }
	    else
	    {
		if ((anchor & 8) != 8)
		    x += (("" + num).length() - 1) * 30;

		while (num > 0)
		{
		    GCanvas.g.drawString("" + num % 10, x, y, anchor);
		    num /= 10;
		    x -= 30;
		}
	    }
	}
    }


    public static void drawTurnNum(Image img, int num, int split, int x, int y)
    {
	GCanvas.g.setColor(Color_In_Game);
	// Clamped to 0..999 and left-padded with zeros to three digits.
	if (num > 999)
	    num = 999;
	if (num < 0)
	    num = 0;
	int cellW = 10;
	if (img != null)
	    cellW = img.getWidth() / split;
	int l = ("" + num).length();
	int i = 0;
	for (i = 0; i < l; i++)
	{
	    if (img != null)
		Functions.drawPartImage(img, x, y, num % 10 * cellW, 0, img.getWidth() / split,
			img.getHeight(), 24);
	    else
		GCanvas.g.drawString("" + num % 10, x - 3, y, 24);
	    num /= 10;
	    x -= cellW;
	}
	// Digits were drawn right-anchored (24) but padding is drawn left-anchored (20), so one extra
	// cell shift keeps them touching. With num 7, cellW 10 and x 100, the digit covers 90..100 and
	// the zeros sit at 80..90 and 70..80.
	x -= cellW;
	for (i = 0; i < 3 - l; i++)
	{
	    if (img != null)
		Functions.drawPartImage(img, x, y, 0, 0, cellW, img.getHeight(), 20);
	    else
		GCanvas.g.drawString("0", x, y, 20);

	    x -= cellW;
	}
    }

    public static void drawCJNum(Image img, int num, int split, int x, int y)
    {
	if (num > 999)
	    num = 999;
	if (num < 0)
	    num = 0;
	int cellW = img.getWidth() / split;
	int l = ("" + num).length();
	int i = 0;
	for (i = 0; i < l; i++)
	{
	    Functions
		    .drawPartImage(img, x, y, num % 10 * cellW, 0, img.getWidth() / split, img
			    .getHeight(), 24);
	    num /= 10;
	    x -= cellW;
	}
	x -= cellW;
	// Pads to two digits only; a clamped three-digit value draws with no padding. img must not be
	// null.
	for (i = 0; i < 2 - l; i++)
	{
	    Functions.drawPartImage(img, x, y, 0, 0, cellW, img.getHeight(), 20);

	    x -= cellW;
	}
    }

    private void drawPCLine(int x, int y, int x1, int y1)
    {
	GCanvas.g.setColor(0x000000);
	GCanvas.g.drawLine(x, y, x1, y1, 3);

	iCountPCLine++;
	// Reset before the counter can overflow. The frame cycles through 3 images and each transform
	// is held for 3 frames across a 12-frame period.
	if (iCountPCLine >= Integer.MAX_VALUE - 1)
	    iCountPCLine = 0;
	GSPlay.binEffect.loadRawTemp(10 + iCountPCLine % 3);
	Functions
		.drawImage(
			GSPlay.binEffect.imgImageTemp,
			x,
			y,
			3,
			(iCountPCLine % 12) / 3 == 0 ? 0
				: (iCountPCLine % 12) / 3 == 1 ? 5
					: (iCountPCLine % 12) / 3 == 2 ? 3
						: (iCountPCLine % 12) / 3 == 3 ? 6
							: 0);

    }

    private void drawChess(Graphics g)
    {
	if (!(pcForm == -1) && !(pcTo == -1)
		&& ((mode >= 49 && mode <= 75) || mode == 2 || mode == 11) && !(mode == 72)
		&& !(mode == 74)
	)
	{
	    // pcForm and pcTo hold the row in the low 16 bits and the column in the high 16, matching
	    // getXY(row, col). Either being -1 hides the line.
	    int from = getXY(pcForm & 0x0000FFFF, pcForm >> 16);
	    int to = getXY(pcTo & 0x0000FFFF, pcTo >> 16);
	    g.setColor(0xff0000);
	    drawPCLine(from & 0x0000FFFF, from >> 16, to & 0x0000FFFF, to >> 16);
	}
	for (int sq = 0; sq < 256; sq++)
	{
	    if (Position.IN_BOARD(sq))
	    {
		int pc = this.squares[sq];
		// The piece on sqSrc is skipped unless drawSqSrc is set, so a piece being moved is not
		// also drawn at its old square.
		if (pc > 0 && (drawSqSrc || sq != sqSrc))
		    drawQiZi(sq, false, pc < 16);
	    }
	}
    }


    private void drawChess(Graphics g, int type)
    {

	if (!(pcForm == -1) && !(pcTo == -1)
		&& ((mode >= 49 && mode <= 76) || mode == 11) && !(mode == 72) && !(mode == 74))
	{
	    int from = getXY(pcForm & 0x0000FFFF, pcForm >> 16);
	    int to = getXY(pcTo & 0x0000FFFF, pcTo >> 16);
	    g.setColor(0xff0000);
	    drawPCLine(from & 0x0000FFFF, from >> 16, to & 0x0000FFFF, to >> 16);
	}

	for (int sq = 0; sq < 256; sq++)
	{
	    if (Position.IN_BOARD(sq))
	    {
		int pc;
		if (type == 0)
		    pc = this.squares[sq];
		else
		    pc = this.JieFa_sq_paint[sq];
		if (pc > 0 && (drawSqSrc || sq != sqSrc))
		    drawQiZi(sq, false, pc < 16, type);
	    }
	}

	if (mode == 50)
	    drawUserSelectedQiZi(g);

	// Demo of the suggested move, run as a timeline on showAutoCount: hand slides in, waits,
	// carries the piece, rests, piece alone, then AutoTime idle frames before the loop restarts at
	// 0.
	if (needShowAuto && iCountXRPJ != 100 && iCountXRPJ != 1000)
	    if (mode == 50 && (GSPlay.GameMode != 2 || NumberSelf <= 0))
	    {
		int autosqSrc = Position.SRC(auto);
		int autosqDst = Position.DST(auto);
		int autosquares = this.squares[autosqSrc];
		int EXY = getXY(autosqSrc);
		int autoSrcX = EXY & 0x0000FFFF;
		int autoSrcY = EXY >> 16;
		EXY = getXY(autosqDst);
		int autoDstX = EXY & 0x0000FFFF;
		int autoDstY = EXY >> 16;
		// Longest leg of the move in board cells; the carry phase lasts this many frames plus one,
		// so its last frame lands exactly on the destination.
		int autoChessMoveMaxCount = Math.max(Math.abs(autoSrcX - autoDstX) / ChessManSize,
			Math.abs(autoSrcY - autoDstY) / ChessManSize);

		// 第一阶段，手从屏幕底部移向棋子
		if (showAutoCount < AutoHandMoveTime)
		{
		    GSPlay.binSmall.loadRawTemp(3);
		    // Hand starts at (240, 810) and is linearly interpolated to the source square over
		    // AutoHandMoveTime frames.
		    g.drawImage(GSPlay.binSmall.imgImageTemp, (autoSrcX - 240)
			* showAutoCount / AutoHandMoveTime + 240, (autoSrcY - 810) * showAutoCount
			/ AutoHandMoveTime + 810 + 10, 20);
		}
		// 第二阶段，手停在棋子上
		else if (showAutoCount < AutoHandMoveTime + AutoHandBeforeCatch)
		{
		    GSPlay.binSmall.loadRawTemp(3);
		    g.drawImage(GSPlay.binSmall.imgImageTemp, autoSrcX, autoSrcY + 10, 20);
		}
		// 第三阶段，手带着棋子移动
		else if (showAutoCount < AutoHandMoveTime + AutoHandBeforeCatch
			+ autoChessMoveMaxCount + 1)
		{

		    drawQiZiTech(
			    autosqSrc,
			    true,
			    autosquares < 16,
			    autoSrcX
				    + (autoDstX - autoSrcX)
				    * (showAutoCount - AutoHandMoveTime - AutoHandBeforeCatch)
				    / autoChessMoveMaxCount,
			    autoSrcY
				    + (autoDstY - autoSrcY)
				    * (showAutoCount - AutoHandMoveTime - AutoHandBeforeCatch)
				    / autoChessMoveMaxCount);

		    GSPlay.binSmall.loadRawTemp(3);
		    g.drawImage(GSPlay.binSmall.imgImageTemp, autoSrcX
			    + (autoDstX - autoSrcX)
			    * (showAutoCount - AutoHandMoveTime - AutoHandBeforeCatch)
			    / autoChessMoveMaxCount, autoSrcY
			    + (autoDstY - autoSrcY) * (showAutoCount - AutoHandMoveTime - AutoHandBeforeCatch)
			    / autoChessMoveMaxCount + 10, 20);
		}
		// 第四阶段，棋子到达目标，手停在目标处
		else if (showAutoCount < AutoHandMoveTime + AutoHandBeforeCatch
			+ autoChessMoveMaxCount + 1 + AutoHandAfter)
		{
		    drawQiZiTech(autosqSrc, true, autosquares < 16, autoDstX, autoDstY);
		    GSPlay.binSmall.loadRawTemp(3);
		    g.drawImage(GSPlay.binSmall.imgImageTemp, autoDstX, autoDstY + 10, 20);
		}
		// 第五阶段，只显示目标处的棋子
		else if (showAutoCount < AutoHandMoveTime + AutoHandBeforeCatch
			+ autoChessMoveMaxCount + 1 + AutoHandAfter + AutoQizi)
		{
		    drawQiZiTech(autosqSrc, true, autosquares < 16, autoDstX, autoDstY);
		}
		showAutoCount++;
		if (showAutoCount >= AutoHandMoveTime + AutoHandBeforeCatch + autoChessMoveMaxCount + 1
			+ AutoHandAfter + AutoQizi + AutoTime)
		    showAutoCount = 0;

	    }
    }

    private void drawQiZi(int sq, boolean big, boolean red, int x, int y, int type)
    {
	{
	    switch (Theme)
	    {
		case 0:
		    int i = 0;
		    i = (big ? 2 : 0) + 0;
		    break;
		case 1:
		case 2:
		    i = (big ? 2 : 0) + 1;
		    break;

		default:
		    break;
	    }
	    img = GSPlay.binRsr.loadRawTemp(Theme + 8);
	    int w = img.getWidth() / 7;
	    int h = img.getHeight() / 2;

	    // The value modulo 8 picks the column in a 7-column, 2-row sheet; red pieces use the top
	    // row.
	    int pc = (type == 0 ? squares[sq] : JieFa_sq_paint[sq]) % 8;

	    // In modes 2 and 11, piece type 0 of the side picked by ResultID and flipped gets the
	    // end-of-game image and returns early, skipping the normal draw below.
	    if (pc == 0 && (mode == 2 || mode == 11))
	    {
		if (ResultID == 0 || ResultID == 2)
		{
		    {
			if (red == flipped)
			{
			    if (iCountEffectToEnd > 15)
				img = GSPlay.binRsr.loadRawTemp(Theme + 8, (byte) 100, 100);

			    if ((Theme != 1 && Theme != 2) || iCountEffectToEnd <= 15 || flipped)
			    {
				GSPlay
					.drawPartImage(GCanvas.g, img, EffectToEndX + x, MapOffsetY + y, pc
						* w, red ? 0 : 1 * h, w, h, 3);
			    }
			    else
			    {
				GSPlay.binRsr.loadRawTemp(17);
				GCanvas.g.drawImage(GSPlay.binRsr.imgImageTemp, EffectToEndX + x, MapOffsetY
					+ y, 3);
			    }
			    return;
			}
		    }
		}

		else if (ResultID == 1 || ResultID == 3)
		{
		    if (red != flipped)
		    {
			if (iCountEffectToEnd > 15)
			    img = GSPlay.binRsr.loadRawTemp(Theme + 8, (byte) 100, 100);
			if ((Theme != 1 && Theme != 2) || iCountEffectToEnd <= 15 || !flipped)
			{
			    GSPlay.drawPartImage(GCanvas.g, img, EffectToEndX + x, MapOffsetY + y, pc * w,
				    (red ? 0 : 1 * h), w, h, 3);
			}
			else
			{
			    GSPlay.binRsr.loadRawTemp(17);
			    GCanvas.g.drawImage(GSPlay.binRsr.imgImageTemp, EffectToEndX + x, MapOffsetY
				    + y, 3);
			}
			return;
		    }
		}
	    }

	    img = GSPlay.binRsr.loadRawTemp(Theme + 8);
	    GSPlay.drawPartImage(GCanvas.g, img, x, y + MapOffsetY, pc * w, (red ? 0 : 1 * h), w, h,
		    3);
	}
    }


    private void drawQiZi(int sq, boolean big, boolean red, int type)
    {
	int EXY = getXY(sq);
	drawQiZi(sq, big, red, EXY & 0x0000FFFF, (EXY >> 16) + this.MapOffsetY, type);
    }


    private void drawQiZi(int sq, int dst, boolean big, boolean red, int type)
    {
	int EXY = getXY(dst);
	drawQiZi(sq, big, red, EXY & 0x0000FFFF, (EXY >> 16) + this.MapOffsetY, type);
    }

    private void drawSelectEffect(Graphics g, int x, int y)
    {
	GSPlay.binGame.loadRawTemp(3);
	Functions.drawPartImage(GSPlay.binGame.imgImageTemp, x, y, Theme
		* GSPlay.binGame.imgImageTemp.getWidth() / 3, 0,
		GSPlay.binGame.imgImageTemp.getWidth() / 3, GSPlay.binGame.imgImageTemp.getHeight(),
		33, 0);

	Functions.drawPartImage(GSPlay.binGame.imgImageTemp, x, y, Theme
		* GSPlay.binGame.imgImageTemp.getWidth() / 3, 0,
		GSPlay.binGame.imgImageTemp.getWidth() / 3, GSPlay.binGame.imgImageTemp.getHeight(),
		6, 5);
	Functions.drawPartImage(GSPlay.binGame.imgImageTemp, x, y, Theme
		* GSPlay.binGame.imgImageTemp.getWidth() / 3, 0,
		GSPlay.binGame.imgImageTemp.getWidth() / 3, GSPlay.binGame.imgImageTemp.getHeight(),
		17, 3);
	Functions.drawPartImage(GSPlay.binGame.imgImageTemp, x, y, Theme
		* GSPlay.binGame.imgImageTemp.getWidth() / 3, 0,
		GSPlay.binGame.imgImageTemp.getWidth() / 3, GSPlay.binGame.imgImageTemp.getHeight(),
		10, 6);
    }

    private void drawSelectdQiZi(int sq, boolean big, boolean red)
    {
	{
	    int pc = squares[sq] % 8;
	    int EXY = getXY(sq);
	    // Piece cells in the sheet are 54 pixels square.
	    int wh = 54;
	    // While clickEffCount is non-negative the piece is drawn 1.4 times larger with the
	    // selection effect. Releasing the touch sets it to -1, so later frames draw it at normal
	    // size.
	    if (clickEffCount >= 0)
	    {
		drawSelectEffect(GCanvas.g,


		EXY & 0x0000FFFF,


		(EXY >> 16));

		// 点击后放大显示选中的棋子
		Functions.drawPartImage(GSPlay.binRsr.loadRawTemp(Theme + 8),

		EXY & 0x0000FFFF,


		(EXY >> 16),

		pc * wh, (red ? 0 : wh), wh, wh, 3, 0, 1.4f, 1.4f);
		clickEffCount++;
		if (GCanvas.actionUp)
		    clickEffCount = -1;
	    }
	    else
		GSPlay.drawPartImage(GCanvas.g, GSPlay.binRsr.loadRawTemp(Theme + 8), EXY
			& 0x0000FFFF, EXY >> 16, pc * wh, (red ? 0 : wh), wh, wh, 3);
	}
    }

    private void drawQiZi(int sq, boolean big, boolean red)
    {
	{
	    int pc = squares[sq] % 8;
	    int EXY = getXY(sq);
	    int wh = 54;
	    GSPlay.drawPartImage(GCanvas.g, GSPlay.binRsr.loadRawTemp(Theme + 8), EXY & 0x0000FFFF,
		    EXY >> 16, pc * wh, (red ? 0 : wh), wh, wh, 3);
	}
    }

    private void drawQiZiTech(int sq, boolean big, boolean red, int x, int y)
    {
	{
	    int pc = squares[sq] % 8;
	    int wh = 54;
	    GSPlay.drawPartImage(GCanvas.g, GSPlay.binRsr.loadRawTemp(Theme + 8, (byte) 100, 80),
		    x, y, pc * wh, (red ? 0 : wh), wh, wh, 3);
	}
    }

    private void drawQiZi(int sq, boolean large, boolean big, boolean red, int x, int y)
    {
	{
	    int pc = squares[sq] % 8;
	    int wh = 54;
	    Functions.drawPartImage(GSPlay.binRsr.loadRawTemp(Theme + 8), x, y, pc * wh,
		    (red ? 0 : wh), wh, wh, 3, 0, 1.4f, 1.4f);
	}
    }

    private void drawQiZi(int sq, boolean big, boolean red, int x, int y)
    {
	{
	    int pc = squares[sq] % 8;
	    int wh = 54;
	    GSPlay.drawPartImage(GCanvas.g, GSPlay.binRsr.loadRawTemp(Theme + 8), x, y, pc * wh,
		    (red ? 0 : wh), wh, wh, 3);
	}
    }



    private int getCell(int sq)
    {
	int RSQ;
	if (flipped)
	    RSQ = Position.SQUARE_FLIP(sq);
	else
	    RSQ = sq;
	if (PC_FOR_USER)
	    if (!flipped)
		RSQ = Position.SQUARE_FLIP(sq);
	    else
		RSQ = sq;
	int col, row;
	col = Position.FILE_X(RSQ) - 3;
	row = Position.RANK_Y(RSQ) - 3;
	// Packing is the reverse of getXY: column high, row low.
	return (col << 16) + row;
    }

    private int getXY(int sq)
    {
	int RSQ;
	if (flipped)
	    RSQ = Position.SQUARE_FLIP(sq);
	else
	    RSQ = sq;
	// PC_FOR_USER inverts the flip choice, so the board is mirrored exactly when flipped and
	// PC_FOR_USER differ.
	if (PC_FOR_USER)
	    if (!flipped)
		RSQ = Position.SQUARE_FLIP(sq);
	    else
		RSQ = sq;

	int col, row;
	col = Position.FILE_X(RSQ) - 3;
	row = Position.RANK_Y(RSQ) - 3;

	int x = this.ChessBoardLeft + col * ChessManSize + 0 + 2 + 9;
	int y = this.ChessBoardTop + 0 + 2 + row * ChessManSize + 2
		+ 10;
	y += 0;
	// Packed as y in the high 16 bits and x in the low 16; callers unpack with & 0xFFFF and >> 16,
	// so x must stay within 0..65535.
	return (y << 16) + x;
    }

    /**
     * Takes an unflipped row and column; rows past 4 get 2 extra pixels of vertical gap.
     */
    private int getXY(int row, int col)
    {
	int x = this.ChessBoardLeft + col * ChessManSize + 0 + 2 + 9;
	int y = this.ChessBoardTop + 0 + 2 + (row > 4 ? 2 : 0) + row * ChessManSize
		+ 10;
	y += 0;
	return (y << 16) + x;
    }

    private void A_LiZi()
    {

    }

    public void initLiZi(int count, int type)
    {
	this.liziType = type;
	switch (type)
	{
	    case 0:
		liziMaxCount = 6;
		break;
	    case 1:
		liziMaxCount = 4;
		break;
	    case 2:
		liziMaxCount = 6;
		break;
	    case 3:
		liziMaxCount = 5;
		break;
	    default:
		break;
	}

	// Arrays are laid out group-major: index count * i1 + i, where i is the particle column and i1
	// the group. An unknown type keeps the previous liziMaxCount.
	liziX = new int[liziMaxCount * count];
	liziY = new int[liziMaxCount * count];
	liziStatus = new int[liziMaxCount * count];
	liziFX = new int[liziMaxCount * count];
	liziBaseX = new int[liziMaxCount * count];
	liziJiShuQi = 0;
	for (int i = 0; i < count; i++)
	    for (int i1 = 0; i1 < liziMaxCount; i1++)
	    {
		liziStatus[count * i1 + i] = GCanvas.NextInt(0, liziMaxCount - 1);
		// Columns are spread over 460 pixels from x 10; with count 4 they start at 10, 125, 240
		// and 355.
		liziX[count * i1 + i] = i * 460 / count + 10;
		liziBaseX[count * i1 + i] = i * 460 / count + 10;
		// Neighbouring indices alternate direction, +1 and -1.
		liziFX[i + count * i1] = (count * i1 + i) % 2 == 0 ? 1 : -1;
		// 400 marks a particle that has not started; drawLiZi does not draw it while its y is
		// still 400.
		liziY[count * i1 + i] = 400;
	    }
    }

    public void drawLiZi(Graphics g)
    {
	// The whole effect stops once the first particle passes y 900.
	if (liziY[0] > 900)
	    return;
	GSPlay.binEffect.loadRawTemp(27 + liziType);
	for (int i = 0; i < this.liziX.length; i++)
	{
	    if (liziY[i] != 400)
		GSPlay.drawPartImage(g, GSPlay.binEffect.imgImageTemp, liziX[i], liziY[i],
			liziStatus[i] * (liziSize[liziType] & 0x0000FFFF), 0,
			(liziSize[liziType] & 0x0000FFFF), liziSize[liziType] >> 16, 3);

	    {
		liziStatus[i]++;
		liziStatus[i] %= liziMaxCount;
		// Each frame jitters x by 10 pixels either side of the particle's base column.
		liziX[i] = liziBaseX[i] + (GCanvas.NextInt(0, 1) == 0 ? -10 : 10);

		// 粒子按组依次开始移动
		if (liziJiShuQi >= i / (liziX.length / liziMaxCount))
		    liziY[i] += (liziFX[i]
			    * GCanvas.NextInt(10, 15));
	    }
	}
	liziJiShuQi++;
    }

    public void initLiZi(int count, int type, int y1, int y2)
    {
	this.liziType = type;
	switch (type)
	{
	    case 0:
		liziMaxCount = 6;
		break;
	    case 1:
		liziMaxCount = 4;
		break;
	    case 2:
		liziMaxCount = 6;
		break;
	    case 3:
		liziMaxCount = 5;
		break;
	    default:
		break;
	}
	liziX = new int[liziMaxCount * count];
	liziY = new int[liziMaxCount * count];
	liziStatus = new int[liziMaxCount * count];
	liziFX = new int[liziMaxCount * count];
	liziBaseX = new int[liziMaxCount * count];

	liziJiShuQi = 0;
	for (int i = 0; i < count; i++)
	    for (int i1 = 0; i1 < liziMaxCount; i1++)
	    {
		liziStatus[count * i1 + i] = GCanvas.NextInt(0, liziMaxCount - 1);

		liziX[count * i1 + i] = 240;
		// Particles start at x 240, with y spread over 40 pixels from 390.
		liziY[count * i1 + i] = i * 40 / count + 390;
		liziBaseX[count * i1 + i] = i * 40 / count + 390;

		liziFX[i + count * i1] = (count * i1 + i) % 2 == 0 ? 1 : -1;
	    }

    }

    

    
}
