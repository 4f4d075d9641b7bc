/*
 * Three log verbosity levels, declared from quietest to most detailed.
 */
package loglevel;

public enum LogLevel {
    SILENCE,
    ERROR,
    INFO
}
