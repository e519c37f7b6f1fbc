/*
 * Launches the image editor for a form image item. It passes the item's location text, the host
 * activity's location URI when there is one, and target dimensions. It also records the tapped
 * view's tagged ImageView on the host activity as the selected image. The editor's result returns
 * to the activity under request code 60.
 */
package app.forms;

import android.content.Intent;
import android.view.View;
import android.widget.ImageView;

import com.lormeDex.ActivityResultCodes;
import com.biz.dataManagement.BBViewItem;
import com.global.burhanrashid52.imageeditor.EditImageActivity;

class ImageEditClickListener implements View.OnClickListener {

    private final FormFieldBuilder owner;
    private final BBViewItem item;

    ImageEditClickListener(FormFieldBuilder owner, BBViewItem item) {
        this.owner = owner;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        Intent intent = new Intent(owner.activity, EditImageActivity.class);
        if(((ActivityResultCodes) owner.activity).hasLocationUri)
            intent.putExtra("locationUri",((ActivityResultCodes) owner.activity).locationUri);
        intent.putExtra("location",item.getText());
        int width = -1, height = -1;
        // Items whose hint is md_pic keep -1 for both dimensions.
        if(!item.getHint().equals("md_pic")) {
            width = item.getHeight();
            height = item.getWidth();
        }

        intent.putExtra("width", width);
        intent.putExtra("height", height);
        item.setVisible(true);
        ((ActivityResultCodes) owner.activity).selectedImageView = ((ImageView) view.getTag());
        owner.activity.startActivityForResult(intent, 60);
    }
}
