/*
 * Stateless singleton layout policy. Both b and the shared measureBlock come from static
 * instances.
 */
package app.layout;

import app.ui.content.MappingFunction;

import java.util.List;

public final class BoxMeasurePolicy implements androidx.compose.ui.layout.c1_2 {
    public static final BoxMeasurePolicy INSTANCE = new BoxMeasurePolicy();
    public static final MappingFunction measureBlock = new MappingFunction(4);

    @Override
    public final androidx.compose.ui.layout.d1_2 b(androidx.compose.ui.layout.f1_2 scope, List list, long j) {
        // Two ints are read from the packed value j through s3.a_2 and passed as the size to
        // scope.i1, together with measureBlock.
        int iWidth = s3.a_2.h(j);
        int iHeight = s3.a_2.g(j);
        MappingFunction mappingFunction = measureBlock;
        return scope.i1(iWidth, iHeight, kotlin.collections.v_2.h, mappingFunction);
    }
}
