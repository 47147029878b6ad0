package com.didi.sdk.business.core.orderselector.view.timefence

import androidx.fragment.app.Fragment

/** The page shown instead of the instant list while the time fence holds orders back. */
class TimeFenceInterceptFragment : Fragment()
