/*
 * Starting-poster reply: res_server gives an address and data lists the StartPoster entries.
 */
package com.bridavia.android.sdk.api.startingPoster;

import com.bridavia.android.sdk.model.StartPoster;

import java.util.ArrayList;

public class Response {
    
    /**
     * 地址
     */
    public String res_server;
    
    public ArrayList<StartPoster> data;

}
