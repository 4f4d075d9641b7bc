package app.process

enum class ProcessState {
    /** The first activity of the process was created. */
    FIRST_CREATE_PAGE,
    FOREGROUND,
    BACKGROUND
}
