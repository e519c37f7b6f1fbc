/*
 * Mutable holder of string values with no logic beyond assignment. It has a block of
 * contact-record fields (name, address, phone, web and note-like entries) and a second block of
 * account and request values such as admin credentials, a pending key/value pair, the last request
 * URL and response text, and a page id. Callers fill it through setters and read it back through
 * getters. The two blocks differ in their starting values and in how clear() treats them, so code
 * that expects empty strings rather than null must know which block a field belongs to.
 */
package com.biz.dataManagement;

public class ContactInfo
{
	/**
	 * Contact fields have no initializer, so each is null until its setter or clear() runs; a
	 * getter called on a fresh instance returns null, not an empty string.
	 */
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
	 * Leaves every contact field null and every account field as an empty string.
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
	 * Resets the contact block to empty strings rather than null, so after clear() those getters
	 * return "". The account and request fields declared further down are not touched, so
	 * credentials, the pending key/value pair and the last request and response text survive a
	 * clear.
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

	// The app-creation request (devTools.ApiClient.request) is built from these: the owner's
	// sign-up values, the chosen category and app name, and the imported Facebook page.
	private String adminEmail = "";
	/**
	 * Unlike the contact fields, these start as empty strings; their setters store whatever is
	 * passed, so one becomes null only if null is passed in.
	 */
	private String adminPassword = "";
	private String adminId = "";
	private String pendingKey = "";
	private String pendingValue = "";
	private String lastRequestUrl = "";
	private String lastResponseText = "";
	private String lastSectionName = "";
	private String registerAction = "";
	private String rememberedEmail = "";
	private String rememberedPassword = "";
	private String pageId = "";
	private String accountType = "";

	public void setAdminEmail(String adminEmail)
	{
		this.adminEmail = adminEmail;
	}

	public String getAdminEmail()
	{
		return adminEmail;
	}

	public void setAdminPassword(String adminPassword)
	{
		this.adminPassword = adminPassword;
	}

	public String getAdminPassword()
	{
		return adminPassword;
	}

	public void setAdminId(String adminId)
	{
		this.adminId = adminId;
	}

	public String getAdminId()
	{
		return adminId;
	}

	/**
	 * Key and value are stored independently and nothing here keeps them in step, so a caller that
	 * pairs them has to set both.
	 */
	public void setPendingKey(String pendingKey)
	{
		this.pendingKey = pendingKey;
	}

	public String getPendingKey()
	{
		return pendingKey;
	}

	public void setPendingValue(String pendingValue)
	{
		this.pendingValue = pendingValue;
	}

	public String getPendingValue()
	{
		return pendingValue;
	}

	public void setLastRequestUrl(String lastRequestUrl)
	{
		this.lastRequestUrl = lastRequestUrl;
	}

	public String getLastRequestUrl()
	{
		return lastRequestUrl;
	}

	public void setLastResponseText(String lastResponseText)
	{
		this.lastResponseText = lastResponseText;
	}

	public String getLastResponseText()
	{
		return lastResponseText;
	}

	public void setLastSectionName(String lastSectionName)
	{
		this.lastSectionName = lastSectionName;
	}

	public String getLastSectionName()
	{
		return lastSectionName;
	}

	public void setRegisterAction(String registerAction)
	{
		this.registerAction = registerAction;
	}

	public String getRegisterAction()
	{
		return registerAction;
	}

	public void setRememberedEmail(String rememberedEmail)
	{
		this.rememberedEmail = rememberedEmail;
	}

	public String getRememberedEmail()
	{
		return rememberedEmail;
	}

	public void setRememberedPassword(String rememberedPassword)
	{
		this.rememberedPassword = rememberedPassword;
	}

	public String getRememberedPassword()
	{
		return rememberedPassword;
	}

	public void setPageId(String pageId)
	{
		this.pageId = pageId;
	}

	public String getPageId()
	{
		return pageId;
	}

	public void setAccountType(String accountType)
	{
		this.accountType = accountType;
	}

	public String getAccountType()
	{
		return accountType;
	}
}
