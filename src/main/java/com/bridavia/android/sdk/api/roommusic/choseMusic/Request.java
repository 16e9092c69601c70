/*
 * Vote for a song: musicid picks the song, num gives the vote count, and the message name is
 * VOTE_FOR_MUSIC.
 */
package com.bridavia.android.sdk.api.roommusic.choseMusic;

import com.bridavia.android.sdk.api.Api;
import com.bridavia.android.sdk.api.ShowRequest;

/**
 * 	选歌
 * */
public class Request extends ShowRequest {
	
    public Integer musicid;
    
    // <=0表示取消投票
    public Long num;


	@Override
	public String getMsgName() {
		return Api.VOTE_FOR_MUSIC.getMsgName();
	}

}
