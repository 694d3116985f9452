/*
 * Holds a login response split into a token part (usercode and token string) and a user-info part
 * with profile strings and int status fields. Neither the outer class nor its two nested types has
 * a constructor or setter, so values can only be put in by reflection and otherwise read as null
 * or 0.
 */
package garvora.qianlian.sc.com.zaohongmaapp.bean;

public class LoginResultBean {

    private TokenBean token;
    private UserinfoBean userinfo;

    public TokenBean getToken() {
        return token;
    }

    public UserinfoBean getUserinfo() {
        return userinfo;
    }

    public static class TokenBean {

        private String usercode;
        private String token;

        public String getUsercode() {
            return usercode;
        }

        public String getToken() {
            return token;
        }
    }

    public static class UserinfoBean {

        /**
         * ismobile, type and the auth status fields are plain ints with no range check here; any
         * value given is returned as-is.
         */
        private int ismobile;
        private String im_username;
        private String im_password;
        private String nickname;
        private String head;
        private int type;
        private int identityAuth;
        private int companyAuthStatus;
        private int headhuntingAuthStatus;
        private int is_write_name;
        private String mobile;

        public int getIsmobile() {
            return ismobile;
        }

        public String getIm_username() {
            return im_username;
        }

        public String getIm_password() {
            return im_password;
        }

        public String getNickname() {
            return nickname;
        }

        public String getHead() {
            return head;
        }

        public int getType() {
            return type;
        }

        public int getIdentityAuth() {
            return identityAuth;
        }

        public int getCompanyAuthStatus() {
            return companyAuthStatus;
        }

        public int getHeadhuntingAuthStatus() {
            return headhuntingAuthStatus;
        }

        public int getIs_write_name() {
            return is_write_name;
        }

        public String getMobile() {
            return mobile;
        }
    }
}
