/*
 * Returns whether the Bluetooth adapter is currently running device discovery, as an ActionScript
 * Boolean.
 */
package com.brilavex.tspaa2013.ane.bluetooth;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.brilavex.tspaa2013.ane.AneMain;

/**
 * ActionScriptにBluetoothデバイスを探索中か判断させる機能を提供します
 *
 */
public class IsSearchingDevices implements FREFunction  {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		// Bluetoothデバイス探索中か
		boolean res = AneMain.btAdapter.isDiscovering();
		FREObject fre = null;
		try {
			// On a wrong-thread error the trace is printed and null is returned instead of a
			// Boolean.
			fre = FREObject.newObject(res);
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
		}
		return fre;
	}

}
