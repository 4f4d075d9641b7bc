package beltavo

/**
 * Each invocation returns a new BeltaVoBottomBar instance.
 */
internal object SingletonFactory : () -> BeltaVoBottomBar {
    override fun invoke(): BeltaVoBottomBar {
        return BeltaVoBottomBar()
    }
}
