package com.gun0912.tedpermission.util;

import java.util.Collection;
import java.util.Map;

/** Stand-in for TedPermission 2.x's ObjectUtils (not served by any registry): the empty check callers use. */
public class ObjectUtils {

    public static boolean isEmpty(Object object) {
        if (object == null) {
            return true;
        }
        if (object instanceof CharSequence) {
            return ((CharSequence) object).length() == 0;
        }
        if (object instanceof Collection) {
            return ((Collection<?>) object).isEmpty();
        }
        if (object instanceof Map) {
            return ((Map<?, ?>) object).isEmpty();
        }
        return false;
    }
}
