/*
 * Shows an in-app message once its metadata has been loaded. With a non-empty metadata list it
 * builds an InAppDialogFragment whose arguments carry that list and the message, and attaches it
 * to the stored activity; an empty or missing list only logs a debug line.
 */
package analytics.core;

import android.app.Activity;
import android.app.DialogFragment;
import android.os.Bundle;

import app.inapp.messages.MessageManager;
import app.dialog.InAppDialogFragment;
import pyze.agent.util.Logger;

import com.pyze.android.inapp.dto.CustomMessage;
import com.pyze.android.inapp.dto.MetadataList;

final class InAppDialogCallback implements MessageManager.MetadataCallback {

	final CustomMessage message;
	final Activity activity;

	InAppDialogCallback(CustomMessage message, Activity activity)
	{
		this.message = message;
		this.activity = activity;
	}


	@Override
	public void onMetadata(final MetadataList analytics) {
		if (analytics != null && analytics.size() > 0) {

			final DialogFragment inAppDialogFragment = new InAppDialogFragment();
			final Bundle bundle = new Bundle();

			bundle.putParcelableArrayList("metadataList", analytics);
			bundle.putSerializable("customMsg", message);
			inAppDialogFragment.setArguments(bundle);

			// Looking up the tag first keeps at most one such dialog attached; if one is already
			// present, the new fragment is dropped.
			final InAppDialogFragment existingFragment = (InAppDialogFragment) this.activity.getFragmentManager()
																																.findFragmentByTag("pyze_dialog");

			// commitAllowingStateLoss still commits after the activity has saved its state, where
			// a plain commit would throw.
			if (existingFragment == null)
			{
				// don't do show, instead do add along with commitAllowingStateLoss
				this.activity.getFragmentManager().beginTransaction().add(inAppDialogFragment, "pyze_dialog").commitAllowingStateLoss();
			}
		}
		else {
			Logger.logDebug("No in-app messages to display..!!");
		}

	}


}
