/*
 * Carries one parsed server reply: a top-level JSON object plus up to seven JSON arrays, each
 * stored by its own setter and turned into model lists by a matching parse method. Chat messages,
 * meetings, loyalty lists, loyalty cards and coupons are parsed item by item here, dropping any
 * item that fails. Orders and notices are handed whole to static parsers in the app.forms classes.
 * Call a per-item parse method only after its array has been set, because the loop reads the
 * array's length outside the exception handling.
 */
package com.biz.dataManagement;

import java.io.Serializable;
import java.util.ArrayList;

import org.json.JSONArray;
import org.json.JSONObject;

import app.forms.ApiClient;
import app.forms.BizAdminApi;
import app.forms.CouponParser;
import app.forms.GroupAdminController;
import app.forms.LoyaltyRewardsManager;

public class ServerResponse implements Serializable
{
	private JSONObject response;
	private JSONArray chatMessages;
	private JSONArray notices;
	private JSONArray loyaltyCards;
	private JSONArray coupons;
	private JSONArray meetings;
	private JSONArray orders;
	private JSONArray loyaltyList;


	public void setResponse(JSONObject response)
	{
		this.response = response;
	}

	public JSONObject getResponse()
	{
		return response;
	}

	public void setChatMessages(JSONArray chatMessages)
	{
		this.chatMessages = chatMessages;
	}

	/**
	 * Turns each chat entry into an ItemSummary with date, status and short message. The try
	 * covers one item, so a bad entry is logged and skipped while the rest are kept.
	 */
	public ArrayList<ItemSummary> parseChatMessages()
	{
		ArrayList<ItemSummary> itemSummaries = new ArrayList<ItemSummary>();

		for(int ip = 0; ip < chatMessages.length(); ip++)
		{
			try
			{
				JSONObject item = (JSONObject)chatMessages.get(ip);

				ItemSummary summary = new ItemSummary();

				// Takes the part of ch_created before the first space and splits it on '-', so a
				// value shaped yyyy-mm-dd hh:mm:ss gives ss = [yyyy, mm, dd]. The next line
				// rebuilds it as mm/dd/yyyy when AppConfig.JsonUtils.dateFormat is "1", otherwise
				// as dd/mm/yyyy. Fewer than three parts throws and drops the item.
				String[] ss = item.getString("ch_created").split(" ")[0].split("-");
				summary.setDate(AppConfig.JsonUtils.dateFormat.equals("1") ? String.format("%s/%s/%s", ss[1], ss[2], ss[0]) : String.format("%s/%s/%s", ss[2], ss[1], ss[0]));
				summary.setStatus(item.getString("ch_status"));
				summary.setShortMessage(item.getString("ch_short_mess"));

				itemSummaries.add(summary);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return itemSummaries;
	}

	public void setMeetings(JSONArray meetings)
	{
		this.meetings = meetings;
	}

	public void setOrders(JSONArray orders)
	{
		this.orders = orders;
	}

	public void setLoyaltyCards(JSONArray loyaltyCards)
	{
		this.loyaltyCards = loyaltyCards;
	}

	public ArrayList<PTLoyaltyObject> parseLoyaltyList()
	{
		ArrayList<PTLoyaltyObject> loyaltyObjects = new ArrayList<PTLoyaltyObject>();

		for(int ip = 0; ip < loyaltyList.length(); ip++)
		{
			try
			{
				JSONObject jsonObject = (JSONObject)loyaltyList.get(ip);
				loyaltyObjects.add(LoyaltyRewardsManager.parseReward(jsonObject));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}

		return loyaltyObjects;
	}

	public ArrayList<PTMeetingObject> parseMeetings()
	{
		ArrayList<PTMeetingObject> meetingObjects = new ArrayList<PTMeetingObject>();

		for(int ip = 0; ip < meetings.length(); ip++)
		{
			try
			{
				JSONObject jsonObject = (JSONObject)meetings.get(ip);
				meetingObjects.add(ApiClient.parseMeeting(jsonObject));
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return meetingObjects;
	}

	public ArrayList<PTOrderObject> parseOrders()
	{
		return BizAdminApi.parseOrders(orders);
	}

	public ArrayList<PTLoyaltyObject> parseLoyaltyCards()
	{
		ArrayList<PTLoyaltyObject> loyaltyObjects = new ArrayList<PTLoyaltyObject>();

		for(int ip = 0; ip < loyaltyCards.length(); ip++)
		{
			try
			{
				JSONObject jsonObject = (JSONObject)loyaltyCards.get(ip);

				// The data field holds a JSON object encoded as a string, so it is parsed a second
				// time. Most card fields come from it, while recordID, benefit_date and
				// benefit_type are read from the outer entry.
				JSONObject dataObject = new JSONObject(jsonObject.getString("data"));

				PTLoyaltyObject PTLoyaltyObject = new PTLoyaltyObject();

				// card_id must be a decimal integer string; anything else throws
				// NumberFormatException, caught below, so the whole card is skipped rather than
				// added partly filled.
				PTLoyaltyObject.setCardId(Integer.valueOf(dataObject.getString("card_id")));
				PTLoyaltyObject.setImage(dataObject.getString("image"));
				PTLoyaltyObject.setHeader(dataObject.getString("header"));
				PTLoyaltyObject.setDescription(dataObject.getString("description"));
				PTLoyaltyObject.setProgramType(dataObject.getString("program_type"));
				PTLoyaltyObject.setStampType(dataObject.getString("stamp_type"));
				PTLoyaltyObject.setStampNumber(dataObject.getString("stamp_number"));
				PTLoyaltyObject.setRewardType(dataObject.getString("reward_type"));
				PTLoyaltyObject.setRewardNumber(dataObject.getString("reward_number"));
				PTLoyaltyObject.setValidFrom(dataObject.getString("valid_from"));
				PTLoyaltyObject.setValidTo(dataObject.getString("valid_to"));
				PTLoyaltyObject.setDisclaimer(dataObject.getString("disclaimer"));
				PTLoyaltyObject.setCustomerCardId(dataObject.getString("customer_card_id"));
				PTLoyaltyObject.setStamps(dataObject.getString("stamps"));
				PTLoyaltyObject.setBenefitId(jsonObject.getString("recordID"));
				PTLoyaltyObject.setBenefitDate(jsonObject.getString("benefit_date"));
				PTLoyaltyObject.setCustomerCardRedeemed(dataObject.getString("customer_card_redeemed"));
				PTLoyaltyObject.setCustomerCardCode(dataObject.getString("customer_card_code"));
				PTLoyaltyObject.setBenefitType(jsonObject.getString("benefit_type"));

				loyaltyObjects.add(PTLoyaltyObject);
			}
			catch (Exception e)
			{
				e.printStackTrace();
			}
		}
		return loyaltyObjects;
	}

	public ArrayList<PTCouponObject> parseCoupons()
	{
		ArrayList<PTCouponObject> couponObjects = new ArrayList<PTCouponObject>();

		for(int ip = 0; ip < coupons.length(); ip++)
		{
			try
			{
				// A non-object element fails this cast and, like a missing data key, only skips
				// that coupon.
				JSONObject jsonObject = (JSONObject)coupons.get(ip);

				JSONObject dataObject = new JSONObject(jsonObject.getString("data"));

				couponObjects.add(CouponParser.parseCoupon(dataObject));
			}
			catch(Exception e)
			{
				e.printStackTrace();
			}
		}
		return couponObjects;
	}

	public void setNotices(JSONArray notices)
	{
		this.notices = notices;
	}

	public ArrayList<CustomerGroup> parseNotices()
	{
		return GroupAdminController.parseGroups(notices);
	}

	public void setCoupons(JSONArray coupons)
	{
		this.coupons = coupons;
	}

	public void setLoyaltyList(JSONArray loyaltyList)
	{
		this.loyaltyList = loyaltyList;
	}
}
