package lu.torrarix.foza.SleepyFox

import kotlin.reflect.KClass

// Kotlin's own library keeps these three markers internal, so this package declares its own.

/** Marks the declarations of the contract DSL. */
@Target(AnnotationTarget.CLASS, AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.BINARY)
annotation class ContractsDsl

/** Marks a function that is only inlined where it is called. */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.BINARY)
annotation class InlineOnly

/** Marks a declaration that was experimental under the given markers. */
@Target(AnnotationTarget.FUNCTION)
@Retention(AnnotationRetention.BINARY)
annotation class WasExperimental(vararg val markerClass: KClass<out Annotation>)
