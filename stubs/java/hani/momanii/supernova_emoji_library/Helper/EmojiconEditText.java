// Stand-in for the supernova emoji library (not its code): a small working replacement with the members this app calls.
package hani.momanii.supernova_emoji_library.Helper;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.EditText;

/** The text field that EmojIconActions types emoji into (emoji are plain Unicode text). */
public class EmojiconEditText extends EditText {
    public EmojiconEditText(Context context) {
        super(context);
    }

    public EmojiconEditText(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
