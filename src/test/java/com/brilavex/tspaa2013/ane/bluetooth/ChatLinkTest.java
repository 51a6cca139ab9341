/*
 * Tests the chat link: the server thread that accepts a peer and turns each incoming line into an
 * event, the client thread that connects out, sendData, the switch to server mode after a failed
 * connect, and threadResetFunc. The threads really run, so tests join them or wait with awaitEvent
 * before checking. AneMain's static fields are read directly to reach the threads, their sockets,
 * and isServer. Two nested shadows make the adapter and the device refuse sockets while Bluetooth
 * is off; only the test that names them in @Config uses them.
 */
package com.brilavex.tspaa2013.ane.bluetooth;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertThrows;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.bluetooth.BluetoothAdapter;
import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;

import com.brilavex.tspaa2013.ane.AneMain;
import com.brilavex.tspaa2013.ane.AneTestCase;

import java.io.IOException;
import java.io.InputStream;
import java.io.OutputStream;
import java.util.UUID;

import org.junit.Before;
import org.junit.Test;
import org.robolectric.annotation.Config;
import org.robolectric.annotation.Implementation;
import org.robolectric.annotation.Implements;
import org.robolectric.shadows.ShadowBluetoothAdapter;
import org.robolectric.shadows.ShadowBluetoothDevice;
import org.robolectric.util.ReflectionHelpers;

public class ChatLinkTest extends AneTestCase {
	private static final String PEER_ADDRESS = "00:11:22:33:44:55";
	private BluetoothDevice peer;
	/** The socket that the send threads connect with: Robolectric hands every device the same one. */
	private BluetoothSocket outgoing;

	@Before
	public void makePeer() throws IOException {
		// Bluetooth is on for every test; the Bluetooth-off test turns it off again itself.
		shadowOf(AneMain.btAdapter).setEnabled(true);
		peer = AneMain.btAdapter.getRemoteDevice(PEER_ADDRESS);
		outgoing = peer.createRfcommSocketToServiceRecord(AneMain.MY_UUID);
	}

	/** Starts the server thread and lets the peer connect to it; returns the peer's end. */
	private OutputStream peerConnects() throws Exception {
		// Returns only after the connectOK event, whose code is "チャット画面へ", so the thread has
		// accepted the peer before anything is written.
		call("startServerThread");
		BluetoothServerSocket server = ReflectionHelpers.getField(AneMain.receiveThread, "mServerSocket");
		BluetoothSocket link = shadowOf(server).deviceConnected(peer);
		assertEquals("チャット画面へ", awaitEvent("connectOK"));
		return shadowOf(link).getInputStreamFeeder();
	}

	private String peerReads() throws IOException {
		// Reading drains the sink, so each call returns only the bytes written since the call
		// before.
		InputStream sink = shadowOf(outgoing).getOutputStreamSink();
		byte[] bytes = new byte[sink.available()];
		sink.read(bytes);
		return new String(bytes, "UTF-8");
	}

	@Test
	public void serverThreadSendsEachLineAsMessageOrStamp() throws Exception {
		OutputStream fromPeer = peerConnects();
		// A message line, then a stamp line with 3 between the underscores and "a" after them; the
		// asserts show only "3" reaches getStamp.
		fromPeer.write("こんにちは\n$%&st@mp&%$_3_a\n".getBytes("UTF-8"));
		assertEquals("こんにちは", awaitEvent("getMessage"));
		assertEquals("3", awaitEvent("getStamp"));
		// Closing ends the stream, so the receive thread must stop within the join's five seconds.
		fromPeer.close();
		AneMain.receiveThread.join(5000);
		assertFalse(AneMain.receiveThread.isAlive());
		// Exactly one getMessage event proves the stamp line was not also sent as a message.
		assertEquals(1, codes("getMessage").size());
	}

	@Test
	public void serverThreadConnectsBackWhenThisSideIsServer() throws Exception {
		// With this side marked as server and given the peer's address, the receive thread is
		// expected to clear isServer after the connect. It then starts reSendThread to connect
		// back to that address, and sets AneMain.oStream to that socket's output stream.
		AneMain.isServer = true;
		AneMain.serverAddress = PEER_ADDRESS;
		peerConnects().close();
		assertFalse(AneMain.isServer);
		AneMain.reSendThread.join(5000);
		BluetoothDevice target = ReflectionHelpers.getField(AneMain.reSendThread, "mServerDevice");
		assertEquals(PEER_ADDRESS, target.getAddress());
		assertTrue(outgoing.isConnected());
		assertSame(outgoing.getOutputStream(), AneMain.oStream);
	}

	@Test
	public void clientThreadConnectsAndSendDataWritesLines() throws Exception {
		// The connect succeeds here, so isServer must stay false.
		call("startClientThread", PEER_ADDRESS);
		AneMain.sendThread.join(5000);
		assertTrue(outgoing.isConnected());
		assertFalse(AneMain.isServer);
		call("sendData", "やあ");
		assertEquals("やあ\n", peerReads());
		// A Boolean argument makes sendData write only the newline.
		call("sendData", true);
		assertEquals("\n", peerReads());
		// Closing the sink makes the next write fail; sendData must report it as a "send error"
		// info event rather than throw.
		shadowOf(outgoing).getOutputStreamSink().close();
		call("sendData", "lost");
		assertTrue(codes("info").contains("send error"));
	}

	@Test
	public void failedConnectMakesThisSideServer() throws Exception {
		// The send threads all share this socket, so closing it makes the connect fail; the client
		// thread then sets isServer so this side waits for the peer.
		outgoing.close();
		call("startClientThread", PEER_ADDRESS);
		AneMain.sendThread.join(5000);
		assertTrue(AneMain.isServer);
	}

	@Test
	public void threadResetFuncClearsServerAndStopsEveryThread() throws Exception {
		// isServer is set and both a connected client thread and a listening server thread are
		// running. After the reset, isServer is false and all three thread fields are null. The
		// outgoing socket is closed, and the server socket is closed too, as the "Socket closed"
		// from accept shows.
		AneMain.isServer = true;
		call("startClientThread", PEER_ADDRESS);
		AneMain.sendThread.join(5000);
		call("startServerThread");
		BluetoothServerSocket server = ReflectionHelpers.getField(AneMain.receiveThread, "mServerSocket");
		call("threadResetFunc");
		assertFalse(AneMain.isServer);
		assertNull(AneMain.sendThread);
		assertNull(AneMain.reSendThread);
		assertNull(AneMain.receiveThread);
		assertFalse(outgoing.isConnected());
		assertEquals("Socket closed", assertThrows(IOException.class, () -> server.accept(1)).getMessage());
	}

	/** Like a phone's adapter, it cannot listen while Bluetooth is off. */
	@Implements(BluetoothAdapter.class)
	public static class ShadowAdapterOff extends ShadowBluetoothAdapter {
		@Implementation
		@Override
		protected BluetoothServerSocket listenUsingRfcommWithServiceRecord(String name, UUID uuid) throws IOException {
			// Refusing to listen when the adapter is off makes the server thread fail before it
			// reports that it is waiting.
			if (!isEnabled()) {
				throw new IOException("Bluetooth is off");
			}
			return super.listenUsingRfcommWithServiceRecord(name, uuid);
		}
	}

	/** Like a phone's device, it makes no socket while Bluetooth is off. */
	@Implements(BluetoothDevice.class)
	public static class ShadowDeviceOff extends ShadowBluetoothDevice {
		@Implementation
		@Override
		protected BluetoothSocket createRfcommSocketToServiceRecord(UUID uuid) throws IOException {
			// The device shadow reads the adapter's state through AneMain.btAdapter, which
			// AneTestCase sets to the current test's adapter.
			if (!AneMain.btAdapter.isEnabled()) {
				throw new IOException("Bluetooth is off");
			}
			return super.createRfcommSocketToServiceRecord(uuid);
		}
	}

	@Test
	@Config(shadows = {ShadowAdapterOff.class, ShadowDeviceOff.class})
	public void threadsThatGetNoSocketEndAndResetWhileBluetoothIsOff() throws Exception {
		// With no sockets, the server thread never sends its "受信を待つ" info event. The client thread
		// sends "送信先と接続確立できず" and switches this side to server. threadResetFunc must still clear
		// receiveThread though the thread has already ended.
		shadowOf(AneMain.btAdapter).setEnabled(false);
		call("startServerThread");
		call("startClientThread", PEER_ADDRESS);
		AneMain.receiveThread.join(5000);
		AneMain.sendThread.join(5000);
		assertFalse(codes("info").contains("受信を待つ"));
		assertTrue(codes("info").contains("送信先と接続確立できず"));
		assertTrue(AneMain.isServer);
		call("threadResetFunc");
		assertNull(AneMain.receiveThread);
	}
}
