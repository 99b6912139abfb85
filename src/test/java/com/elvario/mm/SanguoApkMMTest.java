/*
 * Robolectric tests that start the sanguoApkMM activity through the package's launch intent, with
 * the stub billing SDK in place, and check the visible outcomes. The tests watch three things: the
 * init toast, the lines the billing listener prints to System.out, and the paySuccess entries in
 * the log. Before each test, start() builds a fresh activity and reads its private listener, so
 * the tests can feed SDK callbacks directly. Results that travel through posted messages appear
 * only after the main looper is idled, so the tests idle it before asserting.
 */
package com.elvario.mm;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;

import android.app.Activity;
import android.content.Intent;
import android.view.WindowManager;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;
import java.nio.charset.StandardCharsets;
import java.util.HashMap;

import mm.purchasesdk.Purchase;

import org.junit.Before;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.shadows.ShadowLog;
import org.robolectric.shadows.ShadowLooper;
import org.robolectric.shadows.ShadowToast;
import org.robolectric.util.ReflectionHelpers;

@RunWith(RobolectricTestRunner.class)
public class SanguoApkMMTest {

	private Intent launch;
	private sanguoApkMM game;
	/**
	 * Read by reflection so the tests can call the paid and query callbacks themselves, because
	 * the stub Purchase never reports a payment.
	 */
	private IAPListener listener;

	/** Starts the game as the launcher does, from the package's launch intent. */
	@Before
	public void start() throws Exception {
		// getLaunchIntentForPackage returns null when the package declares no launcher activity,
		// and getComponent() below would then throw.
		launch = RuntimeEnvironment.getApplication().getPackageManager()
				.getLaunchIntentForPackage("com.elvario.mmdamaoxian");
		Class<? extends Activity> main = Class.forName(launch.getComponent().getClassName())
				.asSubclass(Activity.class);
		// setup() drives the activity through create, start and resume before any test body runs.
		game = (sanguoApkMM) Robolectric.buildActivity(main, launch).setup().get();
		listener = ReflectionHelpers.getField(game, "mListener");
	}

	@Test
	public void startKeepsScreenOnAndShowsInitResult() {
		assertEquals(sanguoApkMM.class.getName(), launch.getComponent().getClassName());
		assertTrue((game.getWindow().getAttributes().flags
				& WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON) != 0);
		// The toast exists only after queued main-thread messages run, because the init result
		// reaches the screen through a posted message.
		ShadowLooper.idleMainLooper();
		String shown = ShadowToast.getTextOfLatestToast();
		System.out.println("The player sees: " + shown);
		// Only the prefix and a non-empty remainder are checked, so any reason text after the
		// prefix passes.
		assertTrue(shown, shown.startsWith("初始化结果：") && shown.length() > "初始化结果：".length());
	}

	@Test
	public void unpaidOrderPrintsReasonAndTellsGameNothing() {
		// The stub Purchase.order always answers code 401 with null details, so the printed line
		// must be a failure reason and not the success text.
		String out = printed(() -> game.payItem("1", "30000290947201"));
		assertTrue(out, out.startsWith("订购结果：") && !out.startsWith("订购结果：订购成功"));
		assertFalse(gameToldOfPayment());
	}

	@Test
	public void paidResultsTellGameAndPrintDetailsNotBlank() {
		// Each round clears the log first, so a paySuccess entry left over from the previous code
		// cannot make this round pass.
		for (int code : new int[] { 102, 104, 1001 }) {
			ShadowLog.clear();
			HashMap<String, String> details = new HashMap<>();
			// LeftDay holds only a space and is expected to be left out of the printed line.
			details.put("LeftDay", " ");
			details.put("OrderId", "order-" + code);
			details.put("Paycode", "30000290947203");
			assertEquals("订购结果：订购成功,OrderID ： order-" + code + ",Paycode:30000290947203",
					printed(() -> listener.onBillingFinish(code, details)));
			assertTrue("code " + code, gameToldOfPayment());
		}
		// With null details, only the success text is expected, so the listener must cope with a
		// null map.
		assertEquals("订购结果：订购成功", printed(() -> listener.onBillingFinish(102, null)));
	}

	@Test
	public void queryAndUnsubscribeResultsArePrinted() {
		HashMap<String, String> details = new HashMap<>();
		details.put("LeftDay", "30");
		details.put("OrderId", "order-1");
		// The empty Paycode is left out of the query line, while LeftDay 30 is shown.
		details.put("Paycode", "");
		assertEquals("查询成功,该商品已购买,剩余时间 ： 30,OrderID ： order-1",
				printed(() -> listener.onQueryFinish(101, details)));
		// The expected text comes from the stub's getReason, so it follows that stub's wording.
		assertEquals("查询结果：" + Purchase.getReason(401), printed(() -> listener.onQueryFinish(401, null)));
		assertEquals("退订结果：" + Purchase.getReason(401), printed(() -> listener.onUnsubscribeFinish(401)));
	}

	@Test
	public void gameReportsAreKept() {
		sanguoApkMM.zbBack(1);
		sanguoApkMM.guankaBack(2);
		sanguoApkMM.jinqianBack(3);
		sanguoApkMM.dengluBack(4);
		sanguoApkMM.TwujiangBack(5);
		sanguoApkMM.Kwujiang2(10);
		sanguoApkMM.Kwujiang3(11);
		sanguoApkMM.Kwujiang4(12);
		sanguoApkMM.Kwujiang5(13);
		sanguoApkMM.Kwujiang6(14);
		sanguoApkMM.Kwujiang7(15);
		sanguoApkMM.DshijianBack(6);
		sanguoApkMM.ZshijianBack(7);
		sanguoApkMM.jifeiBack(8);
		sanguoApkMM.ARPUBack(9);
		assertEquals("1 2 3 4 5 6 7 8 9", sanguoApkMM.zbflag + " " + sanguoApkMM.guanka + " "
				+ sanguoApkMM.jinqian + " " + sanguoApkMM.denglu + " " + sanguoApkMM.Twujiang + " "
				+ sanguoApkMM.Dshijian + " " + sanguoApkMM.Zshijian + " " + sanguoApkMM.jifei + " "
				+ sanguoApkMM.ARPU);
		// Kwujiang2 through Kwujiang7 fill Kwujiang in call order, and the array has exactly six
		// entries.
		assertEquals("[10, 11, 12, 13, 14, 15]", java.util.Arrays.toString(sanguoApkMM.Kwujiang));
		assertSame(game, sanguoApkMM.getActivity());
	}

	/** Runs the messages that the pay handler was sent, then asks whether DeviceUnits told the game. */
	private static boolean gameToldOfPayment() {
		// The search covers every DeviceUnits entry since the last clear, so callers must clear
		// ShadowLog when an older entry would wrongly count.
		ShadowLooper.idleMainLooper();
		return ShadowLog.getLogsForTag("DeviceUnits").stream().anyMatch(l -> l.msg.contains("paySuccess"));
	}

	/** What the action prints, trimmed. */
	private static String printed(Runnable action) {
		PrintStream out = System.out;
		ByteArrayOutputStream buffer = new ByteArrayOutputStream();
		// Autoflush and UTF-8 on both ends keep the Chinese text whole and fully written before it
		// is decoded.
		System.setOut(new PrintStream(buffer, true, StandardCharsets.UTF_8));
		try {
			action.run();
		} finally {
			// Restoring System.out in finally means a throwing action does not leave it redirected
			// for later tests.
			System.setOut(out);
		}
		// Trimming drops println's line separator, so exact assertEquals comparisons work.
		return buffer.toString(StandardCharsets.UTF_8).trim();
	}
}
