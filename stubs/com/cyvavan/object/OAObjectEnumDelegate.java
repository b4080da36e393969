// Stand-in for the framework's OAObjectEnumDelegate: only what this program calls.
package com.cyvavan.object;

import com.cyvavan.annotation.OAProperty;
import com.cyvavan.hub.Hub;

import java.lang.reflect.Method;
import java.util.HashMap;
import java.util.Map;

public class OAObjectEnumDelegate {
    private static final Map<String, Hub<String>> hubs = new HashMap<>();

    /**
     * Display names of the enum behind int property prop (the getter marked
     * @OAProperty(enumPropertyName = prop) that returns the enum), in ordinal order.
     */
    public static synchronized Hub<String> getDisplayNameValues(Class c, String prop) {
        String key = c.getName() + "." + prop.toLowerCase();
        Hub<String> hub = hubs.get(key);
        if (hub != null) return hub;
        hub = new Hub<>(String.class);
        for (Method m : c.getMethods()) {
            OAProperty p = m.getAnnotation(OAProperty.class);
            if (p == null || !p.enumPropertyName().equalsIgnoreCase(prop) || !m.getReturnType().isEnum()) continue;
            for (Object e : m.getReturnType().getEnumConstants()) hub.add(displayName(e));
            break;
        }
        hubs.put(key, hub);
        return hub;
    }

    private static String displayName(Object e) {
        for (String n : new String[] {"getDisplay", "getDisplayName"}) {
            try {
                return String.valueOf(e.getClass().getMethod(n).invoke(e));
            } catch (ReflectiveOperationException ex) {
                // try the next name
            }
        }
        return ((Enum) e).name();
    }
}
