/*
 * Drives a JavaFX ordering screen: it rotates promotional photos, lists root categories, shows
 * product buttons and a basket, and writes the customer's choices as lines into the shared ticket
 * AppLocal.ticketBorne. initialize must run first, after FXML injection; it fetches the data
 * objects from the app, starts the photo timer and fills the category list and the products from
 * getMomentProducts. Clicking a product either adds or merges a plain line, or opens a
 * customization pane built by vloadAll. In that pane the working lists of removed ingredients,
 * chosen option items and chosen dish items fill up until nextOption commits them through
 * addProduct_Options or, in edit mode, validateUpdate. Clicking a basket line opens its detail
 * view and sets the update flag, which sends the next commit or cancel back to that line.
 * nextStep, paymentStep, choosePayment and cancelOrder hand control to other FXML pages by
 * replacing the panel's scene.
 */
package com.telvozo.controllers.borne;

import com.telvozo.basic.BasicException;
import com.telvozo.components.CatalogCatagory;
import com.telvozo.dao.DataLogicItems;
import com.telvozo.dao.DataLogicSales;
import com.telvozo.events.CustomCatalogCategories;
import com.telvozo.format.Formats;
import com.telvozo.pos.forms.AppLocal;
import com.telvozo.pos.forms.JRootApp;
import com.telvozo.pos.notify.NPosition;
import com.telvozo.pos.notify.NotifyType;
import com.telvozo.pos.notify.NotifyWindow;
import com.telvozo.pos.ticket.CarteOrderInfo;
import com.telvozo.pos.ticket.CategoryInfo;
import com.telvozo.pos.ticket.ItemOrderInfo;
import com.telvozo.pos.ticket.OptionItemOrder;
import com.telvozo.pos.ticket.PhotoDispaly;
import com.telvozo.pos.ticket.ProductInfoExt;
import com.telvozo.pos.ticket.ProductTicket;
import com.telvozo.pos.ticket.SupplementItemInfo;
import com.telvozo.pos.ticket.SupplementProduct;
import com.telvozo.pos.ticket.TaxInfo;
import com.telvozo.pos.ticket.TicketLineInfo;
import com.telvozo.pos.util.AppVarUtils;
import com.telvozo.pos.util.FilerUtils;

import java.awt.Dimension;
import java.awt.Toolkit;
import java.io.File;
import java.io.IOException;
import java.net.URISyntaxException;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Platform;
import javafx.collections.FXCollections;
import javafx.collections.ObservableList;
import javafx.event.ActionEvent;
import javafx.event.EventHandler;
import javafx.fxml.FXML;
import javafx.fxml.FXMLLoader;
import javafx.geometry.Pos;
import javafx.scene.Node;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Button;
import javafx.scene.control.Label;
import javafx.scene.control.ListCell;
import javafx.scene.control.ListView;
import javafx.scene.control.ScrollPane;
import javafx.scene.image.Image;
import javafx.scene.image.ImageView;
import javafx.scene.layout.FlowPane;
import javafx.scene.layout.GridPane;
import javafx.util.Callback;

import javax.swing.JFrame;

public class CatalogueController {

    @FXML
    Label label_type_order, label_total_order;

    @FXML
    ListView listCategories;

    @FXML
    FlowPane button_products, button_additional, button_products_panier, detail_line;

    @FXML
    GridPane pane_order, options_pane, catalog_pane, detail_line_pane, pane_grid_option, center_pane,
            additionnal_pane, pane_line;

    @FXML
    Label name_category, name_product, name_line_product, price_product, qtt;

    @FXML
    ImageView pic, pic_line, pic_product;

    /**
     * Kind of group shown first when the customization pane opens: "ingredients", "options" or
     * "plats", chosen in that priority by vloadAll; it keeps its previous value when all three
     * lists are empty.
     */
    private String firstElement;

    private JRootApp m_App;
    private Scene scene;
    private List<ProductInfoExt> momentProducts;
    /**
     * Running height of the rows added to detail_line: 40 per section label and 50 per item
     * button. showDetailLine compares it with the available height to pick the pane width.
     */
    private double heightDetailLineReal;
    /**
     * Line opened by showDetailLine. removeLine, increaseQtt, decreaseQtt, showUpdate and
     * validateUpdate all dereference it, so they need a detail view to have been opened first.
     */
    private TicketLineInfo currentLine;
    private List<CatalogCatagory> listItemsCategories;
    private ObservableList observableListCategories;
    private DataLogicSales dlSales;
    private DataLogicItems dlItems;
    private List<CategoryInfo> categories;

    /**
     * Maps a header page index to the kind of the group in the first slot of that page;
     * nextPageGroupe reads it to decide what to load when the page changes.
     */
    private HashMap<Integer, String> firstElementOfPage;
    /**
     * firstGOptions maps a page index to the option group in that page's first slot. groupeOption
     * maps a global group index, as stored in allGroupe, to its option group; entries are
     * overwritten by index on each rebuild.
     */
    private HashMap<Integer, SupplementProduct> firstGOptions, groupeOption;
    /**
     * Global group index to dish group, filled by vloadAll and read by nextOption when the group
     * at that index is of kind "plat".
     */
    private HashMap<Integer, CarteOrderInfo> groupePlat;
    private FlowPane paneOptions;
    private GridPane paneGOptions;
/**
 * Page index to the dish group in that page's first slot, used by loadFirst for the "plats"/"plat"
 * kinds.
 */
private HashMap<Integer, CarteOrderInfo> firstPlat;
/**
 * Header buttons keyed by option group id and by dish group id. The deselect helpers walk these
 * maps, and loadItemOption and loadItemPlat use them to highlight the active header.
 */
private HashMap<Integer, Button> goButtons,platButtons;
/**
 * Global group index to its kind. The ingredient group is always index 0 when present, then
 * options, then dishes. The value "plat" is used here while firstElement uses "plats", and
 * loadFirst accepts both.
 */
private HashMap<Integer, String> allGroupe;
/**
 * Global index of the group the customer is currently on. Header clicks set it from the button's
 * stored index, and nextOption advances it.
 */
private int indexAllG;
    /**
     * Header button for the ingredient group. It stays null for products without ingredients,
     * which is why selectButton and deselectButton accept null.
     */
    private Button btnGIngredient;

    private ProductInfoExt productCurrent;
    /**
     * listChoiceAdditionnals holds the extras ticked on the additional-products screen;
     * itemsAdditionnals holds the extras offered there.
     */
    private List<ProductInfoExt> listChoiceAdditionnals, itemsAdditionnals;
    /**
     * Option items chosen for the product being customized. Items are added by chooseOption, read
     * when pricing and compared by existProduct.
     */
    private List<OptionItemOrder> listChoiceSupplement;
    /**
     * Option item id to the button showing it. chooseOption uses it to restyle the item it evicts
     * when a group is at its maximum.
     */
    private HashMap<Integer, Button> buttonOptions;
    /**
     * Ingredients the customer asked to remove. Each entry carries only the ingredient id and
     * name.
     */
    private List<ItemOrderInfo> listChoiceIngredient;
    private List<SupplementProduct> options;
    private List<CarteOrderInfo> plats;
    /**
     * Items picked from dish groups for the current product. Their prices are added to the line
     * price.
     */
    private List<ProductTicket> listProducts;

    private List<SupplementItemInfo> ingredients;
    /**
     * numberPageGO is the number of header pages and pageGO the current one. indexGroupe is the
     * counter used to number groups while building. rowSupported is the number of header buttons
     * per page.
     */
    private int numberPageGO, pageGO, indexGroupe,rowSupported;
    private GridPane panesGO[];
private GridPane paneOptionsHeader;

    /**
     * indexPane is the slot in panes that the next builder fills, and numberPage is the number of
     * option pages; showGridOption always creates one.
     */
    private int indexPane, numberPage;
    private GridPane panes[];
    /**
     * Static so that every instance shares one photo timer; a new initialize cancels the rotation
     * started by any earlier controller before starting its own.
     */
    private static Timer timer;
    private TimerTask task;
    private List<PhotoDispaly> listPhoto;
    private int indexPhoto;
    /**
     * Size the promotional image is scaled to: full screen width and 15% of screen height, set in
     * initialize.
     */
    private double heightPub, widthPub;

    private FilerUtils m_FilerUtils = null;

     /**
      * Screen size read once when the controller is constructed; all catalog and extras widths are
      * derived from it.
      */
     Dimension dim = Toolkit.getDefaultToolkit().getScreenSize();
/**
 * True while a basket line is being edited from its detail view. nextOption then commits through
 * validateUpdate, and cancelLine returns to the detail view instead of the catalog.
 */
private boolean update;


    /**
     * Key under which each group header button stores its global group index in its properties
     * map, so the click handler can set indexAllG.
     */
    private final String DATA_KEY_INDEX = "KEY_INDEX";
    /**
     * Must be called once the FXML fields are injected, with the app giving access to the data
     * beans and the scene handed on to the payment and cancel pages. The order matters: data beans
     * first, then the photo area, then the catalog pane, and only then the lists that
     * loadCategories and loadMomentProduct fill.
     */
    public void initialize(JRootApp app, Scene scene) throws BasicException {
        m_App = app;
        firstGOptions = new HashMap<>();
        groupeOption = new HashMap<>();
        groupePlat = new HashMap<>();
        firstElementOfPage = new HashMap<>();
        firstPlat = new HashMap<>();
        goButtons=new HashMap<>();
        allGroupe=new HashMap<>();
        platButtons=new HashMap<>();
        m_FilerUtils = FilerUtils.getInstance();
        heightPub = dim.getHeight() *0.15;
        widthPub = dim.getWidth();
        this.scene = scene;
        dlSales = (DataLogicSales) m_App.getBean("com.telvozo.dao.DataLogicSales");
        dlItems = (DataLogicItems) m_App.getBean("com.telvozo.dao.DataLogicItems");
        // The sales object is given the items object before any query so that its later lookups
        // can use it.
        dlSales.setDlItems(dlItems);
        buttonOptions = new HashMap<Integer, Button>();
        momentProducts = dlSales.getMomentProducts();
        indexPhoto = 0;

        listPhoto = dlSales.getPubPhoto();

        // A timer left by an earlier controller would keep changing the shared image view, so it
        // is stopped before a new one starts.
        if (timer != null) {
            timer.cancel();
        }
        // The last photo is shown at once, then the task shows index 0 with no delay and moves one
        // step every 5000 ms. With 3 photos: photo 2, then 0, 1 at 5 s, 2 at 10 s, 0 at 15 s.
        if (listPhoto.size() > 0) {
            showPubPhoto(listPhoto.size() - 1);
            // A daemon timer thread does not keep the JVM alive once the application exits.
            timer = new Timer(true);
            task = new TimerTask() {
                @Override
                public void run() {
                    // The index is copied to a local because the lambda needs an effectively final
                    // value, and the copy is read before indexPhoto moves on. runLater is used
                    // because JavaFX nodes may only be changed on the FX thread, not the timer
                    // thread.
                    int i = indexPhoto;
                    Platform.runLater(() -> showPubPhoto(i));
                    indexPhoto++;
                    // Wraps back to 0 after the last photo so the rotation loops forever.
                    if (indexPhoto >= listPhoto.size()) {
                        indexPhoto = 0;
                    }
                }
            };
            timer.scheduleAtFixedRate(task, 0, 5000);
        } else {
            try {
                // With no promotional photos, a bundled image is shown at the same width and
                // height as the photos would be.
                Image img_logo = new Image(getClass().getResource("/images/fast-food.png").toURI().toString(), widthPub, heightPub, false, false);
                pic.setSmooth(true);
                pic.setPreserveRatio(true);
                pic.setImage(img_logo);
            } catch (URISyntaxException ex) {
                Logger.getLogger(CatalogueController.class.getName()).log(Level.SEVERE, null, ex);
            }
        }
        // Puts the catalog pane into pane_order before the lists are filled.
        showCatalog();

        productCurrent = null;
        observableListCategories = FXCollections.observableArrayList();
        listItemsCategories = new ArrayList<>();
        listChoiceSupplement = new ArrayList<>();
        listChoiceIngredient = new ArrayList<>();
        listChoiceAdditionnals = new ArrayList<>();
        itemsAdditionnals = new ArrayList<>();
        // The root categories are cached here; loadCategories rebuilds the list from this field,
        // so a refresh needs this list refreshed first.
        categories = dlSales.getRootCategories();
        // Each row of the category list is drawn by CustomCatalogCategories instead of the default
        // text cell.
        listCategories.setCellFactory(new Callback<ListView<CatalogCatagory>, ListCell<CatalogCatagory>>() {
            @Override
            public CustomCatalogCategories call(ListView<CatalogCatagory> listView) {
                return new CustomCatalogCategories();
            }
        });

        loadCategories();
        loadInfoOrder();
        // Fills the product area with the products from getMomentProducts before any category has
        // been clicked.
        loadMomentProduct();

    }

    /**
     * Rebuilds the category list from the categories field: one CatalogCatagory per category,
     * numbered by its position, each with a button that loads that category's products.
     */
    public void loadCategories() {

        if (listCategories.getItems().isEmpty()) {
            listCategories.getItems().clear();
        }
        // Both backing lists are emptied so a second call does not append duplicate rows.
        if (!listItemsCategories.isEmpty()) {
            listItemsCategories.clear();
        }
        if (!observableListCategories.isEmpty()) {
            observableListCategories.clear();
        }
        int index = 0;
        for (CategoryInfo category : categories) {
            CatalogCatagory componentLine = new CatalogCatagory(category, index);
            // The handler reads the category back from the component, so each button opens its own
            // category's products.
            componentLine.getButton().setOnAction(new EventHandler<ActionEvent>() {
                @Override
                public void handle(ActionEvent event) {
                    try {
                        loadProductOfCategory(componentLine.getCategory());
                    } catch (BasicException ex) {
                        Logger.getLogger(CatalogueController.class.getName()).log(Level.SEVERE, null, ex);
                    }

                }

            });
            listItemsCategories.add(componentLine);
            index++;
        }

        // The observable list is refilled in one call and then set on the view, so the ListView
        // sees the complete list.
        observableListCategories.setAll(listItemsCategories);
        listCategories.setItems(observableListCategories);

    }

    /**
     * Shows the category name as the heading and replaces the product buttons with the products of
     * that category.
     */
    public void loadProductOfCategory(CategoryInfo category) throws BasicException {
        name_category.setText(category.getName());
        List<ProductInfoExt> products = dlSales.getProductCatalog(category.getID());
        loadProducts(products);

    }

    /**
     * Replaces the product area with one tile per product, three per row across 75% of the screen
     * width minus 40. Example at width 1920: 1920*0.75-40 = 1400, tile width 1400/3-4 ≈ 462.7,
     * tile height 100.
     */
    public void loadProducts(List<ProductInfoExt> products) throws BasicException {
        button_products.getChildren().clear();

        double widthBtn = (dim.getWidth() * 0.75) - 40;

        for (ProductInfoExt product : products) {
            GridPane paneProduct = new GridPane();
            Button btnProduct = new Button();

            // Tile height is fixed at 100; the button, name and price heights below are fractions
            // of it.
            paneProduct.setPrefWidth((widthBtn / 3) - 4);
            paneProduct.setPrefHeight(100);
            btnProduct.setStyle("-fx-background-color: #ffffff; -fx-text-fill: #000000;");
            boolean existImage = false;
            // An image is used only when the product has a path and the file exists under
            // images/products; otherwise the button falls back to showing the name as text.
            if (product.getPath() != null) {
                File image = m_FilerUtils.
                        getFileFullPath("images/products/" + product.getPath());
                if (image.exists()) {
                    Image imageFX = new Image(image.
                            toURI().toString(), 150, 120, false, false);
                    btnProduct.setGraphic(new ImageView(imageFX));
                    existImage = true;
                }
            }
            Label priceProduct = new Label(Formats.CURRENCY.formatValue(product.getPriceSell()));

            priceProduct.getStyleClass().add("text-e40489");
            priceProduct.setAlignment(Pos.TOP_RIGHT);
            priceProduct.setPrefWidth(paneProduct.getPrefWidth());
            priceProduct.setPrefHeight(paneProduct.getPrefHeight() * 0.05);

            // With an image, the tile is button 75 px, name 20 px and price 5 px; without one, the
            // button takes 95 px and carries the name, followed by the price.
            if (existImage) {
                Label nameProduct = new Label(product.getName());
                nameProduct.setPrefWidth(paneProduct.getPrefWidth());
                btnProduct.setPrefWidth(paneProduct.getPrefWidth());
                btnProduct.setPrefHeight(paneProduct.getPrefHeight() * 0.75);
                nameProduct.setPrefHeight(paneProduct.getPrefHeight() * 0.2);
                nameProduct.setAlignment(Pos.CENTER);

                paneProduct.add(btnProduct, 0, 0);
                paneProduct.add(nameProduct, 0, 1);
                paneProduct.add(priceProduct, 0, 2);
            } else {
                btnProduct.setPrefWidth(paneProduct.getPrefWidth());
                btnProduct.setPrefHeight(paneProduct.getPrefHeight() * 0.95);
                btnProduct.setText(product.getName());
                paneProduct.add(btnProduct, 0, 0);
                paneProduct.add(priceProduct, 0, 1);
            }
            // Each handler captures its own product, so clicking a tile starts chooseProduct for
            // that product; failures are only logged.
            btnProduct.setOnAction(new EventHandler<ActionEvent>() {
                @Override
                public void handle(ActionEvent event) {
                    try {
                        chooseProduct(product);
                    } catch (BasicException | URISyntaxException ex) {
                        Logger.getLogger(CatalogueController.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            });

            button_products.getChildren().add(paneProduct);
        }
    }

    /**
     * Resets the working selection, then fetches the product's ingredients, option groups and dish
     * groups. If any of the three is non-empty, the customization pane opens. Otherwise the
     * product goes straight into the basket, either as a new line at its sell price or as one more
     * unit on an identical existing line.
     */
    public void chooseProduct(ProductInfoExt product) throws BasicException, URISyntaxException {
        productCurrent = product;
        // Fresh lists are needed because lines added earlier may keep references to the old
        // working lists.
        listChoiceSupplement = new ArrayList<>();
        listChoiceIngredient = new ArrayList<>();
        buttonOptions = new HashMap<Integer, Button>();
        listProducts = new ArrayList<>();
        ingredients = dlSales.getIngredientsByProductsPop(product.getID());
        options = dlSales.getSupplementsByProduct(product.getID());
        plats = dlSales.getCartesByItem(product.getID());

        if (ingredients.size() > 0
                || options.size() > 0
                || plats.size() > 0) {

            showNameProduct();
            showGridOption();
        } else {
            // The working lists are empty here, so existProduct finds a line for the same product
            // that also has no ingredients, options or dish items.
            int index = existProduct();

            if (index == -1) {
                addTicketLine(product, product.getPriceSell(), listChoiceSupplement, listChoiceIngredient, listProducts);
            } else {
                // Merging only raises the quantity by 1; the line price stays as it was.
                AppLocal.ticketBorne.getLine(index).setMultiply(AppLocal.ticketBorne.getLine(index).getMultiply() + 1.0);
            }
            loadPanier();
        }

    }

    /**
     * Refreshes the order-type label and the total from the shared ticket.
     */
    public void loadInfoOrder() {
        label_type_order.setText("Ma commande  : " + AppLocal.ticketBorne.getType());
        label_total_order.setText("Total : " + AppLocal.ticketBorne.printTotal());
    }

    /**
     * Adds a new line to the shared ticket with quantity 1 and the given unit price. The tax is
     * looked up from the product's tax category and its rate is passed as well. The three lists
     * are stored in the line as given, so callers pass lists they will not reuse.
     */
    private void addTicketLine(ProductInfoExt product, double price,
            List<OptionItemOrder> listChoiceSupplement,
            List<ItemOrderInfo> listChoiceIngredient,
            List<ProductTicket> listProducts) throws BasicException {
        TaxInfo tax = dlSales.getTaxById(product.getTaxCategoryID());
        TicketLineInfo line = new TicketLineInfo(product, 1.0, price, tax, listChoiceIngredient,
                listChoiceSupplement, product.isMenu(), tax.getRate(), listProducts, null, null, 0.0, null, false, null);
        AppLocal.ticketBorne.addLine(line);
    }

    /**
     * Rebuilds the basket from the shared ticket: one button per line, sized for six per row and
     * two rows in the basket area, each opening that line's detail view. The total label is
     * refreshed at the end.
     */
    private void loadPanier() {
        button_products_panier.getChildren().clear();
        button_products_panier.setVgap(2);
        button_products_panier.setHgap(2);
        double heightLine = button_products_panier.getPrefHeight();
        double widthLine = button_products_panier.getPrefWidth();
        // 30 px of width is reserved only when the ticket has at least one line.
        if (AppLocal.ticketBorne.getLinesCount() > 0) {
            widthLine = widthLine - 30;
        }
        for (TicketLineInfo line : AppLocal.ticketBorne.getLines()) {
            Button btnLine = new Button();

            // Example: a basket area of 630x200 with lines gives buttons (600/6)-2 = 98 wide and
            // (200/2)-2 = 98 high.
            btnLine.setPrefHeight((heightLine / 2) - 2);
            btnLine.setPrefWidth((widthLine / 6) - 2);
            btnLine.getStyleClass().add("btn_empty");
            btnLine.setWrapText(true);
            // Button text has three lines: product name, "X" followed by the quantity, then the
            // line value.
            btnLine.setText(line.getNameProduct() + "\nX" + line.printMultiply() + "\n" + line.printValue());
            btnLine.setOnAction(new EventHandler<ActionEvent>() {
                @Override
                public void handle(ActionEvent event) {
                    try {
                        showDetailLine(line);
                    } catch (BasicException ex) {
                        Logger.getLogger(CatalogueController.class.getName()).log(Level.SEVERE, null, ex);
                    }

                }

            });
            button_products_panier.getChildren().add(btnLine);
        }

        label_total_order.setText("Total : " + AppLocal.ticketBorne.printTotal());
    }

    /**
     * Opens the detail view of a basket line and enters edit mode, so a later nextOption or
     * cancelLine acts on this line. It shows the product name and image, rebuilds the ingredient,
     * option and dish sections, and swaps pane_order to the detail pane.
     */
    public void showDetailLine(TicketLineInfo line) throws BasicException {
update=true;
        currentLine = line;
        // The product is reloaded by id because the line only carries the product id and the name
        // and image come from the product record.
        ProductInfoExt produitLine = dlSales.getProductInfoById(line.getProductID());
        name_line_product.setText(produitLine.getName());

        if (produitLine.getPath() != null) {
            File image = m_FilerUtils.getFileFullPath("images/products/" + produitLine.getPath());
            if (image.exists()) {
                Image imageFX = new Image(image.
                        toURI().toString(), 100, 100, false, false);
                pic_line.setSmooth(true);
                pic_line.setPreserveRatio(true);
                pic_line.setImage(imageFX);
            }
        }

        detail_line.getChildren().clear();
        // The running height is reset before the section loaders add to it, so the comparison
        // below sees this line's rows only.
        heightDetailLineReal = 0.0;
        // The usable height is 72% of pane_line's preferred height (0.8*0.9). Example: 500 gives
        // 360.
        double heightDetailLine = pane_line.getPrefHeight() * 0.8 * 0.9;
        detail_line.setPrefHeight(heightDetailLine);
        // Each section is built only if the line has entries of that kind, so a plain product
        // shows an empty detail area.
        if (line.getListIngredients().size() > 0) {
            loadIngredientsLine(line);
        }
        if (line.getListSupplements().size() > 0) {
            loadSupplementLine(line);
        }
        if (line.getListProducts().size() > 0) {
            loadPlatLine(line);
        }

        // This width choice overrides any width the section loaders set. Example: budget 360, one
        // label (40) plus 7 buttons (350) = 390 > 360, so the width is the detail pane width minus
        // 90; otherwise minus 60.
        if (heightDetailLineReal > heightDetailLine) {
            detail_line.setPrefWidth(detail_line_pane.getPrefWidth() - 90);
        } else {
            detail_line.setPrefWidth(detail_line_pane.getPrefWidth() - 60);
        }
        pane_order.getChildren().clear();
        pane_order.add(detail_line_pane, 0, 0);
        qtt.setText(line.printMultiply());
    }

    /**
     * Removes the open line from the ticket's line list, refreshes the basket and returns to the
     * catalog. currentLine is cleared, so the quantity buttons must not be used until another line
     * is opened.
     */
    public void removeLine() {
        update=false;
        AppLocal.ticketBorne.getLines().remove(currentLine);
        currentLine = null;
        loadPanier();
        pane_order.getChildren().clear();
        pane_order.add(catalog_pane, 0, 0);
    }
    /**
     * Leaves edit mode and returns to the catalog. The basket is rebuilt so quantity changes made
     * in the detail view show up there.
     */
    public void Terminer() {
        update=false;
        loadPanier();
        pane_order.getChildren().clear();
        pane_order.add(catalog_pane, 0, 0);
    }
    /**
     * Changes the open line's quantity directly in the ticket; the basket is only refreshed when
     * the detail view is left through Terminer or removeLine.
     */
    public void increaseQtt() {
        currentLine.setMultiply(currentLine.getMultiply() + 1.0);
        qtt.setText(currentLine.printMultiply());
    }

    public void decreaseQtt() {
        // Quantity never drops below 1 here; deleting a line goes through removeLine.
        if (currentLine.getMultiply() > 1.0) {
            currentLine.setMultiply(currentLine.getMultiply() - 1.0);
            qtt.setText(currentLine.printMultiply());
        }
    }

    /**
     * Puts the catalog pane back as the only child of pane_order, replacing the detail, options or
     * extras pane.
     */
    public void showCatalog() {

        pane_order.getChildren().clear();
        pane_order.add(catalog_pane, 0, 0);
    }

    /**
     * Shows name, price and image of productCurrent in the options header. The image is only
     * replaced when the file exists, so a product without one keeps the previous image.
     */
    public void showNameProduct() {
        name_product.setText(productCurrent.getName());
        price_product.setText(productCurrent.printPriceSell());
        if (productCurrent.getPath() != null) {
            File image = m_FilerUtils.getFileFullPath("images/products/" + productCurrent.getPath());
            if (image.exists()) {
                Image imageFX = new Image(image.
                        toURI().toString(), 100, 100, false, false);
                pic_product.setSmooth(true);
                pic_product.setPreserveRatio(true);
                pic_product.setImage(imageFX);
            }
        }
    }

    /**
     * Shows the line's product name and image in the detail header, loading the product by the
     * line's product id.
     */
    public void showNameLine(TicketLineInfo line) throws BasicException {
        ProductInfoExt produitLine = dlSales.getProductInfoById(line.getProductID());
        name_line_product.setText(produitLine.getName());
        if (produitLine.getPath() != null) {
            File image = m_FilerUtils.getFileFullPath("images/products/" + produitLine.getPath());
            if (image.exists()) {
                Image imageFX = new Image(image.
                        toURI().toString(), 100, 100, false, false);
                pic_line.setSmooth(true);
                pic_line.setPreserveRatio(true);
                pic_line.setImage(imageFX);
            }
        }
    }

    /**
     * Builds a single option page: vloadAll fills panes[0] and moves indexPane on, so indexPane is
     * reset before the page is shown. Then pane_order is switched to the options pane.
     */
    private void showGridOption() throws BasicException, URISyntaxException {
        indexPane = 0;
        numberPage = 1;
        panes = new GridPane[numberPage];
        for (int i = 0; i < numberPage; i++) {
            panes[i] = new GridPane();
            // Each option page gets 70% of the options pane's preferred height and its full width.
            panes[i].setPrefHeight(options_pane.getPrefHeight() * 0.7);
            panes[i].setPrefWidth(options_pane.getPrefWidth());
        }
        vloadAll(ingredients, options, plats);

        indexPane = 0;
        pane_grid_option.getChildren().clear();
        pane_grid_option.add(panes[0], 0, 0);

        pane_order.getChildren().clear();
        pane_order.add(options_pane, 0, 0);
    }

    /**
     * Adds a "remove an ingredient" block to the current option page: a title taking 20% of the
     * page height and a flow of ingredient buttons, eight per row, each toggling removal. It then
     * moves indexPane to the next slot.
     */
    public void loadIngredients() {
        Label textIngredient = new Label("Enlever un ingredient");
        textIngredient.setPrefHeight(panes[indexPane].getPrefHeight() * 0.2);
        textIngredient.setPrefWidth(panes[indexPane].getPrefWidth());
        textIngredient.getStyleClass().add("bg-white");
        textIngredient.getStyleClass().add("text-size");
        textIngredient.getStyleClass().add("text-e40489");
        textIngredient.setAlignment(Pos.CENTER);

        FlowPane paneIngredient = new FlowPane();
        paneIngredient.setPrefWidth(panes[indexPane].getPrefWidth());
        paneIngredient.setPrefHeight(panes[indexPane].getPrefHeight() * 0.8);
        paneIngredient.setHgap(5);
        paneIngredient.setVgap(5);
        // Example: a page width of 800 gives square buttons of 800/8-5 = 95.
        double sizeIngredient = (paneIngredient.getPrefWidth() / 8) - 5;
        for (SupplementItemInfo ingredient : ingredients) {

            Button btnIngredient = new Button();
            btnIngredient.setPrefHeight(sizeIngredient);
            btnIngredient.setPrefWidth(sizeIngredient);
            btnIngredient.setText(ingredient.getName());
            // Ingredients already marked for removal start selected, so reopening keeps the
            // earlier choice visible.
            if (existIngredient(ingredient) != -1) {
                btnIngredient.getStyleClass().add("cell_borne_selected");
            } else {
                btnIngredient.getStyleClass().add("cell_borne");
            }
            btnIngredient.setOnAction(new EventHandler<ActionEvent>() {
                @Override
                public void handle(ActionEvent event) {
                    chooseIngredient(ingredient, btnIngredient);
                }
            });
            paneIngredient.getChildren().add(btnIngredient);

        }
        panes[indexPane].add(textIngredient, 0, 0);
        panes[indexPane].add(paneIngredient, 0, 1);
        indexPane++;
    }

    /**
     * Toggles whether an ingredient is removed. Selecting adds an entry carrying only the
     * ingredient id and name, with the other fields -1 or null, and relabels the button "Sans "
     * plus the name. Deselecting restores the plain name and removes the entry by position.
     */
    public void chooseIngredient(SupplementItemInfo ingredient, Button btnIngredient) {

        if (existIngredient(ingredient) == -1) {
            listChoiceIngredient.add(new ItemOrderInfo(-1, -1, ingredient.getId(), ingredient.getName(), null, null, -1));
            btnIngredient.setText("Sans " + ingredient.getName());
            btnIngredient.getStyleClass().remove("cell_borne");
            btnIngredient.getStyleClass().add("cell_borne_selected");
        } else {
            btnIngredient.setText(ingredient.getName());
            btnIngredient.getStyleClass().remove("cell_borne_selected");
            btnIngredient.getStyleClass().add("cell_borne");
            // existIngredient returns an int, so the remove(int) overload is chosen and the entry
            // is removed by index, not by object.
            listChoiceIngredient.remove(existIngredient(ingredient));

        }

    }

    /**
     * Toggles an option item within its group. If the group already holds its maximum number of
     * chosen items, one earlier choice of that group is dropped first, and both its button style
     * and its buttonOptions entry are reset. The header price is recomputed after every click.
     */
    public void chooseOption(SupplementItemInfo optionItem, Button btnOption, SupplementProduct option) throws BasicException {

        if (existOption(optionItem) == -1) {
            // sizeOptions counts the chosen items that belong to this group, so this is true only
            // when adding one more would exceed the group's maximum.
            if (option.getMax_options() == sizeOptions(option)) {
                OptionItemOrder itemToDelete = null;
                // The loop keeps the last matching entry, so the most recently added choice of the
                // group is the one dropped. Example: max 2 with A then B chosen, picking C drops B
                // and leaves A, C. Each iteration queries the item by id to find its group.
                for (OptionItemOrder optionItemOrder : listChoiceSupplement) {
                    if (dlSales.getSupplementById(optionItemOrder.getSupplement()).getId_supplement() == option.getId()) {
                        itemToDelete = optionItemOrder;
                    }
                }
                buttonOptions.get(itemToDelete.getSupplement()).getStyleClass().remove("cell_borne_selected");
                buttonOptions.get(itemToDelete.getSupplement()).getStyleClass().add("cell_borne");
                buttonOptions.remove(itemToDelete.getSupplement());
                listChoiceSupplement.remove(itemToDelete);
            }
            buttonOptions.put(optionItem.getId(), btnOption);
            // A new choice is stored with quantity 1, the item's price, and the group's bold and
            // separate flags.
            listChoiceSupplement.add(new OptionItemOrder(-1, -1, optionItem.getId(), optionItem.getName(), null, null,
                    1, option.getIsBold(), optionItem.getPrice(), -1, 0, option.isSeparate()));

            btnOption.getStyleClass().remove("cell_borne");
            btnOption.getStyleClass().add("cell_borne_selected");
        } else {
            buttonOptions.remove(optionItem.getId());
            btnOption.getStyleClass().remove("cell_borne_selected");
            btnOption.getStyleClass().add("cell_borne");
            // Removes by index, since existOption returns the position of the entry.
            listChoiceSupplement.remove(existOption(optionItem));
        }
        price_product.setText(printPrice(getProductPrice()));
    }

    /**
     * Returns the position of the ingredient's entry in listChoiceIngredient, matched by id with
     * ==, or -1 when absent. With duplicates the last position wins because the loop does not stop
     * early.
     */
    public int existIngredient(SupplementItemInfo ingredient) {
        int found = -1;
        int i = 0;

        for (ItemOrderInfo itemOrderInfo : listChoiceIngredient) {
            if (ingredient.getId() == itemOrderInfo.getSupplement()) {
                found = i;

            }
            i++;
        }
        return found;
    }

    /**
     * Returns the position of the option item's entry in listChoiceSupplement, matched by
     * supplement id, or -1 when absent; with duplicates the last position wins.
     */
    public int existOption(SupplementItemInfo optionItem) {
        int found = -1;
        int i = 0;

        for (OptionItemOrder optionItemOrder : listChoiceSupplement) {
            if (optionItem.getId() == optionItemOrder.getSupplement()) {
                found = i;

            }
            i++;
        }
        return found;
    }

    /**
     * Moves to the next group, or commits when the current group is the last one. If more groups
     * follow and indexAllG equals rowSupported-1, the header page is turned. Otherwise, if more
     * groups follow, indexAllG is increased and that group's items are loaded. When indexAllG is
     * already at the last group, the selection is committed. Example: rowSupported 4, 6 groups:
     * index 3 turns the page, index 2 moves to 3, index 5 commits.
     */
    public void nextOption() throws BasicException {

        if ((indexAllG < allGroupe.size()-1 ) && (indexAllG == rowSupported-1)){
            nextPageGroupe();
        }else if(indexAllG < allGroupe.size()-1 ){
            indexAllG++;
            // The kind decides which loader runs; option and dish groups are looked up by the same
            // global index in groupeOption and groupePlat.
            String typeGroupe = allGroupe.get(indexAllG);
            switch (typeGroupe) {
            case "ingredients":
                loadItemIngredient(ingredients, paneOptions);
                break;
            case "options":
                loadItemOption(groupeOption.get(indexAllG), paneOptions);
                break;
            case "plat":
                loadItemPlat(groupePlat.get(indexAllG), paneOptions);
                break;

        }
        }else{
        boolean valid = true;
        boolean validMin = true;
        boolean validMax = true;

        // The option grid is cleared before committing. Edit mode writes the selection back into
        // the open line; otherwise a new line is added or an identical one is merged.
        if (valid) {
            pane_grid_option.getChildren().clear();
            if(update)                 {
                validateUpdate();
                
            }else{
                addProduct_Options();
                
            }
            
            


        } else {

            if (!validMin && !validMax) {
                new NotifyWindow(new JFrame(),
                        NotifyType.ERROR_NOTIFICATION, "merci de prendre en consédiration le nombre minimum et maximum des option.", 1500, NPosition.TOP_RIGHT);
            }
            if (!validMin && validMax) {
                new NotifyWindow(new JFrame(),
                        NotifyType.ERROR_NOTIFICATION, "merci de sélectionner le nombre minimum des options.", 1500, NPosition.TOP_RIGHT);
            }
            if (validMin && !validMax) {
                new NotifyWindow(new JFrame(),
                        NotifyType.ERROR_NOTIFICATION, "merci de ne pas dépasser le nombre maximum des options.", 1500, NPosition.TOP_RIGHT);
            }
        }
        }
    }

    /**
     * Commits the current product and its working selection to the ticket. If an identical line
     * exists, its quantity goes up by 1. Otherwise a new line is added at the base price plus
     * every chosen option item and dish item. Example: 8.50 + option 1.00 + option 0.50 + dish
     * item 2.00 = 12.00. Afterwards the working state is reset and the catalog is shown.
     */
    public void addProduct_Options() throws BasicException {

        int index = existProduct();

        if (index == -1) {
            double price = productCurrent.getPriceSell();
            for (OptionItemOrder optionItemOrder : listChoiceSupplement) {
                price = price + optionItemOrder.getPrice();
            }
            for (ProductTicket item : listProducts) {
                price = price + item.getPriceProduct();
            }
            // The line receives its own copies, so the fields that later selection code mutates
            // are not the lists stored in the line.
            List<OptionItemOrder> listSupplement = new ArrayList<>();
            List<ItemOrderInfo> listIngredient = new ArrayList<>();
            List<ProductTicket> listPlat = new ArrayList<>();
            listSupplement.addAll(listChoiceSupplement);
            listIngredient.addAll(listChoiceIngredient);
            listPlat.addAll(listProducts);
            addTicketLine(productCurrent, price, listSupplement, listIngredient, listPlat);
        } else {
            AppLocal.ticketBorne.getLine(index).setMultiply(AppLocal.ticketBorne.getLine(index).getMultiply() + 1.0);
        }
        loadPanier();

        // Reset after commit so the next product starts with no choices and productCurrent is null
        // until another product is picked.
        listChoiceSupplement = new ArrayList<>();
        listChoiceIngredient = new ArrayList<>();
        listProducts = new ArrayList<>();
        productCurrent = null;
        showCatalog();

    }

    /**
     * Shows the additional-products screen when the data layer returns any; otherwise goes
     * straight to payment. A failed query is only logged, and the screen stays as it is.
     */
    public void nextStep() {
        try {

            itemsAdditionnals = dlSales.getAdditionnalProducts();
            if (itemsAdditionnals.size() > 0) {
                showAdditionnals();
            } else {
                choosePayment();
            }
        } catch (BasicException ex) {
            Logger.getLogger(CatalogueController.class.getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Swaps the whole panel to the payment page. The FXML is loaded, its controller is taken from
     * the loader and initialized with the app and this controller's scene, and the new scene is
     * sized to the screen with both stylesheets. The catalog pane is restored first, so the
     * catalog is what shows if this scene is set again. Load errors are logged and the current
     * screen stays.
     */
    public void choosePayment() {
        showCatalog();
        try {

            FXMLLoader loader = new FXMLLoader();
            Parent rootNode = loader.load(getClass().
                    getResourceAsStream("/fx/templates/borne/typePayment_page.fxml"));
            PaymentOrdercontroller controller = loader.getController();
            Scene paymentScene = new Scene(rootNode, AppVarUtils.getScreenDimension().getWidth(), AppVarUtils.getScreenDimension().getHeight());
            paymentScene.getStylesheets().add("/styles/styles.css");
            paymentScene.getStylesheets().add("/styles/app.css");

            controller.initialize(m_App, scene);
            m_App.getFxPanel().setScene(paymentScene);

        } catch (BasicException | IOException ex) {
            Logger.getLogger(MainController.class
                    .getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Switches pane_order to the extras pane and fills it from itemsAdditionnals, which nextStep
     * loads beforehand.
     */
    private void showAdditionnals() throws BasicException {
        pane_order.getChildren().clear();
        pane_order.add(additionnal_pane, 0, 0);
        loadAdditionnals();

    }

    /**
     * Builds one tile per offered extra, five per row across the full screen width minus 40.
     * Example at width 1920: (1880/5)-4 = 372. The tile layout matches loadProducts, but clicking
     * only toggles the extra instead of ordering it.
     */
    public void loadAdditionnals() throws BasicException {
        name_category.setText("");
        button_additional.getChildren().clear();

        double widthBtn = (dim.getWidth()) - 40;

        for (ProductInfoExt product : itemsAdditionnals) {
            GridPane paneProduct = new GridPane();
            Button btnProduct = new Button();

            paneProduct.setPrefWidth((widthBtn / 5) - 4);
            paneProduct.setPrefHeight(100);
            paneProduct.getStyleClass().add("cell_additionnal");
            btnProduct.getStyleClass().add("cell_additionnal");
            boolean existImage = false;
            if (product.getPath() != null) {
                File image = m_FilerUtils.getFileFullPath("images/products/" + product.getPath());
                if (image.exists()) {
                    Image imageFX = new Image(image.
                            toURI().toString(), 150, 120, false, false);
                    btnProduct.setGraphic(new ImageView(imageFX));
                    existImage = true;
                }
            }
            Label priceProduct = new Label(Formats.CURRENCY.formatValue(product.getPriceSell()));

            priceProduct.getStyleClass().add("text-e40489");
            priceProduct.setAlignment(Pos.TOP_RIGHT);
            priceProduct.setPrefWidth(paneProduct.getPrefWidth());
            priceProduct.setPrefHeight(paneProduct.getPrefHeight() * 0.05);

            if (existImage) {
                Label nameProduct = new Label(product.getName());
                nameProduct.setPrefWidth(paneProduct.getPrefWidth());
                btnProduct.setPrefWidth(paneProduct.getPrefWidth());
                btnProduct.setPrefHeight(paneProduct.getPrefHeight() * 0.75);
                nameProduct.setPrefHeight(paneProduct.getPrefHeight() * 0.2);
                nameProduct.setAlignment(Pos.CENTER);

                paneProduct.add(btnProduct, 0, 0);
                paneProduct.add(nameProduct, 0, 1);
                paneProduct.add(priceProduct, 0, 2);
            } else {
                btnProduct.setPrefWidth(paneProduct.getPrefWidth());
                btnProduct.setPrefHeight(paneProduct.getPrefHeight() * 0.95);
                btnProduct.setText(product.getName());
                paneProduct.add(btnProduct, 0, 0);
                paneProduct.add(priceProduct, 0, 1);
            }
            btnProduct.setOnAction(new EventHandler<ActionEvent>() {
                @Override
                public void handle(ActionEvent event) {
                    chooseAdditionnal(product, paneProduct, btnProduct);

                }
            });

            button_additional.getChildren().add(paneProduct);

        }
    }

    /**
     * Toggles an extra. The pane and its button switch between the normal and the selected style
     * classes together, and the product is added to or removed from listChoiceAdditionnals by
     * position.
     */
    public void chooseAdditionnal(ProductInfoExt product, GridPane paneProduct, Button btnProduct) {
        if (existAdditionnal(product) == -1) {

            listChoiceAdditionnals.add(product);
            paneProduct.getStyleClass().remove("cell_additionnal");
            paneProduct.getStyleClass().add("cell_additionnal_selected");
            btnProduct.getStyleClass().remove("cell_additionnal");
            btnProduct.getStyleClass().add("cell_additionnal_selected");
        } else {
            paneProduct.getStyleClass().remove("cell_additionnal_selected");
            paneProduct.getStyleClass().add("cell_additionnal");
            btnProduct.getStyleClass().remove("cell_additionnal_selected");
            btnProduct.getStyleClass().add("cell_additionnal");
            listChoiceAdditionnals.remove(existAdditionnal(product));

        }
    }

    /**
     * Returns the position of the product in listChoiceAdditionnals, compared by getID() with ==,
     * or -1 when absent; with duplicates the last position wins.
     */
    public int existAdditionnal(ProductInfoExt product) {
        int found = -1;
        int i = 0;

        for (ProductInfoExt item : listChoiceAdditionnals) {
            if (item.getID() == product.getID()) {
                found = i;
            }
            i++;
        }
        return found;
    }

    /**
     * Adds each ticked extra as its own ticket line at its sell price with empty choices, without
     * checking for an identical existing line. It then rebuilds the basket and opens the payment
     * page. A failure on one extra is logged and the loop goes on with the next.
     */
    public void paymentStep() {
        if (listChoiceAdditionnals.size() > 0) {
            for (ProductInfoExt product : listChoiceAdditionnals) {
                // New lists are created per extra because addTicketLine stores them in the line;
                // sharing one list would tie the lines together.
                listChoiceSupplement = new ArrayList<>();
                listChoiceIngredient = new ArrayList<>();
                listProducts = new ArrayList<>();

                try {
                    addTicketLine(product, product.getPriceSell(), listChoiceSupplement, listChoiceIngredient, listProducts);
                } catch (BasicException ex) {
                    Logger.getLogger(CatalogueController.class.getName()).log(Level.SEVERE, null, ex);
                }
            }
            loadPanier();
        }

        choosePayment();
    }

    private void loadPlat(CarteOrderInfo plat) throws BasicException {
        Label textPlat = new Label(plat.getName());
        textPlat.setPrefHeight(panes[indexPane].getPrefHeight() * 0.2);
        textPlat.setPrefWidth(panes[indexPane].getPrefWidth());
        textPlat.getStyleClass().add("bg-white");
        textPlat.getStyleClass().add("text-size");
        textPlat.getStyleClass().add("text-e40489");
        textPlat.setAlignment(Pos.CENTER);

        ScrollPane scrollPlat = new ScrollPane();
        scrollPlat.setPrefHeight(panes[indexPane].getPrefHeight() * 0.8);
        scrollPlat.setPrefWidth(panes[indexPane].getPrefWidth());

        FlowPane panePlats = new FlowPane();
        panePlats.setPrefWidth(panes[indexPane].getPrefWidth() - 2);
        panePlats.setPrefHeight((panes[indexPane].getPrefHeight() * 0.8) - 2);
        panePlats.setHgap(5);
        panePlats.setVgap(5);
        panePlats.setAlignment(Pos.CENTER);
        double sizeItem = (panePlats.getPrefWidth() / 8) - 5;
        List<ProductInfoExt> itemsPlat = dlSales.getProductsByPlat(plat.getId());
        for (ProductInfoExt item : itemsPlat) {

            GridPane paneItemPlat = new GridPane();

            String nameItem = item.getName();
            if (item.getPriceSell() > 0) {
                nameItem = nameItem + "\n" + Formats.CURRENCY.formatValue(item.getPriceSell());
            }
            Button btnItem = new Button();
            Label nameProduct = new Label(nameItem);
            paneItemPlat.setPrefHeight(sizeItem);
            paneItemPlat.setPrefWidth(sizeItem);
            boolean existImage = false;
            if (item.getPath() != null) {
                File image = m_FilerUtils.getFileFullPath("images/products/" + item.getPath());
                if (image.exists()) {
                    Image imageFX = new Image(image.
                            toURI().toString(), 100, 100, false, false);
                    btnItem.setGraphic(new ImageView(imageFX));
                    existImage = true;
                }
            }
            if (existImage) {

                nameProduct.setPrefWidth(paneItemPlat.getPrefWidth());
                btnItem.setPrefWidth(paneItemPlat.getPrefWidth());
                btnItem.setPrefHeight(paneItemPlat.getPrefHeight() * 0.7);
                nameProduct.setPrefHeight(paneItemPlat.getPrefHeight() * 0.3);
                nameProduct.setAlignment(Pos.CENTER);

                paneItemPlat.add(btnItem, 0, 0);
                paneItemPlat.add(nameProduct, 0, 1);
            } else {
                btnItem.setPrefWidth(paneItemPlat.getPrefWidth());
                btnItem.setPrefHeight(paneItemPlat.getPrefHeight());
                btnItem.setText(nameItem);
                paneItemPlat.add(btnItem, 0, 0);
            }
            if (existItem(item, plat) != -1) {
                btnItem.getStyleClass().add("cell_borne_selected");
                paneItemPlat.getStyleClass().add("cell_borne_selected");
                nameProduct.getStyleClass().add("cell_borne_selected");
            } else {
                btnItem.getStyleClass().add("cell_borne");
                paneItemPlat.getStyleClass().add("cell_borne");
                nameProduct.getStyleClass().add("cell_borne");
            }
            btnItem.setOnAction(new EventHandler<ActionEvent>() {
                @Override
                public void handle(ActionEvent event) {
                    chooseItem(item, plat, paneItemPlat, btnItem, nameProduct);
                }
            });

            panePlats.getChildren().add(paneItemPlat);

        }

        scrollPlat.setContent(panePlats);
        panes[indexPane].add(textPlat, 0, 0);
        panes[indexPane].add(scrollPlat, 0, 1);
        indexPane++;
    }

    /**
     * Toggles a dish item within its group. Selecting restyles the button, the tile and the label
     * as selected and records the item with quantity 1, its price, its printer id and the group's
     * index. Deselecting reverses the styles and removes the entry by position. The header price
     * is recomputed after every click.
     */
    public void chooseItem(ProductInfoExt item, CarteOrderInfo plat, GridPane paneItemPlat, Button btnItem, Label nameProduct) {

        if (existItem(item, plat) == -1) {
            btnItem.getStyleClass().remove("cell_borne");
            btnItem.getStyleClass().add("cell_borne_selected");
            paneItemPlat.getStyleClass().remove("cell_borne");
            paneItemPlat.getStyleClass().add("cell_borne_selected");
            nameProduct.getStyleClass().remove("cell_borne");
            nameProduct.getStyleClass().add("cell_borne_selected");
            listProducts.add(new ProductTicket(plat.getId(), plat.getName(), item.getID(), item.getName(), 1, item.getPriceSell(), item.getPrinterID(), plat.getIndex_carte()));

        } else {
            btnItem.getStyleClass().remove("cell_borne_selected");
            btnItem.getStyleClass().add("cell_borne");
            paneItemPlat.getStyleClass().remove("cell_borne_selected");
            paneItemPlat.getStyleClass().add("cell_borne");
            nameProduct.getStyleClass().remove("cell_borne_selected");
            nameProduct.getStyleClass().add("cell_borne");
            listProducts.remove(existItem(item, plat));

        }
        price_product.setText(printPrice(getProductPrice()));
    }

    /**
     * Returns the position of an item in listProducts, or -1. An entry matches only when the
     * product id, the dish group id and the group's index all agree, so the same product in two
     * groups counts as two choices.
     */
    public int existItem(ProductInfoExt item, CarteOrderInfo plat) {
        int found = -1;
        int i = 0;

        for (ProductTicket itemPlat : listProducts) {
            if (itemPlat.getIdProduct() == item.getID() && itemPlat.getIdCarte() == plat.getId() && itemPlat.getIndex_carte() == plat.getIndex_carte()) {
                found = i;

            }
            i++;
        }
        return found;
    }

    /**
     * Adds an "Ingredients" label and one grey button per removed ingredient to the detail area,
     * sized five per row. The running height grows by 40 for the label and 50 for every button,
     * whatever number share a row.
     */
    private void loadIngredientsLine(TicketLineInfo line) throws BasicException {
        double width = detail_line_pane.getPrefWidth() - 90;
        detail_line.setPrefWidth(width);
        Label nameOption = new Label("Ingredients");
        nameOption.setPrefHeight(40);
        heightDetailLineReal = heightDetailLineReal + 40;
        nameOption.setPrefWidth(width);
        detail_line.getChildren().add(nameOption);

        for (ItemOrderInfo ingredient : line.getListIngredients()) {
            Button btnOption = new Button(ingredient.getNameSupplement());
            btnOption.setPrefHeight(50);
            btnOption.getStyleClass().add("bg_d8d8d8");
            heightDetailLineReal = heightDetailLineReal + 50;
            btnOption.setPrefWidth((width / 5) - 7);
            detail_line.getChildren().add(btnOption);
        }

    }

    /**
     * Lists the line's chosen option items grouped under their option group, in the order the
     * product's groups are returned. Each chosen item is looked up by id to find its group, so
     * every group costs one lookup per chosen item. A group gets a label only when at least one
     * chosen item belongs to it.
     */
    private void loadSupplementLine(TicketLineInfo line) throws BasicException {
        List<SupplementProduct> optionsProduct = dlSales.getSupplementsByProduct(line.getProductID());
        for (SupplementProduct optionProduct : optionsProduct) {
            int found = -1;
            List<OptionItemOrder> optionsLine = new ArrayList<>();
            for (OptionItemOrder supplement : line.getListSupplements()) {
                SupplementItemInfo supplementDB = dlSales.getSupplementById(supplement.getSupplement());
                if (optionProduct.getId() == supplementDB.getId_supplement()) {
                    found = 1;
                    optionsLine.add(supplement);
                }
            }
            if (found != -1) {
                double width = detail_line_pane.getPrefWidth() - 90;
                detail_line.setPrefWidth(width);
                Label nameOption = new Label(optionProduct.getName());
                nameOption.setPrefHeight(40);
                heightDetailLineReal = heightDetailLineReal + 40;
                nameOption.setPrefWidth(width);
                detail_line.getChildren().add(nameOption);
                for (OptionItemOrder option : optionsLine) {
                    Button btnOption = new Button(option.getNameSupplement());
                    btnOption.setPrefHeight(50);
                    btnOption.getStyleClass().add("bg_d8d8d8");
                    heightDetailLineReal = heightDetailLineReal + 50;
                    btnOption.setPrefWidth((width / 5) - 7);
                    detail_line.getChildren().add(btnOption);
                }

            }
        }
    }

    /**
     * Lists the line's chosen dish items grouped under their dish group, matched by group id, in
     * the order the product's groups are returned. Unlike the other section loaders, it leaves the
     * detail area's width unchanged and uses buttons 2 px wider.
     */
    private void loadPlatLine(TicketLineInfo line) throws BasicException {
        List<CarteOrderInfo> platsProduct = dlSales.getCartesByItem(line.getProductID());
        for (CarteOrderInfo platProduct : platsProduct) {
            int found = -1;
            List<ProductTicket> platLine = new ArrayList<>();
            for (ProductTicket item : line.getListProducts()) {
                if (platProduct.getId() == item.getIdCarte()) {
                    found = 1;
                    platLine.add(item);

                }
            }
            if (found != -1) {
                double width = detail_line_pane.getPrefWidth() - 90;

                Label namePlat = new Label(platProduct.getName());
                namePlat.setPrefHeight(40);
                heightDetailLineReal = heightDetailLineReal + 40;
                namePlat.setPrefWidth(width);
                detail_line.getChildren().add(namePlat);
                for (ProductTicket itemPlat : platLine) {
                    Button btnPlat = new Button(itemPlat.getNameProduct());
                    btnPlat.setPrefHeight(50);
                    btnPlat.getStyleClass().add("bg_d8d8d8");
                    heightDetailLineReal = heightDetailLineReal + 50;
                    btnPlat.setPrefWidth((width / 5) - 5);
                    detail_line.getChildren().add(btnPlat);

                }

            }
        }
    }

    /**
     * Shows photo i from images/photosPub scaled to the promotional size; i must be a valid index
     * into listPhoto. A missing file leaves the current image in place.
     */
    private void showPubPhoto(int i) {
        File image = m_FilerUtils.getFileFullPath("images/photosPub/" + listPhoto.get(i).getPath());
        if (image.exists()) {
            Image imageFX = new Image(image.
                    toURI().toString(), widthPub, heightPub, false, false);
            pic.setSmooth(true);
            pic.setPreserveRatio(true);
            pic.setImage(imageFX);
        }
    }

    /**
     * Writes the working selection into the open line and recomputes its unit price from the
     * product and the chosen items, leaving the quantity unchanged. It then redraws the detail
     * view. The line now holds the working list objects themselves until the next reset replaces
     * the fields.
     */
    private void validateUpdate() throws BasicException {
        currentLine.setListIngredients(listChoiceIngredient);
        currentLine.setListProducts(listProducts);
        currentLine.setListSupplements(listChoiceSupplement);
        currentLine.setPrice(getProductPrice());
        showDetailLine(currentLine);
    }

    /**
     * Opens the customization pane for the open line. The line's three lists are copied into the
     * working lists, so changes reach the line only when nextOption calls validateUpdate. The
     * product and its ingredients, option groups and dish groups are reloaded by the line's
     * product id. Failures are logged and the current view stays.
     */
    public void showUpdate() {
        listChoiceIngredient = new ArrayList<>(currentLine.getListIngredients());
        listChoiceSupplement = new ArrayList<>(currentLine.getListSupplements());
        listProducts = new ArrayList<>(currentLine.getListProducts());
        try {
            productCurrent = dlSales.getProductInfoById(currentLine.getProductID());
            ingredients = dlSales.getIngredientsByProductsPop(productCurrent.getID());
            options = dlSales.getSupplementsByProduct(productCurrent.getID());
            plats = dlSales.getCartesByItem(productCurrent.getID());
            showNameProduct();
            price_product.setText(printPrice(getProductPrice()));
            showNameLine(currentLine);
            showGridOption();
        } catch (BasicException | URISyntaxException ex) {
            Logger.getLogger(CatalogueController.class.getName()).log(Level.SEVERE, null,
                    ex);
        }
    }

    /**
     * Swaps the panel to the cancel-order page in the same way choosePayment opens the payment
     * page, after restoring the catalog pane.
     */
    public void cancelOrder() {
        showCatalog();
        try {

            FXMLLoader loader = new FXMLLoader();
            Parent rootNode = loader.load(getClass().
                    getResourceAsStream("/fx/templates/borne/cancelOrder_page.fxml"));
            CancelOrdercontroller controller = loader.getController();
            Scene cancelScene = new Scene(rootNode, AppVarUtils.getScreenDimension().getWidth(), AppVarUtils.getScreenDimension().getHeight());
            cancelScene.getStylesheets().add("/styles/styles.css");
            cancelScene.getStylesheets().add("/styles/app.css");

            controller.initialize(m_App, scene);
            m_App.getFxPanel().setScene(cancelScene);

        } catch (BasicException | IOException ex) {
            Logger.getLogger(MainController.class
                    .getName()).log(Level.SEVERE, null, ex);
        }
    }

    /**
     * Abandons the customization. In edit mode the working lists are discarded and the detail view
     * is redrawn; the line keeps its old lists because showUpdate worked on copies. Otherwise the
     * basket is refreshed, the working state is cleared and the catalog is shown.
     */
    public void cancelLine() {
        try {
            if(update){
                listChoiceSupplement = new ArrayList<>();
                listChoiceIngredient = new ArrayList<>();
                listProducts = new ArrayList<>();
                showDetailLine(currentLine);
            }else{
            loadPanier();
            listChoiceSupplement = new ArrayList<>();
            listChoiceIngredient = new ArrayList<>();
            listProducts = new ArrayList<>();
            productCurrent = null;
            showCatalog();
            }
        } catch (BasicException ex) {
            Logger.getLogger(CatalogueController.class.getName()).log(Level.SEVERE,
                    null, ex);
        }
    }

    /**
     * Returns the index of the first ticket line for productCurrent whose ingredients, options and
     * dish items match the working lists, or -1. For each kind, every line entry is compared with
     * every new entry and the matches are counted; the line matches when each count equals both
     * list sizes. Order does not matter: line options {5,7} and new {7,5} give 2 matches, equal to
     * both sizes.
     */
    private int existProduct() {
        int exist = 0;
        int index = -1;
        int j = 0;
        int sameOption, sameIngredient, sameProduct;
        for (TicketLineInfo line : AppLocal.ticketBorne.getLines()) {
            if (productCurrent.getID() == line.getProductID()) {
                sameOption = 0;
                sameIngredient = 0;
                sameProduct = 0;
                exist = 1;

                for (ItemOrderInfo ingredientTicket : line.getListIngredients()) {
                    for (ItemOrderInfo ingredientNew : listChoiceIngredient) {
                        if (ingredientNew.getIdCarte() == ingredientTicket.getIdCarte()
                                && ingredientTicket.getIdProduct() == ingredientNew.getIdProduct()
                                && ingredientTicket.getSupplement() == ingredientNew.getSupplement()) {
                            sameIngredient++;
                        }
                    }
                }

                for (OptionItemOrder optionTicket : line.getListSupplements()) {
                    for (OptionItemOrder optionNew : listChoiceSupplement) {
                        // Options must also agree on the option number, not only on group, product
                        // and supplement ids.
                        if (optionNew.getIdCarte() == optionTicket.getIdCarte()
                                && optionTicket.getIdProduct() == optionNew.getIdProduct()
                                && optionTicket.getSupplement() == optionNew.getSupplement()
                                && optionTicket.getNumberOption() == optionNew.getNumberOption()) {
                            sameOption++;
                        }
                    }
                }
                for (ProductTicket productTicket : line.getListProducts()) {
                    for (ProductTicket productNew : listProducts) {
                        if (productNew.getIdCarte() == productTicket.getIdCarte()
                                && productTicket.getIdProduct() == productNew.getIdProduct()
                                && productTicket.getIndex_carte() == productNew.getIndex_carte()) {
                            sameProduct++;
                        }
                    }
                }
                // Requiring the count to equal both sizes means a line with extra choices, or
                // fewer, does not match.
                if (sameOption == line.getListSupplements().size() && sameOption == listChoiceSupplement.size() && sameIngredient == line.getListIngredients().size() && sameIngredient == listChoiceIngredient.size()
                        && sameProduct == line.getListProducts().size() && sameProduct == listProducts.size()) {
                    exist = 1;
                } else {
                    exist = 0;
                }
            }
            // exist is reset only on lines for the same product; it starts at 0 and is 0 after any
            // mismatch, so only a full match reaches this index.
            if (exist == 1 && line.getListIngredients().size() == listChoiceIngredient.size()
                    && line.getListSupplements().size() == listChoiceSupplement.size()) {
                index = j;
                break;
            }
            j++;
        }
        return index;

    }

    /**
     * Fills the product area with the list loaded by getMomentProducts in initialize.
     */
    private void loadMomentProduct() throws BasicException {

        loadProducts(momentProducts);

    }

    /**
     * Gives an option item button a picture above its name when the item's image exists under
     * images/supplements; otherwise the name becomes the button text. The picture is 80% of the
     * button width and 56% (0.7*0.8) of its height. Example: a 200x200 button gets a 160x112 image
     * in a grid of 70% image row and 30% wrapped name row.
     */
    private void addImage(Button btnOption, SupplementItemInfo optionItem, String name) {

        boolean existImage = false;
        double heightImage = (btnOption.getPrefHeight() * 0.7) * 0.8;
        double widthImage = btnOption.getPrefWidth() * 0.8;

        if (optionItem.getPath() != null) {
            File image = m_FilerUtils.getFileFullPath("images/supplements/" + optionItem.getPath());
            if (image.exists()) {
                Image imageFX = new Image(image.
                        toURI().toString(), widthImage, heightImage, false, false);
                GridPane paneName = new GridPane();
                paneName.setPrefHeight(btnOption.getPrefHeight());
                paneName.setPrefWidth(btnOption.getPrefWidth());
                ImageView icon = new ImageView(imageFX);
                Label labelName = new Label(name);
                labelName.setAlignment(Pos.CENTER);
                labelName.setWrapText(true);
                Label labelImage = new Label();
                labelImage.setAlignment(Pos.CENTER);
                labelImage.setGraphic(icon);
                labelName.setPrefHeight(paneName.getPrefHeight() * 0.3);
                labelName.setPrefWidth(paneName.getPrefWidth());
                labelImage.setPrefHeight(paneName.getPrefHeight() * 0.7);
                labelImage.setPrefWidth(paneName.getPrefWidth());
                paneName.add(labelImage, 0, 0);
                paneName.add(labelName, 0, 1);

                btnOption.setGraphic(paneName);
                existImage = true;

            }

        }
        if (!existImage) {
            btnOption.setText(name);
        }
    }

    /**
     * Same picture-or-text layout as addImage, for an option group header button, reading from
     * images/options and using the group's name.
     */
    private void addImageGOption(Button btnGOption, SupplementProduct option) {

        boolean existImage = false;
        double heightImage = (btnGOption.getPrefHeight() * 0.7) * 0.8;
        double widthImage = btnGOption.getPrefWidth() * 0.8;

        if (option.getPath() != null) {
            File image = m_FilerUtils.getFileFullPath("images/options/" + option.getPath());
            if (image.exists()) {
                Image imageFX = new Image(image.
                        toURI().toString(), widthImage, heightImage, false, false);
                GridPane paneName = new GridPane();
                paneName.setPrefHeight(btnGOption.getPrefHeight());
                paneName.setPrefWidth(btnGOption.getPrefWidth());
                ImageView icon = new ImageView(imageFX);
                Label labelName = new Label(option.getName());
                labelName.setAlignment(Pos.CENTER);
                labelName.setWrapText(true);
                Label labelImage = new Label();
                labelImage.setAlignment(Pos.CENTER);
                labelImage.setGraphic(icon);
                labelName.setPrefHeight(paneName.getPrefHeight() * 0.3);
                labelName.setPrefWidth(paneName.getPrefWidth());
                labelImage.setPrefHeight(paneName.getPrefHeight() * 0.7);
                labelImage.setPrefWidth(paneName.getPrefWidth());
                paneName.add(labelImage, 0, 0);
                paneName.add(labelName, 0, 1);

                btnGOption.setGraphic(paneName);
                existImage = true;

            }

        }
        if (!existImage) {
            btnGOption.setText(option.getName());
        }
    }

    /**
     * Counts how many chosen option items belong to the given group, by loading that group's items
     * and matching ids. Example: group items {3,4,9}, chosen {4,9,12} gives 2.
     */
    private int sizeOptions(SupplementProduct option) throws BasicException {
        int size = 0;

        List<SupplementItemInfo> optionsItem = dlSales.getSupplementsItemOrderAlpha(option.getId());
        for (OptionItemOrder optionItem : listChoiceSupplement) {
            for (SupplementItemInfo supplement : optionsItem) {
                if (optionItem.getSupplement() == supplement.getId()) {
                    size++;
                }
            }
        }

        return size;
    }

    private void loadGOption(List<SupplementProduct> options) throws URISyntaxException,
            BasicException {
        int j;
        firstGOptions.clear();

        goButtons.clear();
        GridPane paneGOptions = new GridPane();
        GridPane paneGOptionsWidthBtn = new GridPane();
        paneGOptions.setPrefHeight(panes[indexPane].getPrefHeight() * 0.2);
        paneGOptions.setPrefWidth(panes[indexPane].getPrefWidth());
        paneGOptionsWidthBtn.setPrefHeight(panes[indexPane].getPrefHeight() * 0.2);
        paneGOptionsWidthBtn.setPrefWidth(panes[indexPane].getPrefWidth());
        paneGOptionsWidthBtn.setStyle("-fx-background-color: #ffffff;");
        paneGOptions.setStyle("-fx-background-color: #ffffff;");
        ScrollPane scrollOption = new ScrollPane();
        scrollOption.setPrefHeight(panes[indexPane].getPrefHeight() * 0.8);
        scrollOption.setPrefWidth(panes[indexPane].getPrefWidth());

        paneOptions = new FlowPane();
        paneOptions.setPrefWidth(panes[indexPane].getPrefWidth() - 2);
        paneOptions.setPrefHeight((panes[indexPane].getPrefHeight() * 0.8) - 2);
        paneOptions.setHgap(5);
        paneOptions.setVgap(5);
        paneOptions.setAlignment(Pos.CENTER);

        int sizeGO = options.size();
        double widthGO = 200;

        int supportedGO = (int) Math.ceil(paneGOptions.getPrefWidth() / widthGO);
        numberPageGO = (int) Math.ceil((double) sizeGO / supportedGO);
        if (sizeGO > supportedGO) {
            paneGOptions.setPrefWidth((panes[indexPane].getPrefWidth() - 100));
            widthGO = paneGOptions.getPrefWidth() / supportedGO;
        }
        panesGO = new GridPane[numberPageGO];
        paneOptionsHeader=new GridPane();
        paneOptionsHeader.setVgap(2);
        paneOptionsHeader.setHgap(2);
        for (j = 0; j < numberPageGO; j++) {
            panesGO[j] = new GridPane();
            panesGO[j].setVgap(2);
            panesGO[j].setHgap(2);
        }
        int rowSupported = supportedGO;
        int rowGO = 0;
        int indexGO = 0;
        pageGO = 0;

        if (ingredients.size() > 0) {
            Button btnGOption = new Button();
            btnGOption.setPrefHeight(paneGOptions.getPrefHeight());
            btnGOption.setPrefWidth(widthGO);
            btnGOption.getStyleClass().add("go-cell-borne");
            btnGOption.setOnAction(new EventHandler<ActionEvent>() {
                @Override
                public void handle(ActionEvent event) {
                    try {
                        loadItemIngredient(ingredients, paneOptions);
                    } catch (BasicException ex) {
                        Logger.getLogger(CatalogueController.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            });
            panesGO[indexGO].add(btnGOption, rowGO, 0);
            paneOptionsHeader.add(btnGOption, indexGO, 0);
            if ((rowSupported - 1) == rowGO) {
                rowGO = 0;
                indexGO++;
            } else {
                rowGO++;
            }
        }


        for (SupplementProduct option : options) {
            Button btnGOption = new Button();
            btnGOption.setPrefHeight(paneGOptions.getPrefHeight());
            btnGOption.setPrefWidth(widthGO);

            addImageGOption(btnGOption, option);

            btnGOption.getStyleClass().add("go-cell-borne");

            btnGOption.setOnAction(new EventHandler<ActionEvent>() {
                @Override
                public void handle(ActionEvent event) {
                    try {
                        loadItemOption(option, paneOptions);
                    } catch (BasicException ex) {
                        Logger.getLogger(CatalogueController.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            });
            goButtons.put(option.getId(), btnGOption);
            if (rowGO == 0) {
                firstGOptions.put(indexGO, option);
            }

            panesGO[indexGO].add(btnGOption, rowGO, 0);
paneOptionsHeader.add(btnGOption, indexGO, rowGO);
            if ((rowSupported - 1) == rowGO) {
                rowGO = 0;
                indexGO++;
            } else {
                rowGO++;
            }
        }

        for (CarteOrderInfo plat : plats) {
            Button btnGOption = new Button(plat.getName());
            btnGOption.setPrefHeight(paneGOptions.getPrefHeight());
            btnGOption.setPrefWidth(widthGO);
            btnGOption.getStyleClass().add("go-cell-borne");

            btnGOption.setOnAction(new EventHandler<ActionEvent>() {
                @Override
                public void handle(ActionEvent event) {
                    try {
                        loadItemPlat(plat, paneOptions);
                    } catch (BasicException ex) {
                        Logger.getLogger(CatalogueController.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            });
            if (rowGO == 0) {
                firstPlat.put(indexGO, plat);
            }
            panesGO[indexGO].add(btnGOption, rowGO, 0);
paneOptionsHeader.add(btnGOption, indexGO, rowGO);
            if ((rowSupported - 1) == rowGO) {
                rowGO = 0;
                indexGO++;
            } else {
                rowGO++;
            }
        }

        paneGOptions.add(paneOptionsHeader, 0, 0);
        loadItemOption(firstGOptions.get(pageGO), paneOptions);

        if (sizeGO > supportedGO) {
            FlowPane paneNext = new FlowPane();
            paneNext.setPrefHeight(paneGOptions.getPrefHeight());
            paneNext.setPrefWidth(50);
            FlowPane panePrevious = new FlowPane();
            panePrevious.setPrefHeight(paneGOptions.getPrefHeight());
            panePrevious.setPrefWidth(50);
            Button btnNext = new Button();
            Button btnPrevious = new Button();
            btnNext.setStyle("-fx-background-color: #ffffff;");
            btnPrevious.setStyle("-fx-background-color: #ffffff;");
            btnNext.setPrefWidth(50);
            btnNext.setPrefHeight(50);

            btnPrevious.setPrefWidth(50);
            btnPrevious.setPrefHeight(50);
            paneNext.getChildren().add(btnNext);
            panePrevious.getChildren().add(btnPrevious);
            Image imageNext = new Image(getClass().getResource("/com/telvozo/images/1rightarrow.png").toURI().toString(), 50, 50, false, false);
            Image imagePrevious = new Image(getClass().getResource("/com/telvozo/images/1leftarrow.png").toURI().toString(), 50, 50, false, false);

            btnNext.setGraphic(new ImageView(imageNext));
            btnPrevious.setGraphic(new ImageView(imagePrevious));

            btnNext.setOnAction(new EventHandler<ActionEvent>() {
                @Override
                public void handle(ActionEvent event) {
                    if (pageGO < numberPageGO - 1) {
                        pageGO++;
                        paneGOptions.getChildren().clear();
                        paneGOptions.add(panesGO[pageGO], 0, 0);
                        try {
                            loadItemOption(firstGOptions.get(pageGO), paneOptions);
                        } catch (BasicException ex) {
                            Logger.getLogger(CatalogueController.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                }
            });
            btnPrevious.setOnAction(new EventHandler<ActionEvent>() {
                @Override
                public void handle(ActionEvent event) {
                    if (pageGO > 0) {
                        pageGO--;
                        paneGOptions.getChildren().clear();
                        paneGOptions.add(panesGO[pageGO], 0, 0);
                        try {
                            loadItemOption(firstGOptions.get(pageGO), paneOptions);
                        } catch (BasicException ex) {
                            Logger.getLogger(CatalogueController.class.getName()).log(Level.SEVERE, null, ex);
                        }
                    }
                }
            });
            paneGOptionsWidthBtn.add(panePrevious, 0, 0);
            paneGOptionsWidthBtn.add(paneGOptions, 1, 0);
            paneGOptionsWidthBtn.add(paneNext, 2, 0);

        } else {
            paneGOptionsWidthBtn.add(paneGOptions, 0, 0);
        }
        scrollOption.setContent(paneOptions);
        panes[indexPane].add(paneGOptionsWidthBtn, 0, 0);
        panes[indexPane].add(scrollOption, 0, 1);
        indexPane++;
    }

    /**
     * Shows the items of one option group in the shared items pane, five per row. All header
     * buttons are first reset, then this group's header is highlighted, so option must be
     * non-null. Items with a non-zero price show it under the name. Already chosen items start
     * selected and are registered in buttonOptions, so chooseOption can restyle them if they are
     * evicted later.
     */
    private void loadItemOption(SupplementProduct option, FlowPane paneOptions) throws BasicException {
        deselectButton(btnGIngredient);
        deselectBtnOption();
        deselectBtnPlat();
        selectButton(goButtons.get(option.getId()));
        // Example: an items pane 798 wide gives square buttons of 798/5-5 = 154.6.
        double sizeOption = (paneOptions.getPrefWidth() / 5) - 5;
        paneOptions.getChildren().clear();
        List<SupplementItemInfo> optionsItem = dlSales.getSupplementsItemOrderAlpha(option.getId());
        for (SupplementItemInfo optionItem : optionsItem) {
            String nameOption = optionItem.getName();
            if (optionItem.getPrice() != 0) {

                nameOption = nameOption + "\n" + Formats.CURRENCY.formatValue(optionItem.getPrice());

            }

            Button btnOption = new Button();
            btnOption.setPrefHeight(sizeOption);
            btnOption.setPrefWidth(sizeOption);
            addImage(btnOption, optionItem, nameOption);
            int size = btnOption.getChildrenUnmodifiable().size();
            if (existOption(optionItem) != -1) {
                btnOption.getStyleClass().add("cell_borne_selected");
                buttonOptions.put(optionItem.getId(), btnOption);
                if (size > 0) {
                    btnOption.getChildrenUnmodifiable().get(btnOption.getChildrenUnmodifiable().size()).getStyleClass().
                            add("cell_borne_selected");
                }

            } else {
                btnOption.getStyleClass().add("cell_borne");
                if (size > 0) {
                    btnOption.getChildrenUnmodifiable().get(btnOption.getChildrenUnmodifiable().size()).getStyleClass().
                            add("cell_borne");
                }

            }

            // Each handler captures its own item, button and group, which chooseOption needs to
            // enforce the group maximum.
            btnOption.setOnAction(new EventHandler<ActionEvent>() {
                @Override
                public void handle(ActionEvent event) {
                    try {
                        chooseOption(optionItem, btnOption, option);
                    } catch (BasicException ex) {
                        Logger.getLogger(CatalogueController.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            });

            paneOptions.getChildren().add(btnOption);
        }
    }

    /**
     * Shows the items of one dish group in the shared items pane, five per row, after resetting
     * all header styles and highlighting this group's header. Items priced above zero show the
     * price under the name. Items already in listProducts for this group start selected. Images
     * come from images/products at 100x100.
     */
    private void loadItemPlat(CarteOrderInfo plat, FlowPane paneOptions) throws BasicException {
        deselectButton(btnGIngredient);
                        deselectBtnOption();
                        deselectBtnPlat();
                        selectButton(platButtons.get(plat.getId()));
        double sizeItem = (paneOptions.getPrefWidth() / 5) - 5;
        paneOptions.getChildren().clear();
        List<ProductInfoExt> itemsPlat = dlSales.getProductsByPlat(plat.getId());
        for (ProductInfoExt item : itemsPlat) {

            GridPane paneItemPlat = new GridPane();

            String nameItem = item.getName();
            if (item.getPriceSell() > 0) {
                nameItem = nameItem + "\n" + Formats.CURRENCY.formatValue(item.getPriceSell());
            }
            Button btnItem = new Button();
            Label nameProduct = new Label(nameItem);
            paneItemPlat.setPrefHeight(sizeItem);
            paneItemPlat.setPrefWidth(sizeItem);
            boolean existImage = false;
            if (item.getPath() != null) {
                File image = m_FilerUtils.getFileFullPath("images/products/" + item.getPath());
                if (image.exists()) {
                    Image imageFX = new Image(image.
                            toURI().toString(), 100, 100, false, false);
                    btnItem.setGraphic(new ImageView(imageFX));
                    existImage = true;
                }
            }
            // With an image, the tile splits 70% button and 30% label; without one, the button
            // fills the tile and carries the name.
            if (existImage) {

                nameProduct.setPrefWidth(paneItemPlat.getPrefWidth());
                btnItem.setPrefWidth(paneItemPlat.getPrefWidth());
                btnItem.setPrefHeight(paneItemPlat.getPrefHeight() * 0.7);
                nameProduct.setPrefHeight(paneItemPlat.getPrefHeight() * 0.3);
                nameProduct.setAlignment(Pos.CENTER);

                paneItemPlat.add(btnItem, 0, 0);
                paneItemPlat.add(nameProduct, 0, 1);
            } else {
                btnItem.setPrefWidth(paneItemPlat.getPrefWidth());
                btnItem.setPrefHeight(paneItemPlat.getPrefHeight());
                btnItem.setText(nameItem);
                paneItemPlat.add(btnItem, 0, 0);
            }
            if (existItem(item, plat) != -1) {
                btnItem.getStyleClass().add("cell_borne_selected");
                paneItemPlat.getStyleClass().add("cell_borne_selected");
                nameProduct.getStyleClass().add("cell_borne_selected");
            } else {
                btnItem.getStyleClass().add("cell_borne");
                paneItemPlat.getStyleClass().add("cell_borne");
                nameProduct.getStyleClass().add("cell_borne");
            }
            btnItem.setOnAction(new EventHandler<ActionEvent>() {
                @Override
                public void handle(ActionEvent event) {
                    chooseItem(item, plat, paneItemPlat, btnItem, nameProduct);
                }
            });
            paneOptions.getChildren().add(paneItemPlat);

        }
    }

    /**
     * Shows the product's ingredients in the shared items pane, five per row, with the ingredient
     * header highlighted and the option and dish headers reset. Ingredients already marked for
     * removal start selected, and each button toggles removal through chooseIngredient.
     */
    private void loadItemIngredient(List<SupplementItemInfo> ingredients, FlowPane paneOptions) throws BasicException {
        selectButton(btnGIngredient);
                        deselectBtnOption();
                        deselectBtnPlat();
        double sizeIngredient = (paneOptions.getPrefWidth() / 5) - 5;
        paneOptions.getChildren().clear();
        for (SupplementItemInfo ingredient : ingredients) {

            Button btnIngredient = new Button(ingredient.getName());
            btnIngredient.setPrefHeight(sizeIngredient);
            btnIngredient.setPrefWidth(sizeIngredient);
            if (existIngredient(ingredient) != -1) {
                btnIngredient.getStyleClass().add("cell_borne_selected");
            } else {
                btnIngredient.getStyleClass().add("cell_borne");
            }
            btnIngredient.setOnAction(new EventHandler<ActionEvent>() {
                @Override
                public void handle(ActionEvent event) {
                    chooseIngredient(ingredient, btnIngredient);
                }
            });
            paneOptions.getChildren().add(btnIngredient);
        }
    }

    /**
     * Price of productCurrent with the current working choices: sell price plus each chosen option
     * item and dish item. Example: 8.50 + 1.00 + 2.00 = 11.50. productCurrent must be set.
     */
    private double getProductPrice() {
        double price = productCurrent.getPriceSell();
        for (OptionItemOrder optionItemOrder : listChoiceSupplement) {
            price = price + optionItemOrder.getPrice();
        }
        for (ProductTicket item : listProducts) {
            price = price + item.getPriceProduct();
        }
        return price;
    }

    /**
     * Formats a price with the application's currency format.
     */
    private String printPrice(double price) {
        return Formats.CURRENCY.formatValue(price);
    }

    private void loadAll(List<SupplementItemInfo> ingredients, List<SupplementProduct> options, List<CarteOrderInfo> plats) throws URISyntaxException,
            BasicException {

        int j;

        if (ingredients.size() > 0) {
            firstElement = "ingredients";
        } else if (options.size() > 0) {
            firstElement = "options";
        } else if (plats.size() > 0) {
            firstElement = "plats";
        }
        allGroupe.clear();

        firstGOptions.clear();
        firstElementOfPage.clear();
        goButtons.clear();
        firstPlat.clear();
        platButtons.clear();
        paneGOptions = new GridPane();
        GridPane paneGOptionsWidthBtn = new GridPane();
        paneGOptions.setPrefHeight(panes[indexPane].getPrefHeight() * 0.2);
        paneGOptions.setPrefWidth(panes[indexPane].getPrefWidth());
        paneGOptionsWidthBtn.setPrefHeight(panes[indexPane].getPrefHeight() * 0.2);
        paneGOptionsWidthBtn.setPrefWidth(panes[indexPane].getPrefWidth());
        paneGOptionsWidthBtn.setStyle("-fx-background-color: #ffffff;");
        paneGOptions.setStyle("-fx-background-color: #ffffff;");
        ScrollPane scrollOption = new ScrollPane();
        scrollOption.setPrefHeight(panes[indexPane].getPrefHeight() * 0.8);
        scrollOption.setPrefWidth(panes[indexPane].getPrefWidth());

        paneOptions = new FlowPane();
        paneOptions.setPrefWidth(panes[indexPane].getPrefWidth() - 2);
        paneOptions.setPrefHeight((panes[indexPane].getPrefHeight() * 0.8) - 2);
        paneOptions.setHgap(5);
        paneOptions.setVgap(5);
        paneOptions.setAlignment(Pos.CENTER);
        paneOptions.setStyle("-fx-background-color: #F2F1F1;");

        int sizeGO = options.size();
        double widthGO = 200;

        int supportedGO = (int) Math.ceil(paneGOptions.getPrefWidth() / widthGO);
        numberPageGO = (int) Math.ceil((double) sizeGO / supportedGO);
        if (sizeGO > supportedGO) {
            paneGOptions.setPrefWidth((panes[indexPane].getPrefWidth() - 100));
            widthGO = paneGOptions.getPrefWidth() / supportedGO;
        }
        panesGO = new GridPane[numberPageGO];

        for (j = 0; j < numberPageGO; j++) {
            panesGO[j] = new GridPane();
            panesGO[j].setVgap(2);
            panesGO[j].setHgap(2);
        }
        rowSupported = supportedGO;
        int rowGO = 0;
        int indexGO = 0;
        pageGO = 0;
        indexGroupe = 0;

        if (ingredients.size() > 0) {
            btnGIngredient = new Button("Ingredients");
            btnGIngredient.setPrefHeight(paneGOptions.getPrefHeight());
            btnGIngredient.setPrefWidth(widthGO);
            btnGIngredient.getStyleClass().add("go-cell-borne");
            btnGIngredient.getProperties().put(DATA_KEY_INDEX, 0);
            btnGIngredient.setOnAction(new EventHandler<ActionEvent>() {
                @Override
                public void handle(ActionEvent event) {
                    try {
                        int index= (int) btnGIngredient.getProperties().get(DATA_KEY_INDEX);
                        System.out.println("index ing, "+index);

                        loadItemIngredient(ingredients, paneOptions);
                        indexAllG=index;
                    } catch (BasicException ex) {
                        Logger.getLogger(CatalogueController.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            });
           allGroupe.put(indexGroupe, "ingredients");
            panesGO[indexGO].add(btnGIngredient, rowGO, 0);
            if (rowGO == 0) {
                firstElementOfPage.put(indexGO, "ingredients");
            }
            if ((rowSupported - 1) == rowGO) {
                rowGO = 0;
                indexGO++;
            } else {
                rowGO++;
            }
            indexGroupe++;
        }

        for (SupplementProduct option : options) {
            Button btnGOption = new Button();
            btnGOption.setPrefHeight(paneGOptions.getPrefHeight());
            btnGOption.setPrefWidth(widthGO);

            addImageGOption(btnGOption, option);

            btnGOption.getStyleClass().add("go-cell-borne");

            btnGOption.getProperties().put(DATA_KEY_INDEX, indexGroupe);
            btnGOption.setOnAction(new EventHandler<ActionEvent>() {
                @Override
                public void handle(ActionEvent event) {
                    try {

                                    int index= (int) btnGOption.getProperties().get(DATA_KEY_INDEX);
                        System.out.println("index , "+index);
                        loadItemOption(option, paneOptions);
                        indexAllG=index;
                    } catch (BasicException ex) {
                        Logger.getLogger(CatalogueController.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            });
            allGroupe.put(indexGroupe, "options");
            groupeOption.put(indexGroupe, option);
            goButtons.put(option.getId(), btnGOption);
            if (rowGO == 0) {
                firstElementOfPage.put(indexGO, "options");
                firstGOptions.put(indexGO, option);
            }

            panesGO[indexGO].add(btnGOption, rowGO, 0);

            if ((rowSupported - 1) == rowGO) {
                rowGO = 0;
                indexGO++;
            } else {
                rowGO++;
            }
            indexGroupe++;
        }

        for (CarteOrderInfo plat : plats) {
            Button btnPlat = new Button(plat.getName());
            btnPlat.setPrefHeight(paneGOptions.getPrefHeight());
            btnPlat.setPrefWidth(widthGO);
            btnPlat.getStyleClass().add("go-cell-borne");
            btnPlat.getProperties().put(DATA_KEY_INDEX, indexGroupe);
            btnPlat.setOnAction(new EventHandler<ActionEvent>() {
                @Override
                public void handle(ActionEvent event) {
                    try {
                        loadItemPlat(plat, paneOptions);
                        
                        int index= (int) btnPlat.getProperties().get(DATA_KEY_INDEX);
                        indexAllG=index;
                    } catch (BasicException ex) {
                        Logger.getLogger(CatalogueController.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            });
            allGroupe.put(indexGroupe, "plat");
            groupePlat.put(indexGroupe, plat);
            platButtons.put(plat.getId(), btnPlat);
            if (rowGO == 0) {
                firstElementOfPage.put(indexGO, "plat");
                firstPlat.put(indexGO, plat);
            }
            panesGO[indexGO].add(btnPlat, rowGO, 0);

            if ((rowSupported - 1) == rowGO) {
                rowGO = 0;
                indexGO++;
            } else {
                rowGO++;
            }
            indexGroupe++;
        }

        paneGOptions.add(panesGO[pageGO], 0, 0);
        loadFirst(firstElement, paneOptions);
        indexAllG=0;
        
        paneGOptionsWidthBtn.add(paneGOptions, 0, 0);

        scrollOption.setContent(paneOptions);
        panes[indexPane].add(paneGOptionsWidthBtn, 0, 0);
        panes[indexPane].add(scrollOption, 0, 1);
        indexPane++;
    }
    /**
     * Builds the customization pane into panes[indexPane]: a header of group buttons and, below
     * it, a scrollable items pane shared by all groups. Groups are numbered 0.. in the order
     * ingredients (one group when present), option groups, dish groups. Each number is recorded in
     * allGroupe with its kind, and the per-page first-slot maps are filled as the header is laid
     * out. It ends by loading the first group and moving indexPane on.
     */
    private void vloadAll(List<SupplementItemInfo> ingredients, List<SupplementProduct> options, List<CarteOrderInfo> plats) throws URISyntaxException,
            BasicException {

        int j;

        // The first group follows the same priority as the numbering: ingredients, then options,
        // then dishes.
        if (ingredients.size() > 0) {
            firstElement = "ingredients";
        } else if (options.size() > 0) {
            firstElement = "options";
        } else if (plats.size() > 0) {
            firstElement = "plats";
        }
        // The lookup maps are cleared because they are rebuilt from scratch for each product;
        // stale entries would point at another product's groups and buttons.
        allGroupe.clear();

        firstGOptions.clear();
        firstElementOfPage.clear();
        goButtons.clear();
        firstPlat.clear();
        platButtons.clear();
        paneGOptions = new GridPane();
        GridPane paneGOptionsWidthBtn = new GridPane();
        paneGOptions.setPrefHeight(panes[indexPane].getPrefHeight() * 0.2);
        paneGOptions.setPrefWidth(panes[indexPane].getPrefWidth());
        paneGOptionsWidthBtn.setPrefHeight(panes[indexPane].getPrefHeight() * 0.2);
        paneGOptionsWidthBtn.setPrefWidth(panes[indexPane].getPrefWidth());
        paneGOptionsWidthBtn.setStyle("-fx-background-color: #ffffff;");
        paneGOptions.setStyle("-fx-background-color: #ffffff;");
        ScrollPane scrollOption = new ScrollPane();
        scrollOption.setPrefHeight(panes[indexPane].getPrefHeight() * 0.8);
        scrollOption.setPrefWidth(panes[indexPane].getPrefWidth());

        paneOptions = new FlowPane();
        paneOptions.setPrefWidth(panes[indexPane].getPrefWidth() - 2);
        paneOptions.setPrefHeight((panes[indexPane].getPrefHeight() * 0.8) - 2);
        paneOptions.setHgap(5);
        paneOptions.setVgap(5);
        paneOptions.setAlignment(Pos.CENTER);
        paneOptions.setStyle("-fx-background-color: #F2F1F1;");

        // The ingredient group adds one header button no matter how many ingredients exist, while
        // each option or dish group adds one.
        int sizeGO = options.size() + plats.size() + (ingredients.size() > 0 ? 1 : 0);
        double widthGO = 150;

        // Buttons per header page and page count. Example: header width 1000 gives ceil(1000/150)
        // = 7 per page; 9 groups give ceil(9/7) = 2 pages. Since 9 > 7, the header shrinks to 900
        // and each button to 900/7 ≈ 128.6.
        int supportedGO = (int) Math.ceil(paneGOptions.getPrefWidth() / widthGO);
        numberPageGO = (int) Math.ceil((double) sizeGO / supportedGO);
        if (sizeGO > supportedGO) {
            paneGOptions.setPrefWidth((panes[indexPane].getPrefWidth() - 100));
            widthGO = paneGOptions.getPrefWidth() / supportedGO;
        }
        panesGO = new GridPane[numberPageGO];
paneOptionsHeader=new GridPane();
        paneOptionsHeader.setVgap(2);
        paneOptionsHeader.setHgap(2);
        for (j = 0; j < numberPageGO; j++) {
            panesGO[j] = new GridPane();
            panesGO[j].setVgap(2);
            panesGO[j].setHgap(2);
        }
        // The field rowSupported is set here, not a local copy, because nextOption and
        // nextPageGroupe use it to detect page ends and compute page starts.
        rowSupported = supportedGO;
        int rowGO = 0;
        int indexGO = 0;
        pageGO = 0;
        indexGroupe = 0;

        // rowGO is the slot within the page and indexGO the page; after slot rowSupported-1 the
        // slot goes back to 0 and the page moves on. The same step follows every button below.
        if (ingredients.size() > 0) {
            btnGIngredient = new Button("Ingredients");
            btnGIngredient.setPrefHeight(paneGOptions.getPrefHeight());
            btnGIngredient.setPrefWidth(widthGO);
            btnGIngredient.getStyleClass().add("go-cell-borne");
            // The ingredient group is always global index 0 because it is numbered before any
            // option or dish group.
            btnGIngredient.getProperties().put(DATA_KEY_INDEX, 0);
            btnGIngredient.setOnAction(new EventHandler<ActionEvent>() {
                @Override
                public void handle(ActionEvent event) {
                    try {
                        // indexAllG is set from the stored index after the items are loaded, so
                        // nextOption continues from the clicked group.
                        int index= (int) btnGIngredient.getProperties().get(DATA_KEY_INDEX);
                        System.out.println("index ing, "+index);

                        loadItemIngredient(ingredients, paneOptions);
                        indexAllG=index;
                    } catch (BasicException ex) {
                        Logger.getLogger(CatalogueController.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            });
           allGroupe.put(indexGroupe, "ingredients");
            panesGO[indexGO].add(btnGIngredient, rowGO, 0);
// In paneOptionsHeader the column is the slot and the row is the page; the ingredient button is
// always in column 0.
paneOptionsHeader.add(btnGIngredient, 0, indexGO);
            // The first slot on each page records its kind so nextPageGroupe knows which loader to
            // run for that page.
            if (rowGO == 0) {
                firstElementOfPage.put(indexGO, "ingredients");
            }
            if ((rowSupported - 1) == rowGO) {
                rowGO = 0;
                indexGO++;
            } else {
                rowGO++;
            }
            indexGroupe++;
        }

        for (SupplementProduct option : options) {
            Button btnGOption = new Button();
            btnGOption.setPrefHeight(paneGOptions.getPrefHeight());
            btnGOption.setPrefWidth(widthGO);

            addImageGOption(btnGOption, option);

            btnGOption.getStyleClass().add("go-cell-borne");

            // The stored index is the group's global number, which also keys groupeOption and
            // allGroupe.
            btnGOption.getProperties().put(DATA_KEY_INDEX, indexGroupe);
            btnGOption.setOnAction(new EventHandler<ActionEvent>() {
                @Override
                public void handle(ActionEvent event) {
                    try {

                                    int index= (int) btnGOption.getProperties().get(DATA_KEY_INDEX);
                        System.out.println("index , "+index);

                        loadItemOption(option, paneOptions);
                        indexAllG=index;
                    } catch (BasicException ex) {
                        Logger.getLogger(CatalogueController.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            });
            // The kind "options" and the group are recorded under the same index, which is what
            // nextOption uses to load the next group.
            allGroupe.put(indexGroupe, "options");
            groupeOption.put(indexGroupe, option);
            goButtons.put(option.getId(), btnGOption);
            if (rowGO == 0) {
                firstElementOfPage.put(indexGO, "options");
                // Only the option group in slot 0 of a page is recorded, for loadFirst to open
                // when that page comes up.
                firstGOptions.put(indexGO, option);
            }

            panesGO[indexGO].add(btnGOption, rowGO, 0);
// Placed in column rowGO and row indexGO, so each page of buttons forms one row of the header
// grid.
paneOptionsHeader.add(btnGOption, rowGO, indexGO);
            if ((rowSupported - 1) == rowGO) {
                rowGO = 0;
                indexGO++;
            } else {
                rowGO++;
            }
            indexGroupe++;
        }

        for (CarteOrderInfo plat : plats) {
            Button btnPlat = new Button(plat.getName());
            btnPlat.setPrefHeight(paneGOptions.getPrefHeight());
            btnPlat.setPrefWidth(widthGO);
            btnPlat.getStyleClass().add("go-cell-borne");
            btnPlat.getProperties().put(DATA_KEY_INDEX, indexGroupe);
            btnPlat.setOnAction(new EventHandler<ActionEvent>() {
                @Override
                public void handle(ActionEvent event) {
                    try {
                        // The dish items are loaded before indexAllG is updated, the same order as
                        // in the other header handlers.
                        loadItemPlat(plat, paneOptions);
                        int index= (int) btnPlat.getProperties().get(DATA_KEY_INDEX);
                        indexAllG=index;
                    } catch (BasicException ex) {
                        Logger.getLogger(CatalogueController.class.getName()).log(Level.SEVERE, null, ex);
                    }
                }
            });
            // Dish groups are recorded with the kind "plat", which nextOption and loadFirst both
            // accept.
            allGroupe.put(indexGroupe, "plat");
            groupePlat.put(indexGroupe, plat);
            platButtons.put(plat.getId(), btnPlat);
            if (rowGO == 0) {
                firstElementOfPage.put(indexGO, "plat");
                firstPlat.put(indexGO, plat);
            }
            panesGO[indexGO].add(btnPlat, rowGO, 0);
paneOptionsHeader.add(btnPlat, rowGO, indexGO);
            if ((rowSupported - 1) == rowGO) {
                rowGO = 0;
                indexGO++;
            } else {
                rowGO++;
            }
            indexGroupe++;
        }
// The whole header grid is placed in the header area; the per-page grids are not added there.
paneGOptions.add(paneOptionsHeader, 0, 0);
        // Fills the items pane with the first group so the pane never opens empty, then the
        // current group is set to 0 to match.
        loadFirst(firstElement, paneOptions);
indexAllG=0;
  paneGOptionsWidthBtn.add(paneGOptions, 0, 0);

        scrollOption.setContent(paneOptions);
        panes[indexPane].add(paneGOptionsWidthBtn, 0, 0);
        panes[indexPane].add(scrollOption, 0, 1);
        indexPane++;
    }
    /**
     * Resets every option group header to the unselected style. The contains checks are needed
     * because a style class list is a plain observable list that accepts the same class twice, and
     * one remove only drops one copy.
     */
    private void deselectBtnOption() {
        for (Button btnGOption : goButtons.values()) {
            if(btnGOption.getStyleClass().contains("go-cell-borne-selected")){
               btnGOption.getStyleClass().remove("go-cell-borne-selected"); 
            }
            if(!btnGOption.getStyleClass().contains("go-cell-borne")){
               btnGOption.getStyleClass().add("go-cell-borne");
            }
            
            }
    }

    /**
     * Resets every dish group header to the unselected style, with the same duplicate-safe checks
     * as deselectBtnOption.
     */
    private void deselectBtnPlat() {

        for (Button btnPlat :platButtons.values()) {
            if(btnPlat.getStyleClass().contains("go-cell-borne-selected")){
               btnPlat.getStyleClass().remove("go-cell-borne-selected"); 
            }
            if(!btnPlat.getStyleClass().contains("go-cell-borne")){
               btnPlat.getStyleClass().add("go-cell-borne");
            }
        }

    
    }
    /**
     * Switches one header button to the selected style. It does nothing for null, which happens
     * when there is no ingredient header or no button is registered for the id.
     */
    private void selectButton(Button btn) {
       if(btn != null){
           if(btn.getStyleClass().contains("go-cell-borne")){
            btn.getStyleClass().remove("go-cell-borne");
        }
       
        if(!btn.getStyleClass().contains("go-cell-borne-selected")){
            btn.getStyleClass().add("go-cell-borne-selected");
 
        }
       }
    }

    /**
     * Switches one header button back to the unselected style, ignoring null.
     */
    private void deselectButton(Button btn) {
        if(btn != null){
           if(btn.getStyleClass().contains("go-cell-borne-selected")){
            btn.getStyleClass().remove("go-cell-borne-selected");
        }
       
        if(!btn.getStyleClass().contains("go-cell-borne")){
            btn.getStyleClass().add("go-cell-borne");
 
        }
       }
    }

    /**
     * Loads the items of the group that opens a page: ingredients directly, or the option or dish
     * group recorded for page pageGO. A null or empty kind, or an unknown one, leaves the items
     * pane unchanged.
     */
    private void loadFirst(String firstElement, FlowPane paneOptions) throws BasicException {
        if ((firstElement != null) && (!firstElement.isEmpty())) {
            switch (firstElement) {
                case "ingredients":
                    loadItemIngredient(ingredients, paneOptions);
                    break;
                case "options":
                    loadItemOption(firstGOptions.get(pageGO), paneOptions);
                    break;
                case "plats":
                case "plat":
                    loadItemPlat(firstPlat.get(pageGO), paneOptions);
                    break;
            }

        }

    }

    /**
     * Turns to the next header page when one exists. It loads the page's first group and points
     * indexAllG at it: page p starts at global index rowSupported*p, e.g. 7 buttons per page and
     * page 1 give index 7. On the last page it does nothing.
     */
    private void nextPageGroupe() {
        System.out.println("nextPageGroupe : "+pageGO+", "+numberPageGO+", "+indexAllG);
        if(pageGO<numberPageGO-1){
            pageGO++;
           
               try {
                loadFirst(firstElementOfPage.get(pageGO), paneOptions);
                
            } catch (BasicException ex) {
                Logger.getLogger(CatalogueController.class.getName()).log(Level.SEVERE, null, ex);
            }
               indexAllG=rowSupported*pageGO;
            
        }
    }
}
