/*
 * Server like notice, command 224, with the star's monthly like count. Through ChatDisplay, the
 * liking user (nick, userid) is the sender and the star (starnick, staruserid) is the recipient.
 */
package com.bridavia.android.sdk.tcp.message.server;

import com.bridavia.android.sdk.tcp.message.ChatDisplay;
import com.bridavia.android.sdk.tcp.message.ServerMessage;

public class LikeServerMessage extends ServerMessage implements ChatDisplay {

    public Integer userid;
    public String nick;
    public Integer staruserid;
    public String starnick;
    /**
     * 本月粉丝点赞数
     */
    public Integer starmonthpraisecount;

	/**
	 * 距离下个元素的数量
	 */
	public Integer leavecount;

    public LikeServerMessage() {
        this.command = 224;
    }

    @Override
    public String getBrocastAction() {
        return "com.bridavia.like.auction";
    }

    @Override
    public String getChatFrom() {
        return nick;
    }

    @Override
    public String getChatTo() {
        return starnick;
    }

    /**
     * A like carries no text, so the content is always null.
     */
    @Override
    public String getChatContent() {
        return null;
    }

    @Override
    public Integer getChatFromUserId() {
        return userid;
    }

    @Override
    public Integer getChatToUserId() {
        return staruserid;
    }
}
