/*
 * Billing stand-in (not the vendor SDK): no payment service can be reached, so every order ends
 * unpaid. The answer comes later on the main looper through onBillingFinish with a failure code,
 * as a real order would; nothing here can make a purchase paid.
 */
package mm.purchasesdk;

import android.os.Handler;
import android.os.Looper;

public class Purchase {
	/** Failure code of every order: no billing service. */
	public static final int UNPAID = 401;

	/** Orders an item; the listener hears onBillingFinish(UNPAID, null) half a second later. */
	public static void order(int item, final OnPurchaseListener listener) {
		new Handler(Looper.getMainLooper()).postDelayed(new Runnable() {
			public void run() {
				listener.onBillingFinish(UNPAID, null);
			}
		}, 500);
	}

	public static String getReason(int status) {
		switch (status) {
		case 101:
			return "已订购";
		case 102:
		case 104:
			return "订购成功";
		case UNPAID:
			return "计费服务不可用，未付费";
		default:
			return "订购失败，错误码" + status;
		}
	}
}
