package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.content.Intent;
import android.os.Bundle;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.ZaoHongMaApplication;
import garvora.qianlian.sc.com.zaohongmaapp.base.BaseActivity;
import garvora.qianlian.sc.com.zaohongmaapp.bean.UserInfoBean;
import garvora.qianlian.sc.com.zaohongmaapp.db.UserInfoBeanDao;
import garvora.qianlian.sc.com.zaohongmaapp.fragment.MyChatFragment;
import garvora.qianlian.sc.com.zaohongmaapp.util.SPUtil;

/**
 * Chat with one user. Extras: "userId" (the partner's IM name), "userid", "user" (name),
 * "userhead", "chatType", "interview_type"; they become the arguments of MyChatFragment. The
 * partner is stored by IM name so the conversation list can open this chat again.
 */
public class ChatActivity extends BaseActivity {

    private MyChatFragment chatFragment;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_chat);
    }

    @Override
    protected void initView() {
        setBack();
        setTitle(getIntent().getStringExtra("user"));
        saveUserInfo();
        chatFragment = (MyChatFragment) getSupportFragmentManager().findFragmentById(R.id.fr_container);
        boolean restored = chatFragment != null;
        if (!restored) {
            chatFragment = new MyChatFragment();
            chatFragment.setArguments(getIntent().getExtras());
        }
        chatFragment.setUser_type((int) SPUtil.get("user_type", SPUtil.Type.INT));
        if (!restored) {
            getSupportFragmentManager().beginTransaction().add(R.id.fr_container, chatFragment).commit();
        }
    }

    private void saveUserInfo() {
        String imname = getIntent().getStringExtra("userId");
        UserInfoBeanDao dao = ((ZaoHongMaApplication) getApplication()).getDaoSession().getUserInfoBeanDao();
        if (dao.queryBuilder().where(UserInfoBeanDao.Properties.Imname.eq(imname)).list().size() == 0) {
            dao.insert(new UserInfoBean(imname, getIntent().getStringExtra("user"), getIntent().getStringExtra("userid")));
        }
    }

    /**
     * Results of screens the chat started through this activity (image picker, interview,
     * position) go on to the chat fragment.
     */
    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        chatFragment.onActivityResult(requestCode, resultCode, data);
    }
}
