/*
 * Two lists of address strings, held under sug and bak.
 */
package com.bridavia.android.sdk.model;

import java.util.ArrayList;

public class CdnPoint {
	public ArrayList<String> sug;
	public ArrayList<String> bak;
}
