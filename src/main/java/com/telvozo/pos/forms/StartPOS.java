/*
 * Starts the program. With exactly two arguments, export or import, it runs one carte operation
 * and ends the process; otherwise it opens the kiosk in a window. The data classes are fetched
 * from the app by class name to build the carte service.
 */
package com.telvozo.pos.forms;

import com.telvozo.controllers.borne.MainController;
import com.telvozo.dao.DataLogicItems;
import com.telvozo.dao.DataLogicSales;
import com.telvozo.pos.util.AppVarUtils;
import com.telvozo.service.CarteService;

import java.io.File;
import java.util.logging.Level;
import java.util.logging.Logger;

import javafx.application.Platform;

import javax.swing.JFrame;
import javax.swing.SwingUtilities;

/** The start: "export FOLDER" or "import FILE.zip" for the carte, else the kiosk. */
public class StartPOS {

    public static void main(String[] args) throws Exception {
        JRootApp app = new JRootApp();
        // Any other argument count falls through to the kiosk; for example, a lone export starts
        // the window.
        if (args.length == 2 && (args[0].equals("export") || args[0].equals("import"))) {
            CarteService carteService = new CarteService((DataLogicSales) app.getBean("com.telvozo.dao.DataLogicSales"),
                    (DataLogicItems) app.getBean("com.telvozo.dao.DataLogicItems"));
            try {
                if (args[0].equals("export")) {
                    carteService.exportCarte(new File(args[1]));
                } else {
                    carteService.importEntireCarte(new File(args[1]));
                }
            } catch (Exception ex) {
                Logger.getLogger(StartPOS.class.getName()).log(Level.SEVERE, null, ex);
                // Exit status 1 after logging the failure. Success reaches exit 0 below, so the
                // kiosk code never runs in these modes.
                System.exit(1);
            }
            System.exit(0);
        }
        // The frame is built on the Swing event thread and the home page on the JavaFX thread,
        // each toolkit on its own thread.
        SwingUtilities.invokeLater(() -> {
            JFrame frame = new JFrame("Telvozo");
            frame.setDefaultCloseOperation(JFrame.EXIT_ON_CLOSE);
            frame.add(app.getFxPanel());
            frame.setSize(AppVarUtils.getScreenDimension());
            frame.setVisible(true);
            Platform.runLater(() -> {
                try {
                    MainController.showHome(app);
                } catch (Exception ex) {
                    Logger.getLogger(StartPOS.class.getName()).log(Level.SEVERE, null, ex);
                }
            });
        });
    }
}
