/*
 * Song-vote reply giving the song's id, the coin balance and the song's ticket count.
 */
package com.bridavia.android.sdk.api.roommusic.choseMusic;

/**
 * 	选歌
 * */
public class Response {
	
    public Integer musicId;
    
    // 当前的虚拟币
    public Long coin;
    
    // 票数
    public Integer ticketNum;
}
