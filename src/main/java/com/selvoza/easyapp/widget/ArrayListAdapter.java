/*
 * Backs a list adapter with an ArrayList, and subclasses draw each row in their own getView. Each
 * mutator changes the list while holding lock. After releasing it, the mutator calls
 * notifyDataSetChanged if notifyOnChange is set, so observers rebuild from the new contents.
 */
package com.selvoza.easyapp.widget;

import android.content.Context;
import android.widget.BaseAdapter;

import java.util.ArrayList;
import java.util.Collection;
import java.util.Collections;
import java.util.Comparator;

/**
 * 通用的ListAdapter，使用{@linkplain ArrayList ArrayList}，你还得自己实现其中的getView方法。<br/>
 * 继承者要实现的方法：
 * <ul>
 * <li>{@linkplain #getView(int, View, ViewGroup) getView(position,convertView,parent)}: 创建展示的View</li>
 * </ul>
 *
 */
public abstract class ArrayListAdapter<T> extends BaseAdapter {
    /**
     * Held by reference, not copied. getItems hands out this same list, so changes made through it
     * skip the lock and send no notification.
     */
    protected ArrayList<T> items;
    private Context context;
    protected boolean notifyOnChange = true;
    protected final Object lock = new Object();

    public ArrayListAdapter(Context context) {
        this.context = context;
        items = new ArrayList<T>();
    }

    /**
     * A null list is replaced with an empty one, so the other methods can use items without a null
     * check.
     */
    public ArrayListAdapter(Context context, ArrayList<T> items) {
        if (items != null) {
            this.items = items;
        } else {
            this.items = new ArrayList<T>();
        }
        this.context = context;
    }

    public Context getContext() {
        return this.context;
    }

    @Override
    public int getCount() {
        return items != null ? items.size() : 0;
    }

    @Override
    public T getItem(int index) {
        // An index at or beyond the size gives null; with 3 items, getItem(3) returns null.
        return items != null && index < items.size() ? items.get(index) : null;
    }

    @Override
    public long getItemId(int position) {
        // The id is just the position, so an item gets a new id when an earlier item is inserted
        // or removed.
        return position;
    }

    /**
     * 设置数据改变时是否自动通知
     */
    public void setNotifyOnChange(boolean notifyOnChange) {
        this.notifyOnChange = notifyOnChange;
    }

    @Override
    public void notifyDataSetChanged() {
        super.notifyDataSetChanged();
        // Turning notification off with setNotifyOnChange(false) lets several changes be batched.
        // This reset means the next explicit notifyDataSetChanged both shows them and switches
        // automatic notification back on.
        this.notifyOnChange = true;
    }

    /**
     * 获取Adapter中的Items，这并非是拷贝
     */
    public ArrayList<T> getItems() {
        return this.items;
    }

    public void add(T object) {
        synchronized (lock) {
            items.add(object);
        }

        // The notify call sits outside the synchronized block, so observer callbacks never run
        // while lock is held.
        if (notifyOnChange) notifyDataSetChanged();
    }

    public void insert(int index, T object) {
        synchronized (lock) {
            items.add(index, object);
        }
        if (notifyOnChange) notifyDataSetChanged();
    }

    public void addAll(Collection<? extends T> collection) {
        synchronized (lock) {
            items.addAll(collection);
        }
        if (notifyOnChange) notifyDataSetChanged();
    }

    public void addAll(T... items) {
        synchronized (lock) {
            Collections.addAll(this.items, items);
        }
        if (notifyOnChange) notifyDataSetChanged();
    }

    public void remove(T object) {
        synchronized (lock) {
            items.remove(object);
        }
        if (notifyOnChange) notifyDataSetChanged();
    }

    public void clear() {
        synchronized (lock) {
            items.clear();
        }
        if (notifyOnChange) notifyDataSetChanged();
    }

    public void sort(Comparator<? super T> comparator) {
        synchronized (lock) {
            // Collections.sort is stable, so items the comparator treats as equal keep their
            // relative order.
            Collections.sort(items, comparator);
        }
        if (notifyOnChange) notifyDataSetChanged();
    }
}
