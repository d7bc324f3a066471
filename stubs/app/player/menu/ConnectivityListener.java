// Stands in for dead library internals (Glide's connectivity listener).
package app.player.menu;

public class ConnectivityListener {
    public final SwitchableHandler owner;

    public ConnectivityListener(SwitchableHandler owner) {
        this.owner = owner;
    }
}
