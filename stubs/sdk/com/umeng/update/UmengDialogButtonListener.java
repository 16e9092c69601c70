package com.umeng.update;

/** Stand-in for Umeng update's dialog button callback (not served; the stand-in shows no dialog of its own). */
public interface UmengDialogButtonListener {
    void onClick(int status);
}
