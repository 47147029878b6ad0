/*
 * Contract for loading person-center items and converting response data into them; LoadCallback
 * separates results that carry the response info from fallback results that carry only items.
 */
package com.peltelin.driver.home.main.personcenter.model.source;

import com.peltelin.driver.home.main.personcenter.model.pojo.CenterItem;
import com.peltelin.driver.home.main.personcenter.model.pojo.DInfoNewInfo;

import java.util.List;

public interface InfoSource {
    List<CenterItem> toItems(DInfoNewInfo.Data data);

    void load(LoadCallback callback);

    interface LoadCallback<T, M> {
        void onResultWithInfo(T info, M items);

        void onResult(M items);
    }
}
