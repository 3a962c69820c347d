/*
 * A table of constants for screen layout and input: logo positions and sizes, key codes in two
 * numbering schemes, splash grid dimensions and a font index. Every value is a compile-time
 * constant, so the logo sizes are fixed by LOGO_SMALL when the class is compiled.
 */
package com.dralatec.pub;

public class UI implements PUI
{
    private final static boolean E62 = false;//E62 -> true, other ->false
    // logo
    private final static boolean LOGO_SMALL = false; //是否小logo
    /**
     * With LOGO_SMALL false, the larger sizes apply: LOGO1_W is 116 and LOGO12_H is 77, roughly
     * double the small values of 58 and 38.
     */
    public final static int LOGO1_X = LOGO_SMALL?91:182;
    public final static int LOGO1_Y = 219;
    public final static int LOGO1_W = LOGO_SMALL?58:116;
    public final static int LOGO12_H = LOGO_SMALL?38:77;
    public final static int LOGO2_X = 0;
    public final static int LOGO2_Y = 515;
    public final static int LOGO2_W = LOGO_SMALL?30:61;
    public final static int LOGO3_X = 0;
    public final static int LOGO3_Y = 526;
    public final static int LOGO3_W = LOGO_SMALL?49:97;
    public final static int LOGO3_H = LOGO_SMALL?27:54;
    public final static int LOGO_StepX = 0;
    public final static int LOGO_Steps = 5;

    // key
    public final static int KEY_NONE = 0x0fffffff;

    /**
     * Arrow and soft keys use negative codes, so they never clash with the positive digit codes.
     */
    public final static int KEY_UP_ARROW = -1;
    public final static int KEY_DOWN_ARROW = -2;
    public final static int KEY_LEFT_ARROW = -3;
    public final static int KEY_RIGHT_ARROW = -4;
    public final static int KEY_SOFTKEY1 = -6;
    public final static int KEY_SOFTKEY2 = -7;
    public final static int KEY_SOFTKEY3 = -5;
    
    /**
     * Digits 0 to 9 map to codes 50 to 59 in order, so a digit is its code minus 50; pound is 60
     * and star is 61.
     */
    public final static int KEY_NUM0 = 50;
    public final static int KEY_NUM1 = 51;
    public final static int KEY_NUM2 = 52;
    public final static int KEY_NUM3 = 53;
    public final static int KEY_NUM4 = 54;
    public final static int KEY_NUM5 = 55;
    public final static int KEY_NUM6 = 56;
    public final static int KEY_NUM7 = 57;
    public final static int KEY_NUM8 = 58;
    public final static int KEY_NUM9 = 59;
    public final static int KEY_STAR = 61;
    public final static int KEY_POUND = 60;

    /**
     * The second set of codes is not in numeric order, so a digit cannot be computed from its code
     * and each key must be compared separately.
     */
    public final static int KEY_NUM0_2 = 109;
    public final static int KEY_NUM1_2 = 114;
    public final static int KEY_NUM2_2 = 116;
    public final static int KEY_NUM3_2 = 121;
    public final static int KEY_NUM4_2 = 102;
    public final static int KEY_NUM5_2 = 103;
    public final static int KEY_NUM6_2 = 104;
    public final static int KEY_NUM7_2 = 118;
    public final static int KEY_NUM8_2 = 98;
    public final static int KEY_NUM9_2 = 110;
    public final static int KEY_STAR_2 = 117;
    public final static int KEY_POUND_2 = 106;

    //Splash
    public final static int Splash_Rows = 7;
    /**
     * Together with Splash_Rows, these give an 11 by 7 grid of 16 by 16 cells, covering 176 by 112
     * pixels.
     */
    public final static int Splash_Cols = 11;
    public final static int Splash_W = 16;
    public final static int Splash_H = 16;

    public final static int Font_Head = 0;
}
