// Stand-in for the filepicker library's NormalFile; holds only what the app calls.
package com.vincent.filepicker.filter.entity;

import android.os.Parcel;
import android.os.Parcelable;

/** A picked file: its absolute path, name and size in bytes. */
public class NormalFile implements Parcelable {

    /**
     * Only path, name and size are kept and parcelled; the library's NormalFile also carries
     * fields such as id, bucket and date, which this stub lacks.
     */
    private final String path;
    private final String name;
    private final long size;

    public NormalFile(String path, String name, long size) {
        this.path = path;
        this.name = name;
        this.size = size;
    }

    protected NormalFile(Parcel in) {
        path = in.readString();
        name = in.readString();
        size = in.readLong();
    }

    public String getPath() {
        return path;
    }

    public String getName() {
        return name;
    }

    public long getSize() {
        return size;
    }

    @Override
    public void writeToParcel(Parcel dest, int flags) {
        dest.writeString(path);
        dest.writeString(name);
        dest.writeLong(size);
    }

    @Override
    public int describeContents() {
        return 0;
    }

    public static final Creator<NormalFile> CREATOR = new Creator<NormalFile>() {
        @Override
        public NormalFile createFromParcel(Parcel in) {
            return new NormalFile(in);
        }

        @Override
        public NormalFile[] newArray(int size) {
            return new NormalFile[size];
        }
    };

    @Override
    public String toString() {
        return "NormalFile{" + path + ", " + size + " bytes}";
    }
}
