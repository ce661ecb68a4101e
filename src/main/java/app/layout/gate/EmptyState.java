/*
 * Singleton gate state that means no content. It carries no painter, every EmptyState compares
 * equal to every other, and all share one fixed hash code.
 */
package app.layout.gate;

import painter.Painter;

public final class EmptyState implements GateState {
    public static final EmptyState INSTANCE = new EmptyState();

    public boolean equals(Object other) {
        if (this != other) {
            return (other instanceof EmptyState) && true;
        }
        return true;
    }

    @Override
    public Painter getPayload() {
        // A null payload means this state has nothing to paint.
        return null;
    }

    public int hashCode() {
        return -1625786264;
    }

    public String toString() {
        return "Empty";
    }
}
