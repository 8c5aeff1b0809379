/*
 * Stateless idle marker with one shared IDLE instance. Every IdleState equals every other, and the
 * fixed hash code and the constant text Idle keep that consistent.
 */
package app.core;

public final class IdleState extends ListUtils
{

    public static final IdleState IDLE = new IdleState();


    @Override
    public final boolean equals(final Object o) {
        if (this == o) {
            return true;
        }
        if (!(o instanceof IdleState)) {
            return false;
        }
        return true;
    }

    @Override
    public final int hashCode() {
        return 1346367648;
    }

    @Override
    public final String toString() {
        return "Idle";
    }
}
