package garvora.qianlian.sc.com.zaohongmaapp.bean;

public class UpdateBean {

    private String download_url;
    private String update_content;

    public String getDownload_url() {
        return download_url;
    }

    public String getUpdate_content() {
        return update_content;
    }
}
