/*
 * Abstract RecyclerView adapter that holds a list of items and offers add, remove and replace
 * operations on it. Each operation is followed by notifyDataSetChanged, so every visible row is
 * bound again.
 */
package com.talsanor.pdfviewer.appBase.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;

import java.util.ArrayList;
import java.util.List;

public abstract class BaseAdapter<T, VH extends RecyclerView.ViewHolder> extends RecyclerView.Adapter<VH> {

    protected Context mContext;
    protected ArrayList<T> mList;

    /**
     * The list passed in is stored by reference, not copied, so changes made through the adapter
     * show up in the caller's list, and the reverse.
     */
    public BaseAdapter(Context context, ArrayList<T> list) {
        mContext = context;
        mList = list;
    }

    //region Data Set Operations

    public void add(List<T> list){
        mList.addAll(list);
        notifyDataSetChanged();

    }
    public void remove(int position) {
        mList.remove(position);
        notifyDataSetChanged();
    }

    public void add(T element) {
        mList.add(element);
        notifyDataSetChanged();
    }

    public void add(int Index, T element) {
        mList.add(Index, element);
        notifyDataSetChanged();
    }

    public void refresh(List<T> list) {
        mList.clear();
        mList.addAll(list);
        notifyDataSetChanged();
    }

    public void refresh(T data) {
        mList.clear();
        mList.add(data);
        notifyDataSetChanged();
    }

    public List<T> getDataSet() {
        return mList;
    }
    //endregion
}
