// Stand-in for the network-state monitor library (com.network.state.monitor): the EventBus event
// posted when connectivity changes.
package com.network.state.monitor.core.event;

public class NetworkChangeEvent {
    /** True when a connected network is available after the change. */
    public final boolean isAvailable;

    public NetworkChangeEvent(boolean isAvailable) {
        this.isAvailable = isAvailable;
    }
}
