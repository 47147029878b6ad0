/*
 * Factory contract for building an Android Dialog on a given Activity. The dialog is chosen by an
 * int type id from the DIALOG_ constants below, together with a bundleid. One overload also
 * attaches a DialogInterface.OnCancelListener. getDialogCode returns an int code for a Context.
 */
package com.didi.common.map.overlay;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.content.DialogInterface;

public interface MapDialogFactory {

    /**
     * Type ids run from 0 to 20 but skip 12, and DIALOG_HELP (13) is declared after
     * DIALOG_ERROR_RESOURCE (14). Pass these names rather than raw numbers.
     */
    public static final int DIALOG_NONE = 0;
    public static final int DIALOG_TYPE_1 = 1;
    public static final int DIALOG_TYPE_2 = 2;
    public static final int DIALOG_TYPE_3 = 3;
    public static final int DIALOG_TYPE_4 = 4;
    public static final int DIALOG_TYPE_5 = 5;
    public static final int DIALOG_DATE = 6;
    public static final int DIALOG_TYPE_7 = 7;
    public static final int DIALOG_TYPE_8 = 8;
    public static final int DIALOG_TYPE_9 = 9;
    public static final int DIALOG_TYPE_10 = 10;
    public static final int DIALOG_ERROR = 11;
    public static final int DIALOG_ERROR_RESOURCE = 14;
    public static final int DIALOG_HELP = 13;
    public static final int DIALOG_TYPE_15 = 15;
    public static final int DIALOG_ABOUT = 16;
    public static final int DIALOG_RATING = 17;
    public static final int DIALOG_LOGIN = 18;
    public static final int DIALOG_TYPE_19 = 19;
    public static final int DIALOG_TYPE_20 = 20;


    /**
     * 创建Dialog对话框。
     *
     * @param activity  在该Activity上显示对话框。
     * @param id       Dialog的类型，参见本接口中以DIALOG开头的常量。
     * @param bundleid 对话框显示的信息。
     */
    public Dialog createDialog(Activity activity, int id, int bundleid);

    /**
     * 创建Dialog对话框。
     *
     * @param activity          在该Activity上显示对话框。
     * @param id                Dialog的类型，参见本接口中以DIALOG开头的常量。
     * @param bundleid          对话框显示的信息。
     * @param cancelListener    对话框取消时的响应函数
     */
    public Dialog createDialog(Activity activity, int id, int bundleid, DialogInterface.OnCancelListener cancelListener);

    /**
     * Takes only a Context, so its result cannot depend on an Activity or a dialog id.
     */
    public int getDialogCode(Context context);
}
