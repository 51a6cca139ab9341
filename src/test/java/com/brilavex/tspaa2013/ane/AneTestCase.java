package com.brilavex.tspaa2013.ane;

import static org.junit.Assert.fail;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

import org.junit.After;
import org.junit.Before;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

/**
 * Plays the AIR runtime for each test: the app's Activity, AneMain's context, calls by ActionScript name.
 */
@RunWith(RobolectricTestRunner.class)
public abstract class AneTestCase {
	protected Activity activity;
	protected FREContext context;

	@Before
	public void startRuntime() {
		// Robolectric gives each test a new adapter; AneMain took the first one when it was loaded.
		AneMain.btAdapter = BluetoothAdapter.getDefaultAdapter();
		activity = Robolectric.buildActivity(Activity.class).setup().get();
		AneMain extension = new AneMain();
		extension.initialize();
		context = extension.createContext("");
		context.setActivity(activity);
	}

	@After
	public void clearAneMain() {
		AneMain.context = null;
		AneMain.oStream = null;
		AneMain.isServer = false;
		AneMain.serverAddress = "";
		AneMain.sendThread = null;
		AneMain.reSendThread = null;
		AneMain.receiveThread = null;
		AneMain.connectWaitDialog = null;
	}

	/** Calls a function by its ActionScript name; each argument is a String or a Boolean. */
	protected FREObject call(String name, Object... args) throws Exception {
		FREObject[] freArgs = new FREObject[args.length];
		for (int i = 0; i < args.length; i++) {
			freArgs[i] = args[i] instanceof Boolean ? FREObject.newObject((Boolean) args[i])
					: FREObject.newObject((String) args[i]);
		}
		return context.getFunctions().get(name).call(context, freArgs);
	}

	/** The codes of the events dispatched so far with this level, in order. */
	protected List<String> codes(String level) {
		List<String> result = new ArrayList<String>();
		for (String[] event : context.getStatusEvents()) {
			if (event[1].equals(level)) {
				result.add(event[0]);
			}
		}
		return result;
	}

	/** Waits up to five seconds for the first event with this level, and returns its code. */
	protected String awaitEvent(String level) throws InterruptedException {
		long deadline = System.currentTimeMillis() + 5000;
		while (codes(level).isEmpty()) {
			if (System.currentTimeMillis() > deadline) {
				fail("no " + level + " event in " + codes("info"));
			}
			Thread.sleep(10);
		}
		return codes(level).get(0);
	}
}
