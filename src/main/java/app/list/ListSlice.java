/*
 * Read-only window onto [from, to) of another ReadOnlyList that reads through to it instead of
 * copying; get shifts indexes by fromIndex, and subList wraps the original source.
 */
package app.list;

import app.cache2.IconCache;

public final class ListSlice extends kotlin.collections.d_2 implements ReadOnlyList {
    public final ReadOnlyList source;
    public final int fromIndex;
    public final int sliceSize;

    public ListSlice(ReadOnlyList list, int i, int i2) {
        super(0);
        this.source = list;
        this.fromIndex = i;
        IconCache.checkRangeIndexes(i, i2, list.size());
        // Source size 10 and range 3 to 7 give sliceSize 4, and get(0) reads source index 3.
        this.sliceSize = i2 - i;
    }

    @Override // java.util.List
    public final Object get(int i) {
        IconCache.checkElementIndex(i, this.sliceSize);
        return this.source.get(this.fromIndex + i);
    }

    @Override
    public final int f() {
        return this.sliceSize;
    }

    @Override // java.util.List
    public final ListSlice subList(int i, int i2) {
        IconCache.checkRangeIndexes(i, i2, this.sliceSize);
        int i3 = this.fromIndex;
        // From a slice starting at 3, subList(1, 3) maps to source range 4 to 6.
        return new ListSlice(this.source, i + i3, i3 + i2);
    }
}
