/*
 * Shows the "mine" tab: avatar, nickname, user id and app version from UserManager and
 * DeviceUtils, three tappable rows and an express ad. onClick dispatches by view id. The feed row
 * plays a video ad, and the other two rows only show a toast. onShow loads the express ad the
 * first time it is called with isSupport false, and caches the view so later calls skip it.
 */
package a.b.index.view;

import a.b.R;
import app.main.base.BaseFragment;
import a.b.user.UserManager;
import a.b.utils.DeviceUtils;
import a.b.utils.ImageModel;
import a.b.utils.ScreenUtils;
import a.c.adv.AdSdk;
import a.c.adv.widgets.ExpressAdView;

import android.view.View;
import android.widget.TextView;
import android.widget.Toast;

import com.google.android.material.imageview.ShapeableImageView;

/**
 * 我的
 */
public class MineFragment extends BaseFragment implements View.OnClickListener {

    private ExpressAdView mExpressView;

    @Override
    public void onClick(View view) {
        if (view.getId() == R.id.feed_item) {
            // Plays a video ad with no listener, so nothing follows its close.
            AdSdk.showVideo(getContext(), false,null);
        } else if (view.getId() == R.id.clear_item) {
            Toast.makeText(getContext(), "清理完成", Toast.LENGTH_LONG).show();
        } else if (view.getId() == R.id.version_item) {
            Toast.makeText(getContext(), "已是最新版本", Toast.LENGTH_LONG).show();
        }
    }

    @Override
    public void onCreated() {
        showContentView();
        findViewById(R.id.status_bar).getLayoutParams().height = ScreenUtils.getStatusBarHeight(getContext());
        ShapeableImageView imageView = findViewById(R.id.user_avatar);
        ImageModel.getInstance().loadCirImage(imageView, UserManager.getInstance().getAvatar());

        TextView textView = findViewById(R.id.user_nickname);
        TextView version = findViewById(R.id.version_tv);
        textView.setText(UserManager.getInstance().getNickname());
        // Prefixes the version name, for example 1.2.3 becomes V1.2.3.
        version.setText(String.format("V%s",DeviceUtils.getVersionName()));
        textView = findViewById(R.id.user_id);

        textView.setText(String.format("ID:%s", UserManager.getInstance().getUserid()));
        findViewById(R.id.feed_item).setOnClickListener(this);
        findViewById(R.id.clear_item).setOnClickListener(this);
        findViewById(R.id.version_item).setOnClickListener(this);

    }

    @Override
    public int inLayoutId() {
        return R.layout.fragment_mine;
    }

    /**
     * MainActivity passes the tab index here.
     */
    public MineFragment(int position) {
        setPosition(position);
    }

    /**
     * Fragments need a public no-argument constructor so the framework can recreate them.
     */
    public MineFragment() {
    }

    @Override
    public void onShow(boolean isSupport) {
        if (!isSupport){
            // mExpressView also serves as a shown-once flag: once set, later calls skip loading
            // the ad again.
            if (mExpressView==null){
                mExpressView = findViewById(R.id.express_view);
                mExpressView.showExpress();
            }
        }
    }
}
