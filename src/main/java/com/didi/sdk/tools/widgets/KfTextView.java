package com.didi.sdk.tools.widgets;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.method.LinkMovementMethod;
import android.text.style.ClickableSpan;
import android.text.style.URLSpan;
import android.text.style.UnderlineSpan;
import android.util.AttributeSet;
import android.view.View;

import androidx.appcompat.widget.AppCompatTextView;

/**
 * The app's text view. Links in its text (URL spans, e.g. from HTML) go to the
 * {@link OnLinkClickListener} when one is set.
 */
public class KfTextView extends AppCompatTextView {

    public interface OnLinkClickListener {
        void onTextLinkClicked(String linkText, String linkUrl);
    }

    private OnLinkClickListener linkClickListener;
    private CharSequence rawText;
    private String spanStyle;

    public KfTextView(Context context) {
        super(context);
    }

    public KfTextView(Context context, AttributeSet attrs) {
        super(context, attrs);
    }

    public KfTextView(Context context, AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
    }

    public void setOnLinkClickListener(OnLinkClickListener listener) {
        linkClickListener = listener;
        if (rawText != null) {
            setText(rawText);
        }
    }

    /** A span style for the text's links; "UNDERLINE_URL_SPAN" underlines them. */
    public void applySpanStyle(String type, Object arg) {
        spanStyle = type;
        if (rawText != null) {
            setText(rawText);
        }
    }

    @Override
    public void setText(CharSequence text, BufferType type) {
        rawText = text;
        boolean underline = "UNDERLINE_URL_SPAN".equals(spanStyle);
        if ((linkClickListener == null && !underline) || !(text instanceof Spanned)) {
            super.setText(text, type);
            return;
        }
        SpannableStringBuilder builder = new SpannableStringBuilder(text);
        URLSpan[] links = builder.getSpans(0, builder.length(), URLSpan.class);
        for (final URLSpan link : links) {
            int start = builder.getSpanStart(link);
            int end = builder.getSpanEnd(link);
            if (underline) {
                builder.setSpan(new UnderlineSpan(), start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
            }
            if (linkClickListener == null) {
                continue;
            }
            final String linkText = builder.subSequence(start, end).toString();
            builder.removeSpan(link);
            builder.setSpan(new ClickableSpan() {
                @Override
                public void onClick(View widget) {
                    if (linkClickListener != null) {
                        linkClickListener.onTextLinkClicked(linkText, link.getURL());
                    }
                }
            }, start, end, Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        }
        if (links.length > 0 && !(getMovementMethod() instanceof LinkMovementMethod)) {
            setMovementMethod(LinkMovementMethod.getInstance());
        }
        super.setText(builder, type);
    }
}
