// Stand-in for the outside ad SDK's error type, written for this project.
package com.anythink.core.api;

/**
 * An error of the stand-in network. Codes are strings, as the app parses them.
 */
public class AdError {
    public static final String NOT_STARTED = "2001";
    public static final String NO_PLACEMENT = "2002";
    public static final String NO_FILL = "3001";
    private final String mCode;
    private final String mDesc;

    public AdError(String code, String desc) {
        mCode = code;
        mDesc = desc;
    }

    public String getCode() {
        return mCode;
    }

    public String getFullErrorInfo() {
        return "code:" + mCode + ", desc:" + mDesc;
    }
}
