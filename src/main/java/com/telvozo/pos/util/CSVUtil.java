package com.telvozo.pos.util;

import java.io.File;
import java.io.IOException;
import java.util.ArrayList;
import java.util.List;

import org.apache.commons.io.FileUtils;

public class CSVUtil {

    public static void writeStringsToCSVFile(File file, List<String> lines) throws IOException {
        // Overwrites the file instead of appending to it.
        writeStringsToCSVFile(file, lines, false);
    }

    /** Writes one line a string, making the parent folders; append adds them after the file's lines. */
    public static void writeStringsToCSVFile(File file, List<String> lines, boolean append) throws IOException {
        FileUtils.writeLines(file, lines, append);
    }

    /** A text field as a line holds it: in double quotes, its own doubled, when it has a ';' or a '"'. */
    public static String quote(String field) {
        // For example, a;b becomes "a;b" and say "hi" becomes "say ""hi""". Other text is
        // unchanged, and a null field throws.
        return field.contains(";") || field.contains("\"") ? "\"" + field.replace("\"", "\"\"") + "\"" : field;
    }

    /** The fields of a line: split at each ';' outside the double quotes that open a field, as quote writes them. */
    public static String[] split(String line) {
        List<String> fields = new ArrayList<>();
        StringBuilder field = new StringBuilder();
        boolean quoted = false;
        for (int i = 0; i < line.length(); i++) {
            char c = line.charAt(i);
            // Inside quotes, a doubled quote gives one quote and skips the second. A single quote
            // ends the quoting.
            if (quoted && c == '"') {
                quoted = i + 1 < line.length() && line.charAt(i + 1) == '"';
                if (quoted) {
                    field.append(c);
                    i++;
                }
            } else if (!quoted && c == '"' && field.length() == 0) {
                quoted = true;
            } else if (!quoted && c == ';') {
                fields.add(field.toString());
                field.setLength(0);
            } else {
                field.append(c);
            }
        }
        // The last field is always added: "a;" gives two fields, and "" gives one empty field.
        fields.add(field.toString());
        return fields.toArray(new String[0]);
    }
}
