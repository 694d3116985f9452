/*
 * Fetches items for a parent and province id, and hands them to DataReceiver.send rather than
 * returning them.
 */
package garvora.qianlian.sc.com.zaohongmaapp.callback;

import java.util.List;

public interface DataProvider {
    void provideData(int parentId, int provinceId, DataReceiver parseTest);

    interface DataReceiver{
        void send(List<ISelectAble> data);
    }
}
