/*
 * RecyclerView adapter for a list of files. Each row shows a PDF icon, the file name, its size,
 * its last-modified date and a selection mark. Items live in the list inherited from BaseAdapter,
 * and all of a row's text is derived from the NormalFile's path through Utills. Row taps and taps
 * on the selection image both go to the OnItemClick set with setOnItemClick, which receives the
 * file and decides what a selection means.
 */
package com.talsanor.pdfviewer.appBase.adapter;

import android.content.Context;
import android.support.v7.widget.RecyclerView;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.talsanor.pdfviewer.R;
import com.talsanor.pdfviewer.appBase.models.NormalFile;
import com.talsanor.pdfviewer.appBase.utils.Utills;

import java.io.File;
import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;

public class NormalFilePickAdapter extends BaseAdapter<NormalFile, NormalFilePickAdapter.NormalFilePickViewHolder> {

    private int mMaxNumber;

    /**
     * Stays null until setOnItemClick is called. Both click handlers call it inside try/catch, so
     * a tap before then prints a NullPointerException stack trace instead of crashing.
     */
    OnItemClick onItemClick;


    private int mCurrentNumber = 0;
    Context context;

    /**
     * The patterns give a 24-hour date and time, and a 12-hour time with an AM/PM marker.
     */
    private static String showDatePattern = "MM/dd/yyyy HH:mm";
    private static String showTimePattern = "hh:mm a";

    public static final DateFormat DATE_FORMAT_TIME = new SimpleDateFormat(showTimePattern);
    public static final DateFormat DATE_FORMAT_DATE = new SimpleDateFormat(showDatePattern);
    public static final SimpleDateFormat SIMPLE_DATE_FORMAT_TIME = new SimpleDateFormat(showTimePattern);

    public NormalFilePickAdapter(Context context, ArrayList<NormalFile> list, int maxNumber) {
        super(context, list);
        mMaxNumber = maxNumber;
        this.context = context;
    }

    /**
     * Starts with a new empty list; items arrive later through add or refresh.
     */
    public NormalFilePickAdapter(Context context, int maxNumber) {
        this(context, new ArrayList<NormalFile>(), maxNumber);
        this.context = context;

    }

    @Override
    public NormalFilePickViewHolder onCreateViewHolder(ViewGroup parent, int viewType) {
        View view = LayoutInflater.from(mContext).inflate(R.layout.vw_layout_item_normal_file_pick, parent, false);
        return new NormalFilePickViewHolder(view);
    }

    @Override
    public void onBindViewHolder(final NormalFilePickViewHolder holder, final int position) {
        final NormalFile file = mList.get(position);
        // Size, title and date all come from the path. For a path with no file on disk,
        // File.lastModified returns 0.
        holder.mTvSize.setText(Utills.getFileSize(new File(file.getPath())));
        holder.mTvTitle.setText(Utills.extractFileNameWithSuffix(file.getPath()));
        holder.mTvDate.setText(Utills.getFormattedDate(new File(file.getPath()).lastModified(), Utills.DATE_FORMAT_DATE));


        // Both branches set the mark explicitly, because a recycled holder would otherwise keep
        // the previous row's state.
        if (file.isSelected()) {
            holder.mCbx.setSelected(true);
        } else {
            holder.mCbx.setSelected(false);
        }


        holder.mIvIcon.setImageResource(R.drawable.vw_ic_pdf);


        // This listener uses the position captured when the row was bound, while the row click
        // below reads getAdapterPosition at click time.
        holder.mCbx.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                try {
                    onItemClick.actionClick(mList.get(position), holder.mCbx, position);
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
    }

    public void setOnItemClick(OnItemClick onItemClick) {
        this.onItemClick = onItemClick;
    }


    @Override
    public int getItemCount() {
        return mList.size();
    }

    /**
     * True once mCurrentNumber reaches mMaxNumber. mCurrentNumber starts at 0, so with maxNumber 0
     * this is already true, and with maxNumber 3 the count must reach 3.
     */
    private boolean isUpToMax() {
        return mCurrentNumber >= mMaxNumber;
    }

    class NormalFilePickViewHolder extends RecyclerView.ViewHolder {
        private ImageView mIvIcon;
        private TextView mTvTitle;
        private TextView mTvSize;
        private TextView mTvDate;
        private ImageView mCbx;

        public NormalFilePickViewHolder(View view) {
            super(view);
            mIvIcon = (ImageView) view.findViewById(R.id.ic_file);
            mTvTitle = (TextView) view.findViewById(R.id.tv_file_title);
            mTvSize = (TextView) view.findViewById(R.id.tv_file_size);
            mTvDate = (TextView) view.findViewById(R.id.tv_file_date);
            mCbx = (ImageView) view.findViewById(R.id.cbx);


            view.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View view) {
                    try {
                        onItemClick.itemClick(mList.get(getAdapterPosition()));
                    } catch (Exception e) {
                        e.printStackTrace();
                    }

                }
            });
        }


    }


    /**
     * itemClick receives the tapped row's file. actionClick also receives the selection ImageView
     * and the position, so the caller can change the mark itself.
     */
    public interface OnItemClick {
        void itemClick(NormalFile file);

        void actionClick(NormalFile file, ImageView img, int position);
    }


}
