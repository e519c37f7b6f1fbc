/*
 * Shows one social network post from a string map passed in the fragment arguments under
 * post_data. onCreateView reads the arguments, applies the theme and creates a VideoWebViewClient.
 * bindPost then fills the title, body text, link, time, avatar, counters and media from the map
 * keys, with colors taken from the current business theme. Video posts play in an embedded WebView
 * or, for YouTube sources, are handed to an external app or the browser. onPause pauses the web
 * views, and onDetach restores the top bar.
 */
package com.jaltaTix;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.content.pm.ResolveInfo;
import android.graphics.Color;
import android.graphics.Paint;
import android.net.Uri;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.webkit.WebChromeClient;
import android.webkit.WebSettings;
import android.webkit.WebView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.biz.dataManagement.BizDataManager;
import com.paptap.pt257911.R;

import devTools.AppUtils;
import devTools.ImageLoader;

import java.util.Date;
import java.util.HashMap;
import java.util.List;

public class SocialPostFragment extends BaseFragment3 {
    /**
     * Filled from the post_data argument. bindPost reads most keys with trim or equals and no null
     * check, so each key it uses must be present.
     */
    HashMap<String, String>postData;
    /**
     * Created in onCreateView before bindPost, which turns on autoPlay and installs it for video
     * posts.
     */
    VideoWebViewClient webClient;

    /**
     * Media views are hidden and the image cleared first, so only what this post's type enables is
     * shown.
     */
    @SuppressLint("SetJavaScriptEnabled")
    private void bindPost() {
        String type = postData.get("type");
        ImageView imgPost = (ImageView) rootView.findViewById(R.id.postBigImage);
        TextView txtPost = (TextView) rootView.findViewById(R.id.postBigHeader);
        webView = (WebView) rootView.findViewById(R.id.webViewPost);
        webView.setVisibility(View.GONE);
        imgPost.setVisibility(View.GONE);
        imgPost.setImageDrawable(null);
        // The body joins the trimmed caption, description and message, skipping empty ones, with
        // <br> between them. For example, caption "A", an empty description and message "B" give
        // "A<br>B".
        String txtMessage= "";
        if(!postData.get("caption").trim().equals(""))txtMessage=String.format("%s%s",txtMessage,postData.get("caption").trim());
        if(!postData.get("description").trim().equals("")){
            txtMessage=String.format("%s%s%s",txtMessage,txtMessage.equals("")?"":"<br>",postData.get("description").trim());
        }
        if(!postData.get("message").trim().equals("")){
            txtMessage=String.format("%s%s%s",txtMessage,txtMessage.equals("")?"":"<br>",postData.get("message").trim());
        }
        // Backslash-escaped quotes are turned back into plain quotes before HTML parsing; API 24
        // and later use the overload that takes flags.
        if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.N) {
            txtPost.setText(Html.fromHtml(txtMessage.replaceAll("\\\\'", "'").replaceAll("\\\\\"","\""), Html.FROM_HTML_MODE_LEGACY));
        } else {
            txtPost.setText(Html.fromHtml(txtMessage.replaceAll("\\\\'", "'").replaceAll("\\\\\"","\"")));
        }
        txtPost.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

        String subject = "";
        // The title is the name unless story is non-empty, in which case the story replaces it.
        subject = String.format("%s",postData.get("name").trim().replaceAll("\\\\'", "'").replaceAll("\\\\\"","\""));
        if(!postData.get("story").trim().equals("")){
                subject = String.format("%s",postData.get("story").trim().replaceAll("\\\\'", "'").replaceAll("\\\\\"","\""));
        }
        TextView title = (TextView) rootView.findViewById(R.id.postHeader);
        title.setText(subject);
        title.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));

        TextView header3 = (TextView) rootView.findViewById(R.id.postLink);
        // The link row appears for link posts, or for twitter and yelp posts with a non-empty
        // link; the URL is kept as the view's tag as well as its text.
        if (postData.get("type").trim().equals("link")||(!postData.get("link").trim().equals("")&&(postData.get("network").equals("twitter")||postData.get("network").equals("yelp")))) {
            header3.setText(postData.get("link").trim());
            header3.setTextColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor4()));
            header3.setPaintFlags(header3.getPaintFlags() | Paint.UNDERLINE_TEXT_FLAG);
            header3.setTag(postData.get("link").trim());
            header3.setVisibility(View.VISIBLE);
            header3.setOnClickListener(new ExternalLinkClickListener(this));
        } else {
            header3.setText("");
            header3.setVisibility(View.GONE);
        }
        LinearLayout vSaparetor2 = (LinearLayout) rootView.findViewById(R.id.vSaparetor2);
        LinearLayout vSaparetor1 = (LinearLayout) rootView.findViewById(R.id.vSaparetor1);
        vSaparetor2.setBackgroundColor(AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        vSaparetor1.setBackgroundColor(AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        TextView time = (TextView) rootView.findViewById(R.id.postTime);
        time.setTextColor(AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        // created_time holds seconds and is scaled to milliseconds for formatTimeAgo against the
        // current clock, so 90 becomes 90000; a non-numeric value throws.
        if(!postData.get("created_time").equals("")) {
            time.setText(AppUtils.formatTimeAgo(Long.valueOf(Long.valueOf(postData.get("created_time")) * 1000), Long.valueOf((new Date()).getTime())));
        }
        ImageView icon = (ImageView) rootView.findViewById(R.id.postIcon);
        // For facebook, fromid is an account id turned into a Graph API picture URL; other
        // networks supply the image URL itself. The icon is loaded at 26 by 26.
        if(!postData.get("fromid").trim().equals("")) {
            switch (postData.get("network")) {
                case "facebook":
                    imageLoader.loadImage(String.format("https://graph.facebook.com/%s/picture",postData.get("fromid")),activity, icon, 26,26);
                    break;
                default:
                    imageLoader.loadImage(postData.get("fromid"),activity, icon, 26,26);
                    break;
            }
        }
        TextView likes = (TextView) rootView.findViewById(R.id.fbLikes);
        likes.setTextColor(AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        TextView retweets = (TextView) rootView.findViewById(R.id.tweetLikes);
        retweets.setTextColor(AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()));
        // Counters depend on the network; an unknown network leaves the likes text unset.
        switch (postData.get("network")){
            case "facebook":
                likes.setText(String.format("%s Likes",postData.get("likesCount")));
                break;
            case "twitter":
                // On twitter the likes row is hidden and the retweets row shown. color4 marks a
                // count when selfTweet or selfLike is "yes"; otherwise color2 is used.
                retweets.setVisibility(View.VISIBLE);
                int tweetColor =  AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2());
                if (postData.get("selfTweet").equals("yes")) {
                    tweetColor = Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor4());
                }
                int likeColor =  AppUtils.parseColorSafe(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2());
                if (postData.get("selfLike").equals("yes")) {
                    likeColor = Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor4());
                }
                likes.setVisibility(View.GONE);
                likes.setText(String.format("%s Likes",postData.get("likesCount")));
                likes.setTextColor(likeColor);
                retweets.setText(String.format("%s Retweets ",postData.get("tweetCount")));
                retweets.setTextColor(tweetColor);
                break;
            case "instagram":
                likes.setText(String.format("%s Likes",postData.get("likesCount")));
                break;
            case "googleplus":
                likes.setText(String.format("%s Likes",postData.get("likesCount")));
                break;
            case "yelp":
                // Yelp adds the rating image from rateimg at 166 by 30 next to the likes count.
                ImageView yelpLikeImg = (ImageView) rootView.findViewById(R.id.yelpLikeImg);
                yelpLikeImg.setVisibility(View.VISIBLE);
                imageLoader.loadImage(postData.get("rateimg"), activity, yelpLikeImg,166,30);
                likes.setText(String.format("%s Likes",postData.get("likesCount")));
                break;
            default:
                break;
        }
        switch (type){
            case "photo":
                // A photo is shown only when mediaUrlString is non-empty.
                if (!postData.get("mediaUrlString").trim().equals("")) {
                    imgPost.setVisibility(View.VISIBLE);
                    imageLoader.loadImage(postData.get("mediaUrlString").trim(), activity, imgPost);
                }
                break;
            case "video":
                // Video needs status_type added_video and a non-empty videoSource. The web view is
                // shown with JavaScript and auto-opening windows enabled before the source is
                // checked.
                if ((postData.get("status_type").trim().equals("added_video")) && (!postData.get("videoSource").trim().equals(""))) {
                    webView.setVisibility(View.VISIBLE);
                    webView.setWebChromeClient(new WebChromeClient());
                    webClient.autoPlay = true;
                    webView.setWebViewClient(webClient);
                    WebSettings setting = webView.getSettings();
                    setting.setJavaScriptEnabled(true);
                    setting.setJavaScriptCanOpenWindowsAutomatically(true);
                    // YouTube sources leave the app. A vnd.youtube intent with VIDEO_ID is used
                    // when some activity can handle it; otherwise the watch page URL is opened. A
                    // failure to start shows an error toast.
                    if (postData.get("videoSource").toLowerCase().contains("youtube")) {
                        String fullUrl = AppUtils.extractYoutubeId(postData.get("videoSource").trim());
                        try {
                            Intent intent = new Intent(Intent.ACTION_VIEW, Uri.parse("vnd.youtube:" + fullUrl));
                            PackageManager pm = activity.getPackageManager();
                            List<ResolveInfo> apps = pm.queryIntentActivities(intent, PackageManager.MATCH_DEFAULT_ONLY);
                            if (apps.size() == 0) {
                                intent = new Intent(Intent.ACTION_VIEW, Uri.parse("https://www.youtube.com/watch?v=" + fullUrl));
                            } else {
                                intent.putExtra("VIDEO_ID", fullUrl);
                            }
                            activity.startActivity(intent);
                        } catch (Exception e1) {
                            AppUtils.showToast(activity, (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id), activity.getResources().getString(R.string.menu_label_77), "error", Toast.LENGTH_SHORT, true);
                        }
                    } else {
                        // The source is escaped so it cannot break out of the src attribute
                        String html = String.format("<body style=\"background-color: #000000;\"><video controls autoplay name=\"media\" style=\"width:100%%; background-color: #000000;\"><source src=\"%s\" type=\"video/mp4\"></video></body>", TextUtils.htmlEncode(postData.get("videoSource").trim()));
                        // The format's %% gives a literal 100% width; the page is loaded as UTF-8
                        // HTML with a null base URL.
                        webView.loadDataWithBaseURL(null, html, "text/html", "UTF-8", null);
                    }
                }
                break;
        }

        ((HomeActivity)getActivity()).hideProgressDialog();
    }

    /**
     * rootView, activity and imageLoader must be set, postData read and webClient created before
     * bindPost runs.
     */
    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
        super.onCreateView(inflater, container, savedInstanceState);

        View rootView = inflater.inflate(R.layout.layout_social_post, container, false);
        this.rootView = rootView;
        activity = (Activity) rootView.getContext();
        this.layoutInflater = inflater;
        imageLoader=new ImageLoader(activity);
        readArguments();
        // Unchecked cast: the arguments must hold post_data as a string map, or bindPost fails on
        // its first get.
        postData=(HashMap<String, String>)this.getArguments().getSerializable("post_data");
        applyTheme(false);
        collapseAppBarDefault();

        webClient=new VideoWebViewClient();
        bindPost();

        return rootView;
    }

    @Override
    public void onDetach() {

        // Restores the top bar when the fragment leaves its activity.
        showTopBar();
        super.onDetach();
    }

    @Override
    public void onPause() {
        // Each web view is paused only if it exists, and the app bar collapsed in onCreateView is
        // expanded again.
        if(webView!=null) {
            webView.onPause();
        }
        if(videoWebView!=null) {
            videoWebView.onPause();
        }

        expandAppBarDefault();
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Shows the back button each time the fragment resumes.
        showBackButton();
    }

}
