/*
 * Passes a list of id strings to a listener through onFinish.
 */
package garvora.qianlian.sc.com.zaohongmaapp.callback;

import java.util.List;

public interface GetGoodsServerCallBack {
    void onFinish(List<String> ids);
}
