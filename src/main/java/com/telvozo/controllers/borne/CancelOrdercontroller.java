package com.telvozo.controllers.borne;

import com.telvozo.basic.BasicException;
import com.telvozo.pos.forms.AppLocal;
import com.telvozo.pos.forms.JRootApp;

import java.io.IOException;

import javafx.scene.Scene;

/** The cancel page: confirming empties the order and shows the home page; back returns to the catalogue. */
public class CancelOrdercontroller {

    private JRootApp m_App;
    private Scene m_catalogueScene;

    public void initialize(JRootApp app, Scene catalogueScene) throws BasicException {
        m_App = app;
        m_catalogueScene = catalogueScene;
    }

    public void confirm() throws IOException {
        AppLocal.ticketBorne.getLines().clear();
        MainController.showHome(m_App);
    }

    public void back() {
        m_App.getFxPanel().setScene(m_catalogueScene);
    }
}
