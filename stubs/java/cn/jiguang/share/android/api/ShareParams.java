// Stand-in for the jiguang share SDK (not its code): what is shared.
package cn.jiguang.share.android.api;

import android.graphics.Bitmap;

/**
 * Values set here are only stored; this stub's JShareInterface.share never reads them.
 */
public class ShareParams {
    private String title;
    private String text;
    private String url;
    private String imageUrl;
    private Bitmap imageData;
    private int shareType;

    public void setTitle(String title) {
        this.title = title;
    }

    public void setText(String text) {
        this.text = text;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public void setImageUrl(String imageUrl) {
        this.imageUrl = imageUrl;
    }

    public void setImageData(Bitmap imageData) {
        this.imageData = imageData;
    }

    public void setShareType(int shareType) {
        this.shareType = shareType;
    }
}
