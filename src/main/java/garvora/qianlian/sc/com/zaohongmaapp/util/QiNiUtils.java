package garvora.qianlian.sc.com.zaohongmaapp.util;

import com.qiniu.android.common.FixedZone;
import com.qiniu.android.storage.Configuration;
import com.qiniu.android.storage.UploadManager;

import java.net.URI;
import java.util.UUID;

/**
 * qiniu upload helpers.
 */
public class QiNiUtils {

    /**
     * A fresh object name for an upload; callers add the file extension.
     */
    public static String getKey() {
        return System.currentTimeMillis() + UUID.randomUUID().toString().replace("-", "").substring(0, 8);
    }

    /**
     * An UploadManager that uploads to the root of the zhm.host address when that system
     * property is set (the backend stand-in), else to the SDK's default zone.
     */
    public static UploadManager uploadManager() {
        String host = System.getProperty("zhm.host");
        if (host == null || host.isEmpty()) {
            return new UploadManager();
        }
        URI uri = URI.create(host.contains("://") ? host : "http://" + host);
        return new UploadManager(new Configuration.Builder()
                .zone(new FixedZone(new String[]{uri.getAuthority()}))
                .build());
    }
}
