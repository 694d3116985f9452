package garvora.qianlian.sc.com.zaohongmaapp.widget;

import android.content.Context;
import android.util.AttributeSet;
import android.widget.RadioButton;

/**
 * A tab of the main screen's bottom bar.
 */
public class CusRadioButton extends RadioButton {

    public CusRadioButton(Context context) {
        super(context);
    }

    public CusRadioButton(Context context, AttributeSet attrs) {
        super(context, attrs);
    }
}
