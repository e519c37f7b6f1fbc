package app.ui;

import android.app.Activity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import androidx.recyclerview.widget.RecyclerView;

import com.biz.dataManagement.ItemSummary;
import com.paptap.pt257911.R;

import java.util.ArrayList;

/**
 * A customer's history rows (admin customer screen, "history" tab): the date, status and short
 * message of each entry, in the given row layout; taps and long taps go to the two listeners.
 */
public class HistoryAdapter extends RecyclerView.Adapter<HistoryAdapter.HistoryViewHolder> {

	public interface ItemClickListener {
		void onItemClick(ItemSummary item);
	}

	public interface ItemLongClickListener {
		void onItemLongClick(ItemSummary item);
	}

	private final Activity activity;
	private final ArrayList<ItemSummary> items;
	private final int layoutId;
	private final ItemClickListener clickListener;
	private final ItemLongClickListener longClickListener;

	public HistoryAdapter(Activity activity, ArrayList<ItemSummary> items, int layoutId,
						  ItemClickListener clickListener, ItemLongClickListener longClickListener) {
		this.activity = activity;
		this.items = items;
		this.layoutId = layoutId;
		this.clickListener = clickListener;
		this.longClickListener = longClickListener;
	}

	@Override
	public int getItemCount() {
		return items.size();
	}

	@Override
	public HistoryViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
		View view = LayoutInflater.from(activity).inflate(layoutId, parent, false);
		return new HistoryViewHolder(view);
	}

	@Override
	public void onBindViewHolder(HistoryViewHolder holder, int position) {
		final ItemSummary item = items.get(position);
		holder.date.setText(item.getDate());
		holder.status.setText(item.getStatus());
		holder.message.setText(item.getShortMessage());
		holder.itemView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				if (clickListener != null) clickListener.onItemClick(item);
			}
		});
		holder.itemView.setOnLongClickListener(new View.OnLongClickListener() {
			@Override
			public boolean onLongClick(View v) {
				if (longClickListener != null) longClickListener.onItemLongClick(item);
				return true;
			}
		});
	}

	static class HistoryViewHolder extends RecyclerView.ViewHolder {
		final TextView date;
		final TextView status;
		final TextView message;

		HistoryViewHolder(View itemView) {
			super(itemView);
			date = (TextView) itemView.findViewById(R.id.date);
			status = (TextView) itemView.findViewById(R.id.historyStatus);
			message = (TextView) itemView.findViewById(R.id.messageText);
		}
	}
}
