/*
 * Serializable, general-purpose list record: string fields that start as empty strings plus two
 * boolean flags, filled through setters and read through getters. Two shared comparators sort
 * lists of records. Numeric-looking fields such as amount, count and total are kept as text, so
 * any ordering on them is lexicographic.
 */
package com.biz.dataManagement;

import java.io.Serializable;
import java.util.Comparator;

public class RecordItem implements Serializable
{
	// Comparators...
	public static Comparator<RecordItem> upperNameComparator = new UpperNameDescComparator();
	/**
	 * Both comparators are public, static and non-final, so every user of RecordItem shares them,
	 * and reassigning one changes sorting everywhere. keyComparator orders by startDate and
	 * upperNameComparator by amount, both descending.
	 */
	public static Comparator<RecordItem> keyComparator 		= new KeyDescComparator();


	/**
	 * The two flags default to false; no constructor sets them.
	 */
	private boolean selected;
	private boolean active;
	/**
	 * String fields begin as empty strings, so the comparators can call methods on them without a
	 * null check unless a setter has been given null.
	 */
	private String title = "";
	private String subtitle = "";
	private String code = "";
	private String category = "";
	private String imageUrl = "";
	private String status = "";
	private String note = "";
	private String detail = "";
	private String reference = "";
	private String label = "";
	private String endDate = "";
	private String owner = "";
	private String address = "";
	private String phone = "";
	private String mobile = "";
	private String zip = "";
	private String city = "";
	private String name = "";
	private String startDate = "";
	private String amount = "";
	private String count = "";
	private String total = "";


	/**
	 * Sets only name; all other fields keep their empty-string or false defaults.
	 */
	public RecordItem(String name)
	{
		this.name = name;
	}

	public RecordItem()
	{
	}


	public void setSelected(boolean selected)
	{
		this.selected = selected;
	}
	public void setActive(boolean active)
	{
		this.active = active;
	}

	public String getCategory()
	{
		return category;
	}

	public String getTitle()
	{
		return title;
	}

	public void setReference(String reference)
	{
		this.reference = reference;
	}
	public void setOwner(String owner)
	{
		this.owner = owner;
	}
	public void setImageUrl(String imageUrl)
	{
		this.imageUrl = imageUrl;
	}
	public void setCategory(String category)
	{
		this.category = category;
	}
	public void setAddress(String address)
	{
		this.address = address;
	}
	public void setTitle(String title)
	{
		this.title = title;
	}
	public void setStartDate(String startDate)
	{
		this.startDate = startDate;
	}
	public void setSubtitle(String subtitle)
	{
		this.subtitle = subtitle;
	}
	public void setStatus(String status)
	{
		this.status = status;
	}
	public String getSubtitle()
	{
		return subtitle;
	}
	public String getStatus()
	{
		return status;
	}
	public void setZip(String zip)
	{
		this.zip = zip;
	}
	public void setEndDate(String endDate)
	{
		this.endDate = endDate;
	}

	public String getZip()
	{
		return zip;
	}
	public String getCount()
	{
		return count;
	}

	public void setCount(String count)
	{
		this.count = count;
	}
	public void setTotal(String total)
	{
		this.total = total;
	}
	public boolean isSelected()
	{
		return selected;
	}
	public boolean isActive()
	{
		return active;
	}
	public String getCode()
	{
		return code;
	}

	public void setCode(String code)
	{
		this.code = code;
	}
	public void setDetail(String detail)
	{
		this.detail = detail;
	}
	public String getPhone()
	{
		return phone;
	}
	public void setPhone(String phone)
	{
		this.phone = phone;
	}
	public String getMobile()
	{
		return mobile;
	}
	public void setMobile(String mobile)
	{
		this.mobile = mobile;
	}
	public String getStartDate()
	{
		return startDate;
	}
	public void setNote(String note)
	{
		this.note = note;
	}

	public void setName(String name)
	{
		this.name = name;
	}
	public String getNote()
	{
		return note;
	}
	public String getName()
	{
		return name;
	}
	public void setCity(String city)
	{
		this.city = city;
	}
	public void setLabel(String label)
	{
		this.label = label;
	}
	public String getTotal()
	{
		return total;
	}
	public String getAmount()
	{
		return amount;
	}
	/**
	 * Amount is the sort key of upperNameComparator, which upper-cases it and sorts descending as
	 * text.
	 */
	public void setAmount(String amount)
	{
		this.amount = amount;
	}
	public String getImageUrl()
	{
		return imageUrl;
	}
}
