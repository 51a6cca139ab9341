package com.brilavex.tspaa2013.ane.bluetooth;

import android.content.Intent;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.brilavex.tspaa2013.ane.bluetooth.act.BluetoothEnableAct;

/**
 * ActionScriptにBluetoothを有効にする機能を提供します
 *
 */
public class BluetoothEnable implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		// BluetoothEnableAct asks the system to turn Bluetooth on and sends btEnabled with the answer.
		Intent intent = new Intent(context.getActivity(), BluetoothEnableAct.class);
		context.getActivity().startActivity(intent);
		return null;
	}


}
