package com.sdk.address.address.confirm.destination.card

import com.sdk.poibase.model.RpcPoi

/** One row of a guide card's list: a recommended place and whether it is the one picked. */
class PoiAddress(var poi: RpcPoi?, var isSelected: Boolean)
