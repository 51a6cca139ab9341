/*
 * Reports each bonded Bluetooth device to ActionScript as one status event and returns null.
 */
package com.brilavex.tspaa2013.ane.bluetooth;

import android.bluetooth.BluetoothDevice;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.brilavex.tspaa2013.ane.AneMain;

import java.util.Set;

/**
 * 登録されている端末情報を出力
 */
public class GetPairedDevices implements FREFunction{

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		Set<BluetoothDevice> pairedDevices = AneMain.btAdapter.getBondedDevices();
		if(pairedDevices.size() > 0){
			for(BluetoothDevice bt : pairedDevices){
				// The name and address, separated by a newline, go in the event code, with
				// getPairedDevices as the level; an empty set sends nothing.
				AneMain.context.dispatchStatusEventAsync(bt.getName() + "\n" + bt.getAddress(), "getPairedDevices");
			}
			return null;
		}
		return null;
	}

}
