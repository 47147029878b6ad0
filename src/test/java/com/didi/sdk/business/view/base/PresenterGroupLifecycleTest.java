package com.didi.sdk.business.view.base;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertSame;

import android.content.Context;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;

import androidx.fragment.app.FragmentActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.annotation.Config;
import org.robolectric.android.controller.ActivityController;

import java.util.ArrayList;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PresenterGroupLifecycleTest {

    static final List<String> calls = new ArrayList<>();

    static class ChildPresenter extends IPresenter<IView> {
        ChildPresenter(Context context) {
            super(context);
        }

        @Override
        protected void onCreate(Bundle arguments) {
            calls.add("create:" + arguments.getString("oid"));
        }

        @Override
        protected void onResume() {
            calls.add("resume");
        }

        @Override
        protected void onPause() {
            calls.add("pause");
        }

        @Override
        protected void onDestroy() {
            calls.add("destroy");
        }
    }

    static class PageGroup extends PresenterGroup<PageFragment> {
        PageGroup(Context context, Bundle arguments) {
            super(context, arguments);
        }
    }

    public static class PageFragment extends BaseFragment<PageGroup> {
        @Override
        protected PageGroup createPresenterGroup() {
            return new PageGroup(getActivity(), getArguments());
        }

        @Override
        protected View onCreateViewImpl(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
            // A component's presenter joins the group once the page has been created.
            presenterGroup.addPresenter(new ChildPresenter(getActivity()));
            return new FrameLayout(getActivity());
        }
    }

    @Test
    public void lateChildIsBroughtUpToThePageAndFollowsIt() {
        calls.clear();
        ActivityController<FragmentActivity> controller = Robolectric.buildActivity(FragmentActivity.class).setup();
        PageFragment fragment = new PageFragment();
        Bundle args = new Bundle();
        args.putString("oid", "42");
        fragment.setArguments(args);
        controller.get().getSupportFragmentManager().beginTransaction()
                .add(android.R.id.content, fragment).commitNow();

        assertSame(fragment, fragment.presenterGroup.getFragment());
        assertEquals("[create:42, resume]", calls.toString());

        controller.pause().stop().destroy();
        assertEquals("[create:42, resume, pause, destroy]", calls.toString());
    }
}
