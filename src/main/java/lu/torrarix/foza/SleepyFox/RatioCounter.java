/*
 * Mutable pair of a float ratio and an int count.
 */
package lu.torrarix.foza.SleepyFox;

public class RatioCounter {
    public float ratio;
    public int count;
}
