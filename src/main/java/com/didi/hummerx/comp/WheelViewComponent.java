package com.didi.hummerx.comp;

import android.widget.NumberPicker;

import com.didi.hummer.context.HummerContext;
import com.didi.hummer.core.engine.base.ICallback;
import com.didi.hummer.render.component.Invoker;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * The script class WheelView: a wheel of text items (data), the selected position, and a
 * listener told the position the user turns to.
 */
public class WheelViewComponent implements Invoker {
    private final Map<Long, NumberPicker> wheels = new HashMap<>();

    @Override
    public String getName() {
        return "WheelView";
    }

    @Override
    public Object onInvoke(HummerContext context, long objectId, String methodName, Object... params) {
        NumberPicker wheel = wheels.get(objectId);
        if (wheel == null) {
            wheel = new NumberPicker(context.getContext());
            wheel.setWrapSelectorWheel(false);
            wheels.put(objectId, wheel);
        }
        switch (methodName) {
            case "setData":
                List<?> data = params[0] instanceof List ? (List<?>) params[0] : java.util.Collections.emptyList();
                String[] items = new String[data.size()];
                for (int i = 0; i < items.length; i++) {
                    items[i] = String.valueOf(data.get(i));
                }
                wheel.setDisplayedValues(null);
                wheel.setMinValue(0);
                wheel.setMaxValue(Math.max(0, items.length - 1));
                wheel.setDisplayedValues(items.length == 0 ? null : items);
                return null;
            case "setSelectedPosition":
                wheel.setValue(((Number) params[0]).intValue());
                return null;
            case "setOnItemSelectedListener":
                ICallback callback = (ICallback) params[0];
                wheel.setOnValueChangedListener((picker, oldValue, newValue) -> callback.call(newValue));
                return null;
            default:
                return null;
        }
    }
}
