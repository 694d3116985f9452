package garvora.qianlian.sc.com.zaohongmaapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import com.google.gson.Gson;

import java.util.List;

/**
 * A user's home page. Parcelled as its JSON.
 */
public class NewUserHomeBean implements Parcelable {

    /**
     * The nested DynamicListBean below shadows the top-level class of the same name, so this
     * field's element type is the nested subclass, not the top-level type.
     */
    private List<DynamicListBean> dynamicList;
    private int isBlacklist;
    /**
     * A string kept alongside the int isBlacklist; neither is derived from the other here.
     */
    private String isBlacklistStr;
    private int isFollow;
    private int isMyBlacklist;
    private List<JobListingsBean> jobListings;
    private List<PartTimeListBean> partTimeList;
    private List<TypeBean> type;
    private UserInfoBean userInfo;
    private List<WorkeExperienceBean> workeExperience;

    /**
     * Returns 0 because the parcel holds only a string, with no file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Serialises the entire bean, nested lists included, into one JSON string; Gson skips
        // static fields by default, so CREATOR is left out. createFromParcel reads back exactly
        // one string, so the two sides must stay in step.
        dest.writeString(new Gson().toJson(this));
    }

    public static final Creator<NewUserHomeBean> CREATOR = new Creator<NewUserHomeBean>() {
        @Override
        public NewUserHomeBean createFromParcel(Parcel in) {
            // Rebuilds a fresh instance from that JSON rather than reading fields one by one, so
            // fields added to the class travel through the parcel without changing this code; a
            // null string read from the parcel makes Gson return null.
            return new Gson().fromJson(in.readString(), NewUserHomeBean.class);
        }

        @Override
        public NewUserHomeBean[] newArray(int size) {
            return new NewUserHomeBean[size];
        }
    };

    public List<DynamicListBean> getDynamicList() {
        return dynamicList;
    }

    public int getIsBlacklist() {
        return isBlacklist;
    }

    public String getIsBlacklistStr() {
        return isBlacklistStr;
    }

    public int getIsFollow() {
        return isFollow;
    }

    /**
     * Changes the follow state on the held instance; the next writeToParcel carries the new value.
     */
    public void setIsFollow(int isFollow) {
        this.isFollow = isFollow;
    }

    public int getIsMyBlacklist() {
        return isMyBlacklist;
    }

    public void setIsMyBlacklist(int isMyBlacklist) {
        this.isMyBlacklist = isMyBlacklist;
    }

    public List<JobListingsBean> getJobListings() {
        return jobListings;
    }

    public List<PartTimeListBean> getPartTimeList() {
        return partTimeList;
    }

    public List<TypeBean> getType() {
        return type;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public List<WorkeExperienceBean> getWorkeExperience() {
        return workeExperience;
    }

    /**
     * Spelled out with its full package because the simple name here would refer to this nested
     * class itself.
     */
    public static class DynamicListBean extends garvora.qianlian.sc.com.zaohongmaapp.bean.DynamicListBean.ListBean {
    }

    public static class JobListingsBean {

        private String education;
        private int id;
        private String recruit_price;
        private String recruit_work_age;
        private String title;
        private String workplace;

        public String getEducation() {
            return education;
        }

        public int getId() {
            return id;
        }

        public String getRecruit_price() {
            return recruit_price;
        }

        public String getRecruit_work_age() {
            return recruit_work_age;
        }

        public String getTitle() {
            return title;
        }

        public String getWorkplace() {
            return workplace;
        }
    }

    /**
     * Adds nothing to JZListBean.ListBean; Gson includes inherited fields, so the JSON round trip
     * carries them too.
     */
    public static class PartTimeListBean extends JZListBean.ListBean {
    }

    public static class TypeBean {

        private int id;
        private String title;

        public int getId() {
            return id;
        }

        public String getTitle() {
            return title;
        }
    }

    public static class UserInfoBean {

        private String head;
        private String my_name;
        private String usercode;
        private String im_username;
        private List<String> userAttributes;

        public String getHead() {
            return head;
        }

        public String getMy_name() {
            return my_name;
        }

        public String getUsercode() {
            return usercode;
        }

        public String getIm_username() {
            return im_username;
        }

        public List<String> getUserAttributes() {
            return userAttributes;
        }
    }

    public static class WorkeExperienceBean extends ResumeInfoBean.WorkeExperienceBean {
    }
}
