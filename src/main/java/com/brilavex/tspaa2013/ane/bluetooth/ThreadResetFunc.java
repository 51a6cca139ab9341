/*
 * Clears the server flag, reports a reset status event, then stops and clears all three threads
 * through AneMain.resetThread.
 */
package com.brilavex.tspaa2013.ane.bluetooth;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.brilavex.tspaa2013.ane.AneMain;

/**
 * スレッドをリセット
 *
 */
public class ThreadResetFunc implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		AneMain.isServer = false;
		AneMain.context.dispatchStatusEventAsync("スレッドリセット", "info");
		AneMain.resetThread();
		return null;
	}

}
