// Stand-in for the framework's OAObjectInfoDelegate: only what this program calls.
package com.cyvavan.object;

import java.util.List;
import java.util.concurrent.ConcurrentHashMap;

public class OAObjectInfoDelegate {
    private static final ConcurrentHashMap<Class, OAObjectInfo> infos = new ConcurrentHashMap<>();

    public static OAObjectInfo getObjectInfo(OAObject obj) {
        return getObjectInfo(obj.getClass());
    }

    public static OAObjectInfo getObjectInfo(Class c) {
        return infos.computeIfAbsent(c, OAObjectInfo::new);
    }

    public static List<OALinkInfo> getLinkInfos(Class c) {
        return getObjectInfo(c).getLinkInfos();
    }

    /** Marks a primitive property as holding null (a stored NULL) or a real value. */
    public static void setPrimitiveNull(OAObject obj, String prop, boolean isNull) {
        if (isNull) obj.setNull(prop);
        else obj.markNotNull(prop);
    }
}
