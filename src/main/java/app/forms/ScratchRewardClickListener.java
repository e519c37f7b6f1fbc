/*
 * Claims a scratch-card reward when clicked. Online, a "points" reward in management mode is first
 * added to both the current and total points of the stored customer's membership. Then the claim
 * request is sent and the card view is removed from its parent.
 */
package app.forms;

import android.view.View;
import android.view.ViewGroup;

import com.biz.dataManagement.BBCustomerObject;
import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.ItemCard;
import com.biz.dataManagement.MembershipObject;
import com.global.PaptapApplication;

import devTools.AppUtils;
import devTools.HttpRequestTask;

final class ScratchRewardClickListener implements View.OnClickListener {
    final ItemCard payload;
    final ViewGroup wrapper;
    final ViewGroup viewer;
    final boolean manage;

    ScratchRewardClickListener(ItemCard item, boolean management, ViewGroup parent, ViewGroup container) {
        payload = item;
        manage = management;
        wrapper = parent;
        viewer = container;
    }

    @Override
    public void onClick(View v) {
        if (!AppUtils.isNetworkAvailable(PaptapApplication.getAppContext())) {
            return;
        }
        // Only a reward named "points" changes the balance, and only when manage is set. The tag
        // holds the amount: current 40 with tag "15" gives 55, and total 100 becomes 115.
        if (payload.getName().equals("points") && manage) {
            MembershipObject membership = (MembershipObject) BizDataManager.currentCustomer.getMembership().getTarget();
            // Integer.parseInt throws NumberFormatException if the tag is not a whole number,
            // before any count is changed.
            int sum = membership.getCurrentPoints() + Integer.parseInt(payload.getTag());
            membership.setCurrentPoints(sum);
            membership = (MembershipObject) BizDataManager.currentCustomer.getMembership().getTarget();
            sum = membership.getTotalPoints() + Integer.parseInt(payload.getTag());
            membership.setTotalPoints(sum);
            // Saves the customer object after both counts have changed.
            PaptapApplication.getBoxStore().boxFor(BBCustomerObject.class).put(BizDataManager.currentCustomer);
        }
        // Without a network nothing is done above, so the card stays and the claim can be tried again.
        if (AppUtils.isNetworkAvailable(PaptapApplication.getAppContext())) {
            // No listener is attached, so the reply is not read; the card id sent is the payload's
            // position.
            new HttpRequestTask(PaptapApplication.getAppContext()).execute(String.format("%s/api%s/customer/claimScratchReward?cscard_id=%s",
                AppUtils.getPreference("paptapUrl", PaptapApplication.getAppContext()), AppUtils.getPreference("apiVer"), payload.getPosition()), null);
        }
        // The card view is removed without waiting for the server's answer.
        wrapper.removeView(viewer);
    }
}
