package app.services.icons;

import d2.s0_2;

/**
 * Each constant is computed once at class load by passing a packed value through s0_2.d. AppTheme
 * reads these fields by name and passes them by position, so swapping two fields swaps their roles
 * in both themes.
 */
public abstract class ColorPalette {
    public static final long color01 = s0_2.d(4278938571L);
    public static final long color02 = s0_2.d(4286436348L);
    public static final long color03 = s0_2.d(4278995566L);
    public static final long color04 = s0_2.d(4292932350L);
    public static final long color05 = s0_2.d(4294244604L);
    public static final long color06 = s0_2.d(4278653990L);
    public static final long color07 = s0_2.d(4278983467L);
    public static final long color08 = s0_2.d(4279247672L);
    public static final long color09 = s0_2.d(4293325050L);
    public static final long color10 = s0_2.d(4279179050L);
    public static final long color11 = s0_2.d(4283590010L);
    /**
     * color12 and color36 take the same argument, and so do color31 and color34. Changing one
     * member of a pair makes the two diverge wherever each is used.
     */
    public static final long color12 = s0_2.d(4294967295L);
    public static final long color13 = s0_2.d(4279203438L);
    public static final long color14 = s0_2.d(4284410580L);
    public static final long color15 = s0_2.d(4291623921L);
    public static final long color16 = s0_2.d(4292319787L);
    public static final long color17 = s0_2.d(4290386458L);
    public static final long color18 = s0_2.d(4294948011L);
    public static final long color19 = s0_2.d(4285071365L);
    public static final long color20 = s0_2.d(4284182662L);
    public static final long color21 = s0_2.d(4287604413L);
    public static final long color22 = s0_2.d(4291418344L);
    public static final long color23 = s0_2.d(4280565852L);
    public static final long color24 = s0_2.d(4293193464L);
    public static final long color25 = s0_2.d(4279644749L);
    public static final long color26 = s0_2.d(4288656328L);
    public static final long color27 = s0_2.d(4294898631L);
    public static final long color28 = s0_2.d(4282523654L);
    public static final long color29 = s0_2.d(4283051520L);
    public static final long color30 = s0_2.d(4294959784L);
    public static final long color31 = s0_2.d(4294957782L);
    public static final long color32 = s0_2.d(4282449922L);
    public static final long color33 = s0_2.d(4287823882L);
    public static final long color34 = s0_2.d(4294957782L);
    public static final long color35 = s0_2.d(4292405237L);
    public static final long color36 = s0_2.d(4294967295L);
    public static final long color37 = s0_2.d(4294507519L);
    public static final long color38 = s0_2.d(4293850620L);
    public static final long color39 = s0_2.d(4293127929L);
    public static final long color40 = s0_2.d(4278455576L);
    public static final long color41 = s0_2.d(4279644234L);
    public static final long color42 = s0_2.d(4280040023L);
    public static final long color43 = s0_2.d(4278190080L);

    static {
        s0_2.d(4289197008L);
    }
}
