/*
 * A FrameLayout that asks ExpressHelp for a native ad of a given code and width, then renders it
 * in an ATNativeAdView added as its child. The view is itself the ExpressHelp listener. onSuccess
 * swaps in the new NativeAd, attaches impression, click and close-button listeners that forward to
 * the OnAdvListener, and prepares the ad view. onError only empties the layout. The current
 * NativeAd is destroyed when another ad replaces it or when the view leaves the window.
 */
package a.c.adv.widgets;

import a.c.adv.AdSdkCode;
import a.c.adv.help.ExpressHelp;
import a.c.adv.help.Result;
import a.c.adv.listener.OnAdvListener;
import a.b.utils.ScreenUtils;

import android.content.Context;
import android.util.AttributeSet;
import android.view.Gravity;
import android.widget.FrameLayout;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;

import com.anythink.core.api.ATAdInfo;
import com.anythink.nativead.api.ATNativeAdView;
import com.anythink.nativead.api.ATNativeDislikeListener;
import com.anythink.nativead.api.ATNativeEventExListener;
import com.anythink.nativead.api.ATNativePrepareExInfo;
import com.anythink.nativead.api.NativeAd;

public class ExpressAdView extends FrameLayout implements ExpressHelp.OnExpressListener {
    /**
     * Owned by this view: destroyed when another ad replaces it or on detach.
     */
    private NativeAd mNativeAd;
    /**
     * Read afresh in each event callback, so a later showExpress call redirects events from an ad
     * already on screen.
     */
    private OnAdvListener mListener;

    public ExpressAdView(@NonNull Context context) {
        this(context, null);
    }

    public ExpressAdView(@NonNull Context context, @Nullable AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ExpressAdView(@NonNull Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void showExpress() {
        showExpress(null);
    }

    public void showExpress(OnAdvListener listener) {
        // The default width is ScreenUtils' screen width, passed in as dpWidth.
        showExpress(ScreenUtils.getScreenWidth(), listener);
    }

    public void showExpress(int dpWidth) {
        showExpress(dpWidth, null);
    }

    public void showExpress(int dpWidth, OnAdvListener listener) {
        // The ad code defaults to AdSdkCode's stream code.
        showExpress(AdSdkCode.getInstance().getCodeStream(), dpWidth, listener);
    }

    public void showExpress(String adCode, int dpWidth, OnAdvListener listener) {
        // Saved before the request so that callbacks arriving during getExpress already find it.
        mListener = listener;
        ExpressHelp.getInstance().getExpress(getContext(), adCode, dpWidth, this);
    }

    private void removeExpress() {
        removeAllViews();
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        if (mNativeAd != null) {
            mNativeAd.destory();
        }
    }

    @Override
    public void onSuccess(NativeAd nativeAd) {
        // Clears and releases any previous ad before showing the new one.
        removeExpress();
        // The identity check keeps an ad that is delivered twice from being destroyed while it is
        // still in use.
        if (mNativeAd != null && mNativeAd != nativeAd) {
            mNativeAd.destory();
        }
        mNativeAd = nativeAd;
        if (mNativeAd == null) {
            // A null ad goes to onError, which only clears the views; the OnAdvListener gets no
            // call.
            onError(0, "unknown ad");
        } else {
            try {
                mNativeAd.manualImpressionTrack();
                mNativeAd.setNativeEventListener(new ATNativeEventExListener() {
                    @Override
                    public void onAdImpressed(ATNativeAdView atNativeAdView, ATAdInfo entity) {
                        OnAdvListener listener = mListener;
                        if (listener != null) listener.onShow(entity);
                    }

                    @Override
                    public void onAdClicked(ATNativeAdView atNativeAdView, ATAdInfo entity) {
                        OnAdvListener listener = mListener;
                        if (listener != null) listener.onCLick();
                    }

                    @Override
                    public void onAdVideoStart(ATNativeAdView atNativeAdView) {

                    }

                    @Override
                    public void onAdVideoEnd(ATNativeAdView atNativeAdView) {

                    }

                    @Override
                    public void onAdVideoProgress(ATNativeAdView atNativeAdView, int progress) {

                    }

                    @Override
                    public void onDeeplinkCallback(ATNativeAdView atNativeAdView, ATAdInfo entity, boolean success) {

                    }
                });
                mNativeAd.setDislikeCallbackListener(new ATNativeDislikeListener() {
                    @Override
                    public void onAdCloseButtonClick(ATNativeAdView atNativeAdView, ATAdInfo entity) {
                        // The close button removes the ad view and reports a Result built with
                        // price 0 and the boolean set to true.
                        removeExpress();
                        OnAdvListener listener = mListener;
                        if (listener != null) listener.onClosure(new Result(0, true));
                    }
                });
                ATNativeAdView atNativeAdView = new ATNativeAdView(getContext());
                ATNativePrepareExInfo atNativePrepareExInfo = new ATNativePrepareExInfo();
                // The ad view spans the full width, wraps its height and sits centred.
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, FrameLayout.LayoutParams.WRAP_CONTENT);
                layoutParams.gravity = Gravity.CENTER;
                addView(atNativeAdView, layoutParams);
                // Express ads are rendered into the container before prepare; other ads go
                // straight to prepare.
                if (mNativeAd.isNativeExpress()) {
                    mNativeAd.renderAdContainer(atNativeAdView, null);
                }
                mNativeAd.prepare(atNativeAdView, atNativePrepareExInfo);
            } catch (Throwable throwable) {
                throwable.printStackTrace();
                onError(0, throwable.getMessage());
            }
        }
    }

    @Override
    public void onError(int code, String error) {
        // The code and message are ignored, and mListener is not told.
        removeExpress();
    }
}
