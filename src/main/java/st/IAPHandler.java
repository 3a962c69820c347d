package st;

import android.os.Handler;
import android.os.Looper;

/**
 * Receives the purchase SDK's messages from IAPListener on the main looper.
 */
public class IAPHandler extends Handler {
	public IAPHandler(Looper looper) {
		super(looper);
	}
}
