// Stand-in for the AIR runtime's Java API (FlashRuntimeExtensions.jar, which no registry serves).
package com.adobe.fre;

/**
 * What the runtime loads: it calls initialize(), then createContext(type), and dispose() at the end.
 */
public interface FREExtension {
	void initialize();

	FREContext createContext(String contextType);

	void dispose();
}
