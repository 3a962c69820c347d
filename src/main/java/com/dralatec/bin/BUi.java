/*
 * Integer indices 0 to 25 for twenty-six named entries, plus one entry set to -1. _NumFile is 26,
 * the count of the non-negative indices, so each counted entry lies in 0 to _NumFile - 1.
 */
package com.dralatec.bin;

/**
 * 管理生成的资源配置表
 */
public class BUi {
	public final static int UI_800_HELP_PNG = 0;
	public final static int UI_800_SWITCH_PNG = 1;
	public final static int UI_BG_PNG = 2;
	public final static int UI_BG1_PNG = 3;
	public final static int UI_BOARD_PNG = 4;
	public final static int UI_BOARDNAME_PNG = 5;
	public final static int UI_INTRO_PNG = 6;
	public final static int UI_ITEM_PNG = 7;
	public final static int UI_JU_BOX_PNG = 8;
	public final static int UI_JU0_PNG = 9;
	public final static int UI_JU1_PNG = 10;
	public final static int UI_LEVEL_PNG = 11;
	public final static int UI_MUSC_PNG = 12;
	public final static int UI_NUM_GRAY_PNG = 13;
	public final static int UI_NUM_RED_PNG = 14;
	public final static int UI_NUM_RED1_PNG = 15;
	public final static int UI_RANG_PNG = 16;
	public final static int UI_RANG1_PNG = 17;
	public final static int UI_SEL_PNG = 18;
	public final static int UI_THEME0_PNG = 19;
	public final static int UI_THEME1_PNG = 20;
	public final static int UI_THEME2_PNG = 21;
	public final static int UI_THEMEBOX_PNG = 22;
	public final static int UI_TITLE_PNG = 23;
	public final static int UI_UPDATE_TIME_PNG = 24;
	public final static int UI_VOLUME_PNG = 25;
	/**
	 * -1 is outside the counted range, so _NumFile does not include this entry.
	 */
	public final static int UI_HAND_PNG = -1;
	/**
	 * Equals the highest index, 25, plus one.
	 */
	public final static int _NumFile = 26;
}
