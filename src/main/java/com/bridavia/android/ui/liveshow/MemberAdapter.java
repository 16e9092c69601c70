/*
 * Feeds a RecyclerView with room members, each row showing a portrait and a badge chosen by
 * privlevelweight. Every add path first drops any entry equal to the incoming member, then adds
 * through ChatAdapter, sorts the whole list with the shared MemberComparator and calls
 * notifyDataChanged, so the list is back in order after each change. addMember(User) copies a
 * User's fields into a new RoomMember before taking that path, while removeMember deletes by
 * userId. Row clicks go through a MemberClickListener that is built on each bind from this adapter
 * and the bound member.
 */
package com.bridavia.android.ui.liveshow;

import android.net.Uri;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;

import com.bridavia.android.R;
import com.bridavia.android.app.ChatAdapter;
import com.bridavia.android.sdk.ImageUrls;
import com.bridavia.android.sdk.model.RoomMember;
import com.bridavia.android.sdk.model.User;
import com.selvoza.easyapp.utils.log.RLog;

import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;

/**
 * 直播间成员列表适配器
 */
public class MemberAdapter extends ChatAdapter {
    private static final String TAG = "MemberAdapter";
    /**
     * One comparator instance is reused by both addMember(RoomMember) and addAll for every
     * re-sort.
     */
    MemberComparator memberComparator = new MemberComparator();
    /**
     * Stays null until setOnItemClickListener is called.
     */
    OnItemClickListener itemClickListener;

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        return createMemberViewHolder(parent, viewType);
    }

    @Override
    public void onBindViewHolder(RecyclerView.ViewHolder holder, int position) {
        // The cast relies on every holder having been made by createMemberViewHolder.
        bindMember((MemberViewHolder) holder, position);
    }

    @Override
    public void add(Object obj) {
        // Only RoomMember objects are accepted here; any other type throws ClassCastException.
        addMember((RoomMember) obj);
    }

    public MemberViewHolder createMemberViewHolder(ViewGroup parent, int viewType) {
        // Inflated with a null parent, so the root's layout_ attributes from the XML are not
        // resolved against the RecyclerView.
        View vRoot = View.inflate(parent.getContext(), R.layout.li_room_members, null);
        return new MemberViewHolder(vRoot);
    }

    public void bindMember(MemberViewHolder holder, int position) {
        RoomMember member = (RoomMember) getItem(position);
        // Clearing first keeps a recycled row from showing the previous member's portrait when
        // this member has no photo.
        holder.portraitView.setImageURI(null);
        if (member.photo != null) {
            holder.portraitView.setImageURI(Uri.parse(ImageUrls.getImageUrl(member.photo)));
        }
        RLog.error(TAG, member.nick + " " + Uri.parse(ImageUrls.getImageUrl(member.photo)));
        // Shown by default and hidden unless the weight is exactly 10 or 14; for example, a weight
        // of 12 or a null weight leaves the badge invisible but still taking up space.
        holder.vipIcon.setVisibility(View.VISIBLE);
        if (member.privlevelweight != null) {
            if (member.privlevelweight == 10) {
                holder.vipIcon.setImageResource(R.drawable.ic_member_vip_y_rotate);
            } else if (member.privlevelweight == 14) {
                holder.vipIcon.setImageResource(R.drawable.ic_member_vip_p_rotate);
            } else {
                holder.vipIcon.setVisibility(View.INVISIBLE);
            }
        } else {
            holder.vipIcon.setVisibility(View.INVISIBLE);
        }
        // A fresh listener per bind captures the member now in this row, so a recycled row reports
        // its current member.
        holder.itemView.setOnClickListener(new MemberClickListener(this, member));
    }

    public void setOnItemClickListener(OnItemClickListener itemClickListener) {
        this.itemClickListener = itemClickListener;
    }

    /**
     * Removing first keeps a re-added member from appearing twice, and the sort afterwards moves
     * it to its new place; for example, a member who returns with a higher levelWeight ends up
     * nearer the top.
     */
    public void addMember(RoomMember member) {
        super.items.remove(member);
        super.add(member);
        Collections.sort(items, memberComparator);
        notifyDataChanged();
    }

    /**
     * 进入房间的用户加入成员列表
     */
    public void addMember(User user) {
        RoomMember member = new RoomMember();
        member.userId = user.userid;
        member.nick = user.nick;
        member.photo = user.photo;
        member.hidden = user.hidden;
        member.hiddenindex = user.hiddenindex;
        member.issupermanager = user.issupermanager;
        member.consumerlevelweight = user.consumerlevelweight;
        // levelWeight is filled from consumerlevelweight, so for members built here the first two
        // sort keys always agree.
        member.levelWeight = user.consumerlevelweight;
        member.privlevelweight = user.privlevelweight;
        member.clientId = user.memberClientId();
        addMember(member);
    }

    /**
     * 离开房间的用户移出成员列表
     */
    public void removeMember(User user) {
        // Walking backwards lets items.remove(i) shift only entries already visited, and every
        // entry with a matching userId is removed, not just the first.
        for (int i = items.size() - 1; i >= 0; i--) {
            if (((RoomMember) items.get(i)).userId.equals(user.userid)) {
                items.remove(i);
            }
        }
        // Notifies even when no entry matched.
        notifyDataChanged();
    }

    @Override
    public void addAll(Collection collection) {
        // Unchecked cast: each element must be a RoomMember or the loop throws.
        for (RoomMember member : (Collection<RoomMember>) collection) {
            // Removes at most one existing equal entry per incoming member; duplicates within the
            // incoming collection itself are all kept.
            if (items.contains(member)) {
                items.remove(member);
            }
        }
        super.addAll(collection);
        // Sorted once after the whole batch rather than once per member.
        Collections.sort(items, memberComparator);
        notifyDataChanged();
    }

    static class MemberViewHolder extends RecyclerView.ViewHolder {
        ImageView portraitView;
        ImageView vipIcon;

        public MemberViewHolder(View itemView) {
            super(itemView);
            portraitView = (ImageView) itemView.findViewById(R.id.portrait);
            vipIcon = (ImageView) itemView.findViewById(R.id.iv_vip);
        }
    }

    public interface OnItemClickListener {
        public void onItemClick(RoomMember member);
    }

    /**
     * Members of type 2 go last; the rest by level, then consumer level (both descending), then by user id.
     */
    public static class MemberComparator implements Comparator {

        /**
         * Raw Comparator, so both arguments are cast and must be RoomMember.
         */
        public int compare(Object lhs, Object rhs) {
            return compareMembers((RoomMember) lhs, (RoomMember) rhs);
        }

        /**
         * An equal userId returns 0 before any other field is looked at. Otherwise, for A with
         * levelWeight 5 and B with 3, this returns -1 and A sorts first. levelWeight,
         * consumerlevelweight and userId are unboxed by the comparisons, so a null in any of them
         * throws.
         */
        public int compareMembers(RoomMember lhs, RoomMember rhs) {
            int result = 0;
            if (!lhs.userId.equals(rhs.userId)) {
                if (lhs.type == 2 && rhs.type != 2) {
                    return 1;
                } else if (lhs.type != 2 && rhs.type == 2) {
                    return -1;
                } else if (lhs.levelWeight > rhs.levelWeight) {
                    return -1;
                } else if (lhs.levelWeight < rhs.levelWeight) {
                    return 1;
                } else {
                    if (lhs.levelWeight.intValue() == rhs.levelWeight.intValue()) {
                        if (lhs.consumerlevelweight > rhs.consumerlevelweight) {
                            return -1;
                        } else if (lhs.consumerlevelweight < rhs.consumerlevelweight) {
                            return 1;
                        }
                    }
                    if (lhs.userId < rhs.userId) {
                        result = -1;
                    } else if (rhs.userId < lhs.userId) {
                        result = 1;
                    }
                }
            }
            return result;
        }
    }

}
