/*
 * Groups ten saved choices, each a small bean. Four use IntChoiceBean, with an int id and two text
 * fields. Six use StrChoiceBean, with a String id and a text.
 */
package garvora.qianlian.sc.com.zaohongmaapp.bean;

/**
 * A saved part-time job for editing: each choice as its id and text.
 */
public class JZInfoBean {

    /**
     * The id type depends on the choice: an IntChoiceBean id compares with ==, and a StrChoiceBean
     * id needs equals.
     */
    private IntChoiceBean contract_time;
    private IntChoiceBean effective_time;
    private StrChoiceBean major;
    private StrChoiceBean operation_method;
    private StrChoiceBean region;
    private StrChoiceBean registration_is;
    private IntChoiceBean salary;
    private StrChoiceBean social_security;
    private StrChoiceBean three_kinds_people;
    /**
     * type is an IntChoiceBean like salary, not a plain int.
     */
    private IntChoiceBean type;

    public IntChoiceBean getContract_time() {
        return contract_time;
    }

    public IntChoiceBean getEffective_time() {
        return effective_time;
    }

    public StrChoiceBean getMajor() {
        return major;
    }

    public StrChoiceBean getOperation_method() {
        return operation_method;
    }

    public StrChoiceBean getRegion() {
        return region;
    }

    public StrChoiceBean getRegistration_is() {
        return registration_is;
    }

    public IntChoiceBean getSalary() {
        return salary;
    }

    public StrChoiceBean getSocial_security() {
        return social_security;
    }

    public StrChoiceBean getThree_kinds_people() {
        return three_kinds_people;
    }

    public IntChoiceBean getType() {
        return type;
    }

    /**
     * Adds str beside text. Both are Strings, and either may be null on its own.
     */
    public static class IntChoiceBean {

        private int id;
        private String text;
        private String str;

        public int getId() {
            return id;
        }

        public String getText() {
            return text;
        }

        public String getStr() {
            return str;
        }
    }

    /**
     * The id is a String here, so it may be null, unlike the int id above, which reads 0.
     */
    public static class StrChoiceBean {

        private String id;
        private String text;

        public String getId() {
            return id;
        }

        public String getText() {
            return text;
        }
    }
}
