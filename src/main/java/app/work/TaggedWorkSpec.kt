package app.work

import androidx.work.impl.model.WorkSpec
import java.util.UUID

/**
 * Base class holding an [id], its [WorkSpec] and a set of tags.
 *
 * @param[id] ID of the [WorkSpec].
 */
abstract class TaggedWorkSpec constructor(
    public val id: UUID,
    public val workSpec: WorkSpec,
    tags: LinkedHashSet<String>,
) {
    /**
     * Refers to the same set passed in, so iteration keeps its insertion order.
     */
    public val tags: Set<String> = tags
}
