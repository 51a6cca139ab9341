/*
 * Opens the system Bluetooth settings screen from the AIR activity so the user can pair devices,
 * and returns null.
 */
package com.brilavex.tspaa2013.ane.bluetooth;

import android.content.Intent;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;

/**
 * ActionScriptに端末ごとのBluetoothペアリング機能を提供します
 */
public class BluetoothPairing implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		Intent intent = new Intent();
		// Same action string as Settings.ACTION_BLUETOOTH_SETTINGS.
		intent.setAction("android.settings.BLUETOOTH_SETTINGS");
		context.getActivity().startActivity(intent);
		return null;
	}
}
