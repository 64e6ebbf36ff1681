/*
 * Keeps one instance of each page component in a static map, plus a sorted list of their classes.
 * registerComponents resets both and fills the map with null values, and refreshComponents then
 * creates each instance by reflection. The dispatch methods walk the sorted list and stop at the
 * first component whose hook returns true. getComponent hands out instances and creates any that
 * are missing, and the static state is shared by every caller until cleared.
 */
package com.alibaba.security.biometrics.build;

import android.app.Activity;

import com.alibaba.security.biometrics.component.AudioSettingComponent;
import com.alibaba.security.biometrics.service.model.params.ALBiometricsParams;
import com.alibaba.security.common.log.Logging;

import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

public class PageComponentHolder {

    public static final String                                          LOG_TAG = "x";
    public static       HashMap<Class<? extends Component>, Component>  components = new HashMap<>();
    public static       List<Class<? extends Component>> componentOrder  = new ArrayList<>();

    public static void refreshComponents() {
        registerComponents();
        // Only values of existing keys are replaced during iteration, which HashMap does not treat
        // as a structural change, so no ConcurrentModificationException is raised.
        for (Map.Entry<Class<? extends Component>, Component> entry : components.entrySet()) {
            Class<? extends Component> cls = entry.getKey();
            Component                  component = entry.getValue();
            if (component == null) {
                // createComponent returns null when reflection fails, leaving that key mapped to
                // null.
                component = createComponent(cls);
            }
            components.put(cls, component);
        }
    }

    public static void registerComponents() {
        components.clear();
        componentOrder.clear();
        components.put(AudioSettingComponent.class, null);
        components.put(CameraPermissionComponent.class, null);
        components.put(LivenessComponent.class, null);
        components.put(SoundComponent.class, null);
        components.put(ResultComponent.class, null);
        components.put(SessionConfig.class, null);
        components.put(ErrorComponent.class, null);
        Iterator<Map.Entry<Class<? extends Component>, Component>> it = components.entrySet()
                .iterator();
        while (it.hasNext()) {
            componentOrder.add(it.next()
                    .getKey());
        }
        // The map's iteration order is unspecified, so the comparator alone fixes the order;
        // Collections.sort is stable, so equal ranks keep that unspecified order.
        Collections.sort(componentOrder, new ComponentOrderComparator());
    }

    public static void clearComponents() {
        // Only the map is cleared; componentOrder keeps its classes, so dispatch calls afterwards
        // find null for every entry and skip them all.
        components.clear();
    }

    public static void dispatchEnter(Activity activity) {
        for (Class<? extends Component> compCls : componentOrder) {
            Component comp;
            comp = components.get(compCls);
            // The first component returning true ends the dispatch; the same stop rule applies to
            // the dispatch methods below.
            if (comp != null && comp.shouldPrompt(activity)) {
                return;
            }
        }
    }

    public static void dispatchStart(Activity activity, ALBiometricsParams params) {
        for (Class<? extends Component> compCls : componentOrder) {
            Component comp = components.get(compCls);
            if (comp != null && comp.start(activity, params)) {
                return;
            }
        }
    }

    public static void dispatchPreview(Activity activity) {
        for (Class<? extends Component> compCls : componentOrder) {
            Component comp = components.get(compCls);
            if (comp != null && comp.requestPermissionIfNeeded(activity)) {
                return;
            }
        }
    }

    public static void dispatchFinish(Activity activity) {
        for (Class<? extends Component> compCls : componentOrder) {
            Component comp = components.get(compCls);
            if (comp != null && comp.isSkipped(activity)) {
                return;
            }
        }
    }

    public static <T extends Component> T getComponent(Class<T> compCls) {
        if (components.isEmpty()) {
            Logging.w(LOG_TAG, "checkout invoke PageComponentHolder.getSingleInstance is before yuor activity destroy");
        }
        Component com = null;
        // A missing key and a null value both lead to lazy creation, and the new instance is
        // stored for later calls; if creation fails, null is stored and returned.
        if (components.containsKey(compCls)) {
            com = components.get(compCls);
        }
        if (com == null) {
            com = createComponent(compCls);
            components.put(compCls, com);
            Logging.w(LOG_TAG, "Lazy getSingleInstance is not recommended  you should check your invoke " +
                    "PageComponentHolder.getSingleInstance(" + compCls.getSimpleName() + ".class)");
        }
        return (T) com;
    }

    public static <T extends Component> T createComponent(Class<? extends Component> compCls) {
        T comp = null;
        try {
            // Needs an accessible no-argument constructor; access and instantiation failures print
            // a stack trace and yield null.
            comp = (T) compCls.newInstance();
        } catch (IllegalAccessException e) {
            e.printStackTrace();
        } catch (InstantiationException e) {
            e.printStackTrace();
        }
        return comp;
    }
}
