/*
 * Contract DSL builders: callsInPlace states how a lambda is invoked, with UNKNOWN as the default
 * kind, while returns, returnsValue and returnsNotNull state how the function returns.
 */
package lu.torrarix.foza.SleepyFox

import kotlin.contracts.CallsInPlace
import kotlin.contracts.ExperimentalContracts
import kotlin.contracts.InvocationKind
import kotlin.contracts.Returns
import kotlin.contracts.ReturnsNotNull

@SinceKotlin("1.3")
@ContractsDsl
@ExperimentalContracts
interface ContractScope {

    @ContractsDsl
    public fun <R> callsInPlace(lambda: Function<R>, kind: InvocationKind = InvocationKind.UNKNOWN): CallsInPlace

    @ContractsDsl
    public fun returns(): Returns

    @ContractsDsl
    public fun returnsValue(value: Any?): Returns

    @ContractsDsl
    public fun returnsNotNull(): ReturnsNotNull
}
