package com.didi.sdk.tools.widgets;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.text.Html;
import android.text.Spanned;
import android.text.style.ClickableSpan;

import org.robolectric.RuntimeEnvironment;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KfTextViewTest {

    @Test
    public void clickOnALinkInTheTextGoesToTheListener() {
        KfTextView view = new KfTextView(RuntimeEnvironment.getApplication());
        List<String> clicked = new ArrayList<>();
        view.setText(Html.fromHtml("Read the <a href=\"https://rules.example/p\">rules</a> first"));
        view.setOnLinkClickListener((text, url) -> clicked.add(text + "|" + url));

        Spanned shown = (Spanned) view.getText();
        ClickableSpan[] spans = shown.getSpans(0, shown.length(), ClickableSpan.class);
        assertEquals(1, spans.length);
        spans[0].onClick(view);

        assertEquals("rules|https://rules.example/p", clicked.get(0));
    }
}
