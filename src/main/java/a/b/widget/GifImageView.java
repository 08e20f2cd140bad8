/*
 * An image view that, while it holds a drawable, moves itself endlessly back and forth along a
 * diagonal, up to 20dp on each axis, in 300ms reversing passes. Setting a drawable starts the
 * motion, and clearing it stops the motion. Detaching cancels the motion, and re-attaching
 * restarts it when a drawable is present. One AnimatorSet is built on the first start and reused,
 * so later starts and stops act on that same set.
 */
package a.b.widget;

import a.b.utils.ScreenUtils;

import android.animation.AnimatorSet;
import android.animation.ObjectAnimator;
import android.content.Context;
import android.graphics.drawable.Drawable;
import android.util.AttributeSet;
import android.view.animation.AccelerateDecelerateInterpolator;

import androidx.appcompat.widget.AppCompatImageView;

public class GifImageView extends AppCompatImageView {
    private AnimatorSet mAnimatorSet;

    public GifImageView(Context context) {
        this(context, null);
    }

    /**
     * Restarts what detaching stopped while the view still holds a drawable.
     */
    @Override
    public void onAttachedToWindow() {
        super.onAttachedToWindow();
        if (getDrawable() != null) {
            startAnimation();
        }
    }

    @Override
    public void onDetachedFromWindow() {
        super.onDetachedFromWindow();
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

    /**
     * Both animators share duration, interpolator and repeat settings and play together, so
     * translationX always equals translationY and the path is a straight diagonal.
     */
    public void startAnimation() {
        if (mAnimatorSet == null) {
            ObjectAnimator Translation_x = ObjectAnimator.ofFloat(this, "translationX", 0, ScreenUtils.dip2px(20));
            ObjectAnimator Translation_y = ObjectAnimator.ofFloat(this, "translationY", 0, ScreenUtils.dip2px(20));
            Translation_x.setDuration(300);
            Translation_x.setInterpolator(new AccelerateDecelerateInterpolator());
            Translation_x.setRepeatCount(ObjectAnimator.INFINITE);
            Translation_x.setRepeatMode(ObjectAnimator.REVERSE);
            Translation_y.setDuration(300);
            Translation_y.setInterpolator(new AccelerateDecelerateInterpolator());
            Translation_y.setRepeatCount(ObjectAnimator.INFINITE);
            Translation_y.setRepeatMode(ObjectAnimator.REVERSE);
            mAnimatorSet = new AnimatorSet();
            mAnimatorSet.playTogether(Translation_x, Translation_y);
        }
        mAnimatorSet.start();
    }

    /**
     * cancel leaves the view at whatever translation it has reached instead of returning it to 0.
     */
    public void stopAnimation() {
        if (mAnimatorSet != null) {
            mAnimatorSet.cancel();
        }
    }

    public GifImageView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public GifImageView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }
}
