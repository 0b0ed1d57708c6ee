// Stand-in for the game engine's native side of CommonFunction.javaNativeCallback: a Robolectric
// shadow that records each call in order and logs it.
package org.cocos2dx.lib;

import android.util.Log;

import com.galridex.gameengine.CommonFunction;

import java.util.ArrayList;
import java.util.List;

import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;

@Implements(CommonFunction.class)
public class ShadowCommonFunction {

	/** One "objectName|tag|success|index|text" line per call, oldest first; a test clears it. */
	public static final List<String> calls = new ArrayList<String>();

	@Implementation
	protected static void javaNativeCallback(String objectName, String tag, boolean success, int index, String text) {
		String call = objectName + "|" + tag + "|" + success + "|" + index + "|" + text;
		Log.d("javaNativeCallback", call);
		calls.add(call);
	}
}
