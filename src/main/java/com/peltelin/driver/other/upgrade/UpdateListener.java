/*
 * Callback pair a caller implements to learn whether the update was cancelled or confirmed.
 */
package com.peltelin.driver.other.upgrade;

public interface UpdateListener {

    void onCancel();

    void onConfirm();
}
