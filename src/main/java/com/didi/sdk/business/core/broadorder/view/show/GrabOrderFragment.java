package com.didi.sdk.business.core.broadorder.view.show;

import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.fragment.app.Fragment;

import com.didi.sdk.business.core.broadorder.BroadOrderManager;
import com.didi.sdk.business.core.broadorder.R;
import com.didi.sdk.business.core.broadorder.view.view.OrderCardInfoView;

/**
 * The broad-order page's card: the order the broad-order flow holds, kept up to date while shown.
 */
public class GrabOrderFragment extends Fragment {

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View v = inflater.inflate(R.layout.hh_broadorder_fragment_ordershow_layout, container, false);
        OrderCardInfoView orderCardView = v.findViewById(R.id.view_broad_order_card);
        BroadOrderManager.getInstance().getOrderRepository().getOrderLiveData().observe(getViewLifecycleOwner(), order -> {
            if (order != null) {
                orderCardView.setData(order);
            }
        });
        return v;
    }
}
