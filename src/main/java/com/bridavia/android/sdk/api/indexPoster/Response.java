/*
 * List of IndexPoster entries returned for the index-poster query.
 */
package com.bridavia.android.sdk.api.indexPoster;

import com.bridavia.android.sdk.model.IndexPoster;

import java.util.ArrayList;

public class Response extends ArrayList<IndexPoster> {}
