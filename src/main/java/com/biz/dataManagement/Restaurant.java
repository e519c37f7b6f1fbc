package com.biz.dataManagement;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONException;
import org.json.JSONObject;

import devTools.AppUtils;

@SuppressWarnings( "unused" )
public class Restaurant implements Serializable
{
	/**
	 * String fields start as "", so their getters return empty text instead of null until set.
	 * topReview and the lists stay null until parsed.
	 */
	private String name = "";
	private String address = "";
	private String tag = "";
	private String price = "";
	private String shortDescription = "";
	private String imageUrl = "";
	private String category = "";
	private String description = "";
	private String phone = "";
	private String hours = "";
	private String status = "";
	private OrderDetails topReview;
	private String distance = "";
	private ArrayList<ValueLabelPair> ratingCounts;
	private String cuisine = "";
	private String priceRange = "";
	private String website = "";
	private String type = "";
	private String badge = "";
	private String label = "";
	private String subLabel = "";
	private String title = "";
	private String reservationUrl = "";
	private String orderUrl = "";
	private String deliveryUrl = "";
	private String menuUrl = "";
	private String email = "";
	private String street = "";
	private String houseNumber = "";
	private String city = "";
	private String summary = "";
	private String footer = "";
	private ArrayList<OptionItem> features;
	private ArrayList<OrderDetails> reviews;

	/**
	 * Sets the value of description
	 *
	 * @param value Value to assign to this.description
	 */
	public void setDescription(final String value )
	{
		this.description = value;
	}

	/**
	 * Sets the value of price
	 *
	 * @param value Value to assign to this.price
	 */
	public void setPrice( final String value )
	{
		this.price = value;
	}

	/**
	 * Gets the value of title
	 *
	 * @return the value of title
	 */
	public String getTitle( )
	{
		return title;
	}

	/**
	 * Gets the value of description
	 *
	 * @return the value of description
	 */
	public String getDescription( )
	{
		return description;
	}

	/**
	 * Sums the parsed counts, for example counts "3", "5" and "2" give 10. parseRatingCounts must
	 * have run first, or the loop throws NullPointerException. A non-numeric count throws
	 * NumberFormatException. A sum past Integer.MAX_VALUE wraps around.
	 */
	public int getTotalRatingCount( )
	{
		int result = 0;
		for( ValueLabelPair row : ratingCounts )
		{
			result += Integer.parseInt( row.getLabel( ) );
		}
		return result;
	}

	/**
	 * Gets the value of price
	 *
	 * @return the value of price
	 */
	public String getPrice( )
	{
		return price;
	}

	/**
	 * Gets the value of cuisine
	 *
	 * @return the value of cuisine
	 */
	public String getCuisine( )
	{
		return cuisine;
	}

	/**
	 * Gets the value of badge
	 *
	 * @return the value of badge
	 */
	public String getBadge( )
	{
		return badge;
	}

	/**
	 * Sets the value of cuisine
	 *
	 * @param value Value to assign to this.cuisine
	 */
	public void setCuisine( final String value )
	{
		this.cuisine = value;
	}

	/**
	 * Gets the value of type
	 *
	 * @return the value of type
	 */
	public String getType( )
	{
		return type;
	}

	/**
	 * Returns the count of the first row whose stars string equals the argument exactly, for
	 * example "5" with a row ("5", "12") gives 12.0. Returns 0 when no row matches. ratingCounts
	 * must already be parsed.
	 */
	public float getRatingForStars( String stars )
	{
		float result = 0;

		for( ValueLabelPair row : ratingCounts )
		{
			if ( row.getValue( ).equals( stars ) )
			{
				result = Float.parseFloat( row.getLabel( ) );
				break;
			}
		}

		return result;
	}

	/**
	 * Only JSONException is caught. An element that is not a JSONObject throws ClassCastException
	 * out of the loop and aborts the whole parse. rate_date_time goes into imageUrl, rate_score
	 * into sortOrder, rate_review_text into code and usr_image into status.
	 */
	private ArrayList<OrderDetails> parseReviewList( JSONArray reviews )
	{
		ArrayList<OrderDetails> list = new ArrayList<>( );
		OrderDetails review;
		for (int i = 0; i < reviews.length(); i++)
		{
			review = new OrderDetails( );
			try
			{
				JSONObject groupObject = (JSONObject) reviews.get( i );
				review.setTitle( AppUtils.decodeString( groupObject.getString( "rate_id" ) ) );
				review.setSubtitle( AppUtils.decodeString( groupObject.getString( "rate_nickname" ) ) );
				review.setImageUrl( AppUtils.decodeString( groupObject.getString( "rate_date_time" ) ) );
				review.setSortOrder( AppUtils.decodeString( groupObject.getString( "rate_score" ) ) );
				review.setCode( AppUtils.decodeString( groupObject.getString( "rate_review_text" ) ) );
				review.setStatus( AppUtils.decodeString( groupObject.getString( "usr_image" ) ) );
				list.add(review);
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		return list;
	}

	/**
	 * Sets the value of priceRange
	 *
	 * @param value Value to assign to this.priceRange
	 */
	public void setPriceRange( final String value )
	{
		this.priceRange = value;
	}

	/**
	 * Sets the value of type
	 *
	 * @param value Value to assign to this.type
	 */
	public void setType( final String value )
	{
		this.type = value;
	}

	/**
	 * Sets the value of website
	 *
	 * @param value Value to assign to this.website
	 */
	public void setWebsite( final String value )
	{
		this.website = value;
	}

	/**
	 * Sets the value of summary
	 *
	 * @param value Value to assign to this.summary
	 */
	public void setSummary( final String value )
	{
		this.summary = value;
	}

	/**
	 * Sets the value of footer
	 *
	 * @param value Value to assign to this.footer
	 */
	public void setFooter( final String value )
	{
		this.footer = value;
	}

	/**
	 * Sets the value of shortDescription
	 *
	 * @param value Value to assign to this.shortDescription
	 */
	public void setShortDescription( final String value )
	{
		this.shortDescription = value;
	}

	/**
	 * Sets the value of imageUrl
	 *
	 * @param value Value to assign to this.imageUrl
	 */
	public void setImageUrl( final String value )
	{
		this.imageUrl = value;
	}

	public String getImageUrl( )
	{
		return imageUrl;
	}

	/**
	 * Sets the value of address
	 *
	 * @param value Value to assign to this.address
	 */
	public void setAddress( final String value )
	{
		this.address = value;
	}

	/**
	 * Sets the value of name
	 *
	 * @param value Value to assign to this.name
	 */
	public void setName( final String value )
	{
		this.name = value;
	}

	/**
	 * Sets the value of tag
	 *
	 * @param value Value to assign to this.tag
	 */
	public void setTag( final String value )
	{
		this.tag = value;
	}

	/**
	 * Sets the value of phone
	 *
	 * @param value Value to assign to this.phone
	 */
	public void setPhone( final String value )
	{
		this.phone = value;
	}

	/**
	 * Gets the value of shortDescription
	 *
	 * @return the value of shortDescription
	 */
	public String getShortDescription( )
	{
		return shortDescription;
	}

	/**
	 * Gets the value of address
	 *
	 * @return the value of address
	 */
	public String getAddress( )
	{
		return address;
	}

	/**
	 * Gets the value of name
	 *
	 * @return the value of name
	 */
	public String getName( )
	{
		return name;
	}

	/**
	 * Gets the value of tag
	 *
	 * @return the value of tag
	 */
	public String getTag( )
	{
		return tag;
	}

	/**
	 * Gets the value of phone
	 *
	 * @return the value of phone
	 */
	public String getPhone( )
	{
		return phone;
	}

	/**
	 * Sets the value of distance
	 *
	 * @param value Value to assign to this.distance
	 */
	public void setSubLabel(final String value )
	{
		// This writes distance. getSubLabel returns the field set by setSubLabelText instead.
		this.distance = value;
	}

	/**
	 * Sets the value of category
	 *
	 * @param value Value to assign to this.category
	 */
	public void setCategory(final String value )
	{
		this.category = value;
	}

	/**
	 * Sets the value of status
	 *
	 * @param value Value to assign to this.status
	 */
	public void setStatus(final String value )
	{
		this.status = value;
	}

	/**
	 * Gets the value of distance
	 *
	 * @return the value of distance
	 */
	public String getDistance( )
	{
		return distance;
	}

	/**
	 * Gets the value of category
	 *
	 * @return the value of category
	 */
	public String getCategory( )
	{
		return category;
	}

	/**
	 * Sets the value of hours
	 *
	 * @param value Value to assign to this.hours
	 */
	public void setHours( final String value )
	{
		this.hours = value;
	}

	public String getHours( )
	{
		return hours;
	}

	/**
	 * Gets the value of status
	 *
	 * @return the value of status
	 */
	public String getStatus( )
	{
		return status;
	}

	public ArrayList<OrderDetails> getReviews( )
	{
		return reviews;
	}

	/**
	 * parse features
	 *
	 * @param features
	 */
	public void parseFeatures(JSONArray features )
	{
		// Elements missing a key are skipped. A non-object element throws ClassCastException,
		// which is not caught.
		ArrayList<OptionItem> list = new ArrayList<>( );
		OptionItem row;
		for (int i = 0; i < features.length(); i++) {
			row = new OptionItem( );
			try {
				JSONObject groupObject = (JSONObject) features.get(i);
				row.setId( AppUtils.decodeString( groupObject.getString( "feature_id" ) ) );
				row.setTitle( AppUtils.decodeString( groupObject.getString( "feature_name" ) ) );
				row.setDetail( AppUtils.decodeString( groupObject.getString( "feature_description" ) ) );
				list.add( row );
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		this.features = list;
	}

	public String getPriceRange( )
	{
		return priceRange;
	}

	/**
	 * Sets the value of badge
	 *
	 * @param value Value to assign to this.badge
	 */
	public void setBadge( final String value )
	{
		this.badge = value;
	}

	public String getWebsite( )
	{
		return website;
	}

	public String getSummary( )
	{
		return summary;
	}

	public String getFooter( )
	{
		return footer;
	}

	/**
	 * Gets the value of sublabel
	 *
	 * @return the value of sublabel
	 */
	public String getSubLabel( )
	{
		return subLabel;
	}

	/**
	 * Sets the value of menuUrl
	 *
	 * @param value Value to assign to this.menuUrl
	 */
	public void setMenuUrl( final String value )
	{
		this.menuUrl = value;
	}

	/**
	 * Sets the value of reservationUrl
	 *
	 * @param value Value to assign to this.reservationUrl
	 */
	public void setReservationUrl( final String value )
	{
		this.reservationUrl = value;
	}

	/**
	 * Sets the value of deliveryUrl
	 *
	 * @param value Value to assign to this.deliveryUrl
	 */
	public void setDeliveryUrl( final String value )
	{
		this.deliveryUrl = value;
	}

	/**
	 * Sets the value of label
	 *
	 * @param value Value to assign to this.label
	 */
	public void setLabel( final String value )
	{
		this.label = value;
	}

	/**
	 * Sets the value of subLabel
	 *
	 * @param value Value to assign to this.subLabel
	 */
	public void setSubLabelText( final String value )
	{
		this.subLabel = value;
	}

	public ArrayList<OptionItem> getFeatures( )
	{
		return features;
	}

	/**
	 * Gets the value of label
	 *
	 * @return the value of label
	 */
	public String getLabel( )
	{
		return label;
	}

	/**
	 * Sets the value of title
	 *
	 * @param value Value to assign to this.title
	 */
	public void setTitle( final String value )
	{
		this.title = value;
	}

	/**
	 * Sets the value of orderUrl
	 *
	 * @param value Value to assign to this.orderUrl
	 */
	public void setOrderUrl( final String value )
	{
		this.orderUrl = value;
	}

	public OrderDetails getTopReview( )
	{
		return topReview;
	}

	/**
	 * parse rating counts
	 *
	 * @param ratingCounts
	 */
	public void parseRatingCounts( JSONArray ratingCounts )
	{
		// stars becomes the value and count becomes the label. getTotalRatingCount and
		// getRatingForStars read them back that way.
		ArrayList<ValueLabelPair> list = new ArrayList<>( );
		ValueLabelPair row;
		for (int i = 0; i < ratingCounts.length(); i++) {
			row = new ValueLabelPair( );
			try {
				JSONObject groupObject = (JSONObject) ratingCounts.get(i);
				row.setValue( AppUtils.decodeString( groupObject.getString( "stars" ) ) );
				row.setLabel( AppUtils.decodeString( groupObject.getString( "count" ) ) );
				list.add( row );
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}
		this.ratingCounts = list;
	}

	/**
	 * parse reviews
	 *
	 * @param reviews
	 */
	public void parseReviews( JSONArray reviews )
	{
		// Always replaces the previous reviews, even with an empty list.
		this.reviews = parseReviewList( reviews );
	}

	/**
	 * parse top review
	 *
	 * @param review
	 */
	public void parseTopReview( JSONArray review )
	{
		ArrayList<OrderDetails> list = parseReviewList( review );

		// If no review parses, topReview gets a new empty OrderDetails, so it is never null after
		// this call.
		OrderDetails row = new OrderDetails( );
		row = list.size() > 0 ? list.get( 0 ) : row;

		this.topReview = row;
	}

	public String getReservationUrl( )
	{
		return reservationUrl;
	}

	public String getDeliveryUrl( )
	{
		return deliveryUrl;
	}

	public void setEmail( String value )
	{
		this.email = value;
	}

	public void setStreet( String value )
	{
		this.street = value;
	}

	public void setHouseNumber( String value )
	{
		this.houseNumber = value;
	}

	public void setCity( String value )
	{
		this.city = value;
	}
}
