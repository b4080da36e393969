// Stand-in for the framework's OAObjectInfo: only what this program calls.
package com.cyvavan.object;

import com.cyvavan.annotation.OAClass;
import com.cyvavan.annotation.OAId;
import com.cyvavan.annotation.OAMany;
import com.cyvavan.annotation.OAOne;
import com.cyvavan.annotation.OAProperty;
import com.cyvavan.annotation.OATable;
import com.cyvavan.hub.Hub;

import java.lang.reflect.Method;
import java.lang.reflect.Modifier;
import java.util.ArrayList;
import java.util.Collections;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/** Per class metadata from the annotations, and property access by name (case ignored). */
public class OAObjectInfo {
    private final Class cls;
    private final Map<String, Method> getters = new HashMap<>();
    private final Map<String, Method> setters = new HashMap<>();
    private final Map<String, OALinkInfo> links = new HashMap<>();
    private final List<OALinkInfo> linkList = new ArrayList<>();
    private final List<String> primitiveProps = new ArrayList<>();
    private String idProperty;

    OAObjectInfo(Class cls) {
        this.cls = cls;
        List<Method> methods = new ArrayList<>();
        for (Class c = cls; c != null && c != Object.class; c = c.getSuperclass()) {
            Collections.addAll(methods, c.getDeclaredMethods());
        }
        for (Method m : methods) {
            if (Modifier.isStatic(m.getModifiers()) || m.isSynthetic() || m.isBridge()) continue;
            String n = m.getName();
            String prop = null;
            if (m.getParameterCount() == 0 && m.getReturnType() != void.class) {
                if (n.startsWith("get") && n.length() > 3) prop = n.substring(3);
                else if (n.startsWith("is") && n.length() > 2 && m.getReturnType() == boolean.class) prop = n.substring(2);
                if (prop != null) {
                    prop = decap(prop);
                    String key = prop.toLowerCase();
                    if (getters.containsKey(key)) continue;  // subclass method wins
                    m.setAccessible(true);
                    getters.put(key, m);
                    if (m.isAnnotationPresent(OAId.class)) idProperty = prop;
                    if (m.isAnnotationPresent(OAOne.class) || m.isAnnotationPresent(OAMany.class)) {
                        OALinkInfo li = new OALinkInfo(cls, prop, m);
                        links.put(key, li);
                        linkList.add(li);
                    } else if (m.getReturnType().isPrimitive()) {
                        OAProperty p = m.getAnnotation(OAProperty.class);
                        if (p == null || p.trackPrimitiveNull()) primitiveProps.add(prop);
                    }
                }
            } else if (m.getParameterCount() == 1 && n.startsWith("set") && n.length() > 3) {
                String key = n.substring(3).toLowerCase();
                if (!setters.containsKey(key)) {
                    m.setAccessible(true);
                    setters.put(key, m);
                }
            }
        }
    }

    private static String decap(String s) {
        if (s.length() > 1 && Character.isUpperCase(s.charAt(1))) return s;
        return Character.toLowerCase(s.charAt(0)) + s.substring(1);
    }

    public Class getForClass() { return cls; }

    /** The link of that name (case ignored), or null. */
    public OALinkInfo getLinkInfo(String linkName) {
        return linkName == null ? null : links.get(linkName.toLowerCase());
    }

    public List<OALinkInfo> getLinkInfos() { return linkList; }

    /** Name of the @OAId property, or null. */
    public String getIdProperty() { return idProperty; }

    /** Primitive properties that keep a null marker. */
    public List<String> getPrimitiveProperties() { return primitiveProps; }

    public boolean isPrimitiveTracked(String prop) {
        for (String s : primitiveProps) if (s.equalsIgnoreCase(prop)) return true;
        return false;
    }

    /** True for classes stored by the data source (@OATable, and not @OAClass(useDataSource=false)). */
    public boolean getUseDataSource() {
        OAClass c = (OAClass) cls.getAnnotation(OAClass.class);
        if (c != null && (!c.useDataSource() || c.localOnly())) return false;
        return cls.isAnnotationPresent(OATable.class);
    }

    public String getDisplayProperty() {
        OAClass c = (OAClass) cls.getAnnotation(OAClass.class);
        return c == null || c.displayProperty().isEmpty() ? null : c.displayProperty();
    }

    public Method getGetter(String prop) {
        return prop == null ? null : getters.get(prop.toLowerCase());
    }

    public Method getSetter(String prop) {
        return prop == null ? null : setters.get(prop.toLowerCase());
    }

    public Class getPropertyClass(String prop) {
        Method m = getGetter(prop);
        return m == null ? null : m.getReturnType();
    }

    /** Value of one property of obj through its getter; null when there is none. */
    public Object getValue(Object obj, String prop) {
        OALinkInfo li = getLinkInfo(prop);
        if (li != null && !li.isCreateMethod()) return ((OAObject) obj).getHub(prop);
        Method m = getGetter(prop);
        if (m == null) throw new IllegalArgumentException("no property " + prop + " in " + cls.getName());
        try {
            return m.invoke(obj);
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw asRuntime(e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
    }

    /** Sets one property through its setter; a null for a primitive sets 0/false and marks it null. */
    public void setValue(Object obj, String prop, Object value) {
        Method m = getSetter(prop);
        if (m == null) throw new IllegalArgumentException("no setter for " + prop + " in " + cls.getName());
        Class pc = m.getParameterTypes()[0];
        boolean primNull = value == null && pc.isPrimitive();
        if (primNull) value = pc == boolean.class ? Boolean.FALSE : convert(0, pc);
        else if (value != null && !(value instanceof Hub)) value = convert(value, pc);
        try {
            m.invoke(obj, value);
        } catch (java.lang.reflect.InvocationTargetException e) {
            throw asRuntime(e.getCause());
        } catch (IllegalAccessException e) {
            throw new RuntimeException(e);
        }
        if (primNull && obj instanceof OAObject) ((OAObject) obj).setNull(prop);
    }

    static Object convert(Object v, Class pc) {
        if (v instanceof Number && !(pc.isInstance(v))) {
            Number n = (Number) v;
            if (pc == int.class || pc == Integer.class) return n.intValue();
            if (pc == long.class || pc == Long.class) return n.longValue();
            if (pc == double.class || pc == Double.class) return n.doubleValue();
            if (pc == short.class || pc == Short.class) return n.shortValue();
            if (pc == float.class || pc == Float.class) return n.floatValue();
        }
        return v;
    }

    private static RuntimeException asRuntime(Throwable t) {
        return t instanceof RuntimeException ? (RuntimeException) t : new RuntimeException(t);
    }
}
