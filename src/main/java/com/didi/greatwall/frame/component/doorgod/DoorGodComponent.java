/*
 * Builds the flat argument bundle for the door-god SDK from two sources: the flow's outer bundle
 * and the bundle nested under keyDOORGOD. It is registered as the DOORGOD BundleConverter. Only
 * buildArgs produces output, and buildMap returns null.
 */
package com.didi.greatwall.frame.component.doorgod;

import android.os.Bundle;

import com.didi.greatwall.frame.component.converter.BundleConverter;
import com.didichuxing.foundation.spi.annotation.ProcedureDeclaration;

import java.util.List;
import java.util.Map;

//DoorGodComponent用于转换门神SDK的配置参数
@ProcedureDeclaration(
        name = DoorGodComponent.COMPONENT_NAME,
        value = BundleConverter.class
)
public class DoorGodComponent implements BundleConverter {
    public static final String COMPONENT_NAME = "DOORGOD";

    @Override
    public Bundle buildArgs(Bundle args) {
        Bundle parseOutParam = new Bundle();
        // keeperId and initPage come from this nested bundle, while debug, debugEnv, bizCode and
        // token come from the outer args.
        Bundle doorGodArgs = args.getBundle("keyDOORGOD");
        parseOutParam.putString("keeperId", doorGodArgs.getString("keeperId"));
        parseOutParam.putString("initPage", doorGodArgs.getString("initPage"));
        parseOutParam.putBoolean("debug", args.getBoolean("debug"));
        parseOutParam.putString("debugEnv", args.getString("debugEnv", ""));

        //先从doorGodArgs读取cardList，没有再从args读取
        Object cardList = doorGodArgs.get("cardList");
        if (cardList == null) {
            cardList = args.get("cardList");
        }

        if (cardList != null) {
            // A List becomes a String array with each element cast to String, e.g. ["a","b"] gives
            // cards = {"a","b"}. A plain String is stored under the same cards key as a single
            // string, and any other type is dropped.
            if (cardList instanceof List) {
                List cardItems = (List) cardList;
                String[] cards = new String[cardItems.size()];
                for (int i = 0; i < cardItems.size(); i++) {
                    cards[i] = (String) cardItems.get(i);
                }
                parseOutParam.putStringArray("cards", cards);
            } else if (cardList instanceof String) {
                parseOutParam.putString("cards", cardList.toString());
            }
        }

        // A missing bizCode falls back to 0 and a missing token to null.
        parseOutParam.putInt("bizCode", args.getInt("bizCode", 0));
        parseOutParam.putString("token", args.getString("token"));
        return parseOutParam;
    }

    @Override
    public Map<String, Object> buildMap(Bundle args) {
        return null;
    }
}
