/*
 * Maps keys to values while holding at most maxSize entries, using a HashMap for lookup and a
 * doubly linked list for recency order. Both put and get move the touched node to the head, and
 * put of a new key at capacity first evicts the tail. No method is synchronized, so an instance
 * shared across threads needs outside locking.
 */
package com.didi.hawiinav.bubble;

import java.util.HashMap;

// Fixed-size LRU cache: head is the most recently used node, tail the least recently used.
public class LinkedLruCache<Key, Value> {
    /**
     * next links point toward newer nodes (toward head) and prev toward older ones; head.next and
     * tail.prev stay null.
     */
    private LinkedLruCache<Key, Value>.Node head;
    private LinkedLruCache<Key, Value>.Node tail;
    private int maxSize;
    private HashMap<Key, LinkedLruCache<Key, Value>.Node> map;

    public LinkedLruCache(int maxSize) {
        this.maxSize = maxSize;
        this.map = new HashMap();
    }

    public void put(Key key, Value value) {
        // An existing key keeps its node: the value is replaced and the node moved to head, and
        // the map size does not change, so nothing is evicted.
        if (this.map.containsKey(key)) {
            LinkedLruCache<Key, Value>.Node node = this.findNode(key);
            if (node != null) {
                node.value = value;
                this.moveToHead(node);
            }

        } else {
            // With maxSize 3 holding A, B, C (C newest), putting D evicts A first, leaving B, C,
            // D.
            if (this.map.size() >= this.maxSize) {
                this.evictOldest();
            }

            LinkedLruCache<Key, Value>.Node node = new Node(key, value);
            if (this.head == null) {
                this.head = node;
                this.tail = this.head;
            } else {
                this.head.next = node;
                node.prev = this.head;
                this.head = node;
            }

            this.map.put(key, node);
        }
    }

    private boolean evictOldest() {
        LinkedLruCache<Key, Value>.Node node = this.tail;
        this.tail = this.tail.next;
        if (this.tail == null) {
            this.head = null;
        } else {
            this.tail.prev = null;
        }
        return node.key == null ? false : this.map.remove(node.key) != null;
    }

    /**
     * A read also refreshes recency, so an entry just fetched is last in line for eviction.
     */
    public Value get(Key key) {
        LinkedLruCache<Key, Value>.Node node = (LinkedLruCache.Node)this.map.get(key);
        if (node == null) {
            return null;
        } else {
            this.moveToHead(node);
            return node.value;
        }
    }

    public void clear() {
        this.map.clear();
        this.head = this.tail = null;
    }

    /**
     * The first line walks from tail along next (oldest to newest), and the second from head along
     * prev (newest to oldest).
     */
    @Override
    public String toString() {
        StringBuilder stringBuilder = new StringBuilder();
        LinkedLruCache<Key, Value>.Node q = this.tail;
        LinkedLruCache<Key, Value>.Node t = q.prev;
        stringBuilder.append("header: \n");
        for(; q != null; q = q.next) {
            stringBuilder.append(q.key + "->");
        }

        stringBuilder.append("\ntail: \n");
        q = this.head;
        t = q.next;
        for(; q != null; q = q.prev) {
            stringBuilder.append(q.key + "<-");
        }

        stringBuilder.append("\n");
        return stringBuilder.toString();
    }

    private LinkedLruCache<Key, Value>.Node findNode(Key key) {
        for(LinkedLruCache<Key, Value>.Node q = this.tail; q != null; q = q.next) {
            if (q.key.equals(key)) {
                return q;
            }
        }

        return null;
    }

    /**
     * Unlinks the node first: a tail node hands the tail role to its next neighbour, and a middle
     * node has its two neighbours joined; then it is attached after the old head.
     */
    private void moveToHead(LinkedLruCache<Key, Value>.Node node) {
        if (node == null) {
            return;
        }

        if (this.head != node) {
            if (this.tail == node) {
                this.tail = this.tail.next;
                this.tail.prev = null;
            } else {
                node.prev.next = node.next;
                node.next.prev = node.prev;
            }

            this.head.next = node;
            node.prev = this.head;
            this.head = node;
            node.next = null;
        }

    }

    private class Node {
        private LinkedLruCache<Key, Value>.Node prev;
        private LinkedLruCache<Key, Value>.Node next;
        private Key key;
        private Value value;

        private Node(Key key, Value value) {
            this.key = key;
            this.value = value;
        }
    }
}
