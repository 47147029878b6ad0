/*
 * Defines the two sides of a message-list page. One is a view that renders messages, the empty
 * state, refresh and loading-more progress. The other is a presenter that drives that view and
 * supplies the pull handler, data source and audio listener that the view wires into its widgets.
 */
package com.peltelin.driver.msg.msgbox.view.msglist;

import android.view.View;

import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.didi.sdk.business.core.msg.msgbox.view.widgets.loadmore.OnLoadMoreListener;
import com.didi.sdk.foundation.msg_audio_player.AudioStateListener;
import com.peltelin.driver.msg.msgbox.model.PagerInfo;
import com.peltelin.driver.msg.msgbox.view.widgets.refresh.PtrHandler;

import java.util.List;

public interface PagerContract {

    interface PagerView {

        void bindViews(View rootView);

        void updateTabs(List<PagerInfo.Tab> pagerInfos);

        void openDetail();

        void openSettings();

        void refreshAdapter();

        void setMessages(List<HomeMsg> msgs);

        void notifyChanged();

        void showEmptyView();

        void finishRefresh();

        void hideEmptyView();

        void reloadPage();

        void showLoading();

        void stopLoadingMore();

        /**
         * Takes a list position, a play status and an audio URL; the fragment passes all three
         * straight to Presenter.playAudio.
         */
        void playAudio(int pos, int playStatus, String url);
    }

    interface Presenter {

        void start();

        void destroy();

        void playAudio(int pos, int playStatus, String url);

        /**
         * The fragment installs this handler on its refresh layout during view setup.
         */
        PtrHandler getPtrHandler();

        /**
         * 数据源
         */
        OnLoadMoreListener getDataSource();

        AudioStateListener getAudioPlayer();

        /**
         * The fragment calls this on each resume with its current loading-more flag.
         */
        void setLoadingMore(boolean loading);

        // 重试
        void onRetry();
    }
}
