package com.umeng.update;

/** Stand-in for Umeng update's download callback (not served); result is UpdateStatus.DOWNLOAD_COMPLETE_*. */
public interface UmengDownloadListener {
    void OnDownloadStart();

    void OnDownloadUpdate(int progress);

    void OnDownloadEnd(int result, String file);
}
