package com.didi.sdk.view.picker;

import java.util.List;

/** Hands a picker the items it shows, given the items it was about to show. */
public interface IPickerDataInject<T> {

    List<T> getData(List<T> dataList);
}
