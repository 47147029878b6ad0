/*
 * Connects the codec and the segmenter: encode serializes and then splits, while decode passes one
 * received frame to SegmentPacker.merge and decodes only a reassembled payload.
 */
package com.didi.bluetooth.protocol.segment;

import com.didi.bluetooth.protocol.ProtocolCodec;
import com.didi.bluetooth.protocol.base.BaseBLEData;

import java.util.List;

/**
 * 蓝牙数据编解码入口：编码后分片，合并分片后解码
 */

public class SegmentProcessor {


    public static List<byte[]> encode(BaseBLEData data, String platform) {

        // A null from the codec still reaches split, which returns an empty list.
        byte[] encodeData = ProtocolCodec.encode(data, platform);

        return split(encodeData);//进行分片处理
    }

    public static BaseBLEData decode(byte[] rawData, String platform) {

        byte[] decodeData = merge(rawData);

        // Null here covers both a batch that is still incomplete and one that was rejected.
        if (decodeData == null) {
            return null;
        }

        return ProtocolCodec.decode(decodeData, platform);

    }


    private static List<byte[]> split(byte[] data) {//分包打包
        return SegmentPacker.split(data);
    }


    private static byte[] merge(byte[] data) {//分包数据包，进行解包
        return SegmentPacker.merge(data);
    }


}
