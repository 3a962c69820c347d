/*
 * Billing stand-in (not the vendor SDK): the callback interface of the China Mobile MM purchase
 * SDK, with the eight callbacks st.IAPListener implements. See stubs/mm/purchasesdk/Purchase.java.
 */
package mm.purchasesdk;

import java.util.HashMap;

public interface OnPurchaseListener {
	void onAfterApply();

	void onAfterDownload();

	void onBeforeApply();

	void onBeforeDownload();

	void onBillingFinish(int status, HashMap result);

	void onInitFinish(int status);

	void onQueryFinish(int status, HashMap result);

	void onUnsubscribeFinish(int status);
}
