package beltavo

/**
 * Each invocation returns a new BackNavigationController instance.
 */
internal object SingletonFactory : () -> BackNavigationController {
    override fun invoke(): BackNavigationController {
        return BackNavigationController()
    }
}
