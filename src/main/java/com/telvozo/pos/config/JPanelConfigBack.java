package com.telvozo.pos.config;

import java.io.File;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;
import net.lingala.zip4j.model.ZipParameters;

public class JPanelConfigBack {

    /** Zips the folder into zipFile, the folder's own name being the root entry. */
    public static void zipFolder(String folder, String zipFile) throws ZipException {
        new File(zipFile).delete();
        new ZipFile(zipFile).addFolder(folder, new ZipParameters());
    }
}
