package com.didi.map.element.card.station.view;

import android.content.Context;
import android.view.View;
import android.widget.FrameLayout;

import com.sdk.poibase.model.poi.StationV2FunctionArea;
import com.sdk.poibase.model.poi.StationV2FunctionAreaList;

/**
 * The station card: the function areas of the stations around the pickup point. Its listener hears
 * which area holds the chosen point and when the card shows or hides.
 */
public class StationCardParentView extends FrameLayout {

    private StationCardListener listener;

    public StationCardParentView(Context context) {
        super(context);
        setVisibility(View.GONE);
    }

    public void setListener(StationCardListener listener) {
        this.listener = listener;
    }

    /** Shows the card with the area of the chosen point; a null area hides it. */
    public void show(StationV2FunctionAreaList station, StationV2FunctionArea area) {
        if (area == null) {
            hide();
            return;
        }
        boolean wasHidden = getVisibility() != View.VISIBLE;
        setVisibility(View.VISIBLE);
        if (listener != null) {
            listener.onFunctionAreaSelected(station, area);
            if (wasHidden) {
                listener.onVisibilityChanged(true);
            }
        }
    }

    public void hide() {
        if (getVisibility() == View.GONE) {
            return;
        }
        setVisibility(View.GONE);
        if (listener != null) {
            listener.onVisibilityChanged(false);
            listener.onHidden();
        }
    }

    public interface StationCardListener {

        void onFunctionAreaSelected(StationV2FunctionAreaList currentList, StationV2FunctionArea currentArea);

        void onVisibilityChanged(boolean isAbroad);

        void onHidden();
    }
}
