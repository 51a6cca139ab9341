/*
 * Tells ActionScript whether the device has Bluetooth, judged by whether the adapter fetched in
 * AneMain is non-null.
 */
package com.brilavex.tspaa2013.ane.bluetooth;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.adobe.fre.FREWrongThreadException;
import com.brilavex.tspaa2013.ane.AneMain;

/**
 * ActionScriptにBluetoothの対応/未対応を判断させる機能を提供します
 *
 */

public class IsBluetoothSupported implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		// Bluetoothが対応しているか
		boolean isSuported = false;
		// getDefaultAdapter returns null when the hardware lacks Bluetooth.
		if(AneMain.btAdapter != null){
			isSuported = true;
		}
		// A wrong-thread failure leaves fre null, so null is returned.
		FREObject fre = null;
		try {
			fre = FREObject.newObject(isSuported);
		} catch (FREWrongThreadException e) {
			e.printStackTrace();
		}
		return fre;
	}



}
