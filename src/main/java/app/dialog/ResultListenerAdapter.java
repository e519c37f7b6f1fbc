/*
 * Passes messages from the message manager on to a fragment listener. It drops them once the
 * fragment has no activity or its activity is finishing, so nothing is shown over a closing
 * screen.
 */
package app.dialog;

import com.pyze.android.inapp.dto.InAppMessage;

import app.inapp.messages.MessageManager;

class ResultListenerAdapter implements MessageManager.MessageCallback {
    final InAppDialogFragment fragment;
    final InAppDialogFragment.MessageListener listener;

    ResultListenerAdapter(InAppDialogFragment fragment, InAppDialogFragment.MessageListener listener) {
        this.fragment = fragment;
        this.listener = listener;
    }

    @Override
    public void onMessage(InAppMessage message) {
        if (fragment.getActivity() == null || fragment.getActivity().isFinishing()) {
            return;
        }

        listener.onMessage(message);
    }
}
