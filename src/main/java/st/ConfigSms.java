/*
 * Holds settings for sending messages and placing orders: three id strings copied from FeeConfig
 * when this class initialises, fixed channel and terminal ids, a destination number and command,
 * and a host and page for an order request. The string fields are not final and can be reassigned
 * at run time. UsePortWhenSendToPhoneNumber is false whatever UsePhone is, because of the leading
 * 1 == 0.
 */
package st;

import st.channel.FeeConfig;

public class ConfigSms {
	public static final boolean ShowDebug = true;

	public static final boolean VisitWebExit = true;

	public static final boolean CanVisitWeb = VisitWebExit;

	public static boolean bD508 = false;
	public static boolean bD508Low = false;

	public static boolean bD608Low = false;

	public static String QQ_CPID = FeeConfig.CPID;
	public static String QQ_GAMEID = FeeConfig.GAMEID;
	public static String QQ_ChannalID = FeeConfig.ChannalID;

	public static String SINA_CPID = "01";
	public static String SINA_GAMEID = "001";

	public static String SINA_ChannalID = "Z600";// 渠道ID

	public static String SINA_TERM = "N7610";

	public static String CustomDest = "10086";
	public static String CustomCommand = "command";

	public static final boolean UseCustomPhoneNumber = 1 == 0;

	public static final boolean UseCustomSMS = 1 == 0;

	public static final boolean ReplaceSendSMSWithDebug = 1 == 0;

	public static final boolean UsePhone = true;

	public static final boolean UsePortWhenSendToPhoneNumber = 1 == 0 && UsePhone;

	public static final boolean UseSamSungAPI = false;

	public static boolean BeD608 = false;

	public static String Host = "gmp.i139.cn";

	public static String Page = "bizcontrol/OrderSingleGame";

	public static final int Prise = 0;

}
