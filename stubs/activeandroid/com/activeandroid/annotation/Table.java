/* Stand-in for ActiveAndroid (see com.activeandroid.ActiveAndroid): names a model's table. */
package com.activeandroid.annotation;

import java.lang.annotation.*;

@Retention(RetentionPolicy.RUNTIME)
@Target(ElementType.TYPE)
public @interface Table {
    String name();
}
