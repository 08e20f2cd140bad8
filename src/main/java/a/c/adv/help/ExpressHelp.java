/*
 * Loads native express ads for one placement at a time and delivers a NativeAd or an error to a
 * single waiting OnExpressListener. getExpress checks support, build type, id and context, builds
 * or reuses an ATNative, sets the width extras, then, by the SDK status, hands over a ready ad or
 * starts a request whose load callback answers later. success and error clear the listener before
 * calling it, so each request gets at most one answer. cache is getExpress with no listener, which
 * only starts a load.
 */
package a.c.adv.help;

import a.c.adv.AdSdk;
import a.b.utils.ScreenUtils;
import a.c.utils.PackageUtils;

import android.content.Context;
import android.text.TextUtils;
import android.view.ViewGroup;

import com.anythink.core.api.ATAdStatusInfo;
import com.anythink.core.api.AdError;
import com.anythink.nativead.api.ATNative;
import com.anythink.nativead.api.ATNativeNetworkListener;
import com.anythink.nativead.api.NativeAd;

import java.util.HashMap;
import java.util.Map;

public class ExpressHelp {

    private OnExpressListener mListener;
    private static volatile ExpressHelp mInstance;
    private ATNative mAtNative;
    /**
     * Placement id of mAtNative; a different codeId forces a new ATNative.
     */
    private String mCodeId;

    public static ExpressHelp getInstance() {
        if (mInstance == null) {
            synchronized (ExpressHelp.class) {
                if (mInstance == null) {
                    mInstance = new ExpressHelp();
                }
            }
        }
        return mInstance;
    }

    private void error(int code, String error) {
        if (mListener != null) {
            OnExpressListener listener = mListener;
            mListener = null;
            listener.onError(code, error);
        }
    }

    private void success(NativeAd nativeAd) {
        if (mListener != null) {
            OnExpressListener listener = mListener;
            mListener = null;
            listener.onSuccess(nativeAd);
        }
    }

    public void cache(Context context, String codeId) {
        getExpress(context, codeId, ScreenUtils.getScreenWidth(), null);
    }

    public void getExpress(Context context, String codeId, int width, OnExpressListener listener) {
                    // Stored before the checks so each failure below reports to this caller; a
                    // newer call replaces a listener still waiting.
                    mListener = listener;
                    if (!AdSdk.isSupport()) {
                        error(0, "不支持");
                    } else if (PackageUtils.getInstance().isDevelop()) {
                        error(0, "debug");
                    } else if (TextUtils.isEmpty(codeId)) {
                        error(0, "ID错误");
                    } else if (context == null) {
                        error(0, "上下文无效");
                    } else {
                        // Zero or negative width falls back to the full screen width.
                        if (width <= 0) {
                            width = ScreenUtils.getScreenWidth();
                        }
                        // Built from the calling context and codeId; later calls with the same
                        // codeId reuse it.
                        if (mAtNative == null || !codeId.equals(mCodeId)) {
                            mCodeId = codeId;
                            mAtNative = new ATNative(context, codeId, new ATNativeNetworkListener() {
                                public void onNativeAdLoadFail(AdError adError) {
                                    error(AdSdk.errorCode(adError), adError.getFullErrorInfo());
                                }

                                public void onNativeAdLoaded() {
                                    // When the listener was already answered or none was given, as
                                    // from cache, error finds the slot empty and nothing is
                                    // reported.
                                    if (mListener == null || mAtNative == null) {
                                        error(0, "null");
                                        return;
                                    }
                                    NativeAd nativeAd = mAtNative.getNativeAd();
                                    if (nativeAd != null) {
                                        success(nativeAd);
                                    } else {
                                        error(0, "null");
                                    }
                                }
                            });
                        }
                        // Extras are set on every call, so the latest width applies to the next
                        // request while the height is left to wrap content.
                        Map<String, Object> localExtra = new HashMap<>();
                        localExtra.put("key_width", width);
                        localExtra.put("key_height", ViewGroup.LayoutParams.WRAP_CONTENT);
                        localExtra.put("gdtad_height", ViewGroup.LayoutParams.WRAP_CONTENT);
                        mAtNative.setLocalExtra(localExtra);
                        ATAdStatusInfo statusInfo = mAtNative.checkAdStatus();
                        // A ready ad goes straight to a waiting listener, and if getNativeAd gives
                        // nothing a new request is made; with no listener, as from cache, nothing
                        // happens.
                        if (statusInfo.isReady()) {
                            if (mListener != null) {
                                NativeAd nativeAd = mAtNative.getNativeAd();
                                if (nativeAd != null) {
                                    success(nativeAd);
                                } else {
                                    mAtNative.makeAdRequest();
                                }
                            }
                        } else if (!statusInfo.isLoading()) {
                            NativeAd nativeAd;
                            if (mListener == null || (nativeAd = mAtNative.getNativeAd()) == null) {
                                mAtNative.makeAdRequest();
                            } else {
                                success(nativeAd);
                            }
                        }
                    }
    }

    public interface OnExpressListener {

        void onError(int code, String error);

        void onSuccess(NativeAd nativeAd);
    }
}
