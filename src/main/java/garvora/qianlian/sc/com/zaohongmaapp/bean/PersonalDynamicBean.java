/*
 * Holds two lists: items inheriting everything from DynamicListBean.ListBean, and user rows with
 * names, head, usercode and an int isFollower.
 */
package garvora.qianlian.sc.com.zaohongmaapp.bean;

import java.util.List;

public class PersonalDynamicBean {

    private List<DyListBean> dyList;
    private List<UserListBean> userList;

    public List<DyListBean> getDyList() {
        return dyList;
    }

    public List<UserListBean> getUserList() {
        return userList;
    }

    public static class DyListBean extends DynamicListBean.ListBean {
    }

    public static class UserListBean {

        private String corporate_name;
        private String head;
        private int isFollower;
        private String my_name;
        private String usercode;

        public String getCorporate_name() {
            return corporate_name;
        }

        public String getHead() {
            return head;
        }

        public int getIsFollower() {
            return isFollower;
        }

        /**
         * isFollower is the only row value with a setter, so it can be changed on an existing row
         * while the other fields stay as filled.
         */
        public void setIsFollower(int isFollower) {
            this.isFollower = isFollower;
        }

        public String getMy_name() {
            return my_name;
        }

        public String getUsercode() {
            return usercode;
        }
    }
}
