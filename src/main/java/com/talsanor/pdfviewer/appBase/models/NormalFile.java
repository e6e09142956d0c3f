/*
 * Carries a BaseFile plus a MIME type and a list position, and can be passed through a Parcel.
 * writeToParcel and CREATOR.createFromParcel must keep one field order: id, name, path, size,
 * bucket id, bucket name, date, selected flag, MIME type. Reordering either side shifts every
 * later field.
 */
package com.talsanor.pdfviewer.appBase.models;

import android.os.Parcel;
import android.os.Parcelable;

public class NormalFile extends BaseFile implements Parcelable {

    public static final Creator<NormalFile> CREATOR = new Creator<NormalFile>() {

        @Override
        public NormalFile[] newArray(int size) {
            return new NormalFile[size];
        }

        @Override
        public NormalFile createFromParcel(Parcel source) {

            NormalFile normalFile = new NormalFile();
            normalFile.setId(source.readLong());
            normalFile.setName(source.readString());
            normalFile.setPath(source.readString());
            normalFile.setSize(source.readLong());

            normalFile.setBucketId(source.readString());
            normalFile.setBucketName(source.readString());
            normalFile.setDate(source.readLong());
            // The selected flag travels as one byte; any nonzero byte reads back as true.
            normalFile.setSelected(source.readByte() != 0);
            normalFile.setMimeType(source.readString());
            return normalFile;
        }
    };
    /**
     * Not written to the parcel, so a copy rebuilt by createFromParcel always has position 0.
     */
    public int originalPos = 0;
    private String mimeType;

    public String getMimeType() {
        return mimeType;
    }

    public void setMimeType(String type) {
        this.mimeType = type;
    }

    public int getOriginalPos() {
        return originalPos;
    }

    public void setOriginalPos(int originalPos) {
        this.originalPos = originalPos;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeLong(getId());
        dest.writeString(getName());
        dest.writeString(getPath());
        dest.writeLong(getSize());

        dest.writeString(getBucketId());
        dest.writeString(getBucketName());
        dest.writeLong(getDate());
        // Writes 1 for selected and 0 otherwise, matching the byte read at the same position in
        // createFromParcel.
        dest.writeByte((byte) (isSelected() ? 1 : 0));
        dest.writeString(getMimeType());
    }

    @Override
    public int describeContents() {
        return 0;
    }
}
