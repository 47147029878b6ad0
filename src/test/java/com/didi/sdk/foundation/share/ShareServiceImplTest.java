package com.didi.sdk.foundation.share;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertNotNull;

import android.graphics.Bitmap;

import androidx.fragment.app.FragmentActivity;

import com.didi.sdk.business.api.ShareServiceProvider;
import com.didichuxing.foundation.spi.ServiceLoaders;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
public class ShareServiceImplTest {

    private final List<String> events = new ArrayList<>();

    private final ShareServiceProvider.ShareListener listener = new ShareServiceProvider.ShareListener() {
        @Override
        public void onStart(int scene) {
            events.add("start " + scene);
        }

        @Override
        public void onSuccess(int scene, int errCode) {
            events.add("success " + scene);
        }

        @Override
        public void onCancel(int scene) {
            events.add("cancel " + scene);
        }

        @Override
        public void onFailure(int scene) {
            events.add("failure " + scene);
        }
    };

    /** WeChat is not installed here: a picture share to Moments starts, then fails, told by scene. */
    @Test
    public void pictureShareWithoutWeChatFailsForItsScene() {
        ShareServiceProvider service = ServiceLoaders.load(ShareServiceProvider.class).get();
        assertNotNull(service);
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();
        Bitmap image = Bitmap.createBitmap(2000, 1000, Bitmap.Config.ARGB_8888);

        service.shareToWeChat(1, activity, "t", "d", "https://example.invalid/q", image, null, listener);

        assertEquals(List.of("start 1", "failure 1"), events);
    }

    /** A model with only a Moments part goes to Moments (scene 1). */
    @Test
    public void modelShareGoesToMomentsWhenNoChatPartIsSet() {
        ShareServiceProvider.ShareModel model = new ShareServiceProvider.ShareModel();
        model.mShareWXCircle = new ShareServiceProvider.ShareModel.WXModel();
        model.mShareWXCircle.share_title = "t";
        FragmentActivity activity = Robolectric.buildActivity(FragmentActivity.class).setup().get();

        new ShareServiceImpl().shareToWeChat(activity, model, listener);

        assertEquals(List.of("start 1", "failure 1"), events);
    }

    /** Pictures wider than the limit are scaled down, keeping their shape. */
    @Test
    public void compressScalesLargePicturesDown() {
        Bitmap out = ShareImageHelper.getInstance().compress(Bitmap.createBitmap(2560, 640, Bitmap.Config.ARGB_8888));
        assertEquals(ShareImageHelper.MAX_SIDE, out.getWidth());
        assertEquals(320, out.getHeight());
    }
}
