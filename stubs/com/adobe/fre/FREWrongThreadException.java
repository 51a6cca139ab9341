// Stand-in for the AIR runtime's Java API (FlashRuntimeExtensions.jar, which no registry serves).
package com.adobe.fre;

public class FREWrongThreadException extends Exception {
}
