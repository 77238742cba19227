package app.remoteconfig;

import android.content.Context;
import android.content.res.TypedArray;
import android.util.AttributeSet;
import android.widget.TextView;

import emoji.EmojiHelperWrapper;
import emojidelegate.EmojiDelegate;
import emojitext.TextViewEmojiDelegate;
import styleables.Styleable;
import utils.DimensionUtils;

public final class TextViewEmojiHelper {

    public final TextView textView;
    public final EmojiHelperWrapper emojiHelper;

    /**
     * The given view receives the emoji delegate that all later calls act on.
     */
    public TextViewEmojiHelper(TextView textView) {
        this.textView = textView;
        EmojiHelperWrapper config = new EmojiHelperWrapper();
        DimensionUtils.checkNotNull(textView, "textView cannot be null");
        config.delegate = new TextViewEmojiDelegate(textView);
        this.emojiHelper = config;
    }

    /**
     * Emoji support is on when attribute index 14 is absent and follows its value when present.
     */
    public final void applyAttributes(AttributeSet attrs, int defStyleAttr) {
        TextView textView = this.textView;
        Context context = textView.getContext();
        TypedArray a =
                context.obtainStyledAttributes(
                        attrs,
                        Styleable.textViewAttrs,
                    defStyleAttr, 0);
        boolean eem;
        try {
            int index = 14;
            eem = a.hasValue(index) ? a.getBoolean(index, true) : true;
        } finally {
            a.recycle();
        }
        this.setEmojiEnabled(eem);
    }

    public final void setEmojiInputEnabled(boolean enabled) {
        EmojiDelegate delegate = (EmojiDelegate) this.emojiHelper.delegate;
        delegate.setInputEnabled(enabled);
    }

    public final void setEmojiEnabled(boolean enabled) {
        EmojiDelegate delegate = (EmojiDelegate) this.emojiHelper.delegate;
        delegate.setEnabled(enabled);
    }
}
