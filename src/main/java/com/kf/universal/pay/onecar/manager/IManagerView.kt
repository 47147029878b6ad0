package com.kf.universal.pay.onecar.manager

/**
 * Marker of a view that a pay manager of type M drives.
 */
interface IManagerView<M> {
    /** Hands the view the manager that acts on what the user does on it. */
    fun setManager(manager: M)
}
