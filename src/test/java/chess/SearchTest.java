/*
 * Runs Search on positions built with PositionTest's helpers: it must find a mate in one and
 * return 0 once mate stands, and a deep level-5 search must hand back the squares, side and move
 * count as it found them.
 */
package chess;

import static chess.PositionTest.*;
import static org.junit.Assert.*;

import org.junit.Test;

public class SearchTest {
    @Test
    public void findsMateInOne() {
        Position p = fen("3k5/8R/9/9/9/R8/9/9/9/4K4 w - - 0 1");
        Search.setAILevel(0);
        int mv = new Search(p, 12).searchMain(500);
        assertTrue(p.makeMove(mv));
        assertTrue(p.isMate());
        assertEquals(0, new Search(p, 12).searchMain(200));
    }

    @Test
    public void leavesThePositionAsItFoundIt() {
        Position p = fen(Position.STARTUP_FEN[0]);
        assertTrue(p.makeMove(mv(7, 7, 4, 7)));
        p.squares[sq(1, 0)] = 0; // the bomb writes squares directly
        byte[] before = p.squares.clone();
        Search.setAILevel(5);
        int depth = Search.getLIMIT_DEPTH();
        // The depth limit is a static setting shared by every search, so the old value is put back
        // before the asserts.
        Search.setLIMIT_DEPTH(64);
        int mv = new Search(p, 12).searchMain(300);
        Search.setLIMIT_DEPTH(depth);
        assertArrayEquals(before, p.squares);
        assertEquals(1, p.sdPlayer);
        assertEquals(2, p.moveNum);
        assertTrue(p.makeMove(mv));
    }
}
