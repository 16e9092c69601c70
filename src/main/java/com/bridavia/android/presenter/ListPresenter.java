/*
 * Abstract paging presenter for a list view. It keeps page counters and loading, has-more and
 * list-ended flags. To fetch a page through requestData, it starts a ListLoadTask bound to the
 * view's context. load refuses a non-refresh call while currentPage is still pageStart and refuses
 * any call while a load is in flight. This class sets loading to true but never resets it, so
 * further loads stay blocked until that package-private field is cleared.
 */
package com.bridavia.android.presenter;

import android.content.Context;

import com.bridavia.android.view.IListView;
import com.selvoza.easyapp.exception.NetworkException;
import com.selvoza.easyapp.exception.ResponseCodeException;
import com.selvoza.easyapp.utils.log.RLog;

import java.util.ArrayList;

public abstract class ListPresenter<T, LV extends IListView> extends BasePresenter<LV> {

	protected String TAG = "ListPresenter";
	
	protected int pageStart = 1;
	protected int pageSize = 10;
	/**
	 * Starts equal to pageStart, so the first non-refresh load returns early; a refresh must come
	 * first.
	 */
	protected int currentPage = pageStart;

	boolean loading = false;
	private long lastRefresh = 0;
	boolean hasMore = true;
	private boolean listEnded = false;

	Filter<T> filter;
	
	public ListPresenter() {
		this(null);
	}

	public ListPresenter(LV iListView) {
		super();
		this.view = iListView;
	}

    public void load(boolean isRefresh) {
    	RLog.error(TAG, "load");
    	// Example: with currentPage 1 and pageStart 1, load(false) returns here, while load(true)
    	// proceeds.
    	if (currentPage == pageStart && !isRefresh) {
            RLog.info(TAG, "load return for pageStart " + this);
			return;
		}
		if(loading){
            RLog.info(TAG, "load return for isLoading " + this);
			return;
		}
    	loading = true;
    	if (isRefresh) {
			lastRefresh = System.currentTimeMillis();
		}

		// 异步加载一页数据
		new ListLoadTask(this, isRefresh).attachContext(getContext2());
	}

	public boolean isLoading() {
		return loading;
	}

	protected abstract ArrayList<T> requestData(boolean pulldown) throws ResponseCodeException, NetworkException;

	public int getCurrentPage() {
		return currentPage;
	}

	public void setHasMore(boolean hasMore) {
		this.hasMore = hasMore;
	}

	public void setListEnded(boolean hasended) {
		RLog.debug(TAG, "setListEnded " + hasended);
		this.listEnded = hasended;
	}

	public boolean isListEnded(){
		return listEnded;
	}
	
	public void setFilter(Filter filter){
		this.filter = filter;
	}
	
	public interface Filter<T>{
		void apply(ArrayList<T> list);
	}

	@Override
	public Context getContext2() {
		// Null when no view is attached, in which case the load task gets a null context.
		return view != null ? ((IListView)view).getContext() : null;
	}
}
