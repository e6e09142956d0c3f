/*
 * Hosts the PDF list in a RecyclerView backed by GeneratedPdfAdapter and adds multi-select
 * deletion on top of the adapter's per-row dialog. A long press starts a contextual action mode
 * and selects the row; while selection is active, later taps toggle rows. The action menu can
 * delete the selected files, select all, or cancel. pdfList and multiselect_list are the same
 * objects the adapter reads, so adapter removals shrink pdfList directly, and refreshAdapter hands
 * both lists over again after the selection list is replaced. Opening a file from the adapter's
 * dialog comes back through the click callback and launches the viewer activity.
 */
package com.talsanor.pdfviewer.pdftools.Fragment;

import android.annotation.SuppressLint;
import android.content.DialogInterface;
import android.content.Intent;
import android.os.Bundle;
import android.support.annotation.Nullable;
import android.support.v4.app.Fragment;
import android.support.v7.app.AlertDialog;
import android.support.v7.widget.LinearLayoutManager;
import android.support.v7.widget.RecyclerView;
import android.view.ActionMode;
import android.view.LayoutInflater;
import android.view.Menu;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.talsanor.pdfviewer.R;
import com.talsanor.pdfviewer.appBase.models.NormalFile;
import com.talsanor.pdfviewer.appBase.utils.AdConstants;
import com.talsanor.pdfviewer.appBase.utils.Constants;
import com.talsanor.pdfviewer.appBase.utils.RecyclerItemClick;
import com.talsanor.pdfviewer.appBase.view.PDFViewerActivity;
import com.talsanor.pdfviewer.pdftools.Adapter.GeneratedPdfAdapter;
import com.talsanor.pdfviewer.pdftools.Model.AllFile;
import com.talsanor.pdfviewer.pdftools.Utility.RecyclerItemClickListener;

import java.util.ArrayList;

public class PdfDisplayFragment extends Fragment {

    RelativeLayout main_layout;
    private View view;
    private GeneratedPdfAdapter generatedPdfAdapter;
    /**
     * Shared with the adapter as its dirList, so deletions there remove entries here too.
     */
    private ArrayList<AllFile> pdfList = new ArrayList<>();
    /**
     * Adapter positions of the selected rows. It is replaced with a new list when a selection
     * starts and when it ends, so each new list must be passed to the adapter again through
     * refreshAdapter.
     */
    private ArrayList<Integer> multiselect_list = new ArrayList<Integer>();
    boolean isMultiSelect = false;
    /**
     * A null mActionMode means no selection mode is active.
     */
    public static ActionMode mActionMode;
    /**
     * Set by a long press and cleared when the action mode ends; plain taps are ignored until it
     * is true.
     */
    boolean flag = false;
    TextView default_msg;

    /**
     * When the system recreates the fragment it calls the empty constructor, so the list passed
     * here is not restored and pdfList falls back to its empty default.
     */
    @SuppressLint("ValidFragment")
    public PdfDisplayFragment(ArrayList<AllFile> pdfList) {

        this.pdfList = pdfList;
    }

    public PdfDisplayFragment() {
    }

    @Nullable
    @Override
    public View onCreateView( LayoutInflater inflater,  ViewGroup container,  Bundle savedInstanceState) {
        view=inflater.inflate(R.layout.fragment_pdf_display, container, false);
        return view;
    }

    @Override
    public void onActivityCreated(@Nullable Bundle savedInstanceState) {
        super.onActivityCreated(savedInstanceState);

        // Views are looked up in the view saved by onCreateView, which has already run by this
        // point.
        main_layout = (RelativeLayout) view.findViewById(R.id.main_layout_fragment);
        default_msg = (TextView) view.findViewById(R.id.default_msg);
        RecyclerView rvPdfList=(RecyclerView)view.findViewById(R.id.pdflist);
        rvPdfList.setLayoutManager(new LinearLayoutManager(getContext()));
        generatedPdfAdapter=new GeneratedPdfAdapter(pdfList, multiselect_list,getActivity(), new RecyclerItemClick() {
            @Override
            public void onClick(int position, int clickType) {
                if(clickType == Constants.CLICK_TYPE_BTN){
                    AdConstants.ADD_COUNT++;
                    openPDF(pdfList.get(position));
                }
            }
        });
        // The adapter shows this message itself when a removal empties the list.
        generatedPdfAdapter.default_msg = default_msg;
        rvPdfList.setAdapter(generatedPdfAdapter);

        if(pdfList.size() != 0)
        {
            default_msg.setVisibility(View.GONE);
        }
        else{
            default_msg.setVisibility(View.VISIBLE);
        }

        // This touch listener handles selection only; the adapter's own row click listener shows
        // the action dialog.
        rvPdfList.addOnItemTouchListener(new RecyclerItemClickListener(getContext(), rvPdfList, new RecyclerItemClickListener.OnItemClickListener() {
            @Override
            public void onItemClick(View view, int position) {
                if(flag){
                    if (isMultiSelect)
                        multi_select(position);
                }
            }
            @Override
            public void onItemLongClick(View view, int position) {
                flag=true;
                if (!isMultiSelect) {
                    // A fresh list is created here, but the adapter keeps the old one until
                    // multi_select calls refreshAdapter.
                    multiselect_list = new ArrayList<Integer>();
                    isMultiSelect = true;
                    if (mActionMode == null) {
                        mActionMode =getActivity().startActionMode(mActionModeCallback);
                    }
                }
                multi_select(position);
            }
        }));
    }

    private ActionMode.Callback mActionModeCallback = new ActionMode.Callback() {
        @Override
        public boolean onCreateActionMode(ActionMode mode, Menu menu) {
            mode.getMenuInflater().inflate(R.menu.action_menu, menu);
            MenuItem shareFile = menu.findItem(R.id.action_share);
            // Share is hidden while this mode is active.
            shareFile.setVisible(false);
            return true;
        }

        @Override
        public boolean onPrepareActionMode(ActionMode mode, Menu menu) {
            // Returning false tells the framework the menu was not changed.
            return false;
        }

        @Override
        public boolean onActionItemClicked(final ActionMode mode, MenuItem item) {
            switch (item.getItemId())
            {

                case R.id.action_delete:
                    new AlertDialog.Builder(getContext(), R.style.MyAlertDialogStyle)
                            .setTitle("Delete Image")
                            .setMessage("Are you sure you want to delete this File?")
                            .setPositiveButton(getResources().getText(R.string.action_delete), new DialogInterface.OnClickListener() {
                                @Override
                                public void onClick(DialogInterface dialog, int which)
                                {

                                    // Shift later indices down as earlier items get removed
                                    for (int i=0;i<multiselect_list.size();i++) {
                                        // Each removal shifts the positions of later rows down by
                                        // one. Example: selection [1, 3] becomes [1, 2] before
                                        // remove(1), so remove(2) then hits the entry that was at
                                        // 3. With [3, 1] nothing larger follows 3, so both indices
                                        // stay valid.
                                        for(int j=i+1;j<multiselect_list.size();j++) {
                                            if(multiselect_list.get(i)<multiselect_list.get(j)) {
                                                multiselect_list.set(j, multiselect_list.get(j) - 1);
                                            }
                                        }

                                       // remove deletes the file and shrinks the shared list,
                                       // which is pdfList, in one step.
                                       generatedPdfAdapter.remove(multiselect_list.get(i));
                                    }
                                    generatedPdfAdapter.notifyDataSetChanged();

                                    if(generatedPdfAdapter.getItemCount()==0)
                                    {
                                        default_msg.setVisibility(View.VISIBLE);
                                        default_msg.setVisibility(View.VISIBLE);
                                    }

                                    generatedPdfAdapter.notifyDataSetChanged();
                                    // Ending the mode runs onDestroyActionMode, which clears the
                                    // selection.
                                    mode.finish();

                                }
                            })
                            .setNeutralButton(getResources().getText(R.string.action_cancle), null)
                            .show()
                    ;
                    return true;


                case R.id.action_cancle:
                    mode.finish();
                    return true;
                case R.id.action_selectall:
                    SelectAll();
                    return true;

                default:
                    return false;
            }

        }

        @Override
        public void onDestroyActionMode(ActionMode mode) {
            generatedPdfAdapter.notifyDataSetChanged();
            // Clearing the static reference lets the next long press start a new action mode.
            mActionMode = null;
            isMultiSelect = false;
            flag=false;
            // A new empty list plus refreshAdapter removes every highlight.
            multiselect_list=new ArrayList<Integer>();
            refreshAdapter();

        }
    };

    /**
     * Passes name and path to PDFViewerActivity in a NormalFile extra, then finishes the host
     * activity so going back does not return to this list.
     */
    private void openPDF(AllFile file) {
        NormalFile model = new NormalFile();
        model.setName(file.getPdf_name());
        model.setPath(file.getPdf_path());
        getActivity().startActivity(new Intent(getContext(), PDFViewerActivity.class).putExtra(PDFViewerActivity.EXTRA_DETAIL, model));
        getActivity().finish();
    }

    /**
     * Toggles one position while an action mode is active; with no action mode, the call does
     * nothing.
     */
    public void multi_select(int position) {
        if (mActionMode != null) {
            // indexOf turns the value into an index first, because remove with an int argument
            // removes by index, not by value.
            if (multiselect_list.contains(position))
                multiselect_list.remove(multiselect_list.indexOf(position));
            else
                multiselect_list.add(position);

            // The title shows the count, so three rows give "3 Selected"; deselecting the last row
            // ends the mode.
            if (multiselect_list.size() > 0)
                mActionMode.setTitle(multiselect_list.size() + " Selected");
            else
                mActionMode.finish();
            refreshAdapter();
        }
    }

    /**
     * Hands the current selection and list objects to the adapter and redraws every row; this is
     * needed whenever multiselect_list has been replaced.
     */
    public void refreshAdapter()
    {
        generatedPdfAdapter.selected_allfilesList=multiselect_list;
        generatedPdfAdapter.dirList=pdfList;
        generatedPdfAdapter.notifyDataSetChanged();
    }
    /**
     * Selects positions 0 up to the item count minus one, adding them only while an action mode
     * exists; if nothing was added, the mode is finished instead.
     */
    private void SelectAll() {
        multiselect_list.clear();
        for (int i=0; i<generatedPdfAdapter.getItemCount();i++) {
            if (mActionMode != null) {
                if (!multiselect_list.contains(i)) {
                    multiselect_list.add(i);
                }
            }
        }
        if (multiselect_list.size() > 0)
            mActionMode.setTitle(multiselect_list.size() + " Selected");
        else
            mActionMode.finish();
        refreshAdapter();
    }
}
