/*
 * Holds identity-verification state: four int codes, two strings, and a nested IdentityDataBean
 * with personal and company document strings plus a string list. Both classes implement Parcelable
 * in the same way: writeToParcel writes the fields in a fixed order, and a protected constructor,
 * reached through CREATOR, reads them back in exactly that order. The outer class writes the
 * nested record with writeParcelable, which calls the nested writeToParcel, so changing either
 * class's fields means updating its write and read methods together. Apart from that path every
 * member is a plain accessor.
 */
package garvora.qianlian.sc.com.zaohongmaapp.bean;

import android.os.Parcel;
import android.os.Parcelable;

import java.util.List;

public class CretificationInfoBean implements Parcelable{

    /**
     * Declared first but written and read last in the Parcel methods; declaration order has no
     * effect on marshalling, only the order of the calls matters.
     */
    private int is_write_name;
    private int identityType;
    private int identityAuthIsAdmin;
    private int identityAuth;
    private String identityAuthStatusStr;
    private String identityAuthExplain;
    private IdentityDataBean identityData;

    public int getIs_write_name() {
        return is_write_name;
    }

    public void setIs_write_name(int is_write_name) {
        this.is_write_name = is_write_name;
    }

    public int getIdentityType() {
        return identityType;
    }

    public void setIdentityType(int identityType) {
        this.identityType = identityType;
    }

    public int getIdentityAuthIsAdmin() {
        return identityAuthIsAdmin;
    }

    public void setIdentityAuthIsAdmin(int identityAuthIsAdmin) {
        this.identityAuthIsAdmin = identityAuthIsAdmin;
    }

    public int getIdentityAuth() {
        return identityAuth;
    }

    public void setIdentityAuth(int identityAuth) {
        this.identityAuth = identityAuth;
    }

    public String getIdentityAuthStatusStr() {
        return identityAuthStatusStr;
    }

    public void setIdentityAuthStatusStr(String identityAuthStatusStr) {
        this.identityAuthStatusStr = identityAuthStatusStr;
    }

    public String getIdentityAuthExplain() {
        return identityAuthExplain;
    }

    public void setIdentityAuthExplain(String identityAuthExplain) {
        this.identityAuthExplain = identityAuthExplain;
    }

    public IdentityDataBean getIdentityData() {
        return identityData;
    }

    public void setIdentityData(IdentityDataBean identityData) {
        this.identityData = identityData;
    }

    /**
     * Static nested class with its own Parcelable contract, so it can be parceled alone or inside
     * the outer bean; it keeps no reference to an outer instance.
     */
    public static class IdentityDataBean implements Parcelable{

        private int type;
        private String name;
        private String id_number;
        private String id_card_front;
        private String id_card_back;
        private String corporate_name;
        private String business_license;
        /**
         * Holds the same list object passed to setCertificate, so changes its owner makes to that
         * list show here as well.
         */
        private List<String> certificate;

        public List<String> getCertificate() {
            return certificate;
        }

        public void setCertificate(List<String> certificate) {
            this.certificate = certificate;
        }

        public int getType() {
            return type;
        }

        public void setType(int type) {
            this.type = type;
        }

        public String getName() {
            return name;
        }

        public void setName(String name) {
            this.name = name;
        }

        public String getId_number() {
            return id_number;
        }

        public void setId_number(String id_number) {
            this.id_number = id_number;
        }

        public String getId_card_front() {
            return id_card_front;
        }

        public void setId_card_front(String id_card_front) {
            this.id_card_front = id_card_front;
        }

        public String getId_card_back() {
            return id_card_back;
        }

        public void setId_card_back(String id_card_back) {
            this.id_card_back = id_card_back;
        }

        public String getCorporate_name() {
            return corporate_name;
        }

        public void setCorporate_name(String corporate_name) {
            this.corporate_name = corporate_name;
        }

        public String getBusiness_license() {
            return business_license;
        }

        public void setBusiness_license(String business_license) {
            this.business_license = business_license;
        }

        /**
         * Needed because the Parcel constructor below removes the implicit no-argument
         * constructor.
         */
        public IdentityDataBean() {
        }

        @Override
        public int describeContents() {
            return 0;
        }

        @Override
        public void writeToParcel(Parcel dest, int flags) {
            // Writes eight values in order: type, six strings, then the list; the protected
            // constructor reads the same eight in the same order.
            dest.writeInt(this.type);
            dest.writeString(this.name);
            dest.writeString(this.id_number);
            dest.writeString(this.id_card_front);
            dest.writeString(this.id_card_back);
            dest.writeString(this.corporate_name);
            dest.writeString(this.business_license);
            // A null list is written as a marker and createStringArrayList returns null for it, so
            // null stays null after the round trip.
            dest.writeStringList(this.certificate);
        }

        protected IdentityDataBean(Parcel in) {
            this.type = in.readInt();
            this.name = in.readString();
            this.id_number = in.readString();
            this.id_card_front = in.readString();
            this.id_card_back = in.readString();
            this.corporate_name = in.readString();
            this.business_license = in.readString();
            this.certificate = in.createStringArrayList();
        }

        /**
         * Used by Android when this record is unparceled on its own, and through readParcelable
         * when the outer bean restores identityData.
         */
        public static final Parcelable.Creator<IdentityDataBean> CREATOR = new Parcelable.Creator<IdentityDataBean>() {
            @Override
            public IdentityDataBean createFromParcel(Parcel source) {
                return new IdentityDataBean(source);
            }

            @Override
            public IdentityDataBean[] newArray(int size) {
                return new IdentityDataBean[size];
            }
        };
    }

    /**
     * Returns 0 because neither this class nor its nested record writes file descriptors.
     */
    @Override
    public int describeContents() {
        return 0;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        // Write order is identityType, identityAuthIsAdmin, identityAuth, two strings,
        // identityData, then is_write_name. If is_write_name were moved first here but not in the
        // constructor, its value would be read into identityType and every later field would shift
        // by one slot.
        dest.writeInt(this.identityType);
        dest.writeInt(this.identityAuthIsAdmin);
        dest.writeInt(this.identityAuth);
        dest.writeString(this.identityAuthStatusStr);
        dest.writeString(this.identityAuthExplain);
        // writeParcelable records the class name before the content, or writes a null marker when
        // identityData is unset, so an unset record comes back as null.
        dest.writeParcelable(this.identityData, flags);
        dest.writeInt(this.is_write_name);
    }

    public CretificationInfoBean() {
    }

    protected CretificationInfoBean(Parcel in) {
        this.identityType = in.readInt();
        this.identityAuthIsAdmin = in.readInt();
        this.identityAuth = in.readInt();
        this.identityAuthStatusStr = in.readString();
        this.identityAuthExplain = in.readString();
        // Passing IdentityDataBean's class loader lets the recorded class name be resolved to the
        // nested class when it is rebuilt.
        this.identityData = in.readParcelable(IdentityDataBean.class.getClassLoader());
        // Read last to match the final writeInt in writeToParcel.
        this.is_write_name = in.readInt();
    }

    public static final Parcelable.Creator<CretificationInfoBean> CREATOR = new Parcelable.Creator<CretificationInfoBean>() {
        @Override
        public CretificationInfoBean createFromParcel(Parcel source) {
            return new CretificationInfoBean(source);
        }

        @Override
        public CretificationInfoBean[] newArray(int size) {
            return new CretificationInfoBean[size];
        }
    };
}
