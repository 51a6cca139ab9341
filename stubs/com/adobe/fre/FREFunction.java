// Stand-in for the AIR runtime's Java API (FlashRuntimeExtensions.jar, which no registry serves).
package com.adobe.fre;

/**
 * A function that ActionScript calls by the name under which its context's map holds it.
 */
public interface FREFunction {
	FREObject call(FREContext context, FREObject[] args);
}
