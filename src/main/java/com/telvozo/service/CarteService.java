/*
 * Moves a restaurant's whole menu setup between the database and a zip of CSV files. Export reads
 * each kind of record (printers, categories, products, ingredients and supplements, supplement
 * items, cartes, carte menus, carte items and the two product relation tables) into its own CSV
 * under a temporary Carte folder, copies the images folder there, and zips the folder. Import
 * extracts such a zip and reads the CSVs back in a fixed order. Each insert gets a new database
 * id, and maps keyed by the id stored in the file let later rows rewrite their references to the
 * new ids. A borderless progress dialog is shown during both runs and is disposed when they end,
 * even on failure.
 */
package com.telvozo.service;

import com.telvozo.basic.BasicException;
import com.telvozo.beans.CarteMenu;
import com.telvozo.beans.ProductSupplementsRelation;
import com.telvozo.beans.ProdustIngredientRelation;
import com.telvozo.dao.DataLogicItems;
import com.telvozo.dao.DataLogicSales;
import com.telvozo.pos.config.JPanelConfigBack;
import com.telvozo.pos.ticket.CarteInfo;
import com.telvozo.pos.ticket.CarteItemInfo;
import com.telvozo.pos.ticket.CategoryInfo;
import com.telvozo.pos.ticket.PrinterInfo;
import com.telvozo.pos.ticket.ProductInfoExt;
import com.telvozo.pos.ticket.SupplementInfo;
import com.telvozo.pos.ticket.SupplementItemInfo;
import com.telvozo.pos.util.CSVUtil;
import com.telvozo.pos.util.FilerUtils;

import java.awt.Color;
import java.awt.FlowLayout;
import java.io.File;
import java.io.IOException;
import java.sql.SQLException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.concurrent.Callable;

import javax.swing.JDialog;
import javax.swing.JProgressBar;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;

import org.apache.commons.io.FileUtils;

/**
 * Holds no state between calls apart from the two data access objects and the fixed file names, so
 * import and export can run repeatedly on one instance.
 */
public class CarteService {

    /**
     * The two data access objects split the work: some reads and inserts go through m_dlSales and
     * others through dlItems, and each method below uses whichever holds the query it needs.
     */
    private final DataLogicSales m_dlSales;
    private final DataLogicItems dlItems;
    /**
     * Every file name is relative to the temporary directory and sits inside a Carte folder.
     * Export and import share these names, so a zip written by exportCarte has the layout that
     * importEntireCarte looks for.
     */
    private String printerFileName = "Carte" + File.separator + "printers.csv";
    private String categorieFileName = "Carte" + File.separator + "categories.csv";
    private String productFileName = "Carte" + File.separator + "products.csv";
    private String ingredientsAndSupplementsFileName = "Carte" + File.separator + "ingredientsAndSupplements.csv";
    private String supplementItemsFileName = "Carte" + File.separator + "supplementItems.csv";
    private String carteFileName = "Carte" + File.separator + "cartes.csv";
    private String carteMenusFileName = "Carte" + File.separator + "carteMenus.csv";
    private String cartesItemsFileName = "Carte" + File.separator + "cartesItems.csv";
    private String productsIngredientRelationsFileName = "Carte" + File.separator + "productsIngredientRelations.csv";
    private String productsSupplementRelationsFileName = "Carte" + File.separator + "productsSupplementRelations.csv";

    /**
     * Both data access objects are stored as given and used by every import and export method.
     */
    public CarteService(DataLogicSales m_dlSales, DataLogicItems dlItems) {
        this.m_dlSales = m_dlSales;
        this.dlItems = dlItems;
    }

    /**
     * Extracts the zip into the temporary directory and imports each CSV that is present, in
     * dependency order. Printers and categories come before products, supplements before
     * supplement items, and cartes and products before menus, items and relations. Each step
     * passes the maps it built on to the later steps that need them. Any I/O, zip or database
     * error stops the import partway, and rows inserted before the error stay in the database.
     */
    public void importEntireCarte(File carteZip) throws IOException, BasicException, SQLException, ZipException {
        int MAX = 100;
        // The undecorated, always-on-top dialog holds only the progress bar. Bar values are
        // percentages out of MAX.
        JDialog frame = new JDialog();
        frame.setLocationRelativeTo(null);
        frame.setUndecorated(true);
        JProgressBar pb = new JProgressBar();
        pb.setMinimum(0);
        pb.setMaximum(MAX);
        pb.setStringPainted(true);
        pb.setBackground(Color.GREEN);
        frame.setLayout(new FlowLayout());
        frame.setAlwaysOnTop(true);
        frame.getContentPane().add(pb);
        pb.setSize(400, 300);
        frame.pack();
        frame.setVisible(true);
        pb.setValue(0);
        // The finally block closes the dialog whether the import finishes or throws.
        try {

        // decompression du dossier importer.
        ZipFile zip = new ZipFile(carteZip.getAbsolutePath());
        // The system temporary directory plus a separator. Every CSV path below is this prefix
        // followed by a "Carte/..." name.
        String directory = System.getProperty("java.io.tmpdir") + File.separator;
        // il se peux qu'une extraction ai déjà eu lieu
        if (new File(directory + File.separator + "Carte").exists()) {
            FileUtils.forceDelete(new File(directory + File.separator + "Carte"));
        }
        // The zip must hold its entries under a top-level Carte folder, because the paths below
        // expect the extracted files in directory/Carte.
        zip.extractAll(directory);

        ////     import imprimantes    ////
        File printersFile = new File(directory + printerFileName);

        pb.setValue(8);
        pb.setString("l'import des categories");

        // Left null when the file is absent. It then reaches importProducts as null, so products
        // that name a printer need printers.csv in the zip.
        Map<Integer, PrinterInfo> printersMap = null;

        if (printersFile.exists()) {
            printersMap = importPrinters(printersFile);
        }

        pb.setValue(18);

        ////     import categories    ////

        File categorieFile = new File(directory + categorieFileName);

        Map<Integer, CategoryInfo> categoriesMap = null;

        if (categorieFile.exists()) {
            categoriesMap = importCategories(categorieFile);
        }

        pb.setValue(28);

        ////     import des produits  ////

        File productFile = new File(directory + productFileName);

        Map<Integer, ProductInfoExt> productsMap = null;

        // Products need the printer and category maps to turn the ids in the file into the newly
        // inserted ids.
        if (productFile.exists()) {
            productsMap = importProducts(productFile, printersMap, categoriesMap);
        }

        pb.setValue(28);

        ////     import des ingredients et des supplements  ////

        File ingredientsAndSupplementsFile = new File(directory + ingredientsAndSupplementsFileName);

        Map<Integer, SupplementInfo> supplementsMap = null;

        if (ingredientsAndSupplementsFile.exists()) {
            supplementsMap = importSupplements(ingredientsAndSupplementsFile);
        }

        pb.setValue(38);
        ////     import des options  ////

        File supplementItemsFile = new File(directory + supplementItemsFileName);

        Map<Integer, SupplementItemInfo> supplementItemsMap = null;
        if (supplementItemsFile.exists()) {
            // Supplement items are linked to their parent supplement through supplementsMap, so
            // ingredientsAndSupplements.csv must have been read first.
            supplementItemsMap = importSupplementItems(supplementItemsFile, supplementsMap);
        }

        pb.setValue(68);

        ////     import carte    ////
        File carteFile = new File(directory + carteFileName);

        Map<Integer, CarteInfo> carteMap = null;
        if (carteFile.exists()) {
            carteMap = importCartes(carteFile);
        }
        pb.setValue(78);

        ////     import MenuCarte    ////
        File carteMenusFile = new File(directory + carteMenusFileName);

        if (carteMenusFile.exists()) {
            // Menus and items both refer to cartes and products by their ids in the file, so they
            // need carteMap and productsMap from the earlier steps.
            importCarteMenus(carteMenusFile, carteMap, productsMap);
        }
        pb.setValue(88);

        ////     import MenuItem    ////
        File cartesItemsFile = new File(directory + cartesItemsFileName);

        if (cartesItemsFile.exists()) {
            importCarteItems(cartesItemsFile, carteMap, productsMap);
        }
        ////     importProductIngredient    ////
        File productsIngredientRelationsFile = new File(directory + productsIngredientRelationsFileName);
        if (productsIngredientRelationsFile.exists()) {
            // Ingredient relations point at supplement items, not at supplements, which is why
            // this step takes supplementItemsMap.
            importItemIngredients(productsIngredientRelationsFile, supplementItemsMap, productsMap);
        }
        ////     importItemSupplement    ////
        File productsSupplementRelationsFile = new File(directory + productsSupplementRelationsFileName);
        if (productsSupplementRelationsFile.exists()) {
            // Supplement relations point at supplements themselves, so they use supplementsMap.
            importItemSupplements(productsSupplementRelationsFile, supplementsMap, productsMap);
        }

        pb.setValue(98);

        FilerUtils filerUtils = FilerUtils.getInstance();
        File imagesDirectory = filerUtils.getFileFullPath("images");

        // Copies the extracted Carte/images folder into the application's images directory. This
        // mirrors the export, which placed that folder inside Carte.
        FileUtils.copyDirectory(new File(directory + File.separator + "Carte" + File.separator + "images"), imagesDirectory);

        pb.setValue(MAX);
        } finally {
            frame.dispose();
        }
    }

    /**
     * Writes every table to its CSV in the temporary Carte folder, adds the images, then zips the
     * folder as Carte.zip inside destinationFolder. A table with no rows produces no CSV, and the
     * import skips missing files, so empty tables round-trip as nothing.
     */
    public void exportCarte(File destinationFolder) throws BasicException, IOException, Exception {
        int MAX = 100;
        JDialog frame = new JDialog();
        frame.setLocationRelativeTo(null);
        frame.setUndecorated(true);
        JProgressBar pb = new JProgressBar();
        pb.setMinimum(0);
        pb.setMaximum(MAX);
        pb.setStringPainted(true);
        pb.setBackground(Color.GREEN);
        frame.setLayout(new FlowLayout());
        frame.setAlwaysOnTop(true);
        frame.getContentPane().add(pb);
        pb.setSize(300, 200);
        frame.pack();
        frame.setVisible(true);
        // The anonymous Callable is built and its call() is run at once on the calling thread. The
        // export therefore runs synchronously, any exception reaches the caller, and the final
        // message prints only after the zip has been written.
        new Callable<Void>() {
            @Override
            public Void call() throws Exception {
                pb.setValue(0);
                ////     export imprimantes    ////
                String directory = System.getProperty("java.io.tmpdir") + File.separator;
                try {
                    // Clears the output of an earlier export, so the zip holds only the files
                    // written in this run.
                    if (new File(directory + File.separator + "Carte").exists()) {
                        FileUtils.forceDelete(new File(directory + File.separator + "Carte"));
                    }
                    exportPrinters(new File(directory + printerFileName));

                    pb.setValue(8);
                    pb.setString("l'export des categories");
                    exportCategories(new File(directory + categorieFileName));

                    pb.setValue(16);
                    ////     export des produits    ////
                    pb.setString("l'export des produits");
                    exportProducts(new File(directory + productFileName));

                    pb.setValue(24);
                    ////     export des ingredients    ////
                    pb.setString("l'export des ingredients");
                    exportSupplements(new File(directory + ingredientsAndSupplementsFileName));
                    pb.setValue(32);
                    ////     export des options    ////
                    pb.setString("l'export des options");
                    exportSupplementItems(new File(directory + supplementItemsFileName));
                    pb.setValue(40);
                    ////     export carte    ////
                    pb.setString("l'export des familles");
                    exportFamilles(new File(directory + carteFileName));
                    pb.setValue(60);
                    ////     export MenuCarte    ////
                    pb.setString("l'export des menus");
                    exportFamillesMenus(new File(directory + carteMenusFileName));
                    pb.setValue(70);
                    ////     export MenuItem    ////
                    exportFamillesItems(new File(directory + cartesItemsFileName));
                    pb.setValue(80);
                    ////     exportProductIngredient    ////
                    pb.setString("l'export de la structure relationnel");
                    exportProductsIngredientRelations(new File(directory + productsIngredientRelationsFileName));
                    pb.setValue(86);
                    ////     exportProductSupplement    ////
                    exportProductsSupplementRelations(new File(directory + productsSupplementRelationsFileName));
                    // save images 
                    FilerUtils filerUtils = FilerUtils.getInstance();
                    File imagesDirectory = filerUtils.getFileFullPath("images");
                    // copyDirectoryToDirectory puts the images folder inside Carte, giving
                    // Carte/images. That is the path the import copies back from.
                    FileUtils.copyDirectoryToDirectory(imagesDirectory, new File(directory + File.separator + "Carte"));
                    // compression des fichier dans un zip 
                    pb.setString("compression des fichies");
                    // The archive always has the fixed name Carte.zip in the chosen folder.
                    JPanelConfigBack.zipFolder(directory + "Carte", destinationFolder.getAbsolutePath() + File.separator + "Carte.zip");
                    pb.setValue(MAX);
                } finally {
                    frame.dispose();
                }
                return null;
            }
        }.call();
        System.out.println("end exporting.");
    }

    /**
     * Skips the header row. Each later line becomes a SupplementInfo that is inserted at once and
     * stored under the id it had in the file. Later steps read getId() from that stored object as
     * the new reference.
     */
    public Map<Integer, SupplementInfo> importSupplements(File csvFile) throws IOException, BasicException, SQLException {
        Map<Integer, SupplementInfo> supplements = new HashMap<>();
        boolean isFirstRow = true;
        for (String supplementLine : FileUtils.readLines(csvFile)) {
            // The first line is always the CSV header that the export wrote from getEntetOfCSV.
            // The same skip appears in every import method.
            if (isFirstRow) {
                isFirstRow = false;
                continue;
            }
            SupplementInfo si = new SupplementInfo(supplementLine);
            m_dlSales.addGroupeOption(si);
            // If two rows share an imported id, the later row replaces the earlier one in the map,
            // but both rows are still inserted.
            supplements.put(si.getImportedID(), si);
        }
        return supplements;
    }

    /**
     * Inserts one carte per data row and maps each imported id to the CarteInfo that was passed
     * in. The list keeps the objects returned by addCarte only so each insert can be printed.
     */
    public Map<Integer, CarteInfo> importCartes(File csvFile) throws IOException, BasicException, SQLException {
        Map<Integer, CarteInfo> mapCartes = new HashMap<>();
        List<CarteInfo> cartes = new ArrayList<>();
        boolean isFirstRow = true;
        for (String carteLine : FileUtils.readLines(csvFile)) {

            if (isFirstRow) {
                isFirstRow = false;
                continue;
            }
            CarteInfo ci = new CarteInfo(carteLine);
            // The object returned by addCarte goes into the list. The map below stores ci, so
            // later id lookups read from the object that was passed in.
            cartes.add(dlItems.addCarte(ci));
            System.out.println("carte " + cartes.get(cartes.size() - 1));
            // Keyed by the carte's id in the file. Menus and items use this key to find the
            // carte's new id.
            mapCartes.put(ci.getImportedId(), ci);
        }
        return mapCartes;
    }

    /**
     * Inserts categories row by row and maps each imported id to the inserted object.
     * importProducts needs this map for every product.
     */
    public Map<Integer, CategoryInfo> importCategories(File csvFile) throws IOException, BasicException, SQLException {
        Map<Integer, CategoryInfo> mapCategories = new HashMap<>();
        boolean isFirstRow = true;

        for (String categoryLine : FileUtils.readLines(csvFile)) {
            if (isFirstRow) {
                isFirstRow = false;
                continue;
            }
            CategoryInfo ci = new CategoryInfo(categoryLine);
            m_dlSales.addCategory(ci);
            mapCategories.put(ci.getImportedID(), ci);
        }
        return mapCategories;
    }

    /**
     * Inserts printers row by row and returns them keyed by their id in the file. The header line
     * is printed too, before it is skipped.
     */
    public Map<Integer, PrinterInfo> importPrinters(File csvFile) throws IOException, BasicException, SQLException {
        Map<Integer, PrinterInfo> printersMap = new HashMap<>();
        boolean isFirstRow = true;
        for (String printerLine : FileUtils.readLines(csvFile)) {
            if (isFirstRow) {
            	System.out.println("printerLine "+printerLine);
                isFirstRow = false;
                continue;
            }
            System.out.println("printerLine "+printerLine);
            PrinterInfo pi = new PrinterInfo(printerLine);
            m_dlSales.addPrinter(pi);
            printersMap.put(pi.getImportedId(), pi);
        }
        return printersMap;
    }

    /**
     * Rewrites each menu row's carte and item references from ids in the file to new ids, then
     * saves all rows in one addCarteMenu call. A failure on any row therefore leaves no menus
     * saved from this file.
     */
    public void importCarteMenus(File csvFile, Map<Integer, CarteInfo> mapCartes, Map<Integer, ProductInfoExt> mapProducts) throws IOException, BasicException, SQLException {
        List<CarteMenu> carteMenus = new ArrayList<>();
        boolean isFirstRow = true;
        for (String carteMenuLine : FileUtils.readLines(csvFile)) {
            if (isFirstRow) {
                isFirstRow = false;
                continue;
            }
            CarteMenu cMTemporaire = new CarteMenu(carteMenuLine);
            // getIdCarte first holds the carte's id in the file. After this line it holds the
            // carte's new id. A file id with no entry in mapCartes makes get return null, and
            // getId then throws.
            cMTemporaire.setIdCarte(mapCartes.get(cMTemporaire.getIdCarte()).getId());
            cMTemporaire.setIdItem(mapProducts.get(cMTemporaire.getIdItem()).getID());

            carteMenus.add(cMTemporaire);

        }
        // One batch insert after the loop, unlike importCarteItems, which inserts row by row.
        dlItems.addCarteMenu(carteMenus);
    }

    /**
     * Same reference rewriting as importCarteMenus, but each carte item is inserted as soon as its
     * row is read. Rows before a failing row stay saved.
     */
    public void importCarteItems(File csvFile, Map<Integer, CarteInfo> mapCartes, Map<Integer, ProductInfoExt> mapProducts) throws IOException, BasicException, SQLException {
        boolean isFirstRow = true;
        for (String carteItemLine : FileUtils.readLines(csvFile)) {
            if (isFirstRow) {
                isFirstRow = false;
                continue;
            }
            // Carte and item ids are read from the line as ids in the file and overwritten below
            // with the new ids.
            CarteItemInfo ciTemporaire = new CarteItemInfo(carteItemLine);

            ciTemporaire.setId_carte(mapCartes.get(ciTemporaire.getId_carte()).getId());
            ciTemporaire.setId_item(mapProducts.get(ciTemporaire.getId_item()).getID());
            // Unlike the other imports, nothing is returned, because no later step refers to carte
            // items.
            dlItems.addCarteItem(ciTemporaire);
        }
    }

    /**
     * Rewrites each product's printer, label printer and category from ids in the file to new ids,
     * inserts it, and maps it by its imported id for the menu, item and relation steps.
     */
    public Map<Integer, ProductInfoExt> importProducts(File csvFile, Map<Integer, PrinterInfo> mapPrinters, Map<Integer, CategoryInfo> mapCategories) throws IOException, BasicException, SQLException {
        Map<Integer, ProductInfoExt> mapProducts = new HashMap<>();
        boolean isFirstRow = true;
        for (String productLine : FileUtils.readLines(csvFile)) {
            if (isFirstRow) {
                isFirstRow = false;
                continue;
            }
            ProductInfoExt pi = new ProductInfoExt(productLine);
            // A printer id of zero or less is kept as it is, so a product without a printer is
            // inserted unchanged. For example, printer id 3 becomes the new id of the printer that
            // had id 3 in printers.csv.
            if (pi.getPrinterID() > 0) {
                pi.setPrinterID(mapPrinters.get(pi.getPrinterID()).getId());
            }
            // The label printer is remapped only for products marked as having a label and with a
            // positive label printer id.
            if (pi.isHasLabel() && pi.getPrinterLabel() > 0) {
                pi.setPrinterLabel(mapPrinters.get(pi.getPrinterLabel()).getId());
            }
            // The category is always remapped, with no guard. Every product row must therefore
            // name a category present in categories.csv.
            pi.setCategoryid(mapCategories.get(pi.getCategoryid()).getID());
            m_dlSales.addProduct(pi);
            // The stored object has passed through addProduct, and later steps read its getID as
            // the product's new id.
            mapProducts.put(pi.getImportedId(), pi);
        }
        return mapProducts;
    }

    /**
     * Inserts supplement items after replacing each item's parent supplement id with the new id
     * from the supplements map. The result is keyed by the item's imported id, for the ingredient
     * relations.
     */
    public Map<Integer, SupplementItemInfo> importSupplementItems(File csvFile, Map<Integer, SupplementInfo> supplements) throws IOException, BasicException, SQLException {
        Map<Integer, SupplementItemInfo> supplementsItemInfos = new HashMap<>();
        boolean isFirstRow = true;
        for (String supplementItemLine : FileUtils.readLines(csvFile)) {
            if (isFirstRow) {
                isFirstRow = false;
                continue;
            }
            SupplementItemInfo si = new SupplementItemInfo(supplementItemLine);
            System.out.println("si.getId_supplement() : " + si.getId_supplement());
            System.out.println("supplements.get(si.getId_supplement()) : " + supplements.get(si.getId_supplement()));
            System.out.println("supplements.get(si.getId_supplement()).getId() : " + supplements.get(si.getId_supplement()).getId());
            // The printed lines only log the lookup. This line performs the actual rewrite, and it
            // requires that the parent supplement row was read in importSupplements.
            si.setId_supplement(supplements.get(si.getId_supplement()).getId());
            dlItems.addSupplementItem(si);
            supplementsItemInfos.put(si.getImportedID(), si);
        }
        return supplementsItemInfos;
    }

    /**
     * Builds product-to-ingredient links with both ends rewritten to new ids, then saves them in
     * one addItemIngredientRelation call.
     */
    public void importItemIngredients(File csvFile, Map<Integer, SupplementItemInfo> mapSupplementItems, Map<Integer, ProductInfoExt> mapProducts) throws IOException, BasicException, SQLException {

        boolean isFirstRow = true;
        List<ProdustIngredientRelation> ingredientsProducts = new ArrayList<>();

        for (String itemIngredientLine : FileUtils.readLines(csvFile)) {
            if (isFirstRow) {
                isFirstRow = false;
                continue;
            }
            ProdustIngredientRelation pIR = new ProdustIngredientRelation(itemIngredientLine);
            pIR.setProductId(mapProducts.get(pIR.getProductId()).getID());
            // The supplement id in this file names a supplement item, so it is resolved through
            // mapSupplementItems.
            pIR.setSupplementId(mapSupplementItems.get(pIR.getSupplementId()).getId());
            ingredientsProducts.add(pIR);
        }
        // Called even when the file has only a header, in which case the list passed is empty.
        dlItems.addItemIngredientRelation(ingredientsProducts);
    }

    /**
     * Builds product-to-supplement links, rewrites the product and supplement ids to new ids, and
     * saves them in one addItemSupplements call.
     */
    public void importItemSupplements(File csvFile, Map<Integer, SupplementInfo> mapSupplement, Map<Integer, ProductInfoExt> mapProducts) throws IOException, BasicException, SQLException {

        boolean isFirstRow = true;
        List<ProductSupplementsRelation> productSupplementsRelation = new ArrayList<>();

        for (String itemSupplementLine : FileUtils.readLines(csvFile)) {
            if (isFirstRow) {
                isFirstRow = false;
                continue;
            }
            ProductSupplementsRelation pSR = new ProductSupplementsRelation(itemSupplementLine);
            pSR.setProductId(mapProducts.get(pSR.getProductId()).getID());
            // Here the supplement id is resolved through the supplements map, not through
            // supplement items.
            pSR.setSupplementId(mapSupplement.get(pSR.getSupplementId()).getId());
            productSupplementsRelation.add(pSR);
        }
        dlItems.addItemSupplements(productSupplementsRelation);
    }

    /**
     * Writes all supplement items as CSV lines, with a header first. Nothing is written when there
     * are no items.
     */
    public void exportSupplementItems(File csvFile) throws BasicException, IOException {
        List<SupplementItemInfo> supplementItems = m_dlSales.getSupplementItems();
        List<String> supplementItemsString = new ArrayList<>();
        // The header comes from the first element, so an empty list would have no element to take
        // it from. In that case no file is created at all.
        if (supplementItems.size() > 0) {
            supplementItemsString.add(supplementItems.get(0).getEntetOfCSV());
            for (SupplementItemInfo supplementItem : supplementItems) {
                supplementItemsString.add(supplementItem.getSupplementItemsAsString());
            }
            CSVUtil.writeStringsToCSVFile(csvFile, supplementItemsString);
        }

    }

    /**
     * Same header-then-rows pattern for product-to-supplement links. It uses the two-argument CSV
     * writer, like the supplement item and ingredient relation exports.
     */
    public void exportProductsSupplementRelations(File csvFile) throws BasicException, IOException {
        List<ProductSupplementsRelation> productsSupplementRelations = m_dlSales.getProductsSupplementRelations();
        List<String> productsSupplementRelationsString = new ArrayList<>();
        if (productsSupplementRelations.size() > 0) {
            productsSupplementRelationsString.add(productsSupplementRelations.get(0).getEntetOfCSV());
            for (ProductSupplementsRelation pSR : productsSupplementRelations) {
                productsSupplementRelationsString.add(pSR.getpIRAsString());
            }
            CSVUtil.writeStringsToCSVFile(csvFile, productsSupplementRelationsString);
        }
    }

    /**
     * Exports product-to-ingredient links, with the header taken from the first relation. No file
     * is written when there are none.
     */
    public void exportProductsIngredientRelations(File csvFile) throws BasicException, IOException {
        List<ProdustIngredientRelation> productsIngredientRelations = m_dlSales.getProductsIngredientRelations();
        List<String> productsIngredientRelationsString = new ArrayList<>();
        if (productsIngredientRelations.size() > 0) {
            productsIngredientRelationsString.add(productsIngredientRelations.get(0).getEntetOfCSV());
            for (ProdustIngredientRelation pIR : productsIngredientRelations) {
                productsIngredientRelationsString.add(pIR.getpIRAsString());
            }
            CSVUtil.writeStringsToCSVFile(csvFile, productsIngredientRelationsString);
        }
    }

    /**
     * Exports carte menus through m_dlSales. The file is named by carteMenusFileName and is read
     * back by importCarteMenus.
     */
    public void exportFamillesMenus(File csvFile) throws BasicException, IOException {
        List<CarteMenu> carteMenus = m_dlSales.getCarteMenus();
        List<String> carteMenusString = new ArrayList<>();
        if (carteMenus.size() > 0) {
            carteMenusString.add(carteMenus.get(0).getEntetOfCSV());
            for (CarteMenu carteMenu : carteMenus) {
                carteMenusString.add(carteMenu.getCartesMenusAsString());
            }
            CSVUtil.writeStringsToCSVFile(csvFile, carteMenusString, false);
        }

    }

    /**
     * Exports carte items. The file they produce, cartesItems.csv, is read back row by row by
     * importCarteItems.
     */
    public void exportFamillesItems(File csvFile) throws BasicException, IOException {
        List<CarteItemInfo> carteItems = m_dlSales.getCarteItems();
        List<String> carteItemsString = new ArrayList<>();
        if (carteItems.size() > 0) {
            carteItemsString.add(carteItems.get(0).getEntetOfCSV());
            for (CarteItemInfo carteItem : carteItems) {
                carteItemsString.add(carteItem.getCartesItemsAsString());
            }
            CSVUtil.writeStringsToCSVFile(csvFile, carteItemsString, false);
        }
    }

    /**
     * Exports printers. Their ids in the file become the keys importProducts uses to find each
     * product's printer.
     */
    public void exportPrinters(File csvFile) throws BasicException, IOException {
        List<PrinterInfo> printers = m_dlSales.getPrinters();
        List<String> printersString = new ArrayList<>();
        if (printers.size() > 0) {
            printersString.add(printers.get(0).getEntetOfCSV());
            for (PrinterInfo printer : printers) {
                printersString.add(printer.getPrinterAsString());
            }
            CSVUtil.writeStringsToCSVFile(csvFile, printersString, false);
        }
    }

    /**
     * Exports categories through dlItems rather than m_dlSales. Each product's category id in
     * products.csv refers to these rows.
     */
    public void exportCategories(File csvFile) throws BasicException, IOException {

        List<CategoryInfo> categories = dlItems.getAllCategories();
        List<String> categoriesString = new ArrayList<>();
        if (categories.size() > 0) {
            categoriesString.add(categories.get(0).getEntetOfCSV());
            for (CategoryInfo cat : categories) {
                categoriesString.add(cat.getCategorieAsString());
            }
            CSVUtil.writeStringsToCSVFile(csvFile, categoriesString, false);
        }
    }

    /**
     * Exports every product returned by getAllProductsWithoutConstraints. Each line carries the
     * printer, label and category ids that importProducts remaps.
     */
    public void exportProducts(File csvFile) throws BasicException, IOException {
        List<ProductInfoExt> products = dlItems.getAllProductsWithoutConstraints();
        List<String> productsString = new ArrayList<>();
        if (products.size() > 0) {
            productsString.add(products.get(0).getEntetOfCSV());
            for (ProductInfoExt product : products) {
                productsString.add(product.getProductAsString());
            }
            CSVUtil.writeStringsToCSVFile(csvFile, productsString, false);
        }
    }

    /**
     * Exports ingredients and supplements together into one file. importSupplements reads it, and
     * importSupplementItems looks up the parent supplement of each item in it.
     */
    public void exportSupplements(File csvFile) throws BasicException, IOException {
        List<SupplementInfo> supplements = dlItems.getAllIngredientsAndSupplements();
        List<String> supplementsString = new ArrayList<>();
        if (supplements.size() > 0) {

            supplementsString.add(supplements.get(0).getEntetOfCSV());
            for (SupplementInfo supplement : supplements) {
                supplementsString.add(supplement.getSupplementAsString());
            }
            CSVUtil.writeStringsToCSVFile(csvFile, supplementsString, false);

        }
    }

    /**
     * Exports cartes to cartes.csv. Their ids in the file are what the carte menu and carte item
     * rows refer to on import.
     */
    public void exportFamilles(File csvFile) throws BasicException, IOException {
        List<CarteInfo> cartes = m_dlSales.getCartes();
        List<String> cartesString = new ArrayList<>();
        if (cartes.size() > 0) {
            cartesString.add(cartes.get(0).getEntetOfCSV());
            for (CarteInfo carte : cartes) {
                cartesString.add(carte.getCarteAsString());
            }
            CSVUtil.writeStringsToCSVFile(csvFile, cartesString, false);
        }
    }

}
