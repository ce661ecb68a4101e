/*
 * Value object describing how a board card lays out its text: whether it is stacked, how many work
 * lines it shows and whether a subtitle appears. Equality, hashing and the string form all cover
 * the same three fields.
 */
package app.booking;

import animation.HashHelper;

import app.annotation2.StringBuilderUtil;

public final class BoardCardTextPlan {
    public final boolean showSubtitle;
    public final boolean stacked;
    public final int workLines;

    /**
     * The argument order differs from the field order: the line count comes first, then stacked,
     * then showSubtitle.
     */
    public BoardCardTextPlan(int i, boolean z, boolean z2) {
        this.stacked = z;
        this.workLines = i;
        this.showSubtitle = z2;
    }

    @Override
    public final boolean equals(Object obj) {
        if (this == obj) {
            return true;
        }
        if (!(obj instanceof BoardCardTextPlan)) {
            return false;
        }
        BoardCardTextPlan boardCardTextPlan = (BoardCardTextPlan) obj;
        return this.stacked == boardCardTextPlan.stacked && this.workLines == boardCardTextPlan.workLines && this.showSubtitle == boardCardTextPlan.showSubtitle;
    }

    @Override
    public final int hashCode() {
        // Mixes all three fields compared in equals, so plans that are equal also hash alike.
        return Boolean.hashCode(this.showSubtitle) + HashHelper.combine(this.workLines, Boolean.hashCode(this.stacked) * 31, 31);
    }

    @Override
    public final String toString() {
        StringBuilder sb2 = new StringBuilder("BoardCardTextPlan(stacked=");
        sb2.append(this.stacked);
        sb2.append(", workLines=");
        sb2.append(this.workLines);
        sb2.append(", showSubtitle=");
        return StringBuilderUtil.appendBoolean(sb2, this.showSubtitle, ")");
    }
}
