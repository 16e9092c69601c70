/*
 * Event carrying the star that has changed for the show.
 */
package com.bridavia.android.ui.liveshow.event;

import com.bridavia.android.sdk.model.Star;

public class ShowStarChangeEvent {
	public Star star;

	public ShowStarChangeEvent(Star star) {
		this.star = star;
	}
}
