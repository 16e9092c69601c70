/*
 * Serializable holder for a car item with images, name, coin price and a rental period; it has no
 * methods.
 */
package com.bridavia.android.sdk.model;

import java.io.Serializable;

/**
 * 座驾/虚拟车/车辆信息
 * 
 */
public class Car implements Serializable {

	private static final long serialVersionUID = 0L;

	public String brandimg;
	public String carimg;
	public String carimgbig;
	public String carimgsmall;
	public String carname;
	public String carunit; // 周/月/年
	public Integer coin;
	public Integer id;
	public Integer propsno; // 是否可以免费领取
	public Integer propstype;
	/**
	 * With these defaults, a new Car describes one period of timeunit 1, which is a week per the
	 * note below.
	 */
	public int timenum = 1;
	public int timeunit = 1; // 1-周,2-月,3-年
}
