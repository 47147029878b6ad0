package com.didi.sdk.business.core.orderselector.view.instant_list

/** A sub-list of the instant orders; it is tracked as the same page as the list. */
class InstantOrderSubListFragment : InstantOrderListFragment()
