/*
 * Holds two fixed arrays of integer attribute identifiers that other code in the program reads by
 * index.
 */
package app.resources;

public abstract class ResourceIds {

    public static final int[] attributeIds = {16842931, 2130903633, 2130903634, 2130903635, 2130903680, 2130903689, 2130903690};

    public static final int[] attributePairIds = {2130903621, 2130903995};
}
