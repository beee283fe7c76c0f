/*
 * initialize must run after the FXML label is injected. It keeps the app and the catalogue scene,
 * and it writes the order's formatted total; back puts the stored scene into the panel again.
 */
package com.telvozo.controllers.borne;

import com.telvozo.basic.BasicException;
import com.telvozo.pos.forms.AppLocal;
import com.telvozo.pos.forms.JRootApp;

import javafx.fxml.FXML;
import javafx.scene.Scene;
import javafx.scene.control.Label;

/** The payment page: the order's total, and back to the catalogue. */
public class PaymentOrdercontroller {

    @FXML
    Label label_total;

    private JRootApp m_App;
    private Scene m_catalogueScene;

    public void initialize(JRootApp app, Scene catalogueScene) throws BasicException {
        m_App = app;
        m_catalogueScene = catalogueScene;
        // The total is read only once here, so later changes to the order don't update the label.
        label_total.setText("Total : " + AppLocal.ticketBorne.printTotal());
    }

    public void back() {
        m_App.getFxPanel().setScene(m_catalogueScene);
    }
}
