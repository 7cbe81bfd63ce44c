/*
 * Immutable holder for one folder or file entry: the constructor sets every field once and the
 * getters only return them.
 */
package com.zoho.cliq.chatclient.utils;

public class File {

    public enum TYPE { FOLDER, FILE }
    public enum FTYPE { IMAGES, MUSIC, ALL }

    private final String name;
    private final String path;
    private final String desc;
    private final int icon;
    private final long total;
    private final long size;
    private final TYPE filetype;
    private final long date;

    /**
     * Argument order differs from field order: title becomes name, and path comes after total but
     * before the type, so callers must match positions carefully.
     */
    public File(String title, String desc, int icon, long total, String path, TYPE ftype, long size, long date){
        this.filetype = ftype;
        this.name = title;
        this.desc = desc;
        this.icon = icon;
        this.total = total;
        this.path = path;
        this.size = size;
        this.date = date;
    }

    public String getName() {
        return this.name;
    }

    public String getPath() {
        return this.path;
    }

    public int getIcon() {
        return this.icon;
    }

    public long getTotal() {
        return this.total;
    }

    public TYPE getFiletype() {
        return this.filetype;
    }
    public long getSize() {
        return this.size;
    }
    public long getDate() {
        return this.date;
    }

    /**
     * Returns the same framework colour resource id for every instance, whatever its type or icon.
     */
    public int getIconBgColor()
    {
        return android.R.color.holo_blue_dark;
    }

    public String getDesc() {
        return desc;
    }
}
