// Stand-in for the host system's compat library: tells whether a class offers a method.
package com.oplus.compat.utils.util;

import java.lang.reflect.Method;

public final class ActionFinder {
    private ActionFinder() {
    }

    /** True when the class can be loaded and declares or inherits a public method of that name. */
    public static boolean findAction(String className, String methodName) {
        try {
            Class<?> clazz = Class.forName(className);
            for (Method method : clazz.getMethods()) {
                if (method.getName().equals(methodName)) {
                    return true;
                }
            }
            for (Method method : clazz.getDeclaredMethods()) {
                if (method.getName().equals(methodName)) {
                    return true;
                }
            }
        } catch (ClassNotFoundException | LinkageError e) {
            return false;
        }
        return false;
    }
}
