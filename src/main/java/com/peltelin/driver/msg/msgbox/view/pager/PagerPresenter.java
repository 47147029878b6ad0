package com.peltelin.driver.msg.msgbox.view.pager;

import android.view.View;

import com.didi.sdk.business.core.home.msg.HHHomeMsg;
import com.didi.sdk.business.core.home.msg.HHHomeMsgDb;
import com.didi.sdk.foundation.msg_audio_player.AudioDownloader;
import com.didi.sdk.foundation.msg_audio_player.AudioLoadListener;
import com.didi.sdk.foundation.msg_audio_player.AudioPlayer;
import com.didi.sdk.foundation.msg_audio_player.AudioPlayerHolder;
import com.didi.sdk.foundation.msg_audio_player.AudioStateListener;
import com.didi.sdk.foundation.msg_audio_player.AudioUpdateListener;
import com.peltelin.driver.msg.msgbox.model.PagerInfo;
import com.peltelin.driver.msg.msgbox.util.MsgBoxLog;
import com.peltelin.driver.msg.msgbox.util.MsgBoxState;
import com.peltelin.driver.msg.msgbox.view.pager.data.PageLoader;
import com.peltelin.driver.msg.msgbox.view.twohundredfortyonegpkjjra.twohundredfortyonegpkjjra.PagerCache;
import com.peltelin.driver.msg.msgbox.view.spec.ItemSpec;
import com.peltelin.driver.msg.msgbox.view.pager.data.spec.PageSpec;
import com.peltelin.driver.msg.msgbox.view.widgets.loadmore.OnLoadMoreListener;
import com.peltelin.driver.msg.msgbox.view.widgets.refresh.OnRefreshListener;
import com.peltelin.driver.msg.msgbox.view.widgets.refresh.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Presenter for one message pager page: loads pages through PageLoader, merges them into a single
 * message list, reloads on database changes and drives voice-message download and playback. Most
 * view calls check view for null because release() clears it while loads may still complete.
 */
public class PagerPresenter implements HHHomeMsgDb.HomeMsgListener,
        PagerContract.Presenter {
    private PagerContract.View view;

    private int currentTab;
    private final List<HHHomeMsg> messages = new ArrayList<>();
    private PageLoader loader;
    private PageSpec spec;

    private LoadMoreCallback loadMoreCallback;
    private AudioStateCallback audioStateCallback;
    private AudioDownloader downloader;
    private RefreshCallback refreshCallback;
    private AudioPlayer audioPlayer;
    private UpdateListener reloadListener;
    private AudioLoadCallback audioLoadCallback;
    private PageLoadCallback pageCallback;
    private boolean pageChanged = true;

    public PagerPresenter(PagerContract.View view) {
        this.view = view;
    }

    @Override
    public AudioStateListener getAudioPlayer() {
        // Each listener getter creates its instance lazily and returns the same one until
        // release() clears it.
        if (audioStateCallback == null) {
            audioStateCallback = new AudioStateCallback();
        }
        return audioStateCallback;
    }

    @Override
    public OnLoadMoreListener getLoadMoreListener() {
        if (loadMoreCallback == null) {
            loadMoreCallback = new LoadMoreCallback();
        }
        return loadMoreCallback;
    }

    @Override
    public OnRefreshListener getRefreshListener() {
        if (refreshCallback == null) {
            refreshCallback = new RefreshCallback();
        }
        return refreshCallback;
    }

    @Override
    public void playAudio(int tab, int type, String name) {
        MsgBoxState.getInstance().resetForTab(type);
        currentTab = type;
        spec = new PageSpec(type, name);
        pageCallback = new PageLoadCallback();
        // Each call builds a fresh loader bound to a fresh callback, so results from this loader
        // go to the spec created just above.
        loader = new PageLoader(null, type, pageCallback);
        // True when the page is opened for a type other than the given tab; this is set only after
        // the new spec and loader are in place.
        pageChanged = tab != type;
    }

    @Override
    public void setLoadingMore(boolean loadingMore) {
        // only page type 10000 reloads when new messages have arrived
        if (spec != null && spec.getPageType() == 10000) {
            if (MsgBoxState.getInstance().hasNewMessages() && loadingMore){
                loader.load(spec.copy());
            }
            // The flag is cleared whenever a page of type 10000 is shown, even when nothing was
            // reloaded, so pending new messages trigger at most one reload.
            MsgBoxState.getInstance().setHasNewMessages(false);
        }
    }

    @Override
    public void release() {
        if (loader != null) {
            loader.release();
        }
        // Clearing view turns later loader and audio callbacks into no-ops wherever they check
        // view for null.
        loader = null;
        view = null;
        if (audioStateCallback != null) {
            audioStateCallback = null;
        }
        if (loadMoreCallback != null) {
            loadMoreCallback = null;
        }
        if (refreshCallback != null) {
            refreshCallback = null;
        }
        if (audioLoadCallback != null) {
            audioLoadCallback = null;
        }
    }

    @Override
    public void loadData() {
        if (loader == null) {
            return;
        }
        // A cache hit renders cached info directly, with no loading indicator and no loader
        // request.
        if (PagerCache.getInstance().isCached(spec.getPageType())) {
            onPageLoaded(PagerCache.getInstance().getCachedInfo(), spec.getItemSpec());
        } else {
            setRefreshing(true);
            loader.load(spec.getItemSpec());
        }
    }

    @Override
    public void reloadData() {
        if (loader != null) {
            setRefreshing(true);
            loader.load(spec.copy());
        }
    }

    private void setRefreshing(boolean refresh) {
        if (view == null) {
            return;
        }
        if (refresh) {
            view.showLoading();
        } else {
            view.hideLoading();
        }
    }

    private void setLoadMore(boolean more) {
        if (view == null) {
            return;
        }
        if (more) {
            view.showLoadMore();
        } else {
            view.hideLoadMore();
        }
    }

    private void setReloadable(boolean enable) {
        if (view == null) {
            return;
        }
        if (enable) {
            view.reloadPage();
        } else {
            view.showNetworkError();
        }
    }


    @Override
    public void onInserted(HHHomeMsg message) {
        // An insert or update reloads the current spec, so the list reflects the database change.
        // A delete triggers no reload.
        if (loader != null) {
            loader.load(spec.copy());
        }
    }

    @Override
    public void onUpdated(HHHomeMsg message) {
        if (loader != null) {
            loader.load(spec.copy());
        }
    }

    @Override
    public void onDeleted(HHHomeMsg message) {

    }

    private void showTabs(PagerInfo info) {
        if (info == null || info.data == null) {
            return;
        }
        if (info.data.mTabDatas == null || info.data.mTabDatas.size() == 0) {
            return;
        }
        PagerContract.View activity = view;
        if (activity != null) {
            activity.setTabs(info.data.mTabDatas);
        }
    }

    private void appendPage(PagerInfo info, int index) {
        setLoadMore(false);
        if (hasItems(info)) {
            messages.addAll(info.data.mList);
            // The level advances only when the page had items, so a load-more that returned
            // nothing asks for the same page again.
            spec.setLevel(index);
            // a full page of 10 means more may follow
            setReloadable(info.data.mList.size() >= 10);
            view.setMessages(messages);
        } else {
            view.showNetworkError();
            view.showNoMore();
        }
    }

    private void replaceMessages(PagerInfo info) {
        view.finishRefresh();
        // A replace always resets paging to level 1, whether or not items came back.
        spec.setLevel(1);
        if (hasItems(info)) {
            setLoadMore(false);
            messages.clear();
            messages.addAll(info.data.mList);
            // The same rule applies to the whole list: with 10 or more messages, more may follow.
            setReloadable(messages.size() >= 10);
            view.setMessages(messages);
        } else {
            // An empty refresh keeps any messages already shown and reports an error. With nothing
            // shown it falls back to the load-more state.
            boolean msgEmpty = messages == null || messages.size() <= 0;
            if (!msgEmpty) {
                showError();
            } else {
                setLoadMore(true);
            }
        }
    }

    private void onPageLoaded(PagerInfo info, ItemSpec spec) {
        if (view == null || info == null) {
            return;
        }
        if (info != null && info.data != null) {
            if (info.data.mList != null) {
                for (HHHomeMsg item : info.data.mList) {
                    // This spec is the ItemSpec parameter of the finished request, not the
                    // presenter's PageSpec field. Every item is tagged with that request's kind.
                    item.msgTabType = spec.kind;
                }
            }
            showTabs(info);
            // mode 1 appends the loaded page to the current list
            if (spec != null && spec.mode == 1) {
                appendPage(info, spec.page);
            } else {
                replaceMessages(info);
            }
        }
    }

    private void showError() {
        setRefreshing(false);
        if (view != null) {
            view.showEmpty();
            view.finishRefresh();
        }
    }

    private boolean hasItems(PagerInfo info) {
        return info != null && info.data != null && info.data.mList != null && info.data.mList.size() > 0;
    }

    private class AudioStateCallback implements AudioStateListener {
        @Override
        public void onStart(String sendId, String audioUrl, int audioId, String fileName) {
            // The downloader and its callback are created on the first start and then reused for
            // every later download.
            if (downloader == null) {
                audioLoadCallback = new AudioLoadCallback();
                downloader = new AudioDownloader(audioLoadCallback);
            }
            MsgBoxLog.log("start down:" + sendId);
            downloader.startDownLoad(sendId, audioUrl, audioId, fileName);
        }

        @Override
        public void onStart(String audioUrl, String fileName) {
            // The cached audio entry is removed before playback of that file is discarded, so a
            // later start does not reuse it.
            AudioPlayerHolder.getInstance().removeAudio(fileName);
            ensurePlayer();
            MsgBoxLog.log("stop down:" + audioUrl);
            audioPlayer.discardAudio(audioUrl, fileName);
        }
    }

    private class AudioLoadCallback implements AudioLoadListener {

        @Override
        public void onLoaded(String sendId, String fileName, byte[] audioData, int startType, String tag) {
            // Audio loaded from disk and freshly downloaded audio both go to the same shared
            // player.
            ensurePlayer();
            MsgBoxLog.log("start disk player:" + fileName);
            audioPlayer.play(audioData, fileName, sendId, startType, tag);
        }

        @Override
        public void onDownloaded(String sendId, String fileName, byte[] audioData, int type, String tag) {
            ensurePlayer();
            MsgBoxLog.log("start down player:" + fileName);
            audioPlayer.play(audioData, fileName, sendId, type, tag);
        }
    }

    /**
     * The player is created lazily, on first download, load or discard. Its update listener
     * refreshes the list adapter so that play-state changes are redrawn.
     */
    private void ensurePlayer() {
        if (audioPlayer == null) {
            audioPlayer = new AudioPlayer();
            reloadListener = new UpdateListener();
            audioPlayer.setUpdateListener(reloadListener);
        }
    }

    private class UpdateListener implements AudioUpdateListener {

        @Override
        public void onUpdate() {
            if (view != null) {
                view.refreshAdapter();
            }
        }
    }

    private class PageLoadCallback implements PageLoader.LoadCallback {
        @Override
        public void onSuccess(PagerInfo info, ItemSpec spec) {
            setRefreshing(false);
            onPageLoaded(info, spec);
        }

        @Override
        public void onFailure() {
            showError();
        }
    }

    private class LoadMoreCallback implements OnLoadMoreListener {
        @Override
        public void onLoadMore() {
            if (loader != null) {
                // Load-more requests the spec's next page. appendPage then adds the result to the
                // list.
                loader.load(spec.getNextSpec());
            }
        }
    }

    private class RefreshCallback implements OnRefreshListener {

        @Override
        public boolean isAtTop(RefreshLayout layout, View recyclerView, View topView) {
            // canScrollVertically(-1) returns false when the list cannot move up, meaning it is
            // scrolled to the top and pull-to-refresh may start.
            return !recyclerView.canScrollVertically(-1);
        }

        @Override
        public void onRefresh(RefreshLayout layout) {
            if (loader != null) {
                loader.load(spec.copy());
            }
        }
    }
}
