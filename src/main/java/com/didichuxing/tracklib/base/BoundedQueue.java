/*
 * Keeps a FIFO of at most capacity non-null items, evicting the oldest when a new one arrives and
 * handing each evicted item to the optional listener. LinkedList has no locking, so threads
 * sharing an instance must coordinate access themselves.
 */
package com.didichuxing.tracklib.base;

import java.util.ArrayList;
import java.util.Deque;
import java.util.LinkedList;
import java.util.List;

public class BoundedQueue<T>
{
    private Deque<T> items = new LinkedList<>();
    private int capacity;
    private EvictionListener<T> evictionListener;

    /**
     * A capacity of zero or less leaves capacity at 0, so add empties the queue on every call and
     * only the newest item is kept.
     */
    public BoundedQueue(int capacity)
    {
        if (capacity > 0)
        {
            this.capacity = capacity;
        }
    }

    public BoundedQueue(int capacity, EvictionListener<T> listener)
    {
        this(capacity);
        if (listener != null)
        {
            this.evictionListener = listener;
        }
    }

    /**
     * Null items are dropped silently; with capacity 3 holding a, b, c, adding d evicts a and
     * reports it before d is appended.
     */
    public void add(T item)
    {
        if (item == null)
        {
            return;
        }

        // Evict the oldest items until there is room for the new one
        while (!items.isEmpty() && items.size() >= capacity)
        {
            T removed = items.poll();
            if (this.evictionListener != null)
            {
                this.evictionListener.onEvicted(removed);
            }
        }

        items.add(item);
    }

    public List<T> drainAll()
    {
        List<T> data = new ArrayList<>(items.size());
        while (items.peek() != null)
        {
            T i = items.poll();
            data.add(i);
        }

        return data;
    }

    public T peek()
    {
        return items.peek();
    }

    public T peekLast()
    {
        return items.peekLast();
    }

    public T pollFirst()
    {
        return items.pollFirst();
    }

    public void clear()
    {
        items.clear();
    }

    public List<T> snapshot()
    {
        return new ArrayList<>(items);
    }

    public int size()
    {
        return items.size();
    }

    public interface EvictionListener<T>
    {
        void onEvicted(T item);
    }
}
