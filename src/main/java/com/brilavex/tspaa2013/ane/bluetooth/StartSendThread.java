/*
 * Starts a send thread for the device address passed as the first ActionScript argument, keeping
 * both the address and the thread in AneMain.
 */
package com.brilavex.tspaa2013.ane.bluetooth;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.brilavex.tspaa2013.ane.AneMain;
import com.brilavex.tspaa2013.ane.bluetooth.thread.SendThread;

/**
 * 送信スレッドをつくって動かす
 */
public class StartSendThread implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		// Read failures are swallowed, leaving the address empty.
		String address = "";
		try {
			address = args[0].getAsString();
		} catch (IllegalStateException e) {
		} catch (FRETypeMismatchException e) {
		} catch (FREInvalidObjectException e) {
		} catch (FREWrongThreadException e) {
		}
		// Stored in the shared field, and the thread is built from that field rather than from the
		// local.
		AneMain.serverAddress = address;
		AneMain.sendThread = new SendThread(AneMain.serverAddress);
		AneMain.sendThread.start();

		return null;
	}

}
