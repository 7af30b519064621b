// Stand-in for the SuperNova emoji library's EmojIconActions; holds only what the app calls.
package hani.momanii.supernova_emoji_library.Actions;

import android.content.Context;
import android.graphics.Color;
import android.graphics.Rect;
import android.os.Build;
import android.text.Editable;
import android.util.TypedValue;
import android.view.Gravity;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewTreeObserver;
import android.view.WindowInsets;
import android.view.inputmethod.InputMethodManager;
import android.widget.AdapterView;
import android.widget.BaseAdapter;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.PopupWindow;
import android.widget.TextView;

import hani.momanii.supernova_emoji_library.Helper.EmojiconEditText;

/**
 * Wires an emoji button to an edit text. After {@link #ShowEmojIcon()} a tap on the button
 * swaps the soft keyboard for a popup of emoji placed above {@code rootView} (the input bar), and
 * a second tap swaps back. Tapping an emoji inserts it at the cursor (replacing any selection);
 * the popup's "⌫" deletes the character before the cursor. The button is tinted with the pressed
 * colour while the popup shows; the popup's bar uses the tabs colour and its body the background
 * colour. The {@link KeyboardListener} hears when the keyboard is opened or closed, whether by the
 * button or (detected from the window layout) by the user.
 */
public class EmojIconActions {

    /** Told when the soft keyboard opens or closes. */
    public interface KeyboardListener {
        void onKeyboardOpen();

        void onKeyboardClose();
    }

    /**
     * This stub offers only these 60 fixed emoji in one grid, unlike the library, whose popup
     * sorts a far larger set into category tabs.
     */
    private static final int[] EMOJI_CODE_POINTS = {
            0x1F600, 0x1F601, 0x1F602, 0x1F923, 0x1F603, 0x1F604, 0x1F605, 0x1F606,
            0x1F609, 0x1F60A, 0x1F60B, 0x1F60E, 0x1F60D, 0x1F618, 0x1F642, 0x1F917,
            0x1F914, 0x1F610, 0x1F644, 0x1F60F, 0x1F62E, 0x1F62A, 0x1F62B, 0x1F634,
            0x1F60C, 0x1F61B, 0x1F61C, 0x1F612, 0x1F613, 0x1F614, 0x1F615, 0x1F632,
            0x1F61E, 0x1F61F, 0x1F622, 0x1F62D, 0x1F628, 0x1F631, 0x1F621, 0x1F620,
            0x1F44D, 0x1F44E, 0x1F44F, 0x1F64F, 0x1F44B, 0x270C, 0x1F4AA, 0x1F44C,
            0x2764, 0x1F494, 0x1F525, 0x2B50, 0x1F389, 0x1F381, 0x1F4DA, 0x270F,
            0x2705, 0x274C, 0x2753, 0x1F4AF
    };

    private final Context context;
    private final View rootView;
    private final EmojiconEditText editText;
    private final ImageView emojiButton;
    private final int iconPressedColor;
    private final int tabsColor;
    private final int backgroundColor;

    private KeyboardListener keyboardListener;
    private PopupWindow popup;
    private boolean keyboardOpen;
    private boolean lastDetectedOpen;
    private int keyboardHeight;
    private boolean shown;

    private final ViewTreeObserver.OnGlobalLayoutListener layoutListener =
            new ViewTreeObserver.OnGlobalLayoutListener() {
                @Override
                public void onGlobalLayout() {
                    boolean open = detectKeyboard();
                    if (open != lastDetectedOpen) {
                        lastDetectedOpen = open;
                        if (open && isPopupShowing()) {
                            dismissPopup();
                        }
                        setKeyboardOpen(open);
                    }
                }
            };

    public EmojIconActions(Context context, View rootView, EmojiconEditText editText, ImageView emojiButton,
                           String iconPressedColor, String tabsColor, String backgroundColor) {
        this.context = context;
        this.rootView = rootView;
        this.editText = editText;
        this.emojiButton = emojiButton;
        this.iconPressedColor = parseColor(iconPressedColor, Color.DKGRAY);
        this.tabsColor = parseColor(tabsColor, Color.LTGRAY);
        this.backgroundColor = parseColor(backgroundColor, Color.WHITE);
    }

    /** Starts handling the emoji button and watching the keyboard. */
    public void ShowEmojIcon() {
        if (shown) {
            return;
        }
        shown = true;
        emojiButton.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                if (isPopupShowing()) {
                    dismissPopup();
                    showKeyboard();
                } else {
                    hideKeyboard();
                    showPopup();
                }
            }
        });
        rootView.getViewTreeObserver().addOnGlobalLayoutListener(layoutListener);
        rootView.addOnAttachStateChangeListener(new View.OnAttachStateChangeListener() {
            @Override
            public void onViewAttachedToWindow(View v) {
            }

            @Override
            public void onViewDetachedFromWindow(View v) {
                dismissPopup();
                v.getViewTreeObserver().removeOnGlobalLayoutListener(layoutListener);
            }
        });
    }

    public void setKeyboardListener(KeyboardListener listener) {
        this.keyboardListener = listener;
    }

    private boolean isPopupShowing() {
        return popup != null && popup.isShowing();
    }

    private void showPopup() {
        if (popup == null) {
            popup = new PopupWindow(buildPopupContent(), ViewGroup.LayoutParams.MATCH_PARENT,
                    ViewGroup.LayoutParams.WRAP_CONTENT, false);
            popup.setOutsideTouchable(false);
            popup.setOnDismissListener(new PopupWindow.OnDismissListener() {
                @Override
                public void onDismiss() {
                    emojiButton.clearColorFilter();
                }
            });
        }
        popup.setHeight(keyboardHeight > dp(120) ? keyboardHeight : dp(250));
        if (rootView.getWindowToken() == null) {
            return;
        }
        int[] location = new int[2];
        rootView.getLocationInWindow(location);
        int fromBottom = Math.max(0, rootView.getRootView().getHeight() - location[1]);
        popup.showAtLocation(rootView, Gravity.BOTTOM | Gravity.START, 0, fromBottom);
        emojiButton.setColorFilter(iconPressedColor);
    }

    private void dismissPopup() {
        if (isPopupShowing()) {
            popup.dismiss();
        }
    }

    private void showKeyboard() {
        editText.requestFocus();
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.showSoftInput(editText, InputMethodManager.SHOW_IMPLICIT);
        }
        setKeyboardOpen(true);
    }

    private void hideKeyboard() {
        InputMethodManager imm = (InputMethodManager) context.getSystemService(Context.INPUT_METHOD_SERVICE);
        if (imm != null) {
            imm.hideSoftInputFromWindow(editText.getWindowToken(), 0);
        }
        setKeyboardOpen(false);
    }

    private void setKeyboardOpen(boolean open) {
        if (open == keyboardOpen) {
            return;
        }
        keyboardOpen = open;
        if (keyboardListener != null) {
            if (open) {
                keyboardListener.onKeyboardOpen();
            } else {
                keyboardListener.onKeyboardClose();
            }
        }
    }

    /** Whether the window layout shows a soft keyboard; remembers its height. */
    private boolean detectKeyboard() {
        View top = rootView.getRootView();
        if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.R) {
            WindowInsets insets = top.getRootWindowInsets();
            if (insets != null) {
                boolean visible = insets.isVisible(WindowInsets.Type.ime());
                if (visible) {
                    keyboardHeight = insets.getInsets(WindowInsets.Type.ime()).bottom;
                }
                return visible;
            }
        }
        Rect visible = new Rect();
        top.getWindowVisibleDisplayFrame(visible);
        int height = top.getHeight();
        int covered = height - visible.bottom;
        if (height > 0 && covered > height * 0.15f) {
            keyboardHeight = covered;
            return true;
        }
        return false;
    }

    private View buildPopupContent() {
        LinearLayout content = new LinearLayout(context);
        content.setOrientation(LinearLayout.VERTICAL);
        content.setBackgroundColor(backgroundColor);

        LinearLayout bar = new LinearLayout(context);
        bar.setOrientation(LinearLayout.HORIZONTAL);
        bar.setGravity(Gravity.END | Gravity.CENTER_VERTICAL);
        bar.setBackgroundColor(tabsColor);
        TextView backspace = new TextView(context);
        backspace.setText("\u232B");
        backspace.setTextSize(TypedValue.COMPLEX_UNIT_SP, 22);
        backspace.setPadding(dp(16), dp(6), dp(16), dp(6));
        backspace.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                deleteBeforeCursor();
            }
        });
        bar.addView(backspace);
        content.addView(bar, new LinearLayout.LayoutParams(
                ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT));

        GridView grid = new GridView(context);
        grid.setNumColumns(8);
        grid.setStretchMode(GridView.STRETCH_COLUMN_WIDTH);
        grid.setAdapter(new EmojiAdapter());
        grid.setOnItemClickListener(new AdapterView.OnItemClickListener() {
            @Override
            public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
                insert(emojiAt(position));
            }
        });
        content.addView(grid, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));
        return content;
    }

    private void insert(String emoji) {
        Editable text = editText.getText();
        int start = Math.max(0, Math.min(editText.getSelectionStart(), editText.getSelectionEnd()));
        int end = Math.max(0, Math.max(editText.getSelectionStart(), editText.getSelectionEnd()));
        text.replace(start, end, emoji);
        editText.setSelection(Math.min(text.length(), start + emoji.length()));
    }

    private void deleteBeforeCursor() {
        Editable text = editText.getText();
        int start = Math.max(0, Math.min(editText.getSelectionStart(), editText.getSelectionEnd()));
        int end = Math.max(0, Math.max(editText.getSelectionStart(), editText.getSelectionEnd()));
        if (start != end) {
            text.delete(start, end);
        } else if (start > 0) {
            int codePoint = Character.codePointBefore(text, start);
            text.delete(start - Character.charCount(codePoint), start);
        }
    }

    private static String emojiAt(int position) {
        return new String(Character.toChars(EMOJI_CODE_POINTS[position]));
    }

    private static int parseColor(String color, int fallback) {
        try {
            return Color.parseColor(color);
        } catch (RuntimeException e) {
            return fallback;
        }
    }

    private int dp(int value) {
        return Math.round(TypedValue.applyDimension(TypedValue.COMPLEX_UNIT_DIP, value,
                context.getResources().getDisplayMetrics()));
    }

    private final class EmojiAdapter extends BaseAdapter {
        @Override
        public int getCount() {
            return EMOJI_CODE_POINTS.length;
        }

        @Override
        public Object getItem(int position) {
            return emojiAt(position);
        }

        @Override
        public long getItemId(int position) {
            return position;
        }

        @Override
        public View getView(int position, View convertView, ViewGroup parent) {
            TextView cell = convertView instanceof TextView ? (TextView) convertView : new TextView(context);
            cell.setGravity(Gravity.CENTER);
            cell.setTextSize(TypedValue.COMPLEX_UNIT_SP, 24);
            cell.setPadding(0, dp(6), 0, dp(6));
            cell.setText(emojiAt(position));
            return cell;
        }
    }
}
