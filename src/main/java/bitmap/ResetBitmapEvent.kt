package bitmap

/**
 * EventBus event: the library's thumbnails are to be rebuilt (HomeActivity asks the library tab).
 */
class ResetBitmapEvent
