package resource

/**
 * A state of a load that a view model posts to its result: loading, the loaded data (a
 * ResourceBuilder subclass that carries it), an error, and empty (idle again).
 */
abstract class Resource

class LoadingResource : Resource()

class EmptyResource : Resource()

class ErrorResource(val error: Throwable) : Resource()

/** The loaded data; subclasses keep data and what the request asked for. */
open class ResourceBuilder<T>(data: T?) : Resource()
