/*
 * Builds scratch-card prize screens: it fetches a card over a web socket or HTTP, turns the server
 * JSON into an ItemCard, paints the card image under a scratch_card cover mask, and inflates the
 * frame_prize overlay for a scratchable, points or text prize. ItemCard fields carry renamed JSON
 * keys: prize_type is the name, back_type the description, back_data the label and prize_value the
 * tag, and the drawing and view code branch on those. Each overlay is fully set up before it is
 * added to its parent.
 */
package app.forms;

import android.content.res.Resources;
import android.graphics.Bitmap;
import android.graphics.BitmapFactory;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.PorterDuffXfermode;
import android.os.Handler;
import android.text.Layout;
import android.text.StaticLayout;
import android.text.TextPaint;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.animation.Animation;
import android.view.animation.AnimationUtils;
import android.view.animation.LinearInterpolator;
import android.view.animation.OvershootInterpolator;
import android.view.animation.TranslateAnimation;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.views.effects.color.ColorSpinnerBuilder;

import com.biz.dataManagement.BBCustomerObject;
import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.ItemCard;
import com.biz.dataManagement.MembershipObject;
import com.global.PaptapApplication;
import com.paptap.pt257911.R;

import devTools.AppUtils;
import devTools.HttpRequestTask;
import devTools.WebSocketManager;

import AppConfig.JsonUtils;

import org.json.JSONException;
import org.json.JSONObject;

public class ScratchCardHelper
{
	/**
	 * Starts a color spinner effect on the view with four resource colors in a fixed order.
	 */
	static void applyThemeColors(ViewGroup scratchView)
	{
		Resources resources = PaptapApplication.getAppContext().getResources();
		ColorSpinnerBuilder.create(scratchView,
				new int[]{
						resources.getColor(R.color.adminGreen),   resources.getColor(R.color.red),
						resources.getColor(R.color.yellow),   resources.getColor(R.color.adminBlueLight) }).start();
	}

	public static void fetchScratchCard(HttpRequestTask.HttpResponseListener responseListener, String scratchCardId, boolean useSocket, String version)
	{
		int httpId = 643;
		String urlPrefix = AppUtils.getPreference("paptapUrl",
				PaptapApplication.getAppContext());
		String apiSuffix = AppUtils.getPreference("apiVer");

		String url = String.format("%s/api%s/customer/getCustomerScratchCard?cscard_id=%s",
				urlPrefix,
				apiSuffix,
				scratchCardId);

		// Both paths send the same URL with request id 643 and the current business id, so a
		// current business must be set; only the socket path uses the version string.
		if (useSocket)
		{
			WebSocketManager.request(url, version, 643, responseListener, BizDataManager.currentBiz.getBizid());
		}
		else
		{
			new HttpRequestTask(httpId, responseListener, PaptapApplication.getAppContext()).execute(url, BizDataManager.currentBiz.getBizid());
		}
	}


	/**
	 * Returns a sizeW by sizeH ARGB image made of a background and a centered caption, then masked
	 * by the scratch_card cover.
	 */
	static Bitmap buildScratchBitmap(ItemCard prize, int sizeW, int sizeH)
	{
		Resources res = PaptapApplication.getAppContext().getResources();
		Bitmap cover = BitmapFactory.decodeResource(res, R.drawable.scratch_card);
		Bitmap overlay = Bitmap.createScaledBitmap(cover, sizeW, sizeH, false);
		Paint bg = null;

		Bitmap image = Bitmap.createBitmap(sizeW, sizeH, Bitmap.Config.ARGB_8888);
		Canvas canvas = new Canvas(image);

		Bitmap bitmap = null;

		// A description of color fills the canvas with the label parsed as a color, for example
		// #FF0000, then draws waves, gradient and stars; other cards draw the loaded image, then a
		// black layer, gradient and stars. Each resource layer is scaled to the full size, and a
		// label that is not a valid color makes parseColor throw.
		if (prize.getDescription().equals("color"))
		{
			bg = new Paint();
			bg.setColor(Color.parseColor(prize.getLabel()));
			bg.setStyle(Paint.Style.FILL);
			canvas.drawPaint(bg);

			bitmap = BitmapFactory.decodeResource(PaptapApplication
					.getAppContext().getResources(), R.drawable.scratch_waves);
			bitmap = Bitmap.createScaledBitmap(bitmap, sizeW, sizeH, false);
			canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);

			bitmap = BitmapFactory.decodeResource(PaptapApplication
					.getAppContext().getResources(),
					R.drawable.scratch_gradient);
			bitmap = Bitmap.createScaledBitmap(bitmap, sizeW, sizeH, false);
			canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);

			bitmap = BitmapFactory.decodeResource(PaptapApplication
					.getAppContext().getResources(), R.drawable.scratch_stars);
			bitmap = Bitmap.createScaledBitmap(bitmap, sizeW, sizeH, false);
			canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);
		}
		else
		{
			Bitmap imageBackground = AppUtils.loadBitmap(prize.getImage(), sizeH, sizeW);
			canvas.drawBitmap(imageBackground, 0.0f, 0.0f, null);

			bitmap = BitmapFactory.decodeResource(PaptapApplication
					.getAppContext().getResources(),
					R.drawable.scratch_black_layer);
			bitmap = Bitmap.createScaledBitmap(bitmap, sizeW, sizeH, false);
			canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);

			bitmap = BitmapFactory.decodeResource(PaptapApplication
					.getAppContext().getResources(),
					R.drawable.scratch_gradient);
			bitmap = Bitmap.createScaledBitmap(bitmap, sizeW, sizeH, false);
			canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);

			bitmap = BitmapFactory.decodeResource(PaptapApplication
					.getAppContext().getResources(), R.drawable.scratch_stars);
			bitmap = Bitmap.createScaledBitmap(bitmap, sizeW, sizeH, false);
			canvas.drawBitmap(bitmap, 0.0f, 0.0f, null);

		}

		canvas.save();
		TextPaint textPaint = new TextPaint();
		textPaint.setColor(Color.WHITE);
		textPaint.setTextSize(70);
		textPaint.setAntiAlias(true);

		String text = prize.getCaption().toUpperCase();
		// The caption is upper-cased, drawn white at 70 pixels, and wrapped centered in a 400
		// pixel wide layout.
		StaticLayout staticLayout = new StaticLayout(text, textPaint, 400, Layout.Alignment.ALIGN_CENTER, 1, 1, true);
		// Shifts 50 pixels right and centers the text block vertically; with sizeH 600 and a 160
		// pixel high layout, the text starts at y 220.
		canvas.translate(50, sizeH / 2 - staticLayout.getHeight() / 2); //position on which text will be drawn
		staticLayout.draw(canvas);
		canvas.restore();

		Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);
		// DST_IN keeps the painted pixels only where the cover bitmap is opaque, scaling them by
		// its alpha, so areas that are transparent in scratch_card end up transparent.
		paint.setXfermode(new PorterDuffXfermode(PorterDuff.Mode.DST_IN));

		// Draw the mask
		canvas.drawBitmap(overlay, 0, 0, paint);
		paint.setXfermode(null);
		return image;
	}

	/**
	 * A missing key stops parsing at that point and returns the card with only the earlier fields
	 * set.
	 */
	public static ItemCard parsePrize(JSONObject jsonObject)
	{
		ItemCard prize = new ItemCard();
		try
		{
			prize.setPosition(jsonObject.getInt("cscard_id"));
			prize.setName(jsonObject.getString("prize_type"));
			prize.setCaption(jsonObject.getString("title"));
			prize.setText(jsonObject.getString("text"));
			prize.setDescription(jsonObject.getString("back_type"));
			prize.setLabel(jsonObject.getString("back_data"));
			prize.setTag(jsonObject.getString("prize_value"));
		}
		catch (JSONException e)
		{
			e.printStackTrace();
		}
		return prize;
	}

	public static void addPrizeView( ViewGroup parent, LayoutInflater inflater, ItemCard prize)
	{
		addPrizeView(parent, inflater, prize, true);
	}

	// shows the scratch card prize view
	public static void addPrizeView(ViewGroup parent, LayoutInflater inflater, ItemCard prize, boolean updatePoints)
	{
		String type = "";
		ViewGroup child = (ViewGroup) inflater.inflate(R.layout.frame_prize, parent,false);

		// Points and consolation prizes get the points word after the value and a hidden
		// instruction, and INVISIBLE keeps the instruction's space in the layout. Other prizes
		// show the value followed by a space and nothing else.
		if (prize.getName().equals("points") || prize.getText().equals("consolation"))
		{
			type = PaptapApplication.getAppContext().getResources().getString( R.string.points);
			child.findViewById(R.id.prizeInstruction).setVisibility(View.INVISIBLE);
		}
		else
		{
			child.findViewById(R.id.prizeInstruction).setVisibility(View.VISIBLE);
		}

		TextView textView = (TextView) child.findViewById(R.id.prizeText);
		// A tag of 50 on a points prize reads 50 followed by the points string.
		textView.setText( String.format("%s %s", prize.getTag(), type) );

		textView = (TextView) child.findViewById(R.id.prizeInstruction);
		textView.setText(PaptapApplication.getAppContext().getResources().getString(R.string.scratch_card_instructions));

		View gotIt = child.findViewById(R.id.prizeGotIt);
		// GOT IT button listener
		gotIt.setOnClickListener( new ScratchRewardClickListener(prize, updatePoints, parent, child) );

		LinearLayout scratchImageWrapper = (LinearLayout) child.findViewById(R.id.scratchImageWrapper);

		// The listener is called on global layout, once the wrapper has been measured.
		scratchImageWrapper.getViewTreeObserver().addOnGlobalLayoutListener(
				new ScratchLayoutListener(scratchImageWrapper, prize, child)
		);


		child.setVisibility(View.VISIBLE);

		View bounce = child.findViewById(R.id.scratchWrapper);
		Animation anim = AnimationUtils.loadAnimation(PaptapApplication.getAppContext(), R.anim.bounce);
		OvershootInterpolator interpolator = new OvershootInterpolator();
		anim.setInterpolator(interpolator);
		anim.setDuration(650);
		bounce.startAnimation(anim);

		final ImageView hand = (ImageView) child.findViewById(R.id.scratch_hand);
		// The hand's layout params must be RelativeLayout params; the top margin is half the
		// screen height and the right margin minus half its width, for example 960 and -540 on a
		// 1080 by 1920 screen.
		RelativeLayout.LayoutParams params = (RelativeLayout.LayoutParams) hand.getLayoutParams();
		int bottom = JsonUtils.screenHeight / 2;
		int start = JsonUtils.screenWidth / 2 * -1;
		params.setMargins(0, bottom, start, 0);
		hand.setLayoutParams(params);
		hand.setVisibility(View.VISIBLE);

		// Moves from 0.3 to 0.2 of the parent width and from -0.1 to 0 of its height, each leg
		// taking one second; three repeats in reverse mode give four legs, back and forth.
		TranslateAnimation animate = new TranslateAnimation(
				Animation.RELATIVE_TO_PARENT,0.3f,
				Animation.RELATIVE_TO_PARENT,0.2f,
				Animation.RELATIVE_TO_PARENT,-0.1f,
				Animation.RELATIVE_TO_PARENT,0.0f);

		animate.setDuration(1000);
		animate.setRepeatCount(3);
		animate.setRepeatMode(Animation.REVERSE);
		LinearInterpolator li = new LinearInterpolator();
		animate.setInterpolator(li);
		hand.setAnimation(animate);
		hand.setVisibility(View.INVISIBLE);

		// The overlay is added only after all its views, listeners and animations are set.
		parent.addView(child);
	}

	/**
	 * Adds the points to the stored membership, as updatePointsValue is true here.
	 */
	public static void addPointsPrize( final ViewGroup view, LayoutInflater inflater, int prize_points, String scratch_card)
	{
		addPointsPrize(view, inflater, prize_points, true, scratch_card );
	}

	public static void addPointsPrize( final ViewGroup view, LayoutInflater inflater, int prize_points, boolean updatePointsValue, String scratch_card )
	{
		final ViewGroup child = (ViewGroup) inflater.inflate(R.layout.frame_prize, view, false);


		// Adds prize_points to both the current and the lifetime membership totals and saves the
		// customer; for example, 120 current and 300 lifetime plus 50 become 170 and 350. The
		// membership target must be a MembershipObject.
		if (updatePointsValue)
		{
			try
			{
				// update Membership Points
				int num_points = ( (MembershipObject) BizDataManager.currentCustomer.getMembership().getTarget() ).getCurrentPoints();
				num_points += prize_points;
				( (MembershipObject) BizDataManager.currentCustomer.getMembership().getTarget() ).setCurrentPoints(num_points);

				// Update points lifetime
				int num_points_lifetime = ( (MembershipObject) BizDataManager.currentCustomer.getMembership().getTarget() ).getTotalPoints();
				num_points_lifetime += prize_points;
				( (MembershipObject) BizDataManager.currentCustomer.getMembership().getTarget() ).setTotalPoints(num_points_lifetime);

				PaptapApplication.getBoxStore().boxFor(BBCustomerObject.class).put(
						BizDataManager.currentCustomer);
			}
			catch (NumberFormatException e)
			{
				e.printStackTrace();
			}
		}

		// Unlike the scratchable card, points and text prizes hide the hand with GONE, which also
		// removes its space.
		View scratchHand = child.findViewById(R.id.scratch_hand);
		scratchHand.setVisibility(View.GONE);
		child.setVisibility(View.VISIBLE);

		TextView textView = (TextView) child.findViewById(R.id.prizeText);
		textView.setText(String.format("%s %s", prize_points, PaptapApplication.getAppContext().getResources().getString(R.string.points)));

		textView = (TextView) child.findViewById(R.id.prizeInstruction);
		// The instruction line shows the scratch_card text passed in, not the standard scratch
		// instructions.
		textView.setText(scratch_card);

		View prizeWon = child.findViewById(R.id.prizeWon);
		prizeWon.setVisibility(View.VISIBLE);

		textView =  (TextView) child.findViewById(R.id.prizeInstruction);
		textView.setVisibility(View.VISIBLE);

		View bounce = child.findViewById(R.id.scratchWrapper);

		Animation anim = AnimationUtils.loadAnimation(PaptapApplication.getAppContext(), R.anim.bounce);

		OvershootInterpolator interpolator = new OvershootInterpolator();
		anim.setInterpolator(interpolator);
		anim.setDuration(500);
		bounce.startAnimation(anim);


		// GOT IT button listener
		View gotIt = child.findViewById(R.id.prizeGotIt);
		gotIt.setOnClickListener( new RemoveChildClickListener(view, child) );

		// new Handler() binds to the calling thread's Looper, so this must run on a thread that
		// has one, such as the main thread; the redraw task runs 500 ms after the call.
		Handler handler = new Handler();
		handler.postDelayed( new ScratchRedrawTask(child), 500 );

		view.addView(child);
	}

	/**
	 * Shows a plain text prize with the won badge and instruction hidden and no change to
	 * membership points.
	 */
	public static void addTextPrize( ViewGroup view, LayoutInflater inflater, String prizeText)
	{
		final ViewGroup child = (ViewGroup) inflater.inflate(R.layout.frame_prize, view, false);
		View scratchHand = child.findViewById(R.id.scratch_hand);
		scratchHand.setVisibility(View.GONE);
		child.setVisibility(View.VISIBLE);

		TextView textView = (TextView) child.findViewById(R.id.prizeText);
		textView.setText(prizeText);

		View prizeWon = child.findViewById(R.id.prizeWon);
		prizeWon.setVisibility(View.INVISIBLE);
		textView =  (TextView) child.findViewById(R.id.prizeInstruction);
		textView.setVisibility(View.INVISIBLE);

		View bounce = child.findViewById(R.id.scratchWrapper);

		Animation anim = AnimationUtils.loadAnimation(PaptapApplication.getAppContext(), R.anim.bounce);
		OvershootInterpolator interpolator = new OvershootInterpolator();
		anim.setInterpolator(interpolator);
		anim.setDuration(500);
		bounce.startAnimation(anim);

		View gotIt = child.findViewById(R.id.prizeGotIt);
		// GOT IT button listener
		gotIt.setOnClickListener( new RemoveChildOnClickListener(view, child));

		// Same delayed 500 ms post on the calling thread's Looper as for points prizes, here with
		// the refresh task.
		Handler handler = new Handler();
		handler.postDelayed( new ScratchRefreshTask(child), 500 );
		view.addView(child);
	}
}
