package com.bridavia.android.view;

import android.content.Context;

import java.util.ArrayList;

/**
 * List-screen contract: a Context, error reporting, a loading state, and data batches with a
 * loaded-all flag.
 */
public interface IListView<T> {
    public Context getContext();
    public void onError(Exception e);
    public void showListLoading();
    public void onDataArrived(ArrayList<T> data, boolean loadedAll);

}
