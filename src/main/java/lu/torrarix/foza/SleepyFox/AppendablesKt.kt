/*
 * Extension functions on Appendable for appending several sequences, one element through an
 * optional transform, a newline, a character or text followed by a newline, or a subrange; each
 * returns the receiver or append's result so calls can chain.
 */
package lu.torrarix.foza.SleepyFox

import java.io.IOException

@Throws(IOException::class)
fun <T : Appendable> T.appendAll(vararg value: CharSequence): T {
    for (item in value) append(item)
    return this
}

/**
 * Appends [element] to this [Appendable], using [transform] function if it's specified.
 */
@Throws(IOException::class)
public fun <T> Appendable.appendElement(element: T, transform: ((T) -> CharSequence)?) {
    // A given transform takes priority over the element's type; null and CharSequence go to
    // append(CharSequence?), Char goes to append(Char), and anything else goes through toString.
    when {
        transform != null -> append(transform(element))
        element == null || element is CharSequence -> append(element as CharSequence?)
        element is Char -> append(element)
        else -> append(element.toString())
    }
}
@SinceKotlin("1.4")
@InlineOnly
@Suppress("NOTHING_TO_INLINE")
@Throws(IOException::class)
public inline fun Appendable.appendNewLine(): Appendable =
    append('\n')

@SinceKotlin("1.4")
@InlineOnly
@Suppress("NOTHING_TO_INLINE")
@Throws(IOException::class)
public inline fun Appendable.appendCharLine(value: Char): Appendable =
    append(value).appendNewLine()

@WasExperimental(ExperimentalStdlibApi::class)
@SinceKotlin("1.4")
@Throws(IOException::class)
public fun <T : Appendable> T.appendRange(value: CharSequence, startIndex: Int, endIndex: Int): T {
    @Suppress("UNCHECKED_CAST")
    return append(value, startIndex, endIndex) as T
}

@SinceKotlin("1.4")
@InlineOnly
@Suppress("NOTHING_TO_INLINE")
@Throws(IOException::class)
public inline fun Appendable.appendTextLine(value: CharSequence): Appendable =
    append(value).appendNewLine()
