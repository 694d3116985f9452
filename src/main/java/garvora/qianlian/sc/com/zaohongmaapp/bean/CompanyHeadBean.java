/*
 * Carries one company's id, text details and a list of strings, and implements Parcelable so it
 * can pass through an Android Parcel. writeToParcel writes the fields in a fixed order, and the
 * Parcel constructor, reached through CREATOR, reads them back in that same order, so the two must
 * change together. Outside the Parcel path the class is a plain holder with no checks.
 */
package garvora.qianlian.sc.com.zaohongmaapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CompanyHeadBean implements Parcelable {

    private int id;
    private String corporate_name;
    private String head;
    private String company_size;
    private String company_site;
    private String company_introduce;
    private String url;
    private List<String> company_welfare_arr;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getCorporate_name() {
        return corporate_name;
    }

    public void setCorporate_name(String corporate_name) {
        this.corporate_name = corporate_name;
    }

    public String getHead() {
        return head;
    }

    public void setHead(String head) {
        this.head = head;
    }

    public String getCompany_size() {
        return company_size;
    }

    public void setCompany_size(String company_size) {
        this.company_size = company_size;
    }

    public String getCompany_site() {
        return company_site;
    }

    public void setCompany_site(String company_site) {
        this.company_site = company_site;
    }

    public String getCompany_introduce() {
        return company_introduce;
    }

    public void setCompany_introduce(String company_introduce) {
        this.company_introduce = company_introduce;
    }

    public String getUrl() {
        return url;
    }

    public void setUrl(String url) {
        this.url = url;
    }

    public List<String> getCompany_welfare_arr() {
        return company_welfare_arr;
    }

    public void setCompany_welfare_arr(List<String> company_welfare_arr) {
        this.company_welfare_arr = company_welfare_arr;
    }

    /**
     * Returns 0 because no field is a file descriptor that needs special marshalling.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Order is id, six strings, then the list; values are read back by position, so swapping
        // two writes without swapping the reads would put, say, the head string into
        // corporate_name.
        dest.writeInt(this.id);
        dest.writeString(this.corporate_name);
        dest.writeString(this.head);
        dest.writeString(this.company_size);
        dest.writeString(this.company_site);
        dest.writeString(this.company_introduce);
        dest.writeString(this.url);
        // A null list is written as a marker, and createStringArrayList then returns null, so a
        // null list comes back as null rather than as an empty list.
        dest.writeStringList(this.company_welfare_arr);
    }

    /**
     * Declared explicitly because adding the Parcel constructor removes Java's implicit
     * no-argument constructor.
     */
    public CompanyHeadBean() {
    }

    protected CompanyHeadBean(Parcel in) {
        this.id = in.readInt();
        this.corporate_name = in.readString();
        this.head = in.readString();
        this.company_size = in.readString();
        this.company_site = in.readString();
        this.company_introduce = in.readString();
        this.url = in.readString();
        this.company_welfare_arr = in.createStringArrayList();
    }

    /**
     * Android looks up this static CREATOR field to rebuild instances; newArray only allocates an
     * array of the given size filled with nulls.
     */
    public static final Parcelable.Creator<CompanyHeadBean> CREATOR = new Parcelable.Creator<CompanyHeadBean>() {
        @Override
        public CompanyHeadBean createFromParcel(Parcel source) {
            return new CompanyHeadBean(source);
        }

        @Override
        public CompanyHeadBean[] newArray(int size) {
            return new CompanyHeadBean[size];
        }
    };
}
