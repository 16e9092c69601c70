package com.umeng.update;

/** Stand-in for Umeng update's check callback (not served); status is an UpdateStatus code. */
public interface UmengUpdateListener {
    void onUpdateReturned(int updateStatus, UpdateResponse updateInfo);
}
