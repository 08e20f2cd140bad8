// Stand-in for the outside ad SDK's native prepare options, written for this project.
package com.anythink.nativead.api;

/**
 * Options for NativeAd.prepare; the stand-in has none.
 */
public class ATNativePrepareExInfo {
}
