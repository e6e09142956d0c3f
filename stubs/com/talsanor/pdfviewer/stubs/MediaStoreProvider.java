// Replacement for the device's media index (MediaStore.Files, authority "media"): a small
// ContentProvider over the external storage folder. It answers content://media/external/file with
// one row per file found there, and deletes and updates rows by _id. The app never registers it;
// the start and the tests do (Robolectric.setupContentProvider(MediaStoreProvider.class, "media")).
package com.talsanor.pdfviewer.stubs;

import android.content.ContentProvider;
import android.content.ContentValues;
import android.database.Cursor;
import android.database.MatrixCursor;
import android.net.Uri;
import android.os.Environment;
import android.provider.MediaStore;

import java.io.File;
import java.net.URLConnection;
import java.util.ArrayList;
import java.util.Arrays;
import java.util.Collections;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.regex.Matcher;
import java.util.regex.Pattern;

public class MediaStoreProvider extends ContentProvider {

    private static final String[] ALL_COLUMNS = {
            MediaStore.Files.FileColumns._ID,
            MediaStore.MediaColumns.DATA,
            MediaStore.MediaColumns.TITLE,
            MediaStore.MediaColumns.SIZE,
            MediaStore.MediaColumns.DATE_ADDED,
            MediaStore.MediaColumns.DATE_MODIFIED,
            MediaStore.MediaColumns.MIME_TYPE,};

    /**
     * The one selection understood: "_id=?" with the id as its argument.
     */
    private static final Pattern ID_SELECTION = Pattern.compile("\\s*_id\\s*=\\s*\\?\\s*");

    /**
     * A sort order of one column, optionally followed by ASC or DESC.
     */
    private static final Pattern SORT_ORDER = Pattern.compile("\\s*(\\w+)(?:\\s+(ASC|DESC))?\\s*",
            Pattern.CASE_INSENSITIVE);

    /**
     * Ids by path and paths by id. An id, once given to a path, stays with it (or with the path an
     * update moves it to) for the life of the provider.
     */
    private final Map<String, Long> ids = new HashMap<>();
    private final Map<Long, String> paths = new HashMap<>();
    /**
     * Titles set by update; other rows take the file name without its extension.
     */
    private final Map<Long, String> titles = new HashMap<>();
    private long nextId = 1;

    public MediaStoreProvider() {
    }

    @Override
    public boolean onCreate() {
        return true;
    }

    /**
     * Walks the external storage folder. The selection may be null (every file) or "_id=?". The
     * projection may be null (every column) or name any of ALL_COLUMNS. The sort order may be
     * null (path order) or one of those columns with ASC or DESC.
     */
    @Override
    public synchronized Cursor query(Uri uri, String[] projection, String selection,
                                     String[] selectionArgs, String sortOrder) {
        checkUri(uri);
        String[] columns = projection != null ? projection : ALL_COLUMNS;
        Long selectedId = selection == null ? null : selectedId(selection, selectionArgs);

        List<File> files = new ArrayList<>();
        collectFiles(Environment.getExternalStorageDirectory(), files);
        for (File file : files) {
            // New files get their ids in path order, whatever the sort order.
            idFor(file.getAbsolutePath());
        }
        if (sortOrder != null) {
            sort(files, sortOrder);
        }
        List<Object[]> rows = new ArrayList<>();
        for (File file : files) {
            long id = idFor(file.getAbsolutePath());
            if (selectedId == null || selectedId == id) {
                rows.add(row(file, id, columns));
            }
        }

        MatrixCursor cursor = new MatrixCursor(columns, rows.size());
        for (Object[] row : rows) {
            cursor.addRow(row);
        }
        return cursor;
    }

    /**
     * Deletes the file of the row given by "_id=?" and forgets the row. If the file is already
     * gone only the row goes. Returns 1, or 0 if there is no such row or the file stays.
     */
    @Override
    public synchronized int delete(Uri uri, String selection, String[] selectionArgs) {
        checkUri(uri);
        long id = selectedId(selection, selectionArgs);
        String path = paths.get(id);
        if (path == null) {
            return 0;
        }
        File file = new File(path);
        if (file.exists() && !file.delete()) {
            return 0;
        }
        paths.remove(id);
        ids.remove(path);
        titles.remove(id);
        return 1;
    }

    /**
     * Updates the row given by "_id=?": a new _data moves the row's id to that path (the file
     * itself is not moved), a new title replaces the row's title. Other values are ignored, since
     * sizes and dates are read from the file. Returns 1, or 0 if there is no such row.
     */
    @Override
    public synchronized int update(Uri uri, ContentValues values, String selection,
                                   String[] selectionArgs) {
        checkUri(uri);
        long id = selectedId(selection, selectionArgs);
        String oldPath = paths.get(id);
        if (oldPath == null) {
            return 0;
        }
        String newPath = values.getAsString(MediaStore.MediaColumns.DATA);
        if (newPath != null) {
            ids.remove(oldPath);
            Long replaced = ids.put(newPath, id);
            if (replaced != null && replaced != id) {
                paths.remove(replaced);
                titles.remove(replaced);
            }
            paths.put(id, newPath);
        }
        String title = values.getAsString(MediaStore.MediaColumns.TITLE);
        if (title != null) {
            titles.put(id, title);
        }
        return 1;
    }

    @Override
    public Uri insert(Uri uri, ContentValues values) {
        throw new UnsupportedOperationException("insert is not supported");
    }

    @Override
    public String getType(Uri uri) {
        return null;
    }

    /**
     * Only content://media/external/file is served.
     */
    private static void checkUri(Uri uri) {
        if (!Arrays.asList("external", "file").equals(uri.getPathSegments())) {
            throw new IllegalArgumentException("Unknown URI " + uri);
        }
    }

    private static long selectedId(String selection, String[] selectionArgs) {
        if (selection == null || !ID_SELECTION.matcher(selection).matches()
                || selectionArgs == null || selectionArgs.length != 1) {
            throw new IllegalArgumentException("Unsupported selection " + selection);
        }
        return Long.parseLong(selectionArgs[0]);
    }

    /**
     * Adds the files under dir, in name order, folders walked depth first.
     */
    private static void collectFiles(File dir, List<File> files) {
        File[] children = dir.listFiles();
        if (children == null) {
            return;
        }
        Arrays.sort(children);
        for (File child : children) {
            if (child.isDirectory()) {
                collectFiles(child, files);
            } else if (child.isFile()) {
                files.add(child);
            }
        }
    }

    private long idFor(String path) {
        Long id = ids.get(path);
        if (id == null) {
            id = nextId++;
            ids.put(path, id);
            paths.put(id, path);
        }
        return id;
    }

    private Object[] row(File file, long id, String[] columns) {
        Object[] row = new Object[columns.length];
        for (int i = 0; i < columns.length; i++) {
            row[i] = value(file, id, columns[i]);
        }
        return row;
    }

    private Object value(File file, long id, String column) {
        String name = file.getName();
        switch (column) {
            case MediaStore.Files.FileColumns._ID:
                return id;
            case MediaStore.MediaColumns.DATA:
                return file.getAbsolutePath();
            case MediaStore.MediaColumns.TITLE:
                String title = titles.get(id);
                int dot = name.lastIndexOf('.');
                return title != null ? title : dot > 0 ? name.substring(0, dot) : name;
            case MediaStore.MediaColumns.SIZE:
                return file.length();
            case MediaStore.MediaColumns.DATE_ADDED:
            case MediaStore.MediaColumns.DATE_MODIFIED:
                return file.lastModified() / 1000;
            case MediaStore.MediaColumns.MIME_TYPE:
                return URLConnection.guessContentTypeFromName(name);
            default:
                throw new IllegalArgumentException("Unknown column " + column);
        }
    }

    /**
     * Sorts the files by one column's value; the column need not be in the projection.
     */
    private void sort(List<File> files, String sortOrder) {
        Matcher matcher = SORT_ORDER.matcher(sortOrder);
        if (!matcher.matches() || !Arrays.asList(ALL_COLUMNS).contains(matcher.group(1))) {
            throw new IllegalArgumentException("Unsupported sort order " + sortOrder);
        }
        final String column = matcher.group(1);
        Comparator<File> comparator = new Comparator<File>() {
            @Override
            @SuppressWarnings("unchecked")
            public int compare(File a, File b) {
                Comparable<Object> x = (Comparable<Object>) value(a, idFor(a.getAbsolutePath()), column);
                Object y = value(b, idFor(b.getAbsolutePath()), column);
                if (x == null || y == null) {
                    return x == null ? (y == null ? 0 : -1) : 1;
                }
                return x.compareTo(y);
            }
        };
        if ("DESC".equalsIgnoreCase(matcher.group(2))) {
            comparator = Collections.reverseOrder(comparator);
        }
        Collections.sort(files, comparator);
    }
}
