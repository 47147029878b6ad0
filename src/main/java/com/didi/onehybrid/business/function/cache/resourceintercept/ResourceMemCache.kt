package com.didi.onehybrid.business.function.cache.resourceintercept

import android.util.LruCache
import com.didi.onehybrid.business.function.cache.resource.ICacheWebResource

/** In-memory resources by cache key, counted by entries. */
class ResourceMemCache(maxSize: Int) : LruCache<String, ICacheWebResource>(maxSize.coerceAtLeast(1))
