package app.ui;

import android.view.View;

import com.biz.dataManagement.RecordItem;

// Listener for item clicks; in chat lists it also resets the item's amount
class ChatClickListener implements View.OnClickListener {
    /**
     * The callback runs before the amount is cleared, so it still sees the old value.
     * notifyDataSetChanged then redraws every row so the cleared amount shows.
     */
    final CustomerListAdapter.CustomerViewHolder owner;
    final CustomerListAdapter.CustomerClickListener callback;
    final RecordItem chat;

    ChatClickListener(CustomerListAdapter.CustomerViewHolder owner, CustomerListAdapter.CustomerClickListener clickListenerData, RecordItem element) {
        this.owner = owner;
        this.callback = clickListenerData;
        this.chat = element;
    }

    @Override
    public void onClick(View v) {
        // Call the customer click callback
        callback.onCustomerClick(chat);

        // Reset the amount for chat lists
        if(owner.adapter.listType.equals("chat")) {
            chat.setAmount("0");
            owner.adapter.notifyDataSetChanged();
        }
    }
}
