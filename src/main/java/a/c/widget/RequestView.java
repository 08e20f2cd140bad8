/*
 * A linear layout that inflates the request layout into itself, shows a loading bar, and can
 * replace that bar with an error message.
 */
package a.c.widget;

import a.b.R;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.TextView;

public class RequestView extends LinearLayout {
    public RequestView(Context context) {
        this(context, null);
    }

    public RequestView(Context context, AttributeSet attrs) {
        this(context, attrs, 0);
    }

    public RequestView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);

        // Attaches the inflated children to this view, which lets showError find them by id.
        View.inflate(context, R.layout.view_request, this);
    }

    public void showError(String msg) {
        ProgressBar loadingBar = findViewById(R.id.req_loading);
        // Turns off indeterminate mode before hiding the bar.
        loadingBar.setIndeterminate(false);
        loadingBar.setVisibility(View.GONE);
        TextView textView = findViewById(R.id.req_content);
        textView.setText(msg);
    }
}
