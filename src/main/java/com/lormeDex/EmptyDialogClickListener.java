/*
 * Dialog click handler tied to a coupon form fragment; a click runs no code of its own.
 */
package com.lormeDex;

import android.content.DialogInterface;

class EmptyDialogClickListener implements DialogInterface.OnClickListener
{
    final CouponFormFragment owner;

    EmptyDialogClickListener(CouponFormFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {

    }
}
