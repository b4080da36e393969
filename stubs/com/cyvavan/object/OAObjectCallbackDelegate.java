// Stand-in for the framework's OAObjectCallbackDelegate: only what this program calls.
package com.cyvavan.object;

import com.cyvavan.annotation.OAObjCallback;
import com.cyvavan.context.OAContext;

import java.lang.reflect.Method;

/** Evaluates the @OAObjCallback rules of a class: enabledProperty/enabledValue, contextEnabledProperty and the method itself. */
public class OAObjectCallbackDelegate {
    private static volatile boolean demoAllowAll;

    /** true turns off all callback checks (used while generating sample data). */
    public static void demoAllowAllToPass(boolean b) {
        demoAllowAll = b;
    }

    /** Lets c's rules for link prop (and the linked class's own rules) narrow a child model. */
    public static void onObjectCallbackModel(Class c, String prop, OAObjectModel model) {
        if (demoAllowAll || model == null) return;
        OALinkInfo li = OAObjectInfoDelegate.getObjectInfo(c).getLinkInfo(prop);
        Class toClass = li == null ? null : li.getToClass();
        for (OAObjectCallback.Type t : new OAObjectCallback.Type[] {
                OAObjectCallback.Type.AllowAdd, OAObjectCallback.Type.AllowDelete, OAObjectCallback.Type.AllowEdit}) {
            boolean b = isAllowed(c, null, prop, t) && (toClass == null || isAllowed(toClass, null, null, t));
            if (b) continue;
            switch (t) {
            case AllowAdd:
                model.setAllowAdd(false);
                model.setAllowNew(false);
                break;
            case AllowDelete:
                model.setAllowDelete(false);
                model.setAllowRemove(false);
                break;
            default:
                model.setAllowSave(false);
                model.setViewOnly(true);
            }
        }
    }

    /** Is prop (null: the object itself) of obj enabled? */
    public static boolean isEnabled(OAObject obj, String prop) {
        return obj == null || isAllowed(obj.getClass(), obj, prop, OAObjectCallback.Type.AllowEnabled);
    }

    /**
     * Asks class c's rule for prop (method "propCallback", or "callback" when prop is null): the
     * context user's contextEnabledProperty must be true, obj's enabledProperty must equal
     * enabledValue, and the method may then refuse (both only when obj is given).
     */
    public static boolean isAllowed(Class c, OAObject obj, String prop, OAObjectCallback.Type type) {
        if (demoAllowAll) return true;
        Method m = findMethod(c, prop == null || prop.isEmpty() ? "callback" : prop + "Callback");
        if (m == null) return true;
        OAObjCallback ann = m.getAnnotation(OAObjCallback.class);
        if (ann != null && !ann.contextEnabledProperty().isEmpty()) {
            Object user = OAContext.getContextObject();
            Object v = user instanceof OAObject ? ((OAObject) user).getProperty(ann.contextEnabledProperty()) : null;
            if (!Boolean.TRUE.equals(v)) return false;
        }
        if (ann != null && obj != null && !ann.enabledProperty().isEmpty()) {
            Object v = obj.getProperty(ann.enabledProperty());
            boolean b = v instanceof Boolean ? (Boolean) v : v != null;
            if (b != ann.enabledValue()) return false;
        }
        if (obj == null) return true;
        OAObjectCallback cb = new OAObjectCallback(type, obj, prop);
        try {
            m.invoke(obj, cb);
        } catch (ReflectiveOperationException e) {
            return true;
        }
        return cb.getAllowed();
    }

    private static Method findMethod(Class c, String name) {
        for (Method m : c.getMethods()) {
            if (m.getName().equalsIgnoreCase(name) && m.getParameterCount() == 1
                    && m.getParameterTypes()[0] == OAObjectCallback.class) return m;
        }
        return null;
    }
}
