/*
 * Supplies the titles and body texts shown when asking for camera, microphone, storage and
 * location access, each fetched from string resources on demand. Every getter is a static
 * companion function that passes one fixed resource id to the shared, lazily created supplier and
 * returns its string unchanged. Nothing here caches or formats the text. Texts come in title and
 * content pairs for a "window", a "dialog" or a "card" surface. Location also has variants for
 * when its toggle is off, GPS-only or network-only. Callers pick the getter; nothing here checks
 * permission state.
 */
package com.didi.sdk.foundation.permission

import android.content.res.Resources

/**
 * The class has no members of its own, so an instance is never needed; all access goes through the
 * companion.
 */
class KFPermissionConstants {

    companion object {

        /**
         * Created on the first call to any getter and then reused by all of them; Kotlin's default
         * lazy is synchronized, so concurrent first calls still build only one instance.
         */
        private val res by lazy { AppResourcesSupplier() }

        @JvmStatic
        fun getCameraWindowTitle(): String {
            return res.getString(R.string.kf_camera_permission_tips_window_title)
        }
        @JvmStatic
        fun getCameraWindowContent(): String {
            return res.getString(R.string.kf_camera_permission_tips_window_content)
        }
        @JvmStatic
        fun getCameraDialogTitle(): String {
            return res.getString(R.string.kf_camera_permission_tips_dialog_title)
        }
        @JvmStatic
        fun getCameraDialogContent(): String {
            return res.getString(R.string.kf_camera_permission_tips_dialog_content)
        }
        @JvmStatic
        fun getMicWindowTitle(): String {
            return res.getString(R.string.kf_mic_permission_tips_window_title)
        }
        @JvmStatic
        fun getMicWindowContent(): String {
            return res.getString(R.string.kf_mic_permission_tips_window_content)
        }
        @JvmStatic
        fun getMicDialogTitle(): String {
            return res.getString(R.string.kf_mic_permission_tips_dialog_title)
        }
        /**
         * The microphone dialog has three content variants but shares one title; the caller must
         * choose the body that fits, as the ids separate start-off, auto-end-off and trip-check
         * cases.
         */
        @JvmStatic
        fun getMicDialogContentForStartOff(): String {
            return res.getString(R.string.kf_mic_permission_tips_dialog_content_for_start_off)
        }
        @JvmStatic
        fun getMicDialogContentForAutoEndOff(): String {
            return res.getString(R.string.kf_mic_permission_tips_dialog_content_for_auto_end_off)
        }
        @JvmStatic
        fun getMicDialogContentForTrip(): String {
            return res.getString(R.string.kf_mic_permission_tips_dialog_content_for_trip_check)
        }
        @JvmStatic
        fun getStorageWindowTitle(): String {
            return res.getString(R.string.kf_sdcard_permission_tips_window_title)
        }
        @JvmStatic
        fun getStorageWindowContent(): String {
            return res.getString(R.string.kf_sdcard_permission_tips_window_content)
        }
        @JvmStatic
        fun getStorageDialogTitle(): String {
            return res.getString(R.string.kf_sdcard_permission_tips_dialog_title)
        }
        @JvmStatic
        fun getStorageDialogContent(): String {
            return res.getString(R.string.kf_sdcard_permission_tips_dialog_content)
        }
        /**
         * Location window texts have no matching dialog pair, unlike camera, microphone and
         * storage.
         */
        @JvmStatic
        fun getLocationWindowTitle(): String {
            return res.getString(R.string.kf_loc_permission_tips_window_title)
        }
        @JvmStatic
        fun getLocationWindowContent(): String {
            return res.getString(R.string.kf_loc_permission_tips_window_content)
        }
        /**
         * Foreground location offers only a card pair, while background location below has both a
         * card and a dialog pair.
         */
        @JvmStatic
        fun getForegroundLocationCardTitle(): String {
            return res.getString(R.string.kf_loc_foreground_permission_tips_card_title)
        }
        @JvmStatic
        fun getForegroundLocationCardContent(): String {
            return res.getString(R.string.kf_loc_foreground_permission_tips_card_content)
        }
        @JvmStatic
        fun getBackgroundLocationCardTitle(): String {
            return res.getString(R.string.kf_loc_background_permission_tips_card_title)
        }
        @JvmStatic
        fun getBackgroundLocationCardContent(): String {
            return res.getString(R.string.kf_loc_background_permission_tips_card_content)
        }
        @JvmStatic
        fun getBackgroundLocationDialogTitle(): String {
            return res.getString(R.string.kf_loc_background_permission_tips_dialog_title)
        }
        @JvmStatic
        fun getBackgroundLocationDialogContent(): String {
            return res.getString(R.string.kf_loc_background_permission_tips_dialog_content)
        }
        /**
         * The toggle texts form a grid of three modes (off, GPS-only, network-only) by four slots
         * (card title, card content, dialog title, dialog content), twelve getters in all.
         */
        @JvmStatic
        fun getLocationToggleOffCardTitle(): String {
            return res.getString(R.string.kf_loc_toggle_tips_card_title_for_off)
        }
        @JvmStatic
        fun getLocationToggleOffCardContent(): String {
            return res.getString(R.string.kf_loc_toggle_tips_card_content_for_off)
        }
        @JvmStatic
        fun getLocationToggleOffDialogTitle(): String {
            return res.getString(R.string.kf_loc_toggle_tips_dialog_title_for_off)
        }
        @JvmStatic
        fun getLocationToggleOffDialogContent(): String {
            return res.getString(R.string.kf_loc_toggle_tips_dialog_content_for_off)
        }
        @JvmStatic
        fun getLocationToggleGpsOnlyCardTitle(): String {
            return res.getString(R.string.kf_loc_toggle_tips_card_title_for_mode_gps_only)
        }
        @JvmStatic
        fun getLocationToggleGpsOnlyCardContent(): String {
            return res.getString(R.string.kf_loc_toggle_tips_card_content_for_mode_gps_only)
        }
        @JvmStatic
        fun getLocationToggleGpsOnlyDialogTitle(): String {
            return res.getString(R.string.kf_loc_toggle_tips_dialog_title_for_mode_gps_only)
        }
        @JvmStatic
        fun getLocationToggleGpsOnlyDialogContent(): String {
            return res.getString(R.string.kf_loc_toggle_tips_dialog_content_for_mode_gps_only)
        }
        @JvmStatic
        fun getLocationToggleNetOnlyCardTitle(): String {
            return res.getString(R.string.kf_loc_toggle_tips_card_title_for_mode_net_only)
        }
        @JvmStatic
        fun getLocationToggleNetOnlyCardContent(): String {
            return res.getString(R.string.kf_loc_toggle_tips_card_content_for_mode_net_only)
        }
        @JvmStatic
        fun getLocationToggleNetOnlyDialogTitle(): String {
            return res.getString(R.string.kf_loc_toggle_tips_dialog_title_for_mode_net_only)
        }
        /**
         * Each call does a fresh resource lookup, so the result is whatever the supplier returns
         * at that moment.
         */
        @JvmStatic
        fun getLocationToggleNetOnlyDialogContent(): String {
            return res.getString(R.string.kf_loc_toggle_tips_dialog_content_for_mode_net_only)
        }


    }
}
