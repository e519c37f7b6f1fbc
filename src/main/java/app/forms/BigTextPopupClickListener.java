/*
 * Opens a popup for editing a form field's text in a larger box. The clicked view's tag supplies
 * the field and its item, and the popup is filled with the field's current text and caption. The
 * popup's OK button gets a CopyTextClickListener that holds both the form field and the popup box.
 */
package app.forms;

import android.view.LayoutInflater;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.lormeDex.MyApp;
import com.biz.dataManagement.BBViewItem;
import com.paptap.pt257911.R;

import java.util.ArrayList;

class BigTextPopupClickListener implements View.OnClickListener {

    final FormFieldBuilder parent;

    BigTextPopupClickListener(FormFieldBuilder parent) {
        this.parent = parent;
    }

    @Override
    public void onClick(View v) {
        ((MyApp) parent.activity).openPopup("", true);
        // The tag must be a list whose first element is the form EditText and whose second is its
        // BBViewItem; any other tag fails these casts.
        ArrayList<Object> argList = (ArrayList<Object>) v.getTag();
        final EditText editText = (EditText) argList.get(0);
        BBViewItem item = (BBViewItem) argList.get(1);
        LinearLayout mainLayout =
                (LinearLayout) parent.activity.findViewById(R.id.popupData);
        LayoutInflater inflater = LayoutInflater.from(parent.activity);
        // With attachToRoot true, inflate returns the root, so ll is the popupData layout itself
        // and the lookups below search inside it.
        LinearLayout ll =
                (LinearLayout) inflater.inflate(R.layout.admin_popup_big_text, mainLayout, true);

        final EditText textBox = (EditText) ll.findViewById(R.id.textBox);
        textBox.setText(editText.getText().toString());
        textBox.requestFocus();
        final TextView label = (TextView) ll.findViewById(R.id.textLabel);
        label.setText(item.getCaption());

        ImageView okBtn = (ImageView) parent.activity.findViewById(R.id.btnOkPopUp);
        okBtn.setOnClickListener(new CopyTextClickListener(this, editText, textBox));
    }
}
