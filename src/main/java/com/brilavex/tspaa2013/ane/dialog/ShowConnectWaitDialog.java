/*
 * Shows the shared connect-wait dialog, building it on the first call with args[0] as its message;
 * later calls reuse it and keep the first message.
 */
package com.brilavex.tspaa2013.ane.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREInvalidObjectException;
import com.adobe.fre.FREObject;
import com.adobe.fre.FRETypeMismatchException;
import com.adobe.fre.FREWrongThreadException;
import com.brilavex.tspaa2013.ane.AneMain;

public class ShowConnectWaitDialog implements FREFunction, DialogInterface.OnClickListener {
	
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		if (AneMain.connectWaitDialog == null) {
			// The dialog is not cancelable, so the back key cannot close it; its single button is
			// the only way out.
			try{
				// アラートダイアログ作成
				AneMain.connectWaitDialog = new AlertDialog.Builder(context.getActivity())
					.setMessage(args[0].getAsString())
					.setCancelable(false)
					.setPositiveButton("キャンセル", this)
					.create();
			} catch (IllegalStateException e) {
				e.printStackTrace();
			} catch (FRETypeMismatchException e) {
				e.printStackTrace();
			} catch (FREInvalidObjectException e) {
				e.printStackTrace();
			} catch (FREWrongThreadException e){
				e.printStackTrace();
			}
		}
		// 表示
		AneMain.connectWaitDialog.show();
		return null;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		// An AlertDialog button closes the dialog on its own, so this only sends
		// "cancelConnectWaitDialog" and leaves the cancel handling to ActionScript.
		AneMain.context.dispatchStatusEventAsync("true", "cancelConnectWaitDialog");
	}
}
