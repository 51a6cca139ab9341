/*
 * Turns the Bluetooth adapter off for ActionScript, cancelling any running device discovery first,
 * and always returns null.
 */
package com.brilavex.tspaa2013.ane.bluetooth;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.brilavex.tspaa2013.ane.AneMain;

/**
 * ActionScriptにBluetoothを無効にする機能を提供します
 *
 */
public class BluetoothDisable implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		if (AneMain.btAdapter.isDiscovering()) {
			AneMain.btAdapter.cancelDiscovery();
		}
		AneMain.btAdapter.disable();
		return null;
	}


}
