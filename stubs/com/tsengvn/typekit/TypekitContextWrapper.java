// Stand-in for typekit's context wrapper (the served typekit needs the old support library): no fonts are
// registered, so the wrapped context is the context itself.
package com.tsengvn.typekit;

import android.content.Context;

public class TypekitContextWrapper {
    public static Context wrap(Context context) {
        return context;
    }
}
