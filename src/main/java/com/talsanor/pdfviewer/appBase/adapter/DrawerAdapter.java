/*
 * RecyclerView adapter for the drawer menu rows. Each row is inflated from row_drawer_item and
 * bound to its DrawerRowModel. Clicks go to the RecyclerItemClick given to the constructor, and a
 * tap on the wifi icon first flips that model's serviceOn flag.
 */
package com.talsanor.pdfviewer.appBase.adapter;

import android.content.Context;
import android.databinding.DataBindingUtil;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.talsanor.pdfviewer.R;
import com.talsanor.pdfviewer.appBase.models.drawer.DrawerRowModel;
import com.talsanor.pdfviewer.appBase.utils.Constants;
import com.talsanor.pdfviewer.appBase.utils.RecyclerItemClick;
import com.talsanor.pdfviewer.databinding.RowDrawerItemBinding;

import java.util.ArrayList;

/**
 * Drawer menu list. Taps on a row, on its linMain area or on its wifi icon all reach
 * recyclerItemClick with the same second argument, CLICK_TYPE_ROW.
 */
public class DrawerAdapter extends RecyclerView.Adapter {


    private Context context;
    private ArrayList<DrawerRowModel> drawerArrayList;

    private RecyclerItemClick recyclerItemClick;

    public DrawerAdapter(Context context,
                         ArrayList<DrawerRowModel> drawerArrayList, RecyclerItemClick recyclerItemClick) {
        this.context = context;
        this.drawerArrayList = drawerArrayList;
        this.recyclerItemClick = recyclerItemClick;
    }

    @Override
    public RecyclerView.ViewHolder onCreateViewHolder(final ViewGroup parent, final int viewType) {
        // Only the plain view is inflated here; the data binding is attached afterwards, in the
        // DrawerHolder constructor.
        View view = LayoutInflater.from(parent.getContext()).inflate(R.layout.row_drawer_item, parent, false);
        return new DrawerHolder(view);
    }


    /**
     * Sets the icon straight from getImgResId and passes the model to the binding. It then runs
     * executePendingBindings, so the row shows the new model at once.
     */
    @Override
    public void onBindViewHolder(final RecyclerView.ViewHolder holder, final int position) {
        if (holder instanceof DrawerHolder) {

            ((DrawerHolder) holder).binding.imgIcon.setImageResource(drawerArrayList.get(position).getImgResId());
            ((DrawerHolder) holder).binding.setRowModel(drawerArrayList.get(position));
            ((DrawerHolder) holder).binding.executePendingBindings();

        }
    }



    @Override
    public int getItemCount() {
        return drawerArrayList.size();
    }

    private class DrawerHolder extends RecyclerView.ViewHolder implements View.OnClickListener {
        private RowDrawerItemBinding binding;

        public DrawerHolder(View view) {
            super(view);
            // DataBindingUtil.bind attaches a binding to the view that is already inflated, giving
            // typed access to linMain and imgWifi.
            binding = DataBindingUtil.bind(view);
            // One holder listens on the row, on linMain and on imgWifi, so onClick tells them
            // apart by view id.
            view.setOnClickListener(this);
            binding.linMain.setOnClickListener(this);
            binding.imgWifi.setOnClickListener(this);
        }

        @Override
        public void onClick(View v) {
            // serviceOn is flipped before the callback runs, so a row whose serviceOn was true
            // already reads false when recyclerItemClick.onClick is called.
            if (v.getId() == R.id.imgWifi) {
                drawerArrayList.get(getAdapterPosition()).setServiceOn(!drawerArrayList.get(getAdapterPosition()).isServiceOn());

            }
            // The second argument is always CLICK_TYPE_ROW, whichever of the three views was tapped.
            recyclerItemClick.onClick(getAdapterPosition(), Constants.CLICK_TYPE_ROW);
        }
    }

}
