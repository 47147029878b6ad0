package com.sdk.address.address.confirm.search.page.map

/** Where a marker bitmap touches its map point, as fractions of the bitmap's width and height. */
class Anchor(val x: Float, val y: Float)
