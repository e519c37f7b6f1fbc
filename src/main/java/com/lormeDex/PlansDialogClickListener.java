/*
 * Dialog button handler that leaves the coupon form for the plans screen. It first sends Back to
 * the hosting MyApp, then opens PlansFragment on the back stack.
 */
package com.lormeDex;

import android.content.DialogInterface;

class PlansDialogClickListener implements DialogInterface.OnClickListener
{
    final CouponFormFragment owner;

    PlansDialogClickListener(CouponFormFragment owner)
    {
        this.owner = owner;
    }

    @Override
    public void onClick(DialogInterface dialog, int which)
    {
        ((MyApp) owner.getActivity()).onBackPressed();
        ((MyApp) owner.getActivity()).openFragment("PlansFragment", true);
    }
}
