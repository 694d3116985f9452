/*
 * Holds one comment row: int ids, a creation string, author and reply strings, an int type, and a
 * nested InsideBean with its own title, content, icon and reply strings. Every member is a bare
 * getter or setter with no checks, so an unset int reads 0 and an unset string or nested object
 * reads null. The outer reply fields and the nested reply fields are separate, and setting one
 * group never updates the other.
 */
package garvora.qianlian.sc.com.zaohongmaapp.bean;

public class CommentListBean {

    private int id;
    private int vid;
    private int cid;
    private String create_ti;
    private String z_head;
    private String z_nickname;
    private InsideBean inside;
    private String z_reply_nickname;
    private String z_reply_content;
    /**
     * Unlike id, vid and cid this is a String, so its getter returns text rather than an int.
     */
    private String z_reply_userid;

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    /**
     * Declared after its accessors, which Java allows with no effect at run time; it stays 0 until
     * setType is called.
     */
    private int type;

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
     * Static nested class, so getInside returns null until setInside stores an instance; it holds
     * six strings and keeps no link back to the outer comment.
     */
    public static class InsideBean {

        private String title;
        private String content;
        private String icon;
        private String cover_reply_nickname;
        private String reply_nickname;
        private String reply_content;

        public String getTitle() {
            return title;
        }

        public void setTitle(String title) {
            this.title = title;
        }

        public String getContent() {
            return content;
        }

        public void setContent(String content) {
            this.content = content;
        }

        public String getIcon() {
            return icon;
        }

        public void setIcon(String icon) {
            this.icon = icon;
        }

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
    }
}
