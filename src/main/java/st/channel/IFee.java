package st.channel;

/**
 * What Fee asks of the game: screen modes, the SMS/purchase dialog, the soft buttons of the fee
 * and upload screens and the end of a purchase. GSPlay implements it.
 */
public interface IFee {
	void setMode(int mode);

	int getMode();

	void backToMM();

	void backToGM();

	/** A purchase ended; on success the game credits fee point feeIndex. */
	void feeEnd(boolean isSuccess, int feeIndex);

	void initSmsInfo(int status, int smsIndex, String text);

	void paintSms(int status, int smsIndex, String text);

	void drawQQNetOKBtn(String txt, int color);

	void drawQQNetBackBtn(String txt, int color);

	void paintUpload(int status, String name);

	void uploadEnd(int type);

	void enableSysPause(boolean enable);

	void drawCell(int x, int y, int w, int h, int row, int col, boolean selected, int id, int data);

	void paintJifen(int status, String text);

	void paintQQLogin(String text);

	void paintQQFriends(int status, String text);

	void paintQQChallenge(int status, String text);

	void paintQQGiveUp(int status, String text);

	void setQQFriend_ShowData();

	void backFight();

	void toFight();
}
