package app.model

/**
 * AldaTix 的图片已发生变更的事件。
 *
 * @property ids 发生变化的图片 ID 集合
 */
data class AldaTixChangeEvent(val ids: Set<String>)
