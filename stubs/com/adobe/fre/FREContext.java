// Stand-in for the AIR runtime's Java API (FlashRuntimeExtensions.jar, which no registry serves).
// Beside the members the extension calls, it holds the runtime's side: setActivity gives a context
// the AIR app's Activity, and getStatusEvents reads back what was dispatched.
package com.adobe.fre;

import android.app.Activity;

import java.util.ArrayList;
import java.util.List;
import java.util.Map;

/**
 * A context of the extension: its functions, the app's Activity, and status events to ActionScript.
 */
public abstract class FREContext {
	private Activity activity;
	private final List<String[]> statusEvents = new ArrayList<String[]>();

	public abstract Map<String, FREFunction> getFunctions();

	public abstract void dispose();

	public Activity getActivity() {
		return activity;
	}

	/**
	 * Queues an event for ActionScript; it may be called from any thread.
	 */
	public void dispatchStatusEventAsync(String code, String level) {
		synchronized (statusEvents) {
			statusEvents.add(new String[] { code, level });
		}
	}

	/** Runtime side: the AIR app's Activity, which getActivity returns. */
	public void setActivity(Activity activity) {
		this.activity = activity;
	}

	/** Runtime side: every event dispatched so far, in order, each as { code, level }. */
	public List<String[]> getStatusEvents() {
		synchronized (statusEvents) {
			return new ArrayList<String[]>(statusEvents);
		}
	}
}
