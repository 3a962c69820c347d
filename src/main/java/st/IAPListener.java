/*
 * Receives purchase SDK callbacks and turns them into game actions and log text. Initialization
 * results are posted to the shared IAPHandler as message 10000, with the reason text attached.
 * Billing results tell GameMain.gs.feeEnd whether the fee at STA.feeIndex went through. Query
 * results are only printed. Billing and query callbacks both end by dismissing the progress dialog
 * on the owning STA.
 */
package st;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

public class IAPListener implements OnPurchaseListener{

	private final String TAG = "IAPListener";
	private STA context;
	private IAPHandler iapHandler;
	
	/**
	 * The Context must be an STA instance, or this cast throws ClassCastException.
	 */
	public IAPListener(Context context, IAPHandler iapHandler){
		this.context = (STA) context;
		this.iapHandler = iapHandler;
	};
	
	@Override
	public void onAfterApply() {
		
	}

	@Override
	public void onAfterDownload() {
		
	}

	@Override
	public void onBeforeApply() {
		
	}

	@Override
	public void onBeforeDownload() {
		
	}

	@Override
	public void onBillingFinish(int status, HashMap arg1) {
		
		Log.d(TAG, "billing finish, status code = " + status);
		String result = "订购结果：订购成功";
		
		iapHandler.obtainMessage(10001);
		// Status 102 and 104 are both treated as success. Any other status takes the failure
		// branch, which reports the Purchase.getReason text and passes false to feeEnd.
		if(status == 102 || status == 104){
			
			// Each detail is appended only when present and not blank. For example, a LeftDay of
			// "3" with no OrderId gives the success text followed by ",剩余时间 ： 3".
			if(arg1 != null){
				
				String temp = (String)arg1.get("LeftDay");//剩余时间
				
				if(temp != null && temp.trim().length() != 0){
					
					result += ",剩余时间 ： " +temp;
				}
				
				temp = (String)arg1.get("OrderId");//流水号
				
				if(temp != null && temp.trim().length() != 0){
					
					result += ",OrderID ： " +temp;
				}
				
				temp = (String)arg1.get("Paycode");
				
				if(temp != null && temp.trim().length() != 0){
					
					result += ",Paycode:" +temp;
				}
				
				temp = (String)arg1.get("TradeID");
				
				if(temp != null && temp.trim().length() != 0){
					
					result += ",tradeID:" +temp;
				}
			}
			GameMain.gs.feeEnd(true, STA.feeIndex);
			
		}else{
			result = "订购结果：" + Purchase.getReason(status);
			System.out.println("result============" + result);
			System.out.println("result============失败失败失败");
			GameMain.gs.feeEnd(false, STA.feeIndex);
		}
		
		// Reached on both branches, so the dialog is dismissed whatever the billing status was.
		context.dismissProgressDialog();
		System.out.println(result);
	}

	@Override
	public void onInitFinish(int status) {
		Log.d(TAG, "Init finish, status code = " + status);
		// Message 10000 carries the reason text in obj to the handler.
		Message msg = iapHandler.obtainMessage(10000);
		String result = "服务器响应结果：" + Purchase.getReason(status);
		msg.obj = result;
		msg.sendToTarget();
	}

	@Override
	public void onQueryFinish(int status, HashMap arg1) {
		Log.d(TAG, "license finish, status code = " + status);
		iapHandler.obtainMessage(10002);
		String result = "查询成功,该商品已购买";
		
		// Only status 101 counts as an already-owned item. Details are appended the same way as in
		// onBillingFinish, but without TradeID.
		if(status != 101){
				
			result = "查询结果：" + Purchase.getReason(status);
		}else{
			
			String temp = (String)arg1.get("LeftDay");//剩余时间
			
			if(temp != null && temp.trim().length() != 0){
			
				result += ",剩余时间 ： " +temp;
			}
			
			temp = (String)arg1.get("OrderId");//流水号
			
			if(temp != null && temp.trim().length() != 0){
			
				result += ",OrderID ： " +temp;
			}
			
			temp = (String)arg1.get("Paycode");
			
			if(temp != null && temp.trim().length() != 0){
			
				result += ",Paycode:" +temp;
			}
		}
		
		System.out.println(result);
		context.dismissProgressDialog();
	}

	@Override
	public void onUnsubscribeFinish(int arg0) {
		
	}

}
