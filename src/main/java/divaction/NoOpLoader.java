/*
 * Load task whose cancel() does nothing, so repeated calls have no effect.
 */
package divaction;

class NoOpLoader implements loader.LoadTask {

    @Override
    public void cancel() {
    }
}
