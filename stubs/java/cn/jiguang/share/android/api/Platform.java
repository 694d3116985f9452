// Stand-in for the jiguang share SDK (not its code): a share/login platform, known by its name.
package cn.jiguang.share.android.api;

public class Platform {
    private final String name;

    public Platform(String name) {
        this.name = name;
    }

    public String getName() {
        return name;
    }
}
