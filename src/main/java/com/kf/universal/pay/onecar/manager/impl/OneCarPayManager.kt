package com.kf.universal.pay.onecar.manager.impl

/**
 * The manager that drives the one-car pay view (OneCarView is its IManagerView).
 */
class OneCarPayManager
