package com.sdk.address.fastframe;

/**
 * The second waiting dialog of the address pages; it behaves as LoadingDialog.
 */
public class LoadingDialogV2 extends LoadingDialog {
}
