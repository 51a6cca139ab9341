/*
 * Checks, on the context AneTestCase sets up, that AneMain gives one shared context whatever type
 * is asked for, and that the context's map holds exactly the fifteen ActionScript function names.
 */
package com.brilavex.tspaa2013.ane;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import java.util.Arrays;
import java.util.TreeSet;

import org.junit.Test;

public class AneMainTest extends AneTestCase {

	@Test
	public void everyContextIsTheSharedOneAndItsMapHoldsEveryFunction() {
		// The setup context came from createContext(""), so getting that same object back for
		// "other" shows the type is not used to build a new one.
		assertSame(context, new AneMain().createContext("other"));
		// Both sides become sorted sets, so map order does not matter but any missing or extra
		// name fails the check.
		assertEquals(new TreeSet<String>(Arrays.asList("isBluetoothSupported", "isBluetoothEnabled",
				"bluetoothEnable", "bluetoothDisable", "getPairedDevices", "gotoBluetoothPairing",
				"isSearchingDevices", "stopSearchDevices", "startServerThread", "startClientThread",
				"sendData", "threadResetFunc", "showNoSupportDialog", "showConnectWaitDialog",
				"hideConnectWaitDialog")), new TreeSet<String>(context.getFunctions().keySet()));
	}
}
