/*
 * Holds two shared instances, each created by its factory on first access.
 */
package app.core

object SharedInstances {
    @JvmField
    val primary = lazy(PrimaryFactory())

    @JvmField
    val secondary = lazy(SecondaryFactory(0))
}
