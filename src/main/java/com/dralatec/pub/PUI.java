package com.dralatec.pub;

public interface PUI 
{
	/**
	 * Screen height and width, the same as GCanvas.Height and GCanvas.Width, which Info clamps and
	 * centres to.
	 */
	int ch=800;
	int cw=480;
	// ===========================
		int PhoneName=5134336;
		int ClcdVersion=10;
		int MidpVersion=20;
		int DeviceType=67075;
		int SoftKeyType=65536;
		int SoundFormat=3;
		// ===========================
		boolean SWAP_SOFT_KEY = false;
		boolean ENABLE_VISIT_WAP = true;
		boolean VISIT_WAP_PAUSE = false;
		boolean TOUCH_SCREEN = true;
		boolean SHOW_PAUSE = true;
		boolean USE_BLUETOOTH = true;
		boolean SERVICE_REPAINTS = true;
		boolean RELOOP=true;
		// ===========================
		boolean HELP_NO_RECT=false;
		boolean COMMAND_BTN=false;
		// ===========================
		int FontSize = 18;
		int LineHeight = 30;

}
