/*
 * Routes clicks from a StarListAdapter2 row by view id. The portrait and the row body go to the
 * adapter's click listener, and the follow and profile buttons go to its action listener. Each
 * branch reads the Star from the tag that getView stored on that view, and does nothing while the
 * matching listener is unset.
 */
package com.bridavia.android.ui.home;

import android.view.View;

import com.bridavia.android.R;
import com.bridavia.android.sdk.model.Star;

class StarItemClickListener2 implements View.OnClickListener {

    final StarListAdapter2 adapter;

    StarItemClickListener2(final StarListAdapter2 adapter) {
        this.adapter = adapter;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.portrait:
                if (adapter.clickListener != null) {
                    adapter.clickListener.onStarClick((Star) view.getTag());
                }
                break;

            case R.id.star_item:
                if (adapter.clickListener != null) {
                    // The row body stores its star under the R.id.star_item key rather than as the
                    // plain tag.
                    adapter.clickListener.onStarClick((Star) view.getTag(R.id.star_item));
                }
                break;

            case R.id.follow:
                if (adapter.actionListener != null) {
                    Star star = (Star) view.getTag();
                    // A null attentionflag counts as not followed, so the press asks to follow
                    // (action 2).
                    boolean following = star.attentionflag != null && star.attentionflag == 1;
                    // action codes: 1 profile, 2 follow, 3 unfollow
                    int action = following ? 3 : 2;
                    adapter.actionListener.onStarAction(action, star);
                }
                break;

            case R.id.profile:
                if (adapter.actionListener != null) {
                    adapter.actionListener.onStarAction(1, (Star) view.getTag());
                }
                break;
        }
    }
}
