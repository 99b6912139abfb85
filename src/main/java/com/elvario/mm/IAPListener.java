/*
 * Receives the purchase SDK's callbacks and turns each status code into a readable result line
 * that is printed to standard output. In billing, codes 102, 104 and 1001 first post an empty
 * message 0 to the static sanguoApkMM.hander, which makes the game run DeviceUnits.paySuccess on
 * its GL thread. That handler is created only in sanguoApkMM.onCreate, so billing callbacks must
 * not arrive before the activity has been created. Init, billing and query each take a Message
 * from the IAPHandler given to the constructor. The download and apply hooks only log.
 */
package com.elvario.mm;

import android.content.Context;
import android.os.Message;
import android.util.Log;

import java.util.HashMap;

import mm.purchasesdk.OnPurchaseListener;
import mm.purchasesdk.Purchase;

import org.cocos2dx.lib.Cocos2dxActivity;

public class IAPListener implements OnPurchaseListener {

    /**
     * Only the Log.d calls use this tag; the Log.e calls all log under the separate "checkstate "
     * tag.
     */
    private final String TAG = "IAPListener";
	private Cocos2dxActivity context = Cocos2dxActivity._SINS;
    /**
     * Set once by the constructor and the source of every Message these callbacks obtain.
     */
    private IAPHandler iapHandler; 
    
    /**
     * pContext is not stored; only the handler is kept, and the context field is read straight
     * from the static Cocos2dxActivity._SINS.
     */
    public IAPListener(Context pContext, IAPHandler pIAPHandler) {
		iapHandler = pIAPHandler;
        Log.e("checkstate ", "IAPListener init");
    }

    /**
     * 初始化回调
     *
     * @param code
     */
    @Override
    public void onInitFinish(int code) {
    	Log.e("checkstate ", "IAPListener onInitFinish" + code);
        Log.d(TAG, "Init finish, status code = " + code);
 
        // The message carries what 10000 and, in obj, a String built from
        // Purchase.getReason(code), so whatever handles it receives text rather than the raw code.
        Message msg = iapHandler.obtainMessage(10000);
        String result = "初始化结果：" + Purchase.getReason(code);
        msg.obj = result;
        msg.sendToTarget();
    }

    /**
     * 计费回调
     *
     * @param code
     * @param arg1
     */
    @Override
    public void onBillingFinish(int code, HashMap arg1) {
    	Log.e("checkstate ", "IAPListener onBillingFinish" + code + " : " + arg1);
        Log.d(TAG, "billing finish, status code = " + code);
        // Starts as the success text; the three listed codes append order fields to it, while the
        // default branch replaces it entirely with the SDK's reason text.
        String result = "订购结果：订购成功";
        Message msg = iapHandler.obtainMessage(10001);
        switch (code) {
        // The pay-success message is posted before arg1 is examined, so the game's success path
        // fires even when arg1 is null and nothing gets appended.
        case 102:
        	sanguoApkMM.hander.sendEmptyMessage(0);
        	// Each field is appended only when present and not blank after trim, e.g. OrderId "A1"
        	// with Paycode "  " gives a result ending in ",OrderID ： A1" and no Paycode part;
        	// values are cast to String, so a non-String value throws ClassCastException.
        	if(arg1 != null){
                {
                    String leftday = (String)arg1.get("LeftDay");
                    if(leftday != null && leftday.trim().length() != 0)
                    {
                        result += "," + "剩余时间 ： " + leftday;
                    }
                }

                {
                    String orderID = (String)arg1.get("OrderId");
                    if(orderID != null && orderID.trim().length() != 0)
                    {
                        result += "," + "OrderID ： " + orderID;
                    }
                }

                {
                    String paycode = (String)arg1.get("Paycode");
                    if(paycode != null && paycode.trim().length() != 0)
                    {
                        result += "," + "Paycode:" + paycode;
                    }
                }

                {
                    String tradeID = (String)arg1.get("TradeID");
                    if(tradeID != null && tradeID.trim().length() != 0)
                    {
                        result += "," + "tradeID:" + tradeID;
                    }
                }

                {
                	String ordertype = (String)arg1.get("OrderType");
                    if(ordertype != null && ordertype.trim().length() != 0)
                    {
                    	result += "," + "ORDERTYPE:" + ordertype;
                    }
                }
            }
            break;
        // Identical to the 102 branch; a change to one of the three branches has to be copied to
        // the other two.
        case 104:
        	sanguoApkMM.hander.sendEmptyMessage(0);
        	if(arg1 != null){
                {
                    String leftday = (String)arg1.get("LeftDay");
                    if(leftday != null && leftday.trim().length() != 0)
                    {
                        result += "," + "剩余时间 ： " + leftday;
                    }
                }

                {
                    String orderID = (String)arg1.get("OrderId");
                    if(orderID != null && orderID.trim().length() != 0)
                    {
                        result += "," + "OrderID ： " + orderID;
                    }
                }

                {
                    String paycode = (String)arg1.get("Paycode");
                    if(paycode != null && paycode.trim().length() != 0)
                    {
                        result += "," + "Paycode:" + paycode;
                    }
                }

                {
                    String tradeID = (String)arg1.get("TradeID");
                    if(tradeID != null && tradeID.trim().length() != 0)
                    {
                        result += "," + "tradeID:" + tradeID;
                    }
                }

                {
                	String ordertype = (String)arg1.get("OrderType");
                    if(ordertype != null && ordertype.trim().length() != 0)
                    {
                    	result += "," + "ORDERTYPE:" + ordertype;
                    }
                }
            }
        	break;
        // Third copy of the same branch, with the same pay-success message and the same field
        // order.
        case 1001:
        	sanguoApkMM.hander.sendEmptyMessage(0);
        	if(arg1 != null){
                {
                    String leftday = (String)arg1.get("LeftDay");
                    if(leftday != null && leftday.trim().length() != 0)
                    {
                        result += "," + "剩余时间 ： " + leftday;
                    }
                }

                {
                    String orderID = (String)arg1.get("OrderId");
                    if(orderID != null && orderID.trim().length() != 0)
                    {
                        result += "," + "OrderID ： " + orderID;
                    }
                }

                {
                    String paycode = (String)arg1.get("Paycode");
                    if(paycode != null && paycode.trim().length() != 0)
                    {
                        result += "," + "Paycode:" + paycode;
                    }
                }

                {
                    String tradeID = (String)arg1.get("TradeID");
                    if(tradeID != null && tradeID.trim().length() != 0)
                    {
                        result += "," + "tradeID:" + tradeID;
                    }
                }

                {
                	String ordertype = (String)arg1.get("OrderType");
                    if(ordertype != null && ordertype.trim().length() != 0)
                    {
                    	result += "," + "ORDERTYPE:" + ordertype;
                    }
                }
            }
        	break;
        default:
        	// Any other code leaves the game untouched and reports only the SDK's reason text.
        	result = "订购结果：" + Purchase.getReason(code);
        	break;
        }
        // The result goes only to standard output, not through iapHandler.
        System.out.println(result);
    }
    @Override
    public void onQueryFinish(int code, HashMap arg1) {
    	Log.e("checkstate ", "IAPListener onQueryFinish" + code + " : " + arg1);
        Log.d(TAG, "license finish, status code = " + code);
        
        Message msg = iapHandler.obtainMessage(10002);
        
        String result = "查询成功,该商品已购买";
        // Only code 101 keeps the success text and appends LeftDay, OrderId and Paycode; unlike
        // billing, TradeID and OrderType are not read here.
        if (code != 101) {//非101  查询结果反馈  支付的状态
        	result = "查询结果：" + Purchase.getReason(code);
		}else {
	        {
	            String leftday = (String)arg1.get("LeftDay");
	            if(leftday != null && leftday.trim().length() != 0)
	            {
	            	result += "," + "剩余时间 ： " + leftday;
	            }
	        }

	        {
	            String orderID = (String)arg1.get("OrderId");
	            if(orderID != null && orderID.trim().length() != 0)
	            {
	            	result += "," + "OrderID ： " + orderID;
	            }
	        }

	        {
	            String paycode = (String)arg1.get("Paycode");
	            if(paycode != null && paycode.trim().length() != 0)
	            {
	            	result += "," + "Paycode:" + paycode;
	            }
	        }
		}
        System.out.println(result);
    }

    /**
     * 退订回调
     *
     * @param code
     */

    @Override
    public void onUnsubscribeFinish(int code) {
    	Log.e("checkstate ", "IAPListener onUnsubscribeFinish" + code + " : " + code);
        // Only the SDK's reason text is printed; no game state changes on unsubscribe.
        String result = "退订结果：" + Purchase.getReason(code);
        System.out.println(result);
    }

	/**
	 * This hook and the three below it only write a log line and touch no state.
	 */
	@Override
	public void onAfterApply() {
		Log.e("checkstate ", "IAPListener onAfterApply");
	}

	@Override
	public void onAfterDownload() {
		Log.e("checkstate ", "IAPListener onAfterDownload");
	}

	@Override
	public void onBeforeApply() {
		Log.e("checkstate ", "IAPListener onBeforeApply");
	}

	@Override
	public void onBeforeDownload() {
		Log.e("checkstate ", "IAPListener onBeforeDownload");
	}

}
