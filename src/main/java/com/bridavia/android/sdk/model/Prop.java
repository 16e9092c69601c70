/*
 * Holds a prop's id, name and URL, all strings, set through the constructor.
 */
package com.bridavia.android.sdk.model;

/**
 * 道具信息
 * 
 */
public class Prop {
	public String propName;
	public String propuUrl;
	public String propid;
	
	/**
	 * The arguments come in the order id, name, URL, which is not the field order.
	 */
	public Prop(String propid, String propName, String propuUrl)
	{
		this.propName = propName;
		this.propuUrl = propuUrl;
		this.propid  = propid;
	}
}
