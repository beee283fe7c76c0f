package com.telvozo.pos.util;

import com.telvozo.pos.forms.JRootApp;

import java.io.File;

/** Paths under the program's data folder (setting data.folder): images/products, images/options, ... */
public class FilerUtils {

    private static final FilerUtils INSTANCE = new FilerUtils();

    public static FilerUtils getInstance() {
        return INSTANCE;
    }

    public File getFileFullPath(String path) {
        return new File(JRootApp.getSetting("data.folder"), path);
    }
}
