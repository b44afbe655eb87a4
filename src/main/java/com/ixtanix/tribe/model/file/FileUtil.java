/*
 * Gives a File called name inside the shared external storage folder of type dir. The folder is
 * created first; the file itself is not.
 */
package com.ixtanix.tribe.model.file;

import android.os.Environment;

import java.io.File;

public class FileUtil {

    /**
     * The file name under the public external folder dir, with the folders made.
     */
    public static File getDestinationInExternalPublicDir(String dir, String name) {
        File folder = Environment.getExternalStoragePublicDirectory(dir);
        folder.mkdirs();
        return new File(folder, name);
    }
}
