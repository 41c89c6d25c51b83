package at.ixdavan.genome.utils;

public class PackageInfo{
    
    /**
     * Shared by all instances: it holds the last package found by any call and stays null until
     * one is found.
     */
    public static Package package_ = null;
    
    /**
     * Method <CODE>getJava3DInfo</CODE> is looking for the Java 3D package version
     *
     * @return String array containing version information
     */
    public String[] getJava3DInfo(){
        
        String java3D_package = "javax.media.j3d";
        String java3D_class = "com.sun.j3d.utils.universe.SimpleUniverse";
        
        return getPackageInfo(java3D_package, java3D_class);
    }
    
    /**
     * Method <CODE>getJavaJAIInfo</CODE> is looking for the Java Advanced Imaging package version
     *
     * @return String array containing version information
     */
    public String[] getJavaJAIInfo(){
        
        String javaJAI_package = "javax.media.jai";
        String javaJAI_class = "javax.media.jai.JAI";
        
        return getPackageInfo(javaJAI_package, javaJAI_class);
    }
    
    /**
     * Method <CODE>getJavaJDOMInfo</CODE> is looking for the JDOM package version
     *
     * @return String array containing version information
     */
    public String[] getJavaJDOMInfo(){
        
        String javaJDOM_package = "org.jdom";
        String javaJDOM_class = "org.jdom.Document";
        
        return getPackageInfo(javaJDOM_package, javaJDOM_class);
    }
    
    /**
     * Method <CODE>getJavaMailInfo</CODE> is looking for the Java Mail package version
     *
     * @return String array containing version information
     */
    
    public String[] getJavaMailInfo(){
        
        String javaMail_package = "javax.mail";
        String javaMail_class = "javax.mail.Address";
        
        return getPackageInfo(javaMail_package, javaMail_class);
    }
    
    /**
     * Method <CODE>getPackageInfo</CODE> is looking for package- and specification information
     *
     * @param package_to_search Package to search
     * @param class_in_package Class in package to search
     * @return String array containing version information (specification title (name), implementation vendor and implementation version informations)
     */
    public String[] getPackageInfo(String package_to_search, String class_in_package){
        
        // Returned as is when the class is missing or the package is not found.
        String[] info = {"not installed","not available","not available"};
        
        try{
            
            ClassLoader classLoader = getClass().getClassLoader();
            
            // Loading a class of the package first is needed, because Package.getPackage only
            // finds packages with a class already loaded.
            classLoader.loadClass(class_in_package);
            
            Package p = Package.getPackage(package_to_search);
            
            if(p != null){
                
                //the package exists...
                info[0] = p.getSpecificationTitle();
                // Manifest attributes may be absent, so these entries can become null even when
                // the package is installed.
                info[1] = p.getImplementationVendor();
                info[2] = p.getImplementationVersion();
                
                //...keep a reference to it
                package_ = p;
                
            }
            
        }catch(ClassNotFoundException e){
            // the class is not available
            
        }catch(Exception e){
            e.printStackTrace();
            
        }//catch
        
        return info;
        
    }//public String[] getPackageInfo
    
}
