package com.bridavia.android.open;

import java.io.Serializable;

/**
 * Object representing an open task result.
 */
public interface OpenResult extends Serializable {

}
