/*
 * Opens the business behind a tapped notification when a network is available; otherwise it shows
 * the no-internet state.
 */
package com.elroZo;


import com.biz.dataManagement.PTNotificationObject;
import com.biz.dataManagement.Restaurant;

class NotificationClickListener implements NotificationListAdapter.DetailsClickListener
{
    final NotificationsFragment fragment;

    NotificationClickListener(NotificationsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onItemClick(PTNotificationObject notification, int index, String action)
    {
        if (devTools.AppUtils.isNetworkAvailable(fragment.getActivity()))
        {
            app.forms.BizDataHelper.selectBiz(String.valueOf(notification.getPushBizId()), "", true);

            // The notification's business fields go into Restaurant setters as mapped here: id
            // into name, business name into phone, icon into address, view into category and
            // layout into tag. showLoadingThenLaunch receives them with the notification.
            Restaurant biz = new Restaurant();
            biz.setName(String.valueOf(notification.getPushBizId()));
            biz.setPhone(notification.getPushBizName());
            biz.setAddress(notification.getPushBizIcon());
            biz.setCategory(notification.getPushBizView());
            biz.setTag(notification.getPushBizLayout());

            fragment.showLoadingThenLaunch(biz, notification);
        } else
        {
            fragment.showNoInternet(false);
        }
    }
}
