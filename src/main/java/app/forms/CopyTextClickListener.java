/*
 * When clicked, copies the text of the source field into the target field, then has the activity
 * refresh its data; the activity is reached through the owning big-text popup listener.
 */
package app.forms;

import android.view.View;
import android.widget.EditText;

import com.lormeDex.MyApp;

class CopyTextClickListener implements View.OnClickListener {
    final EditText target;
    final EditText item;
    final BigTextPopupClickListener owner;

    CopyTextClickListener(BigTextPopupClickListener parent, EditText targetText, EditText sourceText) {
        owner = parent;
        target = targetText;
        item = sourceText;
    }

    @Override
    public void onClick(View v) {
        target.setText(item.getText().toString());
        MyApp app = (MyApp) owner.parent.activity;
        app.refreshData();
    }
}
