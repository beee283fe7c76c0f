/*
 * Loads settings from a classpath properties file at class load, and system properties override
 * them. The constructor opens one JDBC connection and runs the schema script on it. Every DAO
 * shares that connection; each is built by reflection on first request and cached by class name,
 * and the JavaFX host panel is also made once and reused.
 */
package com.telvozo.pos.forms;

import com.telvozo.basic.BasicException;

import java.io.File;
import java.io.IOException;
import java.io.InputStream;
import java.io.UncheckedIOException;
import java.sql.Connection;
import java.sql.DriverManager;
import java.sql.SQLException;
import java.sql.Statement;
import java.util.HashMap;
import java.util.Map;
import java.util.Properties;

import javafx.embed.swing.JFXPanel;

/** The program's root: the database connection, the DAOs built on it, and the panel of the kiosk window. */
public class JRootApp {

    private static final Properties SETTINGS = new Properties();

    static {
        try (InputStream in = JRootApp.class.getResourceAsStream("/telvozo.properties")) {
            SETTINGS.load(in);
        } catch (IOException ex) {
            // A read failure here makes class initialisation fail, so after that no setting can be
            // read.
            throw new UncheckedIOException(ex);
        }
    }

    private final Connection m_connection;
    private final Map<String, Object> m_beans = new HashMap<>();
    private JFXPanel m_fxPanel;

    public JRootApp() throws BasicException {
        // Runs on every start; an existing folder is left as it is.
        new File(getSetting("data.folder"), "images").mkdirs();
        try {
            m_connection = DriverManager.getConnection(getSetting("db.url"), getSetting("db.user"), getSetting("db.password"));
            try (Statement statement = m_connection.createStatement()) {
                // The schema script runs on every start, so it has to be safe to repeat. Only the
                // statement is closed; the connection stays open for the DAOs.
                statement.execute("RUNSCRIPT FROM 'classpath:/db/schema.sql'");
            }
        } catch (SQLException ex) {
            throw new BasicException("La base de données ne s'ouvre pas", ex);
        }
    }

    /** The setting telvozo.KEY of telvozo.properties, or of the system property of that name. */
    public static String getSetting(String key) {
        // A -Dtelvozo.db.url=... system property wins over the file, and a key found in neither
        // gives null.
        return System.getProperty("telvozo." + key, SETTINGS.getProperty("telvozo." + key));
    }

    /** The DAO of that class, built once on the connection. */
    public Object getBean(String className) throws BasicException {
        Object bean = m_beans.get(className);
        if (bean == null) {
            try {
                // The class needs a public constructor that takes a Connection, and every DAO
                // built here gets the same one.
                bean = Class.forName(className).getConstructor(Connection.class).newInstance(m_connection);
            } catch (ReflectiveOperationException ex) {
                throw new BasicException(className, ex);
            }
            m_beans.put(className, bean);
        }
        return bean;
    }

    public JFXPanel getFxPanel() {
        if (m_fxPanel == null) {
            m_fxPanel = new JFXPanel();
        }
        return m_fxPanel;
    }
}
