/*
 * Lists the device files whose names end in one of the given suffixes and lets the user open,
 * share, delete, rename or inspect each one. fillData reads the arguments and starts
 * GetDataAysntsk, which queries MediaStore off the UI thread and groups the matching rows by
 * parent folder. refreshData then flattens these groups into the shared field list, sorts it by
 * name and hands it to the adapter. filterList, sortBy, deleteFile and renameFile all work on
 * list. While searchstr is non-null the adapter shows a filtered copy, so delete and rename find
 * the entry by object, not by position.
 */
package com.talsanor.pdfviewer.appBase.view;

import android.annotation.SuppressLint;
import android.app.Activity;
import android.app.Dialog;
import android.content.ActivityNotFoundException;
import android.content.ContentValues;
import android.content.Context;
import android.content.Intent;
import android.database.Cursor;
import android.databinding.DataBindingUtil;
import android.graphics.drawable.ColorDrawable;
import android.net.Uri;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.provider.MediaStore;
import android.support.v4.content.CursorLoader;
import android.support.v4.content.FileProvider;
import android.support.v4.provider.DocumentFile;
import android.support.v7.widget.LinearLayoutManager;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.MenuItem;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.PopupMenu;
import android.widget.TextView;
import android.widget.Toast;

import com.talsanor.pdfviewer.R;
import com.talsanor.pdfviewer.appBase.adapter.NormalFilePickAdapter;
import com.talsanor.pdfviewer.appBase.appPref.AppPref;
import com.talsanor.pdfviewer.appBase.baseClass.BaseFragmentRecyclerBinding;
import com.talsanor.pdfviewer.appBase.models.Directory;
import com.talsanor.pdfviewer.appBase.models.NormalFile;
import com.talsanor.pdfviewer.appBase.utils.AdConstants;
import com.talsanor.pdfviewer.appBase.utils.Constants;
import com.talsanor.pdfviewer.appBase.utils.Utills;
import com.talsanor.pdfviewer.databinding.FragmentMainBinding;

import java.io.File;
import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;
import java.util.regex.Pattern;

/**
 * binding is created in setBinding and read by getViewBinding and the task's onPostExecute, so
 * setBinding has to run before either of them.
 */
public class MainFragment extends BaseFragmentRecyclerBinding {

    private FragmentMainBinding binding;
    /**
     * Holds the host activity taken in setBinding, and stays null until then. Dialogs, sharing and
     * the MediaStore updates all use it.
     */
    private Context context;
    /**
     * Argument keys written by newInstance. MAX_NUMBER is read in setRecycler, and the other two
     * in fillData.
     */
    public static final String MAX_NUMBER = "maxNumber";
    public static final String IS_NEED_FOLDER_LIST = "isNeedFolderList";
    public static final String SUFFIX = "suffix";
    /**
     * Used only when the arguments have no MAX_NUMBER entry.
     */
    public static final int DEFAULT_MAX_NUMBER = 9;
    private static final String TAG = MainFragment.class.getName();

    protected boolean isNeedFolderList;
    /**
     * Stays null when there are no arguments. contains then throws inside obtainSuffixRegex, the
     * per-row catch in onFileResult swallows it, and no file is listed.
     */
    private String[] mSuffix;
    private NormalFilePickAdapter mAdapter;
    private int mMaxNumber;
    /**
     * Any entry here that equals a loaded file makes refreshData mark that file as selected.
     */
    private ArrayList<NormalFile> mSelectedList = new ArrayList<>();
    private List<Directory<NormalFile>> mAll;
    /**
     * Columns that onFileResult reads with getColumnIndexOrThrow. If one is dropped, that lookup
     * throws and every row is skipped by its catch.
     */
    private static final String[] FILE_PROJECTION = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.MediaColumns.TITLE,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.DATE_MODIFIED,
            MediaStore.MediaColumns.MIME_TYPE,};
    private CursorLoader mLoader;
    /**
     * The full loaded file list, in the order set by the last sort. The adapter shows either this
     * list or a filtered subset of it.
     */
    private List<NormalFile> list = new ArrayList<>();

    public MainFragment() {
    }

    /**
     * Suffixes may be given with or without a leading dot, because obtainSuffixRegex strips dots.
     * For example, {"pdf"} and {".pdf"} give the same filter.
     */
    public static MainFragment newInstance(boolean isNeedFolderList, int maxNumber, String[] suffix) {
        MainFragment fragment = new MainFragment();
        Bundle bundle = new Bundle();
        bundle.putBoolean(IS_NEED_FOLDER_LIST, isNeedFolderList);
        bundle.putInt(MAX_NUMBER, maxNumber);
        bundle.putStringArray(SUFFIX, suffix);
        fragment.setArguments(bundle);
        return fragment;
    }

    @Override
    protected View getViewBinding() {
        return binding.getRoot();
    }

    @Override
    protected void setBinding(LayoutInflater inflater, ViewGroup container) {
        context = getActivity();
        binding = DataBindingUtil.inflate(inflater, R.layout.fragment_main, container, false);
    }

    @Override
    protected void initMethods() {

    }

    @Override
    public boolean onOptionsItemSelected(MenuItem item) {
        return super.onOptionsItemSelected(item);
    }


    @Override
    protected void fillData() {
        // Without arguments, isNeedFolderList stays false and mSuffix stays null.
        if (getArguments() != null) {
            isNeedFolderList = getArguments().getBoolean(IS_NEED_FOLDER_LIST, false);
            mSuffix = getArguments().getStringArray(SUFFIX);
        }
        // Has to come after mSuffix is set, because the background task filters every row through
        // contains.
        loadData();
    }

    @Override
    protected void callApi() {

    }

    @Override
    protected void setOnClicks() {

    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            default:
                break;
        }
    }

    @Override
    protected void setToolbar() {

    }


    @Override
    protected void setRecycler() {
        binding.recycler.setHasFixedSize(true);
        binding.recycler.setLayoutManager(new LinearLayoutManager(getActivity()));
        // mMaxNumber keeps its default of 0 when there are no arguments, and the adapter is built
        // with it.
        if (getArguments() != null)
            mMaxNumber = getArguments().getInt(MAX_NUMBER, DEFAULT_MAX_NUMBER);
        mAdapter = new NormalFilePickAdapter(getActivity(), mMaxNumber);
        binding.recycler.setAdapter(mAdapter);

        mAdapter.setOnItemClick(new NormalFilePickAdapter.OnItemClick() {
            @Override
            public void itemClick(NormalFile item) {
                // Bumps a static counter shared through AdConstants on each tap that opens a file.
                AdConstants.ADD_COUNT += 1;
                loadConverted(item);

            }

            @Override
            public void actionClick(NormalFile file, ImageView action, int adapterPosition) {
                // context is null before setBinding, and then no menu appears.
                if (context != null) {
                    PopupMenu popup = new PopupMenu(context, action);
                    popup.getMenuInflater().inflate(R.menu.pdf_action_menu, popup.getMenu());
                    popup.setOnMenuItemClickListener(new PopupMenu.OnMenuItemClickListener() {
                        @Override
                        public boolean onMenuItemClick(MenuItem menuItem) {
                            if (menuItem.getItemId() == R.id.shareAction) {
                                shareFile(file.getPath());
                            } else if (menuItem.getItemId() == R.id.deleteAction) {
                                deleteFileDialog(context, file, adapterPosition);
                            } else if (menuItem.getItemId() == R.id.proAction) {
                                infoFileDialog(file);
                            } else if (menuItem.getItemId() == R.id.renameAction) {
                                renameFileDialog(context, file, adapterPosition);
                            }
                            // Returns false for every item, handled or not.
                            return false;
                        }
                    });
                    popup.show();
                }
            }
        });


    }

    private void loadConverted(NormalFile item) {
        // The whole NormalFile goes as an extra. putExtra has no plain Object overload, so
        // NormalFile has to be Parcelable or Serializable.
        startActivity(new Intent(getActivity(), PDFViewerActivity.class).putExtra(PDFViewerActivity.EXTRA_DETAIL, item));
    }

    private void loadData() {
        // A new task each call, because an AsyncTask instance can only be executed once.
        GetDataAysntsk getDataAysntsk = new GetDataAysntsk();
        getDataAysntsk.execute();
    }

    /**
     * Replaces list with a new flat list of every directory's files. It re-marks the selection,
     * turns null names into empty ones and sorts by name before refreshing the adapter.
     */
    private void refreshData(List<Directory<NormalFile>> directories) {
        list = new ArrayList<>();
        for (Directory<NormalFile> mFileDirectory : directories) {
            list.addAll(mFileDirectory.getFiles());
        }
        for (NormalFile normalFile : mSelectedList) {
            Log.e("displayPDf", normalFile.getPath() + "====" + normalFile + "\n");
            // Matching relies on NormalFile.equals, because the loaded objects are new instances.
            int index = list.indexOf(normalFile);
            if (index != -1) {
                list.get(index).setSelected(true);
            }
        }
        // Files without a name get an empty one so sorting cannot fail
        for (NormalFile normalFile : list) {
            // A null name throws NullPointerException here, and any exception sets the name to "".
            // This keeps the sort below and sortBy's name comparators from throwing.
            try {
                normalFile.getName().toLowerCase();
            } catch (Exception e) {
                normalFile.setName("");
                e.printStackTrace();
            }
        }
        // The default order is case-insensitive A to Z, the same as SORT_BY_NAME_A_Z in sortBy.
        Collections.sort(list, new Comparator<NormalFile>() {
            public int compare(NormalFile s1, NormalFile s2) {
                return s1.getName().toLowerCase().compareTo(s2.getName().toLowerCase());
            }
        });

        Log.i(TAG, "refreshData: " + list.size());
        // If setRecycler has not run yet, mAdapter is null: list still holds the data, but nothing
        // is shown.
        if (mAdapter != null && list != null)
            mAdapter.refresh(list);

    }

    /**
     * Non-null means a search is active and the adapter shows a filtered subset. deleteFile and
     * renameFile check it to choose how to find the entry.
     */
    public String searchstr = null;

    /**
     * Uses a case-insensitive substring match on the name, so "rep" matches "Annual Report". A
     * null or empty search shows the full list again and clears searchstr.
     */
    public void filterList(String search) {
        if (search != null && search.length() > 0) {
            searchstr = search;
            List<NormalFile> searchlist = new ArrayList<>();
            if (search != null && search.length() > 0) {
                Log.e("Entered", "called");
                // position counts every entry in list, not only the matches, so originalPos is the
                // entry's index in list. For example, with list [a, report, b, reports] and search
                // "rep", the two matches get originalPos 1 and 3.
                int position = 0;
                for (NormalFile file : list) {
                    if (file.getName() != null && file.getName().toLowerCase().contains(search.toLowerCase())) {
                        Log.d("sss", "File 1234" + file.getName() + position);
                        file.setOriginalPos(position);
                        searchlist.add(file);
                    }
                    position++;
                }
            }
            // mAdapter is not null-checked on this branch, unlike the one below.
            mAdapter.refresh(searchlist);
        } else {
            // searchstr is cleared only when the adapter exists.
            if (mAdapter != null && list != null) {
                mAdapter.refresh(list);
                searchstr = null;
            }
        }
    }

    /**
     * The params argument is never read. The work happens in doInBackground, and the UI update
     * happens in onPostExecute on the main thread.
     */
    public class GetDataAysntsk extends AsyncTask<List<Directory<NormalFile>>, Void, List<Directory<NormalFile>>> {

        @Override
        protected void onPreExecute() {
            super.onPreExecute();

        }

        @Override
        protected List<Directory<NormalFile>> doInBackground(List<Directory<NormalFile>>... params) {
            List<Directory<NormalFile>> directories = new ArrayList<>();
            // getActivity is null once the fragment is detached, and then an empty list is
            // returned.
            if (getActivity() != null) {
                // Queries all external files, newest added first, with no selection. Suffix
                // filtering happens row by row in onFileResult, and refreshData later replaces
                // this order with a name sort.
                Cursor data = getActivity().getContentResolver().query(MediaStore.Files.getContentUri("external"), FILE_PROJECTION, null, null, MediaStore.Files.FileColumns.DATE_ADDED + " DESC");
                if (data != null) {
                    // The cursor is closed only after every row is read, because onFileResult
                    // walks it to the end.
                    directories = onFileResult(data);
                    data.close();
                }
                return directories;
            } else {
                return directories;
            }

        }

        @Override
        protected void onPostExecute(List<Directory<NormalFile>> directories) {
            super.onPostExecute(directories);
            // Runs on the main thread, so touching binding and the adapter is allowed here.
            Log.i(TAG, "onPostExecute: " + directories.size());
            refreshData(directories);
            binding.progressBar.setVisibility(View.GONE);
        }
    }

    /**
     * Walks the cursor and keeps only rows whose path passes contains. Each kept file is grouped
     * into a Directory keyed by its parent path.
     */
    private List<Directory<NormalFile>> onFileResult(Cursor data) {
        List<Directory<NormalFile>> directories = new ArrayList<>();
        while (data.moveToNext()) {
            try {
                // Rows without a DATA path are skipped.
                String path = data.getString(data.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA));
                if (path != null && contains(path)) {

                    NormalFile file = new NormalFile();

                    file.setId(data.getLong(data.getColumnIndexOrThrow(MediaStore.Files.FileColumns._ID)));
                    file.setName(data.getString(data.getColumnIndexOrThrow(MediaStore.MediaColumns.TITLE)));
                    file.setPath(data.getString(data.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA)));
                    file.setSize(data.getLong(data.getColumnIndexOrThrow(MediaStore.MediaColumns.SIZE)));
                    // The date comes from File.lastModified in milliseconds, not from the
                    // DATE_MODIFIED column, which is in seconds. It is 0 if the file cannot be
                    // read from disk.
                    file.setDate(new File(data.getString(data.getColumnIndexOrThrow(MediaStore.MediaColumns.DATA))).lastModified());
                    String mtype = data.getString(data.getColumnIndexOrThrow(MediaStore.MediaColumns.MIME_TYPE));
                    file.setMimeType(mtype);

                    Directory<NormalFile> mFileDirectory = new Directory<>();
                    mFileDirectory.setName(Utills.extractFileNameWithSuffix(Utills.extractPathWithoutSeparator(file.getPath())));
                    mFileDirectory.setPath(Utills.extractPathWithoutSeparator(file.getPath()));
                    // Grouping depends on Directory.equals. The lookup is linear, so each row
                    // costs one scan of the groups found so far.
                    if (!directories.contains(mFileDirectory)) {
                        mFileDirectory.addFile(file);
                        directories.add(mFileDirectory);
                    } else {
                        directories.get(directories.indexOf(mFileDirectory)).addFile(file);
                    }
                }

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
        Log.i(TAG, "onFileResult: --" + directories.size());
        return directories;
    }


    /**
     * Builds one alternation of the suffixes. For {"pdf", ".doc"}: i=0 appends "pdf", i=1 appends
     * "|\.doc", and the result is ".+(\.pdf|\.doc)$". This needs at least one character before the
     * dot. All dots are removed from each suffix, so "tar.gz" becomes "targz".
     */
    private String obtainSuffixRegex(String[] suffixes) {
        StringBuilder regex = new StringBuilder();
        for (int i = 0; i < suffixes.length; i++) {
            if (i == 0) {
                regex.append(suffixes[i].replace(".", ""));
            } else {
                regex.append("|\\.").append(suffixes[i].replace(".", ""));
            }
        }
        return ".+(\\." + regex.toString() + ")$";
    }

    /**
     * Codes are the Constants.SORT_BY_* values: name, size or date, each ascending or descending.
     * Any other code or an empty list does nothing. The adapter always gets the full list, even
     * while searchstr is set.
     */
    public void sortBy(int stype) {
        // An empty list leaves the adapter as it is.
        if (list != null && list.size() > 0) {
            switch (stype) {
                case Constants.SORT_BY_NAME_A_Z:
                    Collections.sort(list, new Comparator<NormalFile>() {
                        public int compare(NormalFile s1, NormalFile s2) {
                            // getName cannot be null here once refreshData has normalized the
                            // names.
                            return s1.getName().toLowerCase().compareTo(s2.getName().toLowerCase());
                        }
                    });

                    mAdapter.refresh(list);
                    break;
                case Constants.SORT_BY_NAME_Z_A:

                    Collections.sort(list, new Comparator<NormalFile>() {
                        public int compare(NormalFile s1, NormalFile s2) {
                            return s2.getName().toLowerCase().compareTo(s1.getName().toLowerCase());
                        }
                    });
                    mAdapter.refresh(list);
                    break;
                case Constants.SORT_BY_SIZE_A_Z:
                    Collections.sort(list, new Comparator<NormalFile>() {
                        @SuppressLint("NewApi")
                        public int compare(NormalFile s1, NormalFile s2) {
                            // Long.compare orders by byte size without the overflow risk of
                            // subtracting longs.
                            return Long.compare(s1.getSize(), s2.getSize());
                        }
                    });
                    mAdapter.refresh(list);
                    break;
                case Constants.SORT_BY_SIZE_Z_A:
                    Collections.sort(list, new Comparator<NormalFile>() {
                        @SuppressLint("NewApi")
                        public int compare(NormalFile s1, NormalFile s2) {
                            return Long.compare(s2.getSize(), s1.getSize());
                        }
                    });
                    mAdapter.refresh(list);
                    break;
                case Constants.SORT_BY_DATE_A_Z:
                    Collections.sort(list, new Comparator<NormalFile>() {
                        @SuppressLint("NewApi")
                        public int compare(NormalFile s1, NormalFile s2) {
                            // date holds milliseconds, set by onFileResult or renameFile.
                            return Long.compare(s1.getDate(), s2.getDate());
                        }
                    });
                    mAdapter.refresh(list);
                    break;
                case Constants.SORT_BY_DATE_Z_A:
                    Collections.sort(list, new Comparator<NormalFile>() {
                        @SuppressLint("NewApi")
                        public int compare(NormalFile s1, NormalFile s2) {
                            return Long.compare(s2.getDate(), s1.getDate());
                        }
                    });
                    mAdapter.refresh(list);
                    break;
            }
        }

    }

    /**
     * Only the file-name part is matched, without case, so "Report.PDF" passes for suffix "pdf".
     * The pattern is rebuilt on each call, which means once per cursor row.
     */
    private boolean contains(String file) {
        String fName = Utills.extractFileNameWithSuffix(file);
        return Pattern.compile(obtainSuffixRegex(mSuffix), Pattern.CASE_INSENSITIVE).matcher(fName).matches();
    }


    public void shareFile(String path) {
        try {
            File file = new File(path);
            Log.i(TAG, "shareFile: " + file);
            Intent shareIntent = new Intent(Intent.ACTION_SEND);
            shareIntent.setType("*/*");
            shareIntent.addFlags(Intent.FLAG_ACTIVITY_NO_HISTORY);
            shareIntent.addFlags(Intent.FLAG_GRANT_READ_URI_PERMISSION);
            Log.i(TAG, "shareFile: ");
            if (Build.VERSION.SDK_INT > Build.VERSION_CODES.M) {
                shareIntent.putExtra(Intent.EXTRA_TEXT, "Share File" + "\n\n" + context.getPackageName());
                shareIntent.putExtra(Intent.EXTRA_STREAM,
                        FileProvider.getUriForFile(context, "com.talsanor.pdfviewer.provider", file));
            } else {
                shareIntent.putExtra(Intent.EXTRA_STREAM, Uri.fromFile(file));
            }
            context.startActivity(Intent.createChooser(shareIntent, "Share File "));
        } catch (ActivityNotFoundException e) {
            e.printStackTrace();
        }
    }

    public void deleteFileDialog(final Context mContext, final NormalFile model, final int adapterPosition) {
        try {
            // The whole setup is wrapped in try, so a layout missing btn_ok or btn_cancel only
            // logs a stack trace and shows no dialog.
            final Dialog dialog = new Dialog(mContext);
            dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
            dialog.setContentView(R.layout.delete_dailog);
            // The window background is transparent so that the layout's own background shows.
            dialog.getWindow().setBackgroundDrawable(
                    new ColorDrawable(android.graphics.Color.TRANSPARENT));
            Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
            Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok);

            btn_ok.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    dialog.dismiss();
                    try {
                        // Deletion is tried in order. First a plain File.delete. Then, on API 21
                        // and up for external SD card files, the DocumentFile from the stored tree
                        // URI. Otherwise a MediaStore delete by _id. The list is only updated when
                        // one path reports success.
                        File ff = new File(model.getPath());
                        if (ff.delete()) {
                            // The delete succeeded
                            deleteFile(model, adapterPosition, model.getId());
                        } else {
                            if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                                if (Utills.isOnExtSdCard(ff, mContext)) {
                                    // With no stored SD card tree URI, the user is asked for
                                    // access and nothing is deleted. The cast needs mContext to be
                                    // an Activity.
                                    if (AppPref.getSDCardUri(mContext).isEmpty()) {
                                        Utills.SDcardDialog((Activity) mContext);
                                    } else {
                                        DocumentFile documentFile = Utills.getDocumentFile(ff, false, mContext);
                                        if (documentFile.delete()) {
                                            deleteFile(model, adapterPosition, model.getId());
                                        } else {
                                            Toast.makeText(mContext, "Sorry, This file can't delete at this time. please try again...", Toast.LENGTH_SHORT).show();
                                        }
                                    }
                                } else {
                                    // Deletes the MediaStore row by _id. Success means at least
                                    // one row was removed.
                                    int del = mContext.getContentResolver().delete(Utills.uriGetFilesFromDir, "_id" + "=?",
                                            new String[]{String.valueOf(model.getId())});
                                    if (del > 0) {
                                        // The delete succeeded
                                        deleteFile(model, adapterPosition, model.getId());
                                    } else {
                                        Toast.makeText(mContext, "Sorry, This file can't delete at this time. please try again...", Toast.LENGTH_SHORT).show();
                                    }
                                }
                            } else {
                                int del = mContext.getContentResolver().delete(Utills.uriGetFilesFromDir, "_id" + "=?",
                                        new String[]{String.valueOf(model.getId())});
                                if (del > 0) {
                                    // The delete succeeded
                                    deleteFile(model, adapterPosition, model.getId());
                                } else {
                                    Toast.makeText(mContext, "Sorry, This file can't delete at this time. please try again...", Toast.LENGTH_SHORT).show();
                                }
                            }
                        }
                    } catch (Exception e) {
                        e.printStackTrace();
                    }
                }
            });
            btn_cancel.setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View arg0) {
                    dialog.dismiss();
                }
            });
            dialog.show();
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Two modes. In search mode the entry itself is removed from list and the filter is re-run,
     * since a sort after the search leaves originalPos stale. Otherwise position must index both
     * list and the adapter, since both drop it.
     */
    public void deleteFile(NormalFile model, int position, long id) {
        // Always deletes the MediaStore row by id. When the file was removed through MediaStore
        // already, this matches no row and the result is ignored.
        context.getContentResolver().delete(Utills.uriGetFilesFromDir, "_id" + "=?",
                new String[]{String.valueOf(id)});
        if (searchstr != null) {
            Log.d("Search ", "called " + model.getOriginalPos());
            // Removes by equals, because positions in the filtered adapter differ from positions
            // in list.
            list.remove(model);
            filterList(searchstr);
        } else {
            // position is an int, so this calls remove by index, not remove by object.
            list.remove(position);
            mAdapter.remove(position);
            mAdapter.notifyDataSetChanged();
        }
        mAdapter.notifyDataSetChanged();
    }

    /**
     * The field starts with the stored name, and the extension is added again from the old path.
     * For example, path "/x/a.pdf" with typed "b" becomes "/x/b.pdf".
     */
    public void renameFileDialog(Context context, final NormalFile model, final int adapterPosition) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.rename_dailog);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        final EditText editText = (EditText) dialog.findViewById(R.id.renameText);

        editText.setText(model.getName());
        // Puts the cursor at the end of the prefilled name.
        editText.setSelection(editText.getText().length());
        Button btn_cancel = (Button) dialog.findViewById(R.id.btn_cancel);
        Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok);
        btn_cancel.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                try {
                    dialog.dismiss();
                    File file = new File(model.getPath());
                    File newfile = new File(file.getParent(), editText.getText().toString() + getFileExt(model.getPath()));
                    Log.i(TAG, "onClick: " + file.getAbsolutePath() + "------" + newfile.getAbsolutePath());
                    if (file.renameTo(newfile)) {
                        renameFile(model, adapterPosition, editText.getText().toString(), newfile);
                    } else if (Build.VERSION.SDK_INT >= Build.VERSION_CODES.LOLLIPOP) {
                        if (Utills.isOnExtSdCard(file, context)) {
                            if (AppPref.getSDCardUri(context).isEmpty()) {
                                Utills.SDcardDialog((Activity) context);
                            } else {
                                Log.i(TAG, "onClick: " + newfile.getName());
                                DocumentFile documentFile = Utills.getDocumentFile(file, true, context);
                                documentFile.renameTo(newfile.getName());
                                renameFile(model, adapterPosition, editText.getText().toString(), newfile);
                            }
                        } else {
                            Toast.makeText(context, "File rename failed.", Toast.LENGTH_SHORT).show();
                        }
                    } else {
                        Toast.makeText(context, "File rename failed.", Toast.LENGTH_SHORT).show();
                    }
                } catch (Exception e) {
                    e.printStackTrace();
                }
            }
        });
        dialog.show();
    }


    /**
     * Returns the text from the last dot to the end, dot included, so "a.b.pdf" gives ".pdf". A
     * path without a dot makes substring throw, and renameFileDialog's catch then stops the
     * rename.
     */
    public String getFileExt(String s) {
        return s.substring(s.lastIndexOf("."), s.length());
    }

    /**
     * Updates the MediaStore row by _id first, then the in-memory entry. In search mode it finds
     * the entry in list and re-filters, because adapter positions then differ from positions in
     * list, and a sort after the search leaves originalPos stale.
     */
    public void renameFile(NormalFile model, int adapterPosition, String name, File newfile) {
        Log.i(TAG, "renameFileFromList: " + adapterPosition);
        ContentValues values = new ContentValues();
        // TITLE gets the name without its extension, matching how names were loaded.
        values.put(MediaStore.MediaColumns.TITLE, name);
        // DATE_MODIFIED is stored in seconds, hence the division, while the in-memory date stays
        // in milliseconds.
        values.put(MediaStore.MediaColumns.DATE_MODIFIED, newfile.lastModified() / 1000);
        values.put(MediaStore.MediaColumns.DATA, newfile.getAbsolutePath());
        context.getContentResolver().update(Utills.uriGetFilesFromDir, values, "_id" + "=?",
                new String[]{String.valueOf(model.getId())});
        if (searchstr != null) {
            Log.d("Search ", "called " + searchstr);
            list.get(list.indexOf(model)).setName(name);
            list.get(list.indexOf(model)).setDate(newfile.lastModified());
            list.get(list.indexOf(model)).setPath(newfile.getAbsolutePath());
            filterList(searchstr);
        } else {
            // adapterPosition works as an index into list only while the adapter shows list
            // itself, in the same order.
            list.get(adapterPosition).setName(name);
            list.get(adapterPosition).setDate(newfile.lastModified());
            list.get(adapterPosition).setPath(newfile.getAbsolutePath());
            mAdapter.notifyItemRemoved(adapterPosition);
            mAdapter.notifyDataSetChanged();
        }
    }


    public void infoFileDialog(NormalFile model) {
        final Dialog dialog = new Dialog(context);
        dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        dialog.setContentView(R.layout.file_info_layout);
        dialog.getWindow().setBackgroundDrawable(
                new ColorDrawable(android.graphics.Color.TRANSPARENT));
        TextView f_name = (TextView) dialog.findViewById(R.id.f_name);
        TextView f_path = (TextView) dialog.findViewById(R.id.f_path);
        TextView f_date = (TextView) dialog.findViewById(R.id.f_date);
        TextView f_size = (TextView) dialog.findViewById(R.id.f_size);

        f_name.setText(model.getName());
        f_path.setText(model.getPath());
        // The date is read from the file on disk, not the stored value, and it is 0 if the file is
        // missing.
        f_date.setText(Utills.getFormattedDate(new File(model.getPath()).lastModified(), Utills.DATE_FORMAT_DATE));
        // Sizes use integer division by 1024. For example, 1536 bytes shows "1 kb", while 1023
        // shows "1023 bytes".
        if (model.getSize() >= 1024) {
            f_size.setText((model.getSize() / 1024) + " kb");
        } else {
            f_size.setText(model.getSize() + " bytes");
        }

        Button btn_ok = (Button) dialog.findViewById(R.id.btn_ok);
        btn_ok.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                dialog.dismiss();
            }
        });
        dialog.show();
    }


}
