/*
 * Keeps the signed-in user's id, nickname, token, avatar and full UserInfo in memory, mirrored to
 * CacheUtils under the keys userid, nickname, token, avatar and user. Setters write the cache and
 * the field together; getters reload a field from the cache whenever the in-memory value is empty.
 * setUserInfo and createOffConfig also push settings from the online config to the cache and
 * DataManager. reset wipes all of these, including the API host.
 */
package a.b.user;

import app.main.bean.OnlineConfig;
import app.main.bean.UserInfo;
import app.main.constance.Constance;
import a.b.net.HostManager;
import a.b.user.bean.TipsData;
import a.b.utils.Utils;
import a.c.utils.CacheUtils;
import a.c.utils.DataManager;

import android.text.TextUtils;

import com.google.gson.Gson;

/**
 * 1.UserInfo
 * 2.token userid nickname avatar
 *
 */
public class UserManager {

    private String userid;
    private String nickname;
    private String token;
    private String avatar;
    private static volatile UserManager mInstance;
    private UserInfo mUserInfo;

    public static UserManager getInstance() {
        // Every call takes the class lock, so the instance is created once even with concurrent
        // callers.
        synchronized (UserManager.class) {
            if (mInstance == null) {
                mInstance = new UserManager();
            }
            return mInstance;
        }
    }


    public void reset() {
        userid = "";
        nickname = "";
        token = "";
        avatar = "";
        mUserInfo = null;
        CacheUtils.getInstance().putString("userid", userid);
        CacheUtils.getInstance().putString("nickname", nickname);
        CacheUtils.getInstance().putString("token", token);
        CacheUtils.getInstance().putString("avatar", avatar);
        // With an empty user string stored, getUserInfo returns a blank UserInfo until a new one
        // is set.
        CacheUtils.getInstance().putString("user", "");
        HostManager.getInstance().setApiHost("");
    }


    public String getUserid() {
        // An empty value, including one cleared by reset, triggers a cache read on every call.
        if (TextUtils.isEmpty(userid)) {
            userid = CacheUtils.getInstance().getString("userid");
        }
        return userid;
    }


    public void setUserid(String userid) {
        CacheUtils.getInstance().putString("userid", userid);
        this.userid = userid;
    }

    public String getNickname() {
        if (TextUtils.isEmpty(nickname)) {
            nickname = CacheUtils.getInstance().getString("nickname");
        }
        return nickname;
    }

    public void setNickname(String nickname) {
        CacheUtils.getInstance().putString("nickname", nickname);
        this.nickname = nickname;
    }

    public void setToken(String token) {
        CacheUtils.getInstance().putString("token", token);
        this.token = token;
    }

    public String getToken() {
        if (TextUtils.isEmpty(token)) {
            token = CacheUtils.getInstance().getString("token");
        }
        return token;
    }

    public String getAvatar() {
        if (TextUtils.isEmpty(avatar)) {
            avatar = CacheUtils.getInstance().getString("avatar");
        }
        return avatar;
    }

    public void setAvatar(String avatar) {
        CacheUtils.getInstance().putString("avatar", avatar);
        this.avatar = avatar;
    }

    public UserInfo createOffConfig() {
        UserInfo config = new UserInfo();
        // Builds an offline profile from DataManager's values with a default OnlineConfig.
        config.setUserid(DataManager.getInstance().getUserid());
        config.setNickname(DataManager.getInstance().getNickname());
        config.setAvatar(DataManager.getInstance().getAvatar());
        config.setApp_config(new OnlineConfig());
        setUserid(config.getUserid());
        setNickname(config.getNickname());
        setToken(config.getUsertoken());
        setAvatar(config.getAvatar());
        // mUserInfo must be assigned before getOnLineConfig below, or that call reads the previous
        // profile.
        mUserInfo = config;
        CacheUtils.getInstance().putString("user", new Gson().toJson(config));
        DataManager.getInstance().setVipConfig(Utils.parseInt(getOnLineConfig().getUnlock_vip_num()));
        return mUserInfo;
    }

    public void setUserInfo(UserInfo userInfo) {
        if (userInfo != null) {
            setUserid(userInfo.getUserid());
            setNickname(userInfo.getNickname());
            setToken(userInfo.getUsertoken());
            OnlineConfig appConfig = userInfo.getApp_config();
            // A null app config passes null to hasBlackPackage; a match sets popup_cpm_num and
            // unlock_vip_num to "0" before the profile is stored.
            if (Utils.hasBlackPackage(appConfig != null ? appConfig.getLimit_package() : null)) {
                userInfo.getApp_config().setPopup_cpm_num("0");
                userInfo.getApp_config().setUnlock_vip_num("0");
            }
            this.mUserInfo = userInfo;
            // The profile is saved as JSON under user. The settings written after it read this
            // stored config, and SP_AD_STATUS is true only when limit_ad is exactly "1".
            CacheUtils.getInstance().putString("user", new Gson().toJson(userInfo));
            //ad status from online config
            CacheUtils.getInstance().putBoolean(Constance.SP_AD_STATUS, TextUtils.equals("1", getOnLineConfig().getLimit_ad()));
            DataManager.getInstance().setVipConfig(Utils.parseInt(getOnLineConfig().getUnlock_vip_num()));
        }
    }

    public UserInfo getUserInfo() {
        if (mUserInfo == null) {
            String tempInfo = CacheUtils.getInstance().getString("user");
            if (!TextUtils.isEmpty(tempInfo)) {
                mUserInfo = new Gson().fromJson(tempInfo, UserInfo.class);
            }
        }
        // Never returns null: with nothing stored it returns a new empty UserInfo that is not
        // kept, so changes made to it are lost.
        return mUserInfo == null ? new UserInfo() : mUserInfo;
    }

    public OnlineConfig getOnLineConfig() {
        // Falls back to a fresh OnlineConfig, so callers can chain getters without null checks.
        OnlineConfig config = getUserInfo().getApp_config();
        if (config == null) return new OnlineConfig();
        return config;
    }

    public TipsData getOnLineTips() {
        // A missing tips block gives a new empty TipsData.
        TipsData tips = getOnLineConfig().getTips_data();
        if (tips == null) return new TipsData();
        return tips;
    }
}
