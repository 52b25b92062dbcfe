package com.melrorix.dfs.ec.common;

import com.squareup.otto.Bus;

/** The app's one event bus (Otto). Posts and subscribers run on the main thread. */
public final class BusProvider {

    private static final Bus BUS = new Bus();

    private BusProvider() {
    }

    public static Bus getInstance() {
        return BUS;
    }
}
