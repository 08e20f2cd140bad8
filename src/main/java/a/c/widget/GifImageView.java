/*
 * Makes an image view bob diagonally, looping back and forth, whenever it shows an image. Setting
 * a drawable or a non-zero resource starts the motion and clearing the image stops it. Attaching
 * to a window restarts the motion and detaching stops it. One lazily built animator set is shared
 * across all these paths and reused on each restart.
 */
package a.c.widget;

import a.b.utils.ScreenUtils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.animation.ValueAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

public class GifImageView extends AppCompatImageView {

    /**
     * Built on the first start and kept afterwards, so every later start replays the same set.
     */
    private AnimatorSet mAnimatorSet;

    public GifImageView(Context context) {
        this(context, null);
    }

    public GifImageView(Context context, AttributeSet attrs) {
        this(context, attrs,0);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        // Restarts what detaching stopped while the view still holds an image.
        if (getDrawable() != null) {
            startAnimation();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
        // Cancelling here stops the infinite loop from running on a view that is off screen.
        stopAnimation();
    }

    @Override
    public void setImageDrawable(Drawable drawable) {
        super.setImageDrawable(drawable);
        if (drawable != null) {
            startAnimation();
        } else {
            stopAnimation();
        }
    }

    @Override
    public void setImageResource(int resId) {
        super.setImageResource(resId);
        // A resource id of 0 is handled like clearing the image.
        if (resId == 0) {
            stopAnimation();
        } else {
            startAnimation();
        }
    }

    /**
     * Creates the animator set only once, on the first call. Each call then starts that set, so
     * calling it while it runs restarts the motion.
     */
    public void startAnimation() {
        if (mAnimatorSet == null) {
            // Both axes move by the same 20 dp, so the view slides along a diagonal.
            ObjectAnimator translationXAnimator = ObjectAnimator.ofFloat(this, "translationX", 0f, ScreenUtils.dip2px(20f));
            ObjectAnimator translationYAnimator = ObjectAnimator.ofFloat(this, "translationY", 0f, ScreenUtils.dip2px(20f));

            // Each leg takes 300 ms and reverse repeat returns it, so one round trip is 600 ms and
            // repeats until cancelled.
            translationXAnimator.setDuration(300);
            translationXAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            translationXAnimator.setRepeatCount(ValueAnimator.INFINITE);
            translationXAnimator.setRepeatMode(ValueAnimator.REVERSE);

            translationYAnimator.setDuration(300);
            translationYAnimator.setInterpolator(new AccelerateDecelerateInterpolator());
            translationYAnimator.setRepeatCount(ValueAnimator.INFINITE);
            translationYAnimator.setRepeatMode(ValueAnimator.REVERSE);

            mAnimatorSet = new AnimatorSet();
            mAnimatorSet.playTogether(translationXAnimator, translationYAnimator);
        }

        mAnimatorSet.start();
    }

    public void stopAnimation() {
        if (mAnimatorSet != null){
            // A cancelled animator stops at its current value, so the view can stay offset from
            // where it started.
            mAnimatorSet.cancel();
        }
    }
}
