/*
 * Serializable update-check result holding compatible, mainversion, path and remark; each field
 * may be null.
 */
package com.bridavia.android.sdk.api.checkupdate;

import java.io.Serializable;

public class CheckUpdateResponse implements Serializable {
    private static final long serialVersionUID = 0L;
    public Integer	compatible;
    public Integer mainversion;
    public String path;
    public String remark;
}
