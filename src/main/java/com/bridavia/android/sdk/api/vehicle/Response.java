/*
 * Response whose body is itself a list of Vehicle entries.
 */
package com.bridavia.android.sdk.api.vehicle;

import com.bridavia.android.sdk.model.Vehicle;

import java.util.ArrayList;

public class Response extends ArrayList<Vehicle>{

}
