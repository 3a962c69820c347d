package st.channel;

/**
 * Billing settings. Fee points: 0 game gift pack (1000 taels and a bomb), 1 bomb, 2 one-time
 * PianJu unlock, 3/4/5 tael packs of 4000/10000/20000 (the shop's 4, 8 and 12 yuan). Prices are
 * whole yuan; each point needs FeeSmsNeedNum messages (at least 1, Fee divides by it).
 */
public class FeeConfig {
	public static final int FeeNum = 6;

	/** true: purchases go through STA.sendSMS and the purchase SDK. */
	public static boolean bActive = true;

	/** true: a permanent unlock, counted by Fee.isActived; false: bought again each time. */
	public static boolean[] FeeType = { true, false, true, false, false, false };
	public static int[] FeePrice = { 6, 2, 2, 4, 8, 12 };
	public static int[] FeeSmsNeedNum = { 1, 1, 1, 1, 1, 1 };

	public static String[] FeeTip = { "游戏大礼包：1000元宝和1次炸子机会，", "购买炸弹，", "解锁本局骗局，",
			"购买4000元宝，", "购买10000元宝，", "购买20000元宝，" };
	public static String[] FeeSending = { "正在领取大礼包", "正在购买炸弹", "正在解锁骗局", "正在购买元宝", "正在购买元宝",
			"正在购买元宝" };
	public static String[] FeeResultOK = { "领取成功，获得1000元宝和1次炸子机会！", "购买成功，获得1个炸弹！",
			"解锁成功！", "购买成功，获得4000元宝！", "购买成功，获得10000元宝！", "购买成功，获得20000元宝！" };

	public static String CPID = "";
	public static String GAMEID = "";
	public static String ChannalID = "";

	/** More games: a title and three lines of text per recommended game. */
	public static String[][] GameTitle = { { "精彩游戏推荐：经典象棋" }, { "精彩游戏推荐：休闲棋牌" }, { "精彩游戏推荐：益智残局" } };
	public static String[][] GameInfo = {
			{ "经典象棋对弈", "多种难度任你挑战", "楚河汉界一决高下" },
			{ "休闲棋牌合集", "随时随地轻松一局", "好友同乐" },
			{ "益智残局闯关", "每日更新新题", "考验你的棋力" } };
}
