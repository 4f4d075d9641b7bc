package model

/** EventBus event: the background music switch in the settings changed. */
class MusicSwitchEvent
