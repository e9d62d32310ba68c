/* Stand-in for the ODC runtime class com.ibm.odcb.jrender.misc.ODCClassLoader: the class loader the runtime loads application classes with (the web project's). */
package com.ibm.odcb.jrender.misc;

public class ODCClassLoader {
	private static ClassLoader loader;

	public static void setClassLoader(ClassLoader classLoader) {
		loader = classLoader;
	}

	/** The loader set, else the runtime's own. */
	public static ClassLoader getClassLoader() {
		return loader != null ? loader : ODCClassLoader.class.getClassLoader();
	}

	public static Class loadClass(String name) throws ClassNotFoundException {
		return Class.forName(name, true, getClassLoader());
	}
}
