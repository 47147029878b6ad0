/*
 * Presenter for address search: it pulls recommendations for an empty query and suggestions for
 * typed text, saves or removes chosen places, and pushes every outcome to the view `p`. Each
 * search goes to the `RecSugFetcher` that `ServiceFactory` returns for `sourceCode`, or to
 * `AddressModelImpl` when that lookup gives null. Successful searches stamp every place with the
 * response's `search_id`, report timing and outcome through `AddressTrack`, and hand the list to
 * the view. Failed or empty recommendation searches show an error tip and, for some address types,
 * fill the home and company entries from the user's saved addresses. `showMessage` must run before
 * a search for its source code to pick the service.
 */
package com.sdk.address.address.mvp;

import android.content.Context;

import com.sdk.address.R;
import com.sdk.address.ServiceFactory;
import com.sdk.address.address.AddressTrack;
import com.sdk.address.address.model.AddressModelImpl;
import com.sdk.address.address.view.AddressView;
import com.didi.sdk.util.collection.CollectionUtils;
import com.sdk.address.util.AddressUtil;
import com.sdk.address.util.CommonAddressUtil;
import com.sdk.address.util.NetworkUtil;
import com.sdk.address.util.SearchStatUtil;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.RecSugFetcher;
import com.sdk.poibase.ResultCallback;
import com.sdk.poibase.model.CommonAddressControlType;
import com.sdk.poibase.model.DataCallback;
import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.common.RpcCommon;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;
import com.sdk.poibase.model.recsug.TipsInfo;

import java.io.IOException;
import java.util.ArrayList;

/**
 * Results reach the view only through the callbacks below, so the view state after a call depends
 * on which callback fires.
 */
public class AddressPresenterImpl implements AddressContract {
    /**
     * Built from the constructor's global flag; it serves every request when no service exists for
     * `sourceCode`, and it also does the synchronous saved-address lookup `fetchCommon`.
     */
    private AddressModelImpl model;
    private final Context context;
    private AddressView p;
    /**
     * Stays -1 until `showMessage` sets it; it is read again at the start of each search, so a
     * change does not affect a request already sent.
     */
    private int sourceCode = -1;

    /**
     * Used by `isCommonAddressVisible` to keep the home and company entries hidden for this
     * product on address types 2 and 5.
     */
    private static final int GLOBAL_PRODUCT_ID = 30022;

    public AddressPresenterImpl(boolean isGlobalRequest, Context context, AddressView p) {
        model = new AddressModelImpl(context, isGlobalRequest);
        this.context = context;
        this.p = p;
    }

    @Override
    public void showMessage(int sourceCode) {
        // Stores only the source code; the view's own `showMessage` is a different call used for
        // the provider logo.
        this.sourceCode = sourceCode;
    }

    @Override
    public void deleteAddress(final AddressParam param) {
        // Passing null makes `showCommonAddresses` blank both the home and company entries and
        // return at its first check, so `param` has no effect here.
        showCommonAddresses((RpcCommon) null);
    }

    @Override
    public void refreshAddresses(final AddressParam param) {
        // Clears the no-result view and tips left by an earlier search before the new request
        // starts.
        p.hideNoResult();
        p.showTips((TipsInfo) null);
        // The difference between this and the callback's time gives the round-trip milliseconds
        // reported by the trackers.
        final long startTime = System.currentTimeMillis();
        // A service registered for the source takes precedence over the model
        RecSugFetcher poiService = ServiceFactory.getInstance().forSource(sourceCode);
        if(poiService != null) {
            // An empty query string asks the service for recommendations rather than suggestions.
            poiService.fetchRecSug("", new DataCallback<RpcRecSug>() {
                @Override
                public void onSuccess(RpcRecSug recSug) {
                    // A null body or a nonzero `errno` counts as a service error and falls back to
                    // the saved addresses with the server-error tip.
                    if (recSug == null || recSug.errno != 0) {
                        AddressTrack.trackErrorReport(param, false, AddressTrack.ErrorType.service_abnormal);
                        loadCommonAddresses(param, p.getString(R.string.poi_one_address_fastframe_server_error_rec));
                    } else {
                        AddressTrack.trackRecommendInput(param, recSug,
                                String.valueOf(System.currentTimeMillis() - startTime));
                        updateCommonAddresses(param, recSug);
                        ArrayList<RpcPoi> recList = recSug.rec_poi_list;
                        if (!CollectionUtils.isEmpty(recList)) {
                            for (RpcPoi poi : recList) {
                                // Each place, and its `base_info` when present, gets the
                                // response's `search_id`, so a later pick can carry it on.
                                poi.searchId = recSug.search_id;
                                if (poi.hasBaseInfo())
                                    poi.base_info.searchId = recSug.search_id;
                            }
                        }
                        // The list goes to the view even when it is empty; in that case the
                        // no-result error and the saved-address fallback follow. This branch calls
                        // neither `updateHomeCompanyEntry` nor `SearchStatUtil`.
                        p.showRecSug(true, recSug.getRecSugInfo(), recList, recSug.lang);
                        if(CollectionUtils.isEmpty(recList)){
                            AddressTrack.trackErrorReport(param, false, AddressTrack.ErrorType.no_result);
                            loadCommonAddresses(param, p.getString(R.string.poi_one_address_error_search));
                        }
                    }
                }

                @Override
                public void onFailure(IOException ex) {
                    // Network errors and other failures get different error types and tip strings;
                    // both then fall back to the saved addresses.
                    if (NetworkUtil.isNetworkError(ex)) {
                        AddressTrack.trackErrorReport(param, false, AddressTrack.ErrorType.network_abnormal);
                        loadCommonAddresses(param, p.getString(R.string.poi_one_address_error_net));
                    } else {
                        AddressTrack.trackErrorReport(param, false, AddressTrack.ErrorType.service_abnormal);
                        loadCommonAddresses(param, p.getString(R.string.poi_one_address_fastframe_server_error_rec));
                    }
                }
            });
        }else{
            model.fetchRecSug(param, new ResultCallback<RpcRecSug>() {
                @Override
                public void onSuccess(RpcRecSug recSug) {
                    if (recSug == null || recSug.errno != 0) {
                        AddressTrack.trackErrorReport(param, false, AddressTrack.ErrorType.service_abnormal);
                        loadCommonAddresses(param, p.getString(R.string.poi_one_address_fastframe_server_error_rec));
                    } else {
                        AddressTrack.trackRecommendInput(param, recSug, String.valueOf(System.currentTimeMillis() - startTime));
                        updateCommonAddresses(param, recSug);
                        // True means the second scroll flag follows the response's
                        // `homeCompanySwitch` value.
                        updateHomeCompanyEntry(param, recSug, true);
                        ArrayList<RpcPoi> recList = recSug.rec_poi_list;
                        if (!CollectionUtils.isEmpty(recList)) {
                            for (RpcPoi poi : recList) {
                                poi.searchId = recSug.search_id;
                                if (poi.hasBaseInfo())
                                    poi.base_info.searchId = recSug.search_id;
                            }
                        }

                        // Tagged "recommend" here; the suggestion path records the same way with
                        // "suggest".
                        SearchStatUtil.record(recSug, "recommend");

                        p.showRecSug(true, recSug.getRecSugInfo(), recList, recSug.lang);
                        if (CollectionUtils.isEmpty(recList)) {
                            AddressTrack.trackErrorReport(param, false, AddressTrack.ErrorType.no_result);
                            loadCommonAddresses(param, p.getString(R.string.poi_one_address_error_search));
                        } else {
                            // The content view is shown only for a non-empty list; an empty list
                            // is left to `loadCommonAddresses`.
                            p.showContentView();
                        }
                    }
                }

                @Override
                public void onFailure(IOException ex) {
                    if (NetworkUtil.isNetworkError(ex)) {
                        AddressTrack.trackErrorReport(param, false, AddressTrack.ErrorType.network_abnormal);
                        loadCommonAddresses(param, p.getString(R.string.poi_one_address_error_net));
                    } else {
                        AddressTrack.trackErrorReport(param, false, AddressTrack.ErrorType.service_abnormal);
                        loadCommonAddresses(param, p.getString(R.string.poi_one_address_fastframe_server_error_rec));
                    }
                }
            });
        }
    }

    /**
     * Sets the view's two scroll flags. Example: with `showAddressSwitch` on, address type 3 and a
     * recommendation whose `homeCompanySwitch` is 1, it calls `setScrollable(true, true)`; for a
     * suggestion, the second flag comes from `canShowEmptyView`. With the switch off, or any type
     * other than 3 or 4, it calls `setScrollable(false, false)`.
     */
    private void updateHomeCompanyEntry(AddressParam param, RpcRecSug recSug, boolean isRecRequest) {
        if(!param.showAddressSwitch){
            p.setScrollable(false, false);
        }else{
            if (3 == param.addressType || 4 == param.addressType) {
                if (isRecRequest) {
                    p.setScrollable(true, recSug.homeCompanySwitch == 1);
                } else {
                    p.setScrollable(true, p.canShowEmptyView());
                }
            } else {
                p.setScrollable(false, false);
            }
        }
    }

    /**
     * An explicit show or hide control type wins over every other rule. Example: type 1 with
     * `hideHomeCompany` true but product 259 gives true; type 2 with product 30022 gives false;
     * any type other than 1, 2 or 5 gives false.
     */
    private boolean isCommonAddressVisible(AddressParam param) {
        CommonAddressControlType type = param.commonAddressControlType;
        if (type == CommonAddressControlType.SHOW_COMMON_ADDRESS_VIEW) {
            return true;
        } else if (type == CommonAddressControlType.HIDE_COMMON_ADDRESS_VIEW) {
            return false;
        }

        if (param.addressType == 1 && !param.hideHomeCompany) {
            return true;
        } else if (param.addressType == 1 && param.productid == 259) {
            return true;
        } else if ((param.addressType == 2 || param.addressType == 5) && param.productid != GLOBAL_PRODUCT_ID && !param.isGlobalRequest) {
            return true;
        } else {
            return false;
        }
    }

    /**
     * When the entries are visible, they come from the recommendation response, with loading set
     * before they are drawn; when they are hidden, loading is turned off and the entries are left
     * as they were.
     */
    private void updateCommonAddresses(AddressParam param, RpcRecSug recSug) {
        if (isCommonAddressVisible(param)) {
            RpcCommon common = CommonAddressUtil.extractCommonAddresses(context, recSug);
            // A recommendation that names no home or company leaves the user's kept list (the
            // saved-address answer) on the entries, as the failure path below shows it.
            if (common != null && CollectionUtils.isEmpty(common.commonAddresses) && param.getUserInfoCallback != null) {
                common = model.fetchCommon(param.getUserInfoCallback.getUserId());
            }
            p.setLoading(true);
            showCommonAddresses(common);
        } else {
            p.setLoading(false);
        }
    }

    /**
     * Always shows the error tip. Only address type 2 with home and company not hidden goes on to
     * fill the entries; loading ends up true only when `isCommonAddressVisible` agrees, but the
     * entries are drawn either way.
     */
    private void loadCommonAddresses(final AddressParam param, String errorTip) {
        p.showError(false, errorTip);
        if (2 == param.addressType && !param.hideHomeCompany) {
            // Without a user-info callback the value stays null, so `showCommonAddresses` leaves
            // both entries blank.
            RpcCommon common = param.getUserInfoCallback == null ? null : model.fetchCommon(
                    param.getUserInfoCallback.getUserId());
            p.setLoading(true);
            if (!isCommonAddressVisible(param)) {
                p.setLoading(false);
            }
            showCommonAddresses(common);
            p.showResultView();
        }
    }

    @Override
    public void saveAddressRemark(final AddressParam param, final String remark, boolean isDefaultSearch) {
        // Writing the text and the manual-search flag ("1" or "0") into `param` lets the model
        // request and the trackers see them.
        param.query = remark;
        param.mansearch = isDefaultSearch ? "1" : "0";
        p.hideNoResult();
        p.setLoading(false);
        final long startTime = System.currentTimeMillis();
        RecSugFetcher poiService = ServiceFactory.getInstance().forSource(sourceCode);
        if(poiService != null){
            poiService.fetchRecSug(remark, new DataCallback<RpcRecSug>(){

                @Override
                public void onSuccess(RpcRecSug recSug) {
                    // A null response is reported as a service error and an empty list as no
                    // result; both only clear the search and show no tip.
                    if (recSug == null || CollectionUtils.isEmpty(recSug.rec_poi_list)) {
                        if (recSug == null) {
                            AddressTrack.trackErrorReport(param, true, AddressTrack.ErrorType.service_abnormal);
                        } else {
                            AddressTrack.trackErrorReport(param, true, AddressTrack.ErrorType.no_result);
                        }
                        p.clearSearch();
                    } else {
                        AddressTrack.trackQueryInput(param, recSug, remark, String.valueOf(System.currentTimeMillis() - startTime));

                        ArrayList<RpcPoi> poiList = recSug.rec_poi_list;
                        if (!CollectionUtils.isEmpty(poiList)) {
                            for (RpcPoi poi : poiList) {
                                poi.searchId = recSug.search_id;
                                if (poi.hasBaseInfo())
                                    poi.base_info.searchId = recSug.search_id;
                            }
                        }

                        p.showContentView();
                        // Tips are shown only when the response has them.
                        if (recSug.tips_info != null) {
                            p.setTipsVisible(true);
                            p.showTips(recSug.tips_info);
                        }

                        // Status 1 is set true on success and false in `onFailure`.
                        p.setStatus(true, 1);
                        p.showRecSug(false, recSug.getRecSugInfo(), recSug.rec_poi_list, recSug.lang);
                    }
                }

                // Unlike the model branch's helper, this one sends no operation status.
                private void showError(String tip) {
                    p.showError(false, tip);
                }

                @Override
                public void onFailure(IOException ex) {
                    p.setStatus(false, 1);

                    if (NetworkUtil.isNetworkError(ex)) {
                        AddressTrack.trackErrorReport(param, true, AddressTrack.ErrorType.network_abnormal);
                        showError(p.getString(R.string.poi_one_address_error_net));
                    } else {
                        AddressTrack.trackErrorReport(param, true, AddressTrack.ErrorType.service_abnormal);
                        showError(p.getString(R.string.poi_one_address_fastframe_server_error_sug));
                    }
                }
            });
        }else{
            model.fetchSuggestions(param, new ResultCallback<RpcRecSug>() {
                @Override
                public void onSuccess(RpcRecSug recSug) {
                    // The provider logo is shown from each response; it is cleared to "" when the
                    // response is null and again in `onFailure`.
                    p.showMessage(recSug == null ? "" : recSug.data_provider_logo);
                    if (AddressUtil.hasValidRecSug(recSug)) {
                        if (recSug == null) {
                            AddressTrack.trackErrorReport(param, true, AddressTrack.ErrorType.service_abnormal);
                        } else {
                            AddressTrack.trackErrorReport(param, true, AddressTrack.ErrorType.no_result);
                        }
                        p.clearSearch();
                        // Operation status is 2 on this cleared-search path, 0 after results are
                        // shown, and 1 from `showError` on request failure.
                        p.notifyOperationStatus(2);
                    } else {
                        AddressTrack.trackQueryInput(param, recSug, remark, String.valueOf(System.currentTimeMillis() - startTime));

                        // Suggestions from the model are read from `result`, while the service
                        // branch reads `rec_poi_list`.
                        if (!CollectionUtils.isEmpty(recSug.result)) {
                            for (RpcPoi poi : recSug.result) {
                                poi.searchId = recSug.search_id;
                                if (poi.hasBaseInfo())
                                    poi.base_info.searchId = recSug.search_id;
                            }
                        }

                        SearchStatUtil.record(recSug, "suggest");

                        p.showContentView();
                        // False means the second scroll flag comes from the view's
                        // `canShowEmptyView`, not from the response.
                        updateHomeCompanyEntry(param, recSug, false);
                        if (recSug.tips_info != null) {
                            p.setTipsVisible(true);
                            p.showTips(recSug.tips_info);
                        }

                        p.setStatus(true, 1);
                        p.showRecSug(false, recSug.getRecSugInfo(), recSug.result, recSug.lang);
                        p.notifyOperationStatus(0);
                    }
                }

                private void showError(String tip) {
                    p.showError(false, tip);
                    p.notifyOperationStatus(1);
                }

                @Override
                public void onFailure(IOException ex) {
                    p.showMessage("");
                    p.setStatus(false, 1);

                    if (NetworkUtil.isNetworkError(ex)) {
                        AddressTrack.trackErrorReport(param, true, AddressTrack.ErrorType.network_abnormal);
                        showError(p.getString(R.string.poi_one_address_error_net));
                    } else {
                        AddressTrack.trackErrorReport(param, true, AddressTrack.ErrorType.service_abnormal);
                        showError(p.getString(R.string.poi_one_address_fastframe_server_error_sug));
                    }
                }
            });
        }

    }

    @Override
    public void saveAddressPoi(final AddressParam param, final RpcPoi poi) {
        // Fetches details for the picked place and uses only the first result. An empty or null
        // answer clears the search, and a failure shows a tip.
        model.fetchRecSug(param, poi, new ResultCallback<RpcRecSug>() {
            @Override
            public void onSuccess(RpcRecSug recSug) {
                if (recSug == null || CollectionUtils.isEmpty(recSug.result)) {
                    p.clearSearch();
                } else {
                    RpcPoi rpcPoi = recSug.result.get(0);
                    // The fresh result takes the `searchId` that the picked place got from its
                    // listing.
                    rpcPoi.searchId = poi.searchId;
                    // For address types 3 and 4 the place is saved as a home or company entry; for
                    // other types it goes straight to `updatePoi`.
                    if (param.addressType == 3
                            || param.addressType == 4) {
                        addAddressPoi(param, rpcPoi);
                    } else {
                        p.updatePoi(1, rpcPoi);
                    }
                }
            }

            private void showError(String tip) {
                p.showError(false, tip);
            }

            @Override
            public void onFailure(IOException ex) {
                if (NetworkUtil.isNetworkError(ex)) {
                    showError(p.getString(R.string.poi_one_address_error_net));
                } else {
                    showError(p.getString(R.string.poi_one_address_fastframe_server_error_sug));
                }
            }
        });
    }

    private void showCommonAddresses(RpcCommon common) {
        // Both entries are blanked first, so a null, failed or empty answer leaves no stale home
        // or company shown.
        p.showContentView();
        p.updateHomeAddress(null);
        p.updateCompanyAddress(null);

        if (common == null || common.errno != 0
                || CollectionUtils.isEmpty(common.commonAddresses)) {
            return;
        }

        // Entries are matched by type (3 home, 4 company, as the saved-address answer gives them)
        // or by name against the key strings, so a null or other entry is skipped; if two entries
        // match the same slot, the later one wins.
        for (RpcCommonPoi poi : common.commonAddresses) {
            if (poi != null && (poi.type == RpcCommonPoi.TYPE_HOME
                    || p.getString(R.string.poi_one_address_home_param).equals(poi.name))) {
                p.updateHomeAddress(poi);
            } else if (poi != null && (poi.type == RpcCommonPoi.TYPE_COMPANY
                    || p.getString(R.string.poi_one_address_company_param).equals(poi.name))) {
                p.updateCompanyAddress(poi);
            }
        }
    }

    @Override
    public void addAddressPoi(AddressParam param, final RpcPoi poi) {
        // Only address types 3 and 4 are saved; any other type returns before the dialog opens.
        if (param.addressType == 3
                || param.addressType == 4) {
            p.showProgressDialog(p.getString(R.string.poi_one_address_waiting), true);
        } else {
            return;
        }

        model.saveCommonPoi(param, poi, new ResultCallback<RpcCommon>() {
            @Override
            public void onSuccess(RpcCommon parsedBody) {
                p.dismissProgressDialog();
                // The view gets the place that was passed in, not the body returned by the save.
                p.updatePoi(1, poi);
            }

            @Override
            public void onFailure(IOException ex) {
                p.dismissProgressDialog();
            }
        });
    }

    @Override
    public void updateAddressPoi(AddressParam param, RpcPoi poi) {
    }

    @Override
    public void setHomeCompanySwitch(AddressParam param, final boolean aSwitch) {
        // A null `param` returns with no request. If the response has `errno` 0, the switch takes
        // the requested value; any other `errno`, or a failed request, sets it back to the
        // opposite value and shows the failure toast.
        if (param == null) {
            return;
        }
        p.showProgressDialog(p.getString(R.string.poi_one_address_waiting), true);
        model.fetchFlaggedResult(param, aSwitch, new ResultCallback<HttpResultBase>() {
            @Override
            public void onSuccess(HttpResultBase parsedBody) {
                // A null body returns at once and changes nothing on the switch.
                if (parsedBody == null) {
                    return;
                }

                p.dismissProgressDialog();
                if (parsedBody.errno == 0) {
                    p.setBackupServerOn(aSwitch);
                } else {
                    p.setBackupServerOn(!aSwitch);
                    p.showToastError(p.getString(R.string.backup_server_home_company_fail));
                }
            }

            @Override
            public void onFailure(IOException ex) {
                p.dismissProgressDialog();
                p.setBackupServerOn(!aSwitch);
                p.showToastError(p.getString(R.string.backup_server_home_company_fail));
            }
        });
    }

    @Override
    public void removeAddressPoi(AddressParam param, final RpcPoi poi) {
        // Returns with nothing shown when `param` or `poi` is null.
        if (param == null || poi == null) {
            return;
        }

        String loadingTip = p.getString(R.string.rec_delete_loading_msg);
        p.showProgressDialogV2(loadingTip, false);
        model.deleteRecPoi(param, poi, new ResultCallback<HttpResultBase>() {
            @Override
            public void onSuccess(HttpResultBase parsedBody) {
                p.dismissProgressDialogV2();
                // A null body counts as a successful delete, the same as `errno` 0, and opens the
                // place's detail.
                if (parsedBody == null || parsedBody.errno == 0) {
                    p.showPoiDetail(poi);
                } else {
                    String errorTip = p.getString(R.string.rec_delete_error_msg);
                    p.showToastErrorV2(errorTip);
                }
            }

            @Override
            public void onFailure(IOException ex) {
                p.dismissProgressDialogV2();
                // A network failure uses `showToastError`, while server errors use
                // `showToastErrorV2`.
                if (NetworkUtil.isNetworkError(ex)) {
                    String tip = p.getString(R.string.rec_delete_net_error_msg);
                    p.showToastError(tip);
                } else {
                    String tip = p.getString(R.string.rec_delete_error_msg);
                    p.showToastErrorV2(tip);
                }
            }
        });
    }

    @Override
    public void saveAddressPoiAsync(AddressParam param, final RpcPoi poi,
                                    final DataCallback<HttpResultBase> callback) {
        // Hands the caller's callback straight to the model, so the view is not touched here.
        model.fetchResultWithListener(param, poi, callback);
    }
}
