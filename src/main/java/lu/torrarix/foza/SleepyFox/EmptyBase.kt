/*
 * A concrete subclass of Base that adds no members.
 */
package lu.torrarix.foza.SleepyFox

class EmptyBase : Base()
