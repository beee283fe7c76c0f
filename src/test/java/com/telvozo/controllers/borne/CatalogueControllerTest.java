/*
 * Drives the kiosk's JavaFX screens the way a customer would, against one named in-memory H2
 * database loaded from carte.sql. Each test body runs on the JavaFX thread through fx. Inside it,
 * buttons are found by the first line of their text anywhere in the scene graph, and labels and
 * basket lines are read by node id. The database, the JRootApp and the data folder are shared by
 * all tests. Before each test the home page is shown again and "Sur place" is chosen. A test that
 * changes rows or tables does so from the test thread between fx calls, and undoes it in a finally
 * block so later tests see the script's data.
 */
package com.telvozo.controllers.borne;

import com.telvozo.format.Formats;
import com.telvozo.pos.forms.AppLocal;
import com.telvozo.pos.forms.JRootApp;

import java.nio.file.Files;
import java.nio.file.Path;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;
import java.util.concurrent.CopyOnWriteArrayList;
import java.util.concurrent.ExecutionException;
import java.util.concurrent.FutureTask;
import java.util.concurrent.TimeUnit;

import javafx.application.Platform;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.control.Button;
import javafx.scene.control.Labeled;
import javafx.scene.control.ListView;
import javafx.scene.control.ScrollPane;
import javafx.scene.image.ImageView;
import javafx.scene.layout.Pane;

import org.junit.jupiter.api.BeforeAll;
import org.junit.jupiter.api.BeforeEach;
import org.junit.jupiter.api.Test;
import org.junit.jupiter.api.io.TempDir;

import static org.junit.jupiter.api.Assertions.assertEquals;
import static org.junit.jupiter.api.Assertions.assertFalse;
import static org.junit.jupiter.api.Assertions.assertNotNull;
import static org.junit.jupiter.api.Assertions.assertNull;
import static org.junit.jupiter.api.Assertions.assertTrue;

/** The kiosk as a customer uses it: buttons found by their text and fired, on the catalogue the home page opens. */
class CatalogueControllerTest {

    /**
     * DB_CLOSE_DELAY=-1 keeps this named in-memory database alive while no connection is open, so
     * the script's rows survive between the short connections that sql opens.
     */
    private static final String URL = "jdbc:h2:mem:kiosk;DB_CLOSE_DELAY=-1";
    /**
     * Built once in openDatabase and shared by every test; its scene root is where all lookups and
     * searches start.
     */
    private static JRootApp app;

    @TempDir
    static Path dataFolder;

    /**
     * Like Runnable, but a test body may throw any exception, which fx then rethrows on the test
     * thread.
     */
    interface Steps {
        void run() throws Exception;
    }

    /**
     * The properties are set before JRootApp is built, and the script runs after it.
     * setImplicitExit(false) keeps the JavaFX runtime running when no window is showing, so each
     * later Platform.runLater in fx still runs.
     */
    @BeforeAll
    static void openDatabase() throws Exception {
        System.setProperty("telvozo.db.url", URL);
        System.setProperty("telvozo.data.folder", dataFolder.toString());
        app = new JRootApp();
        sql("RUNSCRIPT FROM 'classpath:/carte.sql'");
        app.getFxPanel();
        Platform.setImplicitExit(false);
    }

    /**
     * Each test starts from the home page with "Sur place" chosen, which the first test sees in
     * label_type_order.
     */
    @BeforeEach
    void chooseSurPlace() throws Throwable {
        fx(() -> {
            MainController.showHome(app);
            click("Sur place");
        });
    }

    /**
     * Opens its own connection as user sa with an empty password and runs on the calling thread.
     * For that reason tests call it only between fx calls, never inside one.
     */
    private static void sql(String sql) throws Exception {
        try (Connection connection = DriverManager.getConnection(URL, "sa", ""); Statement statement = connection.createStatement()) {
            statement.execute(sql);
        }
    }

    /** Runs the steps on the JavaFX thread, as the customer's clicks are. */
    private static void fx(Steps steps) throws Throwable {
        // FutureTask holds the outcome of the steps, including any exception, so the test thread
        // can wait for it.
        FutureTask<Void> task = new FutureTask<>(() -> {
            steps.run();
            return null;
        });
        // The steps are queued on the JavaFX thread, and the test thread blocks below until they
        // end.
        Platform.runLater(task);
        try {
            // Waits at most 30 seconds; a longer run ends in a TimeoutException rather than a hung
            // suite.
            task.get(30, TimeUnit.SECONDS);
        } catch (ExecutionException ex) {
            // Rethrows the steps' own failure, such as an AssertionError, so JUnit reports it
            // instead of the ExecutionException that wraps it.
            throw ex.getCause();
        }
    }

    /**
     * applyCss and layout bring the graph up to date after the last click, so controls have built
     * their skins and children before find or lookup walks them.
     */
    private static Parent root() {
        Parent root = app.getFxPanel().getScene().getRoot();
        root.applyCss();
        root.layout();
        return root;
    }

    /** The shown button whose text's first line is that text. */
    private static Button button(String text) {
        return find(root(), text);
    }

    /**
     * Searches depth first and returns the first match, or null when none matches; tests use null
     * to check that a button is not on screen.
     */
    private static Button find(Node node, String text) {
        // Text may be null, so it is checked first. Splitting at newlines lets "Coca" match a
        // basket button whose text is "Coca\nX1\n…"; text without a newline matches whole.
        if (node instanceof Button && ((Button) node).getText() != null && ((Button) node).getText().split("\n")[0].equals(text)) {
            return (Button) node;
        }
        List<Node> children = new ArrayList<>();
        // A ScrollPane's content is searched as well as its unmodifiable children, so buttons
        // inside scrolled grids are found.
        if (node instanceof ScrollPane && ((ScrollPane) node).getContent() != null) {
            children.add(((ScrollPane) node).getContent());
        }
        if (node instanceof Parent) {
            children.addAll(((Parent) node).getChildrenUnmodifiable());
        }
        for (Node child : children) {
            Button found = find(child, text);
            if (found != null) {
                return found;
            }
        }
        return null;
    }

    /**
     * Each text is searched again after the previous click, so a later text can name a button that
     * an earlier click brought on screen. A missing button fails with that text as the message.
     */
    private static void click(String... texts) {
        for (String text : texts) {
            Button button = button(text);
            assertNotNull(button, text);
            button.fire();
        }
    }

    /**
     * Looks up the node by CSS id and reads it as a Labeled; a missing id ends in a
     * NullPointerException.
     */
    private static String text(String id) {
        return ((Labeled) root().lookup("#" + id)).getText();
    }

    /**
     * Each child of button_products_panier is one basket line, a button whose text is the name,
     * "X" and the quantity, then the price, on three lines.
     */
    private static List<String> basket() {
        List<String> lines = new ArrayList<>();
        for (Node line : ((Pane) root().lookup("#button_products_panier")).getChildren()) {
            lines.add(((Button) line).getText());
        }
        return lines;
    }

    /**
     * Fires the basket line at that index, which opens the line's detail with its options,
     * quantity and actions.
     */
    private static void clickLine(int index) {
        ((Button) ((Pane) root().lookup("#button_products_panier")).getChildren().get(index)).fire();
    }

    /**
     * Expected amounts use the same formatter instead of literals, so checks hold whatever symbol
     * and separators Formats.CURRENCY gives.
     */
    private static String eur(double value) {
        return Formats.CURRENCY.formatValue(value);
    }

    @Test
    void openingShowsTheOrderTheCategoriesAndTheMomentProducts() throws Throwable {
        fx(() -> {
            assertEquals("Ma commande  : Sur place", text("label_type_order"));
            assertEquals("Total : " + eur(0), text("label_total_order"));
            assertEquals(4, ((ListView<?>) root().lookup("#listCategories")).getItems().size());
            assertNotNull(button("Cheeseburger"));
            assertNotNull(button("Frites"));
            // Coca belongs to Boissons and is not among the products shown on opening.
            assertNull(button("Coca"));
            assertNotNull(((ImageView) root().lookup("#pic")).getImage());
        });
    }

    @Test
    void aCategoryShowsItsNameAndItsProducts() throws Throwable {
        fx(() -> {
            click("Boissons");
            assertEquals("Boissons", text("name_category"));
            assertNotNull(button("Coca"));
            assertNotNull(button("Eau"));
            assertNull(button("Cheeseburger"));
        });
    }

    @Test
    void aSimpleProductAddsALineThenCountsIt() throws Throwable {
        fx(() -> {
            click("Boissons", "Coca");
            assertEquals(List.of("Coca\nX1\n" + eur(2.5)), basket());
            // A second click on the same product adds to its line: X1 at 2.5 becomes X2 at 5, and
            // the total follows.
            click("Coca");
            assertEquals(List.of("Coca\nX2\n" + eur(5)), basket());
            assertEquals("Total : " + eur(5), text("label_total_order"));
        });
    }

    @Test
    void aProductWithChoicesWalksItsGroupsThenAddsOneLine() throws Throwable {
        fx(() -> {
            click("Burgers", "Cheeseburger");
            assertEquals("Cheeseburger", text("name_product"));
            // A chosen ingredient's button turns into its removal, "Sans Oignon".
            click("Oignon");
            assertNotNull(button("Sans Oignon"));
            // Barbecue raises the shown price from the Cheeseburger's 5.5 to 6.
            click("Suivant", "Barbecue");
            assertEquals(eur(6), text("price_product"));
            // The last Suivant adds the line and returns to the catalogue, where Hamburger is
            // shown again.
            click("Suivant", "A point", "Suivant");
            assertEquals(List.of("Cheeseburger\nX1\n" + eur(6)), basket());
            assertNotNull(button("Hamburger"));

            click("Hamburger");
            assertNotNull(button("Tomate"));
            // Annuler leaves a product without adding it, so the basket keeps its one line.
            click("Annuler");
            assertNotNull(button("Hamburger"));
            assertEquals(1, basket().size());

            click("Menus", "Menu Duo");
            assertNotNull(button("Coca"));
            // Menu Duo has a single option group, hence one child in pane_grid_option.
            assertEquals(1, ((Pane) root().lookup("#pane_grid_option")).getChildren().size());
        });
    }

    @Test
    void aBasketLineShowsItsChoicesItsQuantityAndCanBeChanged() throws Throwable {
        fx(() -> {
            click("Burgers", "Cheeseburger", "Oignon", "Suivant", "Ketchup", "Suivant", "A point", "Suivant", "Boissons", "Coca");
            clickLine(0);
            assertNotNull(button("Oignon"));
            assertNotNull(button("Ketchup"));
            // Plus raises the quantity to 2, and two minus clicks stop at 1, so the detail never
            // shows less than one.
            click("+");
            assertEquals("2", text("qtt"));
            click("-", "-");
            assertEquals("1", text("qtt"));

            // Choices made after Modifier and dropped by Annuler leave the line as it was, so
            // Barbecue is not listed.
            click("Modifier", "Sauces", "Barbecue", "Annuler");
            assertNull(button("Barbecue"));
            click("Modifier");
            assertEquals("Cheeseburger", text("name_product"));
            click("Sauces", "Barbecue", "Suivant", "Suivant");
            assertNotNull(button("Barbecue"));
            // Terminer stores the edit: with Barbecue added, the line is priced 6, the same as a
            // new one.
            click("Terminer");
            assertEquals("Cheeseburger\nX1\n" + eur(6), basket().get(0));

            clickLine(0);
            // Supprimer removes the whole line, leaving only Coca.
            click("Supprimer");
            assertEquals(List.of("Coca\nX1\n" + eur(2.5)), basket());
        });
    }

    @Test
    void nextStepOffersTheAdditionnalsThenOpensThePayment() throws Throwable {
        fx(() -> {
            // Commander first offers the additionnal products. Taking Glace gives the payment
            // total 5.5, which is Coca 2.5 plus Glace 3.
            click("Boissons", "Coca", "Commander", "Glace", "Valider");
            assertEquals("Total : " + eur(5.5), text("label_total"));
            // Retour goes back to the basket with Glace added as a second line.
            click("Retour");
            assertEquals(2, basket().size());
        });
        // With no product marked additionnal, Commander goes straight to the payment total.
        sql("UPDATE products SET additionnal = FALSE");
        try {
            fx(() -> {
                click("Commander");
                assertEquals("Total : " + eur(5.5), text("label_total"));
            });
        } finally {
            // Marks Glace and Cookie as additionnal again so later tests get the page back.
            sql("UPDATE products SET additionnal = TRUE WHERE name IN ('Glace', 'Cookie')");
        }
    }

    @Test
    void cancellingTheOrderAsksThenEmptiesItAndGoesHome() throws Throwable {
        fx(() -> {
            // "Non, revenir" keeps the basket, and "Oui, annuler" empties the shared ticket and
            // shows the home page, found by its "A emporter" button.
            click("Boissons", "Coca", "Annuler la commande", "Non, revenir");
            assertEquals(1, basket().size());
            click("Annuler la commande", "Oui, annuler");
            assertNotNull(button("A emporter"));
            assertEquals(0, AppLocal.ticketBorne.getLinesCount());
        });
    }

    @Test
    void theSameChoicesAddToALineAndOtherChoicesMakeAnother() throws Throwable {
        fx(() -> {
            for (int i = 0; i < 2; i++) {
                // Two Cheeseburgers with the same choice merge into one line: X2 at 11, which is
                // 5.5 each.
                click("Burgers", "Cheeseburger", "Oignon", "Suivant", "Suivant", "Suivant");
            }
            assertEquals(List.of("Cheeseburger\nX2\n" + eur(11)), basket());
            // A different choice, Tomate, makes a second line instead.
            click("Cheeseburger", "Tomate", "Suivant", "Suivant", "Suivant");
            assertEquals(2, basket().size());
            click("Menus", "Menu Cheese", "Suivant", "Coca", "Suivant", "Cookie", "Suivant");
            click("Menu Cheese", "Suivant", "Eau", "Suivant", "Cookie", "Suivant");
            // Menu lines that differ only in drink stay apart: 9.9 plus Coca 2.5 or Eau 1.5, each
            // plus Cookie 2.
            assertEquals(List.of("Menu Cheese\nX1\n" + eur(9.9 + 2.5 + 2), "Menu Cheese\nX1\n" + eur(9.9 + 1.5 + 2)), basket().subList(2, 4));
        });
    }

    @Test
    void anOptionGroupKeepsToItsMaximum() throws Throwable {
        fx(() -> {
            // The Sauces group holds at most two. With Ketchup and Mayonnaise chosen, Barbecue
            // takes Mayonnaise's place, so the newest choice replaces the last one. Barbecue adds
            // 0.5 to 5.5.
            click("Burgers", "Cheeseburger", "Suivant", "Ketchup", "Mayonnaise", "Barbecue");
            assertTrue(button("Ketchup").getStyleClass().contains("cell_borne_selected"));
            assertFalse(button("Mayonnaise").getStyleClass().contains("cell_borne_selected"));
            assertTrue(button("Barbecue").getStyleClass().contains("cell_borne_selected"));
            assertEquals(eur(6), text("price_product"));

            // Choosing Mayonnaise again drops Barbecue and the price falls back to 5.5. Going to
            // Cuisson and back keeps "A point" chosen.
            click("Cuisson", "A point", "Sauces", "Mayonnaise");
            assertFalse(button("Barbecue").getStyleClass().contains("cell_borne_selected"));
            assertEquals(eur(5.5), text("price_product"));
            click("Cuisson");
            assertTrue(button("A point").getStyleClass().contains("cell_borne_selected"));
        });
    }

    @Test
    void aFailedQueryWhileChoosingAnOptionChoosesNothing() throws Throwable {
        // These clicks run before the table is renamed, so Ketchup and Mayonnaise are chosen
        // normally.
        fx(() -> click("Burgers", "Cheeseburger", "Suivant", "Ketchup", "Mayonnaise"));
        // The renamed table makes the next option query fail; the click must then choose nothing
        // and leave the price at 5.5.
        sql("ALTER TABLE supplement_items RENAME TO away");
        try {
            fx(() -> {
                click("Barbecue");
                assertFalse(button("Barbecue").getStyleClass().contains("cell_borne_selected"));
                assertEquals(eur(5.5), text("price_product"));
            });
        } finally {
            // Puts the table back even when the assertions fail, as the later tests need it.
            sql("ALTER TABLE away RENAME TO supplement_items");
        }
    }

    @Test
    void aMenuLineIsPricedWithItsOptionsAndItsItems() throws Throwable {
        fx(() -> {
            click("Menus", "Menu Cheese", "Barbecue", "Suivant", "Coca", "Suivant", "Cookie", "Suivant");
            // 9.9 for the menu, plus Barbecue 0.5, Coca 2.5 and Cookie 2, gives 14.9.
            assertEquals(List.of("Menu Cheese\nX1\n" + eur(9.9 + 0.5 + 2.5 + 2)), basket());
        });
    }

    @Test
    void aCarteItemWithAnImageShowsItsNameUnderIt() throws Throwable {
        // The file is not a real image; only the label is checked, and its text starts with the
        // name and a newline.
        Files.write(Files.createDirectories(dataFolder.resolve("images/products")).resolve("eau.png"), new byte[] {1});
        sql("UPDATE products SET path = 'eau.png' WHERE name = 'Eau'");
        try {
            fx(() -> {
                click("Menus", "Menu Cheese", "Suivant");
                assertTrue(root().lookupAll(".label").stream().anyMatch(label -> ((Labeled) label).getText().startsWith("Eau\n")));
            });
        } finally {
            sql("UPDATE products SET path = NULL WHERE name = 'Eau'");
        }
    }

    @Test
    void theAdvertBannerTurnsOnTheJavaFxThreadWithOneTimerAtATime() throws Throwable {
        Files.write(Files.createDirectories(dataFolder.resolve("images/photosPub")).resolve("pub.png"), new byte[] {1});
        sql("INSERT INTO photos (path) VALUES ('pub.png')");
        List<Boolean> onFxThread = new CopyOnWriteArrayList<>();
        try {
            // Showing the home page three times must not leave three banner timers. Each listener
            // records whether #pic changed on the JavaFX thread.
            for (int i = 0; i < 3; i++) {
                fx(() -> {
                    MainController.showHome(app);
                    click("Sur place");
                    ((ImageView) root().lookup("#pic")).imageProperty().addListener((image, before, after) ->
                            onFxThread.add(Platform.isFxApplicationThread()));
                });
            }
            // Polls from the test thread for up to 8 seconds until an image change is recorded and
            // at most one timer thread is alive.
            long end = System.currentTimeMillis() + 8000;
            while ((onFxThread.isEmpty() || timers() > 1) && System.currentTimeMillis() < end) {
                Thread.sleep(50);
            }
            assertFalse(onFxThread.isEmpty());
            assertFalse(onFxThread.contains(false));
            assertEquals(1, timers());
        } finally {
            sql("DELETE FROM photos");
        }
    }

    /**
     * Counts every live java.util.Timer worker thread in the JVM by class name, so a Timer started
     * anywhere else would count too.
     */
    private static long timers() {
        return Thread.getAllStackTraces().keySet().stream().filter(thread -> thread.getClass().getName().equals("java.util.TimerThread")).count();
    }

    @Test
    void groupsBeyondOneRowGoOnToTheNextPage() throws Throwable {
        fx(() -> {
            click("Menus", "Grand menu");
            assertNotNull(button("Salade"));
            // Groups that do not fit one row go on to later pages. After seven Suivant clicks the
            // page holding Coca must be shown.
            for (int i = 0; i < 7; i++) {
                click("Suivant");
            }
            assertNotNull(button("Coca"));
            click("Suivant", "Cookie", "Suivant");
            // Coca is shown but not chosen, so the line costs 12 plus the Cookie's 2.
            assertEquals(List.of("Grand menu\nX1\n" + eur(12 + 2)), basket());
        });
    }
}
