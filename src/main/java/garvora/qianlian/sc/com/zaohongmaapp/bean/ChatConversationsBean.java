/*
 * Wraps a list of conversation entries. Each entry pairs an im_username with a nickname and a
 * usercode, all Strings read through getters, with no setters at either level.
 */
package garvora.qianlian.sc.com.zaohongmaapp.bean;

import java.util.List;

public class ChatConversationsBean {

    private List<InfoBean> info;

    public List<InfoBean> getInfo() {
        return info;
    }

    public static class InfoBean {

        private String im_username;
        private String nickname;
        private String usercode;

        public String getIm_username() {
            return im_username;
        }

        public String getNickname() {
            return nickname;
        }

        public String getUsercode() {
            return usercode;
        }
    }
}
