/*
 * Holds a player object and a kind value; both are set once and never change.
 */
package handlers;

/**
 * Kind 11: carries the player whose track selection parameters the track dialog's OK button
 * replaces.
 */
public final class PlayerCallback {
    public final int kind;
    public final Object player;

    public PlayerCallback(Object player, int kind) {
        this.kind = kind;
        this.player = player;
    }
}
