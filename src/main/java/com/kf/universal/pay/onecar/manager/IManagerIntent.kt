/*
 * Marker type with no members that bounds the intent type of IPublishSubject.
 */
package com.kf.universal.pay.onecar.manager

interface IManagerIntent {
}
