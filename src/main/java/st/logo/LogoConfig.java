/*
 * Holds compile-time constants that list the distribution channels by integer id, from 0 to 16,
 * and fixes which one this build uses. Each CH_ value is distinct, so ChannelID can be compared
 * against any of them. START_MODE is a separate fixed setting with the value 0.
 */
package st.logo;

/**
 * LOGO渠道配置
 *
 */



public class LogoConfig {
	/********************************* 渠道信息 **************************************************************/
	public static final int  CH_BaiduNQ	  = 0;   // 百度
	public static final int  CH_EGame	  = 1;	 // 电信 
	public static final int  CH_GPlus	  = 2;	 // 国际索尼爱立信
	public static final int  CH_HuoNiao	  = 3;	 // 火鸟
	public static final int  CH_MM	      = 4;	 // 移动 
	public static final int  CH_No        = 5;	 // 直接进入游戏
	public static final int  CH_Ovi       = 6;	 // 诺基亚
	public static final int  CH_QQ		  = 7;	 // 腾讯
	public static final int  CH_Samsung	  = 8;	 // 国际三星
	public static final int  CH_TB		  = 9;	 // TB 淘宝
	public static final int  CH_TS		  = 10;	 // 天生丽质
	public static final int  CH_UC		  = 11;	 // UC
	public static final int  CH_Yicha	  = 12;	 // 一茶
	public static final int  CH_Yisou	  = 13;	 // 一搜
	public static final int  CH_ZhangYou  = 14;	 // 庄游
	public static final int  CH_ZhangYouNQ= 15;	 // 庄游
	public static final int  CH_Baidu     = 16;	 // 百度
	/**
	 * Picks the channel constant whose value is 7; because it is static final, comparisons against
	 * it are resolved when the code is compiled.
	 */
	public static final int  ChannelID=CH_QQ; 
	public static final int START_MODE=0;

	

}
