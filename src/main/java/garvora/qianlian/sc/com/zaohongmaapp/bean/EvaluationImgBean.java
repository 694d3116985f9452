/*
 * Describes one media item through any of three sources: a network URL string, an int resource and
 * a local Uri. It also has a video flag that can be set but has no getter.
 */
package garvora.qianlian.sc.com.zaohongmaapp.bean;

import android.net.Uri;

public class EvaluationImgBean {

    private String net_url;
    private int res;
    private Uri url;
    private boolean video;

    public String getNet_url() {
        return net_url;
    }

    public void setNet_url(String net_url) {
        this.net_url = net_url;
    }

    public int getRes() {
        return res;
    }

    public void setRes(int res) {
        this.res = res;
    }

    public Uri getUrl() {
        return url;
    }

    public void setUrl(Uri url) {
        this.url = url;
    }

    public void setVideo(boolean video) {
        this.video = video;
    }
}
