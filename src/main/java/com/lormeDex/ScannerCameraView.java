package com.lormeDex;

import android.content.Context;

import app.forms.BizDataParser;

import e.a.a.a.k;
import e.a.a.b.b_2;

class ScannerCameraView extends b_2 {

    final ScannerActivity activity;

    ScannerCameraView(ScannerActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    /**
     * Supplies a new BizDataParser.ScannerView built from the given context.
     */
    @Override
    protected k a(Context context) {
        return new BizDataParser.ScannerView(context);
    }
}
