/*
 * Drives a departure-address picker: it asks an AddressModel for recommended places or typed-query
 * suggestions and pushes the replies into a DepartureAddressView, along with home and company
 * entries and deletion of recommended places. loadPoi and savePoiRemark each record the address
 * type and query in lastQueryDataKey before sending a request. Every reply first checks
 * view.isEmpty() and then that key, so only the newest request updates the screen. Both load paths
 * send failures and empty results to showCommonAddressOrTip. That method either redraws the
 * home/company header through applyCommonAddress or shows a plain error tip.
 */
package com.sdk.address.address.presenter;

import com.sdk.poibase.PoiLogger;
import android.content.Context;

import com.didi.sdk.util.collection.CollectionUtils;
import com.didichuxing.bigdata.dp.locsdk.DIDILocationManager;
import com.sdk.address.R;
import com.sdk.address.address.confirm.departure.DepartureAddressView;
import com.sdk.address.address.model.AddressModel;
import com.sdk.address.address.model.AddressModelImpl;
import com.sdk.address.address.mvp.PoiSelectContract;
import com.sdk.address.util.CommonAddressUtil;
import com.sdk.address.util.NetworkUtil;
import com.sdk.address.util.AddressUtil;
import com.sdk.poibase.search.SearchRecordUtil;
import com.sdk.poibase.AddressParamConverter;
import com.sdk.poibase.PoiSelectParam;
import com.sdk.poibase.ResultCallback;
import com.sdk.poibase.model.CommonAddressControlType;
import com.sdk.poibase.model.HttpResultBase;
import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.common.RpcCommon;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;

import java.io.IOException;
import java.util.ArrayList;

public class DepartureAddressPresenter implements PoiSelectContract {

    private static final String TAG = "DepartureAddressPresenter";

    /**
     * Address type and query text of the newest request; async replies compare their own pair
     * against it and drop themselves on mismatch.
     */
    private final LastQueryDataKey lastQueryDataKey;

    /**
     * Starts at -1 and is written only by showMessage.
     */
    private int searchType = -1;

    private DepartureAddressView view;

    private final Context context;

    private AddressModel model;

    /**
     * hasWalk is handed to the AddressModelImpl used for fetching and reporting; clearPoi builds
     * its own model with false instead.
     */
    public DepartureAddressPresenter(Context context, DepartureAddressView view, boolean hasWalk) {
        this.context = context;
        this.view = view;
        lastQueryDataKey = new LastQueryDataKey();
        model = new AddressModelImpl(context, hasWalk);
    }

    @Override
    public void showMessage(int type) {
        searchType = type;
    }

    @Override
    public void loadPoi(final PoiSelectParam param) {
        // Resets the list, loading state and tips bar before the request, so stale content is not
        // left showing while it runs.
        view.clear();
        view.setLoading(false);
        view.showTipsBar(null, "", "");
        System.currentTimeMillis();
        // Recording the key here also makes a later savePoiRemark call with the same type and
        // query return early.
        lastQueryDataKey.set(param.addressType, param.query);

        PoiLogger.log(TAG, "getRecommendPoiList--param.query=" + param.query + "--type==" + param.addressType);
        final String queryKey = param.query;
        model.fetchSuggestions(param, new ResultCallback<RpcRecSug>() {
            @Override
            public void onSuccess(RpcRecSug sug) {
                // A reply is ignored when view.isEmpty() is true, and then when it is stale: if
                // "ab" was sent and "abc" set the key afterwards, the "ab" reply fails matches and
                // is dropped.
                if (view.isEmpty()) {
                    return;
                }
                if (!lastQueryDataKey.matches(param.addressType, queryKey)) {
                    return;
                }
                // A null reply or any nonzero errno is shown as a server error, with the common
                // addresses when they apply.
                if (sug == null || sug.errno != 0) {
                    // 获取推荐POI失败
                    showCommonAddressOrTip(param, view.getString(R.string.poi_one_address_fastframe_server_error_rec));
                    return;
                }

                DIDILocationManager.getInstance(context).clear();

                // The header is updated only when the caller asked for common addresses;
                // updateCommonAddress still decides whether to show or hide it.
                if (param.showCommonAddress) {
                    updateCommonAddress(param, sug);
                }

                ArrayList<RpcPoi> result = sug.rec_poi_list;
                if (!CollectionUtils.isEmpty(result)) {
                    // Copies the reply's search_id onto every place in the recommended list.
                    for (RpcPoi fenceCommonPoi : result) {
                        fenceCommonPoi.searchId = sug.search_id;
                    }
                }
                if (sug.tipsBarInfo != null) {
                    view.showTipsBar(sug.tipsBarInfo, sug.lang, sug.search_id);
                }
                view.showRecSug(true, sug.getRecSugInfo(), result, sug.lang);

                // The second argument is 2 on the recommendation path and 1 on the query path.
                view.setListVisible(true, 2);
                // The list stays visible even when empty; the tip is then drawn by
                // showCommonAddressOrTip.
                if (CollectionUtils.isEmpty(result)) { // 未查询到地址信息
                    showCommonAddressOrTip(param, view.getString(R.string.poi_one_address_error_search));
                } else {
                    view.refreshList();
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (view.isEmpty()) {
                    return;
                }
                if (!lastQueryDataKey.matches(param.addressType, queryKey)) {
                    return;
                }
                view.setListVisible(false, 2);

                if (NetworkUtil.isNetworkError(e)) {
                    showCommonAddressOrTip(param, view.getString(R.string.poi_one_address_error_net));
                } else {
                    showCommonAddressOrTip(param, view.getString(R.string.poi_one_address_error_message));
                }
            }
        });
    }

    @Override
    public void savePoiRemark(final PoiSelectParam param, String query, boolean isQuery) {
        // A null query, or one equal to the last recorded type and text, sends no request;
        // retyping the same text therefore does nothing.
        if (query == null
                || lastQueryDataKey.matches(param.addressType, query)) {
            return;
        }
        PoiLogger.log(TAG, "getSuggestPoiList=" + query + "--type==" + param.addressType
                + "-param.textSearchSessionID" + param.textSearchSessionID);
        param.query = query;
        param.mansearch = isQuery ? "1" : "0";
        view.clear();
        view.setLoading(false);
        lastQueryDataKey.set(param.addressType, param.query);
        final String queryKey = query;
        System.currentTimeMillis();
        model.fetchQuerySuggestions(param, new ResultCallback<RpcRecSug>() {
            @Override
            public void onSuccess(RpcRecSug sug) {
                if (view.isEmpty()) {
                    return;
                }
                if (!lastQueryDataKey.matches(param.addressType, queryKey)) {
                    return;
                }

                DIDILocationManager.getInstance(context).clear();

                view.setHeaderVisible(false);
                view.showText(sug == null ? "" : sug.data_provider_logo);
                // The results branch runs only when hasValidRecSug returns false: it saves the
                // search record, stamps search_id and shows sug.result. Otherwise the error state
                // is shown.
                if (!AddressUtil.hasValidRecSug(sug)) {
                    SearchRecordUtil.saveSearchRecord(param, queryKey, sug.search_id);
                    ArrayList<RpcPoi> list = sug.result;
                    if (!CollectionUtils.isEmpty(list)) {
                        for (RpcPoi fenceCommonPoi : list) {
                            fenceCommonPoi.searchId = sug.search_id;
                        }
                    }
                    view.refreshList();
                    if (sug.tipsBarInfo != null) {
                        view.showTipsBar(sug.tipsBarInfo, sug.lang, sug.search_id);
                    }
                    view.setListVisible(true, 1);
                    view.showRecSug(false, sug.getRecSugInfo(), sug.result, sug.lang);
                } else {
                    view.showErrorState(false);
                }
            }

            // Failures clear the provider text and show a network or generic message; there is no
            // common-address fallback on this path.
            @Override
            public void onFailure(IOException e) {
                if (view.isEmpty()) {
                    return;
                }
                if (!lastQueryDataKey.matches(param.addressType, queryKey)) {
                    return;
                }
                view.showText("");
                view.setListVisible(false, 1);
                if (NetworkUtil.isNetworkError(e)) {
                    showErrorTip(view.getString(R.string.poi_one_address_error_net));
                } else {
                    showErrorTip(view.getString(R.string.poi_one_address_error_message));
                }
            }

            private void showErrorTip(String message) {
                view.showPoiList(false, message, false);
            }
        });
    }

    private void updateCommonAddress(PoiSelectParam param, RpcRecSug sug) {
        // Default rule: shown for END, or for START only when productid is 259; e.g. START with
        // productid 258 stays hidden unless the control type forces it.
        boolean isShow = (param.addressType == PoiSelectParam.SelectPoiSearchAddressType.END)
                || (param.addressType == PoiSelectParam.SelectPoiSearchAddressType.START && param.productid == 259);
        // An explicit control type overrides the default in either direction.
        if (param.commonAddressControlType == CommonAddressControlType.SHOW_COMMON_ADDRESS_VIEW) {
            isShow = true;
        } else if (param.commonAddressControlType == CommonAddressControlType.HIDE_COMMON_ADDRESS_VIEW) {
            isShow = false;
        }
        if (!isShow) {
            view.setHeaderVisible(false);
            return;
        }
        RpcCommon rpcCommon = CommonAddressUtil.extractCommonAddresses(context, sug);
        applyCommonAddress(rpcCommon);
    }

    /**
     * For END requests with showCommonAddress set, the tip is drawn under an emptied
     * recommendation section and a header with home and company. Those addresses come from
     * model.fetchCommon using the user id from getUserInfoCallback. Every other case shows only
     * the error tip in the place list.
     */
    private void showCommonAddressOrTip(PoiSelectParam param, String errTip) {
        if (param.addressType == PoiSelectParam.SelectPoiSearchAddressType.END && param.showCommonAddress) {
            // 只在输入起点，且设置显示常用地址才展示公司家信息
            RpcCommon common = model.fetchCommon(param.getUserInfoCallback.getUserId());
            view.showRecSug(true, null, null, "");
            applyCommonAddress(common);
            view.setTipsText(errTip);
            view.refreshList();
        } else {
            view.showPoiList(false, errTip, false);
        }
    }

    @Override
    public void savePoi(final PoiSelectParam param, final RpcPoi poi) {
        model.reportSelection(param, poi);
    }

    /**
     * Both slots are set to null before the checks, so a null, failed or empty result leaves the
     * header visible with no home or company entry.
     */
    private void applyCommonAddress(RpcCommon common) {
        view.refreshList();
        view.setHeaderVisible(true);
        view.addCommonPoi(null);
        view.addCompanyPoi(null);
        if (common == null || common.errno != 0 || CollectionUtils.isEmpty(common.commonAddresses)) {
            return;
        }
        for (RpcCommonPoi poi : common.commonAddresses) {
            // Entries are sorted by comparing the name with the localized home and company
            // strings; names that match neither are skipped.
            if (poi != null && context.getString(R.string.poi_one_address_home_param).equals(poi.name)) {
                view.addCommonPoi(poi);
            } else if (poi != null && context.getString(R.string.poi_one_address_company_param).equals(poi.name)) {
                view.addCompanyPoi(poi);
            }
        }
    }

    @Override
    public void setPoi(PoiSelectParam param, RpcPoi poi) {

    }

    @Override
    public void selectPoi(PoiSelectParam param) {
        // Passing null reuses applyCommonAddress to clear both slots while keeping the header
        // shown.
        applyCommonAddress(null);
    }

    @Override
    public void clearPoi(PoiSelectParam param, final RpcPoi poi) {
        if (param == null || poi == null) {
            return;
        }
        view.showMessage(view.getString(R.string.rec_delete_loading_msg), true);
        new AddressModelImpl(context, false).deleteRecPoi(AddressParamConverter.toAddressParam(param), poi,
                new ResultCallback<HttpResultBase>() {
            @Override
            public void onSuccess(HttpResultBase response) {

                if (view.isEmpty()) {
                    return;
                }
                view.dismissLoading();
                // A null response counts as success, the same as errno 0, and the place is passed
                // to view.addPoi.
                if (response == null || response.errno == 0) {
                    view.addPoi(poi);
                } else {
                    view.showError(view.getString(R.string.rec_delete_error_msg));
                }
            }

            @Override
            public void onFailure(IOException e) {
                if (view.isEmpty()) {
                    return;
                }
                view.dismissLoading();
                // Network failures get their own message; every other failure or nonzero errno
                // shares the generic delete error.
                if (NetworkUtil.isNetworkError(e)) {
                    view.showError(view.getString(R.string.rec_delete_net_error_msg));
                } else {
                    view.showError(view.getString(R.string.rec_delete_error_msg));
                }
            }
        });
    }

    @Override
    public void updatePoi(PoiSelectParam param, RpcPoi poi) {

    }

    /**
     * Holds the last (addressType, queryText) pair, starting at (-1, null), so no real request
     * matches before set is called.
     */
    private static class LastQueryDataKey {
        private int addressType = -1;

        private String queryText;

        /**
         * Compares the type first and then the text with null handled: (1, null) matches (1, null)
         * but not (1, ""), and (1, "a") never matches (2, "a").
         */
        private boolean matches(int addressType, String queryText) {
            if (this.addressType != addressType) {
                return false;
            }
            if (this.queryText != null) {
                return this.queryText.equals(queryText);
            } else if (queryText == null) {
                return true;
            }
            return false;
        }

        private void set(int addressType, String queryText) {
            this.addressType = addressType;
            this.queryText = queryText;
        }

        @Override
        public String toString() {
            return "LastQueryDataKey{" +
                    "addressType=" + addressType +
                    ", queryText='" + queryText + '\'' +
                    '}';
        }
    }

}
