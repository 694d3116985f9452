/*
 * Holds one comment record: three int ids and several z_-prefixed Strings at the top level, plus a
 * nested InsideBean with further text. Values are set and read through plain accessors that do no
 * conversion. getInside() returns null until setInside is called, so callers must check it before
 * reading its fields.
 */
package garvora.qianlian.sc.com.zaohongmaapp.bean;

public class MsgCommentListBean {

    /**
     * id, vid and cid are three separate ints. None is derived from another, and each reads 0
     * until set.
     */
    private int id;
    private String z_reply_userid;
    private int vid;
    private int cid;
    /**
     * create_ti is a String, so any time value is kept in whatever text form the setter receives.
     */
    private String create_ti;
    /**
     * The z_-prefixed fields sit on the outer object, while the unprefixed reply_nickname and
     * reply_content live in InsideBean. The two sets are stored separately and never copied into
     * each other.
     */
    private String z_head;
    private String z_nickname;
    private InsideBean inside;
    private String z_reply_nickname;
    private String z_reply_content;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getZ_reply_userid() {
        return z_reply_userid;
    }

    public void setZ_reply_userid(String z_reply_userid) {
        this.z_reply_userid = z_reply_userid;
    }

    public int getVid() {
        return vid;
    }

    public void setVid(int vid) {
        this.vid = vid;
    }

    public int getCid() {
        return cid;
    }

    public void setCid(int cid) {
        this.cid = cid;
    }

    public String getCreate_ti() {
        return create_ti;
    }

    public void setCreate_ti(String create_ti) {
        this.create_ti = create_ti;
    }

    public String getZ_head() {
        return z_head;
    }

    public void setZ_head(String z_head) {
        this.z_head = z_head;
    }

    public String getZ_nickname() {
        return z_nickname;
    }

    public void setZ_nickname(String z_nickname) {
        this.z_nickname = z_nickname;
    }

    public InsideBean getInside() {
        return inside;
    }

    public void setInside(InsideBean inside) {
        this.inside = inside;
    }

    public String getZ_reply_nickname() {
        return z_reply_nickname;
    }

    public void setZ_reply_nickname(String z_reply_nickname) {
        this.z_reply_nickname = z_reply_nickname;
    }

    public String getZ_reply_content() {
        return z_reply_content;
    }

    public void setZ_reply_content(String z_reply_content) {
        this.z_reply_content = z_reply_content;
    }

    /**
     * A static nested holder of six Strings with no reference back to the outer record.
     */
    public static class InsideBean {

        /**
         * cover_reply_nickname and reply_nickname are separate fields, and setting one does not
         * fill the other.
         */
        private String cover_reply_nickname;
        private String reply_nickname;
        private String reply_content;
        private String content;
        private String title;
        private String icon;

        public String getCover_reply_nickname() {
            return cover_reply_nickname;
        }

        public void setCover_reply_nickname(String cover_reply_nickname) {
            this.cover_reply_nickname = cover_reply_nickname;
        }

        public String getReply_nickname() {
            return reply_nickname;
        }

        public void setReply_nickname(String reply_nickname) {
            this.reply_nickname = reply_nickname;
        }

        public String getReply_content() {
            return reply_content;
        }

        public void setReply_content(String reply_content) {
            this.reply_content = reply_content;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }
    }
}
