// Stand-in for JBuilder dbSwing (com.borland.dbswing): reports a data set error to the user.
package com.borland.dbswing;

import com.borland.dx.dataset.DataSet;

import java.awt.Component;

import javax.swing.JOptionPane;

public class DBExceptionHandler {

    public static void handleException(DataSet dataSet, Component component, Exception exception) {
        JOptionPane.showMessageDialog(component, exception.getMessage(), "Data set error", JOptionPane.ERROR_MESSAGE);
    }
}
