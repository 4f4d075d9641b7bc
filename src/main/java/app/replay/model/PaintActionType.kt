package app.replay.model

/**
 * value runs 1 to 4 in declaration order, so it equals ordinal plus one.
 */
enum class PaintActionType(val value : Int){
    PAINT(1),
    BONUS(2),// 奖励
    ACHIEVE(3),// 成就
    HINT(4)// 提示
}
