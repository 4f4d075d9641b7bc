package app.category.ui

/**
 * Exactly one of these states applies to an item at any time.
 */
enum class ItemState {

    //普通状态
    NORMAL,

    //不可拖拽
    NO_DRAG,

    //选中状态
    SELECTED,

    //编辑状态
    EDIT,

    //拖拽状态
    DRAGING,
}
