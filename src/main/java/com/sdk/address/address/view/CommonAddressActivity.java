/*
 * Shows a settings screen with home and company address rows, a commute row that opens a web link,
 * and a backup-sync switch, leaving all loading and updating to a presenter. onCreate reads the
 * address parameter from the intent and finishes at once when it is absent. Otherwise it builds
 * the presenter, wires each row's listeners and calls loadContentView. The presenter calls back
 * into showCommonAddresses, which resets both rows to placeholders and then fills in any home or
 * company entry. A toolbar menu switches the rows between normal and delete mode through
 * editListener and doneListener, and picker results come back through onActivityResult to trigger
 * a cached reload.
 */
package com.sdk.address.address.view;

import android.content.Intent;
import android.net.Uri;
import android.os.Bundle;
import android.view.View;
import android.view.ViewGroup;

import com.didi.sdk.keyreport.tools.IntentUtil;
import com.didi.sdk.view.dialog.AlertDialogFragment;
import com.sdk.address.AddressSdk;
import com.sdk.address.R;
import com.sdk.address.address.AddressException;
import com.sdk.address.address.DidiAddressTheme;
import com.sdk.address.address.mvp.CommonAddressContract;
import com.sdk.address.address.mvp.CommonAddressPresenter;
import com.sdk.address.address.widget.CommonAddressBackupServerLayout;
import com.sdk.address.address.widget.CommonAddressItemView;
import com.sdk.address.fastframe.BaseActivity;
import com.didi.sdk.util.collection.CollectionUtils;
import com.sdk.address.util.AddressUtil;
import com.sdk.poibase.AddressParam;
import com.sdk.poibase.PoiLogger;
import com.sdk.poibase.model.common.RpcCommonPoi;

import java.util.ArrayList;

public class CommonAddressActivity extends BaseActivity implements CommonAddressView {
    /**
     * Request codes passed to the address picker and matched again in onActivityResult; a result
     * with any other code triggers no reload.
     */
    private static final int REQUEST_CODE_HOME = 101;
    private static final int REQUEST_CODE_COMPANY = 102;

    private CommonAddressBackupServerLayout backupServerLayout = null;

    private CommonAddressItemView homeView = null;
    private CommonAddressItemView companyView = null;

    private CommonAddressContract presenter = null;

    private AddressParam addressParam = null;
    private DidiAddressTheme theme = null;

    /**
     * Holds the last list given to showCommonAddresses; loadContentView reuses it instead of
     * fetching only when a saved state exists and this field is non-null.
     */
    private ArrayList<RpcCommonPoi> commonAddresses = null;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.poi_one_address_activity_common_address);

        setToolbarVisibility(View.VISIBLE);
        setTitle(getString(R.string.poi_one_address_setting));

        Intent intent = getIntent();
        if (intent != null) {
            // A missing extra leaves the field null; the address parameter is required below,
            // while the theme is optional.
            addressParam = (AddressParam) intent.getSerializableExtra("ExtraAddressParam");

            theme = (DidiAddressTheme) intent.getSerializableExtra("extraTheme");
        }

        PoiLogger.log("map-address", "CommonAddressActivity--onCreate--mAddressParam == null ==" + (addressParam == null));
        // Without the parameter nothing can be loaded or copied, so the screen closes before any
        // view or the presenter is set up; calling super.finish bypasses this class's finish
        // override and its exit animation.
        if (addressParam == null){
            super.finish();
            return;
        }

        // This changes the object passed in through the intent, so every later copy() also carries
        // showSelectCity set to true.
        addressParam.showSelectCity = true;
        // The presenter gets this activity both as its context and as the view it calls back; the
        // last argument turns on global requests when the parameter asks for them.
        presenter = new CommonAddressPresenter(this, this, addressParam == null ? false : addressParam.isGlobalRequest);

        // init backup server layout
        backupServerLayout = findViewById(R.id.common_address_backup_server);
        backupServerLayout.setOnSwitchClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Turning the switch off needs confirmation: it stays on until the positive button
                // runs, and cancel changes nothing. Turning it on applies at once with no dialog;
                // in both paths the switch is updated locally before the presenter is told.
                if (backupServerLayout.isBackupServerOn()){
                    //show dialog
                    new AlertDialogFragment.Builder(getApplicationContext()).setTitle(getApplicationContext().getString(R.string.sync_dialog_title_msg)).
                            setMessage(getApplicationContext().getString(R.string.sync_dialog_content_msg)).
                            setNegativeButton(getApplicationContext().getString(R.string.sync_dialog_cancel_msg), new AlertDialogFragment.OnClickListener() {
                                @Override
                                public void onClick(AlertDialogFragment dialog, View which) {
                                    dialog.dismiss();
                                }
                            }).setPositiveButton(R.string.sync_dialog_ok_msg, new AlertDialogFragment.OnClickListener() {
                                @Override
                                public void onClick(AlertDialogFragment dialog, View which) {
                                    dialog.dismiss();

                                    //refresh backup server sw
                                    backupServerLayout.setBackupServerSwitch(false);
                                    // update the backup server status
                                    presenter.switchHomeCompany(addressParam, false);
                                }
                            }).setCancelable(false).create().show(getSupportFragmentManager(), "sync_dialog_close_tag");

                } else {
                    backupServerLayout.setBackupServerSwitch(true);
                    // update the backup server status
                    presenter.switchHomeCompany(addressParam, true);
                }
            }
        });

        final ViewGroup ct = findViewById(R.id.layout_content);
        // Without a theme the content layout keeps its default background.
        if (theme != null) {
            ct.setBackgroundColor(theme.defaultBackgroundColor);
        }

        // 设置家
        homeView = findViewById(R.id.commonaddress_home);
        // Placeholder holding only label texts, shown until showCommonAddresses supplies a saved
        // home address.
        RpcCommonPoi homeAddress = new RpcCommonPoi();
        homeAddress.name = getString(R.string.poi_one_address_home);
        homeAddress.displayName = getString(R.string.poi_one_address_set_home);
        homeView.setCommonAddress(homeAddress);
        // 设置成不可展开
        homeView.setExpandable(false);
        homeView.setDeleteState(false);
        homeView.setDragClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Tap order matters: an empty row starts its own add flow, a row in delete mode
                // performs its delete, and only otherwise does the picker open to edit the
                // address.
                if (homeView.isEmpty()) {
                    homeView.onAddClick();
                    return;
                }

                if (homeView.getDeleteState()) {
                    homeView.onDeleteClick();
                    return;
                }

                // Works on a copy so the shared addressParam stays unchanged; type 3 marks home
                // both here and in the delete request, and the picker's address switch is hidden.
                AddressParam item = addressParam.copy();
                item.addressType = 3;
                item.showAddressSwitch = false;
                try {
                    // The result comes back to onActivityResult under REQUEST_CODE_HOME; if
                    // launching fails, the error is only printed and the screen stays as it is.
                    AddressSdk.getInstance(CommonAddressActivity.this).startAddressSelect(CommonAddressActivity.this, item, REQUEST_CODE_HOME);
                } catch (AddressException addressException) {
                    addressException.printStackTrace();
                }
            }
        });
        homeView.setDeleteClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                // Deletion sends the home type and a home-specific string to the presenter, which
                // reports the outcome through the view callbacks.
                AddressParam item = addressParam.copy();
                item.addressType = 3;
                presenter.updateAddress(item, getString(R.string.poi_one_address_home_param));
            }
        });


        // 设置公司
        companyView = findViewById(R.id.commonaddress_company);
        RpcCommonPoi companyAddress = new RpcCommonPoi();
        companyAddress.name = getString(R.string.poi_one_address_company);
        companyAddress.displayName = getString(R.string.poi_one_address_set_company);
        companyView.setCommonAddress(companyAddress);
        companyView.setExpandable(false);
        companyView.setDeleteState(false);
        companyView.setDragClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (companyView.isEmpty()) {
                    companyView.onAddClick();
                    return;
                }

                if (companyView.getDeleteState()) {
                    companyView.onDeleteClick();
                    return;
                }

                // Same flow as the home row, but with type 4 and REQUEST_CODE_COMPANY.
                AddressParam item = addressParam.copy();
                item.addressType = 4;
                item.showAddressSwitch = false;
                try {
                    AddressSdk.getInstance(CommonAddressActivity.this).startAddressSelect(CommonAddressActivity.this, item, REQUEST_CODE_COMPANY);
                } catch (AddressException e) {
                    e.printStackTrace();
                }
            }
        });
        companyView.setDeleteClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                AddressParam item = addressParam.copy();
                item.addressType = 4;
                presenter.updateAddress(item, getString(R.string.poi_one_address_company_param));
            }
        });

        // The commute row is never filled from loaded data and has no delete listener, so every
        // tap opens the URL.
        CommonAddressItemView itemCommute = findViewById(R.id.common_address_commute);
        RpcCommonPoi commuteAddress = new RpcCommonPoi();
        commuteAddress.name = getString(R.string.poi_one_address_commute_title);
        commuteAddress.displayName = getString(R.string.poi_one_address_commute_summary);
        itemCommute.setCommonAddress(commuteAddress);
        itemCommute.setExpandable(false);
        itemCommute.setDeleteState(false);
        itemCommute.setDragClickListener(this::openUrl);

        //request data
        loadContentView(savedInstanceState);
    }

    /**
     * The view argument is unused; it is there so the method fits the click-listener reference
     * above.
     */
    private void openUrl(final View view) {
        IntentUtil.openUri(this, Uri.parse(AddressUtil.getUrl()));
    }

    @Override
    public void loadContentView(Bundle savedInstanceState) {
        // A fresh start fetches from the presenter; a recreated activity reuses the list field
        // only when showCommonAddresses already filled it on this instance, else it fetches too.
        if (savedInstanceState == null || commonAddresses == null){
            presenter.loadAddresses(addressParam);
        } else {
            showCommonAddresses(commonAddresses);
        }
    }

    @Override
    public void showCommonAddresses(ArrayList<RpcCommonPoi> commonAddresses) {
        // Clears the menu first; it is set back to a delete entry only if at least one home or
        // company address is found below.
        setSingleMenu(null, null);

        this.commonAddresses = commonAddresses;

        // 设置家
        RpcCommonPoi homeAddress = new RpcCommonPoi();
        homeAddress.name = getString(R.string.poi_one_address_home);
        homeAddress.displayName = getString(R.string.poi_one_address_set_home);
        homeView.setCommonAddress(homeAddress);
        // 设置成不可展开
        homeView.setExpandable(false);
        homeView.setDeleteState(false);

        // 设置公司
        RpcCommonPoi companyAddress = new RpcCommonPoi();
        companyAddress.name = getString(R.string.poi_one_address_company);
        companyAddress.displayName = getString(R.string.poi_one_address_set_company);
        companyView.setCommonAddress(companyAddress);
        companyView.setExpandable(false);
        companyView.setDeleteState(false);
        PoiLogger.log("map-address", "CommonAddressActivity--updateCommonAddress--!CollectionUtils.isEmpty(commonAddresses) ==" + !CollectionUtils.isEmpty(commonAddresses));
        // Null entries and other types are skipped. If two entries share a type, the later one
        // wins because each overwrites the row. Names are replaced with local labels on the list's
        // own objects.
        if (!CollectionUtils.isEmpty(commonAddresses)) {
            for (int i = 0; i < commonAddresses.size(); i++) {
                if (commonAddresses.get(i) != null && commonAddresses.get(i).type == RpcCommonPoi.TYPE_HOME) {
                    commonAddresses.get(i).name = getString(R.string.poi_one_address_home);
                    homeView.setCommonAddress(commonAddresses.get(i));
                    homeView.setExpandable(true);

                    setSingleMenu(getString(R.string.poi_one_address_delete), editListener);

                } else if (commonAddresses.get(i) != null && commonAddresses.get(i).type == RpcCommonPoi.TYPE_COMPANY) {
                    commonAddresses.get(i).name = getString(R.string.poi_one_address_company);
                    companyView.setCommonAddress(commonAddresses.get(i));
                    companyView.setExpandable(true);

                    setSingleMenu(getString(R.string.poi_one_address_delete), editListener);
                }
            }
        }
    }

    @Override
    public void showContentView() {
        // The sync switch becomes usable only once the content is shown.
        super.showContentView();

        backupServerLayout.setBackupServerAble(true);
    }

    @Override
    public void setBackupSwitch(boolean isOn) {
        backupServerLayout.setBackupServerSwitch(isOn);
    }

    @Override
    public boolean isBackupSwitchOn() {
        return backupServerLayout.isBackupServerOn();
    }

    @Override
    public void finish() {
        // Every finish that goes through this override plays the right-out exit animation with no
        // enter animation.
        super.finish();
        overridePendingTransition(0, R.anim.poi_one_address_right_out);
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent resultIntent) {
        super.onActivityResult(requestCode, resultCode, resultIntent);

        // A null result intent returns early even when the result code is OK, so no reload happens
        // then.
        if (resultIntent == null) {
            return;
        }
        if (RESULT_OK == resultCode) {
            if (REQUEST_CODE_COMPANY == requestCode || REQUEST_CODE_HOME == requestCode) {
                // 重新加载最新的数据
                presenter.loadCachedAddresses(addressParam);
                backupServerLayout.setBackupServerAble(true);
            }
        }
    }

    /**
     * Enters delete mode: the menu turns into a finish entry, both rows delete on tap, and syncing
     * is disabled. doneListener undoes each of these steps, and showCommonAddresses also resets
     * the rows and menu.
     */
    private final View.OnClickListener editListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setSingleMenu(getString(R.string.poi_one_address_finish), doneListener);

            // 动作 变成 删除
            homeView.setDeleteState(true);
            companyView.setDeleteState(true);
            // 不能同步
            backupServerLayout.setBackupServerAble(false);
        }
    };

    private final View.OnClickListener doneListener = new View.OnClickListener() {
        @Override
        public void onClick(View v) {
            setSingleMenu(getString(R.string.poi_one_address_delete), editListener);

            // 动作 变成 地址列表项
            homeView.setDeleteState(false);
            companyView.setDeleteState(false);
            // 能同步
            backupServerLayout.setBackupServerAble(true);
        }
    };
}
