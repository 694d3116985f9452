package garvora.qianlian.sc.com.zaohongmaapp.bean;

public class ZanUserListBean {

    private String head;
    private int id;

    public String getHead() {
        return head;
    }

    public int getId() {
        return id;
    }
}
