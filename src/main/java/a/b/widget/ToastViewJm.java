/*
 * A tip banner inflated from window_tips_jm that shows HTML-formatted text and can optionally
 * pulse. When pulsing, it fades in over 200ms, stays 3 seconds, fades out over 200ms, stays hidden
 * 3 seconds and repeats. Each step's end listener posts the next step, and every step first checks
 * isAnimation. Clearing that flag in stopAnimation therefore ends the chain, because steps that
 * are already posted return at once. Detaching stops the loop and leaves the banner fully opaque
 * and visible.
 */
package a.b.widget;

import a.b.R;
import a.b.utils.Utils;

import android.animation.Animator;
import android.animation.AnimatorListenerAdapter;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.TextView;

import androidx.constraintlayout.widget.ConstraintLayout;

public class ToastViewJm extends ConstraintLayout {

    /**
     * Wait in milliseconds between the end of one fade and the start of the next.
     */
    private final long duration = 3000;

    private ObjectAnimator currentAnimator;//动画
    private boolean isAnimation = false;

    public ToastViewJm(Context context) {
        this(context, null);
    }

    private void startFadeInAnimation() {
        if (!isAnimation) return;
        currentAnimator = ObjectAnimator.ofFloat(this, "alpha", 0f, 1f);
        currentAnimator.setDuration(200);
        currentAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startFadeOutAnimation();
                    }
                }, duration);
            }
        });
        currentAnimator.start();
    }

    private void startFadeOutAnimation() {
        if (!isAnimation) return;
        currentAnimator = ObjectAnimator.ofFloat(this, "alpha", 1f, 0f);
        currentAnimator.setDuration(200);
        // 循环恢复显示
        currentAnimator.addListener(new AnimatorListenerAdapter() {
            @Override
            public void onAnimationEnd(Animator animation) {
                postDelayed(new Runnable() {
                    @Override
                    public void run() {
                        startFadeInAnimation();
                    }
                }, duration);
            }
        });
        currentAnimator.start();
    }

    /**
     * Returns early when a loop is already running, so repeated requests don't start parallel
     * chains; alpha is set to 0 first so the banner does not flash at full opacity.
     */
    private void startInfiniteAnimation() {
        if (isAnimation) return;
        isAnimation = true;
        setVisibility(View.VISIBLE);
        setAlpha(0);
        startFadeInAnimation();
    }

    /**
     * cancel still fires onAnimationEnd, which posts a step, but that step returns at once because
     * isAnimation is already false.
     */
    private void stopAnimation() {
        isAnimation = false;
        if (currentAnimator != null) {
            currentAnimator.cancel();
            currentAnimator = null;
        }
        setAlpha(1);
        setVisibility(View.VISIBLE);
    }

    @Override
    public void onDetachedFromWindow() {
        stopAnimation();
        super.onDetachedFromWindow();
    }

    public void setToast(String text) {
        setToast(text, false);
    }

    /**
     * The start is posted to the view's message queue. Passing true while a loop is running does
     * nothing, and passing false does not stop a running loop.
     */
    public void setToast(String text, boolean animation) {
        ((TextView) findViewById(R.id.toastWindow)).setText(Utils.htmlText(text));
        if (animation) {
            post(new Runnable() {
                @Override
                public void run() {
                    startInfiniteAnimation();
                }
            });
        }
    }

    public ToastViewJm(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public ToastViewJm(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        LayoutInflater.from(context).inflate(R.layout.window_tips_jm, this);
    }
}
