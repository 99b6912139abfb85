/* Stand-in for the Cocos2d-x engine's activity, not rebuilt: no GL view, no GL thread. */
package org.cocos2dx.lib;

import android.app.Activity;
import android.os.Bundle;

public class Cocos2dxActivity extends Activity {

	/** The running activity. */
	public static Cocos2dxActivity _SINS;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		_SINS = this;
	}

	/** There is no GL thread here: the runnable runs at once. */
	public void runOnGLThread(Runnable pRunnable) {
		// Cocos2d-x instead queues the runnable to run on its GL render thread.
		pRunnable.run();
	}

	/** What the game calls to buy an item; the game's activity overrides it. */
	public void payItem(String item, String paycode) {
	}
}
