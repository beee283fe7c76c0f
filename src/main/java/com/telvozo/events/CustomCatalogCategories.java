package com.telvozo.events;

import com.telvozo.components.CatalogCatagory;

import javafx.scene.control.ListCell;

/** Shows a category entry's button in the kiosk's category list. */
public class CustomCatalogCategories extends ListCell<CatalogCatagory> {

    @Override
    protected void updateItem(CatalogCatagory item, boolean empty) {
        super.updateItem(item, empty);
        setGraphic(empty || item == null ? null : item.getButton());
    }
}
