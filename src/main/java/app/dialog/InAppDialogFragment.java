/*
 * Shows a paged dialog of in-app messages, built from a metadata list and an optional custom
 * message passed in the arguments bundle. onCreate reads those arguments and onCreateDialog
 * inflates the layout and binds the views. onActivityCreated then sets the arrows and counter for
 * currentIndex and asks Tracker to fetch that page's message, passing a MessageListener.
 * showMessage fills the views for one of three templates and wires up to three buttons. A button
 * click sends a call-to-action event, may open or forward the button's link, and dispatches an
 * action entry; currentIndex is shared by paging, the image cache key and saved state.
 */
package app.dialog;

import android.app.Dialog;
import android.app.DialogFragment;
import android.content.Context;
import android.graphics.Color;
import android.graphics.PorterDuff;
import android.graphics.drawable.GradientDrawable;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageButton;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.ProgressBar;
import android.widget.ScrollView;
import android.widget.TextView;

import analytics.core.AnalyticsInitializer;
import analytics.core.LayoutResources;
import analytics.core.ResourceIds;
import analytics.core.Tracker;

import app.constants.AgentConstants;
import app.payload.TrackingMessage;
import app.inapp.messages.MessageManager;
import app.image.ImageCache;
import app.image.ImageLoader;
import app.url.UrlHelper;

import com.pyze.android.inapp.dto.CustomMessage;
import com.pyze.android.inapp.dto.InAppMessage;
import com.pyze.android.inapp.dto.Metadata;
import com.pyze.android.inapp.dto.MetadataList;
import com.pyze.android.inapp.templates.ui.view.MessageCountTextView;
import com.pyze.android.service.PyzeException;
import com.pyze.android.service.network.PayloadSender;

import java.util.ArrayList;

import org.json.JSONException;
import org.json.JSONObject;

import pyze.agent.util.Logger;

public class InAppDialogFragment extends DialogFragment {


    /**
     * Callback that receives one fetched InAppMessage; loadItem passes an ActionCallback built on
     * this fragment as the listener.
     */
    public interface MessageListener {
        public void onMessage(InAppMessage msg);
    }
    @Override
    public void onActivityCreated(Bundle savedInstanceState) {

        super.onActivityCreated(savedInstanceState);
        // A recreated fragment resumes on the page saved by onSaveInstanceState, not on page zero.
        if (savedInstanceState != null) {
            currentIndex = savedInstanceState.getInt("index");
        }
        applyAccentColor();

        // With zero or one item both arrows stay hidden. With three items, index 0 hides only
        // previous, index 2 hides only next, and index 1 shows both.
        if (metadataList.size() < 2) {
            previousButton.setVisibility(View.INVISIBLE);
            nextButton.setVisibility(View.INVISIBLE);
        } else {
            previousButton.setVisibility(currentIndex > 0 ? View.VISIBLE : View.INVISIBLE);
            nextButton.setVisibility(currentIndex < metadataList.size() - 1 ? View.VISIBLE : View.INVISIBLE);
        }
        // The counter is one-based, so index 0 of 3 items calls setPage(1, 3).
        counterView.setPage(currentIndex + 1, metadataList.size());

        // This relies on onCreateDialog having already bound the views and on onCreate having
        // filled metadataList.
        loadItem(currentIndex);
    }


    /**
     * Tints the counter and both arrows with the custom message's color, falling back to white
     * when the color cannot be parsed; without a custom message the layout's own colors stay.
     */
    private void applyAccentColor() {
        if (customMessage != null) {
            int accent = parseColorOr(customMessage.color, android.graphics.Color.WHITE);
            counterView.setTextColor(accent);
            nextButton.setColorFilter(accent);
            previousButton.setColorFilter(accent);
        }
    }

    /**
     * Starts an asynchronous fetch for one page; an empty list fetches nothing, so the dialog
     * keeps its hidden views.
     */
    void loadItem(int index) {
        if (!metadataList.isEmpty())
            loadMetadata(metadataList.get(index), new ActionCallback(this));
    }

    /**
     * Replaced in onCreate by the list from the arguments under "metadataList".
     */
    ArrayList<Metadata> metadataList = new MetadataList();

    /**
     * Zero-based position in metadataList. It also keys imageCache and is saved under "index".
     */
    int currentIndex = 0;
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The arguments must hold "metadataList" and may hold "customMsg"; applyAccentColor skips
        // tinting when the latter is absent.
        metadataList = getArguments().getParcelableArrayList("metadataList");
        customMessage = (CustomMessage) getArguments().getSerializable("customMsg");
        imageCache = new ImageCache();
        // The loader is created once per fragment and reports through an ImageLoadCallback holding
        // this fragment.
        imageLoader = new ImageLoader(new ImageLoadCallback(this));
    }

    @Override
    public Dialog onCreateDialog(Bundle savedInstanceState) {

        Dialog dialog = new Dialog(getActivity());
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        // Inflated with no parent; every findViewById below expects these ids in that layout.
        View view = getActivity().getLayoutInflater().inflate(LayoutResources.fragment_in_app_notification_layout,null);
        dialog.setContentView(view);
        image = (ImageView) view.findViewById(ResourceIds.mainImage);
        headerText = (TextView) view.findViewById(ResourceIds.headerTextview);
        subheaderText = (TextView) view.findViewById(ResourceIds.headerTextview1);
        messageText = (TextView) view.findViewById(ResourceIds.msgTextview);
        firstButton = (Button) view.findViewById(ResourceIds.firstButton);
        secondButton = (Button) view.findViewById(ResourceIds.secondButton);
        thirdButton = (Button) view.findViewById(ResourceIds.thirdButton);
        previousButton = (ImageButton) view.findViewById(ResourceIds.btn_previous);
        nextButton = (ImageButton) view.findViewById(ResourceIds.btn_next);
        // A tap on the area outside the card goes to a CancelClickListener.
        view.findViewById(ResourceIds.in_app_outer_space).setOnClickListener(
                new CancelClickListener(this));
        progressBar = (ProgressBar) view.findViewById(ResourceIds.in_app_image_download_progress);
        // MULTIPLY with black darkens the spinner's indeterminate drawable.
        progressBar.getIndeterminateDrawable().setColorFilter(
                Color.BLACK, PorterDuff.Mode.MULTIPLY);
        counterView = (MessageCountTextView) view.findViewById(ResourceIds.counter_textview);
        buttonContainer = (LinearLayout) view.findViewById(ResourceIds.btn_container);
        scrollView = (ScrollView) view.findViewById(ResourceIds.in_app_scroll_view);
        nextButton.setOnClickListener(new NextClickListener(this));
        previousButton.setOnClickListener(new PreviousClickListener(this));

        // Starts with every optional view collapsed until a message arrives in showMessage.
        hideViews();

        return dialog;
    }


    ImageButton nextButton, previousButton;
    ImageView image;
    private TextView headerText;
    private TextView subheaderText;
    private TextView messageText;
    private Button firstButton;
    private Button secondButton;
    private Button thirdButton;
    ImageCache imageCache;
    MessageCountTextView counterView;
    private LinearLayout buttonContainer;
    private ScrollView scrollView;
    private CustomMessage customMessage;

    ProgressBar progressBar;

    private ImageLoader imageLoader;

    @Override
    public void onSaveInstanceState(Bundle state) {

        super.onSaveInstanceState(state);
        // Read back in onActivityCreated so rotation keeps the page.
        state.putInt("index", currentIndex);
    }

    @Override
    public void onStart() {

        super.onStart();

        android.view.Window window = getDialog().getWindow();
        android.view.WindowManager.LayoutParams windowParams = window.getAttributes();
        // Dims whatever is behind the dialog to 70 percent.
        windowParams.dimAmount = 0.7f;
        window.setAttributes(windowParams);
        // A transparent window background leaves only the inflated layout's own backgrounds
        // visible.
        window.setBackgroundDrawableResource(android.R.color.transparent);
    }

    void showMessage(InAppMessage msg) {
        // Collapses views from the previous page first, so a template that uses no image does not
        // keep the last page's image or header.
        hideViews();
        // p_temp_1 shows the image with the smaller subheader, p_temp_2 shows only the header, and
        // p_temp_0 shows the image with the header. Any other id shows just the message body and
        // buttons.
        switch(msg.templateId) {
            case "p_temp_1":{
                image.setVisibility(View.VISIBLE);
                subheaderText.setVisibility(View.VISIBLE);
                subheaderText.setText(msg.title);
                subheaderText.setTextColor(parseColorOr(msg.content.titleColor, Color.BLACK));
                loadImage(msg.content.imageUrl);
                break;
            }
            case "p_temp_2":{
                headerText.setVisibility(View.VISIBLE);
                headerText.setText(msg.title);
                headerText.setTextColor(parseColorOr(msg.content.titleColor, Color.BLACK));
                break;
            }
            case "p_temp_0":{
                image.setVisibility(View.VISIBLE);
                headerText.setVisibility(View.VISIBLE);
                headerText.setText(msg.title);
                headerText.setTextColor(parseColorOr(msg.content.titleColor, Color.BLACK));
                loadImage(msg.content.imageUrl);
                break;
            }
        }
        messageText.setText(msg.message);
        messageText.setTextColor(parseColorOr(msg.content.messageColor, Color.BLACK));
        ((GradientDrawable)scrollView.getBackground()).setColor(parseColorOr(msg.content.backgroundColor, Color.WHITE));
        buttonContainer.setBackgroundColor(parseColorOr(msg.content.backgroundColor, Color.WHITE));
        // Buttons are filled from the last one down: each case falls through to the next
        switch(msg.content.buttons.size()) {
            // For two buttons the switch enters at case 2 and fills the second then the first
            // button. Zero or more than three buttons reach default, so all stay hidden from
            // hideViews.
            case 3:
                thirdButton.setVisibility(View.VISIBLE);
                thirdButton.setText(msg.content.buttons.get(2).text);
                thirdButton.setTextColor(parseColorOr(msg.content.buttons.get(2).textColor, Color.WHITE));
                ((GradientDrawable)thirdButton.getBackground()).setColor(parseColorOr(msg.content.buttons.get(2).backgroundColor, Color.CYAN));
                thirdButton.setOnClickListener(new ThirdButtonClickListener(this, msg));
            case 2:
                secondButton.setVisibility(View.VISIBLE);
                secondButton.setText(msg.content.buttons.get(1).text);
                secondButton.setTextColor(parseColorOr(msg.content.buttons.get(1).textColor, Color.WHITE));
                ((GradientDrawable)secondButton.getBackground()).setColor(parseColorOr(msg.content.buttons.get(1).backgroundColor, Color.CYAN));
                secondButton.setOnClickListener(new SecondButtonClickListener(this, msg));
            case 1:
                firstButton.setVisibility(View.VISIBLE);
                firstButton.setText(msg.content.buttons.get(0).text);
                firstButton.setTextColor(parseColorOr(msg.content.buttons.get(0).textColor, Color.WHITE));
                ((GradientDrawable)firstButton.getBackground()).setColor(parseColorOr(msg.content.buttons.get(0).backgroundColor, Color.CYAN));
                firstButton.setOnClickListener(new FirstButtonClickListener(this, msg));
            default:
                break;
        }
    }

    /**
     * Message text, counter and arrows are not touched here; they are managed elsewhere.
     */
    private void hideViews() {
        headerText.setVisibility(View.GONE);
        subheaderText.setVisibility(View.GONE);
        image.setVisibility(View.GONE);
        firstButton.setVisibility(View.GONE);
        secondButton.setVisibility(View.GONE);
        thirdButton.setVisibility(View.GONE);
        progressBar.setVisibility(View.GONE);
    }

    private void loadMetadata(final Metadata singleMeta, final MessageListener callback) {
        try {
            // The result is delivered to callback through a ResultListenerAdapter; if Tracker
            // throws its checked exception, the trace is printed and the page stays blank.
            Tracker.getInAppMessages(singleMeta.messageId, singleMeta.campaignId, new ResultListenerAdapter(this, callback));
        } catch (PyzeException e) {
            e.printStackTrace();
        }
    }

    /**
     * The cache is keyed by page index, not by URL, e.g. page 2 uses key "2". On a miss the
     * spinner shows, the old bitmap is cleared and a download starts with that same index.
     */
    private void loadImage(String url) {
        if (imageCache.get(String.valueOf(currentIndex)) != null) {
            progressBar.setVisibility(View.GONE);
            image.setImageBitmap(imageCache.get(String.valueOf(currentIndex)));
        } else {
            progressBar.setVisibility(View.VISIBLE);
            image.setImageBitmap(null);
            imageLoader.download(url, false, currentIndex);
        }
    }



    public interface ActionListener {
         public void onAction(AnalyticsInitializer.ConfigEntry action);
    }

    /**
     * option is one-based, so option 1 reads buttons.get(0) for the button name.
     */
    final void handleButtonClick(int option, String url, InAppMessage msg) {
        boolean deepLinkSuccessful = false;
        String mid = msg.metadata.messageId;
        String cid = msg.metadata.campaignId;
        Context appcontext = Tracker.getAppContext();
        try {
            JSONObject jsonObj = new JSONObject();
            jsonObj.put("cid", cid);
            jsonObj.put("mid", mid);
            jsonObj.put("btnId", Integer.toString(option));
            jsonObj.put("btnName", msg.content.buttons.get(option-1).text);
            jsonObj.put("action", "cta");
            if (!TextUtils.isEmpty(url)) {
                // For a unique-id link only the text after the last slash is kept, e.g.
                // "a/unique-id/42" becomes "42", and nothing is opened.
                if (url.contains("unique-id")) {
                    url = url.substring(url.lastIndexOf('/') + 1);
                } else if (url.contains("wh=true")) {
                    // Strip the 8-character "wh=true" suffix before handing the link on
                    url = url.substring(0, url.length() - 8);
                    // The trimmed link goes to MessageManager with the hosting activity instead of
                    // being opened.
                    MessageManager.getInstance().sendDeviceInfo(getActivity(), url);
                } else {
                    boolean openStatus = UrlHelper.openUrl(getActivity(), url);
                    // Defaults to the failure code and switches to success only when UrlHelper
                    // reports the link opened; only this branch adds a "deeplink" attribute.
                    int deepLinkStatusCode = AgentConstants.DeepLinkResult.PyzeDeepLinkCallFailed.ordinal();
                    if (openStatus) {
                        deepLinkSuccessful = true;
                        deepLinkStatusCode = AgentConstants.DeepLinkResult.PyzeDeepLinkCallSuccessfull.ordinal();
                    }
                    jsonObj.put("deeplink", String.valueOf(deepLinkStatusCode));
                }
            }

            JSONObject event = TrackingMessage.forType(
                    appcontext, "event"
            ).toJson(appcontext);
            event.put("event", "Reach out action taken");
            event.put("attributes", jsonObj);
            // The event is sent under the "n" type with an AcknowledgeCallback that holds the
            // final, possibly trimmed, url.
            PayloadSender.send(Tracker.getAppContext(),
                    "n",
                    event, new AcknowledgeCallback(this, url), false);
        }catch(JSONException e) {
            e.printStackTrace();
        }

        // This runs even when building the JSON failed. enabled is true only if a plain link was
        // opened, and hint carries the url as rewritten by the branches above.
        AnalyticsInitializer.ConfigEntry action = new AnalyticsInitializer.ConfigEntry();
        action.name = mid;
        action.value = cid;
        action.count = option;
        action.label = msg.title;
        action.hint = url;
        action.enabled = deepLinkSuccessful;
        Tracker.dispatchInAppEvent(action);
    }


    /**
     * Accepts what Color.parseColor accepts, e.g. "#FF0000" gives opaque red. Text it rejects with
     * IllegalArgumentException logs an error and returns defaultColor.
     */
    private int parseColorOr(String colorString, int defaultColor) {
        try {
            return Color.parseColor(colorString);
        } catch (IllegalArgumentException e) {
            Logger.logError("Invalid color passed, assigning default color");
            return defaultColor;
        }
    }
}
