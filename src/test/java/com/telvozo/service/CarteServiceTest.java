/*
 * Checks the carte's export to Carte.zip and its import back. Each test uses its own named
 * in-memory H2 database and data folder, both set up by open. The databases stay alive under their
 * names, so rows can compare two of them after the service has run. The DESCRIPTIONS queries join
 * by names, so an import into a database with other rows and new ids can still compare equal to
 * its source. The source carte is exported only once, and its zip is shared by the tests that need
 * it.
 */
package com.telvozo.service;

import com.telvozo.dao.DataLogicItems;
import com.telvozo.dao.DataLogicSales;
import com.telvozo.pos.config.JPanelConfigBack;
import com.telvozo.pos.forms.JRootApp;

import java.awt.Window;
import java.io.File;
import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.ResultSet;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

import net.lingala.zip4j.core.ZipFile;
import net.lingala.zip4j.exception.ZipException;

import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertThrows;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The carte's export and import, through CarteService built as the start builds it. */
class CarteServiceTest {

    /** What a carte is, row by row, by names rather than ids. */
    private static final String[] DESCRIPTIONS = {
        "SELECT p.name, c.name, pr.name, pl.name, p.pricesell, p.taxcategory, p.path, p.menu, p.moment, p.additionnal FROM products p"
        + " JOIN categories c ON c.id = p.category LEFT JOIN printers pr ON pr.id = p.printer"
        + " LEFT JOIN printers pl ON pl.id = p.printerlabel ORDER BY p.id",
        "SELECT s.name, s.path, s.max_options, s.bold, s.separate FROM supplements s ORDER BY s.id",
        "SELECT i.name, s.name, i.price FROM supplement_items i JOIN supplements s ON s.id = i.id_supplement ORDER BY i.id",
        "SELECT p.name, i.name FROM product_ingredients r JOIN products p ON p.id = r.product_id"
        + " JOIN supplement_items i ON i.id = r.supplement_id ORDER BY p.id, i.id",
        "SELECT p.name, s.name FROM product_supplements r JOIN products p ON p.id = r.product_id"
        + " JOIN supplements s ON s.id = r.supplement_id ORDER BY p.id, s.id",
        "SELECT c.name, p.name FROM carte_menus m JOIN cartes c ON c.id = m.id_carte JOIN products p ON p.id = m.id_item ORDER BY m.id",
        "SELECT c.name, p.name FROM carte_items m JOIN cartes c ON c.id = m.id_carte JOIN products p ON p.id = m.id_item ORDER BY c.id, p.id"
    };
    /**
     * The same script the kiosk tests load; here it fills the source database.
     */
    private static final String CARTE = "RUNSCRIPT FROM 'classpath:/carte.sql'";

    /**
     * Static and shared by all tests. Each database's data folder is tmp/<db>, and zips and
     * extracted folders sit beside those folders.
     */
    @TempDir
    static Path tmp;

    /**
     * Cached by exportedCarte, so the source database is loaded and exported once; tests read this
     * zip and must leave it unchanged.
     */
    private static File exported;

    private static String url(String db) {
        return "jdbc:h2:mem:" + db + ";DB_CLOSE_DELAY=-1";
    }

    /** A new database and data folder, the SQL run on it, and the CarteService the start would make. */
    private static CarteService open(String db, String sql) throws Exception {
        // The properties must be set before JRootApp is built. A name used before points to the
        // same database, which is still alive, so its SQL would run over the rows already there.
        System.setProperty("telvozo.db.url", url(db));
        System.setProperty("telvozo.data.folder", tmp.resolve(db).toString());
        JRootApp app = new JRootApp();
        try (Connection connection = DriverManager.getConnection(url(db), "sa", ""); Statement statement = connection.createStatement()) {
            statement.execute(sql);
        }
        return new CarteService((DataLogicSales) app.getBean("com.telvozo.dao.DataLogicSales"),
                (DataLogicItems) app.getBean("com.telvozo.dao.DataLogicItems"));
    }

    /**
     * Each row becomes its column values, each followed by '|'; a count of zero reads "0|", and
     * SQL NULL reads "null".
     */
    private static List<String> rows(String db, String query) throws Exception {
        List<String> rows = new ArrayList<>();
        try (Connection connection = DriverManager.getConnection(url(db), "sa", ""); Statement statement = connection.createStatement();
                ResultSet rs = statement.executeQuery(query)) {
            while (rs.next()) {
                StringBuilder row = new StringBuilder();
                for (int i = 1; i <= rs.getMetaData().getColumnCount(); i++) {
                    row.append(rs.getString(i)).append('|');
                }
                rows.add(row.toString());
            }
        }
        return rows;
    }

    private static File export(CarteService service, String folder) throws Exception {
        File destination = tmp.resolve(folder).toFile();
        // The destination must exist: for a missing folder exportCarte throws ZipException, as the
        // failing test checks.
        destination.mkdirs();
        service.exportCarte(destination);
        return new File(destination, "Carte.zip");
    }

    private static File unzip(File zip, String folder) throws Exception {
        // The archive holds a top folder named Carte, whose File is returned.
        new ZipFile(zip.getAbsolutePath()).extractAll(tmp.resolve(folder).toString());
        return tmp.resolve(folder).resolve("Carte").toFile();
    }

    /** The test carte exported from database "source", whose data folder holds one image. */
    private static File exportedCarte() throws Exception {
        if (exported == null) {
            CarteService service = open("source", CARTE);
            // The 3-byte image is written after open, in the source data folder, so the export
            // carries it and its length can be checked.
            Files.write(Files.createDirectories(tmp.resolve("source/images/products")).resolve("cheese.png"), new byte[] {1, 2, 3});
            exported = export(service, "sourceZip");
        }
        return exported;
    }

    @Test
    void exportWritesEachTableAsCsvAndTheImages() throws Exception {
        File carte = unzip(exportedCarte(), "exportCheck");

        for (String csv : new String[] {"printers", "categories", "products", "ingredientsAndSupplements", "supplementItems", "cartes",
            "carteMenus", "cartesItems", "productsIngredientRelations", "productsSupplementRelations"}) {
            assertTrue(new File(carte, csv + ".csv").isFile(), csv);
        }
        List<String> products = Files.readAllLines(carte.toPath().resolve("products.csv"));
        // The header plus ten products.
        assertEquals(11, products.size());
        assertEquals("id;name;pricesell;category;taxcategory;printer;haslabel;printerlabel;path;menu;moment;additionnal", products.get(0));
        // Ids are written as stored, booleans as true or false, and decimals with a dot.
        assertEquals("1;Cheeseburger;5.5;1;2;1;true;2;cheese.png;false;true;false", products.get(1));
        assertEquals(List.of("id;name", "1;Cuisine", "2;Bar"), Files.readAllLines(carte.toPath().resolve("printers.csv")));
        // Rows follow the table's ids and keep repeated pairs, so 1;9 appears twice.
        assertEquals(List.of("id_carte;id_item", "1;8", "2;8", "1;9", "1;9", "1;10", "2;10"),
                Files.readAllLines(carte.toPath().resolve("carteMenus.csv")));
        assertEquals(3, new File(carte, "images/products/cheese.png").length());
    }

    @Test
    void exportOfAnEmptyDataFolderStillWritesTheZip() throws Exception {
        File carte = unzip(export(open("empty", "SELECT 1"), "emptyZip"), "emptyCheck");

        // A data folder with no files still yields an images folder in the zip.
        assertTrue(new File(carte, "images").isDirectory());
    }

    @Test
    void aFailedExportOrImportIsThrownAndClosesItsProgressDialog() throws Exception {
        CarteService service = open("failing", "SELECT 1");

        assertThrows(ZipException.class, () -> service.exportCarte(tmp.resolve("missingFolder").toFile()));
        assertThrows(ZipException.class, () -> service.importEntireCarte(tmp.resolve("missing.zip").toFile()));

        // After both failures no AWT window is left showing, so any progress dialog opened for the
        // work was closed.
        for (Window window : Window.getWindows()) {
            assertFalse(window.isShowing());
        }
    }

    @Test
    void importWithoutTheCarteFilesStoresTheRestAndTheImages() throws Exception {
        File carte = unzip(exportedCarte(), "withoutCartes");
        // Without the three carte files, import still stores the other tables and the images.
        for (String csv : new String[] {"cartes", "carteMenus", "cartesItems"}) {
            Files.delete(carte.toPath().resolve(csv + ".csv"));
        }
        File zip = tmp.resolve("withoutCartes.zip").toFile();
        JPanelConfigBack.zipFolder(carte.getPath(), zip.getPath());

        open("fresh", "SELECT 1").importEntireCarte(zip);

        // Only the first five descriptions are compared, those not about cartes; the cartes table
        // stays empty.
        for (int i = 0; i < 5; i++) {
            assertEquals(rows("source", DESCRIPTIONS[i]), rows("fresh", DESCRIPTIONS[i]));
        }
        assertEquals(List.of("0|"), rows("fresh", "SELECT COUNT(*) FROM cartes"));
        assertTrue(tmp.resolve("fresh/images/products/cheese.png").toFile().isFile());
    }

    @Test
    void namesWithASemicolonOrAQuoteComeBackWhole() throws Exception {
        // The category name holds both ';' and '"', and the carte and product names hold ';'. All
        // must come back whole through the CSV files.
        File zip = export(open("named", "INSERT INTO categories (name) VALUES ('Menus; \"XL\"'); INSERT INTO cartes (name) VALUES ('Boisson; froide');"
                + " INSERT INTO products (name, pricesell, category, taxcategory, printer, haslabel, printerlabel, menu, moment, additionnal)"
                + " VALUES ('Menu; XL', 1, 1, 1, 0, false, 0, false, false, false)"), "namedZip");

        open("namedCopy", "SELECT 1").importEntireCarte(zip);

        assertEquals(rows("named", DESCRIPTIONS[0]), rows("namedCopy", DESCRIPTIONS[0]));
        assertEquals(List.of("Boisson; froide|"), rows("namedCopy", "SELECT name FROM cartes"));
    }

    @Test
    void importIntoADatabaseWithRowsLinksEachRowToTheNewIds() throws Exception {
        CarteService service = open("filled", "INSERT INTO printers (name) VALUES ('P');"
                + " INSERT INTO categories (name) VALUES ('C'), ('C2');"
                + " INSERT INTO products (name, pricesell, category, taxcategory, printer, haslabel, printerlabel, menu, moment, additionnal)"
                + " VALUES ('X', 1, 2, 1, 1, false, 0, false, false, false);"
                + " INSERT INTO supplements (name, max_options, bold, separate) VALUES ('S', 1, false, false);"
                + " INSERT INTO supplement_items (id_supplement, name, price) VALUES (1, 'I', 0);"
                + " INSERT INTO cartes (name) VALUES ('K')");
        // Counts each description's rows before the import, so the rows added after them can be
        // compared with the source's.
        List<List<String>> before = new ArrayList<>();
        for (String description : DESCRIPTIONS) {
            before.add(rows("filled", description));
        }

        service.importEntireCarte(exportedCarte());

        for (int i = 0; i < DESCRIPTIONS.length; i++) {
            List<String> after = rows("filled", DESCRIPTIONS[i]);
            // New rows get higher ids and sort after the existing ones. Their names must match the
            // source's, so each reference was moved to the new ids. For example, the
            // Cheeseburger's category 1 in the CSV must not land on C, which already has id 1
            // here.
            assertEquals(rows("source", DESCRIPTIONS[i]), after.subList(before.get(i).size(), after.size()), DESCRIPTIONS[i]);
        }
    }
}
