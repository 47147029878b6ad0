package com.kf.universal.pay.onecar.manager

/**
 * Marker of a view that a pay manager of type M drives.
 */
interface IManagerView<M> {
}
