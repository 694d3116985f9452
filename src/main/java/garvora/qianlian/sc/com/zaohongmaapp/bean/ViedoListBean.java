package garvora.qianlian.sc.com.zaohongmaapp.bean;

public class ViedoListBean {

    private int circleId;
    private String circleTitle;
    private String comment_num;
    private String cover;
    private String fabulous_num;
    private String head;
    private int id;
    private int isFabulous;
    private int isFollow;
    private int isMyBlacklist;
    private String nickname;
    private String share_num;
    private String title;
    private int usercode;
    private String userid;
    private String videoUrl;
    private DynamicListBean.ListBean.ImagesInfoBean video_size;

    public int getCircleId() {
        return circleId;
    }

    public String getCircleTitle() {
        return circleTitle;
    }

    public String getComment_num() {
        return comment_num;
    }

    public void setComment_num(String comment_num) {
        this.comment_num = comment_num;
    }

    public String getCover() {
        return cover;
    }

    public String getFabulous_num() {
        return fabulous_num;
    }

    public void setFabulous_num(String fabulous_num) {
        this.fabulous_num = fabulous_num;
    }

    public String getHead() {
        return head;
    }

    public int getId() {
        return id;
    }

    public int getIsFabulous() {
        return isFabulous;
    }

    public void setIsFabulous(int isFabulous) {
        this.isFabulous = isFabulous;
    }

    public int getIsFollow() {
        return isFollow;
    }

    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public int getIsMyBlacklist() {
        return isMyBlacklist;
    }

    public void setIsMyBlacklist(int isMyBlacklist) {
        this.isMyBlacklist = isMyBlacklist;
    }

    public String getNickname() {
        return nickname;
    }

    public String getShare_num() {
        return share_num;
    }

    public String getTitle() {
        return title;
    }

    public int getUsercode() {
        return usercode;
    }

    public String getUserid() {
        return userid;
    }

    public String getVideoUrl() {
        return videoUrl;
    }

    public DynamicListBean.ListBean.ImagesInfoBean getVideo_size() {
        return video_size;
    }
}
