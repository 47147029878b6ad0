/*
 * Drives a paged message list and its audio messages for one view. playAudio builds a fresh
 * SpecHolder and ListLoader for a tab type. start, retry, pull-to-refresh, load-more and database
 * insert or update events then request pages through that loader, and PageLoadCallback routes each
 * result into onPageLoaded. onPageLoaded either appends to or replaces the shared messages list
 * and sets the view's loading, empty and load-more states. Audio callbacks lazily create a
 * Download and an AudioCacheManager, whose updates refresh the view's adapter. playAudio must run
 * first, since every load trigger is skipped while loader is null.
 */
package com.peltelin.driver.msg.msgbox.view.pager;

import android.view.View;

import com.didi.sdk.business.core.home.msg.HHHomeMsg;
import com.didi.sdk.business.core.home.msg.HHHomeMsgDb;
import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.didi.sdk.business.core.msg.msgbox.view.widgets.loadmore.OnLoadMoreListener;
import com.didi.sdk.foundation.msg_audio_player.AnnounceStore;
import com.didi.sdk.foundation.msg_audio_player.AudioCacheManager;
import com.didi.sdk.foundation.msg_audio_player.Download;
import com.didi.sdk.foundation.msg_audio_player.AudioLoadListener;
import com.didi.sdk.foundation.msg_audio_player.AudioStateListener;
import com.didi.sdk.foundation.msg_audio_player.UpdateListener;
import com.peltelin.driver.msg.msgbox.model.PagerInfo;
import com.peltelin.driver.msg.msgbox.util.MsgBoxBadge;
import com.peltelin.driver.msg.msgbox.util.MsgBoxState;
import com.peltelin.driver.msg.msgbox.view.msglist.PagerContract;
import com.peltelin.driver.msg.msgbox.view.msglist.loader.ListLoader;
import com.peltelin.driver.msg.msgbox.view.msglist.loader.PagerCache;
import com.peltelin.driver.msg.msgbox.view.spec.ItemSpec;
import com.peltelin.driver.msg.msgbox.view.spec.SpecHolder;
import com.peltelin.driver.msg.msgbox.view.widgets.refresh.PtrHandler;
import com.peltelin.driver.msg.msgbox.view.widgets.refresh.RefreshLayout;

import java.util.ArrayList;
import java.util.List;

/**
 * Listens to both the message database and the view contract. view can be nulled by destroy, which
 * is why most helpers check it before use.
 */
public class PagerPresenter implements HHHomeMsgDb.HomeMsgListener,
        PagerContract.Presenter {
    private PagerContract.PagerView view;

    private int currentTab;
    /**
     * One list instance for the presenter's lifetime, filled by appendPage and replaceMessages and
     * passed whole to view.setMessages each time.
     */
    private final List<HomeMsg> messages = new ArrayList<>();
    private ListLoader loader;
    private SpecHolder spec;

    private LoadMoreCallback loadMoreCallback;
    private AudioStateCallback audioStateCallback;
    private Download downloader;
    private RefreshCallback refreshCallback;
    private AudioCacheManager audioPlayer;
    private AdapterUpdater reloadListener;
    private AudioLoadCallback audioLoadCallback;
    private PageLoadCallback pageCallback;
    private boolean pageChanged = true;

    public PagerPresenter(PagerContract.PagerView view) {
        this.view = view;
    }

    /**
     * Created lazily once and returned again on later calls until destroy drops it; getDataSource
     * and getPtrHandler follow the same pattern.
     */
    @Override
    public AudioStateListener getAudioPlayer() {
        if (audioStateCallback == null) {
            audioStateCallback = new AudioStateCallback();
        }
        return audioStateCallback;
    }

    @Override
    public OnLoadMoreListener getDataSource() {
        if (loadMoreCallback == null) {
            loadMoreCallback = new LoadMoreCallback();
        }
        return loadMoreCallback;
    }

    @Override
    public PtrHandler getPtrHandler() {
        if (refreshCallback == null) {
            refreshCallback = new RefreshCallback();
        }
        return refreshCallback;
    }

    /**
     * Resets shared state for type and releases the previous loader before replacing it, so each
     * tab switch gets a new loader with its own PageLoadCallback. pageChanged is true when tab and
     * type differ; for example, tab 2 and type 3 give true.
     */
    @Override
    public void playAudio(int tab, int type, String name) {
        MsgBoxState.getInstance().resetForTab(type);
        currentTab = type;
        spec = new SpecHolder(type, name);
        if (loader != null) {
            loader.release();
        }
        pageCallback = new PageLoadCallback();
        loader = new ListLoader(null, type, pageCallback);
        pageChanged = tab != type;
    }

    @Override
    public void setLoadingMore(boolean loadingMore) {
        // only page type 10000 reloads when new messages have arrived
        if (spec != null && spec.getKind() == 10000) {
            // A load needs both flags set, yet the new-message flag is cleared either way, so a
            // call with loadingMore false drops a pending new-message signal without loading.
            if (MsgBoxState.getInstance().hasNewMessages() && loadingMore){
                loader.load(spec.copy());
            }
            MsgBoxState.getInstance().setHasNewMessages(false);
        }
    }

    /**
     * The loader is released and nulled first so that later inserts, retries, refreshes and
     * load-more calls all skip loading. Nulling view turns the guarded view helpers into no-ops.
     * messages, downloader and audioPlayer are kept.
     */
    @Override
    public void destroy() {
        if (loader != null) {
            loader.release();
        }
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
    public void start() {
        if (loader == null) {
            return;
        }
        // On a cache hit the cached PagerInfo goes straight to onPageLoaded with a header spec and
        // no loading indicator. On a miss the loading view is shown, and the result comes back
        // through PageLoadCallback.
        if (PagerCache.getInstance().isCached(spec.getKind())) {
            onPageLoaded(PagerCache.getInstance().getCachedInfo(), spec.copyAsHeader());
        } else {
            setRefreshing(true);
            loader.load(spec.copyAsHeader());
        }
    }

    @Override
    public void onRetry() {
        if (loader != null) {
            setRefreshing(true);
            loader.load(spec.copy());
        }
    }

    /**
     * true shows the loading view; false finishes the refresh.
     */
    private void setRefreshing(boolean refresh) {
        if (view == null) {
            return;
        }
        if (refresh) {
            view.showLoading();
        } else {
            view.finishRefresh();
        }
    }

    /**
     * true shows the empty view; false hides it.
     */
    private void setLoadMore(boolean more) {
        if (view == null) {
            return;
        }
        if (more) {
            view.showEmptyView();
        } else {
            view.hideEmptyView();
        }
    }

    /**
     * true calls reloadPage; false stops load-more on the view.
     */
    private void setReloadable(boolean enable) {
        if (view == null) {
            return;
        }
        if (enable) {
            view.reloadPage();
        } else {
            view.stopLoadingMore();
        }
    }


    /**
     * Inserts and updates both reload the current page from a copy of spec, while onDeleted below
     * does nothing.
     */
    @Override
    public void onInserted(HHHomeMsg message) {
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

    /**
     * Tabs are only pushed when the result carries a non-empty tab list, so an empty list leaves
     * the view's current tabs in place.
     */
    private void showTabs(PagerInfo info) {
        if (info == null || info.data == null) {
            return;
        }
        if (info.data.mTabDatas == null || info.data.mTabDatas.size() == 0) {
            return;
        }
        PagerContract.PagerView activity = view;
        if (activity != null) {
            activity.updateTabs(info.data.mTabDatas);
        }
    }

    /**
     * Adds the page to messages and records index as the field spec's level. With
     * ItemSpec.DEFAULT_LIMIT at 10, a page of 10 calls reloadPage, while a page of 7 stops
     * load-more. An empty page only stops load-more and leaves the list unchanged.
     */
    private void appendPage(PagerInfo info, int index) {
        setLoadMore(false);
        if (hasItems(info)) {
            messages.addAll(info.data.mList);
            spec.setLevel(index);
            // a full page of 10 means more may follow
            setReloadable(info.data.mList.size() >= ItemSpec.DEFAULT_LIMIT);
            view.setMessages(messages);
        } else {
            view.stopLoadingMore();
            view.stopLoadingMore();
        }
    }

    /**
     * Resets the level to 1, then swaps the whole list for a non-empty result. An empty result
     * keeps the old messages: if some were shown it calls showError, and if none were shown it
     * shows the empty view.
     */
    private void replaceMessages(PagerInfo info) {
        view.finishRefresh();
        spec.setLevel(1);
        if (hasItems(info)) {
            setLoadMore(false);
            messages.clear();
            messages.addAll(info.data.mList);
            setReloadable(messages.size() >= ItemSpec.DEFAULT_LIMIT);
            view.setMessages(messages);
        } else {
            boolean msgEmpty = messages == null || messages.size() <= 0;
            if (!msgEmpty) {
                showError();
            } else {
                setLoadMore(true);
            }
        }
    }

    /**
     * The parameter spec shadows the field, so the kind, style and level used here come from the
     * request that produced this result. Every item is tagged with that kind before it is shown.
     */
    private void onPageLoaded(PagerInfo info, ItemSpec spec) {
        if (view == null || info == null) {
            return;
        }
        if (info != null && info.data != null) {
            if (info.data.mList != null) {
                for (HomeMsg item : info.data.mList) {
                    item.msgTabType = spec.kind;
                }
            }
            showTabs(info);
            // mode 1 appends the loaded page to the current list
            if (spec != null && spec.style == ItemSpec.STYLE_BOLD) {
                appendPage(info, spec.level);
            } else {
                replaceMessages(info);
            }
        }
    }

    /**
     * Hides the loading state through setRefreshing and then shows the empty view. Load failures
     * and empty replacements over a non-empty list both end here.
     */
    private void showError() {
        setRefreshing(false);
        if (view != null) {
            view.showEmptyView();
            view.finishRefresh();
        }
    }

    private boolean hasItems(PagerInfo info) {
        return info != null && info.data != null && info.data.mList != null && info.data.mList.size() > 0;
    }

    /**
     * The first onStart with a sendId creates the downloader together with the AudioLoadCallback
     * it reports to, and later downloads reuse that downloader. The two-argument onStart clears
     * the stored announce state for fileName before discarding that audio.
     */
    private class AudioStateCallback implements AudioStateListener {
        @Override
        public void onStart(String sendId, String audioUrl, int audioId, String fileName) {
            if (downloader == null) {
                audioLoadCallback = new AudioLoadCallback();
                downloader = new Download(audioLoadCallback);
            }
            MsgBoxBadge.setBoxBadge("start down:" + sendId);
            downloader.startDownLoad(sendId, audioUrl, audioId, fileName);
        }

        @Override
        public void onStart(String audioUrl, String fileName) {
            AnnounceStore.getInstance().removeState(fileName);
            ensurePlayer();
            MsgBoxBadge.setBoxBadge("stop down:" + audioUrl);
            audioPlayer.discardAudio(audioUrl, fileName);
        }
    }

    /**
     * Disk loads and finished downloads both hand the bytes to the same lazily created player.
     */
    private class AudioLoadCallback implements AudioLoadListener {

        @Override
        public void onLoaded(String sendId, String fileName, byte[] audioData, int startType, String tag) {
            ensurePlayer();
            MsgBoxBadge.setBoxBadge("start disk player:" + fileName);
            audioPlayer.storeAudio(audioData, fileName, sendId, startType, tag);
        }

        @Override
        public void onDownloaded(String sendId, String fileName, byte[] audioData, int type, String tag) {
            ensurePlayer();
            MsgBoxBadge.setBoxBadge("start down player:" + fileName);
            audioPlayer.storeAudio(audioData, fileName, sendId, type, tag);
        }
    }

    /**
     * Creates the player and its update listener together only once, so each later player update
     * ends in view.refreshAdapter.
     */
    private void ensurePlayer() {
        if (audioPlayer == null) {
            audioPlayer = new AudioCacheManager();
            reloadListener = new AdapterUpdater();
            audioPlayer.setUpdateListener(reloadListener);
        }
    }

    private class AdapterUpdater implements UpdateListener {

        @Override
        public void onUpdate() {
            if (view != null) {
                view.refreshAdapter();
            }
        }
    }

    private class PageLoadCallback implements ListLoader.LoadCallback {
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
                // copyNextLevel asks for the page after the current level; appendPage later stores
                // the returned level.
                loader.load(spec.copyNextLevel());
            }
        }
    }

    private class RefreshCallback implements PtrHandler {

        @Override
        public boolean isAtTop(RefreshLayout layout, View recyclerView, View topView) {
            // canScrollVertically(-1) being false means the list cannot scroll further up, so it
            // is at the top and a pull-to-refresh may begin.
            return !recyclerView.canScrollVertically(-1);
        }

        @Override
        public void onRefresh(RefreshLayout layout) {
            if (loader != null) {
                // A refresh reloads from a copy of spec, leaving the held SpecHolder itself
                // unchanged.
                loader.load(spec.copy());
            }
        }
    }
}
