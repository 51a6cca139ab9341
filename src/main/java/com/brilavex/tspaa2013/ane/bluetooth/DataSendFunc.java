/*
 * Writes the string from the first ActionScript argument to the shared output stream, followed by
 * a newline, and reports the outcome as a status event.
 */
package com.brilavex.tspaa2013.ane.bluetooth;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.brilavex.tspaa2013.ane.AneMain;

import java.io.IOException;

/**
 * データを送信
 *
 */
public class DataSendFunc implements FREFunction {

	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		// If the argument cannot be read as a string, msg stays empty and only the newline is
		// sent.
		String msg = "";
		try {
			msg = args[0].getAsString();
		} catch (IllegalStateException e1) {
			e1.printStackTrace();
		} catch (FRETypeMismatchException e1) {
			e1.printStackTrace();
		} catch (FREInvalidObjectException e1) {
			e1.printStackTrace();
		} catch (FREWrongThreadException e1) {
			e1.printStackTrace();
		}

		try {
			AneMain.oStream.write(msg.getBytes());
			AneMain.oStream.write("\n".getBytes());
			// Reached only after both writes succeed; an IOException from either write reports
			// send error instead.
			AneMain.context.dispatchStatusEventAsync("送った " + msg, "info"); 
		} catch (IOException e) {
			AneMain.context.dispatchStatusEventAsync("send error", "info");
			e.printStackTrace();
		}
		return null;
	}


}
