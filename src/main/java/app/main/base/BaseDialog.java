package app.main.base;

import a.b.utils.ScreenUtils;

import android.content.Context;
import android.graphics.Color;
import android.graphics.drawable.ColorDrawable;
import android.view.ViewGroup;
import android.view.Window;

import androidx.appcompat.app.AppCompatDialog;

/**
 * 弹窗基类. The layout is set and onCreated runs in the constructor, so the views a subclass sets
 * up there exist before show() (subclass fields assigned there must have no initializer).
 */
public abstract class BaseDialog extends AppCompatDialog {

    public BaseDialog(Context context) {
        this(context, 0);
    }

    public BaseDialog(Context context, int theme) {
        super(context, theme);
        supportRequestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(inLayoutId());
        getWindow().setBackgroundDrawable(new ColorDrawable(Color.TRANSPARENT));
        onCreated();
    }

    /**
     * 填充的 .xml 文件 id
     */
    public abstract int inLayoutId();

    /**
     * Called once the layout is set.
     */
    public abstract void onCreated();

    /**
     * Places the window at gravity, as wide as the screen less margin px on each side (the full
     * width when margin is 0).
     */
    public void setMarginLayout(int gravity, int margin) {
        Window window = getWindow();
        window.setGravity(gravity);
        int width = margin == 0 ? ViewGroup.LayoutParams.MATCH_PARENT : ScreenUtils.getScreenWidth() - 2 * margin;
        window.setLayout(width, ViewGroup.LayoutParams.WRAP_CONTENT);
    }

    /**
     * Places a window that wraps its content at gravity.
     */
    public void setMarginLayoutWap(int gravity) {
        Window window = getWindow();
        window.setGravity(gravity);
        window.setLayout(ViewGroup.LayoutParams.WRAP_CONTENT, ViewGroup.LayoutParams.WRAP_CONTENT);
    }
}
