/*
 * Acts as the AIR native extension entry point, giving the runtime one shared context whose
 * function map routes ActionScript call names to handler objects. Handlers share state through the
 * public static fields here: the Bluetooth adapter, the output stream for messages, the server
 * address, and the send, resend and receive thread references. Handlers dispatch status events
 * through the static context, so createContext must run before any handler does.
 */
package com.brilavex.tspaa2013.ane;

import android.app.Dialog;
import android.bluetooth.BluetoothAdapter;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREExtension;
import com.adobe.fre.FREFunction;
import com.brilavex.tspaa2013.ane.bluetooth.BluetoothDisable;
import com.brilavex.tspaa2013.ane.bluetooth.BluetoothEnable;
import com.brilavex.tspaa2013.ane.bluetooth.BluetoothPairing;
import com.brilavex.tspaa2013.ane.bluetooth.DataSendFunc;
import com.brilavex.tspaa2013.ane.bluetooth.GetPairedDevices;
import com.brilavex.tspaa2013.ane.bluetooth.IsBluetoothEnabled;
import com.brilavex.tspaa2013.ane.bluetooth.IsBluetoothSupported;
import com.brilavex.tspaa2013.ane.bluetooth.IsSearchingDevices;
import com.brilavex.tspaa2013.ane.bluetooth.StartReceiveThread;
import com.brilavex.tspaa2013.ane.bluetooth.StartSendThread;
import com.brilavex.tspaa2013.ane.bluetooth.StopSearchDevices;
import com.brilavex.tspaa2013.ane.bluetooth.ThreadResetFunc;
import com.brilavex.tspaa2013.ane.bluetooth.thread.ReceiveThread;
import com.brilavex.tspaa2013.ane.bluetooth.thread.SendThread;
import com.brilavex.tspaa2013.ane.dialog.HideConnectWaitDialog;
import com.brilavex.tspaa2013.ane.dialog.ShowConnectWaitDialog;
import com.brilavex.tspaa2013.ane.dialog.ShowNoSupportDialog;

import java.io.OutputStream;
import java.util.HashMap;
import java.util.Map;
import java.util.UUID;

/**
 * Bluetooth --- このクラスをandroid側ネイティブインタフェースに適用します
 *
 */
public class AneMain implements FREExtension {

	/**
	 * Created once on the first createContext call and reused afterwards; handlers and resetThread
	 * dispatch events through it, so it must be set before they run.
	 */
	public static FREContext context;

	/** アプリに割り当てるUUID */
	public static final UUID MY_UUID = UUID.fromString("4E3BD129-0A46-4343-8896-25259B38F82A");

	/**
	 * Fetched once when the class loads; Android returns null on a device without Bluetooth, which
	 * IsBluetoothSupported reports as false.
	 */
	public static BluetoothAdapter btAdapter = BluetoothAdapter.getDefaultAdapter();
	
	/**
	 * DataSendFunc writes each message here; it stays null until assigned.
	 */
	public static OutputStream oStream = null;
	
	/** 自分が親になるか子になるか */
	public static boolean isServer = false;

	/**
	 * Set by StartSendThread from its ActionScript argument, or left empty if that argument cannot
	 * be read.
	 */
	public static String serverAddress = "";

	public static SendThread sendThread = null;
	
	public static SendThread reSendThread = null;

	public static ReceiveThread receiveThread = null;

	public static Dialog connectWaitDialog = null;

	@Override
	public void dispose() {
	}

	@Override
	public void initialize() {
	}

	@Override
	public FREContext createContext(String contextType) {
		// The contextType argument is ignored, so every call returns the same context.
		if(context == null){
			makeContext();
		}
		return context;
	}

	private void makeContext() {
		context = new FREContext(){

			@Override
			public void dispose() {
			}

			@Override
			public Map<String, FREFunction> getFunctions() {

				// Keys are the names ActionScript calls, and some differ from the class names:
				// startServerThread runs StartReceiveThread and startClientThread runs
				// StartSendThread.
				Map<String, FREFunction> result = new HashMap<String, FREFunction>();

				result.put("isBluetoothSupported", new IsBluetoothSupported());
				result.put("isBluetoothEnabled", new IsBluetoothEnabled());
				result.put("bluetoothEnable", new BluetoothEnable());
				result.put("bluetoothDisable", new BluetoothDisable());
				result.put("getPairedDevices",new GetPairedDevices());
				result.put("gotoBluetoothPairing",new BluetoothPairing());
				result.put("isSearchingDevices", new IsSearchingDevices());
				result.put("stopSearchDevices", new StopSearchDevices());

				result.put("threadResetFunc", new ThreadResetFunc());
				result.put("startServerThread", new StartReceiveThread());
				result.put("startClientThread", new StartSendThread());
				result.put("sendData", new DataSendFunc());

				result.put("showNoSupportDialog", new ShowNoSupportDialog());
				result.put("showConnectWaitDialog", new ShowConnectWaitDialog());
				result.put("hideConnectWaitDialog", new HideConnectWaitDialog());
				return result;
			}

		};

	}
	
	/**
	 * Handles the send, resend and receive threads in that order: each reference is logged, del is
	 * called on it if it is non-null, and the field is then set to null.
	 */
	public static void resetThread() {
		context.dispatchStatusEventAsync("送 " + sendThread, "info");
		if(sendThread != null) {
			context.dispatchStatusEventAsync("送信スレッドリセット", "info");
			sendThread.del();
		}
		sendThread = null;
		context.dispatchStatusEventAsync("再 " + reSendThread, "info");
		if(reSendThread != null) {
			context.dispatchStatusEventAsync("再送信スレッドリセット", "info");
			reSendThread.del();
		}
		reSendThread = null;
		context.dispatchStatusEventAsync("受 " + receiveThread, "info");
		if(receiveThread != null) {
			context.dispatchStatusEventAsync("受信スレッドリセット", "info");
			receiveThread.del();
		}
		receiveThread = null;
	}

}
