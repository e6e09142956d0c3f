/*
 * Static helpers for a file viewer: locating removable SD card roots and reaching files on them
 * through a document tree the user granted, asking the user for that grant, testing tree Uris, and
 * formatting sizes, dates and path strings. getExtSdCardPaths finds candidate volume roots,
 * getExtSdCardFolder matches a file against them, and getDocumentFile turns the remaining relative
 * path into a walk down the tree whose Uri is read from AppPref. The tree Uri is requested through
 * SDcardDialog and performFileSearch, whose result returns to the calling activity under request
 * code 555.
 */
package com.talsanor.pdfviewer.appBase.utils;

import android.annotation.TargetApi;
import android.app.Activity;
import android.app.Dialog;
import android.app.ProgressDialog;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Build;
import android.provider.DocumentsContract;
import android.provider.MediaStore;
import android.support.annotation.Nullable;
import android.support.annotation.RequiresApi;
import android.support.v4.provider.DocumentFile;
import android.util.Log;
import android.view.View;
import android.view.Window;
import android.widget.Button;

import com.talsanor.pdfviewer.R;
import com.talsanor.pdfviewer.appBase.appPref.AppPref;

import java.io.File;
import java.io.FileOutputStream;
import java.io.IOException;
import java.text.DateFormat;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

public class Utills {

    private static String showDatePattern = "MM/dd/yyyy HH:mm";
    private static String showTimePattern = "hh:mm a";

    /**
     * A 12-hour clock with an AM/PM marker; the date pattern uses month/day/four-digit year with a
     * 24-hour time.
     */
    public static final DateFormat DATE_FORMAT_TIME = new SimpleDateFormat(showTimePattern);
    public static final DateFormat DATE_FORMAT_DATE = new SimpleDateFormat(showDatePattern);
    public static final SimpleDateFormat SIMPLE_DATE_FORMAT_TIME = new SimpleDateFormat(showTimePattern);
    /**
     * Content Uri of the MediaStore files table on the "external" volume.
     */
    public static Uri uriGetFilesFromDir = MediaStore.Files.getContentUri("external");


    //Get DocumentFile for ext-sd card
    @Nullable
    public static DocumentFile getDocumentFile(final File file, boolean isDirectory, Context context) {
        String baseFolder = Utills.getExtSdCardFolder(file, context);
        boolean originalDirectory = false;
        // A file outside every SD card root cannot be reached through the tree, so the result is
        // null.
        if (baseFolder == null) {
            return null;
        }
        String relativePath = null;
        try {
            String fullPath = file.getCanonicalPath();
            if (!baseFolder.equals(fullPath)) {
                // Adding one to the length also skips the separator: base "/storage/sd1" and file
                // "/storage/sd1/Pics/a.jpg" give "Pics/a.jpg".
                relativePath = fullPath.substring(baseFolder.length() + 1);
            } else {
                originalDirectory = true;
            }
        } catch (IOException e) {
            return null;
        } catch (Exception f) {
            // Any other failure is treated as if the file were the card root, so the tree root
            // itself is returned.
            originalDirectory = true;
            //continue
        }

        String sdCardUri = AppPref.getSDCardUri(context);
        Uri treeUri = sdCardUri != null ? Uri.parse(sdCardUri) : null;
        // Without a stored grant there is no tree to walk.
        if (treeUri == null) {
            return null;
        }

        // start with root of SD card and then parse through document tree.
        DocumentFile document = DocumentFile.fromTreeUri(context, treeUri);
        if (originalDirectory) {
            return document;
        }
        // Each segment is looked up under the current document. Missing segments are created as
        // directories, except the last one, which is created as a file with MIME type "image"
        // unless isDirectory is true, in which case it becomes a directory too.
        String[] parts = relativePath.split("\\/");
        for (int i = 0; i < parts.length; i++) {
            DocumentFile nextDocument = document.findFile(parts[i]);

            if (nextDocument == null) {
                if ((i < parts.length - 1) || isDirectory) {
                    nextDocument = document.createDirectory(parts[i]);
                } else {
                    nextDocument = document.createFile("image", parts[i]);
                }
            }
            document = nextDocument;
        }
        return document;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static boolean isOnExtSdCard(final File file, Context c) {
        return getExtSdCardFolder(file, c) != null;
    }

    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String getExtSdCardFolder(final File file, Context context) {
        String[] extSdPaths = getExtSdCardPaths(context);
        try {
            for (int i = 0; i < extSdPaths.length; i++) {
                // Returns the first root that the file's canonical path starts with; a failure to
                // resolve the path gives null.
                if (file.getCanonicalPath().startsWith(extSdPaths[i])) {
                    return extSdPaths[i];
                }
            }
        } catch (IOException e) {
            return null;
        }
        return null;
    }

    //Get a list of external SD card paths. (Kitkat or higher.)
    @TargetApi(Build.VERSION_CODES.KITKAT)
    public static String[] getExtSdCardPaths(Context con) {
        List<String> paths = new ArrayList<>();

        // getExternalFilesDirs returns one app directory per volume, null for unavailable ones.
        // The primary volume's entry equals getExternalFilesDir and is skipped, which leaves the
        // removable volumes.
        for (File file : con.getExternalFilesDirs("external")) {
            if (file != null && !file.equals(con.getExternalFilesDir("external"))) {
                // The volume root is the part that precedes "/Android/data":
                // "/storage/sd1/Android/data/<pkg>/files/external" becomes "/storage/sd1".
                int index = file.getAbsolutePath().lastIndexOf("/Android/data");
                if (index < 0) {
                    Log.w("log", "Unexpected external file dir: " + file.getAbsolutePath());
                } else {
                    String path = file.getAbsolutePath().substring(0, index);
                    try {
                        path = new File(path).getCanonicalPath();
                    } catch (IOException e) {
                        // Keep non-canonical path.
                    }
                    paths.add(path);
                }
            }
        }
        // When no removable volume is found a fixed path is used, so the returned array is never
        // empty.
        if (paths.isEmpty()) paths.add("/storage/sdcard1");
        return paths.toArray(new String[0]);
    }

    public static void performFileSearch(Activity act) {
        // ACTION_OPEN_DOCUMENT_TREE lets the user pick a directory tree via the system's file browser.
        Intent intent = new Intent(Intent.ACTION_OPEN_DOCUMENT_TREE);
        act.startActivityForResult(intent, 555);
    }

    /**
     * This method open a popup box!
     */
    public static void SDcardDialog(final Activity context) {
        final Dialog main_dialog = new ProgressDialog(context);
        // The no-title feature has to be requested before show(), and the layout is set after
        // show(), once the dialog has been created.
        main_dialog.requestWindowFeature(Window.FEATURE_NO_TITLE);
        main_dialog.setCancelable(true);
        main_dialog.setCanceledOnTouchOutside(true);
        main_dialog.show();
        main_dialog.setContentView(R.layout.sdcard_dialog);
        Button okbtn = (Button) main_dialog.findViewById(R.id.ok_sd);

        okbtn.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View view) {
                if (main_dialog != null) {
                    main_dialog.dismiss();
                }
                // Dismisses the dialog first, then opens the system tree picker.
                performFileSearch(context);
            }
        });
    }

    @TargetApi(Build.VERSION_CODES.LOLLIPOP)
    public static boolean checkIfSDCardRoot(Uri uri) {
        // True only for a tree from the external storage provider whose document id names a volume
        // root rather than a folder and does not contain "primary"; a root id ends in ":".
        return isExternalStorageDocument(uri) && isRootUri(uri) && !isInternalStorage(uri);
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static boolean isRootUri(Uri uri) {
        return DocumentsContract.getTreeDocumentId(uri).endsWith(":");
    }

    @RequiresApi(api = Build.VERSION_CODES.LOLLIPOP)
    public static boolean isInternalStorage(Uri uri) {
        return isExternalStorageDocument(uri) && DocumentsContract.getTreeDocumentId(uri).contains("primary");
    }

    public static boolean isExternalStorageDocument(Uri uri) {
        return "com.android.externalstorage.documents".equals(uri.getAuthority());
    }

    public static String getFileSize(File file) {
        double bytes = file.length();
        double kilobytes = (bytes / 1024);
        double megabytes = (kilobytes / 1024);

        DecimalFormat decimalFormat;

        // Sizes above 1 MB show two decimals in MB and smaller ones show rounded KB: 1,572,864
        // bytes gives "1.50 mb", while exactly 1,048,576 bytes is not above 1 and gives "1024 kb".
        if (megabytes > 1) {
            decimalFormat = new DecimalFormat("0.00");
            return decimalFormat.format(megabytes).concat(" mb");
        } else {
            decimalFormat = new DecimalFormat("0");
            return decimalFormat.format(Math.round(kilobytes)).concat(" kb");
        }
    }

    public static String getFormattedDate(long millis, DateFormat format) {
        return format.format(new Date(millis));
    }

    public static String extractFileNameWithSuffix(String path) {
        // Returns the text after the last "/", or the whole string when there is none: "/a/b.pdf"
        // gives "b.pdf".
        return path.substring(path.lastIndexOf("/") + 1);
    }

    public static String extractPathWithoutSeparator(String path) {
        // Returns the text before the last "/": "/a/b.pdf" gives "/a"; for a path without "/",
        // substring throws.
        return path.substring(0, path.lastIndexOf("/"));
    }

    /**
     * For a tool run that failed: closes its output, if it was opened, and deletes the file it
     * left half written. A null output means nothing was opened, so nothing is deleted.
     */
    public static void discardOutput(FileOutputStream output, File file) {
        if (output == null)
            return;
        try {
            output.close();
        } catch (IOException e) {
            e.printStackTrace();
        }
        // The file is deleted even when closing the stream failed.
        file.delete();
    }
}
