/*
 * Edits one admin structure, a MenuItem2 passed in the arguments, as a server-backed form.
 * onCreateView requests the structure's layout, and onResult parses it into formData.
 * showStructureLayout then picks a setup path by structure id: simple, booking, connected drag
 * list, buttons, bubbles, or the 112/114 variants with employee, service and product pickers and a
 * gallery pager. Popup activities are started with request codes 4 to 11; onActivityResult merges
 * their results into formData, the drag list adapter and the static FormFieldBuilder.fields list,
 * which all refer to the same entries. Saving runs checks that depend on contentType, then
 * submitForm4 collects the form, adds button JSON for structures 98 and 99 and posts it through
 * HttpRequestTask. The save button stays unclickable from the click until validation fails or a
 * response reaches onResult.
 */
package com.lormeDex;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.ActivityOptions;
import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.PorterDuff;
import android.graphics.drawable.Drawable;
import android.os.Build;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.Spinner;
import android.widget.TextView;

import androidx.core.content.ContextCompat;
import androidx.recyclerview.widget.LinearLayoutManager;
import androidx.recyclerview.widget.RecyclerView;

import app.forms.BizDataParser;
import app.forms.CouponParser;
import app.forms.FormFieldBuilder;
import app.ui.CouponAdapter2;
import app.ui.DraggableImagePagerAdapter;
import app.ui.SelectorListAdapter;
import app.ui.SpinnerAdapter2;

import com.biz.dataManagement.AccountInfo;
import com.biz.dataManagement.BizModuleBundle;
import com.biz.dataManagement.BBBookingSettings;
import com.biz.dataManagement.BBEngagementParams;
import com.biz.dataManagement.BBViewItem;
import com.biz.dataManagement.BizRecord;
import com.biz.dataManagement.EmployeeListData;
import com.biz.dataManagement.BizRecordExtended;
import com.biz.dataManagement.MenuItem2;
import com.biz.dataManagement.OneButtonConfigurationData;
import com.biz.dataManagement.PTCouponObject;
import com.biz.dataManagement.TextFieldItem;
import com.biz.dataManagement.ScreenData;
import com.biz.dataManagement.ViewSettings;
import com.global.PaptapApplication;
import com.global.ScrollListener;
import com.paptap.pt257911.R;
import com.squareup.picasso.Picasso;
import com.woxthebox.draglistview.DragListView;

import devTools.AppUtils;
import devTools.HttpRequestTask;
import devTools.StorageUploader;


import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import ui.objects.FixScrollInScrollViewViewPager;
import ui.objects.ScrollViewExt;

/**
 * Main Form Fragment class
 */
public class PreviewFormFragment2 extends AbstractFormFragment implements View.OnClickListener, ScrollListener, 
	FormFieldBuilder.ResultCallback, CouponParser.ApiCallback, HttpRequestTask.HttpResponseListener, DraggableImagePagerAdapter.OnChangeClickListener, StorageUploader.UploadCallback
{
	// Main scroll view
	ScrollViewExt mainScroll;
	int scrollOffset;
	float scrollAlpha;
	
	// Main DragList view
	DragListView dragListView;
	
	// Popup items
	ArrayList<PTCouponObject> coupons;
		
	// Requested records
	ArrayList<BizRecord>[] itemLists;
	
	// Selected structure's call type
	int contentType = -1;
	
	// Drag list adapter
	SelectorListAdapter itemAdapter;
	float lastDragY;
	int lastDragPosition;
	
	/**
	 * Structure being edited, read from the "struct_data" argument in onCreate; its id selects the
	 * layout path, the popup request codes and the save checks.
	 */
	MenuItem2 structure;
	
	boolean isFirstLoad = true;
	
	// Server params
	OneButtonConfigurationData buttonConfig;
	/**
	 * Selected employee and service ids as strings. The save checks treat "" and "-1" (structures
	 * 112/114) or "" and "0" (button structures) as not picked. They are filled from button
	 * params, from the selected entry when selectedPosition is 11, or from the loaded lists.
	 */
	String employeeId = "";
	String serviceId = "";
	/**
	 * Service spinner rows, rebuilt by populateButtonConfig and by the 309 response; both of those
	 * put a blank row at index 0.
	 */
	ArrayList<AccountInfo> serviceOptions;
	
	private Spinner employeeSpinner;
	private Spinner serviceSpinner;
	private Spinner otherSpinner;
	private View selectedProductLayout;
	boolean employeesLoaded = true;
	boolean servicesLoaded = true;
	/**
	 * For most structures this is the index of the verified child in structure.getChildren() and
	 * the slot in itemLists. For 112 and 114 it is the verified child's id parsed as an int; the
	 * code treats 10 as the product case and 11 as the employee/service case.
	 */
	int selectedPosition;
	/**
	 * Parsed layout from a 308 or 312 response; it stays null until one arrives, and onCreateView
	 * requests a layout only while it is null.
	 */
	ScreenData formData;
	/**
	 * Phone field of the verified child, sent as the type name with the layout request and with
	 * the connect-items popup.
	 */
	String contentTypeName;
	/**
	 * Built once per view in onCreateView and used to find the XL button configuration.
	 */
	private FormFieldBuilder configBuilder;
	/**
	 * Holds the coupon popup list inflated by showCouponPopup, and the RecyclerView inside it.
	 */
	LinearLayout popupContainer;
	RecyclerView listView;
	
	/**
	 * On Activity Result listener 
	 */
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data)
	{
		super.onActivityResult(requestCode, resultCode, data);
		
		// A cancelled popup changes nothing. Each request code below matches a popup started from
		// onClick or onChangeClick; several blocks can't match at once because the code is a
		// single value.
		if( resultCode == Activity.RESULT_OK )
		{
			// Populate added items
			if( requestCode == 4 )
			{
				// Pass a reference of the new list to the main adapter
				ArrayList<BizRecord> items = (ArrayList<BizRecord>)data.getSerializableExtra("selectedItems");
				// The returned list replaces the current one everywhere that holds it: the
				// per-child slot, formData, the adapter and every dragListAdd field. Afterwards
				// they all refer to the same list.
				itemLists[selectedPosition] = items;
				
				formData.setEntries(items);
				
				itemAdapter.setItems(items);
				// The drag list does not scroll by itself, so its height is the adapter's row size
				// times the count; for example, 3 items with getContentWidth 120 give 360 pixels.
				dragListView.getLayoutParams().height = itemAdapter.getContentWidth() * items.size();
				
				// Update list items
				for(int i = 0, len = FormFieldBuilder.fields.size(); i < len; i++)
				{
					// FormFieldBuilder.fields is a static list shared with the builder, so the
					// dragListAdd fields must point at the new entries or the collected form would
					// send the old ones.
					BBViewItem field = FormFieldBuilder.fields.get(i);
					
					if( field.getType().equals("dragListAdd") )
						field.setOptions(formData.getEntries());
				}
				
				itemAdapter.refreshWithAnimation(true);
				
				// An empty result hides the list and shows the placeholder; the text's #ACTION#
				// token is replaced by the upper-cased connect label, the same as in
				// setupDragList.
				if( formData.getEntries().size() == 0 )
				{
					dragListView.setVisibility(DragListView.GONE);
					
					rootView.findViewById(R.id.empty_add_list).setVisibility(View.VISIBLE);
					TextView emptyText = (TextView)rootView.findViewById(R.id.emptyText);
					String message = PaptapApplication.getAppContext().getString(R.string.connect_item_empty_add);  
					message = message.replace("#ACTION#", PaptapApplication.getAppContext().getString(R.string.connect).toUpperCase());  
					emptyText.setText(message); 
				}
				else if( dragListView.getVisibility() == DragListView.GONE )
				{
					// Only a list that was hidden is shown again, which also hides the
					// placeholder.
					dragListView.setVisibility(DragListView.VISIBLE);
					
					rootView.findViewById(R.id.empty_add_list).setVisibility(View.GONE);
				}
			}
			
			// Add new gallery image
			if( requestCode == 5 )
			{
				// A new gallery image gets its id reset to 0 before it goes to the pager adapter.
				BizRecord item = (BizRecord)data.getSerializableExtra("contentObject");
				item.setId(0L);
				
				FixScrollInScrollViewViewPager viewPager = (FixScrollInScrollViewViewPager)rootView.findViewById(R.id.viewPager);
				
				DraggableImagePagerAdapter adapter = (DraggableImagePagerAdapter)viewPager.getAdapter(); 
				adapter.addItem(item);

				// If the pager was hidden, the first added image shows it and hides the
				// placeholder.
				if( viewPager.getVisibility() == DragListView.GONE )
				{
					viewPager.setVisibility(DragListView.VISIBLE);
					
					rootView.findViewById(R.id.empty_add_list).setVisibility(View.GONE);
				}
			}
			
			// Selected product
			if( requestCode == 6 )
			{
				// The product panel is hidden here and faded back in by showProductRewards once
				// the new product is set.
				selectedProductLayout.setAlpha(0.0f);
				
				BizRecord product = (BizRecord)data.getSerializableExtra("product");
				
				formData.setSelectedEntry(product);
				
				ArrayList<BBViewItem> fields = FormFieldBuilder.fields;
				// The product is stored as the detail of the last form field, which the 112/114
				// paths use as the selection field; loadServices and loadEmployees write to that
				// same detail.
				fields.get(fields.size() - 1).setDetail(product);
				
				showProductRewards();
			}
			
			// Set gallery image on position
			if( requestCode == 7 )
			{
				// Request 7 comes from onChangeClick, which put the pager position into the
				// bundle; the returned position defaults to -1 if the popup sends none.
				BizRecord item = (BizRecord)data.getSerializableExtra("contentObject");
				item.setActive(true);
				int position = data.getIntExtra("position", -1);
				
				FixScrollInScrollViewViewPager viewPager = (FixScrollInScrollViewViewPager)rootView.findViewById(R.id.viewPager);
				DraggableImagePagerAdapter adapter = (DraggableImagePagerAdapter)viewPager.getAdapter(); 
				adapter.insertItem(item, position);
			}
			
			// Request 8 returns a new meeting, which is appended to formData's entries. The height
			// is then grown by one row, and the adapter is notified at the new last index.
			if( requestCode == 8 )
			{
				ViewSettings meeting = (ViewSettings)data.getSerializableExtra("meeting");
				formData.getEntries().add(meeting);
				dragListView.getLayoutParams().height = itemAdapter.getContentWidth() * formData.getEntries().size();
				
				itemAdapter.notifyItemInserted(formData.getEntries().size() - 1);
				
				if( dragListView.getVisibility() == DragListView.GONE )
				{
					dragListView.setVisibility(DragListView.VISIBLE);
					
					rootView.findViewById(R.id.empty_add_list).setVisibility(View.GONE);
				}
			}
			
			// Request 9 appends a content item; here the adapter is set on the drag list again
			// instead of notifying a single insert.
			if( requestCode == 9 )
			{
				BizRecord content = (BizRecord)data.getSerializableExtra("contentObject");
				formData.getEntries().add(content);

				dragListView.getLayoutParams().height = itemAdapter.getContentWidth() * formData.getEntries().size();
				
				dragListView.setAdapter(itemAdapter, false);
				
				if( dragListView.getVisibility() == DragListView.GONE )
				{
					dragListView.setVisibility(DragListView.VISIBLE);
					
					rootView.findViewById(R.id.empty_add_list).setVisibility(View.GONE);
				}
			}
			
			// Replace existing meeting
			if( requestCode == 11 )
			{
				// Request 11 replaces the meeting at the returned position and redraws that row.
				BizRecord meeting = (BizRecord)data.getSerializableExtra("meeting");
				
				int position = data.getIntExtra("position", -1);
				itemAdapter.replaceItem(meeting, position);
				itemAdapter.notifyItemChanged(position);
			}
			
			// Replace existing content item
			if( requestCode == 10 )
			{
				// Request 10 does the same for a content item at the returned position.
				BizRecord content = (BizRecord)data.getSerializableExtra("contentObject");
				
				int position = data.getIntExtra("position", -1);
				itemAdapter.replaceItem(content, position);
				itemAdapter.notifyItemChanged(position);
			}
		}
	}
	
	@SuppressLint("RestrictedApi")
	@Override
	public void onClick(View v)
	{
		// The base class handles every click except save, and save is handled only in this method.
		if( v.getId() != R.id.btn_save_form )
			super.onClick(v);

		// Add items to connected lists
		if( v.getId() == R.id.addItemId )
		{
			// The request code defaults to 4, the item picker; the branches below change it to 5,
			// 8 or 9, and the result comes back to onActivityResult under that code.
			Bundle bndl = new Bundle();
			
			Intent intent = new Intent(getActivity(), AdminPopUpActivity.class);
			int id = 4;
			
			// Services (content types 5 and 7) and structures 112/114 open the connect-service
			// popup instead of the item picker.
			if( contentType == 5 || contentType == 7 || structure.getId() == 112 || structure.getId() == 114 )
			{
				String title;
				
				if( structure.getId() == 112 || structure.getId() == 114 )
				{
					// For 112/114 the result returns as request 5, which adds a gallery image;
					// services return as request 8, which appends a meeting.
					id = 5;
					title = PaptapApplication.getAppContext().getString(R.string.connect_items);
				}
				else
				{
					id = 8;
					title = PaptapApplication.getAppContext().getString(R.string.connect_services);					
				}
				bndl = buildConnectServiceArgs(title, id);
				
				intent.putExtra("bundle", bndl);
				
				// From Lollipop on, the popup opens with a scene transition; on older versions a
				// slide-up animation is applied instead.
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
				{
					ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(getActivity());

					getActivity().startActivityFromFragment(this, intent, id, options.toBundle());
				}
				else
				{
					getActivity().startActivityFromFragment(this, intent, id);
					getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
				}
			}
			else
			{
				// The current entries travel in the bundle; a request 4 result replaces them with
				// the list the popup returns.
				bndl.putSerializable("selectedItems", formData.getEntries());
				bndl.putString("title", PaptapApplication.getAppContext().getString(R.string.connect_items));
				bndl.putInt("contentType", contentType);
				bndl.putString("contentTypeString", contentTypeName);
				bndl.putString("backLabel", structure.getName());
				bndl.putInt("structureId", structure.getId());
				bndl.putString("fragmentTag", "ConnectItemsFragment");
				bndl.putString("bizid", ((MyApp)getActivity()).appData.getSku());
				bndl.putString("symbol", ((MyApp)getActivity()).appData.getLang2());
				
				// Content type 6 returns as request 9, so its result is appended rather than
				// replacing the list.
				if(contentType == 6)
					id = 9;
				
				bndl.putInt("requestCode", id);
				
				intent.putExtra("bundle", bndl);
				
				if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
				{
					ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(getActivity());

					getActivity().startActivityFromFragment(this, intent, id, options.toBundle());
				}
				else
				{
					getActivity().startActivityFromFragment(this, intent, id);
					getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.stay);				
				}
			}
		}
		
		//Reset meeting request
		if( v.getId() == R.id.textResetService )
		{
			// Clearing both ids makes the rebinds select row 0. When selectedPosition is 11,
			// however, the bind methods reload the ids from the selected entry's code and name.
			serviceId = "";
			employeeId = "";
			
			bindEmployeeSpinner(employeeSpinner, formData.getBeacons());
			bindServiceSpinner(serviceSpinner, formData.getItems());
		}
		
		// Save the form
		if( v.getId() == R.id.btn_save_form )
		{
			// For 112/114 the last field's order decides what must be picked: order 11 needs both
			// an employee and a service, and order 10 needs a product whose name is not empty.
			if( structure.getId() == 112 || structure.getId() == 114 )
			{
				BBViewItem lastField = FormFieldBuilder.fields.get(FormFieldBuilder.fields.size() - 1);
				if( lastField.getOrder() == 11 )
				{
					if( (employeeId.equals("") || employeeId.equals("-1")) || (serviceId.equals("") || serviceId.equals("-1")) )
					{
						AppUtils.showToast(getActivity(), (ViewGroup)getActivity().findViewById(R.id.custom_toast_layout_id), getActivity().getResources().getString(R.string.pick_both), "error");
						return;
					}
				}
				else if( lastField.getOrder() == 10 )
				{
					if( formData.getSelectedEntry().getName().equals("") )
					{
						AppUtils.showToast(getActivity(), (ViewGroup)getActivity().findViewById(R.id.custom_toast_layout_id), getActivity().getResources().getString(R.string.pick_product), "error");
						return;						
					}
				}
			}
			
			// At least one item is required
			if( formData.getEntries().size() == 0 )
			{
				AppUtils.showToast(getActivity(), (ViewGroup)getActivity().findViewById(R.id.custom_toast_layout_id), getActivity().getResources().getString(R.string.at_least_one_item), "error");
				return;
			}

			// Content type 2 entries are cast to BizRecordExtended, so every entry must be of
			// that type. Any visible entry blocks saving.
			if(contentType == 2)
			{
				for(int i = 0, len = formData.getEntries().size(); i < len; i++)
				{
					if(((BizRecordExtended)formData.getEntries().get(i)).isVisible())
					{
						AppUtils.showToast(getActivity(), (ViewGroup)getActivity().findViewById(R.id.custom_toast_layout_id), getActivity().getResources().getString(R.string.remove_expired), "error");
						return;
					}
				}
			}

			// Content type 4 entries are cast to BizModuleBundle. An entry with no modules
			// blocks saving.
			if(contentType == 4)
			{
				for(int i = 0, len = formData.getEntries().size(); i < len; i++)
				{
					if(((BizModuleBundle)formData.getEntries().get(i)).getModules().size() == 0)
					{
						AppUtils.showToast(getActivity(), (ViewGroup)getActivity().findViewById(R.id.custom_toast_layout_id), getActivity().getResources().getString(R.string.remove_not_active), "error");
						return;
					}
				}
			}
			
			// Clicks stay blocked until submitForm4 finds an error or onResult gets a response;
			// both paths make the button clickable again.
			v.setClickable(false);
			
			submitForm4(); 			
		}

		// Build select coupon popup
		if( v.getId() == R.id.select_coupon )
		{
			((MyApp)getActivity()).showProgress("");
			
			// Coupons load asynchronously; the response reaches onResult(int, Object) as request
			// 71, which parses it and opens the coupon popup.
			CouponParser parser = new CouponParser(getActivity(), this);
			parser.requestCoupons();
		}
		
		// Product select
		if( v.getId() == R.id.textChangeProductRewards )
		{
			Intent intent = new Intent(getActivity(), AdminPopUpActivity.class);
			Bundle bndl = new Bundle();
			
			// The product panel fades out now; a request 6 result fades it back in through
			// showProductRewards.
			selectedProductLayout.animate().alpha(0).setDuration(200);
			
			bndl.putSerializable("selectedItems", formData.getEntries());
			bndl.putString("title", PaptapApplication.getAppContext().getString(R.string.select_item));
			// Content type 10 and the "product" type string tell the picker to list products; the
			// result returns as request 6.
			bndl.putInt("contentType", 10);
			bndl.putInt("structureId", structure.getId());
			bndl.putString("contentTypeString", "product");
			bndl.putString("backLabel", structure.getName());
			bndl.putString("fragmentTag", "ConnectItemsFragment");
			bndl.putString("bizid", ((MyApp)getActivity()).appData.getSku());
			bndl.putString("symbol", ((MyApp)getActivity()).appData.getLang2());
			bndl.putInt("requestCode", 6);
			intent.putExtra("bundle", bndl);
			
			if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
			{
				ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(getActivity());

				getActivity().startActivityFromFragment(this, intent, 6, options.toBundle());				
			}
			else
			{
				getActivity().startActivityFromFragment(this, intent, 6);
				getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
			}
		}
	}

	/**
	 * Read the structure passed in the arguments
	 */
	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		// The structure arrives serialized under "struct_data"; the rest of the fragment reads
		// structure without checking it.
		super.onCreate(savedInstanceState);
		
		Bundle arguments = getArguments();
		
		if(arguments != null)
			structure = (MenuItem2)arguments.getSerializable("struct_data");
	}

	/**
	 * Create the view and request the structure's layout data
	 */
	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState)
	{
	    // rootView is inflated before the base onCreateView runs, and every later lookup goes
	    // through it.
	    rootView = inflater.inflate(R.layout.admin_preview_form_fragment, container, false);
	   
	    super.onCreateView(inflater, container, savedInstanceState);
	    
		((MyApp)getActivity()).setHeaderMode(false, true);
		((MyApp)getActivity()).setTitle(structure.getName());
		
		((MyApp)getActivity()).showHeader();
		
		applySpaceFromSettings();
		//Main scroll events
		mainScroll = (ScrollViewExt)rootView.findViewById(R.id.mainScroll);
		// Scroll events go to onScrollChanged, which toggles the header shade.
		mainScroll.setScrollViewListener(this);
		
		// The builder gets this fragment as its result callback.
		configBuilder = new FormFieldBuilder(getActivity(), ((MyApp)getActivity()).appData, this);
		
		// For 112 and 114 the content type is fixed at 9, and selectedPosition takes the verified
		// child's id rather than its index. If several children are verified, the last one wins.
		if(structure.getId() == 112 || structure.getId() == 114)
		{
			contentType = 9;

			for(int i = 0; i < structure.getChildren().size(); i++)
				if(structure.getChildren().get(i).isVerified())
					selectedPosition = Integer.valueOf(structure.getChildren().get(i).getId()).intValue();
		}
		else
		{
			if(structure.getChildren() != null)
			{
				ArrayList<AccountInfo> accountItems = structure.getChildren();
				int len = accountItems.size();
				
				if(len > 0)
				{
					for(int i = 0; i < len; i++)
					{
						itemLists = new ArrayList[len];
						
						if(accountItems.get(i).isVerified())
						{
			    			// The verified child sets the slot, the type name and the content
			    			// type; its id must parse as an int, or Integer.valueOf throws
			    			// NumberFormatException. If several are verified, the last one wins.
			    			selectedPosition = i;
							contentTypeName = accountItems.get(i).getPhone();
							contentType = Integer.valueOf(accountItems.get(i).getId()).intValue();
						}
					}
				}
			}
		}

		// Check if formData is null: if yes call requestHomeLayout
		if(AppUtils.isNetworkAvailable(PaptapApplication.getAppContext()))
		{
			// A layout is requested only while formData is null, so a view created again keeps the
			// parsed data. onResult parses layout responses under request 308.
			if(formData == null)
			{
				((MyApp)getActivity()).showProgress("");
				FormFieldBuilder.requestHomeLayout(((MyApp)getActivity()).appData.getSku(), structure.getId(), contentTypeName, 0, this);
			}
		}
		else
		{
			// Offline, nothing is requested and the form stays without a layout.
			AppUtils.showToast(getActivity(), (ViewGroup)getActivity().findViewById(R.id.custom_toast_layout_id), getActivity().getResources().getString(R.string.no_internet), "error");
		}
		
		return rootView;
	}

	/**
	 * Restores the activity header that onCreateView switched into form mode.
	 */
	@Override
	public void onDetach()
	{
		super.onDetach();

		((MyApp)getActivity()).resetHeader();
		((MyApp)getActivity()).resetHeader();
	}

	/**
	 * Preselects the module whose id and phone equal the selected entry's name and code; the first
	 * match wins, and with no match row 0 stays selected.
	 */
	private void bindStructureSpinner(Spinner spinner, ArrayList<AccountInfo> list)
	{
		int selectedItem = 0;
		
		for(int i = 0, len = list.size(); i < len; i++)
		{
			AccountInfo item = list.get(i);
			
			if(item.getId().equals(formData.getSelectedEntry().getName()) &&
			   item.getPhone().equals(formData.getSelectedEntry().getCode()))
			{
				selectedItem = i;
				break;
			}
		}

		styleSpinner(spinner);
		
		bindSpinner(spinner, list, selectedItem);
		
		spinner.setOnItemSelectedListener(new SpinnerSelectionListener3(this, spinner));
	}

	/**
	 * Each EmployeeListData becomes a row whose identifier is its count as a string and whose
	 * label is its name. The row equal to serviceId is selected; there is no break, so the last
	 * match wins, and with no match row 0 is used.
	 */
	private void bindServiceSpinner(Spinner spinner, ArrayList<EmployeeListData> data)
	{
		ArrayList<AccountInfo> list = new ArrayList<AccountInfo>();
		int selectedItem = 0;

		styleSpinner(spinner);

		// In the employee/service case the service id comes from the selected entry's name,
		// overriding any id set before.
		if(selectedPosition == 11)
			serviceId = formData.getSelectedEntry().getName();
		
		for(int i = 0, len = data.size(); i < len; i++)
		{
			AccountInfo item = new AccountInfo();
			EmployeeListData id = data.get(i);
			
			String val = String.valueOf(id.getCount());
			
			if(val.equals(serviceId))
				selectedItem = i;
			
			item.setIdentifier(val);
			item.setEmail(id.getName());
			list.add(item);
		}
		
		bindSpinner(spinner, list, selectedItem);
		
		spinner.setOnItemSelectedListener(new SpinnerIdSelectionListener(this, spinner));
	}

	/**
	 * Only open employees become rows, each with its status as id, its name as label and its code
	 * as phone. In the employee/service case, employeeId is first taken from the selected entry's
	 * code.
	 */
	private void bindEmployeeSpinner(Spinner spinner, ArrayList<BBBookingSettings> data)
	{
		ArrayList<AccountInfo> list = new ArrayList<AccountInfo>();
		int selectedItem = 0;

		styleSpinner(spinner);

		if(selectedPosition == 11)
			employeeId = formData.getSelectedEntry().getCode();
		
		for(int i = 0, len = data.size(); i < len; i++)
		{
			AccountInfo item = new AccountInfo();
			BBBookingSettings employee = data.get(i);
			
			// Only active employees are listed
			if(employee.isOpen())
			{
				String val = employee.getStatus();
				
				if(val.equals(employeeId))
					selectedItem = list.size();
				
				item.setIdentifier(val);
				item.setEmail(employee.getName());
				item.setPhone(employee.getCode());
				list.add(item);
			}
		}
		
		bindSpinner(spinner, list, selectedItem);
		
		spinner.setOnItemSelectedListener(new EmployeeSpinnerListener2(this, spinner));
	}

	/**
	 * Apply the common look and touch handling to a spinner
	 */
	public void styleSpinner(Spinner spinner)
	{
		// Tints the spinner with the "appManagerColor" preference; Color.parseColor throws
		// IllegalArgumentException if that preference is not a valid color string.
		spinner.setOnTouchListener(new HideKeyboardTouchListener(this));
		spinner.setFocusableInTouchMode(true);
		spinner.getBackground().setColorFilter(Color.parseColor(AppUtils.getPreference("appManagerColor")), PorterDuff.Mode.SRC_ATOP);
		
		// The drop-down background is a separate drawable tinted white, so the popup does not take
		// on the manager color.
		Drawable dw = ContextCompat.getDrawable(PaptapApplication.getAppContext(), R.drawable.spinner_background);
		dw.setColorFilter(ContextCompat.getColor(PaptapApplication.getAppContext(), R.color.white), PorterDuff.Mode.SRC_ATOP);
		spinner.setPopupBackgroundDrawable(dw);
	}

	/**
	 * The adapter gets the selected index as well as the spinner, so both agree on the preselected
	 * row.
	 */
	public void bindSpinner(Spinner spinner, ArrayList<AccountInfo> list, int selectedItem)
	{
		spinner.setAdapter(new SpinnerAdapter2(getActivity(), list, selectedItem));
		spinner.setSelection(selectedItem);
	}

	/**
	 * Process main layout
	 */
	private void showStructureLayout()
	{
		// Inflate default form layout
		if(structure.getId() == 0 || structure.getId() == 91)
		{
			// Structures 0, 91 and 101 use the simple layout and need no further setup.
			requestSection("simpleStructure", "setSimpleHomeLayout", true, formData);
		}
		else if(structure.getId() == 101)
		{
			requestSection("simpleStructure", "setSimpleHomeLayout", true, formData);
		}
		// Setup variants for sections with connected lists
		else if(structure.getId() == 111 || structure.getId() == 113 || structure.getId() == 115 || structure.getId() == 116)
		{
			// Connected-list structures pass their children as extra modules before the section is
			// requested. setupDragList then needs formData's entries and the itemLists array that
			// onCreateView allocated.
			formData.setExtraModules(structure.getChildren());
			
			requestSection("getContentLayoutData", "setConectedListLayout", true, formData);
			setupDragList();
			
			setupBoxSpinner();
			
			// Add item listener
			rootView.findViewById(R.id.addItemId).setOnClickListener(this);
		}
		// Inflate the booking layout
		else if(structure.getId() == 102)
		{
			// Structure 102 uses the booking layout.
			requestSection("bookingStructure", "setBookingHomeLayout", true, formData);
		}
		else if(structure.getId() == 112)
		{
			// Structure 112 gets the employee, service and product pickers, then the gallery
			// pager; the pager's adapter must already be set when setupViewPager runs.
			formData.setExtraModules(structure.getChildren());
			
			requestSection("getContentLayoutData112", "setConectedListLayout", true, formData);
			
			setupEmployeeAndServiceSpinners();
			
			// Add item listeners
			rootView.findViewById(R.id.addItemId).setOnClickListener(this);
			rootView.findViewById(R.id.textChangeProductRewards).setOnClickListener(this);
			
			// Gallery pager setup
			setupViewPager();
		}
		else if(structure.getId() == 114)
		{
			// Structure 114 takes the same setup as 112, with its own section name.
			formData.setExtraModules(structure.getChildren());
			
			requestSection("getContentLayoutData114", "setConectedListLayout", true, formData);
			
			setupEmployeeAndServiceSpinners();
			
			// Add item listeners
			rootView.findViewById(R.id.addItemId).setOnClickListener(this);
			rootView.findViewById(R.id.textChangeProductRewards).setOnClickListener(this);
			
			// Gallery pager setup
			setupViewPager();
		}
		// Inflate the buttons layout
		else if(structure.getId() == 98)
		{
			// Structure 98 edits only the XL button; populateButtonConfig returns early if no XL
			// configuration is found.
			requestSection("buttonsStructure", "setButtonsHomeLayout", true, formData);
			
			buttonConfig = configBuilder.findButtonConfig(formData.getButtons(), "XL");
			
			populateButtonConfig();
		}
		// Inflate the bubbles layout
		else if(structure.getId() == 99)
		{
			// Structure 99 edits the XL button plus one spinner for each smaller bubble.
			requestSection("bublesStructure", "setButtonsHomeLayout", true, formData);
			
			setupButtonSpinners();
		}
	}

	/**
	 * Populate the buttons section in the view
	 */
	private void populateButtonConfig()
	{
		// Without an XL configuration the section stays unbound, and the save button keeps no
		// listener from here.
		if( buttonConfig == null )
			return;
		
		// Sets isSaving and wires the save button before any field is filled.
		setupSaveButton();
		
		// Row to preselect in the action spinner. A calendar sets it to 0; a coupon then
		// increments it and keeps it only when the entity is "26"; otherwise it is reset to 0. So
		// it is 1 only when both the calendar and the coupon exist and the entity is "26".
		int selected = -1;
		
		if( buttonConfig != null )
		{
			((TextView)rootView.findViewById(R.id.buttonMainTitle)).setText(buttonConfig.getTitle());
			((TextView)rootView.findViewById(R.id.textDescription)).setText(buttonConfig.getText());
			
			((TextView)rootView.findViewById(R.id.buttonSuccessTitle)).setText(buttonConfig.getRegularTitle());
			((TextView)rootView.findViewById(R.id.textSuccessDescription)).setText(buttonConfig.getRegularText());
		}

		Spinner spinner = (Spinner)rootView.findViewById(R.id.spinnerBox);
		
		ArrayList<AccountInfo> actions = new ArrayList<AccountInfo>();
		
		if( buttonConfig.getHasCalendar() )
		{
			AccountInfo bookItem = new AccountInfo();
			// Identifier "1" marks the meeting action, which submitForm4 checks for a chosen
			// employee and service.
			bookItem.setIdentifier("1");
			bookItem.setEmail(getResources().getString(R.string.button_schedule_meeting));
			actions.add(bookItem);
			
			// Entity "17" shows the employee and service pickers.
			if(buttonConfig.getEntityId().equals("17"))
				rootView.findViewById(R.id.serviceWrapper).setVisibility(View.VISIBLE);
			
			selected = 0;
		}
		
		if( buttonConfig.getHasCoupon() )
		{
			selected++;
			AccountInfo couponItem = new AccountInfo();
			// Identifier "2" marks the coupon action, which submitForm4 checks for a chosen
			// coupon.
			couponItem.setIdentifier("2");
			couponItem.setEmail(getResources().getString(R.string.button_promote_coupon));
			actions.add(couponItem);
			
			if(buttonConfig.getEntityId().equals("26"))
				rootView.findViewById(R.id.couponWrapper).setVisibility(View.VISIBLE);
			else
				selected = 0;
		}
		else
		{
			selected = 0;
		}

		ArrayList<AccountInfo> employeeList = new ArrayList<>();
		serviceOptions = new ArrayList<>();
		
		// The button's params give the stored ids: "emp_id" sets employeeId and "meet_type" sets
		// serviceId; if a name repeats, the later param wins.
		for(int i = 0; i < buttonConfig.getParamsObjects().size(); i++)
		{
			BBEngagementParams param = (BBEngagementParams)buttonConfig.getParamsObjects().get(i);
			
			if(param.getParamName().equals("emp_id"))
				employeeId = param.getParamValue();
			if(param.getParamName().equals("meet_type"))
				serviceId = param.getParamValue();
		}
		
		Spinner employSpinner = (Spinner)rootView.findViewById(R.id.spinnerEmployee);
		
		// The employee and service spinners get the same tint and white popup as styleSpinner, but
		// with their own touch listeners.
		employSpinner.setOnTouchListener(new DismissFocusTouchListener(this));
		employSpinner.setFocusableInTouchMode(true);
		employSpinner.getBackground().setColorFilter(Color.parseColor(AppUtils.getPreference("appManagerColor")), PorterDuff.Mode.SRC_ATOP);
	    
	    Drawable dw = ContextCompat.getDrawable(PaptapApplication.getAppContext(), R.drawable.spinner_background);
	    dw.setColorFilter(ContextCompat.getColor(PaptapApplication.getAppContext(), R.color.white), PorterDuff.Mode.SRC_ATOP);
	    employSpinner.setPopupBackgroundDrawable(dw);

		Spinner servSpinner = (Spinner)rootView.findViewById(R.id.spinnerService);

		servSpinner.setOnTouchListener(new FormFocusTouchListener(this));
		servSpinner.setFocusableInTouchMode(true);	
		servSpinner.getBackground().setColorFilter(Color.parseColor(AppUtils.getPreference("appManagerColor")), PorterDuff.Mode.SRC_ATOP);
		
	    Drawable dw1 = ContextCompat.getDrawable(PaptapApplication.getAppContext(), R.drawable.spinner_background);
	    dw1.setColorFilter(ContextCompat.getColor(PaptapApplication.getAppContext(), R.color.white), PorterDuff.Mode.SRC_ATOP);
	    servSpinner.setPopupBackgroundDrawable(dw1);
		
		// A blank first row stands for no employee, so an empty employeeId maps to row 0.
		AccountInfo item = new AccountInfo();
		item.setIdentifier("");
		item.setEmail("");
		item.setPhone("");
		employeeList.add(item);
		int selectedPos = 0;
		
		// Employees come from formData's beacons, with the status as the row id.
		for(int i = 0, len = formData.getBeacons().size(); i < len; i++)
		{
			BBBookingSettings id = formData.getBeacons().get(i);
			
			item = new AccountInfo();
			item.setIdentifier(id.getStatus());
			item.setEmail(id.getName());
			item.setPhone(id.getCode());
			employeeList.add(item);
		}		
		
		// The stored employee is preselected at its first match; if employeeId is empty or has no
		// match, the blank row stays selected.
		if(!employeeId.isEmpty())
			for(int i = 0, len = employeeList.size(); i < len; i++)
			{
				item = employeeList.get(i);
				
				if(item.getId().equals(employeeId))
				{
					selectedPos = i;
					break;
				}
			}
		
		SpinnerAdapter2 adapter = new SpinnerAdapter2(getActivity(), employeeList, selectedPos, true);
		employSpinner.setAdapter(adapter);
		employSpinner.setSelection(selectedPos);
		
		// The listener gets the adapter and the list so a selection can be mapped back to its row.
		employSpinner.setOnItemSelectedListener(new EmployeeSpinnerListener(this, adapter, employeeList));	
		
		// The index is reset so the service spinner does not inherit the employee's row.
		selectedPos = 0;
		
		item = new AccountInfo();
		item.setIdentifier("");
		item.setEmail("");
		item.setPhone("");
		serviceOptions.add(item);

		// Services come from formData's items, with each count turned into a string id.
		for(int i = 0, len = formData.getItems().size(); i < len; i++)
		{
			EmployeeListData id = formData.getItems().get(i);
			
			item = new AccountInfo();
			String val = String.valueOf(id.getCount());
			
			item.setIdentifier(val);
			item.setEmail(id.getName());
			serviceOptions.add(item);
		}
		
		// The stored service is preselected at its first match, otherwise the blank row.
		if(!serviceId.isEmpty())
			for(int i = 0, len = serviceOptions.size(); i < len; i++)
			{
				item = serviceOptions.get(i);

				if(item.getId().equals(serviceId))
				{
					selectedPos = i;
					break;
				}
			}
		
		adapter = new SpinnerAdapter2(this.getActivity(), serviceOptions, selectedPos);
		servSpinner.setAdapter(adapter);
		servSpinner.setSelection(selectedPos);
		
		servSpinner.setOnItemSelectedListener(new ServiceSpinnerListener(this, adapter));
		
		// Populate coupon details
		if(!buttonConfig.getSelectedCoupon().getRecordId().equals("0"))
		{
			((TextView)rootView.findViewById(R.id.select_coupon)).setText(getResources().getString(R.string.menu_label_265));
			((TextView)rootView.findViewById(R.id.couponText)).setText(buttonConfig.getSelectedCoupon().getHeader());

			try
			{
    			// A failed image load is ignored, and the coupon text still shows.
    			Picasso.with(getContext()).load(buttonConfig.getSelectedCoupon().getIconImageName()).into((ImageView)rootView.findViewById(R.id.couponImage));
			}
			catch(Exception e)
			{
			}
		}
		else
		{
			rootView.findViewById(R.id.couponData).setVisibility(View.GONE);
		}
		
		// The coupon button starts the coupon request in onClick.
		rootView.findViewById(R.id.select_coupon).setOnClickListener(this);
		
		// Main spinner for book/coupon selection
		spinner.getBackground().setColorFilter(Color.parseColor(AppUtils.getPreference("appManagerColor")), PorterDuff.Mode.SRC_ATOP);
	    
		// The main action spinner gets the same tint and white popup as the others.
		Drawable dw2 = ContextCompat.getDrawable(PaptapApplication.getAppContext(), R.drawable.spinner_background);
		dw2.setColorFilter(ContextCompat.getColor(PaptapApplication.getAppContext(), R.color.white), PorterDuff.Mode.SRC_ATOP);
	    spinner.setPopupBackgroundDrawable(dw2);
	    
	    // With neither calendar nor coupon the action list is empty and the preselected index is
	    // 0.
	    adapter = new SpinnerAdapter2(this.getActivity(), actions, selected);
		spinner.setAdapter(adapter);
		spinner.setSelection(selected);
		
		spinner.setOnItemSelectedListener(new SpinnerSelectionListener2(this, adapter, spinner));
	}

	private void setupButtonSpinners()
	{
		// The XL button is handled by populateButtonConfig; each smaller size is bound below to
		// views found by tags such as "button_spinner_L".
		buttonConfig = configBuilder.findButtonConfig(formData.getButtons(), "XL");
		
		populateButtonConfig();
		
		for(OneButtonConfigurationData button : formData.getButtons())
		{
	    	if(!button.getSize().equals("XL"))
	    	{
    			ArrayList<AccountInfo> actions = new ArrayList<AccountInfo>();
    			
    			ImageView bubbleIcon = (ImageView)rootView.findViewWithTag(String.format("button_icon_%s", button.getSize()));
    			TextView bubbleReq = (TextView)rootView.findViewWithTag(String.format("button_req_%s", button.getSize()));
    			
    			Spinner spinner = (Spinner)rootView.findViewWithTag(String.format("button_spinner_%s", button.getSize()));
    			
    			try
    			{
                	// Each size's icon is loaded from the app assets; a load failure is ignored.
                	Picasso.with(getActivity()).load(String.format("file:///android_asset/graphics/button_icon_%s.png", button.getSize())).into(bubbleIcon);
    			}
    			catch(Exception e)
    			{
    			}
    			
            	// Sizes S and XS hide their requirement label.
            	if(button.getSize().equals("S") || button.getSize().equals("XS"))
            		bubbleReq.setVisibility(View.GONE);
    			
    			// Row "0" stands for nothing chosen; in structure 99, submitForm4 rejects "0" for
    			// the L and M bubbles.
    			AccountInfo noneItem = new AccountInfo();
    			noneItem.setIdentifier("0");
    			noneItem.setEmail("");
    			noneItem.setPhone("");
    			actions.add(noneItem);
    			int selected = 0;

    			AccountInfo item;
    			
    			// L and S list only modules for which BizDataParser.hasModulePermission returns
    			// false; all other sizes list formData's functions.
    			if(button.getSize().equals("L") || button.getSize().equals("S"))
    			{
        			for(AccountInfo action : formData.getModules())
        			{
        				if(!BizDataParser.hasModulePermission(action.getId()))
        				{
            				item = new AccountInfo();
            				item.setIdentifier(action.getId());
            				item.setEmail(action.getEmail());
            				actions.add(item);
        				}
        			}
    			}
    			else
    			{
        			for(AccountInfo action : formData.getFunctions())
        			{
        				item = new AccountInfo();
        				item.setIdentifier(action.getId());
        				item.setEmail(action.getEmail());
        				actions.add(item);
        			}
    			}
    			
    			spinner.setOnTouchListener(new FocusTouchListener(this));
    			spinner.setFocusableInTouchMode(true);
    			
    			spinner.getBackground().setColorFilter(Color.parseColor(AppUtils.getPreference("appManagerColor")), PorterDuff.Mode.SRC_ATOP);

    		    Drawable dwd = ContextCompat.getDrawable(PaptapApplication.getAppContext(), R.drawable.spinner_background);
    		    dwd.setColorFilter(ContextCompat.getColor(PaptapApplication.getAppContext(), R.color.white), PorterDuff.Mode.SRC_ATOP);
    		    spinner.setPopupBackgroundDrawable(dwd);

    			// The row whose id equals the button's entity id is preselected, first match wins;
    			// otherwise the "0" row stays selected.
    			for(int j = 0, len = actions.size(); j < len; j++)
    			{
    				AccountInfo action = actions.get(j);
    				
    				if(action.getId().equals(button.getEntityId()))
    				{
        				selected = j;
        				break;
    				}
    			}
	
    			SpinnerAdapter2 adapter = new SpinnerAdapter2(this.getActivity(), actions, selected);
    			spinner.setAdapter(adapter);
    			spinner.setSelection(selected);
	    	}
		}
	}
	
	final void setupDragList()
	{
		// A missing entry list is replaced by an empty one, so the fields, the adapter and
		// itemLists all share one list object.
		if(formData.getEntries() == null)
			formData.setEntries(new ArrayList<BizRecord>());
		
		// Every dragListAdd field points at the entries so that collecting the form reads the list
		// as the user reorders it.
		for(int i = 0, len = FormFieldBuilder.fields.size(); i < len; i++)
		{
			BBViewItem field = FormFieldBuilder.fields.get(i);
			
			if(field.getType().equals("dragListAdd"))
				field.setOptions(formData.getEntries());
		}

		dragListView = (DragListView)rootView.findViewById(R.id.dragListView);
		// The list starts transparent and fades in over 500 ms after it is laid out.
		dragListView.setAlpha(0.0f);
		
		// An empty list shows the placeholder. The adapter is built either way, so that items
		// added later have a list to go into.
		if(formData.getEntries().size() <= 0)
		{
			dragListView.setVisibility(DragListView.GONE);
			
			rootView.findViewById(R.id.empty_add_list).setVisibility(View.VISIBLE);
			TextView emptyText = (TextView)rootView.findViewById(R.id.emptyText);
			String message = PaptapApplication.getAppContext().getString(R.string.connect_item_empty_add);  
			message = message.replace("#ACTION#", PaptapApplication.getAppContext().getString(R.string.connect).toUpperCase());  
			emptyText.setText(message);  
		}
		else if(dragListView.getVisibility() == DragListView.GONE)
		{
			dragListView.setVisibility(DragListView.VISIBLE);
			
			rootView.findViewById(R.id.empty_add_list).setVisibility(View.GONE);
		}
		
		// The adapter works on formData's entries and gets the content type, the currency symbol
		// and a listener for row actions.
		itemAdapter = new SelectorListAdapter(formData.getEntries(), LayoutInflater.from(getActivity()), contentType, ((MyApp)getActivity()).appData.getLang2(), new ItemActionListener(this));
		
		LinearLayoutManager manager = new LinearLayoutManager(getActivity());
		dragListView.setLayoutManager(manager);

		dragListView.setAdapter(itemAdapter, false);
		dragListView.setCanDragHorizontally(false);
		dragListView.setDragEnabled(true);
		// The height is set by hand from the row size times the count, because the list's own
		// scrolling is turned off below and the outer scroll view moves it.
		dragListView.getLayoutParams().height = itemAdapter.getContentWidth() * formData.getEntries().size();
		dragListView.requestLayout();
		
		dragListView.animate().alpha(1.0f).setDuration(500);
		
		dragListView.setScrollingEnabled(false);
		// Drag events go to DragScrollListener, built with this fragment.
		dragListView.setDragListListener(new DragScrollListener(this));
		dragListView.getRecyclerView().setClipToPadding(false);
		
		// itemLists must already be allocated with a slot at selectedPosition; onCreateView
		// allocates it only when the structure has children.
		itemLists[selectedPosition] = formData.getEntries();
	}
	
	private void submitForm4()
	{
		if(AppUtils.isNetworkAvailable(getContext()))
		{
			((MyApp)getActivity()).showProgress("");
			
			// The keyboard is hidden before the field values are read.
			AppUtils.hideKeyboard(getActivity().getSystemService(Context.INPUT_METHOD_SERVICE), rootView.getWindowToken());
			
			// collectFormData returns either the encoded form string or an error code from "-1" to
			// "-4"; the checks below can overwrite it with their own codes.
			String formResult = FormFieldBuilder.collectFormData(rootView, currentAction, ((MyApp)getActivity()).appData.getSku(), contentType);
			
			// Button structures are validated separately
			if(structure.getId() == 98 || structure.getId() == 99)
			{
				// An empty main or success title outlines its parent in red and sets "-1"; a
				// filled one resets the outline to gray.
				if(((TextView)rootView.findViewById(R.id.buttonMainTitle)).getText().toString().isEmpty())
				{
					((LinearLayout)rootView.findViewById(R.id.buttonMainTitle).getParent()).setBackgroundResource(R.drawable.rounded_red_background);
					formResult = "-1";
				}
				else
				{
					((LinearLayout)rootView.findViewById(R.id.buttonMainTitle).getParent()).setBackgroundResource(R.drawable.rounded_gray_background);
				}
				
			    if(((TextView)rootView.findViewById(R.id.buttonSuccessTitle)).getText().toString().isEmpty())
				{
					((LinearLayout)rootView.findViewById(R.id.buttonSuccessTitle).getParent()).setBackgroundResource(R.drawable.rounded_red_background);
					formResult = "-1";
				}
				else
				{
					((LinearLayout)rootView.findViewById(R.id.buttonSuccessTitle).getParent()).setBackgroundResource(R.drawable.rounded_gray_background);
				}
			    
			    // The checks run in order and a later one overwrites an earlier code. For example,
			    // the meeting action with no employee and no service ends as "-6", and the
			    // structure 99 bubble check below overrides everything with "-1".
			    if(   ((AccountInfo)((Spinner)rootView.findViewById(R.id.spinnerBox)).getItemAtPosition(((Spinner)rootView.findViewById(R.id.spinnerBox)).getSelectedItemPosition())).getId().equals("2") && 
			    	((buttonConfig.getSelectedCoupon().getRecordId().equals("0"))) )
                {
                    formResult = "-5";
                }

			    if(   ((AccountInfo)((Spinner)rootView.findViewById(R.id.spinnerBox)).getItemAtPosition(((Spinner)rootView.findViewById(R.id.spinnerBox)).getSelectedItemPosition())).getId().equals("1") && 
                        (serviceId.equals("0") || serviceId.equals("")) )
                {
                    formResult = "-7";
                }
			    
                if(   ((AccountInfo)((Spinner)rootView.findViewById(R.id.spinnerBox)).getItemAtPosition(((Spinner)rootView.findViewById(R.id.spinnerBox)).getSelectedItemPosition())).getId().equals("1") && 
                    (employeeId.equals("0") || employeeId.equals("")) )
                {
                    formResult = "-6";
                }
			    
				// In structure 99 the L and M bubble spinners must both have something other than
				// the "0" row.
				if(structure.getId() == 99)
				{
					Spinner spinner = (Spinner)rootView.findViewWithTag("button_spinner_L");

					Spinner spinner1 = (Spinner)rootView.findViewWithTag("button_spinner_M");

					if(((AccountInfo)spinner.getItemAtPosition(spinner.getSelectedItemPosition())).getId().equals("0") ||
				       ((AccountInfo)spinner1.getItemAtPosition(spinner1.getSelectedItemPosition())).getId().equals("0"))
						formResult = "-1";
				}
			}
			
			// Any error code stops the save: the button becomes clickable again, the progress
			// hides, and the matching toast shows.
			if( formResult.equals("-1") ||
					formResult.equals("-2") ||
					formResult.equals("-3") ||
					formResult.equals("-4") ||
					formResult.equals("-5") || 
					formResult.equals("-6") ||
					formResult.equals("-7") )
			{
				rootView.findViewById(R.id.btn_save_form).setClickable(true);
				
                ((MyApp)getActivity()).hideProgress();
				
				if( formResult.equals("-1") )
					AppUtils.showToast(getActivity(), (ViewGroup)getActivity().findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.fill_required_fields), "error", false);
				if( formResult.equals("-2") )
					AppUtils.showToast(getActivity(), (ViewGroup)getActivity().findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.wrong_mail_format), "error", false);
				if( formResult.equals("-3") )
					AppUtils.showToast(getActivity(), (ViewGroup)getActivity().findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.menu_label_254), "error", false);
				if( formResult.equals("-4") )
					AppUtils.showToast(getActivity(), (ViewGroup)getActivity().findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.wrong_url), "error", false);
	                        if( formResult.equals("-5") )
                                    AppUtils.showToast(getActivity(), (ViewGroup)getActivity().findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.choose_coupon), "error", false);
	                        if( formResult.equals("-6") )
                                    AppUtils.showToast(getActivity(), (ViewGroup)getActivity().findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.select_employee), "error", false);
	                        if( formResult.equals("-7") )
                                    AppUtils.showToast(getActivity(), (ViewGroup)getActivity().findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.select_service), "error", false);
			}
			else
			{
				// For 98 and 99 an elements array is built: first the XL button from the visible
				// fields, then one entry for each smaller bubble.
				JSONArray elementsArray = new JSONArray();
				
				if(structure.getId() == 98 || structure.getId() == 99)
				{
					try
					{
						JSONObject elementObj = new JSONObject();
						elementObj.put("title", ((TextView)rootView.findViewById(R.id.buttonMainTitle)).getText().toString());
						elementObj.put("text", ((TextView)rootView.findViewById(R.id.textDescription)).getText().toString());
						elementObj.put("regular_title", ((TextView)rootView.findViewById(R.id.buttonSuccessTitle)).getText().toString());
						elementObj.put("regular_text", ((TextView)rootView.findViewById(R.id.textSuccessDescription)).getText().toString());
						// The entity id is the chosen row's identifier in the action spinner, "1"
						// for a meeting or "2" for a coupon.
						elementObj.put("eng_entity_id", ((AccountInfo)((Spinner)rootView.findViewById(R.id.spinnerBox)).getItemAtPosition(((Spinner)rootView.findViewById(R.id.spinnerBox)).getSelectedItemPosition())).getId());
						elementObj.put("coupon_id", buttonConfig.getSelectedCoupon().getRecordId());
						elementObj.put("eng_entity", buttonConfig.getEntityType());
						elementObj.put("eng_bubble_size", buttonConfig.getSize());
						elementObj.put("employee_id", employeeId);
						elementObj.put("service_id", serviceId);					
						
						elementsArray.put(elementObj);
						
						// Bubbles send the chosen row's label as the title and its id as the
						// entity, with 0 for coupon, employee and service.
						if(structure.getId() == 99)
						{
							for(OneButtonConfigurationData button : formData.getButtons())
						    {
						    	if(!button.getSize().equals("XL"))
						    	{
						    		Spinner spinner = (Spinner)rootView.findViewWithTag(String.format("button_spinner_%s", button.getSize()));
						    		
						    		elementObj = new JSONObject();
									elementObj.put("title", ((AccountInfo)spinner.getItemAtPosition(spinner.getSelectedItemPosition())).getEmail());
									elementObj.put("text", "");
									elementObj.put("regular_text", "");
									elementObj.put("regular_title", "");
									elementObj.put("eng_entity_id", ((AccountInfo)spinner.getItemAtPosition(spinner.getSelectedItemPosition())).getId());
									elementObj.put("coupon_id", 0);
									elementObj.put("eng_entity", button.getEntityType());
									elementObj.put("eng_bubble_size", button.getSize());
									elementObj.put("employee_id", 0);
									elementObj.put("service_id", 0);					
									
									elementsArray.put(elementObj);
						    	}
						    }
						}

						// The array is sent as a JSON string under "elements" and appended to the
						// form after an ampersand.
						JSONObject mainObj = new JSONObject();
						mainObj.put("elements", elementsArray.toString());
						
						formResult = String.format("%s&%s", formResult, AppConfig.JsonUtils.toRequestString(mainObj, true, false));
					}
					catch(JSONException e)
					{
						e.printStackTrace();
					}
				}
					
				HttpRequestTask saveTask = new HttpRequestTask(AbstractFormFragment.SAVE_FORM_REQUEST, this, getContext());
				
				// The body starts with the structure id, for example "layoutID=98&" followed by
				// the form string.
				String finalizedResult = "layoutID=" + structure.getId() + "&" + formResult;
				
				// The URL combines the "paptapUrl" preference, the base class's currentUrlAction
				// and the business sku.
				String url = String.format("%s/api/app_admin.php?action=%s&bizid=%s", AppUtils.getPreference("paptapUrl", getContext()), currentUrlAction, ((MyApp)getActivity()).appData.getSku());
				
				// The task gets the URL, the sku and the body; its response reaches onResult under
				// SAVE_FORM_REQUEST.
				saveTask.execute(url, ((MyApp)getActivity()).appData.getSku(), finalizedResult);
			}
		}
		else
		{
			rootView.findViewById(R.id.btn_save_form).setClickable(true);

			AppUtils.showToast(getActivity(), (ViewGroup)getActivity().findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.no_internet), "error");
		}
	}
	
	private void setupSaveButton()
	{
		// isSaving is a base class field, set here when the button structures wire their save
		// button.
		isSaving = true;
		
		LinearLayout btnSave = (LinearLayout)rootView.findViewById(R.id.btn_save_form);
		btnSave.setBackgroundColor(ContextCompat.getColor(getActivity(), R.color.adminBlueDark));
		btnSave.setOnClickListener(this);
		// Besides the click, the save button also gets a touch listener built with this fragment.
		btnSave.setOnTouchListener(new ClickFocusTouchListener(this));
	}
	
	private void setupBoxSpinner()
	{
		Spinner spinner = (Spinner)rootView.findViewById(R.id.spinnerBox);
	
		// Only a selection listener is added here; the spinner's rows come from elsewhere.
		spinner.setOnItemSelectedListener(new SpinnerSelectListener(this, spinner));
	}

	/**
	 * The saved entry must be a TextFieldItem. The label is the current price and the hint is the
	 * old price. For example, label "8" and hint "10" show the symbol plus "8" in red, with "10"
	 * struck through next to it.
	 */
	private void showProductRewards()
	{
		TextFieldItem product = (TextFieldItem)formData.getSelectedEntry();
		
		// The product's value is used as its image URL and its type as the title shown in the
		// panel.
		Picasso.with(getActivity()).load(product.getValue()).into((ImageView)selectedProductLayout.findViewById(R.id.levelIcon));
		
		((TextView)selectedProductLayout.findViewById(R.id.listTitle)).setText(product.getType());
		
		TextView itemInfo = (TextView)selectedProductLayout.findViewById(R.id.itemAdditionalInfo);
		String newPrice = product.getLabel();
		String oldPrice = product.getHint();
		
		itemInfo.setText(((MyApp)getActivity()).appData.getLang2() + newPrice);
		
		// When both prices are equal only the new price shows, in the default color.
		if(!newPrice.equals(oldPrice))
		{
			itemInfo.setTextColor(getActivity().getResources().getColor(R.color.red));
			itemInfo = (TextView)selectedProductLayout.findViewById(R.id.itemAdditionalInfo2);
			itemInfo.setText(oldPrice);
			itemInfo.setPaintFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			itemInfo.setVisibility(TextView.VISIBLE);
		}
		
		// The panel fades back in over 300 ms after the fade-out started by onClick or the alpha
		// reset in request 6.
		selectedProductLayout.animate().alpha(1.0f).setDuration(300);		
	}

	private void setupViewPager()
	{
		FixScrollInScrollViewViewPager viewPager = (FixScrollInScrollViewViewPager)rootView.findViewById(R.id.viewPager);
		
		// The pager's adapter must already be set; registering this fragment routes image taps to
		// onChangeClick.
		DraggableImagePagerAdapter adapter = (DraggableImagePagerAdapter)viewPager.getAdapter(); 
		adapter.setChangeListener(this);
	}
	
	public Bundle buildConnectServiceArgs(String title, int requestCode)
  {
      // Builds the bundle for the connect-service popup; the caller adds it to the intent and
      // starts the popup with the same request code.
      Bundle bndl = new Bundle();
      bndl.putString("title", title);
      
      // Outside 112/114 the popup also gets the service rows: count as id, name as label and
      // avatar URL in the phone field.
      if(structure.getId() != 112 && structure.getId() != 114)
      {
    	  // Build a list of service items
          ArrayList<EmployeeListData> services = formData.getItems();
          
          ArrayList<AccountInfo> serviceItems = new ArrayList<>();
          
          AccountInfo gItem;
          
          for(int i = 0, len = services.size(); i < len; i++)
          {
            EmployeeListData bItem = services.get(i);

            gItem = new AccountInfo();
            gItem.setIdentifier(String.valueOf(bItem.getCount()));
            gItem.setEmail(bItem.getName());
            gItem.setPhone(bItem.getAvatarUrl());
            serviceItems.add(gItem);
          }
          
          bndl.putSerializable("serviceItems", serviceItems);
      }
      
      bndl.putInt("contentType", this.contentType);
      bndl.putString("bizid", ((MyApp)getActivity()).appData.getSku());
      bndl.putInt("structureId", structure.getId());

      bndl.putInt("requestCode", requestCode);
      bndl.putString("bizid", ((MyApp)getActivity()).appData.getSku());
      bndl.putString("fragmentTag", "ConnectServiceFragment");
      
      return bndl;
  }

	public Bundle buildConnectItemArgs(BizRecord item, int position)
	{
		// Bundle for the popup that changes one gallery image; onChangeClick adds request code 7.
		Bundle bndl = new Bundle();
		bndl.putString("title", PaptapApplication.getAppContext().getString(R.string.connect_items));
		
		bndl.putInt("structureId", structure.getId());
		bndl.putSerializable("contentObject", item);
		bndl.putInt("position", position);

		bndl.putString("bizid", ((MyApp)getActivity()).appData.getSku());
		bndl.putString("fragmentTag", "ConnectServiceFragment");
		
		return bndl;
	}
	
	/**
	 * Process the responses of the layout, save and list requests
	 */
	@Override
	public void onResult(int requestId, String result)
	{
		// A response can arrive after the fragment is detached, so the progress is hidden only
		// while an activity is attached.
		if(getActivity() != null)
	        ((MyApp)getActivity()).hideProgress();
		
        // The save button becomes clickable again on every response, including layout and list
        // responses.
        LinearLayout btnSave = (LinearLayout)rootView.findViewById(R.id.btn_save_form);
        
        if(btnSave != null)
        	btnSave.setClickable(true);
        
		if(requestId == AbstractFormFragment.ERROR_REQUEST_CODE)
		{
			AppUtils.showToast(getActivity(), (ViewGroup)rootView.findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.comunication_error), "error");
		}
		
		// Request 308 parses the layout for the current content type, tags it with the structure
		// id and builds the view for it; on a parse error the form stays empty.
		if( requestId == 308 )
		{
			try
			{
		        formData = FormFieldBuilder.parseHomeLayout(new JSONObject(result), contentType);
		        
		        formData.setLayoutType(structure.getId());
		        
		        showStructureLayout();
			}
			catch(JSONException e)
			{
				e.printStackTrace();
			}
		}
		
		// Request 312 parses the layout again and rebuilds only the drag list.
		if( requestId == 312 )
		{
			try
			{
		        formData = FormFieldBuilder.parseHomeLayout(new JSONObject(result), contentType);
		        
		        setupDragList();
			}
			catch(JSONException e)
			{
				e.printStackTrace();
			}
		}
		
		// After a save, the structure description is stored on the app data and the data
		// refreshed; structures 112, 114, 115 and 116 add a note that the change takes a few
		// minutes.
		if( requestId == AbstractFormFragment.SAVE_FORM_REQUEST && getActivity() != null )
		{
			((MyApp)getActivity()).appData.setStructureData(structure.getDescription());
			
			((MyApp)getActivity()).refreshData();

            String message = getResources().getString(R.string.forms_saved);
            
			if(structure.getId() == 112 || structure.getId() == 114 || structure.getId() == 115 || structure.getId() == 116)
				message = message.concat(" ").concat(getString(R.string.take_a_few_minutes));
			
			AppUtils.showSnackbar(rootView, message, R.color.white, Color.BLUE);
		}
	
		// Request 313 fills the service spinner; any failure is silently dropped.
		if( requestId == 313 )
		{
			try
			{
				loadServices(result);
			}
			catch(Exception e)
			{
			}
		}
		
		// Request 314 fills the employee spinner from the "rows" array; any failure is silently
		// dropped.
		if( requestId == 314 )
		{
			try
			{
				JSONObject resultObj = new JSONObject(result);
				
				loadEmployees(resultObj.getJSONArray("rows"));
			}
			catch(Exception e)
			{
			}
		}
	
		// Request 309 rebuilds the service rows from "bmt_id" and "bmt_name" after a blank first
		// row and sets the adapter with row 0 selected.
		if(requestId == 309)
		{
			((MyApp)getActivity()).hideProgress();
			
			try
			{
				int selected = 0;
				JSONArray serviceArray = new JSONArray(result);
				
				serviceOptions = new ArrayList<>();
				
				AccountInfo item = new AccountInfo();
				item.setIdentifier("");
				item.setEmail("");
				item.setPhone("");
				serviceOptions.add(item);				
				
				for(int i = 0; i < serviceArray.length(); i++)
				{
					JSONObject service = serviceArray.getJSONObject(i);
					item = new AccountInfo();
					
					item.setIdentifier(service.getString("bmt_id"));
					item.setEmail(service.getString("bmt_name"));
					
					serviceOptions.add(item);					
				}
				
	            Spinner spinner = (Spinner)rootView.findViewById(R.id.spinnerService);
	            
	            SpinnerAdapter2 adapter = new SpinnerAdapter2(getActivity(), serviceOptions, selected);
	            spinner.setAdapter(adapter);
			}
			catch(JSONException e)
			{
				e.printStackTrace();
			}
		}
	}

	@Override
	public void onScrollChanged(ScrollViewExt scrollView, int x, int y, int oldX, int oldY)
	{
		// Logs each scroll position; the shade shows whenever the view is scrolled away from the
		// top.
		Log.i("Scroll view: ", String.format("%s, %s, %s, %s", x, y, oldX, oldY));
		
        if(y == 0)
        {
            hideHeaderShade();
        }
        else
        {
            showHeaderShade();
        }  
	}

	@Override
	public void onResult(int requestId, Object result)
	{
		// This callback can fire after the fragment is detached; it is then ignored.
		if(getActivity() == null)
			return;
		
        ((MyApp)getActivity()).hideProgress();
		
		if( requestId == AbstractFormFragment.ERROR_REQUEST_CODE )
		{
			AppUtils.showToast(getActivity(), (ViewGroup)rootView.findViewById(R.id.custom_toast_layout_id), getResources().getString(R.string.comunication_error), "error");
		}
		
		// Request 71 is the coupon list asked for in onClick; it is parsed into coupons and shown
		// in the popup.
		if( requestId == 71 )
		{
			try
			{
				coupons = CouponParser.parseCoupons(new JSONArray(result.toString()));
				
				showCouponPopup();
			}
			catch(JSONException e)
			{
				e.printStackTrace();
			}
		}
	}
	
	private void showCouponPopup()
	{
		((MyApp)getActivity()).openPopup(getResources().getString(R.string.select_coupon), true);
		((TextView)((MyApp)getActivity()).popupView.findViewById(R.id.popupLabel)).setTextColor(ContextCompat.getColor(getContext(), R.color.adminBlueDark));
		((MyApp)getActivity()).popupDismissible = false;
		
        LinearLayout popupData = (LinearLayout)getActivity().findViewById(R.id.popupData);
        
        // The list layout is inflated straight into the activity's popup area.
        popupContainer = (LinearLayout)LayoutInflater.from(getContext()).inflate(R.layout.admin_popup_list, popupData, true);
        
        listView = (RecyclerView)popupContainer.findViewById(R.id.listBtnList);
        
        LinearLayoutManager tlm = new LinearLayoutManager(getContext());
		listView.setLayoutManager(tlm);		

		// An empty coupon list shows the no-data message, while the adapter is still set.
		if(coupons.size() == 0)
		{
			getActivity().findViewById(R.id.noDataResult).setVisibility(View.VISIBLE);
			((TextView)getActivity().findViewById(R.id.noDataResult)).setText(getResources().getString(R.string.menu_label_111));
		}
		else
		{
			getActivity().findViewById(R.id.noDataResult).setVisibility(View.GONE);
		}
		
		CouponAdapter2 adapter = new CouponAdapter2(getActivity(), coupons, R.layout.admin_coupon_element, new CouponSelectListener(this));
		listView.setAdapter(adapter);
	}
	
	private void setupEmployeeAndServiceSpinners()
	{
		// The three spinners are kept in fields because loadServices, loadEmployees and the reset
		// click bind them again later.
		employeeSpinner = (Spinner)rootView.findViewById(R.id.spinnerEmployee);
		serviceSpinner = (Spinner)rootView.findViewById(R.id.spinnerService);
		otherSpinner = (Spinner)rootView.findViewById(R.id.otherSpinnerBox);
			
		// The employee list comes from beacons, the service list from items and the structure list
		// from modules.
		bindEmployeeSpinner(employeeSpinner, formData.getBeacons());
		bindServiceSpinner(serviceSpinner, formData.getItems());
		bindStructureSpinner(otherSpinner, formData.getModules());
		
		rootView.findViewById(R.id.textResetService).setOnClickListener(this);
		rootView.findViewById(R.id.textChangeProductRewards).setOnClickListener(this);
		
		// The product panel must be looked up before showProductRewards or a request 6 result uses
		// it.
		selectedProductLayout = rootView.findViewById(R.id.selectedProductLayout);
		
		// Show the selected product
		if(selectedPosition == 10)
			showProductRewards();
	}

	public void loadServices(String result)
	{
		// A local list that hides the field of the same name; the preselected row defaults to 0.
		ArrayList<AccountInfo> serviceOptions = null;
		int selected = 0;
		
		try
		{
			JSONArray services = new JSONArray(result);
			serviceOptions = new ArrayList<>();
			AccountInfo item;
			
			for(int i = 0; i < services.length(); i++)
			{
				JSONObject service = services.getJSONObject(i);
				item = new AccountInfo();
				String id = service.getString("bmt_id");
				
				// The loaded service equal to serviceId is preselected; rows are in response order
				// with no blank row.
				if(id.equals(serviceId))
				{
					selected = i;
					serviceId = id;
				}
				
				item.setIdentifier(id);
				item.setEmail(service.getString("bmt_name"));
				serviceOptions.add(item);
			}
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
			
		servicesLoaded = true;
			
		// With no stored service, the first loaded one becomes serviceId.
		if(serviceId.equals(""))
			serviceId = serviceOptions.get(0).getId();
		
		ArrayList<BBViewItem> fields = FormFieldBuilder.fields;
		// The service id goes into the last field's detail name, where the selected entry's name
		// is read.
		fields.get(fields.size() - 1).getDetail().setName(serviceId);

		SpinnerAdapter2 adapter = new SpinnerAdapter2(getActivity(), serviceOptions, selected);
		serviceSpinner.setAdapter(adapter);
	    serviceSpinner.setSelection(selected);
	
	    ((MyApp)getActivity()).hideProgress();
	}
	
	public void loadEmployees(JSONArray employees)
	{
		// Employee rows from "emp_id" and "emp_name", collected in a local list named
		// serviceOptions.
		ArrayList<AccountInfo> serviceOptions = new ArrayList<>();
		AccountInfo item;
		int selected = 0;
		
		try
		{
			for(int i = 0; i < employees.length(); i++)
			{
				JSONObject service = employees.getJSONObject(i);
				item = new AccountInfo();
				String id = service.getString("emp_id");
				
				if(id.equals(this.employeeId))
				{
					// The row index before the add is the preselected employee.
					selected = serviceOptions.size();
					this.employeeId = id;
				}
				
				item.setIdentifier(id);
				item.setEmail(service.getString("emp_name"));
	
				serviceOptions.add(item);
			}			
		}
		catch(JSONException e)
		{
			e.printStackTrace();
		}
		
		employeesLoaded = true;
			
		// With no stored employee, the first loaded one becomes employeeId.
		if(this.employeeId.equals(""))
			this.employeeId = serviceOptions.get(0).getId();
		
		ArrayList<BBViewItem> fields = FormFieldBuilder.fields;
		// The employee id goes into the last field's detail code, next to the service id in its
		// name.
		fields.get(fields.size() - 1).getDetail().setCode(employeeId);

		SpinnerAdapter2 adapter = new SpinnerAdapter2(getActivity(), serviceOptions, selected);
		employeeSpinner.setAdapter(adapter);
	    employeeSpinner.setSelection(selected);

	    ((MyApp)getActivity()).hideProgress();
	}

	@Override
	public void onChangeClick(BizRecord item, int position)
	{
		// A tap on a gallery image opens the popup to replace it; request 7 returns the new image
		// for the same position.
		Intent intent = new Intent(getActivity(), AdminPopUpActivity.class);
		Bundle bndl = buildConnectItemArgs(item, position);
		bndl.putInt("requestCode", 7);
		intent.putExtra("bundle", bndl);
		
		if(Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP)
		{
			ActivityOptions options = ActivityOptions.makeSceneTransitionAnimation(getActivity());

			getActivity().startActivityFromFragment(this, intent, 7, options.toBundle());				
		}
		else
		{
			getActivity().startActivityFromFragment(this, intent, 7);
			getActivity().overridePendingTransition(R.anim.slide_in_up, R.anim.stay);
		}
	}

	@Override
	public void onResponse(int requestId, JSONObject response)
	{
		
	}
}
