/*
 * Writes the carte's cartes, links, option items and relations, and reads categories, products and
 * option groups. All of it goes through two static helpers that DataLogicSales also imports. list
 * binds the parameters, maps every row with a Row callback and returns the rows. insert binds the
 * parameters, runs the statement and hands back the generated key. Every SQLException leaves as a
 * BasicException whose message is the SQL.
 */
package com.telvozo.dao;

import com.telvozo.basic.BasicException;
import com.telvozo.beans.CarteMenu;
import com.telvozo.beans.ProductSupplementsRelation;
import com.telvozo.beans.ProdustIngredientRelation;
import com.telvozo.pos.ticket.CarteInfo;
import com.telvozo.pos.ticket.CarteItemInfo;
import com.telvozo.pos.ticket.CategoryInfo;
import com.telvozo.pos.ticket.ProductInfoExt;
import com.telvozo.pos.ticket.SupplementInfo;
import com.telvozo.pos.ticket.SupplementItemInfo;

import java.sql.Connection;
import java.sql.PreparedStatement;
import java.sql.ResultSet;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.ArrayList;
import java.util.List;

/** The SQL of the carte's items: cartes and their links, option items, relations, and the full lists. */
public class DataLogicItems {

    /**
     * The column order must match readProduct's indexes, which follow ProductInfoExt's
     * constructor. Both data classes build their product queries from this string.
     */
    static final String PRODUCT_COLUMNS = "p.id, p.name, p.pricesell, p.category, p.taxcategory, p.printer, p.haslabel,"
            + " p.printerlabel, p.path, p.menu, p.moment, p.additionnal";

    private final Connection m_connection;

    public DataLogicItems(Connection connection) {
        m_connection = connection;
    }

    /**
     * A row mapper that may throw SQLException, so lambdas can read columns directly and list
     * wraps any failure.
     */
    interface Row<T> {
        T read(ResultSet rs) throws SQLException;
    }

    static <T> List<T> list(Connection connection, String sql, Row<T> row, Object... params) throws BasicException {
        try (PreparedStatement ps = connection.prepareStatement(sql)) {
            // Parameters bind to placeholders by position, the first value to index 1. A query
            // with no rows gives an empty list.
            for (int i = 0; i < params.length; i++) {
                ps.setObject(i + 1, params[i]);
            }
            List<T> result = new ArrayList<>();
            try (ResultSet rs = ps.executeQuery()) {
                while (rs.next()) {
                    result.add(row.read(rs));
                }
            }
            return result;
        } catch (SQLException ex) {
            throw new BasicException(sql, ex);
        }
    }

    /** Runs the insert and returns the id the database gave the row (0 for a row without one). */
    static int insert(Connection connection, String sql, Object... params) throws BasicException {
        try (PreparedStatement ps = connection.prepareStatement(sql, Statement.RETURN_GENERATED_KEYS)) {
            for (int i = 0; i < params.length; i++) {
                ps.setObject(i + 1, params[i]);
            }
            ps.executeUpdate();
            try (ResultSet keys = ps.getGeneratedKeys()) {
                // Reads the first key column as an int. The statement and the key set both close
                // when their blocks end.
                return keys.next() ? keys.getInt(1) : 0;
            }
        } catch (SQLException ex) {
            throw new BasicException(sql, ex);
        }
    }

    static ProductInfoExt readProduct(ResultSet rs) throws SQLException {
        return new ProductInfoExt(rs.getInt(1), rs.getString(2), rs.getDouble(3), rs.getInt(4), rs.getInt(5), rs.getInt(6),
                rs.getBoolean(7), rs.getInt(8), rs.getString(9), rs.getBoolean(10), rs.getBoolean(11), rs.getBoolean(12));
    }

    public CarteInfo addCarte(CarteInfo carte) throws BasicException {
        // The same object is returned, with its id set to the generated key.
        carte.setId(insert(m_connection, "INSERT INTO cartes (name) VALUES (?)", carte.getName()));
        return carte;
    }

    public void addCarteMenu(List<CarteMenu> carteMenus) throws BasicException {
        // One insert per link, in list order. An exception stops the loop at the failing link,
        // after the earlier inserts have already been sent.
        for (CarteMenu carteMenu : carteMenus) {
            insert(m_connection, "INSERT INTO carte_menus (id_carte, id_item) VALUES (?, ?)", carteMenu.getIdCarte(), carteMenu.getIdItem());
        }
    }

    public void addCarteItem(CarteItemInfo carteItem) throws BasicException {
        insert(m_connection, "INSERT INTO carte_items (id_carte, id_item) VALUES (?, ?)", carteItem.getId_carte(), carteItem.getId_item());
    }

    public void addSupplementItem(SupplementItemInfo item) throws BasicException {
        // Stores the generated key in the item. Its group id, name, price and path are written as
        // the object holds them, a null path included.
        item.setId(insert(m_connection, "INSERT INTO supplement_items (id_supplement, name, price, path) VALUES (?, ?, ?, ?)",
                item.getId_supplement(), item.getName(), item.getPrice(), item.getPath()));
    }

    public void addItemIngredientRelation(List<ProdustIngredientRelation> relations) throws BasicException {
        // Each relation is its own insert into product_ingredients, in list order.
        for (ProdustIngredientRelation relation : relations) {
            insert(m_connection, "INSERT INTO product_ingredients (product_id, supplement_id) VALUES (?, ?)",
                    relation.getProductId(), relation.getSupplementId());
        }
    }

    public void addItemSupplements(List<ProductSupplementsRelation> relations) throws BasicException {
        for (ProductSupplementsRelation relation : relations) {
            insert(m_connection, "INSERT INTO product_supplements (product_id, supplement_id) VALUES (?, ?)",
                    relation.getProductId(), relation.getSupplementId());
        }
    }

    public List<CategoryInfo> getAllCategories() throws BasicException {
        // Ordered by id. Each row becomes a category with the database id set and no imported id.
        return list(m_connection, "SELECT id, name FROM categories ORDER BY id", rs -> new CategoryInfo(rs.getInt(1), rs.getString(2)));
    }

    public List<ProductInfoExt> getAllProductsWithoutConstraints() throws BasicException {
        return list(m_connection, "SELECT " + PRODUCT_COLUMNS + " FROM products p ORDER BY p.id", DataLogicItems::readProduct);
    }

    public List<SupplementInfo> getAllIngredientsAndSupplements() throws BasicException {
        // The six columns follow SupplementInfo's constructor order, so reordering either one
        // breaks the mapping.
        return list(m_connection, "SELECT id, name, path, max_options, bold, separate FROM supplements ORDER BY id",
                rs -> new SupplementInfo(rs.getInt(1), rs.getString(2), rs.getString(3), rs.getInt(4), rs.getBoolean(5), rs.getBoolean(6)));
    }
}
