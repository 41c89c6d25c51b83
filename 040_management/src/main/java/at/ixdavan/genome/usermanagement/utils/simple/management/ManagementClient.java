/*
 * Runs an interactive console tool that maintains a users file through an XMLFileManipulator. main
 * builds the handler from the configured file location, then runCommandLoop reads command words,
 * parseCommand turns each into an int stored in command_, and performCommand dispatches on that
 * int to the add, delete, change, list, token-refresh, import, version and login-test routines.
 * Each routine rereads the user map from the handler, prompts on standard input, and writes its
 * change back through the handler. Handler failures are printed as stack traces and not passed on,
 * so the loop keeps running.
 */
package at.ixdavan.genome.usermanagement.utils.simple.management;

import at.ixdavan.genome.usermanagement.utils.UsermanagementConfiguration;
import at.ixdavan.genome.usermanagement.utils.exception.UsermanagementException;
import at.ixdavan.genome.usermanagement.utils.genome.ExportFileReader;
import at.ixdavan.genome.usermanagement.utils.simple.SimpleUser;
import at.ixdavan.genome.usermanagement.utils.simple.XMLFileManipulator;
import at.ixdavan.genome.usermanagement.utils.simple.hash.HashGenerator;

import java.io.BufferedReader;
import java.io.File;
import java.io.IOException;
import java.io.InputStreamReader;
import java.io.Reader;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;

public class ManagementClient
{

    /**
     * Command codes shared by parseCommand and performCommand; UNKNOWN (-1) is also the starting
     * value of command_.
     */
    public static final int ADD_USER = 0;
    public static final int DELETE_USER = 1;
    public static final int CHANGE_USER = 2;
    public static final int LIST_USER = 3;
    public static final int HELP = 4;
    public static final int EXIT = 5;
    public static final int REFRESH = 6;
    public static final int UNKNOWN = -1;
    public static final int IMPORT_GENOMEUSERS = 7;
    public static final int VERSION = 8;
    public static final int TEST = 9;

    /**
     * Set by parseCommand and read by performCommand, so a command must be parsed before it is
     * performed.
     */
    private int command_ = -1;
    private String username_ = null;
    /**
     * Assigned only in main, before the loop starts; every routine below reads or writes users
     * through it.
     */
    private XMLFileManipulator xml_handler_ = null;

    private void printUsage()
    {
        System.out.println("Usage: sum_manager");
    }

    private void printHelp()
    {
        System.out.println("Available commands: \n\tlist(l)    ... list all users\n\tadd(a)     ... add a new user\n\tdelete(d)  ... delete a user\n\tchange(c)  ... change a user\n\trefresh(r) ... refresh token for all users\n\timport(i)  ... import users from a genome export file\n\tversion(v) ... gets the current version\n\ttest(t)    ... test login\n\texit(e/q)  ... exit program\n\thelp(h)    ... print this help");
    }

    private void printUsers()
    {
        HashMap users = null;
        try {
            users = xml_handler_.readUserConfiguration();
        } catch (UsermanagementException e) {
            e.printStackTrace();
        }

        // Copies the keys into a list so Collections.sort can order the users by key before each
        // entry is printed, tab-indented, through its toString.
        ArrayList keys = new ArrayList(users.keySet());
        Collections.sort(keys);
        Iterator userskey_it = keys.iterator();
        while(userskey_it.hasNext()) {
            System.out.println("\t" + users.get(userskey_it.next()));

        }

    }

    /**
     * Returns -1 when the username is already taken and 0 otherwise, including when saving fails;
     * performCommand ignores the result.
     */
    private int addUser()
    {

        // create a user to be added
        SimpleUser user = new SimpleUser();
        HashMap users = null;
        try {
            users = xml_handler_.readUserConfiguration();
        } catch (UsermanagementException e) {
            e.printStackTrace();
        }


        user.setUsername(readStringFromStdin("Type in the necessary Data...\n\tUsername: "));
        // The duplicate check runs before the password prompt, so a taken name is rejected without
        // asking for any other data.
        if(users.containsKey(user.getUsername())) {
            System.err.println("User " + user.getUsername() + " already exists!");
            return -1;
        }

        // Only the value from HashGenerator.createMD5Hash is stored, never the typed password.
        user.setPassword(HashGenerator.createMD5Hash(readPassword("\tPassword: ")));
        user.setDescription(readStringFromStdin("\tDescription: "));
        // Each new user gets a fresh token built from HashGenerator.getHashedRandomString(50).
        user.setAastoken(HashGenerator.getHashedRandomString(50));

        System.out.println("Adding...  " + user);
        try {
            xml_handler_.addUserToConfiguration(user);
        } catch (UsermanagementException e) {
            e.printStackTrace();
        }

        return 0;
    }

    private int deleteUser()
    {
        // create a user to be deleted
        SimpleUser user = new SimpleUser();
        // Only the username is set, so the handler has just that field to identify the entry to
        // remove.
        user.setUsername(readStringFromStdin("Username for deletion: "));

        try {
            HashMap users = xml_handler_.readUserConfiguration();
            // Rejects an unknown name with -1 before any delete is attempted.
            if(!users.containsKey(user.getUsername())) {
                System.err.println("User " + user.getUsername() + " does not exist!");
                return -1;
            }

            xml_handler_.deleteUserFromConfiguration(user);
        } catch (UsermanagementException e) {
            e.printStackTrace();
        }

        return 0;
    }

    private int changeUser() {

        // first get the user
        String username = readStringFromStdin("Username: ");

        HashMap users = null;
        try {
            users = xml_handler_.readUserConfiguration();
        } catch (UsermanagementException e) {
            e.printStackTrace();
        }

        // Counts how many fields were edited; the file is written only when at least one was.
        int changed=0;
        if(!users.containsKey(username)) {
            System.err.println("ERROR: User " + username + " does not exist");
            return -1;
        }

        // if the user exists, change the fields
        SimpleUser user = (SimpleUser)users.get(username);
        if(readYesNoFromStdin("Change password:")) {
            user.setPassword(HashGenerator.createMD5Hash(readPassword("\tPassword: ")));
            changed++;
        }
        if(readYesNoFromStdin("Change descritpion:")) {
            user.setDescription(readStringFromStdin("\tDescription: "));
            changed++;
        }

        // Both branches return 0, so callers cannot tell an edit from a no-op.
        if(changed>0) {
            try {
                xml_handler_.changeUserFromConfiguration(user);
            } catch (UsermanagementException e) {
                e.printStackTrace();
            }
            System.err.println("User " + user.getUsername() + " changed!");
        }
        else {
            System.err.println("WARNING: Nothing changed for user " + user.getUsername() + "!");
            return 0;
        }
        return 0;
    }

    private int refreshAatForAllUsers() {
        HashMap users = null;
        try {
            users = xml_handler_.readUserConfiguration();
        } catch (UsermanagementException e) {
            e.printStackTrace();
        }

        // Each user gets its own new token and its own write, and the try sits inside the loop, so
        // a failure for one user is printed and the rest are still refreshed.
        Iterator userskey_it = users.keySet().iterator();
        while(userskey_it.hasNext()) {
            try {
                SimpleUser user = (SimpleUser)users.get(userskey_it.next());
                user.setAastoken(HashGenerator.getHashedRandomString(50));
                xml_handler_.refreshAaToken(user);
            } catch (UsermanagementException e) {
                e.printStackTrace();
            }
        }

            return 0;
    }

    private int importGenomeUsers() {
        // first get the path of the export file
        String filepath = readStringFromStdin("PathToFile: ");
        File export_file = new File(filepath);
        // The existence and readability checks come before ExportFileReader is built, so a bad
        // path returns -1 and leaves the users untouched.
        if(export_file==null || !export_file.exists() || !export_file.canRead()) {
            System.err.println("Error: Nothing changed because of reading problems Please check file:" + filepath + "!");
            return -1;
        }

        ExportFileReader exportreader = new ExportFileReader(export_file);
        try {
            // Merging the exported users into the current ones is done by the handler; the
            // completion message below is printed even if the merge threw.
            xml_handler_.mergeUsersWithGenomeUsers(exportreader.getExportedUsers());
        } catch (UsermanagementException e) {
            e.printStackTrace();
        }
        System.err.println("Import of file: " + filepath + " completed !");
        return 0;
    }

    /**
     * Each alias list is tested separately and no alias appears in two lists, so at most one
     * branch fires; for example "q" yields EXIT (5), and "xyz" keeps UNKNOWN (-1).
     */
    public int parseCommand(String command) {

        command_ = UNKNOWN;

        if(command.compareTo("add")==0 || command.compareTo("a")==0 || command.compareTo("n")==0) {
            command_ = ADD_USER;
        }

        if(command.compareTo("delete")==0 || command.compareTo("d")==0) {
            command_ = DELETE_USER;
        }

        if(command.compareTo("change")==0 || command.compareTo("c")==0) {
            command_ = CHANGE_USER;
        }

        if(command.compareTo("list")==0 || command.compareTo("l")==0 || command.compareTo("p")==0) {
            command_ = LIST_USER;
        }

        if(command.compareTo("help")==0 || command.compareTo("h")==0) {
            command_ = HELP;
        }

        if(command.compareTo("refresh")==0 || command.compareTo("r")==0) {
            command_ = REFRESH;
        }

        if(command.compareTo("import")==0 || command.compareTo("i")==0) {
            command_ = IMPORT_GENOMEUSERS;
        }

        if(command.compareTo("version")==0 || command.compareTo("v")==0) {
            command_ = VERSION;
        }

        if(command.compareTo("test")==0 || command.compareTo("t")==0) {
            command_ = TEST;
        }

        if(command.compareTo("exit")==0 || command.compareTo("quit")==0 || command.compareTo("e")==0 || command.compareTo("q")==0) {
            command_ = EXIT;
        }


        return command_;
    }

    private void performCommand() {

        switch(command_) {
            case ADD_USER:
                addUser();
                break;
            case DELETE_USER:
                deleteUser();
                break;
            case CHANGE_USER:
                changeUser();
                break;
            case LIST_USER:
                printUsers();
                break;
            case HELP:
                printHelp();
                break;
            // Never reached from runCommandLoop, because the loop ends as soon as EXIT is parsed.
            case EXIT:
                break;
            case REFRESH:
                refreshAatForAllUsers();
                break;
            case IMPORT_GENOMEUSERS:
                importGenomeUsers();
                break;
            case VERSION:
                try {
                    System.out.println("Current Version: " + xml_handler_.getVersion());
                } catch (UsermanagementException e) {
                    e.printStackTrace();
                }
                break;
            case TEST:
                testLogin();
                break;
            // UNKNOWN and any other unmatched code show the help text.
            default:
                printHelp();
                break;
        }
    }

    /**
     * Reports whether the typed password matches the stored hash for the name, using
     * HashGenerator.checkHash, and reports a name missing from the map separately.
     */
    private void testLogin() {
        HashMap users = null;
        try {
            users = xml_handler_.readUserConfiguration();
        } catch (UsermanagementException e) {
            e.printStackTrace();
        }

        String username = readStringFromStdin("Type in the necessary Data...\n\tUsername: ");
        String password = readPassword("\tPassword:  ");

        SimpleUser checked_user = (SimpleUser)users.get(username);
        if(checked_user==null) {
            System.out.println("User " + username + " not in file");
            return;
        }
        if(HashGenerator.checkHash(password,checked_user.getPassword())) {
            System.out.println("Login for user " + username + " was successfull!");
        }
        else {
            System.out.println("Login for user " + username + " failed!");
        }
    }

    public void runCommandLoop() {
        // Starting with "help" makes the first pass print the command list before the first
        // prompt.
        String command = "help";
        // Parsing happens in the loop condition, so command_ is already set when performCommand
        // reads it.
        while(parseCommand(command)!=EXIT) {
            performCommand();
            command = readStringFromStdin("sum >:");
        }
    }

    private String readStringFromStdin(String prompt)
    {
        Reader r = new BufferedReader(new InputStreamReader(System.in));

        System.out.print(prompt);

        char[] buffer = new char[1024];
        try {
            r.read(buffer);
        } catch (IOException e) {
            e.printStackTrace();
        }
        String buffer_string = new String(buffer);
        return buffer_string.trim();
    }

    /**
     * Starts a PasswordEraserThread for the prompt, lowers this thread to MIN_PRIORITY while
     * reading one line, then calls stopMasking and restores the saved priority before returning
     * the line.
     */
    private String readPassword(String prompt)
    {
        PasswordEraserThread et = new PasswordEraserThread(prompt);
        Thread mask = new Thread(et);
        mask.start();
        // The current priority is saved here so it can be restored once the line has been read.
        int priority = Thread.currentThread().getPriority();
        Thread.currentThread().setPriority(Thread.MIN_PRIORITY);
        BufferedReader in = new BufferedReader(new InputStreamReader(System.in));
        String password = "";

        try {
            password = in.readLine();
        } catch (IOException ioe) {
            ioe.printStackTrace();
        }
        // stop masking
        et.stopMasking();
        Thread.currentThread().setPriority(priority);
        return password;
    }

    private boolean readYesNoFromStdin(String comment)
    {
        Reader r = new BufferedReader(new InputStreamReader(System.in));

        System.out.print(comment + "(Y/y/N/n)");

        // A fresh two-character buffer turns into two NUL characters, which match none of the four
        // answers, so the loop always reads at least once.
        char[] buffer = new char[2];
        String buffer_string = new String(buffer);
        // Keeps reading, without printing the prompt again, until the trimmed input is exactly Y,
        // y, N or n.
        while(buffer_string.compareTo("Y")!=0 &&
              buffer_string.compareTo("y")!=0 &&
              buffer_string.compareTo("N")!=0 &&
              buffer_string.compareTo("n")!=0) {
            try {
                // Reads up to two characters, enough for one letter plus its newline; "y" and
                // Enter gives "y\n", which trim reduces to "y".
                r.read(buffer);
            } catch (IOException e) {
                e.printStackTrace();
            }

            buffer_string = new String(buffer);
            buffer_string = buffer_string.trim();
        }

        // After the loop only Y or y gives true; N or n falls through to false.
        if(buffer_string.compareTo("Y")==0 || buffer_string.compareTo("y")==0) {
            return true;
        }

        return false;
    }


    // entry point: opens the configured users file and runs the interactive command loop
    public static void main(String[] args)
    {
        ManagementClient manager = new ManagementClient();

        // Any command-line argument prints the usage line and exits without touching the users
        // file.
        if (args.length != 0)
        {
            manager.printUsage();
            return;
        }

        try {
            // Sets the private field directly; if the handler cannot be created the program ends
            // before entering the loop, since every command needs it.
            manager.xml_handler_ = new XMLFileManipulator(UsermanagementConfiguration.getInstance().getUsersFileURL());
        } catch (UsermanagementException e) {
            e.printStackTrace();
            return;
        }
        System.out.println("Reading: " + UsermanagementConfiguration.getInstance().getUsersFileURL());

        manager.runCommandLoop();
    }
}
