/*
 * Defines the fixed color constants that AppTheme reads to build its light and dark color sets.
 * Each constant is a long produced once at class load by passing an integer literal to Compose's
 * Color function.
 */
package app.services.icons;

import static androidx.compose.ui.graphics.ColorKt.Color;

/**
 * AppTheme reads these fields into locals before building its color sets, so renaming or
 * renumbering a constant means changing those references too.
 */
public abstract class ColorPalette {
    /**
     * The numeric suffixes do not split light from dark: color01 and color02 appear in both sets,
     * in swapped slots.
     */
    public static final long color01 = Color(4278938571L);
    public static final long color02 = Color(4286436348L);
    public static final long color03 = Color(4278995566L);
    public static final long color04 = Color(4292932350L);
    public static final long color05 = Color(4294244604L);
    public static final long color06 = Color(4278653990L);
    public static final long color07 = Color(4278983467L);
    public static final long color08 = Color(4279247672L);
    public static final long color09 = Color(4293325050L);
    public static final long color10 = Color(4279179050L);
    public static final long color11 = Color(4283590010L);
    /**
     * color12 and color36 are built from the same literal, as are color31 and color34, so each
     * pair holds equal values. Changing one constant alone makes it differ from its twin in every
     * slot that uses it.
     */
    public static final long color12 = Color(4294967295L);
    public static final long color13 = Color(4279203438L);
    public static final long color14 = Color(4284410580L);
    public static final long color15 = Color(4291623921L);
    public static final long color16 = Color(4292319787L);
    public static final long color17 = Color(4290386458L);
    public static final long color18 = Color(4294948011L);
    public static final long color19 = Color(4285071365L);
    public static final long color20 = Color(4284182662L);
    public static final long color21 = Color(4287604413L);
    public static final long color22 = Color(4291418344L);
    public static final long color23 = Color(4280565852L);
    public static final long color24 = Color(4293193464L);
    public static final long color25 = Color(4279644749L);
    public static final long color26 = Color(4288656328L);
    public static final long color27 = Color(4294898631L);
    public static final long color28 = Color(4282523654L);
    public static final long color29 = Color(4283051520L);
    public static final long color30 = Color(4294959784L);
    public static final long color31 = Color(4294957782L);
    public static final long color32 = Color(4282449922L);
    public static final long color33 = Color(4287823882L);
    public static final long color34 = Color(4294957782L);
    public static final long color35 = Color(4292405237L);
    public static final long color36 = Color(4294967295L);
    public static final long color37 = Color(4294507519L);
    public static final long color38 = Color(4293850620L);
    public static final long color39 = Color(4293127929L);
    public static final long color40 = Color(4278455576L);
    public static final long color41 = Color(4279644234L);
    public static final long color42 = Color(4280040023L);
    /**
     * color43 fills the same slot in both color sets, so a change here affects light and dark
     * alike.
     */
    public static final long color43 = Color(4278190080L);

    static {
        Color(4289197008L);
    }
}
