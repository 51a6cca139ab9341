/*
 * Tests the Bluetooth functions one ActionScript name at a time against Robolectric's shadow
 * adapter, which AneTestCase puts into AneMain before each test. Each test sets shadow state,
 * makes the call, and then checks one of these: the returned Boolean, the Activity started, the
 * adapter's state afterwards, or the status events sent under one level.
 */
package com.brilavex.tspaa2013.ane.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.content.Intent;

import com.brilavex.tspaa2013.ane.AneMain;
import com.brilavex.tspaa2013.ane.AneTestCase;
import com.brilavex.tspaa2013.ane.bluetooth.act.BluetoothEnableAct;

import java.util.Arrays;
import java.util.Collections;
import java.util.HashSet;
import java.util.List;

import org.junit.Test;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;

public class BluetoothFunctionsTest extends AneTestCase {

	@Test
	public void isBluetoothSupportedAnswersWhetherThereIsAnAdapter() throws Exception {
		assertTrue(call("isBluetoothSupported").getAsBool());
		ShadowBluetoothAdapter.setIsBluetoothSupported(false);
		// AneMain holds its adapter in a static field, so it must be fetched again after support
		// is switched off, or the call would still see the old adapter.
		AneMain.btAdapter = BluetoothAdapter.getDefaultAdapter();
		assertFalse(call("isBluetoothSupported").getAsBool());
	}

	@Test
	public void isBluetoothEnabledAnswersWhetherTheAdapterIsOn() throws Exception {
		shadowOf(AneMain.btAdapter).setEnabled(true);
		assertTrue(call("isBluetoothEnabled").getAsBool());
		shadowOf(AneMain.btAdapter).setEnabled(false);
		assertFalse(call("isBluetoothEnabled").getAsBool());
	}

	@Test
	public void bluetoothEnableAsksTheSystemAndSendsTheAnswer() throws Exception {
		call("bluetoothEnable");
		// The call only starts BluetoothEnableAct; the request to the system comes from that
		// activity.
		Intent started = shadowOf(activity).getNextStartedActivity();
		assertEquals(BluetoothEnableAct.class.getName(), started.getComponent().getClassName());

		// Each answer gets a fresh BluetoothEnableAct built from the same started intent, so one
		// run checks that OK sends "true" and the next that cancel sends "false".
		for (int answer : new int[] { Activity.RESULT_OK, Activity.RESULT_CANCELED }) {
			ActivityController<BluetoothEnableAct> controller = Robolectric.buildActivity(BluetoothEnableAct.class, started).setup();
			Intent request = shadowOf(controller.get()).getNextStartedActivityForResult().intent;
			assertEquals(BluetoothAdapter.ACTION_REQUEST_ENABLE, request.getAction());
			// Delivers the answer as if the user had chosen it in the system's dialog; the
			// activity must then finish.
			shadowOf(controller.get()).receiveResult(request, answer, null);
			assertTrue(controller.get().isFinishing());
		}
		assertEquals(Arrays.asList("true", "false"), codes("btEnabled"));
	}

	@Test
	public void bluetoothDisableCancelsDiscoveryAndTurnsTheAdapterOff() throws Exception {
		shadowOf(AneMain.btAdapter).setEnabled(true);
		// Discovery is running before the call, so the test shows bluetoothDisable stops it as
		// well as turning the adapter off.
		AneMain.btAdapter.startDiscovery();
		call("bluetoothDisable");
		assertFalse(AneMain.btAdapter.isDiscovering());
		assertFalse(AneMain.btAdapter.isEnabled());
	}

	@Test
	public void getPairedDevicesSendsNameAndAddressOfEachBondedDevice() throws Exception {
		call("getPairedDevices");
		// With no bonded devices the call sends no event at all, not an empty one.
		assertEquals(Collections.emptyList(), codes("getPairedDevices"));

		BluetoothDevice alice = ShadowBluetoothDevice.newInstance("00:11:22:33:44:55");
		shadowOf(alice).setName("Alice");
		BluetoothDevice bob = ShadowBluetoothDevice.newInstance("66:77:88:99:AA:BB");
		shadowOf(bob).setName("Bob");
		shadowOf(AneMain.btAdapter).setBondedDevices(new HashSet<BluetoothDevice>(Arrays.asList(alice, bob)));
		call("getPairedDevices");
		List<String> events = codes("getPairedDevices");
		// The bonded set is a HashSet with no fixed order, so the codes are sorted before they are
		// compared; each code is the name, a newline, then the address.
		Collections.sort(events);
		assertEquals(Arrays.asList("Alice\n00:11:22:33:44:55", "Bob\n66:77:88:99:AA:BB"), events);
	}

	@Test
	public void gotoBluetoothPairingOpensTheSettingsScreen() throws Exception {
		call("gotoBluetoothPairing");
		// The call starts the system's Bluetooth settings screen by its action string.
		assertEquals("android.settings.BLUETOOTH_SETTINGS", shadowOf(activity).getNextStartedActivity().getAction());
	}

	@Test
	public void isSearchingDevicesAndStopSearchDevicesFollowDiscovery() throws Exception {
		assertFalse(call("isSearchingDevices").getAsBool());
		AneMain.btAdapter.startDiscovery();
		assertTrue(call("isSearchingDevices").getAsBool());
		// stopSearchDevices must end discovery, so the next isSearchingDevices answers false
		// again.
		call("stopSearchDevices");
		assertFalse(call("isSearchingDevices").getAsBool());
	}
}
