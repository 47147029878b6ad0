/*
 * Base class for bubble display strategies, holding the context, the click callback and the model
 * being shown. Priority and type checks read the model, so setModel must run before getPriority or
 * matchesType, or they fail on a null model.
 */
package com.didi.sdk.foundation.map.widgets.strategy;

import android.content.Context;

import com.didi.sdk.foundation.map.widgets.bubble.model.BaseBubbleModel;
import com.didichuxing.map.maprouter.sdk.base.completeRecognize;

public abstract class BubbleStrategy<T extends BaseBubbleModel> {

    protected Context context;

    protected completeRecognize.Callback callback;

    protected T model;

    public BubbleStrategy(Context context, completeRecognize.Callback callback) {
        this.context = context;
        this.callback = callback;
    }

    /**
     * Subclasses override this to start showing the new model, and should call it first so the
     * model field is set.
     */
    public void setModel(T model) {
        this.model = model;
    }

    /**
     * 停止策略，要删除所有的UI，销毁timer等。
     */
    abstract public void stop();

    /**
     * 查看策略是不是满足请求的类型。
     * @param type 查询的类型。
     * @return 是不是满足。
     */
    public boolean matchesType(int type) {
        return model.getType() == type;
    }

    public int getPriority() {
        return model.getPriority();
    }
}
