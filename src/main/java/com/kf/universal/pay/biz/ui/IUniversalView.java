package com.kf.universal.pay.biz.ui;

import android.view.View;

/** A piece of the pay sheet that gives the view it shows. */
public interface IUniversalView {
    View getView();
}
