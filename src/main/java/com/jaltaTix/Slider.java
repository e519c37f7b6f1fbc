/*
 * Image gallery activity. It reads an array of image URLs and a start position from the launching
 * intent and pages through them in a ViewPager. Each page is a zoomable ImageView backed by
 * PhotoViewAttacher and loaded through ImageLoader. Before loading, a URL's "/<business id>/"
 * segment is replaced by the same id with any "-thumbs" removed. On a configuration change it
 * keeps the current page, gives the pager a new adapter and returns to that page.
 */
package com.jaltaTix;

import android.app.Activity;
import android.content.res.Configuration;
import android.os.Bundle;
import android.os.Parcelable;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.WindowManager;
import android.widget.ImageView;

import androidx.viewpager.widget.PagerAdapter;
import androidx.viewpager.widget.ViewPager;

import com.biz.dataManagement.BizDataManager;
import com.paptap.pt257911.R;

import devTools.AppUtils;
import devTools.ImageLoader;

import uk.co.senab.photoview.PhotoViewAttacher;

public class Slider extends Activity {
    private String galleryId;
    Activity activity;
    /**
     * Set true when a configuration change is handled in place, and false in onSaveInstanceState.
     */
    boolean configChanging = false;
    int currentPosition = 0;
    protected ImageLoader imageLoader;
    String[] images = null;
    ViewPager pager;
    /**
     * Holds the attacher of the most recently instantiated page only, since each instantiateItem
     * overwrites it.
     */
    PhotoViewAttacher imageTarget;

    @Override
    public void onConfigurationChanged(Configuration newConfig) {
        this.configChanging = true;
        super.onConfigurationChanged(newConfig);
        // The page is read before the new adapter is set, because setAdapter restarts the pager
        // from page 0.
        this.currentPosition = this.pager.getCurrentItem();
        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        this.pager = viewPager;
        viewPager.setAdapter(new GalleryPagerAdapter(this.images));
        this.pager.setCurrentItem(this.currentPosition);
    }

    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.slider);
        if (!AppUtils.getPreference("isAppetize", this).equals("1")) {
            // FLAG_FULLSCREEN is cleared unless the "isAppetize" setting is "1".
            getWindow().clearFlags(WindowManager.LayoutParams.FLAG_FULLSCREEN);
        }
        this.activity = this;
        this.imageLoader = new ImageLoader(this);
        Bundle extras = getIntent().getExtras();
        this.images = extras.getStringArray("galleryImages");
        // Opens on the first page when "galleryPosition" is absent.
        int pagerPosition = extras.getInt("galleryPosition", 0);
        this.galleryId = BizDataManager.currentBiz.getBizid();
        ViewPager viewPager = (ViewPager) findViewById(R.id.pager);
        this.pager = viewPager;
        viewPager.setAdapter(new GalleryPagerAdapter(this.images));
        this.pager.setCurrentItem(pagerPosition);
    }

    /**
     * Does not call the superclass, so only this flag reset happens when state is saved.
     */
    public void onSaveInstanceState(Bundle outState) {
        this.configChanging = false;
    }

    private class GalleryPagerAdapter extends PagerAdapter {
        private String[] imageUrls;
        private LayoutInflater inflater;

        @Override
        public void restoreState(Parcelable state, ClassLoader loader) {
        }

        /**
         * Together with the empty restoreState, the adapter keeps no state of its own across a
         * restore.
         */
        @Override
        public Parcelable saveState() {
            return null;
        }

        GalleryPagerAdapter(String[] urls) {
            this.imageUrls = urls;
            this.inflater = Slider.this.getLayoutInflater();
        }

        /**
         * The object is the page layout that instantiateItem returned, so removing it drops that
         * page's views.
         */
        public void destroyItem(ViewGroup container, int position, Object object) {
            container.removeView((View) object);
        }

        public int getCount() {
            // One page per URL.
            return this.imageUrls.length;
        }

        public Object instantiateItem(ViewGroup view, int position) {
            View imageLayout = this.inflater.inflate(R.layout.layout_slider_image, view, false);
            ImageView imageView = (ImageView) imageLayout.findViewById(R.id.image);
            Slider.this.imageTarget = new PhotoViewAttacher(imageView);
            // Example: with business id "abc-thumbs", "/abc-thumbs/" in a URL becomes "/abc/";
            // with an id lacking "-thumbs", the URL is unchanged.
            Slider.this.imageLoader.loadImage(this.imageUrls[position].replaceAll(String.format("/%s/", Slider.this.galleryId), String.format("/%s/", Slider.this.galleryId.replace("-thumbs", ""))), Slider.this.activity, imageView, Slider.this.imageTarget);
            view.addView(imageLayout, 0);
            // The returned layout is the page key that isViewFromObject and destroyItem receive.
            return imageLayout;
        }

        public boolean isViewFromObject(View view, Object object) {
            // Pages are keyed by their own root view, so a view matches only the object
            // instantiateItem returned for it.
            return view.equals(object);
        }
    }
}
