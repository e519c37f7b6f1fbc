/*
 * Loads a bitmap from a URL on a background thread and puts it into an ImageView when done. With
 * fetchJsonUrl set, the given URL is first read as JSON and the image is taken from data.url; with
 * a non-zero radius the bitmap is rounded before display.
 */
package devTools;

import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.os.AsyncTask;
import android.util.Log;
import android.widget.ImageView;

import java.io.InputStream;
import java.net.URL;

import org.json.JSONObject;

public class ImageLoadTask extends AsyncTask<String, Void, Bitmap> {

	        ImageView imageView;
            boolean fetchJsonUrl;
            /**
             * Zero means the bitmap is shown without rounding.
             */
            int radius = 0;

            public ImageLoadTask(ImageView inImageView, boolean extFetchJsonUrl, int inRadius)
            {
                imageView = inImageView;
                fetchJsonUrl = extFetchJsonUrl;
                this.radius = inRadius;
            }

			@Override
			protected Bitmap doInBackground(String... args)
			{
				Bitmap bitmap = null;
				String url = args[0];
				try {
                    URL jsonUrl = new URL(null, url);
                    if (fetchJsonUrl) {
                        // the first URL returns JSON holding the real image URL
                        String urlString = AppUtils.readStream(jsonUrl.openConnection().getInputStream());
                        JSONObject response = new JSONObject(urlString);
                        url = response.getJSONObject("data").getString("url");
                    }

                    // Holds the original URL when no JSON lookup was asked for, or data.url from
                    // the response otherwise.
                    jsonUrl = new URL(null, url);
                    InputStream in = jsonUrl.openStream();
                    try {
                        bitmap = BitmapFactory.decodeStream(in);
                    } finally {
                        in.close();
                    }
                }
                catch (Exception e)
				{
					Log.e("Error", e.getMessage());
					e.printStackTrace();
				}

				// This runs even after a failed load, so ImageLoader.getRoundedBitmap may receive null.
				if (radius != 0)
					bitmap = ImageLoader.getRoundedBitmap(bitmap, radius);

                return bitmap;
			}

			@Override
			protected void onPostExecute(Bitmap result)
			{
				// Runs on the UI thread; a failed load passes null here, which clears the view's
				// image.
				imageView.setImageBitmap(result);
			}

		}
