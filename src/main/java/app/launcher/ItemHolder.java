package app.launcher;

// The view holder a dialog item binds to.
public class ItemHolder {
}
