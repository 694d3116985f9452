/*
 * Shows the installed app's label and version name under a title bar with a working back arrow.
 * Both views are ready in initView because BaseActivity binds them after onActivityCreate has set
 * the layout.
 */
package garvora.qianlian.sc.com.zaohongmaapp.activity;

import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.os.Bundle;
import android.widget.TextView;

import butterknife.Bind;

import garvora.qianlian.sc.com.zaohongmaapp.R;
import garvora.qianlian.sc.com.zaohongmaapp.base.BaseActivity;

/**
 * 关于我们: the app's name and version, read from the package manager.
 */
public class AboutUsActivity extends BaseActivity {

    @Bind(R.id.tv_name)
    TextView tvName;
    @Bind(R.id.tv_version)
    TextView tvVersion;

    @Override
    protected void onActivityCreate(Bundle savedInstanceState) {
        setContentView(R.layout.activity_about_us);
    }

    @Override
    protected void initView() {
        setBack();
        setTitle("关于我们");
        PackageManager pm = getPackageManager();
        try {
            // The lookup uses the app's own package name; if it still throws, the trace is printed
            // and both views keep their layout text.
            PackageInfo info = pm.getPackageInfo(getPackageName(), 0);
            tvName.setText(info.applicationInfo.loadLabel(pm));
            // The version gets a "V" prefix, so versionName "1.2.0" shows as "V1.2.0".
            tvVersion.setText("V" + info.versionName);
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
    }
}
