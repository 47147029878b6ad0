/*
 * Picks which bubble strategy shows the newest bubble model. One strategy per model type is
 * created lazily and kept in a SparseArray, and currentStrategy points at the one now showing. A
 * new model is dropped when the current strategy's model has a higher priority. A higher priority
 * stops the current strategy first, while an equal priority replaces it without stopping it.
 * release stops the current strategy and drops the context.
 */
package com.didi.sdk.foundation.map.widgets.strategy;

import android.content.Context;
import android.util.SparseArray;

import com.didi.sdk.business.api.AccountManager;
import com.didi.sdk.business.api.BusinessLogger;
import com.didi.sdk.foundation.map.widgets.bubble.model.BaseBubbleModel;
import com.didi.sdk.foundation.map.widgets.bubble.model.PlainBubbleModel;
import com.didi.sdk.foundation.map.widgets.bubble.model.TimedBubbleModel;
import com.didichuxing.map.maprouter.sdk.base.completeRecognize;

public class BubbleManager {
    private Context context;
    private completeRecognize.Callback callback;
    private SparseArray<BubbleStrategy> strategies;
    /**
     * Null when nothing is shown; set by addStrategy and cleared by stopCurrent.
     */
    private BubbleStrategy currentStrategy;

    public BubbleManager(Context context, completeRecognize.Callback callback) {
        strategies = new SparseArray<>();
        this.context = context;
        this.callback = callback;
    }

    /**
     * 展示图文气泡。
     *
     * @param bubbleId 气泡id
     * @param priority 气泡优先级
     * @param message 点击气泡时跳转的schema
     * @param content 气泡的文字信息
     */
    public void addBubble(int bubbleId, int priority, String message, String content) {
        BaseBubbleModel model = new PlainBubbleModel(bubbleId, priority, message, content, 1, 3);
        addStrategy(model);
    }

    /**
     * 展示小卡片气泡。
     *
     * @param deadline 结束时间
     * @param message 点击气泡时跳转的schema
     * @param content 气泡的文字信息
     */
    public void addTimedBubble(long deadline, String message, String content) {
        // The interval is the deadline minus the server time in the account's user info, e.g.
        // deadline 1000 and server time 940 give 60, so it stays correct when the device clock is
        // off.
        long timeInterval = deadline - AccountManager.getInstance().getUserInfo().getServerTime();
        BaseBubbleModel model = new TimedBubbleModel(message, timeInterval, content, 2, 2);
        addStrategy(model);
    }

    private void addStrategy(BaseBubbleModel model) {
        // A type with no strategy yet is registered first; an unknown type fails registration and
        // the model is dropped.
        if (strategies.get(model.getType()) == null && !registerStrategy(model)) {
            return;
        }

        if (currentStrategy != null) {
            // For example, with the current priority at 3 a model of priority 2 is ignored, one of
            // 5 stops the current strategy, and one of 3 just takes over.
            if (currentStrategy.getPriority() > model.getPriority()) {
                return;
            } else if (currentStrategy.getPriority() < model.getPriority()) {
                stopCurrent();
            }
        }
        currentStrategy = strategies.get(model.getType());
        if (currentStrategy != null) {
            currentStrategy.setModel(model);
        }
    }

    /**
     * Maps type 1 to BaseBubbleStrategy and type 2 to NoStopBubbleStrategy; each is given this
     * manager's context and callback as they are at registration.
     */
    private boolean registerStrategy(BaseBubbleModel model) {
        BusinessLogger.getInstance().log("init NoStopBubbleShowStrategy");
        switch (model.getType()) {
            case 1:
                strategies.put(model.getType(), new BaseBubbleStrategy(context, callback));
                return true;
            case 2:
                strategies.put(model.getType(), new NoStopBubbleStrategy(context, callback));
                return true;
            default:
                return false;
        }
    }

    /**
     * 停止当前展示的策略。
     */
    public void stopCurrent() {
        if (currentStrategy != null) {
            currentStrategy.stop();
            currentStrategy = null;
        }
    }

    /**
     * 停止当前策略并释放context。
     */
    public void release() {
        stopCurrent();
        // Strategies already registered keep the context they were built with; only strategies
        // registered later get a null context.
        context = null;
    }
}
