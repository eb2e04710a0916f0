package com.tencent.xriversdk.report

/**
 * Marks the span of one automatic diagnosis: start() records when it began, stop() ends it.
 */
class Calculator {
    private var startTime = 0L

    fun start() {
        startTime = System.currentTimeMillis()
    }

    fun stop() {
        startTime = 0L
    }
}
