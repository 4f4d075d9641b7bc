/*
 * Pairs an optional state number with a sound-state callback.
 */
package app.bgm

class StateChangeConfig(val removeState: Int?, val stateChange: (soundState: Int) -> Unit)
