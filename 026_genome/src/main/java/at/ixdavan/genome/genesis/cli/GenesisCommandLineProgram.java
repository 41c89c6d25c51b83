package at.ixdavan.genome.genesis.cli;

/**
 * Genesis without its window: "Genesis -c ..." runs a command instead of the program. No
 * commands are part of this build; the program says so and ends.
 */
public class GenesisCommandLineProgram {

    public static void run(String[] args) {
        // The arguments are ignored.
        System.out.println("Genesis command line: no commands are available in this build.");
    }
}
