// Stand-in for the outside analytics SDK's device id listener, written for this project.
package com.umeng.commonsdk.listener;

/**
 * Receives the device id asked for with UMConfigure.getOaid.
 */
public interface OnGetOaidListener {
    void onGetOaid(String oaid);
}
