/*
 * Holds an icon, a name and a noShow flag. icon is a boxed Integer and may be null; noShow has no
 * setter, so it defaults to false.
 */
package garvora.qianlian.sc.com.zaohongmaapp.bean;

public class MenuBean {

    private Integer icon;
    private String name;
    private boolean noShow;

    public Integer getIcon() {
        return icon;
    }

    public void setIcon(Integer icon) {
        this.icon = icon;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public boolean isNoShow() {
        return noShow;
    }
}
