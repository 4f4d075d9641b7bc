/*
 * Declares a single task that execute runs, answering with a boolean.
 */
package app.polling;

public interface Executable {
    boolean execute();
}
