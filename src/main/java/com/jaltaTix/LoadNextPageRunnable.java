package com.jaltaTix;

/**
 * Started on its own thread by ShowLoadingClickListener: asks for the customer's orders again
 * (request 1004, answered in OrdersTabFragment.onResult). The request is made on the UI thread.
 */
class LoadNextPageRunnable implements Runnable {
    final ShowLoadingClickListener listener;

    LoadNextPageRunnable(ShowLoadingClickListener listener) {
        this.listener = listener;
    }

    @Override
    public void run() {
        final OrdersTabFragment fragment = listener.fragment;
        if (fragment.getActivity() != null) {
            fragment.getActivity().runOnUiThread(fragment::requestOrders);
        }
    }
}
