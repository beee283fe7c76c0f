/*
 * Builds the kiosk's home page from FXML. When an order type is picked, it starts a new order and
 * swaps the panel's scene to the catalogue page. Both pages go through newScene, so they share the
 * screen size and the two stylesheets. The application reference reaches the controller only
 * through showHome, so chooseType works only on a home page shown that way.
 */
package com.telvozo.controllers.borne;

import com.telvozo.basic.BasicException;
import com.telvozo.pos.forms.AppLocal;
import com.telvozo.pos.forms.JRootApp;
import com.telvozo.pos.ticket.TicketInfo;
import com.telvozo.pos.util.AppVarUtils;

import java.io.IOException;

import javafx.event.ActionEvent;
import javafx.fxml.FXMLLoader;
import javafx.scene.Parent;
import javafx.scene.Scene;
import javafx.scene.control.Button;

/** The kiosk's home page: the customer chooses the order type, then the catalogue opens. */
public class MainController {

    private JRootApp m_App;

    /** Shows the home page in the kiosk's panel. */
    public static void showHome(JRootApp app) throws IOException {
        FXMLLoader loader = new FXMLLoader();
        Parent rootNode = loader.load(MainController.class.getResourceAsStream("/fx/templates/borne/main_page.fxml"));
        // The FXML loader creates the controller, so the application can only be put in its field
        // after loading.
        MainController controller = loader.getController();
        controller.m_App = app;
        app.getFxPanel().setScene(newScene(rootNode));
    }

    private static Scene newScene(Parent rootNode) {
        Scene scene = new Scene(rootNode, AppVarUtils.getScreenDimension().getWidth(), AppVarUtils.getScreenDimension().getHeight());
        scene.getStylesheets().add("/styles/styles.css");
        scene.getStylesheets().add("/styles/app.css");
        return scene;
    }

    /** A type button: its text is the order's type. */
    public void chooseType(ActionEvent event) throws IOException, BasicException {
        // Replaces the shared order, so anything an earlier order held is dropped.
        AppLocal.ticketBorne = new TicketInfo(((Button) event.getSource()).getText());
        FXMLLoader loader = new FXMLLoader();
        Parent rootNode = loader.load(getClass().getResourceAsStream("/fx/templates/borne/catalogue_page.fxml"));
        CatalogueController controller = loader.getController();
        Scene scene = newScene(rootNode);
        controller.initialize(m_App, scene);
        m_App.getFxPanel().setScene(scene);
    }
}
