/*
 * Delivers the chosen ISelectAble items, as a list, once an address selection is made.
 */
package garvora.qianlian.sc.com.zaohongmaapp.callback;

import java.util.ArrayList;

public interface SelectedListener {
    void onAddressSelected(ArrayList<ISelectAble> selected);
}
