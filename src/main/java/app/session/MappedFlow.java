/*
 * Each call to b wraps the downstream collector in a new MappingFlowCollector, so separate
 * collections never share one. If the source suspends, its suspension marker is returned
 * unchanged; otherwise qe.z0.a is returned once collection ends.
 */
package app.session;

import app.remote.MappingFlowCollector;

import qe.z0;

// Collects the source flow through a MappingFlowCollector whose mapping is chosen by kind.
public final class MappedFlow implements xf.j {
    public final int kind;
    public final xf.j source;

    public MappedFlow(xf.j flow, int i) {
        this.kind = i;
        this.source = flow;
    }

    @Override
    public final Object b(xf.k_2 downstream, we.d_2 continuation) {
        // The collector kind is this kind plus one for kinds 0 to 2. Kind 0 uses 1 (CatalogPrefs)
        // and kind 2 uses 3. Kind 3 (ThemePrefs) and any other value, say 9, use 4.
        switch (kind) {
            case 0: {
                MappingFlowCollector collector = new MappingFlowCollector(downstream, 1);
                Object result = source.b(collector, continuation);
                return result == xe.a_2.COROUTINE_SUSPENDED ? result : z0.a;
            }
            case 1: {
                MappingFlowCollector collector2 = new MappingFlowCollector(downstream, 2);
                Object result2 = source.b(collector2, continuation);
                return result2 == xe.a_2.COROUTINE_SUSPENDED ? result2 : z0.a;
            }
            case 2: {
                MappingFlowCollector collector3 = new MappingFlowCollector(downstream, 3);
                Object result3 = source.b(collector3, continuation);
                return result3 == xe.a_2.COROUTINE_SUSPENDED ? result3 : z0.a;
            }
            default: {
                MappingFlowCollector collector4 = new MappingFlowCollector(downstream, 4);
                Object result4 = source.b(collector4, continuation);
                return result4 == xe.a_2.COROUTINE_SUSPENDED ? result4 : z0.a;
            }
        }
    }
}
