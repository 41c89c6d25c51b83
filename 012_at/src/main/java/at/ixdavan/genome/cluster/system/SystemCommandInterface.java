/*
 * Contract for running an external command and then reading its stdout lines, stderr lines and
 * exit code.
 */
package at.ixdavan.genome.cluster.system;

import java.io.IOException;
import java.util.ArrayList;

/**
 * SystemCommandInterface
 * Interface Definition
 */
public interface SystemCommandInterface {
    void exec() throws IOException;
    ArrayList<String> getStdError() throws IOException;
    ArrayList<String> getStdOut() throws IOException;
    int getExitValue() throws IOException;
}
