package app.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.ViewGroup;

import com.biz.dataManagement.BBMultiUseObject;
import com.biz.dataManagement.BBPunchPassObject;
import com.biz.dataManagement.BBSubscriptionObject;

import java.util.ArrayList;

/**
 * The card pager of the customer's multi-use items (punch passes and subscriptions), where the
 * home layouts show a BizCardPagerAdapter. The cards are PassPagerAdapter's; a card tap reaches the
 * pager's listener as onMultiUseItemClick with the item's index.
 */
public class MultiUseListAdapter extends BizCardPagerAdapter {
    private final ArrayList<BBMultiUseObject> multiUseItems;
    private final PassPagerAdapter cards;

    public MultiUseListAdapter(Activity activityReq, ArrayList<BBMultiUseObject> itemsReq, ItemClickListener listenerReq) {
        super(activityReq, listenerReq);
        multiUseItems = itemsReq;
        cards = new PassPagerAdapter(itemsReq, LayoutInflater.from(activityReq), new SubscriptionAdapter.SubscriptionClickListener() {
            @Override
            public void onPunchPassClick(BBPunchPassObject punchPassObject) {
                listener.onMultiUseItemClick(punchPassObject, multiUseItems.indexOf(punchPassObject));
            }

            @Override
            public void onSubscriptionClick(BBSubscriptionObject subscriptionObject) {
                listener.onMultiUseItemClick(subscriptionObject, multiUseItems.indexOf(subscriptionObject));
            }
        });
    }

    @Override
    public int getCount() {
        return multiUseItems.size();
    }

    @Override
    public Object instantiateItem(ViewGroup collection, int position) {
        return cards.instantiateItem(collection, position);
    }
}
