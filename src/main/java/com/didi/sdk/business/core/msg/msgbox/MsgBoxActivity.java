package com.didi.sdk.business.core.msg.msgbox;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import androidx.lifecycle.ViewModelProvider;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.sdk.business.core.msg.R;
import com.didi.sdk.business.core.msg.api.MsgCenter;
import com.didi.sdk.business.core.msg.api.model.HomeMsg;
import com.didi.sdk.business.core.msg.api.sdk.ICardFactory;
import com.didi.sdk.business.core.msg.api.sdk.MsgViewHolder;
import com.didi.sdk.business.core.msg.msgbox.view.msglist.net.MsgViewModel;
import com.didi.sdk.business.core.msg.msgbox.view.msglist.net.params.RequestParamsManager;
import com.didi.sdk.business.core.msg.msgbox.view.widgets.loadmore.LoadMoreAdapter;
import com.didi.sdk.business.view.BaseRawActivity;

import java.util.ArrayList;
import java.util.List;

/**
 * The message box of the message centre: one tab's messages, drawn by the app's card factory,
 * refreshed on open and paged as the list reaches its end. An "idx" extra scrolls to that message.
 */
public class MsgBoxActivity extends BaseRawActivity {

    private static final String KEY_IDX = "idx";
    private static final int DEFAULT_TAB = 0;

    private final List<HomeMsg> msgs = new ArrayList<>();
    private MsgViewModel viewModel;
    private RequestParamsManager paramsManager;
    private MsgAdapter adapter;
    private String targetMsgId;

    public static void start(Context context) {
        Intent intent = new Intent(context, MsgBoxActivity.class);
        if (!(context instanceof Activity)) {
            intent.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        }
        context.startActivity(intent);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        activityConfig = new BaseRawActivity.ActivityConfig.Builder()
                .setShowTitleBar(true)
                .build();
        super.onCreate(savedInstanceState);
        setContentView(R.layout.hh_msg_activity_msg_box);
        if (titleBar != null) {
            titleBar.setTitle(R.string.hh_msg_box_title);
        }
        targetMsgId = getIntent().getStringExtra(KEY_IDX);

        viewModel = new ViewModelProvider(this).get(MsgViewModel.class);
        paramsManager = new RequestParamsManager(DEFAULT_TAB);

        RecyclerView listView = findViewById(R.id.msg_list_pager_recycler);
        View emptyView = findViewById(R.id.msg_empty_tv);
        listView.setLayoutManager(new LinearLayoutManager(this));
        adapter = new MsgAdapter(msgs, msgCount -> viewModel.updateMsgCount(msgCount));
        adapter.setLoadMoreListener(() -> viewModel.requestListWithTabs(paramsManager, paramsManager.loadMore()));
        listView.setAdapter(adapter);

        viewModel.getHomeMsgList().observe(this, list -> {
            msgs.clear();
            msgs.addAll(list);
            adapter.notifyDataSetChanged();
            scrollToTarget(listView);
        });
        viewModel.getEmptyShowing().observe(this, empty -> emptyView.setVisibility(empty ? View.VISIBLE : View.GONE));
        viewModel.getCurrentType().observe(this, type -> {
            if (MsgViewModel.SHOW_LOAD_MORE.equals(type)) {
                adapter.setFooterNormal();
                adapter.setFooterVisible(true);
            } else if (MsgViewModel.SHOW_NO_MORE.equals(type)) {
                adapter.setFooterNoMore();
                adapter.setFooterVisible(true);
            } else {
                adapter.setFooterVisible(false);
            }
            adapter.notifyDataSetChanged();
        });

        viewModel.requestListWithTabs(paramsManager, paramsManager.refresh());
    }

    private void scrollToTarget(RecyclerView listView) {
        if (targetMsgId == null) {
            return;
        }
        for (int i = 0; i < msgs.size(); i++) {
            if (targetMsgId.equals(msgs.get(i).mMsgId)) {
                listView.scrollToPosition(i);
                targetMsgId = null;
                return;
            }
        }
    }

    /**
     * Rows by the message's show type, as the card factory numbers them: 0 text, 1 voice, 2 picture,
     * 3 service notice.
     */
    private static final class MsgAdapter extends LoadMoreAdapter<MsgViewHolder> {

        private final List<HomeMsg> msgs;
        private final ICardFactory.ViewHolderCallBack callBack;

        MsgAdapter(List<HomeMsg> msgs, ICardFactory.ViewHolderCallBack callBack) {
            super(null);
            this.msgs = msgs;
            this.callBack = callBack;
        }

        @Override
        public int getDataCount() {
            return msgs.size();
        }

        @Override
        public int getDataItemViewType(int position) {
            HomeMsg msg = msgs.get(position);
            if (msg.mMsgType == 2 && msg.mMsgSubType == 5) {
                return 3;
            }
            switch (msg.mShowType) {
                case 2:
                    return 1;
                case 3:
                    return 2;
                default:
                    return 0;
            }
        }

        @Override
        public MsgViewHolder createDataViewHolder(ViewGroup parent, int viewType) {
            return MsgCenter.getInstance().getCardFactory().createCard(parent, viewType, callBack);
        }

        @Override
        public void bindDataViewHolder(MsgViewHolder holder, int position) {
            holder.bind(msgs.get(position), position);
        }
    }
}
