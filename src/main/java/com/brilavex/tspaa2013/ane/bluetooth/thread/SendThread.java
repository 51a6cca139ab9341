/*
 * Opens the outgoing RFCOMM connection to the device at a given address and publishes its output
 * stream in AneMain.oStream for sending. When the connect fails, it sets AneMain.isServer so that
 * ReceiveThread starts a new SendThread once a peer connects in. del closes the socket.
 */
package com.brilavex.tspaa2013.ane.bluetooth.thread;

import android.bluetooth.BluetoothDevice;
import android.bluetooth.BluetoothSocket;

import com.brilavex.tspaa2013.ane.AneMain;

import java.io.IOException;

public class SendThread extends Thread {
	private BluetoothDevice mServerDevice;
	private BluetoothSocket mDataSocket;
	/**
	 * Only del clears this; run does nothing once it is false.
	 */
	private boolean isAlive = true;
	
	/**
	 * コンストラクタ
	 * @param address アドレス
	 */
	public SendThread(String address){
		AneMain.context.dispatchStatusEventAsync("送信スレッド作成", "info");
		isAlive = true;
		// BluetoothDevice取得
		mServerDevice = AneMain.btAdapter.getRemoteDevice(address);
		// Device経由でSocketを取得
		try {
			mDataSocket = mServerDevice.createRfcommSocketToServiceRecord(AneMain.MY_UUID);
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	@Override
	public void run(){
		if(isAlive){
			// An ongoing discovery scan slows down or disturbs a connect, so it is stopped first.
			if (AneMain.btAdapter.isDiscovering()) {
				AneMain.btAdapter.cancelDiscovery();
		    }
			AneMain.context.dispatchStatusEventAsync("送信先に接続", "info");
			try {
				// 接続開始（ソケットが作れなかったときは接続できずと同じ）
				// A socket that could not be created counts as a failed connect.
				if(mDataSocket == null){
					throw new IOException("no socket");
				}
				mDataSocket.connect();
				AneMain.context.dispatchStatusEventAsync("送信先と接続確立", "info");
			} catch (IOException e) {
				e.printStackTrace();
				AneMain.context.dispatchStatusEventAsync("送信先と接続確立できず", "info");
				// This flag tells the next ReceiveThread connection to reconnect outward to
				// AneMain.serverAddress.
				AneMain.isServer = true;
			}
			// ソケットがあるとき
			if(mDataSocket != null){
				try {
					// 送信用ストリームの取得
					AneMain.oStream = mDataSocket.getOutputStream();
				} catch (IOException e) {
					e.printStackTrace();
				}	
			}
		}
	}
	
	/**
	 * 削除
	 */
	public void del(){
		isAlive = false;
		if(mDataSocket != null){
			try {
				mDataSocket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		mDataSocket = null;
		mServerDevice = null;
	}

}
