package com.talsanor.pdfviewer.appBase.models;

import java.util.ArrayList;
import java.util.List;

/**
 * A folder and the files found in it. Two folders are the same when their paths are the same.
 */
public class Directory<T> {

    private String name;
    private String path;
    private List<T> files = new ArrayList<>();

    public void setName(String name) {
        this.name = name;
    }

    public void setPath(String path) {
        this.path = path;
    }

    public List<T> getFiles() {
        return files;
    }

    public void addFile(T file) {
        files.add(file);
    }

    @Override
    public boolean equals(Object o) {
        if (this == o) return true;
        if (!(o instanceof Directory)) return false;
        Directory directory = (Directory) o;
        return path != null ? path.equals(directory.path) : directory.path == null;
    }

    @Override
    public int hashCode() {
        return path != null ? path.hashCode() : 0;
    }
}
