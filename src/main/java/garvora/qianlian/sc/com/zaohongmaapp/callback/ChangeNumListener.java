/*
 * Reports two kinds of change: an int count tied to a string id, and a lone float value.
 */
package garvora.qianlian.sc.com.zaohongmaapp.callback;

public interface ChangeNumListener {
    void onNumChange(String compId, int num);

    void onFloatChange(float floatNum);
}
