/* Stand-in for Fragmentation (me.yokeyword.fragmentation), which no registry serves: only the members this app calls. */
package me.yokeyword.fragmentation;

/**
 * Handle for extra options of the next fragment transaction. The app only hands it on, so the
 * stand-in carries no options.
 */
public class ExtraTransaction {
}
