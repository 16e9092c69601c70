package com.selvoza.easyapp.widget;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;

/**
 * 使用{@linkplain ArrayList ArrayList}实现的优化版本的Adapter，此实现了ViewHolder模式<br/>
 * 继承者要继承的方法：
 * <ul>
 * <li>{@linkplain #bindView(Object, Object, int, ViewGroup) bindView(Object,holder,position,parent)}:将创建的view和list中的元素绑定</li>
 * <li>{@linkplain #createView(int) createView(position)}: 依据所在的列表位置创建一个view</li>
 * <li>{@linkplain #createHolder(View, int) createHolder(view,position)}: 创建一个ViewHolder</li>
 * </ul>
 *
 * @param <T> ArrayList泛型
 * @param <H> ViewHolder类型
 *
 */
public abstract class ViewHolderAdapter<T, H> extends ArrayListAdapter<T> {
    @SuppressWarnings("unused")
    private static final String TAG = "OptimizedBaseAdapter";

    public ViewHolderAdapter(Context context) {
        super(context);
    }

    public ViewHolderAdapter(Context context, ArrayList<T> items) {
        super(context, items);
    }

    @SuppressWarnings("unchecked")
    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        View view;
        H holder;

        // A new view gets its holder stored as its tag; a recycled view gets its holder back from
        // that tag.
        if (convertView == null) {
            view = createView(position);
            holder = createHolder(view, position);
            view.setTag(holder);
        } else {
            view = convertView;
            // The unchecked cast assumes convertView came from this adapter; a foreign tag fails
            // only when the subclass uses the holder.
            holder = (H) view.getTag();
        }

        // Runs for both new and recycled views, so bindView must set every field or old row data
        // remains. The item is null for a position past the end.
        bindView(getItem(position), holder, position, parent);

        return view;
    }

    /**
     * 返回要填充的View
     *
     * @param position Item的位置
     * @return 该位置的View
     */
    protected abstract View createView(int position);

    /**
     * 创建一个Holder，由于这个ViewHolderAdapter，每个View都应该有一个Holder
     *
     * @param view 新创建的View
     * @param position Item的位置
     * @return 返回一个Holder
     */
    protected abstract H createHolder(View view, int position);

    /**
     * 将指定位置的ArrayList占位符的数据绑定到View中
     *
     * @param item ArrayList占位符T的数据源
     * @param holder 持有View的Holder
     * @param position Item的位置
     * @param parent 其父View
     */
    protected abstract void bindView(T item, H holder, int position, ViewGroup parent);
}
