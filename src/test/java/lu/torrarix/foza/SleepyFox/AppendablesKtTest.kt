/*
 * Runs each Appendable extension once on one builder. A null element appends null, a transform
 * shapes the element, and appendRange takes characters 1 until 3 of xyz, giving yz.
 */
package lu.torrarix.foza.SleepyFox

import org.junit.Assert.assertEquals
import org.junit.Test

class AppendablesKtTest {

    @Test
    fun eachFunctionAppendsWhatItSays() {
        val out = StringBuilder()

        out.appendAll("a", "b")
        out.appendElement(null, null)
        out.appendElement('c', null)
        out.appendElement(5) { "<$it>" }
        out.appendElement(7, null)
        out.appendRange("xyz", 1, 3)
        out.appendNewLine()
        out.appendCharLine('q')
        out.appendTextLine("end")

        assertEquals("abnullc<5>7yz\nq\nend\n", out.toString())
    }
}
