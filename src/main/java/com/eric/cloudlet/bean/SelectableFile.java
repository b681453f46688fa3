package com.eric.cloudlet.bean;

import java.io.File;

/**
 * A file in a list, its kind (0 image, 1 audio, 2 video, 3 file, 4 apk, 5 vcf, 6 zip, 7 pdf) and
 * whether it is ticked.
 */
public class SelectableFile {
    private File file;
    private int type;
    private boolean checked;

    public File getFile() {
        return file;
    }

    public void setFile(File file) {
        this.file = file;
    }

    public int getType() {
        return type;
    }

    public void setType(int type) {
        this.type = type;
    }

    public boolean isChecked() {
        return checked;
    }

    public void setChecked(boolean checked) {
        this.checked = checked;
    }
}
