package com.kf.universal.pay.biz.ui;

/** A pay view that can show the FinPay (credit) rows among its pay methods. */
public interface IUniversalFinPay {
}
