/*
 * A ZXing scanner view whose viewfinder overlay is BizDataParser.ScannerView instead of the
 * library default; the library calls createViewFinderView when it builds the view.
 */
package com.lormeDex;

import android.content.Context;

import app.forms.BizDataParser;

import me.dm7.barcodescanner.core.IViewFinder;
import me.dm7.barcodescanner.zxing.ZXingScannerView;

class ScannerCameraView extends ZXingScannerView {

    final ScannerActivity activity;

    ScannerCameraView(ScannerActivity activity, Context context) {
        super(context);
        this.activity = activity;
    }

    @Override
    protected IViewFinder createViewFinderView(Context context) {
        return new BizDataParser.ScannerView(context);
    }
}
