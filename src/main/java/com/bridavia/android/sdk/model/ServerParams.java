/*
 * Two int flags that default to 0 plus a nullable price; toString delegates to
 * ObjectStringifier.stringify(this).
 */
package com.bridavia.android.sdk.model;

import com.bridavia.android.sdk.util.ObjectStringifier;

public class ServerParams {
	public int all_is_star = 0;
	public int open_to_mobilestar = 0;
	public Integer flyscreen_price;
	
	@Override
	public String toString() {
		return ObjectStringifier.stringify(this);
	}
}
