package com.sdk.address.util;

import static org.junit.Assert.assertEquals;

import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.StrikethroughSpan;
import android.widget.TextView;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TextHighlightUtilTest {

    @Test
    public void tagsBecomeStyledSegments() {
        TextView view = new TextView(RuntimeEnvironment.getApplication());

        TextHighlightUtil.setTaggedText(view, "Was {type=02 12.5}, now {type=04 9.0}", -1);
        Spanned typed = (Spanned) view.getText();
        assertEquals("Was 12.5, now 9.0", typed.toString());
        StrikethroughSpan strike = typed.getSpans(0, typed.length(), StrikethroughSpan.class)[0];
        assertEquals("12.5", typed.subSequence(typed.getSpanStart(strike), typed.getSpanEnd(strike)).toString());
        ForegroundColorSpan color = typed.getSpans(0, typed.length(), ForegroundColorSpan.class)[0];
        assertEquals("9.0", typed.subSequence(typed.getSpanStart(color), typed.getSpanEnd(color)).toString());

        TextHighlightUtil.setTaggedText(view, "{Main} St and {Elm}", 0xFF00FF00);
        Spanned plain = (Spanned) view.getText();
        assertEquals("Main St and Elm", plain.toString());
        ForegroundColorSpan[] spans = plain.getSpans(0, plain.length(), ForegroundColorSpan.class);
        assertEquals(2, spans.length);
        assertEquals(0xFF00FF00, spans[0].getForegroundColor());
    }
}
