package app.session;

// Continuation of DeviceIdStore.getOrCreateDeviceId.
public final class CatalogContinuation extends ye.c_2 {
    public int label;
    public Object result;
    public final DeviceIdStore owner;
    public CatalogContinuation(DeviceIdStore store, ye.c_2 continuation) {
        super(continuation);
        this.owner = store;
    }
    @Override
    public final Object invokeSuspend(Object result) {
        this.result = result;
        // The sign bit flags a resume, so getOrCreateDeviceId continues from its saved state.
        label |= Integer.MIN_VALUE;
        return owner.getOrCreateDeviceId(this);
    }
}
