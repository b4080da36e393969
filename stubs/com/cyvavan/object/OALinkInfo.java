// Stand-in for the framework's OALinkInfo: only what this program calls.
package com.cyvavan.object;

import com.cyvavan.annotation.OALinkTable;
import com.cyvavan.annotation.OAMany;
import com.cyvavan.annotation.OAOne;

import java.lang.reflect.Method;

/** One link (reference or list property) of a class, read from its @OAOne/@OAMany getter. One instance per link. */
public class OALinkInfo {
    private final Class fromClass;
    private final String name;
    private final Class toClass;
    private final boolean many;
    private final String reverseName;
    private final String fkeyProperty;
    private final OAOne one;
    private final OAMany manyAnn;
    private final OALinkTable linkTable;

    OALinkInfo(Class fromClass, String name, Method getter) {
        this.fromClass = fromClass;
        this.name = name;
        this.one = getter.getAnnotation(OAOne.class);
        this.manyAnn = getter.getAnnotation(OAMany.class);
        this.linkTable = getter.getAnnotation(OALinkTable.class);
        this.many = manyAnn != null;
        this.toClass = many ? manyAnn.toClass() : getter.getReturnType();
        String rev = many ? manyAnn.reverseName() : one.reverseName();
        this.reverseName = rev.isEmpty() ? null : rev;
        this.fkeyProperty = (!many && one.fkeys().length > 0) ? one.fkeys()[0].fromProperty() : null;
    }

    public String getName() { return name; }
    public Class getFromClass() { return fromClass; }
    public Class getToClass() { return toClass; }
    public String getReverseName() { return reverseName; }
    public boolean isMany() { return many; }
    public boolean isOne() { return !many; }
    /** The fkey property on this side (@OAFkey fromProperty), or null. */
    public String getFkeyProperty() { return fkeyProperty; }
    public String getLinkTableName() { return linkTable == null ? null : linkTable.name(); }
    public String getLinkTableIndexName() { return linkTable == null ? null : linkTable.indexName(); }
    public String[] getLinkTableColumns() { return linkTable == null ? null : linkTable.columns(); }
    public boolean isOwner() { return many && manyAnn.owner(); }
    public boolean isCascadeSave() { return many && manyAnn.cascadeSave(); }
    public boolean isCascadeDelete() { return many && manyAnn.cascadeDelete(); }
    public boolean isCalculated() { return many ? manyAnn.isCalculated() : one.isCalculated(); }
    /** False for a many-link carried by the annotation alone (its getter returns null). */
    public boolean isCreateMethod() { return !many || manyAnn.createMethod(); }
    public boolean isRequired() { return !many && one.required(); }
    public String getDisplayName() { return many ? manyAnn.displayName() : one.displayName(); }
    public String getSelectFromPropertyPath() { return many ? null : one.selectFromPropertyPath(); }

    /** The link of the other class that points back, or null. */
    public OALinkInfo getReverseLinkInfo() {
        if (reverseName == null) return null;
        return OAObjectInfoDelegate.getObjectInfo(toClass).getLinkInfo(reverseName);
    }

    @Override
    public String toString() {
        return fromClass.getSimpleName() + "." + name;
    }
}
