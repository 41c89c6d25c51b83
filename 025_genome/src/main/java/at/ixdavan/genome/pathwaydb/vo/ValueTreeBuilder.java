package at.ixdavan.genome.pathwaydb.vo;

import java.lang.reflect.Method;
import java.util.ArrayList;
import java.util.Collection;
import java.util.HashMap;
import java.util.Iterator;
import java.util.Map;
import java.util.StringTokenizer;

import javax.ejb.EJBLocalObject;

import org.apache.log4j.Category;

/**
 * Converts EJB local entity objects into trees of value objects by reflection, following only the
 * getters named in an IncludeTree.
 */
public class ValueTreeBuilder {
    /**
     * tag class to identify ejb local interface
     */
    private static Class LOCAL_TAG_CLASS = EJBLocalObject.class;
    private static Category category = Category.getInstance(ValueTreeBuilder.class.getName());

    /**
     * populates a <code>IncludeTree</code>.
     *
     * @param<code>includePath</code>              defines the tree levels to be included.
     * @return <code>IncludeTree</code> to be read from
     */
    public static IncludeTree createIncludeTree(String includePath) {
        return new IncludeTree(IncludeTreeNode.createTree(includePath));
    }

    /**
     * Builds a value object named after the first implemented interface whose name contains
     * "Local", passing its Integer primary key to a one-argument constructor.
     */
    protected static Object createValueFromLocal(Class localClass, Object local, String voPackage) throws Exception {

        Class[] integerParams = {Integer.class};
        Class[] interfaces = local.getClass().getInterfaces();
        boolean localInterface = false;
        int lpos = 0;
        debug("Looking for Local entity interface...");
        // Assumes some interface contains "Local"; if none does, the index runs past the array and
        // throws.
        while (interfaces[lpos].getName().indexOf("Local") == -1) {
            debug("Skipping : " + interfaces[lpos].getName());
            lpos++;
        }
        debug("Using : " + interfaces[lpos].getName());
        String tmpInterfaceName = interfaces[lpos].getName();
        StringBuffer valuePath = new StringBuffer(voPackage);
        // Takes the text after the first "Local": for interface "x.LocalGene" and voPackage "p",
        // the class becomes "p.GeneValue".
        int breakPos = tmpInterfaceName.indexOf("Local") + 5;
        valuePath.append(".");
        valuePath.append(tmpInterfaceName.substring(breakPos));
        valuePath.append("Value");
        String valueName = valuePath.toString();
        debug("Attempting to construct value object : " + valueName);
        Method m = local.getClass().getDeclaredMethod("getPrimaryKey", null);
        // The cast requires an Integer primary key; any other key type throws ClassCastException.
        Integer id = (Integer)m.invoke(local, null);
        Object[] paramValues = {id};
        debug("Using ID = " + id);
        Class valueClass = Class.forName(valueName);
        local = valueClass.getDeclaredConstructor(integerParams).newInstance(paramValues);
        return local;
    }

    private static void debug(String debugStr) {
        category.debug(debugStr);
    }

    /**
     * this returns a key based on the class name and the primary key inside the class
     *
     * @param<code>local</code> EJB local interface object containing a primary key
     * @return String
     *         if successful, the string consisting of classname and primary key
     * @throws Exception thrown if the primary key cannot be read.
     */
    protected static String getLocalObjectKey(Object local) throws Exception {
        // Only a method declared on the object's own class is found, not an inherited one.
        Method m = local.getClass().getDeclaredMethod("getPrimaryKey", null);
        // Class name plus key keeps equal ids of different entity classes apart, e.g. "x.GeneBean"
        // + 7 gives "x.GeneBean7".
        return local.getClass().getName() + m.invoke(local, null);
    }

    /**
     * this returns a the set method for the value object
     *
     * @param<code>methodName</code> name of the method to be retrieved
     * @param<code>value</code> value object to be searched
     * @return Method
     */
    protected static Method getValueObjectMethod(String methodName, Object value) {
        Class valueClass = value.getClass();
        Method[] methods = valueClass.getMethods();
        int i = 0;
        // If no method matches, i equals methods.length and the array access throws
        // ArrayIndexOutOfBoundsException.
        while (i < methods.length && !methods[i].getName().equals(methodName))

            i++;
        return methods[i];

    }

    /**
     * this returns a tree containing the data from the local object
     *
     * @param<code>local</code> EJB Local object to be converted to tree
     * @param<code>includeTree</code>           the tree describing which nodes to be included
     * @return Object
     */
    public static <T> T getValueTree(Object local, IncludeTree includeTree) {
        HashMap visitedList = new HashMap();
        return (T) populateValueObject(local, visitedList, includeTree.getRootNode());
    }

    /**
     * not public as can be called from <code>getValueTree</code> with
     * visited list prepopulated
     */
    protected static Object populateValueObject(Object local, HashMap visitedList, IncludeTreeNode pathNode) {
        debug("Processing : " + local.getClass().getName());
        Object value = null;
        ValueTreeBuilder.IncludeTreeNode copyPathNode = null;
        try {

            // Returning the cached value stops endless recursion on cyclic relations and makes
            // repeated locals share one value object.
            value = visitedList.get(getLocalObjectKey(local));
            if (value != null) {
                debug("Object already processed, returning");
                return value;
            }

            // first pass no collection just copy local
            debug("Getting value object (calling getValueObject on local interface)");
            Method m = local.getClass().getMethod("getValueObject", null);

            value = m.invoke(local, null);
            // Registered before the children are walked, so a cycle back to this object finds the
            // value even though it is still being filled.
            visitedList.put(getLocalObjectKey(local), value);

            // get methods from local
            Method[] methods = local.getClass().getDeclaredMethods();
            for (int i = 0; i < methods.length; i++) {
                String name = methods[i].getName();

                // Picks every getter except getValueObject itself.
                if (!(!name.startsWith("get") || name.equals("getValueObject"))) {
                    Class returnClass = methods[i].getReturnType();

                    // Only a declared return type of exactly Collection counts; List or Set
                    // getters fall to the single-object branch.
                    if (returnClass.equals(Collection.class)) {
                        debug("Found valid get method returning a Collection " + name);
                        copyPathNode = pathNode.getPathNode(name);
                        if (copyPathNode != null) {
                            debug("Copying the collection for : " + copyPathNode);
                            debug("Calling method : " + methods[i].getName());
                            // Get the current Collection
                            Collection localCollection = (Collection)methods[i].invoke(local, null);
                            // attempt to set it
                            String setMethodName = "set" + name.substring(3);
                            debug("Looking for " + setMethodName + " in " + value.getClass());

                            Method valueSetObj = null;
                            Method[] valueMethods = value.getClass().getMethods();
                            for (int j = 0; j < valueMethods.length; j++) {
                                Method valueMethod = valueMethods[j];
                                debug("trying to match " + valueMethod.getName() + " with " + setMethodName);
                                // the setter may also be named in plural form
                                if (valueMethod.getName().equals(setMethodName)) {
                                    valueSetObj = valueMethod;
                                    break;
                                }
                                // A value setter named with an extra "s" is accepted too, e.g.
                                // getGene may map to setGenes.
                                if (valueMethod.getName().equals(setMethodName + "s")) {
                                    debug("REX: the plural form matches: " + setMethodName + "s");
                                    valueSetObj = valueMethod;
                                    break;
                                }
                            }

                            // TODO we should assume that it will be paralell
                            // arrays in the local and value object for now
                            // we'll just use the collection classes
                            Class valueArrayClass = valueSetObj.getParameterTypes()[0];
                            Class origValueType = valueArrayClass.getComponentType();

                            debug("creating Value object array");
                            // Value items keep the iteration order of the local collection.
                            Collection valueCollection = new ArrayList(localCollection != null ? localCollection.size() : 0);
                            // Assign the local collection to the value
                            debug("iterating over local objects in collection.");
                            // A null local collection leaves the value's collection unset rather
                            // than setting it empty.
                            if (localCollection != null) {
                                Iterator localCollIter = localCollection.iterator();
                                int j = 0;
                                while (localCollIter.hasNext()) {
                                    Object localItem = localCollIter.next();

                                    debug("recursively calling populateValueObject");
                                    Object valueItem = populateValueObject(localItem, visitedList, copyPathNode);
                                    debug("back from calling populateValueObject");
                                    valueCollection.add(valueItem);
                                    j++;
                                }

                                Object[] params = {valueCollection};

                                debug("calling " + setMethodName);
                                valueSetObj.invoke(value, params);

                                debug("collection copied to value object");
                            }
                        }
                        else if (copyPathNode == null) {
                            debug("Collection ignored (not in path)");
                        }
                    }
                    else {
                        Class[] returnInterfaces = returnClass.getInterfaces();
                        // Only the first directly implemented interface is checked, so
                        // EJBLocalObject must be listed first and inherited declarations are not
                        // seen.
                        if ((returnInterfaces != null) && (returnInterfaces.length > 0) &&
                                (returnInterfaces[0].equals(LOCAL_TAG_CLASS))) {
                            debug("Found valid get method : " + returnClass + " " + name);
                            copyPathNode = pathNode.getPathNode(name);
                            if (copyPathNode != null) {
                                debug("Copying local object");
                                Object localObject = methods[i].invoke(local, null);
                                if (localObject != null) {
                                    debug("Recursively calling populateValueObject");
                                    Object valueObject = populateValueObject(localObject, visitedList, copyPathNode);
                                    debug("Back from calling populateValueObject");
                                    // attempt to set it
                                    String setMethodName = "set" + name.substring(3);
                                    debug("Looking for " + setMethodName + "(...) in " + value.getClass());
                                    m = getValueObjectMethod(setMethodName, value);

                                    Object[] params = {valueObject};
                                    m.invoke(value, params);
                                    debug("Local object copied");
                                }
                                else {
                                    debug("Local object was null, not copied");
                                }
                            }
                            else if (copyPathNode == null) {
                                debug("Local object ignored");
                            }
                        }
                    }
                }
            }
        }
        catch (Exception e) {
            category.error("Exception while building value tree for : " + local.getClass().getName(), e);
        }
        debug("complete");
        return value;
    }

    /**
     * One level of an include path; children are keyed by getter name, e.g. "getGenes".
     */
    protected static class IncludeTreeNode {
        private Map children;

        // set when a child path element ends with '*'; then every path is accepted
        private boolean copyAll;

        private String name;

        public IncludeTreeNode(String newName) {
            name = newName;
            children = new HashMap();
        }

        /**
         * this adds a child to the tree node
         *
         * @param<code>child</code>           child <code>IncludeTreeNode</code> to be added to Non-leaf nodes
         */
        public void addChild(IncludeTreeNode child) {
            // Each add overwrites copyAll, so a later non-star child turns wildcard matching off
            // again while earlier star children stay unstored.
            copyAll = child.getName().endsWith("*");
            if (!copyAll) {
                children.put(child.getName(), child);
            }
            ValueTreeBuilder.debug(name + " adding " + child.getName());
        }

        /**
         * turns a path element into the name of its getter
         */
        protected static String convertToAccessor(String element) {
            StringBuffer newElement = new StringBuffer("get");
            newElement.append(element);
            newElement.setCharAt(3, Character.toUpperCase(element.charAt(0)));
            return newElement.toString();
        }

        /**
         * this generates a tree from dot-delimited items
         *
         * @param<code>path</code>          string of paths
         * @return<code>IncludeTreeNode</code> for the <code>path</code>
         */
        public static IncludeTreeNode createTree(String path) {
            IncludeTreeNode root = new IncludeTreeNode(".");
            StringTokenizer paths = new StringTokenizer(path, ",");
            while (paths.hasMoreTokens()) {
                String currentPath = paths.nextToken();
                StringTokenizer pathElements = new StringTokenizer(currentPath, ".");
                IncludeTreeNode currentNode = root;
                while (pathElements.hasMoreTokens()) {
                    String pathElement = convertToAccessor(pathElements.nextToken());
                    // Shared prefixes reuse the existing node, so repeated paths do not create
                    // duplicates.
                    IncludeTreeNode nextNode = currentNode.getPathNode(pathElement);
                    if (nextNode == null) {
                        IncludeTreeNode newNode = new IncludeTreeNode(pathElement);
                        currentNode.addChild(newNode);
                        // After a star child, getPathNode returns this node, so later elements of
                        // that path attach here rather than below.
                        currentNode = newNode;
                    }
                    else {
                        currentNode = nextNode;
                    }
                }
            }

            return root;
        }

        /**
         * this returns a string <code>name</code>
         *
         * @return String
         *         String for the <code>name</code>
         */
        public String getName() {
            return name;
        }

        /**
         * this returns a tree node
         *
         * @param<code>element</code>       node to be returned
         * @return<code>IncludeTreeNode</code> for the <code>path</code>
         */
        public IncludeTreeNode getPathNode(String element) {
            // With copyAll the same node is returned, so every getter matches at every depth
            // below.
            if (copyAll) {
                return this;
            }
            else {
                return (IncludeTreeNode)children.get(element);
            }
        }

        /**
         * this returns a string describing the <code>IncludeTreeNode</code>
         *
         * @return String
         *         String describing the <code>IncludeTreeNode</code>
         */
        public String toString() {
            StringBuffer result = new StringBuffer("(name = ) " + name);
            return result.toString();
        }

    }

    /**
     * The <code>IncludeTree</code> class represents a full tree populated with tree nodes.
     * <p/>
     * It is encapsulated by the <code>ValueTreeBuilder</code>.
     * <p/>
     * A <code>IncludeTree</code> needs to be generated before any calls to
     * <code>ValueTreeBuilder.getValueTree</code> are made.
     *
     * @see at.ixdavan.genome.pathwaydb.vo.ValueTreeBuilder
     * @see at.ixdavan.genome.pathwaydb.vo.ValueTreeBuilder.IncludeTreeNode
     */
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
