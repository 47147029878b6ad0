package com.peltelin.driver.order_serving.tripend.component.evaluate.adapter;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.app.Application;
import android.widget.FrameLayout;

import com.peltelin.driver.R;
import com.peltelin.driver.order_serving.tripend.component.evaluate.model.EvaluateTag;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class TagAdapterTest {

    private static EvaluateTag tag(String id, String text) {
        EvaluateTag tag = new EvaluateTag();
        tag.tagId = id;
        tag.tagInfo = text;
        return tag;
    }

    @Test
    public void tappingAValidTagSelectsItAndTellsTheListenerWhileBrokenTagsAreDropped() {
        Application app = RuntimeEnvironment.getApplication();
        TagAdapter adapter = new TagAdapter(app, 0);
        final List<String> heard = new ArrayList<>();
        adapter.setOnTagSelectedListener((tag, selected) -> heard.add(tag.tagId + "=" + selected));
        EvaluateTag polite = tag("t1", "Polite");
        adapter.setData(Arrays.asList(tag("", "No id"), polite, tag("t3", null)));
        assertEquals(1, adapter.getItemCount());

        TagViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        adapter.onBindViewHolder(holder, 0);
        assertEquals("Polite", holder.tagText.getText().toString());

        holder.tagText.performClick();
        assertTrue(polite.isChecked());
        assertEquals(Arrays.asList(polite), adapter.getSelectedTags());
        holder.tagText.performClick();
        assertFalse(polite.isChecked());
        assertTrue(adapter.getSelectedTags().isEmpty());
        assertEquals(Arrays.asList("t1=true", "t1=false"), heard);
    }

    @Test
    public void aRowReboundToAnotherTagShowsThatTagsCheckedState() {
        Application app = RuntimeEnvironment.getApplication();
        TagAdapter adapter = new TagAdapter(app, 0);
        adapter.setData(Arrays.asList(tag("t1", "Polite"), tag("t2", "Clean")));
        TagViewHolder holder = adapter.onCreateViewHolder(new FrameLayout(app), 0);
        adapter.onBindViewHolder(holder, 0);
        holder.tagText.performClick();

        // Scrolled, the checked row's holder now shows the unchecked tag.
        adapter.onBindViewHolder(holder, 1);
        assertEquals(app.getResources().getColor(R.color.color_333333), holder.tagText.getCurrentTextColor());
    }
}
