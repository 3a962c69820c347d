/*
 * Integer indices 0 to 23 for twenty-four named entries, plus one entry set to -1. _NumFile is 24,
 * the count of the non-negative indices only, so every counted entry lies in 0 to _NumFile - 1.
 */
package com.dralatec.bin;

/**
 * 管理生成的资源配置表
 */
public class BTutorial
{
	public final static int TUTORIAL_BOX_ARR_PNG = 0;
	public final static int TUTORIAL_BOX_MID_PNG = 1;
	public final static int TUTORIAL_BOX_SIDE_PNG = 2;
	public final static int TUTORIAL_FUNC_0_PNG = 3;
	public final static int TUTORIAL_FUNC_1_PNG = 4;
	public final static int TUTORIAL_FUNC_2_PNG = 5;
	public final static int TUTORIAL_FUNC_3_PNG = 6;
	public final static int TUTORIAL_FUNC_4_PNG = 7;
	public static final int TUTORIAL_FUNC_BOX_PNG = 8;
	public final static int TUTORIAL_INTRO0_PNG = 9;
	public final static int TUTORIAL_INTRO1_PNG = 10;
	public final static int TUTORIAL_INTRO2_PNG = 11;
	public final static int TUTORIAL_LEVIN0_PNG = 12;
	public final static int TUTORIAL_LEVIN1_PNG = 13;
	public final static int TUTORIAL_LEVIN2_PNG = 14;
	public final static int TUTORIAL_LEVIN3_PNG = 15;
	public final static int TUTORIAL_NPC_PNG = 16;
	public final static int TUTORIAL_PJ1_PNG = 17;
	public final static int TUTORIAL_TECH_CJ1_PNG = 18;
	public final static int TUTORIAL_TECH_CJ2_PNG = 19;
	public final static int TUTORIAL_TECH_CJ3_PNG = 20;
	public final static int TUTORIAL_XRPJ0_PNG = 21;
	public final static int TUTORIAL_XRPJ1_PNG = 22;
	public final static int TUTORIAL_XRPJ2_PNG = 23;
	/**
	 * -1 falls outside 0 to _NumFile - 1, so this entry is not one of the counted indices.
	 */
	public final static int TUTORIAL_HAND_PNG = -1;
	/**
	 * Equals the highest index, 23, plus one.
	 */
	public final static int _NumFile = 24;
}
