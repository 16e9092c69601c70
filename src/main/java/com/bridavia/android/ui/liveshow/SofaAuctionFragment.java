/*
 * Shows four sofa seats in a live room and keeps them current. onCreateView binds the four
 * SofaViews, numbers them 1 to 4 and gives them one shared click listener. onActivityCreated picks
 * up the activity's optional support interfaces and loads the sofas, and showing the fragment
 * again reloads them. Server messages are turned into a Sofa and bound to the view at index sofano
 * - 1.
 */
package com.bridavia.android.ui.liveshow;

import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.Toast;

import com.bridavia.android.R;
import com.bridavia.android.sdk.model.Sofa;
import com.bridavia.android.sdk.tcp.message.server.SofaAuctionServerMessage;
import com.bridavia.android.widget.SofaView;

public class SofaAuctionFragment extends Fragment {

    private static final int NUM_SOFA = 4;
    /**
     * Set only when the host activity implements SofaAuctionSupport; otherwise it stays null.
     */
    SofaAuctionSupport sofaAuctionSupport;
    private RoomInfoFragment.RoomInfoFragmentSupport roomInfoFragmentSupport;
    SofaView sofaViews[];

    public SofaAuctionFragment() {
        // required public construction
        sofaViews = new SofaView[NUM_SOFA];

    }

    public static SofaAuctionFragment createInstance() {
        return new SofaAuctionFragment();
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {

        View view = inflater.inflate(R.layout.frag_sofa_auction, null);
        sofaViews[0] = (SofaView) view.findViewById(R.id.sf_1);
        sofaViews[1] = (SofaView) view.findViewById(R.id.sf_2);
        sofaViews[2] = (SofaView) view.findViewById(R.id.sf_3);
        sofaViews[3] = (SofaView) view.findViewById(R.id.sf_4);
        int idx = 0;
        // Sofa indexes are 1-based, matching the sofano values that refreshSofa accepts.
        for (SofaView view1 : sofaViews) {
            view1.setSofaIndex(idx + 1);
            view1.setOnSofaClickListener(onSofaClickListener);
            idx++;
        }
        return view;
    }

    @Override
    public void onHiddenChanged(boolean hidden) {
        super.onHiddenChanged(hidden);
        if (!hidden) {
            getSofas();
        }
    }

    @Override
    public void onActivityCreated(Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);
        if (getActivity() != null && getActivity() instanceof SofaAuctionSupport) {
            sofaAuctionSupport = (SofaAuctionSupport) getActivity();
        }
        if (getActivity() != null && getActivity() instanceof RoomInfoFragment.RoomInfoFragmentSupport) {
            roomInfoFragmentSupport = (RoomInfoFragment.RoomInfoFragmentSupport) getActivity();
        }
        getSofas();
    }

    /**
     * Copies the message fields into a Sofa so that server pushes and loaded data share one
     * binding path.
     */
    public void refreshSofa(SofaAuctionServerMessage message) {
        Sofa sofa = new Sofa();

        sofa.sofano = message.sofano;
        sofa.userid = message.userid;
        sofa.nick = message.nick;
        sofa.photo = message.photo;
        sofa.num = message.num;
        sofa.hidden = message.hidden;
        sofa.hiddenindex = message.hiddenindex;
        sofa.issupermanager = message.issupermanager;
        refreshSofa(sofa);
    }

    void refreshSofa(Sofa sofa) {
        if (sofa == null) {
            return;
        }

        // Only sofano 1 to 4 is accepted; null, zero, negative or larger values are ignored. For
        // example, sofano 3 binds sofaViews[2].
        if (sofa.sofano == null || sofa.sofano <= 0 || sofa.sofano > NUM_SOFA) {
            return;
        }

        sofaViews[sofa.sofano - 1].bind(sofa);

    }

    /**
     * Loading needs the star's room id; if either the support or the star is missing, a toast is
     * shown instead of starting SofaLoadTask.
     */
    private void getSofas() {
        Integer roomId = null;
        if (roomInfoFragmentSupport != null && roomInfoFragmentSupport.getStar() != null) {
            roomId = roomInfoFragmentSupport.getStar().roomid;
        }
        if (roomId == null) {
            Toast.makeText(getActivity(), R.string.toast_star_offline_no_sofa, Toast.LENGTH_SHORT).show();
        } else {
            new SofaLoadTask(this, roomId).execute();
        }
    }

    /**
     * This field initializer runs before the constructor body, so the listener already exists when
     * onCreateView assigns it.
     */
    private SofaView.OnSofaClickListener onSofaClickListener = new SofaClickListener(this);

    /**
     * Host-activity contract, found in onActivityCreated by an instanceof check.
     */
    public interface SofaAuctionSupport {
        void onSofaAuction(int sofaIndex, int price);
    }

}
