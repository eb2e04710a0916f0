/*
 * Origin tag. EnvReporter sends its ordinal as FROM, and TYPE_SERVER selects the server event
 * names.
 */
package com.tencent.xriversdk.report

enum class EnvSource {
    TYPE_NULL,
    TYPE_MAIN,
    TYPE_SERVER
}
