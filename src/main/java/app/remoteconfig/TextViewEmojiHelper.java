/*
 * Pairs a TextView with an EmojiTextViewHelper and passes emoji settings on to it. A caller
 * creates it with the view, then calls applyAttributes with the view's attribute set. That reads
 * the emojiCompatEnabled style value, which turns the helper on or off.
 */
package app.remoteconfig;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import androidx.core.util.Preconditions;
import androidx.emoji2.viewsintegration.EmojiTextViewHelper;

public final class TextViewEmojiHelper {

    public final TextView textView;
    public final EmojiTextViewHelper emojiHelper;

    public TextViewEmojiHelper(TextView textView) {
        this.textView = textView;
        EmojiTextViewHelper config = new EmojiTextViewHelper(textView, false);
        // The helper is built before the null check, so a null view fails there or here, before
        // any field is used.
        Preconditions.checkNotNull(textView, "textView cannot be null");
        this.emojiHelper = config;
    }

    /**
     * Emoji support is on when emojiCompatEnabled is absent and follows its value when present.
     */
    public final void applyAttributes(AttributeSet attrs, int defStyleAttr) {
        TextView textView = this.textView;
        Context context = textView.getContext();
        // Reads with no default style resource. The array is recycled in finally, so it is
        // released even if reading throws.
        TypedArray a =
                context.obtainStyledAttributes(
                        attrs,
                        androidx.appcompat.R.styleable.AppCompatTextView,
                    defStyleAttr, 0);
        boolean emojiEnabled;
        try {
            int index = androidx.appcompat.R.styleable.AppCompatTextView_emojiCompatEnabled;
            emojiEnabled = a.hasValue(index) ? a.getBoolean(index, true) : true;
        } finally {
            a.recycle();
        }
        this.setEmojiEnabled(emojiEnabled);
    }

    public final void setEmojiInputEnabled(boolean enabled) {
        EmojiTextViewHelper delegate = this.emojiHelper;
        // Passes the flag to the helper's setAllCaps rather than to any input setting.
        delegate.setAllCaps(enabled);
    }

    public final void setEmojiEnabled(boolean enabled) {
        EmojiTextViewHelper delegate = this.emojiHelper;
        delegate.setEnabled(enabled);
    }
}
