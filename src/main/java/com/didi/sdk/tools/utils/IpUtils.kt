package com.didi.sdk.tools.utils

import android.content.Context
import java.net.Inet4Address
import java.net.NetworkInterface
import java.net.SocketException

/** The device's network address. */
class IpUtils {
    object Helper {
        /** the first IPv4 address of an interface that is up, not loopback; "" when there is none. */
        @JvmStatic
        fun getIp(context: Context?): String = try {
            NetworkInterface.getNetworkInterfaces()?.toList().orEmpty()
                .filter { it.isUp && !it.isLoopback }
                .flatMap { it.inetAddresses.toList() }
                .firstOrNull { it is Inet4Address }?.hostAddress ?: ""
        } catch (e: SocketException) {
            ""
        }
    }
}
