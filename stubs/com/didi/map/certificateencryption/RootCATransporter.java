/*
 * Stand-in for the in-house map SDK's root-CA pinning transport, named in @Transport. The
 * certificate pinning is not rebuilt: the RPC stand-in sends the calls through plain OkHttp.
 */
package com.didi.map.certificateencryption;

public class RootCATransporter {
}
