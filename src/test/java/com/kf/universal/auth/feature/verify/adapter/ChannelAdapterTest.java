package com.kf.universal.auth.feature.verify.adapter;

import static org.junit.Assert.assertEquals;

import android.app.Application;
import android.view.View;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;
import com.google.gson.Gson;
import com.kf.universal.auth.api.verify.bean.VerifyBean;
import java.util.ArrayList;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The channel list of the verify panel: the server's default channel is checked, a tap moves the check and reports the channel. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class ChannelAdapterTest {

    @Test
    public void defaultChannelCheckedAndTapSelectsAnother() {
        VerifyBean bean = new Gson().fromJson("{\"title\":\"verify\",\"defaultChannel\":134,\"payMethods\":[{\"title\":\"online\","
                + "\"payChannelList\":[{\"channelID\":127,\"channelName\":\"WeChat\"},{\"channelID\":134,\"channelName\":\"Alipay\"}]}]}",
                VerifyBean.class);
        Application app = RuntimeEnvironment.getApplication();
        ChannelAdapter adapter = new ChannelAdapter(app);
        List<int[]> selections = new ArrayList<>();
        adapter.setOnChannelSelectListener((position, channelId) -> selections.add(new int[] {position, channelId}));
        adapter.setChannels(bean.payMethods.get(0).payChannelList, bean.defaultChannel);
        assertEquals(134, adapter.getSelectedChannelId());

        RecyclerView list = new RecyclerView(app);
        list.setLayoutManager(new LinearLayoutManager(app));
        list.setAdapter(adapter);
        list.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        list.layout(0, 0, 1080, 1920);

        list.getChildAt(1).performClick();
        assertEquals(0, selections.size());
        list.getChildAt(0).performClick();
        assertEquals(1, selections.size());
        assertEquals(0, selections.get(0)[0]);
        assertEquals(127, selections.get(0)[1]);
        assertEquals(127, adapter.getSelectedChannelId());
    }
}
