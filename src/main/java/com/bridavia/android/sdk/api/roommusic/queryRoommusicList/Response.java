/*
 * Song-list reply holding VotableSong entries and a canOperate value.
 */
package com.bridavia.android.sdk.api.roommusic.queryRoommusicList;

import com.bridavia.android.sdk.model.VotableSong;

import java.util.ArrayList;

/**
 * 	已开唱点歌列表
 * */
public class Response {

    /**
     * Starts at 1 until assigned.
     */
    public Integer canOperate = 1;
	
	public ArrayList<VotableSong> musicList;

}
