/*
 * Shows a new closable alert on each call with the message from args[0], and reports its close
 * button to ActionScript.
 */
package com.brilavex.tspaa2013.ane.dialog;

import android.app.AlertDialog;
import android.content.DialogInterface;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.brilavex.tspaa2013.ane.AneMain;

public class ShowNoSupportDialog implements FREFunction, DialogInterface.OnClickListener {
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		// ダイアログのインスタンスを生成
		AlertDialog.Builder _alertDialogBuilder = new AlertDialog.Builder(context.getActivity());
		// ダイアログの設定
		_alertDialogBuilder.setCancelable(true);
		// A back-key cancel closes the dialog without calling onClick, so no event is sent in that
		// case.
		_alertDialogBuilder.setPositiveButton("閉じる", this);
		
		try {
			String mainTxt = args[0].getAsString();
			
			// メッセージ設定
			_alertDialogBuilder.setMessage(mainTxt);
			
			// ダイアログの作成と表示
			_alertDialogBuilder.show();
		} catch (Exception e) {
			// A missing or non-string argument ends up here, and then no dialog is shown.
			e.printStackTrace();
		}
		
		return null;
	}

	@Override
	public void onClick(DialogInterface dialog, int whichButton) {
		AneMain.context.dispatchStatusEventAsync("true", "closeNoSupportDialog");
	}
}
