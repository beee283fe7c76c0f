/*
 * Builds a borderless window that holds a coloured label, and does so on the Swing event thread.
 * It places the window, keeps it above other windows and disposes of it when a one-shot timer
 * fires after the given milliseconds.
 */
package com.telvozo.pos.notify;

import java.awt.Color;
import java.awt.Dimension;
import java.awt.Toolkit;

import javax.swing.BorderFactory;
import javax.swing.JFrame;
import javax.swing.JLabel;
import javax.swing.JWindow;
import javax.swing.SwingUtilities;
import javax.swing.Timer;

/** A small notice shown at a corner of the screen for a while. */
public class NotifyWindow {

    public NotifyWindow(JFrame owner, NotifyType type, String message, int millis, NPosition position) {
        SwingUtilities.invokeLater(() -> {
            JWindow window = new JWindow(owner);
            JLabel label = new JLabel(message);
            label.setOpaque(true);
            label.setBackground(new Color(0xE4, 0x04, 0x89));
            label.setForeground(Color.WHITE);
            label.setBorder(BorderFactory.createEmptyBorder(10, 15, 10, 15));
            window.add(label);
            window.pack();
            Dimension screen = Toolkit.getDefaultToolkit().getScreenSize();
            if (position == NPosition.TOP_RIGHT) {
                // Only TOP_RIGHT is placed, 10 pixels in from the top and right edges. For
                // example, a 300-pixel window on a 1920-pixel screen sits at x 1610; any other
                // position keeps the default location.
                window.setLocation(screen.width - window.getWidth() - 10, 10);
            }
            window.setAlwaysOnTop(true);
            window.setVisible(true);
            Timer timer = new Timer(millis, e -> window.dispose());
            timer.setRepeats(false);
            timer.start();
        });
    }
}
