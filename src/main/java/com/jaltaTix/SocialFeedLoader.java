/*
 * Each level's type string picks one of five feeds. The level's header is kept in a host field and
 * passed to that feed's fetch, whose result replaces the matching item list. Every fetch and every
 * append sits in its own try, so a failing feed leaves its list unchanged and is skipped. Only
 * errors outside those tries report failure. comboItems is only appended to here.
 */
package com.jaltaTix;

import android.annotation.SuppressLint;

import com.biz.dataManagement.PTBizLevelData;
import com.paptap.pt257911.R;

import devTools.ApiClient;
import devTools.AppUtils;

import AppConfig.JsonUtils;

/**
 * Fetches each social feed named in host.levels3, then interleaves them into host.comboItems and
 * signals host.handler2: message 1 on success, 0 with host.errorText set on failure.
 */
class SocialFeedLoader implements Runnable
{
    final SocialFragment host;

    SocialFeedLoader(SocialFragment host)
    {
        this.host = host;
    }

    @SuppressLint("FloatMath")
    @Override
    public void run()
    {
        try
        {
            for(PTBizLevelData listObject: host.levels3)
            {
                // Types other than the five listed keep -1, match no case below and are skipped.
                int socialType = -1;
                String lvlType = listObject.getLdType();

                // A switch on a String throws NullPointerException when getLdType returns null,
                // which reaches the outer catch.
                switch(lvlType)
                {
                    case "facebook":
                        socialType = 0;
                        break;

                    case "twitter":
                        socialType = 1;
                        break;

                    case "instagram":
                        socialType = 2;
                        break;

                    case "googleplus":
                        socialType = 3;
                        break;

                    case "yelp":
                        socialType = 4;
                        break;

                }

                switch(socialType)
                {
                    case 0:
                        // The header is kept in yelpRequestTag and used as the page id in the
                        // Graph URL; fetchWithToken also receives host.facebookToken and that tag.
                        host.yelpRequestTag = listObject.getLdHeader();

                        try
                        {
                            host.facebookItems = ApiClient.fetchWithToken(String.format("https://graph.facebook.com/%s/feed/?date_format=U&fields=id,object_id,message,picture,source,link,shares,created_time,type,status_type,updated_time,comments.summary(true),likes.summary(true),from,story,name,caption,description&access_token=YOUR_FACEBOOK_APP_ID|YOUR_FACEBOOK_APP_SECRET", listObject.getLdHeader()), host.facebookToken, host.yelpRequestTag);
                        }

                        catch(Exception ignored){}
                        break;

                    case 1:
                        host.yelpNextUrl = listObject.getLdHeader();

                        try
                        {
                            // Only page 1 is requested, with host.twitterCredentials.
                            host.twitterItems = ApiClient.fetchPages(listObject.getLdHeader(), 1, host.twitterCredentials);
                        }

                        catch(Exception ignored){}
                        break;

                    case 2:
                        host.instagramRequestTag = listObject.getLdHeader();

                        try
                        {
                            // The signature query from JsonUtils.buildSignature is appended to the
                            // app server URL built from the paptapUrl and apiVer preferences; the
                            // yelp case builds its request the same way.
                            String query = JsonUtils.buildSignature(null, null);
                            host.instagramItems = ApiClient.fetchJson(String.format("%s/api%s/biz/getInstagram?instagramUser=%s&%s",  AppUtils.getPreference("paptapUrl", host.getContext()), AppUtils.getPreference("apiVer"), listObject.getLdHeader(), query));
                        }

                        catch(Exception ignored){}
                        break;

                    case 3:
                        host.comboNextUrl = listObject.getLdHeader();

                        try
                        {
                            // The header is used as the people id, and the call gets an empty
                            // prefix.
                            host.googlePlusItems = ApiClient.fetchJsonWithPrefix("", String.format("https://www.googleapis.com/plus/v1/people/%s/activities/public?key=YOUR_GOOGLE_API_KEY", listObject.getLdHeader()));
                        }

                        catch(Exception ignored){}
                        break;

                    case 4:
                        host.googlePlusRequestTag = listObject.getLdHeader();

                        try
                        {
                            String query = JsonUtils.buildSignature(null, null);
                            // The path uses googlePlusRequestTag, which was just set to this
                            // level's header.
                            host.yelpItems = ApiClient.fetchList(String.format("%s/api%s/biz/getYelp/%s/?%s", AppUtils.getPreference("paptapUrl", host.getContext()), AppUtils.getPreference("apiVer"), host.googlePlusRequestTag, query));
                        }

                        catch(Exception ignored){}
                        break;
                }
            }

            // Interleave up to ten items from each feed; a missing item is skipped
            for(int i = 0; i < 10; i++)
            {
                try
                {
                    try
                    {
                        // At each index the order is facebook, twitter, instagram, googlePlus,
                        // then yelp, for at most 50 items. With 3 facebook items and 12 twitter
                        // items, index 5 skips facebook's out-of-range get and still adds
                        // twitter's item 5. A list left null also throws here and is skipped.
                        host.comboItems.add(host.facebookItems.get(i));
                    }

                    catch(Exception ignored){}

                    try
                    {
                        host.comboItems.add(host.twitterItems.get(i));
                    }

                    catch(Exception ignored){}

                    try
                    {
                        host.comboItems.add(host.instagramItems.get(i));
                    }

                    catch(Exception ignored){}

                    try
                    {
                        host.comboItems.add(host.googlePlusItems.get(i));
                    }

                    catch(Exception ignored){}

                    // The yelp add has no try of its own. The surrounding one catches its failure,
                    // and since it comes last, nothing further at that index is lost.
                    host.comboItems.add(host.yelpItems.get(i));
                }

                catch(Exception ignored){}
            }

            host.handler2.sendEmptyMessage(1);
        }

        catch(Exception e)
        {
            host.errorText = host.getResources().getString(R.string.comunication_error);
            host.handler2.sendEmptyMessage(0);
        }
    }
}
