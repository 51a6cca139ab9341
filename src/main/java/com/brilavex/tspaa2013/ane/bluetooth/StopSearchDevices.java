/*
 * Cancels Bluetooth device discovery if it is running; otherwise it does nothing, and it always
 * returns null.
 */
package com.brilavex.tspaa2013.ane.bluetooth;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.brilavex.tspaa2013.ane.AneMain;

/**
 * Bluetoothデバイスの探索を中止します
 *
 */
public class StopSearchDevices implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		if (AneMain.btAdapter.isDiscovering()) {
			AneMain.btAdapter.cancelDiscovery();
		}
		return null;
	}

}
