/*
 * Hosts one message-list page: it inflates the layout, wires a RecyclerView with MsgListAdapter
 * and a pull-to-refresh layout, and serves as the view side of PagerContract for a PagerPresenter
 * built with it. The presenter supplies the audio listener, data source and pull handler during
 * view setup, then calls back to set messages, toggle the empty view and finish refreshing.
 * Lifecycle goes the other way: resume syncs the loading-more flag, destroy tears the presenter
 * down, and view teardown reports the page hidden to the page tracker.
 */
package com.peltelin.driver.msg.msgbox.view.msglist;

import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.fragment.app.Fragment;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.api.PageTracker;
import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.peltelin.driver.R;
import com.peltelin.driver.msg.msgbox.model.PagerInfo;
import com.peltelin.driver.msg.msgbox.view.BasePagerFragment;
import com.peltelin.driver.msg.msgbox.view.MsgItemDecoration;
import com.peltelin.driver.msg.msgbox.view.pager.PagerPresenter;
import com.peltelin.driver.msg.msgbox.view.viewpager.MsgBoxFragment;
import com.peltelin.driver.msg.msgbox.view.widgets.refresh.DefaultRefreshHeader;
import com.peltelin.driver.msg.msgbox.view.widgets.refresh.RefreshLayout;

import java.util.List;

public class MsgListFragment extends BasePagerFragment implements PagerContract.PagerView {

    private MsgListAdapter adapter;
    private RecyclerView recyclerView;
    private RefreshLayout refreshLayout;
    private DefaultRefreshHeader refreshHeader;
    /**
     * Created at field initialisation with this fragment as its view, so it exists before
     * createView; its getters are read while the views are bound.
     */
    private final PagerContract.Presenter presenter = new PagerPresenter(this);
    private View emptyView;

    @Override
    public View createView(LayoutInflater inflater, ViewGroup container) {
        View view = inflater.inflate(R.layout.hh_main_fragment_msgbox_list, container, false);
        bindViews(view);
        return view;
    }

    @Override
    public void onResume() {
        super.onResume();
        if (presenter != null){
            // Pushes the base class's loadingMore state to the presenter on every resume.
            presenter.setLoadingMore(this.loadingMore);
        }
    }

    @Override
    public void loadData() {
        if (presenter != null){
            presenter.start();
        }
    }

    @Override
    public void onRetry() {
        if (presenter != null){
            presenter.onRetry();
        }
    }

    @Override
    public void bindViews(View rootView) {
        initRecycler(rootView);
        initRefresh(rootView);
        initEmptyView(rootView);
    }

    private void initEmptyView(View pagerView) {
        emptyView = pagerView.findViewById(R.id.ll_empty_view);
    }

    @Override
    public void showEmptyView() {
        // emptyView is used without a null check, so this needs bindViews to have run first;
        // hideEmptyView has the same requirement.
        emptyView.setVisibility(View.VISIBLE);
    }

    /**
     * 隐藏空视图
     */
    @Override
    public void hideEmptyView() {
        emptyView.setVisibility(View.GONE);
    }

    @Override
    public void openDetail() {
        // Reports the host activity as shown to the page tracker; openSettings reports it hidden.
        PageTracker.getInstance().onShow(getActivity());
    }

    @Override
    public void openSettings() {
        PageTracker.getInstance().onHide(getActivity());
    }


    @Override
    public void finishRefresh() {
        if (refreshLayout != null){
            refreshLayout.refreshComplete();
        }
    }

    @Override
    public void reloadPage() {
        if (adapter != null){
            adapter.reload();
        }
    }

    @Override
    public void showLoading() {
        if (adapter != null){
            adapter.showLoading();
        }
    }

    @Override
    public void stopLoadingMore() {
        if (adapter != null){
            adapter.setLoadingMore(false);
        }
    }

    @Override
    public void setMessages(List<HomeMsg> msgs) {
        if (adapter != null){
            adapter.setMessages(msgs);
        }
    }

    @Override
    public void notifyChanged() {
        // Same effect as refreshAdapter: both redraw every row from the adapter's current list.
        if (adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void refreshAdapter() {
        if (adapter != null){
            adapter.notifyDataSetChanged();
        }
    }

    @Override
    public void updateTabs(List<PagerInfo.Tab> pagerInfos) {
        Fragment parentFragment = this.getParentFragment();
        // Tab updates go on only when this page sits inside a MsgBoxFragment; elsewhere they are
        // dropped.
        if (parentFragment != null && parentFragment instanceof MsgBoxFragment){
            ((MsgBoxFragment)parentFragment).updateTabs(pagerInfos);
        }
    }

    private void initRecycler(View pagerView) {
        recyclerView = pagerView.findViewById(R.id.msg_list_pager_recycler);
        LinearLayoutManager layoutManager = new LinearLayoutManager(pagerView.getContext(), LinearLayoutManager.VERTICAL, false);
        recyclerView.setLayoutManager(layoutManager);

        MsgItemDecoration divider = new MsgItemDecoration(pagerView.getContext());
        recyclerView.addItemDecoration(divider);

        // No listener is passed to the constructor; the presenter's data source is set separately.
        // The audio player is set before setAdapter so that every speaker holder created later
        // receives it.
        adapter = new MsgListAdapter(null);
        adapter.setAudioPlayer(presenter.getAudioPlayer());
        adapter.setDataSource(presenter.getDataSource());
        recyclerView.setAdapter(adapter);
    }

    private void initRefresh(View pagerView) {
        refreshLayout = pagerView.findViewById(R.id.msg_list_pager_refreshLayout);
        refreshHeader = new DefaultRefreshHeader(pagerView.getContext());
        // The header is both the displayed view and a registered UI handler of the layout;
        // refreshComplete is then called once, as finishRefresh does after each load.
        refreshLayout.setHeaderView(refreshHeader);
        refreshLayout.addUiHandler(refreshHeader);
        refreshLayout.setPtrHandler(presenter.getPtrHandler());
        refreshLayout.refreshComplete();
    }

    @Override
    public void playAudio(int position, int playStatus, String url) {
        if (presenter != null){
            presenter.playAudio(position, playStatus, url);
        }
    }

    @Override
    public void onDestroy() {
        if (presenter != null){
            presenter.destroy();
        }
        super.onDestroy();
    }

    @Override
    public void onDestroyView() {
        // Reports the page hidden whenever its view is torn down, not only when the fragment is
        // destroyed.
        openSettings();
        super.onDestroyView();
    }
}
