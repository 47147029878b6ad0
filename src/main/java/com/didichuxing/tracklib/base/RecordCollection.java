/*
 * Buffers timestamped records in a lock-free queue, oldest first, accepting a record only if it is
 * non-null, not too soon after the last accepted one and, when configured, not at the same
 * timestamp. After each accepted add, TrackUtils.trimExpired receives the queue and the retention
 * window, and the record becomes latest. Readers either copy the queue (getAll, getBetween,
 * getLast) or empty it (drainAll, clear).
 */
package com.didichuxing.tracklib.base;

import com.didichuxing.tracklib.model.TimestampedData;
import com.didichuxing.tracklib.common.Logger;
import com.didichuxing.tracklib.util.TrackUtils;

import java.util.ArrayList;
import java.util.LinkedList;
import java.util.List;
import java.util.Queue;
import java.util.concurrent.ConcurrentLinkedQueue;

public class RecordCollection<T extends TimestampedData>
{
    private static final String CACHE_TAG = "CacheCollection";
    private Queue<T> records = new ConcurrentLinkedQueue<>();
    /**
     * Zero or less turns the spacing check off.
     */
    private long minIntervalMillis = 0L;
    private T latest;
    private boolean allowSameTimestamp = true;
    private long retentionMillis;

    public RecordCollection(long retentionMillis, boolean allowSameTimestamp)
    {
        this.retentionMillis = retentionMillis;
        this.allowSameTimestamp = allowSameTimestamp;
    }

    public RecordCollection(long retentionMillis)
    {
        this(retentionMillis, true);
    }

    public void add(T record)
    {
        if (record == null)
        {
            return;
        }

        if (!isIntervalOk(record))
        {
            return;
        }

        if (!isDistinctTimestamp(record))
        {
            return;
        }

        this.records.add(record);
        TrackUtils.trimExpired(this.records, this.retentionMillis);
        this.latest = record;
    }

    private boolean isDistinctTimestamp(T record)
    {
        // Compares only against latest: with allowSameTimestamp false, 1000 after 1000 is
        // rejected, but 1000 after 1001 passes.
        return allowSameTimestamp || latest == null || (record.getTimeStamp() != latest.getTimeStamp());
    }

    private boolean isIntervalOk(T record)
    {
        if (minIntervalMillis <= 0 || latest == null)
        {
            return true;
        }

        long interval = record.getTimeStamp() - latest.getTimeStamp();

        // With a 100 ms minimum and latest at 1000, 1050 is rejected, 1100 is kept, and 900 is
        // kept because a negative gap skips this check.
        if (interval > 0 && interval < minIntervalMillis)
        {
            return false;
        }

        return true;
    }

    public void setAllowSameTimestamp(boolean allowSameTimestamp)
    {
        this.allowSameTimestamp = allowSameTimestamp;
    }

    public List<T> getAll()
    {
        return new ArrayList<>(records);
    }

    public List<T> drainAll()
    {
        List<T> items = new LinkedList<>();
        // Polls until the queue reports empty, so records added by other threads meanwhile may be
        // included.
        while (true)
        {
            T item = records.poll();
            if (item == null)
            {
                break;
            }

            items.add(item);
        }

        return items;
    }

    public void clear()
    {
        records.clear();
    }

    public long getRetentionMillis()
    {
        return retentionMillis;
    }

    public void setRetentionMillis(long retentionMillis)
    {
        this.retentionMillis = retentionMillis;
    }

    public boolean isEmpty()
    {
        return records.isEmpty();
    }

    public int size()
    {
        return records.size();
    }

    public T peek()
    {
        return records.peek();
    }

    public void setMinIntervalMillis(long minIntervalMillis)
    {
        this.minIntervalMillis = minIntervalMillis;
    }

    public T getLatest()
    {
        return latest;
    }

    public boolean isExpired(long durationMills)
    {
        T peak = peek();
        if (peak == null)
        {
            return false;
        }

        // Measures from the oldest queued record against the wall clock in milliseconds; an empty
        // queue is never expired.
        return System.currentTimeMillis() - peak.getTimeStamp() >= durationMills;
    }

    public List<T> getBetween(long startTs, long endTs)
    {
        Logger.info("[" + CACHE_TAG + "] " + "startMillis: " + startTs + " endMillis: " + endTs + " size: " + records.size());
        List<T> items = new LinkedList<>();
        // The range is half-open, start inclusive and end exclusive; zero, negative or reversed
        // bounds give an empty list.
        if ((startTs <= 0) || (endTs <= 0) || (endTs <= startTs))
        {
            return items;
        }

        for (T i : records)
        {
            if (i.getTimeStamp() >= startTs && i.getTimeStamp() < endTs)
            {
                items.add(i);
            }
        }

        return items;
    }

    public List<T> getLast(int count)
    {
        List<T> items = new ArrayList<T>(count);
        // With 5 records and count 3, skipCount is 2, so the last three come back oldest first; a
        // negative count makes the ArrayList constructor throw.
        int skipCount = records.size() - count;
        if (skipCount < 0)
        {
            skipCount = 0;
        }

        {
            int index = 0;
            for (T i : records)
            {
                index++;
                if (index > skipCount)
                {
                    items.add(i);
                }
            }
        }

        return items;
    }

    public long getMinIntervalMillis()
    {
        return minIntervalMillis;
    }
}
