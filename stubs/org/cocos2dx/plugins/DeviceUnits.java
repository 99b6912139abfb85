/* Stand-in for the game's native bridge (Cocos2d-x plug-in), not rebuilt: it logs what it would tell the game. */
package org.cocos2dx.plugins;

import android.util.Log;

public class DeviceUnits {

	/** Tells the game that a purchase was paid. */
	public static void paySuccess() {
		Log.i("DeviceUnits", "paySuccess: the game is told of a paid purchase");
	}
}
