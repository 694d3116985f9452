package garvora.qianlian.sc.com.zaohongmaapp;

import android.app.Application;

import cn.jiguang.share.android.api.JShareInterface;
import cn.jpush.android.api.JPushInterface;

import com.hyphenate.chat.EMOptions;
import com.hyphenate.easeui.EaseUI;

import garvora.qianlian.sc.com.zaohongmaapp.db.DaoMaster;
import garvora.qianlian.sc.com.zaohongmaapp.db.DaoSession;
import garvora.qianlian.sc.com.zaohongmaapp.util.SPUtil;

/**
 * Opens the database and gives the helpers their context. The push, chat and share SDKs start only
 * once the user has accepted the agreement ("isNeedZC", set in LoginActivity).
 */
public class ZaoHongMaApplication extends Application {

    private DaoSession daoSession;

    @Override
    public void onCreate() {
        super.onCreate();
        SPUtil.init(this);
        daoSession = new DaoMaster(new DaoMaster.DevOpenHelper(this, "app.db").getWritableDb()).newSession();
        if ((boolean) SPUtil.get("isNeedZC", SPUtil.Type.BOOL)) {
            refreshSDK();
        }
    }

    public DaoSession getDaoSession() {
        return daoSession;
    }

    /**
     * Starts push, chat (with its UI kit) and share.
     */
    public void refreshSDK() {
        JPushInterface.init(this);
        EaseUI.getInstance().init(this, new EMOptions());
        JShareInterface.init(this);
    }
}
