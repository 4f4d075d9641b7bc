/*
 * Bundles a SubTopic with an image count and topic id.
 */
package collect.topic

import com.minovex.bussiness.collect.entity.SubTopic

class SubTopicEntry(val subTopic: SubTopic, val imageCount:Int, val topicId:String)
