package com.didiglobal.carrot.dns;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.ConnectivityManager;
import android.os.SystemClock;

import com.didiglobal.carrot.util.CarrotLog;

import java.net.InetAddress;
import java.net.UnknownHostException;
import java.util.List;
import java.util.Map;
import java.util.concurrent.ConcurrentHashMap;

import okhttp3.Dns;

/**
 * Carrot's Dns: the system's lookups, cached for the settings' time to live. The cache is emptied
 * when the network changes, and a host's entry is dropped when a connection to it fails.
 */
public final class DnsManager implements Dns {

    private static DnsManager instance;

    private final DnsSettings settings;
    private final Map<String, Entry> cache = new ConcurrentHashMap<>();

    private DnsManager(DnsSettings settings) {
        this.settings = settings;
    }

    /** The Dns for Rabbit: the system's when the settings are missing or turned off. */
    public static synchronized Dns create(Context context, DnsSettings settings) {
        if (settings == null || !settings.isEnabled()) {
            return Dns.SYSTEM;
        }
        instance = new DnsManager(settings);
        context.getApplicationContext().registerReceiver(new BroadcastReceiver() {
            @Override
            public void onReceive(Context c, Intent intent) {
                instance.cache.clear();
            }
        }, new IntentFilter(ConnectivityManager.CONNECTIVITY_ACTION));
        return instance;
    }

    public static synchronized boolean isEnabled() {
        return instance != null;
    }

    /** Looks the settings' preload hosts up in the background, so that the first calls find them cached. */
    public static void init() {
        final DnsManager manager;
        synchronized (DnsManager.class) {
            manager = instance;
        }
        if (manager == null) {
            return;
        }
        final List<String> hosts = manager.settings.getPreloadHosts();
        if (hosts == null || hosts.isEmpty()) {
            return;
        }
        new Thread(new Runnable() {
            @Override
            public void run() {
                for (String host : hosts) {
                    try {
                        manager.lookup(host);
                    } catch (UnknownHostException e) {
                        CarrotLog.log("DnsManager", "preload " + host + ": " + e.getMessage());
                    }
                }
            }
        }, "carrot-dns").start();
    }

    /** Drops the cached lookup of the host. */
    static void evict(String host) {
        DnsManager manager = instance;
        if (manager != null) {
            manager.cache.remove(host);
        }
    }

    @Override
    public List<InetAddress> lookup(String hostname) throws UnknownHostException {
        long now = SystemClock.elapsedRealtime();
        Entry entry = cache.get(hostname);
        if (entry != null && entry.expires > now) {
            return entry.addresses;
        }
        List<InetAddress> addresses = Dns.SYSTEM.lookup(hostname);
        cache.put(hostname, new Entry(addresses, now + settings.getTtlMillis()));
        return addresses;
    }

    private static final class Entry {
        final List<InetAddress> addresses;
        final long expires;

        Entry(List<InetAddress> addresses, long expires) {
            this.addresses = addresses;
            this.expires = expires;
        }
    }
}
