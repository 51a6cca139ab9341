/*
 * Closes the shared connect-wait dialog when ActionScript calls this function, and does nothing if
 * it was never built; the dialog object stays stored for reuse.
 */
package com.brilavex.tspaa2013.ane.dialog;

import com.adobe.fre.FREContext;
import com.adobe.fre.FREFunction;
import com.adobe.fre.FREObject;
import com.brilavex.tspaa2013.ane.AneMain;

public class HideConnectWaitDialog implements FREFunction {
	@Override
	public FREObject call(FREContext context, FREObject[] args) {
		if(AneMain.connectWaitDialog != null){
			// ダイアログを閉じる
			try {
				AneMain.connectWaitDialog.dismiss();
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		return null;
	}
}
