/*
 * Panel for the top star room that hosts one of three child fragments: song vote, ShowTime or
 * DanmakTime. onActivityCreated picks the initial type from the room's bigstarstate, notifies the
 * activity through onDynamicChanged, then creates the matching child; changeDynamic swaps it
 * later. ShowTime server messages, like counts and live state are forwarded only when both the
 * current type and the child's class match, and are otherwise dropped.
 */
package com.bridavia.android.ui.liveshow;

import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.bridavia.android.R;
import com.bridavia.android.sdk.model.RoomInfo;
import com.bridavia.android.sdk.model.ShowTimeStatus;
import com.bridavia.android.sdk.tcp.message.server.ShowtimeEndMessage;
import com.bridavia.android.sdk.tcp.message.server.ShowtimeLikeRankMessage;
import com.bridavia.android.sdk.tcp.message.server.ShowtimeLikeServerMessage;
import com.bridavia.android.sdk.tcp.message.server.ShowtimeStartMessage;

import java.lang.reflect.Field;

/**
 * 榜一主播面板
 */
public class HotStarDynamicFragment extends Fragment {

    /**
     * Type values index TAB_NAMES, so the order of the names must match these constants.
     */
    public static final int TYPE_SONG_VOTE = 0, TYPE_SHOW_TIME = 1,TYPE_DANMAK_TIME=2;
    private static final String ARGS_STAR_USER_ID = "star_user_id";
    private static final String[] TAB_NAMES = {"点歌","ShowTime","弹幕时间"};

    private int starUserId;
    private HotStarDynamicSupport support;
    private Fragment curFragment;
    /**
     * Defaults to song vote, which is kept when the room reports no state or an unmapped one.
     */
    private int dynamicType=TYPE_SONG_VOTE;

    public static HotStarDynamicFragment createInstance(int userId) {
        HotStarDynamicFragment fragment = new HotStarDynamicFragment();
        Bundle args = new Bundle();
        args.putInt(ARGS_STAR_USER_ID, userId);
        fragment.setArguments(args);
        return fragment;
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        if (getArguments() != null) {
            starUserId = getArguments().getInt(ARGS_STAR_USER_ID);
        }
    }

    @Nullable
    @Override
    public View onCreateView(LayoutInflater inflater, @Nullable ViewGroup container, @Nullable Bundle savedInstanceState) {
        return inflater.inflate(R.layout.frag_empty, null);
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        if (getActivity() != null && getActivity() instanceof HotStarDynamicSupport) {
            support = (HotStarDynamicSupport) getActivity();//set support

            RoomInfo roomInfo=support.getRoomInfo();
            // bigstarstate 1 selects DanmakTime, 2 ShowTime and 4 song vote; 0 or any other value
            // keeps the current type.
            if(roomInfo!=null&&roomInfo.bigstarstate!=0){

                switch (roomInfo.bigstarstate){
                    case 1:
                        dynamicType=TYPE_DANMAK_TIME;
                        break;
                    case 2:
                        dynamicType=TYPE_SHOW_TIME;
                        break;
                    case 4:
                        dynamicType=TYPE_SONG_VOTE;
                        break;
                    default:
                        break;
                }
            }
            // Called after the type is chosen, so the activity can read getCurrentDynamicType or
            // getCurrentTabName with the new value.
            support.onDynamicChanged();
        }
        // Forced because dynamicType may already equal the chosen type, and without force no child
        // fragment would be added.
        changeDynamic(dynamicType,true);
    }

    public int getCurrentDynamicType(){
        return dynamicType;
    }

    public String getCurrentTabName(){
        // e.g. TYPE_SHOW_TIME (1) returns "ShowTime".
        return TAB_NAMES[dynamicType];
    }

    public void changeDynamic(int type) {
        changeDynamic(type,false);
    }

    private void changeDynamic(int type,boolean force){
        // A request for the type already shown is ignored unless forced; otherwise a fresh child
        // replaces the old one, discarding its state.
        if (type != dynamicType||force) {
            dynamicType=type;
            curFragment = createFragment(dynamicType);
            getChildFragmentManager().beginTransaction().replace(R.id.content, curFragment).commit();
        }
    }

    private Fragment createFragment(int type) {
        Fragment fragment = null;
        switch (type) {
            case TYPE_SONG_VOTE:
            // Any type other than ShowTime or DanmakTime gets a song vote fragment.
            default:
                fragment = SongVoteFragment.createInstance(starUserId);
                break;
            case TYPE_SHOW_TIME:
                fragment = new ShowTimeFragment();
                break;
            case TYPE_DANMAK_TIME:
                fragment = new DanmakTimeFragment();
                break;
        }
        return fragment;
    }

    @Override
    public void onDetach() {
        super.onDetach();
        try {
            // Sets the private mChildFragmentManager field of the support Fragment class to null
            // by reflection; a missing or inaccessible field is rethrown as an unchecked
            // exception.
            Field childFragmentManager = Fragment.class.getDeclaredField("mChildFragmentManager");
            childFragmentManager.setAccessible(true);
            childFragmentManager.set(this, null);
        } catch (NoSuchFieldException e) {
            throw new RuntimeException(e);
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }

    }



    public void handleShowTimeStartMessage(ShowtimeStartMessage message){
        // Each forwarder checks both the type and the child's class, so messages arriving while
        // another mode is shown are silently dropped.
        if(dynamicType==TYPE_SHOW_TIME&&curFragment instanceof ShowTimeFragment){
            ((ShowTimeFragment)curFragment).handleShowTimeStartMessage(message);
        }
    }

    public void handleShowTimeEndMessage(ShowtimeEndMessage message){
        if(dynamicType==TYPE_SHOW_TIME&&curFragment instanceof ShowTimeFragment){
            ((ShowTimeFragment)curFragment).handleShowTimeEndMessage(message);
        }
    }

    public void handleShowTimeRankMessage(ShowtimeLikeRankMessage message){
        if(dynamicType==TYPE_SHOW_TIME&&curFragment instanceof ShowTimeFragment){
            ((ShowTimeFragment)curFragment).handleShowTimeRankMessage(message);
        }
    }

    public void handleShowTimeLikeServerMessage(ShowtimeLikeServerMessage message){
        if(dynamicType==TYPE_SHOW_TIME&&curFragment instanceof ShowTimeFragment){
            ((ShowTimeFragment)curFragment).handleShowTimeLikeServerMessage(message);
        }
    }

    public void setLiveState(boolean isLive){
        // Live state goes only to a song vote child.
        if(dynamicType==TYPE_SONG_VOTE&&curFragment instanceof SongVoteFragment){
            ((SongVoteFragment)curFragment).setLiveState(isLive);
        }
    }

    public void addMyPraise(int myPraise){
        if(dynamicType==TYPE_SHOW_TIME&&curFragment instanceof ShowTimeFragment){
            ((ShowTimeFragment)curFragment).addMyPraise(myPraise);
        }
    }

    /**
     * Implemented by the hosting activity; without it the fragment still shows the song vote child
     * but skips the room state and the change notification.
     */
    public interface HotStarDynamicSupport {

        public void onDynamicChanged();

        public RoomInfo getRoomInfo();

        public ShowTimeStatus getShowtimeStatus();

    }

}
