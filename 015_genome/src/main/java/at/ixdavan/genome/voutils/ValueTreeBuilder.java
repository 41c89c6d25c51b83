package at.ixdavan.genome.voutils;

import java.lang.reflect.Method;
import java.util.ArrayList;

/**
 * This class generates a value object tree representation of
 * local interface beans.
 */
public class ValueTreeBuilder {
    /**
     * Class lookups are cached in the static fields below and filled on first use through
     * classForName.
     */
    private static org.apache.log4j.Category category = org.apache
            .log4j
            .Category
            .getInstance((ValueTreeBuilder.valueTreeBuilderClass == null?(ValueTreeBuilder.valueTreeBuilderClass = classForName("at.ixdavan.genome.voutils.ValueTreeBuilder")) :ValueTreeBuilder.valueTreeBuilderClass)
                                                                             .getName());
    /**
     * Getters whose return type has this as its first direct interface are followed as single
     * related beans.
     */
    private static java.lang.Class LOCAL_TAG_CLASS = (ValueTreeBuilder.ejbLocalObjectClass == null?(ValueTreeBuilder.ejbLocalObjectClass = classForName("javax.ejb.EJBLocalObject")) :ValueTreeBuilder.ejbLocalObjectClass);
    static java.lang.Class valueTreeBuilderClass;
    static java.lang.Class ejbLocalObjectClass;
    static java.lang.Class collectionClass;
    static java.lang.Class integerClass;

    /**
     * Builds the include tree used during the process of generating
     * a value object tree from a local interface.
     *
     * @param includePath A comma separated list of dot separated paths to value objects to be processed.
     * @return A tree containing the data required to call getValueTree.
     */
    public static IncludeTree createIncludeTree(java.lang.String includePath) {
        return new IncludeTree(IncludeTreeNode.createTree(includePath));
    }

    /**
     * Generates a tree of value objects from
     * a local interface.
     *
     * @param local The local interface.
     * @param includeTree The tree containing the paths to the value object data members
     * that are to be included.
     * @return The tree of value objects representing the local interface.
     */
    public static java.lang.Object getValueTree(java.lang.Object local, IncludeTree includeTree) {
        /* keep track of possible cycles */
        java.util.HashMap visited = new java.util.HashMap();
        // The visited map is keyed by class name plus primary key, so each bean becomes one value
        // object even when reached by several paths.
        return populateValueObject(local, visited, includeTree.getRootNode());
    }

    /**
     * Creates a value object for the local interface object passed in to populate.
     *
     * @param local The local interface to be converted to a value object.
     * @param visited The HashMap containing value objects created so far.
     * @param pathNode The include tree node passed in for this bean.
     * @return The value object, populated.
     */
    protected static java.lang.Object populateValueObject(java.lang.Object local, java.util.HashMap visited, IncludeTreeNode pathNode) {
        // Any exception inside is only logged, and whatever value was built so far is returned,
        // possibly partly filled or null.
        debug("Processing : " + local.getClass().getName());
        java.lang.Object value = null;

        try {
            /* look up the value object in the visited map */
            value = visited.get(getLocalObjectKey(local));

            /* if it's already present, we are in a cycle, just return it */
            if (value != null) {
                debug("Object already processed, returning");
                return value;
            }

            /* create the value object and place in visited hash */
            debug("Getting value object (calling getValueObject on local interface)");

            java.lang.reflect.Method getValueObjectMethod = local.getClass().getMethod("getValueObject",
                    null);
            value = getValueObjectMethod.invoke(local, null);
            // The entry is stored before children are walked, so a cycle back to this bean returns
            // this same object instead of recursing forever.
            visited.put(getLocalObjectKey(local), value);

            // Only methods declared on the bean's own class are scanned; inherited getters are not
            // followed.
            java.lang.reflect.Method[] methods = local.getClass().getDeclaredMethods();

            /* iterate over all methods looking for get methods which return Collections or local objects */
            for (int i = 0; i < methods.length; i++) {
                String name = methods[i].getName();

                /* check for a get method and ignore the getValueObject method */
                if (name.startsWith("get") && (!name.equals("getValueObject"))) {
                    Class returnType = methods[i].getReturnType();

                    /* if the method returns a collection, copy it */
                    if (returnType.equals((collectionClass == null?(collectionClass = classForName("java.util.Collection")) :collectionClass))) {
                        debug("Found valid get method returning a Collection " + name);

                        /*
                                                 * get the path associated with this method and stop copying if we have reached
                                                 * the end of the path
                                                 */
                        ValueTreeBuilder.IncludeTreeNode nextPathNode = pathNode.getPathNode(name);

                        // A null node means the path does not name this getter, so the relation is
                        // skipped.
                        if (nextPathNode != null) {
                            /* copy the collection */
                            debug("Copying the collection for : " + nextPathNode);
                            debug("Calling method : " + methods[i].getName());
                            java.util.Collection localObjectCollection = (java.util.Collection) methods[i]
                                .invoke(local, null);

                            /* find and invoke the corresponding set method in the value object */
                            String methodName = "set" + name.substring(3);
                            debug("Looking for " + methodName + " in " + value.getClass());

                            java.lang.reflect.Method[] detailMethods = value.getClass().getMethods();
                            java.lang.reflect.Method setMethod =null;
                            for (int k = 0; k < detailMethods.length; k++) {
                                java.lang.reflect.Method method = detailMethods[k];

                                debug("trying to match " + method.getName() + " with " + methodName);

                                if (method.getName().equals(methodName)) {
                                    setMethod =method;
                                    break;
                                } else {
                                    // Also accepts the setter name with a trailing "s", for
                                    // example setItem for getItem also matches setItems.
                                    if (method.getName().equals(methodName+"s")) {
                                        debug("TOM: the plural form matches: "+ methodName+"s");
                                        setMethod = method;
                                        break;
                                    }
                                }
                            }

                            /* get the parameter type of the set method */
                            java.lang.Class valueObjectArrayClass = setMethod.getParameterTypes()[0];

                            /* get the class of the array elements */
                            java.lang.Class valueObjectClass = valueObjectArrayClass.getComponentType();

                            /* copy the value objects of the local objects into a collection */
                            debug("creating Value object array");
                            // The copied value objects keep the iteration order of the bean's
                            // collection.
                            java.util.Collection valueObjectCollection = new ArrayList(localObjectCollection.size());
                            debug("iterating over local objects in collection.");

                            if (localObjectCollection != null) {

                                java.util.Iterator localObjects = localObjectCollection.iterator();
                                int j = 0;

                                while (localObjects.hasNext()) {
                                    java.lang.Object newLocalObject = localObjects.next();

                                    /* recursively create the value object */
                                    debug("recursively calling populateValueObject");
                                    // Children get nextPathNode, so only paths listed below this
                                    // getter are followed further down.
                                    java.lang.Object newValueObject = populateValueObject(newLocalObject, visited,
                                            nextPathNode);
                                    debug("back from calling populateValueObject");
                                    valueObjectCollection.add(newValueObject);
                                    j++;
                                }

                                /* set the collection into the value object */
                                Object[] args = new Object[] {
                                        valueObjectCollection
                                    };
                                debug("calling " + methodName);
                                setMethod.invoke(value, args);
                                debug("collection copied to value object");
                            }
                        } else {
                            /* no collection found for path */
                            debug("Collection ignored (not in path)");
                        }
                    } else {
                       Class[] interfaces = null;

                        /* check if the return type of the getter has a direct EJBLocal interface*/
                        if ((((interfaces =returnType.getInterfaces()) != null) && (interfaces.length >0) && (interfaces[0].equals(LOCAL_TAG_CLASS)))) {
                            debug("Found valid get method : " + returnType +  " " + name);

                            /* get the path associated with this method */
                            ValueTreeBuilder.IncludeTreeNode nextPathNode = pathNode.getPathNode(name);

                            if (nextPathNode != null) {
                                /* copy the local object */
                                debug("Copying local object");

                                // Invoked only when the include path names this getter, so
                                // unlisted relations are never loaded.
                                java.lang.Object newLocalObject = methods[i].invoke(local, null);

                                if (newLocalObject !=null) {
                                    /* recursively create the sub value object */
                                    debug("Recursively calling populateValueObject");

                                    java.lang.Object newValueObject = populateValueObject(newLocalObject, visited,
                                            nextPathNode);
                                    debug("Back from calling populateValueObject");

                                    /* set the sub value object into the value object */
                                    String methodName = "set" + name.substring(3);
                                    debug("Looking for " + methodName + "(...) in " + value.getClass());

                                    // Takes the first public method with this name, whatever its
                                    // parameter types.
                                    java.lang.reflect.Method setMethod = getValueObjectMethod(methodName,
                                            value);
                                    Object[] args = new Object[] {
                                            newValueObject
                                        };
                                    setMethod.invoke(value, args);
                                    debug("Local object copied");
                                } else {
                                    debug("Local object was null, not copied");
                                }
                            } else {
                                /* no object found for path */
                                debug("Local object ignored");
                            }
                        }
                    }
                }
            }

        } catch (Exception e) {
            category.error("Exception while building value tree for : " + local.getClass().getName(), e);
        }

        debug("complete");

        return value;
    }

    /**
     * Retrieves the method specified by name from the given object.
     *
     * @param name The method name to be searched for.
     * @param value The object to be searched within.
     * @return The retrieved method.
     */
    protected static java.lang.reflect.Method getValueObjectMethod(java.lang.String name, java.lang.Object value) {
        java.lang.reflect.Method[] methods = value.getClass().getMethods();

        int i;
        // Stops at the first match; with no match i equals methods.length and the return throws.
        for (i = 0; (i < methods.length) && (!methods[i].getName().equals(name)); i++) {
            ;
        }

        return methods[i];
    }

    /**
     * Calculates the primary key for a local interface object.
     *
     * @param local The local interface object to operate on.
     * @return The primary key.
     * @throws java.lang.Exception
     */
    protected static java.lang.String getLocalObjectKey(java.lang.Object local) throws java.lang.Exception {
        java.lang.reflect.Method getMethod = local.getClass().getDeclaredMethod("getPrimaryKey",
                null);

        // For example class com.x.FooBean with key 7 gives "com.x.FooBean7".
        return local.getClass().getName() + getMethod.invoke(local, null);
    }

    /**
     * Constructs the value object belonging to the local interface of the given object,
     * using its Integer primary key.
     *
     * @throws java.lang.Exception
     */
    protected static java.lang.Object createValueFromLocal(java.lang.Class localClass, java.lang.Object local, String valuesPackage)
    throws Exception {
        java.lang.Class[] parameterTypes = new java.lang.Class[] {
                (integerClass == null?(integerClass = classForName("java.lang.Integer")) :integerClass)
            };
        java.lang.Class[] interfaces = local.getClass().getInterfaces();
        boolean localInterfaceFound = false;
        int currentInterface = 0;

        // find the first interface whose name contains "Local"
        debug("Looking for Local entity interface...");
        // Loops until an interface name contains "Local"; none found ends in an array index
        // exception.
        do {
            if (interfaces[currentInterface].getName().indexOf("Local")!= -1) {
               break;
            } else {
                debug("Skipping : " + interfaces[currentInterface].getName());
            }
            currentInterface++;
        } while (true);
        debug("Using : " +interfaces[currentInterface].getName());

        // Get value object class
        final String localClassName = interfaces[currentInterface].getName();
        final StringBuffer buffer = new StringBuffer(valuesPackage);
        // Adds 5, the length of "Local", so the value class name uses the text after the first
        // "Local".
        final int start = localClassName.indexOf("Local")+5;
        buffer.append(".");
        buffer.append(localClassName.substring(start));
        buffer.append("Value");
        final String valueClassName = buffer.toString();

        debug("Attempting to construct value object : "+valueClassName);

        // get ID, primary key


        final Method getMethod = local.getClass().getDeclaredMethod("getPrimaryKey", null);

        // The primary key must be an Integer; another type throws ClassCastException.
        final Integer id = (Integer)getMethod.invoke(local, null);

        final Object [] parameters = new Object[] {
                id
            };

        debug("Using ID = "+id);

        final java.lang.Class valueObjectClass = Class.forName(valueClassName);

        // The value class needs a declared constructor taking a single Integer.
        final Object newValueObject = valueObjectClass.getDeclaredConstructor(parameterTypes)
            .newInstance(parameters);

        return newValueObject;
    }

    /**
     * Send a debug statement to the logger.
     *
     * @param string The string to log.
     */
    private static void debug(java.lang.String string) {
        category.debug(string);
    }

    static java.lang.Class classForName(java.lang.String name) {
        try {
            return java.lang.Class.forName(name);
        } catch (ClassNotFoundException ex) {
            // A missing class is turned into an Error, so it is not caught as an Exception by
            // callers.
            throw new java.lang.NoClassDefFoundError(ex.getMessage());
        }
    }

    /**
     * This inner class defines a tree node.  Each java bean accessor
     * method is represented as nodes in the tree.
     */
    protected static class IncludeTreeNode {
        /**
         * Children are keyed by accessor name, such as "getItems".
         */
        private java.util.Map children;
        private java.lang.String name;
        private boolean copyAll;

        public IncludeTreeNode(java.lang.String newName) {
            name = newName;
            children = new java.util.HashMap();
        }

        public java.lang.String getName() {
            return name;
        }

        /**
         * This static method creates a tree of IncludeTreeNode objects
         * based on a comma separated string of paths.
         *
         * @param path The comma separated paths to build the tree from
         * @return The root node of the tree
         */
        public static IncludeTreeNode createTree(java.lang.String path) {
            /* the first node for this tree */
            IncludeTreeNode root = new IncludeTreeNode(".");

            /* tokens to split up the comma separated list and the dot separated path values */
            java.util.StringTokenizer paths = new java.util.StringTokenizer(path, ",");

            /* iterate through tree to parse a tree from the passed in paths */
            while (paths.hasMoreTokens()) {
                java.lang.String currentPath = paths.nextToken();
                java.util.StringTokenizer pathElements = new java.util.StringTokenizer(currentPath,
                        ".");

                // Each comma separated path starts again at the root, so shared prefixes reuse
                // existing nodes.
                IncludeTreeNode currentNode = root;

                while (pathElements.hasMoreTokens()) {
                    // For example "items.owner" becomes the chain getItems then getOwner.
                    java.lang.String pathElement = convertToAccessor(pathElements.nextToken());

                    IncludeTreeNode nextNode = currentNode.getPathNode(pathElement);

                    if (nextNode == null) {
                        IncludeTreeNode newChild = new IncludeTreeNode(pathElement);
                        currentNode.addChild(newChild);
                        currentNode = newChild;
                    } else
                        currentNode = nextNode;
                }
            }

            return root;
        }

        /**
         * This method converts the propery name of the bean to the proper accessor method. This
         * assumes a "get" and capitilizes the first letter of the name and inserting the name after
         * the "get".
         */
        protected static java.lang.String convertToAccessor(java.lang.String element) {
            final StringBuffer newElement = new StringBuffer("get");

            newElement.append(element);
            // Needs a non empty element; an empty one fails on charAt(0).
            newElement.setCharAt(3, Character.toUpperCase(element.charAt(0)));

            return newElement.toString();
        }

        public IncludeTreeNode getPathNode(java.lang.String element) {
            // A wildcard node answers every getter with itself, so everything below it is copied
            // at any depth.
            if (copyAll)
                return this;
            else
                return (IncludeTreeNode) children.get(element);
        }

        public void addChild(IncludeTreeNode child) {
            // Reset on every add, so only the last added child decides whether this node copies
            // everything; a "*" child is never stored.
            copyAll = child.getName().endsWith("*");

            if (!copyAll)
                children.put(child.getName(), child);

            debug(name + " adding " + child.getName());
        }

        /**
         * Dumps this node to a string
         *
         */
        public java.lang.String toString() {
            StringBuffer result = new StringBuffer("(name = ) " + name);

            return result.toString();
        }
    }

    public static class IncludeTree {
        private IncludeTreeNode rootNode;

        protected IncludeTree(IncludeTreeNode root) {
            rootNode = root;
        }

        protected IncludeTreeNode getRootNode() {
            return rootNode;
        }
    }
}
