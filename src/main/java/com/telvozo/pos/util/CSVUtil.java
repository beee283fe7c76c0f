package com.telvozo.pos.util;

import java.io.File;
import java.io.IOException;
import java.util.List;

import org.apache.commons.io.FileUtils;

public class CSVUtil {

    public static void writeStringsToCSVFile(File file, List<String> lines) throws IOException {
        writeStringsToCSVFile(file, lines, false);
    }

    /** Writes one line a string, making the parent folders; append adds them after the file's lines. */
    public static void writeStringsToCSVFile(File file, List<String> lines, boolean append) throws IOException {
        FileUtils.writeLines(file, lines, append);
    }
}
