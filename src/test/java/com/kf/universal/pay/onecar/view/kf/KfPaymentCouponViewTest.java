package com.kf.universal.pay.onecar.view.kf;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.app.Application;
import android.view.View;
import com.kf.universal.pay.biz.model.UniversalViewModel.TotalFeeItem;
import com.kf.universal.pay.onecar.R;
import com.kf.universal.pay.onecar.manager.impl.UniversalMainPayIntent;
import io.reactivex.subjects.PublishSubject;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.List;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

/** The checkout sheet's deduction rows: a ticked coupon is announced when shown, a tap sends the user's new choice on. */
@RunWith(RobolectricTestRunner.class)
@Config(application = Application.class)
public class KfPaymentCouponViewTest {

    @Test
    public void tickedCouponAnnouncedAndTapUnticksIt() {
        Application app = RuntimeEnvironment.getApplication();
        TotalFeeItem coupon = new TotalFeeItem();
        coupon.requestTag = 177;
        coupon.title = "Coupon";
        coupon.fee = "-5";
        coupon.selectable = true;
        coupon.selectStatus = 1;
        TotalFeeItem link = new TotalFeeItem();
        link.requestTag = 119;
        link.title = "Reward";
        link.deductionURL = "https://pay.example/reward";

        List<UniversalMainPayIntent> sent = new ArrayList<>();
        PublishSubject<UniversalMainPayIntent> subject = PublishSubject.create();
        subject.subscribe(sent::add);
        List<String> opened = new ArrayList<>();
        KfPaymentCouponView view = new KfPaymentCouponView(app, null);
        view.setPublishSubject(subject);
        view.bindData(Arrays.asList(coupon, link), url -> {
            opened.add(url);
            return kotlin.Unit.INSTANCE;
        });
        layout(view);

        assertEquals(Arrays.asList(new UniversalMainPayIntent.CouponAdded(177)), sent);
        sent.clear();
        view.getChildAt(0).performClick();
        assertEquals(Arrays.asList(new UniversalMainPayIntent.CouponRemoved(177),
                new UniversalMainPayIntent.CouponSelected(177, false)), sent);

        view.getChildAt(1).performClick();
        assertEquals(Arrays.asList("https://pay.example/reward"), opened);
    }

    @Test
    public void goodsCardMovesToTheRowBoundAgain() {
        Application app = RuntimeEnvironment.getApplication();
        TotalFeeItem member = new TotalFeeItem();
        member.requestTag = 110;
        member.title = "Member card";
        View goods = new View(app);
        KfPaymentCouponView view = new KfPaymentCouponView(app, null);
        view.setGoodsView(goods);
        view.bindData(Arrays.asList(member), url -> kotlin.Unit.INSTANCE);
        layout(view);

        view.bindData(Arrays.asList(member), url -> kotlin.Unit.INSTANCE);
        layout(view);

        assertSame(view.getChildAt(0).findViewById(R.id.item_goods_container), goods.getParent());
    }

    private static void layout(View view) {
        view.measure(View.MeasureSpec.makeMeasureSpec(1080, View.MeasureSpec.EXACTLY),
                View.MeasureSpec.makeMeasureSpec(1920, View.MeasureSpec.EXACTLY));
        view.layout(0, 0, 1080, 1920);
    }
}
