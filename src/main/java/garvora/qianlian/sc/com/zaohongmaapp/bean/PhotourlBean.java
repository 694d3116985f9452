package garvora.qianlian.sc.com.zaohongmaapp.bean;

import android.graphics.Rect;
import android.os.Parcel;

import com.previewlibrary.enitity.IThumbViewInfo;

/**
 * One image of the preview: its URL and the on-screen bounds of its thumbnail.
 */
public class PhotourlBean implements IThumbViewInfo {

    private String photourl;
    /**
     * Null until setBounds is called; the constructor sets only the URL.
     */
    private Rect bounds;

    public PhotourlBean(String photourl) {
        this.photourl = photourl;
    }

    @Override
    public String getUrl() {
        return photourl;
    }

    @Override
    public Rect getBounds() {
        return bounds;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(photourl);
        // Written after the URL, and createFromParcel reads in the same order, so both must change
        // together. A null bounds is written as a null parcelable and comes back null.
        dest.writeParcelable(bounds, flags);
    }

    public static final Creator<PhotourlBean> CREATOR = new Creator<PhotourlBean>() {
        @Override
        public PhotourlBean createFromParcel(Parcel in) {
            PhotourlBean bean = new PhotourlBean(in.readString());
            // Assigned directly after construction because the constructor takes only the URL;
            // Rect's class loader is passed so the Rect can be recreated.
            bean.bounds = in.readParcelable(Rect.class.getClassLoader());
            return bean;
        }

        @Override
        public PhotourlBean[] newArray(int size) {
            return new PhotourlBean[size];
        }
    };

    public String getPhotourl() {
        return photourl;
    }

    public void setPhotourl(String photourl) {
        // Changes the URL that getUrl returns.
        this.photourl = photourl;
    }

    public void setBounds(Rect bounds) {
        this.bounds = bounds;
    }
}
