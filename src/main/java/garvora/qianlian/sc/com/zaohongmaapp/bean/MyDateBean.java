/*
 * Pairs an int id with a date held as an unparsed String; both have setters and no checks.
 */
package garvora.qianlian.sc.com.zaohongmaapp.bean;

public class MyDateBean {

    private int id;
    private String date;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public String getDate() {
        return date;
    }

    public void setDate(String date) {
        this.date = date;
    }
}
