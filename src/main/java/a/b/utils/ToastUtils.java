/*
 * Shows messages either as a system Toast or as an overlay view added at the bottom of an
 * activity's decor view. Every overlay gets the id R.id.toast. While one is present, the show
 * methods add nothing, and hideTips removes it. The overlay variants differ in their view, height
 * and bottom margin. The text of two of them goes through Utils.htmlText, and the third passes its
 * text to ToastViewJm.setToast.
 */
package a.b.utils;

import a.b.Cartoon;
import a.b.R;
import a.b.widget.ToastViewJm;

import android.app.Activity;
import android.graphics.Color;
import android.text.TextUtils;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.TextView;
import android.widget.Toast;

public class ToastUtils {


    public static void hideTips(Activity activity) {
        // A finishing activity is left alone; findViewById returns only the first view with this
        // id, so only one overlay is removed per call.
        if (null != activity && !activity.isFinishing()) {
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            View tip = decorView.findViewById(R.id.toast);
            if (null != tip) {
                decorView.removeView(tip);
            }
        }
    }

    public static void showToast(String content) {
        if (!TextUtils.isEmpty(content)) {
            // Uses the application context, so no activity is needed; null or empty content shows
            // nothing.
            Toast.makeText(Cartoon.getInstance().getContext(), content, Toast.LENGTH_SHORT).show();
        }
    }

    public static void showVideoToast(Activity activity, String str) {
        if (!TextUtils.isEmpty(str) && null != activity) {
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            // Returns at once when any overlay with the shared id exists, so a newer message never
            // replaces an older one.
            if (null != decorView.findViewById(R.id.toast)) {
                return;
            }
            TextView textView = new TextView(decorView.getContext());
            textView.setId(R.id.toast);
            // The decor view is a FrameLayout, so the BOTTOM gravity below takes effect.
            FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(72.0f));
            layoutParams.gravity = Gravity.BOTTOM;
            int sideMargin = ScreenUtils.dip2px(16.0f);
            layoutParams.setMargins(sideMargin, sideMargin, sideMargin, ScreenUtils.dip2px(216.0f));
            textView.setTextSize(TypedValue.COMPLEX_UNIT_DIP, 14.0f);
            textView.setTextColor(Color.WHITE);
            textView.setBackgroundResource(R.drawable.bg_task_block);
            textView.setGravity(Gravity.CENTER);
            textView.setLineSpacing(0.0f, 1.2f);
            decorView.addView(textView, layoutParams);
            // The text is set after the view is added, so the view is already attached when it is
            // styled and filled.
            textView.setText(Utils.htmlText(str));
        }
    }

    public static void showVideoToastJM(Activity activity, String str) {
        if (!TextUtils.isEmpty(str) && null != activity && !activity.isFinishing()) {
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            if (null == decorView.findViewById(R.id.toast)) {
                ToastViewJm toastViewJm = new ToastViewJm(activity);
                toastViewJm.setId(R.id.toast);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(62.0f));
                int sideMargin = ScreenUtils.dip2px(activity, 16.0f);
                // No top margin is used here; with BOTTOM gravity, only the bottom margin sets the
                // vertical position.
                layoutParams.setMargins(sideMargin, 0, sideMargin, ScreenUtils.dip2px(activity, 120.0f));
                layoutParams.gravity = Gravity.BOTTOM;

                decorView.addView(toastViewJm, layoutParams);
                toastViewJm.setToast(str);
            }
        }
    }

    public static void showVideoToastWa(Activity activity, String str) {
        if (!TextUtils.isEmpty(str) && null != activity && !activity.isFinishing()) {
            ViewGroup decorView = (ViewGroup) activity.getWindow().getDecorView();
            if (null == decorView.findViewById(R.id.toast)) {
                // The inflated layout must contain a TextView with id toastWindow, or the setText
                // call below fails on null.
                View tipView = View.inflate(activity, R.layout.window_tips_wa, null);
                // The id is set on the root of the inflated view, so hideTips and the duplicate
                // check find this whole overlay.
                tipView.setId(R.id.toast);
                int sideMargin = ScreenUtils.dip2px(16.0f);
                FrameLayout.LayoutParams layoutParams = new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ScreenUtils.dip2px(68.0f));
                layoutParams.setMargins(sideMargin, 0, sideMargin, ScreenUtils.dip2px(120.0f));
                layoutParams.gravity = Gravity.BOTTOM;
                TextView textView = tipView.findViewById(R.id.toastWindow);
                decorView.addView(tipView, layoutParams);
                textView.setText(Utils.htmlText(str));
            }
        }
    }
}
