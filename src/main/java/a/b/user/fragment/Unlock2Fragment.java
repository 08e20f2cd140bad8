/*
 * Renders the second style of VIP unlock screen: a header with the user's avatar, name and id,
 * tags and labels from the config, and three plan items with struck-through original prices of 38,
 * 99 and 199. Only one item is selected at a time, starting with the first, and choosing an item
 * rewrites btn_tv2 and btn_tv4 with that item's price. Both btn and btn2 call deLock from
 * UnlockBase, and after the base unlockVip runs, update renders the view again. update finishes
 * the activity for a super user; otherwise it picks status1 or status2 by unlock history and
 * starts the video only for status2.
 */
package a.b.user.fragment;

import a.b.Cartoon;
import a.b.R;
import a.b.manager.AppManager;
import a.b.net.ApiUser;
import a.b.user.UserManager;
import a.b.user.bean.SuperConfig2;
import a.b.user.ui.UnlockBase;
import a.b.utils.ImageModel;
import a.b.utils.ScreenUtils;
import a.b.utils.ToastUtils;
import a.b.utils.Utils;
import a.c.utils.DataManager;
import a.c.widget.GifImageView;

import android.graphics.Color;
import android.graphics.Paint;
import android.view.View;
import android.widget.TextView;

public class Unlock2Fragment extends UnlockBase implements View.OnClickListener {

    @Override
    public int inLayoutId() {
        return R.layout.fragment_unlock2;
    }


    @Override
    public void onCreated() {
        showContentView();
        // The close button is shown and wired only in debug builds. In other builds the screen can
        // only be left through the unlock flow or the system back action.
        if (Cartoon.getInstance().isDebug()) {
            findViewById(R.id.close).setVisibility(View.VISIBLE);
            findViewById(R.id.close).setOnClickListener(this);
        }
        // 设置状态栏的高度
        findViewById(R.id.statusBar).getLayoutParams().height = ScreenUtils.getStatusBarHeight(getContext());
        // Loads the avatar from UserManager into the avatar view as a circular image, and the next
        // two lines fill in the nickname and the "ID: " line.
        ImageModel.getInstance().loadCirImage(findViewById(R.id.avatar), UserManager.getInstance().getAvatar());
        ((TextView) findViewById(R.id.user_name)).setText(UserManager.getInstance().getNickname());
        ((TextView) findViewById(R.id.user_id)).setText("ID: " + UserManager.getInstance().getUserid());
        // Read once here and captured by the item click listeners below, so those listeners keep
        // using this instance even if the app config is replaced later.
        SuperConfig2 config = AppManager.getInstance().getAppConfig().getSuperConfig2();
        ((TextView) findViewById(R.id.tag1)).setText(config.getTag1());
        ((TextView) findViewById(R.id.tag2)).setText(config.getTag2());
        ((TextView) findViewById(R.id.tag3)).setText(config.getTag3());
        ((TextView) findViewById(R.id.tag4)).setText(config.getTag4());
        ((TextView) findViewById(R.id.tv_tips)).setText(config.getTips1());
        ((TextView) findViewById(R.id.tv_label1)).setText(config.getLabel1());
        ((TextView) findViewById(R.id.label2)).setText(config.getLabel2());
        ((TextView) findViewById(R.id.item2_title)).setText(config.getHalf());
        ((TextView) findViewById(R.id.item3_title)).setText(config.getYear());

        // 原价设置
        TextView oprice1 = findViewById(R.id.oprice1);
        TextView oprice2 = findViewById(R.id.oprice2);
        TextView oprice3 = findViewById(R.id.oprice3);
        // The original prices 38, 99 and 199 are fixed here. They must stay in step with the
        // numbers that the item listeners below pass into tips2, or the struck price and the
        // button text will disagree.
        oprice1.setText(String.format(config.getOprice(), 38));
        oprice2.setText(String.format(config.getOprice(), 99));
        oprice3.setText(String.format(config.getOprice(), 199));

        // OR-ing in STRIKE_THRU_TEXT_FLAG adds the strike line and keeps whatever paint flags the
        // view already had.
        oprice1.setPaintFlags(oprice1.getPaintFlags() |  Paint.STRIKE_THRU_TEXT_FLAG);
        oprice2.setPaintFlags(oprice2.getPaintFlags() |  Paint.STRIKE_THRU_TEXT_FLAG);
        oprice3.setPaintFlags(oprice3.getPaintFlags() |  Paint.STRIKE_THRU_TEXT_FLAG);

        ((TextView) findViewById(R.id.btn_tv1)).setText(config.getFree());
        ((TextView) findViewById(R.id.btn_tv3)).setText(config.getFree());
        ((TextView) findViewById(R.id.btn_tv2)).setText(String.format(config.getTips2(), 38));
        ((TextView) findViewById(R.id.btn_tv4)).setText(String.format(config.getTips2(), 38));
        ((TextView) findViewById(R.id.btn_get)).setText(config.getBtn());

        View item1 = findViewById(R.id.item1);
        View item2 = findViewById(R.id.item2);
        View item3 = findViewById(R.id.item3);
        // The first item starts selected, which matches the initial 38 already written into
        // btn_tv2 and btn_tv4 above.
        item1.setSelected(true);
        // Each item listener selects its own item, clears the other two and rewrites both button
        // texts with its price. For example, tapping item2 puts 99 into both btn_tv2 and btn_tv4.
        item1.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item1.setSelected(true);
                item2.setSelected(false);
                item3.setSelected(false);
                ((TextView) findViewById(R.id.btn_tv2)).setText(String.format(config.getTips2(), 38));
                ((TextView) findViewById(R.id.btn_tv4)).setText(String.format(config.getTips2(), 38));
            }
        });
        item2.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item1.setSelected(false);
                item2.setSelected(true);
                item3.setSelected(false);
                ((TextView) findViewById(R.id.btn_tv2)).setText(String.format(config.getTips2(), 99));
                ((TextView) findViewById(R.id.btn_tv4)).setText(String.format(config.getTips2(), 99));
            }
        });
        item3.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                item1.setSelected(false);
                item2.setSelected(false);
                item3.setSelected(true);
                ((TextView) findViewById(R.id.btn_tv2)).setText(String.format(config.getTips2(), 199));
                ((TextView) findViewById(R.id.btn_tv4)).setText(String.format(config.getTips2(), 199));
            }
        });
        // Both buttons go to the same onClick case and start deLock, whichever plan item is
        // selected.
        findViewById(R.id.btn).setOnClickListener(this);
        findViewById(R.id.btn2).setOnClickListener(this);

        // Runs after all views are filled, so the visibility, colours and video that depend on
        // state are applied on top of the base layout.
        update();
        autoPlayer();
    }

    @Override
    public void unlockVip() {
        super.unlockVip();
        update();
    }

    private void update() {
        if (DataManager.getInstance().isSuperUser()) {
            // 通知解锁成功了
            ApiUser.statusReport("receive_vip", 0.0, 3, null);
            ToastUtils.showToast(Utils.getString().getVipSuccess());
            getActivity().finish();
            return;
        }
        // Super users have already returned above. The branch below switches between the history
        // layout (status2) and the default layout (status1).
        SuperConfig2 config = AppManager.getInstance().getAppConfig().getSuperConfig2();
        if (DataManager.getInstance().existUnLockHistory()) {
            findViewById(R.id.status1).setVisibility(View.GONE);
            findViewById(R.id.head_bg).setVisibility(View.GONE);
            findViewById(R.id.status2).setVisibility(View.VISIBLE);

            ((TextView) findViewById(R.id.user_name)).setTextColor(getContext().getResources().getColor(R.color.white));
            ((TextView) findViewById(R.id.user_id)).setTextColor(getContext().getResources().getColor(R.color.white));
            ((TextView) findViewById(R.id.tag1)).setTextColor(getContext().getResources().getColor(R.color.white));
            ((TextView) findViewById(R.id.tag2)).setTextColor(getContext().getResources().getColor(R.color.white));
            ((TextView) findViewById(R.id.tag3)).setTextColor(getContext().getResources().getColor(R.color.white));
            ((TextView) findViewById(R.id.tag4)).setTextColor(getContext().getResources().getColor(R.color.white));

            // In the history state the tips text becomes white with alpha 0x99 and gets the second
            // tips background.
            TextView vTips = findViewById(R.id.tv_tips);
            vTips.setTextColor(Color.parseColor("#99FFFFFF"));
            vTips.setBackgroundResource(R.drawable.bg_vip_tips2);

            // Same remaining calculation as the first style. For example, a config of 10 and a
            // current value of 4 puts 6 into the unlock text.
            int remaining = DataManager.getInstance().getVipConfig() - DataManager.getInstance().getVipCurrent();
            ((TextView) findViewById(R.id.btn2_tv)).setText(String.format(config.getUnlock(), remaining));

            // Calls playVideo only when nothing is playing, so repeated update calls do not start
            // playback again.
            if (!isPlaying()) {
                playVideo(findViewById(R.id.videoView), R.raw.style1);
            }
            findViewById(R.id.video_mask).setVisibility(View.VISIBLE);
            ((GifImageView) findViewById(R.id.handle1)).setImageResource(0);
            ((GifImageView) findViewById(R.id.handle2)).setImageResource(R.mipmap.ic_super_handle_static);
        } else {
            // This branch changes only visibility and the handle images. It leaves text colours
            // and video playback as they are.
            findViewById(R.id.status1).setVisibility(View.VISIBLE);
            findViewById(R.id.head_bg).setVisibility(View.VISIBLE);
            findViewById(R.id.status2).setVisibility(View.GONE);
            ((GifImageView) findViewById(R.id.handle2)).setImageResource(0);
            ((GifImageView) findViewById(R.id.handle1)).setImageResource(R.mipmap.ic_super_handle_static);
        }
    }

    /**
     * close is reachable only in debug builds, btn and btn2 both call deLock, and any other id is
     * ignored.
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.close:
                getActivity().finish();
                break;
            case R.id.btn:
            case R.id.btn2:
                deLock();
                break;
        }
    }
}
