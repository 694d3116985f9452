package garvora.qianlian.sc.com.zaohongmaapp.bean;

public class VideoListBean {

    private String cover;
    private DynamicListBean.ListBean.ImagesInfoBean cover_size;
    private String fabulous_num;
    private String head;
    private int id;
    private int is_fabulous;
    private String nickname;
    private String title;

    public String getCover() {
        return cover;
    }

    public DynamicListBean.ListBean.ImagesInfoBean getCover_size() {
        return cover_size;
    }

    public String getFabulous_num() {
        return fabulous_num;
    }

    public String getHead() {
        return head;
    }

    public int getId() {
        return id;
    }

    public int getIs_fabulous() {
        return is_fabulous;
    }

    public String getNickname() {
        return nickname;
    }

    public String getTitle() {
        return title;
    }
}
