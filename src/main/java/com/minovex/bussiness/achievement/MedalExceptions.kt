package com.minovex.bussiness.achievement

/**
 * Why a finished picture shows no medal preview: the user is on the first day, outside the
 * achievement test group, or the medal images were not all preloaded.
 */
class ShowMedalFirstDayException : Exception()

class ShowMedalPlanNotMatchException : Exception()

class PreLoadMedalFailedException : Exception()
