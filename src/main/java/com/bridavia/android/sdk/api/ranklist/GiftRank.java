/*
 * One gift-ranking row of user and gift details; onlineflag starts at 0, and every other field
 * starts at null.
 */
package com.bridavia.android.sdk.api.ranklist;

public class GiftRank {
    public String adphoto;
    public String photo;
    public Integer starlevelid;
    public String giftimg;
    public String nick;
    public Integer id;
    public String giftunit;
    public String giftname;
    public Integer onlineflag = 0;
    public Integer userid;
    public Long value;
    public Integer consumerlevelweight;
}
