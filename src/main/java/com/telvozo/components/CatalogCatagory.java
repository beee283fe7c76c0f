package com.telvozo.components;

import com.telvozo.pos.ticket.CategoryInfo;

import javafx.scene.control.Button;

/** A category entry of the kiosk's category list: a button with its name. */
public class CatalogCatagory {

    private final CategoryInfo m_category;
    private final Button m_button;

    public CatalogCatagory(CategoryInfo category, int index) {
        m_category = category;
        m_button = new Button(category.getName());
        m_button.setPrefWidth(250);
        m_button.setPrefHeight(60);
        m_button.getStyleClass().add("cell_borne");
    }

    public Button getButton() {
        return m_button;
    }

    public CategoryInfo getCategory() {
        return m_category;
    }
}
