package com.fin.pay.pay.model;

import java.io.Serializable;

/** Stand-in for the FinPay SDK's prepay answer; the app reads none of its fields. */
public class FinPayPrepayInfo implements Serializable {
}
