/*
 * Pairs an old id string with its replacement new id.
 */
package collect.topic

class IdMapping(val oldId: String, val newId:String)
