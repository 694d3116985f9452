/*
 * Holds a label, an int icon and a float level; only the level has a setter, so it can change
 * while label and icon stay as constructed. setSkin does not clamp, so values outside 0..1 are
 * kept.
 */
package garvora.qianlian.sc.com.zaohongmaapp.bean;

/**
 * One beauty setting of the video recorder: name, icon and level (0..1).
 */
public class SkinBean {

    private String text;
    private int icon;
    private float skin;

    public SkinBean(String text, int icon, float skin) {
        this.text = text;
        this.icon = icon;
        this.skin = skin;
    }

    public String getText() {
        return text;
    }

    public int getIcon() {
        return icon;
    }

    public float getSkin() {
        return skin;
    }

    public void setSkin(float skin) {
        this.skin = skin;
    }
}
