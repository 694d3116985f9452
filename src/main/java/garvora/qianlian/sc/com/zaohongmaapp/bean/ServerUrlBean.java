/*
 * Carries six string values and implements Parcelable, so an instance can be written into a Parcel
 * and rebuilt elsewhere, for example through Intent extras. writeToParcel and the protected Parcel
 * constructor must handle the strings in the same order, and CREATOR is how Android reaches that
 * constructor. Setters only store values, and nothing is validated.
 */
package garvora.qianlian.sc.com.zaohongmaapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

public class ServerUrlBean implements Parcelable {

    private String sell_head;
    private String sell_id;
    private String sell_im;
    private String sell_mobile;
    private String sell_name;
    private String url;

    public String getSell_head() {
        return sell_head;
    }

    public void setSell_head(String sell_head) {
        this.sell_head = sell_head;
    }

    public String getSell_id() {
        return sell_id;
    }

    public void setSell_id(String sell_id) {
        this.sell_id = sell_id;
    }

    public String getSell_im() {
        return sell_im;
    }

    public void setSell_im(String sell_im) {
        this.sell_im = sell_im;
    }

    public String getSell_mobile() {
        return sell_mobile;
    }

    public void setSell_mobile(String sell_mobile) {
        this.sell_mobile = sell_mobile;
    }

    public String getSell_name() {
        return sell_name;
    }

    public void setSell_name(String sell_name) {
        this.sell_name = sell_name;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // All six values are strings, written in declaration order. Because they share a type,
        // reordering only one side would shift values silently: for example, sell_id could land in
        // sell_head.
        dest.writeString(this.sell_head);
        dest.writeString(this.sell_id);
        dest.writeString(this.sell_im);
        dest.writeString(this.sell_mobile);
        dest.writeString(this.sell_name);
        dest.writeString(this.url);
    }

    /**
     * Needed because declaring the Parcel constructor removes Java's implicit default constructor.
     */
    public ServerUrlBean() {
    }

    /**
     * Reads the six strings in the order they were written. A string written as null comes back as
     * null.
     */
    protected ServerUrlBean(Parcel in) {
        this.sell_head = in.readString();
        this.sell_id = in.readString();
        this.sell_im = in.readString();
        this.sell_mobile = in.readString();
        this.sell_name = in.readString();
        this.url = in.readString();
    }

    /**
     * Android finds this field by its exact name when unparcelling, so it must stay public,
     * static, final and named CREATOR.
     */
    public static final Parcelable.Creator<ServerUrlBean> CREATOR = new Parcelable.Creator<ServerUrlBean>() {
        @Override
        public ServerUrlBean createFromParcel(Parcel source) {
            return new ServerUrlBean(source);
        }

        @Override
        public ServerUrlBean[] newArray(int size) {
            return new ServerUrlBean[size];
        }
    };
}
