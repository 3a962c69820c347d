/*
 * Holds compile-time constants for saved game data: a record name, a total length, and KEY_
 * values, each but one paired with a REP_ value of the same suffix. Declaration order does not
 * follow key order. For example, KEY_vibra 30097 sits among keys below 400, so compare keys by
 * value rather than by position.
 */
package st;

public class RMS {
	/**
	 * Like every constant here, it is inlined into other classes at compile time, so a change
	 * reaches them only when they are rebuilt.
	 */
	public static final String GameName = "ChessII_v21";
	/**
	 * A single fixed length for the whole data block. Nothing in this class derives it from the
	 * KEY_ and REP_ values below.
	 */
	public static final int DataLen = 1897;

	public static final int KEY_function = 257;
	public static final int REP_function = 1;	
	
	public static final int KEY_zhazi = 273;	
	public static final int REP_zhazi = 1;	
	
	public static final int KEY_soundGain = 289;	
	public static final int REP_soundGain = 1;	
	public static final int KEY_soundShortGain = 305;	
	public static final int REP_soundShortGain = 1;	
	
	/**
	* 是否震动
	 * int
	 */
	public static final int KEY_vibra = 30097;	
	public static final int REP_vibra = 1;	

	public static final int KEY_jiefa = 18289;	
	/**
	 * REP_jiefa (730) and REP_qiju (1024) are by far the largest REP_ values here; most of the
	 * others are 1.
	 */
	public static final int REP_jiefa = 730;	
	public static final int KEY_jiefaTech = 401;	
	public static final int REP_jiefaTech = 1;	
	public static final int KEY_qiju = 417;	
	public static final int REP_qiju = 1024;	
	public static final int KEY_mmunlock = 321;	
	public static final int REP_mmunlock = 4;	
	public static final int KEY_firstrun = 1;
	public static final int REP_firstrun = 1;	

	public static final int KEY_tutorialStatus = 17;	
	public static final int REP_tutorialStatus = 15;	
	
	public static final int KEY_tishi_func = 17537;	
	public static final int REP_tishi_func = 5;	
	
	/**
	* 皮肤
	 * int
	 */
	public static final int KEY_theme = 17617;	
	public static final int REP_theme = 1;	

	public static final int KEY_level = 17633;	
	public static final int REP_level = 1;	

	public static final int KEY_flip = 17649;	
	public static final int REP_flip = 4;	

	public static final int KEY_haveqiju = 18225;	
	public static final int REP_haveqiju = 4;	

	public static final int KEY_DWLevel = 17073;	
	public static final int REP_DWLevel = 1;	
	public static final int KEY_DWToken = 17089;	
	public static final int REP_DWToken = 1;	
	public static final int KEY_DWwinComb = 17105;	
	public static final int REP_DWwinComb = 1;	
	public static final int KEY_DWExper = 17012;	
	public static final int REP_DWExper = 1;	
	public static final int KEY_NumWin = 17124;	
	public static final int REP_NumWin = 1;	
	public static final int KEY_NumFailure = 17252;	
	public static final int REP_NumFailure = 1;	
	public static final int KEY_NumPeace = 17188;	
	public static final int REP_NumPeace = 1;	

	public static final int KEY_allscores = 16804;	
	public static final int REP_allscores = 1;	
	public static final int KEY_score = 16948;	
	public static final int REP_score = 1;	

	public static final int KEY_tael = 16884;	
	public static final int REP_tael = 1;	
	public static final int KEY_duanwei = 16865;	
	public static final int REP_duanwei = 1;	
	public static final int KEY_NumUnLockCJ = 17316;	
	public static final int REP_NumUnLockCJ = 1;	
	public static final int KEY_NumFeeRef = 17377;	//订购次数
	public static final int REP_NumFeeRef = 1;	
	public static final int KEY_lastUpdateCJTime = 29972;
	public static final int REP_lastUpdateCJTime = 1;	

	public static final int KEY_lastCJ = 30036;
	public static final int REP_lastCJ = 1;	
	public static final int KEY_winPJ = 30113;
	public static final int REP_winPJ = 11;	
	
	/**
	 * KEY_jiesuoTishi is the only key here with no REP_ partner.
	 */
	public static final int KEY_jiesuoTishi = 209;	
	public static final int KEY_enabletishi = 30289;	
	public static final int REP_enabletishi = 4;	
	public static final int KEY_UnlockPSFX = 385;	
	public static final int REP_UnlockPSFX = 1;	
	public static final int KEY_UnLockMJ = 17393;	
	public static final int REP_UnLockMJ = 9;	

	public static final int KEY_num_pc = 17972;	
	public static final int REP_num_pc = 4;	

	public static final int KEY_num_self = 17716;	
	public static final int REP_num_self = 4;	
	
}
