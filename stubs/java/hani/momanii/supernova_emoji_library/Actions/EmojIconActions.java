// Stand-in for the supernova emoji library (not its code): a small working replacement with the members this app calls.
package hani.momanii.supernova_emoji_library.Actions;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.graphics.drawable.ColorDrawable;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.ArrayAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.PopupWindow;

import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText;

/**
 * The emoji button of an input bar: a tap swaps the soft keyboard for a panel of emoji just above
 * the bar (a tap on one types it at the cursor), and back. Also reports the keyboard opening and
 * closing.
 */
public class EmojIconActions {
    /**
     * The stub offers only these sixteen emoji, in one grid with no categories and no delete key.
     * The library's popup has tabbed emoji categories and a backspace button.
     */
    private static final String[] EMOJI = {
            "\uD83D\uDE00", "\uD83D\uDE02", "\uD83D\uDE0A", "\uD83D\uDE0D", "\uD83D\uDE18", "\uD83D\uDE0E",
            "\uD83D\uDE2D", "\uD83D\uDE21", "\uD83D\uDE31", "\uD83D\uDC4D", "\uD83D\uDC4F", "\uD83D\uDE4F",
            "\uD83D\uDCAA", "\u2764", "\uD83C\uDF39", "\uD83C\uDF89"};

    private final Context context;
    private final View rootView;
    private final EmojiconEditText editText;
    private final ImageView emojiButton;
    private int keyboardIcon;
    private int smileyIcon;
    private PopupWindow panel;
    private KeyboardListener keyboardListener;
    private boolean keyboardOpen;

    public interface KeyboardListener {
        void onKeyboardOpen();

        void onKeyboardClose();
    }

    public EmojIconActions(Context context, View rootView, EmojiconEditText editText, ImageView emojiButton) {
        this.context = context;
        this.rootView = rootView;
        this.editText = editText;
        this.emojiButton = emojiButton;
    }

    /** Makes the button toggle between the keyboard and the emoji panel. */
    public void ShowEmojIcon() {
        emojiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
                if (panel != null && panel.isShowing()) {
                    panel.dismiss();
                    editText.requestFocus();
                    imm.showSoftInput(editText, 0);
                } else {
                    imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
                    showPanel();
                }
            }
        });
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(new ViewTreeObserver.OnGlobalLayoutListener() {
            @Override
            public void onGlobalLayout() {
                View root = rootView.getRootView();
                Rect frame = new Rect();
                root.getWindowVisibleDisplayFrame(frame);
                boolean open = root.getHeight() - frame.bottom > root.getHeight() / 4;
                if (open != keyboardOpen) {
                    keyboardOpen = open;
                    if (keyboardListener != null) {
                        if (open) {
                            keyboardListener.onKeyboardOpen();
                        } else {
                            keyboardListener.onKeyboardClose();
                        }
                    }
                }
            }
        });
    }

    private void showPanel() {
        GridView grid = new GridView(context);
        grid.setNumColumns(8);
        grid.setBackgroundColor(Color.WHITE);
        grid.setAdapter(new ArrayAdapter<>(context, android.R.layout.simple_list_item_1, EMOJI));
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                int start = Math.max(editText.getSelectionStart(), 0);
                int end = Math.max(editText.getSelectionEnd(), 0);
                editText.getText().replace(Math.min(start, end), Math.max(start, end), EMOJI[position]);
            }
        });
        // The stub's panel is always a fixed 220 dp tall. The library sizes its popup to the
        // measured soft keyboard height.
        int height = (int) (220 * context.getResources().getDisplayMetrics().density);
        panel = new PopupWindow(grid, ViewGroup.LayoutParams.MATCH_PARENT, height);
        panel.setBackgroundDrawable(new ColorDrawable(Color.WHITE));
        panel.setOutsideTouchable(true);
        panel.setOnDismissListener(new PopupWindow.OnDismissListener() {
            @Override
            public void onDismiss() {
                setIcon(smileyIcon);
            }
        });
        panel.showAsDropDown(rootView, 0, -rootView.getHeight() - height);
        setIcon(keyboardIcon);
    }

    private void setIcon(int resId) {
        // In the stub, an id of 0 leaves the button's image unchanged, so the icons stay as they
        // are until setIconsIds is called. The library starts with its own keyboard and smiley
        // drawables.
        if (resId != 0) {
            emojiButton.setImageResource(resId);
        }
    }

    /** The button's icons: keyboard while the panel shows, smiley otherwise. */
    public void setIconsIds(int keyboardIconId, int smileyIconId) {
        keyboardIcon = keyboardIconId;
        smileyIcon = smileyIconId;
        setIcon(panel != null && panel.isShowing() ? keyboardIcon : smileyIcon);
    }

    public void setKeyboardListener(KeyboardListener listener) {
        keyboardListener = listener;
    }
}
