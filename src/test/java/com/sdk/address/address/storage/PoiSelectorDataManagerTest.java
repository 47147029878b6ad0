package com.sdk.address.address.storage;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;

import android.content.Context;

import com.peltelin.driver.app.LocalServerRule;
import com.sdk.address.AddressSdk;

import org.junit.Rule;
import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.RobolectricTestRunner;
import org.robolectric.RuntimeEnvironment;
import org.robolectric.annotation.Config;

import java.util.Arrays;
import java.util.List;

@RunWith(RobolectricTestRunner.class)
@Config(application = android.app.Application.class)
public class PoiSelectorDataManagerTest {

    @Rule
    public final LocalServerRule local = new LocalServerRule();

    /** The SDK's initSdk opens the local store; places are then kept and found per city, type and phone. */
    @Test
    public void initSdkOpensTheStoreWherePlacesAreKeptAndFound() throws Exception {
        Context context = RuntimeEnvironment.getApplication();
        AddressSdk.getInstance(context).initSdk(context);
        PoiSelectorDataManager store = PoiSelectorDataManager.getInstance();
        // initSdk opens the store on the launcher's executor.
        long end = System.currentTimeMillis() + 10000;
        while ((!context.getDatabasePath("poi_selector_task_data_encrypt.db").exists() || store.getAllPoiList() == null)
                && System.currentTimeMillis() < end) {
            Thread.sleep(20);
        }
        assertTrue(context.getDatabasePath("poi_selector_task_data_encrypt.db").exists());

        store.insertPoiList(Arrays.asList(
                item(1, 1, "138", "West Station"),
                item(1, 1, "138", "East Gate"),
                item(1, 2, "138", "Office Park"),
                item(1, 1, "139", "West Lake"),
                item(2, 1, "138", "West Harbour")));

        assertEquals(2, store.getPoiListByTypeAndPhone(1, 1, "138").size());
        List<AddressStorageItem> found = store.searchPoiList(1, 1, "West", "138");
        assertEquals(1, found.size());
        assertEquals("West Station", found.get(0).getDisplayName());

        store.deletePoiList(1, 1);
        assertTrue(store.getPoiListByTypeAndPhone(1, 1, "138").isEmpty());
        assertEquals(1, store.getPoiListByCityId(1).size());
        store.deletePoiListByCityId(1);
        assertEquals(1, store.getAllPoiList().size());

        SingleCityDataEntity city = new SingleCityDataEntity();
        city.setId(2L);
        city.setSave_end_time(100L);
        store.insertSingleCityData(city);
        city.setSave_end_time(200L);
        store.insertSingleCityData(city);
        assertEquals(1, store.getSingleCityDataList().size());
        assertEquals(200L, store.getSingleCityData(2).getSave_end_time());
    }

    private static AddressStorageItem item(int cityId, int type, String phone, String name) {
        AddressStorageItem item = new AddressStorageItem();
        item.setCityId(cityId);
        item.setCompanyOrHome(type);
        item.setRecordAddress(phone);
        item.setDisplayName(name);
        item.setPoiId(name);
        return item;
    }
}
