/*
 * Mutable holder for the signed-in member: identity strings, two boolean flags, a company and the
 * screen to open after login, all filled through setters. password, evipCode and memberName have
 * setters but no getters here, so this class never hands them back.
 */
package com.velnotec.bean;

/**
 * The signed-in member of the older screens (CscApp.userDTO).
 */
public class UserDTO {

	private String memberId;
	private String phone;
	private String userName;
	private String imgurl;
	private String email;
	private String password;
	private String evipName;
	private String evipCode;
	private String memberName;
	/**
	 * Starts false and changes only through setLogin; isLogin reads it.
	 */
	private boolean login;
	private boolean type;
	/**
	 * The screen to open after login. Transient: it is never part of the saved user.
	 */
	private transient Class<?> activity;
	/**
	 * Null until setCompany is called, so callers must check it before reading company fields.
	 */
	private UserCompanyDto company;

	public String getMemberId() {
		return memberId;
	}

	public void setMemberId(String memberId) {
		this.memberId = memberId;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public String getUserName() {
		return userName;
	}

	public void setUserName(String userName) {
		this.userName = userName;
	}

	public String getImgurl() {
		return imgurl;
	}

	public void setImgurl(String imgurl) {
		this.imgurl = imgurl;
	}

	public String getEmail() {
		return email;
	}

	public void setEmail(String email) {
		this.email = email;
	}

	/**
	 * Write-only in this class: the stored value has no getter.
	 */
	public void setPassword(String password) {
		this.password = password;
	}

	public String getEvipName() {
		return evipName;
	}

	public void setEvipName(String evipName) {
		this.evipName = evipName;
	}

	public void setEvipCode(String evipCode) {
		this.evipCode = evipCode;
	}

	public void setMemberName(String memberName) {
		this.memberName = memberName;
	}

	public boolean isLogin() {
		return login;
	}

	public void setLogin(boolean login) {
		this.login = login;
	}

	public boolean isType() {
		return type;
	}

	public void setType(boolean type) {
		this.type = type;
	}

	public Class<?> getActivity() {
		return activity;
	}

	public void setActivity(Class<?> activity) {
		this.activity = activity;
	}

	public UserCompanyDto getCompany() {
		return company;
	}

	public void setCompany(UserCompanyDto company) {
		this.company = company;
	}
}
