package com.umeng.update;

import java.io.Serializable;

/** Stand-in for Umeng update's answer (not served): the new version, its log, its size and where the apk is. */
public class UpdateResponse implements Serializable {
    public boolean hasUpdate = true;
    public String version;
    public String updateLog;
    /** Bytes, as a decimal string. */
    public String target_size = "0";
    /** The apk's URL. */
    public String path;
}
