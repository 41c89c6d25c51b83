package at.ixdavan.genome.util.swing;

// SKELETON
public class LogWindow extends javax.swing.JFrame {
}
