/*
 * Asks the user to switch Bluetooth on through the system prompt. It then reports the answer to
 * ActionScript as a "btEnabled" status event and closes itself.
 */
package com.brilavex.tspaa2013.ane.bluetooth.act;

import android.app.Activity;
import android.bluetooth.BluetoothAdapter;
import android.content.Intent;
import android.os.Bundle;

import com.brilavex.tspaa2013.ane.AneMain;

public class BluetoothEnableAct extends Activity {
    final int REQUEST_ENABLE_BLUETOOTH = 0;

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        
        Intent settingsIntent = new Intent(BluetoothAdapter.ACTION_REQUEST_ENABLE);
        // The prompt is launched at creation, so this activity exists only to host it; the answer
        // comes back in onActivityResult under the same request code.
        startActivityForResult(settingsIntent, REQUEST_ENABLE_BLUETOOTH);
    }

    protected void onActivityResult (int requestCode , int resultCode , Intent data) {
    	switch(requestCode) {
    	case REQUEST_ENABLE_BLUETOOTH:
    		if(resultCode == RESULT_OK) {
    			AneMain.context.dispatchStatusEventAsync("true", "btEnabled");
			} else {
				AneMain.context.dispatchStatusEventAsync("false", "btEnabled");
			}
    		break;
    		
    	}
    	super.onActivityResult(requestCode, resultCode, data);
    	// Every result, matched or not, finishes the activity, so it never stays open after the
    	// prompt closes.
    	finish();
    }
}
