/*
 * Shows a centered dialog with a cover, a title and an unlock button whose label displays unlock
 * counts from DataManager for one item id. showDialog stores the id and fills the views, and
 * updataDialog later rewrites only the button label for that stored id. Close dismisses the
 * dialog; unlock just forwards to the registered OnUnlockClick, leaving any dismissal or refresh
 * to that listener.
 */
package a.b.index.view;

import a.b.R;
import app.main.base.BaseDialog;
import a.b.utils.ImageModel;
import a.b.utils.ScreenUtils;
import a.b.utils.Utils;
import a.c.utils.DataManager;

import android.content.Context;
import android.view.Gravity;
import android.view.View;
import android.widget.TextView;

import com.google.android.material.imageview.ShapeableImageView;

public class UnlockMoreDialog extends BaseDialog {
  private TextView btn;
  private OnUnlockClick onUnlockClickListener;
  private String mId;

  public UnlockMoreDialog(Context context) {
    super(context);
    setMarginLayout(Gravity.CENTER, ScreenUtils.dip2px(88));
  }

  @Override public int inLayoutId() {
    return R.layout.dialog_unlock_more;
  }

  @Override public void onCreated() {
    findViewById(R.id.dialog_close).setOnClickListener(this::click);
    TextView title = findViewById(R.id.title);
    title.setText(Utils.getString().getMoreSubTitle());
    // btn is kept as a field because showDialog and updataDialog both rewrite its label.
    btn = findViewById(R.id.unlock_btn);
    btn.setOnClickListener(this::click);
  }

  private void click(View view) {
    if (view.getId() == R.id.dialog_close) {
      dismiss();
    } else if (view.getId() == R.id.unlock_btn) {
      // With no listener registered, an unlock tap does nothing and the dialog stays open.
      if (onUnlockClickListener != null) {
        onUnlockClickListener.unlockTask();
      }
    }
  }

  public void setOnUnlockClickListener(OnUnlockClick onUnlockClickListener) {
    this.onUnlockClickListener = onUnlockClickListener;
  }

  public void showDialog(String title, String cover, String id) {
    super.show();
    // The id is stored so that updataDialog can refresh the counts for the same item.
    mId = id;
    ShapeableImageView cover_view = findViewById(R.id.unlock_cover);
    ImageModel.getInstance().loadImage(cover_view, cover);
    TextView title_view = findViewById(R.id.unlock_title);
    title_view.setText(title);
    // The format string receives three values in order: the configured total, the current count
    // for mId, then the configured total again.
    btn.setText(String.format(Utils.getString().getMoreTitle(), DataManager.getInstance().getMoreConfig(), DataManager.getInstance().getMoreCurrent(mId), DataManager.getInstance().getMoreConfig()));
  }

  /**
   * Relies on mId from the most recent showDialog call; it re-reads the counts and leaves the
   * cover and title unchanged.
   */
  public void updataDialog() {
    btn.setText(String.format(Utils.getString().getMoreTitle(), DataManager.getInstance().getMoreConfig(), DataManager.getInstance().getMoreCurrent(mId), DataManager.getInstance().getMoreConfig()));
  }

  public interface OnUnlockClick {
    void unlockTask();
  }
}
