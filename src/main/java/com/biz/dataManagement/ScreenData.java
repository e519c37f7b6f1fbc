/*
 * Collects what one screen needs: title, caption, header and footer text, column, page and layout
 * numbers, a selected record, and several lists. Most lists are built by parse methods from
 * org.json arrays; each creates a fresh list, maps fixed keys of every element onto setters of an
 * item object, and replaces the field. entries and extraModules are set directly instead. A list
 * field stays null until its parse method or setter has run, and a parse method given null throws
 * at length().
 */
package com.biz.dataManagement;

import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

public class ScreenData
{
	private String title;
	private String caption;
	private String headerText;
	private String footerText;
	private String subtitle;
	private int columnCount;

	private BizRecord selectedEntry;
	private ArrayList<EmployeeListData> secondaryItems;
	private ArrayList<EmployeeListData> items;
	private ArrayList<OneButtonConfigurationData> buttons;
	private ArrayList<AccountInfo> modules;
	private ArrayList<AccountInfo> extraModules;
	private ArrayList<AccountInfo> functions;
	private ArrayList<BizRecord> entries;
	private ArrayList<BBBookingSettings> beacons;

	private int layoutType;
	private int pageCount;

	public void setSelectedEntry( BizRecord selectedEntry )
	{
		this.selectedEntry = selectedEntry;
	}

	public BizRecord getSelectedEntry( )
	{
		return selectedEntry;
	}

	public void setFooterText( String footerText )
	{
		this.footerText = footerText;
	}

	public void setHeaderText( String headerText )
	{
		this.headerText = headerText;
	}

	/**
	 * parse modules
	 *
	 * @param modules
	 */
	public void parseModules( JSONArray modules ) {
		// Every parse method follows the same pattern: any exception while reading one element,
		// whether a missing key or an element that is not a JSONObject, is printed and that
		// element is skipped. The list can therefore be shorter than the array, while the
		// remaining elements still load.
		ArrayList<AccountInfo> list = new ArrayList<>();
		AccountInfo module;
		for (int i = 0; i < modules.length(); i++) {
			module = new AccountInfo();
			try {
				JSONObject groupObject = (JSONObject) modules.get(i);
				module.setIdentifier(groupObject.getString("mod_id"));
				module.setEmail(groupObject.getString("mod_name"));
				module.setPhone(groupObject.getString("external_id"));
				// An element is added only after all three keys are read, so one missing
				// external_id is left out entirely rather than added half-filled.
				list.add(module);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		this.modules = list;
	}

	/**
	 * parse items
	 *
	 * @param items
	 */
	public void parseItems( JSONArray items ) {
		ArrayList<EmployeeListData> list = new ArrayList<>();
		EmployeeListData item;
		for (int i = 0; i < items.length(); i++) {
			item = new EmployeeListData();
			try {
				JSONObject groupObject = (JSONObject) items.get(i);
				// getInt accepts a number or a numeric string. So
				// {"bmt_id":"7","bmt_name":"Cut","bmt_price":"20"} gives count 7, name "Cut" and
				// avatarUrl "20", while a bmt_id such as "x" throws and the element is skipped.
				item.setCount(groupObject.getInt("bmt_id"));
				item.setName(groupObject.getString("bmt_name"));
				item.setAvatarUrl(groupObject.getString("bmt_price"));
				list.add(item);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		this.items = list;
	}

	public ArrayList<BBBookingSettings> getBeacons( )
	{
		return beacons;
	}

	public ArrayList<OneButtonConfigurationData> getButtons( )
	{
		return buttons;
	}

	public ArrayList<AccountInfo> getFunctions( ) {
		return functions;
	}

	public int getLayoutType( )
	{
		return layoutType;
	}

	public String getSubtitle( )
	{
		return subtitle;
	}

	public ArrayList<AccountInfo> getModules( ) {
		return modules;
	}

	public String getFooterText( )
	{
		return footerText;
	}

	public String getHeaderText( )
	{
		return headerText;
	}

	public ArrayList<BizRecord> getEntries( )
	{
		return entries;
	}

	public ArrayList<EmployeeListData> getItems( )
	{
		return items;
	}

	public String getTitle( )
	{
		return title;
	}

	/**
	 * Stores the given list itself, so later changes the caller makes to it show through
	 * getEntries.
	 */
	public void setEntries( ArrayList<BizRecord> entries )
	{
		this.entries = entries;
	}

	public ArrayList<AccountInfo> getExtraModules( )
	{
		return extraModules;
	}

	/**
	 * parse functions
	 *
	 * @param functions
	 */
	public void parseFunctions( JSONArray functions ) {
		ArrayList<AccountInfo> list = new ArrayList<>();
		AccountInfo function;
		for (int i = 0; i < functions.length(); i++) {
			 function = new AccountInfo();
			try {
				JSONObject groupObject = (JSONObject) functions.get(i);
				// Only two keys are read here, so an element is kept whenever both bfu_func_id and
				// bfu_label are present.
				function.setIdentifier(groupObject.getString("bfu_func_id"));
				function.setEmail(groupObject.getString("bfu_label"));
				list.add(function);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		this.functions = list;
	}

	public void setCaption( String caption )
	{
		this.caption = caption;
	}

	public void setSubtitle( String subtitle )
	{
		this.subtitle = subtitle;
	}

	public void setLayoutType( int layoutType )
	{
		this.layoutType = layoutType;
	}

	public void setExtraModules( ArrayList<AccountInfo> commModules )
	{
		this.extraModules = commModules;
	}

	public void setColumnCount( int columnCount )
	{
		this.columnCount = columnCount;
	}

	/**
	 * parse buttons
	 *
	 * @param buttons
	 */
	public void parseButtons( JSONArray buttons ) {
		ArrayList<OneButtonConfigurationData> list = new ArrayList<>();
		OneButtonConfigurationData button;
		for (int i = 0; i < buttons.length(); i++) {
			button = new OneButtonConfigurationData();
			try {
				JSONObject groupObject = (JSONObject) buttons.get(i);
				button.setEngId( groupObject.getString( "eng_id" ) );
				button.setSize( groupObject.getString( "eng_bubble_size" ) );
				button.setEntityType( groupObject.getString( "eng_entity" ) );
				button.setEntityId( groupObject.getString( "eng_entity_id" ) );
				button.setType( groupObject.getString( "eng_type" ) );
				button.setTitle( groupObject.getString( "title" ) );
				button.setText( groupObject.getString( "text" ) );
				button.setRegularText( groupObject.getString( "regular_text" ) );
				button.setRegularTitle( groupObject.getString( "regular_title" ) );
				// Only the exact string "1" gives true; "0", "true" or any other string gives
				// false. A missing has_calendar or has_coupons key throws and drops the whole
				// button.
				button.setHasCalendar( groupObject.getString( "has_calendar" ).equals( "1" ) );
				button.setHasCoupon( groupObject.getString( "has_coupons" ).equals( "1" ) );
				// eng_params is optional. When it is present, every element is passed to addParam
				// in order, and an element that is not a JSONObject throws and drops the button.
				if ( groupObject.has( "eng_params" ) && groupObject.getJSONArray( "eng_params" ) != null )
				{
					JSONArray array = groupObject.getJSONArray( "eng_params" );
					for ( int pp = 0 ; pp < array.length() ; pp++ )
					{
						button.addParam( (JSONObject) array.get( pp ) );
					}
				}
				// eng_selected_coupon is optional too, but once it is present all four keys
				// (md_row_id, md_icon, md_head and cuponType) must be there or the button is
				// dropped.
				if ( groupObject.has( "eng_selected_coupon" ) )
				{
					JSONObject ansObject = groupObject.getJSONObject( "eng_selected_coupon" );
					PTCouponObject coupon = new PTCouponObject();
					coupon.setRecordId( ansObject.getString( "md_row_id" ) );
					coupon.setIconImageName( ansObject.getString( "md_icon" ) );
					coupon.setHeader( ansObject.getString( "md_head" ) );
					coupon.setType( ansObject.getString( "cuponType" ) );
					button.setSelectedCoupon( coupon );
				}
				list.add(button);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		this.buttons = list;
	}

	public void setPageCount( int pageCount )
	{
		this.pageCount = pageCount;
	}

	/**
	 * parse beacons
	 *
	 * @param beacons
	 */
	public void parseBeacons( JSONArray beacons ) {
		ArrayList<BBBookingSettings> list = new ArrayList<>();
		BBBookingSettings beacon;
		for (int i = 0; i < beacons.length(); i++) {
			beacon = new BBBookingSettings();
			try {
				JSONObject groupObject = (JSONObject) beacons.get(i);
				beacon.setStatus(groupObject.getString("be_id"));
				beacon.setName(groupObject.getString("be_name"));
				beacon.setCode(groupObject.getString("be_pic"));
				// As with the button flags, only "1" marks a beacon open. be_id goes to setStatus
				// and be_pic to setCode, as the setters stand.
				beacon.setOpen( groupObject.getString("be_connected").equals( "1" ) );
				list.add(beacon);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		this.beacons = list;
	}

	/**
	 * parse secondary items
	 *
	 * @param items
	 */
	public void parseSecondaryItems(JSONArray items) {
		ArrayList<EmployeeListData> list = new ArrayList<>();
		EmployeeListData item;
		for (int i = 0; i < items.length(); i++) {
			item = new EmployeeListData();
			try {
				JSONObject groupObject = (JSONObject) items.get(i);
				// The mapping is the same as in parseItems but without bmt_price, so an element
				// with no price is still kept here; the result fills secondaryItems, not items.
				item.setCount(groupObject.getInt("bmt_id"));
				item.setName(groupObject.getString("bmt_name"));
				list.add(item);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		this.secondaryItems = list;
	}

	public int getPageCount( )
	{
		return pageCount;
	}

	public void setTitle( String title )
	{
		this.title = title;
	}

	public int getColumnCount( )
	{
		return columnCount;
	}

	public ArrayList<EmployeeListData> getSecondaryItems( )
	{
		return secondaryItems;
	}

	public String getCaption( )
	{
		return caption;
	}

}
