/*
 * Final class with no members; it only defines an empty type.
 */
package lu.torrarix.foza.SleepyFox;

public final class ReservedTypeB {
}
