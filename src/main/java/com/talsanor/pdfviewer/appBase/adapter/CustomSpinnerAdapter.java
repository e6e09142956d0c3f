/*
 * Spinner adapter that shows a list of DataRowModel rows, using one layout for the closed spinner
 * and another for the open drop-down list. Each row view is built by inflating a data binding
 * layout, setting the row's image directly and handing the model to the binding.
 */
package com.talsanor.pdfviewer.appBase.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.SpinnerAdapter;

import com.talsanor.pdfviewer.R;
import com.talsanor.pdfviewer.appBase.models.data.DataRowModel;
import com.talsanor.pdfviewer.databinding.RowCustomSpinnerItemBinding;
import com.talsanor.pdfviewer.databinding.RowCustomSpinnerItemOpenBinding;

import java.util.ArrayList;

public class CustomSpinnerAdapter extends android.widget.BaseAdapter implements SpinnerAdapter {

    private final Context context;
    private ArrayList<DataRowModel> list;

    public CustomSpinnerAdapter(Context context, ArrayList<DataRowModel> list) {
        this.context = context;
        this.list = list;
    }

    @Override
    public int getCount() {
        return list.size();
    }

    @Override
    public Object getItem(int position) {
        return list.get(position);
    }

    @Override
    public long getItemId(int position) {
        // The row id is just its position, so a given item's id changes when items before it are
        // added or removed.
        return position;
    }

    /**
     * A new binding is inflated on every call, and convertView is not reused.
     */
    @Override
    public View getDropDownView(int position, View convertView, ViewGroup parent) {
        RowCustomSpinnerItemOpenBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.row_custom_spinner_item_open, parent, false);
        binding.imgArrow.setImageResource(list.get(position).getImgResId());
        binding.setRowModel(list.get(position));
        // executePendingBindings applies the model to the views now, before the root view is
        // returned to the spinner, rather than on a later frame.
        binding.executePendingBindings();
        return binding.getRoot();
    }

    @Override
    public View getView(int position, View convertView, ViewGroup parent) {
        RowCustomSpinnerItemBinding binding = DataBindingUtil.inflate(LayoutInflater.from(context), R.layout.row_custom_spinner_item, parent, false);
        binding.imgArrow.setImageResource(list.get(position).getImgResId());
        binding.setRowModel(list.get(position));
        binding.executePendingBindings();
        return binding.getRoot();
    }

}
