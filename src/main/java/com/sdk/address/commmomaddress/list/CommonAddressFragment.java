/*
 * Bottom sheet that lists common addresses and lets the user pick one or add a new one.
 * newInstance packs the address list and a PoiSelectParam into the arguments, and onCreate unpacks
 * them and creates the PoiMap used for saving. onCreateView then builds the list, the empty tip
 * and the buttons. Picking a row hands its RpcPoi to the SelectListener. Tapping the add row opens
 * POI selection for a result, and onActivityResult sends the chosen address to addCollection. The
 * outcome is reported by toast and, on success, by onAddressAdded before the sheet closes. If no
 * SelectListener is set, picks and adds are not reported.
 */
package com.sdk.address.commmomaddress.list;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.LinearLayout;
import android.widget.TextView;

import androidx.annotation.NonNull;
import androidx.annotation.Nullable;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import com.didi.hawaii.utils.DisplayUtils;
import com.didi.sdk.util.ToastHelper;
import com.google.android.material.bottomsheet.BottomSheetDialogFragment;
import com.sdk.address.AddressSdk;
import com.sdk.address.R;
import com.sdk.address.address.AddressException;
import com.sdk.address.address.AddressResult;
import com.sdk.poibase.PoiMapFactory;
import com.sdk.poibase.PoiMap;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.model.DataCallback;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.collection.AddCollection;

import java.io.IOException;
import java.util.ArrayList;

public class CommonAddressFragment extends BottomSheetDialogFragment {
    private static final String KEY_COMMON_ADDRESS_LIST = "common_address_list";
    private static final String KEY_PARAM_COMMON_ADDRESS = "param_common_address";
    /**
     * These error codes are compared with AddCollection.errno in the add callback to choose which
     * failure toast to show.
     */
    public static final int ERROR_ADD_LIMIT = 14;
    public static final int ERROR_ALREADY_ADDED = 15;
    private static final String CALLER_ID = "manta";
    private @Nullable
    TextView emptyTips = null;
    private TextView titleView = null;
    private LinearLayout addLayout = null;
    private RecyclerView recyclerView = null;
    private ArrayList<RpcPoi> commonAddresses = null;
    private PoiSelectParam selectParam = null;
    /**
     * Tags the POI selection started from the add row, so onActivityResult handles only that
     * result.
     */
    private static final int REQUEST_CODE_ADD_ADDRESS = 2001;
    private CommonAddressAdapter adapter = null;
    private PoiMap collectionService = null;
    private SelectListener selectListener = null;

    public CommonAddressFragment() {
        super();
    }

    public static CommonAddressFragment newInstance(ArrayList<RpcPoi> list, PoiSelectParam param) {
        CommonAddressFragment fragment = new CommonAddressFragment();
        Bundle args = new Bundle();
        // Both values are Serializable and are read back under the same keys in onCreate, so they
        // survive the fragment being recreated from its arguments.
        args.putSerializable(KEY_COMMON_ADDRESS_LIST, list);
        args.putSerializable(KEY_PARAM_COMMON_ADDRESS, param);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(@Nullable Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setStyle(STYLE_NORMAL, R.style.CustomBottomSheetDialogTheme);
        if (getArguments() != null) {
            commonAddresses = (ArrayList<RpcPoi>) getArguments().getSerializable(KEY_COMMON_ADDRESS_LIST);
            selectParam = (PoiSelectParam) getArguments().getSerializable(KEY_PARAM_COMMON_ADDRESS);
        }
        // The add flow builds its request from selectParam, so the sheet closes at once when there
        // is none.
        if (selectParam == null) {
            dismiss();
        }
        collectionService = PoiMapFactory.createMap(getContext());
    }

    @Nullable
    @Override
    public View onCreateView(@NonNull LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        View view = inflater.inflate(R.layout.fragment_common_address, container, false);
        initViews(view);
        return view;
    }

    private void initViews(View root) {
        emptyTips = root.findViewById(R.id.add_common_address_tips);
        addLayout = root.findViewById(R.id.add_common_address_layout);
        emptyTips = root.findViewById(R.id.add_common_address_tips);
        recyclerView = root.findViewById(R.id.common_address_list_view);
        // An empty or null list shows the tip text in place of the list.
        boolean isEmpty = com.didi.sdk.util.collection.CollectionUtils.isEmpty(commonAddresses);
        emptyTips.setVisibility(isEmpty ? View.VISIBLE : View.GONE);
        recyclerView.setVisibility(isEmpty ? View.GONE : View.VISIBLE);
        // The height is only known after layout, so the check is posted. If the list is taller
        // than 198dp (45 * 4 + 18) converted to pixels, its height is fixed at that value and the
        // rest scrolls.
        recyclerView.post(new Runnable() {
            @Override
            public void run() {
                int maxHeight = DisplayUtils.dip2px(getContext(), 45 * 4 + 18);
                int offsetHeight = recyclerView.getHeight();
                if (offsetHeight > DisplayUtils.dip2px(getContext(), 45 * 4 + 18)) {
                    LinearLayout.LayoutParams layoutParam = (LinearLayout.LayoutParams) recyclerView.getLayoutParams();
                    layoutParam.height = maxHeight;
                    recyclerView.setLayoutParams(layoutParam);
                }
            }
        });
        root.findViewById(R.id.cancel_add_common_address).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                CommonAddressFragment.this.dismiss();
            }
        });
        addLayout.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // These guards stop POI selection from starting when the fragment is detached or
                // its activity is finishing.
                if (getContext() == null) {
                    return;
                }
                if (getActivity() == null || getActivity().isFinishing()) {
                    return;
                }
                try {
                    // The request is built on selectParam.copy() with hideHomeCompany on, address
                    // type START, CALLER_ID, and the set-common-address text as the search hint.
                    // It is then started with REQUEST_CODE_ADD_ADDRESS. An AddressException is
                    // only printed, and nothing starts.
                    PoiSelectParam requestParam = selectParam.copy();
                    requestParam.hideHomeCompany = true;
                    requestParam.addressType = PoiSelectParam.SelectPoiSearchAddressType.START;
                    requestParam.callerId = CALLER_ID;
                    requestParam.searchHint = getContext().getResources().getString(R.string.poi_one_address_set_common_address);
                    AddressSdk.getInstance(getContext()).startPoiSelect(CommonAddressFragment.this, requestParam, REQUEST_CODE_ADD_ADDRESS, false);
                } catch (AddressException e) {
                    e.printStackTrace();
                }
            }
        });

        // The adapter is handed the commonAddresses list itself, so the click handler below
        // indexes the same rows the adapter shows.
        adapter = new CommonAddressAdapter(this, getContext(), commonAddresses);
        adapter.setOnItemClickListener(new CommonAddressAdapter.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if (com.didi.sdk.util.collection.CollectionUtils.isEmpty(commonAddresses)) {
                    return;
                }
                // The bounds check drops a position that does not fall inside the list.
                if (position >= 0 && position < commonAddresses.size()) {
                    if (getSelectListener() != null) {
                        getSelectListener().onAddressPicked(commonAddresses.get(position));
                    }
                }
            }
        });
        recyclerView.setLayoutManager(new LinearLayoutManager(root.getContext(), RecyclerView.VERTICAL, false));
        recyclerView.setAdapter(adapter);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, @Nullable Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Any other request code, a cancelled result, a missing Intent or a missing
        // "ExtraAddressResult" extra is ignored.
        if (requestCode == REQUEST_CODE_ADD_ADDRESS && resultCode == Activity.RESULT_OK) {
            if (data == null) {
                return;
            }
            AddressResult result = (AddressResult) data.getSerializableExtra("ExtraAddressResult");
            if (result == null) {
                return;
            }
            addCommonAddress(selectParam, result.address, new DataCallback<AddCollection>() {
                @Override
                public void onSuccess(@Nullable AddCollection data) {
                    // A null response counts as a failure.
                    if (data == null) {
                        ToastHelper.showToast(getContext(), R.string.poi_one_address_add_common_address_failure);
                        return;
                    }
                    // A non-zero errno is a refusal. 15 shows the already-added toast, 14 shows
                    // the limit toast, and anything else shows the generic failure toast. The
                    // sheet stays open in each of these cases.
                    if (data.errno != 0) {
                        if (ERROR_ALREADY_ADDED == data.errno) {
                            ToastHelper.showToast(getContext(), R.string.poi_one_address_already_add);
                        } else if (ERROR_ADD_LIMIT == data.errno) {
                            ToastHelper.showToast(getContext(), R.string.poi_one_address_add_limit);
                        } else {
                            ToastHelper.showToast(getContext(), R.string.poi_one_address_add_common_address_failure);
                        }
                        return;
                    }
                    // Only when errno is 0 is the listener told, the success toast shown and the
                    // sheet closed. The list in this sheet is not updated here.
                    if (getSelectListener() != null) {
                        getSelectListener().onAddressAdded();
                    }
                    ToastHelper.showToast(getContext(), R.string.poi_one_address_add_common_address_success);
                    CommonAddressFragment.this.dismiss();
                }

                @Override
                public void onFailure(IOException e) {
                    ToastHelper.showFailureToast(getContext(), R.string.poi_one_address_add_common_address_failure);
                }
            });
        }
    }

    private void addCommonAddress(PoiSelectParam selectParam, RpcPoi poi, DataCallback<AddCollection> callback) {
        // Saving goes through the PoiMap created in onCreate, so this must not run before
        // onCreate.
        collectionService.addCollection(selectParam, poi, callback);
    }

    public SelectListener getSelectListener() {
        return selectListener;
    }

    public void setSelectListener(SelectListener selectListener) {
        this.selectListener = selectListener;
    }

    public interface SelectListener {
        void onAddressPicked(RpcPoi address);

        void onAddressAdded();
    }
}
