// Stand-in for the framework's @OAProperty: only what this program uses.
package com.cyvavan.annotation;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.METHOD)
public @interface OAProperty {
    int displayLength() default 0;
    int maxLength() default 0;
    String displayName() default "";
    String defaultValue() default "";
    String format() default "";
    int uiColumnLength() default 0;
    String uiColumnName() default "";
    boolean isProcessed() default false;
    boolean isUnique() default false;
    boolean isFkeyOnly() default false;
    boolean isBlob() default false;
    boolean isIconName() default false;
    boolean isUrl() default false;
    boolean isNameValue() default false;
    boolean ignoreTimeZone() default false;
    String enumPropertyName() default "";
    /** false: the property keeps no separate null marker. */
    boolean trackPrimitiveNull() default true;
}
