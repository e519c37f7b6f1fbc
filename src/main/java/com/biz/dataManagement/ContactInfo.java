package com.biz.dataManagement;

/**
 * Plain value holder for one contact. Several fields (notes, comment, referral, source, tag,
 * region, label) have no accessor here and are only touched by clear().
 */
public class ContactInfo
{
	private String firstName;
	private String lastName;
	private String email;
	private String phone;
	private String address;
	private String city;
	private String state;
	private String zip;
	private String country;
	private String notes;
	private String company;
	private String title;
	private String mobile;
	private String website;
	private String nickname;
	private String comment;
	private String referral;
	private String source;
	private String tag;
	private String region;
	private String label;

	/**
	 * Leaves every field null, so getters return null until a setter or clear() runs.
	 */
	public ContactInfo()
	{
	}

	public void setLastName(String lastName)
	{
		this.lastName = lastName;
	}
	public String getLastName()
	{
		return lastName;
	}
	public void setCountry(String country)
	{
		this.country = country;
	}
	public String getState()
	{
		return state;
	}
	public String getCity()
	{
		return city;
	}
	public String getTitle()
	{
		return title;
	}
	public String getZip()
	{
		return zip;
	}
	public String getCompany()
	{
		return company;
	}
	public String getFirstName()
	{
		return firstName;
	}
	public String getAddress()
	{
		return address;
	}
	public String getWebsite()
	{
		return website;
	}
	public String getNickname()
	{
		return nickname;
	}
	public String getEmail()
	{
		return email;
	}
	public String getMobile()
	{
		return mobile;
	}

	/**
	 * Sets every field, including those without accessors, to the empty string rather than null,
	 * so afterwards no getter returns null.
	 */
	public void clear()
	{
		firstName = "";
		lastName  = "";
		email     = "";
		phone     = "";
		address   = "";
		city      = "";
		state     = "";
		zip       = "";
		country   = "";
		notes     = "";
		company   = "";
		title     = "";
		mobile    = "";
		website   = "";
		nickname  = "";
		comment   = "";
		referral  = "";
		source    = "";
		tag       = "";
		region    = "";
		label     = "";
	}

	public void setPhone(String phone)
	{
		this.phone = phone;
	}

	public String getPhone()
	{
		return phone;
	}

	public void setState(String state)
	{
		this.state = state;
	}

	public void setCity(String city)
	{
		this.city = city;
	}

	public void setTitle(String title)
	{
		this.title = title;
	}

	public void setZip(String zip)
	{
		this.zip = zip;
	}

	public void setCompany(String company)
	{
		this.company = company;
	}

	public void setFirstName(String firstName)
	{
		this.firstName = firstName;
	}

	public void setAddress(String address)
	{
		this.address = address;
	}

	public void setWebsite(String website)
	{
		this.website = website;
	}

	public void setNickname(String nickname)
	{
		this.nickname = nickname;
	}

	public void setEmail(String email)
	{
		this.email = email;
	}
	public void setMobile(String mobile)
	{
		this.mobile = mobile;
	}
}
