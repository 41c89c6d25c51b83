package at.ixdavan.genome.utils;

import java.io.File;
import java.io.IOException;
import java.util.Enumeration;
import java.util.Vector;
import java.util.zip.ZipFile;

/**
* Lists resource files by scanning individual entries in the classpath.
* Directories are scanned for files with an extension of "class", and
* archives (jar files and zip files are scanned for entries with an extension
* of "class").
*
* NOTE: Only files with ".class" ending are found
*/
public class ListClasses{
    
    /**
     * List of files in which the class was found.
     */
    private Vector file_list_ = null;
    
    /**
     * List of classes is a Vector.
     */
    private Vector class_list_ = null;
    
    /**
     * Current classpath entry being scanned.
     */
    private File context;
    
    /**
     * Full name of the parent package of the class to be found.
     * Mainly used to find inner classes.
     */
    private String class_filter_;
    
    /**
     * Utility for retreiving active class path (from system propertie "java.class.path"
     * and, optionaly, the system property "sun.boot.class.path").
     *
     * @return the active classpath
     */
    private String activeClassPath(){
        
        // boot is cleared next, so only java.class.path is scanned.
        String boot = System.getProperty("sun.boot.class.path");
        
        //ignore sun.boot.class.path
        boot = null;
        
        
        String jcp = System.getProperty("java.class.path");
        
        if(boot == null){
            return(jcp);
        }
        else{
            return(jcp + File.pathSeparator + boot);
        }
        
    }
    
    /**
     * Utility method to add list a class to the list.
     *
     * @param path full name of resource to be potetially listed
     */
    private void addClass(String path){
        
        // only class files whose path contains no spaces
        if(path.toLowerCase().endsWith(".class") && path.indexOf(' ') == -1){
            // "org/x/Foo$Bar.class" becomes "org.x.Foo$Bar". Both separators are replaced because
            // zip entries use '/' and Windows paths use '\'.
            String dotted = path.replace('/', '.').replace('\\', '.');
            dotted = dotted.substring(0, dotted.length() - ".class".length());
            
            // Plain string prefix: the filter "a.b" also matches "a.bc.X".
            if(dotted.startsWith(class_filter_)){
                
                class_list_.add(dotted);
                // file_list_ runs parallel to class_list_; the same index gives the classpath
                // entry the class came from.
                file_list_.add(context.toString().replace('\\', '/'));
                
            }
        }
        
    }
    
    /**
     * Lists all classes in the classpath whose full name starts with the given filter.
     *
     * @param class_filter Full name of the parent package of the class to be found.
     * @return <CODE>String</CODE> array containing the names of all matching classes
     * @throws IOException declared for callers
     */
    public String[] enumerate(String class_filter)
    throws IOException{
        
        /*
        * Enumerate things
        */
        enumerateIntern(class_filter);
        
        /*
        * Return the list of all found classes
        */
        return((String[])class_list_.toArray(new String[class_list_.size()]));
        
    }
    
    /***
    * Utility for iterating through in each entry in the classpath.
    * @param class_filter Full name of the parent package of the class to be found.
    */
    private void enumerateIntern(String class_filter)
    throws IOException{
        
        // Each call replaces the results of the previous one.
        class_filter_ = class_filter;
        class_list_ = new Vector();
        file_list_ = new Vector();
        
        /*
        * Get the full classpath
        */
        String acp = activeClassPath();
        
        /*
        * Tokenize on path separator in order to check the individual entries.
        */
        java.util.StringTokenizer cpes = new java.util.StringTokenizer(acp, File.pathSeparator);
        
        /*
        * Now add each entry found in the classpath
        */
        while(cpes.hasMoreTokens()){
            
            // context must be set before scanning, because addClass reads it for file_list_. The
            // prefix skips the root plus its separator: root "/app/classes" has 12 characters, so
            // prefix 13 turns "/app/classes/a/B.class" into "a/B.class".
            context = new File(cpes.nextToken());
            
            /*
            * Scan the current location for resource files
            */
            processDirectory(context.getAbsolutePath().length() + 1, context);
            
            /*
            * If this a file, process BOTH as an archive AND a file  directory.
            * Will always fail for one or the other!
            */
            processArchive(context);
        }//while
        
    }
    
    /**
     * Process an archive in an effort to find entries in the classpath.  Assumes
     * any exceptions means this isn't a valid archive, so no action is taken.
     *
     * @param archive <CODE>File</CODE> to archive
     */
    private void processArchive(File archive){
        
        /*
        * Use file object to check if there as an archive at given location
        */
        ZipFile zf = null;
        
        /*
        * Strange pattern used:
        * if there is no exception, nothing more happens
        * if there is an exception, ignore it
        */
        try{
            
            // Directories, missing paths and non-archives make this throw IOException
            // (ZipException is a subclass). That exception is ignored, so each entry is handled by
            // just one of the two scans.
            zf = new ZipFile(archive);
            Enumeration e = zf.entries();
            
            while(e.hasMoreElements()){
                addClass(e.nextElement().toString());
            }
            
            zf.close();
        }
        catch(IOException ignore){
            //do nothing
        }
        
    }
    
    
    /**
     * Scans the given directory for resources, recursively descending the
     * directory tree.
     *
     * @param prefix length of the classpath root path including the separator
     * @param dir directory to scan
     */
    private void processDirectory(int prefix, File dir){
        
        /*
        * If the file isn't a directory or the directory can't be read,
        * do nothing
        */
        if(!dir.isDirectory()){
            // Also covers paths that do not exist.
            return;
        }
        
        /*
        * Iterate over each file and directory in the the given directory
        */
        File[] subdirs = dir.listFiles();
        
        // listFiles returns null on an I/O error or missing read permission.
        if(subdirs == null){
            return;
        }
        
        // Subdirectories are recursed and then passed to processFile, which ignores anything that
        // is not a file.
        for(int i = 0; i < subdirs.length; i++){
            
            /*
            * Scan all subdirectories
            */
            processDirectory(prefix, subdirs[i]);
            
            /*
            * Scan all the files in this directory
            */
            processFile(prefix, subdirs[i]);
            
        }//for
        
    }//private void processDirectory(...)
    
    
    /**
     * Adds a file to the class list if it is a class file.
     *
     * @param prefix length of the classpath root path including the separator
     * @param f file to add
     */
    private void processFile(int prefix, File f){
        
        if(f.isFile()){
            
            //Path relative to the classpath root
            String relative = f.getAbsolutePath().substring(prefix);
            // substring(prefix) assumes f lies under the root whose length was passed in.
            addClass(relative);
        }
        
    }//private void processFile(int prefix, File f)
    
}
