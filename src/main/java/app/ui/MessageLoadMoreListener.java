/*
 * Handles the load-more row of the messages list: drops the first row, moves the shared
 * PhoneParamBuilder offset forward by one page, reloads the messages and puts a load-more row back
 * at the top while more remain.
 */
package app.ui;

import android.view.View;

import com.biz.dataManagement.MessagesData;
import app.forms.PhoneParamBuilder;

class MessageLoadMoreListener implements View.OnClickListener {
    final MessagesAdapter adapter;
    final int position;


    MessageLoadMoreListener(MessagesAdapter adapter, int position) {
        this.adapter = adapter;
        this.position = position;
    }

    @Override
    public void onClick(View view) {
        this.adapter.messages.remove(0);
        // Advance the paging offset by one page, never past the total count
        long nextOffset = PhoneParamBuilder.offset + 20L;
        long total = PhoneParamBuilder.total;
        PhoneParamBuilder.offset = nextOffset <= total ? PhoneParamBuilder.offset + 20L : total;
        this.adapter.messages = PhoneParamBuilder.loadMessages(this.adapter.sessionKey, this.adapter.messages.get(this.position).getId());
        MessagesData loadMoreItem = PhoneParamBuilder.getLoadMoreItem(this.adapter.messages.get(this.position).getId());
        // E.g. offset 40, total 55: 60 exceeds 55 so offset becomes 55, and 55 > 55 fails, so no
        // load-more row is added.
        if (PhoneParamBuilder.total > PhoneParamBuilder.offset) {
            this.adapter.messages.add(0, loadMoreItem);
        }
        this.adapter.notifyDataSetChanged();
    }
}
