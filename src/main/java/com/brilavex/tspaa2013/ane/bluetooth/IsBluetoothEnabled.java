/*
 * Returns whether the Bluetooth adapter is currently on, wrapped as an ActionScript Boolean.
 */
package com.brilavex.tspaa2013.ane.bluetooth;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.brilavex.tspaa2013.ane.AneMain;

/**
 * ActionScriptにBluetoothの有効/無効を判断させる機能を提供します
 *
 */
public class IsBluetoothEnabled implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		boolean isOn = AneMain.btAdapter.isEnabled();
		FREObject fre = null;
		try {
			// If wrapping fails with a wrong-thread error, the trace is printed and null is
			// returned.
			fre = FREObject.newObject(isOn);
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
		}
		return fre;
	}


}
