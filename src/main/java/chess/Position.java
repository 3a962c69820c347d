package chess;

import java.io.InputStream;
import java.util.Arrays;
import java.util.Random;

/**
 * The xiangqi board and its rules. The board is 16x16, square = x + (y << 4), with the 9x10 board
 * at x 3..11 and y 3..12; y 3 is black's back rank, so red plays upwards. A piece is
 * SIDE_TAG(side) + type (red 8..14, black 16..22), a move is src + (dst << 8). squares is the only
 * record of the board: the game writes it directly, so everything here reads it as it finds it.
 */
public class Position {
    private static final int KING = 0, ADVISOR = 1, BISHOP = 2, KNIGHT = 3, ROOK = 4, CANNON = 5, PAWN = 6;
    public static final String[] STARTUP_FEN = {
        "rnbakabnr/9/1c5c1/p1p1p1p1p/9/9/P1P1P1P1P/1C5C1/9/RNBAKABNR w - - 0 1",
        "rnbakabnr/9/1c5c1/p1p1p1p1p/9/9/P1P1P1P1P/1C5C1/9/R1BAKABNR w - - 0 1",
        "rnbakabnr/9/1c5c1/p1p1p1p1p/9/9/P1P1P1P1P/1C5C1/9/R1BAKAB1R w - - 0 1",
        // Red gives nine: both knights, both cannons and the five pawns.
        "rnbakabnr/9/1c5c1/p1p1p1p1p/9/9/9/9/9/R1BAKAB1R w - - 0 1"};
    public static final byte[] IN_BOARD = new byte[256];
    private static final int[] ORTH = {-16, 16, -1, 1}, DIAG = {-17, -15, 15, 17};
    private static final int[] KNIGHT_D = {-33, -31, -18, 14, -14, 18, 31, 33}, KNIGHT_LEG = {-16, -16, -1, -1, 1, 1, 16, 16};
    private static final boolean[] IN_FORT = new boolean[256];
    private static final long[][] ZOBRIST = new long[32][256];
    private static final long SIDE_KEY;
    private static final int CHECK_BIT = 1 << 24;
    /** Scores: MATE less the distance in plies for a mate; BAN for a perpetual check. */
    static final int MATE = 10000, BAN = 9900;

    static {
        Random r = new Random(20240601);
        for (int sq = 0; sq < 256; sq++) {
            int x = FILE_X(sq), y = RANK_Y(sq);
            IN_BOARD[sq] = (byte) (x >= 3 && x <= 11 && y >= 3 && y <= 12 ? 1 : 0);
            IN_FORT[sq] = x >= 6 && x <= 8 && (y <= 5 || y >= 10) && IN_BOARD[sq] == 1;
            for (int pc = 0; pc < 32; pc++) {
                ZOBRIST[pc][sq] = r.nextLong();
            }
        }
        SIDE_KEY = r.nextLong();
    }

    public byte[] squares = new byte[256];
    public int sdPlayer, moveNum = 1;
    long key;
    private int vl; // red's material and placement less black's
    // Per ply since the last irreversible move: move | captured << 16 | CHECK_BIT if it gave check,
    // and the key before it. Slot 0 keeps the last move before the reset.
    private int[] hist = new int[256];
    private long[] keys = new long[256];

    /** No opening book: the tables are built when the class loads, so there is nothing to read. */
    public static void Init(InputStream book) {}

    public static int SRC(int mv) { return mv & 255; }
    public static int DST(int mv) { return (mv >> 8) & 255; }
    public static int MOVE(int sqSrc, int sqDst) { return sqSrc + (sqDst << 8); }
    public static int COORD_XY(int x, int y) { return x + (y << 4); }
    public static int FILE_X(int sq) { return sq & 15; }
    public static int RANK_Y(int sq) { return sq >> 4; }
    public static int SQUARE_FLIP(int sq) { return 254 - sq; }
    public static int SIDE_TAG(int sd) { return 8 + (sd << 3); }
    public static boolean IN_BOARD(int sq) { return IN_BOARD[sq] == 1; }

    /** True when a piece of side sd standing on sq is across the river. */
    private static boolean away(int sq, int sd) { return ((sq & 0x80) != 0) == (sd == 1); }

    /** Material and placement of pc on sq, for its own side. */
    static int value(int pc, int sq) {
        int dx = Math.abs(FILE_X(sq) - 7), ry = pc < 16 ? 12 - RANK_Y(sq) : RANK_Y(sq) - 3;
        switch (pc & 7) {
        case KING: return 5000;
        case ADVISOR: case BISHOP: return 20;
        case KNIGHT: return 40 + 2 * (4 - dx) + (ry >= 4 && ry <= 7 ? 6 : 0);
        case ROOK: return 90 + (ry >= 5 ? 4 : 0);
        case CANNON: return 45 + (dx == 0 ? 4 : 0);
        default: return ry < 5 ? 10 : ry < 9 ? 22 + 2 * (4 - dx) : 12;
        }
    }

    /** Puts pc on sq (sign 1) or takes it off (sign -1) in the key and the valuation. */
    private void put(int sq, int pc, int sign) {
        if (pc != 0) {
            key ^= ZOBRIST[pc & 31][sq];
            vl += (pc < 16 ? sign : -sign) * value(pc, sq);
        }
    }

    /** Recomputes key and valuation from squares, which the game may have written directly. */
    void refresh() {
        key = sdPlayer == 0 ? 0 : SIDE_KEY;
        vl = 0;
        for (int sq = 0; sq < 256; sq++) {
            put(sq, squares[sq], 1);
        }
    }

    public void clearBoard() {
        Arrays.fill(squares, (byte) 0);
        sdPlayer = 0;
        key = vl = 0;
        moveNum = 1;
        hist[0] = 0;
    }

    public void addPiece(int sq, int pc) {
        squares[sq] = (byte) pc;
        put(sq, pc, 1);
    }

    public void changeSide() {
        sdPlayer ^= 1;
        refresh();
        hist[moveNum - 1] = hist[moveNum - 1] & ~CHECK_BIT | (checked() ? CHECK_BIT : 0);
    }

    /** Forgets the history (after a capture or a new board); captured() and inCheck() still tell the last move. */
    public void setIrrev() {
        refresh();
        hist[0] = hist[moveNum - 1] & ~CHECK_BIT | (checked() ? CHECK_BIT : 0);
        moveNum = 1;
    }

    public void fromFen(String fen) {
        clearBoard();
        int x = 3, y = 3, i = 0;
        for (; i < fen.length() && fen.charAt(i) != ' '; i++) {
            char c = fen.charAt(i);
            if (c == '/') {
                x = 3;
                y++;
            } else if (c >= '1' && c <= '9') {
                x += c - '0';
            } else {
                // E and H are the other names of the bishop and the knight.
                int type = "KABNRCPKAEHRCP".indexOf(Character.toUpperCase(c)) % 7;
                if (type >= 0 && x <= 11 && y <= 12) { // cells past the ninth file are ignored
                    addPiece(COORD_XY(x, y), (Character.isUpperCase(c) ? 8 : 16) + type);
                }
                x++;
            }
        }
        if (i + 1 < fen.length() && fen.charAt(i + 1) == 'b') {
            sdPlayer = 1;
        }
        setIrrev();
    }

    /** Adds src-dst when dst is on the board and holds no piece of the mover (and a piece when capturesOnly). */
    private int add(int[] mvs, int n, int src, int dst, boolean capturesOnly) {
        int pc = squares[dst];
        if (IN_BOARD[dst] == 1 && (pc & squares[src] & 24) == 0 && (pc != 0 || !capturesOnly)) {
            mvs[n++] = src + (dst << 8);
        }
        return n;
    }

    /** Adds to mvs from n the moves of the piece on sq by its shape; returns the new count. */
    private int genFrom(int sq, int[] mvs, int n, boolean capturesOnly) {
        int pc = squares[sq], sd = pc >> 4 & 1;
        switch (pc & 7) {
        case KING: case ADVISOR:
            for (int d : (pc & 7) == KING ? ORTH : DIAG) {
                if (IN_FORT[sq + d]) n = add(mvs, n, sq, sq + d, capturesOnly);
            }
            break;
        case BISHOP:
            for (int d : DIAG) {
                if (squares[sq + d] == 0 && ((sq ^ (sq + 2 * d)) & 0x80) == 0) n = add(mvs, n, sq, sq + 2 * d, capturesOnly);
            }
            break;
        case KNIGHT:
            for (int i = 0; i < 8; i++) {
                if (squares[sq + KNIGHT_LEG[i]] == 0) n = add(mvs, n, sq, sq + KNIGHT_D[i], capturesOnly);
            }
            break;
        case ROOK: case CANNON:
            for (int d : ORTH) {
                int to = sq + d;
                for (; IN_BOARD[to] == 1 && squares[to] == 0; to += d) {
                    if (!capturesOnly) mvs[n++] = sq + (to << 8);
                }
                if ((pc & 7) == CANNON && IN_BOARD[to] == 1) { // jump the screen
                    for (to += d; IN_BOARD[to] == 1 && squares[to] == 0; to += d);
                }
                n = add(mvs, n, sq, to, true);
            }
            break;
        default:
            n = add(mvs, n, sq, sq + (sd == 0 ? -16 : 16), capturesOnly);
            if (away(sq, sd)) {
                n = add(mvs, n, sq, sq - 1, capturesOnly);
                n = add(mvs, n, sq, sq + 1, capturesOnly);
            }
        }
        return n;
    }

    /** The moves of the side to move by shape, not yet tested for self-check. */
    int genMoves(int[] mvs, boolean capturesOnly) {
        int n = 0, self = SIDE_TAG(sdPlayer);
        for (int sq = 0; sq < 256; sq++) {
            if ((squares[sq] & self) != 0 && IN_BOARD[sq] == 1) n = genFrom(sq, mvs, n, capturesOnly);
        }
        return n;
    }

    /** The move fits the shape of the mover's piece; it may still leave its own king in check. */
    public boolean legalMove(int mv) {
        int src = mv & 255;
        if ((squares[src] & SIDE_TAG(sdPlayer)) == 0 || IN_BOARD[src] == 0) return false;
        int[] mvs = new int[32];
        for (int i = genFrom(src, mvs, 0, false) - 1; i >= 0; i--) {
            if (mvs[i] == mv) return true;
        }
        return false;
    }

    /** Side sd's king is attacked, or faces the other king; false when it has no king. */
    boolean checked(int sd) {
        int self = SIDE_TAG(sd), opp = 24 - self;
        for (int sq = 0; sq < 256; sq++) {
            if (squares[sq] != self + KING || IN_BOARD[sq] == 0) continue;
            for (int i = 0; i < 8; i++) {
                if (squares[sq - KNIGHT_D[i]] == opp + KNIGHT && squares[sq - KNIGHT_D[i] + KNIGHT_LEG[i]] == 0) return true;
            }
            if (squares[sq + (sd == 0 ? -16 : 16)] == opp + PAWN
                    || away(sq, 1 - sd) && (squares[sq - 1] == opp + PAWN || squares[sq + 1] == opp + PAWN)) return true;
            for (int d : ORTH) {
                int to = sq + d;
                for (; IN_BOARD[to] == 1 && squares[to] == 0; to += d);
                if (IN_BOARD[to] == 0) continue;
                if (squares[to] == opp + ROOK || squares[to] == opp + KING && (d & 15) == 0) return true;
                for (to += d; IN_BOARD[to] == 1 && squares[to] == 0; to += d);
                if (IN_BOARD[to] == 1 && squares[to] == opp + CANNON) return true;
            }
            return false;
        }
        return false;
    }

    /** The side to move is in check now. */
    public boolean checked() { return checked(sdPlayer); }

    /** The last move gave check. */
    public boolean inCheck() { return (hist[moveNum - 1] & CHECK_BIT) != 0; }

    public boolean captured() { return (hist[moveNum - 1] >> 16 & 255) != 0; }

    /** Plays a move of legal shape; false, with nothing changed, when it leaves the mover in check. */
    public boolean makeMove(int mv) {
        if (!legalMove(mv)) return false;
        refresh();
        return tryMove(mv);
    }

    /** Plays mv unless it leaves the mover's king in check. */
    boolean tryMove(int mv) {
        int src = mv & 255, dst = mv >> 8 & 255, pc = squares[src], cap = squares[dst];
        if (moveNum == hist.length) {
            hist = Arrays.copyOf(hist, moveNum * 2);
            keys = Arrays.copyOf(keys, moveNum * 2);
        }
        keys[moveNum] = key;
        hist[moveNum++] = mv | cap << 16;
        put(src, pc, -1);
        put(dst, cap, -1);
        put(dst, pc, 1);
        squares[dst] = (byte) pc;
        squares[src] = 0;
        key ^= SIDE_KEY;
        sdPlayer ^= 1;
        if (checked(sdPlayer ^ 1)) {
            undo();
            return false;
        }
        if (checked(sdPlayer)) hist[moveNum - 1] |= CHECK_BIT;
        return true;
    }

    /** Takes back the last move that tryMove made. */
    void undo() {
        int h = hist[--moveNum], src = h & 255, dst = h >> 8 & 255, cap = h >> 16 & 255, pc = squares[dst];
        put(dst, pc, -1);
        put(dst, cap, 1);
        put(src, pc, 1);
        squares[src] = (byte) pc;
        squares[dst] = (byte) cap;
        key = keys[moveNum];
        sdPlayer ^= 1;
    }

    /** The side to move has no legal move: checkmate or stalemate, a loss either way. */
    public boolean isMate() {
        int[] mvs = new int[256];
        for (int i = genMoves(mvs, false) - 1; i >= 0; i--) {
            if (tryMove(mvs[i])) {
                undo();
                return false;
            }
        }
        return true;
    }

    /**
     * 0 unless the position stands for the nRecur-th time since the last irreversible move; then
     * 1, plus 2 when the side to move gave check with each of its moves since, and 4 when the
     * other side did.
     */
    public int repStatus(int nRecur) {
        int status = 6, seen = 1;
        boolean self = false;
        for (int i = moveNum - 1; i > 0 && (hist[i] >> 16 & 255) == 0; i--) {
            if ((hist[i] & CHECK_BIT) == 0) status &= self ? ~2 : ~4;
            if (self && keys[i] == key && ++seen == nRecur) return status | 1;
            self = !self;
        }
        return 0;
    }

    /** Value of a repetition for the side to move: perpetual check loses, anything else draws. */
    public int repValue(int status) {
        return ((status & 4) != 0 ? BAN : 0) - ((status & 2) != 0 ? BAN : 0);
    }

    /** Valuation for the side to move. */
    int evaluate() { return sdPlayer == 0 ? vl : -vl; }

    /** A private copy for the search, so that the game's own position is never touched. */
    Position copy() {
        Position p = new Position();
        p.squares = squares.clone();
        p.sdPlayer = sdPlayer;
        p.moveNum = moveNum;
        p.hist = hist.clone();
        p.keys = keys.clone();
        p.refresh();
        return p;
    }
}
