// Stand-in for the outside ad SDK's common settings, written for this project.
package com.anythink.core.api;

/**
 * Settings read by ATSDK.
 */
public class ATCommonConfig {
    /**
     * When true, ATSDK.init logs an error for an empty app id or key.
     */
    public static boolean isShowInitErrorTips = true;
}
