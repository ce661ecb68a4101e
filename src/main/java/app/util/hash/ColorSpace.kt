/*
 * Base class for color spaces identified by a name, an id and a packed model value. The
 * constructor rejects an empty name and any id outside -1..63, and equals and hashCode both
 * combine exactly those three fields.
 */
package app.util.hash

public abstract class ColorSpace(
  public val id: Int,
  public val model: Long,
  public val name: String,
) {
  init {
    require(name.isNotEmpty()) { "The name of a color space cannot be null and must contain at least 1 character" }
    // Both ends are inclusive, so -1 and 63 are accepted and 64 is not.
    require(id in -1..63) { "The id must be between -1 and 63" }
  }

  public open val isWideGamut: Boolean
    get() = false

  public abstract fun toLinear(r: Float, g: Float, b: Float): Float

  public abstract fun getMinValue(component: Int): Float

  public abstract fun getMaxValue(component: Int): Float

  public abstract fun packRgb(r: Float, g: Float, b: Float): Long

  public abstract fun transformTo(
    r: Float,
    g: Float,
    b: Float,
    a: Float,
    colorSpace: ColorSpace,
  ): Long

  override fun equals(other: Any?): Boolean {
    if (this === other) return true
    // Equal objects need the same runtime class, so two different subclasses with equal id, name
    // and model still compare unequal.
    if (other == null || this::class.java != other::class.java) return false

    val colorSpace = other as ColorSpace
    if (id != colorSpace.id) return false
    if (name != colorSpace.name) return false
    return ColorModelType.isSame(model, colorSpace.model)
  }

  override fun hashCode(): Int {
    var result = name.hashCode()
    result = 31 * result + model.hashCode()
    result = 31 * result + id
    return result
  }

  final override fun toString(): String = "$name (id=$id, model=${ColorModelType.describe(model)})"
}
