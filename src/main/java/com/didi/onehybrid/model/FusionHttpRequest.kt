package com.didi.onehybrid.model

/** A GET of a page's resource. */
class FusionHttpRequest(val url: String, val headers: Map<String, String>? = null)
