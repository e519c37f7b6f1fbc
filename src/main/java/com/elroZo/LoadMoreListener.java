/*
 * Asks NotificationsFragment for the next page when the list reaches its end, or shows the
 * no-internet state when offline.
 */
package com.elroZo;


class LoadMoreListener implements NotificationListAdapter.LoadMoreListener
{
    final NotificationsFragment fragment;

    LoadMoreListener(NotificationsFragment fragment)
    {
        this.fragment = fragment;
    }

    @Override
    public void onLoadMore()
    {
        if (devTools.AppUtils.isNetworkAvailable(fragment.getActivity()))
        {
            if (fragment.notifications.size() > 0)
            {
                // The null entry is the loading row. Request code 9 makes onResult append the page
                // after removing it. An empty list requests nothing.
                fragment.notifications.add(null);
                fragment.requestPage(fragment.offset, 9);
            }
        } else
        {
            fragment.showNoInternet(false);
        }
    }
}
