/*
 * Wraps a single integer position as its own type.
 */
package collect.topic

class ItemPosition(val position:Int)
