package at.ixdavan.genome.voutils;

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
 * Builds a tree of value objects from EJB local entity objects, following getters by reflection
 * and filtered by an include tree built from a comma-separated path string.
 */
public class ValueTreeBuilder {

    private static Category category = Category.getInstance(ValueTreeBuilder.class.getName());

    /**
     * Includes tag representing the class for Local objects. For EJB 2.0, this
     * is javax.ejb.EJBLocalObject. To support other classes, please modify.
     */
    private static Class LOCAL_TAG_CLASS = EJBLocalObject.class;

	/**
	 * Creates the include tree given the include path.
	 */
	public static IncludeTree createIncludeTree(String includePath) {
		return (new IncludeTree(IncludeTreeNode.createTree(includePath)));
	}

    /**
     * return VO from a given local obj.
     * 
     * @param valuesPackage
     *            the package where the VO are
     * 
     */
    protected static Object createValueFromLocal(Class local, Object val, String valuesPackage) throws Exception {

        Class constructorParameterTypes[] = { Integer.class };

        // find the first interface whose name contains "Local"
        Class interfaces[] = val.getClass().getInterfaces();
        boolean flag = false;
        int i = 0;

        debug("Looking for Local entity interface...");
        // The loop has no bound check, so if no interface name contains "Local" it runs past the
        // array and throws ArrayIndexOutOfBoundsException.
        do {
            if (interfaces[i].getName().indexOf("Local") != -1)
                break;
            debug((new StringBuffer()).append("Skipping : ").append(interfaces[i].getName()).toString());
            i++;
        } while (true);

        debug((new StringBuffer()).append("Using : ").append(interfaces[i].getName()).toString());

        String localInterfaceName = interfaces[i].getName();

        // Value class name: <valuesPackage>.<interface name after "Local">Value
        StringBuffer valueClassNameBuffer = new StringBuffer(valuesPackage);

        // The 5 skipped below is the length of "Local", so for an interface named
        // "com.x.LocalOrder" and package "vo" the class built is "vo.OrderValue".
        int k = localInterfaceName.indexOf("Local");

        valueClassNameBuffer.append(".");
        valueClassNameBuffer.append(localInterfaceName.substring(k + 5));
        valueClassNameBuffer.append("Value");

        String valueClassName = valueClassNameBuffer.toString();

        debug((new StringBuffer()).append("Attempting to construct value object : ").append(valueClassName).toString());

        // assumes an Integer primary key
        Method m = val.getClass().getDeclaredMethod("getPrimaryKey", null);

        // The cast throws ClassCastException if the primary key is not an Integer, and the value
        // class must have a constructor taking one Integer.
        Integer primaryKey = (Integer) m.invoke(val, null);

        Object[] constructorArguments = { primaryKey };

        debug((new StringBuffer()).append("Using ID = ").append(primaryKey).toString());

        Class valueClass = Class.forName(valueClassName);
        return valueClass.getDeclaredConstructor(constructorParameterTypes).newInstance(constructorArguments);

    }

	private static void debug(String string) {
		category.debug(string);
	}

	/**
	 * Returns a unique key for the local object. Used in the HashMap to store
	 * local objects.
	 * 
	 * Localkeys are ClassNames and Primarykeys.
	 */
	protected static String getLocalObjectKey(Object val) throws Exception{

		Method m = val.getClass().getDeclaredMethod("getPrimaryKey", null);
		 // The key is the class name with the primary key appended, so two objects of one class
		 // with equal keys map to the same entry.
		 return val.getClass().getName()+ m.invoke(val, null); 

	}

	/** Returns the first public method of the value object with the given name. **/
	protected static Method getValueObjectMethod(String MethodName, Object vo) {

		Method m[] = vo.getClass().getMethods();
		int i = 0;
		while (i < m.length && !m[i].getName().equals(MethodName))
			i++;

		// If no method has this name, i equals m.length here and the lookup throws
		// ArrayIndexOutOfBoundsException.
		return m[i];

	}
	/**
	 * Returns a tree of value objects created
	 *
     * @param val an EJB 2.0 Local Entity Object
	 * @param i include tree 
	 * 
	 */

	public static Object getValueTree(Object val, IncludeTree i) {

		//A Hashmap used to store the local objects
		HashMap localObjectHandleHashMap = new HashMap();
		// A fresh map per call means shared objects are reused only within one tree, not across
		// calls.
		return populateValueObject(val, localObjectHandleHashMap, i.getRootNode());

	}
    /**
     * 
     * 
     * @param val --
     *            EJB 2.0 local Entity Object
     * @param hashmap --
     *            map of processed local objects
     * @param filterPathRootNode --
     *            set of local bean paths to include in the tree
     */
	protected static Object populateValueObject(Object val, HashMap hashmap, IncludeTreeNode filterPathRootNode) {

		// Every failure below is caught and only logged, so a partial value object, or null, can
		// be returned without any error reaching the caller.
		debug((new StringBuffer()).append("Processing : ").append(val.getClass().getName()).toString());

		Object obj = null;

		try {

			// if this local object has already been processed, return the existing object
			if ((obj = hashmap.get(getLocalObjectKey(val))) != null) {
				debug("Object already processed, returning");
				return obj;
			}

			// use the local interface to get the value object
			debug("Getting value object (calling getValueObject on local interface)");
			Method method = val.getClass().getMethod("getValueObject", null);
			obj = method.invoke(val, null);
            
			// The value object is stored before its children are walked, so a cycle back to this
			// object returns the same instance instead of recursing forever.
			hashmap.put(getLocalObjectKey(val), obj);

            // retrieve all methods in the local bean.
            // for getters returning a local bean or a collection of local beans check the filter
            // to see if the local bean should be included in the object tree.
            Method allLocalBeanMethods[] = val.getClass().getDeclaredMethods();

            for (int i = 0; i < allLocalBeanMethods.length; i++) {

                String getterPrefix = "get";
                String methodName = allLocalBeanMethods[i].getName();

			    //check method starts with get
			    if ((methodName.startsWith(getterPrefix)) && (!methodName.equals("getValueObject"))) {

					//check return type must either be a collection or be / inherit from Local
					Class c = allLocalBeanMethods[i].getReturnType();

					// Only a declared return type of exactly Collection matches; Set, List or
					// other subtypes go to the local-bean branch instead.
					if (c.equals(Collection.class)) {
						debug((new StringBuffer()).append("Found valid get method returning a Collection ").append(methodName).toString());
						
						IncludeTreeNode cmrFieldNode = filterPathRootNode.getPathNode(methodName);
						if (cmrFieldNode != null) {
							debug((new StringBuffer()).append("Copying the collection for : ").append(cmrFieldNode).toString());

							//first get the collection
							debug((new StringBuffer()).append("Calling method : ").append(allLocalBeanMethods[i].getName()).toString());
							Collection localObjectCollection = (Collection) allLocalBeanMethods[i].invoke(val, null);

							String setValueMethodName = new StringBuffer().append("set").append(methodName.substring(getterPrefix.length())).toString();
							debug((new StringBuffer()).append("Looking for ").
									append(setValueMethodName).
									append(" in ").
									append(obj.getClass()).
									toString()
								);

							Method [] remainingMethods = obj.getClass().getMethods();
							Method setValueMethod = null;
							// accept a setter with the exact name or with the plural postfix "s"
							for (int j = 0; j < remainingMethods.length; j++) {
								Method m = remainingMethods[j];
								debug("trying to match "+m.getName()+" with "+setValueMethodName);
								if (m.getName().equals(setValueMethodName)) {
									setValueMethod = m;
									break;
								}
								// The plural form lets a getter such as getItem pair with a setter
								// named setItems; whichever matching name comes first in
								// getMethods wins.
								if (m.getName().equals(setValueMethodName+"s")) {                      
									debug("KIM: the plural form matches: "+setValueMethodName+"s");
									setValueMethod = m;
									break;
								}
							}
							// If neither name matched, setValueMethod is null and this throws,
							// which ends the whole walk through the catch below.
							Class methodParamClass = setValueMethod.getParameterTypes()[0]; //method "setXXX" has only one parameter
							Class klasse = methodParamClass.getComponentType();

							debug("creating Value object array");
							// The setter receives a Collection, even though its component type is
							// read above; with a setter taking an array, invoke fails with
							// IllegalArgumentException.
							Collection /*<child value objects>*/ valueObjectCollection = new ArrayList(localObjectCollection == null ? 0 : localObjectCollection.size());

							debug("iterating over local objects in collection.");
							// A null collection leaves the setter uncalled, so the value object
							// keeps whatever the field already held.
							if (localObjectCollection != null){
                                for (Iterator iterator = localObjectCollection.iterator(); iterator.hasNext();) {
                                    Object localCollectionObject =  iterator.next();

                                    debug("recursively calling populateValueObject");
                                    Object anotherVo = populateValueObject(localCollectionObject, hashmap, cmrFieldNode);
                                    debug("back from calling populateValueObject");
                                    valueObjectCollection.add(anotherVo);
                                }

                                Object args[] = { valueObjectCollection };

                                debug((new StringBuffer()).append("calling ").append(setValueMethodName).toString());
                                setValueMethod.invoke(obj, args);
                                debug("collection copied to value object");
                            }

                    } else{
						debug("Collection ignored (not in path)");
					}

				}else {
                    Class localBeans[] = c.getInterfaces();

                    //check if the local bean's return type is or inherits from Local.
                    if (localBeans != null &&  localBeans.length > 0 && localBeans[0].equals(LOCAL_TAG_CLASS)){
                        debug((new StringBuffer()).append("Found valid get method : ").append(c).append(" ").append(methodName).toString());

                        //check whether this local bean should be included.
                        IncludeTreeNode cmrFieldNode = filterPathRootNode.getPathNode(methodName);
                        if (cmrFieldNode != null) {
                            debug("Copying local object");
                            Object localBean = allLocalBeanMethods[i].invoke(val, null);
                            if (localBean != null){
                                debug("Recursively calling populateValueObject");
                                Object anotherVo = populateValueObject(localBean, hashmap, cmrFieldNode);
                                debug("Back from calling populateValueObject");

                                String setValueMethodName = new StringBuffer().append("set").append(methodName.substring(getterPrefix.length())).toString();
                                debug((new StringBuffer()).append("Looking for ").
                                        append(setValueMethodName).
                                        append("(...) in ").
                                        append(obj.getClass()).
                                        toString()
                                    );

                                // The first public method with this name is taken, so overloaded
                                // setters can pick the wrong one.
                                Method setValueMethod = getValueObjectMethod(setValueMethodName, obj);

                                Object args[] = { anotherVo };
                                setValueMethod.invoke(obj, args);
                                debug("Local object copied");
                            }
                            else{
                                debug("Local object was null, not copied");
                            }
                        }
                        else{
                            debug("Local object ignored");
                        }
                    }
                }
			}
		}

		}catch(Exception exception) {
				category.error((new StringBuffer()).append("Exception while building value tree for : ").append(val.getClass().getName()).toString(), exception);
         }
		debug("complete");
		return(obj);
	} 


	/**
	 * Class that represents an tree of local beans. The structure of
	 * the tree dictates how the value object tree should be constructed.
	 */
	protected static class IncludeTreeNode {

        /**
         * Arbitrary Tree sturcture
         */
        private Map children;

        /**
         * all components of this path should be included
         */
		private boolean copyAll;

        /**
         * name of this node
         */
		private String name;


		public IncludeTreeNode(String pathName) {
				this.name = pathName;
				this.children = new HashMap();
		}


		/**
		 * Adds a child path node to this node.
		 *
		 */
		public void addChild(IncludeTreeNode child) {

			//check if this path includes the entire sub collection
			if(copyAll = child.getName().endsWith("*")) {
				//all of the children of this have to be included so dont need to add them to a map;
			}else{
                children.put(child.getName(), child);
			}

			debug((new StringBuffer()).append(name).append(" adding ").append(child.getName()).toString());
			return;
		}


		/**
		 * Converts the Path element to it's equivilent getter accessor.
		 *
		 */
		protected static String convertToAccessor(String pathElement) {

			StringBuffer stringbuffer = new StringBuffer("get");
			stringbuffer.append(pathElement);

			// capitalize the first letter after "get"
			stringbuffer.setCharAt(3, Character.toUpperCase(pathElement.charAt(0)));

			return(stringbuffer.toString());
		}


		/**
		 * Constructs an include Tree from a path string.
		 *
		 */
		public static IncludeTreeNode createTree(String pathString) {

			IncludeTreeNode rootNode = new IncludeTreeNode(".");
			// "orders.items,customer" yields root -> getOrders -> getItems and root ->
			// getCustomer, with shared prefixes merged into one node.
			StringTokenizer stringtokenizer = new StringTokenizer(pathString, ",");
			while(stringtokenizer.hasMoreTokens()) {

				String includePath = stringtokenizer.nextToken();
				StringTokenizer stringtokenizer2 = new StringTokenizer(includePath, ".");

				//start at the root node
				IncludeTreeNode includegraphelement = rootNode;

				//find the next include
				while(stringtokenizer2.hasMoreTokens()) {

					//find getter accessor method
					String pathElement = stringtokenizer2.nextToken();
					String accessorName = convertToAccessor(pathElement);

					IncludeTreeNode includegraphelement2 = includegraphelement.getPathNode(accessorName);

					if( includegraphelement2 == null) {

						//add this to the current include node
						IncludeTreeNode pathNode = new IncludeTreeNode(accessorName);
						includegraphelement.addChild(pathNode);
                        //for the next path element this is the parent
						includegraphelement = pathNode;

					} else {
						//for the next path element, this is the parent
						includegraphelement = includegraphelement2;
					}
				}
			}
			return(rootNode);
		}


		/**
		 * Returns the name of this node.
		 *
		 */
		public String getName() {
			return(name);
		}


		/**
		 * Returns the include tree for the specified child
		 * element of this node.
		 */
		public IncludeTreeNode getPathNode(String pathElement) {
			// Once copyAll is set, every getter name matches and returns this same node, so the
			// whole subgraph below it is included.
			return (copyAll? this : (IncludeTreeNode)children.get(pathElement));
		}


		/**
		 * Returns a string describing this object.
		 *
		 */
		public String toString() {
			StringBuffer desc = new StringBuffer( "(name = ) "+name );
			return(desc.toString());
		}

	}

	/**
	 * Wrapper class for including tree.
	 *
	 */
	public static class IncludeTree {

		/**
		 * Root node of this include tree.
		 *
		 */
		private IncludeTreeNode rootNode;


		protected IncludeTree(IncludeTreeNode node) {
			this.rootNode = node;
		}

		protected IncludeTreeNode getRootNode() {
			return rootNode;
		}
	}
}
