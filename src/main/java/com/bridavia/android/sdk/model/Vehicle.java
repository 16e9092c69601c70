/*
 * Plain holder for a vehicle's images, name, unit, Long id and status code.
 */
package com.bridavia.android.sdk.model;

public class Vehicle {
	public String carimg;
	public String carimgbig;
	public String carimgsmall;
	public String carname;
	public String carunit;
	public Long id;  
	public Integer status;// 0:可免费领取 1:购买虚拟车 2:赠送虚拟车
}
