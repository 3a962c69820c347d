/*
 * Eleven consecutive integer IDs, from 2130968576 up to 2130968586, each one greater than the
 * last; _NumFile holds their count, 11, which is not an index bound because the IDs do not start
 * at 0.
 */
package com.dralatec.bin;

/**
 * 管理生成的音效配置表
 */
public class BTsnd {
	public final static int SND_BGM_FAILURE_B = 2130968576;
	public final static int SND_BGM_FIRSTPJ_B = 2130968577;
	public final static int SND_BGM_GAME_B = 2130968578;
	public final static int SND_BGM_SPLASH_B = 2130968579;
	public final static int SND_BGM_WIN_B = 2130968580;
	public final static int SND_SE_BOMB_B = 2130968581;
	public final static int SND_SE_BTN_B = 2130968582;
	public final static int SND_SE_EAT_B = 2130968583;
	public final static int SND_SE_FUNC_B = 2130968584;
	public final static int SND_SE_JIANG_B = 2130968585;
	public final static int SND_SE_MOVE_B = 2130968586;
	public final static int _NumFile = 11;
}
