package chess;

import static org.junit.Assert.*;

import org.junit.Test;

public class PositionTest {
    /** Square of column c (0..8) and row r (0..9, row 0 black's back rank). */
    static int sq(int c, int r) { return Position.COORD_XY(c + 3, r + 3); }

    static int mv(int c1, int r1, int c2, int r2) { return Position.MOVE(sq(c1, r1), sq(c2, r2)); }

    static Position fen(String fen) {
        Position p = new Position();
        p.fromFen(fen);
        return p;
    }

    /** The targets the game marks for the piece on (c, r), as "cr" pairs in board order. */
    static String targets(Position p, int c, int r) {
        StringBuilder sb = new StringBuilder();
        for (int i = 0; i < 256; i++) {
            if (p.legalMove(Position.MOVE(sq(c, r), i))) sb.append(sb.length() > 0 ? " " : "")
                    .append(Position.FILE_X(i) - 3).append(Position.RANK_Y(i) - 3);
        }
        return sb.toString();
    }

    @Test
    public void eachPieceMovesByItsRule() {
        Position p = fen("r2k5/p8/p6p1/9/6P2/C1B6/3P3R1/7N1/n3A4/5K3 w - - 0 1");
        assertEquals("58 49", targets(p, 5, 9)); // king stays in the palace
        assertEquals("37 57 39", targets(p, 4, 8)); // advisor, not onto its own king
        assertEquals("07", targets(p, 2, 5)); // elephant: eye at (3,6) blocked, no river crossing
        assertEquals("56 58 69 89", targets(p, 7, 7)); // horse: leg at (7,6) blocked
        assertEquals("72 73 74 75 46 56 66 86", targets(p, 7, 6)); // rook
        assertEquals("01 03 04 15 06 07", targets(p, 0, 5)); // cannon: one screen, not two, none
        assertEquals("35", targets(p, 3, 6)); // pawn before the river
        assertEquals("63 54 74", targets(p, 6, 4)); // pawn across the river
        assertEquals("", targets(p, 0, 1)); // black's piece on red's turn
        assertTrue(p.makeMove(mv(0, 5, 0, 1)));
        assertTrue(p.captured());
        assertEquals(1, p.sdPlayer);
        assertTrue(p.makeMove(mv(0, 0, 0, 1)));
        assertTrue(p.makeMove(mv(3, 6, 3, 5)));
        assertFalse(p.captured());
        assertEquals(4, p.moveNum);
    }

    @Test
    public void selfCheckIsRefusedAndKingsMayNotFace() {
        Position p = fen("4k4/9/9/9/9/9/9/9/4R4/4K4 w - - 0 1");
        byte[] before = p.squares.clone();
        assertTrue(p.legalMove(mv(4, 8, 0, 8)));
        assertFalse(p.makeMove(mv(4, 8, 0, 8))); // would bare the facing kings
        assertArrayEquals(before, p.squares);
        assertEquals(0, p.sdPlayer);
        assertEquals(1, p.moveNum);
        assertTrue(p.makeMove(mv(4, 8, 4, 1)));
        assertTrue(p.inCheck());
        assertTrue(p.checked());
        assertFalse(p.makeMove(mv(4, 0, 4, 1))); // taking the rook faces the red king
        assertTrue(p.makeMove(mv(4, 0, 3, 0)));
        assertFalse(p.checked());
    }

    @Test
    public void checkFromEachAttacker() {
        String[] fens = {
            "4k4/9/4n4/9/9/9/9/4C4/9/3K5 b", "3k5/9/4N4/9/9/9/9/9/9/4K4 b", "3kP4/9/9/9/9/9/9/9/9/4K4 b",
            "3k5/9/9/9/9/9/9/9/4p4/4K4 w", "3k5/9/9/9/9/9/9/9/9/3K5 b", // checks
            "4k4/4a4/4n4/9/9/9/9/4C4/9/3K5 b", "3k5/4p4/4N4/9/9/9/9/9/9/4K4 b", "3k5/9/9/9/9/9/9/9/9/4K4 b"};
        for (int i = 0; i < fens.length; i++) assertEquals(fens[i], i < 5, fen(fens[i]).checked());
    }

    @Test
    public void mateAndStalemateLeaveNoMove() {
        Position mate = fen("3k5/9/9/9/9/9/9/9/9/3RK4 b - - 0 1");
        byte[] before = mate.squares.clone();
        assertTrue(mate.isMate());
        assertArrayEquals(before, mate.squares);
        Position stale = fen("3k5/8R/9/9/9/9/9/9/9/4K4 b - - 0 1");
        assertFalse(stale.checked());
        assertTrue(stale.isMate());
        assertFalse(fen("3k5/9/9/9/9/9/9/9/9/5K3 b - - 0 1").isMate());
    }

    /** Plays the four moves twice and returns the status after them, as getResult reads it. */
    static int repeat(Position p, int... mvs) {
        for (int n = 0; n < 2; n++) {
            for (int m : mvs) {
                assertEquals(0, p.repStatus(3));
                assertTrue(p.makeMove(m));
            }
        }
        return p.repStatus(3);
    }

    @Test
    public void perpetualCheckLosesOtherRepetitionDraws() {
        Position p = fen("4k4/R8/9/9/9/9/9/9/9/3K5 w - - 0 1");
        int status = repeat(p, mv(0, 1, 0, 0), mv(4, 0, 4, 1), mv(0, 0, 0, 1), mv(4, 1, 4, 0));
        assertTrue(status > 0);
        assertTrue(p.repValue(status) < -9800); // red, to move, gave every check
        assertEquals(9, p.moveNum);
        p.fromFen("4k4/9/R8/9/9/9/9/9/9/3K5 w - - 0 1");
        status = repeat(p, mv(0, 2, 0, 3), mv(4, 0, 4, 1), mv(0, 3, 0, 2), mv(4, 1, 4, 0));
        assertTrue(status > 0);
        assertTrue(Math.abs(p.repValue(status)) <= 9800);
        p.setIrrev();
        assertEquals(1, p.moveNum);
        assertEquals(0, p.repStatus(3));
        // Black gives every check: red, to move, wins by the rule.
        p.fromFen("3k5/9/9/9/9/9/9/9/9/r4K3 w - - 0 1");
        status = repeat(p, mv(5, 9, 5, 8), mv(0, 9, 0, 8), mv(5, 8, 5, 9), mv(0, 8, 0, 9));
        assertTrue(p.repValue(status) > 9800);
    }

    @Test
    public void readsTheGameFens() {
        Position p = fen("rnbakabnr/9/1c5c1/p1p1p1p1p1/9/9/P1P1P1P1P/1C5C1/9/R1BAKABN1 w - - 0 1");
        byte[] expected = fen(Position.STARTUP_FEN[0]).squares;
        expected[sq(1, 9)] = expected[sq(8, 9)] = 0;
        assertArrayEquals(expected, p.squares); // the tenth cell of the pawn rank is dropped
        assertEquals(0, p.sdPlayer);
        assertEquals(8 + 0, p.squares[sq(4, 9)]);
        assertEquals(16 + 4, p.squares[sq(0, 0)]);
        int red = 0, black = 0;
        for (byte pc : fen(Position.STARTUP_FEN[3]).squares) {
            if (pc >= 16) black++; else if (pc > 0) red++;
        }
        assertEquals(16 - 9, red);
        assertEquals(16, black);
    }
}
