/*
 * Creates a receive thread given the AIR activity's package name, stores it in
 * AneMain.receiveThread and starts it.
 */
package com.brilavex.tspaa2013.ane.bluetooth;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.brilavex.tspaa2013.ane.AneMain;
import com.brilavex.tspaa2013.ane.bluetooth.thread.ReceiveThread;

/**
 * 受信スレッドをつくって動かす
 *
 */
public class StartReceiveThread implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		// Overwrites the field, so resetThread can later reach only the newest thread.
		AneMain.receiveThread = new ReceiveThread(context.getActivity().getPackageName());
		AneMain.receiveThread.start();
		return null;
	}

}
