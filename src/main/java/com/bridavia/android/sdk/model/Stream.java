/*
 * Serializable stream record whose seven String fields are all set by its one constructor.
 */
package com.bridavia.android.sdk.model;

import java.io.Serializable;

public class Stream implements Serializable{

	private static final long serialVersionUID = 5805574648076667828L;
	
	public String id;
	public String title;
	public String hub;
	public String publishKey;
	public String publishSecurity;
	public String rtmp;
	public String hdl;
	
	/**
	 * Every parameter is a String assigned in order, so swapping two arguments still compiles.
	 */
	public Stream(String id, String title, String hub, String publishKey,
			String publishSecurity, String rtmp, String hdl) {
		super();
		this.id = id;
		this.title = title;
		this.hub = hub;
		this.publishKey = publishKey;
		this.publishSecurity = publishSecurity;
		this.rtmp = rtmp;
		this.hdl = hdl;
	}
	
	
}
