/*
 * Serializes numbers, int and double arrays, and FloatMatrix values into DOM elements as text, and
 * parses that text back. Every appendNode overload ends in the String one, which adds a single
 * text child, attaches the new element under parent and returns it so callers can add attributes.
 * Arrays become comma-joined lists. Matrices are flattened row by row, and their shape is kept
 * only in the rows and columns attributes, which the caller must read and pass to
 * decodeFloatMatrix. readXMLFile returns null instead of throwing, so callers must check for it.
 */
package at.ixdavan.genome.util;

import java.io.File;
import java.util.StringTokenizer;

import javax.xml.parsers.DocumentBuilderFactory;

import org.w3c.dom.Document;
import org.w3c.dom.Element;

/**
 * Writes values into XML elements and reads them back: numbers as text, arrays as
 * comma-separated lists, matrices as their rows one after another with "rows" and "columns"
 * attributes.
 */
public class XMLHandler {

    /**
     * Reads an XML file.
     *
     * @param parent the window to report to, or null
     * @param log the log to report to, or null
     * @return the document, or null if it could not be read
     */
    public static Document readXMLFile(java.awt.Component parent, org.apache.commons.logging.Log log, String path) {
        try {
            // Any exception, from a missing file to malformed XML, is caught below and becomes a
            // null result.
            return DocumentBuilderFactory.newInstance().newDocumentBuilder().parse(new File(path));
        } catch (Exception e) {
            if (log != null) {
                log.error("Could not read " + path + ": " + e);
            } else {
                System.err.println("Could not read " + path + ": " + e);
            }
            return null;
        }
    }

    public static Element appendNode(Document doc, Element parent, String name, String value) {
        Element element = doc.createElement(name);
        // A null value becomes an empty text node, so the element is still written and reads back
        // as empty text.
        element.appendChild(doc.createTextNode(value == null ? "" : value));
        parent.appendChild(element);
        return element;
    }

    public static Element appendNode(Document doc, Element parent, String name, long value) {
        return appendNode(doc, parent, name, String.valueOf(value));
    }

    public static Element appendNode(Document doc, Element parent, String name, int[] values) {
        StringBuffer text = new StringBuffer();
        // A null array and an empty array both give an empty element; {3,5,8} becomes "3,5,8".
        for (int i = 0; values != null && i < values.length; i++) {
            text.append(i > 0 ? "," : "").append(values[i]);
        }
        return appendNode(doc, parent, name, text.toString());
    }

    public static Element appendNode(Document doc, Element parent, String name, double[] values) {
        StringBuffer text = new StringBuffer();
        for (int i = 0; values != null && i < values.length; i++) {
            text.append(i > 0 ? "," : "").append(values[i]);
        }
        return appendNode(doc, parent, name, text.toString());
    }

    /**
     * A matrix: the values row by row, with "rows" and "columns" attributes.
     */
    public static Element appendNode(Document doc, Element parent, String name, FloatMatrix matrix) {
        StringBuffer text = new StringBuffer();
        int rows = matrix == null ? 0 : matrix.getRowDimension();
        int columns = matrix == null ? 0 : matrix.getColumnDimension();
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < columns; j++) {
                // i + j > 0 is false only for the first cell, so commas separate all the others.
                // For example, the 2x2 matrix [[1,2],[3,4]] is written as "1.0,2.0,3.0,4.0" with
                // rows="2" and columns="2".
                text.append(i + j > 0 ? "," : "").append(matrix.get(i, j));
            }
        }
        Element element = appendNode(doc, parent, name, text.toString());
        element.setAttribute("rows", String.valueOf(rows));
        element.setAttribute("columns", String.valueOf(columns));
        return element;
    }

    public static int[] decodeArrayInt(String text) {
        // StringTokenizer skips empty tokens, so "" gives an empty array and "1,,2" gives {1,2}. A
        // token that is not a number throws NumberFormatException.
        StringTokenizer tokens = new StringTokenizer(text, ",");
        int[] values = new int[tokens.countTokens()];
        for (int i = 0; i < values.length; i++) {
            values[i] = Integer.parseInt(tokens.nextToken().trim());
        }
        return values;
    }

    public static double[] decodeArrayDouble(String text) {
        StringTokenizer tokens = new StringTokenizer(text, ",");
        double[] values = new double[tokens.countTokens()];
        for (int i = 0; i < values.length; i++) {
            values[i] = Double.parseDouble(tokens.nextToken().trim());
        }
        return values;
    }

    public static FloatMatrix decodeFloatMatrix(int rows, int columns, String text) {
        FloatMatrix matrix = new FloatMatrix(rows, columns);
        StringTokenizer tokens = new StringTokenizer(text, ",");
        // Reads exactly rows*columns tokens in row order. Fewer tokens make nextToken throw
        // NoSuchElementException, and any extra tokens are ignored.
        for (int i = 0; i < rows; i++) {
            for (int j = 0; j < columns; j++) {
                matrix.set(i, j, Float.parseFloat(tokens.nextToken().trim()));
            }
        }
        return matrix;
    }
}
