package app.ui;

import android.app.Activity;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.LinearGradient;
import android.graphics.Matrix;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.graphics.Shader;
import android.graphics.drawable.BitmapDrawable;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Gallery;
import android.widget.ImageView;

import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.PTBizModData;
import com.paptap.pt257911.R;

import AppConfig.JsonUtils;
import devTools.AppUtils;
import devTools.ImageLoader;

import java.util.HashMap;

/**
 * Gallery adapter holding one prebuilt ImageView per mod, each showing the image with a faded
 * mirror copy below it. getView ignores convertView and always returns the stored view, so rows
 * are never recycled.
 */
public class ModImageAdapter extends BaseAdapter
{
    private Activity activity;
    private ImageView[] modViews;
    public ImageLoader imageLoader;

    HashMap<String,Object> mods = new HashMap<String, Object>();

    public ModImageAdapter(Activity mod, HashMap<String,Object> m)
    {
        activity = mod;
        this.mods=m;
        imageLoader=new ImageLoader((Activity)activity);
        // The array length is fixed here, while getCount reads mods.size(), so the map must not
        // change size after construction.
        modViews = new ImageView[m.size()];

        // Every slot starts with the blank module image, so getView has a view to return before
        // loadModImages runs.
        ImageView imgView = new ImageView(activity);
        imgView.setImageResource(R.drawable.blank_modul);


        for(int i = 0 ; i < this.mods.size();i++)
        {
          buildReflectedView(imgView,i);
        }


    }

    /**
     * Builds a bitmap 1.5 times the source height: the original on top, then its bottom half
     * flipped. A 200x200 source gives 200x300, with the reflection in rows 200 to 299. Throws if
     * the view has no bitmap drawable.
     */
    private void buildReflectedView(ImageView imgView,int imageNumber) {
        Bitmap originalImage = ((BitmapDrawable) imgView.getDrawable()).getBitmap();

        int width = originalImage.getWidth();
        int height = originalImage.getHeight();

        // This will not scale but will flip on the Y axis
        Matrix matrix = new Matrix();
        matrix.preScale(1, -1);

        // Create a Bitmap with the flip matrix applied to it.
        // We only want the bottom half of the image.
        Bitmap reflectionImage = Bitmap.createBitmap(
                originalImage, 0, height / 2, width, height / 2, matrix, false);

        // Create a new bitmap with same width but taller to fit reflection
        Bitmap bitmapWithReflection = Bitmap.createBitmap(width,
                (height + height / 2), Bitmap.Config.ARGB_8888);

        // Create a new Canvas with the bitmap that's big enough for
        // the image plus gap plus reflection
        Canvas canvas = new Canvas(bitmapWithReflection);
        // Draw in the original image
        canvas.drawBitmap(originalImage, 0, 0, null);
        // Draw in the gap
        Paint defaultPaint = new Paint();

        // This rectangle has zero height, so nothing is drawn and the reflection starts directly
        // under the original.
        canvas.drawRect(0, height, width, height + 0, defaultPaint);
        // Draw in the reflection
        canvas.drawBitmap(reflectionImage, 0,  height + 0, null);
        // Create a shader that is a linear gradient that covers the reflection
        Paint paint = new Paint();
        // With DST_IN only the gradient's alpha counts: reflection pixels keep alpha 0x70 at the
        // top edge and fade to fully transparent at the bottom.
        LinearGradient shader = new LinearGradient(0, originalImage.getHeight(), 0,
                bitmapWithReflection.getHeight() + 0, 0x70ffffff, 0x00ffffff,
                Shader.TileMode.CLAMP);
        // Set the paint to use this shader (linear gradient)
        paint.setShader(shader);
        // Set the Transfer mode to be porter duff and destination in
        paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));
        // Draw a rectangle using the paint with our linear gradient
        canvas.drawRect(0, height, width,
                bitmapWithReflection.getHeight() + 0, paint);

        ImageView imageView = new ImageView(this.activity);
        imageView.setImageBitmap(bitmapWithReflection);
        // Integer division happens first: a screenWidth of 1080 gives (1080/100)*60 = 600 wide and
        // 900 high, not 648.
        int viewHeigthWidth = (JsonUtils.screenWidth/100)*60;
        imageView.setLayoutParams(new Gallery.LayoutParams(viewHeigthWidth,(int)(viewHeigthWidth *1.5)));
        imageView.setScaleType(ImageView.ScaleType.FIT_XY);

        modViews[imageNumber] = imageView;
    }

    @Override
    public int getCount() {
        return mods.size();
    }

    @Override
    public Object getItem(int position) {
        return modViews[position];
    }

    @Override
    public long getItemId(int position) {
        return position;
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent){
        return modViews[position];
    }


    /**
     * Mods are looked up in BizDataManager.getModsMap() by keys "0" to "n-1", not in this.mods.
     * Every such key must exist, or getBizModPic throws on null.
     */
    public void loadModImages()
    {

            for (int i = 0; i < mods.size(); i++) {


                PTBizModData ptBizModData = (PTBizModData) BizDataManager.getModsMap().get(String.valueOf(i));

                String modPicName=ptBizModData.getBizModPic().trim();

                ImageView imgView = new ImageView(activity);
                Bitmap modImage = null;
                // Names containing "mod" load a theme SVG at 33x33, tinted with the theme's
                // color3. Other names load from the modimg folder at 100x100.
                if (modPicName.contains("mod")) {
                    String themeName = BizDataManager.currentBiz.getThemeObject().getTarget().getName();
                    modImage = imageLoader.getSvgBitmap(String.format("%s/templates/%s/mod%s" + ".svg", AppUtils.getPreference("themeUrl", (Activity)activity), themeName, ptBizModData.getBizModId()),
                            ptBizModData.getBizModId(), String.format("theme/%s", themeName), BizDataManager.currentBiz.getThemeObject().getTarget().getColor3(), 33, 33, true);

                } else {

                    modImage = imageLoader.loadBitmap(AppUtils.resolveImageUrl(String.format("%s/modimg/%s", AppUtils.getPreference("paptapUrl", (Activity)activity), modPicName), modPicName), String.format("%s/%s", "modimg", BizDataManager.currentBiz.getBizid()), 100, 100);

                    try {

                        imageLoader.loadBitmap(AppUtils.resolveImageUrl(String.format("%s/modimg/%s", AppUtils.getPreference("paptapUrl", (Activity)activity), modPicName), modPicName), String.format("%s/%s", "modimg", BizDataManager.currentBiz.getBizid()));


                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }

                // A null modImage makes buildReflectedView throw. The exception is only logged,
                // and the slot keeps its previous view.
                try {
                    imgView.setImageBitmap(modImage);

                    buildReflectedView(imgView,i);

                } catch (Exception e) {

                    if(e.getMessage()!=null)Log.e("error",e.getMessage());

                }


                // The tag goes on whatever view now fills the slot, the placeholder included.
                modViews[i].setTag(ptBizModData.getBizModId().trim());

            }

    }

}
