package com.elroZo;

import android.content.DialogInterface;

/**
 * Forwards every dialog button click to backWithoutPrompt on the stored MainMarket.
 */
class DialogOkListener implements DialogInterface.OnClickListener {
    final MainMarket mainMarket;

    DialogOkListener(MainMarket market) {
        mainMarket = market;
    }

    @Override
    public void onClick(DialogInterface dialog, int which) {
        mainMarket.backWithoutPrompt();
    }

    }
