/*
 * Reads what the kiosk shows: products by category or by flag, ingredients, option groups and
 * their items, the cartes of a menu, advert photos and taxes. It also writes printers, categories,
 * products and option groups. Queries run through DataLogicItems' static list and insert helpers
 * on this class's own connection. Only getRootCategories goes through a DataLogicItems instance,
 * which setDlItems must supply first. Single-row lookups return null when nothing matches, and the
 * lists at the end read whole tables.
 */
package com.telvozo.dao;

import com.telvozo.basic.BasicException;
import com.telvozo.beans.CarteMenu;
import com.telvozo.beans.ProductSupplementsRelation;
import com.telvozo.beans.ProdustIngredientRelation;
import com.telvozo.pos.ticket.CarteInfo;
import com.telvozo.pos.ticket.CarteItemInfo;
import com.telvozo.pos.ticket.CarteOrderInfo;
import com.telvozo.pos.ticket.CategoryInfo;
import com.telvozo.pos.ticket.PhotoDispaly;
import com.telvozo.pos.ticket.PrinterInfo;
import com.telvozo.pos.ticket.ProductInfoExt;
import com.telvozo.pos.ticket.SupplementInfo;
import com.telvozo.pos.ticket.SupplementItemInfo;
import com.telvozo.pos.ticket.SupplementProduct;
import com.telvozo.pos.ticket.TaxInfo;

import java.sql.Connection;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.util.List;

import static com.telvozo.dao.DataLogicItems.PRODUCT_COLUMNS;
import static com.telvozo.dao.DataLogicItems.insert;
import static com.telvozo.dao.DataLogicItems.list;

/** The SQL of the sales: what the kiosk reads, and the carte's printers, categories, products and option groups. */
public class DataLogicSales {

    /**
     * The column order matches readItem's indexes and SupplementItemInfo's constructor. Every
     * query that adds these columns must use the alias i.
     */
    private static final String ITEM_COLUMNS = "i.id, i.id_supplement, i.name, i.price, i.path";

    private final Connection m_connection;
    /**
     * Stays null until setDlItems is called; before that, getRootCategories throws
     * NullPointerException.
     */
    private DataLogicItems m_dlItems;

    public DataLogicSales(Connection connection) {
        m_connection = connection;
    }

    public void setDlItems(DataLogicItems dlItems) {
        m_dlItems = dlItems;
    }

    private static SupplementItemInfo readItem(ResultSet rs) throws SQLException {
        return new SupplementItemInfo(rs.getInt(1), rs.getInt(2), rs.getString(3), rs.getDouble(4), rs.getString(5));
    }

    /**
     * The where text is appended after the alias p, so it may also carry a JOIN or an ORDER BY.
     * params bind to its placeholders in order.
     */
    private List<ProductInfoExt> products(String where, Object... params) throws BasicException {
        return list(m_connection, "SELECT " + PRODUCT_COLUMNS + " FROM products p " + where, DataLogicItems::readProduct, params);
    }

    public List<CategoryInfo> getRootCategories() throws BasicException {
        return m_dlItems.getAllCategories();
    }

    public List<ProductInfoExt> getProductCatalog(int categoryId) throws BasicException {
        return products("WHERE p.category = ? ORDER BY p.name", categoryId);
    }

    public List<ProductInfoExt> getMomentProducts() throws BasicException {
        // The moment column is tested as a boolean with no parameter. Rows where it is true come
        // back sorted by name.
        return products("WHERE p.moment ORDER BY p.name");
    }

    public List<ProductInfoExt> getAdditionnalProducts() throws BasicException {
        return products("WHERE p.additionnal ORDER BY p.name");
    }

    public ProductInfoExt getProductInfoById(int id) throws BasicException {
        List<ProductInfoExt> found = products("WHERE p.id = ?", id);
        // A missing id gives null, so callers must check before use.
        return found.isEmpty() ? null : found.get(0);
    }

    /** The products that can be picked in a carte of a menu. */
    public List<ProductInfoExt> getProductsByPlat(int carteId) throws BasicException {
        // The join keeps only products linked to the carte in carte_items. A product linked twice
        // appears twice.
        return products("JOIN carte_items ci ON ci.id_item = p.id WHERE ci.id_carte = ? ORDER BY p.name", carteId);
    }

    public List<PhotoDispaly> getPubPhoto() throws BasicException {
        return list(m_connection, "SELECT path FROM photos ORDER BY id", rs -> new PhotoDispaly(rs.getString(1)));
    }

    public TaxInfo getTaxById(int id) throws BasicException {
        List<TaxInfo> found = list(m_connection, "SELECT id, name, rate FROM taxes WHERE id = ?",
                rs -> new TaxInfo(rs.getInt(1), rs.getString(2), rs.getDouble(3)), id);
        return found.isEmpty() ? null : found.get(0);
    }

    /** The ingredients the customer may remove from the product. */
    public List<SupplementItemInfo> getIngredientsByProductsPop(int productId) throws BasicException {
        // Joins the link table to the items, so the product's ingredients come back sorted by
        // name. A product with no links gives an empty list.
        return list(m_connection, "SELECT " + ITEM_COLUMNS + " FROM supplement_items i JOIN product_ingredients r ON r.supplement_id = i.id"
                + " WHERE r.product_id = ? ORDER BY i.name", DataLogicSales::readItem, productId);
    }

    /** The option groups offered with the product. */
    public List<SupplementProduct> getSupplementsByProduct(int productId) throws BasicException {
        // Columns map in SupplementInfo order into SupplementProduct. Groups come in id order, not
        // in link order.
        return list(m_connection, "SELECT s.id, s.name, s.path, s.max_options, s.bold, s.separate FROM supplements s"
                + " JOIN product_supplements r ON r.supplement_id = s.id WHERE r.product_id = ? ORDER BY s.id",
                rs -> new SupplementProduct(rs.getInt(1), rs.getString(2), rs.getString(3), rs.getInt(4), rs.getBoolean(5), rs.getBoolean(6)),
                productId);
    }

    /** The items of an option group, by name. */
    public List<SupplementItemInfo> getSupplementsItemOrderAlpha(int groupId) throws BasicException {
        // Returns every item whose id_supplement is the group. An unknown group gives an empty
        // list.
        return list(m_connection, "SELECT " + ITEM_COLUMNS + " FROM supplement_items i WHERE i.id_supplement = ? ORDER BY i.name",
                DataLogicSales::readItem, groupId);
    }

    public SupplementItemInfo getSupplementById(int itemId) throws BasicException {
        List<SupplementItemInfo> found = list(m_connection, "SELECT " + ITEM_COLUMNS + " FROM supplement_items i WHERE i.id = ?",
                DataLogicSales::readItem, itemId);
        // Null when no item has this id.
        return found.isEmpty() ? null : found.get(0);
    }

    /** The cartes of a menu product, each use of a carte with its own index. */
    public List<CarteOrderInfo> getCartesByItem(int menuProductId) throws BasicException {
        // m.id, the link row's own id, becomes index_carte. For example, if carte 3 is linked to
        // menu 7 by rows 10 and 11, two entries with id 3 come back, with indexes 10 then 11.
        return list(m_connection, "SELECT c.id, c.name, m.id FROM carte_menus m JOIN cartes c ON c.id = m.id_carte"
                + " WHERE m.id_item = ? ORDER BY m.id", rs -> new CarteOrderInfo(rs.getInt(1), rs.getString(2), rs.getInt(3)), menuProductId);
    }

    public void addPrinter(PrinterInfo printer) throws BasicException {
        // The generated key replaces the printer's id; the imported id is left as it was.
        printer.setId(insert(m_connection, "INSERT INTO printers (name) VALUES (?)", printer.getName()));
    }

    public void addCategory(CategoryInfo category) throws BasicException {
        category.setID(insert(m_connection, "INSERT INTO categories (name) VALUES (?)", category.getName()));
    }

    public void addProduct(ProductInfoExt product) throws BasicException {
        // Eleven values, in the column order of the list. The id comes from the generated key,
        // while the category, tax and printer ids are written as the product holds them.
        product.setID(insert(m_connection, "INSERT INTO products (name, pricesell, category, taxcategory, printer, haslabel,"
                + " printerlabel, path, menu, moment, additionnal) VALUES (?, ?, ?, ?, ?, ?, ?, ?, ?, ?, ?)",
                product.getName(), product.getPriceSell(), product.getCategoryid(), product.getTaxCategoryID(), product.getPrinterID(),
                product.isHasLabel(), product.getPrinterLabel(), product.getPath(), product.isMenu(), product.isMoment(), product.isAdditionnal()));
    }

    public void addGroupeOption(SupplementInfo group) throws BasicException {
        // The group's id becomes the generated key. The bold and separate flags are written from
        // getIsBold and isSeparate.
        group.setId(insert(m_connection, "INSERT INTO supplements (name, path, max_options, bold, separate) VALUES (?, ?, ?, ?, ?)",
                group.getName(), group.getPath(), group.getMax_options(), group.getIsBold(), group.isSeparate()));
    }

    public List<PrinterInfo> getPrinters() throws BasicException {
        return list(m_connection, "SELECT id, name FROM printers ORDER BY id", rs -> new PrinterInfo(rs.getInt(1), rs.getString(2)));
    }

    public List<CarteInfo> getCartes() throws BasicException {
        return list(m_connection, "SELECT id, name FROM cartes ORDER BY id", rs -> new CarteInfo(rs.getInt(1), rs.getString(2)));
    }

    public List<CarteMenu> getCarteMenus() throws BasicException {
        // Only the carte and item ids are read. The link's own id orders the rows but is not kept,
        // so index_carte is not part of this list.
        return list(m_connection, "SELECT id_carte, id_item FROM carte_menus ORDER BY id", rs -> new CarteMenu(rs.getInt(1), rs.getInt(2)));
    }

    public List<CarteItemInfo> getCarteItems() throws BasicException {
        // There is no ORDER BY, so row order is whatever the database returns. The same holds for
        // both relation lists below.
        return list(m_connection, "SELECT id_carte, id_item FROM carte_items", rs -> new CarteItemInfo(rs.getInt(1), rs.getInt(2)));
    }

    public List<SupplementItemInfo> getSupplementItems() throws BasicException {
        return list(m_connection, "SELECT " + ITEM_COLUMNS + " FROM supplement_items i ORDER BY i.id", DataLogicSales::readItem);
    }

    public List<ProdustIngredientRelation> getProductsIngredientRelations() throws BasicException {
        return list(m_connection, "SELECT product_id, supplement_id FROM product_ingredients",
                rs -> new ProdustIngredientRelation(rs.getInt(1), rs.getInt(2)));
    }

    public List<ProductSupplementsRelation> getProductsSupplementRelations() throws BasicException {
        return list(m_connection, "SELECT product_id, supplement_id FROM product_supplements",
                rs -> new ProductSupplementsRelation(rs.getInt(1), rs.getInt(2)));
    }
}
