package com.global.burhanrashid52.imageeditor;

import android.content.Context;
import android.content.Intent;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Path;
import android.net.Uri;
import android.os.Bundle;
import android.view.Gravity;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Button;
import android.widget.FrameLayout;
import android.widget.LinearLayout;

import androidx.appcompat.app.AppCompatActivity;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.URL;
import java.util.ArrayList;

/**
 * Image editor opened for result (request 60) by the admin forms: shows the image given as the
 * extra "locationUri" (Uri) or "location" (path or URL), lets the user draw on it with a brush
 * whose colour is chosen from the colour picker row, and on save writes a PNG, scaled to the
 * extras "width"/"height" when they are positive, and returns its Uri as the result data (also
 * under "locationUri").
 */
public class EditImageActivity extends AppCompatActivity implements ColorPickerAdapter.OnColorSelectedListener {

	private DrawingView drawingView;
	private int outputWidth = -1;
	private int outputHeight = -1;

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		Intent intent = getIntent();
		outputWidth = intent.getIntExtra("width", -1);
		outputHeight = intent.getIntExtra("height", -1);

		LinearLayout root = new LinearLayout(this);
		root.setOrientation(LinearLayout.VERTICAL);
		root.setBackgroundColor(Color.BLACK);

		LinearLayout actions = new LinearLayout(this);
		actions.setGravity(Gravity.END);
		Button undo = new Button(this);
		undo.setText(android.R.string.cancel);
		undo.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				setResult(RESULT_CANCELED);
				finish();
			}
		});
		Button save = new Button(this);
		save.setText(android.R.string.ok);
		save.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				saveImage();
			}
		});
		actions.addView(undo);
		actions.addView(save);
		root.addView(actions);

		drawingView = new DrawingView(this);
		FrameLayout frame = new FrameLayout(this);
		frame.addView(drawingView, new FrameLayout.LayoutParams(
			ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.MATCH_PARENT));
		root.addView(frame, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, 0, 1f));

		RecyclerView colors = new RecyclerView(this);
		colors.setLayoutManager(new LinearLayoutManager(this, LinearLayoutManager.HORIZONTAL, false));
		ColorPickerAdapter adapter = new ColorPickerAdapter(this);
		adapter.setListener(this);
		colors.setAdapter(adapter);
		root.addView(colors, new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT,
			ViewGroup.LayoutParams.WRAP_CONTENT));

		setContentView(root);

		Uri uri = intent.getParcelableExtra("locationUri");
		String location = intent.getStringExtra("location");
		new Thread(new ImageLoadRunnable(uri, location)).start();
	}

	@Override
	public void onColorSelected(int colorCode) {
		drawingView.paint.setColor(colorCode);
	}

	private final class ImageLoadRunnable implements Runnable {
		private final Uri uri;
		private final String location;

		ImageLoadRunnable(Uri uri, String location) {
			this.uri = uri;
			this.location = location;
		}

		@Override
		public void run() {
			Bitmap bitmap = null;
			try {
				InputStream in;
				if (uri != null) {
					in = getContentResolver().openInputStream(uri);
				} else if (location != null && (location.startsWith("http://") || location.startsWith("https://"))) {
					in = new URL(location).openStream();
				} else if (location != null && location.startsWith("file:")) {
					in = getContentResolver().openInputStream(Uri.parse(location));
				} else if (location != null && !location.isEmpty()) {
					in = new java.io.FileInputStream(location);
				} else {
					in = null;
				}
				if (in != null) {
					bitmap = BitmapFactory.decodeStream(in);
					in.close();
				}
			} catch (Exception e) {
				e.printStackTrace();
			}
			final Bitmap loaded = bitmap;
			runOnUiThread(new Runnable() {
				@Override
				public void run() {
					drawingView.setImage(loaded);
				}
			});
		}
	}

	private void saveImage() {
		Bitmap result = drawingView.render();
		if (result == null) {
			setResult(RESULT_CANCELED);
			finish();
			return;
		}
		if (outputWidth > 0 && outputHeight > 0) {
			result = Bitmap.createScaledBitmap(result, outputWidth, outputHeight, true);
		}
		try {
			File file = new File(getCacheDir(), "edited_" + System.currentTimeMillis() + ".png");
			FileOutputStream out = new FileOutputStream(file);
			result.compress(Bitmap.CompressFormat.PNG, 100, out);
			out.close();
			Uri saved = Uri.fromFile(file);
			Intent data = new Intent();
			data.setData(saved);
			data.putExtra("locationUri", saved);
			setResult(RESULT_OK, data);
		} catch (Exception e) {
			e.printStackTrace();
			setResult(RESULT_CANCELED);
		}
		finish();
	}

	/** Shows the image fitted in the view and records brush strokes in image coordinates. */
	static final class DrawingView extends View {
		final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		private final ArrayList<Path> paths = new ArrayList<>();
		private final ArrayList<Integer> pathColors = new ArrayList<>();
		private Bitmap image;
		private float scale = 1f;
		private float offsetX = 0f;
		private float offsetY = 0f;

		DrawingView(Context context) {
			super(context);
			paint.setStyle(Paint.Style.STROKE);
			paint.setStrokeWidth(12f);
			paint.setStrokeCap(Paint.Cap.ROUND);
			paint.setColor(Color.BLACK);
		}

		void setImage(Bitmap bitmap) {
			image = bitmap;
			invalidate();
		}

		private void fit() {
			if (image == null || getWidth() == 0 || getHeight() == 0) return;
			scale = Math.min((float) getWidth() / image.getWidth(), (float) getHeight() / image.getHeight());
			offsetX = (getWidth() - image.getWidth() * scale) / 2f;
			offsetY = (getHeight() - image.getHeight() * scale) / 2f;
		}

		@Override
		protected void onDraw(Canvas canvas) {
			if (image == null) return;
			fit();
			canvas.save();
			canvas.translate(offsetX, offsetY);
			canvas.scale(scale, scale);
			canvas.drawBitmap(image, 0, 0, null);
			drawPaths(canvas);
			canvas.restore();
		}

		private void drawPaths(Canvas canvas) {
			int current = paint.getColor();
			for (int i = 0; i < paths.size(); i++) {
				paint.setColor(pathColors.get(i));
				canvas.drawPath(paths.get(i), paint);
			}
			paint.setColor(current);
		}

		@Override
		public boolean onTouchEvent(MotionEvent event) {
			if (image == null) return false;
			float x = (event.getX() - offsetX) / scale;
			float y = (event.getY() - offsetY) / scale;
			switch (event.getAction()) {
				case MotionEvent.ACTION_DOWN:
					Path path = new Path();
					path.moveTo(x, y);
					paths.add(path);
					pathColors.add(paint.getColor());
					break;
				case MotionEvent.ACTION_MOVE:
					if (!paths.isEmpty()) paths.get(paths.size() - 1).lineTo(x, y);
					break;
				default:
					break;
			}
			invalidate();
			return true;
		}

		Bitmap render() {
			if (image == null) return null;
			Bitmap out = image.copy(Bitmap.Config.ARGB_8888, true);
			drawPaths(new Canvas(out));
			return out;
		}
	}
}
