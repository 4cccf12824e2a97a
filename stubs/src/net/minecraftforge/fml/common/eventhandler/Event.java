// Stand-in for Forge's Event: an event that a handler may cancel.
package net.minecraftforge.fml.common.eventhandler;

public class Event {
    private boolean canceled;

    public boolean isCanceled() {
        return canceled;
    }

    /**
     * Any event may be canceled here; Forge throws unless it is Cancelable.
     */
    public void setCanceled(boolean canceled) {
        this.canceled = canceled;
    }
}
