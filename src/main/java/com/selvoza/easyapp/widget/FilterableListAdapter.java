/*
 * Adds text filtering to the list adapter. The first filter pass copies the current items into
 * filteredItems, which from then on holds the full unfiltered data, while items is replaced by
 * each pass's result list. Matching runs on the filter's worker thread over a snapshot taken under
 * lock, and the results are published on the UI thread by swapping items. Mutators choose their
 * target list by whether a filter pass has run yet.
 */
package com.selvoza.easyapp.widget;

import android.content.Context;
import android.widget.Filter;
import android.widget.Filterable;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;

/**
 * 支持过滤特性
 *
 * <p>
 * 创建使用起来和这个类似：
 * <ul>
 *     <li>继承该类，同时重写{@link #matches}方法</li>
 *     <li>实现自己的getView()方法</li>
 *     <li>使该adapter对外暴露一些返回Filter的方法，一般这都是为了xx.filter()提供一些API</li>
 * </ul>
 * </p>
 *
 */
public abstract class FilterableListAdapter<T> extends ArrayListAdapter<T> implements Filterable {

    /**
     * Null until the first filter pass; afterwards it is the complete source list that every pass
     * filters from.
     */
    private ArrayList<T> filteredItems;
    private ItemFilter filter;

    public FilterableListAdapter(Context context) {
        super(context);
    }

    public FilterableListAdapter(Context context, ArrayList<T> items) {
        super(context, items);
    }

    @Override
    public Filter getFilter() {
        // Created lazily and reused, so every getFilter call returns the same filter.
        if (filter == null) {
            filter = new ItemFilter();
        }
        return filter;
    }

    @Override
    public void add(T object) {
        // Once filtering has started, the new item goes into the full source list, not the list on
        // screen. It shows only after the next filter pass, though the notification below still
        // fires.
        synchronized (lock) {
            if (filteredItems != null) {
                filteredItems.add(object);
            } else {
                items.add(object);
            }
        }
        if (notifyOnChange) notifyDataSetChanged();
    }

    @Override
    public void insert(int index, T object) {
        synchronized (lock) {
            if (filteredItems != null) {
                // After filtering, index counts positions in the full source list, not in the
                // displayed results.
                filteredItems.add(index, object);
            } else {
                items.add(index, object);
            }
        }
        if (notifyOnChange) notifyDataSetChanged();
    }

    @Override
    public void addAll(Collection<? extends T> collection) {
        synchronized (lock) {
            if (filteredItems != null) {
                filteredItems.addAll(collection);
            } else {
                items.addAll(collection);
            }
        }
        if (notifyOnChange) notifyDataSetChanged();
    }

    @Override
    public void addAll(T... items) {
        synchronized (lock) {
            if (filteredItems != null) {
                Collections.addAll(filteredItems, items);
            } else {
                Collections.addAll(this.items, items);
            }
        }
        if (notifyOnChange) notifyDataSetChanged();
    }

    @Override
    public void remove(T object) {
        synchronized (lock) {
            if (filteredItems != null) {
                filteredItems.remove(object);
            } else {
                items.remove(object);
            }
        }
        if (notifyOnChange) notifyDataSetChanged();
    }

    @Override
    public void clear() {
        synchronized (lock) {
            if (filteredItems != null) {
                filteredItems.clear();
            } else {
                items.clear();
            }
        }
        if (notifyOnChange) notifyDataSetChanged();
    }

    @Override
    public void sort(Comparator<? super T> comparator) {
        synchronized (lock) {
            if (filteredItems != null) {
                Collections.sort(filteredItems, comparator);
            } else {
                Collections.sort(items, comparator);
            }
        }
        if (notifyOnChange) notifyDataSetChanged();
    }

    private class ItemFilter extends Filter {
        @Override
        protected FilterResults performFiltering(CharSequence constraint) {
            FilterResults results = new FilterResults();
            // This one-time copy freezes the items present now as the full source.
            if (filteredItems == null) {
                synchronized (lock) {
                    filteredItems = new ArrayList<T>(items);
                }
            }

            // A null or empty constraint returns a copy of every source item, which undoes any
            // earlier filtering.
            if (constraint == null || constraint.length() == 0) {
                ArrayList<T> list;
                synchronized (lock) {
                    list = new ArrayList<T>(filteredItems);
                }
                results.values = list;
                results.count = list.size();
            } else {
                ArrayList<T> list;
                synchronized (lock) {
                    list = new ArrayList<T>(filteredItems);
                }
                ArrayList<T> allValues = new ArrayList<T>();
                int count = list.size();
                for (int i = 0; i < count; i++) {
                    final T value = list.get(i);
                    // Suppose the source is [apple, banana, avocado] and matches keeps values that
                    // start with the constraint. Then "a" keeps apple and avocado, giving a count
                    // of 2.
                    if (matches(constraint, value)) {
                        allValues.add(value);
                    }
                }
                results.values = allValues;
                results.count = allValues.size();
            }
            return results;
        }

        @SuppressWarnings("unchecked")
        @Override
        protected void publishResults(CharSequence constraint, FilterResults results) {
            // Replaces the displayed list with the result list. Later filter passes still start
            // from filteredItems, not from this list.
            items = (ArrayList<T>) results.values;
            // A non-empty result refreshes the views. An empty one, as "z" gives on the example
            // source, marks the data invalid instead.
            if (results.count > 0) {
                notifyDataSetChanged();
            } else {
                notifyDataSetInvalidated();
            }
        }
    }

    /**
     * 依据过滤值判断该值是否匹配，匹配的值会被保留
     *
     * @param constraint 过滤的值
     * @param value 这个值
     */
    public abstract boolean matches(CharSequence constraint, T value);

}
