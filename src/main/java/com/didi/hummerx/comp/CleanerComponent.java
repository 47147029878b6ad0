package com.didi.hummerx.comp;

import com.didi.hummer.context.HummerContext;
import com.didi.hummer.render.component.Invoker;
import com.peltelin.driver.util.AppUtil;

/**
 * The script class Cleaner: cleanAllAppData wipes the app's data.
 */
public class CleanerComponent implements Invoker {

    @Override
    public String getName() {
        return "Cleaner";
    }

    @Override
    public Object onInvoke(HummerContext context, long objectId, String methodName, Object... params) {
        if ("cleanAllAppData".equals(methodName)) {
            AppUtil.clearData(context.getContext());
        }
        return null;
    }
}
