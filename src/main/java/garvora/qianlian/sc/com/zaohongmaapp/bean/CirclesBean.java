/*
 * A circle summary with an int id plus cover, sentiment and title strings. Each has a getter only.
 */
package garvora.qianlian.sc.com.zaohongmaapp.bean;

public class CirclesBean {

    private String cover;
    private int id;
    private String sentiment;
    private String title;

    public String getCover() {
        return cover;
    }

    public int getId() {
        return id;
    }

    public String getSentiment() {
        return sentiment;
    }

    public String getTitle() {
        return title;
    }
}
