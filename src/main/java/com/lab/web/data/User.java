/*
 * Plain holder for a user's related id and user type string, read and written through getters and
 * setters.
 */
package com.lab.web.data;

public class User {
	private long relateid;
	private String userType;

	public long getRelateid() {
		return relateid;
	}
	public void setRelateid(long relateid) {
		this.relateid = relateid;
	}
	public String getUserType() {
		return userType;
	}
	public void setUserType(String userType) {
		this.userType = userType;
	}
}
