/*
 * Turns one payload into a list of framed segments, and rebuilds a payload from segments passed in
 * one at a time. split stamps every segment of one call with the current send sequence and
 * advances it once afterwards, so the receiver can group frames by that byte. merge parses each
 * incoming frame and buffers it in a static cache keyed by that sequence, returning null until the
 * batch is complete and valid. Both entry points are static synchronized, so the send counter and
 * the cache are only touched under the class lock.
 */
package com.didi.bluetooth.protocol.segment;

import com.didi.bluetooth.protocol.base.ByteUtils;
import com.didi.bluetooth.protocol.base.NumberBytes;
import com.didi.bluetooth.protocol.log.LogUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Iterator;
import java.util.LinkedHashMap;
import java.util.List;
import java.util.Map;

/**
 * 数据大小过大，需要分段下发，版本号暂时无用
 * 一包数据头部 5个字节：版本号，批次标识，分片总数，当前分片，当前分片的数据大小，各占1个字节
 * 每个分片的数据最多 15 个字节
 * <p>
 * 分包前在数据末尾追加一个字节的校验和：对数据的所有字节求和，取绝对值后对256取模；
 * 接收端合并全部分片后重新计算并比对校验和。
 */

public class SegmentPacker {


    private static final int HEADER_LENGTH = 5;//5个字节表示头
    private static final int VERSION = 1;
    private static final int MAX_SEG_DATA = 15;//每段数据最大大小
    private static final int MAX_SEG_COUNT = 256;//最大可以分段数量
    private static int sendSequence = 0;//0-255，send端轮训，分片标识
    private static final int SEQUENCE_MOD = 256;
    private static final int CHECKSUM_MOD = 256;

    /**
     * How far, counted in sequence numbers, the oldest cached batch may fall behind the frame just
     * received before it is evicted.
     */
    private static final int CACHE_WINDOW = 10;

    /**
     * Insertion order is kept, so the first entry is always the earliest-started batch that is
     * still buffered.
     */
    private static LinkedHashMap<Integer, List<SegData>> segmentCache = new LinkedHashMap<>();


    public synchronized static List<byte[]> split(byte[] data) {//分包打包
        long startTime = System.currentTimeMillis();
        List<byte[]> segments = new ArrayList<>();

        if (data == null || data.length == 0) {
            return segments;
        }

        // The counter is wrapped here before use rather than after the increment, so the header
        // byte always gets a value from 0 to 255.
        if (sendSequence >= SEQUENCE_MOD) {
            sendSequence = 0;
        }

        // Bytes are summed as signed Java values, so the sum can be negative, which is why
        // Math.abs is applied before the modulo. For example, bytes 0x7F and 0x80 sum to 127 +
        // (-128) = -1, giving checksum 1.
        int checksum = 0;
        for (byte byt : data) {
            checksum += byt;
        }

        LogUtil.d("[Split] check sum:" + Math.abs(checksum)%CHECKSUM_MOD);

        // The checksum byte is appended before splitting, so it travels as the last byte of the
        // final segment and merge finds it at the end of the joined data.
        byte[] newData = ByteUtils.concat(data, new byte[]{NumberBytes.toBytes(Math.abs(checksum)%CHECKSUM_MOD)[3]});

        // This is ceiling division that includes the checksum byte: a 29-byte input becomes 30
        // bytes and 2 segments, while a 30-byte input becomes 31 bytes and 3 segments.
        int segCount = newData.length % MAX_SEG_DATA > 0 ? newData.length / MAX_SEG_DATA + 1 : newData.length / MAX_SEG_DATA;

        // Segment count is written into a single header byte, so at most 255 segments are allowed.
        if (segCount >= MAX_SEG_COUNT) {
            throw new IllegalArgumentException("Data size too large");
        }

        for (int i = 0; i < segCount; i++) {
            byte[] seg = new byte[HEADER_LENGTH];
            seg[0] = NumberBytes.toBytes(VERSION)[3];
            seg[1] = NumberBytes.toBytes(sendSequence)[3];
            seg[2] = NumberBytes.toBytes(segCount)[3];
            seg[3] = NumberBytes.toBytes(i)[3];

            // Header byte 4 records the actual length that subBytes returned, and merge later
            // compares it with the received chunk length.
            byte[] segData = ByteUtils.subBytes(newData, i * MAX_SEG_DATA, MAX_SEG_DATA);
            seg[4] = NumberBytes.toBytes(segData.length)[3];

            List<byte[]> bytes = new ArrayList<>();
            bytes.add(seg);
            bytes.add(segData);

            byte[] bl = ByteUtils.concat(bytes);

            // If a concat fails, split returns null instead of a partial list, and sendSequence is
            // not advanced.
            if (bl == null) {
                return null;
            }

            segments.add(bl);
        }


        sendSequence = sendSequence + 1;


        LogUtil.d("[Split] cost:" + (System.currentTimeMillis() - startTime));
        return segments;
    }


    public synchronized static byte[] merge(byte[] data) {//分段数据包，进行解包
        if (data == null) {
            return null;
        }
        long startTime = System.currentTimeMillis();
        byte[] headerBytes = ByteUtils.subBytes(data, 0, HEADER_LENGTH);

        // Input for which subBytes yields null or fewer than five bytes is rejected here, before
        // anything reaches the cache.
        if (headerBytes == null || headerBytes.length < HEADER_LENGTH) {
            return null;
        }

        int version = NumberBytes.toInt(headerBytes[0]);
        // This local variable shadows the static send counter; it holds the batch id read from the
        // frame, not sender state.
        int sendSequence = NumberBytes.toInt(headerBytes[1]);
        int segCount = NumberBytes.toInt(headerBytes[2]);
        int segIndex = NumberBytes.toInt(headerBytes[3]);
        int segDataLength = NumberBytes.toInt(headerBytes[4]);

        // Every byte after the header is kept as the chunk, whatever its length; the length byte
        // is only compared once the whole batch has arrived.
        byte[] segmentData = ByteUtils.subBytes(data, HEADER_LENGTH, data.length - HEADER_LENGTH);
        byte[] mergeData = mergeSegment(new SegData(version, sendSequence, segCount, segIndex, segDataLength, segmentData));

        LogUtil.d("[Merge] cost:" + (System.currentTimeMillis() - startTime));
        return mergeData;
    }


    /**
     * Completion is judged by list size alone, so a repeated frame for the same batch still counts
     * toward segCount. Once the batch is complete, any chunk whose length differs from its header
     * value makes the whole batch drop out of the cache and return null.
     */
    private static byte[] mergeSegment(SegData segData) {
        LogUtil.d("[Merge] seg msg:" + segData.getMsgId() + "; seg index:" + segData.getSegIndex() + "; seg count:" + segData.getSegCount());
        List<SegData> segments = segmentCache.get(segData.getMsgId());

        if (segments == null) {
            segments = new ArrayList<>();
            segmentCache.put(segData.getMsgId(), segments);
        }

        segments.add(segData);

        byte[] data = null;

        // The count used is the one from the latest frame, compared with how many frames are
        // buffered under that batch id.
        if (segData.getSegCount() == segments.size()) {
            Collections.sort(segments);

            List<byte[]> byteData = new ArrayList<>();
            for (SegData seg : segments) {
                if (seg == null) {
                    continue;
                }

                byte[] segBytes = seg.getSegData();
                if (segBytes == null) {
                    continue;
                }

                if (segBytes.length != seg.getSegDataSize()) {
                    segmentCache.remove(segData.getMsgId());
                    return null;
                }
                byteData.add(segBytes);
            }

            data = ByteUtils.concat(byteData);

            segmentCache.remove(segData.getMsgId());
        }


        //清除老的断尾数据
        int currentMsgId = segData.getMsgId();//当前批次号
        // Only the oldest cached batch is examined, and at most one is evicted per call. The
        // distance is computed modulo 256 so it survives wrap-around: with current 3 and oldest
        // 250 the distance is (3+256-250)%256 = 9, so it is kept; with oldest 249 it is 10, so it
        // is evicted.
        Iterator<Map.Entry<Integer, List<SegData>>> entries = segmentCache.entrySet().iterator();
        if (entries.hasNext()) {
            Map.Entry<Integer, List<SegData>> first = entries.next();
            int firstMsgId = first.getKey();

            int window = (currentMsgId + SEQUENCE_MOD - firstMsgId) % SEQUENCE_MOD;
            if (window >= CACHE_WINDOW) {
                LogUtil.d(String.format("[Merge] remove first cache, current msgId:%s, first msgId:%s", currentMsgId, firstMsgId));
                entries.remove();
            }
        }

        //校验

        if (data != null && data.length > 1) {
            int checksum = 0;
            for (int i = 0; i < data.length - 1; i++) {
                checksum += data[i];
            }

            int sourceChecksum = NumberBytes.toInt(data[data.length - 1]);
            LogUtil.d(String.format("[Merge] calculate sum:%s, check sum:%s", Math.abs(checksum)%CHECKSUM_MOD, sourceChecksum));
            // By now the batch is already removed from the cache, so a checksum failure discards
            // every one of its segments.
            if (Math.abs(checksum)%CHECKSUM_MOD != sourceChecksum) {
                LogUtil.d("[Merge] invalid data, check sum is incorrect");
                return null;
            }
        }


        return data;
    }

}
