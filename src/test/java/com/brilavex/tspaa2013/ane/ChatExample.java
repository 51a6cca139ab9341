/*
 * Plays a short chat from start to end and prints, without asserting, each function's result and
 * each new status event. It loads AneMain as the runtime would and pairs one shadow peer. It
 * starts the server thread and feeds it a message line and a stamp line as if the peer had sent
 * them. It then connects out with the client thread, sends a reply, and reads back what reached
 * the peer's socket. The eventsPrinted counter, shared by call and printEvents, keeps any event
 * from printing twice.
 */
package com.brilavex.tspaa2013.ane;

import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREObject;

import java.io.InputStream;
import java.io.OutputStream;
import java.util.Collections;
import java.util.List;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.util.ReflectionHelpers;

/**
 * A short chat, with this class in the AIR runtime's place and Robolectric's shadows as the radio
 * and the other phone. Left out of the test run; start it with: mvn -B -q test -Dtest=ChatExample
 */
@RunWith(RobolectricTestRunner.class)
public class ChatExample {
	/**
	 * One address serves as the bonded peer, the device the server thread accepts, and the client
	 * thread's target.
	 */
	private static final String PEER_ADDRESS = "00:11:22:33:44:55";
	private FREContext context;
	/**
	 * Index of the first status event not yet printed; printEvents moves it to the end of the list
	 * each time.
	 */
	private int eventsPrinted = 0;

	@Test
	public void chat() throws Exception {
		// The runtime's part: the app's Activity, then the extension as AIR loads it
		Activity activity = Robolectric.buildActivity(Activity.class).setup().get();
		AneMain extension = new AneMain();
		extension.initialize();
		context = extension.createContext("");
		context.setActivity(activity);

		// The other phone, paired with this one
		BluetoothDevice peer = ShadowBluetoothDevice.newInstance(PEER_ADDRESS);
		shadowOf(peer).setName("相手の電話");
		// getPairedDevices reports the adapter's bonded set, so it sends one event holding this
		// name and address.
		shadowOf(AneMain.btAdapter).setBondedDevices(Collections.singleton(peer));

		call("isBluetoothSupported");
		call("getPairedDevices");
		call("showConnectWaitDialog", "接続を待っています");
		call("startServerThread");

		System.out.println("peer connects, sends a line and a stamp, and hangs up");
		// The peer's connection is simulated on the receive thread's own server socket, which is
		// read from its private field.
		BluetoothServerSocket server = ReflectionHelpers.getField(AneMain.receiveThread, "mServerSocket");
		// Bytes written here are what the receive thread reads from the accepted socket.
		OutputStream fromPeer = shadowOf(shadowOf(server).deviceConnected(peer)).getInputStreamFeeder();
		// The second line is a stamp line, which ChatLinkTest shows arriving as a getStamp event;
		// here its number is 5.
		fromPeer.write("こんにちは\n$%&st@mp&%$_5_\n".getBytes("UTF-8"));
		// Closing ends the stream, so the receive thread leaves its read loop and the join returns
		// early instead of waiting the whole five seconds.
		fromPeer.close();
		AneMain.receiveThread.join(5000);
		printEvents();

		call("startClientThread", PEER_ADDRESS);
		// The join lets the connect attempt finish, so the output stream is in place before
		// sendData writes.
		AneMain.sendThread.join(5000);
		printEvents();
		call("sendData", "元気です");
		// Robolectric hands the device the same socket the send thread used, so its output sink
		// holds what sendData wrote.
		InputStream toPeer = shadowOf(peer.createRfcommSocketToServiceRecord(AneMain.MY_UUID)).getOutputStreamSink();
		// available() sizes the buffer to every byte written so far, here the reply and its
		// newline.
		byte[] read = new byte[toPeer.available()];
		toPeer.read(read);
		System.out.print("peer read: " + new String(read, "UTF-8"));

		call("hideConnectWaitDialog");
		call("threadResetFunc");
	}

	/**
	 * Wraps each string argument, calls the function by its ActionScript name, prints its Boolean
	 * result or "null", then prints the events it caused.
	 */
	private void call(String name, String... args) throws Exception {
		FREObject[] freArgs = new FREObject[args.length];
		for (int i = 0; i < args.length; i++) {
			freArgs[i] = FREObject.newObject(args[i]);
		}
		FREObject result = context.getFunctions().get(name).call(context, freArgs);
		System.out.println(name + " -> " + (result == null ? "null" : String.valueOf(result.getAsBool())));
		printEvents();
	}

	private void printEvents() {
		List<String[]> events = context.getStatusEvents();
		for (; eventsPrinted < events.size(); eventsPrinted++) {
			String[] event = events.get(eventsPrinted);
			// Newlines become " / " so a name-and-address event prints on one line.
			System.out.println("  event " + event[1] + ": " + event[0].replace("\n", " / "));
		}
	}
}
