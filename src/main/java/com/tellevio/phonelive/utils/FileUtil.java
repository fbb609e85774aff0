/*
 * Wraps java.io.File to read a file's byte length or delete it by path.
 */
package com.tellevio.phonelive.utils;

import java.io.File;

public class FileUtil {

    public static long getFileSize(String path) {
        return new File(path).length();
    }

    public static boolean deleteFileWithPath(String path) {
        return new File(path).delete();
    }
}
