/* Stand-in for China Mobile's MM billing service, not rebuilt: it starts, and answers every order unpaid. */
package mm.purchasesdk;

import android.content.Context;

public class Purchase {

	private static final int INIT_DONE = 100;
	private static final int NOT_PAID = 401;

	private static Purchase instance;

	public static Purchase getInstance() {
		if (instance == null) {
			instance = new Purchase();
		}
		return instance;
	}

	/**
	 * This stub ignores both arguments, whereas the MM SDK keeps them to identify the app to its
	 * billing service.
	 */
	public void setAppInfo(String appId, String appKey) {
	}

	public void init(Context context, OnPurchaseListener listener) {
		listener.onInitFinish(INIT_DONE);
	}

	public void order(Context context, String paycode, int count, String userData, boolean nextPay,
			OnPurchaseListener listener) {
		listener.onBillingFinish(NOT_PAID, null);
	}

	public static String getReason(int code) {
		switch (code) {
		case INIT_DONE:
			return "计费服务替身已启动（不能付费）";
		case NOT_PAID:
			return "计费服务替身：未付费";
		default:
			return "结果码 " + code;
		}
	}
}
