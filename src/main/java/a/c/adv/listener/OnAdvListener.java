/*
 * Base for ad widget callbacks: only onClosure must be implemented and receives the Result; the
 * show and click hooks do nothing by default.
 */
package a.c.adv.listener;

import a.c.adv.help.Result;

import android.app.Activity;

import com.anythink.core.api.ATAdInfo;

public abstract class OnAdvListener {
    public void onShow(ATAdInfo entity, Activity activity) {

    }

    public void onShow(ATAdInfo entity) {

    }

    /**
     * 广告关闭
     *
     * @param result 广告数据
     */
    public abstract void onClosure(Result result);

    /**
     * 广告点击
     */
    public void onCLick() {

    }
}
