package colorevent

/** EventBus event from the cloud sync to the open coloring page (BeltaVoFragment). */
class ColorDrawEvent(val type: ColorDrawEventType)
