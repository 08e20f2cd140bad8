/*
 * A centred dialog with a spinner and a message, inflated from dialog_loading through BaseDialog's
 * inLayoutId and onCreated hooks.
 */
package a.b.widget;

import a.b.R;
import app.main.base.BaseDialog;

import android.content.Context;
import android.view.Gravity;
import android.widget.ProgressBar;
import android.widget.TextView;

public class LoadingDialog extends BaseDialog {
    public LoadingDialog(Context context) {
        super(context);
    }

    /**
     * Switches the spinner out of indeterminate mode once the dialog is hidden; onCreated switches
     * it back on.
     */
    @Override
    public void dismiss() {
        super.dismiss();
        ((ProgressBar) findViewById(R.id.dg_pb)).setIndeterminate(false);
    }

    @Override
    public int inLayoutId() {
        return R.layout.dialog_loading;
    }

    @Override
    public void onCreated() {
        setMarginLayoutWap(Gravity.CENTER);
        ((ProgressBar) findViewById(R.id.dg_pb)).setIndeterminate(true);
    }

    /**
     * The message is written after super.show(), on each call, so a reused dialog shows the latest
     * text.
     */
    public void showLoading(String str) {
        super.show();
        ((TextView) findViewById(R.id.dg_msg)).setText(str);
    }
}
