/*
 * This comparator orders component classes by their ComponentPriority annotation, which is read at
 * runtime.
 */
package com.alibaba.security.biometrics.build;

import java.util.Comparator;

/**
 * Orders components by their priority, highest first.
 */
public class ComponentOrderComparator implements Comparator<Class<? extends Component>> {
    @Override
    public int compare(Class<? extends Component> a, Class<? extends Component> b) {
        // The arguments are swapped so that a higher priority sorts first. For example,
        // SessionConfig (10) comes before an unannotated class (0).
        return Integer.compare(priority(b), priority(a));
    }

    private static int priority(Class<? extends Component> c) {
        ComponentPriority p = c.getAnnotation(ComponentPriority.class);
        return p == null ? 0 : p.priority();
    }
}
