package chess;

import java.util.Arrays;
import java.util.Random;

/**
 * Alpha-beta search for the side to move: iterative deepening up to LIMIT_DEPTH within the time
 * given, a hash table, check extension, and a quiescence search of captures and check evasions.
 * It works on a private copy, so the game's Position is never changed, even for a moment.
 */
public class Search {
    // Per AI level 0..5: the depth cap, and a random bonus per root move that blurs the weak levels.
    private static final int[] LEVEL_DEPTH = {1, 2, 3, 4, 6, 8}, LEVEL_NOISE = {40, 20, 10, 0, 0, 0};
    private static final int[] MVV = {50, 2, 2, 4, 9, 5, 1}; // worth by piece type, to order captures
    private static final int MAX_PLY = 64, WIN = Position.MATE - MAX_PLY, EXACT = 0, LOWER = 1, UPPER = 2;
    private static volatile int LIMIT_DEPTH = LEVEL_DEPTH[0], level;

    private final Position pos;
    private final long[] hashKey;
    private final int[] hashInfo, hashValue; // move | flag << 16 | depth << 18, and the value
    private final int[] history = new int[65536];
    private final int[][] mvBuf = new int[MAX_PLY][256], orderBuf = new int[MAX_PLY][256];
    private final Random random = new Random();
    private Position p;
    private long deadline;
    private int nodes, depthNow;
    private boolean stop;

    /** hashBits is the log2 of the number of hash entries. */
    public Search(Position pos, int hashBits) {
        this.pos = pos;
        hashKey = new long[1 << hashBits];
        hashInfo = new int[1 << hashBits];
        hashValue = new int[1 << hashBits];
    }

    public static void setAILevel(int l) {
        level = l;
        LIMIT_DEPTH = LEVEL_DEPTH[l];
    }

    public static int getLIMIT_DEPTH() { return LIMIT_DEPTH; }

    public static void setLIMIT_DEPTH(int depth) { LIMIT_DEPTH = depth; }

    /** The best move found within millis ms, one that makeMove accepts; 0 when there is no legal move. */
    public synchronized int searchMain(int millis) {
        p = pos.copy();
        long start = System.currentTimeMillis();
        deadline = start + millis;
        stop = false;
        Arrays.fill(history, 0);
        Arrays.fill(hashKey, 0);
        int[] root = new int[256];
        int n = 0;
        for (int i = p.genMoves(mvBuf[0], false) - 1; i >= 0; i--) {
            if (p.tryMove(mvBuf[0][i])) {
                p.undo();
                root[n++] = mvBuf[0][i];
            }
        }
        int best = n == 0 ? 0 : root[0];
        for (depthNow = 1; depthNow <= LIMIT_DEPTH && n > 0; depthNow++) {
            int alpha = -Position.MATE;
            for (int i = 0; i < n; i++) {
                int mv = root[i];
                p.tryMove(mv);
                int vl = -search(depthNow - 1, -Position.MATE, -alpha, 1);
                p.undo();
                if (stop) break;
                if (Math.abs(vl) < WIN) vl += random.nextInt(LEVEL_NOISE[level] + 1);
                if (vl > alpha) { // a root move searched in full: keep it, first for the next depth
                    alpha = vl;
                    best = mv;
                    System.arraycopy(root, 0, root, 1, i);
                    root[0] = mv;
                }
            }
            if (stop || alpha > WIN || System.currentTimeMillis() - start > millis / 2) break;
        }
        return best;
    }

    private boolean timeUp() {
        if ((++nodes & 1023) == 0 && depthNow > 1 && System.currentTimeMillis() > deadline) stop = true;
        return stop;
    }

    private int search(int depth, int alpha, int beta, int ply) {
        if (depth <= 0 || ply >= MAX_PLY - 1) return quiesce(alpha, beta, ply);
        if (timeUp()) return 0;
        int rep = p.repStatus(2);
        if (rep > 0) return p.repValue(rep);
        int h = (int) p.key & (hashKey.length - 1), hashMv = 0;
        if (hashKey[h] == p.key) {
            int info = hashInfo[h], flag = info >> 16 & 3, vl = hashValue[h];
            vl = vl > WIN ? vl - ply : vl < -WIN ? vl + ply : vl;
            hashMv = info & 0xffff;
            if (info >> 18 >= depth && (flag == EXACT || flag == LOWER && vl >= beta || flag == UPPER && vl <= alpha)) return vl;
        }
        int[] mvs = mvBuf[ply];
        int n = order(p.genMoves(mvs, false), mvs, orderBuf[ply], hashMv);
        int best = -Position.MATE + ply, bestMv = hashMv, flag = UPPER;
        for (int i = 0; i < n; i++) {
            int mv = mvs[i];
            if (!p.tryMove(mv)) continue;
            int vl = -search(p.inCheck() ? depth : depth - 1, -beta, -alpha, ply + 1);
            p.undo();
            if (stop) return 0;
            if (vl > best) {
                best = vl;
                if (vl > alpha) {
                    alpha = vl;
                    bestMv = mv;
                    flag = EXACT;
                    if (vl >= beta) {
                        flag = LOWER;
                        history[mv] = Math.min(history[mv] + depth * depth, 1 << 19);
                        break;
                    }
                }
            }
        }
        hashKey[h] = p.key;
        hashInfo[h] = bestMv | flag << 16 | depth << 18;
        hashValue[h] = best > WIN ? best + ply : best < -WIN ? best - ply : best;
        return best;
    }

    /** Captures only, or every evasion when in check; no legal move there is a loss. */
    private int quiesce(int alpha, int beta, int ply) {
        if (timeUp()) return 0;
        boolean inCheck = p.inCheck();
        int best = -Position.MATE + ply;
        if (!inCheck || ply >= MAX_PLY - 1) {
            best = p.evaluate();
            if (best >= beta || ply >= MAX_PLY - 1) return best;
            alpha = Math.max(alpha, best);
        }
        int[] mvs = mvBuf[ply];
        int n = order(p.genMoves(mvs, !inCheck), mvs, orderBuf[ply], 0);
        for (int i = 0; i < n; i++) {
            if (!p.tryMove(mvs[i])) continue;
            int vl = -quiesce(-beta, -alpha, ply + 1);
            p.undo();
            if (stop) return 0;
            if (vl > best) {
                best = vl;
                alpha = Math.max(alpha, vl);
                if (vl >= beta) break;
            }
        }
        return best;
    }

    /** Sorts the n moves: the hash move, then captures of the most by the least, then by history. */
    private int order(int n, int[] mvs, int[] vals, int hashMv) {
        for (int i = 0; i < n; i++) {
            int mv = mvs[i], cap = p.squares[mv >> 8], j = i;
            int v = mv == hashMv ? 1 << 30 : cap != 0 ? (1 << 20) + MVV[cap & 7] * 16 - MVV[p.squares[mv & 255] & 7] : history[mv];
            for (; j > 0 && vals[j - 1] < v; j--) {
                mvs[j] = mvs[j - 1];
                vals[j] = vals[j - 1];
            }
            mvs[j] = mv;
            vals[j] = v;
        }
        return n;
    }
}
