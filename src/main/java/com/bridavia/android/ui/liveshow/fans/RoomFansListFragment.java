/*
 * One fans list page, either the current room's fans or the monthly ranking, chosen by the type
 * stored in its arguments. createInstance packs the type and the star, room and show ids into a
 * Bundle. onCreate reads them back before the base list asks for the adapter or data. loadData
 * calls the SDK client synchronously and declares network and response-code exceptions.
 */
package com.bridavia.android.ui.liveshow.fans;

import android.os.Bundle;

import com.bridavia.android.app.ShowApplication;
import com.bridavia.android.app.ShowListFragment;
import com.bridavia.android.sdk.model.RoomFans;
import com.selvoza.easyapp.exception.NetworkException;
import com.selvoza.easyapp.exception.ResponseCodeException;
import com.selvoza.easyapp.widget.ArrayListAdapter;

import java.util.ArrayList;

public class RoomFansListFragment extends ShowListFragment<RoomFans> {

    private static final String ARGS_TYPE = "room_fans_list_type";

    public static final int TYPE_CURRENT = 0;
    public static final int TYPE_SUPER = 1;
    private int listType;

    private Integer starUserId;// 主播的用户id
    private Integer roomId;// 直播间id
    private Integer showId;

    /**
     * Fragments are recreated from their arguments, so the ids go into the Bundle under the same
     * keys the host activity's intent uses, not into fields.
     */
    public static RoomFansListFragment createInstance(int type, Integer starUserId, Integer roomId, Integer showId) {
        RoomFansListFragment f = new RoomFansListFragment();
        Bundle args = new Bundle();
        args.putInt(ARGS_TYPE, type);
        args.putSerializable("user_id", starUserId);
        args.putSerializable("room_id", roomId);
        args.putSerializable("show_id", showId);
        f.setArguments(args);
        return f;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        Bundle args = getArguments();
        if (args != null) {
            // A missing type falls back to 0, which is TYPE_CURRENT.
            this.listType = args.getInt(ARGS_TYPE, 0);
            this.starUserId = (Integer) args.getSerializable("user_id");
            this.roomId = (Integer) args.getSerializable("room_id");
            this.showId = (Integer) args.getSerializable("show_id");
        }
    }

    @Override
    protected boolean isLoadMore() {
        // Paging is off, so each load fetches the whole list.
        return false;
    }

    @Override
    protected ArrayListAdapter<RoomFans> getAdapter() {
        return new RoomFansAdapter(getActivity(), listType);
    }

    @Override
    protected ArrayList<RoomFans> loadData(boolean lastPage) throws ResponseCodeException, NetworkException {
        ArrayList<RoomFans> items = null;
        // The current list needs all three ids. Any other type fetches the monthly list, using
        // only roomId.
        if (listType == TYPE_CURRENT) {
            items = ShowApplication.getSdkClient().getRoomFans(starUserId, roomId, showId);
        } else {
            items = ShowApplication.getSdkClient().getMonthlyFans(roomId);
        }
        // When called with lastPage, a null or empty result is thrown as NetworkException code 130
        // "no data", not returned as an empty list. Otherwise null may be returned as is.
        if (lastPage && (items == null || items.isEmpty())) {
            throw new NetworkException(130, "no data");
        }
        return items;
    }

}
