/*
 * Runs the listening side of a single Bluetooth RFCOMM chat link. The constructor opens a server
 * socket under the given service name, and run blocks until one peer connects. It then reads
 * newline-terminated lines and forwards each to ActionScript as a stamp or a message. If this end
 * had fallen back to server mode, it also starts a SendThread to the stored server address so
 * replies can flow. Another thread may call del to stop reading and close the sockets and reader.
 */
package com.brilavex.tspaa2013.ane.bluetooth.thread;

import android.bluetooth.BluetoothServerSocket;
import android.bluetooth.BluetoothSocket;

import com.brilavex.tspaa2013.ane.AneMain;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStreamReader;

public class ReceiveThread extends Thread{
	
	// del()は別スレッドから呼ばれる / del() runs on another thread, so these are volatile.
	private volatile BluetoothServerSocket mServerSocket;
	private volatile BluetoothSocket mDataSocket;
	private volatile BufferedReader mBr = null;
	private volatile boolean loop = true;
	/**
	 * Cleared when the server socket cannot be made, or by del; once it is false, run and the read
	 * loop do nothing.
	 */
	private volatile boolean isAlive = true;
	
	/**
	 * コンストラクタ
	 * @param pkgName サービス名
	 */
	public ReceiveThread(String pkgName){
		AneMain.context.dispatchStatusEventAsync("受信スレッド作成", "info");
		isAlive = true;
		loop = true;
		try {
			// 受信用サーバーソケット作成
			mServerSocket = AneMain.btAdapter.listenUsingRfcommWithServiceRecord(pkgName, AneMain.MY_UUID);
		} catch (IOException e) {
			e.printStackTrace();
			// ソケットがないので受信しない / Without a server socket, run has nothing to accept on.
			AneMain.context.dispatchStatusEventAsync("受信ソケット作成できず", "info");
			isAlive = false;
		}
	}
	
	@Override
	public void run() {
		if(isAlive){
			try {
				AneMain.context.dispatchStatusEventAsync("受信を待つ", "info");
				// 受信の受付
		        mDataSocket = mServerSocket.accept();
		    } catch (IOException e) {
		        e.printStackTrace();
			}
			// accept blocks until a peer connects; if it throws, for example because del closed
			// the server socket, mDataSocket stays null and run ends.
			if (mDataSocket != null) {
				AneMain.context.dispatchStatusEventAsync("受信した", "info");
				// Only one connection is accepted, so the listener is closed as soon as a peer is
				// in.
				try {
					// ServerSocketを閉じる
					mServerSocket.close();
		        } catch (IOException e) {
		            e.printStackTrace();
		        }
				// データ待ち
		        waitData();
		    }
		}
	}
	
	/**
	 * データ待ち
	 */
	private void waitData(){
		String inputData;
		// サーバーになっていたときは再接続へ
		if(AneMain.isServer){
			AneMain.context.dispatchStatusEventAsync("送信先に再接続", "info");
			AneMain.isServer = false;
			AneMain.reSendThread = new SendThread(AneMain.serverAddress);
			AneMain.reSendThread.start();
		}
		
        // チャット画面へ
        AneMain.context.dispatchStatusEventAsync("チャット画面へ", "connectOK");
        loop = true;
		try { 
			// 受信ストリームの用意
	        mBr = new BufferedReader(new InputStreamReader(mDataSocket.getInputStream()));
			try {
				// loopがfalseまで受信
				while(loop && isAlive){
					// 受信データの取得
					inputData = mBr.readLine();
					// NULLなら終了
					if(inputData == null){
						// A null line means the peer closed the stream: this end is closed too, and the
						// thread ends.
						mBr.close();
						mDataSocket.close();
						return;
					}
					// 受信したのがスタンプかどうか
					// 先頭が$%&st@mp&%$_で始まればスタンプ
					if(inputData.indexOf("$%&st@mp&%$_") == 0){
						AneMain.context.dispatchStatusEventAsync(inputData.split("_")[1], "getStamp");
					}else{
						AneMain.context.dispatchStatusEventAsync(inputData, "getMessage");
					}
				}
			} catch (IOException e) {
				e.printStackTrace();
			}
		} catch (IOException e) {
			e.printStackTrace();
		}
	}
	
	/**
	 * 削除
	 */
	public void del(){
		// Clearing the flags stops the read loop at its next check, and closing the sockets and
		// reader makes a blocked accept or readLine throw, so the thread ends without waiting for
		// more data.
		AneMain.context.dispatchStatusEventAsync("12", "info");
		loop = false;
		isAlive = false;
		if(mServerSocket != null){
			try { 
				mServerSocket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		mServerSocket = null;
		
		
		if(mDataSocket != null){
			try {
				mDataSocket.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		mDataSocket = null;
		
		if(mBr != null){
			try {
				mBr.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		mBr = null;
	}
}
