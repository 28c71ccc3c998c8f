/*
 * Stand-in for the Leanback class Row, written for this project, with only what the app uses.
 */
package android.support.v17.leanback.widget;

/**
 * Only a type for listener parameters; the grid in this stand-in has no rows.
 */
public class Row {
}
