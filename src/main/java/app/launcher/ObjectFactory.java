/*
 * A factory that gives an Object each time create is called.
 */
package app.launcher;

// Makes an object on demand.
public interface ObjectFactory {
    Object create();
}
