/*
 * Shows a module's social feeds as tabs over a ViewFlipper of RecyclerViews. onCreateView builds
 * and themes the tab bar with one selected tab. When online, it either loads the Facebook profile
 * through ProfileLoadListener or sets the header and calls loadFeeds. Server results reach
 * onMessage, then onResult, which fills levels3; loadOrShowFeeds then either shows the feeds at
 * once or starts SocialFeedLoader on a thread. SocialHandler turns message codes into UI work on
 * its looper. Each feed keeps an item list, a pending list for the next page, a next-page URL
 * taken from its last item, and an adapter whose loading flag guards paging.
 */
package com.jaltaTix;

import android.content.Intent;
import android.content.res.ColorStateList;
import android.graphics.Color;
import android.graphics.Typeface;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.TypedValue;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.FrameLayout;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.ViewFlipper;

import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.forms.LevelParser;
import app.ui.SocialFeedAdapter;

import com.biz.dataManagement.BizDataManager;
import com.biz.dataManagement.PTBizLevelData;
import com.google.android.material.tabs.TabLayout;
import com.paptap.pt257911.R;
import com.sromku.simple.fb.SimpleFacebook;

import devTools.AppUtils;
import devTools.DbHelper;
import devTools.HttpRequestTask;
import devTools.ImageLoader;
import devTools.SwipeListener;

import java.lang.ref.WeakReference;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.LinkedList;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The HttpResponseListener callbacks are onMessage and onResult, found at the end of the class.
 */
public class SocialFragment extends BaseFragment3 implements HttpRequestTask.HttpResponseListener{

	private SimpleFacebook facebook;

    LinearLayout.LayoutParams listParams;
    int listHeight;
    FrameLayout.LayoutParams frameParams;
	ViewFlipper socialFlipper;
	/**
	 * The handler holds the fragment only weakly, so queued messages do not keep it alive. It is
	 * built at field initialisation, so it exists before any loader thread starts.
	 */
	final SocialHandler handler2=new SocialHandler(this);
	/**
	 * onResult replaces this list wholesale. Each level adds at most one tab and one list.
	 */
	ArrayList<PTBizLevelData> levels3 = new ArrayList<PTBizLevelData>();
	/**
	 * Starts at 1 and is increased only after openTabFor returns without throwing.
	 */
	int levelCount=1;
	//tab controls
	LinkedList<HashMap<String,String>> facebookItems=new LinkedList<HashMap<String,String>>();
	/**
	 * The pending lists hold a freshly loaded page. The matching remove...LoadingItem method
	 * appends them after dropping the trailing loading row.
	 */
	LinkedList<HashMap<String,String>> facebookPendingItems=new LinkedList<HashMap<String,String>>();
	LinkedList<HashMap<String,String>> twitterItems=new LinkedList<HashMap<String,String>>();
	LinkedList<HashMap<String,String>> twitterPendingItems=new LinkedList<HashMap<String,String>>();
	LinkedList<HashMap<String,String>> instagramItems=new LinkedList<HashMap<String,String>>();
	LinkedList<HashMap<String,String>> instagramPendingItems=new LinkedList<HashMap<String,String>>();
	LinkedList<HashMap<String,String>> googlePlusItems=new LinkedList<HashMap<String,String>>();
	LinkedList<HashMap<String,String>> googlePlusPendingItems=new LinkedList<HashMap<String,String>>();
	LinkedList<HashMap<String,String>> yelpItems=new LinkedList<HashMap<String,String>>();
	LinkedList<HashMap<String,String>> comboItems=new LinkedList<HashMap<String,String>>();
	LinkedList<HashMap<String,String>> comboPendingItems=new LinkedList<HashMap<String,String>>();
	String twitterRequestTag="",instagramRequestTag, googlePlusRequestTag;
	SocialFeedAdapter twitterAdapter, facebookAdapter, instagramAdapter, googlePlusAdapter, yelpAdapter, comboAdapter;
	int flipperOffset;
	String yelpNextUrl, twitterNextUrl="", instagramNextUrl="", facebookNextUrl="", googlePlusNextUrl="";
	/**
	 * pendingAdapter and pendingPosition remember which row asked for a Facebook login, so
	 * onActivityResult can resume its like or retweet.
	 */
	SocialFeedAdapter pendingAdapter;
	int pendingPosition;
	String yelpRequestTag="", comboNextUrl;
	String facebookToken="", twitterCredentials="";
	PTBizLevelData currentLevel;
	SwipeListener facebookRefresher,twitterRefresher,instagramRefresher,googlePlusRefresher,yelpRefresher,comboRefresher;
	/**
	 * Selected at the end of showFeeds. At 0 it points to the tab created in onCreateView.
	 */
	int selectedTabIndex;
	TabLayout tabLayout;
	
	
	/**
	 * Offline, whatever levels3 already holds is shown. Before any load it is empty, which gives
	 * the nothing-here text.
	 */
	final void loadFeeds(){
		if (AppUtils.isNetworkAvailable()){
			// The request is tagged with this class's simple name, "SocialFragment".
			LevelParser.loadLevels(this, bizId, modId, levelNo, parentId, false, SocialFragment.class.getSimpleName());
		}else{
			showFeeds();
		}
	}
	private void showFeeds(){
		// Only the first level decides between tabs and the nothing-here text. An empty levels3
		// also shows the nothing-here text.
		if (!levels3.isEmpty() && !levels3.get(0).getLdType().equals("error")){
			imageLoader=new ImageLoader(activity);
			listParams=new LinearLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			frameParams=new FrameLayout.LayoutParams(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
			// The list height is 55% of the screen height, truncated. For a 1920 px screen it is
			// 1056.
			listParams.height=Double.valueOf(AppConfig.JsonUtils.screenHeight*0.55).intValue();
			
			RecyclerView v=new RecyclerView(activity);
			// The combo list is added only for two or more levels, and only then is the tab bar
			// made visible. addTab gives the combo list no tab of its own.
			if (levels3.size()>1){
				addTab(v,"combo");
				tabLayout.setVisibility(View.VISIBLE);
			}
			
			for(PTBizLevelData level:levels3){
				currentLevel=level;
				
				// An exception from one level is printed and skipped, so the remaining levels
				// still get their tabs.
				try {
					openTabFor(level.getLdType());
					levelCount++;
				} catch (Exception e) {
					e.printStackTrace();
				}
						
			}
			// Centres the list vertically. For a 1920 px screen and listHeight 1000 it gives
			// 960-500=460.
			flipperOffset=AppConfig.JsonUtils.screenHeight/2-listHeight/2;
		}else{
			((HomeActivity)getActivity()).hideProgressDialog();
			TextView nothingHere=(TextView)rootView.findViewById(R.id.nothing_here);
			nothingHere.setText(getResources().getString(R.string.menu_label_267));
			nothingHere.setVisibility(View.VISIBLE);
		}
		// This runs on both branches, so the tab at selectedTabIndex is selected and styled even
		// when only the nothing-here text shows.
		tabLayout.getTabAt(selectedTabIndex).select();
		styleTabText(tabLayout);
		((HomeActivity)getActivity()).hideProgressDialog();
	}

	/**
	 * Expects levels3 to hold at least one level. An error level goes straight to showFeeds;
	 * otherwise SocialFeedLoader runs on a new thread, off the UI thread.
	 */
	private void loadOrShowFeeds(){

					if (levels3.get(0).getLdType().equals("error")){
						showFeeds();
					}else{
						Thread t1=new Thread(new SocialFeedLoader(this));
						t1.start();
					}
					
	}
	
	/**
	 * Message codes: 0 shows errorText, hides the dialog and goes back; 1 shows the feeds; 3 to 7
	 * finish a page load for Facebook, Twitter, Instagram, Google Plus and combo. Any other code,
	 * including 2, does nothing here. A message that arrives after the fragment has been collected
	 * is dropped.
	 */
	static class SocialHandler extends Handler {
	    private final WeakReference<SocialFragment> activityRef;

	    public SocialHandler(SocialFragment activity) {
	        activityRef = new WeakReference<SocialFragment>(activity);
	        
	    }
	    @Override
        public void handleMessage(Message msg) {

	        SocialFragment activity = activityRef.get();
	        if (activity != null) {
	                    if(msg.what == 0){
	                            AppUtils.showToast(activity.activity, (ViewGroup) activity.activity.findViewById(R.id.custom_toast_layout_id), activity.errorText, "error");
	                            ((HomeActivity)(activity.getActivity())).hideProgressDialog();
	                            ((HomeActivity)activity.getActivity()).goBack(true);
	                    }

	                    if(msg.what == 1){
	                            activity.showFeeds();
	                    }
	                    
	                    if(msg.what == 3){
	                           
	                            activity.removeFacebookLoadingItem();
	                    }
	                    
	                    if(msg.what == 4){
	                          
	                            activity.removeTwitterLoadingItem();
	                    }
	                    
	                    if(msg.what == 5){
	                           
	                            activity.removeInstagramLoadingItem();
	                    }
	                    
	                    if(msg.what == 6){
	                            
	                            activity.removeGooglePlusLoadingItem();
	                    }
	                    
	                    if(msg.what == 7){
	                           
	                            activity.removeComboLoadingItem();
	                    }
	           

	                    super.handleMessage(msg);
	        }
	    }
	}  
	
	
	
	/**
	 * The last item is the loading row. With 11 items, index 10 is removed and
	 * notifyItemRemoved(10) is sent; the new page is then appended. Unlike the other feeds, combo
	 * keeps no next-page URL. Clearing loading lets the adapter request another page.
	 */
	private void removeComboLoadingItem(){
		
		comboItems.remove(comboItems.size()-1);
		comboAdapter.notifyItemRemoved(comboItems.size());
		if (comboPendingItems !=null){
			comboItems.addAll(comboPendingItems);
		}
		
		comboAdapter.notifyDataSetChanged();
		comboAdapter.loading=false;
	}
	/**
	 * Same steps as the combo version. After the merge, the next-page URL comes from the new last
	 * item's "NextPageUrl", which is null if that key is absent.
	 */
	private void removeFacebookLoadingItem(){
		
		facebookItems.remove(facebookItems.size()-1);
		facebookAdapter.notifyItemRemoved(facebookItems.size());
		
		if (facebookPendingItems !=null){
			for(int i=0;i<facebookPendingItems.size();i++){
				facebookItems.add(facebookPendingItems.get(i));
			}
		}
		
		if (facebookItems!=null && facebookItems.size()>0){
			facebookNextUrl=facebookItems.get(facebookItems.size()-1).get("NextPageUrl");
		}
		facebookAdapter.notifyDataSetChanged();
		facebookAdapter.loading=false;
	}
	
	/**
	 * Same steps as removeFacebookLoadingItem, applied to the Google Plus lists, URL and adapter.
	 */
	private void removeGooglePlusLoadingItem(){
		
		googlePlusItems.remove(googlePlusItems.size()-1);
		googlePlusAdapter.notifyItemRemoved(googlePlusItems.size());
		if (googlePlusPendingItems !=null){
			for(int i=0;i<googlePlusPendingItems.size();i++){
				googlePlusItems.add(googlePlusPendingItems.get(i));
			}
		}
		if (googlePlusItems!=null && googlePlusItems.size()>0){
			googlePlusNextUrl=googlePlusItems.get(googlePlusItems.size()-1).get("NextPageUrl");
		}
		googlePlusAdapter.notifyDataSetChanged();
		googlePlusAdapter.loading=false;
	}
	
	/**
	 * Same steps as removeFacebookLoadingItem, applied to the Instagram lists, URL and adapter.
	 */
	private void removeInstagramLoadingItem(){
		
		instagramItems.remove(instagramItems.size()-1);
		instagramAdapter.notifyItemRemoved(instagramItems.size());
		if (instagramPendingItems !=null){
			for(int i=0;i<instagramPendingItems.size();i++){
				instagramItems.add(instagramPendingItems.get(i));
			}
		}
		if (instagramItems!=null && instagramItems.size()>0){
			instagramNextUrl=instagramItems.get(instagramItems.size()-1).get("NextPageUrl");
		}
		instagramAdapter.notifyDataSetChanged();
		instagramAdapter.loading=false;
	}
	
	/**
	 * Same steps as removeFacebookLoadingItem, applied to the Twitter lists, URL and adapter.
	 */
	private void removeTwitterLoadingItem(){
		twitterItems.remove(twitterItems.size()-1);
		twitterAdapter.notifyItemRemoved(twitterItems.size());
		if (twitterPendingItems !=null){
			for(int i=0;i<twitterPendingItems.size();i++){
				twitterItems.add(twitterPendingItems.get(i));
			}
		}
		if (twitterItems!=null && twitterItems.size()>0){
			twitterNextUrl=twitterItems.get(twitterItems.size()-1).get("NextPageUrl");
		}
		twitterAdapter.notifyDataSetChanged();
		twitterAdapter.loading=false;
	}
	
	/**
	 * Adds the Facebook tab, unselected, and its list. A feed with no items adds neither. The tab
	 * and its list are always added together, so the n-th tab added here and the n-th list belong
	 * to the same feed.
	 */
	public void buildCategories(){
        if (facebookItems.size()==0) return;
        
       
        TabLayout.Tab tab=tabLayout.newTab();
        tab.setText(getResources().getString(R.string.menu_label_48));
        tabLayout.addTab(tab, false);
        
        RecyclerView v=new RecyclerView(activity);
        addTab(v,"facebook");
        
	}
	
	/**
	 * Same pattern as buildCategories, for Google Plus.
	 */
	public void addGooglePlusTab(){
		
		if (googlePlusItems.size()==0) return;
        
        TabLayout.Tab tab=tabLayout.newTab();
        tab.setText(getResources().getString(R.string.menu_label_64));
        tabLayout.addTab(tab, false);
        
        RecyclerView v=new RecyclerView(activity);
        addTab(v,"googleplus");
		
	}
	
	
	/**
	 * Same pattern as buildCategories, for Instagram.
	 */
	public void addInstagramTab(){
		if (instagramItems.size()==0) return;
        
        TabLayout.Tab tab=tabLayout.newTab();
        tab.setText("Instagram");
        tabLayout.addTab(tab, false);
        
        RecyclerView v=new RecyclerView(activity);
        addTab(v,"instagram");
		
		
	}
	
	/**
	 * Same pattern as buildCategories, for Twitter.
	 */
	public void addTwitterTab(){
		if (twitterItems.size()==0) return;
        
        TabLayout.Tab tab=tabLayout.newTab();
        tab.setText(getResources().getString(R.string.menu_label_65));
        tabLayout.addTab(tab, false);
        
        RecyclerView v=new RecyclerView(activity);
        addTab(v,"twitter");
		
		
	}
	
	/**
	 * Same pattern as buildCategories, for Yelp.
	 */
	public void addYelpTab(){
		if (yelpItems.size()==0) return;
        
        TabLayout.Tab tab=tabLayout.newTab();
        tab.setText("YELP");
        tabLayout.addTab(tab, false);
        
        RecyclerView v=new RecyclerView(activity);
        addTab(v,"yelp");
		
		
	}
	

	/**
	 * The result is forwarded to SimpleFacebook first so its login flow completes. Then request 1
	 * resumes the saved row's like and request 2 resumes its retweet.
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		facebook.onActivityResult(requestCode, resultCode, data);
		if (requestCode==1){
			pendingAdapter.likeAsync(pendingPosition);
		}
		
		if (requestCode==2){
			pendingAdapter.retweetAsync(pendingPosition);
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// activity, helper and imageLoader are set here, before onCreateView uses activity.
		activity=getActivity();
        helper = new DbHelper(activity);
        imageLoader=new ImageLoader(activity);
        readArguments();
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		super.onCreateView(inflater, container, savedInstanceState);
		rootView=inflater.inflate(R.layout.frame_social, container, false);
		layoutInflater=inflater;
		
		facebook = SimpleFacebook.getInstance(activity);
		
        applyTheme(false);
		
		socialFlipper=(ViewFlipper)rootView.findViewById(R.id.socialFlipper);
		
		tabLayout=(TabLayout)rootView.findViewById(R.id.tabs);
        
        TabLayout.Tab tabOne=tabLayout.newTab();
        tabOne.setText(getResources().getString(R.string.menu_label_140));
        
        // This first tab is added selected. Feed tabs added later are not.
        tabLayout.addTab(tabOne, true);
        
        tabLayout.setSelectedTabIndicatorColor(Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor3()));
        
        
        tabLayout.setBackgroundColor(AppUtils.getColorWithAlpha(BizDataManager.currentBiz.getThemeObject().getTarget().getColor4(),"CC"));
        
        
		// In a ColorStateList the first matching state wins, so the selected entry must come
		// before the not-selected one. The two arrays pair up by index.
		int[][] states = new int[][] {
                new int[] { android.R.attr.state_selected}, // selected
                new int[] {-android.R.attr.state_selected}, // not selected

            };

            int[] colors = new int[] {
                    Color.parseColor(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2()),
                    AppUtils.getColorWithAlpha(BizDataManager.currentBiz.getThemeObject().getTarget().getColor2(),"99")
            };

            ColorStateList myList = new ColorStateList(states, colors);
            
            
        tabLayout.setTabTextColors(myList);
        
        tabLayout.addOnTabSelectedListener(new TabPageSwitchListener(this));
        
		  // When logged in to Facebook, loading starts from ProfileLoadListener instead of here.
		  // When offline, the fragment goes back at once.
		  if (AppUtils.isNetworkAvailable(activity)){
	        	if (SimpleFacebook.getInstance(activity).isLogin()) {
	        		SimpleFacebook.getInstance(activity).getProfile(new ProfileLoadListener(this));
	            }
	            else {
	            	setHeaderTitle(modName);
	            	loadFeeds();
	            }
	        }
	        else
	            ((HomeActivity)this.getActivity()).goBack(true);
		  
		  
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	@Override
	public void onPause() {
		// The web views are null-checked because either one may be absent.
		if(webView!=null) 
			webView.onPause();
		if(videoWebView!=null) 
			videoWebView.onPause();
		
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The SimpleFacebook instance is fetched again so the field refers to the current activity
		// after a resume.
		facebook = SimpleFacebook.getInstance(activity);
	}

	@Override
	public void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}
	
	
	
	/**
	 * For the four paged feeds, the next-page URL is reset to "" and then read from the last item,
	 * so a feed with no items starts at "". Yelp and combo get no URL here. Each feed gets its own
	 * adapter with three callbacks. An unknown type adds a list with no adapter to the flipper.
	 */
	private void addTab(RecyclerView listView, String type){
		
		switch (type) {
			case "facebook":
				facebookNextUrl="";
				if (facebookItems!=null && facebookItems.size()>0){
					facebookNextUrl=facebookItems.get(facebookItems.size()-1).get("NextPageUrl");
				}
				
				
				facebookAdapter=new SocialFeedAdapter(activity, facebookItems, type, this, listView, new SocialItemListener(this),new NoOpOrderCallback(this),new LoadMoreHandler(this));
				facebookRefresher=new SwipeListener();
				attachAdapter(listView, facebookAdapter,facebookRefresher);
				
				
				break;
				
			case "twitter":
				twitterNextUrl="";
				if (twitterItems!=null && twitterItems.size()>0){
					twitterNextUrl=twitterItems.get(twitterItems.size()-1).get("NextPageUrl");
				}
				
				twitterAdapter=new SocialFeedAdapter(activity, twitterItems, type, this, listView, new TabSwipeListener(this),new EmptyMapCallback(this),new LoadMoreHandler2(this));
				twitterRefresher=new SwipeListener();
				attachAdapter(listView, twitterAdapter,twitterRefresher);
				
				break;
			case "instagram":

				instagramNextUrl="";
				if (instagramItems!=null && instagramItems.size()>0){
					instagramNextUrl=instagramItems.get(instagramItems.size()-1).get("NextPageUrl");
				}
				
								
				instagramAdapter=new SocialFeedAdapter(activity, instagramItems, type,this,listView, new PostCallbackHandler(this),new EmptyMapCallback(this),new SocialFeedLoadMoreListener(this));
				instagramRefresher=new SwipeListener();
				attachAdapter(listView, instagramAdapter,instagramRefresher);
				
				break;
				
			case "googleplus":
				googlePlusNextUrl="";
				if (googlePlusItems!=null && googlePlusItems.size()>0){
					googlePlusNextUrl=googlePlusItems.get(googlePlusItems.size()-1).get("NextPageUrl");
				}
				
				googlePlusAdapter=new SocialFeedAdapter(activity, googlePlusItems, type, this,listView, new SocialInfoClickListener(this),new SocialInfoNoOpListener(this),new LoadMoreListener2(this));
				googlePlusRefresher=new SwipeListener();
				attachAdapter(listView, googlePlusAdapter,googlePlusRefresher);
				
				
				break;
				
			case "yelp":
				yelpAdapter=new SocialFeedAdapter(activity, yelpItems, type, this,listView, new PostCallback(this),new EmptyResultCallback(this),new EmptyLoadMoreListener(this));
				yelpRefresher=new SwipeListener();
				attachAdapter(listView, yelpAdapter,yelpRefresher);
				
				
				break;
				
			case "combo":
				comboAdapter=new SocialFeedAdapter(activity, comboItems, type, this,listView, new SwipeNavigationListener(this),new EmptyMapCallback(this),new LoadMoreListener3(this));
				comboRefresher=new SwipeListener();
				attachAdapter(listView, comboAdapter,comboRefresher);
				
				
				break;

			default:
				socialFlipper.addView(listView);
				break;
		}
		
	}
	
	
	
	/**
	 * Dispatches a level type to its tab builder. Unknown types are ignored.
	 */
	public void openTabFor(String type) throws Exception {
        
        switch (type) {
			case "facebook":
				buildCategories();
				break;
			case "twitter":
				addTwitterTab();
				break;
			case "googleplus":
				addGooglePlusTab();
				break;
			case "instagram":
				addInstagramTab();
				break;
			case "yelp":
				addYelpTab();
				break;

			default:
				break;
		}
    }
	

	private void attachAdapter(RecyclerView listView,SocialFeedAdapter adapter, SwipeListener sl){
		listView.setLayoutManager(new LinearLayoutManager(getContext()));
		listView.setAdapter(adapter);
		socialFlipper.addView(listView);

		
	}
	
	/**
	 * The caller and position are saved before login, so onActivityResult can retry the row's
	 * action afterwards.
	 */
	public void requestFacebookLogin(SocialFeedAdapter caller,int position){
		   pendingAdapter=caller;
		   pendingPosition=position;
		   
		   SimpleFacebook.getInstance(activity).login(new FacebookLoginListener(this, caller));
		 	
		
	}
	
	/**
	 * Walks the TabLayout's first child, the strip of tab views, and makes every TextView in each
	 * tab bold at 13 sp. It only covers tabs that already exist when it is called.
	 */
	private void styleTabText(TabLayout listTabs){
		ViewGroup vg = (ViewGroup) listTabs.getChildAt(0);
	    int tabsCount = vg.getChildCount();
	    for (int j = 0; j < tabsCount; j++) {
	        ViewGroup vgTab = (ViewGroup) vg.getChildAt(j);
	        int tabChildsCount = vgTab.getChildCount();
	        for (int i = 0; i < tabChildsCount; i++) {
	            View tabViewChild = vgTab.getChildAt(i);
	            if (tabViewChild instanceof TextView) {
	            	((TextView) tabViewChild).setTypeface(null, (Typeface.BOLD));
	            	((TextView) tabViewChild).setTextSize(TypedValue.COMPLEX_UNIT_SP,13);
	            }
	        }
	    }
	}
	
	/**
	 * Service id 301 parses "responseData" into levels3 and continues loading. A JSON error shows
	 * errorText, hides the dialog and goes back. Other ids are ignored.
	 */
	@Override
	public void onResult(int serviceId, String result){
		switch(serviceId){
			case 301:
				try {
					JSONObject resultData=new JSONObject(result).getJSONObject("responseData");					
					levels3 = LevelParser.parseLevels(resultData,true,modId,levelNo,parentId);
					loadOrShowFeeds();

				}
				catch(JSONException e){
					e.printStackTrace();

					AppUtils.showToast(activity, (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id), errorText, "error");
					((HomeActivity)getActivity()).hideProgressDialog();
					((HomeActivity)getActivity()).goBack(true);
				}
				break;
		}
		
    }
	
	/**
	 * Only "serverRequest" messages are handled. With responseCode 1, onResult runs on the UI
	 * thread, using the caller's requestCode and the "server_data" object as a string, so that
	 * object must hold "responseData". Any other code shows a communication-error toast.
	 */
	@Override
	public void onMessage(JSONObject jo) {
		try {
			if (jo.getString("type").equals("serverRequest")){
				if (jo.getJSONObject("server_data").getInt("responseCode")==1) {
					activity.runOnUiThread(() -> {
						try {
							onResult(jo.getJSONObject("caller").getInt("requestCode"), jo.getString("server_data"));
						} catch (JSONException e) {
							e.printStackTrace();
						}
					});
				}
				else{
					AppUtils.showToast(activity, (ViewGroup) activity.findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.comunication_error), "error");
				}
			}
			
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}
}
