/*
 * Pages through a JSON array of image names or URLs in a ViewPager, inflating one layout per page
 * and loading its categoryImage with Picasso. imageMode sets both the page width and how a page's
 * string becomes a URL: in direct mode the string is loaded as it is, otherwise it is appended to
 * a stored base URL under /bizImages/ and passed through AppUtils.resolveImageUrl. Tapping a page
 * image opens the Slider activity with the whole list and the tapped index, which is read back
 * from the view tag set in instantiateItem.
 */
package app.ui;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.RelativeLayout;

import androidx.viewpager.widget.PagerAdapter;

import com.jaltaTix.Slider;
import com.paptap.pt257911.R;
import com.squareup.picasso.Picasso;

import devTools.AppUtils;
import devTools.ImageLoader;

import org.json.JSONArray;
import org.json.JSONException;

public class ImagePagerAdapter extends PagerAdapter implements View.OnClickListener {
    Activity activity;
    LayoutInflater inflater;
    ImageView currentImage;
    ImageLoader helper;
    int layoutId;
    String imageMode;
    /**
     * Replacing this array from outside needs a refresh() call so the pager reads getCount again.
     */
    public JSONArray images = new JSONArray();

    public ImagePagerAdapter(Activity context, JSONArray images, int layout, String mode) {
        activity = context;
        this.images = images;
        helper = new ImageLoader(activity);
        layoutId = layout;
        imageMode = mode;
    }

    public void refresh() {
        notifyDataSetChanged();
    }

    @Override
    public void destroyItem(ViewGroup container, int position, Object object) {
        // The cast needs the root of the page layout to be a RelativeLayout.
        container.removeView((RelativeLayout) object);
    }

    @Override
    public int getCount() {
        return images.length();

    }

    @Override
    public float getPageWidth(int position) {
        if(AppUtils.isDirectMode(imageMode)){
            // In direct mode each page takes 90% of the pager width, which leaves room for part of
            // the next page to show.
            return 0.9f;
        }else{
            return super.getPageWidth(position);
        }
    }

    @Override
    public Object instantiateItem(ViewGroup container, int position) {

        inflater = (LayoutInflater) activity.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
        View viewLayout = inflater.inflate(layoutId, container,
                false);

        try {
            currentImage = viewLayout.findViewById(R.id.categoryImage);
            // onClick sends this position tag as the starting gallery index.
            currentImage.setTag(position);
            String imageName = images.getString(position);
            if(AppUtils.isDirectMode(imageMode)) {
                Picasso.with(activity).load(imageName).into(currentImage);
            }else {
                String paptapUrl = AppUtils.getPreference("paptapUrl", activity);
                String imageUrl = String.format("%s/bizImages/%s", paptapUrl, imageName);
                imageUrl = AppUtils.resolveImageUrl(imageUrl, imageName);
                try {
                    Picasso.with(activity).load(imageUrl).into(currentImage);
                } catch (Exception ex) {
                    ex.printStackTrace();
                }
            }
        } catch (JSONException e) {
            e.printStackTrace();

        }
        // The listener is attached even when reading the name failed, because currentImage is
        // found before getString can throw.
        currentImage.setOnClickListener(this);

        container.addView(viewLayout);
        // The page view itself is the key object, and isViewFromObject checks it by identity.
        return viewLayout;
    }

    @Override
    public boolean isViewFromObject(View view, Object object) {

        return view == object;
    }

    @Override
    public void restoreState(Parcelable bundle, ClassLoader classLoader) {
    }

    /**
     * No page state is saved or restored; the pager rebuilds its pages from images.
     */
    @Override
    public Parcelable saveState() {
        return null;
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.categoryImage:
                try {
                    // Gallery URLs are built through the base URL form whatever imageMode is, so
                    // entry i matches page i.
                    String[] urls = new String[images.length()];
                    for (int i = 0;i<urls.length;i++){
                        String image = images.getString(i);
                        String paptapUrl = AppUtils.getPreference("paptapUrl", activity);
                        String imageUrl = String.format("%s/bizImages/%s", paptapUrl, image);
                        imageUrl = AppUtils.resolveImageUrl(imageUrl, image);
                        urls[i] = imageUrl;
                    }
                    Intent imageGalleryIntent = new Intent(activity, Slider.class);
                    imageGalleryIntent.putExtra("galleryImages", urls);
                    imageGalleryIntent.putExtra("galleryPosition",(int)v.getTag());
                    activity.startActivity(imageGalleryIntent);
                } catch (JSONException e) {
                    e.printStackTrace();
                }
                break;
            default:
                break;
        }
    }
}
