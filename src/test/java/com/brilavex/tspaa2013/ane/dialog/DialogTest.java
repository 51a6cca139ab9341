/*
 * Tests the two dialog functions with Robolectric's dialog shadows. Each function shows an
 * AlertDialog on the test Activity, and a click on its positive button sends a status event with
 * the code "true". clickButton idles the main looper after the click, so the button's work is done
 * before the events are read.
 */
package com.brilavex.tspaa2013.ane.dialog;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertNull;
import static org.junit.Assert.assertSame;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.AlertDialog;
import android.content.DialogInterface;
import android.os.Looper;

import com.brilavex.tspaa2013.ane.AneMain;
import com.brilavex.tspaa2013.ane.AneTestCase;

import java.util.Arrays;

import org.junit.Test;
import org.robolectric.shadows.ShadowAlertDialog;
import org.robolectric.shadows.ShadowDialog;

public class DialogTest extends AneTestCase {

	private void clickButton(AlertDialog dialog) {
		dialog.getButton(DialogInterface.BUTTON_POSITIVE).performClick();
		// Without this idle, work posted to the main looper by the click might not have run when
		// the events are checked.
		shadowOf(Looper.getMainLooper()).idle();
	}

	@Test
	public void noSupportDialogShowsTheTextAndItsButtonSendsClose() throws Exception {
		call("showNoSupportDialog");
		// With no text argument, no dialog is shown.
		assertNull(ShadowDialog.getLatestDialog());

		call("showNoSupportDialog", "Bluetooth がありません");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		assertEquals("Bluetooth がありません", shadowOf(dialog).getMessage());
		assertEquals("閉じる", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());
		clickButton(dialog);
		assertEquals(Arrays.asList("true"), codes("closeNoSupportDialog"));
	}

	@Test
	public void connectWaitDialogIsBuiltOnceCancelsAndHides() throws Exception {
		call("showConnectWaitDialog", "接続待ち");
		AlertDialog dialog = ShadowAlertDialog.getLatestAlertDialog();
		assertTrue(dialog.isShowing());
		// The dialog cannot be cancelled with the back key; only its "キャンセル" button closes it.
		assertFalse(shadowOf(dialog).isCancelable());
		assertEquals("キャンセル", dialog.getButton(DialogInterface.BUTTON_POSITIVE).getText());

		call("hideConnectWaitDialog");
		assertFalse(dialog.isShowing());
		// Showing again reuses the dialog kept in AneMain.connectWaitDialog and keeps its first
		// message, so the new text is not used.
		call("showConnectWaitDialog", "別の文");
		assertSame(dialog, AneMain.connectWaitDialog);
		assertTrue(dialog.isShowing());
		assertEquals("接続待ち", shadowOf(dialog).getMessage());

		clickButton(dialog);
		// The cancel button sends "true" once under the cancelConnectWaitDialog level.
		assertEquals(Arrays.asList("true"), codes("cancelConnectWaitDialog"));
	}
}
