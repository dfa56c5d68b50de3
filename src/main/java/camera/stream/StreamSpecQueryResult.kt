/*
 * Pairs a map of stream specs with the highest supported frame rate.
 */
package camera.stream

data class StreamSpecQueryResult(
    val streamSpecs: Map<*, *>,
    val maxSupportedFrameRate: Int,
)
