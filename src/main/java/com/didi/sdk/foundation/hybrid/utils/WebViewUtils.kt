package com.didi.sdk.foundation.hybrid.utils

import android.view.ViewGroup
import android.webkit.WebView

import com.didi.onehybrid.container.FusionWebView

import kotlin.jvm.JvmStatic

class WebViewUtils {

    companion object {
        /**
         * 安全销毁WebView:
         *
         * <pre>
         * 1.停止播放所有视频和音频
         * 2.清除焦点
         * 3.从parent中移除
         * 4.移除所有subviews
         * 5.Call View life-cycle
         * </pre>
         *
         * @param view 待销毁的WebView
         * @return true为销毁成功，false反之
         */
        @JvmStatic
        fun destroyWebView(view: WebView?): Boolean {
            if (view == null) {
                return false
            }
            // get audio or video tag and pause play
            view.loadUrl(
                "javascript:(function(){" +
                        "Array.prototype.slice.call(document.getElementsByTagName('audio')).concat(" +
                        "Array.prototype.slice.call(document.getElementsByTagName('video'))).forEach(function(av){" +
                        "try{av.pause();}catch(e){console.log(e.stack);}});})();"
            )
            // clear focus
            view.clearFocus()
            // remove from parent
            (view.parent as? ViewGroup)?.removeView(view)
            // remove all subviews
            view.removeAllViews()
            // Call View life-cycle
            view.destroy()
            return true
        }

        /**
         * 安全销毁FusionWebView
         *
         * @param view 待销毁的FusionWebView
         * @return true为销毁成功，false反之
         */
        @JvmStatic
        fun destroyFusionWebView(view: FusionWebView?): Boolean {
            if (view == null) {
                return false
            }
            // The WebView teardown runs before release, so release acts on an already destroyed
            // view; its return value is ignored.
            destroyWebView(view)
            view.release()
            return true
        }
    }
}
