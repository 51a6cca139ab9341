/*
 * Runs GetVersionCode.main with no arguments while standard output goes to a buffer, and checks it
 * printed exactly "1.0.0" and one line separator.
 */
package air.com.unt.tspaa2013;

import static org.junit.Assert.assertEquals;

import java.io.ByteArrayOutputStream;
import java.io.PrintStream;

import org.junit.Test;

public class GetVersionCodeTest {

	@Test
	public void mainPrintsTheVersion() {
		PrintStream out = System.out;
		ByteArrayOutputStream printed = new ByteArrayOutputStream();
		System.setOut(new PrintStream(printed, true));
		try {
			GetVersionCode.main(new String[0]);
		} finally {
			// Restored in finally so that a throwing main cannot leave later tests printing into
			// the buffer.
			System.setOut(out);
		}
		assertEquals("1.0.0" + System.lineSeparator(), printed.toString());
	}
}
