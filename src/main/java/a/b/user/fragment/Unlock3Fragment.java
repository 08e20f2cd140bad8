/*
 * Shows an unlock screen with a four-image auto-scrolling banner and texts from SuperConfig3, and
 * sends the main button to deLock from UnlockBase. onCreated sets up the views and then calls
 * update to choose the screen state. For a super user, update reports the event, shows a toast and
 * finishes the activity. Otherwise the tip and button texts depend on whether an unlock history
 * exists. After each unlockVip handled by the base class, update runs again, so the texts follow
 * the new progress or the screen closes.
 */
package a.b.user.fragment;

import a.b.Cartoon;
import a.b.R;
import app.main.constance.Constance;
import a.b.manager.AppManager;
import a.b.net.ApiUser;
import a.b.user.bean.SuperConfig3;
import a.b.user.ui.UnlockBase;
import a.b.utils.DeviceUtils;
import a.b.utils.ScreenUtils;
import a.b.utils.ToastUtils;
import a.b.utils.Utils;
import a.b.widget.StrokeView;
import a.c.utils.DataManager;
import a.c.widget.GifImageView;

import android.view.View;
import android.widget.ImageView;
import android.widget.TextView;

import com.zhpan.bannerview.BannerViewPager;
import com.zhpan.bannerview.BaseBannerAdapter;
import com.zhpan.bannerview.BaseViewHolder;

import java.util.ArrayList;
import java.util.List;

public class Unlock3Fragment extends UnlockBase implements View.OnClickListener {

    @Override
    public int inLayoutId() {
        return R.layout.fragment_unlock3;
    }

    @Override
    public void onCreated() {
        showContentView();

        // The close button is shown and clickable only in Cartoon's debug mode; otherwise this
        // screen has no close control of its own.
        if (Cartoon.getInstance().isDebug()) {
            findViewById(R.id.close).setVisibility(View.VISIBLE);
            findViewById(R.id.close).setOnClickListener(this);
        }

        // Sets the spacer to the status bar height so the content below it starts beneath the bar.
        findViewById(R.id.statusBar).getLayoutParams().height = ScreenUtils.getStatusBarHeight(getContext());
        ((StrokeView) findViewById(R.id.app_name)).setText(DeviceUtils.getAppName());
        findViewById(R.id.btn).setOnClickListener(this);

        showImg();
        update();
        autoPlayer();
    }

    private void showImg() {
        List<Integer> images = new ArrayList<>();
        images.add(R.mipmap.vip3_bg1);
        images.add(R.mipmap.vip3_bg2);
        images.add(R.mipmap.vip3_bg3);
        images.add(R.mipmap.vip3_bg4);
        BannerViewPager<Integer> bannerViewPager = findViewById(R.id.beauty_view);
        bannerViewPager.setPageMargin(8);
        // Pages advance every 3000 ms, and each slide takes 600 ms.
        bannerViewPager.setInterval(3000);
        bannerViewPager.setScrollDuration(600);
        bannerViewPager.setRoundCorner(8);
        bannerViewPager.setAdapter(new BeautyBannerAdapter())
                .create(images);

        GifImageView imageView = findViewById(R.id.handle1);
        imageView.setImageResource(R.mipmap.ic_super_handle_static);
    }

    private void update() {
        // The super-user check comes first and returns after finish, so no config texts are set on
        // a screen that is closing.
        if (DataManager.getInstance().isSuperUser()) {
            ApiUser.statusReport(Constance.EVENT_VIP, 0.0, 3, null);
            ToastUtils.showToast(Utils.getString().getVipSuccess());
            getActivity().finish();
            return;
        }

        SuperConfig3 config = AppManager.getInstance().getAppConfig().getSuperConfig3();
        if (!DataManager.getInstance().existUnLockHistory()) {
            ((TextView) findViewById(R.id.tips)).setText(Utils.htmlText(config.getStep1()));
            ((TextView) findViewById(R.id.btn_tv)).setText(config.getBtn1());
        } else {
            // Remaining count for the btn2 format: for example, a configured 5 and a current 2
            // give 3.
            int countDn = DataManager.getInstance().getVipConfig() - DataManager.getInstance().getVipCurrent();
            // Cycles through the three tips. A current of 1 gives index 0, 2 gives 1, 3 gives 2
            // and 4 gives 0 again; this holds for current values of 1 or more.
            int index = (DataManager.getInstance().getVipCurrent() - 1) % 3;
            ((TextView) findViewById(R.id.tips)).setText(config.getTips().get(index));
            ((TextView) findViewById(R.id.btn_tv)).setText(String.format(config.getBtn2(), countDn));
        }
    }

    @Override
    public void unlockVip() {
        super.unlockVip();
        update();
    }

    @Override
    public void onClick(View v) {
        int viewId = v.getId();
        if (viewId == R.id.btn) {
            deLock();
        } else if (viewId == R.id.close) {
            getActivity().finish();
        }
    }

    public class BeautyBannerAdapter extends BaseBannerAdapter<Integer> {

        private BeautyBannerAdapter() {
        }

        @Override
        public void bindData(BaseViewHolder<Integer> holder, Integer data, int position, int pageSize) {
            // A page with null data is not bound, so its item image is left as it is.
            if (data != null) {
                ((ImageView) holder.findViewById(R.id.item_img)).setImageResource(data);
            }
        }

        @Override
        public int getLayoutId(int viewType) {
            return R.layout.item_vip3_beauty;
        }
    }

}
