/* Stand-in for ActiveAndroid (see com.activeandroid.ActiveAndroid): marks a String field stored as a column. */
package com.activeandroid.annotation;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.FIELD)
public @interface Column {
    /**
     * Only name here; ActiveAndroid's Column has more options, such as unique.
     */
    String name();
}
