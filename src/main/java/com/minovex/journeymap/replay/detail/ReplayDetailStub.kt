/*
 * Declares an empty class with no members or behavior.
 */
package com.minovex.journeymap.replay.detail

class ReplayDetailStub
