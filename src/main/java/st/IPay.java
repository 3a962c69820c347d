package st;

/**
 * Callback reporting whether a fee order succeeded and which order it was.
 */
public interface IPay {
	void onResult(boolean result,int feeOrder);
}
