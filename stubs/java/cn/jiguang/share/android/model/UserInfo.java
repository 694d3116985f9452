// Stand-in for the jiguang share SDK (not its code): a platform's user info answer.
package cn.jiguang.share.android.model;

public class UserInfo extends BaseResponseInfo {
    public UserInfo(String originData) {
        super(originData);
    }
}
