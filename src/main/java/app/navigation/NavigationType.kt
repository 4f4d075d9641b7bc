package app.navigation

/**
 * Fragment导航类型
 */
enum class NavigationType {
    Normal,      // 普通页面导航
    /**
     * In navigate, Dialog skips hiding, stack tracking and custom animations.
     */
    Dialog       // 对话框类型（不影响其他Fragment状态）
}
