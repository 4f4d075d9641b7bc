package app.bgm

/**
 * removeState may be null; stateChange receives a sound state as an Int.
 */
internal class StateChangeConfig(val removeState: Int?, val stateChange: (soundState: Int) -> Unit)
