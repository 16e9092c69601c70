/*
 * Adapter for category rows: each row shows the category name with a member count and up to four
 * star tiles. Rows are recycled, and their child views are cached in a ViewHolder stored as the
 * row's tag. The adapter is the single click handler for the "more" view and for star photos. It
 * reads the bound StarCategory or Star from the clicked view's tag and passes it to the listener
 * set through the setters; when that listener is null, the click is ignored.
 */
package com.bridavia.android.ui.home;

import android.content.Context;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.style.ForegroundColorSpan;
import android.text.style.RelativeSizeSpan;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.nostra13.universalimageloader.core.ImageLoader;
import com.bridavia.android.R;
import com.bridavia.android.sdk.ImageUrls;
import com.bridavia.android.sdk.model.Star;
import com.bridavia.android.sdk.model.StarCategory;
import com.selvoza.easyapp.utils.StringUtils;
import com.selvoza.easyapp.widget.ArrayListAdapter;

public class StarCategoryListAdaptor extends ArrayListAdapter<StarCategory>
        implements View.OnClickListener {

    public StarCategoryListAdaptor(Context context) {
        super(context);
    }

    /**
     * Child views of one row, built once per inflated row and then reused through the row's tag.
     */
    private static class ViewHolder {

        TextView title;

        View moreView;

        View[] starViews;
    }

    /**
     * The count text is drawn at 75% of the name's size.
     */
    private static final float COUNT_TEXT_SCALE = 0.75f;

    private OnStarClickListener onStarClickListener;

    private OnMoreClickListener onMoreClickListener;

    @Override
    public View getView(int i, View view, ViewGroup viewGroup) {
        ViewHolder holder = null;
        // A new row is inflated only when there is no view to recycle; otherwise its cached holder
        // is reused.
        if (view == null) {
            holder = new ViewHolder();
            view = View.inflate(getContext(), R.layout.li_stars_category, null);
            initViewHolder(holder, viewGroup, view);
        } else {
            holder = (ViewHolder) view.getTag();
        }
        StarCategory category = getItem(i);
        // 名称
        bindCategory(
                category,
                holder.title,
                viewGroup.getContext().getResources()
                        .getColor(R.color.hall_category_viewer_num));
        // more
        holder.moreView.setTag(category);
        holder.moreView.setOnClickListener(this);
        // 隐藏所有的星秀
        for (View v : holder.starViews) {
            v.setVisibility(View.GONE);
        }
        int count = 0;
        // At most four stars are shown; any further entries in starlist are left out.
        int starsize = Math.min(category.starlist.size(), holder.starViews.length);
        for (int j = 0; j < starsize; j++) {
            bindStar(category.starlist.get(j), holder.starViews[j]);
            holder.starViews[j].setVisibility(View.VISIBLE);
            count++;
        }
        // An odd count under four makes the next slot INVISIBLE, which keeps its space. For
        // example, 3 stars make slot 3 invisible, and 1 star makes slot 1 invisible while slots 2
        // and 3 stay gone. A count of 4 is skipped, which also avoids reading starViews[4].
        if (count % 2 != 0 && count < 4) {
            holder.starViews[count].setVisibility(View.INVISIBLE);
        }
        return view;
    }

    /**
     * Builds "name count人" and styles only the count part. For example, name "Music" gives "Music
     * " of length 6 and count 12 gives "12人" of length 3, so both spans cover [6, 9).
     */
    private void bindCategory(StarCategory category, TextView name, int color) {
        SpannableStringBuilder ssb = new SpannableStringBuilder();
        String nameStr = category.name + " ";
        String countStr = category.count + "人";
        ssb.append(nameStr).append(countStr);
        // 设置颜色
        ssb.setSpan(new ForegroundColorSpan(color), nameStr.length(), nameStr
                .length() + countStr.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        // 设置大小
        ssb.setSpan(new RelativeSizeSpan(COUNT_TEXT_SCALE), nameStr.length(),
                nameStr.length() + countStr.length(),
                Spanned.SPAN_EXCLUSIVE_EXCLUSIVE);
        name.setText(ssb);
    }

    private void bindStar(Star star, View starView) {
        ImageView headPhoto = (ImageView) starView.findViewById(R.id.iv_star);
        headPhoto.setTag(star);
        headPhoto.setOnClickListener(this);
        // An empty adphoto falls back to the default image URL.
        if (!StringUtils.isEmpty(star.adphoto)) {
            ImageLoader.getInstance().displayImage(ImageUrls.getImageUrl(star.adphoto), headPhoto);
        } else {
            ImageLoader.getInstance().displayImage(ImageUrls.defaultImageUrl(), headPhoto);
        }

        TextView viewerNum = (TextView) starView
                .findViewById(R.id.tv_viewer_num);
        // Appending "" turns the number into a String; setText with a plain int would be read as a
        // resource id.
        viewerNum.setText(star.count + "");
        TextView nickName = (TextView) starView.findViewById(R.id.tvNick);
        nickName.setText(star.nick);
    }

    private void initViewHolder(ViewHolder holder, ViewGroup viewGroup,
            View view) {
        holder.title = (TextView) view.findViewById(R.id.tv_category_name);
        holder.moreView = view.findViewById(R.id.tv_category_more);
        // Four slots, matching the limit used in getView.
        holder.starViews = new View[4];
        holder.starViews[0] = view.findViewById(R.id.star_1);
        holder.starViews[1] = view.findViewById(R.id.star_2);
        holder.starViews[2] = view.findViewById(R.id.star_3);
        holder.starViews[3] = view.findViewById(R.id.star_4);
        view.setTag(holder);
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {

            case R.id.tv_category_more: // 更多
                StarCategory category = (StarCategory) v.getTag();
                if (onMoreClickListener != null && category != null) {
                    onMoreClickListener.onMoreClick(category);
                }
                break;

            case R.id.iv_star: // 星秀
                Star star = (Star) v.getTag();
                if (onStarClickListener != null && star != null) {
                    onStarClickListener.onStarClick(star);
                }
                break;
        }
    }

    public void setOnStarClickListener(OnStarClickListener onStarClickListener) {
        this.onStarClickListener = onStarClickListener;
    }

    public void setOnMoreClickListener(OnMoreClickListener onMoreClickListener) {
        this.onMoreClickListener = onMoreClickListener;
    }

    public static interface OnMoreClickListener {

        public void onMoreClick(StarCategory category);
    }
}
