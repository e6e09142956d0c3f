/*
 * Plain data holder for one file on the device. It keeps the file's id, name, path and size, the
 * id and name of its bucket, a date and a selection flag. Identity rests on the path alone, so
 * equals and hashCode ignore every other field.
 */
package com.talsanor.pdfviewer.appBase.models;

/**
 * A file found on the device. Two files are the same when their paths are the same.
 */
public class BaseFile {

    private long id;
    private String name;
    private String path;
    private long size;
    private String bucketId;
    private String bucketName;
    private long date;
    /**
     * Changing the selection flag does not change equality, so it can be toggled on a file that is
     * already held in a set.
     */
    private boolean isSelected;

    public long getId() {
        return id;
    }

    public void setId(long id) {
        this.id = id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getPath() {
        return path;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public long getSize() {
        return size;
    }

    public void setSize(long size) {
        this.size = size;
    }

    public String getBucketId() {
        return bucketId;
    }

    public void setBucketId(String bucketId) {
        this.bucketId = bucketId;
    }

    public String getBucketName() {
        return bucketName;
    }

    public void setBucketName(String bucketName) {
        this.bucketName = bucketName;
    }

    public long getDate() {
        return date;
    }

    public void setDate(long date) {
        this.date = date;
    }

    public boolean isSelected() {
        return isSelected;
    }

    public void setSelected(boolean selected) {
        isSelected = selected;
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof BaseFile)) return false;
        BaseFile file = (BaseFile) o;
        // Two files with null paths count as equal, and a file with a path never equals one
        // without a path.
        return path != null ? path.equals(file.path) : file.path == null;
    }

    @Override
    public int hashCode() {
        // Matches equals: files with the same path get the same hash, and a null path hashes to 0,
        // so a HashSet keeps one entry per path.
        return path != null ? path.hashCode() : 0;
    }
}
