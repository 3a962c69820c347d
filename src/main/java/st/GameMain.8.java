package st;

import chess.Position;
import chess.Search;

import com.dralatec.bin.Bin;
import com.dralatec.chessqq.R;
import com.dralatec.pub.Debug;
import com.dralatec.pub.GCanvas;
import com.dralatec.pub.Graphics;
import com.dralatec.pub.Image;
import com.dralatec.pub.Sound;
import com.dralatec.pub.Text;

public class GameMain {
    public static GSPlay gs;
    public static int timer;
    //段位等级
    public static int DWLevel = 0;
    private static int time = 500;
    private static final int[] LevelTimes;
    public static int TishiCount;
    private int ChessBoardLeft;
    private int ChessBoardTop;
    private int ChessManSize;
    private int ChessMoveMaxCount;
    private int DstX;
    private int DstY;
    int[] JieFa_arry;
    private int KuangX;
    private int KuangY;
    public int NumOfPlayDW;// 玩段位的次数
    private int NumberPC;
    private int NumberSelf;
    private int SrcX;
    private int SrcY;
    private int UsableHeight;
    private int UsableWidth;
    public int ZhaZiChance;//炸子的机会
    private int count1;
    private int count2;
    private int cursorX;
    private int cursorY;
    private int iCountZhaZi;
    public int iSelCJ;//选择的残局编号
    private int[] liziBaseX;
    private int[] liziFX;
    private int[] liziStatus;
    private int[] liziX;
    private int[] liziY;
    public int mode;
    private int mvLast;
    private int nowDWExper;
    private int nowScore;
    private int nowTael;
    private int pcForm;
    private int pcTo;
    private int sqSelected;//玩家选中的子
    public boolean toJieFa;
    private boolean initWhenChange = true;
    public boolean[] winPJ;
    private String testJieFa;
    private int iCountXRPJ;
    private boolean needShowAuto;
    private int liziMaxCount;
    private int liziType;
    private int[] liziSize;
    private int liziJiShuQi;
    private int NumOfRangZi;//玩家让子的数目
    private int sq_zhazi;
    private int clickEffCount;
    private boolean needSpecialJianZi;
    private int CanjuBeginType;
    public boolean[] TutorialStatus;
    private int EffectCount;
    private boolean beEating;
    private boolean PC_FOR_USER;
    private boolean drawSqSrc;
    private boolean endPC;
    private boolean endUser;
    //可以悔棋
    private boolean canHuiQi;
    //用于标记是否用过炸子
    private boolean canBoom;
    private boolean haveDoneOne;
    private boolean flipped;
    private boolean showBegin;
    private int HandToX;
    private int HandToY;
    private int movingChess;//记录移动中的子
    private int confirmID;
    private int thinkCount;
    private int beginType;
    private int MapOffsetY;
    private int KuangMoveCount;
    private int ChessMoveCount;
    private byte ResultID;
    //棋子移动坐标
    private int sqSrc;
    private int sqDst;
    private int winX;
    private int winY;
    private int StaticCount;
    private int jiesuanCount;
    private int ShengjiStep;
    private int handicap;
    private int nowScoresss;
    protected int iSelGameMenu;
    protected int iSelLevel;
    protected int iSelPianJu;
    private byte[] squares;// 棋盘数组
    private byte[] huiqiDatabak;
    private byte[] huiqiData;
    private Position pos;
    private byte[] DuanWeiData;
    public int Theme;
    private int Level;
    private boolean[] Flip;
    private boolean[] haveQiJu;
    byte[] JieFa_sq_init;

    public void drawLiZiOther(Graphics g) {
        GSPlay.binEffect.loadRawTemp(liziType + 27);
        for (int i = 0; i < liziX.length; i++) {
            Image img = GSPlay.binEffect.imgImageTemp;
            // 低16位为宽，高16位为高
            int width = liziSize[liziType] & 0xffff;
            // The frame is picked by liziStatus, so the source x is liziStatus[i] * width. With
            // width 40, frame 2 starts at x 80.
            GSPlay.drawPartImage(g, img, liziX[i], liziY[i], liziStatus[i] * width, 0,
                    width, liziSize[liziType] >> 16, 3);
            liziStatus[i]++;
            // Wraps the frame index into 0..liziMaxCount-1.
            liziStatus[i] %= liziMaxCount;
            // Each tick, y jumps to 10 pixels above or below liziBaseX[i], which gives the jitter.
            liziY[i] = liziBaseX[i] + (GCanvas.NextInt(0, 1) == 0 ? -10 : 10);
            // Staggered start: particle i moves sideways only once liziJiShuQi reaches i /
            // (liziX.length / liziMaxCount). With 12 particles and liziMaxCount 4, particles 0-2
            // move from tick 0, 3-5 from tick 1, 6-8 from tick 2 and 9-11 from tick 3.
            if (liziJiShuQi >= i / (liziX.length / liziMaxCount)) {
                liziX[i] += liziFX[i] * GCanvas.NextInt(15, 20);
            }
        }
        liziJiShuQi++;
    }

    private void A_Init() {}

    private void setParams() {
        if( GSPlay.GameMode == 3) {
            Level = gs.NewChess_NewLevel;
            time = LevelTimes[Level];
            Search.setAILevel(Level);

            // 让子
            switch (gs.NewChess_Handicap) {
                case 0: {
                    handicap=4;
                    NumOfRangZi = 0;
                    break;
                }
                case 1: {
                    handicap=0;
                    NumOfRangZi = 0;
                    break;
                }
                case 2: {
                    handicap=3;
                    NumOfRangZi = 9;
                    break;
                }
            }
        }

        //切磋 先手判断
        flipped = gs.NewChess_First == 1;
    }

    //清空盘面
    private void clearBoard() {
        for (int i = 0; i < 256; i++) {
            squares[i] = 0;
        }
    }

    private void resetData(){
        count1 = 0;
        count2 = 0;
        PC_FOR_USER = false;
        initWhenChange = true;
        EffectCount = 0;//效果闪动用
        HandToX = 0;
        HandToY = 0;
        beEating = false;
        movingChess = -1;
        confirmID = 0;
        thinkCount = 0;
        beginType = 0;
        iSelGameMenu = 0;
        MapOffsetY = 0;
        KuangX = 0;
        KuangY = 0;
        KuangMoveCount = 0;
        SrcX = 0;
        SrcY = 0;
        DstX = 0;
        DstY = 0;
        ChessMoveMaxCount = 0;
        ChessMoveCount = 0;
        drawSqSrc = true;
        ResultID = -1;
        sqSrc = 0;
        sqDst = 0;
        endPC=false;
        endUser=false;
        winX = 0;
        winY = -20;
        StaticCount = 0;
        jiesuanCount = 0;
        ShengjiStep=2;
        canHuiQi = false;
        haveDoneOne = false;
        nowScoresss=0;
        pcForm = -1;
        pcTo = -1;
        nowScore = 0;
        nowTael = 0;
        nowDWExper = 0;
    }

    /*********************  Initialize & LoadRes ********************/
    protected void InitData( boolean showbegin ) {
        resetFuncTip();
        gs.marqueenX = 240;//跑马灯开始时的x坐标
        Sound.loopMusic(R.raw.bgm_game);

        // Resource bins are static and loaded only on first use.
        if( GSPlay.binRsr == null ) {
            GSPlay.binRsr = Bin.getBin( STA.VIEW_SIZE==2?"320/rsr":"rsr", 18 );
        }

        if( GSPlay.binEffect == null ) {
            GSPlay.binEffect = Bin.getBin( "ee", 31 );
        }

        if( GSPlay.binSmall == null ) {
            GSPlay.binSmall = Bin.getBin( "sml", 6 );
        }

        showBegin = showbegin;
        resetData();

        // Tutorial puzzles 0 and 1 start the cursor on a fixed square. Everything else starts at
        // (7,7).
        if( GSPlay.GameMode == 0 && iSelPianJu < 2 ) {
            if (iSelPianJu == 0) {
                cursorX = 4;
                cursorY = 3;
            } else if (iSelPianJu == 1) {
                cursorX = 3;
                cursorY = 4;
            }
        } else {
            cursorX = 7;
            cursorY = 7;
        }
        sqSelected = 0;
        mvLast = 0;
        canBoom = true;
        iCountZhaZi = -1;
        iCountXRPJ = -1;
        needShowAuto = false;

        needSpecialJianZi = GSPlay.GameMode == 0 && iSelPianJu == 0;

        //光标处
        int axis = getXY(cursorX, cursorY);
        // getXY packs x in the low 16 bits and y in the high 16 bits.
        KuangX = (axis & 0xffff);
        KuangY = (axis >> 16);

        NumberPC = 0;
        NumberSelf = 0;

        UsableWidth = 480;
        UsableHeight = 800;

        int boardWidth = GSPlay.binRsr.loadRawTemp(Theme + 0).getWidth();
        int boardHeight = GSPlay.binRsr.loadRawTemp(Theme + 0).getHeight();

        ChessBoardLeft = (UsableWidth - boardWidth) / 2 + 1;
        ChessBoardTop = UsableHeight - boardHeight + 10;
        ChessManSize = Math.min( UsableWidth/9, UsableHeight/10 );
        if( ChessManSize >= 36 ) {
            ChessManSize = 36;
        } else if( ChessManSize >= 26 ) {
            ChessManSize = 26;
        } else if( ChessManSize >= 19 ) {
            ChessManSize = 19;
        } else {
            ChessManSize = 13;
        }
        // Fixed layout wins: board at x 20, y 150 (120 when VIEW_SIZE is 2), with 52-pixel
        // squares.
        ChessBoardLeft = 20;
        ChessBoardTop  = 150-(STA.VIEW_SIZE==2?30:0);
        ChessManSize = 52;
        timer = 0;

        switch( GSPlay.GameMode ) {
        case 0:
            initCanJu();
            if( iSelPianJu == 1 && !TutorialStatus[9]  ) {
                Theme = 0;
            }
            break;
        case 1:
            initDuanWei();
            // Only puzzle modes can enter mode 76. Rank and friendly games always start in mode 7.
            toJieFa = false;
            break;
        case 2:
            initCanJu();
            break;
        case 3:
            initQieCuo();
            toJieFa = false;
            break;
        default: break;
        }

        ResultID = -1;

        if( toJieFa ) {
            setMode(76);
        } else {
            setMode(7);
        }

        beginType = 0;

        if( flipped )
            beginType = 1;

        TishiCount = 0;
    }

    public static void _loading( int cntLoading ) throws Exception {
        switch( cntLoading/10 ) {
        case 0: break;
        }
    }

    //切磋初始化数据
    private void initQieCuo() {
        // Must run before the FEN is built: it resets NumOfRangZi, which getFen then adds to.
        setParams();
        clearBoard();

        // handicap 0..3 selects a fixed start FEN. Only 4 builds a custom handicap position, which
        // also counts pieces into NumOfRangZi.
        if (handicap < 4) {
            pos.fromFen(Position.STARTUP_FEN[handicap]);
        } else {
            //让子
            String fen = getFen();
            Debug.print("fen:", fen);
            pos.fromFen(fen);
        }

        // Both undo buffers start as the initial position, so undo before any move cannot go past
        // it.
        for (int i = 0; i < 256; i++) {
            huiqiData[i] = pos.squares[i];
            huiqiDatabak[i] = pos.squares[i];
        }
        NumberPC = 0;
        NumberSelf = 0;

        if (flipped) {
            // The sign of NumOfRangZi records which side gives the pieces.
            NumOfRangZi = -NumOfRangZi;
        }
    }

    //根据段位等级，返回电脑AI的难度等级
    private int getAILevel(int dwLevel) {
        int temp=0;
        switch(dwLevel)
        {
            case 0:
            case 1:
            case 2:
                temp=0;
                break;
            case 3:
            case 4:
                temp=1;
                break;
            case 5:
                temp=2;
                break;
            case 6:
                temp=1;
                break;
            case 7:
                temp=2;
                break;
            case 8:
                temp=3;
                break;
            case 9:
                temp=2;
                break;
            case 10:
                temp=0;
                break;
            case 11:
                temp=1;
                break;
            case 12:
            case 13:
            case 14:
                temp=2;
                break;
            case 15:
                temp=2;
                break;
            case 16:
                temp=3;
                break;
            case 17:
                temp=2;
                break;
            case 18:
                temp=4;
                break;
            case 19:
            case 20:
            case 21:
                temp=3;
                break;
            case 22:
                temp=5;
                break;
            case 23:
                temp=4;
                break;
            case 24:
            case 25:
                temp=5;
                break;
        }
        return temp;
    }

    private void initDuanWei() {
        // The play count only grows while feature 0 is not activated.
        if( !GSPlay.fee.isActived(0) ) {
            //将玩段位的次数加1
            NumOfPlayDW += 1;
        }

        //未激活时，炸子机会为10次
        if( !GSPlay.fee.isActived(0) ) {
            ZhaZiChance = 10;
        }

        Level=getAILevel(DWLevel);
        time = LevelTimes[Level];

        Search.setAILevel(Level);

        flipped = Flip[iSelLevel];

        // A saved game for this level is resumed with its stored move counters. Otherwise play
        // starts from the standard position.
        if(haveQiJu[iSelLevel]) {
            clearBoard();
            pos.clearBoard();
            int sq;
            int pc;
            for (sq = 0; sq < 256; sq++) {
                // Only positive bytes are pieces. Zero bytes are skipped, so empty squares stay
                // empty after pos.clearBoard.
                pc = DuanWeiData[iSelLevel * 256 + sq];
                if (pc > 0) {
                    pos.addPiece(sq, pc);
                }
            }
            pos.setIrrev();
            NumberPC = GCanvas.readRMSValue(17972, iSelLevel);
            NumberSelf = GCanvas.readRMSValue(17716, iSelLevel);
            s_ChangeSide();
        } else {
            s_ChangeSide();
            clearBoard();
            pos.fromFen(Position.STARTUP_FEN[0]);
        }
        for (int i = 0; i < 256; i++) {
            huiqiData[i] = pos.squares[i];
            huiqiDatabak[i] = pos.squares[i];
        }
    }

    private void initCanJu() {
        // Puzzles always use AI level 5 with the time from LevelTimes[3].
        Search.setAILevel(5);
        clearBoard();
        String fen = getCanJuFen();
        Debug.print("fen:" + fen);
        //从fen到棋盘
        pos.fromFen(fen);

        flipped = false;
        s_ChangeSide();

        for (int i = 0; i < 256; i++) {
            huiqiData[i] = pos.squares[i];
            huiqiDatabak[i] = pos.squares[i];
        }

        time = LevelTimes[3];
        NumberPC = 0;
        NumberSelf = 0;

        // JieFa_sq_init keeps the puzzle's starting board.
        System.arraycopy(pos.squares, 0, JieFa_sq_init, 0, 256);
        testJieFa = "";
    }

    //根据残局类型，返回相应的fen
    private String getCanJuFen() {
        String fen;
        //得到残局的orginal Fen
        try {
            Text txt;
            Bin bincj=Bin.getBin("cj", 0);
            switch( CanjuBeginType ) {
            case 0:
                // Puzzles are stored 80 per text block: iSelCJ 165 reads block 2, entry 5.
                txt = new Text(bincj.open(0 + iSelCJ / 80));
                fen = txt.getString(iSelCJ % 80);
                break;
            case 3:
                txt = new Text(bincj.open(9));
                fen = txt.getString(iSelPianJu );
                break;
            // Unknown types and read errors give an empty FEN.
            default:
                fen = "";
                break;
            }
        } catch (Exception e) {
            Debug.print("error to get fen for canju!");
            fen = "";
        }
        return fen;
    }

    private void Begin() {
        UpdatePos();

        // A resumed rank game always starts in mode 49. Otherwise 49 is used when the side to move
        // (sdPlayer 0 unless flipped) is the player's, and 70 otherwise.
        if (GSPlay.GameMode == 1 && haveQiJu[iSelLevel]) {
            setMode(49);
        } else {
            if (pos.sdPlayer == 0 ? !flipped : flipped) {
                setMode(49);
            } else {
                setMode(70);
            }
        }
    }

    private void A_Setting() {}

    private String getFen() {
        String tmp1 = "";
        String tmp2 = "";

        // The red back rank is built as tmp1 + "BAKAB" + tmp2. tmp1 holds the left chariot and
        // knight, tmp2 the right knight and chariot, and each removed piece adds 1 to NumOfRangZi.
        // Rang {1,1,0} gives "R1BAKABN1" and 2 pieces given.
        switch(gs.NewChess_Rang[0]){
        case 0:
            tmp1 = "R";
            tmp2 = "R";
            break;
        case 1:
            tmp1 = "R";
            tmp2 = "1";
            NumOfRangZi += 1;//一个车为一
            break;
        case 2:
            tmp1 = "1";
            tmp2 = "1";
            NumOfRangZi += 2;//两个车为两个子
            break;
        }

        switch(gs.NewChess_Rang[1]){
        case 0:
            tmp1 += "N";
            tmp2 = "N"+tmp2;
            break;
        case 1:
            tmp1 += "1";
            tmp2 = "N"+tmp2;
            NumOfRangZi += 1;
            break;
        case 2:
            tmp1 += "1";
            tmp2 = "1"+tmp2;
            NumOfRangZi += 2;
            break;
        }

        String tmp3 = "";

        switch(gs.NewChess_Rang[2]){
        case 0:
            // Every choice fills exactly 9 files: "1C5C1", "1C7" and "9".
            tmp3 = "1C5C1";
            break;
        case 1:
            tmp3 = "1C7";
            NumOfRangZi += 1;
            break;
        case 2:
            tmp3 = "9";
            NumOfRangZi += 2;
            break;
        }

        StringBuffer sb = new StringBuffer();
        sb.append("rnbakabnr/9/1c5c1/p1p1p1p1p1/9/9/P1P1P1P1P/");
        sb.append(tmp3);
        sb.append("/9/");
        Debug.print("tmp1",tmp1);
        // FEN merges adjacent empty files into one digit, so two removed pieces on one side must
        // become "2".
        if(tmp1.equals("11"))
            tmp1 = "2";
        sb.append(tmp1);
        sb.append("BAKAB");
        Debug.print("tmp2", tmp2);
        if(tmp2.equals("11"))
            tmp2 = "2";
        sb.append(tmp2);
        // Red to move.
        sb.append(" w - - 0 1");
        return sb.toString();
    }

    private void A_Sys() {}

    private void EndOneHand_QieCuo() {
        // Two-deep undo: the previous snapshot moves to huiqiDatabak before the current board
        // becomes huiqiData.
        System.arraycopy(huiqiData, 0, huiqiDatabak, 0, 256);
        System.arraycopy(pos.squares, 0, huiqiData, 0, 256);

        // Undo is only offered once the player has made a move in this game.
        if( haveDoneOne ) {
            canHuiQi = true;
        }
    }

    private void EndOneHand_DuanWei() {
        // Each level has its own 256-byte slot in DuanWeiData, so a game can resume later.
        System.arraycopy(pos.squares, 0, DuanWeiData, iSelLevel * 256, 256);
        System.arraycopy(huiqiData, 0, huiqiDatabak, 0, 256);
        System.arraycopy(pos.squares, 0, huiqiData, 0, 256);

        haveQiJu[iSelLevel] = true;

        if( haveDoneOne ) {
            canHuiQi = true;
        }
    }

    private void EndOneHand_CanJu() {
        System.arraycopy(huiqiData, 0, huiqiDatabak, 0, 256);
        System.arraycopy(pos.squares, 0, huiqiData, 0, 256);

        if( haveDoneOne ) {
            canHuiQi = true;
        }
    }

    private void zhazi() {
        // Cursor (0..8, 0..9) plus 3 gives board coordinates. When the board is flipped, the
        // square is mirrored.
        int sq = Position.COORD_XY( cursorX+3, cursorY+3 );
        if( flipped ) {
            sq = Position.SQUARE_FLIP( sq );
        }

        if( sq != sq_zhazi ) {
            sq_zhazi = sq;
        }

        // The bomb can be used once per game. canBoom is only reset in InitData.
        if( canBoom && squares[sq] != 0  ) {
            // 将帅不能炸
            if( squares[sq] == 8 || squares[sq] == 16 ) {
                gs.setError( "不能炸掉该棋子", 30);
            } else {
                iCountZhaZi = 0;
                sqSelected = 0;
                squares[sq] = 0;
                // Both boards are cleared so drawing and search agree. Undo buffers are rotated so
                // undo can bring the piece back.
                pos.squares[sq] = 0;
                canBoom = false;
                canHuiQi = true;

                beEating = true;
                System.arraycopy(huiqiData, 0, huiqiDatabak, 0, 256);
                System.arraycopy( pos.squares, 0, huiqiData, 0, 256 );
                setMode(50);
            }
        }
    }

    private void clickSquare() {
        int sq = Position.COORD_XY( cursorX+3, cursorY+3 );
        if( flipped ) {
            sq = Position.SQUARE_FLIP( sq );
        }
        int pc = squares[ sq ];
        endUser=false;
        if( mode == 9 ) {
            // In mode 9, tapping the already selected own piece a second time bombs it.
            if ( (Position.SIDE_TAG(pos.sdPlayer) & pc) != 0) {
                if( sqSelected == sq ) {
                    zhazi();
                    Sound.playShortSound( R.raw.se_bomb );
                } else {
                    mvLast = 0;
                    sqSelected = sq;
                    Sound.playShortSound( R.raw.se_btn );
                }

            }
        } else {
            //点在自己的棋子上
            if ( ( Position.SIDE_TAG(pos.sdPlayer) & pc ) != 0) {
                clickEffCount = 0;
                mvLast = 0;
                sqSelected = sq;
                Sound.playShortSound( R.raw.se_btn );
            } else if( sqSelected > 0 ) {
                if( s_AddMove( Position.MOVE(sqSelected, sq) ) ) {
                    endUser = true;
                    setMode(51); //代表走了一步
                }
            }
        }
    }

    private boolean getResult() {
        return getResult( -1 );
    }

    /**
     * Returns true when the game is over, and ResultID then holds the outcome.
     */
    private boolean getResult( int macth02 ) {
        boolean ret = true;

        if (pos.isMate()) {//已经有输赢
            ResultID = (byte)(macth02>=0?1:0);
        } else {
            int vlRep = pos.repStatus(3);
            if (vlRep > 0) {//vlRep不等于0，表明有重复！
                // repValue is scored from the side to move. For the player's check (macth02 >= 0)
                // the sign is flipped, so above 9800 gives result 3, below -9800 gives 2, and
                // anything between is a draw (4).
                vlRep = macth02 < 0 ? pos.repValue(vlRep) : -pos.repValue(vlRep);
                ResultID = (byte)(vlRep >9800 ? 3 : vlRep <-9800 ? 2 : 4);
            } else if (pos.moveNum > 100) {
                ResultID = (byte)5;
            } else {
                // Undo buffers and the saved game are only updated when the game goes on and the
                // caller passed a non-negative value. getResult() passes -1, so it never saves.
                if( macth02 >= 0 ) {
                    switch( GSPlay.GameMode ) {
                    case 0:
                        EndOneHand_CanJu();
                        break;
                    case 1:
                        //在此存入段位的数据
                        EndOneHand_DuanWei();
                        break;
                    case 2:
                        //在此存入残局的数据
                        EndOneHand_CanJu();
                        break;
                    case 3:
                        EndOneHand_QieCuo();
                        break;
                    default:break;
                    }
                }

                ret = false;
            }
        }
        return ret;
    }

    private boolean s_AddMove( int mv ) {
        boolean ret = false;

        if (pos.legalMove(mv)) {
            // Puzzle 2 is gated behind activation until tutorial step 3 is done. The move is not
            // made.
            if (!GSPlay.fee.isActived(0) && iSelPianJu==2 &&
                !TutorialStatus[3]) {

                GSPlay.fee.startCheckFee( 0 );

            } else {

                // In tutorial puzzles 0 and 1, when not activated and winPJ[iSelPianJu + 9] is
                // set, the player must follow JieFa_arry. Even indices hold the player's moves.
                if (GSPlay.GameMode == 0 && iSelPianJu < 2 && !GSPlay.fee.isActived(0) && winPJ[iSelPianJu + 9] && (NumberSelf < JieFa_arry.length/2)) {
                    if (NumberSelf < JieFa_arry.length/2-1) {
                        if (mv != JieFa_arry[NumberSelf*2]) {
                            gs.setError(D.ErrorTip, 30);
                            return ret;
                        }
                    } else {
                        // The last scripted player move only has to start from the right square.
                        // Earlier ones must match exactly. With JieFa_arry of length 6 there are 3
                        // player moves at indices 0, 2 and 4. Moves 0 and 1 are compared whole,
                        // and move 2 by source only.
                        if (Position.SRC(mv) != Position.SRC(JieFa_arry[NumberSelf*2])) {
                            gs.setError(D.ErrorTip, 30);
                            return ret;
                        }
                    }
                }

                // makeMove returning false means the move was legal in shape but left the own king
                // in check.
                if (pos.makeMove(mv)) {
                    if (pos.captured()) {
                        beEating = true;
                        // A capture is irreversible, so the repetition history is cut here.
                        pos.setIrrev();
                    }

                    sqSelected = 0;
                    mvLast = mv;
                    ret = true;
                    haveDoneOne = true;
                } else {
                    //走棋无效
                    gs.setError("对方将军，请斟酌！",30, 0 );
                    Sound.playShortSound( R.raw.se_btn );
                }
            }
        } else {
            gs.setError("不能这么走棋！",30, 1 );
            Sound.playShortSound( R.raw.se_btn );
        }
        return ret;
    }

    private boolean s_ResponseMove_1() {
        // True while the game continues.
        return !getResult();
    }
}
