/*
 * Declares what a departure address screen offers its caller: closing and resetting, filling and
 * updating a POI list with common, company and recommended entries, and showing or hiding tips,
 * tagged messages and text. It also covers loading, searching, empty and error states, and toasts.
 * Only signatures appear, so all behaviour belongs to the implementing class.
 */
package com.sdk.address.address.confirm.departure;

import com.sdk.poibase.model.RpcPoi;
import com.sdk.poibase.model.RpcPoiBaseInfo;
import com.sdk.poibase.model.common.RpcCommonPoi;
import com.sdk.poibase.model.recsug.RpcRecSug;
import com.sdk.poibase.model.recsug.TipsBarInfo;
import com.sdk.poibase.model.recsug.TipsInfo;

import java.util.ArrayList;

public interface DepartureAddressView {
        void finish();

        void clear();

        String getString(int resId);

        void hideList();

        void addCommonPoi(RpcCommonPoi poi);

        void addPoi(RpcPoi poi);

        void showText(String tag);

        /**
         * showMessage and updateMessage take the same tag and fromSug pair.
         */
        void showMessage(String tag, boolean fromSug);

        void showTipsBar(TipsBarInfo tipsBar, String barTip, String tipData);

        void showTips(TipsInfo tips);

        void setHeaderVisible(boolean visible);

        /**
         * Takes three separate switches: whether to return the list to the top, a tag, and whether
         * common addresses are included.
         */
        void showPoiList(boolean resetToTop, String tag, boolean isShowCommonAddress);

        void setListVisible(boolean visible, int showType);

        /**
         * The list's rec/sug info and language go with the recommended suggestions in
         * customeRPCPois.
         */
        void showRecSug(boolean hasSug, RpcRecSug.RecSugInfo recSugInfo,
                        ArrayList<RpcPoi> customeRPCPois, String recmdTime);

        /**
         * index is a position in the shown list; the implementation decides what an index outside
         * the list does.
         */
        void updateItem(int index, RpcPoiBaseInfo rpcPoi);

        void updateMessage(String tag, boolean fromSug);

        void setLoading(boolean visible);

        void reset();

        void showEmpty();

        void removeCommonPoi(RpcCommonPoi poi);

        void hideText(String tag);

        void hideTips();

        void setTipsText(String tag);

        void setSearching(boolean searching);

        void setText(String text);

        boolean isEmpty();

        void setMaskVisible(boolean visible);

        void showErrorState(boolean visible);

        void refreshAddressList();

        /** The list's data changed: it shows again. */
        void refreshList();

        void addCompanyPoi(RpcCommonPoi poi);

        void setTipsVisible(boolean visible);

        void showCityList();

        void dismissLoading();

        void showError(String error);

        /**
         * longTime chooses a long or short toast; showSimpleToast takes only the message.
         */
        void showToast(String msg, boolean longTime);

        void showSimpleToast(String msg);
    }
