/*
 * Copies the bytes behind a "file" or "content" Uri into the Download folder at the root of
 * external storage, keeping the source's own file name, and returns the new file's path. The name
 * comes from the last path segment for file Uris and from the provider's display name for content
 * Uris, and it must carry an extension. Working values, the two streams included, are held in
 * instance fields and keep the values of the last call.
 */
package com.talsanor.pdfviewer.appBase.utils;

import android.app.Activity;
import android.database.Cursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.OpenableColumns;
import android.util.Log;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.util.List;

public class UriFileDownloader {

    public String copyUriToDownloads(Activity activity, Uri openFileUri) {
        try {
            downloadDir = Environment.getExternalStorageDirectory();
            // The folder is created with mkdirs when absent, so the copy has somewhere to be
            // written.
            downloadDirPath = downloadDir.getAbsolutePath() + "/Download/";
            if (!(new File(downloadDirPath).exists()))
                new File(downloadDirPath).mkdirs();
            String scheme = openFileUri.getScheme();
            if (scheme.equals("file")) {
                List<String> segments = openFileUri.getPathSegments();
                if (segments.size() > 0) {
                    fileName = segments.get(segments.size() - 1);
                }
            } else if (scheme.equals("content")) {
                Cursor cursor = activity.getContentResolver().query(openFileUri,
                        new String[]{OpenableColumns.DISPLAY_NAME},
                        null, null, null);
                cursor.moveToFirst();
                int nameIndex = cursor.getColumnIndex(OpenableColumns.DISPLAY_NAME);
                if (nameIndex >= 0) {
                    fileName = cursor.getString(nameIndex);
                }
                cursor.close();
            } else {
                // Schemes other than file and content yield null without touching storage.
                return null;
            }

            if (fileName == null) {
                return null;
            }
            // getName drops any directory parts the supplied name carries, so "a/b.pdf" becomes
            // "b.pdf".
            fileName = new File(fileName).getName();
            // The split uses the last dot: "report.final.pdf" gives "report.final" and ".pdf"; a
            // name with no dot is rejected with null.
            int pointIndex = fileName.lastIndexOf(".");
            if (pointIndex == -1) {
                return null;
            }
            fileNameWithoutExtension = fileName.substring(0, pointIndex);
            fileExtension = fileName.substring(pointIndex);
            Log.i("TAG_Download", downloadDirPath + fileName);

            // The target's canonical path must lie inside the Download folder; a name such as ".."
            // resolves to the folder's parent and is rejected with null.
            String downloadDirCanonical = new File(downloadDirPath).getCanonicalPath();
            String targetCanonical = new File(downloadDirPath, fileName).getCanonicalPath();
            if (!targetCanonical.startsWith(downloadDirCanonical + File.separator)) {
                return null;
            }

            inputStream = activity.getContentResolver().openInputStream(openFileUri);
            outputStream = new FileOutputStream(downloadDirPath + fileName);

            byte[] buff = new byte[4 * 1024];
            int read = 0;

            // Copies in 4 KB chunks until read reports the end of the stream.
            while ((read = inputStream.read(buff)) > 0) {
                outputStream.write(buff, 0, read);
            }

            outputStream.close();
            inputStream.close();
            return downloadDirPath + fileName;
        } catch (Exception e) {
            e.printStackTrace();
            // Any exception ends with an empty string, distinct from the null returned for
            // rejected input.
            return "";
        } finally {
            // A failed read or write leaves neither stream open.
            try {
                if (inputStream != null)
                    inputStream.close();
                if (outputStream != null)
                    outputStream.close();
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }


    InputStream inputStream = null;
    FileOutputStream outputStream = null;
    File downloadDir;
    String downloadDirPath;
    String fileName = null;
    String fileNameWithoutExtension, fileExtension;
}
