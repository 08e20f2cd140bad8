// Stand-in for the outside ad SDK's splash dismiss details, written for this project.
package com.anythink.splashad.api;

/**
 * Details passed with a splash dismiss; the stand-in has none.
 */
public class ATSplashAdExtraInfo {
}
