/*
 * Holds two mutable job references that ColumnDragAction and ColumnLayoutAction share with
 * BoardAnimations.scrollToPage.
 */
package app.booking;

import uf.g2_2;

public final class JobHolder {
    public g2_2 primaryJob;
    public g2_2 secondaryJob;
}
