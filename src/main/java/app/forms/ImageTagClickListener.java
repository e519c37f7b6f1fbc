/*
 * Starts an image chooser from a form image field. First it stores on the host activity the target
 * ImageView and the width and height of the item held in the clicked view's tag. The chooser
 * intent comes from the form builder, and its result returns to the activity under request code
 * 200.
 */
package app.forms;

import android.net.Uri;
import android.view.View;
import android.widget.ImageView;

import com.lormeDex.ActivityResultCodes;
import com.biz.dataManagement.BBViewItem;

import devTools.ImageLoader;

import java.io.File;
import java.util.ArrayList;

class ImageTagClickListener implements View.OnClickListener {

    private final FormFieldBuilder owner;
    private final BBViewItem item;

    ImageTagClickListener(FormFieldBuilder var, BBViewItem item) {
        owner = var;
        this.item = item;
    }

    @Override
    public void onClick(View view) {
        item.setVisible(true);

        ImageLoader im = new ImageLoader(owner.activity);
        Uri gotoUri = Uri.parse(String.format("%s/temp.png", new File(im.directory, "aviary")));
        // the tag holds the target image view and its item
        ArrayList<Object> container = (ArrayList<Object>)view.getTag();
        ((ActivityResultCodes)owner.activity).selectedImageView = (ImageView)container.get(0);

        ((ActivityResultCodes)owner.activity).imageWidth = ((BBViewItem)container.get(1)).getWidth();
        ((ActivityResultCodes)owner.activity).imageHeight = ((BBViewItem)container.get(1)).getHeight();

        owner.activity.startActivityForResult(owner.createImageChooserIntent(),200);
    }
}
