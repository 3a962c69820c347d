/*
 * Fixed integer indices 0 to 14 for fifteen named entries, with _NumFile holding their count of
 * 15, so a valid index runs from 0 to _NumFile - 1. The class holds only constants.
 */
package com.dralatec.bin;

public class BSms
{
	public final static int SMS_800_BTN_BG_PNG = 0;
	public final static int SMS_800_BTN_NO_PNG = 1;
	public final static int SMS_800_BTN_YES_PNG = 2;
	public final static int SMS_GIRL_PNG = 3;
	public final static int SMS_INTRO_PNG = 4;
	public final static int SMS_SMS_BG_PNG = 5;
	public final static int SMS_SMS_ICON0_PNG = 6;
	public final static int SMS_SMS_ICON1_PNG = 7;
	public final static int SMS_SMS_TITLE_PNG = 8;
	public final static int SMS_SMS0_PNG = 9;
	public final static int SMS_SMS1_PNG = 10;
	public final static int SMS_SMS2_PNG = 11;
	public final static int SMS_SMS3_PNG = 12;
	public final static int SMS_SMS4_PNG = 13;
	public final static int SMS_SMS5_PNG = 14;
	public final static int _NumFile = 15;
}
