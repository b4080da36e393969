// Stand-in for the framework's component controller: only what this program calls.
package com.cyvavan.jfc.control;

import com.cyvavan.context.OAContext;
import com.cyvavan.hub.Hub;
import com.cyvavan.hub.HubEvent;
import com.cyvavan.hub.HubListener;
import com.cyvavan.object.OAObject;
import com.cyvavan.util.OADate;
import com.cyvavan.util.OADateTime;

import java.lang.reflect.Method;
import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.List;
import java.util.function.BooleanSupplier;

import javax.swing.JComponent;
import javax.swing.JLabel;
import javax.swing.SwingUtilities;

/**
 * Binds one component to a hub (and a property path): refreshes it when the hub's active object, list or an
 * object's property changes, and sets its enabled/visible state from its own rule, the view-only flag and the
 * added rules. A caption label set with setLabel follows the component's state.
 */
public class OAJfcController {
    private final Hub hub;
    private final String pp;
    private final JComponent comp;
    private final BooleanSupplier enabledWhen;
    private final Runnable refresh;
    private boolean viewOnly;
    private JLabel label;
    private final Rules enabledRules = new Rules(), visibleRules = new Rules();

    /**
     * enabledWhen: the component's own rule (null = always); refresh: shows the current value (may be null).
     * The component calls update() once it is built.
     */
    public OAJfcController(Hub hub, String pp, JComponent comp, BooleanSupplier enabledWhen, Runnable refresh) {
        this.hub = hub;
        this.pp = pp;
        this.comp = comp;
        this.enabledWhen = enabledWhen;
        this.refresh = refresh;
        watch(hub);
        if (hub != null) watch(hub.getMasterHub());
    }

    /** Also refreshes the component when h changes (list, active object or a property of one of its objects). */
    public void watch(Hub h) {
        if (h != null) h.addHubListener(new Watcher(this::update));
    }

    /** A hub listener running r on every change. */
    public static class Watcher implements HubListener {
        private final Runnable r;
        public Watcher(Runnable r) {
            this.r = r;
        }
        @Override
        public void onNewList(HubEvent e) {
            r.run();
        }
        @Override
        public void afterAdd(HubEvent e) {
            r.run();
        }
        @Override
        public void afterRemove(HubEvent e) {
            r.run();
        }
        @Override
        public void afterMove(HubEvent e) {
            r.run();
        }
        @Override
        public void afterChangeActiveObject(HubEvent e) {
            r.run();
        }
        @Override
        public void afterPropertyChange(HubEvent e) {
            r.run();
        }
    }

    public Hub getHub() {
        return hub;
    }
    public String getPropertyPath() {
        return pp;
    }
    public Object getAO() {
        return hub == null ? null : hub.getAO();
    }
    /** The property path's value of the active object. */
    public Object getValue() {
        return getValue(getAO(), pp);
    }

    public void setViewOnly(boolean b) {
        viewOnly = b;
        update();
    }
    public boolean isViewOnly() {
        return viewOnly;
    }
    public void setLabel(JLabel lbl) {
        label = lbl;
        update();
    }
    public Rules getEnabledChangeListener() {
        return enabledRules;
    }
    public Rules getVisibleChangeListener() {
        return visibleRules;
    }

    /** The hub has a usable list: it is no detail hub, or its master has an active object. */
    public static boolean isHubValid(Hub h) {
        if (h == null) return false;
        Hub m = h.getMasterHub();
        return m == null || m.getAO() != null;
    }

    /** Refreshes now on the event thread, later from any other. */
    public void update() {
        if (SwingUtilities.isEventDispatchThread()) apply();
        else SwingUtilities.invokeLater(this::apply);
    }

    private void apply() {
        if (refresh != null) refresh.run();
        boolean b = (!viewOnly || comp instanceof JLabel) && enabledRules.isTrue() && (enabledWhen == null || enabledWhen.getAsBoolean());
        comp.setEnabled(b);
        if (!visibleRules.list.isEmpty()) comp.setVisible(visibleRules.isTrue());
        if (label != null) {
            label.setEnabled(b);
            label.setVisible(comp.isVisible());
        }
    }

    /** Rules that all must hold (for enabled or visible). */
    public class Rules {
        private final List<BooleanSupplier> list = new ArrayList<>();

        public void addAlwaysFalse() {
            add(() -> false);
        }
        /** Only while the context user (OAContext) is a super admin; hub changes re-check it. */
        public void addOnlySuperAdmin(Hub h) {
            watch(h);
            watch(OAContext.getContextHub(null));
            add(() -> Boolean.TRUE.equals(getValue(OAContext.getContextObject(), "superAdmin")));
        }
        public void add(BooleanSupplier rule) {
            list.add(rule);
            update();
        }
        boolean isTrue() {
            for (BooleanSupplier r : list) {
                if (!r.getAsBoolean()) return false;
            }
            return true;
        }
    }

    // ---- property paths: reading, showing, writing

    /** Value of pp on obj; pp null or "" is the object itself. */
    public static Object getValue(Object obj, String pp) {
        if (obj == null || pp == null || pp.isEmpty()) return obj;
        if (obj instanceof OAObject) return ((OAObject) obj).getProperty(pp);
        return null;
    }

    /** Display text of a value; format is a DecimalFormat or SimpleDateFormat pattern (null = default). */
    public static String toText(Object value, String format) {
        if (value == null) return "";
        boolean f = format != null && !format.isEmpty();
        if (value instanceof Number && f) return new DecimalFormat(format).format(value);
        if (value instanceof OADateTime) return f ? ((OADateTime) value).toString(format) : value.toString();
        return value.toString();
    }

    /** Sets the last property of pp on the object reached by the rest of the path, converting text to its type. */
    public static void setValue(Object obj, String pp, Object value) throws Exception {
        int pos = pp.lastIndexOf('.');
        if (pos > 0) obj = getValue(obj, pp.substring(0, pos));
        if (obj == null) return;
        String name = pp.substring(pos + 1);
        String setter = "set" + Character.toUpperCase(name.charAt(0)) + name.substring(1);
        for (Method m : obj.getClass().getMethods()) {
            if (m.getName().equals(setter) && m.getParameterCount() == 1) {
                Class c = m.getParameterTypes()[0];
                // an emptied field sets a primitive property of an OAObject null (0 and marked null)
                if (c.isPrimitive() && obj instanceof OAObject && value instanceof String && ((String) value).trim().isEmpty()) ((OAObject) obj).setProperty(name, null);
                else m.invoke(obj, convert(value, c));
                return;
            }
        }
        throw new IllegalArgumentException("no property " + pp + " on " + obj.getClass().getSimpleName());
    }

    private static Object convert(Object value, Class c) throws Exception {
        if (!(value instanceof String) || c == String.class || c == Object.class) return value;
        String s = ((String) value).trim();
        if (s.isEmpty()) {
            if (!c.isPrimitive()) return null;
            if (c == boolean.class) return false;
            s = "0";
        }
        if (c == int.class || c == Integer.class) return Integer.valueOf(s.replace(",", ""));
        if (c == long.class || c == Long.class) return Long.valueOf(s.replace(",", ""));
        if (c == double.class || c == Double.class) return Double.valueOf(s.replace(",", ""));
        if (c == float.class || c == Float.class) return Float.valueOf(s.replace(",", ""));
        if (c == short.class || c == Short.class) return Short.valueOf(s.replace(",", ""));
        if (c == boolean.class || c == Boolean.class) return Boolean.valueOf(s);
        if (OADateTime.class.isAssignableFrom(c)) {
            for (String fmt : new String[] {"yyyy-MM-dd HH:mm:ss", "yyyy-MM-dd HH:mm", "yyyy-MM-dd"}) {
                try {
                    java.util.Date d = new SimpleDateFormat(fmt).parse(s);
                    return c == OADate.class ? new OADate(d) : new OADateTime(d);
                }
                catch (java.text.ParseException e) {
                    // next format
                }
            }
            throw new IllegalArgumentException("not a date: " + s);
        }
        throw new IllegalArgumentException("cannot set " + c.getSimpleName() + " from text");
    }
}
